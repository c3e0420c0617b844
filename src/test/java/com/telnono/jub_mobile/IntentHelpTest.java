/*
 * Opens the help screen and checks two things: its WebView loaded the asset help.html, and that
 * asset exists and contains "Katalog proizvoda".
 */
package com.telnono.jub_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class IntentHelpTest {

	@Test
	public void prikazujeStranicuPomoci() throws Exception {
		IntentHelp help = Robolectric.buildActivity(IntentHelp.class).setup().get();
		WebView web = (WebView) help.findViewById(R.id.webviewhelp);

		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("file:///android_asset/help.html", url);
		InputStream page = help.getAssets().open(url.substring("file:///android_asset/".length()));
		// With "\\A" as the delimiter, Scanner returns the whole stream as one token.
		assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("Katalog proizvoda"));
	}
}
