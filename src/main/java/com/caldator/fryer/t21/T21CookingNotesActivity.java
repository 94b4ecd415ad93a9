/*
 * Lists past cooking records page by page and lets the user send one record again as a new cooking
 * command. initData starts an automatic refresh, which resets offset and asks the presenter for
 * the first page. Load-more moves offset forward by limit, and getRecordSuccess or getRecordFailed
 * apply the reply. Device state comes from cached dps on resume and from live event 264; it sets
 * the power and pull-open flags that decide what startCooking does. A live mode report closes this
 * screen and the cookbook screens beneath it.
 */
package com.caldator.fryer.t21;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.R;
import com.caldator.fryer.activity.FryerMyCookbookActivity;
import com.caldator.fryer.activity.FryerSmartCookbookTopActivity;
import com.caldator.fryer.model.T31CookingNotesModel;
import com.caldator.fryer.popup.T31NoClickPopWindow;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class T21CookingNotesActivity extends BaseMvpActivity<T31CookingNotesModel, T21CookingNotesView, T21CookingNotesPresenter> implements T21CookingNotesView {

    private Titlebar titlebar;
    /**
     * The adapter holds this same list instance, so every change must be followed by
     * notifyDataSetChanged.
     */
    private final List<T21CookRecordsBean.DpsBean> mList = new ArrayList<>();
    private LinearLayout noData;
    private RefreshLayout refreshLayout;
    private MaterialHeader header;
    private BallPulseFooter footer;
    /**
     * Offset of the page most recently requested; 0 marks a first-page reply, which replaces the
     * list.
     */
    private int offset = 0;
    private final int limit = 10;
    /**
     * Total from the last successful reply. It is 0 until then, so load-more does nothing before
     * the first page arrives.
     */
    private int totalCount;
    private T21CookingNotesAdapter adapter;
    private boolean isClickTurnOn;
    private boolean deviceIsOff;
    private boolean deviceIsPullOpen;


    @Override
    public T21CookingNotesPresenter initPresenter() {
        return new T21CookingNotesPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_t31_cooking_notes;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        titlebar = findViewById(R.id.t31_title_bar);
        titlebar.setLeftTitleClickListener(view -> finish());
        RecyclerView recyclerView = findViewById(R.id.t31_my_cook_notes_recyclerview);
        noData = findViewById(R.id.t31_no_data);
        refreshLayout = findViewById(R.id.t31_cookbook_refreshLayout);
        header = findViewById(R.id.t31_cookbook_header);
        footer = findViewById(R.id.t31_cookbook_footer);
        initRefreshLayout();
        adapter = new T21CookingNotesAdapter(this,mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The row's start button passes its adapter position, which indexes mList.
        adapter.setClickListener(this::startCooking);
    }

    @Override
    public void initData() {
        // autoRefresh fires the refresh listener, so the first page loads through the same path as
        // a manual pull.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cached dps are passed with outChche true, so only the flags change; no toast is shown,
        // the loading view is not hidden and no screen is closed.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
        if (deviceBean != null) {
            freshViewsWithDps(deviceBean.getDps(), true);
            LogUtils.d("dpsMap" + deviceBean.getDps());
        }
    }

    /**
     * Description : 初始化下拉刷新
     */
    private void initRefreshLayout() {
        footer.setAnimatingColor(getResources().getColor(R.color.lib_fryer_main_color));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to 0 makes getRecordSuccess clear the list instead of appending.
            offset = 0;
            mPresenter.getCookingRecord(offset, limit);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // With total 25 and limit 10, load-more requests offsets 10, 20 and 30; a further pull
            // stops here because 30 ≥ 25.
            if(offset >= totalCount){
                refreshLayout.finishLoadMore();
                return;
            }
            // Offset grows before the request and is rolled back if the request fails.
            offset += limit;
            mPresenter.getCookingRecord(offset, limit);
        });
    }

    public static void skip(Context context) {
        // Starts whichever class ActivityReplaceManager maps this activity to.
        context.startActivity(new Intent(context, ActivityReplaceManager.get(T21CookingNotesActivity.class)));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        int code = event.getCode();
        LogUtils.d("eventBusParam  code = " + code);
        // Code 264 carries live dps, 263 a cancelled share, and 278 only dismisses the loading
        // view.
        if (code == 264) {
            Map<String, Object> dpsMap = (Map<String, Object>) event.getData();
            freshViewsWithDps(dpsMap, false);
        } else if (code == 263) {
            //Sharing is canceled
            SharedEventBean sharedEventBean = (SharedEventBean) event.getData();
            // Closes only when the cancelled share belongs to the device this screen controls.
            if (CheckDevice.DEVICE_ID.equals(sharedEventBean.getDevId())) {
                finish();
            }
        } else if (code == 278) {
            hideTransLoadingView();
        }
    }

    /**
     * Description : 更新view
     */
    private void freshViewsWithDps(Map<String, Object> dpsMap, boolean outChche) {
        if (dpsMap.containsKey("1")) {
            deviceIsOff = !((boolean) dpsMap.get("1"));
            if (!deviceIsOff && !outChche) {
                hideTransLoadingView();
                if (isClickTurnOn) {
                    isClickTurnOn = false;
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_01_23));
                }
            }
        }
        if (dpsMap.containsKey("102")) {
            // If key 102 holds a non-Boolean value, the exception is logged and the previous flag
            // is kept.
            try {
                deviceIsPullOpen = (boolean) dpsMap.get("102");
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        if (dpsMap.containsKey("5") && !outChche) {
            String modeStr = (String) dpsMap.get("5");
            if ("appointment".equals(modeStr)
                    || "cooking".equals(modeStr)
                    || "warm".equals(modeStr)
                    || "stop".equals(modeStr)) {
                hideTransLoadingView();
                // Closes the cookbook top screen and the my-cookbook screen, each resolved twice
                // through ActivityReplaceManager.
                ActivityManager.getInstance()
                        .finishActivity(ActivityReplaceManager
                                .get(ActivityReplaceManager
                                        .get(FryerSmartCookbookTopActivity.class)));
                ActivityManager.getInstance()
                        .finishActivity(ActivityReplaceManager
                                .get(ActivityReplaceManager
                                        .get(FryerMyCookbookActivity.class)));
                finish();
            }
        }
    }

    /**
     * Description : 开始烹饪
     */
    protected void startCooking(int position) {
        // The checks follow the same order as the details screen: power off first, then pulled
        // open, and only then a command.
        if (deviceIsOff) {
            T31NoClickPopWindow popWindow = new T31NoClickPopWindow(this, getString(R.string.lib_fiyer_t0_a_00_34));
            popWindow.show(titlebar);
            popWindow.setPopClickListener(new T31NoClickPopWindow.OnPopClickListener() {
                @Override
                public void onCancel() {
                    //取消
                    finish();
                }

                @Override
                public void onSure() {
                    //重试
                    isClickTurnOn = true;
                    Map<String, Object> stringObjectMap = new LinkedHashMap<>(1);
                    stringObjectMap.put("1", true);
                    showTransLoadingView();
                    EventBus.getDefault().post(new BaseEvent(279, stringObjectMap));
                }
            });
        } else if (deviceIsPullOpen) {
            T31NoClickPopWindow popWindow = new T31NoClickPopWindow(this, getString(R.string.lib_fiyer_t0_a_00_18));
            popWindow.show(titlebar);
            popWindow.setPopClickListener(new T31NoClickPopWindow.OnPopClickListener() {
                @Override
                public void onCancel() {
                    //取消
                    finish();
                }

                @Override
                public void onSure() {
                    //重试
                    if (deviceIsPullOpen) {
                        ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_00_18));
                    } else {
                        Map<String, Object> stringObjectMap = new LinkedHashMap<>(1);
                        stringObjectMap.put("1", true);
                        showTransLoadingView();
                        EventBus.getDefault().post(new BaseEvent(275, stringObjectMap));
                    }
                }
            });
        } else {
            showTransLoadingView();
            // Copies the record's mode, time and temperature into keys 3, 7 and 103 and adds key 2
            // as true; no appointment key 6 is sent from this screen.
            T21CookRecordsBean.DpsBean dpsBean = mList.get(position);
            Map<String, Object> map = new LinkedHashMap<>(5);
            //mode
            map.put("3", dpsBean.getMode());
            //cook_time
            map.put("7", dpsBean.getTime());
            //cook_temperature_f
            map.put("103", dpsBean.getTemperature());

            map.put("2", true);
            EventBus.getDefault().post(new BaseEvent(279, map));
        }
    }

    @Override
    public void getRecordSuccess(T21CookRecordsBean cookRecordsBean) {
        LogUtils.d("CookRecordsBean.size()  " + cookRecordsBean.getDps().size());
        // A first-page reply replaces the list; a later page is appended after the existing
        // records.
        if (offset == 0) mList.clear();
        totalCount = cookRecordsBean.getTotal();
        mList.addAll(cookRecordsBean.getDps());
        // The empty view is shown only when the merged list has no records.
        noData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);

        adapter.notifyDataSetChanged();
        // Both finish calls are made because this one callback serves refresh and load-more alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void getRecordFailed(String msg) {
        // Undoes the load-more step; for example, a failure at offset 20 returns to 10, while a
        // failed first page stays at 0.
        if (offset >= limit) offset -= limit;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.getDefaultMaker().show(msg);
    }
}
