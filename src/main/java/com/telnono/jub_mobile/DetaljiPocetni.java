/*
 * Holds one start-list row: its item title, its itemOpis text and its Slika drawable, which
 * AdapterPocetni.getView reads directly.
 */
package com.telnono.jub_mobile;

import android.graphics.drawable.Drawable;

public class DetaljiPocetni {
	
	String item; 
	Drawable Slika;
	String itemOpis;
	
	public static void main (String args[]) {
		
	}
	
	
	public String getItem() {
		return item;
	}


	public void setItem(String item) {
		this.item = item;
	}

	public Drawable getSlika() {
		return Slika;
	}


	public void setSlika(Drawable slika) {
		this.Slika = slika;
	}

}
