package com.telnono.jub_mobile;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * Horizontally scrolling strip that holds the catalogue's row of group tabs.
 */
public class HorizontalViewKatalog extends HorizontalScrollView {

	public HorizontalViewKatalog(Context context) {
		super(context);
	}
}
