/*
 * Home screen of the app. onCreate picks one of three layouts by screen density, reads the
 * language and country preferences, records the first launch with a one-time greeting, and fills a
 * four-entry list whose taps open the catalog, support, retail and color screens. When the stored
 * "podesavanja" value was not "1", it also starts a background database sync. That task creates
 * empty database files and syncs jubmobile only on first launch, syncs jubprodaja every time it
 * runs, and on later launches hands over to SyncKatalog on the UI thread, which compares catalog
 * versions and offers a further sync. The menu opens settings or help and restarts the activity
 * when either returns.
 */
package com.telnono.jub_mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

public class IntentPocetni extends Activity {

	ListView listView1;
	public String TrenutniJezik;
	String podesavanja;
	public String TrenutnaDrzava;

	String PrviPut;
	Dialog dialog;
	ProgressBar progressBar;
	ProgressDialog progressDialog;
	/**
	 * Hold the web and local catalog versions that SyncKatalog copies from SQLiteSync; only their
	 * comparison is used.
	 */
	Integer NovaVerzija = 0;
	Integer StaraVerzija = 0;

	
//--------------------------------------------------------------------------------------------------------------------------------------
//################  GLAVNA PROCEDURA  ##################################################################################################
	//--------------------------------------------------------------------------------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Replaces the default transition with this activity's own enter and exit animations.
        overridePendingTransition(R.anim.appear, R.anim.disappear);  

 
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 

		// density is the scale factor against 160 dpi. A value of 2.0 or more uses
		// activity_pocetni, below 1.5 uses the mdpi layout, and 1.5 up to just under 2.0 uses the
		// hdpi one; for example, 1.5 picks hdpi and 3.0 picks the default.
		float density = getResources().getDisplayMetrics().density;

		// Shows the raw density, for example "2.0", as a short toast on every creation.
		Toast.makeText(this, Float.toString(density), Toast.LENGTH_SHORT).show();		

		//Izbor layout-a prema gustini ekrana
		if (density >= 2.0) {
			setContentView(R.layout.activity_pocetni);
		} else if (density < 1.5) {
			setContentView(R.layout.activity_pocetni_mdpi);
		} else {
			setContentView(R.layout.activity_pocetni_hdpi);
		}

		// Installed only after setContentView, because the custom title requested above exists
		// only once content is set.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_red); 
		
		//ProveraJezika
		ProveriJezik();

		//Provera da li je prvi put startovana aplikacija.
		fPrviPut();

		//Punjenje ListView-a
		NapuniListu();
 	
		// podesavanja holds the value read before fPrviPut overwrote it with "1". The sync
		// therefore starts only when that earlier value was something else, such as the "-1"
		// default of a fresh install, and fPrviPut must run before this check.
		if (!podesavanja.equals("1")){
			new asyncTaskKorak1Progress().execute(PrviPut);
		}
	}
	

