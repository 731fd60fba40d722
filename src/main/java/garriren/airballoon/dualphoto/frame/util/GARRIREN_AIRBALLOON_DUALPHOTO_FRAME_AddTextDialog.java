/*
 * Shows a dialog where the user types a caption and picks its font and colour, then hands the
 * result to an AddText callback. Either constructor inflates the layout, wires the done, close,
 * font and colour image buttons to onClick, tints the colour swatch, lists the files under the
 * fonts asset folder for the font grid, and sizes views as fractions of the screen. onClick routes
 * each tap. Done checks the text and reports it through setTextview; colour closes this dialog and
 * passes the text and font to selectcolor; font opens a second dialog, built by setText, whose
 * grid sets the typeface and selected_font. The two inner ArrayAdapter classes draw one row per
 * string, and setTextureArr fills a TextView's glyphs with a tiled bitmap.
 */
package garriren.airballoon.dualphoto.frame.util;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garriren.airballoon.dualphoto.frame.R;
import garriren.airballoon.dualphoto.frame.adapter.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_TextAdapter;

/**
 * Registers itself as the click listener of its own image buttons, so one onClick serves all four
 * by comparing the clicked view with each field.
 */
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AddTextDialog extends Dialog implements View.OnClickListener {
    EditText edit_new_text;
    /**
     * The colour given to setTextview on confirm. It comes from the first constructor's argument
     * or from the second constructor's fixed parsed colour, and nothing in this class changes it
     * afterwards.
     */
    int _color;
    String _text;
    /**
     * This default stays when the second constructor is used. The first constructor replaces it
     * with the caller's value, and a font picked in the grid overwrites it.
     */
    String selected_font = "NexaLight";
    /**
     * Receives the outcome: setTextview when the text is confirmed, selectcolor when the colour
     * button is tapped.
     */
    GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.AddText _interface;
    private ImageView color ;
    public ImageView positive;
    public ImageView negative;
    private ImageView font;
    private TextView tvText;
    private LinearLayout linerMain;
    public Context context;
    /**
     * File names found under the fonts asset folder, in the order AssetManager.list returns them.
     * The grid adapter and the grid's click handler both index this same array.
     */
    String[] styles;
    String selected_texture ;
    /**
     * SpinnerAdapter.getCustomView gives a special typeface only to the labels it tests for,
     * ignoring case. Labels it has no test for, such as Select font, Themi_head or Font Style19,
     * keep the row layout's typeface.
     */
    String[] fontNames = {"Select font", "Black Jar", "BLK CHCRY", "Sans serif",
            "Normal", "Themi_head","ShindlerFont", "Font Style1", "Font Style2",
           "Font Style4", "Font Style6", "Font Style11",
            "Font Style12", "Font Style13", "Font Style14", "Font Style15",
            "Font Style16", "Font Style17", "Font Style18","Font Style19","Font Style20","Font Style21"};
    String[] textureNames = {"NONE", "CHEETAH", "GREENCUP", "CONGRUENTOUTLINE", "NEWYEAR", "TREEBARK", "OLDMAP", "CONGRUENTPENTAGON", "FLOWER1", "FLOWER2", "PATTERN1", "PATTERN2", "PATTERN3", "PATTERN4", "PATTERN5", "PATTERN6"};

    /**
     * Builds the dialog for editing an existing caption: the caller's colour tints the swatch and
     * the typed text, and the caller's font name becomes selected_font.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AddTextDialog(Context context, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.AddText _addText, int _colr, String _string_title, String selected_font) {
        super(context);
        this.context = context;
        _interface = _addText;
        // requestWindowFeature has to come before setContentView, since Android throws once
        // content has been added to the window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the window do not close it. The back key still can, because cancelable is
        // left at its default.
        this.setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own shapes show without the standard
        // dialog frame behind them.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.garriren_airballoon_dualphoto_frame_newtextdialog);
        _color = _colr;
        _text = _string_title;
        this.selected_font = selected_font;

        edit_new_text = findViewById(R.id.edtText);
        tvText = findViewById(R.id.tvText);
        linerMain = findViewById(R.id.linerMain);
        positive = findViewById(R.id.ivDone);
        positive.setOnClickListener(this);
        negative = findViewById(R.id.ivClose);
        negative.setOnClickListener(this);
        font = findViewById(R.id.ivStyle);
        font.setOnClickListener(this);


        color = findViewById(R.id.ivColor);
        color.setOnClickListener(this);
        // Only a ShapeDrawable or a GradientDrawable background is tinted, by changing its paint
        // or fill colour in place. Any other drawable type keeps its own colour.
        Drawable background = color.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable)background).getPaint().setColor(_colr);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable)background).setColor(_colr);
        }
        color.setBackground(background);
        edit_new_text.setText(_string_title);
        edit_new_text.setTextColor(_color);

        try {
            // If listing fails, the stack trace is printed and styles stays null, so the adapter
            // below is built with null.
            styles = context.getResources().getAssets().list("fonts");
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_TextAdapter(context,styles);

        // Sizes are scaled from a 1080 by 1920 reference screen, multiplying before the integer
        // division. For example, on a 720 by 1280 screen the panel gets 720*842/1080 = 561 by
        // 1280*719/1920 = 479 pixels.
        FrameLayout.LayoutParams LElayout = new FrameLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 842 / 1080, context.getResources().getDisplayMetrics().heightPixels * 719 / 1920);
        linerMain.setLayoutParams(LElayout);

        // The close icon is 73 reference pixels square, so 720*73/1080 = 48 by 1280*73/1920 = 48
        // on a 720 by 1280 screen. It is pinned to the right and centred vertically.
        RelativeLayout.LayoutParams LEnegaivebtn = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 73 / 1080, context.getResources().getDisplayMetrics().heightPixels * 73 / 1920);
        LEnegaivebtn.addRule(RelativeLayout.CENTER_VERTICAL);
        LEnegaivebtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        negative.setLayoutParams(LEnegaivebtn);


        LinearLayout.LayoutParams LPlinearstyle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins, and tvText's 150-pixel left margin, are raw pixels and are not scaled
        // like the other sizes.
        LPlinearstyle.setMargins(20, 0, 20, 0);
        edit_new_text.setLayoutParams(LPlinearstyle);

        // One LayoutParams object is shared by the font and colour buttons, so a change to it
        // resizes both.
        RelativeLayout.LayoutParams LPtextstyle = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 310 / 1080, context.getResources().getDisplayMetrics().heightPixels * 100 / 1920);
        font.setLayoutParams(LPtextstyle);
        color.setLayoutParams(LPtextstyle);

        LinearLayout.LayoutParams LPtextstylePositive = new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 470 / 1080, context.getResources().getDisplayMetrics().heightPixels * 110 / 1920);
        positive.setLayoutParams(LPtextstylePositive);

        RelativeLayout.LayoutParams LPtvText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LPtvText.addRule(RelativeLayout.CENTER_VERTICAL);
        LPtvText.setMargins(150,0,0,0);
        tvText.setLayoutParams(LPtvText);

    }

    /**
     * Builds the dialog for a new caption: the colour starts at a fixed value, selected_font keeps
     * its field default, and typing is limited to two lines by the watcher below.
     */
    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AddTextDialog(Context context, String _string_title, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.AddText _addText) {
        super(context);
        this.context = context;
        _interface = _addText;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setContentView(R.layout.garriren_airballoon_dualphoto_frame_newtextdialog);

        positive = findViewById(R.id.ivDone);
        tvText = findViewById(R.id.tvText);
        linerMain = findViewById(R.id.linerMain);
        positive.setOnClickListener(this);
        negative = findViewById(R.id.ivClose);
        negative.setOnClickListener(this);
        font = findViewById(R.id.ivStyle);
        font.setOnClickListener(this);

        edit_new_text = findViewById(R.id.edtText);
        edit_new_text.addTextChangedListener(new TextWatcher() {
            // Where the last change ends in the text
            int end;

            // Keeps the text to at most two lines by dropping the last character just typed
            public void afterTextChanged(Editable s) {
                // getLayout() is null until the EditText has been laid out once, so no trimming
                // happens before then. Each delete fires afterTextChanged again, so the typed
                // characters keep being removed, last first, until the text fits in two lines.
                if (edit_new_text.getLayout() != null && edit_new_text.getLayout().getLineCount() > 2) {
                    edit_new_text.getText().delete(end - 1, end);
                }
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                // For example, typing one character at index 10 gives start 10 and count 1, so end
                // is 11 and afterTextChanged deletes the range 10 to 11, which is the character
                // just typed.
                end = start + count;
            }
        });

        color = findViewById(R.id.ivColor);
        color.setOnClickListener(this);
        // parseColor turns the hex string into the int colour used for the swatch and later passed
        // to setTextview.
        _color = Color.parseColor("#4488CC");
        Drawable background = color.getBackground();

        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(_color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(_color);
        }

        // The watcher also sees this setText, but because of its null-layout check nothing is
        // trimmed before the field is first laid out.
        edit_new_text.setText(_string_title);

        try {
            styles = context.getResources().getAssets().list("fonts");
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_TextAdapter(context,styles);

        FrameLayout.LayoutParams LElayout = new FrameLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 842 / 1080, context.getResources().getDisplayMetrics().heightPixels * 719 / 1920);
        linerMain.setLayoutParams(LElayout);

        RelativeLayout.LayoutParams LEnegaivebtn = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 73 / 1080, context.getResources().getDisplayMetrics().heightPixels * 73 / 1920);
        LEnegaivebtn.addRule(RelativeLayout.CENTER_VERTICAL);
        LEnegaivebtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        negative.setLayoutParams(LEnegaivebtn);


        LinearLayout.LayoutParams LPlinearstyle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LPlinearstyle.setMargins(20, 0, 20, 0);
        edit_new_text.setLayoutParams(LPlinearstyle);

        RelativeLayout.LayoutParams LPtextstyle = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 310 / 1080, context.getResources().getDisplayMetrics().heightPixels * 100 / 1920);
        font.setLayoutParams(LPtextstyle);
        color.setLayoutParams(LPtextstyle);

        LinearLayout.LayoutParams LPtextstylePositive = new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 470 / 1080, context.getResources().getDisplayMetrics().heightPixels * 110 / 1920);
        positive.setLayoutParams(LPtextstylePositive);

        RelativeLayout.LayoutParams LPtvText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LPtvText.addRule(RelativeLayout.CENTER_VERTICAL);
        LPtvText.setMargins(150,0,0,0);
        tvText.setLayoutParams(LPtvText);
    }

    /**
     * Whitespace-only input, such as three spaces, trims to length 0 and is rejected.
     */
    private boolean isValid() {
        return (edit_new_text.getText().toString() != null && edit_new_text.getText().toString().trim().length() > 0);
    }

    @Override
    public void onClick(View v) {
        // The view is compared by reference with each button field. The checks are separate ifs,
        // but a view matches at most one of them.
        if (v == positive) {
            if (isValid()) {
                String text = edit_new_text.getText().toString();
                // The dialog is dismissed before the callback runs; the callback gets the text
                // already read into a local.
                dismiss();
                _interface.setTextview(text, _color, selected_font, selected_texture);
            } else {
                // setError shows the message on the field and leaves the dialog open for another
                // try.
                edit_new_text.setError("Please enter text.");
            }
        }
        if (v == negative) {
            dismiss();
        }

        if (v == color) {
            // This dialog closes and selectcolor receives the current text and font, so what was
            // typed is handed over with the dialog gone. _color is not changed here.
            dismiss();
            String text = edit_new_text.getText().toString();
            _interface.selectcolor(text, selected_font);
        }
        if(v == font){
               setText();
        }
    }
    GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_TextAdapter adapter;
    /**
     * Opens a second dialog over this one with a grid of the asset fonts. Choosing a font sets the
     * field's typeface and selected_font, while the close icon leaves both unchanged.
     */
    private void setText() {
        final Dialog TextDialog=new Dialog(context);
        TextDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextDialog.setContentView(R.layout.garriren_airballoon_dualphoto_frame_text_sutom_dialog);
        // Not cancelable, so the back key does nothing; only a grid pick or the close icon
        // dismisses it.
        TextDialog.setCancelable(false);

        GridView grid = TextDialog.findViewById(R.id.stylelist);
        LinearLayout LE_linearmain = TextDialog.findViewById(R.id.linerMain);
        TextView tv_previewText = TextDialog.findViewById(R.id.tvText);
        ImageView iv_negativebutton = TextDialog.findViewById(R.id.ivClose);

        // The adapter built in the constructor is reused, so each opening shows the same font
        // list.
        grid.setAdapter(adapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes styles, the same array that was given to the grid's
                // adapter, so grid order and file order stay in step. A font file is named after
                // its font, which is what selected_font holds.
                edit_new_text.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/"+styles[position]));
                // For example, a file named Abc.ttf becomes Abc. A name with another extension
                // keeps it, since only ".ttf" is removed.
                selected_font = styles[position].replace(".ttf", "");
                TextDialog.dismiss();
            }
        });

        iv_negativebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextDialog.dismiss();
            }
        });


        TextDialog.show();

        // The picker panel is 900 by 1310 reference pixels, so it is 720*900/1080 = 600 by
        // 1280*1310/1920 = 873 on a 720 by 1280 screen.
        LinearLayout.LayoutParams LElayout = new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 900 / 1080, context.getResources().getDisplayMetrics().heightPixels * 1310 / 1920);
        LE_linearmain.setLayoutParams(LElayout);

        RelativeLayout.LayoutParams LEnegaivebtn = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 73 / 1080, context.getResources().getDisplayMetrics().heightPixels * 73 / 1920);
        LEnegaivebtn.addRule(RelativeLayout.CENTER_VERTICAL);
        LEnegaivebtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_negativebutton.setLayoutParams(LEnegaivebtn);

        RelativeLayout.LayoutParams LPtvText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LPtvText.addRule(RelativeLayout.CENTER_VERTICAL);
        LPtvText.setMargins(150,0,0,0);
        tv_previewText.setLayoutParams(LPtvText);
    }

    /**
     * Decodes the drawable resource into a bitmap and sets it as a shader on the TextView's paint,
     * tiled in both directions. The glyphs are then filled with the repeating image instead of a
     * flat colour. Being static, it needs no dialog instance.
     */
    public static void setTextureArr(Context context, TextView textView, int origImg) {
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), origImg);
        BitmapShader shader = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        textView.getPaint().setShader(shader);
    }

    /**
     * Shows texture names as plain text rows, using the same row code for the closed spinner and
     * its dropdown.
     */
    public class SpinnerTextureAdapter extends ArrayAdapter<String> {
        String text;
        String[] textureArr;

        /**
         * objects is kept so each row can be labelled by its position.
         */
        public SpinnerTextureAdapter(Context context, int textViewResourceId, String[] objects, String selectedname) {
            super(context, textViewResourceId, objects);
            text = selectedname;
            textureArr = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Inflates a fresh row on every call instead of reusing convertView. Because this is an
         * inner class, getLayoutInflater resolves to the enclosing Dialog's inflater.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.garriren_airballoon_dualphoto_frame_dropdown_item, parent, false);
            TextView label = row.findViewById(R.id.ab_drop_menu_item_title);
            label.setText(textureArr[position]);
            return row;

        }
    }

    /**
     * Shows font names, drawing each row in the font it names where a typeface is known for it.
     */
    public class SpinnerAdapter extends ArrayAdapter<String> {
        String text;
        String[] fontArr;

        public SpinnerAdapter(Context context, int textViewResourceId, String[] objects, String selectedname) {
            super(context, textViewResourceId, objects);
            text = selectedname;
            fontArr = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Builds a fresh row the same way as the texture adapter, then runs the label through
         * separate equalsIgnoreCase tests, so "black jar" also matches. A name that no test
         * matches keeps the layout's typeface.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.garriren_airballoon_dualphoto_frame_dropdown_item, parent, false);
            TextView label = row.findViewById(R.id.ab_drop_menu_item_title);

            label.setText(fontArr[position]);
            if (fontArr[position].equalsIgnoreCase("Black Jar")) {
                label.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetBLACKJAR(getContext()));
            }
            if (fontArr[position].equalsIgnoreCase("BLK CHCRY")) {
                label.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetBLKCHCRY(getContext()));
            }
            if (fontArr[position].equalsIgnoreCase("Sans serif")) {
                // Sans serif and Normal use Android's built-in typefaces; the other matches load
                // theirs through Utility getters.
                label.setTypeface(Typeface.SANS_SERIF);
            }
            if (fontArr[position].equalsIgnoreCase("Normal")) {
                label.setTypeface(Typeface.DEFAULT);
            }
            if (fontArr[position].equalsIgnoreCase("ShindlerFont")) {
                label.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetShindlerFont(getContext()));
            }
            // The getter numbers do not follow the label numbers: Font Style1 uses GetFont3, and
            // Font Style4 uses GetFont8.
            if (fontArr[position].equalsIgnoreCase("Font Style1")) {
                label.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont3(getContext()));
            }
            if (fontArr[position].equalsIgnoreCase("Font Style2")) {
                label.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont5(getContext()));
            }
            if (fontArr[position].equalsIgnoreCase("Font Style4")) {
                label.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont8(getContext()));
            }
            if (fontArr[position].equalsIgnoreCase("Font Style11")) {
                label.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont34(getContext()));
            }
            if (fontArr[position].equalsIgnoreCase("Font Style12")) {
                label.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont35(getContext()));
            }
            if (fontArr[position].equalsIgnoreCase("Font Style13")) {
                label.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont36(getContext()));
            }
            if (fontArr[position].equalsIgnoreCase("Font Style14")) {
                label.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont37(getContext()));
            }
            if (fontArr[position].equalsIgnoreCase("Font Style15")) {
                label.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont38(getContext()));
            }
            if (fontArr[position].equalsIgnoreCase("Font Style16")) {
                label.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont39(getContext()));
            }
            if (fontArr[position].equalsIgnoreCase("Font Style17")) {
                label.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont40(getContext()));

            }
            if (fontArr[position].equalsIgnoreCase("Font Style18")) {
                label.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont41(getContext()));
            }
            if (fontArr[position].equalsIgnoreCase("Font Style20")) {
                label.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont43(getContext()));
            }
            if (fontArr[position].equalsIgnoreCase("Font Style21")) {
                label.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont44(getContext()));
            }
            return row;
        }

    }
}
