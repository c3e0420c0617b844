/*
 * Lists retail locations in a ListView and narrows them by a typed query. getView binds each
 * DetaljiMaloprodaje in _data to a row by filling text fields from its fields. getFilter supplies
 * one reusable Filter. Its performFiltering runs off the UI thread and builds a new list from the
 * current _data. Its publishResults swaps that list into _data and calls notifyDataSetChanged, so
 * getCount and getView then see only the kept rows. The adapter keeps no other copy of the rows.
 */
package com.telnono.jub_mobile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterMaloprodajeGrupe extends BaseAdapter implements Filterable  { 

	Context _c; 
	/**
	 * Public, and replaced by each published filter result; getCount, getItem and getView all read
	 * whichever list it holds at the time.
	 */
	public	ArrayList<DetaljiMaloprodaje> _data;     
	String Maloprodaja;
	String Slika;
	/**
	 * Only NapuniImage reads this field, so it must hold a dialog whose layout has R.id.imgv
	 * before that method is called.
	 */
	Dialog dialog;
	/**
	 * Created on the first getFilter call and reused for every later one.
	 */
	private Filter newFilter;	
     
	 
	/**
	 * Stores the caller's list itself rather than a copy, so changes the caller makes to it appear
	 * after the next notifyDataSetChanged.
	 */
	AdapterMaloprodajeGrupe(ArrayList<DetaljiMaloprodaje> data, Context c){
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
		// The id is the position, so a row's id changes when filtering moves it.
		return position;
	} 
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		// A recycled row is reused as it is, and list_maloprodaje is inflated only when
		// convertView is null. Every field below is then overwritten, so no text from an earlier
		// row stays.
		View v = convertView; 
		if (v == null){ 
			LayoutInflater vi = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_maloprodaje, null); 
		}
		 
		
		DetaljiMaloprodaje pd = _data.get(position); 
		
		
		
		TextView NazivView =  (TextView)v.findViewById(R.id.list_complex_naziv);
		NazivView.setText(pd.Naziv); 	
		
		TextView AdresaView =  (TextView)v.findViewById(R.id.list_complex_adresa); 
		// Joins the address as "Adresa, Zip Mesto"; a null part prints as "null".
		AdresaView.setText(pd.Adresa+", "+pd.Zip+" "+pd.Mesto);   
		
		
		TextView RegionView =  (TextView)v.findViewById(R.id.list_complex_region); 		
		RegionView.setText(pd.Drzava); 
		
		TextView tvMesto =  (TextView)v.findViewById(R.id.list_complex_mesto); 		
		tvMesto.setText(pd.Mesto); 
		
		TextView ZIPView =  (TextView)v.findViewById(R.id.list_complex_zip); 		
		ZIPView.setText(pd.Zip); 
		
		TextView XView =  (TextView)v.findViewById(R.id.list_complex_x);
		XView.setText(pd.LatX); 
		
		TextView YView =  (TextView)v.findViewById(R.id.list_complex_y); 		
		YView.setText(pd.LonY); 
		
		TextView MobilniView =  (TextView)v.findViewById(R.id.list_complex_mobilni); 		
		MobilniView.setText(pd.Mobilni); 
		
		TextView TelefonView =  (TextView)v.findViewById(R.id.list_complex_telefon); 		
		TelefonView.setText(pd.Telefon); 
		
		TextView JumixView =  (TextView)v.findViewById(R.id.list_complex_jumix); 		
		// The flags are Integer, so String.valueOf shows 1 as "1" and a null flag as "null".
		JumixView.setText(String.valueOf(pd.JUMIX)); 
		
		TextView CentarView =  (TextView)v.findViewById(R.id.list_complex_centar); 		
		CentarView.setText(String.valueOf(pd.CENTAR)); 
		
		TextView JubizolView =  (TextView)v.findViewById(R.id.list_complex_jubizol); 		
		JubizolView.setText(String.valueOf(pd.JUBIZOL)); 
		
		TextView HidrozolView =  (TextView)v.findViewById(R.id.list_complex_hidrozol); 		
		HidrozolView.setText(String.valueOf(pd.HIDROZOL)); 
		
		TextView EmailView =  (TextView)v.findViewById(R.id.list_complex_email); 		
		EmailView.setText(pd.Email); 
		
	return v;
	}
	
	public void NapuniImage(View view, Drawable slika) {
				// Looks the image view up in the dialog field, not in the view argument.
				ImageView img = (ImageView) dialog.findViewById(R.id.imgv);
				img.setImageDrawable(slika); 
		
	}
	@Override
		public Filter getFilter() {
			if(newFilter == null){
				newFilter = new Filter(){
					@Override
						protected void publishResults(CharSequence prefix, FilterResults results) {
						
						// The rows are placed in _data here, on the UI thread, and then redrawn. A
						// filter that failed, such as one with no label chosen, has no rows and
						// leaves _data as it is.
						if (results.values != null) _data = (ArrayList<DetaljiMaloprodaje>) results.values;
						notifyDataSetChanged();
					}

					@Override
					protected FilterResults performFiltering(CharSequence constraint) {
						
						// Lowercasing first makes the kind case-insensitive, so "Mesto:Beograd"
						// becomes kind "mesto" and text "beograd".
						String text = constraint.toString().toLowerCase();
						String TipFilter = text;
						// "kind:text", such as "mesto:beograd", looks for the text in that kind
						int dvotacka = text.indexOf(":");
						if (dvotacka != -1) {
							TipFilter = text.substring(0, dvotacka);
							text = text.substring(dvotacka + 1);
						}
						
							// "jub center" is matched against the "center" flag
							if (text.equals("jumix")) {
								text = "jumix"; 
								TipFilter = "jumix";
								
							}
							else if (text.equals("jub center")) {
								text = "center";  
								TipFilter = "center";
							}
							else if (text.equals("jubizol")) {
								text = "jubizol";  
								TipFilter = "jubizol";
							}
							else if (text.equals("hidrozol")) {
								text = "hidrozol";  
								TipFilter = "hidrozol";
							}
							
							// Outside the four product keywords, TipFilter is the part before ':', or
							// the lowercased text itself.
							ArrayList<DetaljiMaloprodaje> filteredList = new ArrayList<DetaljiMaloprodaje>();
							
							// The text can't be null after substring; an empty one, as in
							// "mesto:", skips the loop.
							if (text != null && text.toString().length() > 0){
								for (int i = 0; i < _data.size(); i++) {
									
									DetaljiMaloprodaje pd = _data.get(i);
									// A kind other than mesto, region or the four flags leaves
									// name empty. An empty name never contains a non-empty text,
									// so "beograd" with no ':' keeps no rows.
									String name = "";
									
									if (TipFilter.equalsIgnoreCase("mesto")){
										name = pd.Mesto.toString().toLowerCase();
									}
									else if (TipFilter.equalsIgnoreCase("region"))
									{
										name = pd.Drzava.toString().toLowerCase();
									}
									else if (TipFilter.equalsIgnoreCase("jumix"))
									{
										// Flag rows match by setting name to the keyword itself;
										// rows whose flag is not 1 keep an empty name and drop
										// out.
										if (pd.JUMIX==1) {
											name = "jumix";
										}
										
									}
									else if (TipFilter.equalsIgnoreCase("center"))
									{
										if (pd.CENTAR==1) {
											name = "center";
										}
									}
									else if (TipFilter.equalsIgnoreCase("jubizol"))
									{
										if (pd.JUBIZOL==1) {
											name = "jubizol";
										}
									}
									else if (TipFilter.equalsIgnoreCase("hidrozol"))
									{
										if (pd.HIDROZOL==1) {
											name=	"hidrozol";
										}
									}
									
										// This is a substring match, not a prefix match:
										// "mesto:grad" keeps any row whose Mesto contains "grad".
										if (name.toLowerCase().contains(text) ) {
											filteredList.add(pd);
										}
										
								}
							}
							else if(filteredList.size() == 0){
								// With empty text the current rows come back unchanged, so the
								// list is not narrowed.
								filteredList=_data;
							}
						
							FilterResults newFilterResults = new FilterResults();
							newFilterResults.count = filteredList.size();
							newFilterResults.values = filteredList;
							
							
							// publishResults replaces _data by the result, so each later filter
							// searches only the rows the previous one kept.
							
								
							return newFilterResults;
					}};
				}
			return newFilter;
		}
		
		@Override
		public void notifyDataSetChanged(){  
			
		    super.notifyDataSetChanged();
		 }

}
