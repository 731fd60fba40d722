package garriren.airballoon.dualphoto.frame.util;

import android.content.Context;
import android.util.AttributeSet;

import garriren.airballoon.dualphoto.frame.activity.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity;

/**
 * Drawing layer of the double-frame editor, switched on by that editor's draw flag.
 */
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DrawingView extends GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DrawView {
    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isDrawing() {
        return GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameActivity.draw;
    }
}
