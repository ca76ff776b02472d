/*
 * Backs a RecyclerView grid with one full-width ImageView per file in the array it was given. Each
 * file is decoded into a bitmap when its cell is bound, so a position in the grid is an index into
 * that array.
 */
package alnelin.logomaker.Adapters;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

/**
 * Library's grid cells, one saved PNG each. A null array (no folder yet) is an empty grid.
 */
public class LibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final File[] libraryFiles;

    public LibraryAdapter(File[] libraryFiles) {
        this.libraryFiles = libraryFiles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // The cell fills the column's width, and its height follows the image because
        // adjustViewBounds keeps the bitmap's aspect ratio.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made; the cell
        // holds no views besides the ImageView.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    /**
     * The file is decoded again on every bind. BitmapFactory returns null for a file it can't
     * decode, and that leaves the cell blank.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(libraryFiles[position].getPath()));
    }

    @Override
    public int getItemCount() {
        return libraryFiles == null ? 0 : libraryFiles.length;
    }
}
