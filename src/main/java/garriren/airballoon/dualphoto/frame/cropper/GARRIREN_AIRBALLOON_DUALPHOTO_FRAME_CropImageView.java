/*
 * Shows a bitmap scaled to fit and centred in the view, darkens everything outside a crop
 * rectangle, lets the user move or resize that rectangle, and cuts the chosen area out of the
 * bitmap. The rectangle `frame` lives in bitmap pixels. fit() recomputes `scale` and `shown` from
 * the current view size before every draw and every touch, and each touch point is divided back
 * into bitmap pixels before it is compared with or applied to `frame`. setImageBitmap has to be
 * called before getCroppedImage, which reads the bitmap directly.
 */
package garriren.airballoon.dualphoto.frame.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted in the view with a crop frame over it. Dragging inside the frame moves
 * it and dragging near a corner resizes it; the frame is kept in picture (bitmap) coordinates.
 */
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImageView extends View {

    /**
     * Fraction cut from each side of the starting frame; a 400 x 300 bitmap starts with the frame
     * at 40,30 to 360,270.
     */
    private static final float INSET = 0.1f;
    /**
     * Smallest frame while resizing, as a fraction of the bitmap; for 400 x 300 that is 40 x 30
     * pixels.
     */
    private static final float MIN_SIZE = 0.1f;

    /**
     * Gesture modes, chosen once on ACTION_DOWN and kept until the finger lifts.
     */
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int RESIZE = 2;

    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Corner grab distance in view pixels; it is divided by `scale` on touch down to get bitmap
     * pixels.
     */
    private final float touchSlop;

    private Bitmap bitmap;
    /**
     * `frame` is in bitmap pixels and `shown` is where the whole bitmap lands in view pixels.
     */
    private final RectF frame = new RectF();
    private final RectF shown = new RectF();
    /**
     * View pixels per bitmap pixel; zero or below until the view has a size.
     */
    private float scale;

    private int mode = NONE;
    /**
     * Which corner a resize drags, taken from the side of the frame centre where the finger went
     * down.
     */
    private boolean leftCorner;
    private boolean topCorner;
    /**
     * Previous touch point in bitmap pixels, used for the move deltas.
     */
    private float lastX;
    private float lastY;

    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        dimPaint.setColor(Color.argb(150, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Each new bitmap resets the frame to the inset rectangle.
        frame.set(w * INSET, h * INSET, w * (1 - INSET), h * (1 - INSET));
        invalidate();
    }

    public Bitmap getCroppedImage() {
        Rect r = new Rect();
        // Rounds to whole pixels. A frame of 0,0 to 360,270 gives a 360 x 270 bitmap.
        frame.round(r);
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** Fits the picture in the view, aspect kept and centred. */
    private void fit() {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The smaller ratio keeps the aspect. A 1080 x 1500 view with a 400 x 300 bitmap gives
        // min(2.7, 5) = 2.7, a shown area of 1080 x 810, and top = (1500 - 810) / 2 = 345.
        scale = Math.min(getWidth() / (float) w, getHeight() / (float) h);
        float left = (getWidth() - w * scale) / 2;
        float top = (getHeight() - h * scale) / 2;
        shown.set(left, top, left + w * scale, top + h * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        fit();
        canvas.drawBitmap(bitmap, null, shown, null);
        // Converts the frame from bitmap pixels to view pixels.
        float l = shown.left + frame.left * scale;
        float t = shown.top + frame.top * scale;
        float r = shown.left + frame.right * scale;
        float b = shown.top + frame.bottom * scale;
        // The top and bottom bands span the full width, but the side bands only span t to b, so
        // the four dim areas never overlap.
        canvas.drawRect(shown.left, shown.top, shown.right, t, dimPaint);
        canvas.drawRect(shown.left, b, shown.right, shown.bottom, dimPaint);
        canvas.drawRect(shown.left, t, l, b, dimPaint);
        canvas.drawRect(r, t, shown.right, b, dimPaint);
        canvas.drawRect(l, t, r, b, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // Fit runs again because the view may have been laid out since the last draw.
        fit();
        // Before layout the scale is zero, and dividing by it would turn the touch point into
        // infinity.
        if (scale <= 0) {
            return false;
        }
        float x = (event.getX() - shown.left) / scale;
        float y = (event.getY() - shown.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Slop in bitmap pixels; at density 3 this is 72 / 2.7 ≈ 26.7.
                float slop = touchSlop / scale;
                // Only the corner in the touched quadrant is tested.
                leftCorner = x < frame.centerX();
                topCorner = y < frame.centerY();
                float cornerX = leftCorner ? frame.left : frame.right;
                float cornerY = topCorner ? frame.top : frame.bottom;
                // The corner test runs before contains(), so a touch just inside a corner resizes
                // rather than moves. A touch away from both returns false, and the view then gets
                // no further events for that gesture.
                if (Math.abs(x - cornerX) <= slop && Math.abs(y - cornerY) <= slop) {
                    mode = RESIZE;
                } else if (frame.contains(x, y)) {
                    mode = MOVE;
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // Delta since the previous event, in bitmap pixels.
                    moveFrame(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    resizeFrame(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Stored for DOWN as well, so the first move measures from the down point.
        lastX = x;
        lastY = y;
        return true;
    }

    private void moveFrame(float dx, float dy) {
        // Limits the delta so the frame stays inside the bitmap; with frame.left at 40, a dx of
        // -100 becomes -40.
        dx = clamp(dx, -frame.left, bitmap.getWidth() - frame.right);
        dy = clamp(dy, -frame.top, bitmap.getHeight() - frame.bottom);
        frame.offset(dx, dy);
    }

    /** Puts the dragged corner under the finger, within the picture and above the minimum size. */
    private void resizeFrame(float x, float y) {
        float minW = bitmap.getWidth() * MIN_SIZE;
        float minH = bitmap.getHeight() * MIN_SIZE;
        if (leftCorner) {
            // The left edge can go no further than 0 and no closer than minW to the right edge.
            // Dragging the corner from 40,30 to 0,0 gives a frame of 0,0 to 360,270.
            frame.left = clamp(x, 0, frame.right - minW);
        } else {
            frame.right = clamp(x, frame.left + minW, bitmap.getWidth());
        }
        if (topCorner) {
            frame.top = clamp(y, 0, frame.bottom - minH);
        } else {
            frame.bottom = clamp(y, frame.top + minH, bitmap.getHeight());
        }
    }

    /**
     * The upper bound is applied first, then the lower bound, so the lower bound wins if the two
     * cross.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
