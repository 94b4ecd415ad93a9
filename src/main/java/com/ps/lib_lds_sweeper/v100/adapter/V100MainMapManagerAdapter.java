/*
 * Lists the robot's maps in a dialog. The map in use gets shortcuts to the restricted-area, area
 * and auto-partition screens, plus a switch for data point "144". Other maps are dimmed and offer
 * only a "use" action, which publishes a setMap command. Toggling the switch publishes the new
 * value and starts a wait on mHandler through CommRawReceive. That wait ends when setRobotInfo
 * later gets a "144" report, or at once if publishing fails. setRobotInfo also merges each report
 * into mRobotInfo and redraws all rows only when the switch state changes.
 */
package com.ps.lib_lds_sweeper.v100.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.activity.V100AreaManagerActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100AutoAreaManagerActivity;
import com.ps.lib_lds_sweeper.v100.activity.V100SettingRestrictedAreaActivity;
import com.ps.lib_lds_sweeper.v100.bean.MultiMapListBean;
import com.ps.lib_lds_sweeper.v100.util.V100MapMsgUtil;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.other.SkinSwitchButton;

public class V100MainMapManagerAdapter extends RecyclerView.Adapter<V100MainMapManagerAdapter.MyViewHolder> {
    private List<MultiMapListBean> mData;
    /**
     * Dismissed after each shortcut opens its screen.
     */
    private DialogInterface mDialogInterface;
    /**
     * May stay null, in which case neither the switch nor the use action sends anything.
     */
    private BaseLdsPresenter mPresenter;

    public V100MainMapManagerAdapter(DialogInterface dialog, List<MultiMapListBean> data) {
        mData = data;
        mDialogInterface = dialog;
    }

    public void setRobotInfo(Map<String, Object> robotInfo) {
        // a report of the model switch ends the pending wait
        if (robotInfo.containsKey("144")) {
            if (mHandler != null) {
                CommRawReceive.endPost(mHandler);
            }
        }

        // Reports are merged, not replaced, so keys missing from a later report keep their last
        // value.
        this.mRobotInfo.putAll(robotInfo);
        boolean modelSwitch = getModelSwitch();
        // Comparing against the cached value avoids redrawing the list for reports that leave the
        // switch unchanged.
        if (mModelSwitch != modelSwitch) {
            mModelSwitch = modelSwitch;
            notifyDataSetChanged();
        }
    }

    public void setPresenter(BaseLdsPresenter presenter) {
        mPresenter = presenter;
    }

    private Map<String, Object> mRobotInfo = new HashMap<>();
    private boolean mModelSwitch = false;

    protected boolean getModelSwitch() {
        return getModelSwitch(mRobotInfo);
    }

    /**
     * The value under "144" is cast to boolean, so reports must carry it as a Boolean. If the key
     * is absent, the switch reads as off.
     */
    protected boolean getModelSwitch(Map<String, Object> robotInfo) {
        if (robotInfo != null && robotInfo.containsKey("144")) {
            return (boolean) robotInfo.get("144");
        } else {
            return false;
        }
    }

