/*
 * Takes a chosen colour name, its RGB channels and a filter string from the starting intent and
 * keeps them in fields. NapuniListuIzBaze loads one group from tonkarta_jub and scores each row
 * against those channels as it reads, keeping the closest row at index 0 and copying its name into
 * Boja. PronadjiBoju rescores a list that is already loaded and sorts it, so NapuniListuIzBaze
 * must fill bojeDetalji first. Both methods use the channel fields set in onCreate.
 */
package com.telnono.jub_mobile;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class IntentBojeDetalji extends Activity  {

	int red,green,blue,red_n,green_n,blue_n;
	String Boja, filter,ime_n;
	ImageView image_boja; 
	TextView text_boja;
	ArrayList<DetaljiBoje> bojeDetalji;
	AdapterBoje adapter;
	DetaljiBoje cd; // current DetaljiBoje for filling up new data 
	 AdapterSQLite mDbHelper;
	  
	  @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	        setContentView(R.layout.activity_boje_detalji);	     
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_red);	
	        
	        Intent intent = getIntent();
	        // getExtras must be non-null here; getInt gives 0 for a missing channel.
	        Boja = intent.getExtras().getString("izabrana_boja");
	        red = intent.getExtras().getInt("red_i");
	        blue = intent.getExtras().getInt("blue_i");
	        green = intent.getExtras().getInt("green_i");
	        filter = intent.getExtras().getString("filter");
	        
	  }
	  
	  /**
	   * Loads tonkarta_jub rows for one group and scores each against the received colour while
	   * loading. Boja ends up as the name held in entry 0, where the loop keeps the closest row.
	   */
	  public void NapuniListuIzBaze(String sgrupa) {
		  
		  try{	 
		   		  	   		   	
		    bojeDetalji = new ArrayList<DetaljiBoje>();	 	   
		      
		    // Opens the same database file that IntentBoje builds and syncs.
		    mDbHelper = new AdapterSQLite(getApplicationContext(), "jubboje.s3db");
		      mDbHelper.open();
		      // navodnici se dupliraju da vrednost ostane unutar SQL stringa
		      String grupaSql = String.valueOf(sgrupa).replace("'", "''");
		      String selecttb="SELECT ime,r,g,b,grupa FROM tonkarta_jub where grupa = '"+grupaSql+"' order by ime";	         
		      
		      Cursor f = mDbHelper.getTestData(selecttb);	              	    
		      f.moveToFirst();
		      // i is the index of the row just added, which is always the last one, since rows are
		      // only ever appended.
		      int i = 0;
		      do {
		    	  
		    	        cd = new DetaljiBoje();
			      	 		         		  
		    	  	    
		                cd.Ime = f.getString(0);
		                cd.R = Integer.valueOf(f.getString(1));
		                cd.G = Integer.valueOf(f.getString(2));
		                cd.B = Integer.valueOf(f.getString(3));
		                cd.Grupa = f.getString(4);
		                
		                bojeDetalji.add(cd);
		                
		                double dist = Math.sqrt( (red - bojeDetalji.get(i).R)*(red - bojeDetalji.get(i).R) +
		   			            (green - bojeDetalji.get(i).G)*(green - bojeDetalji.get(i).G) +
		   			            (blue - bojeDetalji.get(i).B)*(blue - bojeDetalji.get(i).B) );
		    			
		    			// Uses the same 0–100 scale as IntentBoje, dividing by sqrt(3 × 255²) ≈
		    			// 441.67.
		    			double razlikaBoja = (dist/Math.sqrt(195075))*100;
		    			
		    			// The closest row so far changes places with entry 0, so no row is lost.
		    			if (razlikaBoja<bojeDetalji.get(0).razlika) {
		    				bojeDetalji.get(i).razlika = razlikaBoja;
		    				// For example, with rows scoring 30 and then 10, the second row swaps
		    				// with the first, leaving the 10 row at index 0 and the 30 row at
		    				// index 1.
		    				Collections.swap(bojeDetalji, 0, i);
		    			   			   
		    			} else {
		    				bojeDetalji.get(i).razlika = razlikaBoja;
		    			} 
		    			
		    			i++;
		         
		          } while (f.moveToNext());
		      mDbHelper.close();
		      f.close();
		      
		      // Replaces the name received in the intent with the closest row's name.
		      Boja = bojeDetalji.get(0).Ime;
		 		  
		       }catch(Exception e){
		             
		             e.printStackTrace();
		         }
		         
		   }
	  
	  public void PronadjiBoju(){
    	 
    	  for (int i = 0; i < bojeDetalji.size(); i++)
		  {    		  
			  
			// Same distance and scale as during loading, recomputed for every row.
			double dist = Math.sqrt( (red - bojeDetalji.get(i).R)*(red - bojeDetalji.get(i).R) +
			      (green - bojeDetalji.get(i).G)*(green - bojeDetalji.get(i).G) +
			      (blue - bojeDetalji.get(i).B)*(blue - bojeDetalji.get(i).B) );
			
			double razlikaBoja = (dist/Math.sqrt(195075))*100;
			 
		
			bojeDetalji.get(i).razlika = razlikaBoja;		
			Log.d(bojeDetalji.get(i).Ime,String.valueOf(razlikaBoja));
		  };
 		  
 		
		  // Reorders the whole list with OrderByRazlika; bojeDetalji must already be non-null.
		  Collections.sort(bojeDetalji, new DetaljiBoje.OrderByRazlika());

  	}	  
}
