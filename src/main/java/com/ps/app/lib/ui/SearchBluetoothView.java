/*
 * Draws a pulse of rings that grow outward from the view's centre and fade, over a solid core
 * circle and an optional centred bitmap. Two parallel lists hold each ring's alpha and radius. On
 * each frame, onDraw paints every ring and moves it one step outward. It adds a new ring once the
 * newest has grown far enough and drops the oldest once the count reaches fifteen. start sets the
 * running flag so each onDraw asks for another frame through the overridden invalidate, and stop
 * clears the flag and resets the rings to one ring at radius zero.
 */
package com.ps.app.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ps.app.lib.R;
import com.ps.app.lib.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 蓝牙扫描扩散view
 */

public class SearchBluetoothView extends View {
    private Paint mPaint;//画笔
    private int mColor = getResources().getColor(R.color.colorAccent);//扩散圆颜色
    private int mCoreColor = getResources().getColor(R.color.colorAccent);//中心点颜色
    private float mCoreRadius = 50f;//中心点半径
    private int mDiffuseWidth = 3;//扩散宽度
    /**
     * Upper limit for a ring's radius; divided by mDiffuseWidth it also sets how far the newest
     * ring must grow before another is added.
     */
    private Integer mMaxWidth =500;//最大宽度
    /**
     * Pixels added to each growing ring's radius per frame.
     */
    private int mDiffuseSpeed = 5;//扩散速度
    private boolean mIsDiffuse = false;//是否正在扩散
    /**
     * mAlphas and mWidths are index-aligned: entry i of each describes the same ring, so every add
     * or remove must touch both lists together.
     */
    private List<Integer> mAlphas = new ArrayList<Integer>();//扩散圆形透明度集合
    private List<Integer> mWidths = new ArrayList<Integer>();//扩散圆形半径集合
    private Bitmap mBitmap;//中心点图片

    public SearchBluetoothView(Context context) {
        this(context, null);
    }

    public SearchBluetoothView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchBluetoothView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // Attributes left unset in XML keep the field initializer values passed here as defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchBluetoothView, defStyleAttr, 0);
        mColor = typedArray.getColor(R.styleable.SearchBluetoothView_diffuse_color, mColor);
        mCoreColor = typedArray.getColor(R.styleable.SearchBluetoothView_diffuse_coreColor, mCoreColor);
        mCoreRadius = typedArray.getFloat(R.styleable.SearchBluetoothView_diffuse_coreRadius, mCoreRadius);
        mDiffuseWidth = typedArray.getInt(R.styleable.SearchBluetoothView_diffuse_width, mDiffuseWidth);
        mMaxWidth = typedArray.getInt(R.styleable.SearchBluetoothView_diffuse_maxWidth, mMaxWidth);
        mDiffuseSpeed = typedArray.getInt(R.styleable.SearchBluetoothView_diffuse_speed, mDiffuseSpeed);
        // -1 means the core image attribute is absent, in which case mBitmap stays null and no
        // bitmap is drawn.
        int image = typedArray.getResourceId(R.styleable.SearchBluetoothView_diffuse_coreImage, -1);
        if (image != -1) {
            mBitmap = AppUtils.getBitmapFromDrawable(context, R.drawable.svg_home_bluetooth_scanning);

        }
        typedArray.recycle();

    }

    /**
     * Seeds one opaque ring at radius zero so onDraw, which reads the last list entry, always
     * finds one.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mAlphas.add(255);
        mWidths.add(0);
    }


    /**
     * 刷新
     */
    public void invalidate() {
        // Redraw requests are dropped while the window lacks focus, which pauses the frame loop;
        // onWindowFocusChanged restarts it when focus returns.
        if (hasWindowFocus()) {
            super.invalidate();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus)
            invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        mPaint.setColor(mColor);
        for (int i = 0; i < mAlphas.size(); i++) {
            Integer alpha = mAlphas.get(i);
            mPaint.setAlpha(alpha);
            Integer width = mWidths.get(i);
            //绘制圆
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, width, mPaint);
            // A ring keeps changing only while alpha is positive and radius is below mMaxWidth.
            // Alpha bottoms out at 1, never 0: 255 drops by 2 per frame to 3, then 1, and stays at
            // 1. The ring therefore keeps growing until its radius reaches mMaxWidth.
            if (alpha > 0 && width < mMaxWidth) {//alpha>0,半径mWidth<mMaxWidth,透明度减，半径加
                mAlphas.set(i, alpha - 2 > 0 ? alpha - 2 : 1);//改变透明度
                mWidths.set(i, width + mDiffuseSpeed);//改变半径
            }
        }
        Integer integer = mWidths.get(mWidths.size() - 1);//最新的值
        // With the defaults, 500 / 3 = 166 in integer math. A new ring starts at radius 60, and at
        // speed 5 it passes 166 after 22 steps, so the next ring appears then.
        if (integer >= (mMaxWidth / mDiffuseWidth)) {//新扩散值大于
            mAlphas.add(255);
            mWidths.add(60);
        }
        // The add above can bring the count to 15, and the oldest ring is then removed from both
        // lists, so at most 14 rings are kept between frames.
        if (mWidths.size() >= 15) {
            mWidths.remove(0);
            mAlphas.remove(0);
        }

        mPaint.setAlpha(255);//实心无透明度
        mPaint.setColor(mCoreColor);
        //绘制内核小圆
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mCoreRadius, mPaint);
        if (mBitmap != null) {
            // Offsets by half the bitmap's size so the image is centred on the view.
            canvas.drawBitmap(mBitmap, getWidth() / 2-(mBitmap.getWidth()/2), getHeight() / 2-(mBitmap.getHeight()/2), mPaint);
        }
        // Each frame schedules the next one while running, so the animation continues without a
        // timer.
        if (mIsDiffuse) {
            invalidate();
        }
    }

    /**
     * 开始扩散
     */
    public void start() {
        mIsDiffuse = true;
        invalidate();
    }

    /**
     * 停止扩散
     */
    public void stop() {
        // Resets the rings to the same single ring that init creates, so the next start begins
        // from radius zero; the final invalidate draws that reset frame.
        mIsDiffuse = false;
        mWidths.clear();
        mAlphas.clear();
        mAlphas.add(255);
        mWidths.add(0);
        invalidate();
    }

    /**
     * 是否正在扩散
     */
    public boolean isDiffuse() {
        return mIsDiffuse;
    }

    /**
     * These setters only store values and request no redraw; the new values show on the next frame
     * drawn.
     */
    public void setColor(int color) {
        mColor = color;
    }

    public void setCoreColor(int coreColor) {
        mCoreColor = coreColor;
    }

    /**
     * The int radius is widened to the float field.
     */
    public void setCoreRadius(int coreRadius) {
        mCoreRadius = coreRadius;
    }


    public void setDiffuseWidth(int diffuseWidth) {
        mDiffuseWidth = diffuseWidth;
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
    }

    public void setDiffuseSpeed(int diffuseSpeed) {
        mDiffuseSpeed = diffuseSpeed;
    }
}
