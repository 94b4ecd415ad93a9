/*
 * Bottom dialog that shows and changes the robot's suction level (mop, quiet, auto, strong) and
 * its water-pump level (1–4), using a shared robot-state map. The constructor sets up icon click
 * handlers that publish command maps through the presenter. Some of those handlers first show a
 * confirmation tip, then batch the suction change with a clean-mode change. show() and each
 * EventBus status message with tag 20001 refresh the view through updateUi(), which reads the same
 * map through the mode helpers below. The dialog registers with EventBus when it is built and
 * unregisters in dismiss().
 */
package com.ps.lib_lds_sweeper.a900.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.activity.WebActivity;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.presenter.A900MainPresenter;
import com.ps.lib_lds_sweeper.a900.util.EventBusUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 风速和水量设置弹框
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class A900WindWaterSettingDialog extends A900BottomBaseDialog {
    private Context mContext;
    // Parses status JSON into a Map. Gson turns JSON numbers into Double, which is why the helpers
    // below cast cleanMode, PathType, mop and water to Double.
    private Gson mGson = new Gson();

    // Labels for the current suction name and the formatted water level. Each is hidden when its
    // text resolves empty or its panel has no data.
    private final TextView mTv_wind, mTv_water;
    // Each flipper shows child 1 (the level icons) when the setting can be changed. Otherwise it
    // shows child 0, a single icon whose click shows an explanatory toast.
    private final ViewFlipper mVf_wind, mVf_water;
    // Icons in fixed order. Wind index 0–3 matches the tags mop, quiet, auto and strong; water
    // index 0–3 matches pump levels 1–4. updateUi indexes these lists directly.
    private List<ImageView> mImageWindViews = new ArrayList<ImageView>(), mImageWaterViews = new ArrayList<ImageView>();

    private final View mIv_help;
    // The tip currently shown. It is kept so that its confirm and cancel buttons can dismiss it,
    // and so that a mop request can dismiss an earlier tip first.
    private CustomDialog mCustomDialog;

    // Builds and publishes the command maps; the number passed with each map selects the command
    // type.
    private A900MainPresenter mPresenter;
    /**
     * 机器数据
     */
    public Map<String, Object> mRobotInfo;

    public A900WindWaterSettingDialog(Context context, Map<String, Object> robotInfo, A900MainPresenter presenter) {
        super(context);
        this.mContext = context;
        this.mRobotInfo = robotInfo;
        this.mPresenter = presenter;
        // The guard prevents registering the same object twice; dismiss() undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View inflate = View.inflate(context, R.layout.dialog_a900_wind_and_water_setting, null);
        setContentView(inflate);
        mIv_help = inflate.findViewById(R.id.iv_help);
        // Opens this device's instruction web page on whichever activity is on top, passing a
        // relative path.
        mIv_help.setOnClickListener((v) -> {
            String url = "/h5/#/deviceiInstructions900a";
            WebActivity.skip(ActivityManager.getInstance().currentActivity(), url);
        });

        mTv_wind = inflate.findViewById(R.id.tv_wind);
        mTv_water = inflate.findViewById(R.id.tv_water);
        mVf_wind = inflate.findViewById(R.id.vf_wind);
        mVf_water = inflate.findViewById(R.id.vf_water);

        // The wind placeholder (flipper child 0) only explains why suction cannot be changed.
        // Y-path mode is checked first, then fixed-point mode; in any other state the click does
        // nothing.
        inflate.findViewById(R.id.iv_wind).setOnClickListener((v) -> {
            if (isYWordMode()) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_01_19);
            } else if (isCurPointMode()) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_01_22);
            }
        });
        // The water placeholder shows one toast, whatever the state.
        inflate.findViewById(R.id.iv_water).setOnClickListener((v) -> {
            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_01_24);
        });
        mImageWindViews.add(inflate.findViewById(R.id.iv_wind0));
        mImageWindViews.add(inflate.findViewById(R.id.iv_wind1));
        mImageWindViews.add(inflate.findViewById(R.id.iv_wind2));
        mImageWindViews.add(inflate.findViewById(R.id.iv_wind3));
        //0.拖地 1.静音 2.自动 3.强力
        mImageWindViews.get(0).setTag("mop");
        mImageWindViews.get(1).setTag("quiet");
        mImageWindViews.get(2).setTag("auto");
        mImageWindViews.get(3).setTag("strong");
        View.OnClickListener winOcl = (v) -> {
            // Clicking the level already in effect sends nothing.
            if (v.isSelected()) return;
            String tag = (String) v.getTag();
            if (TextUtils.equals(tag, "mop")) {
                // Mop suction needs a detected mop; without one, only a toast is shown.
                if (mopInstalled()) {
                    // When already mopping only, switching suction to mop needs no mode change, so
                    // a single 21022 command is sent.
                    if (isOnlyMopMode()) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("cmd", tag);
                        mPresenter.publishDps(21022, map);
                    } else {
                        // Any earlier tip is dismissed before a new one is shown, so mCustomDialog
                        // refers only to the visible tip.
                        if (mCustomDialog != null) mCustomDialog.doDismiss();
                        mCustomDialog = CustomDialog.show(mContext, R.layout.dialog_a900universal_tip, (v2) -> {
                            TextView title = v2.findViewById(R.id.title);
                            title.setText(R.string.lib_lds_sweeper_t3_a_01_20);
                            v2.findViewById(R.id.bt_cance).setOnClickListener((v3) -> {
                                mCustomDialog.doDismiss();
                            });
                            v2.findViewById(R.id.bt_confirm).setOnClickListener((v3) -> {
                                mCustomDialog.doDismiss();
                                // On confirm, both commands go out together in one 30000 message:
                                // the 21022 suction change to mop, and a 21005 restart of the
                                // cleaning in mopOnly mode. mainCmds is left empty.
                                List sendBeans = new ArrayList<>();
                                Map<String,Object> map1 = new HashMap<>();
                                map1.put("cmd", "mop");
                                sendBeans.add(mPresenter.createTyTransferDataBaseSendBean(21022,map1));
                                Map<String,Object> map2 = new HashMap<>();
                                map2.put("mode", "reAppointClean");
                                map2.put("cleanMode", "mopOnly");
                                sendBeans.add(mPresenter.createTyTransferDataBaseSendBean(21005,map2));

                                Map<String,Object> map = new HashMap<>();
                                map.put("cmds",sendBeans);
                                map.put("mainCmds", new ArrayList<>());
                                mPresenter.publishDps(30000,map);
                            });
                        });
                    }
                } else {
                    // 无拖布
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_01_18);
                }
            } else {
                // Leaving mop suction while in mop-only mode also requires a clean-mode change.
                // After confirmation, the chosen level is batched with a 21005 restart in sweepMop
                // mode. Outside mop-only mode, the level is sent alone with 21022.
                if (isOnlyMopMode()) {
                    mCustomDialog = CustomDialog.show(mContext, R.layout.dialog_a900universal_tip, (v2) -> {
                        TextView title = v2.findViewById(R.id.title);
                        title.setText(R.string.lib_lds_sweeper_t3_a_01_21);
                        v2.findViewById(R.id.bt_cance).setOnClickListener((v3) -> {
                            mCustomDialog.doDismiss();
                        });
                        v2.findViewById(R.id.bt_confirm).setOnClickListener((v3) -> {
                            mCustomDialog.doDismiss();
                            List sendBeans = new ArrayList<>();
                            Map<String,Object> map1 = new HashMap<>();
                            map1.put("cmd", tag);
                            sendBeans.add(mPresenter.createTyTransferDataBaseSendBean(21022,map1));
                            Map<String,Object> map2 = new HashMap<>();
                            map2.put("mode", "reAppointClean");
                            map2.put("cleanMode", "sweepMop");
                            sendBeans.add(mPresenter.createTyTransferDataBaseSendBean(21005,map2));

                            Map<String,Object> map = new HashMap<>();
                            map.put("cmds",sendBeans);
                            map.put("mainCmds", new ArrayList<>());
                            mPresenter.publishDps(30000,map);
                        });
                    });
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("cmd", tag);
                    mPresenter.publishDps(21022, map);
                }
            }
        };
        for (ImageView imageView : mImageWindViews) {
            imageView.setOnClickListener(winOcl);
        }

        mImageWaterViews.add(inflate.findViewById(R.id.iv_water0));
        mImageWaterViews.add(inflate.findViewById(R.id.iv_water1));
        mImageWaterViews.add(inflate.findViewById(R.id.iv_water2));
        mImageWaterViews.add(inflate.findViewById(R.id.iv_water3));
        // 出水量档位从1开始
        for (int i = 0; i < mImageWaterViews.size(); i++) {
            ImageView ima = mImageWaterViews.get(i);
            // Tag i + 1 gives pump values 1–4; for example, the third icon (index 2) sends value
            // 3.
            ima.setTag(i + 1);
        }
        View.OnClickListener waterOcl = (v) -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("cmd", "setWaterPump");
            // The tag was stored as an Integer, so the cast unboxes it. The current selection is
            // not checked, so tapping an icon again resends the same value.
            map.put("value", (int) v.getTag());
            mPresenter.publishDps(21024, map);
        };
        for (ImageView imageView : mImageWaterViews) {
            imageView.setOnClickListener(waterOcl);
        }
    }

    @Override
    public void show() {
        // The view is refreshed only after the dialog is shown, from whatever mRobotInfo holds at
        // that moment.
        super.show();
        updateUi();
    }

    private void updateUi() {
        // Without workNoisy, the wind placeholder is shown. Otherwise the reported value picks a
        // label and an icon index; an unknown value keeps the defaults, label _80 and index 0.
        Object oWind = mRobotInfo.get("workNoisy");
        if (null != oWind) {
            setWindDisplayedChild(1);
            int textId = R.string.lib_lds_sweeper_t3_a_01_80;
            int index = 0;
            switch (oWind.toString()) {
                case "mop":
                    textId = R.string.lib_lds_sweeper_t3_a_01_80;
                    index = 0;
                    break;
                case "quiet":
                    textId = R.string.lib_lds_sweeper_t3_a_01_81;
                    index = 1;
                    break;
                case "auto":
                    textId = R.string.lib_lds_sweeper_t3_a_01_82;
                    index = 2;
                    break;
                case "strong":
                    textId = R.string.lib_lds_sweeper_t3_a_01_83;
                    index = 3;
                    break;
            }
            // All icons are reset first, so exactly one ends up at image level 1 and selected.
            for (ImageView imageView : mImageWindViews) {
                imageView.setImageLevel(0);
                imageView.setSelected(false);
            }

            mTv_wind.setText(textId);

            // A label resource may resolve to empty text; in that case the label is hidden rather
            // than leaving an empty gap.
            if (TextUtils.isEmpty(mTv_wind.getText())) {
                mTv_wind.setVisibility(View.GONE);
            } else {
                mTv_wind.setVisibility(View.VISIBLE);
            }

            mImageWindViews.get(index).setImageLevel(1);
            mImageWindViews.get(index).setSelected(true);
            // Without a mop, the mop icon is dimmed to 0.4 alpha but remains clickable; its
            // handler then shows the no-mop toast.
            mImageWindViews.get(0).setAlpha(mopInstalled() ? 1f : 0.4f);
            // This check runs after the icons are set, so they stay current even while the
            // placeholder hides them.
            if (isYWordMode() || isCurPointMode()) {
                setWindDisplayedChild(0);
            }
        } else {
            setWindDisplayedChild(0);
            mTv_wind.setVisibility(View.GONE);
        }

        Object oWater = mRobotInfo.get("water");
        // The water panel needs both a reported level and a detected mop.
        if (null != oWater && mopInstalled()) {
            int level = ((Double) oWater).intValue();
            // Robot levels 1–4 become list indexes 0–3, clamped at 0. A reported 3.0 gives index 2
            // and the label shows 3; a reported 0 also gives index 0.
            level = Math.max(0, level - 1);
            for (ImageView imageView : mImageWaterViews) {
                imageView.setImageLevel(0);
            }
            // The format resource takes the level as a string argument. When the resource resolves
            // empty, the label is hidden.
            String temp = BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_02_57);
            if (TextUtils.isEmpty(temp)) {
                mTv_water.setVisibility(View.GONE);
            } else {
                mTv_water.setVisibility(View.VISIBLE);
                mTv_water.setText(String.format(temp, String.valueOf(level + 1)));
            }
            mImageWaterViews.get(level).setImageLevel(1);
            setWaterDisplayedChild(1);
        } else {
            setWaterDisplayedChild(0);
            mTv_water.setVisibility(View.GONE);
        }
    }

    private void setWindDisplayedChild(int displayedChild) {
        mVf_wind.setDisplayedChild(displayedChild);
    }

    private void setWaterDisplayedChild(int displayedChild) {
        mVf_water.setDisplayedChild(displayedChild);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Undoes the constructor's registration, so no further status messages reach this dialog.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage messageEvent) {
        // Only tag 20001, a JSON status update, is handled; other tags are ignored.
        int tag = messageEvent.getTag();
        String modle = (String) messageEvent.getModle();
        switch (tag) {
            case 20001:
                Map map = mGson.fromJson(modle, Map.class);
                // Merges the update into mRobotInfo. This is the same map object that was passed
                // to the constructor, so the caller sees the new values too.
                mRobotInfo.putAll(map);
                Set<Map.Entry> entries = map.entrySet();
                for (Map.Entry entry : entries) {
                    String key = (String) entry.getKey();
                    // updateUi runs once for each listed key in the update, so a message carrying
                    // several of them refreshes the view several times. Other keys are stored but
                    // do not trigger a refresh.
                    switch (key) {
                        case "mode":// 运行模式
                        case "cleanMode":// 清扫模式： 1：拖地 2：扫+拖
                        case "mop":// 拖布安装检测: 0：未检测到,1:拖布
                        case "water":// 出水量：1 - 4
                        case "workNoisy":// 风速档位：quiet：静音;auto：正常;strong：强力;mop：拖地
                        case "subMode":// 子模式：smart：智扫；total：全屋；curpoint：定点
                        case "PathType": // 路径类型
                            updateUi();
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 是Y字模式
     */
    private boolean isYWordMode() {
        // True only when all four keys exist, mode is sweep or pause, cleanMode is 1, subMode is
        // smart or total, and PathType is 1.
        Object oMode = mRobotInfo.get("mode");
        Object oSubmode = mRobotInfo.get("subMode");
        Object oCleanMode = mRobotInfo.get("cleanMode");
        Object oPathType = mRobotInfo.get("PathType");
        if (oMode != null && oSubmode != null
                && oCleanMode != null && oPathType != null
                && (TextUtils.equals(oMode.toString(), "sweep") || TextUtils.equals(oMode.toString(), "pause"))
                && ((Double) oCleanMode).intValue() == 1
                && (TextUtils.equals(oSubmode.toString(), "smart") || TextUtils.equals(oSubmode.toString(), "total"))
                && ((Double) oPathType).intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * 是定点模式
     */
    private boolean isCurPointMode() {
        // All four keys must be present, but only mode (sweep or pause) and subMode (curpoint) are
        // compared.
        Object oMode = mRobotInfo.get("mode");
        Object oSubmode = mRobotInfo.get("subMode");
        Object oCleanMode = mRobotInfo.get("cleanMode");
        Object oPathType = mRobotInfo.get("PathType");
        if (oMode != null && oSubmode != null
                && oCleanMode != null && oPathType != null
                && (TextUtils.equals(oMode.toString(), "sweep") || TextUtils.equals(oMode.toString(), "pause"))
                && TextUtils.equals(oSubmode.toString(), "curpoint")) {
            return true;
        }
        return false;
    }

    /**
     * 是仅拖地模式
     */
    private boolean isOnlyMopMode() {
        // True when mode is sweep or pause and cleanMode is 1; the running state alone does not
        // make this true.
        Object oMode = mRobotInfo.get("mode");
        Object oCleanMode = mRobotInfo.get("cleanMode");// 拖地 1
        if (oMode != null && oCleanMode != null
                && (TextUtils.equals(oMode.toString(), "sweep") || TextUtils.equals(oMode.toString(), "pause"))
                && ((Double) oCleanMode).intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * 是拖地兼顾清扫模式
     */
    private boolean isMoAndSweepMode() {
        // Same test as isOnlyMopMode, but with cleanMode 2.
        Object oMode = mRobotInfo.get("mode");
        Object oCleanMode = mRobotInfo.get("cleanMode");// 扫+拖 2
        if (oMode != null && oCleanMode != null
                && (TextUtils.equals(oMode.toString(), "sweep") || TextUtils.equals(oMode.toString(), "pause"))
                && ((Double) oCleanMode).intValue() == 2) {
            return true;
        }
        return false;
    }

    /**
     * 拖布安装
     */
    private boolean mopInstalled() {
        // A missing mop key counts as no mop. The value arrives as a Double, so 1.0 means
        // installed.
        Object oMop = mRobotInfo.get("mop");// 拖布安装检测
        if (null != oMop) {
            int mop = ((Double) oMop).intValue();
            return mop == 1;
        } else {
            return false;
        }
    }
}
