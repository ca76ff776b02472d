/*
 * Runs the library path end to end: the editor saves its canvas as a PNG, Library lists it, a tap
 * opens ShareActivity, and Share builds a chooser. The other tests cover a save that fails because
 * a plain file holds the folder's name, and a Library whose folder was never made.
 */
package alnelin.logomaker;

import static alnelin.logomaker.EditorTest.click;
import static alnelin.logomaker.EditorTest.idle;
import static alnelin.logomaker.EditorTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void savedLogoIsBrowsedOpenedAndShared() {
        Editor editor = launch(Editor.class).get();
        View canvas = editor.findViewById(R.id.drawing_space);
        editor.onTextSelected("Logo");
        // With this executor, doInBackground runs inline inside execute, while onPostExecute still
        // waits for idle(). That is why the progress dialog is still showing right after the
        // click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(editor, "Save");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        idle();
        assertFalse(progress.isShowing());
        assertEquals("Picture Saved Successfully", ShadowToast.getTextOfLatestToast());
        // A single save leaves exactly one file in "AlneLin Saved Logos" under external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "AlneLin Saved Logos").listFiles();
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // The PNG has the canvas's pixel size.
        assertEquals(canvas.getWidth(), png.getWidth());
        assertEquals(canvas.getHeight(), png.getHeight());
        List<Intent> broadcasts = shadowOf(editor.getApplication()).getBroadcastIntents();
        // The latest broadcast carries the saved file's Uri, the media scan request that the
        // failed-save test checks is absent.
        assertEquals(Uri.fromFile(saved[0]), broadcasts.get(broadcasts.size() - 1).getData());

        Library library = launch(Library.class).get();
        RecyclerView grid = library.findViewById(R.id.recycleView);
        // idle lets the RecyclerView lay out and bind its cell.
        idle();
        View cell = grid.getChildAt(0);
        assertEquals(1, grid.getChildCount());
        assertNotNull(((ImageView) cell).getDrawable());
        // The centre of the first cell, in the grid's coordinates.
        float x = cell.getX() + cell.getWidth() / 2f, y = cell.getY() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, well under the long-press timeout, so
        // GestureDetector reports a single tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tap finishes Library and starts ShareActivity with IMG_ID set to the cell's
        // position, 0.
        assertTrue(library.isFinishing());
        Intent open = shadowOf(library).getNextStartedActivity();
        assertEquals(0, open.getIntExtra("IMG_ID", -1));

        // ShareActivity is built from the same intent Library started.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.image)).getDrawable());
        click(share, "Share");
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The stream is a content Uri from the FileProvider, not a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void failedSaveIsReportedAndNotScanned() throws Exception {
        // A plain file with the folder's name means the folder can't be made, so saving fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "AlneLin Saved Logos").createNewFile());
        Editor editor = launch(Editor.class).get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(editor, "Save");
        idle();
        assertEquals("Picture Not Saved", ShadowToast.getTextOfLatestToast());
        // A failed save sends no media scan request.
        for (Intent sent : shadowOf(editor.getApplication()).getBroadcastIntents()) {
            assertNotEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.getAction());
        }
    }

    @Test
    public void emptyLibraryShowsAnEmptyGrid() {
        // Nothing was saved in this test, so the adapter is given no files and counts 0 cells.
        Library library = launch(Library.class).get();
        assertEquals(0, ((RecyclerView) library.findViewById(R.id.recycleView)).getAdapter().getItemCount());
    }
}
