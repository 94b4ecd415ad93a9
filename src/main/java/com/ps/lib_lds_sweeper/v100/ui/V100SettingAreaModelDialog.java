/*
 * Lets the user edit one map area's fan level, water pump level and cleaning mode (normal or
 * depth), writing each choice straight into the AreaModelAndOrderInterface it was given. Every
 * click handler follows the same order: set the value on mArea, rebuild the area's bitmap with
 * initModelBitmap, invalidate the A900MapRenderView so the map redraws, then call updateUi to
 * restyle the buttons. updateUi reads everything back from mArea, so the area is the only state
 * the dialog keeps. show runs updateUi on each opening. dismiss hands the area back to
 * EDIT_MODEL_AREA mode, clears its selection and redraws the map.
 */
package com.ps.lib_lds_sweeper.v100.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ps.app.render.lib.a900.bean.AreaModelAndOrderInterface;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.bean.AreaActive;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.ui.A900BottomBaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V100SettingAreaModelDialog extends A900BottomBaseDialog {
    public Map<String, Object> mRobotInfo = new HashMap<>();
    private final View mLl_normal;
    private final View mLl_depth;
    private final TextView mTv_wind;
    private List<ImageView> mImageWindViews = new ArrayList<>();
    private final TextView mTv_water;
    private List<ImageView> mImageWaterViews = new ArrayList<>();
    private A900MapRenderView mMapRenderView;
    /**
     * The area being edited; there is no confirm step, so each tap changes it at once.
     */
    private AreaModelAndOrderInterface mArea;

    public V100SettingAreaModelDialog(
            Context context,
            AreaModelAndOrderInterface areaModelAndOrderInterface,
            A900MapRenderView mapRenderView
    ) {
        super(context);
        mMapRenderView = mapRenderView;
        mContext = context;
        mArea = areaModelAndOrderInterface;
        View inflate = View.inflate(context, R.layout.dialog_v100_setting_area_model, null);
        setContentView(inflate);
        mTv_wind = inflate.findViewById(R.id.tv_wind);
        mTv_water = inflate.findViewById(R.id.tv_water);
        mImageWindViews.add(inflate.findViewById(R.id.iv_wind0));
        mImageWindViews.add(inflate.findViewById(R.id.iv_wind1));
        mImageWindViews.add(inflate.findViewById(R.id.iv_wind2));
        mImageWindViews.add(inflate.findViewById(R.id.iv_wind3));
        // the tag of each button is its fan level
        for (int i = 0; i < mImageWindViews.size(); i++) {
            mImageWindViews.get(i).setTag(i);
        }
        // There is no isSelected check here, so tapping the current fan level again still rebuilds
        // the bitmap and redraws. The level is set before initModelBitmap so the bitmap is built
        // from the new value.
        View.OnClickListener listener = v -> {
            int fanLevel = (int) v.getTag();
            mArea.setFanLevel(fanLevel);
            mArea.initModelBitmap();
            if (mMapRenderView != null) {
                mMapRenderView.invalidate();
            }
            updateUi();
        };
        for (ImageView iv : mImageWindViews) {
            iv.setOnClickListener(listener);
        }

        mImageWaterViews.add(inflate.findViewById(R.id.iv_water0));
        mImageWaterViews.add(inflate.findViewById(R.id.iv_water1));
        mImageWaterViews.add(inflate.findViewById(R.id.iv_water2));
        mImageWaterViews.add(inflate.findViewById(R.id.iv_water3));
        // the tag of each button is its water pump level
        for (int i = 0; i < mImageWaterViews.size(); i++) {
            mImageWaterViews.get(i).setTag(i);
        }
        View.OnClickListener listener2 = v -> {
            int waterLevel = (int) v.getTag();
            mArea.setWaterPump(waterLevel);
            mArea.initModelBitmap();
            if (mMapRenderView != null) {
                mMapRenderView.invalidate();
            }
            updateUi();
        };
        for (ImageView iv : mImageWaterViews) {
            iv.setOnClickListener(listener2);
        }
        mLl_normal = inflate.findViewById(R.id.ll_normal);
        mLl_depth = inflate.findViewById(R.id.ll_depth);
        mLl_normal.setOnClickListener(v -> {
            // updateUi marks the row of the current mode as selected, so tapping it again returns
            // early and the bitmap is not rebuilt for an unchanged mode.
            if (v.isSelected()) {
                return;
            }
            mArea.setActive(AreaActive.NORMAL);
            mArea.initModelBitmap();
            updateUi();
            if (mMapRenderView != null) {
                mMapRenderView.invalidate();
            }
        });
        mLl_depth.setOnClickListener(v -> {
            if (v.isSelected()) {
                return;
            }
            mArea.setActive(AreaActive.DEPTH);
            mArea.initModelBitmap();
            updateUi();
            if (mMapRenderView != null) {
                mMapRenderView.invalidate();
            }
        });
    }


    /**
     * Syncs every button and label with mArea. A fan or water value of -1 is replaced by a
     * default, which is stored back into the area.
     */
    private void updateUi() {
        int fanLevel = mArea.getFanLevel();
        // -1 means no level is set. Level 2 is written back and the bitmap rebuilt, so the area
        // and the map match what the buttons show. For example, getFanLevel() == -1 leads to
        // setFanLevel(2), and button iv_wind2 is highlighted.
        if (fanLevel == -1) {
            mArea.setFanLevel(2);
            mArea.initModelBitmap();
            fanLevel = 2;
        }

        // This stays hidden unless some button's tag matches, but the text check below sets the
        // final visibility in every case.
        mTv_wind.setVisibility(View.INVISIBLE);
        for (ImageView iv : mImageWindViews) {
            int levl = (int) iv.getTag();
            if (levl == fanLevel) {
                iv.setImageLevel(1);
                iv.setSelected(true);
                mTv_wind.setVisibility(View.VISIBLE);
            } else {
                iv.setImageLevel(0);
                iv.setSelected(false);
            }
        }
        // fan level 0 and water level 0 exclude each other
        mImageWaterViews.get(0).setClickable(fanLevel != 0);
        mImageWaterViews.get(0).setAlpha(!mImageWaterViews.get(0).isClickable() ? 0.4f : 1f);

        // Level 0 and any value outside 0–3 share the same text.
        switch (fanLevel) {
            case 0:
            default:
                mTv_wind.setText(R.string.lib_lds_sweeper_t4_a_01_51);
                break;
            case 1:
                mTv_wind.setText(R.string.lib_lds_sweeper_t4_a_01_52);
                break;
            case 2:
                mTv_wind.setText(R.string.lib_lds_sweeper_t4_a_01_53);
                break;
            case 3:
                mTv_wind.setText(R.string.lib_lds_sweeper_t4_a_01_54);
                break;
        }
        if (TextUtils.isEmpty(mTv_wind.getText())) {
            mTv_wind.setVisibility(View.GONE);
        } else {
            mTv_wind.setVisibility(View.VISIBLE);
        }
        int waterLevel = mArea.getWaterPump();
        if (waterLevel == -1) {
            mArea.setWaterPump(2);
            mArea.initModelBitmap();
            waterLevel = 2;
        }
        mTv_water.setVisibility(View.INVISIBLE);
        // Water buttons change only their image level. Their selected state is never set here.
        for (ImageView iv : mImageWaterViews) {
            int levl = (int) iv.getTag();
            if (levl == waterLevel) {
                iv.setImageLevel(1);
                mTv_water.setVisibility(View.VISIBLE);
            } else {
                iv.setImageLevel(0);
            }
        }
        // Clickability is set in updateUi, which runs after the constructor's setOnClickListener
        // calls; on Android those calls make a view clickable again. For example, waterLevel 0
        // disables wind button 0 and draws it at 0.4 alpha.
        mImageWindViews.get(0).setClickable(waterLevel != 0);
        mImageWindViews.get(0).setAlpha(!mImageWindViews.get(0).isClickable() ? 0.4f : 1f);

        // The level-2 text is the fallback, so any water value outside 0–3 shows the same text as
        // level 2.
        String waterText = getContext().getString(R.string.lib_lds_sweeper_t4_a_01_58);
        switch (waterLevel) {
            case 0:
                waterText = getContext().getString(R.string.lib_lds_sweeper_t4_a_01_56);
                break;
            case 1:
                waterText = getContext().getString(R.string.lib_lds_sweeper_t4_a_01_57);
                break;
            case 2:
                waterText = getContext().getString(R.string.lib_lds_sweeper_t4_a_01_58);
                break;
            case 3:
                waterText = getContext().getString(R.string.lib_lds_sweeper_t4_a_01_59);
                break;
        }
        mTv_water.setText(waterText);
        if (TextUtils.isEmpty(mTv_water.getText())) {
            mTv_water.setVisibility(View.GONE);
        } else {
            mTv_water.setVisibility(View.VISIBLE);
        }

        // These selected states drive the early returns in the two mode row listeners.
        mLl_normal.setSelected(mArea.getActive() == AreaActive.NORMAL);
        mLl_depth.setSelected(mArea.getActive() == AreaActive.DEPTH);
    }

    @Override
    public void show() {
        // updateUi runs after super.show, so defaults for unset levels are applied and the buttons
        // match the area every time the dialog opens.
        super.show();
        updateUi();
    }

    @Override
    public void dismiss() {
        // Returns the area to the EDIT_MODEL_AREA operation and clears its selected state, then
        // redraws the map so it reflects both changes.
        super.dismiss();
        mArea.setOperate(A900MapRenderView.TypeOperate.EDIT_MODEL_AREA);
        mArea.setSelectedState(false);
        mMapRenderView.invalidate();
    }
}
