/*
 * ImageView that draws its image clipped to a rectangle of the view's current size, with corners
 * rounded at a radius of 10 pixels.
 */
package com.ps.app.lib.vs.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CycleImageView extends ImageView {

    public CycleImageView(Context context) {
        super(context);
    }

    public CycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CycleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        // the rounded path clips the canvas while the image is drawn
        path.addRoundRect(new RectF(0, 0, w, h), 10, 10, Path.Direction.CW);
        // Saving before the clip and restoring to this count afterwards stops the clip from
        // affecting anything drawn later on the same canvas.
        int saveCount = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

}
