/*
 * A movable sticker, built as a FrameLayout. The main view from getMainView sits beneath a border
 * and three corner controls: delete, flip and scale. Dragging the main view translates the whole
 * sticker, and a touch that stays within the touch slop counts as a click. The scale control
 * resizes the square sticker around its centre and rotates it to follow the finger. init adds the
 * border and controls first, then the main view at index 0, then the listeners.
 */
package garriren.airballoon.dualphoto.frame.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import garriren.airballoon.dualphoto.frame.R;

/**
 * Movable sticker: a main view supplied by the subclass, framed by a border with delete, flip and
 * scale/rotate controls on its corners. Dragging the main view moves the sticker, a tap clicks it.
 */
public abstract class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerView extends FrameLayout {
    private View iv_border;
    private ImageView iv_delete;
    private ImageView iv_flip;
    private ImageView iv_scale;
    /**
     * Side of each corner control: 30 dp rounded to pixels.
     */
    private int controlSize;

    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerView(Context context) {
        super(context);
        init(context);
    }

    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        controlSize = Math.round(30 * getResources().getDisplayMetrics().density);
        // A margin of half a control places each control's centre on a corner of the border and
        // main view.
        int margin = controlSize / 2;

        // The controls must exist before getMainView, which may already use getImageViewFlip.
        iv_border = new View(context);
        iv_border.setBackgroundResource(R.drawable.sticker_border);
        FrameLayout.LayoutParams borderParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        borderParams.setMargins(margin, margin, margin, margin);
        addView(iv_border, borderParams);
        iv_delete = addControl(context, R.drawable.sticker_delete, Gravity.TOP | Gravity.LEFT);
        iv_flip = addControl(context, R.drawable.sticker_flip, Gravity.TOP | Gravity.RIGHT);
        iv_scale = addControl(context, R.drawable.sticker_scale, Gravity.BOTTOM | Gravity.RIGHT);

        final View mainView = getMainView();
        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainParams.setMargins(margin, margin, margin, margin);
        // Index 0 puts the main view under the border and controls, so the controls stay on top
        // and receive their taps.
        addView(mainView, 0, mainParams);

        // A square of half the screen width, for example 540 px on a 1080 px screen; this replaces
        // any layout params given earlier.
        int size = getResources().getDisplayMetrics().widthPixels / 2;
        setLayoutParams(new ViewGroup.LayoutParams(size, size));

        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mainView.setOnTouchListener(new OnTouchListener() {
            private float downX, downY, startX, startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        // The drag is measured from the down point and added to the starting
                        // translation, so rounding does not build up over the move.
                        startX = getTranslationX();
                        startY = getTranslationY();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        // Once the finger has passed the slop, `moved` stays true for the rest of
                        // the drag. With a slop of 24, dx = dy = 10 gives about 14.1, so the
                        // sticker does not move yet.
                        if (moved || Math.hypot(dx, dy) > touchSlop) {
                            moved = true;
                            setTranslationX(startX + dx);
                            setTranslationY(startY + dy);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a touch that never passed the slop counts as a click.
                        if (!moved) {
                            performClick();
                        }
                        break;
                }
                return true;
            }
        });

        // Deletion removes the sticker from its parent, which is assumed to be a ViewGroup.
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerView.this);
            }
        });

        iv_flip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the main view is mirrored. Any scaleX other than -1, including 1, becomes
                // -1.
                mainView.setScaleX(mainView.getScaleX() == -1f ? 1f : -1f);
            }
        });

        iv_scale.setOnTouchListener(new OnTouchListener() {
            private float centerX, centerY, startDistance, startAngle, startRotation;
            private int startSize;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getRawX();
                float y = event.getRawY();
                ViewGroup.LayoutParams params = getLayoutParams();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // The centre on screen, from the parent's position; rotation keeps it in place.
                        int[] location = new int[2];
                        ((View) getParent()).getLocationOnScreen(location);
                        // getX already includes the translation, so the centre follows the sticker
                        // after drags.
                        centerX = location[0] + getX() + params.width / 2f;
                        centerY = location[1] + getY() + params.height / 2f;
                        startSize = params.width;
                        // At least 1, so the ratio below cannot divide by zero.
                        startDistance = Math.max(1f, (float) Math.hypot(x - centerX, y - centerY));
                        startAngle = angle(x, y);
                        startRotation = getRotation();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float distance = (float) Math.hypot(x - centerX, y - centerY);
                        // From a start size of 540, moving the finger from 200 px to 300 px from
                        // the centre gives 810. The size never drops below two controls.
                        int newSize = Math.max(controlSize * 2, Math.round(startSize * distance / startDistance));
                        int oldSize = params.width;
                        if (newSize != oldSize) {
                            // The sticker grows from its top-left corner, so shift it to keep the centre.
                            setTranslationX(getTranslationX() - (newSize - oldSize) / 2f);
                            setTranslationY(getTranslationY() - (newSize - oldSize) / 2f);
                            params.width = newSize;
                            params.height = newSize;
                            setLayoutParams(params);
                            // Tells subclasses whether this step grew or shrank the sticker.
                            onScaling(newSize > oldSize);
                        }
                        // The rotation turns the whole sticker, controls included, by the change
                        // in finger angle around the centre.
                        setRotation(startRotation + angle(x, y) - startAngle);
                        break;
                }
                return true;
            }

            private float angle(float x, float y) {
                return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
            }
        });
    }

    /**
     * Adds a control of controlSize square at the given corner and returns it.
     */
    private ImageView addControl(Context context, int drawable, int gravity) {
        ImageView control = new ImageView(context);
        control.setImageResource(drawable);
        control.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(control, new FrameLayout.LayoutParams(controlSize, controlSize, gravity));
        return control;
    }

    /**
     * Called from the constructor, before subclass fields are initialised; implementations must
     * cope with that.
     */
    public abstract View getMainView();

    public ImageView getImageViewFlip() {
        return iv_flip;
    }

    /** Called while the scale handle enlarges or shrinks the sticker. */
    protected void onScaling(boolean scaleUp) {
    }

    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        iv_border.setVisibility(visibility);
        iv_delete.setVisibility(visibility);
        iv_scale.setVisibility(visibility);
        // A flip control that a subclass set to GONE stays GONE. The others use INVISIBLE, so the
        // layout does not shift.
        if (iv_flip.getVisibility() != View.GONE) {
            iv_flip.setVisibility(visibility);
        }
    }
}
