/*
 * Checks the colour-details screen. It first shows the sample name it was given, then loading the
 * JUB card swaps in that card's closest colour to 120,130,125, which is "Siva 7020".
 */
package com.telnono.jub_mobile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentBojeDetaljiTest {

	@Test
	public void najblizaBojaKarte() throws Exception {
		Pomoc.ucitajBoje();
		Intent intent = new Intent().putExtra("izabrana_boja", "uzorak").putExtra("red_i", 120).putExtra("green_i", 130)
				.putExtra("blue_i", 125).putExtra("filter", "JUB");
		// setup() takes the activity through create, start and resume, so Boja is read as the
		// intent extra left it.
		IntentBojeDetalji ekran = Robolectric.buildActivity(IntentBojeDetalji.class, intent).setup().get();
		assertEquals("uzorak", ekran.Boja);

		// The "JUB" filter loads that card and replaces Boja with the name of its nearest colour.
		ekran.NapuniListuIzBaze("JUB");
		assertEquals("Siva 7020", ekran.Boja);

		ekran.PronadjiBoju();
		assertEquals("Siva 7020", ekran.bojeDetalji.get(0).Ime);
		// every colour of the group once: the closest one took entry 0's place, not its values
		Set<String> imena = new HashSet<String>();
		for (DetaljiBoje boja : ekran.bojeDetalji)
			imena.add(boja.Ime);
		assertEquals(ekran.bojeDetalji.size(), imena.size());
	}
}
