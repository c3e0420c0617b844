/*
 * Lists support contacts from a local SQLite file, grouped by region and filtered by the stored
 * "prefJezik" value, which is compared with the table's country column. onCreate sets up a custom
 * title bar, reads the preference and calls NapuniListu. That method queries the distinct regions,
 * then the contacts of each region, and feeds the resulting group and child maps to a
 * SimpleExpandableListAdapter. Tapping a contact opens a dialog with mail, phone and close
 * buttons. The same tap copies that contact's name and phone into fields, which the buttons read
 * later: mail sends a message signed with the name, phone opens the dialer.
 */
package com.telnono.jub_mobile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntentPodrska extends Activity {
	public String URL = "http://www.magazine.example/katalog/";
  	/**
  	 * TrenutniJezik is used as the country filter in both queries.
  	 */
  	public String TrenutniJezik, imexml;
  	Button buttonStart;
  	Dialog dialog,dialogG;
  	ArrayList<String> dokument;
	ExpandableListView expand;
	private ExpandableListAdapter mAdapter;
	public Typeface tf;
	ProgressDialog progressDialog;
	ProgressBar progressBar;
	String sEmail;

    /**
     * Both are empty until a contact is tapped; while they are empty, the mail and phone buttons
     * only show a toast.
     */
    String Telefon = "";
    String ImePrezime = "";
	static final String KEY_ITEM = "item"; 
	static final String KEY_ID = "id";
	static final String KEY_IME = "ime";
	static final String KEY_ZVANJE = "zvanje";
	static final String KEY_REGION = "region";
	static final String KEY_TELEFON = "telefon";
	static final String KEY_KOMERCIJALISTA = "komercijalista";

	@Override
	public void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		overridePendingTransition(R.anim.appear,R.anim.disappear);
        // requestWindowFeature must come before setContentView, and setFeatureInt after it; the
        // framework rejects the other order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.activity_podrska);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_red);
        // Any exception from reading the preference or building the list is only printed, and the
        // screen stays as far as it was built.
        try {
        	
    		ProveriJezik();
        	imexml = "_podrska.xml";
			NapuniListu();
        } catch (Exception e) {
    			e.printStackTrace();
        }
	}

  	public void ProveriJezik() {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// With nothing stored, "-1" goes into the queries as the country, so only rows stored
			// with that value would match.
			TrenutniJezik = prefs.getString("prefJezik", "-1"); 
		}

	public void goOnLine() {
	}

	// Udvaja apostrofe kako vrednost ne bi prekinula SQL upit
	private static String escapeSql(String s) {
		// For example, O'Brien becomes O''Brien, so the quote stays inside the SQL string literal.
		// A null input gives null, which string concatenation turns into the text null.
		return s == null ? null : s.replace("'", "''");
	}

	public void NapuniListu () {
		expand =(ExpandableListView)findViewById(android.R.id.list);
		List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> childData = new ArrayList<List<Map<String,String>>>();
    	    	
		try {

			// The helper is opened before the first query and closed after all region and contact
			// cursors have been read.
			AdapterSQLite mDbHelper = new AdapterSQLite(this.getApplicationContext(),"jubprodaja.s3db");
			
			mDbHelper.open();
			
		 	Cursor cursor;
		 	// Grouping by region gives one row per distinct region, and each row becomes one
		 	// group.
		 	cursor = mDbHelper.getTestData("select region from podrska where drzava = '" + escapeSql(TrenutniJezik) + "' group by region");
		 				 	
		 	// A country with no support rows gets an empty list.
		 	if (cursor.getCount() > 0)
		 	do{
		
			// The map is added first and filled after; that works because the list holds the same
			// object. Its "parent" key must match the adapter's group key.
			Grupa gr = new Grupa();
			groupData.add(gr);
		 	gr.put("parent", cursor.getString(0));

		 	List<Map<String, String>> children = new ArrayList<Map<String, String>>();
		 	// ORDER BY Region,Ime sorts by name within the one region. The email column is
		 	// selected, but only columns 0 to 2 are read.
		 	String SelectGroup = "SELECT   ime, zvanje, telefon, email  FROM  podrska WHERE     (Drzava = '" + escapeSql(TrenutniJezik)  + "') AND (Region = '" + escapeSql(cursor.getString(0)) + "') ORDER BY  Region,Ime";
		 	Cursor cursorCh;
		 	cursorCh = mDbHelper.getTestData(SelectGroup);
		 	// Reads the current row before advancing, so it expects getTestData to return a cursor
		 	// already on its first row.
		 	do{
	    		Children ch = new Children();
				children.add(ch);
	    		
	    		// These keys must match the child key array passed to the adapter.
	    		ch.put("ime", cursorCh.getString(0));
		 		ch.put("zvanje", cursorCh.getString(1));
		 		ch.put("telefon", cursorCh.getString(2));
		 	} while (cursorCh.moveToNext());
	    	
		 	// One child list is added per group, so index n of childData holds the contacts of
		 	// group n.
		 	childData.add(children);
		 	cursorCh.close();
		 			 	
		 	} while (cursor.moveToNext());
		
		mDbHelper.close();
		cursor.close();
		
		// Only the "parent" key fills group rows. Child rows map ime, zvanje and telefon to three
		// text views in order.
		mAdapter = new SimpleExpandableListAdapter(
		        this,
		        groupData,
		        R.layout.exlistview_gr_katalog,
		        new String[] { "parent" },
		        new int[] { R.id.text1,  android.R.id.text2 },
		        childData,
		        R.layout.exlistview_ch_podrska,
		        new String[] {"ime","zvanje", "telefon"},
		        new int[] { R.id.text1 , R.id.text2, R.id.text3 }
		        );
		
		expand.setAdapter(mAdapter);

		// At density 1 the indicator spans 10 to 36 px. At densities 2, 3 or 4 it spans 10 to 76
		// px. Other values, such as 1.5, keep the default bounds. Below API 18 the absolute setter
		// is used, otherwise the relative one.
		float scale = getResources().getDisplayMetrics().density;
		
		if(scale==1) 
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			        expand.setIndicatorBounds(10, 36); 
			    } else {
			        expand.setIndicatorBoundsRelative(10, 36);
			    } 
		}
		else if (scale==2 || scale==3 || scale==4)
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			        expand.setIndicatorBounds(10, 76); 
			    } else {
			        expand.setIndicatorBoundsRelative(10, 76);
			    } 
		}
		
		expand.setClickable ( true);
		expand.setFocusableInTouchMode   (true);
		// Single-choice mode lets setItemChecked below highlight one tapped contact at a time.
		expand.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);

		expand.setOnChildClickListener (new ExpandableListView.OnChildClickListener()
		{
		        @Override
		        public boolean onChildClick(ExpandableListView parent, View v,  int groupPosition,  int childPosition, long id) {

		        	// setItemChecked takes a flat list position, so the group and child pair is
		        	// packed and then converted.
		        	int index = parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
		        	expand.setItemChecked(index, true);
                  	// These are filled again at the end of this handler, before any dialog button
                  	// can be tapped, so the buttons always see the contact just tapped.
                  	ImePrezime = "";
                  	Telefon = "";
      			    dialogG = new Dialog(v.getContext(), R.style.DialogBackgroundStyle);
      			    dialogG.setContentView(R.layout.dialog_podrska);
      			    dialogG.setTitle(R.string.title_activity_frm_podrska);
      			    dialogG.setCancelable(true);
      			    dialogG.show(); 
      			    
      			    Button btnMail = (Button)dialogG.findViewById(R.id.Mail);

      			    btnMail.setOnClickListener(new View.OnClickListener() 
		  		    {
		  		      @Override
		  		      public void onClick(View v) {

		  		    	// The message dialog opens only after a contact's name has been set;
		  		    	// otherwise a toast is shown.
		  		    	if (!ImePrezime.equals(""))
		  		    	{		      			
		  			    	  dialog = new Dialog(v.getContext(), R.style.DialogBackgroundStyle);
		  			    	  dialog.setContentView(R.layout.dialog_poruka);
		  			    	  dialog.setTitle(R.string.pref_user_poruka);
		  			    	  dialog.setCancelable(true);
		  			    	  dialog.show(); 
		  			    	  Button btnSlanje = (Button)dialog.findViewById(R.id.ButtonSlanje);
		  			    	  
		  			    	  btnSlanje.setFocusableInTouchMode(false);
		  			    	  btnSlanje.setFocusable(false);
		  			    	  btnSlanje.setOnClickListener(new View.OnClickListener() 
		  	  				    {
		  	  				      @Override
		  	  				      public void onClick(View view) {
		  	  				        TextView tvPoruka = (TextView) dialog.findViewById(R.id.EditTextPoruka);
		  	  				        // The typed text is followed by a blank line, the mailza label
		  	  				        // and the contact's name, for example "text\n\n<label>
		  	  				        // <name>".
		  	  				        String poruka = tvPoruka.getText() + "\n\n" + view.getResources().getString(R.string.mailza)+" " +ImePrezime;
		  	  				        
		  	  			    		final Intent i = new Intent(Intent.ACTION_SEND);
		  	  			    		i.setType("message/rfc822");
		  	  			    		i.putExtra(Intent.EXTRA_EMAIL, new String[] { view.getResources().getString(R.string.porukaemail) });
		  	  			    		i.putExtra(Intent.EXTRA_SUBJECT, view.getResources().getString(R.string.naslov_poruke));
		  	  			    		i.putExtra(Intent.EXTRA_TEXT, poruka);
		  	  			    		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  	  			    		try {

		  	  			        		startActivity(Intent.createChooser(i, view.getResources().getString(R.string.dialog_slanje)));

		  	  			    		} catch (ActivityNotFoundException ex) {
		  	  			    			Toast.makeText(IntentPodrska.this, R.string.nema_email_klijenta, Toast.LENGTH_SHORT).show();
		  	  			    		}
		  	  			    		dialog.cancel() ;
		  	  				      }
		  	  				 });
		  	  			    
			  	  			    // When the message field gains focus, the soft keyboard is forced
			  	  			    // to stay visible for this dialog.
			  	  			    TextView tvPoruka = (TextView) dialog.findViewById(R.id.EditTextPoruka);
			  	  			    tvPoruka.setOnFocusChangeListener(new View.OnFocusChangeListener() {			
			  						@Override
			  						public void onFocusChange(View v, boolean hasFocus) {
			  							if(hasFocus){
			  					   		  dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			  							}
			  						}
			  					});
		  		    	}
		  		    	else
		  		    		Toast.makeText(IntentPodrska.this, R.string.toast_tehnicka_podrska, Toast.LENGTH_LONG).show();
		  		      }
		  		 });

      			    Button btnTelefon = (Button)dialogG.findViewById(R.id.Telefon);
      			    btnTelefon.setOnClickListener(new View.OnClickListener() 
		  		    {
		  		      @Override
		  		      public void onClick(View v) {
		  		    	if (!Telefon.equals(""))
		  		    	{		      			

		  		    		Intent i = new Intent(Intent.ACTION_DIAL, null);
		  		    		// The stored number goes after "tel:+". ACTION_DIAL only fills in the
		  		    		// dialer; the user still places the call.
		  		    		i.setData(Uri.parse("tel:+" + Telefon));
		  		    		startActivity(i);
		  		    	}
		  		    	else
		  		    		Toast.makeText(IntentPodrska.this, R.string.toast_tehnicka_podrska, Toast.LENGTH_LONG).show();
		  		      }
		  		 });

      			    Button btnIzlaz = (Button)dialogG.findViewById(R.id.Izlaz);
      			  btnIzlaz.setFocusableInTouchMode(false);
      			  btnIzlaz.setFocusable(false);
  			  btnIzlaz.setOnClickListener(new View.OnClickListener() 
		  		    {
		  		      @Override
		  		      public void onClick(View view) {
		  		  			// Closes only the contact dialog; the list selection stays.
		  		  			dialogG.cancel() ;
		  		      }
	      			});

  			  
  	              // The name and the phone are the child map's own "ime" and "telefon" values.
  	              Children kontakt = (Children) mAdapter.getChild(groupPosition, childPosition);
  	             // Taken from the adapter's own child map, so they match the row that was tapped.
  	             Telefon = kontakt.get("telefon");
                 ImePrezime = kontakt.get("ime");
                 
                 // Returning true marks the tap as handled.
                 return true;
                }
		});


		} catch (Exception e) {
			// If opening the database or a query fails, the error is printed and the list may be
			// left without an adapter.
			e.printStackTrace();
		}

	}

	/**
	 * Group row map. The adapter reads only its "parent" entry, so mTitle and its accessors are
	 * separate from what is displayed.
	 */
	public class Grupa extends HashMap<String, String>{
	private static final long serialVersionUID = 1L;
	private String mTitle;
	public String getTitle() 
	{
		return mTitle;
	}
	public void setTitle(String title) 
	{		
		mTitle = title;
	}
	};
	/**
	 * Child row map. onChildClick casts the adapter's child back to this type to read its
	 * "telefon" and "ime" entries.
	 */
	public class Children extends HashMap<String, String>{
			private static final long serialVersionUID = 2L;		
			private String mTitle;
			public String getTitle() 
			{
				return mTitle;
			}
			public void setTitle(String title) 
			{		
				mTitle = title;
			}
	};
	
	}
