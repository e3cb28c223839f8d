/*
 * Every test starts from openEditor, which fills the shared photo with one solid 300 x 400 colour
 * and reaches CEActivity by tapping the first grid cell, so the editor gets the same intent the
 * app gives it. Helpers click a view and then idle the main looper, read centre pixels, compare
 * colours with a tolerance and build multi-pointer touch events. The tests cover dragging and
 * pinching, the panels and back, outgoing links, saving and sharing into the Couple_Photo folder,
 * the saved-files screen, effects, and the text dialog.
 */
package example.couple.photomixer;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import example.couple.photomixer.classes.Common1;
import example.couple.photomixer.classes.MultiTouchListener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The editor, opened as the app opens it: photo in Common1, couple image tapped in the grid. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * A solid colour makes every photo pixel predictable. Inverting (40, 60, 200) gives the (215,
     * 195, 55) checked below.
     */
    static final int PHOTO = Color.rgb(40, 60, 200);
    CEActivity editor;
    File folder;

    @Before
    public void openEditor() {
        // Set before the editor is built, since the editor takes its photo from this static field.
        Common1.selectedbitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Common1.selectedbitmap.eraseColor(PHOTO);
        Activity grid = Robolectric.buildActivity(CoupleListActivity.class).setup().visible().get();
        GridView gridView = (GridView) grid.findViewById(R.id.gridview);
        // Position 0 opens the editor with c1.
        gridView.performItemClick(gridView.getChildAt(0), 0, gridView.getItemIdAtPosition(0));
        editor = Robolectric.buildActivity(CEActivity.class, shadowOf(grid).getNextStartedActivity()).setup().visible().get();
        // The folder that Save and Share write into and ViewFilesActivity lists.
        folder = new File(Environment.getExternalStorageDirectory(), "Couple_Photo");
    }

    View view(int id) {
        return editor.findViewById(id);
    }

    Intent click(int id) {
        view(id).performClick();
        // Idling lets work posted by the click run before the started intent is read. The result
        // is null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(editor).getNextStartedActivity();
    }

    static int center(ImageView image) {
        Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Compares blue, green and red one byte at a time, each within 12, to allow for JPEG loss.
     * Alpha, at shift 24, is not compared.
     */
    static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 12);
        }
    }

    static MotionEvent touch(int action, float... xy) {
        // Coordinates come in x, y pairs, so four floats make two pointers with ids 0 and 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Builds an event with n pointers at the given coordinates. Down time and event time are
        // both now.
        return MotionEvent.obtain(now, now, action, n, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragMovesAndPinchScalesCoupleImage() {
        View couple = view(R.id.coupleimageview);
        // A drag from (10, 10) to (40, 30) at scale 1 moves the view by (30, 20).
        couple.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        couple.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        assertEquals(30, couple.getTranslationX(), 0.01);
        assertEquals(20, couple.getTranslationY(), 0.01);

        // The pointer index 1 goes into the action's index bits. A span of 20 at scale 1 stores
        // startSpan 20 and startScale 1.
        couple.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 10, 10, 30, 10));
        // The span grows to 40, so the scale becomes 1 * 40 * 1 / 20 = 2.
        couple.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10, 50, 10));
        assertEquals(2, couple.getScaleX(), 0.01);
        assertEquals(2, couple.getScaleY(), 0.01);
    }

    @Test
    public void panelsAndBack() {
        View couplePanel = view(R.id.llCoupleLayout), effectsPanel = view(R.id.llEffectsLayout);
        // Tapping this thumbnail replaces the couple image, whose centre pixel is then fixed, and
        // hides the couple panel.
        click(R.id.s3);
        assertEquals(0xFF8E24AA, center((ImageView) view(R.id.coupleimageview)));
        assertEquals(View.GONE, couplePanel.getVisibility());

        // A fresh editor, so panel state from the first half does not carry over.
        openEditor();
        couplePanel = view(R.id.llCoupleLayout);
        effectsPanel = view(R.id.llEffectsLayout);
        click(R.id.imgFilter);
        assertEquals(View.VISIBLE, effectsPanel.getVisibility());
        assertEquals(View.GONE, couplePanel.getVisibility());

        // The first back only closes the effects panel, and the second finishes the editor.
        editor.onBackPressed();
        assertEquals(View.GONE, effectsPanel.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void linksOpenStoreDeveloperShareAndFacebook() {
        // The store page for this package, which the shared text must contain.
        String app = "https://play.google.com/store/apps/details?id=example.couple.photomixer";
        assertEquals(Uri.parse("market://details?id=example.couple.photomixer"), click(R.id.rating).getData());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"), click(R.id.viewmorefromdev).getData());

        // Item 0 of the More popup is share, and item 1 is the page link.
        Intent chooser = popupItem(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app));
        assertEquals(Uri.parse("https://www.facebook.com/sampledeveloperpage"), popupItem(1).getData());
    }

    /** Opens the More popup and taps its item at that position. */
    Intent popupItem(int position) {
        click(R.id.extra);
        // The popup's content is a list, taken from the latest popup window the application shows.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(items.getChildAt(position), position, position);
        return shadowOf(editor).getNextStartedActivity();
    }


    @Test
    public void saveWritesJpegOfFrame() throws Exception {
        FrameLayout frame = (FrameLayout) view(R.id.frame);
        // With storage removed, saving creates no folder and shows a toast instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(R.id.imgSave);
        assertFalse(folder.exists());
        assertEquals("No Storage available", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(R.id.imgSave);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath(), options);
        // outMimeType shows the file is JPEG-encoded, not just named .jpg.
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(frame.getWidth(), image.getWidth());
        // The centre falls on the couple image and the point 5 px from the top on the photo, both
        // within assertNear's JPEG tolerance.
        assertNear(0xE53935, image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        assertNear(PHOTO, image.getPixel(image.getWidth() / 2, 5));
        assertEquals("Image Save Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesTempJpegAndOffersIt() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent chooser = click(R.id.imgShare);
        File temp = new File(folder, "temp.jpg");
        // A non-empty temp.jpg shows Share wrote the frame before offering it.
        assertTrue(temp.length() > 0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(temp), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void filesShowsSavedImagesOrSaysNone() {
        // Before any save there is no folder, so listFiles gives null and the no-files line shows.
        Activity files = Robolectric.buildActivity(ViewFilesActivity.class, click(R.id.imgviewfile)).setup().get();
        assertEquals(View.VISIBLE, files.findViewById(R.id.tvNoFiles).getVisibility());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(R.id.imgSave);
        files = Robolectric.buildActivity(ViewFilesActivity.class, click(R.id.imgviewfile)).setup().get();
        ViewGroup list = (ViewGroup) files.findViewById(R.id.llFiles);
        assertEquals(View.GONE, files.findViewById(R.id.tvNoFiles).getVisibility());
        // The image added for the single saved file comes after one child the layout already
        // holds.
        assertEquals(2, list.getChildCount());
        assertNotNull(((ImageView) list.getChildAt(1)).getDrawable());
    }

    @Test
    public void effectsShowOnPhotoAndStartFromOriginal() {
        ImageView photo = (ImageView) view(R.id.editimageview);
        click(R.id.imgFilter);
        click(R.id.effect_invert);
        // (255 - 40, 255 - 60, 255 - 200) = (215, 195, 55).
        assertEquals(Color.rgb(215, 195, 55), center(photo));
        assertEquals(View.GONE, view(R.id.llEffectsLayout).getVisibility());
        // (80, 100, 240) is PHOTO plus 40 per channel, so brightness was applied to the original
        // photo, not to the inverted one, which would give (255, 235, 95).
        click(R.id.effect_brightness);
        assertEquals(Color.rgb(80, 100, 240), center(photo));
    }

    @Test
    public void textDialogAddsLabelInChosenFontColourAndSize() {
        click(R.id.imgtext);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editData)).setText("Hello Love");
        TextView font3 = (TextView) dialog.findViewById(R.id.font3);
        // The chosen font's label turns colorPrimary, and the others stay black.
        font3.performClick();
        assertEquals(editor.getResources().getColor(R.color.colorPrimary), font3.getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) dialog.findViewById(R.id.font1)).getCurrentTextColor());

        View swatch = dialog.findViewById(R.id.color);
        swatch.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup colours = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Index 2 of COLORS is red, and the tap also closes the picker.
        colours.getChildAt(2).performClick();
        assertFalse(picker.isShowing());
        assertEquals(Color.RED, ((ColorDrawable) swatch.getBackground()).getColor());

        ((SeekBar) dialog.findViewById(R.id.sbFontsize)).setProgress(30);
        // The text size is expected to equal the seek bar progress, 30 px.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout frame = (FrameLayout) view(R.id.frame);
        TextView label = (TextView) frame.getChildAt(frame.getChildCount() - 1);
        assertEquals("Hello Love", label.getText().toString());
        assertEquals(Color.RED, label.getCurrentTextColor());
        assertEquals(30, label.getTextSize(), 0.01);
        // The text's width measured with the asset font must match the label's, and measured with
        // the default must differ, which shows the label uses that font.
        Paint font = new Paint(label.getPaint());
        font.setTypeface(Typeface.createFromAsset(editor.getAssets(), "KGATeenyTinyFont.ttf"));
        assertEquals(font.measureText("Hello Love"), label.getPaint().measureText("Hello Love"), 0.01);
        font.setTypeface(Typeface.DEFAULT);
        assertNotEquals(font.measureText("Hello Love"), label.getPaint().measureText("Hello Love"), 0.01);
        // Added labels get the same drag and pinch listener as the couple image.
        assertTrue(shadowOf(label).getOnTouchListener() instanceof MultiTouchListener);
    }

    @Test
    public void textDialogOkOnEmptyFieldAddsEmptyLabel() {
        FrameLayout frame = (FrameLayout) view(R.id.frame);
        click(R.id.imgtext);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK with an empty field still adds a label, as the third child at index 2 after the
        // frame's two existing children.
        assertEquals(3, frame.getChildCount());
        assertEquals("", ((TextView) frame.getChildAt(2)).getText().toString());
    }
}
