package example.couple.photomixer;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

/**
 * Shows the images that Save and Share wrote into the Couple_Photo folder, or a line saying
 * there are none.
 */
public class ViewFilesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_files);
        getSupportActionBar().hide();

        LinearLayout llFiles = (LinearLayout) findViewById(R.id.llFiles);
        // listFiles gives null when the folder does not exist, which is treated the same as an
        // empty folder.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Couple_Photo").listFiles();
        if (files == null || files.length == 0) {
            findViewById(R.id.tvNoFiles).setVisibility(View.VISIBLE);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Saved frames are screen-sized; a quarter of that is enough for this list.
        options.inSampleSize = 4;
        for (File file : files) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            // decodeFile gives null for a file that is not an image; the empty ImageView is still
            // added.
            image.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
            llFiles.addView(image);
        }
    }
}
