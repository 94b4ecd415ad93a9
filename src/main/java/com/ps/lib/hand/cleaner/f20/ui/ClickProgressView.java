/*
 * Draws a ring chart of slice shares over an inflated layout, and a tap or drag on the ring
 * selects a slice whose name and percentage are shown in two text views. setList stores the data
 * and picks the first slice with a positive share. onSizeChanged fixes the circle geometry that
 * both dispatchDraw and onTouchEvent rely on. The inherited animation feeds mProgress through
 * onAnimationUpdate so the ring sweeps in clockwise. A ViewFlipper shows child 0 when the shares
 * total more than zero and child 1, with a grey ring, when they total zero.
 */
package com.ps.lib.hand.cleaner.f20.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.blankj.utilcode.util.SizeUtils;
import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.f20.bean.ClickProgressViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:可点击的环状图
 */
public class ClickProgressView extends AnimationLinearLayout {
    /**
     * 画笔
     */
    private Paint mPaint;

    /**
     * view宽
     */
    private int mWidth;
    /**
     * view高
     */
    private int mHeight;
    /**
     * 圆的圆心横坐标
     */
    private int mCenterX;
    /**
     * 圆的圆心纵坐标
     */
    private int mCenterY;
    /**
     * 半径
     */
    private int mRadius;
    /**
     * 描绘圆弧的圆形的路径所在的正方形的边界
     */
    private RectF mRectF;
    /**
     * 环图的宽度
     */
    private int mStrokeWidth = SizeUtils.dp2px(24);
    /**
     * 被选中
     */
    private int mCurrSelector;
    /**
     * 进度
     */
    private int mProgress = 100;
    /**
     * 环图半径外圈提示
     */
    private float mRadiusMax;
    /**
     * 环图半径里圈提示
     */
    private float mRadiusMin;
    /**
     * 百分比
     */
    private TextView mTv_proportion;
    /**
     * 显示地块名称
     */
    private TextView mTv_name;
    /**
     * 数据显示装载器
     */
    private ViewFlipper mView_flipper;
    /**
     * 数据源
     */
    private List<ClickProgressViewBean> mList = new ArrayList<>();
    /**
     * 进度占比数据是空，0%
     */
    private boolean mProgressIsEmpty = true;

    public ClickProgressView(Context context) {
        this(context, null);
    }

