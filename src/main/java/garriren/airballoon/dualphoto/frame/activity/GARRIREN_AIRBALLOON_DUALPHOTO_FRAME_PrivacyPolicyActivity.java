/*
 * Shows the app's privacy policy page in a WebView under a toolbar; the done button is hidden and
 * the back button closes the screen.
 */
package garriren.airballoon.dualphoto.frame.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garriren.airballoon.dualphoto.frame.R;

public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_PrivacyPolicyActivity extends AppCompatActivity {

    private ImageView ivBack, ivDone;
    private TextView title;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garriren_airballoon_dualphoto_frame_activity_privacy_policy);
        ivBack = findViewById(R.id.ivBack);
        ivDone = findViewById(R.id.ivDone);
        title = findViewById(R.id.toolbar_title);
        webView = findViewById(R.id.webView);

        title.setText("Privacy Policy");
        ivDone.setVisibility(View.INVISIBLE);

        WebSettings webSettings = webView.getSettings();
        // WebView runs no JavaScript unless this is set, so scripts on the loaded page run only
        // because of this line.
        webSettings.setJavaScriptEnabled(true);
        // The page is requested as soon as the screen is created, before the toolbar is sized.
        webView.loadUrl("https://docs.example/privacy-policy/pub");

        // The back button is 90/1080 of the width by 90/1920 of the height.
        RelativeLayout.LayoutParams back_layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 90 / 1080, getResources().getDisplayMetrics().heightPixels * 90 / 1920);
        back_layoutParams.setMargins(30, 0, 0, 0);
        back_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Unlike the other screens' toolbars, this back button is also centered vertically in its
        // bar.
        back_layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ivBack.setLayoutParams(back_layoutParams);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed finishes this activity and returns to the screen that opened it.
                onBackPressed();
            }
        });

    }
}
