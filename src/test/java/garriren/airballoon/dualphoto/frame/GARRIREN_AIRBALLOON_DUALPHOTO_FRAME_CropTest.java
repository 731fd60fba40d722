/*
 * Robolectric tests of picking and cropping a picture from the main screen, the single-frame
 * editor and the double-frame editor's two slots. The pick, crop, drag and open steps go through
 * helper methods imported statically, and the results are checked through the bitmaps the screens
 * hold, Utility.saveimg, result codes and started activities.
 */
package garriren.airballoon.dualphoto.frame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropActivity;
import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity;
import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity;
import garriren.airballoon.dualphoto.frame.cropper.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static garriren.airballoon.dualphoto.frame.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Flow.drag;
import static garriren.airballoon.dualphoto.frame.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Flow.finishCrop;
import static garriren.airballoon.dualphoto.frame.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Flow.idle;
import static garriren.airballoon.dualphoto.frame.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Flow.open;
import static garriren.airballoon.dualphoto.frame.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Flow.openCrop;
import static garriren.airballoon.dualphoto.frame.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Flow.pickAndCrop;
import static garriren.airballoon.dualphoto.frame.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Flow.picture;
import static garriren.airballoon.dualphoto.frame.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gallery pick and crop screen, as the main screen, the editor and the double frame's slots use
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropTest {

    /**
     * With the default 10% inset, done on a 400 x 300 picture keeps 40..360 by 30..270, which is
     * 320 x 240. The editor then stretches the photo to the screen width.
     */
    @Test
    public void singleFrameCropsThePickedPhotoAndTheEditorFitsIt() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.ivSingleFrame).performClick();
        pickAndCrop(main, picture("photo.jpg", 400, 300), R.id.done);
        Activity editor = open(main, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.class);
        idle(60);

        ImageView photo = editor.findViewById(R.id.ivframe);
        assertSize(320, 240, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        int screenWidth = editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, photo.getLayoutParams().width);
        // Integer division, matching the height the editor computes; a 1080 px wide screen gives
        // 810.
        assertEquals(screenWidth * 240 / 320, photo.getLayoutParams().height);
    }

    @Test
    public void theEditorsGalleryButtonOpensAFreshEditorWithTheNewPhoto() throws Exception {
        // The editor is started directly, so it needs a cropped picture to show.
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Activity editor = Robolectric.buildActivity(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.class).setup().get();
        editor.findViewById(R.id.ivgallerybtn).performClick();
        // Skip keeps the whole 300 x 500 picture.
        pickAndCrop(editor, picture("new.jpg", 300, 500), R.id.skip);

        // The old editor closes and a new one shows the new photo.
        assertTrue(editor.isFinishing());
        Activity fresh = open(editor, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.class);
        idle(60);
        assertSize(300, 500, ((BitmapDrawable) ((ImageView) fresh.findViewById(R.id.ivframe)).getDrawable()).getBitmap());
    }

    @Test
    public void eachDoubleFrameSlotTakesItsOwnPhotoOnce() throws Exception {
        Activity editor = Robolectric.buildActivity(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.class).setup().get();
        // Each slot starts its own pick; the two pictures have different sizes, so a swap would
        // show up.
        editor.findViewById(R.id.liner1).performClick();
        pickAndCrop(editor, picture("left.jpg", 400, 300), R.id.skip);
        editor.findViewById(R.id.liner2).performClick();
        pickAndCrop(editor, picture("right.jpg", 200, 400), R.id.skip);
        idle(60);

        ImageView first = editor.findViewById(R.id.ivframe1);
        ImageView second = editor.findViewById(R.id.ivframe2);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertSize(400, 300, ((BitmapDrawable) first.getDrawable()).getBitmap());
        assertSize(200, 400, ((BitmapDrawable) second.getDrawable()).getBitmap());

        // Clicking a slot that is already filled must start no new activity.
        editor.findViewById(R.id.liner1).performClick();
        editor.findViewById(R.id.liner2).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void anUnreadablePictureOrBackOnTheCropScreenOpensNothing() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.ivSingleFrame).performClick();
        Uri missing = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing.jpg"));
        // A file that does not exist must end the crop screen with the error code and a non-null
        // error.
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropActivity crop = openCrop(main, missing);
        assertEquals(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, shadowOf(crop).getResultCode());
        assertNotNull(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImage.getActivityResult(shadowOf(crop).getResultIntent()).getError());
        // The result is sent back to the main screen, which must then open nothing.
        shadowOf(main).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.ivSingleFrame).performClick();
        crop = pickAndCrop(main, picture("photo.jpg", 400, 300), 0);
        // Leaving without done or skip must report RESULT_CANCELED, and nothing must open.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theCropFrameIsResizedByDraggingACorner() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.ivSingleFrame).performClick();
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropActivity crop = openCrop(main, picture("photo.jpg", 400, 300));
        View frame = crop.findViewById(R.id.img);
        // Repeats the crop view's fit, to find where picture pixels land on screen.
        float scale = Math.min(frame.getWidth() / 400f, frame.getHeight() / 300f);
        float left = (frame.getWidth() - 400 * scale) / 2;
        float top = (frame.getHeight() - 300 * scale) / 2;
        // The frame starts 40 x 30 picture pixels inside; its top-left corner goes to the picture's.
        drag(frame, left + 40 * scale, top + 30 * scale, left, top);
        // The top-left corner moved to 0,0 while the bottom-right stayed at 360,270, so done saves
        // a 360 x 270 picture.
        finishCrop(main, crop, R.id.done);
        assertSize(360, 270, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg);
    }

    /**
     * Compares "WxH" strings, so a failure message shows both dimensions at once.
     */
    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
