/*
 * Builds a two-photo collage editor. Each slot is filled by picking a gallery image, cropping it
 * and showing the result in ivframe1 or ivframe2 with its own touch listener, under a frame
 * drawable from the "double" asset folder. Bitmaps and drawables travel between screens through
 * static fields on the Utility class (saveimg, saveimg2, pickedDrawable). The static flag records
 * which slot a crop belongs to: it must be set when the gallery result arrives, before the crop
 * result is read. Image and text stickers go into relSticker, and their ids are kept so that
 * removeBorder can hide their handles. Done saves the relSave layout as a JPEG, has the media
 * scanner index it and opens the share screen.
 */
package garriren.airballoon.dualphoto.frame.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import garriren.airballoon.dualphoto.frame.R;
import garriren.airballoon.dualphoto.frame.cropper.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage;
import garriren.airballoon.dualphoto.frame.myTouch.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MultiTouchListener;
import garriren.airballoon.dualphoto.frame.myTouch.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MultiTouchListenerDouble;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AddTextDialog;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DrawingView;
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

public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the sticker picker; only result code 2 from it adds a sticker.
     */
    private static final int ACTIVITY_REQUEST_CODE = 0;
    /**
     * Request code for the frame picker; only result code 3 from it changes the frame.
     */
    private static final int ACTIVITY_REQUEST_CODE_FRAME = 1;
    public ImageView ivframe1;
    public ImageView ivframe2;
    public ImageView imageView, ivframebtn, ivemoji, ivtext, btncolor, btnactivate, ivdraw, ivDone, ivBack;
    /**
     * Bitmap captured from relSave by the last saveImage call.
     */
    public static Bitmap bm;
    /**
     * flag is 1 or 2 and routes the next crop result to the first or second slot; flag1 and flag2
     * become 1 once their slot shows a photo, which stops taps on that slot from opening the
     * gallery again.
     */
    public static int flag, flag1, flag2;
    /**
     * Current brush color; findView replaces this default with R.color.round, and the color
     * picker's Ok button replaces it again.
     */
    public static int fix_color = Color.BLACK;
    /**
     * Toggled by btnactivate, whose icon shows deactivate while this is true.
     */
    public static Boolean draw = false;
    /**
     * Static, so it keeps its value across instances of the activity; a boolean field starts
     * false, so the first ivdraw tap takes the hide branch.
     */
    public static boolean flagForBrush;
    /**
     * Size of the photo most recently placed by open or open2.
     */
    public int BitWidth, BitHeight;
    InterstitialAd interstitialAd;
    private RelativeLayout relmain, relSave, relSticker;
    private LinearLayout relimage, lineardraw, liner, liner1, liner2;
    /**
     * Slot sizes read from liner1's layout params in runnables posted by findView.
     */
    private int height1 = 0;
    private int width1 = 0;
    private int height2 = 0;
    private int width2 = 0;
    private File myDir;
    private String fileName;
    private TextView toolbar_title;

    private GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerImageView sticker;
    /**
     * Ids of every sticker view added to relSticker, so removeBorder can find them again.
     */
    private ArrayList<Integer> stickerviewId = new ArrayList<Integer>();

    private GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DrawingView drawview;
    /**
     * Brush width in pixels; the seek bar stores half of it as progress.
     */
    private int brushWidth = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garriren_airballoon_dualphoto_frame_activity_double_frame);

        // The ad starts loading now so it may be ready by the time Done is tapped.
        loadInterstitial();
        findView();
        // addFrame must follow findView because it writes into imageView.
        addFrame();

        // frame flag set to 0
        flag1 = 0;
        // Both flags are static and may hold 1 from an earlier editing session, which would block
        // the slot taps.
        flag2 = 0;

        relmain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the background hides every sticker's controls, and returning true
                // consumes the touch.
                removeBorder();
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivframebtn) {
            Intent intent = new Intent(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.this, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FrameDoubleActivity.class);
            // On result code 3, onActivityResult shows whatever drawable the frame picker left in
            // Utility.pickedDrawable.
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE_FRAME);

        } else if (v.getId() == R.id.liner1) {
            Log.e("TAG", "FLAG value Click Liner::");
            // Once open() has set flag1 to 1 the tap does nothing, and the photo is moved through
            // its touch listener instead; request code 22 marks the first slot.
            if (flag1 == 1) {
            } else if (flag1 == 0) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 22);
            }

        } else if (v.getId() == R.id.liner2) {

            if (flag2 == 1) {
            } else if (flag2 == 0) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 23 marks the second slot.
                startActivityForResult(i, 23);
            }
        } else if (v.getId() == R.id.ivemoji) {
            Intent intent = new Intent(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.this, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerActivity.class);
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE);

        } else if (v.getId() == R.id.ivtext) {
            // Opens the text dialog with empty text; the dialog reports back through _addtext.
            new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AddTextDialog(this, "", _addtext).show();

        } else if (v.getId() == R.id.ivdraw) {
            if (flagForBrush) {    // if flag is true then show brush
                lineardraw.setVisibility(View.VISIBLE);
                ivdraw.setImageResource(R.drawable.draw_pressed);
                flagForBrush = false; // flag set to false for next use
            } else {               // if flag is false then hide brush
                lineardraw.setVisibility(View.GONE);
                ivdraw.setImageResource(R.drawable.draw_unpressed);
                flagForBrush = true; // flag set to true for next use
            }
        } else if (v.getId() == R.id.btncolor) {
            pickBrushColor(drawview);

        } else if (v.getId() == R.id.btnactivate) {
            // Flips draw and swaps the button icon to match the new state.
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
            // When an ad is ready, saving waits until it is closed and a fresh ad is loaded
            // afterwards; otherwise the image is saved at once.
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        saveImage();
                        loadInterstitial();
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

        // The gallery result only sets flag and starts the crop screen; the cropped image comes
        // back later under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (requestCode == 22 && resultCode == RESULT_OK && data != null) {
            flag = 1;
            Uri imageUri = data.getData();
            GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.activity(imageUri).start(this);
        } else if (requestCode == 23 && resultCode == RESULT_OK && data != null) {
            flag = 2;
            Uri imageUri = data.getData();
            GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.activity(imageUri).start(this);
        } else if (requestCode == ACTIVITY_REQUEST_CODE_FRAME) {
            if (resultCode == 3) {
                String frameId = data.getStringExtra("FrameId");

                // Frame and sticker pickers share Utility.pickedDrawable, so the field holds
                // whatever was picked last.
                imageView.setImageDrawable(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.pickedDrawable);
                Log.e("TAG", "Frame Id:: " + frameId);
            }
        } else if (requestCode == ACTIVITY_REQUEST_CODE) {
            if (resultCode == 2) {
                String stickerId = data.getStringExtra("stickerId");
                // addSticker takes its image from Utility.pickedDrawable as it stands when this
                // result arrives.
                addSticker();
                Log.e("TAG2", "Stiker Id:: " + stickerId);
            }

        }
        // result of the crop screen
        if (requestCode == GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.ActivityResult result = GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // flag still holds the slot chosen when the gallery result arrived; for example,
                // picking under code 23 set flag to 2, so the crop fills saveimg2 and calls open2.
                if (flag == 1) {
                    try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                        // If the stream cannot be opened, saveimg keeps its previous value and
                        // open() catches any exception raised when it is used.
                        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    open();
                } else if (flag == 2) {
                    try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg2 = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    open2();
                }
            } else if (resultCode == GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The crop screen reports a failure through its own result code, and its message
                // is shown to the user.
                Toast.makeText(this, result.getError().getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void findView() {

        lineardraw = findViewById(R.id.lineardraw);
        relmain = findViewById(R.id.relmain);
        relSave = findViewById(R.id.relSave);
        relSticker = findViewById(R.id.relSticker);

        relimage = findViewById(R.id.relimage);
        liner = findViewById(R.id.liner);

        liner1 = findViewById(R.id.liner1);
        liner2 = findViewById(R.id.liner2);

        ivframe1 = findViewById(R.id.ivframe1);
        ivframe2 = findViewById(R.id.ivframe2);

        imageView = findViewById(R.id.imageView);
        ivframebtn = findViewById(R.id.ivframebtn);
        ivemoji = findViewById(R.id.ivemoji);
        ivtext = findViewById(R.id.ivtext);
        ivdraw = findViewById(R.id.ivdraw);
        btncolor = findViewById(R.id.btncolor);
        btnactivate = findViewById(R.id.btnactivate);
        drawview = findViewById(R.id.drawview);
        SeekBar seekBarSize = findViewById(R.id.seeksize);
        ivDone = findViewById(R.id.ivDone);
        ivBack = findViewById(R.id.ivBack);
        toolbar_title = findViewById(R.id.toolbar_title);

        // The resource color overrides the static BLACK default before it reaches the drawing
        // view.
        fix_color = getResources().getColor(R.color.round);
        drawview.setBrushColor(fix_color);
        drawview.setWidth(brushWidth);
        // The seek bar starts at brushWidth / 2, i.e. 20 / 2 = 10.
        seekBarSize.setProgress(brushWidth / 2);

        ivframebtn.setOnClickListener(this);
        liner1.setOnClickListener(this);
        liner2.setOnClickListener(this);
        ivemoji.setOnClickListener(this);
        ivtext.setOnClickListener(this);
        ivdraw.setOnClickListener(this);
        btncolor.setOnClickListener(this);
        btnactivate.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivDone.setOnClickListener(this);

        toolbar_title.setText("Editor");

        seekBarSize.setOnSeekBarChangeListener(new seekbar());

        // With zero delay the runnable still runs later on the UI thread, after findView and
        // setLayout have returned.
        liner1.postDelayed(new Runnable() {
            @Override
            public void run() {
                width1 = liner1.getLayoutParams().width;
                height1 = liner1.getLayoutParams().height;
            }
        }, 0);

        liner2.postDelayed(new Runnable() {
            @Override
            public void run() {
                width2 = liner1.getLayoutParams().width;
                height2 = liner1.getLayoutParams().height;
            }
        }, 0);

        setLayout();
    }

    /**
     * Sizes are scaled from 1080-wide and 1920-high reference numbers by the screen size; on a 720
     * by 1280 screen, for example, the back button is 720 * 90 / 1080 = 60 by 1280 * 90 / 1920 =
     * 60 pixels.
     */
    private void setLayout() {

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 90 / 1080, getResources().getDisplayMetrics().heightPixels * 90 / 1920);
        // The 30-pixel side margins are raw pixels and are not scaled with the screen.
        p.setMargins(30, 0, 0, 0);
        p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivBack.setLayoutParams(p);

        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 90 / 1080, getResources().getDisplayMetrics().heightPixels * 90 / 1920);
        p1.setMargins(0, 0, 30, 0);
        p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivDone.setLayoutParams(p1);

        /*relimage*/
        RelativeLayout.LayoutParams relImg = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / 1080, getResources().getDisplayMetrics().heightPixels * 1500 / 1920);
        relImg.setMargins(getResources().getDisplayMetrics().widthPixels * 0 / 1080, getResources().getDisplayMetrics().heightPixels * 20 / 1920, getResources().getDisplayMetrics().widthPixels * 0 / 1080, getResources().getDisplayMetrics().heightPixels * 0 / 1920);
        relimage.setLayoutParams(relImg);

         /*ImageView*/
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageViewParams.setMargins(getResources().getDisplayMetrics().widthPixels * 20 / 1080, getResources().getDisplayMetrics().heightPixels * 20 / 1920, getResources().getDisplayMetrics().widthPixels * 20 / 1080, getResources().getDisplayMetrics().heightPixels * 20 / 1920);

        // CENTER_CROP fills the view and trims whichever side of the frame overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / 1080, getResources().getDisplayMetrics().heightPixels * 1490 / 1920);
        liner.setLayoutParams(linearParams);

        RelativeLayout.LayoutParams linearParams2 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1049 / 1080, getResources().getDisplayMetrics().heightPixels * 270 / 1920);
        // The drawing toolbar is pinned to the bottom, with raw margins of 20 pixels on the left
        // and 135 pixels below.
        linearParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearParams2.setMargins(20, 0, 0, 135);
        lineardraw.setLayoutParams(linearParams2);

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 207 / 1080, getResources().getDisplayMetrics().heightPixels * 61 / 1920);
        // Both buttons share this one params object, and weight 1 splits the spare width equally
        // between them.
        btnParams.weight = 1.0f;
        btncolor.setLayoutParams(btnParams);
        btnactivate.setLayoutParams(btnParams);
    }

    public void pickBrushColor(View v) {

        // Ok stores the picked color in fix_color and applies it to drawview; Cancel only closes
        // the dialog and leaves the brush color unchanged.
        ColorPickerDialogBuilder
                .with(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.this)
                .setTitle("Choose Color")
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setPositiveButton("Ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        fix_color = selectedColor;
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
                .setColorEditTextColor(ContextCompat.getColor(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.this, android.R.color.holo_blue_bright))
                .build()
                .show();
    }

    /**
     * Loads the first file listed under the "double" assets folder as the starting frame, stores
     * it in Utility.pickedDrawable and shows it in imageView.
     */
    public void addFrame() {
        /*Frame*/
        AssetManager assets = getAssets();
        String strFiles[] = new String[0];
        try {
            strFiles = assets.list("double");
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<String> listFrames = Arrays.asList(strFiles);
        String[] strFrames = listFrames.toArray(new String[listFrames.size()]);

        Log.e("TAG1", "Frame Id:: " + strFrames);
        InputStream istr = null;
        try {
            istr = assets.open("double/" + strFrames[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // try-with-resources closes the asset stream after decoding; a null resource is allowed
        // and is simply not closed.
        try (InputStream in = istr) {
            GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.pickedDrawable = Drawable.createFromStream(in, null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        imageView.setImageDrawable(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.pickedDrawable);
    }

    /**
     * Creates an image sticker from Utility.pickedDrawable, gives it a random non-negative id,
     * records that id in stickerviewId and adds the sticker to relSticker.
     */
    public void addSticker() {
        sticker = new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerImageView(this);
        sticker.setImageDrawable(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.pickedDrawable);
        int id = new Random().nextInt();
        if (id < 0) {
            // Turns a negative id into its positive value: for -7 this gives -7 - (-14) = 7.
            id = id - (id * 2);
        }
        sticker.setId(id);
        stickerviewId.add(id);

        sticker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerImageView) v).setControlItemsHidden(false);
            }
        });
        // Stickers go into relSticker, which lies inside relSave, so saveImage captures them.
        relSticker.addView(sticker);
    }

    /**
     * Shows saveimg in the first slot after a 50 ms delay on a Handler for the calling thread; the
     * delay lets the crop screen's return settle before the image view is updated.
     */
    public void open() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    BitWidth = GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg.getWidth();
                    BitHeight = GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg.getHeight();

                    ivframe1.setImageBitmap(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg);
                    // Set only after the bitmap is shown, so a failure leaves the slot tappable
                    // for another pick.
                    flag1 = 1;
                    ivframe1.setOnTouchListener(new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MultiTouchListener());
                    ivframe1.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("TAG", "Exception:: " + e);
                }
            }
        }, 50);
    }

    /**
     * Same as open() for the second slot, using saveimg2, flag2 and the two-slot touch listener.
     */
    public void open2() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    BitWidth = GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg2.getWidth();
                    BitHeight = GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg2.getHeight();

                    ivframe2.setImageBitmap(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg2);
                    flag2 = 1;
                    ivframe2.setOnTouchListener(new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MultiTouchListenerDouble());
                    ivframe2.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("TAG", "Exception:: " + e);
                }
            }
        }, 50);
    }

    private void removeBorder() {
        for (int i = 0; i < stickerviewId.size(); i++) {
            // A view with that id that is no longer in relSticker comes back null and fails both
            // instanceof tests.
            View v = relSticker.findViewById(stickerviewId.get(i));
            if (v instanceof GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerImageView) {
                ((GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerImageView) (v)).setControlItemsHidden(true);
            }
            if (v instanceof GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerTextView) {
                ((GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerTextView) (v)).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Captures relSave as a JPEG in a folder on external storage, has the media scanner index it,
     * then passes the file name to the share screen and finishes this activity.
     */
    private void saveImage() {
        // Hidden first, so sticker handles do not appear in the saved picture.
        removeBorder();
        try {
            relSave.setDrawingCacheEnabled(true);
            relSave.buildDrawingCache();

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            // The name is "img" followed by a 14-digit timestamp down to the second, so two saves
            // in the same second share one name.
            String formattedDate = df.format(c.getTime());

            relSave.setDrawingCacheEnabled(true);
            relSave.buildDrawingCache();
            bm = relSave.getDrawingCache();

            fileName = "img" + formattedDate + ".jpg";
            myDir = new File(Environment.getExternalStorageDirectory() + "/Photo Frame Demo");
            // mkdir returns false when the folder already exists; the result is not checked.
            myDir.mkdir();

            File file = new File(myDir, fileName);
            if (file.exists())
                file.delete();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A failed write makes compress return false.
                if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("Cannot write " + file);
                }

                out.flush();

                Log.e("TAG", "Image Saved Successfully");

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TAG", "Print Stack Trace:: " + e);
                Toast.makeText(this, "Image not saved", Toast.LENGTH_LONG).show();
                // Returning here skips the media scan and the share screen, so the user stays in
                // the editor after the toast.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "Print Stack Trace:: " + e);
            Toast.makeText(this, "Image not saved", Toast.LENGTH_LONG).show();
            return;
        }

        // Below KitKat the whole external storage is rescanned by broadcast; from KitKat on only
        // the saved file is passed to the media scanner.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } else {
            MediaScannerConnection.scanFile(this, new String[]{new File(myDir, fileName).toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            });
        }

        Intent intent = new Intent(this, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_ShareActivity.class);
        // Only the bare file name is passed, not the folder.
        intent.putExtra("file", fileName);
        startActivity(intent);
        // Finishing removes the editor, so Back from the share screen does not come back here.
        finish();
    }

    /**
     * Creates a new ad object on each call and loads it with the request built by ConsentSDK;
     * onCreate and the ad-closed callback both call it.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Callback for the text dialog: setTextview places the finished text, and selectcolor sends
     * the user through a color picker and back into a fresh dialog.
     */
    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.AddText _addtext = new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.AddText() {
        @Override
        public void setTextview(String text, int color, String font, String typeface) {

            GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerTextView sticker = new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerTextView(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.this);
            sticker.setText(text);
            // The view is added before color and font are set; its random positive id is recorded
            // so removeBorder can hide its controls.
            relSticker.addView(sticker);
            sticker.setColor(color);
            sticker.setFont(font);
            int id = new Random().nextInt();
            if (id < 0) {
                id = id - (id * 2);
            }
            sticker.setId(id);
            stickerviewId.add(id);

        }

        @Override
        public void selectcolor(final String _text, final String font) {
            // Ok reopens the text dialog with the chosen color, and Cancel reopens it with a fixed
            // color; both keep the text and font typed so far.
            ColorPickerDialogBuilder
                    .with(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.this)
                    .setTitle("Choose Color")
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setPositiveButton("Ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AddTextDialog(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.this, _addtext, selectedColor, _text, font).show();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AddTextDialog(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.this, _addtext, 0xFF4488CC, _text, font).show();
                        }
                    })
                    .showColorEdit(true)
                    .setColorEditTextColor(ContextCompat.getColor(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.this, android.R.color.holo_blue_bright))
                    .build()
                    .show();

        }
    };

    /**
     * Maps seek bar progress to brush width by doubling it: progress 10 gives 20 pixels, progress
     * 25 gives 50.
     */
    class seekbar implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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
}
