/*
 * A battery icon that is drawn into an offscreen 200x200 bitmap and then stretched to fill the
 * view in onDraw. initBitmap rebuilds that bitmap at construction, on every setBattery call, and
 * when the charging flag actually changes. While charging, the charge image is scaled over the
 * whole bitmap. Otherwise it draws a frame with a semicircular cap, a white inner body, and a fill
 * whose height is proportional to the battery value on a 0 to 100 scale. The selected state picks
 * the low-battery fill colour.
 */
package com.ps.lib_lds_sweeper.a900.ui;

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

public class A900BatteryView extends View {

    private RectF mRectF_des;
    private float mBattery = 0;
    private Rect mRect_src;
    private Paint mPaint = new Paint();
    /**
     * Replaced and the old one recycled on every rebuild; onDraw skips a recycled bitmap.
     */
    private volatile Bitmap mBitmap;
    private int mWidth;
    private int mHeight;
    private  Bitmap mChargeBitmap;
    private boolean mIsCharging;


    public A900BatteryView(Context context) {
        this(context, null);
    }
    public A900BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public A900BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs , defStyleAttr);
        mPaint.setAntiAlias(true);
        mChargeBitmap = A900MapRenderView.getBitmapFromDrawable(context, com.ps.lib_lds_sweeper.R.drawable.svg_m7_soc);
        initBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The destination rect is null until onSizeChanged runs, so nothing is drawn before the
        // first layout.
        if(mBitmap != null && !mBitmap.isRecycled() && mRect_src != null && mRectF_des != null){
            canvas.drawBitmap(mBitmap,mRect_src, mRectF_des,mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // The destination covers the whole view, so the square source image stretches to the
        // view's aspect ratio.
        mRectF_des = new RectF(0,0,mWidth,mHeight);
    }

    public void setBattery(float battery){
        mBattery = battery;
        initBitmap();
        invalidate();
    }

    public void setCharging(boolean flag){
        if(mIsCharging != flag){
            Log.d("lkdsjfldsf", "setCharging flag:" + flag );
            mIsCharging = flag;
            initBitmap();
            invalidate();
        }
    }

    /**
     * This does not rebuild or invalidate; the new image appears only on the next rebuild while
     * charging.
     */
    public void setChargeBitmap(Bitmap bitmap){
        mChargeBitmap = bitmap;
    }

    private void initBitmap(){
        // The previous bitmap is recycled before a new one is created, so each rebuild holds a
        // single 200x200 ARGB bitmap.
        if(mBitmap != null){
            mBitmap.recycle();
        }
        mBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        mRect_src = new Rect(0,0,mBitmap.getWidth(),mBitmap.getHeight());
        Canvas canvas = new Canvas(mBitmap) ;
        if( mIsCharging){
            Rect rect_src = new Rect(0,0,mChargeBitmap.getWidth(),mChargeBitmap.getHeight());
            canvas.drawBitmap(mChargeBitmap,rect_src, mRect_src,mPaint);
        } else {

            float width_frame =  35;
            mPaint.setColor(  getResources().getColor(R.color.lib_lds_sweeper_a900_battery_frame));
            // The frame spans x 35 to 165 and y 30 to 190 in the 200x200 bitmap.
            RectF rect = new RectF(width_frame,30,mBitmap.getWidth() - width_frame,mBitmap.getHeight() - 10);
            canvas.drawRoundRect(rect, 20, 20, mPaint);



            RectF rectF1 = new RectF();
            // The cap's bounding square runs from x 85 to 115 and y 13 to 43; drawing from -180
            // with a sweep of 180 gives its top half, in the frame colour.
            rectF1.left = mBitmap.getWidth() / 2 - 15;
            rectF1.top = 13;
            rectF1.right = rectF1.left + 30;
            rectF1.bottom = rectF1.top + 30;
            canvas.drawArc(rectF1, -180, 180, true, mPaint);


            int width = 10;
            // The white body is the frame inset by 10, from x 45 to 155 and y 40 to 180.
            RectF rectF = new RectF(rect.left + width, rect.top + width, rect.right - width, rect.bottom - width);
            mPaint.setColor( Color.WHITE);
            canvas.drawRoundRect(rectF , 15, 15, mPaint);

            // 设置电量
            RectF rectF2 = new RectF();
            // A value of 0 or below draws no fill at all.
            if(mBattery > 0){
                int w = 5;
                rectF2.left = rectF.left + w;
                rectF2.top = rectF.top + w;
                rectF2.right = rectF.right - w;
                rectF2.bottom = rectF.bottom - w;
                // The fill is the body inset by 5, x 50 to 150 and y 45 to 175, a height of 130,
                // and its top rises with the value, e.g. 50 gives a top of 175 minus 65, which is
                // 110.
                rectF2.top = rectF2.bottom - (rectF2.bottom - rectF2.top) * mBattery / 100;
                // isSelected() is read only during a rebuild, so a selection change shows after
                // the next setBattery or charging change.
                mPaint.setColor(  isSelected() ? getResources().getColor(R.color.lib_lds_sweeper_a900_battery_low_color) :  getResources().getColor(R.color.lib_lds_sweeper_a900_battery_color));
                canvas.drawRoundRect(rectF2 , 15, 15, mPaint);
            }

        }
    }



}
