/*
 * Renders the battery indicator by painting into an offscreen 200x200 bitmap, which onDraw scales
 * to the full view bounds. setBattery always rebuilds the bitmap, while setCharging rebuilds only
 * when the flag actually changes. While charging, the charge image fills the bitmap. Otherwise a
 * body with a semicircular cap is drawn in a level-based colour, with a white inner panel and a
 * fill rising from the bottom by the percentage.
 */
package com.ps.lib_lds_sweeper.v100.ui;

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

import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.lib_lds_sweeper.R;

/**
 * 电池电量
 */
public class V100BatteryView extends View {

    private Paint mPaint = new Paint();
    private int mWidth;
    private int mHeight;
    private float mBattery = 0f;
    private RectF mRectF_des;
    /**
     * This bitmap is replaced on every rebuild, and the old one is recycled first. onDraw
     * therefore checks isRecycled before drawing it.
     */
    private volatile Bitmap mBitmap;
    private Bitmap mChargeBitmap;
    private boolean mIsCharging;
    private Rect mRect_src;

    public V100BatteryView(Context context) {
        this(context, null);
    }

    public V100BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public V100BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mChargeBitmap = A900MapRenderView.getBitmapFromDrawable(context,R.drawable.svg_v100_soc);
        initBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first size change, because the destination rectangle is
        // still null until then.
        if (mBitmap != null && !mBitmap.isRecycled() && mRect_src != null && mRectF_des != null) {
            canvas.drawBitmap(mBitmap, mRect_src, mRectF_des, mPaint);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mRectF_des = new RectF(0,0, mWidth, mHeight);
    }

    //设置电量百分比
    public void setBattery(float battery) {
        mBattery = battery;
        initBitmap();
        invalidate();
    }

    //是否在充电
    public void setCharging(boolean charging) {
        if (mIsCharging != charging) {
            Log.d("lkdsjfldsf","setCharging flag:" + charging);
            mIsCharging = charging;
            initBitmap();
            invalidate();
        }
    }

    /**
     * This only stores the image. It appears at the next rebuild, which happens on a setBattery
     * call or a change in charging state.
     */
    public void setChargeBitmap(Bitmap chargeBitmap){
        mChargeBitmap = chargeBitmap;
    }

    private void initBitmap() {
        if (mBitmap != null) mBitmap.recycle();
        // This is a fixed 200-unit drawing space. All coordinates below use these units and are
        // stretched to the view size in onDraw.
        mBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        mRect_src = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        Canvas canvas = new Canvas(mBitmap);
        if (mIsCharging){
            // The charge image, from the constructor or from setChargeBitmap, is stretched over
            // the whole 200x200 square.
            int bitmapWidth = mChargeBitmap.getWidth();
            int bitmapHeight = mChargeBitmap.getHeight();
            Rect srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
            canvas.drawBitmap(mChargeBitmap, srcRect, mRect_src, mPaint);
        }else {
            mPaint.setColor(getBatteryColor());
            //画背景
            RectF rectFBg = new RectF(35f, 30f, mBitmap.getWidth() - 35, mBitmap.getHeight() - 10);
            canvas.drawRoundRect(rectFBg, 20, 20, mPaint);
            //画电池盖子
            RectF arcRect = new RectF();
            // The cap box is x 85 to 115 and y 13 to 43. A sweep of 180 degrees from -180 with
            // useCenter draws its upper half as a closed semicircle, whose flat edge sits at y 28,
            // just above the body.
            arcRect.left = mBitmap.getWidth() / 2 - 15;
            arcRect.top = 13;
            arcRect.right = arcRect.left + 30;
            arcRect.bottom = arcRect.top + 30;
            canvas.drawArc(arcRect, -180, 180, true, mPaint);
            // The white panel is inset 10 units from the body, spanning x 45 to 155 and y 40 to
            // 180.
            RectF rectF = new RectF(rectFBg.left + 10, rectFBg.top + 10, rectFBg.right - 10, rectFBg.bottom - 10);
            mPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(rectF, 15, 15, mPaint);
            // A level of zero or below leaves only the empty white panel.
            if (mBattery > 0) {
                //画电量矩形
                RectF rectFSoc = new RectF();
                rectFSoc.left = rectF.left + 5;
                rectFSoc.top = rectF.top + 5;
                rectFSoc.right = rectF.right - 5;
                rectFSoc.bottom = rectF.bottom - 5;
                // The fill keeps its bottom edge and moves its top up by the percentage of its
                // 130-unit height. Level 50 gives a top at 175 - 65 = 110.
                rectFSoc.top = rectFSoc.bottom - (rectFSoc.bottom -rectFSoc.top) * mBattery /100;
                mPaint.setColor(getBatteryColor());
                canvas.drawRoundRect(rectFSoc, 15, 15, mPaint);
            }
        }


    }

    private int getBatteryColor() {
        // At 15 or below the too-low colour is used, and above 15 up to 20 the low colour. Above
        // 20 the normal colour applies. For example, a level of 18 gets the low colour.
        if (mBattery <= 15)
            return getResources().getColor(R.color.lib_lds_sweeper_a900_battery_too_low_color);
        else if (mBattery <= 20)
            return getResources().getColor(R.color.lib_lds_sweeper_a900_battery_low_color);
        else return getResources().getColor(R.color.lib_lds_sweeper_a900_battery_color);
    }
}
