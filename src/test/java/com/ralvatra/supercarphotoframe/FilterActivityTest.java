/*
 * Robolectric tests of the filter screen on a 90 by 60 MainScreen.BITMAP, with AsyncTask work run
 * inline. They check which strip taps show the seek bar, that OK and Cancel go on to the frame
 * list when the screen was not opened from the editor, and that from the editor both just finish.
 */
package com.ralvatra.supercarphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

	Bitmap photo = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);

	@Before
	public void photo() {
		MainScreen.BITMAP = photo;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	FilterActivity open(boolean fromEdit) {
		Util.fromEdit = fromEdit;
		// Set to another value so the editor case can show that the screen writes filre.
		Util.from = "another";
		return Robolectric.buildActivity(FilterActivity.class).setup().get();
	}

	@Test
	public void tapMarksFilterShowsSeekBarOnlyWhenAdjustableAndOkGoesToFrames() {
		FilterActivity filter = open(false);
		Gallery strip = filter.findViewById(R.id.gallery1);
		View seekBar = filter.findViewById(R.id.seekBar);

		// Position 1 is brightness, which FilterAdjuster can tune; position 4 is grayscale, which
		// it cannot, so the seek bar hides.
		strip.performItemClick(null, 1, 1);
		assertEquals(1, Util.filterPos);
		assertEquals(View.VISIBLE, seekBar.getVisibility());
		strip.performItemClick(null, 4, 4);
		assertEquals(4, Util.filterPos);
		assertEquals(View.GONE, seekBar.getVisibility());

		filter.findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(HoardingGrid.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
		assertEquals(90, MainScreen.BITMAP.getWidth());
		assertEquals(60, MainScreen.BITMAP.getHeight());
		assertTrue(filter.isFinishing());
	}

	@Test
	public void cancelGoesOnWithoutTheFilter() {
		FilterActivity filter = open(false);
		((Gallery) filter.findViewById(R.id.gallery1)).performItemClick(null, 5, 5);
		filter.findViewById(R.id.cancel).performClick();
		assertEquals(HoardingGrid.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
		// Cancel leaves the very same bitmap object in place, with the chosen invert filter
		// unapplied.
		assertSame(photo, MainScreen.BITMAP);
	}

	@Test
	public void fromTheEditorOkAndCancelReturnToIt() {
		for (int button : new int[] { R.id.ok, R.id.cancel }) {
			FilterActivity filter = open(true);
			filter.findViewById(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(filter.isFinishing());
			assertEquals("filre", Util.from);
			assertNull(shadowOf(filter).getNextStartedActivity());
		}
	}
}
