/*
 * Adapter for the font list in AddFontDialog. Each row's TextView is drawn in one font from the
 * assets folder. Type 0 reads Constants.font2dRec and type 1 reads Constants.fonts3dRes, both for
 * the row count and for the typeface at each position. Any other type gives an empty list.
 */
package alnelin.logomaker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FontPop extends ArrayAdapter {
    private String[] fonts2d;
    private String[] fonts3d;
    public int type;
    Context mContext;

    public FontPop(Context context, String[] fontRec, int type) {
        // No item list is passed to the superclass, so the number of rows comes entirely from the
        // getCount override.
        super(context, R.layout.list_sample);
        mContext = context;
        this.type = type;
        if (type == 0) {
            fonts2d = fontRec;
        } else if (type == 1) {
            fonts3d = fontRec;
        }
    }

    @Override
    public int getCount() {
        // For example, type 0 gives font2dRec.length rows, and a type of 2 gives 0 rows.
        if (type == 0) {
            return Constants.font2dRec.length;
        } else if (type == 1) {
            return Constants.fonts3dRes.length;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is supplied. A recycled row still shows the
        // font of its earlier position, so the else branch sets it again.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.list_sample, parent, false);

            TextView testV = layout.findViewById(R.id.text_v);
            if (type == 0) {
                // A new Typeface is created from assets each time a row is drawn.
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), Constants.font2dRec[position]);
                testV.setTypeface(typeface);
            } else if (type == 1) {
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), Constants.fonts3dRes[position]);
                testV.setTypeface(typeface);
            }

            return layout;
        } else {
            if (type == 0) {
                TextView testView = convertView.findViewById(R.id.text_v);
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), Constants.font2dRec[position]);
                testView.setTypeface(typeface);
            } else if (type == 1) {
                TextView testView = convertView.findViewById(R.id.text_v);
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), Constants.fonts3dRes[position]);
                testView.setTypeface(typeface);

            }

            return convertView;
        }
    }
}
