/*
 * Shows a paged list of cooking records fetched through the presenter and lets the user start a
 * cook from one of them on the device with id CheckDevice.DEVICE_ID. Pull-to-refresh resets offset
 * to 0 and load-more advances it by limit. getRecordSuccess and getRecordFailed then replace,
 * append or roll back the page and end both refresh animations. Device data points arrive once
 * from the SDK cache in onResume and afterwards as EventBus events. freshViewsWithDps turns them
 * into the deviceIsOff and deviceIsPullOpen flags and the adapter's start-text alpha, and
 * startCooking reads those flags to either prompt the user or post a start request.
 */
package com.caldator.fryer.activity;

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
import com.caldator.fryer.adapter.T31CookingNotesAdapter;
import com.caldator.fryer.bean.CookRecordsBean;
import com.caldator.fryer.model.T31CookingNotesModel;
import com.caldator.fryer.popup.T31NoClickPopWindow;
import com.caldator.fryer.presenter.T31CookingNotesPresenter;
import com.caldator.fryer.utils.FryerUtils;
import com.caldator.fryer.view.T31CookingNotesView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.event.BaseEvent;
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

public class FryerCookingNotesActivity extends BaseMvpActivity<T31CookingNotesModel, T31CookingNotesView, T31CookingNotesPresenter> implements T31CookingNotesView {

    private Titlebar titlebar ;
    private RefreshLayout refreshLayout ;
    private MaterialHeader header ;
    private BallPulseFooter footer ;
    private LinearLayout noData ;

