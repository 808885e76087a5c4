/*
 * A movable sticker view that inflates a layout holding the picture, three handles (delete,
 * rotate, scale) and a ring. It sizes itself 200 px larger than the bitmap and places itself
 * through RelativeLayout margins inside its parent. Dragging the body changes
 * leftMargin/topMargin, the scale handle resizes around the center, the rotate handle turns the
 * view by the angle swept around its center, and delete removes it from the parent. All handlers
 * share basex/basey and layoutParams, and each gesture re-seeds them on ACTION_DOWN. The parent
 * must be a RelativeLayout, because getParent() is cast to one.
 */
package com.ralvatra.supercarphotoframe.extra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvatra.supercarphotoframe.R;

public class ClipArt extends RelativeLayout {

    ImageButton btndel;
    ImageButton btnrot;
    ImageButton btnscl;
    ImageView imgring;
    ImageView image;
    Context cntx;
    RelativeLayout.LayoutParams layoutParams;
    RelativeLayout layBg;
    String imageUri;
    RelativeLayout clip,layGroup;
    /**
     * State shared by the touch handlers: basex/basey hold the drag grab offset, the scale start
     * point, or the rotate start vector from the pivot, depending on which gesture began last.
     */
    int basex, basey,pivx,pivy, basew, baseh, margl, margt,iv,h,pos;
    String[] v;
    boolean isShadow;
    Bitmap shadowBitmap;
    Bitmap originalBitmap;
    /**
     * When true, the drag, scale, rotate and delete handlers do nothing.
     */
    boolean freeze = false;
    float opacity = 1.0f;
    float startDegree;

    /**
     * Added to this view's id by setImageId to give the image a distinct id on each call.
     */
    int idCounter;

    public interface DoubleTapListener {
        void onDoubleTap();
    }
    
