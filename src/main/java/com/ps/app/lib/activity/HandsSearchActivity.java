/*
 * Lists every product from the CoodsBeans list passed in the intent and filters it by name as the
 * user types. initListData flattens all series products into mList and then snapshots them into
 * tempList. The text watcher rebuilds mList from that snapshot: the full list when the query is
 * empty, or the case-insensitive name matches otherwise. mList is changed in place and the adapter
 * is notified after each change. Tapping a product either returns RESULT_OK to the caller, for two
 * specific tags, or starts AP-mode binding through BindConfig.
 */
package com.ps.app.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.OpenApp;
import com.ps.app.lib.R;
import com.ps.app.lib.adapter.HandsSearchAdapter;
import com.ps.app.lib.bean.CoodsBeans;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.bind.ApConfigModel;
import com.ps.app.main.lib.bind.BindConfig;
import com.ps.app.main.lib.bind.ConfigMode;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HandsSearchActivity extends BaseActivity {

    private EditText search;
    private RecyclerView recycle;
    private HandsSearchAdapter adapter;
    /**
     * The displayed list handed to the adapter. It is never reassigned, only cleared and refilled,
     * so the adapter keeps the same list object.
     */
    private List<CoodsBeans.SeriesBean.ProductsBean> mList = new ArrayList<>();
    /**
     * The full unfiltered product set, filled once at the end of initListData and used as the
     * source for every search.
     */
    private List<CoodsBeans.SeriesBean.ProductsBean> tempList = new ArrayList<>();
    private ImageView delete_iv;

    @Override
    public int onBindLayout() {
        return R.layout.activity_hands_search;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);

        View search_rel = findViewById(R.id.search_rel);
        ViewGroup.MarginLayoutParams rl = (ViewGroup.MarginLayoutParams) search_rel.getLayoutParams();
        rl.topMargin = getStatusBarHeight();

        search = findViewById(R.id.hands_search);
        recycle = findViewById(R.id.recycle);

        findViewById(R.id.cancel_tv).setOnClickListener(v -> finish());

        delete_iv = findViewById(R.id.delete_iv);
        delete_iv.setOnClickListener(v -> {
            // Clearing the text fires afterTextChanged, which restores the full list and hides
            // this button.
            search.setText("");
        });

        adapter = new HandsSearchAdapter(this, mList);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
    }

    @Override
    public void initData() {
        initListData();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared first in both branches, so the results of a previous query never remain
                // on screen.
                mList.clear();
                if (!TextUtils.isEmpty(s)) {
                    delete_iv.setVisibility(View.VISIBLE);
                    searchResult(s.toString());
                } else {
                    mList.addAll(tempList);
                    adapter.notifyDataSetChanged();
                    delete_iv.setVisibility(View.GONE);
                }
            }
        });
        adapter.setClickListener(position -> {
            // The position indexes the currently filtered mList, so it matches the row that was
            // tapped.
            String tag = mList.get(position).getTag();
            if ("lib_hand_cleaner_u0_t1".equals(tag) || "lib_hand_cleaner_u2_t1".equals(tag)) {
                // Returns to the activity that started this screen with request code 12562.
                // GoodsActivity reacts by switching to its Bluetooth page.
                setResult(RESULT_OK);
                finish();
            } else {
                // All other products start AP-mode binding. The model carries the server URL, the
                // product id as a string, the current home id and the product name as the device
                // name.
                ApConfigModel model = new ApConfigModel();
                model.setUrl(OpenApp.getUrlWithServer());
                model.setMode(ConfigMode.AP);
                model.setProduct(String.valueOf(mList.get(position).getId()));
                model.setHomeId(AppUtils.getHomeId());
                model.setDeviceName(mList.get(position).getName());
                BindConfig.openApMode(HandsSearchActivity.this, model);
            }
        });
    }

    private void searchResult(String text) {
        for (int i = 0; i < tempList.size(); i++) {
            CoodsBeans.SeriesBean.ProductsBean bean = tempList.get(i);
            // Products with empty names never match. Matching is a case-insensitive substring
            // test: the query "CLEAN" matches a product named "Hand Cleaner".
            if (!TextUtils.isEmpty(bean.getName()) && bean.getName().toLowerCase().contains(text.toLowerCase())) {
                mList.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initListData() {
        // Expects the "home_hands_search" extra to be present, and each CoodsBeans in it to have
        // non-null series and product lists.
        List<CoodsBeans> searchGoodsList = (List<CoodsBeans>) getIntent().getSerializableExtra("home_hands_search");
        for (int i = 0; i < searchGoodsList.size(); i++) {
            List<CoodsBeans.SeriesBean> series = searchGoodsList.get(i).getSeries();
            for (int j = 0; j < series.size(); j++) {
                List<CoodsBeans.SeriesBean.ProductsBean> products = series.get(j).getProducts();
                if (products.size() != 0) {
                    mList.addAll(products);
                }
            }
        }
        adapter.notifyDataSetChanged();

        LogUtils.d("mList.size = " + mList.size());
        for (CoodsBeans.SeriesBean.ProductsBean bean : mList) {
            LogUtils.d("mList.size = " + bean.getName());
        }
        // The snapshot must be taken after mList is fully flattened, because searches later
        // rebuild mList only from tempList.
        tempList.addAll(mList);
    }

    public static void skip(Activity context, List<CoodsBeans> searchGoodsList) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(HandsSearchActivity.class));
        // The cast requires the passed list implementation to be Serializable. Request code 12562
        // is the code GoodsActivity.onActivityResult checks for.
        intent.putExtra("home_hands_search", (Serializable) searchGoodsList);
        context.startActivityForResult(intent, 12562);
    }


    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        super.eventBusParam(event);
        if (event.getCode() == 1002) {
            finish();
        }
    }
}