//--------------------------------------------------------------------------------------------------------------------------------------
//################  PROCEDURE-FUNKCIJE  ################################################################################################
	//--------------------------------------------------------------------------------------------------------------------------------------

	//Provera jezika==========================================================
	public void ProveriJezik(){
		//XML jezik i drzava	
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// "-1" is the default returned when the preference was never stored.
		TrenutniJezik = settings.getString("prefJezik", "-1");
		TrenutnaDrzava = settings.getString("prefDrzava", "-1");
	}
	// =========================================================================================

	///fPrviPut ======================================================================================
	public void fPrviPut(){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Both values are read before anything is written, so the fields keep the state from
		// before this launch.
		PrviPut = settings.getString("PrviPut", "-1");  
		podesavanja = settings.getString("podesavanja", "-1");	
		// commit writes synchronously, so the "1" is stored before onCreate reaches its sync check
		// while the field still holds the old value.
		settings.edit().putString("podesavanja", "1").commit();		

		//Provera da li je prvi put startovan.	
		if(PrviPut.equals("-1")){	//Prvi put, obavestiti.
			//postavi u preferencama da je vec bio prvi put
			settings.edit().putString("PrviPut", "PrviPut").commit();

			//Alert
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this); 

			//title
			String Naslov = "Početna poruka";	
			alertDialogBuilder.setTitle(Naslov);
			//poruka
			String Poruka =  getResources().getString(R.string.alert_mess_1)+" "+ getResources().getString(R.string.trenutni_jezik)+","+"\n"+
					getResources().getString(R.string.alert_mess_2)+" "+getResources().getString(R.string.trenutna_drzava)+"."+ "\n"+	"\n"+
					getResources().getString(R.string.alert_mess_3);
			// set dialog message
			alertDialogBuilder
			.setMessage(Poruka).setCancelable(false)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				// Needs no body, because a positive button dismisses the dialog by itself and
				// setCancelable(false) above stops the back key from closing it.
				public void onClick(DialogInterface dialog,int id) {
				}
			});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		}


	}
	//===============================================================================================


	//NapuniListu====================================================================================
	public void NapuniListu(){  
		try{
			//Stavke koje ce se prikazati	
			ArrayList<DetaljiPocetni> Detalji = new ArrayList<DetaljiPocetni>();
			// Whichever density layout was set has to contain listView_pocetni; otherwise
			// setAdapter throws and the catch below leaves the screen without a list.
			listView1 = (ListView) findViewById(R.id.listView_pocetni);

			// Nove stavke plus detalji
			for(int i= 0;i<4;i++){
				// The loop index fixes the list order (0 catalog, 1 support, 2 retail, 3 colors),
				// and the click switch below relies on the same positions, so both must change
				// together.
				final DetaljiPocetni dp = new DetaljiPocetni();
				switch(i){
				case 0: 
					dp.item = getResources().getString(R.string.f00_but_katalog);
					dp.itemOpis = getResources().getString(R.string.katalog_opis);	
					dp.Slika = getResources().getDrawable(R.drawable.icon_katalog);					
					break;
				case 1:
					dp.item = getResources().getString(R.string.title_activity_frm_podrska);
					dp.itemOpis = getResources().getString(R.string.podrska_opis);
					dp.Slika = getResources().getDrawable(R.drawable.icon_podrska);
					break;
				case 2:
					dp.item = getResources().getString(R.string.f00_but_maloprodaje);
					dp.itemOpis = getResources().getString(R.string.maloprodaja_opis);
					dp.Slika = getResources().getDrawable(R.drawable.icon_maloprodaja);
					break;
				case 3:
					dp.item = getResources().getString(R.string.f00_but_jumix);
					dp.itemOpis = getResources().getString(R.string.dizajn_opis);
					dp.Slika = getResources().getDrawable(R.drawable.icon_galerija);
					break;
				}			

				Detalji.add(dp);
			}

			listView1.setAdapter(new AdapterPocetni(Detalji, this));

			listView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				//Metod koji ima 4 obavezna parametra
				public void onItemClick(AdapterView<?> parent, android.view.View v, int position, long id) 
				{  
					// position equals the index used when the entries were built, so case 0 opens
					// IntentKatalog and so on; any other position does nothing.
					switch(position){
					case 0: 
						Intent KatalogIntent = new Intent(IntentPocetni.this,IntentKatalog.class);
						startActivity(KatalogIntent);
						break;
					case 1:					
						Intent PodrskaIntent = new Intent(IntentPocetni.this,IntentPodrska.class);
						startActivity(PodrskaIntent);
						break;
					case 2:
						Intent ProdajaIntent = new Intent(IntentPocetni.this,IntentMaloprodaje.class);
						startActivity(ProdajaIntent);
						break;
					case 3:
						Intent JumixIntent = new Intent(IntentPocetni.this,IntentBoje.class);
						startActivity(JumixIntent);
						break;
					}

				} 
			});																			

		}
		catch(Exception e)
		{
			// A failure while building the list is only printed, and the activity stays up without
			// a working list.
			e.printStackTrace();
		}
	}		
	//===============================================================================================

	//Poziva se nakon izlaska iz podesavanja ili pomoci==============================================
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both menu entries use request code 1. Returning from settings or help, whatever the
		// result code, finishes this activity and restarts it with the same intent, so onCreate
		// runs again with fresh preferences.
		switch(requestCode) { 
		case (1) : 
			Intent refresh = getIntent();
			finish();
			startActivity(refresh);
		}
	}
	//===============================================================================================

	//Za Action Bar=================================================================================
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater ml = getMenuInflater();
		ml.inflate(R.menu.menu_pocetni, menu);

		return true;
	}

	//-----------------------------------------------------------------------------------------------
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts as true, so unhandled item ids report as consumed; the two handled ids return the
		// result of super instead.
		boolean daLiJeTa = true;
		switch (item.getItemId()){

		case R.id.menu_settings: 
			Intent postavke = new Intent(this,IntentPodesavanja.class);
			// Request code 1 sends the return through the restart in onActivityResult.
			startActivityForResult(postavke, 1);
			daLiJeTa = super.onOptionsItemSelected(item);
			break; 

		case R.id.menu_pomoc_u_app:
			Intent helpIntent = new Intent(this,IntentHelp.class);
			startActivityForResult(helpIntent, 1);
			daLiJeTa = super.onOptionsItemSelected(item);
			break;		

		}
		return daLiJeTa;
	}
	// =========================================================================================

	//Napravi bazu NapraviBazu=========================================================================================
	public void NapraviBazu(){
		String dir;
		// From API 17 the data directory comes from ApplicationInfo; older builds compose the same
		// location from the package name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			dir = getApplicationInfo().dataDir + "/databases/";
		} else 
		{ 
			dir = "/data/data/" + getPackageName() + "/databases/";
		}

		File projDir = new File(dir);
		// mkdirs also creates missing parents. createNewFile below leaves an existing file
		// untouched, so calling this again keeps existing data.
		if(!projDir.exists())projDir.mkdirs();

		try {  
			File Fjubmobile=new File(projDir + File.separator + "jubmobile.s3db");   
			Fjubmobile.createNewFile();
			File Fjubprodaja=new File(projDir + File.separator + "jubprodaja.s3db");   
			Fjubprodaja.createNewFile();
		} catch (IOException e) { e.printStackTrace(); }    


	} 

	// SinhronizujKatalog=========================================================================================
	public void SyncKatalog() throws IOException, SQLException{
		//Provera da li je na webu novija verzija baze......u SQLSync
		if(isOnline() == true ){
			// The version check runs only with an active network; offline, this method does
			// nothing.
			SQLiteSync sqlS = new SQLiteSync(getApplicationContext());
			sqlS.ProveriKatalog();
			NovaVerzija = sqlS.NovaVerzija;
			StaraVerzija = sqlS.StaraVerzija;

			// The dialog appears only for a strictly newer web version: NovaVerzija 5 against
			// StaraVerzija 4 shows it, while equal values do not.
			if(NovaVerzija > StaraVerzija)
			{
				// Kept in the field so both button listeners cancel the same dialog.
				dialog = new Dialog(this,R.style.DialogBackgroundStyle);
				dialog.setContentView(R.layout.dialog_sync);
				dialog.setTitle(getResources().getString(R.string.dialog_sync_title));
				dialog.setCancelable(true);
				dialog.show();

				TextView tvRezultatG = (TextView) dialog.findViewById(R.id.tekst_syncG);
				String sRezultat =getResources().getString(R.string.dialog_sync_info);

				tvRezultatG.setText(sRezultat);

				TextView tvRezultatD = (TextView) dialog.findViewById(R.id.tekst_syncD);
				String sRezultatD =getResources().getString(R.string.dialog_sync_upustvo)+" "+getResources().getString(R.string.dialog_sync);

				tvRezultatD.setText(sRezultatD);		

				Button btnSinhronizacija = (Button) dialog.findViewById(R.id.sinhronizacija);
				btnSinhronizacija.setFocusableInTouchMode(false);
				btnSinhronizacija.setFocusable(false);
				btnSinhronizacija.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View arg0) {
						// Runs the catalog sync off the UI thread with the first-launch flag read
						// in fPrviPut, then closes this dialog while the task shows its own
						// progress dialog.
						new asyncTaskKatalogProgress().execute(PrviPut);

						dialog.cancel();							
					}
				});

				Button btnIzlaz = (Button) dialog.findViewById(R.id.Izlaz);
				btnIzlaz.setFocusableInTouchMode(false);
				btnIzlaz.setFocusable(false);
				btnIzlaz.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View arg0) {
						dialog.cancel();							
					}
				});
			}
		}
	}

	//Provera da li postoji NET konekcija!=========================================================================================
	public boolean isOnline() {
		ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as online; when no network is active,
		// getActiveNetworkInfo gives null and the method returns false.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
//#############################################################################################################################################
	//--------------------------------------------------------------------------------------------------------------------------------------
	//################  ASYNC TASK - KATALOG PROGRESS #################################################################################################
	//--------------------------------------------------------------------------------------------------------------------------------------

	public class asyncTaskKatalogProgress extends AsyncTask<String, Integer, Void> {
		int progress;
		String aPrviPut;			

		/**
		 * Shows a cancelable progress dialog in the shared progressDialog field before the sync
		 * starts on a worker thread; onPostExecute dismisses it and toasts completion.
		 */
		@Override
		protected void onPreExecute() {
			progress = 0;
			progressDialog = ProgressDialog.show(IntentPocetni.this, getResources().getString(R.string.dialog_baza), getResources().getString(R.string.dialog_baza_sacekajte));
			progressDialog.setCancelable(true);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			progressBar.setProgress(values[0]);
		}

		@Override
		protected Void doInBackground(String... arg0) {
			// The first argument is the first-launch flag, and jubmobile.s3db is synced using
			// jubmobile_temp.s3db.
			aPrviPut = arg0[0];
			//Pozivanje FUNKCIJE ZA SINHRONIZACIJU SQLSync!!!
			SQLiteSync sqlS = new SQLiteSync(getApplicationContext());
			sqlS.SinhronizujBazu(aPrviPut,"jubmobile_temp.s3db","jubmobile.s3db");

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.dialog_baza_gotovo), Toast.LENGTH_LONG).show();
		}	
	} 	


	//--------------------------------------------------------------------------------------------------------------------------------------
	//################  ASYNC TASK - KORAK 1 PROGRESS #################################################################################################
	//--------------------------------------------------------------------------------------------------------------------------------------

	public class asyncTaskKorak1Progress extends AsyncTask<String, Integer, Void> {
		/**
		 * Carries the flag from doInBackground to onPostExecute.
		 */
		String aPrviPut;			

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected Void doInBackground(String... arg0) {
			// A single SQLiteSync serves both sync calls below.
			SQLiteSync sqlS = new SQLiteSync(getApplicationContext());

			// "-1" means no first-launch marker existed before this launch, so the empty database
			// files are created and jubmobile is synced before jubprodaja.
			if(arg0[0].equals("-1")){
				//*******KORAK 2. Napraviti prazne baze jubmobile, jubprodaja.
				NapraviBazu();

				//########## Prva sinhronizacija jubmobile
				sqlS.SinhronizujBazu(arg0[0],"jubmobile_temp.s3db","jubmobile.s3db");
			}

			//osnovna Sinhr baze
			sqlS.SinhronizujBazu(arg0[0],"jubprodaja_temp.s3db","jubprodaja.s3db");

			// Saved for onPostExecute, which runs on the UI thread after this returns.
			aPrviPut = arg0[0];
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// SyncKatalog builds and shows dialogs, so it is called here on the UI thread instead
			// of in doInBackground. On first launch it is skipped because jubmobile was just
			// synced.
			try {
				//Ako nije prvi put pokrenuta app, proveriti sync na webu
				if(!aPrviPut.equals("-1")){
					SyncKatalog();	
				}
			} catch (IOException e) {
				// IO and SQL failures from the version check are only printed.
				e.printStackTrace();
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}	
	}
//------------------------------------------------------------------------------------------------------------------------------
} //GLAVNI APP -  Kraj FORME
