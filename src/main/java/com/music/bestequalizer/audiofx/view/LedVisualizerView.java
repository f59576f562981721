/*
 * Draws a vertical meter of 13 LED images, lit from the bottom up to litLeds and unlit above,
 * coloured green, yellow, orange and red in bands from the bottom. onSizeChanged computes each
 * LED's y position from a fixed offset table, decodes the eight on/off bitmaps and creates the
 * gesture detector, and onDraw depends on all of that having run. onDraw rescales the bitmaps to
 * the current width and a height of 21/207 of the view, then requests another draw, so the meter
 * repaints continuously and picks up new litLeds values. Touches set a pressed flag through the
 * gesture listener, cleared 500 ms after the finger lifts.
 */
package com.music.bestequalizer.audiofx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.music.bestequalizer.audiofx.R;

public class LedVisualizerView extends View {
    public int ledState;
    private float[] ledYPositions;
    private Context context;
    private int spacing = 0;
    private Bitmap yellowOnBitmap;
    private Bitmap redOnBitmap;
    private boolean playing;
    private Bitmap greenOnBitmap;
    private Bitmap orangeOnBitmap;
    private Bitmap yellowOffBitmap;
    private Bitmap redOffBitmap;
    private Bitmap greenOffBitmap;
    private Bitmap orangeOffBitmap;
    private GestureDetector gestureDetector;
    /**
     * Set on touch down or scroll by GestureListener and reset 500 ms after ACTION_UP.
     */
    private boolean pressed;
    /**
     * Count of lit LEDs from the bottom: 0 lights none and 13 lights all; above 13 still lights
     * all and below 0 leaves all 13 unlit, because onDraw's loops only draw indices 1 to 13.
     */
    public int litLeds;
    private boolean enabled;
    private int[] ledOffsets;
    private int viewWidth;
    private int viewHeight;

