package example.couple.photomixer.classes;

import android.graphics.Bitmap;

/**
 * Values shared between the screens: the intent extra key for the chosen couple image and the
 * photo that MainActivity picked for the editor.
 */
public class Common1 {
    public static final String CoupleResourceID = "CoupleResourceID";
    /**
     * Set by MainActivity just before the grid opens; null until a photo has been picked.
     */
    public static Bitmap selectedbitmap;
}
