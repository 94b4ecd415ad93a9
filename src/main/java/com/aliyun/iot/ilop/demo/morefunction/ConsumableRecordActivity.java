/*
 * Lists the remaining life of the current device's filter, side brush and main brush, and opens a
 * detail screen for each. Each onResume shows a spinner and requests the usage record for the
 * user's current serial number. onSocketBack accepts only the get-consumable reply that carries
 * this user's id, stores the parsed record in consumableInfo and redraws the three rows through
 * refreshUi. Tapping a row passes its type and the stored record to ConsumDetailActivity. Because
 * the request repeats on resume, a reset made on that screen shows up on return.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.aliyun.iot.ilop.demo.widget.dialog.MyPopUpDialog;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.device.DeviceManager;
import com.zalrerix.control.javabean.ConsumableInfo;
import com.zalrerix.control.javabean.SweepStatus;
import com.zalrerix.ldhelper.SdkHelper;

/**
 * 用品消耗记录
 */
public class ConsumableRecordActivity extends BaseActivity implements SocketResHelper.SocketResListener{
    /**
     * 滤网的ll
     */
    @BindView(R.id.fitler_tag_ll)
    LinearLayout fitlerTagLl;
    /**
     * 滤网百分比的tv
     */
    @BindView(R.id.fitler_tv)
    TextView fitlerTv;
    /**
     * 滤网的详情类型RL
     */
    @BindView(R.id.filter_rl)
    RelativeLayout filterRl;
    /**
     * 边刷的ll
     */
    @BindView(R.id.sider_brush_tag_ll)
    LinearLayout siderBrushTagLl;
    /**
     * 边刷百分比tv
     */
    @BindView(R.id.sider_brush_tv)
    TextView siderBrushTv;
    /**
     * 边刷的详情类型RL
     */
    @BindView(R.id.sider_brush_rl)
    RelativeLayout siderBrushRl;
    /**
     * 主刷的ll
     */
    @BindView(R.id.main_brush_tag_ll)
    LinearLayout mainBrushTagLl;
    /**
     * 主刷百分比
     */
    @BindView(R.id.main_brush_tv)
    TextView mainBrushTv;
    /**
     * 主刷的详细类型RL
     */
    @BindView(R.id.main_brush_rl)
    RelativeLayout mainBrushRl;
	/**
	 * 购买的按钮
	 */
	@BindView(R.id.tv_buy)
	TextView tvBuy;
	/**
	 * 滤网剩余时间
	 */
	@BindView(R.id.filter_remain_tv)
	TextView tvFilterh;
	/**
	 * 边刷剩余时间
	 */
	@BindView(R.id.sider_brush_remain_tv)
	TextView tvSideBrush;
	/**
	 * 主刷剩余的时间
	 */
	@BindView(R.id.main_brush_remain_tv)
	TextView tvMainBrush;
    private MyPopUpDialog mMyPopUpDialog;
	private DeviceManager deviceManager;
	private UserData mUserData;
	private ConsumableInfo consumableInfo;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitleResId(R.string.consumable_record);
        addContentLayout(R.layout.activity_consumable_record);
        ButterKnife.bind(this);
        mMyPopUpDialog = new MyPopUpDialog(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
		// The buy button is visible only when a store URL is set.
		mUserData = MyApplication.getMyApplication().getUserData();
		if (StringUtil.isEmpty(SdkHelper.STORE_URL)) {
			tvBuy.setVisibility(View.GONE);
		}else{
			tvBuy.setVisibility(View.VISIBLE);
		}
		// Created with this activity; setDatas sends through it and onDestroy releases it.
		deviceManager = new DeviceManager(this);
    }

	@Override
	public void onResume() {
		super.onResume();
		// Requesting again on every resume refreshes the rows after a return from the detail
		// screen, where a counter may have been reset.
		setDatas();
	}

	/**
	 * 请求耗材记录
	 */
	private void setDatas() {
		//请求结果
		showLoadingProgress();
		// Depends on mUserData and deviceManager set in initData. The spinner stays until a
		// matching reply reaches onSocketBack.
		deviceManager.sendMsg(SocketPackageManager.getConsumableRecord(mUserData.getNowSn()));
	}

