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
    public static Bitmap saveimg;
    public static Bitmap saveimg2;
    public static Drawable bitmap;

    /**
     * What the text dialog reports: the finished text, or a request to pick its colour.
     */
    public interface AddText {
        void setTextview(String text, int color, String font, String typeface);

        void selectcolor(String text, String font);
    }

    public static Typeface GetBLACKJAR(Context context) {
        return font(context, "blackjar.ttf");
    }

    public static Typeface GetBLKCHCRY(Context context) {
        return font(context, "blkchcry.ttf");
    }

    public static Typeface GetShindlerFont(Context context) {
        return font(context, "shindler.ttf");
    }

    public static Typeface GetFont3(Context context) {
        return font(context, "font3.ttf");
    }

    public static Typeface GetFont5(Context context) {
        return font(context, "font5.ttf");
    }

    public static Typeface GetFont8(Context context) {
        return font(context, "font8.ttf");
    }

    public static Typeface GetFont34(Context context) {
        return font(context, "font34.ttf");
    }

    public static Typeface GetFont35(Context context) {
        return font(context, "font35.ttf");
    }

    public static Typeface GetFont36(Context context) {
        return font(context, "font36.ttf");
    }

    public static Typeface GetFont37(Context context) {
        return font(context, "font37.ttf");
    }

    public static Typeface GetFont38(Context context) {
        return font(context, "font38.ttf");
    }

    public static Typeface GetFont39(Context context) {
        return font(context, "font39.ttf");
    }

    public static Typeface GetFont40(Context context) {
        return font(context, "font40.ttf");
    }

    public static Typeface GetFont41(Context context) {
        return font(context, "font41.ttf");
    }

    public static Typeface GetFont43(Context context) {
        return font(context, "font43.ttf");
    }

    public static Typeface GetFont44(Context context) {
        return font(context, "font44.ttf");
    }

    private static Typeface font(Context context, String file) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + file);
    }
}
