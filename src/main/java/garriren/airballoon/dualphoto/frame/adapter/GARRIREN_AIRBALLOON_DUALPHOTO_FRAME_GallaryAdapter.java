/*
 * Shows a list of saved image paths as grid cells using the holder pattern. A cell is inflated and
 * sized to 483x709 px, scaled from 1080x1920, only when no recycled view is offered. Its view
 * lookups are stored as the tag, and recycled cells reuse that holder. Each call then has Glide
 * load the path center-cropped with a cross-fade. getItem and getItemId both return the position.
 */
package garriren.airballoon.dualphoto.frame.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import garriren.airballoon.dualphoto.frame.R;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_GallaryAdapter extends BaseAdapter {
    private static LayoutInflater inflater = null;
    ArrayList<String> imagegallary = new ArrayList<>();
    SparseBooleanArray mSparseBooleanArray;
    private Context context;
    private Activity dactivity;

    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_GallaryAdapter(Context context,
                                                             ArrayList<String> imagegallary) {

        this.context = context;
        this.imagegallary = imagegallary;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mSparseBooleanArray = new SparseBooleanArray(imagegallary.size());
    }

    @Override
    public int getCount() {

        return this.imagegallary.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthPX = displayMetrics.widthPixels;
        int heightPX = displayMetrics.heightPixels;


        // Layout params are set only on inflation, because a recycled cell keeps the size it was
        // given. On 720x1280 that size is 322x472.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.garriren_airballoon_dualphoto_frame_list_gallary, parent, false);
            holder = new ViewHolder();

            holder.ivFrame = convertView.findViewById(R.id.ivFrame);
            holder.imageView = convertView.findViewById(R.id.imgSaved);
            RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(483 * widthPX / 1080, 709 * heightPX / 1920);
            holder.imageView.setLayoutParams(llParams);
            holder.ivFrame.setLayoutParams(llParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Calling into on a recycled image view replaces any load still pending for its previous
        // position, so a reused cell does not show a stale image.
        Glide.with(context).load(imagegallary.get(position))
                .centerCrop().crossFade().into(holder.imageView);

        return convertView;

    }

    /**
     * Caches the two child views, so a recycled cell needs no findViewById calls.
     */
    static class ViewHolder {
        RoundedImageView imageView;
        ImageView ivFrame;
    }


}
