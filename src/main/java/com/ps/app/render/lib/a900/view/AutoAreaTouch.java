/*
 * Turns taps and drags on the map into changes to the auto-area selection held by a
 * MapDataInterface, which must be set through setMapDataInterface before any touch arrives.
 * onTouchDown records the press point, and onTouchUp compares the release point to it: a release
 * within 10 px on both axes counts as a tap, and anything further counts as a drag. The current
 * operate mode then decides the action: toggle, replace, pick up to two areas for merging, or
 * store the endpoints of a split line. The selected ids and the touch-point list belong to the
 * interface and are changed in place, and viewFlush redraws after each change.
 */
package com.ps.app.render.lib.a900.view;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ps.app.render.lib.bean.AutoAreaBean;

import java.util.Iterator;
import java.util.List;

public class AutoAreaTouch implements OnMapTouchListener{

    /**
     * Press position in view pixels. It serves as the tap-or-drag reference and as the start of a
     * split line.
     */
    protected float downX;
    protected float downY;

    private MapDataInterface mMapDataInterface;

    public void setMapDataInterface(MapDataInterface mapDataInterface) {
        mMapDataInterface = mapDataInterface;
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        // A drag draws a line only in split mode with exactly one area selected. Returning false
        // lets the view's dispatch offer the move to the next listener.
        if (mMapDataInterface.getOperate() != A900MapRenderView.TypeOperate.SPLIT
                || mMapDataInterface.getAutoAreaId().size() != 1) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        Float[] imgXY = mMapDataInterface.countMoveScalePoint(x, y);
        Float[] mDown = mMapDataInterface.countMoveScalePoint(downX, downY);
        // The shared list is cleared and refilled rather than appended to, so it ends up holding
        // exactly the map-space down point and the current finger point.
        List<Float[]> points = mMapDataInterface.getTouchPoints();
        points.clear();
        points.add(mDown);
        points.add(imgXY);

        mMapDataInterface.viewFlush();
        return true;
    }

    @Override
    public void onTouchPointerDown(MotionEvent event) {

    }

    @Override
    public void onTouchUp(MotionEvent event) {
        if (mMapDataInterface == null) {
            return;
        }
        // A release is ignored while more than one pointer is down, for example when one finger
        // lifts during a pinch.
        int pointerCount = event.getPointerCount();
        if (pointerCount != 1) {
            return;
        }
        float x = event.getX();
        float y = event.getY();
        A900MapRenderView.TypeOperate operate = mMapDataInterface.getOperate();
        if (operate == A900MapRenderView.TypeOperate.SELECTAREA) {
            // Example: press (100,100) and release (108,95) differ by 8 and 5 px, so it is a tap;
            // a release at (112,100) is a drag and is ignored.
            if (Math.abs(x - downX) > 10 || Math.abs(y - downY) > 10) {
                return;
            }

            Float[] selectPoint = mMapDataInterface.countMoveScalePoint(x, y);
            selectAutoArea(selectPoint, true);

        } else if (operate == A900MapRenderView.TypeOperate.EDIT_MODEL_AUTO_AREA
                || operate == A900MapRenderView.TypeOperate.EDITAUTOAREA) {
            // In the edit modes a tap replaces the selection. When exactly one id remains, its
            // bean is looked up by id and reported. Tapping the already selected area removes it,
            // which leaves zero ids and gives no callback.
            if (Math.abs(x - downX) > 10 || Math.abs(y - downY) > 10) {
                return;
            }

            Float[] selectPoint = mMapDataInterface.countMoveScalePoint(x, y);
            selectAutoArea(selectPoint, false);

            List<AutoAreaBean> autoAreaModel = mMapDataInterface.getAutoAreaModel();
            List<Integer> autoAreaId = mMapDataInterface.getAutoAreaId();

            if (autoAreaId.size() == 1) {
                int i = autoAreaId.get(0);

                for (AutoAreaBean autoAreaBean : autoAreaModel) {
                    if (autoAreaBean.mId == i) {
                        mMapDataInterface.onAutoAreaSelected(autoAreaBean);
                        break;
                    }
                }
            }

        } else if (operate == A900MapRenderView.TypeOperate.SPLIT) {

            List<Integer> autoAreaId = mMapDataInterface.getAutoAreaId();

            // A split drag with something selected stores its map-space endpoints. A tap clears
            // the line, deselects everything when the tapped area was selected, and otherwise
            // replaces the selection; a tap on no area (-99) keeps the selection.
            if (Math.abs(x - downX) > 10 || Math.abs(y - downY) > 10) {
                if (autoAreaId.size() > 0) {
                    List<Float[]> points = mMapDataInterface.getTouchPoints();
                    points.clear();
                    Float[] mUp = mMapDataInterface.countMoveScalePoint(x, y);
                    Float[] mDown = mMapDataInterface.countMoveScalePoint(downX, downY);
                    points.add(mDown);
                    points.add(mUp);
                }
            } else {
                mMapDataInterface.getTouchPoints().clear();
                Float[] selectPoint = mMapDataInterface.countMoveScalePoint(x, y);
                int tempAuto = selectAutoArea(selectPoint);

                if (autoAreaId.contains(tempAuto)) {
                    autoAreaId.clear();
                } else if (tempAuto != -99) {
                    autoAreaId.clear();
                    autoAreaId.add(tempAuto);
                }
            }
            mMapDataInterface.viewFlush();
        } else if (operate == A900MapRenderView.TypeOperate.MERGE) {
            if (Math.abs(x - downX) > 10 || Math.abs(y - downY) > 10) {
                return;
            }
            Float[] selectPoint = mMapDataInterface.countMoveScalePoint(x, y);
            int tempAuto = selectAutoArea(selectPoint);

            if (tempAuto == -99) {
                return;
            }

            List<Integer> autoAreaId = mMapDataInterface.getAutoAreaId();
            Iterator<Integer> iterator = autoAreaId.iterator();

            // In merge mode a tap on a selected area removes it. A new area is appended after
            // dropping the oldest id when two are already held, so [3,5] plus 7 becomes [5,7].
            if (autoAreaId.contains(tempAuto)) {
                while (iterator.hasNext()) {
                    if (iterator.next() == tempAuto) {
                        iterator.remove();
                    }
                }
            } else {
                if (autoAreaId.size() >= 2) {
                    autoAreaId.remove(0);
                }
                autoAreaId.add(tempAuto);
            }
            mMapDataInterface.viewFlush();
        }
    }

