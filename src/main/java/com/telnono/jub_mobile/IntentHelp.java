/*
 * Help screen that opens with the appear and disappear animations, replaces the window title with
 * title_bar_red, and loads help.html from the app's assets into its WebView.
 */
package com.telnono.jub_mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

/**
 * Help screen: shows the app's help page from the assets in a WebView.
 */
public class IntentHelp extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.appear, R.anim.disappear);
		// requestWindowFeature has to come before setContentView, because Android throws
		// otherwise; setFeatureInt can only fill the custom title after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_help);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_red);

		WebView webView = (WebView) findViewById(R.id.webviewhelp);
		webView.loadUrl("file:///android_asset/help.html");
	}
}
