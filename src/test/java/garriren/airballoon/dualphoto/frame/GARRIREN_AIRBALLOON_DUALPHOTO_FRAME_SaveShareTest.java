/*
 * Exercises saving and browsing pictures under Robolectric against the app's save folder on
 * external storage. Before each test the folder is emptied and shared static state is reset:
 * FileProvider's root cache, the creations list, EditActivity.bm and the selected position. Tests
 * press Done in either editor or write JPEGs directly with savePicture, then open the share,
 * creations and preview screens. assertShowsFitted and assertSharesThePicture compare the shown
 * bitmap and the shared content URI with the file's real dimensions.
 */
package garriren.airballoon.dualphoto.frame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity;
import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity;
import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity;
import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_PreviewActivity;
import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_ShareActivity;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saving from the editors into the save folder, the share screen, the creations grid and the
 * preview of one creation.
 */
@RunWith(RobolectricTestRunner.class)
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_SaveShareTest {

    /**
     * Shared URIs must carry this authority, which equals the app's package name.
     */
    private static final String AUTHORITY = "garriren.airballoon.dualphoto.frame";

    /**
     * The save folder in this test's external storage, set again before each test.
     */
    private File folder;

    @Before
    public void emptyTheSaveFolder() throws Exception {
        // FileProvider keeps its roots statically, but each test has its own external storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        folder = new File(Environment.getExternalStorageDirectory() + "/Photo Frame Demo");
        File[] files = folder.listFiles();
        // listFiles gives null when the folder does not exist yet, and then there is nothing to
        // delete; any file that is there must delete.
        for (File file : files == null ? new File[0] : files) {
            assertTrue(file.delete());
        }
        // These statics outlive activities and are reset so each test starts with an empty list,
        // no bitmap and position 0.
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities.IMAGEALLARY.clear();
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.bm = null;
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity.pos = 0;
    }

    @Test
    public void doneInTheEditorSavesAJpegThatTheShareScreenShowsSharesAndDeletes() throws Exception {
        // The input is a 400x300 bitmap. After idle(60), Done must write exactly one non-empty
        // .jpeg, finish the editor and start the share screen with the file name under file.
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Activity edit = Robolectric.buildActivity(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.class).setup().get();
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Flow.idle(60);
        edit.findViewById(R.id.ivDone).performClick();

        File saved = onlyFileIn(folder);
        assertTrue(saved.getName().endsWith(".jpeg"));
        assertTrue(edit.isFinishing());
        Activity share = GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Flow.open(edit, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_ShareActivity.class);
        assertEquals(saved.getName(), share.getIntent().getStringExtra("file"));
        assertShowsFitted(share, saved);

        // Share must offer the picture through a chooser, and Yes in the delete dialog removes the
        // file and closes the share screen.
        share.findViewById(R.id.iv_Share).performClick();
        assertSharesThePicture(share, saved);

        share.findViewById(R.id.iv_Delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ivYes).performClick();
        assertFalse(saved.exists());
        assertTrue(share.isFinishing());
    }

    @Test
    public void noInTheDeleteDialogKeepsThePicture() throws Exception {
        // The share screen is built directly with the file name under file, the same extra the
        // editor passes; No only closes the dialog.
        File saved = savePicture("img1.jpeg", 300, 200);
        Intent intent = new Intent().putExtra("file", saved.getName());
        Activity share = Robolectric.buildActivity(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_ShareActivity.class, intent).setup().get();

        share.findViewById(R.id.iv_Delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ivNo).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(saved.exists());
        assertFalse(share.isFinishing());
    }

    @Test
    public void doneInTheDoubleFrameEditorSavesAJpgAndOpensTheShareScreenOnIt() throws Exception {
        Activity editor = Robolectric.buildActivity(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.class).setup().get();
        // The double editor is saved with no photo picked and no idle, and it names its file .jpg
        // rather than .jpeg.
        editor.findViewById(R.id.ivDone).performClick();

        File saved = onlyFileIn(folder);
        assertTrue(saved.getName().endsWith(".jpg"));
        Activity share = GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Flow.open(editor, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_ShareActivity.class);
        assertShowsFitted(share, saved);
    }

    @Test
    public void aSaveThatCannotWriteKeepsTheEditorOpenAndOpensNoShareScreen() throws Exception {
        // A plain file takes the folder's path, so the save folder cannot be used as a directory.
        // The parent is made first so that the file can be created.
        assertTrue(folder.getParentFile().isDirectory() || folder.getParentFile().mkdirs());
        assertTrue(folder.createNewFile());
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Activity edit = Robolectric.buildActivity(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.class).setup().get();
        Activity editor = Robolectric.buildActivity(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.class).setup().get();
        // Each editor must show the Image not saved toast, start nothing and stay open.
        for (Activity screen : new Activity[]{edit, editor}) {
            GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Flow.idle(60);
            screen.findViewById(R.id.ivDone).performClick();
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertFalse(screen.isFinishing());
            assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void myCreationsShowsEverySavedPictureAndIsRebuiltOnResume() throws Exception {
        File first = savePicture("img1.jpeg", 300, 200);
        File second = savePicture("img2.jpg", 200, 300);
        // Besides two JPEGs the folder holds a text file, which the grid must not list.
        assertTrue(new File(folder, "notes.txt").createNewFile());
        ActivityController<GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity> controller =
                Robolectric.buildActivity(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity.class).setup();
        GridView grid = controller.get().findViewById(R.id.gridSavedGallary);

        assertEquals(2, grid.getAdapter().getCount());
        // listFiles gives no fixed order, so the listed paths are sorted before comparing;
        // img1.jpeg sorts before img2.jpg.
        assertEquals(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath()),
                sorted(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities.IMAGEALLARY.toArray(new String[0])));
        ImageView thumbnail = grid.getChildAt(0).findViewById(R.id.imgSaved);
        // The thumbnail may not be set at once. The loop runs up to 50 rounds of a real 20 ms
        // sleep followed by due main-thread work, about one second in all.
        for (int i = 0; i < 50 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(20);
            GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Flow.idle(0);
        }
        assertNotNull(thumbnail.getDrawable());

        assertTrue(first.delete());
        // After a file is deleted, pausing and resuming must rebuild the list, leaving one item.
        controller.pause().resume();
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void myCreationsListsNothingWithoutASaveFolder() {
        // delete may fail if the folder is already absent, and the next check only needs it gone.
        // The stale path added to the static list must not reach the grid either.
        folder.delete();
        assertFalse(folder.exists());
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities.IMAGEALLARY.add("/stale.jpg");
        Activity creations = Robolectric.buildActivity(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity.class).setup().get();

        assertEquals(0, ((GridView) creations.findViewById(R.id.gridSavedGallary)).getAdapter().getCount());
    }

    @Test
    public void tappingAThumbnailPreviewsThatPictureToShareAndDelete() throws Exception {
        savePicture("img1.jpeg", 300, 200);
        savePicture("img2.jpg", 200, 300);
        Activity creations = Robolectric.buildActivity(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity.class).setup().get();
        GridView grid = creations.findViewById(R.id.gridSavedGallary);
        // The path at index 1 is read before the tap, since deleting later removes it from the
        // list.
        File tapped = new File(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities.IMAGEALLARY.get(1));

        grid.performItemClick(null, 1, 1);
        // Tapping stores the position in a static field. The preview then started must show that
        // picture and share it, and on Yes it must delete the file and its path, leaving one, and
        // close.
        assertEquals(1, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity.pos);
        Activity preview = GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Flow.open(creations, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_PreviewActivity.class);
        assertShowsFitted(preview, tapped);

        preview.findViewById(R.id.iv_Share).performClick();
        assertSharesThePicture(preview, tapped);

        preview.findViewById(R.id.iv_Delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivYes).performClick();
        assertFalse(tapped.exists());
        assertFalse(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities.IMAGEALLARY.contains(tapped.getAbsolutePath()));
        assertEquals(1, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities.IMAGEALLARY.size());
        assertTrue(preview.isFinishing());
    }

    private File savePicture(String name, int width, int height) throws Exception {
        // Creates the folder if needed and writes a blank JPEG of the given size at quality 90.
        assertTrue(folder.isDirectory() || folder.mkdirs());
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static File onlyFileIn(File folder) {
        // The folder must hold exactly one non-empty file, the one that a save just wrote.
        File[] files = folder.listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
        return files[0];
    }

    private static List<String> sorted(String[] paths) {
        // Sorts the array in place and returns a list view of it.
        Arrays.sort(paths);
        return Arrays.asList(paths);
    }

    private static BitmapFactory.Options sizeOf(InputStream in) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so outWidth and outHeight are set without decoding pixels;
        // try-with-resources closes the given stream in every case.
        options.inJustDecodeBounds = true;
        try (InputStream stream = in) {
            BitmapFactory.decodeStream(stream, null, options);
        }
        assertTrue(options.outWidth > 0 && options.outHeight > 0);
        return options;
    }

    /** The screen's iv_image holds the picture scaled to fit linerImage, its aspect kept. */
    private static void assertShowsFitted(Activity screen, File picture) throws Exception {
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Flow.idle(10);
        View box = screen.findViewById(R.id.linerImage);
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_image)).getDrawable();
        assertNotNull(shown);
        int width = shown.getBitmap().getWidth();
        int height = shown.getBitmap().getHeight();
        assertTrue(box.getWidth() > 0 && box.getHeight() > 0);
        assertTrue(width <= box.getWidth() && height <= box.getHeight());
        // One side must fill the box exactly, so the picture is fitted to the box and not merely
        // shrunk.
        assertTrue(width == box.getWidth() || height == box.getHeight());
        BitmapFactory.Options original = sizeOf(new FileInputStream(picture));
        double aspect = (double) original.outWidth / original.outHeight;
        // Rounding to whole pixels skews the aspect, so the tolerance allows about two pixels on
        // the shorter side. For example, a 300x200 picture in a 480x800 box fits as 480x320, with
        // aspect 1.5 and a tolerance of 1.5*2/320, about 0.0094.
        assertEquals(aspect, (double) width / height, aspect * 2.0 / Math.min(width, height));
    }

    /** The screen started a chooser for an ACTION_SEND whose content:// stream reads as the picture. */
    private static void assertSharesThePicture(Activity screen, File picture) throws Exception {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI goes into the failure message to show what was shared instead.
        assertEquals("EXTRA_STREAM " + stream, "content", stream.getScheme());
        assertEquals(AUTHORITY, stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/" + picture.getName()));
        // Reading the content URI through the resolver must give an image of the file's exact
        // size, which shows that the URI resolves to that file.
        BitmapFactory.Options shared = sizeOf(screen.getContentResolver().openInputStream(stream));
        BitmapFactory.Options original = sizeOf(new FileInputStream(picture));
        assertEquals(original.outWidth, shared.outWidth);
        assertEquals(original.outHeight, shared.outHeight);
    }
}
