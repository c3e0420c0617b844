/*
 * Shows the image whose file path arrives in the "put" extra and lets the user sample a pixel by
 * touching it; the sampled colour fills a preview view. The capture button returns that pixel's
 * red, green and blue with result code 0, or result code 1 with no data while pixel is still 0.
 * IntentBoje starts this screen with izbor "0" after a gallery pick and "1" after a camera shot,
 * and reads the result in PronadjiBoju.
 */
package com.telnono.jub_mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;

public class IntentCamera extends Activity  {
   private int RESULT_SETTINGS;
   String put,izbor;
   MyImageView myImage;
   Bitmap bitmap;
   int pixel=0;
   public static final int MEDIA_TYPE_IMAGE = 1;
   
   protected static final String TAG = null;

	 @Override
     public void onCreate(Bundle savedInstanceState) {
		 
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_camera);

         
         Intent intent = getIntent();
         // Both extras are required: getExtras must be non-null, and a null "put" makes the File
         // constructor throw.
         put = intent.getExtras().getString("put");
         izbor = intent.getExtras().getString("izbor");
         File imgFile = new  File(put);
        
         // A missing file, including the "" path IntentBoje sends when the photo path is unknown,
         // leaves bitmap null.
         if (imgFile.exists()){
        	 
        	try {
        	 // If the screen is left without a pick, the result is 1 with no intent, which
        	 // IntentBoje does not score.
        	 setResult(1);
        	 int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        	 myImage = (MyImageView) findViewById(R.id.camera_preview);
        	 myImage.init(IntentCamera.this, put, izbor, screenWidth);
             // The bitmap is taken from the view's drawable after init. Any throw here, including
             // a failed cast when the drawable is not a BitmapDrawable, leaves bitmap null.
             bitmap = ((BitmapDrawable)myImage.getDrawable()).getBitmap();
             
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	
         	}
             
             // Looks up the same view as the myImage field, as a plain ImageView, so the listener
             // is attached even when no file was loaded.
             ImageView myImage = (ImageView) findViewById(R.id.camera_preview);
             
             myImage.setOnTouchListener(new View.OnTouchListener() {
            	 
   		      @Override
   		      public boolean onTouch(View view, MotionEvent event) {
   		        int act = event.getAction();
   		        
   		      // Only down and move events sample a colour; any other action skips the switch and
   		      // returns true.
   		      switch (act) {
   		         case MotionEvent.ACTION_DOWN:
   		         case MotionEvent.ACTION_MOVE:
   		            // Without an image, or outside the view, touches are rejected. Returning
   		            // false stops further events for that gesture.
   		            if (bitmap == null || event.getX() < 0 || event.getY() < 0 || event.getX() >= view.getWidth()
   	   					 || event.getY() >= view.getHeight())
   		            	return false;
   		             
   		             
   		            if (izbor.equals("0")) {
   		      
   		            	  // Scales view coordinates to bitmap pixels: a touch at x 100 in a
   		            	  // 540-wide view over a 1080-wide bitmap gives 200. The bounds check
   		            	  // above keeps the result inside the bitmap.
   		            	  int xBm = (int) (event.getX() * (bitmap.getWidth() / (double) view.getWidth()));
   		       		      int yBm = (int) (event.getY() * (bitmap.getHeight() / (double) view.getHeight()));

   		       		      pixel = bitmap.getPixel(xBm, yBm);
   		            }
   		       		      
   		            else if (izbor.equals("1")) {
   		            	
   		            	  int xBm = (int) (event.getX() * (bitmap.getWidth() / (double) view.getWidth()));
   		       		      int yBm = (int) (event.getY() * (bitmap.getHeight() / (double) view.getHeight()));

   		       		      pixel = bitmap.getPixel(xBm, yBm);
   		            }
   		 
   		            ImageView pImage = (ImageView) findViewById(R.id.preview);
   					pImage.setBackgroundColor(pixel);
   					break;                                                                          
   		         
   		      }//end switch
   		      
   		      return true;   		                      
   		      }
   		      
   		   });                     
             
             Button captureButton = (Button) findViewById(R.id.button_capture);
             captureButton.setOnClickListener(
                 new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // return the picked color
                     
                    	 if (pixel==0){
                    		 // pixel is 0 before any touch and for a fully transparent pixel.
                    		 // Opaque black has its alpha bits set, so it goes to the else branch.
                    		 setResult(1);
                    		 finish();
                    	 }
                    	 else {
                    		Intent intent = new Intent();
                    		// Each call extracts one channel in 0–255; for example, 0xFF3366CC
                    		// gives 51, 102 and 204.
                    		intent.putExtra("red", Color.red(pixel));
                    		intent.putExtra("green", Color.green(pixel));
                    		intent.putExtra("blue", Color.blue(pixel));	
                    		                    		
                    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Result code 0 with this intent is what IntentBoje's PronadjiBoju
                            // scores.
                            setResult(0,intent); 
                            finish();
                         
                    	 }
                     }
                 }
             );
      	 
	 }
	 

	 
  }
