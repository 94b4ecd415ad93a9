/*
 * Shows the remaining life of one consumable (filter, side brush or main brush) and lets the user
 * reset its usage counter or open the store page. initViews reads the consumable type and the
 * usage record from the launching Intent and binds the views. initData then fills in the title,
 * picture, remaining hours and percent for that type. A confirmed reset zeroes that counter in the
 * local record, sends the whole record to the device for the current serial number and shows a
 * loading spinner. onSocketBack closes the screen once the set-consumable reply for this user
 * arrives.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.module.web.WebViewActivity;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResHelper;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketUrl;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.base.pop.DialogUtils;
import com.zalrerix.control.base.pop.IDialogLisenter;
import com.zalrerix.control.device.DeviceManager;
import com.zalrerix.control.javabean.ConsumableInfo;
import com.zalrerix.ldhelper.SdkHelper;

public class ConsumDetailActivity extends BaseActivity implements SocketResHelper.SocketResListener {
    public static final String CONSUME_TYPE = "consume_type";
    public static final String CONSUME_DATA = "consume_data";
    //滤网时长 150小时
    public static final int CONSUME_FILTER_TIME = 150 * 60 * 60;
    //边刷时长 200小时
    public static final int CONSUME_SIDE_TIME = 200 * 60 * 60;
    //主刷时长 300小时
    public static final int CONSUME_MAIN_TIME = 300 * 60 * 60;
    /**
     * Values carried in CONSUME_TYPE; ConsumableRecordActivity passes these same constants when it
     * opens this screen.
     */
    public static final int TYPE_FILTER = 0;
    public static final int TYPE_SIDE_BRUSH = 1;
    public static final int TYPE_MAIN_BRUSH = 2;
    //获取传递过来的数据
    private int mType;
    /**
     * Created in initViews with this activity and released in onDestroy.
     */
    private DeviceManager deviceManager;
    private UserData mUserData;
    /**
     * Usage record from the Intent. resetDatas changes it in place before sending it back, so the
     * other two counters go out unchanged.
     */
    private ConsumableInfo consumableInfo;

    /**
     * 类型的详细说明
     */
    @BindView(R.id.detail_type_tv)
    TextView detailTypeTv;
    /**
     * 剩余的时间
     */
    @BindView(R.id.remain_tv)
    TextView remainTv;
    /**
     * 箭头背景底部
     */
    @BindView(R.id.fitler_tag_ll)
    LinearLayout fitlerTagLl;
    /**
     * 返回的百分比
     */
    @BindView(R.id.detail_tv)
    TextView detailTv;
    /**
     * 背景底部
     */
    @BindView(R.id.filter_rl)
    RelativeLayout filterRl;
    /**
     * 显示底部的详细
     */
    @BindView(R.id.consum_tip_tv)
    TextView consumTipTv;
    /**
     * 购买的按钮
     */
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    /**
     * 重置的按钮
     */
    @BindView(R.id.reset_tv)
    TextView resetTv;
    /**
     * 图片的背景
     */
    @BindView(R.id.consum_image_iv)
    ImageView imageIv;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing type extra defaults to 0, which is TYPE_FILTER.
        mType = getIntent().getIntExtra(CONSUME_TYPE, 0);
        consumableInfo = getIntent().getParcelableExtra(CONSUME_DATA);
        deviceManager = new DeviceManager(this);

        // The filter title is the fallback, so a type outside the three cases still gets a title.
        String topTitle = getString(R.string.filter_detail);
        switch (mType) {
            case TYPE_FILTER:
                topTitle = getString(R.string.filter_detail);
                break;
            case TYPE_MAIN_BRUSH:
                topTitle = getString(R.string.main_brush);
                break;
            case TYPE_SIDE_BRUSH:
                topTitle = getString(R.string.sider_detail);
                break;
        }
        setTitleText(topTitle);
        // The content layout must be added before ButterKnife.bind, because binding looks each
        // view up in it and fails on any that is missing.
        addContentLayout(R.layout.activity_consum_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The buy button is shown only when a store URL is configured.
        mUserData = MyApplication.getMyApplication().getUserData();
        if (StringUtil.isEmpty(SdkHelper.STORE_URL)) {
            tvBuy.setVisibility(View.GONE);
        } else {
            tvBuy.setVisibility(View.VISIBLE);
        }
        // The template's "%ld" token is replaced as plain text with the whole remaining hours;
        // String.format is not used.
        String timeFormat = getString(R.string.remian_time);
        switch (mType) {
            case TYPE_FILTER://过滤
                detailTypeTv.setText(R.string.consumable_filterh);
                consumTipTv.setText(R.string.filter_detail_tv);
                imageIv.setImageResource(R.drawable.filter_pic);

                // Remaining seconds are divided by 3600 and rounded: with 486000 s used, (540000 −
                // 486000) / 3600 = 15. There is no null check here, so the caller must pass
                // CONSUME_DATA. Usage past the limit is not clamped and gives negative hours.
                String show = timeFormat.replace("%ld", (Math.round((double) ((CONSUME_FILTER_TIME - consumableInfo.getFilter()) / (float) (60 * 60))) + ""));
                remainTv.setText(show);
                //显示的百分比
                double v = (CONSUME_FILTER_TIME - consumableInfo.getFilter()) / (CONSUME_FILTER_TIME / 100.0F);
                // Percent left is the remaining seconds over one percent of the limit (5400 s for
                // the filter): 54000 / 5400 = 10.0, which rounds to 10.
                long round = Math.round(v);
                Log.i("4-5", v + "--" + round);
                // At 10 percent or less the figure uses the warning color; above that it uses the
                // normal color.
                if (round <= 10) {
                    detailTv.setTextColor(getResources().getColor(R.color.color_d22148));
                } else {
                    detailTv.setTextColor(getResources().getColor(R.color.color_0a72fa));
                }
                detailTv.setText(round + "%");
                break;
            case TYPE_SIDE_BRUSH: //边刷
                detailTypeTv.setText(R.string.consumable_side_brush);
                consumTipTv.setText(getString(R.string.sider_detail_tv));
                imageIv.setImageResource(R.drawable.sider_brush_pic);
                // Same calculation against the 200-hour limit: with 360000 s used, 360000 s are
                // left, which is 100 hours.
                String showSide = timeFormat.replace("%ld", (Math.round((double) ((CONSUME_SIDE_TIME - consumableInfo.getSideBrush()) / (float) (60 * 60))) + ""));
                remainTv.setText(showSide);
                //显示的百分比
                double v1 = (CONSUME_SIDE_TIME - consumableInfo.getSideBrush()) / (CONSUME_SIDE_TIME / 100.0F);
                // One percent is 7200 s here, so 360000 s left gives 50%.
                long round1 = Math.round(v1);
                Log.i("4-5", v1 + "--" + round1);
                if (round1 <= 10) {
                    detailTv.setTextColor(getResources().getColor(R.color.color_d22148));
                } else {
                    detailTv.setTextColor(getResources().getColor(R.color.color_0a72fa));
                }
                detailTv.setText(round1 + "%");
                break;
            case TYPE_MAIN_BRUSH://主刷
                detailTypeTv.setText(R.string.consumable_main_brush);
                consumTipTv.setText(getString(R.string.main_brush_tv));
                imageIv.setImageResource(R.drawable.main_brush_pic);
                // Against the 300-hour limit: with 1047600 s used, 32400 s are left, which is 9
                // hours.
                String showMain = timeFormat.replace("%ld", (Math.round((double) ((CONSUME_MAIN_TIME - consumableInfo.getMainBrush()) / (float) (60 * 60))) + ""));
                remainTv.setText(showMain);
                //显示的百分比 主刷按照300小时计算
                double v2 = (CONSUME_MAIN_TIME - consumableInfo.getMainBrush()) / (CONSUME_MAIN_TIME / 100.0F);
                // One percent is 10800 s here, so 32400 s left gives 3%, which is shown in the
                // warning color.
                long round2 = Math.round(v2);
                Log.i("4-5", v2 + "--" + round2);
                if (round2 <= 10) {
                    detailTv.setTextColor(getResources().getColor(R.color.color_d22148));
                } else {
                    detailTv.setTextColor(getResources().getColor(R.color.color_0a72fa));
                }

                detailTv.setText(round2 + "%");
                break;
        }

    }

    @OnClick({R.id.tv_buy, R.id.reset_tv})
    @Override
    public void onClick(View view) {
        // Base handling runs first for every click routed here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_buy://购买
                // Opens the store page in the in-app web view, titled with the company name.
                Intent intentWebView = new Intent(this, WebViewActivity.class);
                intentWebView.putExtra("url", SdkHelper.STORE_URL);
                intentWebView.putExtra("title", getString(R.string.company_name));
                startActivity(intentWebView);
                break;
            case R.id.reset_tv://重置
                // Nothing is reset unless the user confirms; cancel only closes the dialog.
                DialogUtils.showDialog(this, new IDialogLisenter() {
                    @Override
                    public void onConfirm() {
                        resetDatas();
                    }

                    @Override
                    public void onCancle() {

                    }
                }, getString(R.string.consume_reset), getString(R.string.consume_reset_content),
                        getString(R.string.confirm), getString(R.string.cancel));
                break;

        }
    }

    /**
     * Zeroes only the counter that matches this screen's type. Each branch does nothing when the
     * record is null, so then no spinner appears and no request is sent.
     */
    private void resetDatas() {
        switch (mType) {
            case TYPE_FILTER:
                if (consumableInfo != null) {
                    consumableInfo.setFilter(0);
                    // The spinner stays until onSocketBack sees the matching reply; no timeout is
                    // set here.
                    showLoadingProgress();
                    deviceManager.sendMsg(SocketPackageManager.setConsumableRecord(mUserData.getNowSn(), consumableInfo));
                }
                break;
            case TYPE_SIDE_BRUSH:
                if (consumableInfo != null) {
                    consumableInfo.setSideBrush(0);
                    showLoadingProgress();
                    deviceManager.sendMsg(SocketPackageManager.setConsumableRecord(mUserData.getNowSn(), consumableInfo));
                }
                break;
            case TYPE_MAIN_BRUSH:
                if (consumableInfo != null) {
                    consumableInfo.setMainBrush(0);
                    showLoadingProgress();
                    deviceManager.sendMsg(SocketPackageManager.setConsumableRecord(mUserData.getNowSn(), consumableInfo));
                }
                break;
        }
    }

    @Override
    public void onSocketBack(SocketResponse socketResponse) {
        //更新数据
        if (socketResponse == null) {
            return;
        }
        // Only set-consumable replies that carry the current user's id close the screen. All other
        // replies are ignored and leave the spinner showing.
        if (socketResponse.getInfoType() == SocketUrl.CODE_SET_CONSUMABLE) {
            if (socketResponse.getdInfo() != null) {
                if (mUserData.getUserId().equals(socketResponse.getdInfo().getUserId())) {
                    dismissLoadingProgress();
                    // Finishing returns to ConsumableRecordActivity, which requests the record
                    // again in onResume and so shows the reset value.
                    finish();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        // Releases the device manager created in initViews, after the base class has cleaned up.
        super.onDestroy();
        if (deviceManager != null) {
            deviceManager.onDestroy();
        }
    }
}
