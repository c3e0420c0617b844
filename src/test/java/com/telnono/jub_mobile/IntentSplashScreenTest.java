/*
 * Tests the splash screen. pokreni builds it, checks that its logo animation has three frames, and
 * waits up to 10 s for the screen it starts. The tests then read the preferences the first run
 * stored: the country comes from the device locale, and the language does too unless one is
 * already stored.
 */
package com.telnono.jub_mobile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class IntentSplashScreenTest {

	/**
	 * The application's default preferences, the same store the splash screen writes.
	 */
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	private Intent pokreni() throws Exception {
		IntentSplashScreen splash = Robolectric.buildActivity(IntentSplashScreen.class).setup().get();
		AnimationDrawable logo = (AnimationDrawable) splash.findViewById(R.id.img_jub_logo).getBackground();
		assertEquals(3, logo.getNumberOfFrames());
		return Pomoc.sledeciEkran(splash);
	}

	@Test
	public void prviPutCuvaJezikIDrzavuIOtvaraPocetni() throws Exception {
		Intent next = pokreni();

		assertEquals(IntentPocetni.class.getName(), next.getComponent().getClassName());
		assertEquals("1", prefs.getString("Update", null));
		// After the first run PrviPut holds -1 and podesavanja holds 0.
		assertEquals("-1", prefs.getString("PrviPut", null));
		// the test device speaks English: the language falls back to en, the country to sl
		assertEquals("en", prefs.getString("prefJezik", null));
		assertEquals("sl", prefs.getString("prefDrzava", null));
		assertEquals("0", prefs.getString("podesavanja", null));
	}

	@Test
	@Config(qualifiers = "me")
	public void crnogorskiUredjajDobijaSrpskiAIzabraniJezikOstaje() throws Exception {
		prefs.edit().putString("prefJezik", "hr").commit();
		pokreni();

		assertEquals("hr", prefs.getString("prefJezik", null));
		assertEquals("sr", prefs.getString("prefDrzava", null));
	}
}
