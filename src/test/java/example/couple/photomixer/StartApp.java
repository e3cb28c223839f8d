package example.couple.photomixer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, standing in for the device: launches MainActivity, answers
 * its photo picker with the file named by -Dphoto, opens the screen it reaches and writes a PNG
 * picture of that screen to -Dpicture. Not part of the test run; see README.md.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent picker = shadowOf(main).getNextStartedActivity();
        // The photo file must exist and decode; otherwise nothing starts, next is null and
        // getComponent throws.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(System.getProperty("photo")))));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Follows whichever screen MainActivity opens rather than naming one.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        View root = Robolectric.buildActivity(screen, next).setup().visible().get().getWindow().getDecorView();
        // Runs pending layout work so the decor view has a size before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        // 360 by 640 dp at xhdpi (2x) gives a picture of about 720 by 1280 pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("picture"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + System.getProperty("picture") + " showing " + screen.getSimpleName());
    }
}
