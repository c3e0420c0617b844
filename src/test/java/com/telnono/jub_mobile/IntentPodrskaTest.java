/*
 * Tests the support screen with the bundled catalogue in English. Contacts are grouped by region,
 * and tapping one opens a choice dialog whose buttons dial the number, open a message dialog, or
 * close. Storing prefJezik de and rebuilding the screen gives an empty list.
 */
package com.telnono.jub_mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IntentPodrskaTest {

	@Test
	public void kontaktiPoRegionimaPorukaIPoziv() {
		Pomoc.ucitajKatalog("en");
		IntentPodrska podrska = Robolectric.buildActivity(IntentPodrska.class).setup().get();
		ExpandableListView lista = (ExpandableListView) podrska.findViewById(android.R.id.list);
		ExpandableListAdapter kontakti = lista.getExpandableListAdapter();

		// The bundled data has two regions; the first holds two contacts, whose names are read
		// under the map key ime.
		assertEquals(2, kontakti.getGroupCount());
		assertEquals("Central Serbia", ((Map<?, ?>) kontakti.getGroup(0)).get("parent"));
		assertEquals("Slovenia", ((Map<?, ?>) kontakti.getGroup(1)).get("parent"));
		assertEquals(2, kontakti.getChildrenCount(0));
		assertEquals("Ana Jovanovic", ((Map<?, ?>) kontakti.getChild(0, 0)).get("ime"));

		// Marko Petrovic opens the dialog
		lista.expandGroup(0);
		// A child's flat position depends on which groups are expanded. Group 0 is expanded first
		// and the position is computed from the packed child position; the id passed is the child
		// index 1.
		int poz = lista.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
		lista.performItemClick(kontakti.getChildView(0, 1, false, null, lista), poz, 1);
		// dialogG is the choice dialog the click opened. dialog, used below, is the message dialog
		// the Mail button opens.
		Dialog izbor = podrska.dialogG;

		izbor.findViewById(R.id.Telefon).performClick();
		Intent poziv = shadowOf(podrska).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, poziv.getAction());
		// The number goes out as a tel: URI with ACTION_DIAL, which only opens the dialer with it.
		assertEquals("tel:+381641234567", poziv.getDataString());

		izbor.findViewById(R.id.Mail).performClick();
		((TextView) podrska.dialog.findViewById(R.id.EditTextPoruka)).setText("Pozdrav");
		podrska.dialog.findViewById(R.id.ButtonSlanje).performClick();
		Intent birac = shadowOf(podrska).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, birac.getAction());
		Intent poruka = birac.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, poruka.getAction());
		assertArrayEquals(new String[] { "info@catalog-server.example" }, poruka.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The sent text is the typed message, then a blank line and the chosen contact's name. The
		// message dialog closes after sending.
		assertEquals("Pozdrav\n\nPoruka za: Marko Petrovic", poruka.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(podrska.dialog.isShowing());

		izbor.findViewById(R.id.Izlaz).performClick();
		assertFalse(izbor.isShowing());

		// a country with no support rows: an empty list
		PreferenceManager.getDefaultSharedPreferences(podrska).edit().putString("prefJezik", "de").commit();
		podrska = Robolectric.buildActivity(IntentPodrska.class).setup().get();
		lista = (ExpandableListView) podrska.findViewById(android.R.id.list);
		// With no rows for that setting the adapter still exists but has zero groups.
		assertEquals(0, lista.getExpandableListAdapter().getGroupCount());
	}
}
