/*
 * Runs a Bluetooth device search screen hosted by GoodsActivity. It first checks three
 * prerequisites: location permission, Wi-Fi and Bluetooth. Only when all three hold does it start
 * the presenter's scan and show the animation and result list; otherwise it shows a permission
 * panel whose rows lead to settings or switch Bluetooth on. Found devices arrive through
 * getProductInfoSuccess into sCanList, and a tap matches the device name against the goods catalog
 * before handing a BlueConfigModel to BindConfig. The isVisible and isJump flags order the work:
 * the first visibility checks prerequisites and registers the receiver, and a return from settings
 * re-checks in onResume.
 */
package com.ps.app.lib.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.OpenApp;
import com.ps.app.lib.R;
import com.ps.app.lib.activity.GoodsActivity;
import com.ps.app.lib.adapter.BluetoothSearchAdapter;
import com.ps.app.lib.bean.BluetoothBean;
import com.ps.app.lib.bean.CoodsBeans;
import com.ps.app.lib.model.BluetoothFragModel;
import com.ps.app.lib.presenter.BluetoothFragPresenter;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.view.BluetoothFragView;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.bind.BindConfig;
import com.ps.app.main.lib.bind.BlueConfigModel;
import com.ps.app.main.lib.bind.ConfigMode;
import com.ps.app.main.lib.broadcast.BluetoothListenerReceiver;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.GPSUtil;
import com.ps.app.main.lib.view.PermissionPopWindow;
import com.tuya.smart.android.ble.api.ScanDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP view for the Bluetooth search: the presenter reports results through the BluetoothFragView
 * callbacks, and the three permission rows report taps through onClick.
 */
public class BluetoothFragment extends BaseMvpFragment<BluetoothFragModel, BluetoothFragView, BluetoothFragPresenter> implements BluetoothFragView, View.OnClickListener {


    protected TextView helpTv;
    protected ImageView gif;
    protected View scanView;

    protected View permissionView, locationView, wifiView, bluetoothView;
    protected TextView locationTv, wifiTv, bluetoothTv;

    protected RecyclerView recycler;
    /**
     * The same list instance is handed to the adapter in initAdapter, so every change here must be
     * followed by notifyDataSetChanged, and adapter click positions index straight into it.
     */
    protected List<BluetoothBean> sCanList = new ArrayList<>();
    protected BluetoothSearchAdapter adapter;
    protected IntentFilter statusFilter;
    protected BluetoothListenerReceiver bluetoothListenerReceiver;

    protected BluetoothAdapter bluetoothAdapter;

