/*
 * Draws a line chart of daily counts as a custom layout. setLineChartViewBean turns the bean list
 * into axis data and a rounded Y maximum, initBitmap renders the polyline, gradient fill and point
 * markers into an off-screen bitmap, and dispatchDraw paints the grid and labels and then a
 * left-to-right slice of that bitmap. onSizeChanged supplies the size, row spacing and gradient
 * paint that initBitmap needs. The bitmap is therefore built by whichever of setLineChartViewBean
 * and onSizeChanged runs last, because an earlier call returns while mWidth is still zero.
 * Animation progress arrives through onAnimationUpdate and only widens the revealed slice.
 */
package com.ps.lib.hand.cleaner.f20.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.f20.bean.LineChartViewBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LineChartView extends AnimationLinearLayout {
    private static final String TAG = "LineChartView";
    /**
     * Y value mapped to the top grid line; setMaxYValue replaces it with a multiple of 10 times
     * dividerCount, so it is not zero once data is set and dividerCount is positive.
     */
    private int maxYValue = 60;
    /**
     * Y-axis labels; entry i belongs to grid line i, counted up from the bottom.
     */
    private List<String> maxAverageList = new ArrayList<>();
    private boolean mIsEmpty = true;
    private int myInterval;//每一份y轴线条之间的间隙
    private int innerCircleRadius;//实心小圆的半径
    private int middleRadius;//中环小圆的半径(有色圆环)
    private int outerRadius;//外环小圆的半径(白色圆环)
    private Path mpolylinePath;
    private Paint dottedPaint;
    private Paint linePaint;
    private Paint innerCirclePaint;//内圆画笔
    private Paint middleCiclePaint;//有色中环小圆画笔
    private Paint outterCiclePaint;//白色外环小圆画笔
    private Paint axisPaint;//坐标轴画笔
    private Paint axisTextPaint;//坐标轴文字画笔
    private Paint mShaderpaint;
    private float mYAxisFontSize;
    private List<LineChartViewBean> mList;
    private ArrayList<String> mXAxis;//x 轴数据
    private ArrayList<Integer> mYAxis;//y 轴数据
    private int mWidth;//view真实宽度
    private int mHeight;//view高度
    private int mTopInterval, mBottomInterval, mLeftInterval;//上、下、左边距
    private int mLineColor;
    private Bitmap mBitmap;
    /**
     * Reveal progress as a percentage from 0 to 100, used as a scale factor for the right edge of
     * the bitmap slice.
     */
    private int mProgress = 0;
    private int dividerCount;//分多少份
    /**
     * Column width in pixels: it starts from the xInterval attribute and is replaced in
     * onSizeChanged once X data exists.
     */
    private int mxInterval;
    private View mTv_tip;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_line_chart, this);
        mTv_tip = this.findViewById(R.id.tv_tip);
        // Only attributes present in the layout are visited by this loop, so a missing attribute
        // leaves its field at zero rather than at the 16dp or 5 fallbacks passed to the getters.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineChartView, defStyleAttr, 0);
        int indexCount = typedArray.getIndexCount();
        mLineColor = getResources().getColor(R.color.lib_hand_f20_line_chart_view_color_1);
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.LineChartView_dividerCount) {
                dividerCount = typedArray.getInt(index, 5);
            } else if (index == R.styleable.LineChartView_xInterval) {
                mxInterval = typedArray.getDimensionPixelSize(index, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.LineChartView_leftInterval) {
                mLeftInterval = typedArray.getDimensionPixelSize(index, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.LineChartView_bottomInterval) {
                mBottomInterval = typedArray.getDimensionPixelSize(index, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.LineChartView_topInterval) {
                mTopInterval = typedArray.getDimensionPixelSize(index, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.LineChartView_yAxisFontSize) {
                mYAxisFontSize = typedArray.getDimensionPixelSize(index, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
            }
        }
        typedArray.recycle();
        setProgress(100);
        init(context);
    }

    private void init(Context context) {

        //y 轴实线
        axisPaint = new Paint();
        axisPaint.setTextSize(mYAxisFontSize);
        axisPaint.setStrokeWidth(3);
        axisPaint.setColor(Color.parseColor("#D8D8D8"));

        //x轴虚线
        dottedPaint = new Paint();
        dottedPaint.setTextSize(mYAxisFontSize);
        dottedPaint.setStrokeWidth(3);
        // Dash pattern of 10px drawn, 10px gap.
        dottedPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 1));
        dottedPaint.setColor(Color.parseColor("#D8D8D8"));

        axisTextPaint = new Paint();
        axisTextPaint.setTextSize(mYAxisFontSize);
        axisTextPaint.setColor(Color.parseColor("#D8D8D8"));

        linePaint = new Paint();
        linePaint.setColor(mLineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dip2px(context, 2));

        innerCirclePaint = new Paint();
        innerCirclePaint.setStyle(Paint.Style.FILL);
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setColor(Color.WHITE);
        innerCirclePaint.setStrokeWidth(dip2px(context, 2));

        middleCiclePaint = new Paint();
        middleCiclePaint.setStyle(Paint.Style.STROKE);
        middleCiclePaint.setAntiAlias(true);
        middleCiclePaint.setColor(mLineColor);
        middleCiclePaint.setStrokeWidth(dip2px(context, 2));

        outterCiclePaint = new Paint();
        outterCiclePaint.setStyle(Paint.Style.STROKE);
        outterCiclePaint.setAntiAlias(true);
        outterCiclePaint.setColor(Color.WHITE);
        outterCiclePaint.setStrokeWidth(dip2px(context, 2));


        mpolylinePath = new Path();

        // Marker radii are given in dp and converted to pixels for the current screen density.
        innerCircleRadius = dip2px(context, 3);
        middleRadius = dip2px(context, 4);
        outerRadius = dip2px(context, 6);

    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Without X data nothing is drawn, not even child views such as the empty tip, because
        // super.dispatchDraw is skipped as well.
        if (mXAxis == null || mXAxis.size() == 0) {
            Log.e(TAG, "数据异常");
            return;
        }
        Log.d(TAG, "mxInterval:" + mxInterval);
        //底部实线，其余为虚线
        for (int i = 0; i <= dividerCount; i++) {
            if (i == 0) {
                canvas.drawLine(mLeftInterval, mHeight - mBottomInterval - myInterval * i, mLeftInterval + mxInterval * 7.1f, mHeight - mBottomInterval - myInterval * i, axisPaint);
            } else {
                canvas.drawLine(mLeftInterval, mHeight - mBottomInterval - myInterval * i, mLeftInterval + mxInterval * 7.1f, mHeight - mBottomInterval - myInterval * i, dottedPaint);
            }

        }
        // Labels come from entries 1 to 7 of mList, so the list needs at least eight entries;
        // entry i is centred in column i-1, which is where initBitmap places its point.
        for (int i = 1, j = 0; i < 8; i++, j++) {
            LineChartViewBean lineChartViewBean = mList.get(i);

            float x = getX(axisPaint, lineChartViewBean.getDrawText(), j, mxInterval, mLeftInterval);
            canvas.drawText(lineChartViewBean.getDrawText(), x, mHeight - mBottomInterval + mYAxisFontSize + innerCircleRadius, axisTextPaint);
            float lineX = mxInterval * j + mLeftInterval;
            // Only the first column draws the vertical Y axis, at mLeftInterval, from the baseline
            // up to the top grid line.
            if (j == 0) {
                canvas.drawLine(lineX, mHeight - mBottomInterval, lineX, mHeight - mBottomInterval - myInterval * dividerCount, axisPaint);
            }
        }
        //左侧Y轴的描述
        for (int i = 0; i < maxAverageList.size(); i++) {
            float n = axisTextPaint.measureText(maxAverageList.get(i));
            // Each label is right-aligned two inner radii left of the axis and pushed 13px down so
            // that it sits near its grid line.
            canvas.drawText(maxAverageList.get(i), mLeftInterval - n - innerCircleRadius * 2, mHeight - mBottomInterval - myInterval * i + 13, axisTextPaint);
        }
        // The chart bitmap appears only in animated mode. The slice from mLeftInterval to (mWidth
        // - mxInterval/2) × progress/100 is copied: width 800, column 100 and progress 50 give a
        // right edge of 375. Points left of mLeftInterval, such as entry 0, fall outside the
        // slice.
        if (mIsLoadAnimation && mBitmap != null) {
            float x = mLeftInterval, x1 = (mWidth - (mxInterval / 2.0f)) * mProgress / 100;
            canvas.drawBitmap(mBitmap, new Rect((int) x, 0, (int) x1, mHeight), new RectF(x, 0, x1, mHeight), mShaderpaint);
        }
        // Children are drawn after the chart, so the tip view sits on top of it.
        super.dispatchDraw(canvas);
    }

    /**
     * Returns the left x that centres text in column x: column start mInterval*x + Interval, plus
     * half a column, minus half the text width. Column 2, width 100, margin 40 and 20px of text
     * give 200 + 40 + 50 - 10 = 280.
     */
    private float getX(Paint paint, String text, int x, int mInterval, int Interval) {
        float a = paint.measureText(text);  //求出文字的长度
        float b = a / 2;
        return mInterval * x + Interval - b + mInterval / 2;
    }


    @Override
    public void onAnimationUpdate(int curProgress) {
        super.onAnimationUpdate(curProgress);
        // Stores the animation percentage and redraws, which widens the revealed slice in
        // dispatchDraw.
        mProgress = curProgress;
        invalidate();
    }

    /**
     * 设置y轴数据
     */
    private void setYItem(ArrayList<Integer> y) {
        mYAxis = y;
        Log.d(TAG, "mYAxis:" + mYAxis.size());
    }

    /**
     * 设置x轴数据
     */
    private void setXItem(ArrayList<String> x) {
        mXAxis = x;
        Log.d(TAG, "mXAxis:" + mXAxis.size());
    }

    /**
     * Every bean adds a two-digit day of month to the X list (getDate is read as epoch
     * milliseconds and formatted in the default time zone). Only non-empty beans add their count
     * to the Y list and clear mIsEmpty.
     */
    public void setLineChartViewBean(List<LineChartViewBean> list) {
        this.mList = list;
        Log.d("djlfsd", "setLineChartViewBean size:" + list.size());
        ArrayList<Integer> yList = new ArrayList<>();
        ArrayList<String> xList = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        for (LineChartViewBean lineChartViewBean : list) {
            xList.add(sdf.format(new Date(lineChartViewBean.getDate())));
            if (!lineChartViewBean.isEmpty()) {
                mIsEmpty = false;
                lineChartViewBean.getCount();
                yList.add(lineChartViewBean.getCount());
            }
        }
        setYItem(yList);
        setXItem(xList);
        // The largest count, or 0 when there are no counts, drives the rounded axis maximum.
        int maxValue = 0;
        for (int i = 0; i < yList.size(); i++) {
            maxValue = Math.max(maxValue, yList.get(i));
        }
        setMaxYValue(maxValue);
        // The bitmap is rebuilt before any redraw so the new data is in it; with animation on, the
        // redraw is left to startCheckShow.
        initBitmap();
        if (mIsLoadAnimation) {
            startCheckShow();
        } else {
            invalidate();
        }
    }

    public void showEmptyTip(boolean isShow) {
        mTv_tip.setVisibility(isShow ? VISIBLE : GONE);
    }

    private void initBitmap() {
        // This returns until onSizeChanged has set a width and data has been set; a previous
        // bitmap is recycled before a new full-view ARGB bitmap replaces it.
        if (mWidth <= 0 || mYAxis == null) {
            return;
        }
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);//画布
        Canvas canvas = new Canvas(mBitmap);

        //求坐标线条
        if (!mIsEmpty) {
            mpolylinePath.reset();
            // Empty entries are skipped, so the line joins the neighbouring non-empty points; b
            // marks whether the path has started.
            boolean b = false;
            // _y is the plot height from the baseline to the top grid line. Each count is scaled
            // as count * _y / maxYValue in integer math, multiplying first: with _y 200, maxYValue
            // 50 and count 30, the point sits 120px above the baseline.
            int _y = myInterval * (dividerCount);
            for (int i = 0; i < mList.size(); i++) {
                if (!mList.get(i).isEmpty()) {
                    //计算出每一个坐标的位置
                    int Y = mHeight - (mBottomInterval + mList.get(i).getCount() * _y / maxYValue);
                    // Entry i is centred half a column left of mLeftInterval + i columns, so entry
                    // 1 lands in the middle of the first column and entry 0 lands left of the Y
                    // axis.
                    int X = mLeftInterval + mxInterval * i - (mxInterval / 2);
                    //把其对应关系添加到路径上
                    if (!b) {
                        mpolylinePath.moveTo(X, Y);
                        b = true;
                    } else {
                        mpolylinePath.lineTo(X, Y);
                    }
                }
            }
            //画线条
            canvas.drawPath(mpolylinePath, linePaint);
            //渐变路径
            Path fPath = new Path();
            // The fill outline starts on the baseline under the first point, rises through each
            // point in the same order, drops back to the baseline under the last x and closes,
            // enclosing the area under the line.
            b = false;
            int x = 0;
            for (int i = 0; i < mList.size(); i++) {
                LineChartViewBean lineChartViewBean = mList.get(i);
                if (!lineChartViewBean.isEmpty()) {
                    //计算出每一个坐标的位置
                    int Y = mHeight - (mBottomInterval + lineChartViewBean.getCount() * _y / maxYValue);
                    x = mLeftInterval + mxInterval * i - (mxInterval / 2);
                    //把其对应关系添加到路径上
                    if (!b) {
                        fPath.moveTo(x, mHeight - mBottomInterval);
                        b = true;
                    }
                    fPath.lineTo(x, Y);
                }

            }
            fPath.lineTo(x, mHeight - mBottomInterval);
            fPath.close();
            //画渐变
            canvas.drawPath(fPath, mShaderpaint);

            // Markers are drawn last so they sit over both the line and the gradient: a white disc
            // of innerCircleRadius inside a ring of middleRadius in the line colour.
            for (int i = 0; i < mList.size(); i++) {
                LineChartViewBean lineChartViewBean = mList.get(i);
                if (!lineChartViewBean.isEmpty()) {
                    int Y = mHeight - (mBottomInterval + lineChartViewBean.getCount() * _y / maxYValue);
                    x = mLeftInterval + mxInterval * i - (mxInterval / 2);
                    canvas.drawCircle(x, Y, innerCircleRadius, innerCirclePaint);
                    canvas.drawCircle(x, Y, middleRadius, middleCiclePaint);
                }
            }
        }

    }

    /**
     * 设置最大值
     */
    public void setMaxYValue(int maxValue) {
        //求平均值
        int ave = (maxValue + dividerCount - maxValue % dividerCount) / dividerCount;
        // ave is first the step that gives the smallest multiple of dividerCount above maxValue,
        // and is then rounded up to the next multiple of 10 (a value that is already a multiple of
        // 10 still gains 10). With maxValue 37 and dividerCount 5 the steps are 40/5 = 8, then 10,
        // so maxYValue is 50; maxValue 0 also gives a step of 10.
        ave += 10 - ave % 10;
        //得到左侧的Y轴显示最大值
        maxYValue = ave * (dividerCount);
        // Labels are regenerated from the rounded maximum so they match the scale initBitmap uses.
        setMaxAverageList(maxYValue);
    }

    /**
     * 设置左侧Y轴的文字
     *
     * @param maxValue Y轴显示的最大值
     */
    public void setMaxAverageList(int maxValue) {
        //清空上次存储的结果
        maxAverageList.clear();
        //求平均值
        int aver = maxValue / dividerCount;
        // Adds dividerCount + 1 labels from 0 up to maxValue in equal steps; the division is exact
        // when maxValue comes from setMaxYValue, so 50 over 5 gives 0, 10, …, 50.
        for (int i = 0; i <= dividerCount; i++) {
            //依次将值添加进入集合 最小值在前
            maxAverageList.add(String.valueOf(aver * i));
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged");
        //得到view的宽和高
        mWidth = w;
        // Row spacing is the height minus the top and bottom margins, split into dividerCount
        // rows: height 300, margins 40 and 20, and five rows give 48px.
        mHeight = h;
        //求出y轴间隙
        myInterval = (mHeight - mBottomInterval - mTopInterval) / dividerCount;

        // The column width is recomputed only when X data already exists, as the width less
        // mBottomInterval split into eight; otherwise the xInterval attribute value stays.
        if (mXAxis != null) {
            mxInterval = (mWidth - mBottomInterval) / 8;
        }
        // The gradient paint is created here together with mWidth, so it exists whenever
        // initBitmap gets past its width check. It fades vertically from colour 2 at the top to
        // colour 3 at the baseline and is clamped beyond that range.
        mShaderpaint = new Paint();

        LinearGradient mLinearGradient = new LinearGradient(mWidth / 2, 0, mWidth / 2, mHeight - mBottomInterval,
                new int[]{getResources().getColor(R.color.lib_hand_f20_line_chart_view_color_2), getResources().getColor(R.color.lib_hand_f20_line_chart_view_color_3)},
                null, Shader.TileMode.CLAMP);
        mShaderpaint.setShader(mLinearGradient);

        // Builds the bitmap for the new size, or builds it for the first time if data arrived
        // before layout.
        initBitmap();
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest value: 2dp at density 2.75 gives 5.5 +
     * 0.5, cast down to 6.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
