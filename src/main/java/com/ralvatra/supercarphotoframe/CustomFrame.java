/*
 * Lets the user cut a shaped transparent window into a frame image by touching it, and publishes
 * each result for the editing screen. onCreate scales the shared frame bitmap to the display size
 * and keeps it as the untouched source. Every touch, size change, shape pick or outline toggle
 * calls punchAHoleInABitmap with the last touch point, which redraws the source into one reused
 * output bitmap and clears the chosen shape from it. That bitmap is shown in scratch_view and
 * stored in Util.BITMAP, which next() relies on when it opens EditingPage.
 */
package com.ralvatra.supercarphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvatra.supercarphotoframe.adapter.SpinnerAdapter;

/**
 * This activity punches a shaped hole into the frame bitmap where the user touches.
 * */

@SuppressLint("CutPasteId")
public class CustomFrame extends Activity implements OnTouchListener {

	/**
	 * The last touch point, the current size and shape index, and the outline flag form the state
	 * that every redraw reads, so any control can redraw without a new touch.
	 */
	Context ctx;
	ImageView blur, scratch_view, option;
	boolean isBlur = true;
	float touchX, touchY, spareGap, size;
	/**
	 * Fixed amount added to the seek bar value, so the shape's radius or side is progress + 100.
	 * With progress 0 a shape is still 100 pixels across.
	 */
	float radius1 = 100;
	int shapeIndex;
	Spinner spinner;
	/**
	 * sourceBitmap is the frame scaled to the screen and is never drawn on; resultBitmap ends up
	 * pointing at the same object as the bitmap field below.
	 */
	static Bitmap sourceBitmap, resultBitmap;
	int width, height, yDim, xDim, spareCount = 0;
	FrameLayout screen;
	Path path;
	Matrix inverse;
	LinearLayout sc1, sc2;
	SeekBar sizeBar;
	Button hide;
	/**
	 * Reused output buffer with the source's dimensions; each punch redraws into it instead of
	 * allocating, unless an OutOfMemoryError forces a new one.
	 */
	Bitmap bitmap = null;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* ----------------------------to set portrait or landascape */

