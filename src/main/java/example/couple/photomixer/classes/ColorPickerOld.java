package example.couple.photomixer.classes;

import android.content.Context;

/**
 * The colour picker that reports through OnColorChangedListener, with the key it was made for.
 */
public class ColorPickerOld extends ColorPickerDialog {

    public interface OnColorChangedListener {
        void colorChanged(String key, int color);
    }

    public ColorPickerOld(Context context, final OnColorChangedListener listener, final String key,
                          int initialColor, int defaultColor) {
        // Passes the key back unchanged with every colour picked.
        super(context, initialColor, new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                listener.colorChanged(key, color);
            }
        });
    }
}
