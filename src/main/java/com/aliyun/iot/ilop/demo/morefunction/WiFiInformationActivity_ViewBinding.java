/*
 * Binds sixteen views of a WiFiInformationActivity to its fields by resource id, and on unbind
 * clears those fields and forgets the activity. The one-argument constructor searches the window's
 * decor view, while the two-argument one searches any given root view. After binding, unbind may
 * be called only once.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;

public class WiFiInformationActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    private WiFiInformationActivity target;

    public WiFiInformationActivity_ViewBinding(WiFiInformationActivity target) {
        // The decor view is the root of the whole window, so the activity's content view must
        // already be set when this constructor runs, or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public WiFiInformationActivity_ViewBinding(WiFiInformationActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class; the quoted text names the field in that error.
        target.tvConnectedName = Utils.findRequiredViewAsType(source, R.id.tv_connected_name, "field 'tvConnectedName'", TextView.class);
        target.tvConnectedIp = Utils.findRequiredViewAsType(source, R.id.tv_connected_ip, "field 'tvConnectedIp'", TextView.class);
        target.tvConnectedSignal = Utils.findRequiredViewAsType(source, R.id.tv_connected_signal, "field 'tvConnectedSignal'", TextView.class);
        target.tvMcu = Utils.findRequiredViewAsType(source, R.id.tv_mcu, "field 'tvMcu'", TextView.class);
        target.tvCompileVer = Utils.findRequiredViewAsType(source, R.id.tv_compileVer, "field 'tvCompileVer'", TextView.class);
        // The fields ending in LL or Ll are RelativeLayout rows and the rest are TextViews, so the
        // layout must use those view types for these ids.
        target.compileLL = Utils.findRequiredViewAsType(source, R.id.wifi_info_compile_ll, "field 'compileLL'", RelativeLayout.class);
        target.wifiInfoRssiTv = Utils.findRequiredViewAsType(source, R.id.wifi_info_rssi_tv, "field 'wifiInfoRssiTv'", TextView.class);
        target.wifiInfoRssiLl = Utils.findRequiredViewAsType(source, R.id.wifi_info_rssi_ll, "field 'wifiInfoRssiLl'", RelativeLayout.class);
        target.wifiInfoChannelTv = Utils.findRequiredViewAsType(source, R.id.wifi_info_channel_tv, "field 'wifiInfoChannelTv'", TextView.class);
        target.wifiInfoChannelLl = Utils.findRequiredViewAsType(source, R.id.wifi_info_channel_ll, "field 'wifiInfoChannelLl'", RelativeLayout.class);
        target.wifiInfoMacTv = Utils.findRequiredViewAsType(source, R.id.wifi_info_mac_tv, "field 'wifiInfoMacTv'", TextView.class);
        target.wifiInfoMacLl = Utils.findRequiredViewAsType(source, R.id.wifi_info_mac_ll, "field 'wifiInfoMacLl'", RelativeLayout.class);
        target.wifiInfoBandTv = Utils.findRequiredViewAsType(source, R.id.wifi_info_band_tv, "field 'wifiInfoBandTv'", TextView.class);
        target.wifiInfoBandLl = Utils.findRequiredViewAsType(source, R.id.wifi_info_band_ll, "field 'wifiInfoBandLl'", RelativeLayout.class);
        target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'deviceNameTv'", TextView.class);
        target.deviceUuidTv = Utils.findRequiredViewAsType(source, R.id.tv_device_uuid, "field 'deviceUuidTv'", TextView.class);
    }

    @Override
    public void unbind() {
        WiFiInformationActivity target = this.target;
        // Calling unbind twice throws here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the activity drop its references to the views once
        // unbinding is done.
        target.tvConnectedName = null;
        target.tvConnectedIp = null;
        target.tvConnectedSignal = null;
        target.tvMcu = null;
        target.tvCompileVer = null;
        target.compileLL = null;
        target.wifiInfoRssiTv = null;
        target.wifiInfoRssiLl = null;
        target.wifiInfoChannelTv = null;
        target.wifiInfoChannelLl = null;
        target.wifiInfoMacTv = null;
        target.wifiInfoMacLl = null;
        target.wifiInfoBandTv = null;
        target.wifiInfoBandLl = null;
        target.deviceNameTv = null;
        target.deviceUuidTv = null;
    }
}
