/*
 * Shows the retail outlets stored in a local SQLite database as a list and opens a detail screen
 * for the tapped row. onCreate reads the language and country preferences, builds the list through
 * NapuniListu, and then starts a one-shot location request. That request listens to GPS and
 * network together, and the first fix wins. After 20 seconds a timer falls back to the passive
 * provider's last known location. The toolbar buttons filter the adapter by town or by outlet
 * type, and sort the shared adapter list by distance from TrenutniLat/TrenutniLon or in natural
 * order.
 */
package com.telnono.jub_mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The location fields below are shared by getLocation, both listeners and the timer task; all of
 * them refer to the single request started in onCreate.
 */
public class IntentMaloprodaje extends Activity {

		/**
		 * Set by the single-choice dialog and applied only when Yes is pressed; it stays null
		 * until an option has been chosen, and keeps the last choice across later openings of the
		 * dialog.
		 */
		String filter;
	ArrayList<DetaljiMaloprodaje> maloprodajaDetalji;
	DetaljiMaloprodaje pd;
	EditText filterText;
	AdapterMaloprodajeGrupe adapter;
	ListView listView1;
	static final String KEY_NAZIV = "naziv";
	static final String KEY_ADRESA = "adresa";
	static final String KEY_REGION = "region";
	static final String KEY_MESTO = "mesto";
	static final String KEY_ZIP = "zip";
	static final String KEY_XKOORD = "x";
	static final String KEY_YKOORD = "y";
	static final String KEY_MOBILNI = "mobilni";
	static final String KEY_TELEFON = "telefon";
	static final String KEY_JUMIX = "jumix";
	static final String KEY_CENTAR = "centar";
	static final String KEY_JUBIZOL = "jubizol";
	static final String KEY_HIDROZOL = "hidrozol";
	static final String KEY_EMAIL = "email";
	static final String KEY_MALOPRODAJA = "maloprodaja";
	static final String KEY_SLIKA = "slika_url";
	static final String KEY_ID = "id";

		public static final String ITEM_TITLE = "title";
    public static final String ITEM_CAPTION = "caption";
    
    /**
     * Both stay 0 until a fix or a last known location arrives, so distance sorting before that
     * measures from latitude 0, longitude 0.
     */
    public double TrenutniLat =0;
    public double TrenutniLon =0;
    public String TrenutniJezik;
	public String TrenutnaDrzava;
    public String Slika;
    public String imexml;
    
    boolean imaGPS;
    LocationManager lm;
    
