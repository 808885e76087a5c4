/*
 * Opens each screen in turn on one prepared shared state. It checks that none starts another
 * screen on opening and that each shows a single root view.
 */
package com.ralvatra.supercarphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void everyScreenOpensWithItsLayoutFontsAndDrawables() throws Exception {
		// One 90x60 bitmap serves as both the picked photo and the custom frame, and like the
		// fields below it is set before any screen opens.
		MainScreen.BITMAP = Util.CUSTOMFRAME = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
		Util.mSelectedItem = 3;
		Util.isCustom = false;
		// A saved picture that the gallery screen must list as its first entry.
		File saved = Photos.jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/Supercar Photo Frame/image_0.jpg"), 40, 40, Color.RED);
		HoardingOpenGallery.position1 = 0;
		Class<?>[] screens = { MainScreen.class, FilterActivity.class, HoardingGrid.class, CustomFrame.class,
				EditingPage.class, HoardingOpenGallery.class, HoardindFullSizeImage.class };
		for (Class<?> screen : screens) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
			assertNull(screen.getName(), shadowOf(controller.get()).getNextStartedActivity());
			assertEquals(1, ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildCount());
			controller.destroy();
		}
		assertEquals(saved.getPath(), HoardingOpenGallery.myList.get(0));
	}
}
