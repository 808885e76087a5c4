/*
 * Drives the launcher through a photo pick into the filter screen, then into the saved-images
 * screen, with Photos writing the picked JPEG and answering the pick.
 */
package com.ralvatra.supercarphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void pickedPhotoOpensFilterAndSecondButtonOpensSavedImages() throws Exception {
		MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
		// The buttons sit in the first child of the content view: child 0 starts the pick and
		// child 1 opens the saved images.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		// Set true first so the later assertion shows that the pick path clears it.
		Util.fromEdit = true;
		buttons.getChildAt(0).performClick();
		// The 300x150 red JPEG answers the pick, and the looper is idled so the result is handled
		// before the checks run.
		Intent request = Photos.answer(main, Photos.pick(300, 150, Color.RED));

		assertEquals(Intent.ACTION_PICK, request.getAction());
		assertEquals(FilterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The 300x150 photo comes back as 100x50, still 2:1, and its centre pixel may drift by up
		// to 8 after JPEG compression.
		assertEquals(100, MainScreen.BITMAP.getWidth());
		assertEquals(50, MainScreen.BITMAP.getHeight());
		assertEquals(255, Color.red(MainScreen.BITMAP.getPixel(50, 25)), 8);
		assertFalse(Util.fromEdit);

		buttons.getChildAt(1).performClick();
		assertEquals(HoardingOpenGallery.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
