/*
 * Touch listener that moves a view with one finger and scales and rotates it with two. Dragging
 * adds raw screen deltas to the translation. A pinch applies the ratio of the current span and the
 * change of angle to the scale and rotation that were recorded by startPinch. When a pointer
 * lifts, `restart` makes the next move only record a new baseline, so the view does not jump.
 * Every event is consumed.
 */
package garriren.airballoon.dualphoto.frame.myTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets one finger drag a view and two fingers pinch-scale and rotate it.
 */
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MultiTouchListener implements View.OnTouchListener {
    /**
     * Bounds for the pinch scale, applied to both axes.
     */
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 10f;

    private float lastRawX, lastRawY;
    /**
     * Baseline captured by startPinch; each pinch result is relative to it, not to the previous
     * event.
     */
    private float startSpan, startAngle, startScale, startRotation;
    /**
     * Set when a pointer lifts, so the next move re-baselines instead of applying a delta.
     */
    private boolean restart;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                restart = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startPinch(view, event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining pointers may have changed index; pick them up on the next move.
                restart = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    // After a pinch ends, the remaining finger's first move only records its
                    // position; otherwise the view would jump by the distance between the two
                    // fingers.
                    if (!restart) {
                        view.setTranslationX(view.getTranslationX() + rawX - lastRawX);
                        view.setTranslationY(view.getTranslationY() + rawY - lastRawY);
                    }
                    lastRawX = rawX;
                    lastRawY = rawY;
                    restart = false;
                } else if (restart) {
                    // Two or more pointers remain, so the pinch starts over from their current
                    // positions.
                    startPinch(view, event);
                    restart = false;
                } else {
                    // A start span of 200 px at scale 1 that is now 300 px gives 1.5, which is
                    // then clamped to the range 0.5 to 10.
                    float scale = startScale * span(view, event) / startSpan;
                    scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(startRotation + angle(view, event) - startAngle);
                }
                break;
        }
        return true;
    }

    private void startPinch(View view, MotionEvent event) {
        // The span is at least 1, so a division by a zero span cannot occur when the fingers
        // coincide.
        startSpan = Math.max(1f, span(view, event));
        startAngle = angle(view, event);
        startScale = view.getScaleX();
        startRotation = view.getRotation();
    }

    private static float span(View view, MotionEvent event) {
        float[] vector = pointerVector(view, event);
        return (float) Math.hypot(vector[0], vector[1]);
    }

    private static float angle(View view, MotionEvent event) {
        float[] vector = pointerVector(view, event);
        return (float) Math.toDegrees(Math.atan2(vector[1], vector[0]));
    }

    // The vector from the first pointer to the second: the view's own coordinates turn and scale
    // with it, so they are mapped back to its parent's.
    private static float[] pointerVector(View view, MotionEvent event) {
        // Only pointers 0 and 1 are read; a third finger has no effect.
        float[] vector = {event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)};
        view.getMatrix().mapVectors(vector);
        return vector;
    }
}