    /**
     * isLocationOpen is true only when every permission in this array is granted.
     */
    protected final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };


    /**
     * The first three flags mirror the scan prerequisites. isVisible is set once, on first
     * visibility, and also decides whether onDestroy unregisters the receiver. isJump marks that
     * the user was sent to a settings screen, so onResume re-checks on return.
     */
    private boolean isLocationOpen, isWifiOpen, isBluetoothOpen, isVisible, isJump;


    @Override
    public int onBindLayout() {
        return R.layout.frag_bluetooth;
    }


    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView(View view) {
        scanView = view.findViewById(R.id.bluetooth_scan_scribe);
        gif = view.findViewById(R.id.scan_gif);
        helpTv = view.findViewById(R.id.scan_help_tv);
        permissionView = view.findViewById(R.id.bluetooth_permission);
        locationView = view.findViewById(R.id.permission_location);
        wifiView = view.findViewById(R.id.permission_wifi);
        bluetoothView = view.findViewById(R.id.permission_bluetooth);
        locationTv = view.findViewById(R.id.permission_location_open);
        wifiTv = view.findViewById(R.id.permission_wifi_open);
        bluetoothTv = view.findViewById(R.id.permission_bluetooth_open);
        recycler = view.findViewById(R.id.bluetooth_scan_recycler);
        // Must run before setAdapter below, because adapter stays null until initAdapter builds
        // it.
        initAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.lib_main_loading_circle);
        // The linear interpolator keeps the loading animation at a constant rate instead of easing
        // at each cycle.
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        gif.startAnimation(animation);
        initHelpText();
        // All three permission rows share one handler, onClick, which tells them apart by view id.
        locationView.setOnClickListener(this);
        wifiView.setOnClickListener(this);
        bluetoothView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Collects the Bluetooth state, Wi-Fi state, Wi-Fi network and connectivity actions; the
        // filter is registered with the receiver only once, on first visibility.
        statusFilter = new IntentFilter();
        statusFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        statusFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        statusFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        statusFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        bluetoothListenerReceiver = new BluetoothListenerReceiver();
    }

    protected void initAdapter() {
        adapter = new BluetoothSearchAdapter(getContext(), sCanList);
        // Resolves the tapped device to a catalog product id first; with no match it shows a toast
        // and binds nothing.
        adapter.setClickListener(position -> {
            BluetoothBean bluetoothBean = sCanList.get(position);
            String product = searchProductWithName(bluetoothBean.getName());
            if (product == null) {
                ToastUtils.getDefaultMaker().show(getString(R.string.app_b_00_22));
                return;
            }
            // The literal comes first, so a null config type does not throw and falls through to
            // the semi-auto branch.
            if ("config_type_single".equals(bluetoothBean.getScanDeviceBean().getConfigType())) {
                BlueConfigModel bluetoothSearchModel = new BlueConfigModel();
                bluetoothSearchModel.setHomeId(AppUtils.getHomeId());
                bluetoothSearchModel.setUrl(OpenApp.getUrlWithServer());
                bluetoothSearchModel.setProduct(product);
                bluetoothSearchModel.setUuid(bluetoothBean.getScanDeviceBean().getUuid());
                bluetoothSearchModel.setAddress(bluetoothBean.getScanDeviceBean().getAddress());
                bluetoothSearchModel.setProductId(bluetoothBean.getScanDeviceBean().getProductId());
                bluetoothSearchModel.setDeviceTye(bluetoothBean.getScanDeviceBean().getDeviceType());
                bluetoothSearchModel.setDeviceName(bluetoothBean.getName());
                BindConfig.openSingerBluMode(getActivity(), bluetoothSearchModel);
            } else {
                // Semi-auto branch: unlike the single branch, it takes the uuid from the
                // BluetoothBean itself rather than its ScanDeviceBean, and it also passes the MAC
                // address.
                BlueConfigModel bluetoothSearchModel = new BlueConfigModel.Builder()
                        .setUri(OpenApp.getUrlWithServer())
                        .setUuid(sCanList.get(position).getUuid())
                        .setProduct(product)
                        .setMode(ConfigMode.BLUE_SEMI_AUTO)
                        .setHomeId(AppUtils.getHomeId())
                        .setDeviceName(bluetoothBean.getName())
                        .setAddress(bluetoothBean.getScanDeviceBean().getAddress())
                        .setProductId(bluetoothBean.getScanDeviceBean().getProductId())
                        .setDeviceTye(bluetoothBean.getScanDeviceBean().getDeviceType())
                        .setMac(bluetoothBean.getScanDeviceBean().getMac())
                        .create();
                BindConfig.openBluMode(getActivity(), bluetoothSearchModel);
            }
        });
    }

    protected void initHelpText() {
        AppUtils.setSearchBluetoothText(requireContext(), helpTv);
    }

    @Override
    public BluetoothFragPresenter initPresenter() {
        return new BluetoothFragPresenter(getContext());
    }


    /**
     * Returns the product id as a string, or null, by comparing names with spaces removed and case
     * ignored. For example, a scan name "Smart Lock X" becomes "SmartLockX" and matches a catalog
     * name "smart lock x"; a product id of 42 is then returned as "42". Only the space character
     * is removed, so tabs or other whitespace still count.
     */
    private String searchProductWithName(String deviceName) {
        deviceName = deviceName.replaceAll(" ", "");
        LogUtils.d("searchProductWithName scanName = " + deviceName);
        // The cast requires the fragment to be hosted by GoodsActivity; any other host throws
        // ClassCastException.
        List<CoodsBeans> list = ((GoodsActivity) requireActivity()).getGoodsList();

        // A null or empty in-memory list falls back to the JSON cached under "getGoodsList". If
        // that parses to an empty list, the loops below find nothing and null is returned.
        if (list == null || list.size() == 0) {
            list = JSONArray.parseArray(SPStaticUtils.getString("getGoodsList"), CoodsBeans.class);
            if (list == null) {
                return null;
            }
        }

        // Walks catalog, then series, then products in order, and returns on the first match, so a
        // duplicated product name resolves to its earliest entry.
        for (int i = 0; i < list.size(); i++) {
            CoodsBeans coodsBeans = list.get(i);
            List<CoodsBeans.SeriesBean> series = coodsBeans.getSeries();
            for (int x = 0; x < series.size(); x++) {
                List<CoodsBeans.SeriesBean.ProductsBean> products = series.get(x).getProducts();
                for (int y = 0; y < products.size(); y++) {
                    CoodsBeans.SeriesBean.ProductsBean productsBean = products.get(y);
                    String productName = productsBean.getName().replaceAll(" ", "");
                    LogUtils.d("searchProductWithName productsBean = " + productName);
                    if (deviceName.equalsIgnoreCase(productName)) {
                        return String.valueOf(productsBean.getId());
                    }
                }
            }
        }
        return null;
    }


    /**
     * Takes a snapshot of all three prerequisites and repaints the labels. It then registers
     * handlers that update isLocationOpen and the location label from a permission result, and
     * decides from the snapshot whether to scan.
     */
    private void permissionQuest() {
        PermissionUtils permissionUtils = PermissionUtils.permission(PERMISSIONS);
        isLocationOpen = PermissionUtils.isGranted(PERMISSIONS);
        isWifiOpen = NetworkUtils.getWifiEnabled();
        isBluetoothOpen = bluetoothAdapter.isEnabled();
        setTextColorWithPermission();

        // The rationale handler shows the permission panel and sets the location label to its
        // not-granted text.
        permissionUtils.rationale((activity, shouldRequest) -> {
            setPermissionVisible(true);
            LogUtils.d("Permission拒绝");
            locationTv.setText(getString(R.string.app_f_00_67));
        });
        permissionUtils.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                isLocationOpen = true;
                LogUtils.d("onGranted");
                locationTv.setText(getString(R.string.app_f_00_66));
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                isLocationOpen = false;
                locationTv.setText(getString(R.string.app_f_00_67));
                setTextColorWithPermission();
                LogUtils.d("onDenied");
            }
        });
        // Decides from the values captured above, not from the result of the callbacks registered
        // here.
        isPermissionAllOpen();
    }

    /**
     * For each prerequisite, a true flag gets string app_f_00_66 in the low text color and a false
     * flag gets app_f_00_67 in the high text color.
     */
    private void setTextColorWithPermission() {
        locationTv.setText(getString(isLocationOpen ? R.string.app_f_00_66 : R.string.app_f_00_67));
        locationTv.setTextColor(isLocationOpen ? requireContext().getResources().getColor(R.color.lib_main_text_low_color) : requireContext().getResources().getColor(R.color.lib_main_text_high_color));
        wifiTv.setText(getString(isWifiOpen ? R.string.app_f_00_66 : R.string.app_f_00_67));
        wifiTv.setTextColor(isWifiOpen ? requireContext().getResources().getColor(R.color.lib_main_text_low_color) : requireContext().getResources().getColor(R.color.lib_main_text_high_color));
        bluetoothTv.setText(getString(isBluetoothOpen ? R.string.app_f_00_66 : R.string.app_f_00_67));
        bluetoothTv.setTextColor(isBluetoothOpen ? requireContext().getResources().getColor(R.color.lib_main_text_low_color) : requireContext().getResources().getColor(R.color.lib_main_text_high_color));
    }


    /**
     * The only place the scan starts. Event handlers call it too, so satisfying the last
     * prerequisite starts scanning: with location granted, Wi-Fi on and Bluetooth off, the panel
     * shows; when an event then sets isBluetoothOpen, all three hold, startScan runs and the panel
     * hides.
     */
    private void isPermissionAllOpen() {
        if (isLocationOpen && isWifiOpen && isBluetoothOpen) {
            mPresenter.startScan();
            setPermissionVisible(false);
        } else {
            setPermissionVisible(true);
        }
    }


    /**
     * Showing the panel hides both the scan view and the list and repaints the labels; hiding it
     * leaves the labels as they are.
     */
    private void setPermissionVisible(boolean isShow) {
        if (isShow) {
            permissionView.setVisibility(View.VISIBLE);
            scanView.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            setTextColorWithPermission();
        } else {
            permissionView.setVisibility(View.GONE);
            scanView.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when GPS is already on. Otherwise it stops the scan and anchors the prompt on
     * the animation view. Cancel leaves the scan stopped until something calls isPermissionAllOpen
     * again.
     */
    private void showGPSOpenDialog() {
        if (GPSUtil.isOPen(getContext())) {
            return;
        }
        mPresenter.stopScan();
        PermissionPopWindow popWindow = PermissionPopWindow.newInstance(getActivity(), getString(R.string.app_f_00_25), getString(R.string.app_f_00_37));
        popWindow.show(gif);
        popWindow.setPopClickListener(new PermissionPopWindow.OnPopClickListener() {
            @Override
            public void onSure() {
                // Set before leaving for settings, so that onResume runs permissionQuest again on
                // return.
                isJump = true;
                openGPSSetting();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 监听fragment 可见  -> 隐藏
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isVisible guard makes the prerequisite check and receiver registration happen once,
        // because it is never reset when the fragment is hidden.
        if (isVisibleToUser) {
            if (!isVisible) {
                isVisible = true;
                permissionQuest();
                requireContext().registerReceiver(bluetoothListenerReceiver, statusFilter);
            }
        }
        // Unlike the block above, the GPS check repeats every time the fragment becomes visible.
        if (isVisibleToUser) {
            showGPSOpenDialog();
        }
    }

    /**
     * 跳转权限返回 继续初始化
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before re-checking, so each trip to settings causes exactly one
        // re-check.
        if (isVisible && isJump) {
            isJump = false;
            permissionQuest();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered under the same condition that registered it; unregistering
        // a receiver that was never registered throws IllegalArgumentException.
        mPresenter.stopScan();
        if (isVisible) {
            requireContext().unregisterReceiver(bluetoothListenerReceiver);
        }
    }


    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        //跳转应用详情开启定位权限
        if (id == R.id.permission_location) {
            if (!isLocationOpen) {
                isJump = true;
                // The location row only acts while the permission is missing; isJump lets onResume
                // pick up the new state.
                PermissionUtils.launchAppDetailsSettings();
            }
            //跳转系统开启wifi
        } else if (id == R.id.permission_wifi) {
            if (!isWifiOpen) {
                isJump = true;
                openWifiSetting();
            }
            //后台开启蓝牙
        } else if (id == R.id.permission_bluetooth) {
            if (!isBluetoothOpen) {
                // Bluetooth is switched on in place without leaving the app, so isJump is not set.
                // isBluetoothOpen changes later through eventBusParam or the next permissionQuest,
                // not here.
                bluetoothAdapter.enable();
            }
        }
    }

    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        super.eventBusParam(event);
        int code = event.getCode();
        LogUtils.d(code);
        // Each handled code sets one prerequisite flag and its label. Codes that set a flag true
        // re-run isPermissionAllOpen and empty the list; codes that set it false show the panel
        // and stop the scan. Other codes are ignored.
        switch (code) {
            // Bluetooth on: the old results are cleared after isPermissionAllOpen may have
            // restarted the scan, and the adapter is notified so the list view empties at once.
            case 12564:
                isBluetoothOpen = true;
                bluetoothTv.setText(getString(R.string.app_f_00_66));
                isPermissionAllOpen();
                sCanList.clear();
                adapter.notifyDataSetChanged();
                break;
            case 12565:
                // The panel is shown before the label text changes, and setPermissionVisible
                // repaints the colors, so a stale label can briefly appear.
                isBluetoothOpen = false;
                setPermissionVisible(true);
                bluetoothTv.setText(getString(R.string.app_f_00_67));
                mPresenter.stopScan();
                break;

            case 12568:
                // Same sequence as the Bluetooth case above, applied to the Wi-Fi flag and label.
                isWifiOpen = true;
                wifiTv.setText(getString(R.string.app_f_00_66));
                isPermissionAllOpen();
                sCanList.clear();
                adapter.notifyDataSetChanged();
                break;
            case 12569:
                isWifiOpen = false;
                setPermissionVisible(true);
                wifiTv.setText(getString(R.string.app_f_00_67));
                mPresenter.stopScan();
                break;
            default:
                break;
        }
    }

    @Override
    public void scanSuccess(ScanDeviceBean scanDeviceBean) {
    }

    @Override
    public void getProductInfoSuccess(BluetoothBean bluetoothBean) {
        // Every result hides the panel, even a duplicate that is then dropped.
        setPermissionVisible(false);
        // Whether a result counts as a duplicate follows BluetoothBean's equals method.
        if (sCanList.contains(bluetoothBean)) {
            return;
        }
        sCanList.add(bluetoothBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getProductInfoFailed(String errorCode, String error) {

    }
}
