/*
 * Shows the PNG files in the saved logos folder as a four-column grid. Tapping a cell opens
 * ShareActivity with that cell's position and closes this screen. Long presses do nothing.
 */
package alnelin.logomaker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import alnelin.logomaker.Adapters.LibraryAdapter;
import alnelin.logomaker.Adapters.RecyclerItemClickListener;

import java.io.File;

public class Library extends AppCompatActivity{

    File [] libraryFiles;
    AdView adViewFb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        adViewFb = new AdView(this, getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adViewFb);
        adViewFb.loadAd();

        // Same folder that Editor saves into. listFiles returns null if the folder does not exist,
        // and that value goes to the adapter as is.
        libraryFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AlneLin Saved Logos").listFiles();

        RecyclerView recyclerView = findViewById(R.id.recycleView);
        // Four cells per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);

        LibraryAdapter adapter = new LibraryAdapter(libraryFiles);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openShareActivity(position);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));


    }

    public void openShareActivity(int position){
        Intent shareIntent = new Intent(this, ShareActivity.class);
        // Only the index is sent, not a file path, so the receiver gets a position in this
        // listing.
        shareIntent.putExtra("IMG_ID", position);
        startActivity(shareIntent);
        // Finishing here means Back from ShareActivity does not return to this grid.
        finish();
    }

}
