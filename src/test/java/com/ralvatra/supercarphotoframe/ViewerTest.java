/*
 * Exercises the full-size viewer on three saved pictures: stepping with buttons and swipes, pinch
 * zoom, sharing and deleting. Each picture is solid red and 100 high, with widths 300, 200 and
 * 100, so the width of the shown bitmap tells which one is on screen.
 */
package com.ralvatra.supercarphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

	File[] pictures = new File[3];

	@Before
	public void savedPictures() throws Exception {
		// A new list each time, so every test starts with exactly these three paths in order.
		HoardingOpenGallery.myList = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Supercar Photo Frame");
			pictures[i] = Photos.jpeg(new File(folder, "image_" + i + ".jpg"), 300 - 100 * i, 100, Color.RED);
			HoardingOpenGallery.myList.add(pictures[i].getPath());
		}
		Util.isdeleted = false;
	}

	/**
	 * position1 is set before setup because the viewer takes its starting picture from it.
	 */
	HoardindFullSizeImage open(int position) {
		HoardingOpenGallery.position1 = position;
		return Robolectric.buildActivity(HoardindFullSizeImage.class).setup().get();
	}

	static int shownWidth(HoardindFullSizeImage viewer) {
		return ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth();
	}

	/**
	 * A drag made of only a down and an up at y 200, with no moves between.
	 */
	static void swipe(View image, float from, float to) {
		Photos.touch(image, MotionEvent.ACTION_DOWN, from, 200);
		Photos.touch(image, MotionEvent.ACTION_UP, to, 200);
	}

	@Test
	public void buttonsAndLongSwipesWalkThePicturesWithArrowsHiddenAtTheEnds() {
		HoardindFullSizeImage viewer = open(0);
		View image = viewer.findViewById(R.id.image);
		// It starts at the 300-wide first picture, so the back arrow is hidden.
		assertEquals(View.INVISIBLE, viewer.preImage.getVisibility());
		viewer.nextImage.performClick();
		assertEquals(200, shownWidth(viewer));
		assertEquals(View.VISIBLE, viewer.preImage.getVisibility());
		// A 305-pixel drag to the left steps forward to the last, 100-wide picture, which hides
		// the next arrow; clicking next there stays put.
		swipe(image, 315, 10);
		assertEquals(100, shownWidth(viewer));
		assertEquals(View.INVISIBLE, viewer.nextImage.getVisibility());
		viewer.nextImage.performClick();
		assertEquals(100, shownWidth(viewer));

		// A 200-pixel drag to the right does not step, while the 305-pixel drag after it steps
		// back to 200.
		swipe(image, 100, 300);
		assertEquals(100, shownWidth(viewer));
		swipe(image, 5, 310);
		assertEquals(200, shownWidth(viewer));
		assertEquals(View.VISIBLE, viewer.nextImage.getVisibility());
		viewer.preImage.performClick();
		assertEquals(300, shownWidth(viewer));
		assertEquals(View.INVISIBLE, viewer.preImage.getVisibility());
	}

	@Test
	public void twoFingerSpreadEnlargesTheShownPicture() {
		View image = open(0).findViewById(R.id.image);
		// A point 80 pixels above the centre, which is not pure red before zooming.
		int x = image.getWidth() / 2, y = image.getHeight() / 2 - 80;
		Bitmap before = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
		image.draw(new Canvas(before));
		assertNotEquals(255, Color.red(before.getPixel(x, y)) - Color.green(before.getPixel(x, y)));

		Photos.touch(image, MotionEvent.ACTION_DOWN, 110, 200);
		// The second finger goes down with pointer index 1 packed into the action, then both
		// spread from 100 to 200 pixels apart.
		Photos.touch(image, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 110, 200, 210, 200);
		Photos.touch(image, MotionEvent.ACTION_MOVE, 60, 200, 260, 200);
		Bitmap after = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
		image.draw(new Canvas(after));
		// After the spread the point is red, so the picture is drawn larger.
		assertTrue(Color.red(after.getPixel(x, y)) > 200 && Color.green(after.getPixel(x, y)) < 60);
	}

	@Test
	public void shareSendsThePictureShownAfterNext() {
		HoardindFullSizeImage viewer = open(0);
		// After next the 200-wide picture is shown; share(null) writes it as Hoarding.PNG at the
		// storage root, and the started intent carries the send intent in EXTRA_INTENT.
		viewer.nextImage.performClick();
		viewer.share(null);
		File shared = new File(Environment.getExternalStorageDirectory(), "Hoarding.PNG");
		assertEquals(200, BitmapFactory.decodeFile(shared.getPath()).getWidth());
		Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/**
	 * The first child of buttonsLayout is the delete button, and its confirm dialog is the latest
	 * one shown.
	 */
	Dialog askDelete(HoardindFullSizeImage viewer) {
		((ViewGroup) viewer.findViewById(R.id.buttonsLayout)).getChildAt(0).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void deleteAsksNoKeepsYesDeletesAndShowsTheNextAndBackReopensTheGallery() {
		HoardindFullSizeImage viewer = open(0);
		// exit in the dialog keeps the file; rate deletes it, drops it from myList and shows the
		// next, 200-wide picture.
		askDelete(viewer).findViewById(R.id.exit).performClick();
		assertTrue(pictures[0].exists());
		askDelete(viewer).findViewById(R.id.rate).performClick();
		assertFalse(pictures[0].exists());
		assertEquals(2, HoardingOpenGallery.myList.size());
		assertEquals(200, shownWidth(viewer));

		// Back reopens the gallery with CLEAR_TOP and finishes the viewer.
		viewer.onBackPressed();
		Intent gallery = shadowOf(viewer).getNextStartedActivity();
		assertEquals(HoardingOpenGallery.class.getName(), gallery.getComponent().getClassName());
		assertTrue((gallery.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void deleteAtTheLastPictureShowsTheFirstAndAtTheOnlyOneReopensTheGallery() {
		HoardindFullSizeImage viewer = open(2);
		// Deleting the last picture wraps to the first: COUNT goes to 0 and the 300-wide picture
		// shows.
		askDelete(viewer).findViewById(R.id.rate).performClick();
		assertEquals(0, viewer.COUNT);
		assertEquals(300, shownWidth(viewer));

		// With one picture left both arrows hide, and deleting that one too reopens the gallery.
		askDelete(viewer).findViewById(R.id.rate).performClick();
		assertEquals(200, shownWidth(viewer));
		assertEquals(View.INVISIBLE, viewer.nextImage.getVisibility());
		assertEquals(View.INVISIBLE, viewer.preImage.getVisibility());
		askDelete(viewer).findViewById(R.id.rate).performClick();
		assertEquals(HoardingOpenGallery.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
		assertTrue(viewer.isFinishing());
	}
}
