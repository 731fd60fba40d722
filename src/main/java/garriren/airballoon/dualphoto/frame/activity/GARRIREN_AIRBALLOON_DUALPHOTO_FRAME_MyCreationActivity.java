/*
 * Shows the images saved in the "Photo Frame Demo" folder on external storage as a grid, and opens
 * a preview for the tapped one. Each onResume empties the shared static list in the utilities
 * class, passes that folder to listAllImages, and binds a fresh adapter over the list, so changes
 * made in the preview show up on return. A tap stores its index in the static pos field before
 * starting the preview, which reads that field to pick its image.
 */
package garriren.airballoon.dualphoto.frame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garriren.airballoon.dualphoto.frame.R;
import garriren.airballoon.dualphoto.frame.adapter.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_GallaryAdapter;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ImageView ivBack, ivDone;
    private GridView gridSavedGallary;
    private TextView toolbar_title;
    private GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_GallaryAdapter gAdp;
    /**
     * Index of the last tapped grid cell, which the preview screen uses as its index into the
     * shared image list. It is set before the preview starts and points at the right image only
     * while the list keeps the order the grid showed.
     */
    public static int pos;
    AdView adView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garriren_airballoon_dualphoto_frame_activity_my_creation);


        // Must come after setContentView, since the ad view is looked up in the inflated layout.
        loadBanner();

        gridSavedGallary = findViewById(R.id.gridSavedGallary);
        ivDone = findViewById(R.id.ivDone);
        ivBack = findViewById(R.id.ivBack);
        toolbar_title = findViewById(R.id.toolbar_title);

        toolbar_title.setText("My Creation");
        ivDone.setVisibility(View.INVISIBLE);
        // LinearLayout params, so the grid fills its parent with a 20 px margin on every side.
        LinearLayout.LayoutParams gridParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        gridParam.setMargins(20, 20, 20, 20);
        gridSavedGallary.setLayoutParams(gridParam);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        gridSavedGallary.setOnItemClickListener(this);
        // Sizes the toolbar buttons from the screen's pixel size.
        setLayout();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent prevIntent = new Intent(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity.this, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_PreviewActivity.class);
        pos = position;
        prevIntent.putExtra("position", position);
        startActivity(prevIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is emptied first, so the scan below starts from an empty list.
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities.IMAGEALLARY.clear();
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities.listAllImages(new File(Environment.getExternalStorageDirectory() + "/Photo Frame Demo/"));
        // A new adapter on each resume, over the same list object that the preview later indexes.
        gAdp = new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_GallaryAdapter(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_MyCreationActivity.this, GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utilities.IMAGEALLARY);
        gridSavedGallary.setAdapter(gAdp);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item triggers back, but the event is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setLayout() {

        // Sizes scale against a 1080 by 1920 base. On a 720 by 1280 screen the button is
        // 720*90/1080 = 60 by 1280*90/1920 = 60 px.
        RelativeLayout.LayoutParams back_layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 90 / 1080,
                getResources().getDisplayMetrics().heightPixels * 90 / 1920);
        back_layoutParams.setMargins(30, 0, 0, 0);
        back_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivBack.setLayoutParams(back_layoutParams);


        RelativeLayout.LayoutParams done_layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 90 / 1080,
                getResources().getDisplayMetrics().heightPixels * 90 / 1920);
        done_layoutParams.setMargins(0, 0, 30, 0);
        done_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ivDone.setLayoutParams(done_layoutParams);

    }

    private void loadBanner() {
        adView = findViewById(R.id.adView);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

}
