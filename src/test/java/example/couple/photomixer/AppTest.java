/*
 * Robolectric tests that answer MainActivity's picker with a temporary file and its file URI. They
 * check that a real PNG ends up in Common1 and opens the grid. They also check that a cancel or
 * non-image bytes finish the activity without starting anything. A third test taps a grid cell and
 * builds the editor from the intent the grid started.
 */
package example.couple.photomixer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import example.couple.photomixer.classes.Common1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start: the photo picker, and the couple grid that opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Starts MainActivity and answers its picker with a file holding the given bytes. */
    static Activity answerPicker(int resultCode, byte[] content) throws Exception {
        // setup runs onCreate with no saved state, so the first started activity is the picker.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        // Even a cancelled result carries the file URI, which lets the test show that MainActivity
        // ignores the data unless the code is RESULT_OK.
        shadowOf(main).receiveResult(picker, resultCode, new Intent().setData(Uri.fromFile(file)));
        return main;
    }

    @Test
    public void pickedPhotoIsKeptAndGridOpens() throws Exception {
        // A one-colour 4 x 3 image. Reading pixel (3, 2), the far corner, shows the whole image
        // was decoded.
        Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(10, 200, 30));
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the exact rgb value survives the round trip.
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Activity main = answerPicker(Activity.RESULT_OK, png.toByteArray());

        assertEquals(4, Common1.selectedbitmap.getWidth());
        assertEquals(Color.rgb(10, 200, 30), Common1.selectedbitmap.getPixel(3, 2));
        assertEquals(CoupleListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // onActivityResult finishes after every result, including this successful one.
        assertTrue(main.isFinishing());
    }

    @Test
    public void cancelOrNonImageClosesWithoutGrid() throws Exception {
        // The empty bytes are never decoded because the result is cancelled.
        Activity cancelled = answerPicker(Activity.RESULT_CANCELED, new byte[0]);
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        assertTrue(cancelled.isFinishing());

        // Text bytes with RESULT_OK reach decodeStream, which returns null, so the toast appears.
        Activity notImage = answerPicker(Activity.RESULT_OK, "text".getBytes());
        assertNull(shadowOf(notImage).getNextStartedActivity());
        assertTrue(notImage.isFinishing());
        assertEquals("Not an image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedCellOpensEditorWithThatImage() {
        Activity grid = Robolectric.buildActivity(CoupleListActivity.class).setup().visible().get();
        GridView gridView = (GridView) grid.findViewById(R.id.gridview);
        // Fifteen is the number of drawables in ImageAdapter1.
        assertEquals(15, gridView.getAdapter().getCount());
        // Position 3 is c4 in the zero-based array, and the item id passed along is that
        // drawable's resource id.
        gridView.performItemClick(gridView.getChildAt(3), 3, gridView.getItemIdAtPosition(3));

        Intent editor = shadowOf(grid).getNextStartedActivity();
        assertEquals(R.drawable.c4, editor.getIntExtra(Common1.CoupleResourceID, 0));
        Activity ce = Robolectric.buildActivity(CEActivity.class, editor).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) ce.findViewById(R.id.coupleimageview)).getDrawable()).getBitmap();
        // The expected value is the centre pixel of the c4 drawable, which shows the editor
        // displays the chosen image.
        assertEquals(0xFF5E35B1, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
