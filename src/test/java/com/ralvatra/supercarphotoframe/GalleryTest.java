/*
 * Robolectric tests of the saved-pictures gallery: two saves from the editor must appear as two
 * thumbnails that open the viewer at the tapped index, and an existing but empty save folder must
 * give the no-image toast.
 */
package com.ralvatra.supercarphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Test
	public void savesFromTheEditorShowAsThumbnailsAndATapOpensTheViewer() throws Exception {
		MainScreen.BITMAP = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Util.isCustom = false;
		Util.mSelectedItem = 0;
		EditingPage editor = Robolectric.buildActivity(EditingPage.class).setup().get();
		editor.findViewById(R.id.savepic).performClick();
		editor.findViewById(R.id.savepic).performClick();

		ActivityController<HoardingOpenGallery> controller = Robolectric.buildActivity(HoardingOpenGallery.class).setup();
		HoardingOpenGallery gallery = controller.get();
		// Thumbnails are filled off the main thread, so this waits up to 250 polls of 20 ms, five
		// seconds, for the second one.
		for (int i = 0; i < 250 && gallery.thumbnails[1] == null; i++) {
			Thread.sleep(20);
		}
		// Runs queued main-thread tasks so the grid is laid out with the thumbnails.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		GridView grid = gallery.findViewById(R.id.PhoneImageGrid);
		assertEquals(2, grid.getChildCount());
		assertNotNull(grid.getChildAt(0).getBackground());
		assertNotNull(grid.getChildAt(1).getBackground());

		// A recycled row whose thumbnail is not decoded yet shows no picture, not its last one.
		gallery.thumbnails[1] = null;
		// Row 0's view is passed in for reuse at position 1, whose thumbnail was just cleared.
		assertNull(grid.getAdapter().getView(1, grid.getChildAt(0), grid).getBackground());

		grid.getChildAt(1).performClick();
		controller.destroy();
		assertEquals(HoardindFullSizeImage.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
		HoardindFullSizeImage viewer = Robolectric.buildActivity(HoardindFullSizeImage.class).setup().get();
		// Tapping the second of two saves gives the viewer index 1 of 2.
		assertEquals(1, viewer.COUNT);
		assertEquals(2, viewer.MAX);
	}

	@Test
	public void anEmptyFolderGivesTheNoImageMessage() {
		File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Supercar Photo Frame");
		folder.mkdirs();
		HoardingOpenGallery gallery = Robolectric.buildActivity(HoardingOpenGallery.class).setup().get();
		assertEquals(gallery.getString(R.string.noimage), ShadowToast.getTextOfLatestToast());
	}
}
