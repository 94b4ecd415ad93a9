/*
 * Drop-down list of Wi-Fi SSIDs anchored under a view, backed by a WiFiSelectAdapter inside a
 * RecyclerView. Tapping a row passes the SSID to OnSelectListener.onSelect and closes the window.
 * Every dismissal, including a tap outside, then reaches OnSelectListener.onDismiss through this
 * class's own onDismiss. notifyDataSetChanged lets the caller refresh the rows after the SSID data
 * changes.
 */
package com.aliyun.iot.ilop.demo.widget.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.adapter.WiFiSelectAdapter;

import java.util.ArrayList;

public class WiFiSelectPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private View rootView;

    private RecyclerView recyclerView;
    private WiFiSelectAdapter mWiFiSelectAdapter;

    private ArrayList<String> mSSIDArrayList;

    private OnSelectListener mOnSelectListener;

    /**
     * This runs for any dismissal because the constructor registers this object as its own dismiss
     * listener; the outer listener is optional.
     */
    @Override
    public void onDismiss() {
        if (null!=mOnSelectListener) {
            mOnSelectListener.onDismiss();
        }
    }

    public interface OnSelectListener {
        void onSelect(String ssid);
        void onDismiss();
    }

    public void setOnSelectStatusListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public WiFiSelectPopupWindow(Context context, ArrayList<String> SSIDArrayList) {

        super(context);

        this.mContext = context;
        this.mSSIDArrayList = SSIDArrayList;

        mLayoutInflater = LayoutInflater.from(context);
        rootView = mLayoutInflater.inflate(R.layout.popupwindow_wifi_select, null);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mWiFiSelectAdapter = new WiFiSelectAdapter(mContext);
        mWiFiSelectAdapter.setSSIDArrayList(SSIDArrayList);
        recyclerView.setAdapter(mWiFiSelectAdapter);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The background, together with the outside-touchable and focusable settings, lets a tap
        // outside the list or the back key close the window.
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.view_input_background_white));
        setOutsideTouchable(true);
        setFocusable(true);
        setContentView(rootView);

        setOnDismissListener(this);

        mWiFiSelectAdapter.setOnClickListener(new WiFiSelectAdapter.OnClickListener() {
            @Override
            public void onSelect(String ssid) {

                // A selection closes the window only when a listener is set, so onSelect is always
                // followed by onDismiss.
                if (null!=mOnSelectListener) {
                    mOnSelectListener.onSelect(ssid);
                    dismiss();
                }

            }
        });

    }

    public void show(View view){

        showAsDropDown(view);

    }

    /**
     * This only redraws the rows; the adapter was given the list in the constructor, and this
     * class never hands it a different one.
     */
    public void notifyDataSetChanged() {
        mWiFiSelectAdapter.notifyDataSetChanged();
    }

}
