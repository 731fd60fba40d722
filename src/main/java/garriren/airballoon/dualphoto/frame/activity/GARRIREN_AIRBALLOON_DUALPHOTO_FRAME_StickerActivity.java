/*
 * Shows every file in the "stickers" asset folder as a grid cell and returns the tapped one to the
 * calling screen. onCreate wires the toolbar, then getSticker reads the folder into strStickers
 * and sets the grid adapter, then setLayout sizes the toolbar icons. strStickers is shared between
 * getSticker and the item click listener, and a grid position indexes it directly. On a tap the
 * asset is decoded into the static Utility.pickedDrawable, the file name goes back under
 * "stickerId" with result code 2, and the activity finishes.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garriren.airballoon.dualphoto.frame.R;
import garriren.airballoon.dualphoto.frame.adapter.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CustomGridAdapter;
import garriren.airballoon.dualphoto.frame.util.GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerActivity extends AppCompatActivity {

    private static final String TAG = GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerActivity.class.getSimpleName();
    private String[] strStickers;
    /**
     * Set to the activity itself when the instance is constructed, so it can be passed as a
     * Context before onCreate runs.
     */
    private Context context = this;
    private GridView grid;
    private ImageView ivBack, ivDone;
    private TextView toolbar_title;
    private AssetManager assetManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garriren_airballoon_dualphoto_frame_activity_sticker);

        assetManager = getAssets();

        ivBack = findViewById(R.id.ivBack);
        ivDone = findViewById(R.id.ivDone);
        toolbar_title = findViewById(R.id.toolbar_title);

        toolbar_title.setText("Select Stickers");
        // A tap on a cell finishes the screen at once, so there is nothing for a Done button to
        // confirm.
        ivDone.setVisibility(View.INVISIBLE);

        grid = findViewById(R.id.grid);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The margins are raw pixels, not density-scaled, so the visual gap shrinks on denser
        // screens; the params type must match the grid's parent layout.
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llParams.setMargins(20, 20, 20, 20);
        grid.setLayoutParams(llParams);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                String str_stickers = strStickers[position];
                Log.e(TAG, "String Stickers:: " + str_stickers);

                // If open fails, the error is only logged and open stays null, and the code still
                // goes on to the decode and result steps below.
                InputStream open = null;
                try {
                    open = assetManager.open("stickers/" + strStickers[position]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Print Stack Trace:: " + e);
                }

                // The decoded sticker goes back through the static Utility.pickedDrawable field;
                // the intent below carries only the file name.
                try (InputStream in = open) {
                    GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.pickedDrawable = Drawable.createFromStream(in, null);
                } catch (IOException e) {
                    Log.e(TAG, "Print Stack Trace:: " + e);
                }

                Intent i = new Intent();
                i.putExtra("stickerId", str_stickers);
                // The caller tells this result apart by the code 2 and reads the name from
                // "stickerId"; the drawable itself is taken from Utility.pickedDrawable.
                setResult(2, i);
                finish();
            }
        });

        // This must run before any item click can happen, because the click listener indexes
        // strStickers. If listing the assets throws, the error is only logged, strStickers stays
        // null and the grid gets no adapter.
        try {
            getSticker(context);
        } catch (IOException e) {
            Log.e(TAG, "Print Stack Trace:: " + e);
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

    /**
     * Copies the asset names into strStickers in listing order and hands that same array to the
     * adapter, so a grid position maps to the same file in both places. An empty folder gives a
     * zero-length array and an empty grid.
     */
    private List<String> getSticker(Context context) throws IOException {
        List<String> files = Arrays.asList(assetManager.list("stickers"));
        strStickers = new String[files.size()];
        strStickers = files.toArray(strStickers);
        GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CustomGridAdapter adapterViewAndroid = new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CustomGridAdapter(this, strStickers);
        grid.setAdapter(adapterViewAndroid);
        return files;
    }

    private void setLayout() {

        int widthB = getResources().getDisplayMetrics().widthPixels;
        int heightB = getResources().getDisplayMetrics().heightPixels;
        // Scales a 90 px icon from a 1080x1920 reference screen with truncating integer division.
        // For example, on a 720x1280 screen, 90*720/1080 = 60 and 90*1280/1920 = 60.
        RelativeLayout.LayoutParams b_logo_param1 = new RelativeLayout.LayoutParams(90 * widthB / 1080, 90 * heightB / 1920);
        b_logo_param1.setMargins(30, 0, 0, 0);
        b_logo_param1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivBack.setLayoutParams(b_logo_param1);

        RelativeLayout.LayoutParams b_logo_param2 = new RelativeLayout.LayoutParams(90 * widthB / 1080, 90 * heightB / 1920);
        b_logo_param2.setMargins(0, 0, 30, 0);
        b_logo_param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivDone.setLayoutParams(b_logo_param2);
    }
}
