/*
 * Draws small bitmaps that label map areas. The main one is a translucent speech-bubble badge
 * holding up to three icons: an order-number pill, a water-level icon and a fan-level icon.
 * createOrderAndModelBitmap asks each get* helper for its part, where a null result leaves that
 * part out, then lays the remaining parts left to right. createOrderBitmap and createModelBitmap
 * are shortcuts that pass sentinel levels to hide parts. Icons come from getBitmapFromDrawable and
 * are recolored by getModelBitmap. getAutoAreaNameBitmap separately draws a rounded name tag.
 */
package com.ps.app.render.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.ps.app.render.lib.R;

import java.util.ArrayList;
import java.util.List;

public class AreaModelBitmapUtil {

    /**
     * 创建编号和水量、风量按钮
     * @param context
     * @param backgroundColor
     * @param orderNum 编号
     * @param waterLevel 水量
     * @param fanLevel  风量
     * @return
     */
    public static Bitmap createOrderAndModelBitmap(Context context, int backgroundColor, int orderNum, int waterLevel, int fanLevel){
        // Parts are gathered in the fixed order number, water, fan, and this order becomes their
        // left-to-right position in the badge.
        List<Bitmap> bitmaps = new ArrayList<>();
        Bitmap bitmap1 = getOrderBitmap(backgroundColor, orderNum);
        if(bitmap1!=null){
            bitmaps.add(bitmap1);
        }
        Bitmap bitmap2 = getWaterBitmap(context, waterLevel, backgroundColor);
        if(bitmap2!=null){
            bitmaps.add(bitmap2);
        }
        Bitmap bitmap3 = getFanBitmap(context, fanLevel, backgroundColor);
        if(bitmap3!=null){
            bitmaps.add(bitmap3);
        }
        // With all three parts hidden there is nothing to draw, so callers must handle a null
        // result.
        if(bitmaps.size()==0) return null;
        int heaf = 200;  // 单个区域按钮的高
        // Example: three parts give (16+93)*5 = 545 px; one part gives 235 px.
        int width = (16+31*bitmaps.size())*5;  // 每个按钮占 31*5, 另加 16*5 边距
        Bitmap bitmap = Bitmap.createBitmap(width, heaf, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        //画背景
        paint.setColor(Color.parseColor("#aaffffff"));
        paint.setAntiAlias(true);
        Path p = new Path();
        // r = 200/6 ≈ 33.3 is the pointer height and itemHeight ≈ 166.7 is the body height, so the
        // pointer tip lands on the bitmap's bottom edge (200).
        float r = bitmap.getHeight()/6f;
        float itemHeight = bitmap.getHeight()-r;
        p.moveTo(itemHeight, 0);
        RectF rectF1 = new RectF(0, 0, itemHeight, itemHeight);
        // The outline is a left half-circle cap, a straight top edge, a right half-circle cap,
        // then a bottom edge broken by a triangular pointer at the center.
        p.addArc(rectF1, 90f, 180f);
        p.lineTo(bitmap.getWidth()-itemHeight/2f, 0);
        RectF rectF2 = new RectF(bitmap.getWidth()-itemHeight, 0, bitmap.getWidth(), itemHeight);
        p.addArc(rectF2, -90f, 180f);
        // The pointer base spans center ± 2r/3 (about ±22) at the body's bottom edge. getWidth()/2
        // is integer division, so 545 gives a center of 272.
        p.lineTo(bitmap.getWidth()/2+r/3*2, itemHeight);
        p.lineTo(bitmap.getWidth()/2, itemHeight+r);
        p.lineTo(bitmap.getWidth()/2-r/3*2, itemHeight);  // 画尖角
        p.lineTo(itemHeight/2f, itemHeight);
        p.close();
        canvas.drawPath(p, paint);
        paint.setColor(Color.WHITE);
        // Each part is drawn into a 125 px square. The first starts at x = 55, and each next one
        // starts 155 px further on, leaving a 30 px gap. Vertically each is centred in the body at
        // top ≈ (166.7 − 125)/2 ≈ 20.8. With three parts the last square ends at 490, leaving a 55
        // px margin on both sides.
        float left = 11*5;
        float w = 25*5;
        float top = (itemHeight-w)/2f;
        for(int i=0; i<bitmaps.size(); i++){
            Bitmap bitmap_i = bitmaps.get(i);
            RectF rectFI = new RectF();
            rectFI.left = left;
            rectFI.top = top;
            rectFI.right = rectFI.left+w;
            rectFI.bottom = rectFI.top+w;
            // The source rectangle covers the whole part, so it is scaled to the square; an order
            // pill wider than 100 px is squeezed horizontally.
            Rect src = new Rect(0,0,bitmap_i.getWidth(), bitmap_i.getHeight());
            canvas.drawBitmap(bitmap_i, src, rectFI, paint);
            left += w+6*5;
        }
        return bitmap;
    }

    /**
     *
     * @param context
     * @param backgroundColor
     * @param orderNum 编号
     * @return
     */
    public static Bitmap createOrderBitmap(Context context, int backgroundColor, int orderNum){
        // Level -2 makes both icon helpers return null, leaving only the number.
        return createOrderAndModelBitmap(context, backgroundColor, orderNum, -2, -2);

    }

    /**
     *
     * @param context
     * @param backgroundColor
     * @param waterLevel 水量
     * @param fanLevel  风量
     * @return
     */
    public static Bitmap createModelBitmap(Context context, int backgroundColor,  int waterLevel, int fanLevel){
        // Any negative order makes getOrderBitmap return null, so only the two icons remain.
        return createOrderAndModelBitmap(context, backgroundColor, -1, waterLevel, fanLevel);

    }

    /**
     * Negative numbers mean no number part. The width is the text width minus 30, floored at 0,
     * plus 100. Short numbers therefore get a 100×100 circle, and text 40 px wide gets a 110 px
     * pill.
     */
    private static Bitmap getOrderBitmap(int backgroundColor, int order){
        if(order<0) return null;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(SizeUtils.dp2px(22));
        Rect bounds = new Rect();
        String s = String.valueOf(order);
        paint.getTextBounds(s, 0, s.length(), bounds);
        Log.d("ldsljf", "left:"+bounds.left+",right:"+bounds.right+",top:"+bounds.top+",bottom:"+ bounds.bottom);
        int bWidth = Math.max(0, bounds.right-bounds.left-30)+100;
        Bitmap bitmap = Bitmap.createBitmap(bWidth, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Path p = new Path();
        p.moveTo(100, 50);
        RectF rectF1 = new RectF(0, 0, 100, 100);
        p.addArc(rectF1, 90f, 180f);
        p.lineTo(bWidth-50, 0);
        RectF rectF2 = new RectF(bWidth-100, 0, bWidth, 100);
        p.addArc(rectF2, -90f, 180f);
        p.lineTo(50, 100);
        paint.setColor(backgroundColor);
        canvas.drawPath(p, paint);
        paint.setColor(Color.WHITE);
        // A lone "1" gets its own horizontal offset based on 1.5 × bounds.right. Other text is
        // centred from its bounds, with the baseline at (100 − top − bottom)/2.
        if(TextUtils.equals(s, "1")){
            canvas.drawText(s, (bWidth - bounds.right*3f/2f)/2f, (bounds.bottom-bounds.top+100)/2f, paint);
        }else{
            canvas.drawText(s, (bWidth-bounds.right)/2f, (-bounds.top-bounds.bottom+100)/2f, paint);
        }
        return bitmap;
    }

    /**
     * Levels 0 to 3 pick the disabled or level icons. Any other value falls back to the level-2
     * icon tinted grey, so 5 or -1 gives a grey icon. -2 is checked after that fallback and alone
     * returns null.
     */
    private static Bitmap getWaterBitmap(Context context, int level, int backgroundColor){
        int r = -1;
        switch (level){
            case 0:// 不可用
                r = R.drawable.area_model_water_dis;
                break;
            case 1:
                r = R.drawable.area_model_water1;
                break;
            case 2:
                r = R.drawable.area_model_water2;
                break;
            case 3:
                r = R.drawable.area_model_water3;
                break;
        }
        if(r==-1){
            r = R.drawable.area_model_water2;
            backgroundColor = Color.parseColor("#999999");
        }
        if(level==-2) return null;
        return getModelBitmap(getBitmapFromDrawable(context, r), backgroundColor);
    }


    /**
     * Same level scheme as getWaterBitmap, using the wind icons: -2 hides the icon, and unknown
     * levels give the grey level-2 icon.
     */
    private static Bitmap getFanBitmap(Context context, int level, int backgroundColor){
        int r = -1;
        switch (level){
            case 0:// 不可用
                r = R.drawable.area_model_wind_dis;
                break;
            case 1:
                r = R.drawable.area_model_wind1;
                break;
            case 2:
                r = R.drawable.area_model_wind2;
                break;
            case 3:
                r = R.drawable.area_model_wind3;
                break;
        }
        if(r==-1){
            r = R.drawable.area_model_wind2;
            backgroundColor = Color.parseColor("#999999");
        }
        if(level==-2) return null;
        return getModelBitmap(getBitmapFromDrawable(context, r), backgroundColor);
    }


    /**
     * The icon is scaled to 80×80. SRC_ATOP with an opaque color paints every visible pixel in
     * that color while keeping its alpha, so the icon becomes a one-color silhouette.
     */
    private static Bitmap getModelBitmap(Bitmap bitmap, int backgroundColor){
        Bitmap newBitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP));
        RectF rectF1 = new RectF(0, 0, 80, 80);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, rect, rectF1, paint);
        return newBitmap;
    }

    /**
     * Bitmap drawables return their own bitmap, and vector drawables are rasterized at their
     * intrinsic size. Any other type, or a null drawable (not an instance of either), throws
     * IllegalArgumentException.
     */
    public static Bitmap getBitmapFromDrawable(Context context, int drawableId){
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }else if (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
        return bitmap;
    }


    /**
     * Uses the same width rule and "1" special case as the order pill, but draws a rectangle with
     * 20 px corners and textColor text. The name must not be null, because its length is read.
     */
    public static Bitmap getAutoAreaNameBitmap(int backgroundColor, int textColor, String name){
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(SizeUtils.dp2px(22));
        Rect bounds = new Rect();
        paint.getTextBounds(name, 0, name.length(), bounds);
        int bWidth = Math.max(0, bounds.right-bounds.left-30)+100;
        Bitmap bitmap = Bitmap.createBitmap(bWidth, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Path p = new Path();
        p.addRoundRect(new RectF(0, 0, bWidth, 100), 20, 20, Path.Direction.CCW);
        paint.setColor(backgroundColor);
        canvas.drawPath(p, paint);
        paint.setColor(textColor);
        if(TextUtils.equals(name, "1")){
            canvas.drawText(name, (bWidth - bounds.right*3f/2f)/2f, (bounds.bottom-bounds.top+100)/2f, paint);
        }else{
            canvas.drawText(name, (bWidth-bounds.right)/2f, (-bounds.top-bounds.bottom+100)/2f, paint);
        }
        return bitmap;
    }
}
