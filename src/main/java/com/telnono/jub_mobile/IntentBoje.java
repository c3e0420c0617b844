/*
 * Lets the user match a colour taken from a photo or a gallery image against a stored colour
 * chart, and browse that chart in a grid. On first launch a preference flag starts a background
 * task that creates and syncs the jubboje.s3db database and then fills the grid; later launches
 * load the grid directly. The camera and gallery buttons produce an image path and hand it to
 * IntentCamera. The colour returned from there is scored against every loaded row by PronadjiBoju,
 * which sorts the list and shows entry 0 in the header panel. The bojeDetalji list and its adapter
 * are replaced on each reload, and the sort buttons and the filter dialog act on whichever list is
 * current.
 */
package com.telnono.jub_mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IntentBoje extends Activity  {

	/**
	 * Language code read from the "prefJezik" preference by ProveriJezik, or "-1" when that
	 * preference is unset.
	 */
	public String TrenutniJezik;
	ArrayList<DetaljiBoje> bojeDetalji;
	AdapterBoje adapter;
	/**
	 * Holds the value the "boje" preference had before UpisBojePref overwrote it with "1".
	 * Anything other than "1" means no earlier launch has started the database build.
	 */
	String boje;
	DetaljiBoje cd; // current DetaljiBoje for filling up new data 
	public String sGroup="Standard";
	public Typeface tf;
	/**
	 * ID of the colour shown in the header panel, written by PopuniPrvi.
	 */
	int bojaID;
	/**
	 * Group and card currently in use, starting as "JUB" and "Standard". The filter dialog writes
	 * both, and the dialog's Yes button and the build task's onPostExecute reload the grid with
	 * them.
	 */
	String grupa,karta;
	 AdapterSQLite mDbHelper;
	/**
	 * Overwritten on every camera button press, so only the latest shot is looked up and deleted.
	 */
	private Uri fileUri; // uri for the captured image
    /**
     * IntentCamera is launched with request code 0 after a gallery pick and 1 after a camera shot,
     * so none of these codes may be 0 or 1.
     */
    private static final int SELECT_PICTURE=10;    
	  private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	  private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
	  
	  @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Android requires requestWindowFeature to be called before setContentView.
	        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	        setContentView(R.layout.activity_boje);
	         
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_red);	
	       
            ProveriJezik();
	        grupa="JUB";
	        karta="Standard";
	        
	        //da ne bismo ponavljali pravljenje baze
            UpisBojePref();
	        
	        // boje is assigned only by UpisBojePref, so that call must come first or this line
	        // throws on null. On a first launch the stored default "-1" sends control into the
	        // build task.
	        if (!boje.equals("1")) {
	        	
	        	  // The database is built on a background thread; its onPostExecute loads the grid
	        	  // once the file is in place.
	        	  new asyncTaskPravljenjeBaze().execute();	        	
	        }
	                 
	        // Runs at once on the main thread, possibly before the build task has finished; that
	        // task reloads the grid afterwards.
	        NapuniListuIzBaze("JUB", "Standard");
	        
	        Button btnSlika = (Button) findViewById(R.id.butFotoaprat);
	        btnSlika.setOnClickListener( new View.OnClickListener() {		
				
				public void onClick(View v) {
					
				
	    		    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    		      // start the image capture Intent
	    		      ContentValues values = new ContentValues(3);
    		          values.put(MediaColumns.MIME_TYPE, "image/jpeg"); 
    		          // The new entry's URI is passed as EXTRA_OUTPUT so the camera writes the
    		          // photo into it. fileUri keeps the URI so onActivityResult can look up the
    		          // file path and PronadjiBoju can delete the entry later.
    		          fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	    		      intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
	    		 
	    				startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);				
				}
			});
	        
	        Button btnGalerija = (Button) findViewById(R.id.butGalerija);
	        btnGalerija.setOnClickListener( new View.OnClickListener() {		
				
				public void onClick(View v) {					
					// ACTION_PICK on the external images collection returns the chosen item's
					// content URI in the result intent's data.
					Intent i=new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, SELECT_PICTURE);                    				
				}
			});
	        
	        ImageButton ButtFilter =(ImageButton)findViewById(R.id.bbFilter);
	        ButtFilter.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View view) {
					
					 // Each entry has the form "group-card"; the dialog handler splits it at the
					 // first hyphen.
					 List<String> filterList = new ArrayList<String>();
					    
					     filterList.add("JUB-Standard");
					     filterList.add("JUB-Acrylcolor");
					     filterList.add("JUB-Epoksil");
					     filterList.add("JUB-Jubin Emajl");
					     filterList.add("JUB-Jubin Lasur");
					     filterList.add("JUB-Takril");
					     filterList.add("JUB-Jupol Trend");
					     filterList.add("JUB-Jupol Junior");				   
					     filterList.add("NCS-NCS");
					     filterList.add("RAL-RAL");
	

					    // Sized to the ten entries above, so toArray fills this array in place.
					    // With more entries toArray would return a new array that is ignored,
					    // leaving this one all nulls.
					    String[] values = new String[10];        
					    filterList.toArray(values);
					    
					       android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(IntentBoje.this);
					       builder.setTitle("Ton karta");			       
					       builder.setIcon(R.drawable.ic_launcher);			       
					       			   
				       // -1 means no item is checked when the dialog opens.
				       builder.setSingleChoiceItems(values, -1, new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int item) {			           
				        	    // Splits at the first hyphen: "JUB-Jubin Emajl" gives grupa "JUB"
				        	    // and karta "Jubin Emajl", taken from index 4. The fields change
				        	    // on every tap, before Yes or No is pressed.
				        	    grupa =values[item].toString(); 	 
				        	    karta = grupa;				               
				               grupa = grupa.substring(0,grupa.indexOf("-"));			              
				               karta = (String) karta.subSequence(grupa.length()+1, karta.length());

				              }
		               });	 
				   	       
				       // Only Yes reloads the grid. After No, the fields still hold the last
				       // tapped choice, and the next reload uses it.
				       builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				           
					          public void onClick(DialogInterface dialog, int id) {
				              		
				              NapuniListuIzBaze(grupa,karta);
					        	  
					          }
					      });
				      
				       builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				             public void onClick(DialogInterface dialog, int id) {
				            	 // User cancelled the dialog
				             }
				         });	       
			       // Create the AlertDialog
			       AlertDialog alert = builder.create();
			       alert.show();

			
				}
			});
	        
	        ImageButton ButtBoja =(ImageButton)findViewById(R.id.bbSortpoBoji);
	        ButtBoja.setOnClickListener(new View.OnClickListener() {	
				
				public void onClick(View view) {	
					// PopuniPrvi(0) reads entry 0, so the method returns here on an empty list
					// before sorting.
					if (bojeDetalji.isEmpty()) return;
					// razlika is filled only by PronadjiBoju, and NapuniListuIzBaze builds fresh
					// rows. This order therefore reflects the last picked colour only if no reload
					// came after that pick.
					Collections.sort(bojeDetalji, new DetaljiBoje.OrderByRazlika());
				    adapter.notifyDataSetChanged();	    	
					PopuniPrvi(0);
					 GridView gridview = (GridView) findViewById(R.id.gridview);
					 // Scrolls the grid back to the first cell, which now holds the entry shown in
					 // the header.
					 gridview.setSelection(0);
			     				
				}
			});

	        ImageButton ButtAZ =(ImageButton)findViewById(R.id.bbSortAZ);
	        ButtAZ.setOnClickListener(new View.OnClickListener() {	
				
				public void onClick(View view) {	
					// Same guard as the colour sort, since PopuniPrvi(0) needs at least one entry.
					if (bojeDetalji.isEmpty()) return;
					Collections.sort(bojeDetalji, new DetaljiBoje.OrderByIme());
					adapter.notifyDataSetChanged();		
					PopuniPrvi(0);
					  
			     				
				}
			});
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_red);		        
	  }
	  
	  /**
	   * Creates an empty jubboje.s3db in the app's databases folder if none exists, so
	   * SinhronizujBazu finds a file by that name. It is called on the build task's background
	   * thread.
	   */
	  public void NapraviBazu(){
			
			
			String root;
			// From API 17 the data directory comes from ApplicationInfo; older releases use the
			// fixed /data/data/<package> path.
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {	
				root = getApplicationInfo().dataDir + "/databases/";
			}	else
	    	{
	    		root = "/data/data/" + this.getPackageName() + "/databases/";
	    	}
	    	
	        File myFolder = new File(root);
	        // mkdirs also creates any missing parent folders.
	        if(!myFolder.exists()){
	           myFolder.mkdirs();
	        }
	           
	        File Fjubboje;
	        try {
	        	Fjubboje = new File (myFolder + File.separator + "jubboje.s3db");
	        	// createNewFile leaves an existing file untouched and returns false, so a database
	        	// already present is never emptied.
	        	Fjubboje.createNewFile();

	        } catch (IOException e) {
	        e.printStackTrace();
	        }
			

	  }	

	/**
	 * Starts the background sync only when a network is active or connecting; offline it does
	 * nothing.
	 */
	public void SyncKatalog() throws IOException, SQLException{
			
			 if (isOnline()) {					
					new asyncTaskBojeProgress().execute("");					
					 	
				}
			 
	  }
	
	  public boolean isOnline() {
			ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		   // getActiveNetworkInfo returns null when no network is active, which the next line
		   // treats as offline.
		   NetworkInfo netInfo = cm.getActiveNetworkInfo();
		
		   return netInfo != null && netInfo.isConnectedOrConnecting();
	   }
	  
	  /**
	   * Reads the previous flag into boje and writes "1" straight away. Only the first launch
	   * after install, or after the app data is cleared, sees the default "-1".
	   */
	  public void UpisBojePref(){
			
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			boje = sharedPreferences.getString("boje", "-1");
			sharedPreferences.edit().putString("boje", "1").commit();		
			
		}
	  
     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Two stages: a gallery pick or a camera shot yields a file path, which is passed to
       // IntentCamera. IntentCamera's result comes back here under code 0 or 1 and is scored by
       // PronadjiBoju.
       super.onActivityResult(requestCode, resultCode, data);

       //boja iz slike iz galerije
       if (requestCode == 0) {            	   
    	 				    
    	   // The gallery image belongs to the user's collection, so brisanje is false and the
    	   // image is kept.
    	   PronadjiBoju(resultCode, data, false);  
    	   
       }
       //boja sa fotoaparata, slika se posle brise
       else if (requestCode == 1) {       	   
      	 
    	   // For a camera photo, brisanje is true, so the MediaStore entry at fileUri is deleted
    	   // whether or not a colour came back.
    	   PronadjiBoju(resultCode, data, true);   		
    	   
       }
		
	   //slika iz galerije
	   else if (requestCode == SELECT_PICTURE) {
	          // data is null when the picker is left without a choice, and then nothing is
	          // started.
	          if (data != null) {
	   		
		                Uri selectedImageUri = data.getData();
		                // The DATA column holds the file system path, which IntentCamera opens
		                // with java.io.File.
		                String[] projection = { MediaStore.Images.Media.DATA };
	                    Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);                	           
	                	int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	                	cursor.moveToFirst();
	                	String selectedImagePath = cursor.getString(column_index);                						 
	                	cursor.close();
	                                        		   
	               Intent intent = new Intent(IntentBoje.this, IntentCamera.class);				 
	   			   intent.putExtra("put", selectedImagePath);
	   			   // izbor "0" marks a gallery image; the result returns under request code 0.
	   			   intent.putExtra("izbor", "0");
	   			   startActivityForResult(intent, 0);
	   			  
	            }	   	    
	  } else if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {

		     // The camera wrote into the entry at fileUri, so the result intent is not read here;
		     // only that entry's DATA path is used.
		     if (resultCode == RESULT_OK) {
		    	 
		    	    String[] filePathColumn = { MediaStore.Images.Media.DATA };
		    	    Uri imageFilePathUri;	
		    	    if (fileUri != null) {  
		    	  	  
		    	    	Cursor imageCursor = getContentResolver().query(fileUri, filePathColumn, null, null, null); 
		    	    	
		    	    	if (imageCursor != null && imageCursor.moveToFirst()) {
		    	            int columnIndex = imageCursor.getColumnIndex(filePathColumn[0]);
		    	            String ime = imageCursor.getString(columnIndex);
		    	            imageCursor.close();
		    	            // Uri.parse of a plain path gives the same path back from getPath. A
		    	            // null path becomes "" below, which IntentCamera treats as a missing
		    	            // file, so it shows no image.
		    	            imageFilePathUri = ime != null ? Uri.parse(ime) : null;
		    	            		    	           
		    	            Intent intent = new Intent(IntentBoje.this, IntentCamera.class);
		    				intent.putExtra("put", imageFilePathUri != null ? imageFilePathUri.getPath() : "");
		    				// izbor "1" marks a camera photo; its result returns under code 1 so
		    				// the photo's entry is deleted afterwards.
		    				intent.putExtra("izbor", "1");
		    				startActivityForResult(intent, 1);
		    		                   		
		    		                   		 }
		    	    }
		    	    }
		     } else if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
		    	 if (resultCode == RESULT_OK) {
		    	// Video captured
		    		 Toast.makeText(this, "Video saved to:\n" +
		    	          data.getData(), Toast.LENGTH_LONG).show();
		    	 }
		    }

	}
 
     /**
      * Scores every loaded colour against the RGB values IntentCamera returned, sorts the list by
      * that score and shows entry 0 in the header.
      */
     public void PronadjiBoju(int rezltat, Intent data, boolean brisanje){
    	 
    	 // A screen left with back also gives 0, but with no data; an empty list has nothing to score.
    	 if (rezltat == 0 && data != null && !bojeDetalji.isEmpty()) {		   		        	    
 	    	  
 	   		  // Each channel was produced by Color.red, green or blue, so it lies in 0–255; a
 	   		  // missing extra counts as 0.
 	   		  int red = data.getIntExtra("red", 0);
 	   		  int blue = data.getIntExtra("blue", 0);
 	   		  int green = data.getIntExtra("green", 0);
 	   		  		 	   		
 	   		  for (int i = 0; i < bojeDetalji.size(); i++)
 	   		  {    		  
 	   			  
 	   			// Euclidean distance in RGB space. For example, a pick of (200,100,50) against a
 	   			// row of (180,100,80) gives sqrt(400+0+900) ≈ 36.06.
 	   			double dist = Math.sqrt( (red - bojeDetalji.get(i).R)*(red - bojeDetalji.get(i).R) +
 	   			      (green - bojeDetalji.get(i).G)*(green - bojeDetalji.get(i).G) +
 	   			      (blue - bojeDetalji.get(i).B)*(blue - bojeDetalji.get(i).B) );
 	   			
 	   			// 195075 is 3 × 255², so its square root (≈441.67) is the largest possible RGB
 	   			// distance. The example above scales to about 8.16, and identical colours give 0.
 	   			double razlikaBoja = (dist/Math.sqrt(195075))*100;
 	   			
 	   			bojeDetalji.get(i).razlika = razlikaBoja;
 	   			Log.d(bojeDetalji.get(i).Ime,String.valueOf(razlikaBoja));
 	   		  };
 	   		  
 	   	  // The grid draws bojeDetalji through the adapter, so notifyDataSetChanged is needed to
 	   	  // redraw it in the new order.
 	   	  Collections.sort(bojeDetalji, new DetaljiBoje.OrderByRazlika());
 		  adapter.notifyDataSetChanged();		   
 		  
 		  PopuniPrvi(0);
 		  
 	   	}	
 	
 	   	// Runs even when no colour came back, so a camera photo's entry is removed in every case.
 	   	if (brisanje) {
 	   		getContentResolver().delete (fileUri, null, null);
    	  }
     }
    
	    public void ProveriJezik(){			
			
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			TrenutniJezik = sharedPreferences.getString("prefJezik", "-1");				
			
		}	   
	  
	  /**
	   * Replaces bojeDetalji and the adapter, so razlika values from an earlier pick are lost. On
	   * any exception the grid is left without an adapter; an empty query result gives an empty
	   * one.
	   */
	  public void NapuniListuIzBaze(String sgrupa, String skarta) {
		  
		  try{	 
		   	
		    bojeDetalji = new ArrayList<DetaljiBoje>();	 
		    	    	    
		    GridView grdLayout = (GridView) (findViewById(R.id.gridview));		  
		    // brise prethodni adapter pre ponovnog punjenja
		    grdLayout.setAdapter(null);
		     
		    grdLayout.setHorizontalScrollBarEnabled(false);
		    // The cast requires the grid's parent to be a LinearLayout; otherwise the catch ends
		    // the load before any row is read.
		    LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams)grdLayout.getLayoutParams();
		    grdLayout.setLayoutParams(params);
		    grdLayout.setColumnWidth(50);
		      
		      
		    // A new helper is opened on each reload and closed after the rows are read.
		    mDbHelper = new AdapterSQLite(getApplicationContext(), "jubboje.s3db");
		      mDbHelper.open();
		      // navodnici se dupliraju da vrednost ostane unutar SQL stringa
		      String grupaSql = String.valueOf(sgrupa).replace("'", "''");
		      // String.valueOf turns a null argument into the text "null".
		      String kartaSql = String.valueOf(skarta).replace("'", "''");
		      String selecttb="SELECT id,ime,r,g,b,grupa FROM ton_karta where grupa = '"+grupaSql+"' and karta = '"+kartaSql+"' order by ime";  
		         
		      // Columns are read by their position in the SELECT list. r, g and b are parsed from
		      // text, so a non-numeric value throws and the catch ends the load.
		      Cursor f = mDbHelper.getTestData(selecttb);	              	    
		      f.moveToFirst();
		      // On an empty result the count check skips the do-while, which would otherwise read
		      // a row that isn't there.
		      if (f.getCount() > 0)
		      do {
		    	  
		    	        // This assigns the cd field, which is left holding the last row read.
		    	        cd = new DetaljiBoje();
			      	 		         		  
		    	  	    cd.ID = Integer.valueOf(f.getString(0));
		                cd.Ime = f.getString(1);
		                cd.R = Integer.valueOf(f.getString(2));
		                cd.G = Integer.valueOf(f.getString(3));
		                cd.B = Integer.valueOf(f.getString(4));
		                cd.Grupa = f.getString(5);
	   
		                 bojeDetalji.add(cd);
		          } while (f.moveToNext());
		        
		 		   // The width allows 60 per colour plus one spare, so 12 colours give 780. params
		 		   // is the object already set on the grid and is changed in place.
		 		   params.width = (bojeDetalji.size() + 1)*60;
		 		  
		 		   // The adapter is built from this list. The sort buttons and PronadjiBoju
		 		   // reorder the same list and then call notifyDataSetChanged.
		 		   adapter = new AdapterBoje(bojeDetalji, this);

		 		   grdLayout.setAdapter(adapter);
		          mDbHelper.close();
		          f.close(); 
		          
		          // Shows the first row in the header, which is the alphabetically first colour
		          // because the query orders by ime.
		          PopuniPrvi(0);
		          
		          // The listener is attached only when the load gets this far, since an earlier
		          // exception jumps straight to the catch.
		          grdLayout.setOnItemClickListener(new OnItemClickListener() {
		        	
		        	  //Koji item je pritisnut
		        	  public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
		        		  
		        		  parent.setSelection(position);		         
		        		  		        		  		        		         
		        		  // position indexes bojeDetalji directly, which is the order the adapter
		        		  // shows.
		        		  PopuniPrvi(position);
		        	    
		        	  }        		       
		            
		        	}); 
		  
		      }catch(Exception e){
		             
		             e.printStackTrace();
		         }
		         
		   }
	  
	    /**
	     * Fills the header panel from bojeDetalji.get(position), which throws if position is
	     * outside the list, and records that row's ID in bojaID.
	     */
	    public void PopuniPrvi(int position) {
	    	
	    	ImageView imageView = (ImageView) findViewById(R.id.img_glavni);
	    	TextView txtGl = (TextView) findViewById(R.id.txt_glavni);
	    	TextView txtoR = (TextView) findViewById(R.id.txto_r);
	    	TextView txtoG = (TextView) findViewById(R.id.txto_g);
	    	TextView txtoB = (TextView) findViewById(R.id.txto_b);
	    	TextView txtR = (TextView) findViewById(R.id.txt_r);
	    	TextView txtG = (TextView) findViewById(R.id.txt_g);
	    	TextView txtB = (TextView) findViewById(R.id.txt_b);	    		 
		    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);		    
		    imageView.setPadding(4, 5, 4, 5);

		 
		    DetaljiBoje cd = bojeDetalji.get(position);
		 
		    // Color.rgb gives an opaque colour built from the three channels.
		    imageView.setBackgroundColor(Color.rgb(cd.R, cd.G, cd.B));
	    	txtGl.setText(cd.Ime);	   
	    	txtoR.setText("Red");
	    	txtoG.setText("Green");
	    	txtoB.setText("Blue");	    	
	    	txtR.setText(String.valueOf(cd.R));
	    	txtG.setText(String.valueOf(cd.G));
	    	txtB.setText(String.valueOf(cd.B));	
	    	
	    	bojaID=bojeDetalji.get(position).ID;
        }

	 public static void main(String[] args) {
		
		
	}
	 
	    /**
	     * Runs SinhronizujBazu off the main thread and then shows a "done" toast. SyncKatalog
	     * starts it with one empty-string argument.
	     */
	    public class asyncTaskBojeProgress extends AsyncTask<String, Integer, Void> {
			
		 String aPrviPut;
		 int progress;
		    
		        @Override
		        protected void onPreExecute() {
		    		
		        	progress=0;
		        	
		  	}
		    	
			 @Override
			 protected void onProgressUpdate(Integer... values) {
			      
			 }
				    

			@Override
			protected Void doInBackground(String... params) {
				// params[0] is read here, so execute must be given at least one argument.
				aPrviPut=params[0];
				
	            new SQLiteSync(IntentBoje.this.getApplicationContext()).SinhronizujBazu("", "jubboje_temp.s3db", "jubboje.s3db");
					
				return null;
			}
		    	  
			@Override
			protected void onPostExecute(Void result) {
			    
			 // onPostExecute runs on the main thread, where a Toast may be shown.
			 Toast.makeText(IntentBoje.this.getApplicationContext(), getResources().getString(R.string.dialog_baza_gotovo), Toast.LENGTH_LONG).show();
				
			}
			}

	    /**
	     * Started on first launch: it creates the database file, syncs it, then loads the grid.
	     */
	    public class asyncTaskPravljenjeBaze extends AsyncTask<String, Integer, Void> {
			
			 String aPrviPut;
					
			
			        @Override
			        protected void onPreExecute() {
			           
			  	}
			    	
					 @Override
					 protected void onProgressUpdate(Integer... values) {
					   
					 }
						    
			
				@Override
				protected Void doInBackground(String... params) {
					 
					SQLiteSync sqlS = new SQLiteSync(IntentBoje.this.getApplicationContext());			  
            		// NapraviBazu must run before the sync so that jubboje.s3db already exists
            		// under that name.
            		NapraviBazu();
            							
    				sqlS.SinhronizujBazu("", "jubboje_temp.s3db", "jubboje.s3db");
					
					return null;
				}
			    	  
				@Override
				protected void onPostExecute(Void result) {
				    // Runs on the main thread, so the grid may be changed here. It uses grupa and
				    // karta as they are now, and the filter dialog may have changed them in the
				    // meantime.
				    NapuniListuIzBaze(grupa, karta);
				 }
				}	
	
}
