/*
 * Fills the start-screen list: each DetaljiPocetni in _data becomes a row showing its item, its
 * itemOpis and its Slika drawable. getView picks a layout by screen density, and only when it must
 * inflate a new row.
 */
package com.telnono.jub_mobile;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterPocetni extends BaseAdapter {  
	Context _c;
public	ArrayList<DetaljiPocetni> _data;    
	String Maloprodaja;
	String Slika;
	Dialog dialog;

	AdapterPocetni(ArrayList<DetaljiPocetni> data, Context c){
		
        _data=data;
        _c=c;        

    } 

	@Override
	public int getCount() { 
		return _data.size(); 
	} 

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	} 

	@Override
	public long getItemId(int position) {
		return position;
	} 
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		View v = convertView; 
		if (v == null){ 
			
			LayoutInflater vi = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// This first inflate is kept for any density other than exactly 2, 1.5 or 1; a density
			// of 3.0, for example, keeps list_pocetni.
			v = vi.inflate(R.layout.list_pocetni, null); 
			
			// pick the layout matching the screen density
			float scale = _c.getResources().getDisplayMetrics().density;
			// Exact float equality means only these three densities change the layout. The choice
			// is made once per new row, and recycled views keep theirs.
			if (scale == 2){
				v = vi.inflate(R.layout.list_pocetni, null); 
			}
			else if(scale == 1.5){
				v = vi.inflate(R.layout.list_pocetni_hdpi, null);
			}
			else if(scale == 1){
				v = vi.inflate(R.layout.list_pocetni_mdpi, null);
			}
			
		}
		 
		DetaljiPocetni dp = _data.get(position); 
		
		TextView Item1View =  (TextView)v.findViewById(R.id.list_item1); 
		Item1View.setText(dp.item);  
		
		TextView Item1OpView =  (TextView)v.findViewById(R.id.list_item2);
		Item1OpView.setText(dp.itemOpis); 
		
		
		ImageView Slika = (ImageView) v.findViewById(R.id.img_slika);
		Slika.setImageDrawable(dp.Slika);
		
	return v;
	} 
}
