/*
 * Lists the file names of one asset folder in a grid and returns the picked frame to the caller.
 * onCreate wires the back button and the grid click handler, then getImage fills strFrame from
 * frameFolder() and binds it through frameAdapter(). The click handler relies on strFrame
 * positions matching the adapter's order. A pick decodes the chosen asset into the shared
 * Utility.pickedDrawable field, then finishes with result code 3 and the bare file name in the
 * "FrameId" extra. Overriding frameFolder and frameAdapter changes what is listed and how it is
 * shown.
 */
package garriren.airballoon.dualphoto.frame.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garriren.airballoon.dualphoto.frame.R;
import garriren.airballoon.dualphoto.frame.adapter.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FrameGridAdapter;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FrameActivity extends AppCompatActivity {

    /**
     * Holds this activity itself, so getImage can be handed a Context without calling
     * getApplicationContext.
     */
    private Context context =GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FrameActivity.this;
    private AssetManager assetManager;
    private GridView grid;
    /**
     * Holds file names in the order assetManager.list gave them, without the folder prefix; a grid
     * position indexes straight into this array.
     */
    private String strFrame[];
    private ImageView ivBack,ivDone;
    private TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.garriren_airballoon_dualphoto_frame_activity_frame);

        assetManager = getAssets();

        ivBack = findViewById(R.id.ivBack);
        ivDone = findViewById(R.id.ivDone);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Select Frame");
        ivDone.setVisibility(View.INVISIBLE);

        grid =  findViewById(R.id.grid);
        // The margins are raw pixels, 20 on each side, and are not scaled by screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(20, 20, 20, 20);
        grid.setLayoutParams(layoutParams);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The extra carries only the bare name. For a listed name such as f1.png the
                // caller gets f1.png, while the asset opened below is single/f1.png.
                String frameId = strFrame[position];
                Log.e("TAG1", "Frame Id:: " + frameId);
                InputStream inputStream = null;
                try {
                    // Only file names from the frame folder are listed, so each position
                    // must be reopened under that same folder prefix.
                    inputStream = assetManager.open(frameFolder() + "/" + strFrame[position]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If open failed, inputStream is still null; Java skips closing a null resource,
                // so the only error handling left is the logged exception.
                try (InputStream in = inputStream) {
                    // The decoded frame goes back through this static field, not the Intent; the
                    // caller reads it from there once the result arrives.
                    GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.pickedDrawable = Drawable.createFromStream(in, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Intent returnIntent = new Intent();
                returnIntent.putExtra("FrameId",frameId);
                // Result code 3 is not RESULT_OK (-1), so the caller must test for 3 itself to
                // accept the pick.
                setResult(3,returnIntent);
                finish();

            }
        });


        // If listing the folder fails, the exception is only logged; strFrame stays null and the
        // grid gets no adapter.
        try {
            getImage(context);
        } catch (IOException e) {
            e.printStackTrace();
        }

        setLayout();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setLayout(){

        // The size scales from a 1080x1920 reference and integer division truncates. On a 720x1280
        // screen this is 720*90/1080 = 60 by 1280*90/1920 = 60 pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*90/1080,getResources().getDisplayMetrics().heightPixels*90/1920);
        layoutParams.setMargins(30, 0, 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivBack.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*90/1080,getResources().getDisplayMetrics().heightPixels*90/1920);
        layoutParams1.setMargins(0, 0, 30, 0);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivDone.setLayoutParams(layoutParams1);
    }


    /**
     * Reads the frame names from the frame folder, binds them to the grid and returns the
     * same list.
     */
    private List<String> getImage(Context context) throws IOException {


        List<String> files;
        files = Arrays.asList(assetManager.list(frameFolder()));


        // Copying into a presized array keeps the list order, so click positions match what the
        // adapter shows.
        strFrame = new String[files.size()];
        strFrame = files.toArray(strFrame);

        Log.e("TAG", "Frame Size:: "+ strFrame.length);

        grid.setAdapter(frameAdapter(strFrame));

        return files;
    }

    /**
     * The asset folder whose frames this screen lists; the double-frame picker lists another.
     */
    protected String frameFolder() {
        return "single";
    }

    /**
     * Wraps the frame names in the grid adapter; a subclass can return a different adapter over
     * the same array.
     */
    protected BaseAdapter frameAdapter(String[] frames) {
        return new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FrameGridAdapter(this, frames);
    }



}
