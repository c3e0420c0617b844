/*
 * A settings screen built from a preference resource, which shows the chosen language and country
 * as summaries and wires four clickable entries: catalog sync, an e-mail message dialog, a help
 * screen and an about dialog with the package version. On creation it reads the stored language
 * and country and registers itself as the change listener; onDestroy unregisters it. It also
 * starts a task whose onPostExecute asks SQLiteSync for the catalog version and shows it. Picking
 * a new language swaps the resource locale and restarts the screen. Sync starts only when a
 * network is connected or connecting, and the screen is restarted when it finishes.
 */
package com.telnono.jub_mobile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Locale;

public class IntentPodesavanja extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
  public String URL = "http://www.magazine.example/katalog/";
  String sVerzija;
  private static final int RESULT_SETTINGS = 1;
  /**
   * TrenutniJezik and TrenutnaDrzava hold the stored "prefJezik" and "prefDrzava" values, or "-1"
   * when nothing is stored; StariJezik is captured once in NamestiPreferences.
   */
  public String TrenutniJezik, TrenutnaDrzava,StariJezik;
	/**
	 * Set by the sync task's onPreExecute, so it stays null until a sync has started; onDestroy
	 * checks for that.
	 */
	ProgressDialog progressDialog;
	ProgressBar progressBar;
	/**
	 * Shared by the message and about listeners; each click replaces it, and the send button's
	 * handler reads the text field of whichever dialog was created last.
	 */
	Dialog dialog;
	String sEmail;
	

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before every findPreference call below, which would return null for keys missing
    // from this resource.
    addPreferencesFromResource(R.layout.activity_podesavanja);
    
    ProveriJezik();
    ProveriDrzavu();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // The listener fires for changes to any key in the default preferences, not only keys shown
    // here; onDestroy removes it.
    prefs.registerOnSharedPreferenceChangeListener(this);
    this.NamestiPreferences(PreferenceManager.getDefaultSharedPreferences(this));
	
    Preference btnSync = (Preference) findPreference("prefSinhronizacija");
	btnSync
	    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
	      @Override
	      public boolean onPreferenceClick(Preference preference)
	      {
          try {
			// The checked exceptions are only printed, and the click still counts as handled
			// because true is returned.
			SyncKatalog();
          } catch (IOException e) {
			e.printStackTrace();
          } catch (SQLException e) {
			e.printStackTrace();
          }
  		  return true;
	     }
	  });

    Preference pref_email = (Preference) findPreference("poruka");
	pref_email
	    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
	      @Override
	      public boolean onPreferenceClick(Preference preference)
	      {
 			  dialog = new Dialog(preference.getContext(), R.style.DialogBackgroundStyle);
	    	  dialog.setContentView(R.layout.dialog_poruka);
	    	  dialog.setTitle(R.string.pref_user_poruka);
	    	  dialog.setCancelable(true);
	    	  dialog.show(); 
	    	  Button btnSlanje = (Button)dialog.findViewById(R.id.ButtonSlanje);
	    	  
	    	  btnSlanje.setFocusableInTouchMode(false);
	    	  btnSlanje.setFocusable(false);
	    	  btnSlanje
	  			    .setOnClickListener(new View.OnClickListener() 
	  			    {
	  			      @Override
	  			      public void onClick(View view) {
	  			        TextView tvPoruka = (TextView) dialog.findViewById(R.id.EditTextPoruka);
	  		    		final Intent i = new Intent(Intent.ACTION_SEND);
	  		    		i.setType("message/rfc822");
	  		    		i.putExtra(Intent.EXTRA_EMAIL, new String[] { view.getResources().getString(R.string.porukaemail) });
	  		    		i.putExtra(Intent.EXTRA_SUBJECT, view.getResources().getString(R.string.naslov_poruke));
	  		    		// The field's CharSequence is passed as is, so an empty message still
	  		    		// opens the chooser.
	  		    		i.putExtra(Intent.EXTRA_TEXT, tvPoruka.getText());
	  		    		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	  		    		try {
			        		// The chooser lets the user pick a mail app; if none can take the
			        		// intent, a toast is shown instead, and in both cases the dialog is
			        		// closed.
			        		startActivity(Intent.createChooser(i, view.getResources().getString(R.string.dialog_slanje)));
	  		    		} catch (ActivityNotFoundException ex) {
	  		    			Toast.makeText(IntentPodesavanja.this, R.string.nema_email_klijenta, Toast.LENGTH_SHORT).show();
	  		    		}
	  		    		dialog.cancel() ;
	  			      }
	  			 });
  		  return true;
	     }
	  });

    Preference btnHelp = (Preference) findPreference("help");
    btnHelp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
          @Override
          public boolean onPreferenceClick(Preference preference)
          {
  			Intent intentH = new Intent(IntentPodesavanja.this, IntentHelp.class);
  			// Request code 1 brings nothing back here, because onActivityResult only forwards to
  			// super.
  			startActivityForResult(intentH, 1);
  		  return true;
          }
    });

    Preference btnoprogramu = (Preference) findPreference("oprogramu");
    btnoprogramu.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
          @Override
          public boolean onPreferenceClick(Preference preference)
          {
 			  dialog = new Dialog(preference.getContext(), R.style.DialogBackgroundStyle);
	    	  dialog.setContentView(R.layout.dialog_o_programu);
	    	  dialog.setTitle(R.string.app_name);
	    	  dialog.setCancelable(true);
	    	  TextView tvVerzija = (TextView) dialog.findViewById(R.id.item_verzija);
		      try {
		    	  // Flags 0 request no extra data. With versionCode 12 and versionName "1.3" the
		    	  // text reads as the label followed by "12 (1.3)". If the lookup fails, the
		    	  // layout's own text stays.
		    	  PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		    	  tvVerzija.setText(  getResources().getString(R.string.verzija_programa) + " "+ packageInfo.versionCode + " (" + packageInfo.versionName + ")" );
		      } catch (PackageManager.NameNotFoundException e) {
		    	  e.printStackTrace();
		      }	    	  
	    	  dialog.show(); 	    	  
  		  return true;
          }
    });
    
  }

  // Metod za procitavanje settings
  public void ProveriJezik() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    this.TrenutniJezik = prefs.getString("prefJezik", "-1"); 
  }

  public void ProveriDrzavu() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    this.TrenutnaDrzava = prefs.getString("prefDrzava", "-1"); 
  }

  private  void restartActivity(){
	  // The same intent is reused so the new instance gets the same extras. The first
	  // overridePendingTransition call sets the exit animation and the second sets the entry
	  // animation.
	  Intent intent = getIntent();
	  finish();
	  overridePendingTransition(R.anim.disappear,R.anim.appear);
   	  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
	  startActivity(intent);
	  overridePendingTransition(R.anim.appear,R.anim.disappear);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
	// Dismissing here keeps a sync that is still running from leaving its dialog attached to a
	// destroyed window.
	if (progressDialog != null)
		progressDialog.dismiss();
	PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
	super.onDestroy();
  }
  
  // Metod za procitavanje settings
  public void NamestiPreferences (SharedPreferences sharedPreferences) {
	// The task does nothing in the background; its work runs later in onPostExecute, on the UI
	// thread, after this method has returned.
	new asyncTaskKorak1Progress().execute();
	
 	ListPreference listPref = (ListPreference) findPreference("prefJezik");
	// getEntry gives the label of the current value, or null when the value matches no entry,
	// which clears the summary.
	listPref.setSummary(listPref.getEntry());
    StariJezik = sharedPreferences.getString("prefJezik", "-1");
   
    ListPreference listPrefD = (ListPreference) findPreference("prefDrzava");
   listPrefD.setSummary(listPrefD.getEntry());
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	  
	// Only the language and country keys trigger any action; the other listed keys are matched and
	// ignored.
	if (key.equals("prefSinhronizacija")) {
	}
	else if (key.equals("poruka")) {
		  
	}
	else if (key.equals("help")) {
		  
		}
	else if (key.equals("oprogramu")) {
			  
	} 
	else if (key.equals("osvezi")) {
		  
	}
	else if (key.equals("prefJezik")) {
        
        ListPreference listPref = (ListPreference) findPreference(key);
		listPref.setSummary(listPref.getEntry());
        
        TrenutniJezik= sharedPreferences.getString("prefJezik", "-1");
    	

    	// Works on a copy of the current configuration, and only that copy is pushed back through
    	// updateConfiguration.
    	Configuration c = new Configuration(IntentPodesavanja.this.getResources().getConfiguration());
    	// An empty value skips the locale switch. The unset default "-1" is not empty, so it still
    	// goes on to the comparison.
    	if (!"".equals(TrenutniJezik))
    	{
    		// The locale changes only if the language differs. For example, with "en" active and
    		// "sr" picked, the default locale becomes sr, the resources are updated and the screen
    		// restarts. Picking the active language does nothing.
    		if (!c.locale.getLanguage().equals(TrenutniJezik))
    		{
    	    	Locale locale = new Locale(TrenutniJezik);
    	        Locale.setDefault(locale);
    	    	c.locale = locale;
    	    	getBaseContext().getResources().updateConfiguration(c, getBaseContext().getResources().getDisplayMetrics());
    	    	sharedPreferences.edit().putString("prefJezik",TrenutniJezik);
    	    			
    			// Restarting reloads the preference texts from resources in the new locale.
    			restartActivity();
    		}
    	}
        
    }else if (key.equals("prefDrzava")) {
        
        // For the country only the summary and TrenutnaDrzava are refreshed; no configuration or
        // locale is changed.
        ListPreference listPref = (ListPreference) findPreference(key);
		listPref.setSummary(listPref.getEntry());
        
        TrenutnaDrzava= sharedPreferences.getString("prefDrzava", "-1");
    	

    	Configuration c = new Configuration(IntentPodesavanja.this.getResources().getConfiguration());
    	if (!"".equals(TrenutnaDrzava))
    	{
    		if (!c.locale.getLanguage().equals(TrenutnaDrzava))
    		{
    	    	sharedPreferences.edit().putString("prefDrzava",TrenutnaDrzava);
    		}
    	}
        
    }
  }

  public void SyncKatalog() throws IOException, SQLException {
		// Offline, the click does nothing: no task starts and no message is shown.
		if(isOnline())
			new asyncTaskKatalogProgress().execute();
  }
  
  public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    // getActiveNetworkInfo returns null when there is no default network. A connection that is
	    // still being set up counts as online.
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) 
	    {
	        return true;
	    }
	    return false;
	}
  
  //////////////////////////////////////////////////ASYNC TASK KORAK1//////////////////////////////////////////////////////////////////	
  public class asyncTaskKorak1Progress extends AsyncTask<String, Integer, Void> 	{
		
		@Override
      protected void onPreExecute() 
      {
			
			
      }

      @Override
      protected void onProgressUpdate(Integer... values) 
      {
          
      }

      @Override
      protected Void doInBackground(String... params) {
		return null;
      }
     
      @Override
      protected void onPostExecute(Void result) 
      {
    	// onPostExecute runs on the UI thread, so SQLiteSync's construction and ProveriKatalog run
    	// there too. If either throws, the version summary keeps its previous text.
    	Preference prefVerzija = (Preference) findPreference("prefVerzijaKataloga");
    	SQLiteSync sqlS;
          try {
        	  sqlS= new SQLiteSync(getApplicationContext());
    		  sqlS.ProveriKatalog();
        	  
        	  sVerzija = String.valueOf(sqlS.NovaVerzija);
              prefVerzija.setSummary(sVerzija);
          } catch (IOException e) {
			e.printStackTrace();
          } catch (SQLException e) {
			e.printStackTrace();
          }
      }
  }

  // Sinhronizacija kataloga u pozadini
  public class asyncTaskKatalogProgress extends AsyncTask<String, Integer, Void> 	{
		int progress;
	  
		@Override
      protected void onPreExecute() 
      {
			progress=0;

	    	// ProgressDialog.show creates and shows the dialog in one call, and it is kept in the
	    	// field so onDestroy can dismiss it.
	    	progressDialog = ProgressDialog.show(IntentPodesavanja.this,getResources().getString(R.string.dialog_baza), getResources().getString(R.string.dialog_baza_sacekajte));
	    	// Cancelling only closes the dialog; the background sync keeps running, and
	    	// onPostExecute still restarts the screen unless it has been destroyed meanwhile.
	    	progressDialog.setCancelable(true);
        	
      }

      @Override
      protected void onProgressUpdate(Integer... values) 
      {
          // Runs only if publishProgress is called from doInBackground.
          progressBar.setProgress(values[0]);
      }

      @Override
      protected Void doInBackground(String... params) {

    	  // Runs on a worker thread, so the sync does not block the UI. It uses the application
    	  // context and reports no result or progress back.
    	  SQLiteSync sqlS = new SQLiteSync(getApplicationContext());
		  sqlS.SinhronizujBazu("PrviPut","jubmobile_temp.s3db",  "jubmobile.s3db");

		return null;
      }

      @Override
      protected void onPostExecute(Void result) 
      {
        	// isDestroyed keeps the screen from being restarted when it is already gone. The toast
        	// uses the application context, so it still shows.
        	progressDialog.dismiss();
    		if (!isDestroyed()) restartActivity();  	
    	Toast.makeText(getApplicationContext(), getResources().getString(R.string.dialog_baza_gotovo), Toast.LENGTH_LONG).show();

      }
  }
}
