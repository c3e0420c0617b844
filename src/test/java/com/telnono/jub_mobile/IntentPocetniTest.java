/*
 * Checks the start screen's four list rows with their Serbian titles, descriptions and icons, and
 * the screen each row opens. It also checks the welcome dialog, shown only on a first run, that
 * names the device language and country. Finally it checks the options menu, which opens settings
 * and help with request code 1, and that a cancelled result from help makes the start screen
 * finish and start itself again.
 */
package com.telnono.jub_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IntentPocetniTest {

	private IntentPocetni pokreni() {
		// setup() runs create, start and resume, so a dialog shown while starting already exists
		// when the tests look for it.
		return Robolectric.buildActivity(IntentPocetni.class).setup().get();
	}

	@Test
	public void cetiriStavkeOtvarajuSvojeEkrane() {
		IntentPocetni pocetni = pokreni();
		ListView list = (ListView) pocetni.findViewById(R.id.listView_pocetni);
		String[][] stavke = {
				{ "Katalog proizvoda", "Proizvodi po grupama, sa opisom, upotrebom i proračunom potrošnje" },
				{ "Tehnička podrška", "Kontakti tehničke podrške po regionima" },
				{ "Maloprodajna mesta", "Prodajna mesta, pretraga po mestu i najbliža prodajna mesta" },
				{ "Boje", "Ton karte boja i boja sa fotografije" } };
		Class<?>[] ekrani = { IntentKatalog.class, IntentPodrska.class, IntentMaloprodaje.class, IntentBoje.class };

		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			// Rows are built through the adapter directly, so the checks don't depend on the list
			// being laid out.
			android.view.View row = list.getAdapter().getView(i, null, list);
			assertEquals(stavke[i][0], ((TextView) row.findViewById(R.id.list_item1)).getText().toString());
			assertEquals(stavke[i][1], ((TextView) row.findViewById(R.id.list_item2)).getText().toString());
			assertNotNull(((android.widget.ImageView) row.findViewById(R.id.img_slika)).getDrawable());

			list.performItemClick(row, i, i);
			// getNextStartedActivity consumes the intent, so each pass sees only the one its own
			// click started.
			assertEquals(ekrani[i].getName(), shadowOf(pocetni).getNextStartedActivity().getComponent().getClassName());
		}
	}

	private static String poruka() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void pocetnaPorukaSamoPrviPut() {
		pokreni();
		// On the default test device the message names English as the language and Slovenia as the
		// country.
		assertTrue(poruka().contains("uređaja: engleski,\na država: Slovenija."));
		assertTrue(poruka().contains("Podešavanja"));

		// Clearing the recorded dialog lets a null result prove that the second start showed none,
		// because the first run is remembered in the default preferences.
		ShadowAlertDialog.reset();
		pokreni();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// a first run on a Croatian device
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
		// Switching the qualifiers to "hr" makes the next start see a Croatian device, and the
		// cleared preferences make it a first run again.
		RuntimeEnvironment.setQualifiers("hr");
		pokreni();
		assertTrue(poruka().contains("uređaja: hrvatski,\na država: Hrvatska."));
	}

	@Test
	public void meniOtvaraPodesavanjaIPomocAPovratakPonovoOtvaraPocetni() {
		IntentPocetni pocetni = pokreni();
		ShadowActivity ekran = shadowOf(pocetni);

		ekran.clickMenuItem(R.id.menu_settings);
		ShadowActivity.IntentForResult podesavanja = ekran.getNextStartedActivityForResult();
		assertEquals(IntentPodesavanja.class.getName(), podesavanja.intent.getComponent().getClassName());
		assertEquals(1, podesavanja.requestCode);

		ekran.clickMenuItem(R.id.menu_pomoc_u_app);
		ShadowActivity.IntentForResult pomoc = ekran.getNextStartedActivityForResult();
		assertEquals(IntentHelp.class.getName(), pomoc.intent.getComponent().getClassName());
		assertEquals(1, pomoc.requestCode);

		// When help returns RESULT_CANCELED, the start screen finishes and starts a fresh
		// IntentPocetni.
		ekran.receiveResult(pomoc.intent, Activity.RESULT_CANCELED, null);
		assertTrue(pocetni.isFinishing());
		Intent ponovo = ekran.getNextStartedActivity();
		assertEquals(IntentPocetni.class.getName(), ponovo.getComponent().getClassName());
	}
}
