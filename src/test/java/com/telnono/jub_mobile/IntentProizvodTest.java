/*
 * Tests the product screen, opened with the product name in the param_b extra: its title,
 * description and five expandable sections, the image popup fetched from the catalogue server, and
 * the quantity calculator dialog. otvori loads the bundled English catalogue before each open.
 * izracunaj drives the calculator and returns its result text, so a test can call it several times
 * on one screen.
 */
package com.telnono.jub_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntentProizvodTest {

	/**
	 * The catalogue is copied into place and the language stored before the activity is built,
	 * because the screen reads both while it sets up.
	 */
	private IntentProizvod otvori(String proizvod) {
		Pomoc.ucitajKatalog("en");
		Intent intent = new Intent().putExtra("param_b", proizvod);
		return Robolectric.buildActivity(IntentProizvod.class, intent).setup().get();
	}

	/** Opens the calculator, types m2 and calculates; the dialog's result text. */
	private static String izracunaj(IntentProizvod ekran, String m2) {
		ekran.findViewById(R.id.butProracun).performClick();
		// The latest dialog shown is the calculator the button just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.m2)).setText(m2);
		dialog.findViewById(R.id.Proracun).performClick();
		return ((TextView) dialog.findViewById(R.id.kolicina_materijala)).getText().toString();
	}

	@Test
	public void nazivOpisIPetOdeljaka() {
		IntentProizvod ekran = otvori("Jubin Lasur");

		assertEquals("Jubin Lasur", ((TextView) ekran.findViewById(R.id.proizvod)).getText().toString());
		assertEquals("Stain for protecting wood.", ((TextView) ekran.findViewById(R.id.opis)).getText().toString());
		// Casting to AdapterProizvod lets the test take each group and child view straight from
		// the adapter, without laying out the list.
		AdapterProizvod odeljci = (AdapterProizvod) ((ExpandableListView) ekran.findViewById(R.id.exviewlist_proizvod)).getExpandableListAdapter();
		String[] naslovi = { "Upotreba", "Osobine", "Primena", "Skladištenje", "Pakovanje i potrošnja" };
		// Only the start of each section text is checked. The last section begins with a newline
		// and joins packaging and consumption.
		String[] pocetak = { "For protecting", "Breathable", "The surface", "At 5 to 25", "\nPakovanje: 0.75 l, 2.5 l\n\nPotrošnja: 0.15" };
		assertEquals(5, odeljci.getGroupCount());
		for (int i = 0; i < 5; i++) {
			TextView naslov = (TextView) odeljci.getGroupView(i, false, null, null).findViewById(R.id.list_item);
			TextView tekst = (TextView) odeljci.getChildView(i, 0, true, null, null).findViewById(R.id.list_item_child);
			assertEquals(naslovi[i], naslov.getText().toString());
			assertTrue(tekst.getText().toString(), tekst.getText().toString().startsWith(pocetak[i]));
		}
	}

	@Test
	public void slikaSePreuzimaSaServera() throws Exception {
		HttpServer server = Pomoc.server(Pomoc.KATALOG);
		try {
			IntentProizvod ekran = otvori("Jubizol malter");
			ekran.findViewById(R.id.butSlika).performClick();
			// dialog holds the image popup. Tapping the image closes it, and the calculator still
			// works while the image download is running.
			Dialog popup = ekran.dialog;
			// closed, and the calculator opened, before the image arrives
			popup.findViewById(R.id.imgv).performClick();
			// The calculator's result is there at once, before the background download is waited
			// for.
			assertTrue(izracunaj(ekran, "10").contains("25 kg"));
			Pomoc.sacekajPozadinu();

			// After the wait the image view holds a bitmap from the served file, and the progress
			// dialog shown during the download has closed.
			Bitmap slika = ((BitmapDrawable) ((ImageView) popup.findViewById(R.id.imgv)).getDrawable()).getBitmap();
			// Robolectric's legacy graphics keep a streamed image's size, not its pixels
			assertEquals(64, slika.getWidth());
			assertEquals(64, slika.getHeight());
			assertFalse(ekran.progressDialog.isShowing());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void proracunPoGranulaciji() {
		IntentProizvod ekran = otvori("Jubizol malter");
		String rezultat = izracunaj(ekran, "10");

		// A product with granulations gets one block per granulation, here 25 kg for 1.5 mm and 32
		// kg for 2.0 mm at 10 m2, then its packaging. At 2.5 kg per m2, 2.5 m2 needs 6.25 kg,
		// which the text shows as 6 kg.
		assertTrue(rezultat, rezultat.startsWith("Granulacija 1.5 mm \nZa 10 m2 potrebno je: 25 kg\n\nGranulacija  2.0 mm \nZa 10 m2 potrebno je: 32 kg\n\n"));
		assertTrue(rezultat, rezultat.contains("Jubizol malter se pakuje u:\n25 kg"));
		assertTrue(izracunaj(ekran, "2.5").contains("Za 2.5 m2 potrebno je: 6 kg"));
	}

	@Test
	public void proracunBezGranulacijeIPraznoPolje() {
		IntentProizvod ekran = otvori("Acrylcolor");
		String rezultat = izracunaj(ekran, "10");

		// Without granulation each line is in litres, here 1 l and 3 l for 10 m2, with no
		// Granulacija heading.
		assertTrue(rezultat, rezultat.startsWith("Za 10 m2 potrebno je: 1 l\n\nZa 10 m2 potrebno je: 3 l\n\n"));
		assertFalse(rezultat.contains("Granulacija"));

		// An empty area leaves the result empty and shows a toast asking for the area instead of
		// calculating.
		assertEquals("", izracunaj(ekran, ""));
		assertEquals("Unesite površinu u m2.", ShadowToast.getTextOfLatestToast());
	}
}
