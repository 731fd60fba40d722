/*
 * A TextView that fits its text by shrinking the font. The size passed to setTextSize becomes the
 * maximum. On each layout and text change, resizeText steps down 1 px at a time from that maximum
 * until the widest line fits the width and the stacked lines fit the height, never going below the
 * minimum, which starts at 0 until setMinTextSize is called.
 */
package garriren.airballoon.dualphoto.frame.util;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text, from the size set through setTextSize down to a minimum, until
 * every line fits inside the view.
 */
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AutoResizeTextView extends TextView {
    /**
     * Both limits are in pixels, as getTextSize returns them.
     */
    private float maxTextSize;
    private float minTextSize;

    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
    }

    /** Minimum text size in pixels. */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Uses the new bounds, because getWidth may not reflect them yet.
        resizeText(right - left, bottom - top);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before the first layout the width and height are 0, so resizeText returns without
        // changing anything.
        resizeText(getWidth(), getHeight());
    }

    private void resizeText(int width, int height) {
        int availableWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int availableHeight = height - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (availableWidth <= 0 || availableHeight <= 0) {
            return;
        }
        // Only explicit newlines split lines; wrapping is not taken into account, so each line is
        // measured as a single row.
        String[] lines = getText().toString().split("\n");
        // Measures on a copy, so the view's own paint keeps its size until the final setTextSize.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minTextSize) {
            paint.setTextSize(size);
            float textWidth = 0;
            for (String line : lines) {
                textWidth = Math.max(textWidth, paint.measureText(line));
            }
            if (textWidth <= availableWidth && lines.length * paint.getFontSpacing() <= availableHeight) {
                break;
            }
            // With a maximum of 40 and a minimum of 12 it tries 40, 39, and so on. At 12 the loop
            // ends whether or not the text fits.
            size = Math.max(minTextSize, size - 1);
        }
        // Calls the TextView method directly so the maximum is kept; an unchanged size does not relayout.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
