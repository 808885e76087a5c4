package com.ralvatra.supercarphotoframe.extra;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The viewer's image: two fingers zoom it about the view's centre, and one finger moves it while
 * it is zoomed in.
 */
public class HoardingZoomImage extends ImageView {

	/**
	 * A zoom of 1 is the image as the ImageView fits it. The pan is in screen pixels and is not
	 * scaled by zoom.
	 */
	private float zoom = 1, panX, panY, lastX, lastY, lastSpan;

	public HoardingZoomImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Span is measured when the second finger lands, so the first two-finger move starts
			// from a ratio near 1.
			lastSpan = span(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays goes on moving the image.
			int stay = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stay);
			lastY = event.getY(stay);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float span = span(event);
				// Never smaller than the fitted image.
				zoom = Math.max(1, zoom * span / lastSpan);
				lastSpan = span;
			} else {
				// The last point is kept even at zoom 1, so a pan after zooming in does not jump.
				if (zoom > 1) {
					panX += event.getX() - lastX;
					panY += event.getY() - lastY;
				}
				lastX = event.getX();
				lastY = event.getY();
			}
			invalidate();
			break;
		}
		// Every event is claimed, so the view receives the rest of the gesture.
		return true;
	}

	private float span(MotionEvent event) {
		return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(panX, panY);
		// The scale is applied before the translation, so the pan moves the image one to one with
		// the finger at any zoom.
		canvas.scale(zoom, zoom, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