		if (Util.CUSTOMFRAME.getWidth() > Util.CUSTOMFRAME.getHeight()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		/* ------------------------------------------------------------------------- */

		setContentView(R.layout.custom_frame);
		hide = (Button) findViewById(R.id.hide);
		sc1 = (LinearLayout) findViewById(R.id.sc1);
		sc2 = (LinearLayout) findViewById(R.id.sc2);
		screen = (FrameLayout) findViewById(R.id.screen);
		option = (ImageView) findViewById(R.id.option);

		/*
		 * ------------------------------------------------- load preferences
		 */
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay = wm.getDefaultDisplay();
		int displayWidth = mDisplay.getWidth();
		int displayHeight = mDisplay.getHeight();
		// Start the punch point at the display centre, so the shape, size or outline controls have
		// a place to draw before the first touch.
		touchX = displayWidth / 2;
		touchY = displayHeight / 2;
		Prefs.getInstance().loadPrefs(getApplicationContext());

		blur = (ImageView) findViewById(R.id.blur);
		scratch_view = (ImageView) findViewById(R.id.scratch_view);
		TextView shape = (TextView) findViewById(R.id.shape);
		TextView textView2 = (TextView) findViewById(R.id.size);
		textView2.setTypeface(Util.getFont3(this));
		shape.setTypeface(Util.getFont3(this));

		/* --------------------------------------------spinner ------------ */
		spinner = (Spinner) findViewById(R.id.intervalSpinner);
		spinner.setAdapter(new SpinnerAdapter(this, getResources()
				.getStringArray(R.array.shape)));

		scratch_view.setOnTouchListener(this);
		sourceBitmap = Util.CUSTOMFRAME;
		Util.megabytesFree();
		// The frame is stretched to the full display size. The output buffer below must match
		// these dimensions because touch coordinates from scratch_view are used directly as bitmap
		// coordinates.
		sourceBitmap = resizeImage(sourceBitmap);
		bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		
		// The info dialog is shown on each create until its rate button records havedone.
		if (!Prefs.getInstance().havedone) {
			showInfoDialog();
		}
		scratch_view.setImageBitmap(sourceBitmap);

		blur.setOnClickListener(new BlurToggleListener());

		sizeBar = (SeekBar) findViewById(R.id.PRICEseekBarID);
		// size is read back from the bar instead of being set to 200, so it matches the value the
		// SeekBar actually keeps if its maximum is lower. The listener is attached afterwards, so
		// this call does not trigger a redraw.
		sizeBar.setProgress(200);
		size = sizeBar.getProgress();
		sizeBar.setOnSeekBarChangeListener(new SizeSeekListener());
		spinner.setOnItemSelectedListener(new ShapeSelectListener());
		option.setOnClickListener(new ShowPanelListener());
		hide.setOnClickListener(new HidePanelListener());
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Requests the same orientation again on every configuration change, so rotating the
		// device cannot override the orientation chosen from the frame's shape.
		if (Util.CUSTOMFRAME.getWidth() > Util.CUSTOMFRAME.getHeight()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Returns null when given null; otherwise a new display-sized bitmap with temp stretched into
	 * it, ignoring aspect ratio.
	 */
	@SuppressLint("NewApi")
	private Bitmap resizeImage(Bitmap temp) {
		Bitmap background = null;
		if (temp != null) {
			Point mPoint = new Point();
			getWindowManager().getDefaultDisplay().getSize(mPoint);
			background = Bitmap.createBitmap(mPoint.x, mPoint.y,
					Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(background);
			mCanvas.drawBitmap(temp, null, new Rect(0, 0, mPoint.x, mPoint.y),
					null);
		}
		return background;
	}

	@SuppressLint("NewApi")
	public void next(View v) {
		Util.isCustom = true;
		// custom transition animations need API 16
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			startActivity(
					new Intent(this, EditingPage.class),
					ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.anim1, R.anim.anim2)
							.toBundle());
		} else {
			startActivity(new Intent(this, EditingPage.class));
		}
	}

	/**
	 * Works on the shared bitmap field and returns it, so every caller gets the same object back.
	 * Circle, polygon and star shapes are centred on the offset. Rectangle, rounded-rectangle and
	 * arc shapes use r, whose top-left corner is at the offset and which extends size + radius1
	 * right and down.
	 */
	private Bitmap punchAHoleInABitmap(Bitmap bitmapToPunchAHoleIn,
			float xOffset, float yOffset) {
		try {
			Util.megabytesFree();
			Canvas c = new Canvas(bitmap);
			Paint p = new Paint();
			// The source is copied while p still has its default mode; if CLEAR were set first,
			// this copy would erase the bitmap. The full copy also covers the previous hole
			// wherever the source is opaque.
			c.drawBitmap(bitmapToPunchAHoleIn, 0, 0, p);
			p.setAntiAlias(true);
			// CLEAR makes every pixel under the shape fully transparent.
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

			Paint p1 = new Paint();
			c.drawBitmap(bitmapToPunchAHoleIn, 0, 0, p1);
			p1.setAntiAlias(true);
			p1.setStyle(Paint.Style.STROKE);
			p1.setColor(Color.WHITE);
			p1.setStrokeWidth(6);
			p1.setStyle(Paint.Style.STROKE);
			// Outline paint: a 6-pixel white stroke in SRC_IN mode only shows where the bitmap is
			// still opaque. Because the hole is cleared first, only the outer half of the stroke,
			// lying on the frame, stays visible.
			p1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			RectF r = new RectF(xOffset, yOffset, size + xOffset + radius1,
					size + yOffset + radius1);
			// Two cubic curves from a top-centre point down to a bottom tip and back. For size
			// 200: x = 300 + 1.3·300 = 690 and y = 300. The origin moves 300 left and 100 up, and
			// the path starts at (offset+345, offset+75) with integer division. The controls are
			// at x/5=138, x/4=172, 3x/4=517 and 4x/5=552.
			if (shapeIndex == 0) {
				xOffset = xOffset - 1.5f * size;
				yOffset = yOffset - 100;
				int x = (int) ((int) size + (int) radius1 + (1.3 * ((int) size + (int) radius1)));
				int y = (int) size + (int) radius1;
				path = new Path();
				path.moveTo(xOffset + (x / 2), yOffset + (y / 4));
				float q1x = (xOffset + (x / 5));
				float q1y = yOffset;

				float q2x = xOffset + (x / 4);
				float q2y = yOffset + ((y * 4) / 5);

				float tx = xOffset + (x / 2);
				float ty = yOffset + y;
				path.cubicTo(q1x, q1y, q2x, q2y, tx, ty);
				float q3x = xOffset + ((x * 3) / 4);
				float q3y = yOffset + ((y * 4) / 5);
				float q4x = xOffset + ((x * 4) / 5);
				float q4y = yOffset;
				path.cubicTo(q3x, q3y, q4x, q4y, xOffset + (x / 2), yOffset
						+ (y / 4));

				c.drawPath(path, p);
				if (isBlur) {
					c.drawPath(path, p1);
				}

			} else if (shapeIndex == 1) {
				// Hexagon of circumradius size + radius1 around the touch point; index 2 uses the
				// same call with eight vertices.
				setPolygon(xOffset, yOffset, size + radius1, 6);
				c.drawPath(path, p);
				if (isBlur) {
					c.drawPath(path, p1);
				}

			} else if (shapeIndex == 2) {
				setPolygon(xOffset, yOffset, size + radius1, 8);
				c.drawPath(path, p);
				if (isBlur) {
					c.drawPath(path, p1);
				}

			} else if (shapeIndex == 3) {
				c.drawCircle(xOffset, yOffset, size + radius1, p);
				if (isBlur) {
					c.drawCircle(xOffset, yOffset, size + radius1, p1);
				}
			} else if (shapeIndex == 4) {
				c.drawRoundRect(r, (size + radius1) / 4, (size + radius1) / 4, p);
				if (isBlur) {
					c.drawRoundRect(r, (size + radius1) / 4, (size + radius1) / 4, p1);
				}
			} else if (shapeIndex == 5) {
				// Stars use an inner radius of 0.6 times the outer one. For size 200 that is an
				// outer radius of 300 and an inner radius of 180, with 5, 6 or 10 points for
				// indices 5 to 7.
				setStar(xOffset, yOffset, radius1 + size, 0.6f * (size + radius1), 5);

				c.drawPath(path, p);
				if (isBlur) {
					c.drawPath(path, p1);

				}
			} else if (shapeIndex == 6) {
				setStar(xOffset, yOffset, radius1 + size, 0.6f * (size + radius1), 6);

				c.drawPath(path, p);
				if (isBlur) {
					c.drawPath(path, p1);

				}
			} else if (shapeIndex == 7) {
				setStar(xOffset, yOffset, radius1 + size, 0.6f * (size + radius1), 10);

				c.drawPath(path, p);
				if (isBlur) {
					c.drawPath(path, p1);

				}
			} else if (shapeIndex == 8) {

				c.drawRect(r, p);
				if (isBlur) {
					c.drawRect(r, p1);

				}

			} else if (shapeIndex == 9) {

				// Sweeps 320 degrees from the positive x axis with useCenter true, giving a
				// wedge-shaped cut with a 40-degree notch.
				c.drawArc(r, 0, 320, true, p);
				if (isBlur) {
					c.drawArc(r, 0, 320, true, p1);
				}

			} else if (shapeIndex == 10) {

				// Clears the union of a rectangle, a circle and a rounded rectangle, and never
				// draws an outline, whatever isBlur is set to.
				c.drawRect(r, p);
				c.drawCircle(xOffset, yOffset, size + radius1, p);
				c.drawRoundRect(r, (size + radius1) / 4, (size + radius1) / 4, p);

			}

		} catch (OutOfMemoryError e) {
			Util.megabytesFree();
			bitmap = Bitmap.createBitmap(bitmapToPunchAHoleIn.getWidth(),
					bitmapToPunchAHoleIn.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			Paint p = new Paint();
			c.drawBitmap(bitmapToPunchAHoleIn, 0, 0, p);
			p.setAntiAlias(true);
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

			Paint p1 = new Paint();
			c.drawBitmap(bitmapToPunchAHoleIn, 0, 0, p1);
			p1.setAntiAlias(true);
			p1.setStyle(Paint.Style.STROKE);
			p1.setColor(Color.WHITE);
			p1.setStrokeWidth(6);
			p1.setStyle(Paint.Style.STROKE);
			p1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			RectF r = new RectF(xOffset, yOffset, size + xOffset + radius1,
					size + yOffset + radius1);
			if (shapeIndex == 0) {
				xOffset = xOffset - 1.5f * size;
				yOffset = yOffset - 100;
				int x = (int) ((int) size + (int) radius1 + (1.3 * ((int) size + (int) radius1)));
				int y = (int) size + (int) radius1;
				path = new Path();
				path.moveTo(xOffset + (x / 2), yOffset + (y / 4));
				float q1x = (xOffset + (x / 5));
				float q1y = yOffset;

				float q2x = xOffset + (x / 4);
				float q2y = yOffset + ((y * 4) / 5);

				float tx = xOffset + (x / 2);
				float ty = yOffset + y;
				path.cubicTo(q1x, q1y, q2x, q2y, tx, ty);
				float q3x = xOffset + ((x * 3) / 4);
				float q3y = yOffset + ((y * 4) / 5);
				float q4x = xOffset + ((x * 4) / 5);
				float q4y = yOffset;
				path.cubicTo(q3x, q3y, q4x, q4y, xOffset + (x / 2), yOffset
						+ (y / 4));

				c.drawPath(path, p);
				if (isBlur) {
					c.drawPath(path, p1);
				}

			} else if (shapeIndex == 1) {
				setPolygon(xOffset, yOffset, size + radius1, 6);
				c.drawPath(path, p);
				if (isBlur) {
					c.drawPath(path, p1);
				}

			} else if (shapeIndex == 2) {
				setPolygon(xOffset, yOffset, size + radius1, 8);
				c.drawPath(path, p);
				if (isBlur) {
					c.drawPath(path, p1);
				}

			} else if (shapeIndex == 3) {
				c.drawCircle(xOffset, yOffset, size + radius1, p);
				if (isBlur) {
					c.drawCircle(xOffset, yOffset, size + radius1, p1);
				}
			} else if (shapeIndex == 4) {
				c.drawRoundRect(r, (size + radius1) / 4, (size + radius1) / 4, p);
				if (isBlur) {
					c.drawRoundRect(r, (size + radius1) / 4, (size + radius1) / 4, p1);
				}
			} else if (shapeIndex == 5) {

				setStar(xOffset, yOffset, (size + radius1), 0.6f
						* (size + radius1), 5);

				c.drawPath(path, p);
				if (isBlur) {
					c.drawPath(path, p1);

				}
			} else if (shapeIndex == 6) {

				setStar(xOffset, yOffset, (size + radius1), 0.6f
						* (size + radius1), 6);

				c.drawPath(path, p);
				if (isBlur) {
					c.drawPath(path, p1);

				}
			} else if (shapeIndex == 7) {

				setStar(xOffset, yOffset, (size + radius1), 0.6f
						* (size + radius1), 10);

				c.drawPath(path, p);
				if (isBlur) {
					c.drawPath(path, p1);

				}
			} else if (shapeIndex == 8) {

				c.drawRect(r, p);
				if (isBlur) {
					c.drawRect(r, p1);

				}

			} else if (shapeIndex == 9) {

				c.drawArc(r, 0, 320, true, p);
				if (isBlur) {
					c.drawArc(r, 0, 320, true, p1);
				}

			} else if (shapeIndex == 10) {

				c.drawRect(r, p);
				c.drawCircle(xOffset, yOffset, size + radius1, p);
				c.drawRoundRect(r, (size + radius1) / 4, (size + radius1) / 4, p);

			}

		}
		return bitmap;
	}

	@SuppressLint("NewApi")
	private Point getScreenSize() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		return size;
	}

	/**
	 * Builds a closed path that alternates outer and inner vertices. The outer vertices sit at
	 * angles i·2π/n, and each inner vertex sits half a step later. For n = 5 the outer vertices
	 * are at 0°, 72°, 144°… and the inner ones at 36°, 108°…. The first outer vertex points along
	 * +x. The result goes into the path field for the caller to draw.
	 */
	public void setStar(float x, float y, float radiusOut, float radiusIn,
			int numPoints) {
		double section = (2.0 * Math.PI / numPoints);
		path = new Path();
		path.moveTo((float) (x + radiusOut * Math.cos(0)),
				(float) (y + radiusOut * Math.sin(0)));
		path.lineTo((float) (x + radiusIn * Math.cos(0 + (section / 2.0))),
				(float) (y + radiusIn * Math.sin(0 + (section / 2.0))));
		for (int i = 1; i < numPoints; i++) {
			path.lineTo((float) (x + radiusOut * Math.cos(section * i)),
					(float) (y + radiusOut * Math.sin(section * i)));
			path.lineTo(
					(float) (x + radiusIn
							* Math.cos((section * i) + (section / 2.0))),
					(float) (y + radiusIn
							* Math.sin((section * i) + (section / 2.0))));
		}
		path.close();
	}

	/**
	 * Closed regular polygon with numOfPt vertices spaced 2π/numOfPt apart, starting at angle 0 on
	 * the +x side; six vertices are 60° apart. Stores it in the path field.
	 */
	public void setPolygon(float x, float y, float radius, int numOfPt) {

		path = new Path();
		double section = 2.0 * Math.PI / numOfPt;

		path.moveTo((float) (x + radius * Math.cos(0)),
				(float) (y + radius * Math.sin(0)));
		for (int i = 1; i < numOfPt; i++) {
			path.lineTo((float) (x + radius * Math.cos(section * i)),
					(float) (y + radius * Math.sin(section * i)));
		}
		path.close();
	}

	@Override
	public void onBackPressed() {
		// Clears the flag read by the panel show and hide listeners before leaving.
		Util.isShow=false;
		super.onBackPressed();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Down and move events both punch at the finger position, so dragging moves the single
		// hole; the source is redrawn first each time.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();
			resultBitmap = punchAHoleInABitmap(sourceBitmap, touchX, touchY);
			scratch_view.setImageBitmap(resultBitmap);
			Util.BITMAP = resultBitmap;
			scratch_view.invalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			touchY = event.getY();
			resultBitmap = punchAHoleInABitmap(sourceBitmap, touchX, touchY);
			scratch_view.setImageBitmap(resultBitmap);
			Util.BITMAP = resultBitmap;
			scratch_view.invalidate();

			break;

		// Lifting the finger only records the point, which later size, shape and outline changes
		// reuse.
		case MotionEvent.ACTION_UP:
			touchX = event.getX();
			touchY = event.getY();
			scratch_view.invalidate();
			break;
		}
		// Returning true consumes the gesture so the view keeps receiving move events.
		return true;

	}

