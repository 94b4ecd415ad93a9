/*
 * Attached popup that shows Wi-Fi SSID strings in a vertical RecyclerView backed by
 * WiFiSelectAdapter. a() builds the adapter and hands it the current list. setSSIDArrayList later
 * swaps in a new list, so that method must be called only once a() has created the adapter.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.adapter.WiFiSelectAdapter;

import java.util.ArrayList;

import xpopup.core.AttachPopupView;

public class WifiListAttachPopup extends AttachPopupView {

    private Context mContext;


    private IPopuClickLisenter mIPopuLisenter;

    private RecyclerView recyclerView;
    private WiFiSelectAdapter mWiFiSelectAdapter;

    /**
     * Starts empty, so the adapter built in a() has a list even if setSSIDArrayList was never
     * called.
     */
    private ArrayList<String> mSSIDArrayList = new ArrayList<>();

    public WifiListAttachPopup(Context context) {
        super(context);
        mContext = context;
    }

    public void setIPopuLisenter(IPopuClickLisenter listener){
        mIPopuLisenter = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popupwindow_wifi_select;
    }

    @Override
    public void a() {
        super.a();
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        mWiFiSelectAdapter = new WiFiSelectAdapter(mContext);
        mWiFiSelectAdapter.setSSIDArrayList(mSSIDArrayList);
        recyclerView.setAdapter(mWiFiSelectAdapter);
    }

    /**
     * Keeps the caller's list reference and passes that same reference to the adapter, replacing
     * the one given in a().
     */
    public void setSSIDArrayList(ArrayList<String> arrayList) {
        mSSIDArrayList = arrayList;
        mWiFiSelectAdapter.setSSIDArrayList(mSSIDArrayList);
    }

    @Override
    public Drawable getPopupBackground() {
        return getResources().getDrawable(R.drawable.more_fir_shape);
    }
}
