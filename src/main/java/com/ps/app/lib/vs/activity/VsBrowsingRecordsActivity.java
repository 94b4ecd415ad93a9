/*
 * Shows a list of browsing records taken from one of two stores, chosen by the "isH5In" extra that
 * skip puts on the intent. initData reads that flag, and onResume reloads the list on every resume
 * so the screen reflects the current store. The title delete button opens a confirm popup whose
 * right button empties both the list and the matching store, then shows the empty view. Tapping a
 * record opens VsBookDetailsActivity with the record's id and the flag the adapter reports.
 */
package com.ps.app.lib.vs.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldator.fryer.CheckDevice;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.adapter.BrowsingRecordsAdapter;
import com.ps.app.lib.vs.bean.BrowsingBean;
import com.ps.app.lib.vs.model.BrowsingRecordsModel;
import com.ps.app.lib.vs.popup.VsPopWindow;
import com.ps.app.lib.vs.presenter.BrowsingRecordsPresenter;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.lib.vs.view.BrowsingRecordsView;
import com.ps.app.main.lib.api2.Api2AddHeadersInterceptor;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;

import java.util.ArrayList;
import java.util.List;

public class VsBrowsingRecordsActivity extends BaseMvpActivity<BrowsingRecordsModel, BrowsingRecordsView, BrowsingRecordsPresenter> {

    private Intent intent;
    private View record_data;
    private RecyclerView recycle;
    private BrowsingRecordsAdapter adapter;
    private boolean isH5In;
    /**
     * The same list object is handed to the adapter, so every clear or addAll must be followed by
     * notifyDataSetChanged.
     */
    private List<BrowsingBean> mList = new ArrayList<>();

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public BrowsingRecordsPresenter initPresenter() {
        return new BrowsingRecordsPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_browsing_records;
    }

    @Override
    public void initView() {
        findViewById(R.id.title_back).setOnClickListener(view -> finish());
        findViewById(R.id.title_delete).setOnClickListener(v->{
            showDeletePop(v);
        });
        recycle = findViewById(R.id.recycle);
        record_data = findViewById(R.id.record_data);
        adapter = new BrowsingRecordsAdapter(this, mList);
        adapter.setClickListener(this::skipDetails);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
    }

    /**
     * The intent kept here is what onResume checks before loading. If initData has not stored a
     * non-null intent, no records are ever loaded.
     */
    @Override
    public void initData() {
        intent = getIntent();
        if(intent != null){
            isH5In = intent.getBooleanExtra("isH5In",false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(intent != null){
            setData();
        }
    }

    /**
     * Clearing first keeps repeated resumes from duplicating rows. When isH5In is true the list
     * comes from getBrowsingListH5(language); otherwise it comes from
     * getBrowsingList(CheckDevice.MODE_NAME, language).
     */
    private void setData() {
        List<BrowsingBean> browsingList;
        mList.clear();
        if(isH5In){
            browsingList = VsUtils.getBrowsingListH5(Api2AddHeadersInterceptor.getLanguage());
        }else {
            browsingList = VsUtils.getBrowsingList(CheckDevice.MODE_NAME, Api2AddHeadersInterceptor.getLanguage());
        }
        // On empty or null, record_data stays in whatever visibility it already had and the
        // adapter is notified of the cleared list.
        if(browsingList == null || browsingList.size() == 0){
            adapter.notifyDataSetChanged();
            return;
        }
        // Only a non-empty result hides the empty view; the result's entries are then copied into
        // the adapter's list.
        record_data.setVisibility(View.GONE);
        mList.addAll(browsingList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Passes the record's id and its own H5 flag through, not this activity's isH5In.
     */
    protected void skipDetails(String cookbookId,boolean isH5IN) {
        VsBookDetailsActivity.skip(this, cookbookId, isH5IN);
    }

    /**
     * With no records the popup is never shown, so delete is not reachable on an empty list.
     */
    private void showDeletePop(View v) {
        if(mList.size() == 0){
            return;
        }
        VsPopWindow popWindow = new VsPopWindow(this,
                getString(R.string.lib_vertical_social_a_19_02),getString(R.string.lib_vertical_social_a_19_03),getString(R.string.lib_vertical_social_a_19_04));
        popWindow.setPopClickListener(new VsPopWindow.OnPopClickListener() {
            @Override
            public void onLeftClick() {

            }

            // The on-screen list is emptied and redrawn before the store is deleted, and then the
            // empty view is made visible.
            @Override
            public void onRightClick() {
                mList.clear();
                adapter.notifyDataSetChanged();
                delete();
                record_data.setVisibility(View.VISIBLE);
            }
        });
        popWindow.show(v);
    }

    /**
     * Deletes from the same store that setData read, chosen by isH5In.
     */
    protected void delete() {
        if(isH5In){
            VsUtils.deleteBrowsingH5();
        }else {
            VsUtils.deleteBrowsing();
        }
    }

    /**
     * Starts whichever class ActivityReplaceManager.get returns for this activity and passes
     * isH5IN as the "isH5In" extra that initData reads.
     */
    public static void skip(Context context, boolean isH5IN) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(VsBrowsingRecordsActivity.class));
        intent.putExtra("isH5In",isH5IN);
        context.startActivity(intent);
    }
}
