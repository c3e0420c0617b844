/*
 * Shows one product's detail screen. On create it reads the product key from the launching intent
 * and the stored language, loads that product's row from the local SQLite table kat_proizvod, and
 * fills the name, the description and a five-group expandable list. NapuniListu also copies the
 * name, image URL, consumption list, packaging and Upotreba text into fields that two button
 * handlers read later. One handler opens an image dialog and starts an AsyncTask that downloads
 * the picture into it. The other opens a calculator dialog that multiplies an entered area by each
 * consumption amount, so NapuniListu must run before either button is used.
 */
package com.telnono.jub_mobile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class IntentProizvod extends Activity {
	static final String KEY_ARTIKAL = "artikal";
	static final String KEY_ID = "id";
	static final String KEY_NAZIV = "naziv";
	static final String KEY_OPIS = "opis";
	static final String KEY_OSOBINE = "osobine";
	static final String KEY_PAKOVANJE = "pakovanje";
	static final String KEY_POTROSNJA = "potrosnja";
	static final String KEY_POTROSNJA_INT = "potrosnja_int";
	static final String KEY_PRIPREMA = "priprema";
	static final String KEY_ROKUPOTREBE = "rokupotrebe";
	static final String KEY_SKLADISTENJE = "skladistenje";
	static final String KEY_SLIKA = "slika_url";
	static final String KEY_UPOTREBA = "upotreba";
	public String URL = "http://www.catalog.example/katalog/srb/";
	/**
	 * Holds whichever dialog either button opened last; the nested click listeners read it when
	 * they run, and each image task copies it when created.
	 */
	Dialog dialog;
	ExpandableListView expand;
	AdapterProizvod mAdapter;
	ScaleGestureDetector mScaleDetector;
	float mScaleFactor = 1.0F;
	ProgressDialog progressDialog;
	/**
	 * sChild is the product key from the intent's "param_b" extra and is matched against the
	 * proizvod column in NapuniListu.
	 */
	public String sChild, sGroup;
	/**
	 * Slika is the image URL read by the image task; TrenutniJezik is the "prefJezik" preference,
	 * "-1" when unset, and is used as the drzava filter of the query.
	 */
	public String Slika, TrenutniJezik;
	/**
	 * Filled by NapuniListu; Granulacija takes the Upotreba text, and Potrosnja_int is a
	 * semicolon-separated list of "amount unit" entries used by the calculator.
	 */
	String Pakovanje, Granulacija, Proizvod, Potrosnja_int;
	public void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);	
		  overridePendingTransition(R.anim.appear,R.anim.disappear);
		  // requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		  // the custom title bar to apply.
		  requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		  setContentView(R.layout.activity_proizvod);
		  getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
		  try{
		      // Runs before NapuniListu because the query filters on the language it reads.
		      ProveriJezik();		      
		      Intent lastIntent = getIntent();
		      // With no extras b is null, the exception lands in the catch below, and both buttons
		      // are left without listeners.
		      Bundle b = lastIntent.getExtras();
		      sChild = b.getString("param_b");
		      NapuniListu();
		      
				Button btnSlika = (Button)findViewById(R.id.butSlika);
				btnSlika.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View view) {
						// A name of 20 or more characters gets the other dialog style; a
						// 25-character name uses DialogBackgroundStyleM.
						if (Proizvod.length()<20)
							dialog = new Dialog(view.getContext(), R.style.DialogBackgroundStyle);
						else
							dialog = new Dialog(view.getContext(), R.style.DialogBackgroundStyleM);
							
						dialog.setContentView(R.layout.dialog_slika);
						dialog.setTitle(Proizvod);
						dialog.setCancelable(true);
						dialog.show();
						// The image view is looked up after show, inside the dialog's own layout.
						ImageView ivSlika = (ImageView) dialog.findViewById(R.id.imgv);
						ivSlika.setFocusableInTouchMode(false);
						ivSlika.setFocusable(false);
						ivSlika.setOnClickListener(new Button.OnClickListener (){
							public void onClick(View arg0) {
								dialog.cancel();
							}
						});						
						// The task is created here so it captures this dialog as the one to fill.
						new asyncSlikaUpdateProgress().execute();
						
					}
				});
				
				Button btnProracun = (Button)findViewById(R.id.butProracun);
				// Labels longer than 8 characters are drawn at text size 18 so they fit.
				if (getResources().getString(R.string.butt_proracun).length()>8)
					btnProracun.setTextSize(18);
						
				btnProracun.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (Proizvod.length()<20)
							dialog = new Dialog(view.getContext(), R.style.DialogBackgroundStyle);
						else
							dialog = new Dialog(view.getContext(), R.style.DialogBackgroundStyleM);
						dialog = new Dialog(view.getContext(), R.style.DialogBackgroundStyleM);
						
						dialog.setContentView(R.layout.dialog_proracun);
						dialog.setTitle(Proizvod);
						dialog.setCancelable(true);
						TextView tvm2 = (TextView) dialog.findViewById(R.id.m2);
						tvm2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								if (hasFocus) {
									// Keeps the keyboard shown while the area field has focus.
									dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
								}
							}
						});
						dialog.show();
						Button btnIzračun = (Button)dialog.findViewById(R.id.Proracun);
						btnIzračun.setFocusableInTouchMode(false);
						// Not focusable, so the first tap clicks the button instead of only taking
						// focus from the area field.
						btnIzračun.setFocusable(false);
						btnIzračun.setOnClickListener(new Button.OnClickListener (){
							public void onClick(View view) {
								TextView tvm2 = (TextView) dialog.findViewById(R.id.m2);
								String m2 = tvm2.getText().toString();
								String sRezultat="";
								// An empty area shows a toast instead of a result.
								if (!m2.equals("")){
									String g="";
									
									// The granulation list is the text between the first and
									// second '#': for "a # 1mm;2mm # b" g becomes "1mm;2mm".
									if (Granulacija.indexOf("#") !=-1){
										String[] gr = Granulacija.split("#");
										 g  = gr[1].trim();
									}
									
									TextView tvRezultat = (TextView) dialog.findViewById(R.id.kolicina_materijala);
									// For "1.5 kg;2 kg" this gives two entries, and jm becomes
									// "kg" from the first entry, used as the unit on every line.
									String[] iznosi = Potrosnja_int.split(";");
									String jm = iznosi[0].split(" ")[1];
										for (int i = 0; i < iznosi.length; i++) {
											iznosi[i] = iznosi[i].trim();
											String[] Pot = iznosi[i].split(" ");
											 // The area and the per-m2 amount may be decimals.
											 double Im2 = Double.valueOf(m2);
											 double Ipot = Double.valueOf(Pot[0]);
											 // The product is truncated toward zero: 12.5 m2 times
											 // 1.5 gives 18.75, shown as 18.
											 int rezultat = (int) (Im2 * Ipot);
										 if (!g.equals(""))
											 sRezultat = sRezultat + "Granulacija " + g.split(";")[i]+" \n";
										   sRezultat = sRezultat + "Za "+m2+" m2 potrebno je: "+String.valueOf(rezultat)+" "+jm+"\n\n";
									    }
									 sRezultat = sRezultat + Proizvod +" "+ getResources().getString(R.string.poruka_proracun1) + "\n" + Pakovanje + "\n\n";
									 sRezultat = sRezultat + getResources().getString(R.string.poruka_proracun2) + "\n" + " "+ getResources().getString(R.string.poruka_proracun3);
									 // Five lines plus three per amount, so two amounts give 11
									 // lines.
									 tvRezultat.setLines(5 + iznosi.length* 3);
									 tvRezultat.setText(sRezultat);
									 InputMethodManager imm = (InputMethodManager)getSystemService(
										      Context.INPUT_METHOD_SERVICE);
									 // Hides the keyboard once the result is shown.
									 imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
								}
								else{
									Toast.makeText(IntentProizvod.this, R.string.toast_proracun, Toast.LENGTH_LONG).show();
								}
							}
						});							
						Button btnIzlaz = (Button)dialog.findViewById(R.id.Izlaz);
						btnIzlaz.setFocusableInTouchMode(false);
						btnIzlaz.setFocusable(false);
						btnIzlaz.setOnClickListener(new Button.OnClickListener (){
							public void onClick(View view) {
								dialog.cancel();
							}
						});							
					}
				});
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	
	/**
	 * "-1" means no language was stored; the splash screen normally stores one first.
	 */
	public void ProveriJezik(){
		TrenutniJezik = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("prefJezik", "-1");
	}
	
	public void goOnLine(){
	} 
		
		/**
		 * Writes into the image view found in view1, the image dialog's window.
		 */
		public void NapuniImage(View view1, Drawable resultdraw) {   	
			ImageView img =(ImageView)view1.findViewById(R.id.imgv);		
			img.setImageDrawable(resultdraw);		
		 }
		
	  /**
	   * A heading with its child rows; NapuniListu gives each group exactly one child.
	   */
	  public class ExpandListGroup {
	    	  private String Name;
			public String getName() {
				return Name;
			}
			public void setName(String name) {
				Name = name;
			}
			public ArrayList<ExpandListChild> getItems() {
				return Items;
			}
			public void setItems(ArrayList<ExpandListChild> Items) {
				this.Items = Items;
			}
			private ArrayList<ExpandListChild> Items;
	   }
	  
	  /**
	   * Name carries the body text shown under a group.
	   */
	  public class ExpandListChild {
	    	  private String Name;
	    	  private String Tag;
			public String getName() {
				return Name;
			}
			public void setName(String Name) {
				this.Name = Name;
			}
			public String getTag() {
				return Tag;
			}
			public void setTag(String Tag) {
				this.Tag = Tag;
			}
	    }
	  
	  ProgressBar progressBar;
		/**
		 * doInBackground returns at once, so this task only shows a cancelable progress dialog and
		 * dismisses it again.
		 */
		public class asyncSQLiteUpdateProgress extends AsyncTask<Void,Integer,Void>{
			int progress;
	    	 
			protected void onPreExecute () { 
				progress = 0;
				progressDialog = ProgressDialog.show(IntentProizvod.this,"Povezivanje sa bazom","Sačekajte");	
				progressDialog.setCancelable(true);			
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				progressBar.setProgress(values[0]);
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				progressDialog.dismiss();
			}	
		};

		/**
		 * Downloads the product image through MyXMLParser on a worker thread, then sets it into
		 * the image dialog on the UI thread.
		 */
		public class asyncSlikaUpdateProgress extends AsyncTask<Void,Integer,Void>{
			int progress;
			public Drawable drawable = null;
			// The image dialog, shown just before this task is made; dialog may later be another one.
			Dialog dialogSlika = dialog;
	    	 
			protected void onPreExecute () { 
				progress = 0;
				// Cancelable, so back hides the progress dialog while the download goes on.
				progressDialog = ProgressDialog.show(IntentProizvod.this,"Povezivanje sa bazom","Sačekajte");	
				progressDialog.setCancelable(true);			
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				progressBar.setProgress(values[0]);
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				MyXMLParser parser = new MyXMLParser();
				// The drawable written here is visible in onPostExecute, since AsyncTask publishes
				// background results to the UI thread.
				drawable = parser.getImageFromUrl(Slika);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// NapuniImage fills the image view of the dialog this task was started for.
				View view1 = dialogSlika.getWindow().getDecorView();
				NapuniImage(view1, drawable);
				// Dismissed only after the image is set.
				progressDialog.dismiss();
			}	
		};

	// Doubles single quotes so the value can be embedded in an SQL string literal
	private static String escapeSql(String value) {
		// "D'Art" becomes "D''Art"; null stays null.
		return value == null ? null : value.replace("'", "''");
	}
		
	/**
	 * Reads one product row and builds the screen from it; the helper and cursor stay open until
	 * the list is set up.
	 */
	public void NapuniListu() {

	 	ArrayList<DetaljiProizvod> proizvodDetalji = new ArrayList<DetaljiProizvod>();
			    		
	    	AdapterSQLite mDbHelper = new AdapterSQLite(getApplicationContext(), "jubmobile.s3db");
	        mDbHelper.open();
	        // With sChild "Ab'c" and language "sr" the filter reads proizvod = 'Ab''c' and drzava
	        // = 'sr'.
	        String query = "select * from kat_proizvod where proizvod = '" + escapeSql(sChild) + "' and drzava = '" + escapeSql(TrenutniJezik) + "'"; 
	        Cursor cursor = mDbHelper.getTestData(query);
	        
	        DetaljiProizvod pd = new DetaljiProizvod(); 
	        										   
	        // Every field comes from the cursor's current row by column name.
	        pd.Naziv = cursor.getString(cursor.getColumnIndex("Proizvod")).toString();
	        pd.Opis = cursor.getString(cursor.getColumnIndex("Opis")).toString();
	        pd.Upotreba= cursor.getString(cursor.getColumnIndex("Upotreba")).toString();
	        pd.Potrosnja= cursor.getString(cursor.getColumnIndex("Potrosnja")).toString();
	        pd.Potrosnja_int= cursor.getString(cursor.getColumnIndex("Potrosnja_int")).toString();
	        pd.Pakovanje= cursor.getString(cursor.getColumnIndex("Pakovanje")).toString();
	        pd.RokUpotrebe= cursor.getString(cursor.getColumnIndex("Rokupotrebe")).toString();
	        pd.Skladistenje= cursor.getString(cursor.getColumnIndex("Skladiste")).toString();
	        pd.Osobine= cursor.getString(cursor.getColumnIndex("Osobine")).toString();
	        pd.Priprema= cursor.getString(cursor.getColumnIndex("Priprema")).toString();
	        pd.Slika= cursor.getString(cursor.getColumnIndex("Slika")).toString();
	        // Copied into fields because the button handlers run after this method returns.
	        Slika = pd.Slika;
	        
	        Proizvod = pd.Naziv;
	        Potrosnja_int = pd.Potrosnja_int; Pakovanje = pd.Pakovanje;
	        // The calculator splits this text on '#' to find granulations.
	        Granulacija = pd.Upotreba;
	        proizvodDetalji.add(pd);

	        TextView NazivView = (TextView)findViewById(R.id.proizvod);
	        TextView OpisView = (TextView)findViewById(R.id.opis);
	        NazivView.setText(pd.Naziv);
	        OpisView.setText(pd.Opis);
	        
			// Five groups in fixed order: use, properties, preparation, storage, and a combined
			// packaging/consumption/shelf-life group.
			ArrayList<ExpandListGroup> listGrupa = new ArrayList<ExpandListGroup>();
		    ArrayList<ExpandListChild> listChild1 = new ArrayList<ExpandListChild>();
			ExpandListGroup gru1 = new ExpandListGroup();
			gru1.setName(getResources().getString(R.string.katalog_upotreba));
			ExpandListChild ch1 = new ExpandListChild();
			ch1.setName(pd.Upotreba);
			listChild1.add(ch1);
			gru1.setItems(listChild1);
			
			ArrayList<ExpandListChild> listChild2 = new ArrayList<ExpandListChild>();
			ExpandListGroup gru2 = new ExpandListGroup();
			gru2.setName(getResources().getString(R.string.katalog_osobine));
			ExpandListChild ch2 = new ExpandListChild();
			ch2.setName(pd.Osobine);
			listChild2.add(ch2);
			gru2.setItems(listChild2);
			
			ArrayList<ExpandListChild> listChild3 = new ArrayList<ExpandListChild>();
			ExpandListGroup gru3 = new ExpandListGroup();
			gru3.setName(getResources().getString(R.string.katalog_primena));
			ExpandListChild ch3 = new ExpandListChild();
			ch3.setName(pd.Priprema);
			listChild3.add(ch3);
			gru3.setItems(listChild3);
			
			ArrayList<ExpandListChild> listChild4 = new ArrayList<ExpandListChild>();
			ExpandListGroup gru4 = new ExpandListGroup();
			gru4.setName(getResources().getString(R.string.katalog_skladiste));
			ExpandListChild ch4 = new ExpandListChild();
			ch4.setName(pd.Skladistenje);
			listChild4.add(ch4);
			gru4.setItems(listChild4);
			
			ArrayList<ExpandListChild> listChild5 = new ArrayList<ExpandListChild>();
			ExpandListGroup gru5 = new ExpandListGroup();
			gru5.setName(getResources().getString(R.string.katalog_pakovanje_potrosnja));
			ExpandListChild ch5 = new ExpandListChild();
			ch5.setName("\n"+ getResources().getString(R.string.katalog_pakovanje)+" " + pd.Pakovanje + "\n\n" + getResources().getString(R.string.katalog_potrosnja) + " " + pd.Potrosnja + "\n\n" 
						+ getResources().getString(R.string.katalog_rokupotrebe) + " " + pd.RokUpotrebe + "\n");
			listChild5.add(ch5);
			gru5.setItems(listChild5);
			
			listGrupa.add(gru1);
			listGrupa.add(gru2);
			listGrupa.add(gru3);
			listGrupa.add(gru4);
			listGrupa.add(gru5);
	
			expand = (ExpandableListView)findViewById(R.id.exviewlist_proizvod);
			mAdapter = new AdapterProizvod(IntentProizvod.this, listGrupa);
			expand.setAdapter(mAdapter);
			
			// Density 1 puts the indicator at 10 to 36 px, densities 2, 3 and 4 at 10 to 76 px;
			// any other density, such as 1.5, keeps the default bounds.
			float scale = getResources().getDisplayMetrics().density;
			if (scale ==1){
				// setIndicatorBoundsRelative exists only from API 18, so older devices use
				// setIndicatorBounds.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
					expand.setIndicatorBounds(10, 36);
				}			
				else {
					expand.setIndicatorBoundsRelative(10, 36);
				}
			}
			else if ((scale ==2) || (scale ==3)|| (scale ==4)){
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
					expand.setIndicatorBounds(10, 76);
				}			
				else {
					expand.setIndicatorBoundsRelative(10, 76);
				}
			}
			// Makes the list an accordion: expanding one group collapses all the others and
			// scrolls to it.
			expand.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
						 
					@Override
					public void onGroupExpand(int groupPosition) {
							for (int i = 0; i < mAdapter.getGroupCount(); i++) {
							if (i != groupPosition)
							   expand.collapseGroup(i);
							}
							expand.setSelection(groupPosition);
					    }
				});	

	        // Closed only after every column has been read and the list built.
	        mDbHelper.close();
	        cursor.close();
	}
}
