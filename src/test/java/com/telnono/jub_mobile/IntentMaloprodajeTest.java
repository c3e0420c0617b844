/*
 * Exercises the outlet list on English data. It covers searching by place and starting again,
 * filtering by a centre label chosen in a dialog, and sorting by distance from a simulated GPS fix
 * and alphabetically. It also checks that a row opens its details. Rows are read from the
 * adapter's _data, and because search and label filters publish their rows later, filtriraj counts
 * adapter notifications and pumps the main looper until both have arrived.
 */
package com.telnono.jub_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntentMaloprodajeTest {

	/**
	 * Rebuilt before every test by otvori, after the English catalogue has been loaded.
	 */
	IntentMaloprodaje ekran;

	@Before
	public void otvori() {
		Pomoc.ucitajKatalog("en");
		ekran = Robolectric.buildActivity(IntentMaloprodaje.class).setup().get();
	}

	private List<String> nazivi() {
		List<String> nazivi = new ArrayList<String>();
		for (DetaljiMaloprodaje pd : ekran.adapter._data)
			nazivi.add(pd.Naziv);
		return nazivi;
	}

	/** Clicks a button that filters the list, and waits until the filter has published its rows. */
	private List<String> filtriraj(Runnable klik) throws InterruptedException {
		// A one-element array lets the anonymous observer raise a counter that this method reads.
		final int[] promene = { 0 };
		ekran.adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				promene[0]++;
			}
		});
		klik.run();
		// the button notifies once itself, the filter once more when it is done
		for (int i = 0; i < 200 && promene[0] < 2; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Exactly 2: a third notification within the wait would fail here as well.
		assertEquals(2, promene[0]);
		return nazivi();
	}

	private List<String> trazi(String mesto) throws InterruptedException {
		((TextView) ekran.findViewById(R.id.search)).setText(mesto);
		// The text is set before the click, and the click runs only after the observer is
		// registered, so its notification is counted.
		return filtriraj(() -> ekran.findViewById(R.id.butt_pretraga).performClick());
	}

	private List<String> oznaka(final int stavka) throws InterruptedException {
		// Ponovo first restores the full list, so each label filter starts from all four outlets
		// rather than from the previous result.
		ekran.findViewById(R.id.butt_ponovo).performClick();
		ekran.findViewById(R.id.bbFilter).performClick();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(stavka);
		return filtriraj(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
	}

	private static List<String> lista(String... nazivi) {
		return java.util.Arrays.asList(nazivi);
	}

	@Test
	public void pretragaPoMestuPraznoPoljeIPonovo() throws Exception {
		assertEquals(lista("Colour Centre Belgrade", "Paint House Ljubljana", "Zagreb Paints", "Belgrade West Paints"), nazivi());

		// An empty search keeps all four, and lower-case "belgrade" still finds both Belgrade
		// outlets, so matching ignores case.
		assertEquals(lista("Colour Centre Belgrade", "Paint House Ljubljana", "Zagreb Paints", "Belgrade West Paints"), trazi(""));
		assertEquals(lista("Colour Centre Belgrade", "Belgrade West Paints"), trazi("belgrade"));
		assertEquals(2, ((ListView) ekran.findViewById(R.id.listView_maloprodaje)).getAdapter().getCount());

		ekran.findViewById(R.id.butt_ponovo).performClick();
		// Ponovo brings back all four at once, without waiting for a filter.
		assertEquals(4, nazivi().size());
	}

	@Test
	public void bezProdajnihMestaZaJezikPraznaLista() {
		// With prefJezik removed, a freshly built screen shows no outlets at all.
		PreferenceManager.getDefaultSharedPreferences(ekran).edit().remove("prefJezik").commit();
		ekran = Robolectric.buildActivity(IntentMaloprodaje.class).setup().get();
		assertEquals(0, ((ListView) ekran.findViewById(R.id.listView_maloprodaje)).getAdapter().getCount());
	}

	@Test
	public void filterPoOznaci() throws Exception {
		// Each of the four labels, chosen by its index in the dialog, keeps a different pair of
		// outlets.
		assertEquals(lista("Colour Centre Belgrade", "Zagreb Paints"), oznaka(0));
		assertEquals(lista("Colour Centre Belgrade", "Belgrade West Paints"), oznaka(1));
		assertEquals(lista("Paint House Ljubljana", "Zagreb Paints"), oznaka(2));
		assertEquals(lista("Paint House Ljubljana", "Belgrade West Paints"), oznaka(3));
	}

	@Test
	public void filterBezIzabraneOznakeZadrzavaListu() throws Exception {
		ekran.findViewById(R.id.bbFilter).performClick();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming without choosing a label still notifies twice and keeps all four outlets.
		assertEquals(lista("Colour Centre Belgrade", "Paint House Ljubljana", "Zagreb Paints", "Belgrade West Paints"),
				filtriraj(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
		assertEquals(4, ((ListView) ekran.findViewById(R.id.listView_maloprodaje)).getAdapter().getCount());
	}

	@Test
	public void sortiranjePoUdaljenostiIAbecedi() {
		Location zagreb = new Location(LocationManager.GPS_PROVIDER);
		// The fix at 45.81, 15.98 lies about 1 km from Zagreb Paints at 45.8010, 15.9780, whose
		// Razdaljina must come out under 2.
		zagreb.setLatitude(45.81);
		zagreb.setLongitude(15.98);
		LocationManager lm = (LocationManager) ekran.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(zagreb);
		// Idling delivers the simulated location to the screen before sorting.
		shadowOf(Looper.getMainLooper()).idle();

		ekran.findViewById(R.id.bbSortGPS).performClick();
		assertEquals(lista("Zagreb Paints", "Paint House Ljubljana", "Belgrade West Paints", "Colour Centre Belgrade"), nazivi());
		assertTrue(ekran.adapter._data.get(0).Razdaljina < 2);

		ekran.findViewById(R.id.bbSortAZ).performClick();
		// A to Z orders by full name, so "Belgrade West Paints" comes before "Colour Centre
		// Belgrade".
		assertEquals(lista("Belgrade West Paints", "Colour Centre Belgrade", "Paint House Ljubljana", "Zagreb Paints"), nazivi());
	}

	@Test
	public void redOtvaraDetalje() {
		ListView lista = (ListView) ekran.findViewById(R.id.listView_maloprodaje);
		View red = lista.getAdapter().getView(2, null, lista);
		lista.performItemClick(red, 2, 2);

		Intent detalji = shadowOf(ekran).getNextStartedActivity();
		assertEquals(IntentMaloprodajeDetalji.class.getName(), detalji.getComponent().getClassName());
		// All extras are strings as stored: coordinates as text, "/" for a missing mobile number,
		// and centre flags as "1" or "0".
		assertEquals("Zagreb Paints", detalji.getStringExtra("Naziv"));
		assertEquals("Zagreb", detalji.getStringExtra("Mesto"));
		assertEquals("385 1/234-5678", detalji.getStringExtra("Telefon"));
		assertEquals("/", detalji.getStringExtra("Mobilni"));
		assertEquals("45.8010", detalji.getStringExtra("X"));
		assertEquals("15.9780", detalji.getStringExtra("Y"));
		assertEquals("1", detalji.getStringExtra("JUMIX"));
		assertEquals("0", detalji.getStringExtra("CENTAR"));
	}
}