    public void setData(List<MultiMapListBean> data) {
        mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_v100_main_map_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The current activity is captured at bind time. It is used to launch screens and to check
        // whether the robot is sweeping.
        Context context = ActivityManager.getInstance().currentActivity();
        MultiMapListBean multiMapListBean = mData.get(position);
        holder.mIv_map_icon.setImageResource(multiMapListBean.mIsUsed ? R.drawable.svg_v100_bendi : R.drawable.svg_v100_yunduan);
        // The use button is marked selected only on maps that are not in use.
        holder.mLl_using.setSelected(!multiMapListBean.mIsUsed);
        // Each branch sets or clears every click listener, because a recycled holder still carries
        // the listeners of the row it showed before.
        if (multiMapListBean.mIsUsed) {
            holder.mLl_using.setOnClickListener(null);
            holder.mLl_jinqu.setOnClickListener(v -> {

                // Restricted-area editing is refused while the robot is sweeping. A toast
                // explains, and the dialog stays open.
                if (V100MapMsgUtil.getInstance(context).isSweep()) {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_01_80);
                    return;
                }
                V100SettingRestrictedAreaActivity.skip(context);
                mDialogInterface.dismiss();

            });
            holder.mLl_quyu.setOnClickListener(v -> {
                V100AreaManagerActivity.skip(context);
                mDialogInterface.dismiss();
            });
            holder.mLl_fenqu.setOnClickListener(v -> {
                V100AutoAreaManagerActivity.skip(context);
                mDialogInterface.dismiss();

            });
            holder.mTv_zairu.setText(R.string.lib_lds_sweeper_t4_a_01_43);
            setAlpha(holder.mRoot_view, 1);
            // Removing the listener before setChecked keeps the programmatic update from
            // publishing a command.
            holder.mModel_switch.setOnCheckedChangeListener(null);
            holder.mModel_switch.setChecked(mModelSwitch);
            holder.mModel_switch.setOnCheckedChangeListener((view, isChecked) -> {
                if (isChecked == view.isChecked()) {
                    return;
                }

                if (ClickUtils.isFastClick()) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("144", isChecked);
                if (mPresenter != null) {
                    // The wait starts before publishing. It is ended by setRobotInfo when a "144"
                    // report arrives, or by onError; onSuccess leaves it running.
                    CommRawReceive.startPost(ActivityManager.getInstance().currentActivity(), mHandler);
                    mPresenter.publishDps(map, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            CommRawReceive.endPost(mHandler);
                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }

            });

        } else {
            holder.mLl_jinqu.setOnClickListener(null);
            holder.mLl_quyu.setOnClickListener(null);
            holder.mLl_fenqu.setOnClickListener(null);
            holder.mTv_zairu.setText(R.string.lib_lds_sweeper_t4_a_01_48);
            setAlpha(holder.mRoot_view, 0.3f);
            holder.mLl_using.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The command nests the cloud map id under "extra" with type "server", and is sent
                // as 21031 with operate "setMap".
                Map<String, Object> extra = new HashMap<>();
                extra.put("type", "server");
                extra.put("mapId", multiMapListBean.mSweeperHistoryBean.getId());
                Map<String, Object> params = new HashMap<>();
                params.put("operate", "setMap");
                params.put("extra", extra);
                if (mPresenter != null) {
                    mPresenter.publishDps(21031, params, true);
                }
            });
        }
        holder.mTv_name.setText(multiMapListBean.mSweeperHistoryBean.getFileName());
    }


    /**
     * Walks the view tree recursively and fades only leaf views. Groups keep their own alpha, and
     * leaves with a content description stay at full strength, so part of a dimmed row can remain
     * bright.
     */
    private void setAlpha(ViewGroup view, float alpha) {
        if (view == null) {
            return;
        }
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = view.getChildAt(i);
            if (child instanceof ViewGroup) {
                setAlpha((ViewGroup) child, alpha);
            } else {
                if (TextUtils.isEmpty(child.getContentDescription())) {
                    child.setAlpha(alpha);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
    /**
     * One handler is shared by every row's switch for the wait calls. It is created with the
     * adapter on the constructing thread's Looper, so the adapter must be built on a thread that
     * has one.
     */
    Handler mHandler =  new Handler();

    static class MyViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup mRoot_view;
        public View mLl_using;
        public ImageView mIv_map_icon;
        public ImageView mIv_zairu;
        public TextView mTv_zairu;
        public TextView mTv_name;
        public View mLl_jinqu;
        public View mLl_quyu;
        public View mLl_fenqu;
        public SkinSwitchButton mModel_switch;

        public MyViewHolder(View itemView) {
            super(itemView);
            mLl_jinqu = itemView.findViewById(R.id.ll_jinqu);
            mLl_fenqu = itemView.findViewById(R.id.ll_fenqu);
            mLl_quyu = itemView.findViewById(R.id.ll_quyu);
            mLl_using = itemView.findViewById(R.id.ll_using);
            mIv_map_icon = itemView.findViewById(R.id.iv_map_icon);
            mRoot_view = itemView.findViewById(R.id.root_view);
            mIv_zairu = itemView.findViewById(R.id.iv_zairu);
            mTv_zairu = itemView.findViewById(R.id.tv_zairu);
            mTv_name = itemView.findViewById(R.id.tv_name);
            mModel_switch = itemView.findViewById(R.id.model_switch);
        }
    }
}
