/*
 * Clips the canvas to a circle centred in the view before the normal ImageView drawing, then
 * restores the canvas.
 */
package com.telnotix.component.imagecircle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that shows its picture cut to the largest circle that fits the view. */
public class TelnoTixCircleImage extends ImageView {

    private final Path clip = new Path();

    public TelnoTixCircleImage(Context context) {
        super(context);
    }

    public TelnoTixCircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelnoTixCircleImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // A view of zero width or height has nothing to draw.
        if (w == 0 || h == 0) {
            return;
        }
        clip.reset();
        // For a 200 by 120 view, the centre is (100, 60) and the radius is 60, so the circle
        // touches the top and bottom edges.
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Restoring the saved count removes the clip, so later drawing on the canvas is not cut to
        // the circle.
        canvas.restoreToCount(save);
    }
}
