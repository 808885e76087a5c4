/*
 * Checks that flags survive a round trip through Prefs, and the sample size HoardingOpenGallery
 * picks for a 200x200 thumbnail.
 */
package com.ralvatra.supercarphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void savedFlagsComeBackAndAFlagNeverSavedKeepsItsValue() {
		Context context = RuntimeEnvironment.getApplication();
		Prefs fresh = new Prefs();
		fresh.havedone1 = true;
		// This load runs before any save in the test, so havedone1 keeps the true it was given.
		fresh.loadPrefs(context);
		assertTrue(fresh.havedone1);
		assertFalse(fresh.havedone);

		Prefs saved = new Prefs();
		saved.havedone = true;
		assertTrue(saved.savePrefs(context));
		Prefs loaded = new Prefs();
		// Set true so the load must overwrite it with the false that the saved instance held.
		loaded.havedone1 = true;
		loaded.loadPrefs(context);
		assertTrue(loaded.havedone);
		assertFalse(loaded.havedone1);
	}

	@Test
	public void thumbnailSampleSizeFollowsTheShorterSide() {
		// Built without setup, so no lifecycle runs and only the calculation is used.
		HoardingOpenGallery gallery = Robolectric.buildActivity(HoardingOpenGallery.class).get();
		// Each row is width, height and expected size: 1600x1200 gives 1200 / 200 = 6 either way
		// round, while a side under 200 gives 1.
		int[][] cases = { { 1600, 1200, 6 }, { 1200, 1600, 6 }, { 300, 100, 1 }, { 150, 150, 1 } };
		for (int[] c : cases) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.outWidth = c[0];
			options.outHeight = c[1];
			assertEquals(c[2], gallery.calculateInSampleSize(options, 200, 200));
		}
	}
}
