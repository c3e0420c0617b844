/*
 * Content provider that tests use as the media store. insert hands out row URIs numbered from the
 * map's size, and query returns one row holding the path stored for that URI. delete records each
 * URI it is asked to remove and reports one row. Tests can put file paths in putanje and read
 * obrisani afterwards.
 */
package com.telnono.jub_mobile;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The device's media store as the colour tests play it: each image row's DATA is a file path. */
public class MediaStoreProba extends ContentProvider {
	final Map<Uri, String> putanje = new HashMap<Uri, String>();
	final List<Uri> obrisani = new ArrayList<Uri>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Ids count up from the number of rows so far: the first insert returns id 1, the second
		// id 2.
		Uri red = ContentUris.withAppendedId(uri, putanje.size() + 1);
		putanje.put(red, null);
		return red;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(projection);
		// The row has a single value, so the projection must name one column. A URI with no path
		// stored gives null.
		cursor.addRow(new Object[] { putanje.get(uri) });
		return cursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		obrisani.add(uri);
		return 1;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}
}
