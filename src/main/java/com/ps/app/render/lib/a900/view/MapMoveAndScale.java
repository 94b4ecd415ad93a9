/*
 * Adds drag-to-pan, two-finger pinch zoom and double-tap reset to the MapTouch view. All of these
 * accumulate in one Matrix that onDraw concatenates onto the canvas. The view registers itself as
 * a touch listener, so MapTouch's dispatch drives it. A second pointer with readable coordinates
 * switches it from pan to scale mode, and moves then zoom about the fingers' midpoint. When one of
 * two fingers lifts, scale mode ends and downX is set to -1 so the next pan re-bases instead of
 * jumping.
 */
package com.ps.app.render.lib.a900.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MapMoveAndScale extends MapTouch implements OnMapTouchListener{

    /**
     * 所能缩小的最小值
     */
    protected static final float sMinScale = .5F;

    /**
     * 所能放大的最大值
     */
    protected static final float sMaxScale = 5F;

    private static final String TAG = "MapMoveAndScale";

    /**
     * Last finger position for panning. It is updated on every pan move, so each move translates
     * only by the step since the previous one; -1 means no base yet.
     */
    protected float downX;
    protected float downY;
    /**
     * Finger distance at the previous scale step. Dividing the new distance by it gives the
     * incremental zoom factor.
     */
    private float mLastSpacing;
    private PointF mScaleCenterPoint;

    /**
     * Only postScale and postTranslate are applied to it, so value index 0 stays the uniform scale
     * factor that getScale reads.
     */
    protected Matrix mMatrix = new Matrix();
    private float[] mMatrixValues = new float[9];
    private boolean mIsScale;

    public MapMoveAndScale(Context context) {
        this(context, null);
    }

    public MapMoveAndScale(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapMoveAndScale(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnMapTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Anything drawn on this canvas after this call appears panned and zoomed by the matrix.
        canvas.concat(mMatrix);
    }

    @Override
    public void repositionMap() {
        super.repositionMap();
        mMatrix.reset();
        viewFlush();
    }
    /**
     * 返回两点之间的距离，取不到第二个触点时返回 -1
     */
    private float getSpacing(MotionEvent event){
        // getX(1) throws IllegalArgumentException when there is no second pointer. The catch
        // leaves -1, which callers reject with a > 0 check.
        float result=-1;
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            result=(float)Math.sqrt(x * x + y * y);
        } catch (IllegalArgumentException e) {
            // 触点索引无效时忽略
        }
        return result;
    }

    /**
     * 当前的缩放比例
     */
    public float getScale(){
        mMatrix.getValues(mMatrixValues);
        return mMatrixValues[0];
    }
    /**
     * 取两点之间的中点，取不到第二个触点时返回 null
     */
    private PointF getCenterPoint(MotionEvent event){
        PointF pointF = null;
        try {
            float x = (event.getX(0) + event.getX(1)) / 2;
            float y = (event.getY(0) + event.getY(1)) / 2;
            pointF = new PointF(x, y);
        } catch (IllegalArgumentException e) {
            // 触点索引无效时忽略
        }
        return pointF;
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        mIsScale = false;
        downX=event.getX();
        downY=event.getY();
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        float x=event.getX();
        float y=event.getY();
        if (mIsScale) {
            float space = getSpacing(event);
            PointF point = getCenterPoint(event);
            if (space > 0 && point != null) {
                //本次缩放倍数
                float f1 = space / mLastSpacing;

                float f2 = getScale();
                float newScale = f1 * f2;
                if (newScale > sMaxScale) {
                    f1 = sMaxScale / f2;
                } else if (newScale < sMinScale) {
                    f1 = sMinScale / f2;
                }
                //前缩放
                mMatrix.postScale(f1, f1, point.x, point.y);
                mLastSpacing = space;

                //移动中点的位置
                float mx = point.x - mScaleCenterPoint.x;
                float my = point.y - mScaleCenterPoint.y;

                mMatrix.postTranslate(mx, my);//后平移
                viewFlush();

                mScaleCenterPoint = point;
            }
        } else {
            // After a pinch downX is -1, so the first pan move only records the position instead
            // of translating from an old point.
            if (downX > 0) {
                float dx = x - downX;
                float dy = y - downY;
                mMatrix.postTranslate(dx, dy);
                viewFlush();
            }
            downX = x;
            downY = y;
        }
        return true;
    }

    @Override
    public void onTouchPointerDown(MotionEvent event) {
        // The local variable shadows the field. The field and the scale flag change only when both
        // pointers are readable, so a failed read keeps pan mode.
        float mLastSpacing = getSpacing(event);
        PointF point = getCenterPoint(event);
        if(mLastSpacing>0 && point!=null){
            this.mLastSpacing=mLastSpacing;
            mIsScale=true;
            mScaleCenterPoint=point;
        }
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        // A count of 2 on release means one of two fingers is lifting, which ends scaling. A
        // single-finger release changes nothing, and with three or more fingers nothing is reset.
        switch (pointerCount) {
            case 1:

                break;
            case 2:
                mIsScale = false;
                downX = -1;
                downY = -1;
                break;
        }
    }
}