    public ClickProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_click_progress, this);
        // Being clickable lets the base onTouchEvent consume ACTION_DOWN, so the MOVE and UP
        // events that select slices keep arriving here.
        setClickable(true);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        // Stroke style makes drawArc paint only the ring band, never filled wedges.
        mPaint.setStrokeWidth(mStrokeWidth);

        mTv_proportion = findViewById(R.id.tv_proportion);
        mTv_name = findViewById(R.id.tv_name);
        mView_flipper = findViewById(R.id.view_flipper);
        // Starts on the empty-data child until setList reports a nonzero total.
        mView_flipper.setDisplayedChild(1);
        // Starts at 100, the state in which the whole ring and the thicker selected slice are
        // drawn.
        setProgress(mProgress);
    }

    /**
     * 设置数据
     *
     * @param list list
     */
    public void setList(List<ClickProgressViewBean> list) {
        // A running animation is stopped first, which also resets mProgress to 100.
        stopAnimationLoad();
        this.mList = list;
        int progress = 0;
        // For example shares 30, 40 and 30 sum to 100; an all-zero list sums to 0 and marks the
        // chart as empty.
        for (ClickProgressViewBean proportion : mList) {
            progress += proportion.getProportion();
        }
        boolean progressIsEmpty = progress == 0;
        mProgressIsEmpty = progressIsEmpty;

        mView_flipper.setDisplayedChild(progressIsEmpty ? 1 : 0);

        // Finds the first slice with a positive share: with shares 0, 0, 60 it picks index 2, and
        // if none is positive the index ends at 0.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getProportion() > 0) {
                progress = i;
                break;
            }
            progress = 0;
        }
        // An empty list is skipped here, because setSelector always reads mList.get(mCurrSelector).
        if (!mList.isEmpty()) {
            setSelector(progress);
        }

        // The entry animation restarts only when the inherited animation flag is set.
        if (mIsLoadAnimation) {
            startCheckShow();
        }
    }

    /**
     * 设置地块数据
     *
     * @param currSelector 地块
     */
    private void setSelector(int currSelector) {
        // A redraw is requested only when the selection actually changes and animation is on; the
        // name text is refreshed on every call.
        if (mCurrSelector != currSelector) {
            mCurrSelector = currSelector;
            if (mIsLoadAnimation) {
                invalidate();
            }
        }
        mTv_name.setText(mList.get(mCurrSelector).getName());
        if (mIsLoadAnimation) {
            // The share is rounded, so 33.6 shows as 34%; with animation off the percentage text
            // is not updated here.
            mTv_proportion.setText(String.valueOf(Math.round(mList.get(mCurrSelector).getProportion())).concat("%"));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn over the children unless the inherited animation flag is set.
        if (mIsLoadAnimation) {
            if (!mProgressIsEmpty) {
                // 从-90度开始画圆
                canvas.rotate(-90, mCenterX, mCenterY);
                // delta is the start angle of the next slice and grows by each slice drawn in
                // full.
                float delta = 0;

                mPaint.setStrokeWidth(mStrokeWidth);
                for (int i = 0; i < mList.size(); i++) {
                    //根据地块占比，计算地块的起始角度
                    float value = 360 * mList.get(i).getProportion() / 100;
                    // 给不同的部分填充颜色
                    mPaint.setColor(mList.get(i).getColor());
                    // Only in the finished state, progress 100, is the selected slice drawn 1.33
                    // times thicker.
                    if (mProgress == 100 && i == mCurrSelector) {
                        mPaint.setStrokeWidth(mStrokeWidth * 1.33F);
                    } else {
                        mPaint.setStrokeWidth(mStrokeWidth);
                    }
                    //还没绘制到最后一块，而且动画进度跟不上地块
                    if (mProgress != 100 && mProgress * 360F / 100F < value + delta) {
                        //根据动画进度画圆弧
                        canvas.drawArc(mRectF, delta, mProgress * 360F / 100F - delta, false, mPaint);
                        // Example: shares 30 and 40 cover 108 and 144 degrees; at progress 50 the
                        // limit is 180, so slice 0 is drawn whole, slice 1 from 108 for 72
                        // degrees, and drawing stops there.
                        break;
                    } else {
                        //绘制地块进度
                        canvas.drawArc(mRectF, delta, value, false, mPaint);
                        // A slice spans 360 times its share over 100, so a share of 25 covers 90
                        // degrees, measured clockwise from 12 o'clock because of the rotation
                        // above.
                        delta += value;
                    }
                }
            } else {
                // With a zero total, a thinner full grey circle is drawn in place of the slices.
                mPaint.setStrokeWidth(SizeUtils.dp2px(16));
                mPaint.setColor(Color.parseColor("#D8D8D8"));
                canvas.drawArc(mRectF, 0, 360, false, mPaint);
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only MOVE and UP are handled here; DOWN and every other action go straight to the base
        // class.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                //点击坐标
                float x = event.getX();
                float y = event.getY();

                //点击位置到圆心的距离
                float diffX = Math.abs(x - mCenterX);
                float diffY = Math.abs(y - mCenterY);
                // Distance from the centre; a touch inside mRadiusMin or outside mRadiusMax falls
                // through to the base handler and leaves the selection unchanged.
                double sqrt = Math.sqrt(diffX * diffX + diffY * diffY);
                //如果不在圆圈上
                if (sqrt < mRadiusMin || sqrt > mRadiusMax) {
                    break;
                }

                //点击位置角度
                double angle = Math.toDegrees(Math.acos(diffY / sqrt));
                //初始在第四象限
                if (x > mCenterX && y < mCenterY) {
                    //初始在第一象限
                } else if (x > mCenterX && y > mCenterY) {
                    // acos of the vertical offset over the distance is the angle from the vertical
                    // axis, 0 to 90 degrees, and these branches turn it into a clockwise angle
                    // from 12 o'clock to match the drawing; a lower-left touch with equal offsets
                    // gives 45, then 225.
                    angle = 180 - angle;
                    //初始在第二象限
                } else if (x < mCenterX && y > mCenterY) {
                    angle += 180;
                    //初始在第三象限
                } else if (x < mCenterX && y < mCenterY) {
                    // A touch exactly on an axis matches no branch and keeps the raw value, so a
                    // point straight to the right of the centre gives 90.
                    angle = 360 - angle;
                }

                //按顺序设置起始角度
                int delta = 0;
                // Walks the slices in drawing order with the same per-slice angles as dispatchDraw
                // and selects the first range containing the angle, so a boundary angle goes to
                // the earlier slice.
                for (int i = 0; i < mList.size(); i++) {
                    float value = 360 * mList.get(i).getProportion() / 100;
                    if (angle >= delta && angle <= delta + value) {
                        setSelector(i);
                        break;
                    } else {
                        delta += value;
                    }
                }
                // Redraws and consumes the event even when no slice range matched.
                invalidate();
                Log.d("skldjfsdf", "x:" + x + ",y:" + y + ",sin:" + angle);
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 当view尺寸发生变化的时候执行
     *
     * @param w     新宽
     * @param h     新高
     * @param old_w 旧宽
     * @param old_h 旧高
     */
    @Override
    protected void onSizeChanged(int w, int h, int old_w, int old_h) {
        super.onSizeChanged(w, h, old_w, old_h);

        //获取view宽，view高
        mWidth = w;
        // The radius leaves half of 1.3 stroke widths inside the smaller half-side, and the touch
        // band reaches that far on each side of the radius; 400 by 300 px with a 60 px stroke
        // gives centre (200, 150), radius 111 and a touch band from 72 to 150.
        mHeight = h;

        //获取圆心的x坐标
        mCenterX = w / 2;
        //获取圆心的y坐标
        mCenterY = h / 2;
        //获取半径
        mRadius = Math.min(mCenterX, mCenterY);
        //圆的半径大小
        mRadius = (int) (mRadius - mStrokeWidth * 1.3F / 2);
        //最外半径
        mRadiusMax = mRadius + mStrokeWidth * 1.3F / 2;
        //最里面半径
        mRadiusMin = mRadius - mStrokeWidth * 1.3F / 2;
        // The arc bounds are the square of side twice the radius around the centre, so the drawn
        // ring matches the touch geometry.
        mRectF = new RectF();
        // 左上角
        mRectF.left = mCenterX - mRadius;
        mRectF.top = mCenterY - mRadius;
        //右下角
        mRectF.right = mCenterX + mRadius;
        mRectF.bottom = mCenterY + mRadius;
    }

    /**
     * 进度监听
     *
     * @param progress 进度
     */
    @Override
    public void onAnimationUpdate(int progress) {
        // The shown percentage scales with progress, so a share of 40 at progress 50 reads 20%;
        // for an empty chart the text is left alone.
        mProgress = progress;
        if (!mProgressIsEmpty) {
            mTv_proportion.setText(String.valueOf(Math.round(mList.get(mCurrSelector).getProportion() * progress / 100F)).concat("%"));
        }
        invalidate();
    }

    @Override
    public void stopAnimationLoad() {
        super.stopAnimationLoad();
        // Resetting to 100 makes the next draw show the full ring with the selection highlighted.
        mProgress = 100;
        invalidate();
    }

}
