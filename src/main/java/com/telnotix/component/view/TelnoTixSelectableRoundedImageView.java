/*
 * Clips normal ImageView drawing to a rounded rectangle the size of the whole view, rebuilding the
 * clip path on every draw so it follows size changes.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView whose picture is drawn with rounded corners. */
public class TelnoTixSelectableRoundedImageView extends ImageView {

    /** Corner radius in dp. */
    private static final float RADIUS_DP = 6f;

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public TelnoTixSelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public TelnoTixSelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 6 dp radius is converted to pixels once; at density 2.0 it is 12 px.
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Saving here and restoring to that count limits the rounded clip to the image drawing, so
        // later drawing on the same canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
