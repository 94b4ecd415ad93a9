// Stand-in for the Tuya cloud SDK (not served): firmware upgrade of one device against the product's released firmware.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;

import java.util.ArrayList;
import java.util.List;

class TuyaOtaImpl implements ITuyaOta {
    static final int MODULE_TYPE = 0;
    static final long STEP_DELAY = 100;
    private final CloudState s = CloudState.get();
    private final String devId;
    private IOtaListener listener;

    TuyaOtaImpl(String devId) {
        this.devId = devId;
    }

    /** True when version a is newer than b; versions are dotted numbers. */
    static boolean newer(String a, String b) {
        if (a == null) {
            return false;
        }
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int vb = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (va != vb) {
                return va > vb;
            }
        }
        return false;
    }

    static UpgradeInfoBean info(CloudState s, CloudState.Device device) {
        CloudState.Product product = s.products.get(device.bean.getProductId());
        String firmware = product == null ? null : product.firmware;
        boolean available = newer(firmware, device.version);
        UpgradeInfoBean bean = new UpgradeInfoBean();
        bean.setType(MODULE_TYPE);
        bean.setTypeDesc("Main module");
        bean.setCurrentVersion(device.version);
        bean.setVersion(available ? firmware : device.version);
        bean.setDesc(available ? product.firmwareDesc : "");
        bean.setUpgradingDesc("Upgrading");
        bean.setUpgradeStatus(device.upgrading ? UpgradeInfoBean.STATUS_UPGRADING
                : available ? UpgradeInfoBean.STATUS_AVAILABLE : UpgradeInfoBean.STATUS_NONE);
        bean.setUpgradeType(0);
        return bean;
    }

    @Override
    public void getOtaInfo(IGetOtaInfoCallback callback) {
        CloudState.Device device = s.device(devId);
        if (TuyaHomeSdk.signedIn() == null) {
            s.post(() -> callback.onFailure(Errors.SESSION, Errors.SESSION_MSG));
        } else if (device == null || !s.canUse(device, s.currentUid())) {
            s.post(() -> callback.onFailure(Errors.NO_DEVICE, Errors.NO_DEVICE_MSG));
        } else {
            List<UpgradeInfoBean> list = new ArrayList<>();
            list.add(info(s, device));
            s.post(() -> callback.onSuccess(list));
        }
    }

    @Override
    public void setOtaListener(IOtaListener listener) {
        this.listener = listener;
    }

    @Override
    public void startOta() {
        CloudState.Device device = s.device(devId);
        if (device == null || !s.isHomeMember(device, s.currentUid())) {
            fail(Errors.NO_DEVICE, Errors.NO_DEVICE_MSG);
        } else if (!Boolean.TRUE.equals(device.bean.getIsOnline())) {
            fail(Errors.OFFLINE, Errors.OFFLINE_MSG);
        } else if (device.upgrading || info(s, device).getUpgradeStatus() != UpgradeInfoBean.STATUS_AVAILABLE) {
            fail("NO_UPGRADE", "No firmware to upgrade to");
        } else {
            String target = s.products.get(device.bean.getProductId()).firmware;
            device.upgrading = true;
            // Progress here comes from five posts at fixed STEP_DELAY intervals (0, 25, 50, 75 and
            // 100 per cent), with success following at 5 × STEP_DELAY, rather than from the device
            // as in the Tuya SDK, where the device itself downloads and installs the firmware.
            for (int step = 0; step <= 4; step++) {
                int progress = step * 25;
                s.post(() -> {
                    if (listener != null) {
                        listener.onProgress(MODULE_TYPE, progress);
                    }
                }, STEP_DELAY * step);
            }
            s.post(() -> {
                device.upgrading = false;
                device.version = target;
                s.infoChanged(devId);
                if (listener != null) {
                    listener.onSuccess(MODULE_TYPE);
                }
            }, STEP_DELAY * 5);
        }
    }

    private void fail(String code, String error) {
        s.post(() -> {
            if (listener != null) {
                listener.onFailure(MODULE_TYPE, code, error);
            }
        });
    }

    @Override
    public void onDestroy() {
        listener = null;
    }
}
