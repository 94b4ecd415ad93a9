/*
 * Shows Wi-Fi scan results as rows labelled with their SSID and shows a check icon on the row
 * whose SSID equals targetSsid. Row clicks go to an optional IRvItemListener along with the row
 * position. The adapter keeps the list passed to its constructor and reads it on every bind and
 * count.
 */
package com.zalrerix.control.device.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.R;
import com.zalrerix.control.base.IRvItemListener;

import java.util.List;

public class WifiRvAdapter extends RecyclerView.Adapter<WifiRvAdapter.WifiViewHolder> {

    private List<ScanResult> mDeviceInfos;
    private Context mContext;
    private IRvItemListener mIRvItemListener;
    private String targetSsid;

    public void setIRvItemListener(IRvItemListener mIRvItemListener) {
        this.mIRvItemListener = mIRvItemListener;
    }

    /**
     * targetSsid must be non-null, since onBindViewHolder calls equals on it for every row.
     */
    public WifiRvAdapter(List<ScanResult> tempDevices, Context context, String targetSsid) {
        this.mDeviceInfos = tempDevices;
        this.mContext = context;
        this.targetSsid = targetSsid;
    }

    @Override
    public WifiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new WifiViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wifi_list, parent, false));
    }

    @Override
    public void onBindViewHolder(WifiViewHolder holder, final int position) {
        ScanResult deviceInfo = mDeviceInfos.get(position);
        // A null entry is skipped, so no text, icon state or click listener is set for that row.
        if (deviceInfo == null) {
            return;
        }
        String ssid = deviceInfo.SSID;
        holder.mWifiSsidTv.setText(ssid);

        // Both branches set visibility because holders are recycled. Without the else, a row
        // reused from the matching SSID would keep showing the check icon.
        if(targetSsid.equals(ssid)){
            holder.selectIv.setVisibility(View.VISIBLE);
        }else{
            holder.selectIv.setVisibility(View.GONE);
        }

        // The position is captured when the row is bound and handed to the listener unchanged. The
        // click is ignored while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIRvItemListener != null) {
                    mIRvItemListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows.
        return mDeviceInfos == null ? 0 : mDeviceInfos.size();
    }

    /**
     * Looks the two views up once per inflated row so binding does not search the layout again.
     */
    static class WifiViewHolder extends RecyclerView.ViewHolder {
        public TextView mWifiSsidTv;
        public ImageView selectIv;

        public WifiViewHolder(View itemView) {
            super(itemView);
            mWifiSsidTv = itemView.findViewById(R.id.wifi_ssid_tv);
            selectIv = itemView.findViewById(R.id.wifi_select_iv);
        }
    }
}
