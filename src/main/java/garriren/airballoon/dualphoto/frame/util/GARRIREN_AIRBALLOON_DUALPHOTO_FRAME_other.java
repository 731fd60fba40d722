/*
 * Builds a borderless modal dialog for entering a caption, with Done, Close, colour and style
 * icons around an edit box, sized as fractions of the screen. Both constructors inflate the same
 * layout, look up the views, route clicks to onClick and scale each view from the display metrics
 * against a 1080 by 1920 reference. The three-argument constructor also caps the text at two lines
 * and starts from a fixed colour, while the five-argument one restores a given colour, text and
 * font. The state in _color, selected_font and selected_texture goes out through the AddText
 * callback only when Done or the colour icon is pressed, each time after dismiss(). Font names
 * become Typefaces through the same chain of case-insensitive checks in setFont and in
 * SpinnerAdapter, so the two must be changed together.
 */
package garriren.airballoon.dualphoto.frame.util;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import garriren.airballoon.dualphoto.frame.R;

/**
 * Holds AddTextDialog as a non-static inner class, so creating one needs an instance of this outer
 * class, written as outer.new AddTextDialog(...).
 */
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_other {
    /**
     * Implements OnClickListener itself, so a single onClick handles every icon by checking which
     * view was tapped.
     */
    public class AddTextDialog extends Dialog implements View.OnClickListener {
        EditText edit_new_text;
        Spinner font;
        /**
         * Index 0 is a prompt entry. It matches no branch in setFont or SpinnerAdapter, and
         * neither do "Themi_head", "Font Style6" or "Font Style19", so choosing any of them leaves
         * the typeface unchanged.
         */
        String[] fontNames = {"Select font", "Black Jar", "BLK CHCRY", "Sans serif", "Normal", "Themi_head", "ShindlerFont", "Font Style1", "Font Style2", "Font Style4", "Font Style6", "Font Style11", "Font Style12", "Font Style13", "Font Style14", "Font Style15", "Font Style16", "Font Style17", "Font Style18", "Font Style19", "Font Style20", "Font Style21"};
        public Button negative;
        public Button positive;
        /**
         * The three-argument constructor never assigns this field, so this initial value reaches
         * setTextview and selectcolor there. The initial value matches no name in setFont. The
         * five-argument constructor replaces it with its argument.
         */
        String selected_font = "NexaLight";
        String selected_texture;
        String[] textureNames = {"NONE", "CHEETAH", "GREENCUP", "CONGRUENTOUTLINE", "NEWYEAR", "TREEBARK", "OLDMAP", "CONGRUENTPENTAGON", "FLOWER1", "FLOWER2", "PATTERN1", "PATTERN2", "PATTERN3", "PATTERN4", "PATTERN5", "PATTERN6"};
        /**
         * Receiver for the dialog's results. Only onClick calls it, and always after the dialog
         * has been dismissed.
         */
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.AddText _interface;
        TextView color;
        /**
         * ARGB text colour, painted onto the ivColor swatch and returned through setTextview when
         * Done is pressed.
         */
        int _color;
        String _text;
        private LinearLayout linerMain;
        private EditText edtText;
        private ImageView ivColor;
        private ImageView ivClose;
        private ImageView ivStyle;
        private ImageView ivDone;
        public Context context;
        private TextView tvText;

        /**
         * Restores an earlier edit: textColor tints both the swatch and the text, text fills the
         * box, and selected_font is applied through setFont, which throws NullPointerException if
         * it is null. The annotation marks API 16, which View.setBackground below requires.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public AddTextDialog(Context context, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.AddText addText, int textColor, String text, String selected_font) {
            super(context);
            this._interface = addText;
            // Must run before setContentView, because window features can only be requested before
            // content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A tap outside the window does not dismiss the dialog; the icons close it.
            setCanceledOnTouchOutside(false);
            // A transparent window background and the missing title leave only the inflated layout
            // visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setContentView(R.layout.garriren_airballoon_dualphoto_frame_newtextdialog);
            this._color = textColor;
            this._text = text;
            this.selected_font = selected_font;
            // Each id must exist in the inflated layout, because findViewById returns null for a
            // missing id and the listener calls below would then throw.
            linerMain = findViewById(R.id.linerMain);
            ivClose = findViewById(R.id.ivClose);
            ivStyle = findViewById(R.id.ivStyle);
            ivColor = findViewById(R.id.ivColor);
            ivDone = findViewById(R.id.ivDone);
            edtText = findViewById(R.id.edtText);
            tvText = findViewById(R.id.tvText);
            ivStyle.setOnClickListener(this);
            ivDone.setOnClickListener(this);
            ivClose.setOnClickListener(this);
            ivColor.setOnClickListener(this);
            // The swatch background is recoloured in place when it is a ShapeDrawable or a
            // GradientDrawable. Any other drawable type keeps its own colour.
            Drawable d = ivColor.getBackground();
            if (d instanceof ShapeDrawable) {
                ((ShapeDrawable) d).getPaint().setColor(textColor);
            } else if (d instanceof GradientDrawable) {
                ((GradientDrawable) d).setColor(textColor);
            }
            ivColor.setBackground(d);
            edtText.setText(text);
            edtText.setTextColor(textColor);
            setFont(this.selected_font);
            // The dialog body is 842/1080 of the screen width by 719/1920 of its height, and
            // integer division truncates. A 1080x1920 screen gives 842x719, while 720x1280 gives
            // 561x479, since 720*842/1080 = 561.3 and 1280*719/1920 = 479.3.
            linerMain.setLayoutParams(new FrameLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 842) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 719) / 1920));
            // Width and height are scaled separately, so the close icon is square only on a 9:16
            // screen. For example, 1080x1920 gives 73x73, but 1080x2340 gives 73x88.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 73) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 73) / 1920);
            // The close icon sits vertically centred at the right edge.
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ivClose.setLayoutParams(lp);
            // The 20 px side margins are raw pixels and are not scaled with the screen.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 0, 20, 0);
            edtText.setLayoutParams(layoutParams);
            // ivStyle and ivColor share this one LayoutParams object, so changing it later resizes
            // both. On a 1080x1920 screen it is 310x100.
            RelativeLayout.LayoutParams lpk = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 310) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 100) / 1920);
            ivStyle.setLayoutParams(lpk);
            ivColor.setLayoutParams(lpk);
            // The Done icon takes 470/1080 of the width and 110/1920 of the height, using
            // LinearLayout params, so its parent must be a LinearLayout.
            ivDone.setLayoutParams(new LinearLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 470) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 110) / 1920));
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            // The 150-pixel left margin is in raw pixels, so it does not scale with the screen,
            // just like the edit box margins.
            layoutParams2.setMargins(150, 0, 0, 0);
            tvText.setLayoutParams(layoutParams2);
        }

        /**
         * Lists texture names in the same dropdown row layout as the font adapter. It shows only
         * the names and does not preview the textures.
         */
        public class SpinnerTextureAdapter extends ArrayAdapter<String> {
            String text;
            String[] textureArr;

            public SpinnerTextureAdapter(Context context, int textViewResourceId, String[] textureArr, String selectedtext) {
                super(context, textViewResourceId, textureArr);
                this.text = selectedtext;
                this.textureArr = textureArr;
            }

            /**
             * The closed spinner and the open list both go through getCustomView, so the selected
             * item is drawn just like a dropdown row.
             */
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return getCustomView(position, convertView, parent);
            }

            @Override
            public View getView(int pos, View convertView, ViewGroup parent) {
                return getCustomView(pos, convertView, parent);
            }

            /**
             * Inflates a new row on every call through the dialog's inflater, without reusing
             * convertView. position indexes textureArr directly, so it must be within its bounds.
             */
            public View getCustomView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = AddTextDialog.this.getLayoutInflater();
                View row = inflater.inflate(R.layout.garriren_airballoon_dualphoto_frame_dropdown_item, parent, false);
                TextView tvName = row.findViewById(R.id.ab_drop_menu_item_title);
                tvName.setText(this.textureArr[position]);
                return row;
            }
        }

        /**
         * Draws each font name in its own typeface, so the list works as a font preview.
         */
        public class SpinnerAdapter extends ArrayAdapter<String> {
            String[] fontArr;
            String text;

            public SpinnerAdapter(Context context, int textViewResourceId, String[] objects, String selectedtext) {
                super(context, textViewResourceId, objects);
                this.text = selectedtext;
                this.fontArr = objects;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return getCustomView(position, convertView, parent);
            }

            @Override
            public View getView(int pos, View convertView, ViewGroup parent) {
                return getCustomView(pos, convertView, parent);
            }

            /**
             * Builds a row the same way as the texture adapter, then picks a Typeface from the
             * name using the chain below. A row whose name matches no branch keeps the layout's
             * default typeface.
             */
            public View getCustomView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = AddTextDialog.this.getLayoutInflater();
                View row = inflater.inflate(R.layout.garriren_airballoon_dualphoto_frame_dropdown_item, parent, false);
                TextView tvName = row.findViewById(R.id.ab_drop_menu_item_title);
                tvName.setText(this.fontArr[position]);
                // These are separate ifs rather than else-ifs, but every name differs, so at most
                // one branch runs for each row.
                if (this.fontArr[position].equalsIgnoreCase("Black Jar")) {
                    tvName.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetBLACKJAR(getContext()));
                }
                if (this.fontArr[position].equalsIgnoreCase("BLK CHCRY")) {
                    tvName.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetBLKCHCRY(getContext()));
                }
                if (this.fontArr[position].equalsIgnoreCase("Sans serif")) {
                    tvName.setTypeface(Typeface.SANS_SERIF);
                }
                if (this.fontArr[position].equalsIgnoreCase("Normal")) {
                    tvName.setTypeface(Typeface.DEFAULT);
                }
                if (this.fontArr[position].equalsIgnoreCase("ShindlerFont")) {
                    tvName.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetShindlerFont(getContext()));
                }
                if (this.fontArr[position].equalsIgnoreCase("Font Style1")) {
                    tvName.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont3(getContext()));
                }
                if (this.fontArr[position].equalsIgnoreCase("Font Style2")) {
                    tvName.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont5(getContext()));
                }
                if (this.fontArr[position].equalsIgnoreCase("Font Style4")) {
                    tvName.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont8(getContext()));
                }
                if (this.fontArr[position].equalsIgnoreCase("Font Style11")) {
                    tvName.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont34(getContext()));
                }
                if (this.fontArr[position].equalsIgnoreCase("Font Style12")) {
                    tvName.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont35(getContext()));
                }
                if (this.fontArr[position].equalsIgnoreCase("Font Style13")) {
                    tvName.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont36(getContext()));
                }
                if (this.fontArr[position].equalsIgnoreCase("Font Style14")) {
                    tvName.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont37(getContext()));
                }
                if (this.fontArr[position].equalsIgnoreCase("Font Style15")) {
                    tvName.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont38(getContext()));
                }
                if (this.fontArr[position].equalsIgnoreCase("Font Style16")) {
                    tvName.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont39(getContext()));
                }
                if (this.fontArr[position].equalsIgnoreCase("Font Style17")) {
                    tvName.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont40(getContext()));
                }
                if (this.fontArr[position].equalsIgnoreCase("Font Style18")) {
                    tvName.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont41(getContext()));
                }
                if (this.fontArr[position].equalsIgnoreCase("Font Style20")) {
                    tvName.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont43(getContext()));
                }
                if (this.fontArr[position].equalsIgnoreCase("Font Style21")) {
                    tvName.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont44(getContext()));
                }
                return row;
            }
        }

        /**
         * Starts a new caption: text fills the box, the colour starts at a fixed value and the
         * font keeps its field default. Unlike the other constructor, it stores context, caps the
         * text at two lines, and calls neither setFont nor setTextColor, so the box shows the
         * layout's own font and colour.
         */
        public AddTextDialog(Context context, String text, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.AddText addText) {
            super(context);
            this.context = context;
            this._interface = addText;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCanceledOnTouchOutside(false);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setContentView(R.layout.garriren_airballoon_dualphoto_frame_newtextdialog);
            linerMain = findViewById(R.id.linerMain);
            ivClose = findViewById(R.id.ivClose);
            ivStyle = findViewById(R.id.ivStyle);
            ivColor = findViewById(R.id.ivColor);
            ivDone = findViewById(R.id.ivDone);
            edtText = findViewById(R.id.edtText);
            tvText = findViewById(R.id.tvText);
            ivDone.setOnClickListener(this);
            ivStyle.setOnClickListener(this);
            ivClose.setOnClickListener(this);
            // Keeps the entered text to at most two lines
            edtText.addTextChangedListener(new TextWatcher() {
                // Where the last change ends in the text
                int end;

                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Suppose one character is typed at index 5: start is 5 and count is 1, so end
                    // becomes 6. afterTextChanged would then delete the range 5 to 6, which is the
                    // character just typed.
                    end = start + count;
                }

                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                public void afterTextChanged(Editable editable) {
                    // getLayout() returns null before the view's first layout pass, so no trimming
                    // happens until then.
                    if (edtText.getLayout() != null && edtText.getLayout().getLineCount() > 2) {
                        // Removes only the last character of the change per callback; the delete
                        // itself fires afterTextChanged again, so a paste that wraps past two lines
                        // is trimmed one character at a time until the layout reports two lines,
                        // provided the layout has been updated by then.
                        edtText.getText().delete(end - 1, end);
                    }
                }
            });
            ivColor.setOnClickListener(this);
            // A fixed, fully opaque starting colour (alpha 0xFF), painted onto the swatch and
            // returned when Done is pressed.
            this._color = 0xFF4488CC;
            Drawable d = ivColor.getBackground();
            if (d instanceof ShapeDrawable) {
                ((ShapeDrawable) d).getPaint().setColor(this._color);
            } else if (d instanceof GradientDrawable) {
                ((GradientDrawable) d).setColor(this._color);
            }
            // setText fires the watcher registered above, but trimming happens only if the edit
            // box already has a layout at that moment.
            edtText.setText(text);
            linerMain.setLayoutParams(new FrameLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 842) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 719) / 1920));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 73) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 73) / 1920);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ivClose.setLayoutParams(lp);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 0, 20, 0);
            edtText.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams lpk = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 310) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 100) / 1920);
            ivStyle.setLayoutParams(lpk);
            ivColor.setLayoutParams(lpk);
            ivDone.setLayoutParams(new LinearLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 470) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 110) / 1920));
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams2.setMargins(150, 0, 0, 0);
            tvText.setLayoutParams(layoutParams2);
        }

        /**
         * Applies the typeface whose display name matches fontName ignoring case, so "sans SERIF"
         * matches "Sans serif". A name with no match leaves the current typeface, and a null name
         * throws NullPointerException at the first comparison. Several "Font Style" entries call a
         * Utility getter with a different number, so follow this table rather than the number in
         * the name.
         */
        private void setFont(String fontName) {
            if (fontName.equalsIgnoreCase("Black Jar")) {
                edtText.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetBLACKJAR(getContext()));
            }
            if (fontName.equalsIgnoreCase("BLK CHCRY")) {
                edtText.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetBLKCHCRY(getContext()));
            }
            if (fontName.equalsIgnoreCase("Sans serif")) {
                edtText.setTypeface(Typeface.SANS_SERIF);
            }
            if (fontName.equalsIgnoreCase("Normal")) {
                edtText.setTypeface(Typeface.DEFAULT);
            }
            if (fontName.equalsIgnoreCase("ShindlerFont")) {
                edtText.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetShindlerFont(getContext()));
            }
            if (fontName.equalsIgnoreCase("Font Style1")) {
                edtText.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont3(getContext()));
            }
            if (fontName.equalsIgnoreCase("Font Style2")) {
                edtText.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont5(getContext()));
            }
            if (fontName.equalsIgnoreCase("Font Style4")) {
                edtText.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont8(getContext()));
            }
            if (fontName.equalsIgnoreCase("Font Style11")) {
                edtText.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont34(getContext()));
            }
            if (fontName.equalsIgnoreCase("Font Style12")) {
                edtText.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont35(getContext()));
            }
            if (fontName.equalsIgnoreCase("Font Style13")) {
                edtText.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont36(getContext()));
            }
            if (fontName.equalsIgnoreCase("Font Style14")) {
                edtText.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont37(getContext()));
            }
            if (fontName.equalsIgnoreCase("Font Style15")) {
                edtText.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont38(getContext()));
            }
            if (fontName.equalsIgnoreCase("Font Style16")) {
                edtText.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont39(getContext()));
            }
            if (fontName.equalsIgnoreCase("Font Style17")) {
                edtText.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont40(getContext()));
            }
            if (fontName.equalsIgnoreCase("Font Style18")) {
                edtText.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont41(getContext()));
            }
            if (fontName.equalsIgnoreCase("Font Style20")) {
                edtText.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont43(getContext()));
            }
            if (fontName.equalsIgnoreCase("Font Style21")) {
                edtText.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont44(getContext()));
            }
        }

        /**
         * trim() makes whitespace-only text fail: "   " trims to length 0 and is rejected, while "
         * hi " passes and onClick hands it out untrimmed.
         */
        private boolean isValid() {
            return edtText.getText().toString() != null && edtText.getText().toString().trim().length() > 0;
        }

        /**
         * Checks the tapped view against each icon by identity. The ifs are separate, but a view
         * can match only one of them.
         */
        @Override
        public void onClick(View view) {
            if (view == ivDone) {
                if (isValid()) {
                    // The text is saved in t before dismiss(), and the callback runs only
                    // afterwards, so anything it opens appears after this dialog has closed.
                    String t = edtText.getText().toString();
                    dismiss();
                    this._interface.setTextview(t, this._color, this.selected_font, this.selected_texture);
                } else {
                    // The error shows on the edit box, and the dialog stays open so the user can
                    // try again.
                    edtText.setError("Please enter text.");
                }
            }
            if (view == ivClose) {
                // Closing sends nothing to the callback, and the entered text is discarded.
                dismiss();
            }
            if (view == ivColor) {
                // Dismisses the dialog and passes the current text and font to selectcolor. The
                // colour itself is not passed, and the text is not checked, so empty text gets
                // through on this path.
                dismiss();
                this._interface.selectcolor(edtText.getText().toString(), this.selected_font);
            }
            if (view == ivStyle) {
            }
        }

        /**
         * Fills the glyphs of tv with the bitmap from mCropResourceID, repeated in both
         * directions, by setting it as the shader on the view's Paint. mcontext only supplies
         * resources, and the bitmap is decoded again on every call.
         */
        public void setTextureArr(Context mcontext, TextView tv, int mCropResourceID) {
            BitmapShader fillBMPshader = new BitmapShader(BitmapFactory.decodeResource(mcontext.getResources(), mCropResourceID), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // The shader takes the place of the paint's solid colour for this TextView until
            // setShader(null) clears it.
            tv.getPaint().setShader(fillBMPshader);
        }
    }
}