	/**
	 * Created anew by each getLocation call; the listeners and GetLastLocation cancel it so that
	 * only one of them delivers a result.
	 */
	Timer timer1;
	LocationResult locationResult;
	boolean gps_enabled=false;
	boolean network_enabled=false;
	boolean passive_enabled=false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
        super.onCreate(savedInstanceState);
        overridePendingTransition( R.anim.appear, R.anim.disappear);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_maloprodaje);
        getWindow().setFeatureInt (Window.FEATURE_CUSTOM_TITLE,R.layout.title_bar);   
                
		// The preferences must be read before NapuniListu, because its query is built from
		// TrenutniJezik.
		ProveriJezik();
		ProveriDrzavu();
		NapuniListu();
		// Runs after the list exists, so a later distance sort can use whatever fix has arrived by
		// then.
		ProveriTrenutnuLokaciju();
		
		 ImageButton ButtSearch = (ImageButton)findViewById(R.id.butt_pretraga);
	        
	        ButtSearch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TextView tv = (TextView) findViewById(R.id.search);
					// The typed text is prefixed with "Mesto:" so the adapter's filter receives it
					// as a town search, unlike the bare type names sent by the Filter dialog.
					adapter.getFilter().filter("Mesto:" + tv.getText());
					adapter.notifyDataSetChanged();
					// Scrolls back to the first row so the filtered result is seen from its start.
					listView1.setSelectionFromTop(0, 0);
					InputMethodManager imm = (InputMethodManager)getSystemService(
					Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);
				}
			});
	
		ImageButton ButtPonovo = (ImageButton)findViewById(R.id.butt_ponovo);
		ButtPonovo.setOnClickListener(new View.OnClickListener() {
		@Override
	public void onClick(View v) {
			// Re-reads the database and installs a new adapter, which discards any filter or sort
			// applied to the previous one.
			NapuniListu();
				}	
			});

		ImageButton ButtFilter = (ImageButton)findViewById(R.id.bbFilter);
		ButtFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> filterList = new ArrayList<String>();
				filterList.add("JUMIX");
				filterList.add("JUB Center");
				filterList.add("JUBIZOL");
				filterList.add("HIDROZOL");
				// The array is sized for exactly the four options added above; toArray fills it in
				// place.
				final String[] values = new String[4];
				filterList.toArray(values);
				
			    AlertDialog.Builder builder = new AlertDialog.Builder(IntentMaloprodaje.this);
			    builder.setTitle("Filter");
			    // -1 means no option is preselected, so filter keeps its earlier value until the
			    // user taps one.
			    builder.setSingleChoiceItems(values, -1, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int item) {
			        	filter = values[item].toString();
						listView1.setSelectionFromTop(0, 0);
			        }

			    });
			    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Only this button applies the choice; "No" closes the dialog without
						// changing the list.
						adapter.getFilter().filter(filter);
						adapter.notifyDataSetChanged();
					}
				});
			    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int id) {
			    	}
			    });
			    AlertDialog alert = builder.create();
			    alert.show();
			}
		});
		
		ImageButton ButtGPS = (ImageButton)findViewById(R.id.bbSortGPS);
		ButtGPS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 0 selects distance order and 1 selects natural order; both then jump back to the
				// top row.
				Sortiraj(0);	
				listView1.setSelectionFromTop(0, 0);
			}
		});
	
		ImageButton ButtAZ = (ImageButton)findViewById(R.id.bbSortAZ);
		ButtAZ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sortiraj(1);
				listView1.setSelectionFromTop(0, 0);
			}
		});
	}

	 public  void ProveriJezik()
	  {
	      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	      // "-1" is the value when the preference has never been set.
	      TrenutniJezik = prefs.getString("prefJezik", "-1");
	  }
		
	public  void ProveriDrzavu()
{
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    TrenutnaDrzava = prefs.getString("prefDrzava", "-1");
}	
	
	public void ProveriTrenutnuLokaciju()
	{
		  // Copies the delivered location into TrenutniLat/TrenutniLon. A null location throws
		  // inside the try, and the exception is caught, so the previous coordinates are kept.
		  LocationResult locationResult = new LocationResult(){
		    	@Override
		    	public void gotLocation(Location location){
		    		try { 
		    		if (this.izbor==3)
		    		{
		    			// izbor 3 comes from the timer thread, so the toast is shown on the UI thread.
		    			runOnUiThread(new Runnable() { public void run() {
		                Toast.makeText( getApplicationContext(), R.string.toast_zadnja_lokacija, Toast.LENGTH_SHORT).show();
		    			}});
		    		}            

		    		TrenutniLat = location.getLatitude();
		    		TrenutniLon = location.getLongitude();
		    		} catch (Exception e) {
		    			e.printStackTrace();
		    		}
		    	}
		    };
		    getLocation(this, locationResult);
		}
	
	
    /**
     * Returns false and starts nothing when neither GPS nor network is enabled. Otherwise it
     * registers a listener for each enabled provider, with a minimum time and distance of 0, and
     * arms a 20-second fallback timer.
     */
    public boolean getLocation(Context context, LocationResult result)
    {
        //the LocationResult callback passes the found location on to the caller.
        locationResult=result;
        // The manager is fetched once and reused by later calls, the listeners, the timer task and
        // _getLocation.
        if(lm==null)
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
 
        //exceptions will be thrown if provider is not permitted.
        try{gps_enabled=lm.isProviderEnabled(LocationManager.GPS_PROVIDER);}catch(Exception ex){}
        try{network_enabled=lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);}catch(Exception ex){}
        // The passive flag only decides whether GetLastLocation may read a last known location
        // when the timer fires.
        try{passive_enabled=lm.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);}catch(Exception ex){}
 
        //don't start listeners if no provider is enabled
        if(!gps_enabled && !network_enabled)
            return false;
 
        if(gps_enabled)
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
        if(network_enabled)
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);

        timer1=new Timer();
        // 20000 ms: if no listener fires within 20 s, GetLastLocation runs once on the timer's own
        // thread.
        timer1.schedule(new GetLastLocation(), 20000);
        return true;
    }
 
    /**
     * Registered from onCreate on the main thread, so its callbacks arrive there and can show
     * toasts directly.
     */
    LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
			// Cancelling first stops the fallback from delivering a second result; both listeners
			// are then removed so only this first fix is used.
			timer1.cancel();
            locationResult.gotLocation(location);
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerNetwork);
            Toast.makeText( getApplicationContext(), getResources().getString(R.string.toast_tren_lokacija), Toast.LENGTH_SHORT).show();
        }
        public void onProviderDisabled(String provider) 
        {
            Toast.makeText( getApplicationContext(), R.string.toast_gps_ne_radi, Toast.LENGTH_LONG).show();}
        public void onProviderEnabled(String provider)
        {
            Toast.makeText( getApplicationContext(), R.string.toast_gps_radi, Toast.LENGTH_LONG).show();}
        public void onStatusChanged(String provider, int status, Bundle extras){}
    };
 
    LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
			timer1.cancel();
            locationResult.gotLocation(location);
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerGps);
            Toast.makeText( getApplicationContext(),  getResources().getString(R.string.toast_tren_lokacija), Toast.LENGTH_SHORT).show();
        }
        public void onProviderDisabled(String provider) 
        {
            Toast.makeText( getApplicationContext(), "Network ne radi", Toast.LENGTH_LONG).show();}
        public void onProviderEnabled(String provider)
        {
            Toast.makeText( getApplicationContext(), "Network radi", Toast.LENGTH_LONG).show();}
        public void onStatusChanged(String provider, int status, Bundle extras){}
    };
 
    /**
     * Fallback after the timeout. It removes both listeners and delivers the passive last known
     * location, or null when there is none or the passive provider was not enabled.
     */
    class GetLastLocation extends TimerTask {
        @Override
        public void run() {
			 timer1.cancel();
			lm.removeUpdates(locationListenerGps);
            lm.removeUpdates(locationListenerNetwork);
 
            Location pass_loc=null;
 
            if(passive_enabled)pass_loc=lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
 
            // izbor 3 marks a cached location so the callback shows the "last location" toast
            // instead of nothing.
            if (pass_loc!=null){locationResult.izbor=3; locationResult.gotLocation(pass_loc);return;}
            locationResult.gotLocation(null);
        }
    }

    /**
     * izbor is left at 0 unless the timer fallback delivers a cached location.
     */
    public static abstract class LocationResult{
        public int izbor;
        public abstract void gotLocation(Location location);
    }
    
    /**
     * Builds a fresh list of DetaljiMaloprodaje from every row matching the query and binds it to
     * a new AdapterMaloprodajeGrupe, then sets the row click that opens the detail screen.
     */
    public void NapuniListu()
	{
		
		maloprodajaDetalji = new ArrayList<DetaljiMaloprodaje>();
		listView1 = (ListView)findViewById(R.id.listView_maloprodaje);

        // The helper is opened here and closed after the rows are copied, so the list holds no
        // live cursor.
        AdapterSQLite mDbHelper = new AdapterSQLite(getApplicationContext(), "jubprodaja.s3db");  
        mDbHelper.open(); 
        
        // quotes are doubled so the value stays a single SQL literal
        String query = "select * from maloprodaja where drzava = '" + String.valueOf(TrenutniJezik).replace("'", "''") +"'";
        
        Cursor cursor = mDbHelper.getTestData(query);

        // The do/while reads a row before the first moveToNext, so the cursor must already be on
        // its first row when returned; with no rows it does not run.
        if (cursor.getCount() > 0)
        do {
        	pd = new DetaljiMaloprodaje();
        	pd.Drzava = cursor.getString(cursor.getColumnIndex("Drzava")).toString();
    		pd.Naziv = cursor.getString(cursor.getColumnIndex("Naziv")).toString();
    		pd.Adresa = cursor.getString(cursor.getColumnIndex("Adresa")).toString();
    		pd.Mesto = cursor.getString(cursor.getColumnIndex("Mesto")).toString();
    		pd.Zip = cursor.getString(cursor.getColumnIndex("Zip")).toString();
    		pd.Telefon = cursor.getString(cursor.getColumnIndex("Telefon")).toString();
    		pd.Mobilni = cursor.getString(cursor.getColumnIndex("Mobilni")).toString();
    		pd.LatX = cursor.getString(cursor.getColumnIndex("LatX")).toString();
    		pd.LonY = cursor.getString(cursor.getColumnIndex("LonY")).toString();
    		// The four type columns must hold integer text; Integer.valueOf throws on anything
    		// else, and no handler here catches it.
    		pd.JUMIX = Integer.valueOf(cursor.getString(cursor.getColumnIndex("Jumix")).toString());
    		pd.CENTAR = Integer.valueOf(cursor.getString(cursor.getColumnIndex("Centar")).toString());
    		pd.JUBIZOL = Integer.valueOf(cursor.getString(cursor.getColumnIndex("Jubizol")).toString());
    		pd.HIDROZOL = Integer.valueOf(cursor.getString(cursor.getColumnIndex("Hidrozol")).toString());
    		pd.Email = cursor.getString(cursor.getColumnIndex("email")).toString();
    		maloprodajaDetalji.add(pd);
        }
        while (cursor.moveToNext());
        mDbHelper.close();
        cursor.close();

		// Sortiraj reaches the list through adapter._data, so sorting always acts on this
		// adapter's data.
		adapter = new AdapterMaloprodajeGrupe(maloprodajaDetalji, this);
		listView1.setAdapter(adapter);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Each value is read back from the tapped row's TextViews rather than from
				// maloprodajaDetalji, so the extras reflect what the adapter bound to that view.
				TextView tvNaziv = (TextView) view
						.findViewById(R.id.list_complex_naziv);
				String strNaziv = tvNaziv.getText().toString();
				
				TextView tvAdresa = (TextView) view
						.findViewById(R.id.list_complex_adresa);
				String strAdresa = tvAdresa.getText().toString();

				TextView tvRegion = (TextView) view
						.findViewById(R.id.list_complex_region);
				String strRegion = tvRegion.getText().toString();

				TextView tvMesto = (TextView) view
						.findViewById(R.id.list_complex_mesto);
				String strMesto = tvMesto.getText().toString();

				TextView tvZIP = (TextView) view
						.findViewById(R.id.list_complex_zip);
				String strZIP = tvZIP.getText().toString();

				TextView tvX = (TextView) view
						.findViewById(R.id.list_complex_x);
				String strXkoord = tvX.getText().toString();

				TextView tvY = (TextView) view
						.findViewById(R.id.list_complex_y);
				String strYkoord = tvY.getText().toString();

				TextView tvMobilni = (TextView) view
						.findViewById(R.id.list_complex_mobilni);
				String strMobilni = tvMobilni.getText().toString();

				TextView tvTelefon = (TextView) view
						.findViewById(R.id.list_complex_telefon);
				String strTelefon = tvTelefon.getText().toString();

				TextView tvJumix = (TextView) view
						.findViewById(R.id.list_complex_jumix);
				String strJumix = tvJumix.getText().toString();

				TextView tvCentar = (TextView) view
						.findViewById(R.id.list_complex_centar);
				String strCentar = tvCentar.getText().toString();

				TextView tvJubizol = (TextView) view
						.findViewById(R.id.list_complex_jubizol);
				String strJubizol = tvJubizol.getText().toString();

				TextView tvHidrozol = (TextView) view
						.findViewById(R.id.list_complex_hidrozol);
				String strHidrozol = tvHidrozol.getText().toString();

				TextView tvEmail = (TextView) view
						.findViewById(R.id.list_complex_email);
				String strEmail = tvEmail.getText().toString();

				TextView tvSlika = (TextView) view
						.findViewById(R.id.list_complex_slika_url);
				String strSlika = tvSlika.getText().toString();

				// The extra keys must match what IntentMaloprodajeDetalji reads; "Region" is read
				// there into Drzava.
				Intent intent = new Intent(IntentMaloprodaje.this,IntentMaloprodajeDetalji.class);
				intent.putExtra("Naziv", strNaziv);
				intent.putExtra("Adresa", strAdresa);
				intent.putExtra("Region", strRegion);
				intent.putExtra("Mesto", strMesto);
				intent.putExtra("Zip", strZIP);
				intent.putExtra("X", strXkoord);
				intent.putExtra("Y", strYkoord);
				intent.putExtra("Mobilni", strMobilni);
				intent.putExtra("Telefon", strTelefon);
				intent.putExtra("JUMIX", strJumix);
				intent.putExtra("CENTAR", strCentar);
				intent.putExtra("JUBIZOL", strJubizol);
				intent.putExtra("HIDROZOL", strHidrozol);
				intent.putExtra("Email", strEmail);
				intent.putExtra("Slika", strSlika);
				
				startActivity(intent);
			}
		});
	}
    
    /**
     * Reorders the adapter's list in place and redraws it. Values other than 0 and 1 only redraw
     * the list.
     */
    public void Sortiraj(int Opcija)
    {
    if (Opcija==0)
    {
    	// Refreshes the coordinates from the passive last known location when one exists;
    	// otherwise the values from the earlier request are kept.
    	_getLocation();
	List<DetaljiMaloprodaje> filterdList = adapter._data;
	
	for (int i = 0; i < filterdList.size(); i++) {
		
		// LatX and LonY are stored as text and must parse as doubles, or Double.valueOf throws.
		Double Xkoord = Double.valueOf(filterdList.get(i).LatX);
		Double Ykoord = Double.valueOf(filterdList.get(i).LonY);
		
		double dist = CalculationByDistance(TrenutniLat, TrenutniLon, Xkoord, Ykoord);
		filterdList.get(i).Razdaljina = dist;
	}
	
	// Distances are computed for every row first, because the comparator orders by the stored
	// Razdaljina.
	Collections.sort(filterdList, new DetaljiMaloprodaje.OrderByRazdaljina());

    }
    if (Opcija==1)
    {
	    // Uses DetaljiMaloprodaje's own natural ordering, which is the A–Z button's order.
	    Collections.sort(adapter._data);
    }
    
 	adapter.notifyDataSetChanged();
    }
    
   
    /**
     * Haversine great-circle distance in kilometres, computed in float precision. Example: from
     * (0,0) to (0,1), dLon is 0.017453 rad, a = sin²(0.0087266) ≈ 7.615e-5, c ≈ 0.017453, and d ≈
     * 6371 × 0.017453 ≈ 111.2 km.
     */
    public float CalculationByDistance(double Slat1, double Slng1, double Elat2, double Elng2) {

        int Radius = 6371;// radius of earth in Km
        float dLat = (float) Math.toRadians(Elat2-Slat1);
        float dLon = (float) Math.toRadians(Elng2-Slng1);
        float a = (float) (Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.cos(Math.toRadians(Slat1)) * Math.cos(Math.toRadians(Elat2)) *
                Math.sin(dLon/2) * Math.sin(dLon/2));
        // atan2 of √a and √(1−a) gives the central angle c; multiplying by Radius turns it into
        // kilometres.
        float c = (float) (2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a)));
        float d = Radius * c;

        return d;
    }
    
    
    /**
     * Uses lm, which getLocation set during onCreate; it only overwrites the coordinates when a
     * cached location is present.
     */
    private void _getLocation(){

		if(lm.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)){
			Location location = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
			if(location != null){
				TrenutniLat = location.getLatitude();
				TrenutniLon = location.getLongitude();
			}
		}

    }

}
