package alnelin.logomaker;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the saved logo that Library's IMG_ID points at, and shares it.
 */
public class ShareActivity extends AppCompatActivity {

    File logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // IMG_ID is a position in Library's listing of this same folder.
        File[] libraryFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AlneLin Saved Logos").listFiles();
        logo = libraryFiles[getIntent().getIntExtra("IMG_ID", 0)];
        ((ImageView) findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeFile(logo.getPath()));
    }

    public void share(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        // A content:// Uri, since a file:// one may not leave the app.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "alnelin.logomaker.fileprovider", logo));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share Logo"));
    }
}
