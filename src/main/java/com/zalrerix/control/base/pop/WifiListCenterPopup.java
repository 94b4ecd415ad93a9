/*
 * Centered popup that lists scanned Wi-Fi networks and lets the user pick one. a() fills a
 * RecyclerView through WifiRvAdapter with the scan results and the currently targeted SSID, and
 * registers this class as the adapter's item listener. A tap delivers the row position to
 * onItemClick, which records that network's SSID as the new target, reports the position to an
 * IPopuPostionLisenter and closes the popup. getTargetSsid then returns the chosen name, or the
 * constructor's value if nothing was picked.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.appointment.pop.IPopuPostionLisenter;
import com.zalrerix.control.base.IRvItemListener;
import com.zalrerix.control.device.adapter.WifiRvAdapter;

import java.util.ArrayList;
import java.util.List;

import xpopup.core.CenterPopupView;

public class WifiListCenterPopup extends CenterPopupView implements IRvItemListener {

    /**
     * Replaced by the caller's list in the three-argument constructor; positions coming from the
     * adapter index into this list.
     */
    private List<ScanResult> mDeviceInfos = new ArrayList<>();
    private RecyclerView mWifiRv;
    private String mTargetSsid;
    private Context mContext;
    private IPopuPostionLisenter mIPopuPostionLisenter;

    public WifiListCenterPopup(Context context) {
        super(context);
    }

    public void setIPopuPostionLisenter(IPopuPostionLisenter iPopuPostionLisenter) {
        mIPopuPostionLisenter = iPopuPostionLisenter;
    }

    public WifiListCenterPopup(Context context, List<ScanResult> deviceInfos, String targetSsid) {
        this(context);
        mDeviceInfos = deviceInfos;
        mContext = context;
        mTargetSsid = targetSsid;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.wifi_list_center_pop;
    }

    @Override
    public void a() {
        super.a();
        mWifiRv = findViewById(R.id.wifi_rv);
        mWifiRv.setLayoutManager(new LinearLayoutManager(mContext));
        WifiRvAdapter wifiRvAdapter = new WifiRvAdapter(mDeviceInfos, mContext, mTargetSsid);
        wifiRvAdapter.setIRvItemListener(this);
        mWifiRv.setAdapter(wifiRvAdapter);
    }

    @Override
    public void onItemClick(View view, Object item) {
        // Only Integer items are handled; any other item is ignored and the popup stays open. The
        // position must lie inside mDeviceInfos or get throws. A null entry still dismisses the
        // popup but leaves the target SSID unchanged and the listener uncalled.
        if (item instanceof Integer ) {
            int position  = (int) item;
            ScanResult scanResult = mDeviceInfos.get(position);
            if (scanResult != null) {
                mTargetSsid = scanResult.SSID;
                if (mIPopuPostionLisenter != null) {
                    mIPopuPostionLisenter.onClick(position);
                }
            }
            dismiss();
        }
    }

    public String getTargetSsid() {
        return mTargetSsid;
    }
}
