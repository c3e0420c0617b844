/*
 * Loads the English catalogue and walks the catalogue screen. It checks the group tabs held in the
 * table's scroll view and the expandable list of subgroups and products for the selected tab. It
 * then checks that a product click opens IntentProizvod with the product's name. Clicking another
 * tab must reload the list for that group and move the selection to that tab alone.
 */
package com.telnono.jub_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IntentKatalogTest {

	private static String tekst(Object red) {
		// A group or child of this list is a map; its first value is taken as the row's text.
		return ((Map<?, ?>) red).values().iterator().next().toString();
	}

	@Test
	public void grupeKarticePodgrupeIProizvodi() {
		Pomoc.ucitajKatalog("en");
		IntentKatalog katalog = Robolectric.buildActivity(IntentKatalog.class).setup().get();

		TableLayout tabela = (TableLayout) katalog.findViewById(R.id.tblLayout);
		// The tabs are the row inside the scroll view, which is the table's first child.
		TableRow kartice = (TableRow) ((HorizontalScrollView) tabela.getChildAt(0)).getChildAt(0);
		assertEquals(3, kartice.getChildCount());
		Button prva = (Button) kartice.getChildAt(0), treca = (Button) kartice.getChildAt(2);
		assertEquals("Facades", prva.getText().toString());
		assertEquals("Wood and metal", treca.getText().toString());
		assertTrue(prva.isSelected());

		ExpandableListView lista = (ExpandableListView) katalog.findViewById(android.R.id.list);
		ExpandableListAdapter grupe = lista.getExpandableListAdapter();
		assertEquals(2, grupe.getGroupCount());
		assertEquals("Facade paints", tekst(grupe.getGroup(0)));
		assertEquals("Decorative renders", tekst(grupe.getGroup(1)));
		assertEquals(2, grupe.getChildrenCount(0));
		assertEquals("Acrylcolor", tekst(grupe.getChild(0, 0)));
		assertEquals("Jubizol malter", tekst(grupe.getChild(1, 0)));

		// the third tab loads its own group, and only it stays selected
		treca.performClick();
		assertTrue(treca.isSelected());
		assertFalse(prva.isSelected());
		// The adapter is read again after the click, so the third group's content is checked
		// through whatever adapter the list now holds.
		grupe = lista.getExpandableListAdapter();
		assertEquals(1, grupe.getGroupCount());
		assertEquals("Enamels and stains", tekst(grupe.getGroup(0)));
		assertEquals("Jubin Lasur", tekst(grupe.getChild(0, 1)));

		// a product opens its screen
		lista.expandGroup(0);
		// Child (0, 1) has to become a flat position, which counts every visible row; with group 0
		// expanded that is 2, after the group row at 0 and child 0 at 1.
		int poz = lista.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
		lista.performItemClick(null, poz, 0);
		Intent proizvod = shadowOf(katalog).getNextStartedActivity();
		assertEquals(IntentProizvod.class.getName(), proizvod.getComponent().getClassName());
		// The product's name travels in the extra "param_b".
		assertEquals("Jubin Lasur", proizvod.getStringExtra("param_b"));
	}
}
