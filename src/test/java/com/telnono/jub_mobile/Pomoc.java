package com.telnono.jub_mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import catalogserver.CatalogServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * What the tests and the launcher share: the catalogue-server stand-in, waiting for the work that
 * screens start on their own threads, and reading the app's databases.
 */
public class Pomoc {

	public static final File KATALOG = new File("stubs/catalog-server/catalog");

	/** Starts the stand-in on a free port over folder and points the app's http requests at it. */
	public static HttpServer server(File folder) throws Exception {
		HttpServer server = CatalogServer.start(folder, 0);
		CatalogServer.useAsProxy(server);
		return server;
	}

	/** Idles the main looper until the activity has started another screen; null after 10 s. */
	public static Intent sledeciEkran(Activity activity) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null)
				return next;
			Thread.sleep(50);
		}
		return null;
	}

	/** Waits for the AsyncTasks started so far, then runs what they posted to the main thread. */
	public static void sacekajPozadinu() throws InterruptedException {
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			final CountDownLatch gotovo = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(gotovo::countDown);
			gotovo.await(30, TimeUnit.SECONDS);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Puts the bundled catalogue in place as a first run without a network does, and chooses the
	 * language as the splash screen stores it.
	 */
	public static void ucitajKatalog(String jezik) {
		Application app = RuntimeEnvironment.getApplication();
		app.getDatabasePath("x").getParentFile().mkdirs();
		SQLiteSync sync = new SQLiteSync(app);
		sync.UpisiBazu("jubmobile_temp.s3db", "jubmobile.s3db", true);
		sync.UpisiBazu("jubprodaja_temp.s3db", "jubprodaja.s3db", true);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefJezik", jezik).commit();
	}

	/** Puts the server's jubboje.s3db in place, as the colour screen's first open fetches it. */
	public static void ucitajBoje() throws IOException {
		File baza = RuntimeEnvironment.getApplication().getDatabasePath("jubboje.s3db");
		baza.getParentFile().mkdirs();
		Files.copy(new File(KATALOG, "jubboje.s3db").toPath(), baza.toPath());
	}

	/** The first column of the first row of sql in the app's database baza; null without one. */
	public static String procitaj(String baza, String sql) {
		File file = RuntimeEnvironment.getApplication().getDatabasePath(baza);
		if (!file.exists())
			return null;
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(sql, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			db.close();
		}
	}
}
