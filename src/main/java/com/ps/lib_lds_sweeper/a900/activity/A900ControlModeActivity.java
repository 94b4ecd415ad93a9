/*
 * Screen for steering the sweeper by hand with a direction pad and for toggling its return to the
 * charger. Every command goes out through the presenter as a numbered info type with a small map
 * payload. Device reports arrive in onDpUpdate and are read only from data point "102". When the
 * intDevice callback fires, the screen requests robot info (20001), and the replies drive the work
 * button and recharge button states. The loading indicator is started through CommRawReceive on
 * mHandler and ended when a matching reply arrives.
 */
package com.ps.lib_lds_sweeper.a900.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.model.A900ControlModel;
import com.ps.lib_lds_sweeper.a900.presenter.A900ControlPresenter;
import com.ps.lib_lds_sweeper.a900.ui.GapControllerLayout;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.a900.view.A900ControlView;
import com.ps.lib_lds_sweeper.m7.ui.ControllerListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class A900ControlModeActivity extends BaseMvpActivity<A900ControlModel, A900ControlView, A900ControlPresenter> implements A900ControlView {
    private GapControllerLayout controllerview;
    private TextView mTv_recharge;
    private Titlebar mTitlebar_setarea;
    private View mLl_recharge;
    private View mIv_recharge;

    /**
     * Collects every field from 20001 replies and is never cleared, so a subMode from an earlier
     * report still counts when a later report only changes mode.
     */
    public Map<String, Object> mRobotInfo = new HashMap<>();

    @Override
    public int onBindLayout() {
        return R.layout.activity_control_mode_a900;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }


    @Override
    public void initView() {
        registerEventBus();
        mTitlebar_setarea = findViewById(R.id.titlebar_setarea);
        // Closing from the title bar goes through finish, so onDestroy still sends its final
        // command.
        mTitlebar_setarea.setLeftTitleClickListener(view -> finish());
        controllerview = findViewById(R.id.rockerview_act_control_mode);
        mLl_recharge =  findViewById(R.id.ll_recharge);
        mTv_recharge = findViewById(R.id.tv_recharge);
        mIv_recharge = findViewById(R.id.iv_recharge);
    }

    @Override
    public void initData() {
        // Initializes the device found in the shared CheckDevice.DEVICE_ID before the pad listener
        // is attached.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        // Each direction sends a ctrl code through info type 21020 without loading, for example a
        // left press sends {ctrlCode: 3007}. Stop instead uses info type 21017 with cmd "pause"
        // and shows loading, which is cleared when a 21017 reply comes back.
        controllerview.setListener(new ControllerListener() {
            @Override
            public void onLeft() {
                senCmd(3007);
            }

            @Override
            public void onRight() {
                senCmd(3008);
            }

            @Override
            public void onUp() {
                senCmd(3005);
            }

            @Override
            public void onDown() {
                senCmd(3006);
            }

            @Override
            public void onStop() {
                Map<String,Object> map = new HashMap<>();
                map.put("cmd","pause");
                mPresenter.publishDps(21017,map,true);
            }

            //暂停/开始
            @Override
            public void onWork() {
                // Start/pause toggle sends ctrl code 3001 and shows loading.
                senCmd(3001, true);
            }
        });

        mLl_recharge.setOnClickListener(view -> {//充电
            // Alpha works as an enabled flag: onDpUpdate dims the icon to 0.3 while charging or
            // fully charged, so taps are ignored then. The selected state picks the command, so
            // during "backcharge" a tap sends pause and otherwise sends start.
            if (mIv_recharge.getAlpha()==1){
                Map<String,Object> map = new HashMap<>();
                map.put("cmd",view.isSelected() ? "pause": "start");
                mPresenter.publishDps(21012, map, true);
            }
        });
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // The robot-info request carries the device id as "sn" and shows loading; onDpUpdate's
        // 20001 case handles the reply.
        Map<String, Object> listmap = new HashMap<>();
        listmap.put("sn", CheckDevice.DEVICE_ID);
        mPresenter.publishDps(20001, listmap, true);
    }


    public static void skip(Context context){
        // Starts whatever class ActivityReplaceManager.get returns for this activity.
        context.startActivity(new Intent(context, ActivityReplaceManager.get(A900ControlModeActivity.class)));
    }


    private void senCmd(int ctrlcode) {
        senCmd(ctrlcode, false);
    }

    /**
     * @param ctrlcode    消息码
     * @param isShowLoad 是否显示正在处理
     */
    private void senCmd(int ctrlcode, boolean isShowLoad) {
        // All ctrl codes share info type 21020 and differ only in the "ctrlCode" value.
        Map<String, Object> listmap = new HashMap<>();
        listmap.put("ctrlCode", ctrlcode);
        mPresenter.publishDps(21020,listmap, isShowLoad);
    }


    @Override
    public A900ControlPresenter initPresenter() {
        return new A900ControlPresenter(this);
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {
        Iterator<Map.Entry<String, Object>> it;
        Map.Entry<String, Object> dpstr;
        // Only key "102" is handled; its string value is parsed by the presenter, and a null
        // result is skipped.
        for (it = dpStr.entrySet().iterator(); it.hasNext(); ) {

            dpstr = it.next();
            switch (dpstr.getKey()) {
                case "102":
                    TyTransferData tyTransferData = mPresenter.toTyTransferData((String) dpstr.getValue());
                    if (tyTransferData != null) {
                        switch (tyTransferData.getInfoType()) {
                            // Replies to the pause and recharge commands only end the loading
                            // indicator.
                            case 21017://暂停
                            case 21012://充电，暂停充电
                                hideLoadingView();
                                break;
                            case 20001:
                                hideLoadingView();
                                // Merged into mRobotInfo before the loop, so the subMode lookup
                                // below sees this report's value or one kept from an earlier
                                // report.
                                Map<String, Object> dopt = mPresenter.tyTransferDataToMap(tyTransferData);
                                mRobotInfo.putAll(dopt);

                                for (Map.Entry entry : dopt.entrySet()) {
                                    switch ((String) entry.getKey()) {
                                        case "mode":
                                            String mode = entry.getValue().toString();
                                            // Work button is enabled only for mode "sweep" with
                                            // subMode "curpoint": ("sweep", "curpoint") gives
                                            // true, ("sweep", anything else) gives false, and any
                                            // other mode gives false.
                                            if (TextUtils.equals(mode,"sweep")){
                                                //只有在扫一扫时，暂停键可操作
                                                if (TextUtils.equals((String)mRobotInfo.get("subMode"),"curpoint")){
                                                    controllerview.setWorkStute(true);
                                                }else{
                                                    controllerview.setWorkStute(false);
                                                }
                                            }else{
                                                controllerview.setWorkStute(false);
                                            }
                                            // "charge" and "fullcharge" select the button and dim
                                            // it, so it cannot be tapped. "backcharge" selects it
                                            // at full alpha, so a tap sends pause. Any other mode
                                            // clears the selection, so a tap sends start.
                                            switch (mode) {
                                                case "charge":
                                                    mLl_recharge.setSelected(true);
                                                    mTv_recharge.setText(R.string.lib_lds_sweeper_t3_a_02_44);
                                                    mIv_recharge.setAlpha(0.3f);
                                                    break;
                                                case "fullcharge":
                                                    mLl_recharge.setSelected(true);
                                                    mTv_recharge.setText(R.string.lib_lds_sweeper_t3_a_02_45);
                                                    mIv_recharge.setAlpha(0.3f);
                                                    break;
                                                case "backcharge":
                                                    mLl_recharge.setSelected(true);
                                                    mTv_recharge.setText(R.string.lib_lds_sweeper_t3_a_02_43);
                                                    mIv_recharge.setAlpha(1f);
                                                    break;
                                                default:
                                                    mLl_recharge.setSelected(false);
                                                    mTv_recharge.setText(R.string.lib_lds_sweeper_t3_a_02_46);
                                                    mIv_recharge.setAlpha(1f);
                                                    break;
                                            }
                                            break;
                                    }
                                }
                                break;
                        }
                    }
            }

        }
    }

    @Override
    public void showLoadingView() {
        // mHandler comes from the base class; hideLoadingView ends the same post.
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends ctrl code 4000 through 21020 without loading, after super.onDestroy has run.
        senCmd(4000);
    }
}
