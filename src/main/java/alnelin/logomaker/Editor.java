/*
 * Activity for the logo editor, built around a StickerLayout used as the drawing space. Its public
 * methods that take a View each open one dialog with this activity as listener, and the listener
 * callbacks then add stickers or change the background. selectedView holds the last sticker added
 * or clicked, and the font and text color callbacks change it only when it is a TextSticker.
 * Saving locks the layout, takes a snapshot of its drawing cache and writes it as a PNG on a
 * background task, which unlocks the layout again. Photos go through the Crop library: pick, then
 * a square crop, then decode into an image sticker.
 */
package alnelin.logomaker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.soundcloud.android.crop.Crop;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerLayout;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import alnelin.logomaker.AppDialogs.CategoryDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Editor extends AppCompatActivity implements OnComponentChangeListener, OnComponentAddedListener, StickerView.OnStickerOperationListener {

    LinearLayout backTray, textSettingTray;
    /**
     * Set by onStickerAdded and onStickerClicked, and null until the first sticker is added or
     * clicked.
     */
    Sticker selectedView;
    AdView adViewFb;
    private ActivityCompat activityCompat;
    private int backSwitcher = 0, textSwitcher = 0;
    private Context context;
    AppPermissions appPermissions;
    InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        final StickerLayout drawingSpace = findViewById(R.id.drawing_space);
        // The banner view is built in code and inserted into the container. loadAd fetches it
        // asynchronously.
        adViewFb = new AdView(this, getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adViewFb);
        adViewFb.loadAd();

        // Loaded up front so that save_btn can show it, but only if loading has finished by then.
        interstitialAd = new InterstitialAd(this , getString(R.string.fb_inter_id));
        interstitialAd.loadAd();

        appPermissions = new AppPermissions(this);
        // Both checks run at startup because saving writes to external storage and Library reads
        // it back.
        appPermissions.checkForReadPermission();
        appPermissions.checkForWritePermission();

        // Opens the frame picker right away, so the editor starts with that dialog on screen.
        logosFunction();
        drawingSpace.setOnStickerOperationListener(this);


    }

    @Override
    protected void onPause() {
        super.onPause();
        StickerLayout drawingSpace = findViewById(R.id.drawing_space);
        // Locked while paused and unlocked in onResume. save_btn and the save task use the same
        // lock and unlock pair.
        drawingSpace.setLocked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StickerLayout drawingSpace = findViewById(R.id.drawing_space);
        drawingSpace.setLocked(false);
    }


    public void logos(View view) {
        logosFunction();
    }

    /**
     * Called from onCreate and from the logos button, and registers this activity as the dialog's
     * background listener.
     */
    public void logosFunction(){
        CategoryDialog.AddFrameDialog addFrameDialog = new CategoryDialog.AddFrameDialog(this);
        addFrameDialog.setOnBackgroundAddedListener(this);
        addFrameDialog.show();
    }


    /**
     * Flow: the dialog returns the text to onTextSelected, which adds it as a text sticker, and
     * that sticker becomes selectedView through onStickerAdded.
     */
    public void addText(final View view) {

        alnelin.logomaker.Dialogs.AddTextDialog textDialog = new alnelin.logomaker.Dialogs.AddTextDialog(this);
        textDialog.setOnTextAddedListener(this);
        textDialog.show();
    }

    public void gradsPop(final View view) {
        alnelin.logomaker.Dialogs.AddGradsDialog gradsDialog = new alnelin.logomaker.Dialogs.AddGradsDialog(this);
        gradsDialog.setOnGradsAddedListener(this);
        gradsDialog.show();
    }

    public void bnwPop(final View view) {
        alnelin.logomaker.Dialogs.AddBnwDialog bnwDialog = new alnelin.logomaker.Dialogs.AddBnwDialog(this);
        bnwDialog.setOnBnwAddedListener(this);
        bnwDialog.show();
    }

    /**
     * Background colors arrive through onBackColorChanged on every wheel change, not only when OK
     * is pressed.
     */
    public void backColorPop(final View view) {
        alnelin.logomaker.Dialogs.AddBackColorDialog backColorDialog = new alnelin.logomaker.Dialogs.AddBackColorDialog(this);
        backColorDialog.setOnBackColorChangeListener(this);
        backColorDialog.show();
    }

    public void logoPop(final View view) {
        alnelin.logomaker.Dialogs.AddLogoDialog logoDialog = new alnelin.logomaker.Dialogs.AddLogoDialog(this);
        logoDialog.setOnLogoAddedListener(this);
        logoDialog.show();
    }

    /**
     * Starts the system image picker. The result comes back to onActivityResult with
     * Crop.REQUEST_PICK.
     */
    public void pickPhoto(final View view) {
        Crop.pickImage(this);
    }

    /**
     * The chosen color applies to selectedView only if it is a text sticker; otherwise the changes
     * are ignored.
     */
    public void text_color(final View view) {
        alnelin.logomaker.Dialogs.AddColorDialog colorDialog = new alnelin.logomaker.Dialogs.AddColorDialog(this);
        colorDialog.setOnColorChangeListener(this);
        colorDialog.show();
    }

    public void font_btn(final View view){
       alnelin.logomaker.Dialogs.AddFontDialog fontDialog = new alnelin.logomaker.Dialogs.AddFontDialog(this);
       fontDialog.setOnFontAddedListener(this);
       fontDialog.show();

    }

    /**
     * Asks for confirmation, and on Yes rebuilds the activity from scratch, which discards every
     * sticker and background and reopens the frame picker from onCreate.
     */
    public void restAll (final View view){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete All Items");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                getIntent();
                recreate();

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });
        builder.show();
    }

    public void save_btn(final View view) {

        StickerLayout drawingSpace = findViewById(R.id.drawing_space);
        // Locked before the snapshot; the save task's onPostExecute unlocks it.
        drawingSpace.setLocked(true);

        // The cache must be enabled and built before getDrawingCache can return the current
        // content. The cache stays enabled until onPostExecute turns it off.
        drawingSpace.setDrawingCacheEnabled(true);
        drawingSpace.buildDrawingCache();

        final Bitmap logo = Bitmap.createBitmap(drawingSpace.getDrawingCache());


        try {
            // This only starts the background task; write failures are handled inside the task and
            // shown as a toast.
            saveImageInSdCard(logo);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The ad appears as soon as the save starts, not after it finishes, and only if it has
        // already loaded.
        if (interstitialAd.isAdLoaded()){
            interstitialAd.show();
        }
    }


    private void saveImageInSdCard(final Bitmap saveLogo) throws IOException {

        // onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
        // thread. A null result means the file was not written.
        class Save extends AsyncTask<Void, Void, File> {
            ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(Editor.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setMessage("Saving In Progress");
                dialog.show();


            }

            @Override
            protected File doInBackground(Void... voids) {
                // The same folder path is listed by Library to show saved logos.
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AlneLin Saved Logos");
                if (!folder.exists()) {

                    // If mkdirs fails, opening the stream below throws FileNotFoundException and
                    // the task returns null.
                    folder.mkdirs();
                }

                // Named by the current time in milliseconds, so saves in different milliseconds
                // never collide.
                File file = new File(folder, System.currentTimeMillis() + ".png");


                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    // compress reports failure by returning false. Throwing here sends that case
                    // down the same IOException path. The quality value 100 has no effect for PNG,
                    // which is lossless.
                    if (!saveLogo.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                        throw new IOException("PNG not written");
                    }

                    fileOutputStream.flush();
                    fileOutputStream.close();

                } catch (FileNotFoundException fe) {
                    Log.e("ERROR: ", " FIle Not Found");
                    return null;
                } catch (IOException ioException) {
                    Log.e("ERROR: ", "FIle UNKNOWN ERRROR");
                    ioException.printStackTrace();
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                    return null;
                }
                return file;
            }

            @Override


            protected void onPostExecute(File file) {
                dialog.dismiss();
                // doInBackground returns null when the PNG could not be written.
                Toast.makeText(Editor.this, file != null ? "Picture Saved Successfully" : "Picture Not Saved", Toast.LENGTH_SHORT).show();
                // Turns off the cache enabled in save_btn, once the snapshot has been written.
                findViewById(R.id.drawing_space).setDrawingCacheEnabled(false);
                if (file != null) {
                    // Asks the media scanner to index the new file so that gallery apps can see
                    // it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
                StickerLayout drawingSpace = findViewById(R.id.drawing_space);
                drawingSpace.setLocked(false);
            }
        }
        Save save = new Save();
        save.execute();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Two-step flow. A successful pick starts a crop, and a cancelled pick is ignored. A crop
        // result is passed to handleCrop whatever its result code.
        if (requestCode == Crop.REQUEST_PICK || requestCode == Crop.REQUEST_CROP) {

            if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
                beginCrop(result.getData());
            } else if (requestCode == Crop.REQUEST_CROP) {
                handleCrop(resultCode, result);
            }
        }
    }

    private void beginCrop(Uri source) {
        // Fixed file name in the cache directory, so each crop overwrites the previous one.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        // asSquare locks the crop to a 1:1 aspect ratio.
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // The output is the file Uri built in beginCrop, so getPath gives a path that
            // decodeFile can read.
            Uri uri = Crop.getOutput(result);
            StickerLayout layout = findViewById(R.id.drawing_space);
            Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
            layout.addImageSticker(bitmap);

        } else if (resultCode == Crop.RESULT_ERROR) {
            // Only a crop error shows a message; a cancelled crop does nothing.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStickerAdded(@NonNull Sticker sticker) {
        // Every newly added sticker becomes the target of later font and color changes.
        selectedView = sticker;
    }

    @Override
    public void onStickerClicked(@NonNull Sticker sticker) {
        selectedView = sticker;
    }

    @Override
    public void onStickerDeleted(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDragFinished(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerZoomFinished(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerFlipped(@NonNull Sticker sticker) {

    }

    @Override
    public void onStickerDoubleTapped(@NonNull Sticker sticker) {

    }

    @Override
    public void onLogoAdded(int iconRes) {
        StickerLayout drawingSpace = findViewById(R.id.drawing_space);
        // The resource id comes from the logo grid and is added as a new image sticker.
        drawingSpace.addImageSticker(iconRes);
    }

    @Override
    public void onBackgroundAdded(Integer backRes) {
    }

    @Override
    public void onLogoSelected(int logoRes) {
    }
    
    @Override
    public void onIconSelected(int iconRes) {

    }

    @Override
    public void onTextSelected(String text) {
        StickerLayout drawingSpace = findViewById(R.id.drawing_space);
        drawingSpace.addTextSticker(text);

    }

    @Override
    public void onGradsAdded(int gradsRes) {
        // Replaces any color set by onBackColorChanged, because both calls set the same view
        // background.
        findViewById(R.id.drawing_space).setBackgroundResource(gradsRes);
    }

    @Override
    public void onFontSelected(Typeface typeface) {
        // The typeface is set on the sticker and the sticker is then passed to replace on the
        // layout. Image stickers and a null selection are left alone.
        if(selectedView != null && selectedView instanceof TextSticker) {
            ((TextSticker) selectedView).setTypeface(typeface);
            ((StickerLayout) findViewById(R.id.drawing_space)).replace(selectedView);
        }

    }

    @Override
    public void onBnwSelected(int bnwRes) {
        findViewById(R.id.drawing_space).setBackgroundResource(bnwRes);
    }

    private Uri getTempUri() {
        return Uri.fromFile(getTempFile());
    }

    /**
     * Creates an empty file if none exists. A failed create is ignored and the File is returned
     * anyway.
     */
    private File getTempFile() {
        File f = new File(Environment.getExternalStorageDirectory(), "temp.jpeg");
        try {
            f.createNewFile();
        } catch (IOException ignored) {

        }
        return f;
    }

    @Override
    public void onColorChanged(int itemColor) {
        // Called for every change on the text color wheel, so the selected text follows the wheel
        // as it moves.
        if (selectedView instanceof TextSticker) {
            ((TextSticker) selectedView).setTextColor(itemColor);
            ((StickerLayout) findViewById(R.id.drawing_space)).replace(selectedView);
        }

    }

    @Override
    public void onBackColorChanged(int backColor) {
        // Replaces any gradient or image background set through the grid dialogs.
        findViewById(R.id.drawing_space).setBackgroundColor(backColor);
    }


    @Override
    public void onBackPressed() {
        // Asks before leaving, because the canvas is only kept if it has been saved; Yes finishes
        // the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Exit");
        builder.setMessage("Unsaved Data Will Be Lost");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
