/*
 * Draws a battery icon into a fixed 200×100 offscreen bitmap and scales it to the view's size in
 * onDraw. The bitmap is rebuilt at construction and whenever the level, charging flag or selected
 * state changes. While charging, it shows a cropped charging drawable instead of the level bar.
 * onSizeChanged supplies the destination rectangle, so nothing is drawn before the view is
 * measured.
 */
package com.ps.lib.hand.cleaner.f20.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ps.lib.hand.cleaner.R;

public class BatteryView extends View {
    private int mWidth, mHeight;
    /**
     * Level in percent; the fill width scales linearly with it, and values at or below 0 draw no
     * fill.
     */
    private float mBattery = 100;
    private Paint mPaint = new Paint();
    private volatile Bitmap mBitmap;
    private RectF           mRectF_des;
    private Rect            mRect_src;
    private Bitmap          mBitmapBatteryCharging;
    private boolean mIsCharging;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mBitmapBatteryCharging = BitmapFactory.decodeResource(getResources(), R.drawable.battery_charging);
        initBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until onSizeChanged has set the destination, and whenever the bitmap has
        // been recycled.
        if (mBitmap != null && !mBitmap.isRecycled() && mRect_src != null && mRectF_des != null) {
            canvas.drawBitmap(mBitmap, mRect_src, mRectF_des, mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        mWidth = w;
        mHeight = h;
        mRectF_des = new RectF(0F, 0F, mWidth, mHeight);
    }

    public void setBattery(float battery) {
        this.mBattery = battery;
        // While charging the level is only stored; it shows once setCharging(false) rebuilds the
        // bitmap.
        if (!mIsCharging) {
            initBitmap();
            invalidate();
        }
    }

    public void setCharging(boolean isCharging) {
        // Only a real change rebuilds, so repeating the same flag does nothing.
        if (mIsCharging != isCharging) {
            Log.d("lkdsjfldsf", "setCharging flag:" + isCharging);
            mIsCharging = isCharging;
            initBitmap();
            invalidate();
        }
    }

    @Override
    public void setSelected(boolean bool) {
        super.setSelected(bool);
        // Selection switches the fill to the error color, so the bitmap is redrawn.
        initBitmap();
        invalidate();
    }

    private void initBitmap() {
        // The previous bitmap is freed before being replaced, which is what onDraw's isRecycled
        // check guards against.
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        mBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        mRect_src = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());

        Canvas canvas = new Canvas(mBitmap);
        if (mIsCharging) {
            // The source rectangle drops 55 px from the top and bottom of the drawable and
            // stretches the middle band over the whole 200×100 bitmap.
            canvas.drawBitmap(mBitmapBatteryCharging, new Rect(0, 55, mBitmapBatteryCharging.getWidth(), mBitmapBatteryCharging.getHeight() - 55), new RectF(0F, 0F, mBitmap.getWidth(), mBitmap.getHeight()), mPaint);
        } else {
            mPaint.setColor(getResources().getColor(R.color.lib_hand_f20_battery_frame_color));
            // 画底色
            RectF rectF = new RectF(0, 0, mBitmap.getWidth() - 20, mBitmap.getHeight());
            canvas.drawRoundRect(rectF, 20, 20, mPaint);

            // 画电池右侧弧形
            RectF arcBatteryHeader = new RectF();
            // With the body ending at x 180, the arc box is 172..192 × 40..60. The 180° sweep from
            // -90 draws the right half-disc centred at x 182, so the tip reaches x 192.
            arcBatteryHeader.left = rectF.right - 8;
            arcBatteryHeader.top = rectF.bottom / 2 - 10;
            arcBatteryHeader.right = arcBatteryHeader.left + 20;
            arcBatteryHeader.bottom = arcBatteryHeader.top + 20;
            canvas.drawArc(arcBatteryHeader, -90, 180, true, mPaint);

            // 画白色底
            float margin = 10;
            // A 10 px inset gives the white window 10..170 × 10..90.
            RectF rectFWhite = new RectF(rectF.left + margin, rectF.top + margin, rectF.right - margin, rectF.bottom - margin);
            mPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(rectFWhite, 15, 15, mPaint);
            if (mBattery > 0) {
                RectF rectFProgress = new RectF();
                rectFProgress.left = rectFWhite.left + 5;
                rectFProgress.top = rectFWhite.top + 5;
                rectFProgress.right = rectFWhite.right - 5;
                rectFProgress.bottom = rectFWhite.bottom - 5;
                // The bar area 15..165 is 150 px wide; at mBattery 40 the fill is 60 px and ends
                // at x 75.
                float percent = (rectFProgress.right - rectFProgress.left) * mBattery / 100;
                rectFProgress.right = rectFProgress.left + percent;
                int colorRes = isSelected() ? R.color.lib_hand_f20_battery_error_color : R.color.lib_hand_f20_battery_color;
                mPaint.setColor(getResources().getColor(colorRes));
                canvas.drawRoundRect(rectFProgress, 15, 15, mPaint);
            }
        }
    }
}