    public LedVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pressed = false;
        enabled = true;
        // Design-unit distances of the 13 LEDs, bottom LED first; onSizeChanged turns each one
        // into a y coordinate in ledYPositions.
        ledOffsets = new int[]{21, 36, 52, 68, 82, 98, 113, 129, 144, 160, 175, 190, 206};
        ledYPositions = new float[13];
        this.context = context;
    }

    /**
     * Returns a new bitmap stretched on each axis separately to newWidth x newHeight; a 100x20
     * source scaled to 200x21 uses factors 2.0 and 1.05, with filtering on for smoother
     * resampling.
     */
    private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 获取想要缩放的matrix
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lit LEDs, coloured by position from green at the bottom to red at the top
        for (int i = 0; i <= litLeds; i++) {
            if (i > 0 && i <= 3) {
                // Each field is replaced by its scaled copy, so later frames scale the previous
                // frame's result, with factors of 1 while the size is unchanged; the LED height is
                // 21 of 207 design units, e.g. 21 px for a 207 px tall view.
                greenOnBitmap = scaleBitmap(greenOnBitmap, viewWidth, (int) (1f * viewHeight / 207 * 21));
                canvas.drawBitmap(greenOnBitmap, spacing, ledYPositions[i - 1], null);
            } else if (i >= 4 && i <= 7) {
                yellowOnBitmap = scaleBitmap(yellowOnBitmap, viewWidth, (int) (1f * viewHeight / 207 * 21));
                canvas.drawBitmap(yellowOnBitmap, spacing, ledYPositions[i - 1], null);
            } else if (i >= 8 && i <= 10) {
                orangeOnBitmap = scaleBitmap(orangeOnBitmap, viewWidth, (int) (1f * viewHeight / 207 * 21));
                canvas.drawBitmap(orangeOnBitmap, spacing, ledYPositions[i - 1], null);
            } else if (i >= 11 && i <= 13) {
                redOnBitmap = scaleBitmap(redOnBitmap, viewWidth, (int) (1f * viewHeight / 207 * 21));
                canvas.drawBitmap(redOnBitmap, spacing, ledYPositions[i - 1], null);
            }
        }
        // Unlit LEDs above the current level
        for (int i2 = this.litLeds + 1; i2 <= 13; i2++) {
            if (i2 > 0 && i2 <= 3) {
                greenOffBitmap = scaleBitmap(greenOffBitmap, viewWidth, (int) (1f * viewHeight / 207 * 21));
                canvas.drawBitmap(greenOffBitmap, spacing, ledYPositions[i2 - 1], null);
            } else if (i2 >= 4 && i2 <= 7) {
                yellowOffBitmap = scaleBitmap(yellowOffBitmap, viewWidth, (int) (1f * viewHeight / 207 * 21));
                canvas.drawBitmap(yellowOffBitmap, spacing, ledYPositions[i2 - 1], null);
            } else if (i2 >= 8 && i2 <= 10) {
                orangeOffBitmap = scaleBitmap(orangeOffBitmap, viewWidth, (int) (1f * viewHeight / 207 * 21));
                canvas.drawBitmap(orangeOffBitmap, spacing, ledYPositions[i2 - 1], null);
            } else if (i2 >= 11 && i2 <= 13) {
                redOffBitmap = scaleBitmap(redOffBitmap, viewWidth, (int) (1f * viewHeight / 207 * 21));
                canvas.drawBitmap(redOffBitmap, spacing, ledYPositions[i2 - 1], null);
            }
        }
        // Schedules the next draw from within this one, so the view keeps redrawing.
        invalidate();
    }

    /**
     * Everything the draw pass needs (positions, bitmaps) is rebuilt here, so onDraw relies on at
     * least one size change having happened.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // Map the LED offsets (measured on a 206-unit tall design) to the view height
        for (int i = 0; i < this.ledYPositions.length; i++) {
            // Offset 206 maps to y = 0 at the top and smaller offsets lie lower; with a 207 px
            // view, offset 21 gives (206 - 21) / 206 * 207 ≈ 185.9.
            this.ledYPositions[i] = (206 - this.ledOffsets[i]) / 206f * this.viewHeight;
        }
        // 0 dp is 0 px at any density, so every LED is drawn at x = 0.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, getResources().getDisplayMetrics());
        // onTouchEvent relies on this detector, so a size change must come before any touch is
        // handled.
        this.gestureDetector = new GestureDetector(this.context, new GestureListener(this));
        // Decoded at resource size on each size change, replacing any copies onDraw had scaled.
        this.greenOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_green_n);
        this.yellowOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_yellow_n);
        this.orangeOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_orange_n);
        this.redOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_red_n);
        this.greenOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_green_dis);
        this.yellowOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_yellow_dis);
        this.orangeOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_orange_dis);
        this.redOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_red_dis);
    }

    /**
     * Returns the detector's result; because onDown returns true, ACTION_DOWN is consumed and the
     * view receives the rest of the gesture.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // pressed stays true for 500 ms after the finger lifts.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // A Handler built without a looper uses the calling thread's looper, so the reset runs
            // on the thread that handled the touch.
            new Handler().postDelayed(new Runnable() {
                public final void run() {
                    LedVisualizerView.this.pressed = false;
                }
            }, 500);
        }
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    public void setIsPlaying(boolean isPlaying) {
        this.playing = isPlaying;
    }

    final class GestureListener implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
        /**
         * The callbacks write pressed through LedVisualizerView.this and invalidate through owner;
         * onSizeChanged passes the same view for both.
         */
        LedVisualizerView owner;

        public GestureListener(LedVisualizerView ledVisualizerView) {
            this.owner = ledVisualizerView;
        }

        public final boolean onDoubleTap(MotionEvent motionEvent) {
            return true;
        }

        public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
            return false;
        }

        /**
         * Returning true lets the detector and the view keep tracking the gesture past the down
         * event.
         */
        public final boolean onDown(MotionEvent motionEvent) {
            LedVisualizerView.this.pressed = true;
            return true;
        }

        public final void onLongPress(MotionEvent motionEvent) {
        }

        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LedVisualizerView.this.pressed = true;
            owner.invalidate();
            return true;
        }

        public final void onShowPress(MotionEvent motionEvent) {
        }

        public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            return false;
        }

        public final boolean onSingleTapUp(MotionEvent motionEvent) {
            return true;
        }

        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if ((e1.getX() - e2.getX() <= 120.0f || Math.abs(velocityX) <= 200.0f)
                    && e2.getX() - e1.getX() > 120.0f) {
                Math.abs(velocityX);
            }
            // Every fling is reported as consumed.
            return true;
        }
    }
}
