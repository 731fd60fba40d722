/*
 * Drives the single and double frame editors under Robolectric through their tools, checking
 * views, static fields and activity results. Most tests start from openEditor, which resets the
 * editor's static flags and seeds its static input bitmap before building the single editor.
 * Pickers are built from the intent the editor started, and pick hands their result back, since
 * Robolectric delivers none by itself. Touch comes either from the shared one-finger drag or from
 * touch, which builds multi-pointer events, and idle runs due main-thread work at fixed points.
 */
package garriren.airballoon.dualphoto.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity;
import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity;
import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FrameActivity;
import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FrameDoubleActivity;
import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerActivity;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerTextView;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import static garriren.airballoon.dualphoto.frame.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The editors' tools: frames, moving the photo, stickers, text and drawing. */
@RunWith(RobolectricTestRunner.class)
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditorToolsTest {

    @Test
    public void frameButtonListsTheEditorsOwnFramesAndShowsThePickedOne() {
        // The single editor, given a 100x400 input bitmap by openEditor, must get a portrait frame
        // from its picker. The double editor uses its own picker class and must get a frame that
        // is not portrait. Both take grid item 1, frame2.png.
        pickFrame(openEditor(), GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FrameActivity.class, true);
        pickFrame(Robolectric.buildActivity(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.class).setup().get(), GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FrameDoubleActivity.class, false);
    }

    @Test
    public void theFramePickersGridAndPickCloseEveryFrameFileTheyRead() throws Exception {
        Activity picker = Robolectric.buildActivity(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FrameActivity.class).setup().get();
        GridView grid = picker.findViewById(R.id.grid);
        // The platform AssetManager's private reference count is read by reflection and treated as
        // a count of open asset streams, so it must end where it started.
        Field refs = AssetManager.class.getDeclaredField("mNumRefs");
        refs.setAccessible(true);
        int open = (int) refs.get(picker.getAssets());
        // Rendering item 0 and clicking item 1 both read frame files; a stream left open by either
        // would leave the count higher than before.
        grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(null, 1, 1);
        assertEquals(open, refs.get(picker.getAssets()));
    }

    @Test
    public void photoMovesWithOneFingerAndScalesAndTurnsWithTwo() {
        View photo = openEditor().findViewById(R.id.ivframe);
        // drag returns whether the photo took the down event; one finger moving from (50,50) to
        // (80,40) must shift the photo by (+30, -10).
        assertTrue(drag(photo, 50, 50, 80, 40));
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(-10f, photo.getTranslationY(), 0.01f);

        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        // The index bits name pointer 1 as the finger that went down; the two fingers now span
        // (100, 0).
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 150, 50));
        // Moving the second finger to (50,250) makes the span (0, 200). Its length goes from 100
        // to 200, so the scale doubles, and its direction turns from 0 to 90 degrees, which the
        // rotation must follow.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 50, 50, 250));
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(90f, photo.getRotation(), 0.01f);

        // The first finger lifts; the other one, 200 px away, must not make the photo jump.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 50, 50, 50, 250));
        // From here each event carries a single pointer with id 0 at the remaining finger's place.
        // This first move may only re-anchor, so the next one, 10 px to the right, takes the photo
        // from 30 to 40 with Y unchanged.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 250));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 250));
        assertEquals(40f, photo.getTranslationX(), 0.01f);
        assertEquals(-10f, photo.getTranslationY(), 0.01f);
    }

    @Test
    public void stickerIsAddedHiddenShownMovedScaledFlippedAndDeleted() {
        Activity editor = openEditor();
        ViewGroup stickers = editor.findViewById(R.id.relSticker);
        // Once the picker's result is handed back, a sticker frame appears whose child 0 shows the
        // picked drawable and whose children 1 to 4 are its controls, all shown at first.
        ViewGroup sticker = addSticker(editor);
        View main = sticker.getChildAt(0);
        assertSame(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.pickedDrawable, ((ImageView) main).getDrawable());
        assertControls(sticker, View.VISIBLE);

        View picture = editor.findViewById(R.id.relmain);
        // A tap at the picture's top-right corner must hide the controls, and a tap on the
        // sticker's image brings them back.
        drag(picture, picture.getWidth() - 5, 5);
        assertControls(sticker, View.INVISIBLE);
        drag(main, 40, 40);
        assertControls(sticker, View.VISIBLE);

        // Dragging the image from (40,40) to (100,70) must move the whole sticker frame by (60,
        // 30), not only the image.
        drag(main, 40, 40, 100, 70);
        assertEquals(60f, sticker.getTranslationX(), 0.01f);
        assertEquals(30f, sticker.getTranslationY(), 0.01f);

        int size = sticker.getLayoutParams().width;
        float[] centre = centre(sticker);
        // The handle is dragged from (+60,+60) off the on-screen centre to (-120,+120). The
        // distance grows from about 84.9 to 169.7, twice as far, and the angle turns from 45 to
        // 135 degrees. So the width must double, the rotation reach 90 degrees and the centre stay
        // within 0.6 px.
        drag(sticker.getChildAt(4), centre[0] + 60, centre[1] + 60, centre[0] - 120, centre[1] + 120);
        assertEquals(2 * size, sticker.getLayoutParams().width);
        assertEquals(90f, sticker.getRotation(), 0.01f);
        assertArrayEquals(centre, centre(sticker), 0.6f);

        // Child 3 mirrors the image by setting its X scale to -1, and a second tap restores 1.
        sticker.getChildAt(3).performClick();
        assertEquals(-1f, main.getScaleX(), 0f);
        sticker.getChildAt(3).performClick();
        assertEquals(1f, main.getScaleX(), 0f);

        // Child 2 removes the sticker from the container. Tapping the picture afterwards, with no
        // sticker left, must not fail.
        sticker.getChildAt(2).performClick();
        assertEquals(0, stickers.getChildCount());
        drag(picture, picture.getWidth() - 5, 5);
    }

    @Test
    public void textDialogRejectsBlankTextKeepsItThroughColourAndFontAndAddsIt() {
        Activity editor = openEditor();
        ViewGroup stickers = editor.findViewById(R.id.relSticker);
        // ivtext opens the text dialog. Whitespace-only text counts as blank, so Done must set the
        // error, keep the dialog open and add nothing.
        editor.findViewById(R.id.ivtext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.edtText);
        text.setText("   ");
        dialog.findViewById(R.id.ivDone).performClick();
        assertEquals("Please enter text.", String.valueOf(text.getError()));
        assertTrue(dialog.isShowing());
        assertEquals(0, stickers.getChildCount());

        // A line break typed in the middle that makes a third line is taken back, and only it.
        text.setText("Hello");
        idle(10);
        text.getText().insert(2, "\n-\n");
        // The insert would give He, newline, -, newline, llo, which is three lines. Only the
        // second newline is dropped, leaving He and -llo.
        assertEquals("He\n-llo", text.getText().toString());

        text.setText("Hello");
        int colour = 0;
        // Cancel runs first, then OK. Each time ivColor hides the text dialog behind the colour
        // picker, and after the answer the latest text dialog must still hold Hello. Cancel must
        // leave the colour at 0xFF4488CC although a swatch was tapped, while OK takes the tapped
        // swatch.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            dialog.findViewById(R.id.ivColor).performClick();
            assertFalse(dialog.isShowing());
            int swatch = answerPicker(button);
            colour = button == AlertDialog.BUTTON_NEGATIVE ? 0xFF4488CC : swatch;
            dialog = ShadowDialog.getLatestDialog();
            text = dialog.findViewById(R.id.edtText);
            assertEquals("Hello", text.getText().toString());
            assertEquals(colour, text.getCurrentTextColor());
        }

        Typeface typeface = text.getTypeface();
        dialog.findViewById(R.id.ivStyle).performClick();
        Dialog fonts = ShadowDialog.getLatestDialog();
        GridView grid = fonts.findViewById(R.id.stylelist);
        // The font picker lists 16 faces; choosing item 3 must close it and give the field a
        // different typeface.
        assertEquals(16, grid.getAdapter().getCount());
        grid.performItemClick(null, 3, 3);
        assertFalse(fonts.isShowing());
        assertNotSame(typeface, text.getTypeface());

        // Done with valid text closes the dialog and adds one text sticker. It carries the text,
        // has the chosen colour on child 0 and uses a typeface other than a plain TextView's
        // default.
        dialog.findViewById(R.id.ivDone).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, stickers.getChildCount());
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerTextView added = (GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerTextView) stickers.getChildAt(0);
        assertEquals("Hello", added.getText());
        assertEquals(colour, ((TextView) added.getChildAt(0)).getCurrentTextColor());
        assertNotEquals(new TextView(editor).getTypeface(), ((TextView) added.getChildAt(0)).getTypeface());
    }

    @Test
    public void drawingPanelSwitchAndColourWorkInBothEditorsAndDrawingKeepsTheTouches() throws Exception {
        checkDrawing(openEditor(), R.id.rel, R.id.ivframe,
                () -> GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.draw, () -> GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.fix_color);
        // The double editor keeps its own static flags, which outlive any one activity, so they
        // are reset before it is built, as openEditor does for the single editor.
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.draw = false;
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.flagForBrush = false;
        Activity doubleEditor = Robolectric.buildActivity(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.class).setup().get();
        // liner1 starts a gallery pick. It is answered with a 300x400 picture and cropped with
        // done, and idle(60) lets the editor take the result before drawing is checked.
        doubleEditor.findViewById(R.id.liner1).performClick();
        pickAndCrop(doubleEditor, picture("left.jpg", 300, 400), R.id.done);
        idle(60);
        checkDrawing(doubleEditor, R.id.relSave, R.id.ivframe1,
                () -> GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.draw, () -> GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.fix_color);
    }

    @Test
    public void leavingTheFrameOrStickerPickerWithoutChoosingChangesNothing() {
        Activity editor = openEditor();
        ImageView frame = editor.findViewById(R.id.imageView);
        Drawable shown = frame.getDrawable();
        pick(editor, R.id.ivframebtn, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FrameActivity.class, -1);
        pick(editor, R.id.ivemoji, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerActivity.class, -1);
        assertSame(shown, frame.getDrawable());
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.relSticker)).getChildCount());
    }

    private static Activity openEditor() {
        // Static fields outlive each activity, so drawing is switched off and a fresh 100x400
        // bitmap is set before every build; idle(60) then runs what falls due in the first 60 ms.
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.draw = false;
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.flagForBrush = false;
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.saveimg = Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888);
        Activity editor = Robolectric.buildActivity(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_EditActivity.class).setup().get();
        idle(60);
        return editor;
    }

    /** Opens the picker behind the button, taps the grid item (or Back for -1) and hands the result back. */
    private static Activity pick(Activity editor, int button, Class<? extends Activity> type, int item) {
        editor.findViewById(button).performClick();
        Activity screen = open(editor, type);
        GridView grid = screen.findViewById(R.id.grid);
        // Each picker must offer exactly two items; item 1 is the second, and -1 chooses Back
        // instead.
        assertEquals(2, grid.getAdapter().getCount());
        if (item < 0) {
            screen.findViewById(R.id.ivBack).performClick();
        } else {
            grid.performItemClick(null, item, item);
        }
        assertTrue(screen.isFinishing());
        // Robolectric delivers no activity result by itself, so the picker's result code and
        // intent are handed to the editor here, matched to the request by the picker's intent.
        shadowOf(editor).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    private static void pickFrame(Activity editor, Class<? extends Activity> picker, boolean portrait) {
        Activity screen = pick(editor, R.id.ivframebtn, picker, 1);
        // A frame comes back with result code 3 and its file name under FrameId. The shared
        // pickedDrawable must be the drawable the editor now shows, and its orientation must match
        // the expected one.
        assertEquals(3, shadowOf(screen).getResultCode());
        assertEquals("frame2.png", shadowOf(screen).getResultIntent().getStringExtra("FrameId"));
        Drawable frame = GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.pickedDrawable;
        assertEquals(portrait, frame.getIntrinsicHeight() > frame.getIntrinsicWidth());
        assertSame(frame, ((ImageView) editor.findViewById(R.id.imageView)).getDrawable());
    }

    private static ViewGroup addSticker(Activity editor) {
        Activity screen = pick(editor, R.id.ivemoji, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerActivity.class, 1);
        // A sticker comes back with result code 2 and its name under stickerId; idle(20) lets the
        // editor add it to relSticker.
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("sticker2.png", shadowOf(screen).getResultIntent().getStringExtra("stickerId"));
        idle(20);
        ViewGroup stickers = editor.findViewById(R.id.relSticker);
        assertEquals(1, stickers.getChildCount());
        return (ViewGroup) stickers.getChildAt(0);
    }

    private static void assertControls(ViewGroup sticker, int visibility) {
        // Children 1 to 4 are the sticker's controls; child 0, the image, is left out.
        for (int i = 1; i <= 4; i++) {
            assertEquals("control " + i, visibility, sticker.getChildAt(i).getVisibility());
        }
    }

    /** The sticker's centre on screen, which the scale handle turns it around. */
    private static float[] centre(View sticker) {
        // The centre is the container's screen position plus the sticker's offset plus half its
        // layout size. For example, a 100 px wide sticker at x 10 in a container at screen x 0 has
        // its centre at x 60.
        int[] at = new int[2];
        ((View) sticker.getParent()).getLocationOnScreen(at);
        return new float[]{at[0] + sticker.getX() + sticker.getLayoutParams().width / 2f,
                at[1] + sticker.getY() + sticker.getLayoutParams().height / 2f};
    }

    /** Taps the third swatch of the open colour picker, then the button; returns the swatch's colour. */
    private static int answerPicker(int button) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's content view holds the swatches in its first child; index 2 is the third.
        View swatch = ((ViewGroup) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0)).getChildAt(2);
        swatch.performClick();
        picker.getButton(button).performClick();
        idle(1);
        // idle(1) lets the button's work run; the caller expects the swatch's background colour to
        // be applied.
        return ((ColorDrawable) swatch.getBackground()).getColor();
    }

    private static void checkDrawing(Activity editor, int surfaceId, int photoId, BooleanSupplier draw, IntSupplier colour) {
        View panel = editor.findViewById(R.id.lineardraw);
        View toggle = editor.findViewById(R.id.ivdraw);
        // The first tap on ivdraw must hide the drawing panel and the second must show it again,
        // leaving it open for the remaining steps.
        toggle.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        toggle.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        editor.findViewById(R.id.btncolor).performClick();
        // Confirming the colour picker must copy the tapped swatch into the editor's static
        // drawing colour.
        assertEquals(answerPicker(AlertDialog.BUTTON_POSITIVE), colour.getAsInt());

        View surface = editor.findViewById(surfaceId);
        View photo = editor.findViewById(photoId);
        ImageView activate = editor.findViewById(R.id.btnactivate);
        // With drawing off, a 20 px drag on the surface moves the photo 20 px. With drawing on,
        // the same drag must still be taken, but the photo stays at 20, and the button shows the
        // deactivate image until it is tapped again.
        assertTrue(drag(surface, 40, 40, 60, 40));
        assertEquals(20f, photo.getTranslationX(), 0.01f);
        activate.performClick();
        assertTrue(draw.getAsBoolean());
        assertImage(R.drawable.deactivate, activate);
        assertTrue(drag(surface, 40, 40, 60, 40));
        assertEquals(20f, photo.getTranslationX(), 0.01f);
        activate.performClick();
        assertFalse(draw.getAsBoolean());
        assertImage(R.drawable.activate, activate);
    }

    private static void assertImage(int drawable, ImageView view) {
        // Drawables loaded from one resource share a ConstantState, so sameness shows that the
        // view holds that resource.
        assertSame(view.getContext().getDrawable(drawable).getConstantState(), view.getDrawable().getConstantState());
    }

    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Each x, y pair is one pointer, with its id equal to its index. The event has count
        // pointers, no meta or button state, precision 1 and time 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
