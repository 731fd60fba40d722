package garriren.airballoon.dualphoto.frame.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import garriren.airballoon.dualphoto.frame.R;
import garriren.airballoon.dualphoto.frame.cropper.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImageView;

/**
 * Holds references to a crop view and two buttons but never assigns them; the layout is only
 * inflated and clicks do nothing.
 */
public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropActivity extends AppCompatActivity implements View.OnClickListener {

    private GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CropImageView img;
    private Button skip;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garriren_airballoon_dualphoto_frame_activity_crop);
    }

    @Override
    public void onClick(View v) {

    }
}
