package garriren.airballoon.dualphoto.frame.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropActivity;

/**
 * Entry point of the crop screen: starts it for a picked picture and reads back its result.
 */
public final class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage {

    /**
     * Passed to startActivityForResult in start; a result handler tells the crop result apart by
     * it.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /**
     * Result code of a failed crop; the Exception then travels in CROP_IMAGE_EXTRA_ERROR.
     */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    /** Result extra holding the Uri of the cropped JPEG. */
    public static final String CROP_IMAGE_EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    /** Result extra holding the Exception (Serializable) of a failed crop. */
    public static final String CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    /** The picture to crop travels as the Intent's data. */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * Null when there is no Intent; otherwise either getter returns null if its extra is missing.
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult(data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT_URI),
                (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR));
    }

    /**
     * Starts the crop screen for one picture.
     */
    public static final class ActivityBuilder {

        private final Uri uri;

        private ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        /**
         * The picture goes as the Intent data, not as an extra, so the crop screen must read it
         * with getData.
         */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropActivity.class);
            intent.setData(uri);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Outcome of the crop screen: the cropped file's Uri, or the error that stopped it.
     */
    public static final class ActivityResult {

        private final Uri uri;
        private final Exception error;

        private ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
