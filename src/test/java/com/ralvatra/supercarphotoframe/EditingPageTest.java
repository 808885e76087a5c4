/*
 * Robolectric tests of the editor screen, each opened on a 200 by 200 blue MainScreen.BITMAP with
 * the first frame and no custom frame. They sample pixels of the saved, wallpaper and shared
 * pictures to check touch gestures on the photo, the frame strip and back key, the text sticker
 * dialog and handles, a save that cannot write, and a new photo from the camera or gallery passing
 * through the filter screen.
 */
package com.ralvatra.supercarphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;

import com.ralvatra.supercarphotoframe.extra.ClipArt;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditingPageTest {

	ActivityController<EditingPage> controller;
	EditingPage editor;

	@Before
	public void open() {
		MainScreen.BITMAP = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		MainScreen.BITMAP.eraseColor(Color.BLUE);
		Util.isCustom = false;
		Util.mSelectedItem = 0;
		controller = Robolectric.buildActivity(EditingPage.class).setup();
		editor = controller.get();
	}

	/**
	 * Loose colour test that tolerates the shifts lossy JPEG encoding puts into saved pictures.
	 */
	static boolean blue(Bitmap picture, int x, int y) {
		int pixel = picture.getPixel(x, y);
		return Color.blue(pixel) > 200 && Color.red(pixel) < 60;
	}

	/**
	 * The number is the save's index within the test, image_0 for the first, and the picture must
	 * match the main view's size.
	 */
	Bitmap save(int number) {
		editor.findViewById(R.id.savepic).performClick();
		assertEquals(editor.getString(R.string.savedsucc), ShadowToast.getTextOfLatestToast());
		File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Supercar Photo Frame/image_" + number + ".jpg");
		Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(editor.findViewById(R.id.main).getWidth(), picture.getWidth());
		assertEquals(editor.findViewById(R.id.main).getHeight(), picture.getHeight());
		return picture;
	}

	@Test
	public void dragMovesThePhotoAndSpreadEnlargesItInTheSavedPictures() {
		View main = editor.findViewById(R.id.main);
		Bitmap first = save(0);
		assertTrue(blue(first, 50, 50));
		assertFalse(blue(first, 240, 240));

		Photos.touch(main, MotionEvent.ACTION_DOWN, 100, 100);
		// A one-finger drag of 60 px right and down moves the photo by that much, uncovering (50,
		// 50) and reaching (240, 240), but not yet (270, 300).
		Photos.touch(main, MotionEvent.ACTION_MOVE, 160, 160);
		Photos.touch(main, MotionEvent.ACTION_UP, 160, 160);
		Bitmap dragged = save(1);
		assertFalse(blue(dragged, 50, 50));
		assertTrue(blue(dragged, 240, 240));
		assertFalse(blue(dragged, 270, 300));

		Photos.touch(main, MotionEvent.ACTION_DOWN, 100, 100);
		// The masked action with pointer index 1 is a second finger going down at (150, 150)
		// beside the first at (100, 100).
		Photos.touch(main, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 150, 150);
		// Both fingers move apart about the fixed midpoint (125, 125), the gap growing from about
		// 71 to 141 px, so the photo is scaled about twice and now reaches (270, 300).
		Photos.touch(main, MotionEvent.ACTION_MOVE, 75, 75, 175, 175);
		assertTrue(blue(save(2), 270, 300));
	}

	@Test
	public void framesStripChangesTheFrameAndBackClosesItFirst() {
		Gallery strip = editor.findViewById(R.id.gallery1);
		editor.findViewById(R.id.changeframe).performClick();
		assertEquals(View.VISIBLE, strip.getVisibility());
		// Position 5 is expected to show resource image6 as the frame.
		strip.performItemClick(null, 5, 5);
		assertEquals(5, Util.mSelectedItem);
		Bitmap frame = ((BitmapDrawable) editor.findViewById(R.id.imageView2).getBackground()).getBitmap();
		assertTrue(frame.sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.image6)));

		// The first back press only hides the open strip; the second finishes the screen.
		editor.onBackPressed();
		assertEquals(View.GONE, strip.getVisibility());
		assertFalse(editor.isFinishing());
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void textStickerTakesTextFontAndColourRefusesBlankAndDeletes() {
		editor.findViewById(R.id.addText).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("Please type text first", ShadowToast.getTextOfLatestToast());
		ViewGroup stickers = editor.findViewById(R.id.laybg);
		assertEquals(0, stickers.getChildCount());

		((EditText) dialog.findViewById(R.id.text)).setText("Hi");
		((GridView) dialog.findViewById(R.id.gridView1)).performItemClick(null, 2, 2);
		// Grid position 2 is expected to give the font in fonts/font4.ttf, which the width check
		// below rebuilds.
		dialog.findViewById(R.id.textcolor).performClick();
		// The picker's content is its swatch row; child 2 is red when the initial colour is white
		// or black, since those two then fill the first two places.
		Dialog picker = ShadowDialog.getLatestDialog();
		((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
		assertFalse(picker.isShowing());
		dialog.findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ClipArt sticker = (ClipArt) stickers.getChildAt(0);
		Bitmap text = ((BitmapDrawable) sticker.getImageView().getDrawable()).getBitmap();
		Paint paint = new Paint();
		paint.setTextSize(70f);
		paint.setTypeface(Typeface.createFromAsset(editor.getAssets(), "fonts/font4.ttf"));
		// The text bitmap is as wide as the text measured at size 70 in that font, rounded to the
		// nearest pixel.
		assertEquals((int) (paint.measureText("Hi") + 0.5f), text.getWidth());
		View shown = sticker.getImageView();
		Bitmap saved = save(0);
		boolean red = false;
		// Scans the sticker's middle row in the saved picture for any strongly red pixel, the
		// chosen text colour.
		for (int x = shown.getLeft(); x < shown.getRight(); x++) {
			int pixel = saved.getPixel(x, shown.getTop() + shown.getHeight() / 2);
			red |= Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
		}
		assertTrue(red);

		// Turned a quarter, a sideways drag of the scale handle grows the sticker's own height.
		sticker.setRotation(90);
		int height = sticker.getHeight();
		View scale = sticker.findViewById(R.id.sacle);
		Photos.touch(scale, MotionEvent.ACTION_DOWN, 300, 300);
		Photos.touch(scale, MotionEvent.ACTION_MOVE, 260, 300);
		// Moving the handle 40 px sideways adds 80 to the height.
		assertEquals(height + 80, sticker.getLayoutParams().height);

		sticker.findViewById(R.id.del).performClick();
		assertEquals(0, stickers.getChildCount());
	}

	@Test
	public void saveThatCannotWriteSaysSoInsteadOfSaved() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Supercar Photo Frame");
		// An ordinary file at the folder's path leaves the save nowhere to write, which must give
		// the error toast instead of the saved message.
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile());
		editor.findViewById(R.id.savepic).performClick();
		assertEquals("Sorry! An error occurred.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wallpaperBecomesTheFramedPicture() {
		editor.findViewById(R.id.setwallpaper).performClick();
		Bitmap wallpaper = ShadowWallpaper.wallpaper;
		assertEquals(editor.findViewById(R.id.main).getWidth(), wallpaper.getWidth());
		assertTrue(blue(wallpaper, 50, 50));
		// Photo blue at (50, 50) but not at the corner (5, 5), so the wallpaper is the composed
		// picture, not the bare photo.
		assertFalse(blue(wallpaper, 5, 5));
	}

	@Test
	public void shareWritesThePictureAndOffersItThroughAChooser() {
		editor.findViewById(R.id.sharepic).performClick();
		// Sharing writes the picture as Hoarding.PNG at the top of external storage and sends that
		// file's Uri inside a chooser.
		File shared = new File(Environment.getExternalStorageDirectory(), "Hoarding.PNG");
		assertTrue(blue(BitmapFactory.decodeFile(shared.getPath()), 50, 50));
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void cameraPhotoIsDecodedOnceAndOpensTheFilterOnce() throws Exception {
		editor.findViewById(R.id.chanepic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.take).performClick();
		File taken = Photos.jpeg(new File(editor.dir, "temp.jpg"), 300, 150, Color.GREEN);
		// Answers the capture with a null intent; the photo must then come from temp.jpg.
		Photos.answer(editor, null);

		// Started intents come back most recent first: the filter screen, then the capture, then
		// none, so the filter opens exactly once.
		assertEquals(FilterActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(editor).getNextStartedActivity().getAction());
		assertNull(shadowOf(editor).getNextStartedActivity());
		// Decoded at a third of each side, 300 by 150 becomes 100 by 50, and the temporary file is
		// removed afterwards.
		assertEquals(100, MainScreen.BITMAP.getWidth());
		assertEquals(50, MainScreen.BITMAP.getHeight());
		assertFalse(taken.exists());

		// A camera that wrote no photo leaves the editor's photo as it was.
		editor.findViewById(R.id.chanepic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.take).performClick();
		Photos.answer(editor, null);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(editor).getNextStartedActivity().getAction());
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertEquals(100, MainScreen.BITMAP.getWidth());
	}

	@Test
	public void galleryPhotoGoesThroughTheFilterAndRebuildsThePhotoLayer() throws Exception {
		ViewGroup layer = editor.findViewById(R.id.layout);
		View before = layer.getChildAt(0);
		editor.findViewById(R.id.chanepic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.select).performClick();
		Photos.answer(editor, Photos.pick(300, 150, Color.RED));
		assertEquals(FilterActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		assertTrue(Util.fromEdit);

		// AsyncTask work now runs on the calling thread, so the filter's OK completes its work
		// within the click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.buildActivity(FilterActivity.class).setup().get().findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Pausing and resuming must rebuild the photo layer with the filtered photo, so the
		// layer's first child is a new view.
		controller.pause().resume();
		assertNotSame(before, layer.getChildAt(0));
		assertEquals(100, MainScreen.BITMAP.getWidth());

		editor.findViewById(R.id.chanepic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.select).performClick();
		// A pick whose data is Photos.UNLISTED is still decoded at a third, 60 wide becoming 20.
		Photos.answer(editor, Photos.pick(60, 30, Color.RED).setData(Photos.UNLISTED));
		assertEquals(FilterActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		assertEquals(20, MainScreen.BITMAP.getWidth());
	}
}
