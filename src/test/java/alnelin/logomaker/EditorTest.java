/*
 * Robolectric tests that drive the Editor activity as a user would. They click buttons by label,
 * tap cells in dialog grids and send raw touches to the sticker canvas, then check the resulting
 * stickers, background, dialogs, toasts and started activities. The controller is built in a field
 * initializer and JUnit makes a new instance per test, so each test gets a fresh Editor. launch,
 * click and idle are static so LibraryTest can reuse them. The photo tests feed a fake gallery
 * result and run the crop library's activity to its end.
 */
package alnelin.logomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerLayout;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import alnelin.logomaker.AppDialogs.CategoryDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /** Starts the activity through its launcher entry in the manifest. */
    static <T extends Activity> ActivityController<T> launch(Class<T> activity) {
        // Builds the intent the home screen would send, limited to this package, so only
        // activities the manifest lists as launchers are found.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("alnelin.logomaker");
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            // Matches on class name and starts the activity from the resolved intent; setup()
            // takes it through create, start, resume and visible. A class with no launcher entry
            // fails the test.
            if (entry.activityInfo.name.equals(activity.getName())) {
                return Robolectric.buildActivity(activity, launcher.setClassName("alnelin.logomaker", entry.activityInfo.name)).setup();
            }
        }
        throw new AssertionError(activity.getName() + " is no launcher entry");
    }

    /** Clicks the button with that word on it. */
    static void click(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively and by substring, so the exact comparison
        // below stops "Text" from also clicking "Text Color".
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View button : found) {
            // Every exact match is clicked; a word that matches nothing clicks nothing and does
            // not fail.
            if (((TextView) button).getText().toString().equals(word)) {
                button.performClick();
            }
        }
    }

    /**
     * Runs whatever is queued on the paused main looper, such as a dialog's dismissal or work
     * posted after a click.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Field initializers run for every test instance, so each test starts with a newly launched
     * Editor.
     */
    private final ActivityController<Editor> controller = launch(Editor.class);
    private final Editor editor = controller.get();
    /**
     * The tests read this StickerLayout's public stickers list, which is in the order stickers
     * were added.
     */
    private final StickerLayout canvas = editor.findViewById(R.id.drawing_space);

    /**
     * Opens the dialog behind the labelled button and taps one cell; performItemClick with a null
     * view still reaches the grid's item listener.
     */
    private Dialog pickFromGrid(String word, int position) {
        click(editor, word);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((GridView) dialog.findViewById(R.id.grid)).performItemClick(null, position, position);
        return dialog;
    }

    private Dialog addText(String text) {
        click(editor, "Text");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        // The submit button closes the dialog only for non-empty text, as
        // addsTextAndRefusesEmptyText checks.
        dialog.findViewById(R.id.enterTextBtn).performClick();
        return dialog;
    }

    private void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; the canvas reads only the action and the
        // coordinates.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private int drawableRes(int sticker) {
        // sticker is an index into the canvas list. The drawable's shadow reports the resource it
        // was created from, and the cast fails for a text sticker.
        return shadowOf(((DrawableSticker) canvas.stickers.get(sticker)).drawable).getCreatedFromResId();
    }

    @Test
    public void opensWithAdPermissionsAndFrameDialog() {
        // The banner is the container's first child, and only its type is checked.
        assertTrue(((LinearLayout) editor.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // Launching alone requests write storage, and it has to be the latest permission request
        // made during setup.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The frame dialog opens by itself when the editor starts.
        assertTrue(dialog instanceof CategoryDialog.AddFrameDialog && dialog.isShowing());
    }

    @Test
    public void framesAndLogosBecomeImageStickers() {
        // Frame cell 1 and then Logo cell 0 both become image stickers in that order, so sticker 0
        // is Constants.frames[1] and sticker 1 is Constants.logos[0].
        Dialog frames = pickFromGrid("Frame", 1);
        assertTrue(frames instanceof CategoryDialog.AddFrameDialog);
        assertFalse(frames.isShowing());
        Dialog logos = pickFromGrid("Logo", 0);
        assertFalse(logos.isShowing());
        assertEquals(Constants.frames[1], drawableRes(0));
        assertEquals(Constants.logos[0], drawableRes(1));
        // The sticker added last becomes the selection.
        assertEquals(canvas.stickers.get(1), editor.selectedView);
    }

    @Test
    public void addsTextAndRefusesEmptyText() {
        // Empty text is refused with a toast, and the dialog stays open.
        Dialog empty = addText("");
        assertEquals("Enter Text .....", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isShowing());
        // Non-empty text closes its dialog and adds a TextSticker, so "Logo" is sticker 0 and
        // "Shop" is sticker 1.
        assertFalse(addText("Logo").isShowing());
        addText("Shop");
        assertEquals("Logo", ((TextSticker) canvas.stickers.get(0)).text);
        assertEquals("Shop", ((TextSticker) canvas.stickers.get(1)).text);
    }

    @Test
    public void tapSelectsDragMovesAndColorAndFontLandOnSelection() {
        addText("Logo");
        TextSticker logo = (TextSticker) canvas.stickers.get(0);
        addText("Shop");
        TextSticker shop = (TextSticker) canvas.stickers.get(1);
        // Both stickers are centred, so the canvas middle hits both. Hit-testing runs from the
        // last sticker down, so Shop, added last, is the one picked.
        float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f, shopY = shop.y;
        // Both sit in the middle: drag the top one, Shop, away, then tap Logo.
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Each move shifts the sticker by the distance from the previous event's point. From y to
        // y + 100, Shop's y grows by exactly 100.
        touch(MotionEvent.ACTION_MOVE, x, y + 100);
        touch(MotionEvent.ACTION_UP, x, y + 100);
        assertEquals(shopY + 100, shop.y, 0.01);
        // The same middle point now hits Logo. A down and an up with no move select it without
        // counting as a drag.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        assertEquals(logo, editor.selectedView);

        click(editor, "Text Color");
        Dialog colors = ShadowDialog.getLatestDialog();
        ColorPicker picker = colors.findViewById(R.id.color_picker);
        // The picked colour is applied at once, and only to the selection: Logo takes it and Shop
        // stays black. picker.getColor() is compared rather than Color.RED, because the picker's
        // reported value is what reaches the paint.
        picker.setColor(Color.RED);
        assertEquals(picker.getColor(), logo.paint.getColor());
        assertEquals(Color.BLACK, shop.paint.getColor());
        // OK only closes the dialog, since the colour was already applied.
        colors.findViewById(R.id.okBtn).performClick();
        assertFalse(colors.isShowing());

        click(editor, "Font");
        Dialog fonts = ShadowDialog.getLatestDialog();
        ListView list = fonts.findViewById(R.id.listView);
        // The 2D button fills the list from Constants.font2dRec. The typeface shadow records the
        // asset path as the family name, and that is how a row's font is identified.
        fonts.findViewById(R.id.btn_2d_fonts).performClick();
        TextView preview = list.getAdapter().getView(1, null, list).findViewById(R.id.text_v);
        assertEquals(Constants.font2dRec[1], shadowOf(preview.getTypeface()).getFontDescription().getFamilyName());
        // The 3D button refills the same ListView from Constants.fonts3dRes. Tapping row 1 sets
        // that font on the selected sticker's paint and closes the dialog.
        fonts.findViewById(R.id.btn_3d_fonts).performClick();
        assertEquals(Constants.fonts3dRes.length, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        assertEquals(Constants.fonts3dRes[1], shadowOf(logo.paint.getTypeface()).getFontDescription().getFamilyName());
        assertFalse(fonts.isShowing());

        // An image sticker takes neither colour nor font; a paused editor ignores touches.
        pickFromGrid("Logo", 0);
        // The new logo image is now selected, so blue reaches no text paint. picker is the first
        // dialog's picker and still holds the colour Logo took.
        click(editor, "Text Color");
        ((ColorPicker) ShadowDialog.getLatestDialog().findViewById(R.id.color_picker)).setColor(Color.BLUE);
        assertEquals(picker.getColor(), logo.paint.getColor());
        // After pause, a touch where Shop now sits changes nothing, so the selection stays on
        // sticker 2, the logo image.
        controller.pause();
        touch(MotionEvent.ACTION_DOWN, x, y + 100);
        assertEquals(canvas.stickers.get(2), editor.selectedView);
    }

    @Test
    public void gradientBlackAndWhiteAndColorSetTheBackground() {
        // Gradient cell 1 becomes the canvas background, read back by its resource id.
        pickFromGrid("Gradient", 1);
        assertEquals(Constants.grads[1], shadowOf(canvas.getBackground()).getCreatedFromResId());
        click(editor, "Back Color");
        Dialog colors = ShadowDialog.getLatestDialog();
        ColorPicker picker = colors.findViewById(R.id.color_picker);
        // A picked back colour replaces the background with a ColorDrawable right away, before OK.
        picker.setColor(Color.GREEN);
        assertEquals(picker.getColor(), ((ColorDrawable) canvas.getBackground()).getColor());
        colors.findViewById(R.id.okBtn).performClick();
        assertFalse(colors.isShowing());
        // B&W cell 0 closes its dialog and replaces the colour background.
        assertFalse(pickFromGrid("B&W", 0).isShowing());
        assertEquals(Constants.bnw_rec[0], shadowOf(canvas.getBackground()).getCreatedFromResId());
    }

    @Test
    public void resetAsksThenEmptiesTheCanvas() {
        // onTextSelected adds a text sticker directly, without the dialog.
        editor.onTextSelected("Logo");
        click(editor, "Reset");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the answer's queued work runs, a negative answer leaves the sticker in place.
        idle();
        assertEquals(1, canvas.stickers.size());
        click(editor, "Reset");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A positive answer recreates the activity: the controller holds a new Editor whose canvas
        // is empty.
        idle();
        assertTrue(controller.get() != editor);
        assertTrue(((StickerLayout) controller.get().findViewById(R.id.drawing_space)).stickers.isEmpty());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back does not leave at once; it asks first.
        editor.onBackPressed();
        AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // A negative answer closes the question and keeps the activity running.
        assertFalse(question.isShowing() || editor.isFinishing());
        editor.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A positive answer finishes the editor.
        assertTrue(editor.isFinishing());
    }

    private ShadowActivity.IntentForResult pickPhoto(int resultCode) throws Exception {
        // The gallery returns a 40 by 30 PNG from the cache folder. Its sides differ, so a square
        // result shows the crop took effect.
        File photo = new File(editor.getCacheDir(), "photo.png");
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        // The storage permission requests were started first.
        while (shadowOf(editor).getNextStartedActivityForResult() != null) {
        }
        // Photo starts a GET_CONTENT pick for a result. Handing a result back may make the editor
        // start the crop, which is returned, or null if nothing was started.
        click(editor, "Photo");
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The result intent carries the photo's file Uri as its data.
        shadowOf(editor).receiveResult(pick.intent, resultCode, new Intent().setData(Uri.fromFile(photo)));
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    @Test
    public void photoIsCroppedSquareAndAdded() throws Exception {
        // The crop library's CropImageActivity is run with the intent the editor started.
        ShadowActivity.IntentForResult crop = pickPhoto(Activity.RESULT_OK);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The cropper finishes asynchronously. Done is pressed repeatedly, with a 10 ms sleep and
        // a looper idle each time, until it finishes or 500 tries (about 5 s) have passed.
        for (int i = 0; i < 500 && !cropper.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
            cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        }
        // Hands the cropper's result code and intent back to the editor, which adds the cropped
        // bitmap as an image sticker.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Bitmap added = ((BitmapDrawable) ((DrawableSticker) canvas.stickers.get(0)).drawable).getBitmap();
        assertTrue(added.getWidth() > 0);
        // Equal sides show the crop was square.
        assertEquals(added.getWidth(), added.getHeight());
    }

    @Test
    public void cancelledPickAndCropErrorAddNothing() throws Exception {
        // A cancelled pick starts no crop.
        assertNull(pickPhoto(Activity.RESULT_CANCELED));
        ShadowActivity.IntentForResult crop = pickPhoto(Activity.RESULT_OK);
        // Crop.RESULT_ERROR carries a Throwable under "error". The editor shows its message in a
        // toast and adds no sticker.
        shadowOf(editor).receiveResult(crop.intent, Crop.RESULT_ERROR, new Intent().putExtra("error", new RuntimeException("Crop failed")));
        assertEquals("Crop failed", ShadowToast.getTextOfLatestToast());
        assertTrue(canvas.stickers.isEmpty());
    }
}
