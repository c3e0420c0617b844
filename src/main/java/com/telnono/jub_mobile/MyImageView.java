/*
 * Decodes an image file and shows it in this view according to izb. With "0" it is scaled to the
 * screen width and keeps its proportions. With "1" it is turned a quarter turn and halved. Any
 * other value leaves the view unchanged. The constructors only pass through, so init must be
 * called before anything is shown.
 */
package com.telnono.jub_mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

public class MyImageView extends ImageView
{
		Bitmap bitmap;
	    Context mContext;
	    String izbor;

	    public MyImageView(Context context, AttributeSet attrs){
	        super(context, attrs);

	    }
	    public MyImageView(Context context){

	        super(context);

	    }

	  
	    public MyImageView(Context context, AttributeSet attrs, int defStyle)
	    {
	        super(context, attrs, defStyle);

	    }
	    
	    public void init(Context context, String put, String izb, int screenWidth) {

	        mContext = context;
	           
	        File imgFile = new  File(put);
	        izbor = izb;
	        
	      Bitmap bMap = BitmapFactory.decodeFile(imgFile.getPath());
	         if (izbor.equals("0"))
	         {
	        
	     		int width = bMap.getWidth();
				int height = bMap.getHeight();
				// The height follows the width's scale, so every image keeps its shape.
				float scaleFactor = ((float) height) / width;
				
				float scaleWidth = screenWidth;
				float scaleHeight = scaleWidth * scaleFactor;
	           // Example: an 800x600 image with screenWidth 400 gives a factor of 0.75 and a
	           // 400x300 bitmap, with the height truncated to an int.
	           Bitmap scaledBitmap = Bitmap.createScaledBitmap(bMap, screenWidth, (int) scaleHeight, true);
	           setImageBitmap(scaledBitmap);
	        
	           setScaleType(ScaleType.FIT_XY);
	         }
	         else if (izbor.equals("1"))
	         {
	        	 Matrix matrix = new Matrix();
	        	 matrix.postRotate(90);
	        	 // Rotation is applied before scaling, so an 800x600 image becomes 300x400.
	        	 matrix.postScale(0.5f,0.5f);
	        	 Bitmap bMapRotate = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), matrix, true);
	        
		         bitmap = bMapRotate;
		         setImageBitmap(bitmap);
	       
	         }
	    }
}
