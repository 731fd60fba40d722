/*
 * Shows one saved image fitted to its area and lets the user share or delete it. The image is
 * picked from the shared list in the utilities class by the static pos set in the grid screen; the
 * "position" extra is only logged. onCreate decodes the file, then a posted runnable fits the
 * bitmap into linerImage once that view has a size. Share sends the file through a FileProvider.
 * Delete asks in a dialog, removes the file and its list entry, and finishes with RESULT_OK, and
 * the grid's onResume then rescans the folder.
 */
package garriren.airballoon.dualphoto.frame.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garriren.airballoon.dualphoto.frame.R;
import garriren.airballoon.dualphoto.frame.adapter.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FullScreenImageAdapter;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities;

import java.io.File;

public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_PreviewActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_image, iv_Delete, iv_Share, ivBack, ivDone;
    private GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FullScreenImageAdapter adapter;
    private Bitmap bitmap, bitmapImage;
    private TextView toolbar_title;
    private LinearLayout linerImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garriren_airballoon_dualphoto_frame_activity_preview);

        iv_image = findViewById(R.id.iv_image);
        iv_Delete = findViewById(R.id.iv_Delete);
        iv_Share = findViewById(R.id.iv_Share);
        ivDone = findViewById(R.id.ivDone);
        ivBack = findViewById(R.id.ivBack);
        toolbar_title = findViewById(R.id.toolbar_title);
        linerImage = findViewById(R.id.linerImage);

        toolbar_title.setText("Share");
        ivDone.setVisibility(View.INVISIBLE);
        iv_Delete.setOnClickListener(this);
        iv_Share.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        Log.e("TAG", "Pisstion:: " + getIntent().getIntExtra("position", 0));
        // The path string goes through Uri.parse and back through toString, so decodeFile receives
        // the text stored in the list.
        Uri uri = Uri.parse(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities.IMAGEALLARY.get(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity.pos));

        Log.e("Uri ", ":: " + uri.toString());
        // decodeFile returns null if the file cannot be decoded, and bitmapResize needs a non-null
        // bitmap.
        bitmap = BitmapFactory.decodeFile(uri.toString());

        // Posted so the size is read after the layout pass. Read directly in onCreate,
        // linerImage's width and height would still be 0.
        linerImage.post(new Runnable() {
            @Override
            public void run() {
                int height = linerImage.getHeight();
                int width = linerImage.getWidth();
                bitmapImage = bitmapResize(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_PreviewActivity.this, bitmap, width, height);
                iv_image.setImageBitmap(bitmapImage);
            }
        });
        setLayout();
    }


    /**
     * Scales the bitmap to fit inside targetWidth by targetHeight while keeping its aspect ratio.
     * When width is at least height, width is matched to targetWidth first; if the resulting
     * height overflows, both sides are shrunk by that ratio. For example, a 2000 by 1000 bitmap
     * into 1000 by 400 gives a height of 1000*1000/2000 = 500, which exceeds 400, so width becomes
     * 1000*400/500 = 800, giving 800 by 400. Integer division rounds each size down, and context
     * is not read.
     */
    public static Bitmap bitmapResize(final Context context, final Bitmap bitmap, int targetWidth, int targetHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width >= height) {
            int currentTargetHeight = height * targetWidth / width;
            if (currentTargetHeight > targetHeight) {
                targetWidth = targetWidth * targetHeight / currentTargetHeight;
            } else {
                targetHeight = currentTargetHeight;
            }
        } else {
            // Portrait case: height is matched first. A 1000 by 2000 bitmap into 1080 by 1500
            // gives a width of 1000*1500/2000 = 750, which fits within 1080, so the result is 750
            // by 1500.
            int currentTargetWidth = width * targetHeight / height;
            if (currentTargetWidth > targetWidth) {
                targetHeight = targetHeight * targetWidth / currentTargetWidth;
            } else {
                targetWidth = currentTargetWidth;
            }
        }
        // The last argument turns on filtering for smoother scaling.
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_Share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // Shared through the FileProvider, as in the share screen: a bare path cannot be opened
            // by the receiving app.
            Uri uri = FileProvider.getUriForFile(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_PreviewActivity.this, "garriren.airballoon.dualphoto.frame", new File(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities.IMAGEALLARY.get(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity.pos)));
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share Image Using"));

        } else if (v.getId() == R.id.iv_Delete) {

            final Dialog dialog = new Dialog(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_PreviewActivity.this);
            dialog.setContentView(R.layout.garriren_airballoon_dualphoto_frame_delete_dialog);
            // Not cancelable, so only Yes or No closes the dialog; back presses and outside taps
            // do not.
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
                    // Uses the same pos as the image on screen, so the deleted file is the one
                    // being previewed.
                    File imgFile = new File(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities.IMAGEALLARY.get(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity.pos));
                    if (imgFile.exists()) {
                        imgFile.delete();
                    }
                    // remove(int) drops the entry at pos, keeping the list in step with the folder
                    // until the grid rescans.
                    GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities.IMAGEALLARY.remove(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity.pos);
                    Intent it = new Intent();
                    // RESULT_OK with an empty intent, seen only by a caller that started this
                    // screen for a result.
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

            // The dialog body is 842/1080 of the screen width by 629/1920 of its height, which is
            // 842 by 629 px on a 1080 by 1920 screen.
            LinearLayout.LayoutParams liner_param = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 842 / 1080, getResources().getDisplayMetrics().heightPixels * 629 / 1920);
            liner.setLayoutParams(liner_param);


            // One params object is shared by both buttons, so Yes and No always get the same size:
            // 250 by 90 px on the 1080 by 1920 base.
            RelativeLayout.LayoutParams layoutParams_yes_no = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 250 / 1080, getResources().getDisplayMetrics().heightPixels * 90 / 1920);
            ivYes.setLayoutParams(layoutParams_yes_no);
            ivNo.setLayoutParams(layoutParams_yes_no);
        } else if (v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setLayout() {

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

        LinearLayout.LayoutParams delete_param = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 399 / 1080, getResources().getDisplayMetrics().heightPixels * 125 / 1920);
        // Both buttons carry weight 1, so they split any spare row width equally, and each is
        // centered in its part.
        delete_param.weight = 1.0f;
        delete_param.gravity = Gravity.CENTER;
        iv_Delete.setLayoutParams(delete_param);

        LinearLayout.LayoutParams share_param = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 399 / 1080, getResources().getDisplayMetrics().heightPixels * 125 / 1920);
        share_param.weight = 1.0f;
        share_param.gravity = Gravity.CENTER;
        iv_Share.setLayoutParams(share_param);


    }

}
