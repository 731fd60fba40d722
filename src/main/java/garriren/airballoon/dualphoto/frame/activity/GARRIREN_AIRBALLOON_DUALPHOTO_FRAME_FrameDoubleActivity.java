package garriren.airballoon.dualphoto.frame.activity;

import android.widget.BaseAdapter;

import garriren.airballoon.dualphoto.frame.adapter.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameGridAdapter;

/**
 * The double-frame picker: the frame screen over the "double" asset folder, handing the pick back
 * the same way (result 3, the drawable in Utility.pickedDrawable).
 */
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FrameDoubleActivity extends GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FrameActivity {

    @Override
    protected String frameFolder() {
        // Name of the asset folder the frame screen lists, so it must match a folder under assets.
        return "double";
    }

    @Override
    protected BaseAdapter frameAdapter(String[] frames) {
        // Shows the frames from that folder with the double-frame grid cells.
        return new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameGridAdapter(this, frames);
    }
}