    private T31CookingNotesAdapter adapter ;
    /**
     * Final and only changed in place, so the list handed to the adapter in initView is the same
     * instance that getRecordSuccess clears and fills.
     */
    private final List<CookRecordsBean.DpsBean> mList = new ArrayList<>() ;
    /**
     * Total record count from the last successful page; load-more stops requesting once offset has
     * reached it.
     */
    private int totalCount ;
    /**
     * Start index of the most recently requested page: reset to 0 on refresh, moved forward by
     * limit on load-more and moved back by limit when a request fails.
     */
    private int offset = 0 ;
    private final int limit = 10 ;
    /**
     * Both flags come from device data points (103, and the inverse of Boolean point 1) and make
     * startCooking show a prompt instead of sending a cook request.
     */
    private boolean deviceIsPullOpen ;
    private boolean deviceIsOff ;
    @Override
    public T31CookingNotesPresenter initPresenter() {
        return new T31CookingNotesPresenter(this);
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
        RecyclerView recyclerView = findViewById(R.id.t31_my_cook_notes_recyclerview);
        noData = findViewById(R.id.t31_no_data);
        refreshLayout = findViewById(R.id.t31_cookbook_refreshLayout);
        header = findViewById(R.id.t31_cookbook_header);
        footer = findViewById(R.id.t31_cookbook_footer);
        titlebar.setLeftTitleClickListener(view -> finish());
        initRefreshLayout();
        adapter = new T31CookingNotesAdapter(this, mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Item taps pass the adapter position to startCooking, which indexes mList with it.
        adapter.setClickListener(this::startCooking);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the SDK's cached data points with isInit true, so no toast is shown and a
        // running status enables the start text instead of closing the screen.
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
        if(bean != null) {
            freshViewsWithDps(bean.getDps(),true);
            LogUtils.d("dpsMap"+bean.getDps());
        }
    }

    @Override
    public void initData() {
        // autoRefresh fires the refresh listener below, so the first page loads at offset 0
        // through the same path as a manual pull.
        refreshLayout.autoRefresh();
    }


    private void initRefreshLayout() {
        footer.setAnimatingColor(getResources().getColor(R.color.lib_fryer_main_color));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
             offset = 0 ;
             mPresenter.getCookingRecord(offset,limit);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
              // The check runs before the step, so with totalCount 25 successive pulls request
              // offsets 10, 20 and 30, and only the pull after that finishes without a request.
              if(offset >= totalCount){
                  refreshLayout.finishLoadMore();
                  return;
              }
              offset += limit ;
              mPresenter.getCookingRecord(offset,limit);
        });
    }

    public static void skip(Context context){
        Intent i = new Intent(context, ActivityReplaceManager.get(FryerCookingNotesActivity.class));
        context.startActivity(i);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        int code = event.getCode();
        LogUtils.d("eventBusParam  code = " + code);
        // Code 264 carries a data point map; passing isInit false lets it close the screen or show
        // a toast.
        if (code == 264) {
            Map<String, Object> dpsMap = (Map<String, Object>) event.getData();
            freshViewsWithDps(dpsMap,false);
        } else if (code == 263) {
            // Code 263 closes the screen only when its SharedEventBean names this device; code 278
            // just clears the loading overlay.
            SharedEventBean bean = (SharedEventBean) event.getData();
            if(CheckDevice.DEVICE_ID.equals(bean.getDevId())){
                finish();
            }
        }else if(code == 278){
            hideTransLoadingView();
        }
    }

    private void startCooking(int position){
         // On confirm, both prompts post code 275 with point 1 set to true; on cancel they close
         // the screen. The power check wins when both flags are set.
         if(deviceIsOff){
             T31NoClickPopWindow popWindow = new T31NoClickPopWindow(this,
                     getString(R.string.lib_fiyer_t0_a_00_34));
             popWindow.show(titlebar);
             popWindow.setPopClickListener(new T31NoClickPopWindow.OnPopClickListener() {
                 @Override
                 public void onCancel() {
                     finish();
                 }

                 @Override
                 public void onSure() {
                     Map<String, Object> map = new LinkedHashMap<>(1);
                     map.put("1", true);
                     showTransLoadingView();
                     EventBus.getDefault().post(new BaseEvent(275, map));
                 }
             });
         }else if(deviceIsPullOpen){
             T31NoClickPopWindow popWindow = new T31NoClickPopWindow(this,
                     getString(R.string.lib_fiyer_t0_a_00_18));
             popWindow.show(titlebar);
             popWindow.setPopClickListener(new T31NoClickPopWindow.OnPopClickListener() {
                 @Override
                 public void onCancel() {
                     finish();
                 }

                 @Override
                 public void onSure() {
                     Map<String, Object> map = new LinkedHashMap<>(1);
                     map.put("1", true);
                     showTransLoadingView();
                     EventBus.getDefault().post(new BaseEvent(275, map));
                 }
             });
         }else{
             CookRecordsBean.DpsBean bean = mList.get(position);
             // Convert the recorded temperature to the unit currently in use
             int temperature = 0 ;
             if(bean.isTemperatureC()){
                 temperature = FryerUtils.isTemperatureC ? bean.getTemperature() : FryerUtils.getTemperatureF(bean.getTemperature());
             }else{
                 temperature = FryerUtils.isTemperatureC ? FryerUtils.getTemperatureC(bean.getTemperature()) : bean.getTemperature();
             }
 
             Map<String, Object> map = new LinkedHashMap<>(5);
             map.put("3", bean.getMode());
             // Key 14 holds the unit letter matching the converted value in key 6, so the pair
             // agrees whichever unit the record used.
             map.put("14", FryerUtils.isTemperatureC ? "c" : "f");
             map.put("6", temperature);
             map.put("9", bean.getTime());
             map.put("2", true);
             // The overlay stays until a later data point update or a code 278 event hides it.
             EventBus.getDefault().post(new BaseEvent(265, map));
             showTransLoadingView();
         }
    }


    /**
     * Each key is handled only when present, so a partial update map changes only the matching
     * flags and views.
     */
    protected void freshViewsWithDps(Map<String, Object> dpsMap,boolean isInit) {
        if (dpsMap.containsKey("1")) {
            boolean powerStatus = (Boolean) dpsMap.get("1");
            deviceIsOff = !powerStatus ;
            // Only a live update reporting power on clears the overlay and shows the toast; the
            // resume path sets the flag silently.
            if(!isInit && !deviceIsOff){
                hideTransLoadingView();
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_01_23));
            }
        }
        if (dpsMap.containsKey("103")) {
            deviceIsPullOpen = (boolean) dpsMap.get("103");
        }


        if (dpsMap.containsKey("5")) {
            String status = (String)dpsMap.get("5");
            // These four values count as running. On resume the start text is enabled after 100
            // ms, and on a live update the screen closes. Any other value disables the start text.
            if("appointment".equals(status) || "cooking".equals(status) || "warm".equals(status)|| "stop".equals(status)){
                if (isInit) {
                    mHandler.postDelayed(() -> {
                        adapter.setStartTextAlpha();
                    }, 100);
                } else {
                    hideTransLoadingView();
                    finish();
                }
            }else{
                adapter.setStopTextAlpha();
            }
        }

        if(dpsMap.containsKey("8")){
            // A nonzero value enables the start text and zero disables it. Because the change is
            // posted, it runs after key 5's direct call but before key 5's 100 ms delayed one from
            // the same map.
            int index = (int)dpsMap.get("8");
            mHandler.post(()->{
                if (index != 0) {
                    adapter.setStartTextAlpha();
                } else {
                    adapter.setStopTextAlpha();
                }
            });
        }
    }

    @Override
    public void getRecordSuccess(CookRecordsBean cookRecordsBean) {
        LogUtils.d("CookRecordsBean.size()  "+cookRecordsBean.getDps().size());
        // A page at offset 0 comes from a refresh and replaces the list; later pages are appended.
        if(offset == 0) mList.clear();
        totalCount = cookRecordsBean.getTotal();
        mList.addAll(cookRecordsBean.getDps());
        noData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void getRecordFailed(String msg) {
        // Undoes the load-more step so the next pull asks for the same page again; a failed
        // refresh leaves offset at 0.
        if (offset >= limit) offset -= limit ;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils.getDefaultMaker().show(msg);
    }
}
