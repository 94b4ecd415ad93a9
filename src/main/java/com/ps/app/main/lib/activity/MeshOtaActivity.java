/*
 * Lists firmware upgrades for a Bluetooth mesh device and runs one when an entry is tapped. The
 * list comes from the intent. A tap proceeds only if the "mesh_charging" preference is true; the
 * file is then downloaded into an app cache folder. On download success the screen shows a
 * progress popup, starts the SDK's BLE OTA with the saved path, and starts a one-second timer that
 * dismisses the popup after the timeout. If any upgrade has type 2, leaving by either back control
 * or a failed OTA sets RESULT_OK for the caller of skip, which uses request code 12563.
 */
package com.ps.app.main.lib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.adapter.MeshOtaAdapter;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.download.DownFileCallback;
import com.ps.app.main.lib.download.DownloadInfo;
import com.ps.app.main.lib.download.DownloadManager;
import com.ps.app.main.lib.download.MD5Tools;
import com.ps.app.main.lib.download.StorageUtils;
import com.ps.app.main.lib.view.OtaPopWindow;
import com.ps.app.main.lib.view.TipsPopWindow;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MeshOtaActivity extends BaseActivity {
    private String uuid;
    private TextView ota_title;
    private List<BLEUpgradeBean> mList = new ArrayList<>();
    private MeshOtaAdapter adapter;
    private OtaPopWindow otaPopWindow;
    /**
     * True when any entry has upgradeType 2; computed once in initData by setForceUpdateResult.
     */
    private boolean forceUpdate;
    private static final int MESH_TIME_OUT = 120;     //秒
    /**
     * Number of timer ticks so far. It is reset to 0 only when the timeout fires.
     */
    private int waitTime;
    private Runnable runnable;

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_mesh_ota;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        View titleRel = findViewById(R.id.title_rel);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleRel.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();

        findViewById(R.id.main_ota_back).setOnClickListener(v -> {
            if (forceUpdate) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        });
        ota_title = findViewById(R.id.ota_title);
        RecyclerView ota_recycler = findViewById(R.id.ota_recycler);
        adapter = new MeshOtaAdapter(this, mList);
        ota_recycler.setLayoutManager(new LinearLayoutManager(this));
        ota_recycler.setAdapter(adapter);
        adapter.setClickListener(bean -> {
            if (SPStaticUtils.getBoolean("mesh_charging")) {
                // Upgrade type 9 maps to OTA type 1 and any other type maps to 0. For example, an
                // entry of type 9 calls startBleOta(1, ...).
                downloadBin(bean.getUrl(), bean.getType() == 9 ? 1 : 0, bean.getVersion());
            } else {
                new TipsPopWindow(this, getString(R.string.app_g_05_10)).show(ota_title);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        ArrayList<BLEUpgradeBean> upgradeList = (ArrayList<BLEUpgradeBean>) intent.getSerializableExtra("BLEUpgradeBean");
        String deviceId = intent.getStringExtra("deviceId");
        uuid = intent.getStringExtra("uuid");
        // The "BLEUpgradeBean" extra must be present, since addAll does not accept null.
        mList.addAll(upgradeList);
        notifyAdapter();
        setForceUpdateResult();
        // Ticks once a second on mHandler. While waitTime is 0 to 120 the runnable increments it
        // and reschedules itself. On the run where it reads 121 it resets to 0 and dismisses the
        // popup, about 121 seconds after the first post. onFail removes pending ticks but does not
        // reset waitTime, so a later start resumes the count.
        runnable = () -> {
            if (waitTime > MESH_TIME_OUT) {
                waitTime = 0;
                mHandler.removeCallbacks(runnable);
                if (otaPopWindow != null) {
                    otaPopWindow.dismissOtaPop();
                }
            } else {
                waitTime++;
                mHandler.postDelayed(runnable, 1000);
            }
        };
    }

    /**
     * The title shows app_g_05_01 as soon as any entry has a nonzero upgradeStatus, and
     * app_g_00_17 otherwise.
     */
    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUpgradeStatus() != 0) {
                ota_title.setText(getString(R.string.app_g_05_01));
                return;
            }
        }
        ota_title.setText(getString(R.string.app_g_00_17));
    }

    private void setForceUpdateResult() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUpgradeType() == 2) {
                forceUpdate = true;
                return;
            }
        }
        forceUpdate = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before super handles the key and finishes the activity, so the caller
        // receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK && forceUpdate) {
            setResult(Activity.RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void startBleOta(int type, String version, String upgradePath) {
        LogUtils.e("type " + type);
        LogUtils.e("version " + version);
        LogUtils.e("binPackagePath " + upgradePath);
        // Uses the uuid from the intent. Progress reports update the popup's bar whenever the
        // popup exists.
        TuyaHomeSdk.getBleManager().startBleOta(uuid, type, version, upgradePath, new OnBleUpgradeListener() {
            @Override
            public void onUpgrade(int progress) {
                LogUtils.e("startBleOta " + progress);
                if (otaPopWindow != null) {
                    otaPopWindow.setProgressBar(progress);
                }
            }

            @Override
            public void onSuccess() {
                LogUtils.e("startBleOta onSuccess");
                if (otaPopWindow != null) {
                    otaPopWindow.dismissOtaPop();
                }
                ToastUtils.getDefaultMaker().show(getString(R.string.app_g_05_06));
                // On success the screen closes without setting a result, even when forceUpdate is
                // true.
                finish();
            }

            @Override
            public void onFail(String code, String message) {
                LogUtils.e("startBleOta onFail" + message + code);
                mHandler.removeCallbacks(runnable);
                if (otaPopWindow != null) {
                    otaPopWindow.dismissOtaPop();
                }
                if (forceUpdate) {
                    setResult(Activity.RESULT_OK);
                }
                // The SDK error code is put in front of the failure text.
                ToastUtils.getDefaultMaker().show(code + getString(R.string.app_g_05_07));
                //升级失败
            }
        });
    }

    public void downloadBin(String url, int type, String version) {
        showTransLoadingView();
        String cachePath = getCachePath(this);
        LogUtils.d("cachePath = " + cachePath);
        // The second argument is the scheme-and-host prefix of the same URL, as built by
        // getCompleteUrl.
        DownloadManager.getInstance().downloadPath(cachePath).download(url, getCompleteUrl(url), new DownFileCallback() {
            @Override
            public void onProgress(long totalBytes, long downloadBytes) {

            }

            @Override
            public void onSuccess(DownloadInfo downloadInfo) {
                LogUtils.d("下载完成");
                // The popup is shown before the OTA starts, so the first progress report has a
                // popup to update; the timeout timer starts right after.
                showOtaPop();
                startBleOta(type, version, downloadInfo.getSavepath());
                mHandler.post(runnable);
                hideTransLoadingView();
            }

            @Override
            public void onFail(String msg) {
                hideTransLoadingView();
                LogUtils.d("下载失败");
                ToastUtils.getDefaultMaker().show(getString(R.string.app_g_05_07));
            }
        });
    }

    public void showOtaPop() {
        if (otaPopWindow == null) {
            otaPopWindow = new OtaPopWindow(this);
        }
        if (!otaPopWindow.isShowing()) {
            otaPopWindow.show(ota_title);
        }
    }

    /**
     * Builds the folder from the app cache directory plus a subfolder named by
     * MD5Tools.hashKeyForDisk of the package name. It creates the folder if it is absent and
     * returns the path whether or not mkdirs succeeds.
     */
    public static String getCachePath(Context context) {
        String subDir = MD5Tools.hashKeyForDisk(context.getApplicationContext().getPackageName());
        String cacheDirPath = StorageUtils.getCacheDirectory(context.getApplicationContext()) + "/" + subDir;
        File dir = new File(cacheDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return cacheDirPath;
    }


    public static String getCompleteUrl(String url) {
        String regex = "^http(s)?://(.*?)/";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        matcher.find();
        return matcher.group();
    }

    /**
     * Request code 12563 identifies this screen's result. The upgrade list travels as a
     * Serializable extra under "BLEUpgradeBean".
     */
    public static void skip(Activity activity, String deviceId, String uuid, ArrayList<BLEUpgradeBean> bleUpgradeBeans) {
        Intent intent = new Intent(activity, MeshOtaActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("uuid", uuid);
        intent.putExtra("BLEUpgradeBean", bleUpgradeBeans);
        activity.startActivityForResult(intent, 12563);
    }
}
