/*
 * A sticker whose content is a fit-centred ImageView. The superclass constructor calls getMainView
 * before this class's fields are set, so the ImageView is created there on first call, and later
 * calls return that same instance. setImageDrawable works on the instance built during
 * construction.
 */
package garriren.airballoon.dualphoto.frame.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Image sticker whose main view is an ImageView, created on first request.
 */
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerImageView extends GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerView {
    // No initializer: getMainView assigns it during the super constructor.
    private ImageView iv_main;

    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerImageView(Context context) {
        super(context);
    }

    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getMainView() {
        // Lazy creation keeps one ImageView across the constructor call and any later call.
        if (iv_main == null) {
            iv_main = new ImageView(getContext());
            iv_main.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return iv_main;
    }

    public void setImageDrawable(Drawable drawable) {
        iv_main.setImageDrawable(drawable);
    }
}
