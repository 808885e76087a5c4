/*
 * Robolectric tests of the frame list screen: it lists 22 frames and a tap opens the editor on the
 * tapped one, the header hides when the list is scrolled down and returns at the top, and the
 * custom-frame button's gallery pick opens the custom frame screen with the photo decoded at a
 * third.
 */
package com.ralvatra.supercarphotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HoardingGridTest {

	HoardingGrid open() {
		// Set to -1 so a tap that stores its position shows in the assertion.
		Util.mSelectedItem = -1;
		return Robolectric.buildActivity(HoardingGrid.class).setup().get();
	}

	@Test
	public void listHoldsTheFramesAndTapOpensTheEditorOnOne() {
		HoardingGrid grid = open();
		ListView list = grid.findViewById(R.id.gridview);
		assertEquals(22, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertEquals(2, Util.mSelectedItem);
		assertEquals(EditingPage.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void scrollingDownHidesTheHeaderAndTheTopShowsIt() {
		HoardingGrid grid = open();
		ListView list = grid.findViewById(R.id.gridview);
		View header = grid.findViewById(R.id.lay);
		Photos.touch(list, MotionEvent.ACTION_DOWN, 10, 10);
		list.scrollListBy(500);
		Photos.touch(list, MotionEvent.ACTION_UP, 10, 10);
		// The header must follow the scroll made after the finger lifts; ten scrolls up of 300 px,
		// 3000 in all, reach the top after 1000 down.
		list.scrollListBy(500);
		assertEquals(View.GONE, header.getVisibility());
		for (int i = 0; i < 10; i++) {
			list.scrollListBy(-300);
		}
		assertEquals(View.VISIBLE, header.getVisibility());
	}

	@Test
	public void customFrameButtonPickOpensCustomFrameWithThatPhoto() throws Exception {
		HoardingGrid grid = open();
		grid.findViewById(R.id.customButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.select).performClick();
		Photos.answer(grid, Photos.pick(300, 600, Color.BLUE));
		assertEquals(CustomFrame.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
		// 300 by 600 decoded at a third gives 100 by 200, and the 60 wide pick with
		// Photos.UNLISTED gives 20.
		assertEquals(100, Util.CUSTOMFRAME.getWidth());
		assertEquals(200, Util.CUSTOMFRAME.getHeight());

		grid.findViewById(R.id.customButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.select).performClick();
		Photos.answer(grid, Photos.pick(60, 30, Color.BLUE).setData(Photos.UNLISTED));
		assertEquals(CustomFrame.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
		assertEquals(20, Util.CUSTOMFRAME.getWidth());
	}
}
