/*
 * Builds a dialog holding one row of square swatches, one per entry of COLORS, on a light grey
 * background. A swatch's click handler passes its own colour to the listener and then dismisses
 * the dialog. Callers only ever get a colour from COLORS.
 */
package example.couple.photomixer.classes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A dialog of colour swatches. Tapping one reports its colour and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {
    static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE,
            Color.YELLOW, Color.CYAN, Color.MAGENTA};

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        setTitle("Colour");
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.LTGRAY);
        // 32 dp in pixels: at density 2 each swatch is 64 px wide with 8 px margins.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        for (final int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it gets the colour while the dialog is
                    // still showing.
                    listener.onColorSelected(color);
                    dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            row.addView(swatch, params);
        }
        setContentView(row);
    }
}
