/*
 * Opens the system image picker once, on first creation, and waits for its result. A picked file
 * is decoded into a bitmap, stored in Common1.selectedbitmap and followed by the couple grid.
 * Cancelled or undecodable picks start nothing, and the activity finishes after any result.
 */
package example.couple.photomixer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import example.couple.photomixer.classes.Common1;

/**
 * Launcher. Asks the system for a photo, keeps it in Common1.selectedbitmap for the editor and
 * opens the couple grid.
 */
public class MainActivity extends AppCompatActivity {
    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a recreation the bundle is non-null, so a picker that is
        // already open is not launched a second time.
        if (savedInstanceState == null) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("image/*");
            startActivityForResult(i, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, skips decoding and shows no toast, so the
        // activity just finishes.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = null;
            try {
                // decodeStream returns null for bytes that are not an image, and a failed
                // openInputStream leaves bitmap null too, so both cases reach the toast.
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                Toast.makeText(this, "Not an image", Toast.LENGTH_LONG).show();
            } else {
                Common1.selectedbitmap = bitmap;
                startActivity(new Intent(this, CoupleListActivity.class));
            }
        }
        // Runs after every result, so leaving the grid never returns here.
        finish();
    }
}
