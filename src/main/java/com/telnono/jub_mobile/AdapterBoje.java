/*
 * Feeds a grid of colours from a list of DetaljiBoje. The grid asks getCount for the number of
 * cells and getView for each cell, and each cell is painted from the entry's R, G and B and
 * labelled with its Ime. The constructor keeps the list it is given rather than a copy.
 */
package com.telnono.jub_mobile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid of colours: each cell shows the colour as a swatch and its name.
 */
public class AdapterBoje extends BaseAdapter {
	Context _c;
	ArrayList<DetaljiBoje> _data;

	AdapterBoje(ArrayList<DetaljiBoje> data, Context c) {
		_data = data;
		_c = c;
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
		// A recycled cell is reused as it is and only a missing one is inflated, so both the
		// swatch and the label must be set on every call or the old values would linger.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.gridview_boje, null);
		}
		DetaljiBoje cd = _data.get(position);

		ImageView Slika = (ImageView) v.findViewById(R.id.img2);
		// Color.rgb expects each channel in 0 to 255; R=58, G=96, B=160 gives the opaque colour
		// 0xFF3A60A0.
		Slika.setBackgroundColor(Color.rgb(cd.R, cd.G, cd.B));

		TextView ImeView = (TextView) v.findViewById(R.id.txt1);
		ImeView.setText(cd.Ime);
		return v;
	}
}
