/*
 * Opens an outlet's details the way the app does, by clicking a row of the outlet list and
 * building the details screen from the intent that click started. It then checks the shown name,
 * address, phones and centre labels, and the dial intent. For the first outlet it also checks the
 * map screen's single marker and its camera. Rows 0 and 1 of the English data are used, and they
 * expect different numbers to be dialled.
 */
package com.telnono.jub_mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An outlet's details as the outlet list opens them, and its map. */
@RunWith(RobolectricTestRunner.class)
public class IntentMaloprodajeDetaljiTest {

	private static IntentMaloprodajeDetalji otvori(int red) {
		Pomoc.ucitajKatalog("en");
		IntentMaloprodaje maloprodaje = Robolectric.buildActivity(IntentMaloprodaje.class).setup().get();
		ListView lista = (ListView) maloprodaje.findViewById(R.id.listView_maloprodaje);
		// The click gets a real row view, with its position and id equal to the row index.
		lista.performItemClick(lista.getAdapter().getView(red, null, lista), red, red);
		Intent intent = shadowOf(maloprodaje).getNextStartedActivity();
		// Building the details activity from the started intent gives it exactly the extras the
		// list sends.
		return Robolectric.buildActivity(IntentMaloprodajeDetalji.class, intent).setup().get();
	}

	private static String tekst(IntentMaloprodajeDetalji ekran, int id) {
		return ((TextView) ekran.findViewById(id)).getText().toString();
	}

	private static String poziv(IntentMaloprodajeDetalji ekran) {
		ekran.findViewById(R.id.butTelefon).performClick();
		Intent poziv = shadowOf(ekran).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, poziv.getAction());
		// Returns the tel: URI; from "+ 381 11/123-4567; + 381 64/111-2222" the first test expects
		// tel:+381111234567, the first number without its spaces and slash.
		return poziv.getDataString();
	}

	@Test
	public void podaciMapaITelefon() {
		IntentMaloprodajeDetalji ekran = otvori(0);

		assertEquals("Colour Centre Belgrade", tekst(ekran, R.id.naziv));
		assertEquals("Cara Dušana 12, 11000 Belgrade", tekst(ekran, R.id.adresa));
		assertEquals("+ 381 11/123-4567; + 381 64/111-2222", tekst(ekran, R.id.telefon));
		// Each centre label is followed by "; " and a line break, the last one included.
		assertEquals("JUMIX Center; \nJUB Center; \n", tekst(ekran, R.id.centar_naslov));
		assertEquals("tel:+381111234567", poziv(ekran));

		ekran.findViewById(R.id.butMapa).performClick();
		Intent mapa = shadowOf(ekran).getNextStartedActivity();
		assertEquals(IntentMaloprodajeMape.class.getName(), mapa.getComponent().getClassName());
		IntentMaloprodajeMape mape = Robolectric.buildActivity(IntentMaloprodajeMape.class, mapa).setup().get();
		GoogleMap map = ((SupportMapFragment) mape.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// The single marker and the camera target must both sit on the outlet's coordinates
		// 44.8225, 20.4612, within 1e-9.
		assertEquals(1, map.getMarkers().size());
		MarkerOptions marker = map.getMarkers().get(0);
		assertEquals("Colour Centre Belgrade", marker.getTitle());
		assertEquals(44.8225, marker.getPosition().latitude, 1e-9);
		assertEquals(20.4612, marker.getPosition().longitude, 1e-9);
		assertEquals(44.8225, map.getCameraTarget().latitude, 1e-9);
		assertEquals(20.4612, map.getCameraTarget().longitude, 1e-9);
	}

	@Test
	public void bezFiksnogTelefonaZoveMobilni() {
		IntentMaloprodajeDetalji ekran = otvori(1);

		assertEquals("Paint House Ljubljana", tekst(ekran, R.id.naziv));
		assertEquals("JUBIZOL Center; \nHYDROSOL Center; \n", tekst(ekran, R.id.centar_naslov));
		// For the second outlet the dial intent must carry tel:+38641123456.
		assertEquals("tel:+38641123456", poziv(ekran));
	}
}
