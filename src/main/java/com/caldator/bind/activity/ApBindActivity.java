/*
 * Runs the AP-mode device binding wizard. It reads the binding parameters from the launching
 * intent and asks the presenter for the step configuration. When that arrives, it builds the five
 * step pages from the returned flows. configBean then supplies the toolbar title for each selected
 * page, and the inherited bindState decides whether leaving the last page needs a confirmation
 * popup. Wi-Fi credentials collected in step 3 come back through intentConfigMode and are handed
 * to steps 4 and 5 before the pager moves on.
 */
package com.caldator.bind.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.bind.R;
import com.caldator.bind.bean.SmartConfigBean;
import com.caldator.bind.model.ApBindModel;
import com.caldator.bind.presenter.ApBindPresenter;
import com.caldator.bind.utils.Config;
import com.caldator.bind.view.ApBindView;
import com.ps.app.main.lib.bean.ErrorTipsBean;
import com.ps.app.main.lib.bind.ApConfigModel;
import com.ps.app.main.lib.utils.ErrorTipsUtils;
import com.ps.app.main.lib.view.SimplePopWindow;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ApBindActivity extends BaseBindActivity<ApBindModel, ApBindView, ApBindPresenter> implements ApBindView {

    private String hostUrl;
    private String product;
    private long homeId;
    private String deviceName;


    private SmartConfigBean configBean;


    @Override
    public ApBindPresenter initPresenter() {
        return new ApBindPresenter(this, hostUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A complete ApConfigModel under the "congif_mode" key takes precedence over the
        // individual Config extras.
        ApConfigModel apConfigModel = (ApConfigModel) getIntent().getSerializableExtra("congif_mode");
        if (apConfigModel != null) {
            hostUrl = apConfigModel.getUrl();
            product = apConfigModel.getProduct();
            homeId = apConfigModel.getHomeId();
            deviceName = apConfigModel.getDeviceName();
        } else {
            hostUrl = getIntent().getStringExtra(Config.HOST_URL);
            product = getIntent().getStringExtra(Config.DEVICE_PRODUCT);
            homeId = getIntent().getLongExtra(Config.HOME_ID, 0);
            deviceName = getIntent().getStringExtra(Config.DEVICE_NAME);
        }
        LogUtils.i("homeId :" + homeId + "，deviceName :" + deviceName);
        // The extras must be read before super.onCreate, because initPresenter captures hostUrl.
        // Without the model, the separate Config extras (BindConfig.openApMode) are read; if those are
        // missing too, hostUrl stays null, homeId stays 0 and product stays null.
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initData() {
        // The result arrives asynchronously in qureyConfigSuccess or qureyConfigFail. Product may
        // be null here, and is sent as is.
        Map<String, Object> params = new HashMap<>();
        params.put("product", product);
        params.put("type", 1);//1： AP 配网
        mPresenter.getBindSmartconfig(params);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Runs after the base class has refreshed the progress bar, so both title and progress
        // follow the selected page.
        setConfigBeanView(position);
    }

    private void setConfigBeanView(int position) {
        if (configBean != null) {
            // The flows list must have an entry for every page index. Before the configuration
            // arrives, configBean is null and the title is left unchanged.
            SmartConfigBean.FlowsBean flowsBean = configBean.getFlows().get(position);
            toolbar.setTitle(flowsBean.getTitle());
        }

    }

    @Override
    public void qureyConfigSuccess(SmartConfigBean configBean) {
        // Kept so that later page changes can look up their titles.
        this.configBean = configBean;

        //根据配网步骤设置 标题
        setConfigBeanView(0);
        //动态添加Fragment
        addStep1(configBean != null ? configBean.getFlows().get(0) : null);
        // Page order follows call order, indexes 0 to 4. When configBean is non-null, flows must
        // hold at least five entries; entry 3 is passed to both step 3 and step 4. When configBean
        // is null, every step gets null.
        addStep2(configBean != null ? configBean.getFlows().get(1) : null);
        addStep3(configBean != null ? configBean.getFlows().get(2) : null, configBean != null ? configBean.getFlows().get(3) : null, homeId);
        addStep4(configBean != null ? configBean.getFlows().get(3) : null);
        addStep5Ap(configBean != null ? configBean.getFlows().get(4) : null, configBean != null ? configBean.getError() : null);
        //设置进度
        setBarProgress();
    }

    @Override
    protected void back() {
        // On the first page, back closes the wizard. On the last page, a popup asks first while
        // binding is in progress. On any other page, back moves one page back.
        int index = viewPager.getCurrentItem();
        if (index == 0) {
            finish();
        } else if (index == (stepFrament.size() - 1)) {
            //最后一步 需要弹窗提醒
            if (bindState.equals("binding")) {
                SimplePopWindow simplePopWindow = new SimplePopWindow(this, getString(R.string.app_f_00_30), getString(R.string.app_f_00_69));
                simplePopWindow.show(rlLayout);
                simplePopWindow.setPopClickListener(new SimplePopWindow.OnPopClickListener() {
                    @Override
                    public void onSure() {
                        // 正在配网时取消，记录本地异常记录
                        if (bindState.equals("binding")) {
                            // Produces "user close config(10107)", which the step 5 fragment logs
                            // with a second argument of 0.
                            String message = String.format(Locale.getDefault(), "user close config(%d)", 10107);
                            bindStep5ApFragment.sendErrorLog(message, 0);
                            // Cancelling the binding sends the user back to the first step rather
                            // than closing the activity.
                            viewPager.setCurrentItem(0);


                            // Builds a local error record with code 12010, step 5, empty input and
                            // the current time in milliseconds.
                            ErrorTipsBean.LogsBean errorTipsBean = new ErrorTipsBean.LogsBean();
                            errorTipsBean.setCode("12010");
                            errorTipsBean.setMsg("\u7528\u6237\u624b\u52a8\u53d6\u6d88\u4e86\u914d\u7f51");
                            errorTipsBean.setInput("");
                            errorTipsBean.setSetp(5);
                            errorTipsBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
                            // Files the record under "bind" with the device name stored in
                            // preferences, then persists the pending errors and uploads them.
                            ErrorTipsUtils.addTempError("bind",
                                    SPStaticUtils.getString("bind_device_name"),
                                    errorTipsBean);
                            ErrorTipsUtils.addErrorToSp();
                            ErrorTipsUtils.uploadErrorList();
                        } else {
                            // The state may have changed while the popup was open, so confirming
                            // after binding has ended just closes the screen.
                            finish();
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                // Also covers the initial empty bindState, before step 5 has reported anything.
                finish();
            }
        } else {
            viewPager.setCurrentItem(index - 1);
        }
    }

    @Override
    public void qureyConfigFail(String msg) {
        // No steps can be built without the configuration, so the message is shown and the wizard
        // closes.
        ToastUtils.showShort(msg);
        finish();
    }

    @Override
    protected void intentConfigMode(String configMode, String ssid, String pswd, int routeType) {
        LogUtils.d("sendErrorLog :deviceName = " + deviceName);
        // Called from the step 3 token callback. Step 5 gets everything it needs to bind, step 4
        // only needs the SSID, and the pager then advances from step 3 to step 4.
        bindStep5ApFragment.setBindParam(ssid, pswd, configMode, routeType, product, deviceName);
        bindStep4Fragment.setSsid(ssid);
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }
}
