/*
 * Stand-in for the colour-picker library, which is not served here: shows the colour swatches
 * (evenly spaced hues around the wheel) in rows and tracks which colour is selected.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerView extends LinearLayout {
    public enum WHEEL_TYPE { FLOWER }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private static final int SWATCHES_PER_ROW = 4;

    private final int[] colors;
    private final View[] swatches;
    private OnColorSelectedListener listener;
    private int selectedColor;

    public ColorPickerView(Context context, int density) {
        super(context);
        setOrientation(VERTICAL);
        float dp = getResources().getDisplayMetrics().density;
        int size = (int) (40 * dp + 0.5f);
        int margin = (int) (4 * dp + 0.5f);
        setPadding(4 * margin, 4 * margin, 4 * margin, 0);
        colors = new int[density];
        swatches = new View[colors.length];
        LinearLayout row = null;
        for (int i = 0; i < colors.length; i++) {
            if (i % SWATCHES_PER_ROW == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            final int color = Color.HSVToColor(new float[]{i * 360f / colors.length, 1f, 1f});
            colors[i] = color;
            swatches[i] = new View(context);
            swatches[i].setBackgroundColor(color);
            swatches[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedColor(color);
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatches[i], params);
        }
        setSelectedColor(colors[0]);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** Selects the colour and shows its swatch fully opaque, the others dimmed; does not notify the listener. */
    public void setSelectedColor(int color) {
        selectedColor = color;
        for (int i = 0; i < swatches.length; i++) {
            swatches[i].setAlpha(colors[i] == color ? 1f : 0.4f);
        }
    }

    /** The listener is told when the user taps a swatch. */
    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }
}
