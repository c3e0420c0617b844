package com.telnono.jub_mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: the catalogue-server stand-in starts, the
 * manifest's launcher activity starts as on a device, the splash delay passes, and the screen it
 * opens is printed with the catalogue it fetched. Its name keeps it out of the normal test run;
 * the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class PokretanjeAplikacije {

	@Test
	public void pokreni() throws Exception {
		HttpServer server = Pomoc.server(Pomoc.KATALOG);
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = start(launch);
		Activity screen = start(Pomoc.sledeciEkran(splash));
		Pomoc.sacekajPozadinu();
		System.out.println("== " + screen.getTitle() + " ==");
		ListView list = (ListView) screen.findViewById(R.id.listView_pocetni);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			System.out.println(((TextView) row.findViewById(R.id.list_item1)).getText() + " - "
					+ ((TextView) row.findViewById(R.id.list_item2)).getText());
		}
		System.out.println("Katalog na disku: verzija " + Pomoc.procitaj("jubmobile.s3db", "select Verzija from kat_verzija")
				+ ", prodaja verzija " + Pomoc.procitaj("jubprodaja.s3db", "select Verzija from katalog"));
		server.stop(0);
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
