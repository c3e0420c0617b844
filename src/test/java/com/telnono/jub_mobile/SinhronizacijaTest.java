/*
 * Tests how the start screen fetches catalogue data. On a first run with the server it downloads
 * both databases at version 2; without a network it copies the bundled version 1 files. Later runs
 * offer a newer catalogue in a dialog, and a file missing on the server leaves the database
 * already there. pokreni stores podesavanja 0, builds the start screen and waits for its
 * background work. The app's files stay between calls within one test, so each further call acts
 * as a later run.
 */
package com.telnono.jub_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The catalogue data on the first run and later runs, as the start screen fetches it. */
@RunWith(RobolectricTestRunner.class)
public class SinhronizacijaTest {

	HttpServer server;
	/**
	 * The application's default preferences, the same store the start screen reads.
	 */
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@After
	public void zaustavi() {
		// Some tests start no server, so it is checked for null before stopping.
		if (server != null)
			server.stop(0);
	}

	/** Opens the start screen as the splash screen leaves it, and waits for its database work. */
	private IntentPocetni pokreni() throws Exception {
		// podesavanja is set to 0 as the splash screen leaves it, on every run.
		prefs.edit().putString("podesavanja", "0").commit();
		IntentPocetni pocetni = Robolectric.buildActivity(IntentPocetni.class).setup().get();
		Pomoc.sacekajPozadinu();
		return pocetni;
	}

	/** The sync dialog, where one shows. */
	private static Dialog ponudaSinhronizacije() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a showing dialog that has the tekst_syncG view counts, so a closed dialog or one of
		// another kind gives null.
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tekst_syncG) != null ? dialog : null;
	}

	private static String verzijaKataloga() {
		return Pomoc.procitaj("jubmobile.s3db", "select Verzija from kat_verzija");
	}

	private static String verzijaProdaje() {
		return Pomoc.procitaj("jubprodaja.s3db", "select Verzija from katalog");
	}

	@Test
	public void prviPutPreuzimaObeBazeSaServera() throws Exception {
		server = Pomoc.server(Pomoc.KATALOG);
		pokreni();

		assertEquals("2", verzijaKataloga());
		assertEquals("2", verzijaProdaje());
		// The downloaded catalogue has Serbian group rows, and the first by idg is Fasade.
		assertEquals("Fasade", Pomoc.procitaj("jubmobile.s3db", "select nazivkg from kat_grupa where drzava = 'sr' order by idg"));
		// The temporary download file is gone once the database is in place.
		assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("jubmobile_temp.s3db").exists());
		assertNull(ponudaSinhronizacije());
	}

	@Test
	public void prviPutBezMrezeKopiraBazeIzAplikacije() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network sends the first run down the offline path of copying the bundled
		// databases.
		shadowOf(cm).setActiveNetworkInfo(null);
		pokreni();

		assertEquals("1", verzijaKataloga());
		assertEquals("1", verzijaProdaje());
	}

	@Test
	public void kasnijePokretanjeNudiNovijiKatalog() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo mreza = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		pokreni();
		// The network comes back and the server starts only after the first run, so the next run
		// is a later run that finds version 2 on the server.
		shadowOf(cm).setActiveNetworkInfo(mreza);
		server = Pomoc.server(Pomoc.KATALOG);

		// the outlets are fetched again; the newer catalogue is offered, and Izlaz leaves it
		pokreni();
		// The outlets database is fetched again without asking, while the catalogue only gets the
		// offer dialog.
		assertEquals("2", verzijaProdaje());
		Dialog sync = ponudaSinhronizacije();
		assertTrue(((TextView) sync.findViewById(R.id.tekst_syncD)).getText().toString().contains("Sinhronizuj"));
		sync.findViewById(R.id.Izlaz).performClick();
		assertFalse(sync.isShowing());
		// Leaving the dialog with Izlaz keeps catalogue version 1.
		assertEquals("1", verzijaKataloga());

		// offered again on the next run; its button fetches the catalogue
		pokreni();
		sync = ponudaSinhronizacije();
		sync.findViewById(R.id.sinhronizacija).performClick();
		Pomoc.sacekajPozadinu();
		assertEquals("2", verzijaKataloga());
		assertEquals("Sinhronizacija je završena.", ShadowToast.getTextOfLatestToast());

		// equal versions: nothing to offer
		ShadowDialog.reset();
		pokreni();
		assertNull(ponudaSinhronizacije());
	}

	@Test
	public void bezFajlaNaServeruOstajePrethodnaBaza() throws Exception {
		server = Pomoc.server(Pomoc.KATALOG);
		pokreni();
		server.stop(0);
		File folder = Files.createTempDirectory("katalog").toFile();
		// The new folder holds only jubmobile.s3db, so the request for the outlets file gets a
		// 404.
		Files.copy(new File(Pomoc.KATALOG, "jubmobile.s3db").toPath(), new File(folder, "jubmobile.s3db").toPath());
		server = Pomoc.server(folder);
		pokreni();

		assertEquals("2", verzijaKataloga());
		assertEquals("2", verzijaProdaje());
		// The failed download leaves no temporary outlets file, and the earlier version 2 stays.
		assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("jubprodaja_temp.s3db").exists());
	}
}
