/*
 * Builds grid cells for the file names in the "single" asset folder. Each call inflates a fresh
 * cell and sizes the rounded image and overlay frame to 483x709 px scaled from a 1080x1920
 * reference. It then decodes the asset with BitmapFactory on the calling thread. getItem and
 * getItemId return null and 0, so selection relies on the position indexing the same name array.
 */
package garriren.airballoon.dualphoto.frame.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import garriren.airballoon.dualphoto.frame.R;

import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.io.InputStream;

public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FrameGridAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Asset file names, looked up under "single/"; their order defines the grid positions.
     */
    private final String[] imageId;

    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FrameGridAdapter(Context c, String[] imageId) {
        mContext = c;
        this.imageId=imageId;
    }
    @Override
    public int getCount() {
        return imageId.length;
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridView2;

        LayoutInflater layoutInflater= (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        AssetManager assetManager = mContext.getAssets();

        RelativeLayout.LayoutParams llParams;
        InputStream open = null;

        gridView2 = layoutInflater.inflate(R.layout.garriren_airballoon_dualphoto_frame_grid_frame, null);
        RoundedImageView imageView = gridView2.findViewById(R.id.grid_image);
        ImageView ivFrame = gridView2.findViewById(R.id.ivFrame);
        // With 1080 and 1920 as reference sizes, a 1080x1920 screen gives exactly 483x709. A
        // 720x1280 screen gives 322x472 after integer truncation.
        int width = 483 * (mContext.getResources().getDisplayMetrics().widthPixels) / 1080;
        int height = 709 * (mContext.getResources().getDisplayMetrics().heightPixels) / 1920;
        llParams = new RelativeLayout.LayoutParams(width, height);
        imageView.setLayoutParams(llParams);
        ivFrame.setLayoutParams(llParams);
        // Only an IOException from opening or closing is caught. If open fails, the stream is
        // never closed, because it was never opened, and the cell is returned with no image.
        try {

            open = assetManager.open("single/" + imageId[position]);
            Log.e("TAG", "Open Frame:: " + open);
            Log.e("TAG", "ImagePath Frame:: " + imageId[position]);
            Bitmap bmp = BitmapFactory.decodeStream(open);
            imageView.setImageBitmap(bmp);
            open.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return gridView2;
    }
}
