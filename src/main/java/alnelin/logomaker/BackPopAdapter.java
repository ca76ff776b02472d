/*
 * Feeds a GridView one ImageView per drawable id, reusing a cell it is handed back when there is
 * one. getItem returns the id boxed as an Integer, and the item id is the position.
 */
package alnelin.logomaker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid of drawables, one image a drawable id.
 */
public class BackPopAdapter extends BaseAdapter {

    private final Context context;
    private final int[] drawables;

    public BackPopAdapter(Context context, int[] drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    @Override
    public int getCount() {
        return drawables.length;
    }

    @Override
    public Object getItem(int position) {
        return drawables[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes a recycled view is an ImageView, which holds as long as this adapter
        // creates every cell the grid hands back.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(drawables[position]);
        return imageView;
    }
}
