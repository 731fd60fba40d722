/*
 * Turns an array of sticker asset file names into grid cells, each showing the decoded image.
 * getView inflates a new cell on every call. It sizes the rounded image and its overlay frame from
 * a 1080x1920 reference, then decodes "stickers/" plus the name on the calling thread. getItem and
 * getItemId return null and 0, so callers resolve a click by position against the same array.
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

public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CustomGridAdapter extends BaseAdapter {

    private Bitmap bitmap;
    private Context context;
    /**
     * Holds asset file names, not resource ids; its order must match the array the activity
     * indexes on a click.
     */
    private final String[] imageId;

    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_CustomGridAdapter(Context context, String[] imageId)
    {
        this.context=context;
        this.imageId=imageId;
    }

    @Override
    public int getCount()
    {
        return imageId.length;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        View gridView;

        LayoutInflater layoutInflater=(LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        AssetManager assetManager = context.getAssets();

        // convertView is ignored, so every scroll inflates a new cell and decodes its bitmap
        // again.
        gridView = layoutInflater.inflate(R.layout.garriren_airballoon_dualphoto_frame_grid_single,null);
        RoundedImageView imageView = gridView.findViewById(R.id.grid_image);
        ImageView ivFrame = gridView.findViewById(R.id.ivFrame);

        // Uses a 332 px square on the reference screen. On 720x1280, 332*720/1080 = 221 and
        // 332*1280/1920 = 221. One params object is shared so that the image and its frame always
        // match in size.
        RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(332 * (context.getResources().getDisplayMetrics().widthPixels) / 1080, 332 * (context.getResources().getDisplayMetrics().heightPixels) / 1920);
        imageView.setLayoutParams(llParams);
        ivFrame.setLayoutParams(llParams);
        InputStream open;
        // On an IOException the cell is still returned, but with no image. If the file cannot be
        // decoded, BitmapFactory returns null and the image view is left empty.
        try {

            open = assetManager.open("stickers/" + imageId[position]);
            imageView.setImageBitmap(BitmapFactory.decodeStream(open));
            open.close();
            Log.e("TAG", "Open Stickers:: " + open);
            Log.e("TAG", "ImagePath Stickers:: " + imageId[position]);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("TAG", "Print Stack Trace:: " + e);
        }

        return gridView;
    }



}
