/*
 * Drives the colours screen in Robolectric. It covers the first-run download from a local HTTP
 * server, touching the grid and filtering cards, and taking a colour from a gallery image or a
 * photo through IntentCamera. It also covers sorting, an empty list, and syncing the database
 * again. The helpers write PNG files, register them with the test media-store provider, send
 * touches, and pass results between IntentBoje and IntentCamera by hand, because Robolectric
 * records started activities but does not run them.
 */
package com.telnono.jub_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class IntentBojeTest {

	/** jubboje.s3db as the first open of the screen in this launch left it. */
	private static IntentBoje otvori() throws Exception {
		Pomoc.ucitajBoje();
		// Unlike prvoOtvaranjePreuzimaBojeSaServera, which opens without this preference and waits
		// for a download, tests opened here set "boje" to "1" first.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("boje", "1").commit();
		return Robolectric.buildActivity(IntentBoje.class).setup().get();
	}

	private static List<String> boje(IntentBoje ekran) {
		List<String> imena = new ArrayList<String>();
		for (DetaljiBoje boja : ekran.bojeDetalji)
			imena.add(boja.Ime);
		return imena;
	}

	private static String prikaz(IntentBoje ekran) {
		// Joins the main label and the three channel labels, for example "Plava 5050 58,96,160".
		return tekst(ekran, R.id.txt_glavni) + " " + tekst(ekran, R.id.txt_r) + "," + tekst(ekran, R.id.txt_g) + "," + tekst(ekran, R.id.txt_b);
	}

	private static String tekst(Activity ekran, int id) {
		return ((TextView) ekran.findViewById(id)).getText().toString();
	}

	/** A PNG of w x h: the lower right quarter dole, the rest gore (RGB). */
	private static String slika(int w, int h, int gore, int dole) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				img.setRGB(x, y, x >= w / 2 && y >= h / 2 ? dole : gore);
		File f = File.createTempFile("slika", ".png");
		ImageIO.write(img, "png", f);
		return f.getPath();
	}

	private static void dodir(View v, int akcija, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// A single event whose down and event times are both now, at view coordinates x, y, with
		// no meta keys.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, akcija, x, y, 0));
	}

	/** IntentCamera as IntentBoje started it for the result it asked for. */
	private static IntentCamera kamera(IntentBoje ekran, int zahtev) {
		ShadowActivity.IntentForResult kamera = shadowOf(ekran).getNextStartedActivityForResult();
		assertEquals(IntentCamera.class.getName(), kamera.intent.getComponent().getClassName());
		// The gallery path expects request code 0 and the phone camera expects 1, as the tests
		// below pass.
		assertEquals(zahtev, kamera.requestCode);
		return Robolectric.buildActivity(IntentCamera.class, kamera.intent).setup().get();
	}

	/** Picks the image at putanja in the gallery that ekran opens; IntentCamera as it opens. */
	private static IntentCamera izGalerije(IntentBoje ekran, MediaStoreProba media, String putanja) {
		ekran.findViewById(R.id.butGalerija).performClick();
		ShadowActivity.IntentForResult galerija = shadowOf(ekran).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, galerija.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, galerija.intent.getData());
		// The URI only has to be unique; its entry in the provider's putanje map is what lets the
		// provider answer for it with putanja.
		Uri izabrana = Uri.parse("content://media/external/images/media/7");
		media.putanje.put(izabrana, putanja);
		shadowOf(ekran).receiveResult(galerija.intent, Activity.RESULT_OK, new Intent().setData(izabrana));
		return kamera(ekran, 0);
	}

	/** Hands IntentCamera's result back to IntentBoje, as Android does when it finishes. */
	private static void vrati(IntentBoje ekran, IntentCamera kamera, int zahtev) {
		Intent poziv = new Intent(ekran, IntentCamera.class);
		// This records a pending request with the given code. The next line pops it so later
		// lookups don't see it, and receiveResult needs that same intent to deliver the result to
		// onActivityResult under zahtev.
		ekran.startActivityForResult(poziv, zahtev);
		shadowOf(ekran).getNextStartedActivityForResult();
		shadowOf(ekran).receiveResult(poziv, shadowOf(kamera).getResultCode(), shadowOf(kamera).getResultIntent());
	}

	@Test
	public void prvoOtvaranjePreuzimaBojeSaServera() throws Exception {
		HttpServer server = Pomoc.server(Pomoc.KATALOG);
		IntentBoje ekran;
		try {
			ekran = Robolectric.buildActivity(IntentBoje.class).setup().get();
			// The wait has to finish before the server stops. The stop sits in finally so the
			// server never outlives the test, even when setup throws.
			Pomoc.sacekajPozadinu();
		} finally {
			server.stop(0);
		}
		// The download fills ton_karta with 33 rows, while the grid shows 8 of them.
		assertEquals("33", Pomoc.procitaj("jubboje.s3db", "select count(*) from ton_karta"));
		assertEquals(8, ((GridView) ekran.findViewById(R.id.gridview)).getAdapter().getCount());
		assertEquals("Bela 1000", boje(ekran).get(0));
		assertEquals("Bela 1000 250,250,247", prikaz(ekran));
	}

	@Test
	public void dodirIFilterKarte() throws Exception {
		IntentBoje ekran = otvori();
		// Yes without a card keeps the card shown
		ekran.findViewById(R.id.bbFilter).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the dialog's click posted before the list is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8, boje(ekran).size());

		GridView grid = (GridView) ekran.findViewById(R.id.gridview);
		// performItemClick needs a row view; row 4 is Plava 5050, and 58,96,160 is 0x3A60A0,
		// painted opaque as 0xFF3A60A0.
		grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
		assertEquals("Plava 5050 58,96,160", prikaz(ekran));
		assertEquals(0xFF3A60A0, ((ColorDrawable) ekran.findViewById(R.id.img_glavni).getBackground()).getColor());

		ekran.findViewById(R.id.bbFilter).performClick();
		AlertDialog filter = ShadowAlertDialog.getLatestAlertDialog();
		// Picking item 9 and confirming leaves only that card's four RAL colours, and the first of
		// them, RAL 3000, becomes the shown colour.
		shadowOf(filter).clickOnItem(9);
		filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("RAL 3000", "RAL 5010", "RAL 6018", "RAL 9010"), boje(ekran));
		assertEquals("RAL 3000 175,43,30", prikaz(ekran));
	}

	@Test
	public void bojaIzGalerijeRedjaNajblizePrve() throws Exception {
		// Registering MediaStoreProba under MediaStore.AUTHORITY routes the screens' media-store
		// queries and deletes to the test provider.
		MediaStoreProba media = Robolectric.setupContentProvider(MediaStoreProba.class, MediaStore.AUTHORITY);
		IntentBoje ekran = otvori();
		// the gallery hands back a wide image, its lower right quarter blue, the rest red
		IntentCamera kamera = izGalerije(ekran, media, slika(640, 480, 0xBE3430, 0x3A60A0));

		// the image is scaled to the screen's width, keeping its shape; a square one stays square
		View pogled = kamera.findViewById(R.id.camera_preview);
		// 640 x 480 scaled to a width of 320 keeps the 4:3 shape, giving 240; a 400 x 400 image
		// likewise becomes 320 high.
		assertEquals(320, kamera.bitmap.getWidth());
		assertEquals(240, kamera.bitmap.getHeight());
		MyImageView kvadrat = new MyImageView(kamera);
		kvadrat.init(kamera, slika(400, 400, 0xBE3430, 0x3A60A0), "0", 320);
		assertEquals(320, ((BitmapDrawable) kvadrat.getDrawable()).getBitmap().getHeight());
		// a touch in its lower right corner is blue
		dodir(pogled, MotionEvent.ACTION_DOWN, pogled.getWidth() * 7 / 8, pogled.getHeight() * 7 / 8);
		assertEquals(0xFF3A60A0, ((ColorDrawable) kamera.findViewById(R.id.preview).getBackground()).getColor());
		kamera.findViewById(R.id.button_capture).performClick();
		// Capturing finishes IntentCamera; vrati then hands its result code and intent to
		// IntentBoje.
		assertTrue(kamera.isFinishing());

		vrati(ekran, kamera, 0);
		// The sampled 58,96,160 is exactly Plava 5050, so that colour sorts first and the rest
		// follow by nearness.
		assertEquals(Arrays.asList("Plava 5050", "Siva 7020", "Zelena 6040"), boje(ekran).subList(0, 3));
		assertEquals("Plava 5050 58,96,160", prikaz(ekran));

		// Sorting A to Z puts Bela 1000 first; sorting by colour afterwards gives back the
		// nearness order, so the sample is still remembered.
		ekran.findViewById(R.id.bbSortAZ).performClick();
		assertEquals("Bela 1000", boje(ekran).get(0));
		ekran.findViewById(R.id.bbSortpoBoji).performClick();
		assertEquals(Arrays.asList("Plava 5050", "Siva 7020", "Zelena 6040"), boje(ekran).subList(0, 3));
	}

	@Test
	public void fotografijaBezUzorkaNistaNeMenja() throws Exception {
		MediaStoreProba media = Robolectric.setupContentProvider(MediaStoreProba.class, MediaStore.AUTHORITY);
		IntentBoje ekran = otvori();
		List<String> pre = boje(ekran);
		ekran.findViewById(R.id.butFotoaprat).performClick();
		ShadowActivity.IntentForResult fotoaparat = shadowOf(ekran).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, fotoaparat.intent.getAction());
		// The screen names the URI where the camera must write; the test plays the camera by
		// mapping that URI to an 800 x 1600 PNG.
		Uri fotografija = fotoaparat.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

		// the camera writes a 800 x 1600 photo into the media-store entry
		media.putanje.put(fotografija, slika(800, 1600, 0xBE3430, 0x3A60A0));
		// The result intent is null because a camera that writes to EXTRA_OUTPUT returns its photo
		// through that URI.
		shadowOf(ekran).receiveResult(fotoaparat.intent, Activity.RESULT_OK, null);
		IntentCamera kamera = kamera(ekran, 1);

		// the photo is turned and halved, wider than the screen; a drag past the view samples nothing
		assertEquals(800, kamera.bitmap.getWidth());
		assertEquals(400, kamera.bitmap.getHeight());
		View pogled = kamera.findViewById(R.id.camera_preview);
		// x = width + 40 lies outside the view, so no pixel is sampled and capture returns without
		// a colour.
		dodir(pogled, MotionEvent.ACTION_MOVE, pogled.getWidth() + 40, 10);
		kamera.findViewById(R.id.button_capture).performClick();

		vrati(ekran, kamera, 1);
		assertEquals(pre, boje(ekran));
		assertEquals("Bela 1000 250,250,247", prikaz(ekran));
		// The photo's media-store entry is deleted exactly once, even though no colour was taken.
		assertEquals(Arrays.asList(fotografija), media.obrisani);
	}

	@Test
	public void slikaKojeNemaINazadNeMenjajuNista() throws Exception {
		MediaStoreProba media = Robolectric.setupContentProvider(MediaStoreProba.class, MediaStore.AUTHORITY);
		IntentBoje ekran = otvori();
		List<String> pre = boje(ekran);
		// The path points at no file; a touch and Back still return to IntentBoje with the list
		// unchanged.
		IntentCamera kamera = izGalerije(ekran, media, "/nema/slike.png");
		dodir(kamera.findViewById(R.id.camera_preview), MotionEvent.ACTION_DOWN, 10, 10);
		kamera.onBackPressed();
		vrati(ekran, kamera, 0);
		assertEquals(pre, boje(ekran));
	}

	@Test
	public void praznaListaSeNeSortira() {
		// Without Pomoc.ucitajBoje the list comes up empty, and both sort buttons must cope with
		// zero entries.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("boje", "1").commit();
		IntentBoje ekran = Robolectric.buildActivity(IntentBoje.class).setup().get();
		ekran.findViewById(R.id.bbSortAZ).performClick();
		ekran.findViewById(R.id.bbSortpoBoji).performClick();
		assertTrue(boje(ekran).isEmpty());
	}

	@Test
	public void sinhronizacijaBojaPreuzimaBazuSaServera() throws Exception {
		IntentBoje ekran = otvori();
		// A flags value of 0 is SQLiteDatabase.OPEN_READWRITE; emptying ton_karta shows that
		// SyncKatalog brings it back to 33 rows.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("jubboje.s3db").getPath(), null, 0);
		db.execSQL("delete from ton_karta");
		db.close();
		HttpServer server = Pomoc.server(Pomoc.KATALOG);
		try {
			ekran.SyncKatalog();
			Pomoc.sacekajPozadinu();
		} finally {
			server.stop(0);
		}
		assertEquals("33", Pomoc.procitaj("jubboje.s3db", "select count(*) from ton_karta"));
		// The toast with dialog_baza_gotovo shows the sync reported that it had finished.
		assertEquals(ekran.getString(R.string.dialog_baza_gotovo), ShadowToast.getTextOfLatestToast());
	}
}
