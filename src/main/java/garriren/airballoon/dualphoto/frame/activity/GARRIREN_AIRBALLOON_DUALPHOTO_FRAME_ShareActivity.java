/*
 * Shows the image named by the "file" extra and lets the user share or delete it. onCreate builds
 * the full path under the "Photo Frame Demo" folder, decodes it, and posts a runnable that fits
 * the bitmap into linerImage once it is laid out. Share hands the file to other apps through a
 * FileProvider. Delete asks in a dialog, removes the file, and finishes with RESULT_OK. Unlike the
 * preview screen, the file comes from the intent rather than from the shared list and static
 * index.
 */
package garriren.airballoon.dualphoto.frame.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garriren.airballoon.dualphoto.frame.R;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities;

import java.io.File;

public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_image, iv_Delete, iv_Share, ivDone, ivBack;
    private LinearLayout liner, linerImage;
    private TextView toolbar_title;
    /**
     * Full path of the shown image, kept so the delete handler removes the same file that was
     * decoded.
     */
    private String filePath;
    /**
     * File for filePath, reused as the FileProvider target when sharing.
     */
    private File f;
    private Bitmap bit, bitmapImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garriren_airballoon_dualphoto_frame_activity_share);

        iv_image = findViewById(R.id.iv_image);
        iv_Delete = findViewById(R.id.iv_Delete);
        iv_Share = findViewById(R.id.iv_Share);
        ivDone = findViewById(R.id.ivDone);
        ivBack = findViewById(R.id.ivBack);
        liner = findViewById(R.id.liner);
        toolbar_title = findViewById(R.id.toolbar_title);
        linerImage = findViewById(R.id.linerImage);

        toolbar_title.setText("Share");
        ivDone.setVisibility(View.INVISIBLE);

        iv_Delete.setOnClickListener(this);
        iv_Share.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        filePath = getIntent().getStringExtra("file");
        // The extra is only a file name; it is joined to the save folder, so a null extra yields
        // a path ending in "null".
        filePath = Environment.getExternalStorageDirectory() + "/Photo Frame Demo/" + filePath;
        f = new File(filePath);
        // The image shown is the one decoded from the file on disk.
        bit = BitmapFactory.decodeFile(f.getAbsolutePath());

        // Posted so linerImage has been laid out first; its width and height are 0 until then.
        linerImage.post(new Runnable() {
            @Override
            public void run() {
                int height = linerImage.getHeight();
                int width = linerImage.getWidth();
                bitmapImage = bitmapResize(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_ShareActivity.this, bit, width, height);
                iv_image.setImageBitmap(bitmapImage);
            }
        });
        setLayout();
    }


    /**
     * Scales the bitmap to lie within the targets while keeping its aspect ratio, as the preview
     * screen does. For example, a 1080 by 1080 bitmap into 1000 by 1400 takes the first branch:
     * height becomes 1080*1000/1080 = 1000, which fits within 1400, so the result is 1000 by 1000.
     * A non-null bitmap is required.
     */
    public static Bitmap bitmapResize(final Context context, final Bitmap bitmap, int targetWidth, int targetHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width >= height) {
            int currentTargetHeight = height * targetWidth / width;
            // Landscape overflow: a 1600 by 900 bitmap into 800 by 400 would have a height of
            // 900*800/1600 = 450, which exceeds 400, so width becomes 800*400/450 = 711 (rounded
            // down), giving 711 by 400.
            if (currentTargetHeight > targetHeight) {
                targetWidth = targetWidth * targetHeight / currentTargetHeight;
            } else {
                targetHeight = currentTargetHeight;
            }
        } else {
            int currentTargetWidth = width * targetHeight / height;
            if (currentTargetWidth > targetWidth) {
                targetHeight = targetHeight * targetWidth / currentTargetWidth;
            } else {
                targetWidth = currentTargetWidth;
            }
        }
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.iv_Share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The authority string must match a provider declared in the manifest, and the file
            // must lie in a path that provider exposes, or getUriForFile throws
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_ShareActivity.this, "garriren.airballoon.dualphoto.frame", f);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The chooser lets the user pick any app that accepts an image send.
            startActivity(Intent.createChooser(shareIntent, "Share Image using"));

        } else if (v.getId() == R.id.iv_Delete) {


            final Dialog dialog = new Dialog(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_ShareActivity.this);
            dialog.setContentView(R.layout.garriren_airballoon_dualphoto_frame_delete_dialog);

            // Not cancelable, so the dialog closes only through Yes or No.
            dialog.setCancelable(false);

            LinearLayout liner = dialog.findViewById(R.id.liner);
            ImageView ivYes = dialog.findViewById(R.id.ivYes);
            ImageView ivNo = dialog.findViewById(R.id.ivNo);

            // A transparent window background leaves only the dialog layout's own drawable
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();

            ivYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File fdelete = new File(filePath);
                    if (fdelete.exists()) {
                        fdelete.delete();
                    }

                    GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities.IMAGEALLARY.remove(fdelete);
                    Intent it = new Intent();
                    // RESULT_OK followed by finish returns to the previous screen once the file is
                    // gone.
                    setResult(RESULT_OK, it);
                    dialog.dismiss();
                    finish();
                }
            });

            ivNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Sized against the 1080 by 1920 base: 842 by 629 px on such a screen, or 561 by 419
            // px on a 720 by 1280 screen.
            LinearLayout.LayoutParams liner_param = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 842 / 1080, getResources().getDisplayMetrics().heightPixels * 629 / 1920);
            liner.setLayoutParams(liner_param);


            // Both buttons share one params object, so they always get the same size.
            RelativeLayout.LayoutParams layoutParams_yes_no = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 250 / 1080, getResources().getDisplayMetrics().heightPixels * 90 / 1920);
            ivYes.setLayoutParams(layoutParams_yes_no);
            ivNo.setLayoutParams(layoutParams_yes_no);


        } else if (v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    private void setLayout() {
        // Toolbar buttons are 90/1080 of the width by 90/1920 of the height, each inset 30 px from
        // its side.
        RelativeLayout.LayoutParams back_layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 90 / 1080,
                getResources().getDisplayMetrics().heightPixels * 90 / 1920);
        back_layoutParams.setMargins(30, 0, 0, 0);
        back_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivBack.setLayoutParams(back_layoutParams);


        RelativeLayout.LayoutParams done_layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 90 / 1080,
                getResources().getDisplayMetrics().heightPixels * 90 / 1920);
        done_layoutParams.setMargins(0, 0, 30, 0);
        done_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ivDone.setLayoutParams(done_layoutParams);

        // RelativeLayout params suit only a RelativeLayout parent, unlike the preview screen,
        // where these buttons carry LinearLayout weights.
        RelativeLayout.LayoutParams delete_param = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 399 / 1080, getResources().getDisplayMetrics().heightPixels * 125 / 1920);
        iv_Delete.setLayoutParams(delete_param);

        RelativeLayout.LayoutParams share_param = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 399 / 1080, getResources().getDisplayMetrics().heightPixels * 125 / 1920);
        iv_Share.setLayoutParams(share_param);

        LinearLayout.LayoutParams image_param = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / 1080, getResources().getDisplayMetrics().heightPixels * 1500 / 1920);
        image_param.setMargins(getResources().getDisplayMetrics().widthPixels * 0 / 1080, getResources().getDisplayMetrics().heightPixels * 20 / 1920, getResources().getDisplayMetrics().widthPixels * 0 / 1080, getResources().getDisplayMetrics().heightPixels * 0 / 1920);


    }

}
