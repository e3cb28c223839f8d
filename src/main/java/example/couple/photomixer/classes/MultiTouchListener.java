package example.couple.photomixer.classes;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with a two-finger pinch. Touch points
 * come in the view's own coordinates, so distances are multiplied by the view's scale.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float downX, downY, startSpan, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The span is kept in parent units (times the current scale), matching the move
                // step below.
                startSpan = span(event) * view.getScaleX();
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging goes on with the finger that stays down.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getX(stay);
                downY = event.getY(stay);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Guards against dividing by zero when both fingers start at the same point.
                    if (startSpan > 0) {
                        // For example, a 20-pixel start span at scale 1 that widens to 40 gives
                        // scale 2.
                        float scale = startScale * span(event) * view.getScaleX() / startSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    // downX is not updated, because the view follows the finger, so the touch
                    // point stays near downX in view coordinates. Down at 10 and move to 40 at
                    // scale 1 gives a translation of 30.
                    view.setTranslationX(view.getTranslationX() + (event.getX() - downX) * view.getScaleX());
                    view.setTranslationY(view.getTranslationY() + (event.getY() - downY) * view.getScaleY());
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
