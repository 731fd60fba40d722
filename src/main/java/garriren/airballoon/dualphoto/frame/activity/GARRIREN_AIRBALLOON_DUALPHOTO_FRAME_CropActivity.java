package garriren.airballoon.dualphoto.frame.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import garriren.airballoon.dualphoto.frame.R;
import garriren.airballoon.dualphoto.frame.cropper.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage;
import garriren.airballoon.dualphoto.frame.cropper.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImageView;

/**
 * Crop screen started through CropImage for the Uri in its Intent's data. Done returns the framed
 * part of the picture and Skip the whole picture, written as a JPEG in the cache directory; an
 * unreadable picture or a failed write returns the 204 result carrying the exception.
 */
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropActivity extends AppCompatActivity implements View.OnClickListener {

    private GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImageView img;
    private Button skip;
    private Button done;
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garriren_airballoon_dualphoto_frame_activity_crop);
        img = findViewById(R.id.img);
        skip = findViewById(R.id.skip);
        done = findViewById(R.id.done);
        skip.setOnClickListener(this);
        done.setOnClickListener(this);

        Uri uri = getIntent().getData();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            picture = BitmapFactory.decodeStream(in);
            if (picture == null) {
                throw new IOException("Cannot decode picture " + uri);
            }
            img.setImageBitmap(picture);
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    @Override
    public void onClick(View v) {
        Bitmap result = v == done ? img.getCroppedImage() : picture;
        File file = new File(getCacheDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!result.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("Cannot write " + file);
            }
        } catch (IOException e) {
            finishWithError(e);
            return;
        }
        // The Uri goes in an extra: a file:// Uri as the result's data would trip the
        // FileUriExposed check on API 24+.
        Intent intent = new Intent();
        intent.putExtra(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.CROP_IMAGE_EXTRA_RESULT_URI, Uri.fromFile(file));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void finishWithError(Exception e) {
        Intent intent = new Intent();
        intent.putExtra(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.CROP_IMAGE_EXTRA_ERROR, e);
        setResult(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, intent);
        finish();
    }
}
