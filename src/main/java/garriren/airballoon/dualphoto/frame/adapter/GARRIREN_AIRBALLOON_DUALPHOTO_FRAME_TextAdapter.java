/*
 * Lists font files from the "fonts" asset folder, with each row's text drawn in its own font.
 * getView reuses convertView when one is given and otherwise inflates a new row. It then loads the
 * Typeface for the position's file and applies it, then sets 80 px side margins on the row's
 * container. getItem and getItemId return the position.
 */
package garriren.airballoon.dualphoto.frame.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import garriren.airballoon.dualphoto.frame.R;

public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_TextAdapter extends BaseAdapter {
    private Context mContext;
    private String[] fontFiles;
    LayoutInflater inflater = null;
    Typeface custom_font;

    public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_TextAdapter(Context mContext, String[] fontFiles) {
        this.mContext = mContext;
        this.fontFiles = fontFiles;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return fontFiles.length;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        // The new row is inflated with no parent, so params from the row's root XML are not
        // applied; the margins set below cover the inner container instead.
        if (convertView == null)
            vi = inflater.inflate(R.layout.garriren_airballoon_dualphoto_frame_text_adapter, null);


        TextView t = vi.findViewById(R.id.t);
        LinearLayout liner = vi.findViewById(R.id.liner);
        // The font is read from assets on every call, with no cache. A missing file makes
        // createFromAsset throw a RuntimeException.
        custom_font = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontFiles[position]);
        t.setTypeface(custom_font);


        // The 80 px margins are raw pixels. The params type must match the parent layout of the
        // liner view.
        LinearLayout.LayoutParams LLparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LLparams.setMargins(80, 0, 80, 0);
        liner.setLayoutParams(LLparams);
        return vi;

    }
}
