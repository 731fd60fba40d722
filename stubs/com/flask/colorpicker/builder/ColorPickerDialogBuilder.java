/*
 * Stand-in for the colour-picker library, which is not served here: builds an AlertDialog with
 * colour swatches and an optional "#AARRGGBB" edit field, and reports the chosen colour.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.flask.colorpicker.ColorPickerView;

/**
 * Builds an AlertDialog whose view is a ColorPickerView with density swatches and, if asked, an
 * edit field kept in step with the selection both ways; the positive button hands the selected
 * colour to the stored listener.
 */
public class ColorPickerDialogBuilder {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int density = 10;
    private boolean showColorEdit;
    private int colorEditTextColor = Color.BLACK;
    private CharSequence positiveText;
    private ColorPickerClickListener positiveListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /**
     * The wheel type is ignored in this stub, unlike the library, which uses it to choose how the
     * colour wheel is drawn.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean showColorEdit) {
        this.showColorEdit = showColorEdit;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        final ColorPickerView picker = new ColorPickerView(context, density);
        if (showColorEdit) {
            final EditText edit = new EditText(context);
            edit.setSingleLine();
            edit.setText(String.format("#%08X", picker.getSelectedColor()));
            edit.setTextColor(colorEditTextColor);
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        picker.setSelectedColor(Color.parseColor(s.toString()));
                    } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                        // not a colour (yet): keep the current selection
                    }
                }
            });
            picker.setOnColorSelectedListener(new ColorPickerView.OnColorSelectedListener() {
                @Override
                public void onColorSelected(int color) {
                    edit.setText(String.format("#%08X", color));
                }
            });
            picker.addView(edit);
        }
        builder.setView(picker);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int color = picker.getSelectedColor();
                positiveListener.onClick(dialog, color, new Integer[]{color});
            }
        });
        return builder.create();
    }
}
