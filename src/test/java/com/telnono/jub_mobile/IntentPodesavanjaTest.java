/*
 * Tests the settings screen as the start screen's settings menu item opens it. Setup starts the
 * catalogue server over the bundled folder, loads the bundled catalogue in English and stores
 * country sl and the flags. It then opens the start screen, clicks its menu item and builds the
 * settings activity from the intent that click started. The kontroler and ekran fields carry that
 * activity into each test, the klik and opis helpers tap and read its preference rows, and
 * zaustavi stops the server after every test.
 */
package com.telnono.jub_mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** The settings, as the start screen's menu opens them after the start screen's own work. */
@RunWith(RobolectricTestRunner.class)
public class IntentPodesavanjaTest {

	/**
	 * Started in otvori on a free port, set as the proxy for the app's http requests, and stopped
	 * after each test.
	 */
	HttpServer server;
	ActivityController<IntentPodesavanja> kontroler;
	IntentPodesavanja ekran;

	@Before
	public void otvori() throws Exception {
		server = Pomoc.server(Pomoc.KATALOG);
		Pomoc.ucitajKatalog("en");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// commit writes synchronously, so the values are stored before the start screen is built
		// and reads them.
		prefs.edit().putString("prefDrzava", "sl").putString("PrviPut", "PrviPut").putString("podesavanja", "1").commit();
		IntentPocetni pocetni = Robolectric.buildActivity(IntentPocetni.class).setup().get();
		shadowOf(pocetni).clickMenuItem(R.id.menu_settings);
		// The settings screen is started for a result, so it is read from the for-result queue.
		// Its intent is reused so the settings activity gets the extras the start screen put in.
		ShadowActivity.IntentForResult podesavanja = shadowOf(pocetni).getNextStartedActivityForResult();
		kontroler = Robolectric.buildActivity(IntentPodesavanja.class, podesavanja.intent).setup();
		ekran = kontroler.get();
		// Empties the started-activity queue, so later getNextStartedActivity checks see only what
		// the tests themselves trigger.
		shadowOf(ekran).clearNextStartedActivities();
		// Waits for the background tasks started during setup and runs what they posted to the
		// main thread.
		Pomoc.sacekajPozadinu();
	}

	@After
	public void zaustavi() {
		server.stop(0);
	}

	/** Taps the row with the key kljuc in the settings list. */
	private void klik(String kljuc) {
		// Walks every adapter row and clicks each Preference whose key matches. If no key matches,
		// nothing is clicked, but the looper is still idled.
		ListView lista = ekran.getListView();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			Object red = lista.getAdapter().getItem(i);
			if (red instanceof Preference && kljuc.equals(((Preference) red).getKey()))
				lista.performItemClick(lista.getAdapter().getView(i, null, lista), i, i);
		}
		// Idling the main looper runs the work the click posted, so the dialog or activity it
		// opens exists when the caller looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String opis(String kljuc) {
		// String.valueOf turns a null summary into the text "null", so a missing summary fails the
		// equality check instead of throwing.
		return String.valueOf(ekran.findPreference(kljuc).getSummary());
	}

	@Test
	public void jezikDrzavaIVerzijaKataloga() {
		// The summaries show the stored codes en and sl by their display names, and the catalogue
		// version of the bundled database.
		assertEquals("engleski", opis("prefJezik"));
		assertEquals("Slovenija", opis("prefDrzava"));
		assertEquals("1", opis("prefVerzijaKataloga"));

		klik("prefDrzava");
		// Picks index 3 of the country list dialog. The summary then reads Hrvatska, and unlike a
		// language change the screen stays open.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Hrvatska", opis("prefDrzava"));
		assertFalse(ekran.isFinishing());
	}

	@Test
	public void noviJezikMenjaLokalITabeleKataloga() {
		klik("prefJezik");
		// Index 0 of the language list is Serbian. Choosing it sets the default locale to sr,
		// finishes the screen and starts the settings screen again.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("srpski", opis("prefJezik"));
		assertEquals("sr", Locale.getDefault().getLanguage());
		assertTrue(ekran.isFinishing());
		assertEquals(IntentPodesavanja.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());

		// A catalogue screen opened afterwards reads the Serbian rows, so its first group title is
		// in Serbian.
		IntentKatalog katalog = Robolectric.buildActivity(IntentKatalog.class).setup().get();
		ExpandableListView lista = (ExpandableListView) katalog.findViewById(android.R.id.list);
		assertEquals("Fasadne boje", ((Map<?, ?>) lista.getExpandableListAdapter().getGroup(0)).get("parent"));
	}

	@Test
	public void sinhronizacijaPreuzimaKatalog() throws Exception {
		// After the background download the database holds version 2 from the server, a toast
		// confirms it, and the settings screen restarts itself.
		klik("prefSinhronizacija");
		Pomoc.sacekajPozadinu();

		assertEquals("2", Pomoc.procitaj("jubmobile.s3db", "select Verzija from kat_verzija"));
		assertEquals("Sinhronizacija je završena.", ShadowToast.getTextOfLatestToast());
		assertTrue(ekran.isFinishing());
		assertEquals(IntentPodesavanja.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void zatvorenEkranSeNePokreceNakonSinhronizacije() throws Exception {
		// A task blocked on this latch holds AsyncTask's serial executor, so the sync task queued
		// by the click cannot start until countDown.
		CountDownLatch pusti = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				pusti.await();
			} catch (InterruptedException e) {
			}
		});
		klik("prefSinhronizacija");
		Dialog napredak = ShadowDialog.getLatestDialog();
		assertTrue(napredak.isShowing());

		// The screen is destroyed while the sync is still queued. The progress dialog's state is
		// read before the latch is released, to check that destroy closed it.
		kontroler.pause().stop().destroy();
		boolean ostaoOtvoren = napredak.isShowing();
		// Once released, the sync still completes and writes version 2, but the destroyed activity
		// starts no new screen.
		pusti.countDown();
		Pomoc.sacekajPozadinu();
		assertFalse(ostaoOtvoren);
		assertEquals("2", Pomoc.procitaj("jubmobile.s3db", "select Verzija from kat_verzija"));
		assertNull(shadowOf(ekran).getNextStartedActivity());
	}

	@Test
	public void porukaPomocIOProgramu() {
		// Sending from the message dialog starts a chooser that wraps a send intent with the
		// support address and the typed text.
		klik("poruka");
		Dialog poruka = ShadowDialog.getLatestDialog();
		((TextView) poruka.findViewById(R.id.EditTextPoruka)).setText("Katalog je odličan");
		poruka.findViewById(R.id.ButtonSlanje).performClick();
		Intent birac = shadowOf(ekran).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, birac.getAction());
		Intent mail = birac.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "info@catalog-server.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Katalog je odličan", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

		klik("help");
		// Help is started for a result with request code 1.
		ShadowActivity.IntentForResult pomoc = shadowOf(ekran).getNextStartedActivityForResult();
		assertEquals(IntentHelp.class.getName(), pomoc.intent.getComponent().getClassName());
		assertEquals(1, pomoc.requestCode);

		// The about dialog shows the version code and the version name in brackets.
		klik("oprogramu");
		Dialog oProgramu = ShadowDialog.getLatestDialog();
		assertTrue(oProgramu.isShowing());
		assertEquals("Verzija programa: 1 (1.0)", ((TextView) oProgramu.findViewById(R.id.item_verzija)).getText().toString());
	}
}
