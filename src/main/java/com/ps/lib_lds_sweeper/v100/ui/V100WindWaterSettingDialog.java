/*
 * Controls the robot's wind (suction) mode and water level by publishing the string data points
 * "109" and "110" through V100MainPresenter.publishDps as JSON. The dialog registers with
 * V100MapMsgUtil on show and unregisters on dismiss. While registered, onDpUpdate merges incoming
 * data points into mRobotInfo and calls updateUi, which redraws both button rows from that map.
 * Click handlers also read mRobotInfo, along with the presenter's mop state, to decide what to
 * send. Wind "mop" counts as wind off and water "dry" counts as water off. A tap that turns one
 * side back on or the other side off during cleaning also sends a restart command in the same
 * publish. A tapped button shows a loading state until it is cleared by the next tap in the same
 * row.
 */
package com.ps.lib_lds_sweeper.v100.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.activity.WebActivity;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.ui.A900BottomBaseDialog;
import com.ps.lib_lds_sweeper.a900.ui.A900LoadingBtn;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.v100.interfaces.MapDataListener;
import com.ps.lib_lds_sweeper.v100.presenter.V100MainPresenter;
import com.ps.lib_lds_sweeper.v100.util.V100MapMsgUtil;
import com.ps.lib_lds_sweeper.v100.util.V100Utlis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V100WindWaterSettingDialog extends A900BottomBaseDialog implements MapDataListener {
    private Context mContext;
    private V100MainPresenter mPresenter;
    private Gson mGson = new Gson();
    /**
     * Latest data point values keyed by data point id. Before the first update arrives, "109" and
     * "110" are absent: updateUi then shows flipper child 0, and windIsClose returns false.
     */
    public Map<String, Object> mRobotInfo = new HashMap<>();
    private final TextView mTv_wind;
    private List<A900LoadingBtn> mImageWindViews = new ArrayList<>();
    private final TextView mTv_water;
    private List<A900LoadingBtn> mImageWaterViews = new ArrayList<>();
    private CustomDialog mCustomDialog;
    private final ViewFlipper mVf_wind;
    private final ViewFlipper mVf_water;
    private final View mInflate;
    private final View mIv_help;

    public V100WindWaterSettingDialog(
            Context context,
            V100MainPresenter presenter
    ) {
        super(context);
        mContext = context;
        mPresenter = presenter;
        mInflate = View.inflate(context, R.layout.dialog_v100_wind_and_water_setting, null);

        setContentView(mInflate);
        mIv_help = mInflate.findViewById(R.id.iv_help);
        mIv_help.setOnClickListener(v -> {
            // Opens the device instructions page from whichever activity is current.
            WebActivity.skip(ActivityManager.getInstance().currentActivity(),
                    "/h5/#/deviceiInstructions100v"
            );
        });
        mTv_wind = mInflate.findViewById(R.id.tv_wind);
        mTv_water = mInflate.findViewById(R.id.tv_water);

        mVf_wind = mInflate.findViewById(R.id.vf_wind);
        mVf_water = mInflate.findViewById(R.id.vf_water);

        // The row icons do not change any setting; they only show a hint toast.
        mInflate.findViewById(R.id.iv_water).setOnClickListener(v -> {
            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_01_60);
        });
        mInflate.findViewById(R.id.iv_wind).setOnClickListener(v -> {
            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_01_62);
        });
        mImageWindViews.add(mInflate.findViewById(R.id.iv_wind0));
        mImageWindViews.add(mInflate.findViewById(R.id.iv_wind1));
        mImageWindViews.add(mInflate.findViewById(R.id.iv_wind2));
        mImageWindViews.add(mInflate.findViewById(R.id.iv_wind3));

        // These tags are the exact strings published as data point 109, and their order must match
        // the windIndex values 0–3 used in updateUi.
        mImageWindViews.get(0).setTag("mop");
        mImageWindViews.get(1).setTag("quiet");
        mImageWindViews.get(2).setTag("auto");
        mImageWindViews.get(3).setTag("strong");

        View.OnClickListener listener = v -> {
            // A selected button already matches the robot's reported mode, so nothing is sent.
            if (v.isSelected()) {
                return;
            }
            A900LoadingBtn imageView = (A900LoadingBtn) v;
            String windMode = (String) v.getTag();
            // Choosing "mop" turns suction off, so a mop must be installed and water must not also
            // be off. Otherwise a toast explains the refusal.
            if (TextUtils.equals(windMode, "mop")) {
                if (mopInstalled()) {
                    if (waterIsClose()) {
                        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_01_64);
                    } else {
                        // When data point 105 is already "mop", only the wind value is sent. No
                        // restart is needed.
                        if (isOnlyMopMode()) {
                            Map<String, Object> userInfo = new HashMap<>();
                            userInfo.put("109", windMode);
                            mPresenter.publishDps(JSON.toJSONString(userInfo));
                            startWindLoad(imageView, 2);

                        } else {
                            if (mCustomDialog != null) {
                                mCustomDialog.doDismiss();
                            }

                            // while cleaning, restart the clean as mop only
                            Map<String, Object> userInfo = new HashMap<>();
                            if (V100Utlis.isCleaning(mRobotInfo)) {
                                // The restart command and the new wind value go into one map, so a
                                // single publishDps sends both.
                                userInfo.put(mPresenter.getRawPort(), getReStartRAWData("reAppointClean", "mopOnly"));
                            }
                            userInfo.put("109", windMode);
                            mPresenter.publishDps(JSON.toJSONString(userInfo));
                            startWindLoad(imageView, 2);
                        }
                    }
                } else {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_01_61);
                }
            } else if (windIsClose()) {
                Map<String, Object> userInfo = new HashMap<>();
                if (V100Utlis.isCleaning(mRobotInfo)) {
                    userInfo.put(mPresenter.getRawPort(), getReStartRAWData("reAppointClean", "sweepMop"));
                }
                userInfo.put("109", windMode);
                mPresenter.publishDps(JSON.toJSONString(userInfo));
                startWindLoad(imageView, 2);
            } else {
                Map<String, Object> userInfo = new HashMap<>();
                userInfo.put("109", windMode);
                mPresenter.publishDps(JSON.toJSONString(userInfo));
                startWindLoad(imageView, 2);
            }
        };
        for (ImageView iv : mImageWindViews) {
            iv.setOnClickListener(listener);
        }

        // The water tags are the strings published as data point 110. updateUi matches them
        // against the reported value.
        mInflate.findViewById(R.id.iv_water0).setTag("dry");
        mInflate.findViewById(R.id.iv_water1).setTag("low");
        mInflate.findViewById(R.id.iv_water2).setTag("mid");
        mInflate.findViewById(R.id.iv_water3).setTag("high");
        mImageWaterViews.add(mInflate.findViewById(R.id.iv_water0));
        mImageWaterViews.add(mInflate.findViewById(R.id.iv_water1));
        mImageWaterViews.add(mInflate.findViewById(R.id.iv_water2));
        mImageWaterViews.add(mInflate.findViewById(R.id.iv_water3));
        View.OnClickListener listener2 = v -> {
            if (v.isSelected()) {
                return;
            }
            A900LoadingBtn loadingView = (A900LoadingBtn) v;
            String waterLevel = v.getTag().toString();
            // "dry" turns water off. That is refused when wind is already off, so the robot is
            // never asked to run with both off.
            if (TextUtils.equals(waterLevel, "dry")) {
                //关闭水泵情况
                if (windIsClose()) {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_01_63);
                } else {
                    Map<String, Object> userInfo = new HashMap<>();
                    if (V100Utlis.isCleaning(mRobotInfo)) {
                        // While cleaning, turning water off restarts the clean as "sweepOnly".
                        userInfo.put(mPresenter.getRawPort(), getReStartRAWData("reAppointClean", "sweepOnly"));
                    }
                    userInfo.put("110", waterLevel);
                    mPresenter.publishDps(JSON.toJSONString(userInfo));
                    startWaterLoad(loadingView, 2);
                }
            } else {
                // waterIsClose is also true when no mop is installed, so picking a water level in
                // that case takes this branch too.
                if (waterIsClose()) {
                    Map<String, Object> userInfo = new HashMap<>();
                    if (V100Utlis.isCleaning(mRobotInfo)) {
                        userInfo.put(mPresenter.getRawPort(), getReStartRAWData("reAppointClean", "sweepMop"));
                    }
                    userInfo.put("110", waterLevel);
                    mPresenter.publishDps(JSON.toJSONString(userInfo));
                    startWaterLoad(loadingView, 2);
                } else {
                    Map<String, Object> userInfo = new HashMap<>();
                    userInfo.put("110", waterLevel);
                    mPresenter.publishDps(JSON.toJSONString(userInfo));
                    startWaterLoad(loadingView, 2);
                }
            }
        };
        for (ImageView iv : mImageWaterViews) {
            iv.setOnClickListener(listener2);
        }
    }

    /**
     * Builds a raw restart command. For example, ("reAppointClean", "mopOnly") becomes
     * {"mode":"reAppointClean","cleanMode":"mopOnly"}, which is wrapped by the presenter as type
     * 21005 and serialized by A900Utlis.sendTransferData.
     */
    private String getReStartRAWData(String string, String mopOnly) {
        Map<String, Object> rawData = new HashMap<>();
        rawData.put("mode", string);
        rawData.put("cleanMode", mopOnly);
        return A900Utlis.sendTransferData(mPresenter.createTyTransferDataBaseSendBean(21005, rawData));
    }


    /**
     * Stops loading on every wind button, then redraws from mRobotInfo.
     */
    private void cleanWindLoading() {
        for (A900LoadingBtn iv : mImageWindViews) {
            iv.stopLoading();
        }

        updateUi();
    }

    private void cleanWaterLoading() {
        for (A900LoadingBtn iv : mImageWaterViews) {
            iv.stopLoading();
        }

        updateUi();
    }

    private void startWindLoad(A900LoadingBtn iv, int LoadingModel) {
        // Other buttons are cleared first so that only the tapped button shows loading. Every
        // caller passes 2 as the loading model.
        cleanWindLoading();
        iv.startLoading(LoadingModel);
    }

    private void startWaterLoad(A900LoadingBtn iv, int LoadingModel) {
        cleanWaterLoading();
        iv.startLoading(LoadingModel);
    }

    @Override
    public void show() {
        super.show();
        // Data point updates reach this dialog only between show and dismiss.
        V100MapMsgUtil.getInstance(mContext).addMapDataListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        V100MapMsgUtil.getInstance(mContext).removeMapDataListener(this);
    }

    /**
     * Redraws both rows from mRobotInfo alone. Each row's ViewFlipper shows child 0 when its value
     * is unknown or unavailable, and child 1 when the buttons can be shown.
     */
    private void updateUi() {
        Object dp109 = mRobotInfo.get("109");
        if (dp109 == null) {
            setWindDisplayedChild(0);
            mTv_wind.setVisibility(View.GONE);
        } else {
            setWindDisplayedChild(1);
            int windIndex = 0;
            int windModelTextRes = R.string.lib_lds_sweeper_t4_a_01_51;
            String windMode = dp109.toString();
            // Any value other than "mop", "quiet" or "auto" is shown as the fourth button with the
            // "strong" text.
            switch (windMode) {
                case "mop":
                    windModelTextRes = R.string.lib_lds_sweeper_t4_a_01_51;
                    windIndex = 0;
                    break;
                case "quiet":
                    windModelTextRes = R.string.lib_lds_sweeper_t4_a_01_52;
                    windIndex = 1;
                    break;
                case "auto":
                    windModelTextRes = R.string.lib_lds_sweeper_t4_a_01_53;
                    windIndex = 2;
                    break;
                default:
                    windModelTextRes = R.string.lib_lds_sweeper_t4_a_01_54;
                    windIndex = 3;
                    break;
            }
            // Every button is reset first, so exactly one wind button ends up highlighted.
            for (ImageView iv : mImageWindViews) {
                iv.setSelected(false);
                iv.setImageLevel(0);
            }

            mTv_wind.setText(windModelTextRes);
            if (TextUtils.isEmpty(mTv_wind.getText())) {
                mTv_wind.setVisibility(View.GONE);
            } else {
                mTv_wind.setVisibility(View.VISIBLE);
            }
            mImageWindViews.get(windIndex).setImageLevel(1);
            mImageWindViews.get(windIndex).setSelected(true);
        }
        Object dp110 = mRobotInfo.get("110");
        // The water row is shown only when a mop is installed and data point 110 is known.
        if (dp110 != null && mopInstalled()) {
            String waterMode = dp110.toString();
            for (ImageView iv : mImageWaterViews) {
                // A value matching no tag leaves every water button unselected.
                if (TextUtils.equals(iv.getTag().toString(), waterMode)) {
                    iv.setImageLevel(1);
                    iv.setSelected(true);
                } else {
                    iv.setImageLevel(0);
                    iv.setSelected(false);
                }
            }

            // The "mid" text is the fallback for unrecognised water values.
            String waterText = getContext().getString(R.string.lib_lds_sweeper_t4_a_01_58);
            switch (waterMode) {
                case "high":
                    waterText = getContext().getString(R.string.lib_lds_sweeper_t4_a_01_59);
                    break;
                case "mid":
                    waterText = getContext().getString(R.string.lib_lds_sweeper_t4_a_01_58);
                    break;
                case "low":
                    waterText = getContext().getString(R.string.lib_lds_sweeper_t4_a_01_57);
                    break;
                case "dry":
                    waterText = getContext().getString(R.string.lib_lds_sweeper_t4_a_01_56);
                    break;
            }
            mTv_water.setText(waterText);
            if (TextUtils.isEmpty(mTv_water.getText())) {
                mTv_water.setVisibility(View.GONE);
            } else {
                mTv_water.setVisibility(View.VISIBLE);
            }

            boolean isSupportSetWater = V100Utlis.isSupportSetWater(mRobotInfo);
            // Even with a known water value, the buttons appear only when
            // V100Utlis.isSupportSetWater allows it.
            setWaterDisplayedChild(isSupportSetWater ? 1 : 0);
        } else {
            setWaterDisplayedChild(0);
            mTv_water.setVisibility(View.GONE);
        }

        // dim the "mop" wind button while water is off, and the "dry" water button while wind is off
        (mInflate.findViewById(R.id.iv_wind0)).setAlpha(waterIsClose() ? 0.4f : 1f);
        (mInflate.findViewById(R.id.iv_water0)).setAlpha(windIsClose() ? 0.4f : 1f);
    }

    private void setWindDisplayedChild(int childId) {
        mVf_wind.setDisplayedChild(childId);
    }


    private void setWaterDisplayedChild(int childId) {
        mVf_water.setDisplayedChild(childId);
    }

    /**
     * True only when data point 105 reads "mop". A missing or empty value counts as false.
     */
    private boolean isOnlyMopMode() {
        Object dp105 = mRobotInfo.get("105");
        if (dp105 == null) {
            return false;
        }
        String mode105 = dp105.toString();
        if (TextUtils.isEmpty(mode105)) {
            return false;
        }
        switch (mode105) {
            case "mop":
                return true;
            default:
                return false;
        }
    }


    /**
     * Wind counts as off only when data point 109 is "mop". A missing value counts as on.
     */
    private boolean windIsClose() {
        Object data = mRobotInfo.get("109");
        if (data == null) {
            return false;
        }
        return TextUtils.equals(data.toString(), "mop");
    }

    private boolean waterIsClose() {
        //未安装拖布时视为水量关闭
        if (mopInstalled()) {
            // When a mop is installed but data point 110 has not arrived, water counts as on.
            Object data = mRobotInfo.get("110");
            if (data == null) {
                return false;
            }
            return TextUtils.equals(data.toString(), "dry");
        } else {

            return true;
        }
    }

    private boolean mopInstalled() {
        // The mop state is asked of the presenter on each call rather than kept in mRobotInfo.
        return mPresenter.mopInstalled();
    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 transferData) {

    }

    @Override
    public void onDpUpdate(Map<String, Object> dps) {
        mRobotInfo.putAll(dps);
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            switch (entry.getKey()) {
                case "104":
                case "105":
                case "109":
                case "110":
                case "138":
                    updateUi();
                    break;
            }
        }
    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData ldsMapTransferData) {

    }
}
