package com.telnono.jub_mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

/**
 * What the tests and the launcher share: waiting for the screen that an activity opens from its
 * own threads.
 */
public class Pomoc {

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
}
