/*
 * Runs the photo editor screen. It shows the cropped photo held in Utility.saveimg, scaled to fit
 * the display, behind a frame drawable. The user can add image and text stickers, show or hide a
 * drawing panel, and pick the brush colour and width. Picking a frame, sticker or gallery photo
 * starts another activity. Frame and sticker picks come back through the shared
 * Utility.pickedDrawable, while a gallery pick goes through the cropper and restarts this activity
 * with the new bitmap in Utility.saveimg. Saving renders the rel container to a bitmap, writes it
 * as a timestamped JPEG, asks the media scanner to index it and passes the file name to the share
 * screen.
 */
package garriren.airballoon.dualphoto.frame.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import garriren.airballoon.dualphoto.frame.R;
import garriren.airballoon.dualphoto.frame.cropper.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage;
import garriren.airballoon.dualphoto.frame.myTouch.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MultiTouchListener;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AddTextDialog;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DrawView;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerImageView;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerTextView;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Every editor button is handled by the single onClick below, which dispatches on the clicked
 * view's id.
 */
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivframe, ivDone, ivBack, btnactivate, btncolor;
    private RelativeLayout relSticker;
    private RelativeLayout relmain;
    private RelativeLayout rel;
    private LinearLayout lineardraw;
    private FrameLayout relimage;
    private TextView toolbar_title;
    /**
     * Pixel size of Utility.saveimg, set inside open()'s delayed task before bitmapResize() reads
     * them; both stay 0 until that task runs.
     */
    public int BitWidth;
    public int BitHeight;
    private File myDir;
    private String fileName;
    /**
     * Static, so its value is shared with any class that reads it and outlives this instance; in
     * this class only the activate button changes it.
     */
    public static Boolean draw = false;
    /**
     * Current brush colour as an ARGB int; findView overwrites this starting value with the round
     * colour resource, and the brush colour picker replaces it.
     */
    public static int fix_color = 0xFF000000;
    /**
     * When true, the next draw-button click shows the drawing panel; when false, it hides it. It
     * starts false, so the first click hides the panel. Being static, it keeps its value when the
     * activity restarts itself after a crop.
     */
    public static boolean flagForBrush = false;
    private ImageView imageView;
    private Context context = this;
    /**
     * Request codes for the sticker and frame pickers; onActivityResult routes on these, on 22 for
     * the gallery and on the cropper's own code.
     */
    private static final int ACTIVITY_REQUEST_CODE = 0;
    private static final int MY_REQUEST_CODE = 5;
    private static final int ACTIVITY_REQUEST_CODE_FRAME = 1;
    private ImageView ivBackGround;
    private GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerImageView sticker;
    private GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DrawView drawview;
    private ImageView ivdraw;
    /**
     * Ids of every sticker and text view added to relSticker, kept so removeBorder can find them
     * again.
     */
    private ArrayList<Integer> stickerviewId = new ArrayList<>();
    /**
     * Width passed to DrawView; the seek bar keeps it at twice its progress.
     */
    private int brushWidth = 20;
    public static Bitmap finalEditedBitmapImage;
    InterstitialAd interstitialAd;
    /**
     * Last snapshot of rel taken by saveImage; being static, it stays reachable after this
     * activity finishes.
     */
    public static Bitmap bm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garriren_airballoon_dualphoto_frame_activity_edit);
        // The ad starts loading first, so it has the whole editing session to finish before Done
        // checks isLoaded().
        loadInterstitial();
        // findView must run before open() and addFrame(), since both use the views it looks up.
        findView();
        open();
        addFrame();
        // Touch gestures on the photo go to the multi-touch listener rather than to the background
        // handler below.
        ivframe.setOnTouchListener(new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MultiTouchListener());
        // A touch on the background hides the control handles of all stickers and consumes the
        // event.
        relmain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removeBorder();
                return true;
            }
        });
        open();
    }

    @Override
    public void onClick(View v) {
        // Frame picker; its pick arrives in onActivityResult under ACTIVITY_REQUEST_CODE_FRAME.
        if (v.getId() == R.id.ivframebtn) {
            Intent intent = new Intent(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.this, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FrameActivity.class);
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE_FRAME);
        } else if (v.getId() == R.id.ivgallerybtn) {
            // System gallery picker; request code 22 sends the chosen URI on to the cropper.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 22);
        } else if (v.getId() == R.id.ivemoji) {
            Intent intent = new Intent(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.this, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerActivity.class);
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
        } else if (v.getId() == R.id.ivtext) {
            // The dialog starts with empty text and reports the finished text back through
            // _addtext.
            GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AddTextDialog inputTextDialog = new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AddTextDialog(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.this, "", _addtext);
            inputTextDialog.show();
        } else if (v.getId() == R.id.ivdraw) {
            if (flagForBrush) {
                lineardraw.setVisibility(View.VISIBLE);
                ivdraw.setImageResource(R.drawable.draw_pressed);
                flagForBrush = false;
            } else {
                lineardraw.setVisibility(View.GONE);
                ivdraw.setImageResource(R.drawable.draw_unpressed);
                flagForBrush = true;
            }
        } else if (v.getId() == R.id.btncolor) {
            // Only the brush colour changes here; pickBrushColor updates drawview itself when OK
            // is pressed.
            pickBrushColor(drawview);
        } else if (v.getId() == R.id.btnactivate) {
            // Flips the static draw flag and swaps the button image to match the new state.
            if (draw) {
                btnactivate.setImageResource(R.drawable.activate);
                draw = false;
            } else {
                btnactivate.setImageResource(R.drawable.deactivate);
                draw = true;
            }
        } else if (v.getId() == R.id.ivBack) {
            onBackPressed();
        } else if (v.getId() == R.id.ivDone) {
            // If the interstitial has loaded, saving waits until the ad is closed; otherwise the
            // image is saved at once.
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        saveImage();
                    }
                });
                interstitialAd.show();
            } else {
                saveImage();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick hands its URI straight to the cropper, whose result comes back to this
        // method under the cropper's request code.
        if (requestCode == 22 && resultCode == RESULT_OK && null != data) {
            Uri imageUri = data.getData();
            GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.activity(imageUri).start(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.this);
        } else if (requestCode == ACTIVITY_REQUEST_CODE_FRAME) {
            if (resultCode == 3) {
                String frameId = data.getStringExtra("FrameId");
                imageView.setImageDrawable(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.pickedDrawable);
                Log.e("TAG", "Frame Id:: " + frameId);
            }
        } else if (requestCode == ACTIVITY_REQUEST_CODE) {
            // Result code 2 from the sticker screen adds a sticker built from
            // Utility.pickedDrawable; the id extra is only logged.
            if (resultCode == 2) {
                String stickerId = data.getStringExtra("stickerId");
                addSticker();
                Log.e("TAG2", "Stiker Id:: " + stickerId);
            }
        }

        // crop result
        if (requestCode == GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // On success, the cropped file is decoded into Utility.saveimg. A fresh instance of
            // this activity is then started and this one finished, so the new instance's onCreate
            // shows the new photo with the default frame. Stickers, text and drawing on this
            // instance are not carried over.
            GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.ActivityResult result = GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                    GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.this, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.class);
                startActivity(intent);
                finish();
            } else if (resultCode == GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // On a crop error, the cropper's exception message is shown as a long toast and
                // the current edit stays open.
                Exception error = result.getError();
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        // Request code 55 with a successful result re-runs open() to lay out the photo again from
        // Utility.saveimg.
        if (requestCode == 55) {
            if (resultCode == RESULT_OK && null != data) {
                open();
            }
        }
    }

    /**
     * Sizes ivframe to the photo scaled to fit the display and shows the photo in it. The work is
     * posted to run 50 ms later on the handler of the calling thread, which is the main thread
     * when called from onCreate. Any exception, such as a null Utility.saveimg, is logged and
     * leaves the view as it was.
     */
    public void open() {
        new Handler().postDelayed(new Runnable() {

            public void run() {
                try {
                    BitWidth = GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg.getWidth();
                    BitHeight = GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg.getHeight();
                    Bitmap bb = bitmapResize();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bb.getWidth(), bb.getHeight());
                    layoutParams.setMargins(0, 10, 0, 10);
                    // The view gets the full-size bitmap; only its layout size comes from the
                    // scaled copy bb.
                    ivframe.setImageBitmap(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg);
                    ivframe.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("TAG", "Exception:: " + e);
                }
            }
        }, 50);
    }

    /**
     * Scales Utility.saveimg to fit inside the screen while keeping its aspect ratio, using
     * BitWidth and BitHeight, which must already be set and non-zero. On a 1080x1920 screen, a
     * 4000x3000 photo takes the landscape branch: width 1080 and height 1080*3000/4000 = 810,
     * which fits. A 1000x3000 photo takes the portrait branch: height 1920 and width
     * 1920*1000/3000 = 640. Integer division truncates, so a side can come out a pixel short.
     */
    public Bitmap bitmapResize() {
        int main_width = getResources().getDisplayMetrics().widthPixels;
        int main_height = getResources().getDisplayMetrics().heightPixels;

        int newWidth = 0;
        int newHeight = 0;
        if (BitWidth >= BitHeight) {
            newWidth = main_width;
            newHeight = (newWidth * BitHeight) / BitWidth;
            // The size is rescaled only when full width overflows the screen height. A 1080x600
            // screen and a 1000x800 photo give 1080x864 first, so the width becomes 1080*600/864 =
            // 750 and the height 600.
            if (newHeight > main_height) {
                newWidth = (main_width * main_height) / newHeight;
                newHeight = main_height;
            }
        } else {
            newHeight = main_height;
            newWidth = (newHeight * BitWidth) / BitHeight;
            // The portrait overflow case mirrors the landscape one. A 600x1080 screen and an
            // 800x1000 photo give a width of 864 first, so the height becomes 1080*600/864 = 750
            // and the width 600.
            if (newWidth > main_width) {
                newHeight = (main_height * main_width) / newWidth;
                newWidth = main_width;
            }
        }

        return Bitmap.createScaledBitmap(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg, newWidth, newHeight, true);
    }

    /**
     * Uses the same fit-to-screen scaling as bitmapResize, so it gives the same size for the same
     * BitWidth, BitHeight and display.
     */
    public Bitmap bitmapResizeImage() {
        int main_width = getResources().getDisplayMetrics().widthPixels;
        int main_height = getResources().getDisplayMetrics().heightPixels;

        int newWidth = 0;
        int newHeight = 0;
        if (BitWidth >= BitHeight) {
            newWidth = main_width;
            newHeight = (newWidth * BitHeight) / BitWidth;
            if (newHeight > main_height) {
                newWidth = (main_width * main_height) / newHeight;
                newHeight = main_height;
            }
        } else {
            newHeight = main_height;
            newWidth = (newHeight * BitWidth) / BitHeight;
            if (newWidth > main_width) {
                newHeight = (main_height * main_width) / newWidth;
                newWidth = main_width;
            }
        }

        return Bitmap.createScaledBitmap(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg, newWidth, newHeight, true);
    }

    /**
     * Wraps the drawable the sticker screen left in Utility.pickedDrawable in a new sticker view.
     * The view gets a random id, which is recorded in stickerviewId, and is added on top of
     * relSticker.
     */
    public void addSticker() {
        sticker = new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerImageView(this);
        sticker.setImageDrawable(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.pickedDrawable);
        Random r = new Random();
        int sticker_id = r.nextInt();
        // Subtracting twice a negative value flips its sign, so -7 becomes -7 - (-14) = 7.
        // Integer.MIN_VALUE times 2 overflows to 0, so that single value is left unchanged.
        if (sticker_id < 0) {
            sticker_id -= sticker_id * 2;
        }
        sticker.setId(sticker_id);
        stickerviewId.add(sticker_id);
        // A click on a sticker shows its control handles again after removeBorder has hidden them.
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerImageView) v).setControlItemsHidden(false);
            }
        });
        relSticker.addView(sticker);
    }

    /**
     * Loads the first file listed under the assets folder single as the default frame and shows it
     * in imageView.
     */
    public void addFrame() {
        AssetManager assetManager = getAssets();
        String[] files = new String[0];
        try {
            files = assetManager.list("single");
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<String> frameList = Arrays.asList(files);
        String[] frame = new String[frameList.size()];
        frameList.toArray(frame);
        Log.e("TAG1", "Frame Id:: " + frame);
        InputStream istr = null;
        try {
            istr = assetManager.open("single/" + frame[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The frame drawable is stored in Utility.pickedDrawable, which the frame and sticker
        // screens also use to pass their pick back.
        try (InputStream in = istr) {
            GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.pickedDrawable = Drawable.createFromStream(in, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageView.setImageDrawable(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.pickedDrawable);
    }

    /**
     * Hides the control handles of every view whose id is in stickerviewId. An id not found in
     * relSticker gives null, which fails both instanceof checks and is skipped.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerviewId.size(); i++) {
            View view = relSticker.findViewById(stickerviewId.get(i));
            if (view instanceof GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerImageView) {
                GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerImageView imageView = (GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerImageView) view;
                imageView.setControlItemsHidden(true);
            }
            if (view instanceof GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerTextView) {
                GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerTextView textView = (GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerTextView) view;
                textView.setControlItemsHidden(true);
            }
        }
    }

    /**
     * Looks up every view, wires the buttons to onClick and the seek bar to seekbar, and sets the
     * starting brush before setLayout sizes the views.
     */
    private void findView() {
        lineardraw = findViewById(R.id.lineardraw);

        relmain = findViewById(R.id.relmain);

        relimage = findViewById(R.id.relimage);
        rel = findViewById(R.id.rel);
        relSticker = findViewById(R.id.relSticker);
        imageView = findViewById(R.id.imageView);
        ivframe = findViewById(R.id.ivframe);
        ivDone = findViewById(R.id.ivDone);
        ivBack = findViewById(R.id.ivBack);
        toolbar_title = findViewById(R.id.toolbar_title);
        ImageView ivframebtn = findViewById(R.id.ivframebtn);
        ImageView ivgallerybtn = findViewById(R.id.ivgallerybtn);
        ImageView ivemoji = findViewById(R.id.ivemoji);
        ImageView ivtext = findViewById(R.id.ivtext);
        ivdraw = findViewById(R.id.ivdraw);
        btncolor = findViewById(R.id.btncolor);
        btnactivate = findViewById(R.id.btnactivate);
        drawview = findViewById(R.id.drawview);
        SeekBar seeksize = findViewById(R.id.seeksize);

        // The brush starts with the app's "round" colour, and the seek bar starts at brushWidth /
        // 2, so 20 gives progress 10.
        fix_color = getResources().getColor(R.color.round);
        drawview.setBrushColor(fix_color);
        drawview.setWidth(brushWidth);
        seeksize.setProgress((brushWidth / 2));

        ivframebtn.setOnClickListener(this);
        ivgallerybtn.setOnClickListener(this);
        ivemoji.setOnClickListener(this);
        ivtext.setOnClickListener(this);
        ivdraw.setOnClickListener(this);
        btncolor.setOnClickListener(this);
        btnactivate.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivDone.setOnClickListener(this);
        toolbar_title.setText("Editor");
        seeksize.setOnSeekBarChangeListener(new seekbar());
        // setLayout runs last because it needs every view above to be assigned.
        setLayout();
    }

    /**
     * Seek bar listener where only progress changes matter; the start and end of a drag do
     * nothing.
     */
    class seekbar implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Dragging sets the brush to twice the progress, so progress 10 gives the starting
            // width of 20.
            brushWidth = progress * 2;
            drawview.setWidth(brushWidth);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Sizes the views as fractions of the screen, written as design pixels over a 1080x1920
     * reference. A width of 90/1080 on a 720-wide screen gives 720*90/1080 = 60 px.
     */
    private void setLayout() {
        int main_width = getResources().getDisplayMetrics().widthPixels;
        int main_height = getResources().getDisplayMetrics().heightPixels;

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(main_width * 90 / 1080,
                main_height * 90 / 1920);
        // These margins are raw pixels and are not scaled to the screen size.
        params2.setMargins(30, 0, 0, 0);
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivBack.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(main_width * 90 / 1080,
                main_height * 90 / 1920);
        params3.setMargins(0, 0, 30, 0);
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivDone.setLayoutParams(params3);

        // The image area takes the full width and 1534/1920 of the height, so 1534 px on a
        // 1920-tall screen or 1280*1534/1920 = 1022 on a 1280-tall one.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(main_width * 1080 / 1080,
                main_height * 1534 / 1920);
        relimage.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.setMargins(main_width * 20 / 1080, main_height * 20 / 1920,
                main_width * 20 / 1080, main_height * 20 / 1920);

        // CENTER_CROP fills imageView with the frame and crops whatever overflows its bounds.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // rel, the container that saveImage captures, is full width and 1490/1920 of the screen
        // height, placed 18/1920 below the top of its parent.
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(main_width * 1080 / 1080,
                main_height * 1490 / 1920);
        layoutParams3.setMargins(main_width * 0 / 1080, main_height * 18 / 1920,
                main_width * 0 / 1080, main_height * 0 / 1920);

        rel.setLayoutParams(layoutParams3);


        // The drawing panel is pinned to the bottom, 1049/1080 wide and 270/1920 tall, with raw
        // pixel margins on the left and bottom.
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(main_width * 1049 / 1080,
                main_height * 270 / 1920);
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams5.setMargins(20, 0, 0, 135);
        lineardraw.setLayoutParams(layoutParams5);

        // Both drawing buttons share this one params object; weight 1 gives each an equal share of
        // spare row width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(main_width * 207 / 1080,
                main_height * 61 / 1920);
        params.weight = 1;
        btncolor.setLayoutParams(params);
        btnactivate.setLayoutParams(params);


    }

    /**
     * Callback used by the text dialog. setTextview adds the finished text as a sticker.
     * selectcolor opens a colour wheel, then reopens the dialog with the chosen colour.
     */
    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.AddText _addtext = new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.AddText() {
        @Override
        public void setTextview(String _text, int _color, String _fontname, String type) {
            GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerTextView sticker_TextView = new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerTextView(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.this);
            sticker_TextView.setText(_text);
            relSticker.addView(sticker_TextView);
            sticker_TextView.setColor(_color);
            sticker_TextView.setFont(_fontname);
            // Gives the text view a non-negative random id the same way addSticker does, so
            // removeBorder can find it.
            Random r = new Random();
            int t_id = r.nextInt();
            if (t_id < 0) {
                t_id -= t_id * 2;
            }
            sticker_TextView.setId(t_id);
            stickerviewId.add(t_id);
        }

        @Override
        public void selectcolor(final String _text, final String _fontname) {
            // Both buttons reopen the text dialog with the current text and font. OK passes the
            // colour picked on the wheel, and Cancel passes a fixed colour instead.
            ColorPickerDialogBuilder.with(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.this)
                    .setTitle("Choose Color")
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setPositiveButton("Ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AddTextDialog inputTextDialog = new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AddTextDialog(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.this, _addtext, selectedColor, _text, _fontname);
                            inputTextDialog.show();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AddTextDialog inputTextDialog = new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AddTextDialog(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.this, _addtext, 0xFF4488CC, _text, _fontname);
                            inputTextDialog.show();
                        }
                    })
                    .showColorEdit(true)
                    .setColorEditTextColor(ContextCompat.getColor(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.this, android.R.color.holo_blue_bright))
                    .build()
                    .show();
        }
    };

    /**
     * Opens the same flower colour wheel used for text. OK stores the choice in the static
     * fix_color and applies it to drawview. Cancel only closes the dialog.
     */
    public void pickBrushColor(View view) {

        ColorPickerDialogBuilder
                .with(context)
                .setTitle("Choose Color")
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton("Ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.fix_color = selectedColor;
                        drawview.setBrushColor(fix_color);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(ContextCompat.getColor(context, android.R.color.holo_blue_bright))
                .build()
                .show();
    }

    /**
     * Helper method to load a bitmap from specified path
     *
     * @param path asset path
     * @return Bitmap
     * @throws IOException if asset is not found
     */
    private Bitmap getBitmapFromAsset(String path) throws IOException {
        // The stream is closed by try-with-resources after decoding; if the asset is not a
        // decodable image, decodeStream returns null.
        AssetManager assetManager = getAssets();
        try (InputStream is = assetManager.open(path)) {
            return BitmapFactory.decodeStream(is);
        }
    }

    /**
     * Shows bigger Toast
     *
     * @param ctx    Context
     * @param bitmap Bitmap to show in Toast
     */
    public static void showBitmap(Context ctx, Bitmap bitmap) {
        // The toast's whole view is the image, so the bitmap is shown at the image view's natural
        // size for the long duration.
        ImageView image = new ImageView(ctx);
        image.setImageBitmap(bitmap);

        Toast toast = new Toast(ctx);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(image);
        toast.show();
    }


    /**
     * Hides the sticker handles first so they are left out of the picture, then renders rel
     * through its drawing cache and writes it as a JPEG. After that, the file is indexed and the
     * share screen opens. Any failure shows a toast and returns before the share screen starts.
     */
    private void saveImage() {
        removeBorder();

        try {
            rel.setDrawingCacheEnabled(true);
            rel.buildDrawingCache();
            Calendar ca = Calendar.getInstance();
            // The yyyyMMddHHmmss pattern gives a 14-digit name, so two saves within the same
            // second produce the same name and the older file is deleted first.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(ca.getTime());

            rel.setDrawingCacheEnabled(true);
            rel.buildDrawingCache();
            // The drawing cache holds a bitmap of rel and everything drawn by its children, at
            // rel's current size.
            bm = rel.getDrawingCache();
            // ivframe then shows the captured snapshot in place of the photo.
            ivframe.setImageBitmap(bm);

            fileName = "img" + timeStamp + ".jpeg";
            // The folder sits at the root of external storage; mkdirs does nothing when the folder
            // already exists.
            String dirPath = Environment.getExternalStorageDirectory() + "/Photo Frame Demo";
            myDir = new File(dirPath);
            myDir.mkdirs();
            File file = new File(myDir, fileName);
            if (file.exists()) {
                file.delete();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 keeps the JPEG at the highest quality setting; a failed write makes
                // compress return false.
                if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("Cannot write " + file);
                }
                out.flush();
                Log.e("TAG", "Image Saved Successfully");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TAG", "Print Stack Trace:: " + e);
                Toast.makeText(this, "Image not saved", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "Print Stack Trace:: " + e);
            Toast.makeText(this, "Image not saved", Toast.LENGTH_LONG).show();
            return;
        }

        // Older systems are told to rescan all of external storage; newer ones scan only the
        // saved file.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } else {
            MediaScannerConnection.scanFile(this, new String[]{new File(myDir, fileName).toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        }
        // The share screen gets only the file name, not the folder path.
        Intent intent = new Intent(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.this, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_ShareActivity.class);
        intent.putExtra("file", fileName);
        startActivity(intent);
        finish();
    }

    /**
     * Creates the interstitial with the ad unit id from string resources and starts loading it
     * with a request built by ConsentSDK. Done checks isLoaded before showing it.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }
}
