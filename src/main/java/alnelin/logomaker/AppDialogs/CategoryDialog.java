/*
 * Builds the editor's frame picker: a transparent, untitled window showing a grid of the drawables
 * in Constants.frames. A tapped cell's drawable id goes to the listener's onLogoAdded, so a frame
 * lands on the logo the same way a logo sticker does, and then the dialog closes. The listener has
 * to be set before the first tap.
 */
package alnelin.logomaker.AppDialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import alnelin.logomaker.BackPopAdapter;
import alnelin.logomaker.Constants;
import alnelin.logomaker.Editor;
import alnelin.logomaker.OnComponentAddedListener;
import alnelin.logomaker.R;

/**
 * Category dialogs of the editor.
 */
public class CategoryDialog {

    /**
     * Grid of Constants.frames. The tapped frame is added to the logo as an image sticker.
     */
    public static class AddFrameDialog extends Dialog {

        /**
         * Set only through setOnBackgroundAddedListener and null until then; a tap before that
         * throws NullPointerException.
         */
        OnComponentAddedListener onBackgroundAddedListener;
        GridView gridView;

        public AddFrameDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.back_pop);
            // With a transparent window background, only the back_pop layout's own drawing shows
            // around the grid.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            gridView = findViewById(R.id.grid);
            gridView.setAdapter(new BackPopAdapter(getContext(), Constants.frames));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same array the adapter shows, so the tapped cell and
                    // the id match.
                    onBackgroundAddedListener.onLogoAdded(Constants.frames[position]);
                    dismiss();
                }
            });
        }

        /**
         * The parameter is an Editor, which is assigned to an OnComponentAddedListener field, so
         * Editor implements that interface.
         */
        public void setOnBackgroundAddedListener(Editor editor) {
            this.onBackgroundAddedListener = editor;
        }
    }
}
