package garriren.airballoon.dualphoto.frame.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import garriren.airballoon.dualphoto.frame.R;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameGridAdapter extends BaseAdapter{
    private Context mContext;
    private final String[] imageId;
    private Bitmap bitmap;

    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_DoubleFrameGridAdapter(Context c, String[] imageId) {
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

        RelativeLayout.LayoutParams llParams;

        gridView2 = layoutInflater.inflate(R.layout.garriren_airballoon_dualphoto_frame_grid_frame, null);
        RoundedImageView imageView = gridView2.findViewById(R.id.grid_image);
        ImageView ivFrame = gridView2.findViewById(R.id.ivFrame);

        // For example, on 720x1280: 483*720/1080 = 322 wide and 709*1280/1920 = 472 high, since
        // integer division truncates 472.67.
        llParams = new RelativeLayout.LayoutParams(483 * (mContext.getResources().getDisplayMetrics().widthPixels) / 1080, 709 * (mContext.getResources().getDisplayMetrics().heightPixels) / 1920);
        imageView.setLayoutParams(llParams);
        ivFrame.setLayoutParams(llParams);
        // Glide loads the image asynchronously. The catch only sees errors thrown while the
        // request is being set up; failures during the load itself do not reach this block.
        try {
            Glide.with(mContext).load("file:///android_asset/double/" + imageId[position]).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gridView2;
    }
}
