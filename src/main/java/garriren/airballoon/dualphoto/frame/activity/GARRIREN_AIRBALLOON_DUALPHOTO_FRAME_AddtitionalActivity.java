/*
 * Shows a screen built only from its fixed layout resource. It keeps no state and sets no handlers
 * of its own.
 */
package garriren.airballoon.dualphoto.frame.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import garriren.airballoon.dualphoto.frame.R;

public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AddtitionalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garriren_airballoon_dualphoto_frame_activity_addtitional);
    }
}
