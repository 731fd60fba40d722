/*
 * Pages through a list of image paths, with one full-screen image per page. instantiateItem
 * inflates a page, starts a Glide bitmap load for the path at that position, adds the page to the
 * container and returns the page view itself as the page key. isViewFromObject therefore compares
 * by identity, and destroyItem removes that same view.
 */
package garriren.airballoon.dualphoto.frame.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import garriren.airballoon.dualphoto.frame.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FullScreenImageAdapter extends PagerAdapter {

    private Activity _activity;
    /**
     * The list is kept as passed in, and getCount reads its size on each call, so any change to it
     * must be followed by notifyDataSetChanged.
     */
    private ArrayList<String> _imagePaths;
    private LayoutInflater inflater;

    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_FullScreenImageAdapter(Activity activity,
                                                                     ArrayList<String> imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return this._imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imgDisplay;
        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The page is inflated without attaching, so that it takes the container's layout params,
        // and is then added explicitly below.
        View viewLayout = inflater.inflate(R.layout.garriren_airballoon_dualphoto_frame_layout_fullscreen_image, container,
                false);

        imgDisplay = viewLayout.findViewById(R.id.imgDisplay);
        Glide.with(_activity).load(_imagePaths.get(position))
                .asBitmap().into(imgDisplay);
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the page layout's root to be a RelativeLayout; any other root type
        // throws ClassCastException here.
        container.removeView((RelativeLayout) object);

    }
}