	@OnClick({R.id.tv_buy,R.id.filter_rl,R.id.sider_brush_rl,R.id.main_brush_rl})
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()){
			case R.id.filter_rl:
				// Rows do nothing until the first reply has filled consumableInfo, because the
				// detail screen needs the record.
				if (consumableInfo != null) {
					Intent intentFitler = new Intent(this, ConsumDetailActivity.class);
					intentFitler.putExtra(ConsumDetailActivity.CONSUME_TYPE, ConsumDetailActivity.TYPE_FILTER);
					Bundle bundle = new Bundle();
					// The detail screen reads this under CONSUME_DATA and uses it without a null
					// check.
					bundle.putParcelable(ConsumDetailActivity.CONSUME_DATA, consumableInfo);
					intentFitler.putExtras(bundle);
					startActivity(intentFitler);
				}
				break;
			case R.id.sider_brush_rl:
				if (consumableInfo != null) {
					Intent intentSide = new Intent(this, ConsumDetailActivity.class);
					intentSide.putExtra(ConsumDetailActivity.CONSUME_TYPE, ConsumDetailActivity.TYPE_SIDE_BRUSH);
					Bundle sideBundle = new Bundle();
					sideBundle.putParcelable(ConsumDetailActivity.CONSUME_DATA, consumableInfo);
					intentSide.putExtras(sideBundle);
					startActivity(intentSide);
				}
				break;
			case R.id.main_brush_rl:
				if (consumableInfo != null) {
					Intent intentMain = new Intent(this, ConsumDetailActivity.class);
					intentMain.putExtra(ConsumDetailActivity.CONSUME_TYPE, ConsumDetailActivity.TYPE_MAIN_BRUSH);
					Bundle mainBundle = new Bundle();
					mainBundle.putParcelable(ConsumDetailActivity.CONSUME_DATA, consumableInfo);
					intentMain.putExtras(mainBundle);
					startActivity(intentMain);
				}
				break;
			//去购买
			case R.id.tv_buy:
				// Opens the same store page as the detail screen's buy button.
				Intent intentWebView = new Intent(this, WebViewActivity.class);
				intentWebView.putExtra("url", SdkHelper.STORE_URL);
				intentWebView.putExtra("title", getString(R.string.company_name));
				startActivity(intentWebView);
				break;
		}
	}

	private SweepStatus mSweepStatus;
	private void refreshUi(){
		// Uses the detail screen's limits and formulas, so both screens show the same figures.
		// Does nothing while no record has been received.
		if (consumableInfo != null) {
			//剩余时间的拼接
			String  fitlerFormat = getString(R.string.remian_time);
			// Percent left is the remaining seconds over one percent of 540000: for example,
			// 270000 s used gives 270000 / 5400 = 50.
			double v = (ConsumDetailActivity.CONSUME_FILTER_TIME - consumableInfo.getFilter()) / (ConsumDetailActivity.CONSUME_FILTER_TIME / 100.0F);
			long round = Math.round(v);
			Log.i("4-5", v + "--" + round);
			// At 10 percent or less the figure uses the warning color.
			if (round <= 10) {
				fitlerTv.setTextColor(getResources().getColor(R.color.color_d22148));
			} else {
				fitlerTv.setTextColor(getResources().getColor(R.color.color_0a72fa));
			}
			// Whole hours left: for example, 270000 s left / 3600 = 75.
			String fitlerShow = fitlerFormat.replace("%ld", (Math.round((double) ((ConsumDetailActivity.CONSUME_FILTER_TIME - consumableInfo.getFilter()) / (float) (60 * 60))) + ""));
			tvFilterh.setText(fitlerShow);
			fitlerTv.setText(round + "%");

			//边刷百分比
			double v1 = (ConsumDetailActivity.CONSUME_SIDE_TIME - consumableInfo.getSideBrush()) / (ConsumDetailActivity.CONSUME_SIDE_TIME / 100.0F);
			// Side brush: the limit is 720000 s. With 684000 s used, 36000 s are left, which is 5%
			// and 10 hours, shown in the warning color.
			long round1 = Math.round(v1);
			Log.i("4-5", v1 + "--" + round1);
			if (round1 <= 10) {
				siderBrushTv.setTextColor(getResources().getColor(R.color.color_d22148));
			} else {
				siderBrushTv.setTextColor(getResources().getColor(R.color.color_0a72fa));
			}

			String sideFormat = fitlerFormat.replace("%ld", (Math.round((double) ((ConsumDetailActivity.CONSUME_SIDE_TIME - consumableInfo.getSideBrush()) / (float) (60 * 60))) + ""));
			tvSideBrush.setText(sideFormat);
			siderBrushTv.setText(round1 + "%");

			// Main brush: the limit is 1080000 s. With 540000 s used the row shows 50% and 150
			// hours.
			double v2 = (ConsumDetailActivity.CONSUME_MAIN_TIME - consumableInfo.getMainBrush()) / (ConsumDetailActivity.CONSUME_MAIN_TIME / 100.0F);
			long round2 = Math.round(v2);
			Log.i("4-5", v2 + "--" + round2);
			if (round2 <= 10) {
				mainBrushTv.setTextColor(getResources().getColor(R.color.color_d22148));
			} else {
				mainBrushTv.setTextColor(getResources().getColor(R.color.color_0a72fa));
			}

			String mainFormat = fitlerFormat.replace("%ld", (Math.round((double) ((ConsumDetailActivity.CONSUME_MAIN_TIME - consumableInfo.getMainBrush()) / (float) (60 * 60))) + ""));
			tvMainBrush.setText(mainFormat);
			mainBrushTv.setText(round2 + "%");

		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (deviceManager != null) {
			deviceManager.onDestroy();
		}
	}

	@Override
	public void onSocketBack(SocketResponse socketResponse) {
		//解析返回的数据
		if (socketResponse == null) {
			return;
		}
		// Only the get-consumable reply for the current user is used. Other replies are ignored,
		// and the spinner from setDatas stays up.
		if (socketResponse.getInfoType() == SocketUrl.CODE_GET_CONSUMABLE) {
			if (socketResponse.getdInfo() != null) {
				if (mUserData.getUserId().equals(socketResponse.getdInfo().getUserId())) {
					dismissLoadingProgress();
					// Replaces the stored record, so the rows and any later row taps use the
					// newest data.
					consumableInfo = SocketPackageManager.responseDataToObject(socketResponse.getData(), ConsumableInfo.class);
					refreshUi();
				}
			}

		}
	}
}
