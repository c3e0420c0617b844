/*
 * Shows a splash screen that plays the flag frame animation while a worker thread settles the
 * stored language and country, applies the language to resources, waits, then opens IntentPocetni
 * and finishes. On first run ("Update" unset) it writes Update=1 and PrviPut=-1. An unset
 * prefJezik or prefDrzava is derived from the device locale's language. Before leaving it resets
 * "podesavanja" and "boje" to "0".
 */
package com.telnono.jub_mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import java.util.Locale;

public class IntentSplashScreen extends Activity {
	 private static String TAG = "SplashScreen";
	/** Duration of wait **/
	protected int splashTime = 1450;
	SharedPreferences sharedPreferences = null;
	public String TrenutniJezik,TrenutniDrzava;
	
	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	  setContentView(R.layout.activity_splash_screen);
	  getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_red);
	  final ImageView splashImageView = (ImageView) findViewById(R.id.img_jub_logo);
	  splashImageView.setBackgroundResource(R.drawable.flag);
	  final AnimationDrawable frameAnimation =(AnimationDrawable) splashImageView.getBackground();
	  // Posted to the view's queue because an AnimationDrawable started during onCreate, before
	  // the window is attached, may not animate.
	  splashImageView.post(new Runnable() {
		  public void run() {
			  frameAnimation.start();
	  		}
	  	  });
	   // Preference writes, locale setup and the wait run off the UI thread.
	   final IntentLauncher launcher = new IntentLauncher();
	   launcher.start();
	}
		  /**
		   * Thread koji ceka odredjeno vreme
		   */
		@SuppressWarnings("deprecation")
		private class IntentLauncher extends Thread {
		    @Override
		 	/**
		 	 * Sleep i pozivanje aktivnosti
		 	 */
			 public void run() {
			  	try {
			  		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			    	// "Update" missing means first run.
			    	if (sharedPreferences.getString("Update", "-1").equals("-1")){
				    		sharedPreferences.edit().putString("Update", "1").commit();
				    		sharedPreferences.edit().putString("PrviPut", "-1").commit();
					}
					TrenutniJezik = sharedPreferences.getString("prefJezik", "-1");
					TrenutniDrzava = sharedPreferences.getString("prefDrzava", "-1");
					Configuration c = new Configuration(getResources().getConfiguration());
					if ("-1".equals(TrenutniJezik)){ // prvi put
						TrenutniJezik = c.locale.getLanguage();	
							// sr, sl, ru, hr and mk are kept; me maps to sr, ba to sl, anything
							// else to en, so a device set to "de" stores "en".
							if (TrenutniJezik.equals("sr") || (TrenutniJezik.equals("sl")) || (TrenutniJezik.equals("ru")) || (TrenutniJezik.equals("hr")) || (TrenutniJezik.equals("mk"))){
							   sharedPreferences.edit().putString("prefJezik", TrenutniJezik).commit();
							}
							else if (TrenutniJezik.equals("me")){
							   sharedPreferences.edit().putString("prefJezik", "sr").commit();	
							}
							else if (TrenutniJezik.equals("ba")){
							   sharedPreferences.edit().putString("prefJezik", "sl").commit();
							}	
							else {
							   sharedPreferences.edit().putString("prefJezik", "en").commit();
							}
					}
					if ("-1".equals(TrenutniDrzava)){ // prvi put
						TrenutniDrzava = c.locale.getLanguage();	
							// Same mapping as the language except the fallback, so "de" stores
							// "sl" here.
							if (TrenutniDrzava.equals("sr") || (TrenutniDrzava.equals("sl")) || (TrenutniDrzava.equals("ru")) || (TrenutniDrzava.equals("hr")) || (TrenutniDrzava.equals("mk"))){
							   sharedPreferences.edit().putString("prefDrzava", TrenutniDrzava).commit();
							}
							else if (TrenutniDrzava.equals("me")){
								sharedPreferences.edit().putString("prefDrzava", "sr").commit();	
							}
							else if (TrenutniDrzava.equals("ba")){
								sharedPreferences.edit().putString("prefDrzava", "sl").commit();
							}
							else {
								sharedPreferences.edit().putString("prefDrzava", "sl").commit();
							}
					}
					// The stored language, which on first run is the mapped device code.
					Locale locale = new Locale(sharedPreferences.getString("prefJezik", TrenutniJezik));
					Locale.setDefault(locale);
					c.locale = locale;
					// Updates the base context's resources so later string lookups use the stored
					// language.
					getBaseContext().getResources().updateConfiguration(c, getBaseContext().getResources().getDisplayMetrics());			    	 
			    	sleep(splashTime);
			    }
			  	catch (Exception e) {
			  		Log.e(TAG, e.getMessage());
			    }
			    	   
			  	// A splash left with back, or destroyed by a rotation, opens nothing.
			  	if (isFinishing() || isDestroyed()) return;
			  	// Pokretanje nove aktivnosti				    	  
			  	Intent intent = new Intent(IntentSplashScreen.this, IntentPocetni.class);
			    // Finishing first keeps the splash out of the back stack.
			    IntentSplashScreen.this.finish();
			    TrenutniJezik = sharedPreferences.getString("prefJezik", "-1");
			    TrenutniDrzava = sharedPreferences.getString("prefDrzava", "-1");
			    // Both flags are reset to "0" on every launch.
			    sharedPreferences.edit().putString("podesavanja", "0").commit();
			    sharedPreferences.edit().putString("boje", "0").commit();
				startActivity(intent);
				  overridePendingTransition(R.anim.disappear, R.anim.appear);
			    }
		  	}
}