    /**
     * Toggles the hit area. addAutoId true keeps the other selected ids, while false replaces
     * them. Nothing changes and nothing is redrawn when no area is hit.
     */
    private void selectAutoArea(Float[] imgXY, boolean addAutoId) {
        List<Integer> autoAreaId = mMapDataInterface.getAutoAreaId();
        int id = selectAutoArea(imgXY);

        if (id == -99) {
            return;
        }
        // Removal goes through the iterator so that every copy of the id is dropped without a
        // concurrent-modification error.
        Iterator<Integer> iterator = autoAreaId.iterator();
        if (autoAreaId.contains(id)) {
            while (iterator.hasNext()) {
                if (iterator.next() == id) {
                    iterator.remove();
                }
            }
        } else {
            if (!addAutoId) {
                autoAreaId.clear();
            }
            autoAreaId.add(id);
        }
        mMapDataInterface.viewFlush();
    }

    /**
     * 返回包含该点的自动区域 id，没有时返回 -99
     */
    private int selectAutoArea(Float[] imgXY) {
        List<AutoAreaBean> autoAreaModel = mMapDataInterface.getAutoAreaModel();
        // Each area point stands for a square range units wide in map space. With point (10,20)
        // and range 4, a tap at (12,23) lies inside [10,14)×[20,24) and hits; RectF.contains
        // excludes the right and bottom edges and fails when range is 0.
        int range = mMapDataInterface.getScreenOrMapRatio();
        // The first area in model order whose squares contain the point wins. Ids 127, 0 and -1
        // are skipped, so they are never returned.
        for (AutoAreaBean item : autoAreaModel) {

            int id = item.mId;
            if (id != 127
                    && id != 0
                    && id != -1) {

                for (int i = 0; i < item.mPoints.size(); i++) {
                    Point point = item.mPoints.get(i);
                    RectF rectF = new RectF(point.x, point.y, point.x + range, point.y + range);
                    if (rectF.contains(imgXY[0], imgXY[1])) {
                        return id;
                    }
                }
            }
        }
        return -99;
    }
}
