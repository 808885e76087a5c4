/*
 * Robolectric tests of the custom frame screen, each starting from a 60 by 90 blue
 * Util.CUSTOMFRAME and a cleared rate flag. They drive the shape spinner, size seek bar and
 * outline control and read the cut from Util.BITMAP, check the info dialog's two buttons and when
 * it comes back, and check the panel toggles and that next opens the editor on the cut frame.
 */
package com.ralvatra.supercarphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomFrameTest {

	@Before
	public void framePhoto() {
		Util.CUSTOMFRAME = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
		Util.CUSTOMFRAME.eraseColor(Color.BLUE);
		// Cleared so the info dialog shows when the screen opens, which the dialog test relies on.
		Prefs.getInstance().havedone = false;
	}

	CustomFrame open() {
		return Robolectric.buildActivity(CustomFrame.class).setup().get();
	}

	@Test
	public void touchCutsTheChosenShapeAndSizeAndOutlineChangeIt() {
		CustomFrame frame = open();
		((Spinner) frame.findViewById(R.id.intervalSpinner)).setSelection(3);
		// Lets the spinner's selection callback run before the touch, so the cut uses shape 3.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		SeekBar size = frame.findViewById(R.id.PRICEseekBarID);
		size.setProgress(0);
		Photos.touch(frame.findViewById(R.id.scratch_view), MotionEvent.ACTION_DOWN, 150, 200);

		// A circle of radius 100 at the touch, with a white outline, in the blue frame.
		assertEquals(0, Color.alpha(Util.BITMAP.getPixel(150, 200)));
		// Progress 0 gives radius 100, so 95 px below the touch is still inside, 102 px falls on
		// the white outline, and 120 px is untouched frame.
		assertEquals(0, Color.alpha(Util.BITMAP.getPixel(150, 295)));
		assertTrue(Color.red(Util.BITMAP.getPixel(150, 302)) > 200);
		assertEquals(Color.BLUE, Util.BITMAP.getPixel(150, 320));

		// Progress 50 widens the circle, so 120 px below is now cut and the outline moves out to
		// about 152 px.
		size.setProgress(50);
		assertEquals(0, Color.alpha(Util.BITMAP.getPixel(150, 320)));
		assertTrue(Color.red(Util.BITMAP.getPixel(150, 352)) > 200);
		// The first click removes the outline, leaving plain frame at 152 px; the second click
		// restores it.
		frame.findViewById(R.id.blur).performClick();
		assertEquals(Color.BLUE, Util.BITMAP.getPixel(150, 352));
		frame.findViewById(R.id.blur).performClick();
		assertTrue(Color.red(Util.BITMAP.getPixel(150, 352)) > 200);

		// The rounded rectangle's corners do not take their radii from the touch point.
		((Spinner) frame.findViewById(R.id.intervalSpinner)).setSelection(4);
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		size.setProgress(0);
		Photos.touch(frame.findViewById(R.id.scratch_view), MotionEvent.ACTION_DOWN, 150, 200);
		assertEquals(0, Color.alpha(Util.BITMAP.getPixel(160, 210)));
	}

	@Test
	public void infoDialogRateStoresTheFlagAndExitOnlyClosesIt() {
		open();
		Dialog info = ShadowDialog.getLatestDialog();
		assertEquals(info.getContext().getString(R.string.info), ((TextView) info.findViewById(R.id.desc)).getText());
		info.findViewById(R.id.exit).performClick();
		assertFalse(info.isShowing());
		assertFalse(Prefs.getInstance().havedone);

		// Exit leaves the flag unset, so a second opening shows the dialog again.
		open();
		info = ShadowDialog.getLatestDialog();
		assertTrue(info.isShowing());
		info.findViewById(R.id.rate).performClick();
		assertFalse(info.isShowing());
		assertTrue(info.getContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getBoolean("havedone", false));

		// With only the in-memory flag cleared, a third opening makes no new dialog: the latest
		// one is still the dialog that rate closed.
		Prefs.getInstance().havedone = false;
		open();
		assertSame(info, ShadowDialog.getLatestDialog());
	}

	@Test
	public void panelHidesAndShowsAndNextOpensTheEditorOnTheFrame() {
		CustomFrame frame = open();
		frame.findViewById(R.id.hide).performClick();
		assertEquals(View.GONE, frame.findViewById(R.id.sc1).getVisibility());
		assertEquals(View.VISIBLE, frame.findViewById(R.id.option).getVisibility());
		frame.findViewById(R.id.option).performClick();
		assertEquals(View.VISIBLE, frame.findViewById(R.id.sc2).getVisibility());

		Photos.touch(frame.findViewById(R.id.scratch_view), MotionEvent.ACTION_DOWN, 100, 100);
		Util.isCustom = false;
		frame.next(null);
		assertTrue(Util.isCustom);
		assertEquals(EditingPage.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
		// The editor, opened with the custom frame as its photo, must show Util.BITMAP, the cut
		// frame, as its frame background.
		MainScreen.BITMAP = Util.CUSTOMFRAME;
		EditingPage editor = Robolectric.buildActivity(EditingPage.class).setup().get();
		assertSame(Util.BITMAP, ((BitmapDrawable) editor.findViewById(R.id.imageView2).getBackground()).getBitmap());
	}
}
