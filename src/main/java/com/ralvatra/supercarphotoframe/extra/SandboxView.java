package com.ralvatra.supercarphotoframe.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * The editor's photo layer: draws the bitmap and moves it by touch. One finger drags it, two
 * fingers zoom and rotate it about their midpoint.
 */
public class SandboxView extends View {

	private final Bitmap bitmap;
	/**
	 * Every change is post-applied, so each drag, zoom or turn acts in screen coordinates on top
	 * of the earlier ones.
	 */
	private final Matrix matrix = new Matrix();
	private float lastX, lastY, lastDistance, lastAngle;

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		// A newly landed finger resets the midpoint, distance and angle, so the next move does not
		// jump.
		case MotionEvent.ACTION_POINTER_DOWN:
			remember(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays becomes the one that drags.
			int stay = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stay);
			lastY = event.getY(stay);
			break;
		case MotionEvent.ACTION_MOVE:
			// With two fingers the midpoint drags the photo, so a pinch also pans it.
			float x = midX(event), y = midY(event);
			matrix.postTranslate(x - lastX, y - lastY);
			if (event.getPointerCount() > 1) {
				// Finger distance going from 100 to 150 scales the photo by 1.5 about the
				// midpoint.
				float scale = distance(event) / lastDistance;
				matrix.postScale(scale, scale, x, y);
				// atan2 gives -180 to 180 degrees. A difference near 360 across that seam turns
				// the same as its small counterpart.
				matrix.postRotate(angle(event) - lastAngle, x, y);
			}
			// Kept after every move, so each move applies only the change since the one before.
			remember(event);
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Keeps the touch point, and for two fingers their midpoint, distance and angle.
	 */
	private void remember(MotionEvent event) {
		lastX = midX(event);
		lastY = midY(event);
		// With one finger, distance and angle keep their old values. They are read only after a
		// second finger has refreshed them.
		if (event.getPointerCount() > 1) {
			lastDistance = distance(event);
			lastAngle = angle(event);
		}
	}

	private float midX(MotionEvent event) {
		return event.getPointerCount() > 1 ? (event.getX(0) + event.getX(1)) / 2 : event.getX();
	}

	private float midY(MotionEvent event) {
		return event.getPointerCount() > 1 ? (event.getY(0) + event.getY(1)) / 2 : event.getY();
	}

	private float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
	}

	private float angle(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}
}
