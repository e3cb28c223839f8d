package example.couple.photomixer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import example.couple.photomixer.R;

/**
 * The fifteen couple images for the grid. An item's id is its drawable resource id, which
 * CoupleListActivity hands to the editor.
 */
public class ImageAdapter1 extends BaseAdapter {
    private final Context mContext;
    private final int[] mThumbIds = {
            R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5,
            R.drawable.c6, R.drawable.c7, R.drawable.c8, R.drawable.c9, R.drawable.c10,
            R.drawable.c11, R.drawable.c12, R.drawable.c13, R.drawable.c14, R.drawable.c15
    };

    public ImageAdapter1(Context c) {
        mContext = c;
    }

    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return mThumbIds[position];
    }

    public long getItemId(int position) {
        // The id is the drawable resource id rather than the position, e.g. position 3 gives
        // R.drawable.c4.
        return mThumbIds[position];
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell gets its size and image set again on every call, so it never keeps the
        // previous image.
        ImageView imageView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
        // Square cells, three to the screen's width as the grid has three columns.
        int size = mContext.getResources().getDisplayMetrics().widthPixels / 3;
        imageView.setLayoutParams(new GridView.LayoutParams(size, size));
        imageView.setImageResource(mThumbIds[position]);
        return imageView;
    }
}
