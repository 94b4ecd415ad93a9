/*
 * Draws a battery icon by painting it once into a 200 by 200 off-screen bitmap; onDraw only scales
 * that bitmap to the view's size. The bitmap is rebuilt, and the old one recycled, whenever the
 * battery level or charging state changes, so drawing never repaints the shapes. While charging,
 * the charge bitmap fills the whole image. Otherwise a frame, a top cap and a fill whose height
 * follows the level are drawn.
 */
package com.caldator.rg.sweeper.sweeper830.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.caldator.rg.sweeper.R;
import com.ps.app.render.lib.a900.view.A900MapRenderView;

public class CopyA900BatteryView extends View {

    private Rect mRect_src;
    private RectF mRectF_des;
    private int mWidth;
    private int mHeight;
    private volatile Bitmap mBitmap;
    private float mBattery = 0;
    private Paint mPaint = new Paint();
    private Bitmap mChargeBitmap;
    private boolean mIsCharging;

    public CopyA900BatteryView(Context context) {
        this(context, null);
    }

    public CopyA900BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CopyA900BatteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setAntiAlias(true);
        mChargeBitmap = A900MapRenderView.getBitmapFromDrawable(context, R.drawable.svg_battery_charging);
        initBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until onSizeChanged has set the destination rectangle, or while the
        // bitmap is missing or recycled.
        if (mBitmap == null || mBitmap.isRecycled() || mRect_src == null || mRectF_des == null) return;
        canvas.drawBitmap(mBitmap, mRect_src, mRectF_des, mPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mRectF_des = new RectF(0, 0, mWidth, mHeight);
    }

    /**
     * set quantities of electric, range 0 to 100
     *
     * @param battery range 0 to 100
     */
    public void setBattery(float battery) {
        // Values are not clamped: 0 or less draws no fill, and above 100 the fill reaches past the
        // inner white area.
        mBattery = battery;
        initBitmap();
        invalidate();
    }

    /**
     * set charging state
     *
     * @param charging yes or no
     */
    public void setCharging(boolean charging) {
        // Rebuilds only when the state really changes, so repeated calls with the same value do no
        // drawing work.
        if (mIsCharging != charging) {
            Log.d("lkdsjfldsf", "setCharging flag:"+charging);
            mIsCharging = charging;
            initBitmap();
            invalidate();
        }
    }

    /**
     * set charging bitmap, it will display while charging
     *
     * @param bitmap " 闪电"
     */
    public void setChargeBitmap(Bitmap bitmap) {
        // The new bitmap is not drawn until the next rebuild from setBattery or a change in
        // setCharging.
        mChargeBitmap = bitmap;
    }

    private void initBitmap() {
        if (mBitmap != null) mBitmap.recycle();
        int w = 200;
        int h = 200;
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mRect_src = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());

        Canvas canvas = new Canvas(mBitmap);
        if (mIsCharging) {
            Rect rect_chargingBitmap = new Rect(0, 0, mChargeBitmap.getWidth(), mChargeBitmap.getHeight());
            canvas.drawBitmap(mChargeBitmap, rect_chargingBitmap, mRect_src, mPaint);
        } else {
            mPaint.setColor(getResources().getColor(R.color.lib_rg_sweeper_battery_frame));
            // The frame sits 35 px in from each side, 30 from the top and 10 from the bottom,
            // giving (35,30)-(165,190) in the 200 px bitmap.
            RectF rectF = new RectF(35, 30, mBitmap.getWidth() - 35, mBitmap.getHeight() - 10);
            canvas.drawRoundRect(rectF, 20, 20, mPaint);

            RectF rectF1 = new RectF();
            // The cap is the upper half of a 30 px circle centred at x = 100. Its box is
            // (85,13)-(115,43), and drawArc from -180 sweeping 180 with the centre included gives
            // a filled half disc on top of the frame.
            rectF1.left = mBitmap.getWidth()/2-15;
            rectF1.top = 13;
            rectF1.right = rectF1.left+30;
            rectF1.bottom = rectF1.top+30;
            canvas.drawArc(rectF1,-180,180,true,mPaint);            //画笔画一个圆弧

            int padding = 10;//内层 白色 padding
            RectF rectF_inner = new RectF(rectF.left + padding, rectF.top + padding,
                    rectF.right - padding, rectF.bottom - padding);

            //内层背景
            mPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(rectF_inner, 15, 15, mPaint);

            padding = 5; //电量 padding
            RectF rectF_bg = new RectF();
            if (mBattery > 0) {
                rectF_bg.left = rectF_inner.left + padding;
                rectF_bg.top = rectF_inner.top + padding;
                rectF_bg.right = rectF_inner.right - padding;
                rectF_bg.bottom = rectF_inner.bottom - padding;

                float vHeight = rectF_bg.bottom - rectF_bg.top;
                // The fill grows up from the bottom. The fill area is (50,45)-(150,175), which is
                // 130 px tall, so at a level of 50 the top moves to 175 - 65 = 110.
                rectF_bg.top = rectF_bg.bottom - (vHeight * mBattery / 100);

                // isSelected() is read only while the bitmap is rebuilt, so the low-battery color
                // appears only if setSelected is called before setBattery or setCharging.
                mPaint.setColor(isSelected()?getResources().getColor(R.color.lib_rg_sweeper_battery_low_color):getResources().getColor(R.color.lib_rg_sweeper_battery_color));
                canvas.drawRoundRect(rectF_bg, 15, 15, mPaint);
            }
        }
    }
}