    	public LayoutInflater mInflater;
       /**
        * When isDefaultImage is true, id is a drawable resource (decoded only to measure it) and
        * bitmap is ignored; otherwise bitmap is shown and id is unused.
        */
       public ClipArt(Context context, int id,Bitmap bitmap, boolean isDefaultImage) {
        super(context);

        this.cntx = context;
        layGroup = this;

        basex = 0;
        basey = 0;

        pivx = 0;
        pivy =0;
        
        mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 		mInflater.inflate(R.layout.clipart, this, true);
        btndel = (ImageButton) findViewById(R.id.del);
        btnrot = (ImageButton) findViewById(R.id.rotate);
        btnscl = (ImageButton) findViewById(R.id.sacle);
        imgring = (ImageView) findViewById(R.id.image);

        if (isDefaultImage) {
        	
			Bitmap b = BitmapFactory.decodeResource(getResources(), id);
			// The extra 200 px on each axis leaves room for the handles around the picture; e.g. a
			// 300x200 drawable gives a 500x400 view.
			layoutParams = new LayoutParams(b.getWidth() + 200,
					b.getHeight() + 200);
			layGroup.setLayoutParams(layoutParams);

            image = (ImageView) findViewById(R.id.clipart);
            image.setImageResource(id);
            // The tag holds the tint color set by setColor; 0 means no tint has been applied.
            image.setTag(0);
            
        } else {
            layoutParams = new LayoutParams(bitmap.getWidth() + 200,
                    bitmap.getHeight() + 200);
            layGroup.setLayoutParams(layoutParams);

            image = (ImageView) findViewById(R.id.clipart);
            image.setImageBitmap(bitmap);
            image.setTag(0);
        }


        this.setOnTouchListener(new OnTouchListener() {
           
        	 private final GestureDetector gestureDetector = new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {
                 @Override
                 public boolean onDoubleTap(MotionEvent e) {
                     return false;
                 }
             });
        	 
        	 
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	 // Runs before the freeze check, so handles reappear on any touch, even when
            	 // frozen.
            	 visibleAll();
                if (!freeze) {
                    int action = event.getAction();

                    switch (action) {
                        case MotionEvent.ACTION_DOWN:

                            layGroup.invalidate();

                            gestureDetector.onTouchEvent(event);

                            layGroup.bringToFront();
                            layGroup.performClick();
                            // Grab offset between the finger and the current margin, kept so the
                            // view does not jump; e.g. margin 100 and finger at 150 give 50, and a
                            // move to 250 then sets margin 200.
                            basex = (int) (event.getRawX() - layoutParams.leftMargin);
                            basey = (int) (event.getRawY() - layoutParams.topMargin);
                            break;

                        case MotionEvent.ACTION_MOVE:

                           
                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();

                            layBg = (RelativeLayout) getParent();

                            // Accepts a new left margin only within (-2/3 width, parent width -
                            // 1/3 width), so at least a third stays on screen; e.g. width 300 in a
                            // 1080 parent allows -200 to 980. Each axis is checked separately, so
                            // one can update while the other is held.
                            if (((x - basex) > -(layGroup.getWidth() * 2 / 3)
                                    && (x - basex) < layBg.getWidth()
                                            - (layGroup
                                                    .getWidth() / 3))) {
                                layoutParams.leftMargin = x - basex;
                            }
                            if (((y - basey) > -(layGroup.getHeight() * 2 / 3)
                                    && (y - basey) < layBg.getHeight()
                                            - (layGroup
                                                    .getHeight() / 3))) {
                                layoutParams.topMargin = y - basey;
                            }

                            // Large negative right/bottom margins keep RelativeLayout from
                            // shrinking the view when it is pushed past the parent's right or
                            // bottom edge.
                            layoutParams.rightMargin = -9999999;
                            layoutParams.bottomMargin = -9999999;
                            layGroup.setLayoutParams(layoutParams);
                            break;
                    }
                }
                return true;
            }
        });

        btnscl.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!freeze) {
                    int x, y, dWidth, dHeight;
                    double radius, newWidth, newHeight, newRadius;
                    double newAngle;
                    int[] location = new int[2];
                    float angle;

                    x = (int) event.getRawX();
                    y = (int) event.getRawY();

                    // Re-read on each event so the handler works on the params currently applied
                    // to the view.
                    layoutParams = (LayoutParams) layGroup
                            .getLayoutParams();

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();
                            basex = x;
                            basey = y;
                            basew = layGroup.getWidth();
                            baseh = layGroup.getHeight();
                            layGroup.getLocationOnScreen(location);
                            margl = layoutParams.leftMargin;
                            margt = layoutParams.topMargin;
                            break;

                        case MotionEvent.ACTION_MOVE:

                            // Direction of the finger's displacement from the down point,
                            // normalized to 0..360 degrees.
                            angle = (float) Math.toDegrees(Math.atan2(
                                    (y - basey), (x - basex)));

                            if (angle < 0) {
                                angle += 360;
                            }

                            dWidth = x - basex;
                            dHeight = y - basey;
                            radius = Math.sqrt((dWidth * dWidth)
                                    + (dHeight * dHeight));
                            // Subtracting the view's rotation projects the displacement onto the
                            // view's own axes: cos gives the width change and sin the height
                            // change.
                            newAngle = angle - layGroup.getRotation();
                            dWidth = (int) (radius * Math.cos(Math
                                    .toRadians(newAngle)));
                            newRadius = radius * Math.sin(Math.toRadians(newAngle));
                            dHeight = (int) newRadius;
                            // Doubling the change and moving the margin back by the same amount
                            // grows both sides equally, so the center stays put; e.g. width 400
                            // dragged 50 px right unrotated gives 500 and leftMargin margl-50.
                            newWidth = basew + (2 * dWidth);
                            newHeight = baseh + (2 * dHeight);

                            // 150 px minimum per axis; a smaller result leaves that axis
                            // unchanged.
                            if (newWidth > 150) {
                                layoutParams.width = (int) newWidth;
                                layoutParams.leftMargin = margl
                                        - dWidth;
                            }

                            if (newHeight > 150) {
                                layoutParams.height = (int) newHeight;
                                layoutParams.topMargin = margt
                                        - dHeight;
                            }
                            layGroup.setLayoutParams(layoutParams);
                            // Fires the long-click listener after each resize step, as setColor
                            // and resetImage also do.
                            layGroup.performLongClick();
                            break;
                    }
                }
                return true;
            }
        });

        btnrot.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                if (!freeze) {
                    layoutParams = (LayoutParams) layGroup
                            .getLayoutParams();

                    layBg = (RelativeLayout) getParent();
                    int location[] = new int[2];

                    layBg.getLocationOnScreen(location);
                    int x, y;
                    double tan1, tan2;
                    // Converted to parent coordinates so they compare directly with the margins.
                    x = (int) event.getRawX() - location[0];
                    y = (int) event.getRawY() - location[1];

                    switch (action) {

                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();

                            startDegree = layGroup.getRotation();

                            // Pivot is the view center in parent coordinates, taken from the
                            // margins plus half the size.
                            pivx = layoutParams.leftMargin + getWidth() / 2;
                            pivy = layoutParams.topMargin + getHeight() / 2;

                            basex = x - pivx;
                            // y is flipped (pivy - y) so atan2 gives counterclockwise math angles.
                            basey = pivy - y;
                            break;

                        case MotionEvent.ACTION_MOVE:

                            tan1 = Math.toDegrees(Math.atan2(basey, basex));
                            tan2 = Math.toDegrees(Math.atan2(pivy - y,
                                    x - pivx));

                            // Start angle minus current angle turns clockwise finger motion into a
                            // positive degree, which matches View rotation; e.g. moving from right
                            // of center to directly below gives 0 - (-90) = 90.
                            int degree = (int) (tan1 - tan2);
                            if (degree < 0) {
                                degree += 360;
                            }

                            // The modulo keeps the stored rotation within 0..360.
                            layGroup.setRotation(((startDegree + degree) % 360));
                            break;

                    }
                }

                return true;

            }
        });

        btndel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!freeze) {
                    layBg = (RelativeLayout) getParent();
                    // Clicks the parent before removing this view, so the parent's click listener
                    // runs for the deletion.
                    layBg.performClick();
                    layBg.removeView(layGroup);
                }
            }
        });
    }

    /**
     * Places the view at random margins between 0 and parent size minus 400. The parent must
     * already be laid out, because an unmeasured parent (size 0) gives negative margins.
     */
    public void setLocation() {
        layBg = (RelativeLayout) getParent();
        LayoutParams rl = (LayoutParams) layGroup
                .getLayoutParams();

        rl.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
        rl.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
        layGroup.setLayoutParams(rl);
    }

    /**
     * Clears the kept original bitmap and fires the long-click listener so observers can react.
     */
    public void resetImage() {
        originalBitmap = null;
        layGroup.performLongClick();

    }

    /**
     * Hides the handles and ring; the next touch on the body shows them again through visibleAll.
     */
    public void disableAll() {
        btndel.setVisibility(INVISIBLE);
        btnrot.setVisibility(INVISIBLE);
        btnscl.setVisibility(INVISIBLE);
        imgring.setVisibility(INVISIBLE);
    }

    public void visibleAll() {
        btndel.setVisibility(VISIBLE);
        btnrot.setVisibility(VISIBLE);
        btnscl.setVisibility(VISIBLE);
        imgring.setVisibility(VISIBLE);
    }

    @SuppressLint("NewApi")
    public float getOpacity() {
        // Reads the image view's alpha, from 0 (transparent) to 1 (opaque).
        return image.getAlpha();
    }

    /**
     * The matrix sets each RGB channel to about a third of the sum of the source channels, then
     * adds the chosen color's component, leaving alpha as is; e.g. gray 100 with red 200 gives 99
     * + 200, clamped to 255.
     */
    public void setColor(int color) {
        image.getDrawable().setColorFilter(null); // Clear Filter

        image.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[] { 0.33f, 0.33f, 0.33f, 0,
                android.graphics.Color.red(color), 0.33f, 0.33f, 0.33f, 0,
                android.graphics.Color.green(color), 0.33f, 0.33f, 0.33f, 0,
                android.graphics.Color.blue(color), 0, 0, 0, 1, 0 }));
        image.setTag(color);
        layGroup.performLongClick();

    }

    public ImageView getImageView() {
        return image;
    }

    public void setFreeze(boolean value) {
        freeze = value;
    }

    /**
     * Each call gives the image a new id, this view's id plus the counter, then advances the
     * counter so repeat calls differ.
     */
    public void setImageId() {
        image.setId(layGroup.getId() + idCounter);
        idCounter++;
    }

}
