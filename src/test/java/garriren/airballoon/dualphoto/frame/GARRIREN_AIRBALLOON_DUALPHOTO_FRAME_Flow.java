package garriren.airballoon.dualphoto.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does between the app's screens in the tests: pick a picture in the gallery, crop
 * it, open the screen that an activity started, wait, touch.
 */
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Flow {

    /** A JPEG of the given size in the app's files, as the gallery would hand it over. */
    public static Uri picture(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // JPEG keeps no alpha, so the bitmap is filled with one opaque colour first.
        bitmap.eraseColor(0xFF3366AA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Builds and shows the activity that {@code from} started last, which must be of that type. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when the last started activity is of another type. The activity is built with that
        // intent so its extras arrive.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Answers the gallery pick that {@code caller} started with the picture, then opens the crop
     * screen it starts, taps its button (Back when 0) and hands the crop result back to the caller.
     */
    public static GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropActivity pickAndCrop(Activity caller, Uri picture, int cropButton) {
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropActivity crop = openCrop(caller, picture);
        finishCrop(caller, crop, cropButton);
        return crop;
    }

    public static GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropActivity openCrop(Activity caller, Uri picture) {
        Intent pick = shadowOf(caller).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with RESULT_OK and the picture's URI as data, which makes the caller
        // start the crop screen.
        shadowOf(caller).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        return open(caller, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropActivity.class);
    }

    public static void finishCrop(Activity caller, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropActivity crop, int cropButton) {
        // 0 stands for Back because no view id is 0.
        if (cropButton == 0) {
            crop.onBackPressed();
        } else {
            crop.findViewById(cropButton).performClick();
        }
        // Robolectric does not deliver results between activities, so the crop's code and intent
        // go back to the caller here.
        shadowOf(caller).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Lets the main thread run what is due within the given time. */
    public static void idle(long millis) {
        // Posted and delayed work on the main thread runs only when the test advances its clock,
        // as this does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A one-finger touch on the view: down at the first point, moves through the others, up. */
    public static boolean drag(View view, float... points) {
        // Needs at least one x,y pair. The result tells whether the view took the down, since a
        // view that declines it gets none of the rest of the gesture.
        boolean handled = view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, points[0], points[1]));
        for (int i = 2; i < points.length; i += 2) {
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, points[i], points[i + 1]));
        }
        // The up comes at the last point, so drag(view, x, y) is a plain tap.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]));
        return handled;
    }

    public static MotionEvent event(int action, float x, float y) {
        // One pointer at time 0 with no meta keys.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }
}
