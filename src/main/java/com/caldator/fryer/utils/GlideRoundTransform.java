/*
 * A Glide bitmap transformation that center-crops an image to the requested size and then redraws
 * it with rounded corners. The constructor converts the corner radius from dp to pixels. transform
 * crops first and then calls roundCrop, which paints the cropped bitmap through a shader into a
 * rounded rectangle. Style 1 fills in the right-hand corners again so only the left corners stay
 * rounded; any other style rounds all four.
 */
package com.caldator.fryer.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
    private float radius = 0f;
    private final int style ;
    public GlideRoundTransform(int radius,int style) {
        super();
        this.style=style;
        // Converts dp to pixels using the system display density: radius 10 at density 3.0 becomes
        // 30 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The image is cropped first, so the corner radius applies to the final output size rather
        // than to the source image.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
  }
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // A bitmap of the same size is reused from Glide's pool when one is available; otherwise a
        // new ARGB_8888 bitmap is created so the transparent corners keep their alpha.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source pixels 1:1 into whatever shape is drawn. CLAMP only matters
        // outside the bitmap, which never happens here because the shapes match the source size.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // style 1: fill the right-hand corners square so only the left side stays rounded
        if(style==1) {
            // Each square is radius×radius at the top-right and bottom-right corners. Because it
            // uses the same shader, it fills them with the image's own pixels.
            canvas.drawRect(canvas.getWidth()-radius,0f, canvas.getWidth(), radius, paint);
            canvas.drawRect(canvas.getWidth()-radius,canvas.getHeight()-radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        return result;
    }


}
