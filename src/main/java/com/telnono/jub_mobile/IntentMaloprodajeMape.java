/*
 * Shows one location on a Google map. onCreate reads the coordinate strings "X" and "Y" and a
 * title "Naziv" from the launching intent's extras, then checks for Google Play Services. When
 * they are available, it places a titled marker with X as latitude and Y as longitude and animates
 * the camera there at zoom 15. Otherwise it only shows the Play Services error dialog and leaves
 * the map untouched.
 */
package com.telnono.jub_mobile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class IntentMaloprodajeMape extends FragmentActivity {
	public String xKoord;
	public String yKoord;
	public String Naziv;
    GoogleMap googleMap;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and its layout can
		// only be installed afterwards, as the line after setContentView does.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.activity_maloprodaje_mapa);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_red); 
        
        //dohvatanje parametara iz intenta
        Intent intent = getIntent();
        // All three extras are kept as raw strings and parsed only in the map branch, so the
        // launching intent has to supply them.
        xKoord = intent.getExtras().getString("X");
        yKoord = intent.getExtras().getString("Y");
        Naziv = intent.getExtras().getString("Naziv");

        
        //provera instalirane Goog PL Serv     
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
        if(status!=ConnectionResult.SUCCESS){ // Google Play Services are not available
            // Request code 10 tags the resolution screen that the error dialog may open.
            int requestCode = 10;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
            dialog.show();
        }else { // Google Play Services are available
             
            // Getting reference to the SupportMapFragment of activity_maloprodaje_mapa.xml
            SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
             
            // Getting GoogleMap object from the fragment
            googleMap = fm.getMap();
             
            // Enabling MyLocation Layer of Google Map
            googleMap.setMyLocationEnabled(true);
 
            // Instantiating MarkerOptions class
            MarkerOptions marker = new MarkerOptions();
             
            // Each Double.valueOf throws if its string is not a number, so bad extras fail here.
            // For X "44.8" and Y "20.46", the marker sits at latitude 44.8, longitude 20.46.
            marker.position(new LatLng(Double.valueOf(xKoord),Double.valueOf(yKoord)));
            marker.title(Naziv);
 
            // Adding marker on the Google Map
            googleMap.addMarker(marker);
 
            // Zoom 15 is close to street level, and animateCamera moves there gradually instead of
            // jumping.
            CameraUpdate cameraLatLng = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(Double.valueOf(xKoord), Double.valueOf(yKoord)), 15);
            googleMap.animateCamera(cameraLatLng);
        }
    }

	/**
	 * Shows a long toast saying GPS is off.
	 */
	public void onProviderDisabled(String provider) {
		Toast.makeText(getApplicationContext(), "Nije upaljen GPS!",
	            Toast.LENGTH_LONG).show();		
	}
	
	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public static void main(String[] args) {
	}

}
