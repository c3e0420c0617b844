/*
 * Shows one outlet from the string extras sent by the list screen. It picks a layout by screen
 * density, fills name, address, phone numbers and the outlet types, and offers a map button and a
 * dial button. Both buttons reuse the DetaljiMaloprodaje filled in NapuniListuIntent.
 */
package com.telnono.jub_mobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class IntentMaloprodajeDetalji extends Activity {
	
    ProgressDialog progressDialog;
    ProgressBar progressBar;
	/**
	 * Filled once by NapuniListuIntent; the button handlers read it, and the dial handler also
	 * rewrites its phone fields.
	 */
	DetaljiMaloprodaje pd = new DetaljiMaloprodaje();
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.appear, R.anim.disappear);

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		float desiredScaleFactor = getResources().getDisplayMetrics().density;
		
		// 2.0 and up, 1.5 up to below 2.0 (hdpi), and below 1.5 (mdpi), as on the start screen.
		if (desiredScaleFactor >= 2.0)
		{
			setContentView(R.layout.activity_maloprodaje_detalji);
		}
		else if (desiredScaleFactor >= 1.5)
		{
			setContentView(R.layout.activity_maloprodaje_detalji_hdpi);
		}
		else
		{
			setContentView(R.layout.activity_maloprodaje_detalji_mdpi);
		}

        getWindow().setFeatureInt (Window.FEATURE_CUSTOM_TITLE,R.layout.title_bar);  
        
        NapuniListuIntent();

        Button btnSlika = (Button) findViewById(R.id.butMapa);
        btnSlika.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Forwards the coordinate strings and name unchanged, under the keys "X", "Y" and
                // "Naziv".
                Intent intent = new Intent(IntentMaloprodajeDetalji.this,IntentMaloprodajeMape.class);
				intent.putExtra("X", pd.LatX);
				intent.putExtra("Y", pd.LonY);
				intent.putExtra("Naziv", pd.Naziv);
                startActivity(intent);
            }
        });

        Button btnTelefon = (Button) findViewById(R.id.butTelefon);
        btnTelefon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            	// ACTION_DIAL only opens the dialer with the number filled in. When both numbers
            	// are "/", no data is set and the dialer opens empty.
            	Intent i = new Intent(Intent.ACTION_DIAL, null);
            	// "/" marks a missing number. The landline wins; the mobile number is used only
            	// when the landline is "/".
            	if (!pd.Telefon.equals("/")){
            		pd.Telefon = pd.Telefon.replace("/", "");
            		pd.Telefon = pd.Telefon.replace(" ", "");
            		pd.Telefon = pd.Telefon.replace("-", "");
            		// Example: "01/234-56" becomes "0123456" and is dialled as "tel:+0123456". The
            		// stripped value is stored back, so later taps strip nothing more.
            		i.setData(Uri.parse("tel:+" + pd.Telefon));
            	}
            	else if (!pd.Mobilni.equals("/")){
            		pd.Mobilni = pd.Mobilni.replace("/", "");
            		pd.Mobilni = pd.Mobilni.replace(" ", "");
            		pd.Mobilni = pd.Mobilni.replace("-", "");
            		i.setData(Uri.parse("tel:+" + pd.Mobilni));
            	}
            	startActivity(i);
            }
        });
        
    }
   
    public void NapuniListuIntent()
   {
   	  // Any failure, such as a missing extra or non-numeric type text, is caught here and the
   	  // remaining views are left unfilled.
   	  try {
   		Intent intent = getIntent();
 	 	pd.Naziv = intent.getExtras().getString("Naziv");
 	 	pd.Adresa = intent.getExtras().getString("Adresa");
 	 	pd.Drzava = intent.getExtras().getString("Region");
 	 	pd.Mesto = intent.getExtras().getString("Mesto");
 	 	pd.Zip = intent.getExtras().getString("Zip");
 	 	pd.Mobilni = intent.getExtras().getString("Mobilni");
 	 	pd.Telefon = intent.getExtras().getString("Telefon");
 	 	// Each type flag arrives as text and is parsed to an int; 1 adds the matching line below,
 	 	// and every other value adds nothing.
 	 	pd.JUMIX =  Integer.valueOf(intent.getExtras().getString("JUMIX"));
 	 	pd.CENTAR =  Integer.valueOf(intent.getExtras().getString("CENTAR"));
 	 	pd.JUBIZOL =  Integer.valueOf(intent.getExtras().getString("JUBIZOL"));
 	 	pd.HIDROZOL =  Integer.valueOf(intent.getExtras().getString("HIDROZOL"));
 	 	pd.Email = intent.getExtras().getString("Email");
 	 	pd.LatX = intent.getExtras().getString("X");
 	 	pd.LonY = intent.getExtras().getString("Y");
   
         TextView NazivView = (TextView)findViewById(R.id.naziv);
         TextView AdresaView = (TextView)findViewById(R.id.adresa);
         TextView KontaktView = (TextView)findViewById(R.id.telefon);
         TextView Centarview = (TextView)findViewById(R.id.centar_naslov);
         
         NazivView.setText(pd.Naziv);
         AdresaView.setText(pd.Adresa);
         // Both numbers are shown even when one is the "/" placeholder.
         KontaktView.setText("+ " + pd.Telefon + "; + " + pd.Mobilni);
         
         // Example: JUMIX=1 and HIDROZOL=1 give "JUMIX Center; \nHYDROSOL Center; \n".
         String sTemp = "";

         if (pd.JUMIX == 1)
              sTemp += "JUMIX Center; \n" ;
         else if (pd.JUMIX == 0)
       	  	  sTemp += "" ;
         

         if (pd.CENTAR == 1)
       	  	  sTemp += "JUB Center; \n" ;
         else if (pd.CENTAR == 0)
      	  	  sTemp += "" ;

         if (pd.JUBIZOL == 1)
       	  	  sTemp += "JUBIZOL Center; \n" ;
         else if (pd.JUBIZOL == 0)
      	  	  sTemp += "" ;

         if (pd.HIDROZOL == 1)
       	  	  sTemp += "HYDROSOL Center; \n" ;
         else if (pd.HIDROZOL == 0)
      	  	  sTemp += "" ;

         Centarview.setText( sTemp);
         
		} catch (Exception e) {
    		  e.printStackTrace();
		}
  
  } 
}