	/**
	 * Dragging the bar redraws the hole at the last touch point with the new size on every
	 * progress step.
	 */
	class SizeSeekListener implements OnSeekBarChangeListener {
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			size = progress;
			resultBitmap = punchAHoleInABitmap(sourceBitmap, touchX, touchY);
			scratch_view.setImageBitmap(resultBitmap);
			Util.BITMAP = resultBitmap;
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@SuppressLint("NewApi")
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

	}

	/**
	 * The spinner position is used directly as shapeIndex; positions above 10 leave the source
	 * copy without a hole.
	 */
	class ShapeSelectListener implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
				long arg3) {

			shapeIndex = pos;

			resultBitmap = punchAHoleInABitmap(sourceBitmap, touchX, touchY);
			scratch_view.setImageBitmap(resultBitmap);
			Util.BITMAP = resultBitmap;

		}

		@Override
		public void onNothingSelected(AdapterView<?> placeSpinner) {
		}

	}

	/**
	 * Each click flips isBlur, swaps the button icon and redraws, which adds or removes the white
	 * outline.
	 */
	class BlurToggleListener implements OnClickListener {
		public void onClick(View v) {
			if (isBlur) {
				blur.setImageResource(R.drawable.blur_on);
				isBlur = false;
				resultBitmap = punchAHoleInABitmap(sourceBitmap, touchX, touchY);
				scratch_view.setImageBitmap(resultBitmap);
				Util.BITMAP = resultBitmap;
			} else {
				blur.setImageResource(R.drawable.blur_off);
				isBlur = true;
				resultBitmap = punchAHoleInABitmap(sourceBitmap, touchX, touchY);
				scratch_view.setImageBitmap(resultBitmap);
				Util.BITMAP = resultBitmap;
			}
		}

	}

	/**
	 * Util.isShow set to true means the controls are hidden. This listener acts only in that
	 * state: it fades both panels in, swaps the option button for the hide button, and sets the
	 * flag false.
	 */
	class ShowPanelListener implements OnClickListener {
		public void onClick(View v) {
			if (Util.isShow) {
				Animation fadeIn = new AlphaAnimation(0, 1);
				fadeIn.setInterpolator(new DecelerateInterpolator());
				fadeIn.setDuration(200);
				sc1.setAnimation(fadeIn);
				sc1.setVisibility(View.VISIBLE);
				sc2.setAnimation(fadeIn);
				sc2.setVisibility(View.VISIBLE);
				hide.setVisibility(View.VISIBLE);
				option.setVisibility(View.GONE);
				Util.isShow = false;
			}
		}

	}

	/**
	 * Does the reverse of ShowPanelListener, and only when the flag is false, so repeated clicks
	 * have no further effect.
	 */
	class HidePanelListener implements OnClickListener {
		public void onClick(View v) {
			if (!Util.isShow) {
				Animation animationFadeOut = new AlphaAnimation(1.0f, 0.0f);
				animationFadeOut
						.setInterpolator(new AccelerateInterpolator());
				animationFadeOut.setDuration(200);
				sc1.setAnimation(animationFadeOut);
				sc1.setVisibility(View.GONE);
				sc2.setAnimation(animationFadeOut);
				sc2.setVisibility(View.GONE);
				hide.setVisibility(View.GONE);
				option.setVisibility(View.VISIBLE);
				Util.isShow = true;

			}
		}
	}

	/**
	 * Cancelable by back press or an outside touch. Only the rate button stops the dialog from
	 * showing again.
	 */
	private void showInfoDialog() {
		final Dialog info = new Dialog(CustomFrame.this);
		info.requestWindowFeature(Window.FEATURE_NO_TITLE);
		info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		info.setContentView(R.layout.info_dlg);
		info.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		info.setCancelable(true);
		info.setCanceledOnTouchOutside(true);
		TextView rate = (TextView) info.findViewById(R.id.rate);
		TextView exit = (TextView) info.findViewById(R.id.exit);
		TextView desc = (TextView) info.findViewById(R.id.desc);
		rate.setTypeface(Util.getFont3(this));
		desc.setText(getResources().getString(R.string.info));
		TextView head = (TextView) info.findViewById(R.id.head);
		head.setTypeface(Util.getFont3(this));
		exit.setTypeface(Util.getFont3(this));
		desc.setTypeface(Util.getFont3(this));
		rate.setOnClickListener(new RateClickListener(info));
		exit.setOnClickListener(new ExitClickListener(info));
		info.show();
	}

	class RateClickListener implements OnClickListener {
		private final Dialog dialog;

		RateClickListener(Dialog dialog) {
			this.dialog = dialog;

		}

		@Override
		public void onClick(View v) {
			
			// Saving havedone at once stops onCreate from showing the dialog again, even after the
			// app restarts.
			Prefs.getInstance().havedone = true;
			Prefs.getInstance().savePrefs(getApplicationContext());
			dialog.dismiss();
		}

	}

	class ExitClickListener implements OnClickListener {
		private final Dialog dialog;

		ExitClickListener(Dialog dialog) {
			this.dialog = dialog;

		}

		@Override
		public void onClick(View v) {
			// Only closes the dialog; havedone stays unset, so it appears again on the next
			// create.
			dialog.dismiss();
		}

	}

}
