package com.telnono.jub_mobile;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads images for the catalogue.
 */
public class MyXMLParser {

	/**
	 * Downloads the image at url; null when it can't be had.
	 */
	public Drawable getImageFromUrl(String url) {
		try {
			HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
			urlConnection.setReadTimeout(20000);
			urlConnection.setConnectTimeout(25000);
			InputStream inputStream = urlConnection.getInputStream();
			try {
				return Drawable.createFromStream(inputStream, url);
			} finally {
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
