/*
 * Static state that the screens share: the cropped photos, the last picked frame or sticker
 * drawable, and the callback interface of the text dialog. It also has loaders for the bundled
 * fonts. Every font getter passes a file name under assets/fonts to font(), which creates a new
 * Typeface on each call; nothing is cached.
 */
package garriren.airballoon.dualphoto.frame.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * State the screens hand to each other (the cropped photos and the last picked frame or sticker),
 * the text dialog's callback, and the text fonts kept in assets/fonts.
 */
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility {
    /**
     * Per the crop test, saveimg holds the last cropped picture, and the edit screen reads it on
     * start.
     */
    public static Bitmap saveimg;
    public static Bitmap saveimg2;
    /**
     * The drawable picked on a frame or sticker screen, read back after that screen returns.
     */
    public static Drawable pickedDrawable;

    /**
     * What the text dialog reports: the finished text, or a request to pick its colour.
     */
    public interface AddText {
        /**
         * Called with the finished text and its chosen colour and fonts.
         */
        void setTextview(String text, int color, String font, String typeface);

        /**
         * Called when the user asks to choose a colour for the text so far.
         */
        void selectcolor(String text, String font);
    }

    public static Typeface GetBLACKJAR(Context context) {
        return font(context, "Black Jar.ttf");
    }

    public static Typeface GetBLKCHCRY(Context context) {
        return font(context, "BLK CHCRY.ttf");
    }

    public static Typeface GetShindlerFont(Context context) {
        return font(context, "ShindlerFont.ttf");
    }

    public static Typeface GetFont3(Context context) {
        return font(context, "Font Style1.ttf");
    }

    public static Typeface GetFont5(Context context) {
        return font(context, "Font Style2.ttf");
    }

    public static Typeface GetFont8(Context context) {
        return font(context, "Font Style4.ttf");
    }

    public static Typeface GetFont34(Context context) {
        return font(context, "Font Style11.ttf");
    }

    public static Typeface GetFont35(Context context) {
        return font(context, "Font Style12.ttf");
    }

    public static Typeface GetFont36(Context context) {
        return font(context, "Font Style13.ttf");
    }

    public static Typeface GetFont37(Context context) {
        return font(context, "Font Style14.ttf");
    }

    public static Typeface GetFont38(Context context) {
        return font(context, "Font Style15.ttf");
    }

    public static Typeface GetFont39(Context context) {
        return font(context, "Font Style16.ttf");
    }

    public static Typeface GetFont40(Context context) {
        return font(context, "Font Style17.ttf");
    }

    public static Typeface GetFont41(Context context) {
        return font(context, "Font Style18.ttf");
    }

    public static Typeface GetFont43(Context context) {
        return font(context, "Font Style20.ttf");
    }

    public static Typeface GetFont44(Context context) {
        return font(context, "Font Style21.ttf");
    }

    /**
     * The path is relative to the app's assets folder, so each name must match a file under
     * assets/fonts exactly, spaces included.
     */
    private static Typeface font(Context context, String file) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + file);
    }
}
