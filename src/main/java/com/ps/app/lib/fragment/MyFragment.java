/*
 * Runs the "My" tab: it shows the user's avatar, nickname and username, a badge when messages are
 * new, and the installed version with a dot when an update exists, and its rows open other
 * screens. Requests go through MyFragPresenter, and results come back through the MyFragView
 * callbacks implemented here. The header is filled only by setUserInfo, which this class calls
 * from the user-info listener registered in initData; userSuccess hands its result to
 * AppUtils.setUserInfo instead. A silent version check runs once at start, while tapping the
 * version row checks again, then shows an update popup that leads to a store page or to a
 * permission request, download and install.
 */
package com.ps.app.lib.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.activity.AboutUsActivity;
import com.ps.app.lib.activity.HomeAdminActivity;
import com.ps.app.lib.activity.MessageActivity;
import com.ps.app.lib.activity.MessageSetActivity;
import com.ps.app.lib.activity.PermissionActivity;
import com.ps.app.lib.activity.PersonalDataActivity;
import com.ps.app.lib.activity.ShareCodeActivity;
import com.ps.app.lib.activity.UserAgreementActivity;
import com.ps.app.lib.bean.UserInfo;
import com.ps.app.lib.bean.VersionBean;
import com.ps.app.lib.download.DownloadManager;
import com.ps.app.lib.model.MyFragModel;
import com.ps.app.lib.presenter.MyFragPresenter;
import com.ps.app.lib.ui.VersionNewPopWindow;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.utils.GlideUtils;
import com.ps.app.lib.utils.NoFastClickListener;
import com.ps.app.lib.view.MyFragView;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.activity.WebActivity;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.PermissionPopWindow;
import com.ps.app.main.lib.view.SimplePopWindow;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tuya.smart.home.sdk.bean.MessageHasNew;

public class MyFragment extends BaseMvpFragment<MyFragModel, MyFragView, MyFragPresenter> implements MyFragView, View.OnClickListener {
    private ImageView facePhoto;
    private TextView name;
    private TextView number;
    private TextView message;
    private TextView version;
    private ImageView versionPoint;
    private RefreshLayout refreshLayout;
    private SimplePopWindow simplePopWindow;
    protected VersionNewPopWindow versionNewPopWindow;
    /**
     * Flags from the last messageSuccess, all false until then; they are passed to
     * MessageActivity.skip when the messages row is tapped.
     */
    private boolean notification, family, alarm;
    /**
     * isFirstGetVersion marks the startup check, whose up-to-date or failed result must not toast;
     * isSkipMessage makes onResume re-fetch the message flags after returning from the messages
     * screen.
     */
    private boolean isFirstGetVersion, isSkipMessage;
    private View mFrag_my_scanning;
    @Override
    public int onBindLayout() {
        return R.layout.frag_nav_my;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public MyFragPresenter initPresenter() {
        return new MyFragPresenter(getContext());
    }

    @Override
    public void initView(View view) {
        View constraintLayout = view.findViewById(R.id.frag_my_top_rel);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) constraintLayout.getLayoutParams();
        // Changes the existing params in place so the top header starts below the status bar.
        layoutParams.topMargin = getStatusBarHeight();
        mFrag_my_scanning = view.findViewById(R.id.frag_my_scanning);
        // The QR share entry; whether it is visible at all is decided in initData from the
        // function configuration.
        mFrag_my_scanning.setOnClickListener(new NoFastClickListener() {
            @Override
            public void onFastClick(View view) {
                startActivity(new Intent(getContext(),ShareCodeActivity.class));
            }
        });
        facePhoto = view.findViewById(R.id.my_face_iv);
        name = view.findViewById(R.id.mt_nickname_tv);
        number = view.findViewById(R.id.mt_number_tv);
        message = view.findViewById(R.id.my_message_size_tv);
        version = view.findViewById(R.id.my_version_tv);
        versionPoint = view.findViewById(R.id.my_version_point);
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // Not every layout has the refresh view. Pull-to-refresh reloads user info and message
        // flags; only the user callbacks end the spinner.
        if (refreshLayout != null){
            refreshLayout.setOnRefreshListener(refreshLayout -> {
                mPresenter.getUserInfo();
                mPresenter.getMessage();
            });
        }
        view.findViewById(R.id.my_rl0).setOnClickListener(this);
        view.findViewById(R.id.my_rl1).setOnClickListener(this);
        view.findViewById(R.id.my_rl2).setOnClickListener(this);
        view.findViewById(R.id.my_rl3).setOnClickListener(this);
        view.findViewById(R.id.my_rl4).setOnClickListener(this);
        view.findViewById(R.id.my_rl5).setOnClickListener(this);
        view.findViewById(R.id.my_rl6).setOnClickListener(this);
        // Rows 7 and 8 and the message-settings entry are optional in the layout, so they are
        // null-checked; rows 0 to 6 are required and would throw if missing.
        View view2 = view.findViewById(R.id.my_rl7);
        if (view2 != null) {
            view2.setOnClickListener(this);
        }
        View view3 = view.findViewById(R.id.my_rl8);
        if (view3 != null) {
            view3.setOnClickListener(this);
        }
        View view4 = view.findViewById(R.id.my_message_set);
        if (view4 != null) {
            view4.setOnClickListener(view5 -> {
                // The same fast-click guard as onClick, since this entry has its own listener.
                if (ClickUtils.isFastClick()) return;
                MessageSetActivity.skip(getContext());
            });
        }
    }

    @Override
    public void initData() {
        // User info updates reach the header only through this listener, including those stored by
        // userSuccess via AppUtils.
        AppUtils.addUserInfoChangeListener(new AppUtils.OnUserInfoChangeListener() {
            @Override
            public void onUserInfoChange(UserInfo userInfo) {
                setUserInfo(userInfo);
            }
        });
        // Shows the installed version name with a "V" prefix, for example "V1.2.3".
        version.setText("V" + com.blankj.utilcode.util.AppUtils.getAppVersionName());
        // Must be set before getVersion(false) so that versionSuccess or versionFailed treats this
        // first result as the silent startup check.
        isFirstGetVersion = true;
        mPresenter.getVersion(false);
        mPresenter.getMessage();

        mFrag_my_scanning.setVisibility( BaseApplication.getInstance().getFunctionConfiguration().isOpenQRCode()?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps before any row is handled.
        if (ClickUtils.isFastClick()){
            return;
        }
        int id = v.getId();
        if (id == R.id.my_rl0){
            PersonalDataActivity.skip(getActivity());
        }else if (id == R.id.my_rl1){
            HomeAdminActivity.skip(getContext());
        }else if (id == R.id.my_rl2){
            // Remember the trip so onResume refreshes the badge when the user comes back.
            isSkipMessage = true;
            MessageActivity.skip(getContext(), notification, family, alarm);
        }else if (id == R.id.my_rl3){
            PermissionActivity.skip(getContext());
        }else if (id == R.id.my_rl4){
            UserAgreementActivity.skip(getContext(), 2);
        }else if (id == R.id.my_rl5){
            UserAgreementActivity.skip(getContext(), 3);
        }else if (id == R.id.my_rl6){
            // While an APK download is running a toast is shown, so a second check and download
            // cannot start.
            if (isLoading){
                ToastUtils.getDefaultMaker().show(getString(R.string.app_e_00_45));
            }else {
                mPresenter.getVersion(true);
            }
        }else if (id == R.id.my_rl7){
            AboutUsActivity.skip(getContext());
        }else if (id == R.id.my_rl8){
            // Relative path, handed to WebActivity as is.
            WebActivity.skip(getActivity(), "/h5/#/feedback");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetch only after returning from the messages screen, and clear the flag first so
        // later resumes do not reload.
        if (isSkipMessage) {
            isSkipMessage = false;
            mPresenter.getMessage();
        }
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // Does nothing when the presenter is not set yet.
        if (null != mPresenter){
            mPresenter.getUserInfo();
        }
    }

    /**
     * downloadUrl is set each time an update popup is built; isLoading is true from the start of a
     * download until downloadSuccess or downloadFailed.
     */
    String downloadUrl;
    boolean isLoading;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a download still running for the last offered URL; null means no update popup was
        // ever built.
        if(downloadUrl != null){
            DownloadManager.getInstance().stop(downloadUrl);
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        // Skips the update once the fragment has no host activity, because getString and
        // getContext below need one.
        if (getActivity() == null)
            return;
        String photoUrl = userInfo.getAvatar();
        String nameStr = userInfo.getNickname();
        String numberStr = userInfo.getUsername();
        // Missing values fall back: an empty avatar shows the default drawable, an empty nickname
        // shows a placeholder string, and an empty username hides that line.
        if (TextUtils.isEmpty(photoUrl)) {
            facePhoto.setImageResource(R.drawable.svg_home_face_default);
        } else {
            GlideUtils.setCircleImage(getContext(), photoUrl, facePhoto);
        }

        if (TextUtils.isEmpty(nameStr)) {
            name.setText(getString(R.string.app_e_00_01));
        } else {
            name.setText(nameStr);
        }

        if (TextUtils.isEmpty(numberStr)) {
            number.setVisibility(View.GONE);
        } else {
            number.setVisibility(View.VISIBLE);
            number.setText(numberStr);
        }
    }

    /**
     * Storage permissions asked for before an APK is downloaded.
     */
    private final String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private void getVersionSuccess(VersionBean versionBean) {
        int versionCode = com.blankj.utilcode.util.AppUtils.getAppVersionCode();
        int serverCode = versionBean.getLatestVersion();
        // An equal or lower server code means up to date, for example local 12 and server 12 gives
        // the toast, while server 13 opens the update popup.
        if (serverCode <= versionCode) {
            ToastUtils.getDefaultMaker().show(getString(R.string.app_e_00_27));
        } else {
            checkPermissionAndDownloadApk(versionBean);
        }
    }

    private void checkPermissionAndDownloadApk(VersionBean versionBean) {
        int type = versionBean.getUpgradeType();
        // Kept in the field so the permission callback, checkPermission and onDestroy all use the
        // same URL.
        downloadUrl = versionBean.getDownloadUrl();
        //创建弹窗对象
        versionNewPopWindow = new VersionNewPopWindow(getActivity(), versionBean.getUpgradeDescription(), type, versionBean.getDownloadUrl());
        //设置点击事件
        versionNewPopWindow.setPopClickListener(() -> {
            // When one of the configured store packages is usable, getIsAvailableResult returns
            // non-null and the user is sent to the store page instead of a direct download.
            String[] storePackageName = BaseApplication.getInstance().getFunctionConfiguration().getStorePackageName();
            final String result = AppUtils.getIsAvailableResult(getContext (), storePackageName);
            LogUtils.d("checkPermissionAndDownloadApk", "getIsAvailableResult = " + result);
            LogUtils.d("checkPermissionAndDownloadApk", "downloadUrl = " + downloadUrl);
            if (result != null) {
                AppUtils.launchAppDetail(getContext(),BaseApplication.getInstance().getPackageName(), result);
            } else {
                PermissionUtils.permissionGroup(permissions).callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // Only URLs ending in ".apk", in any letter case, are downloaded;
                        // ".../App.APK" passes, anything else gives a toast.
                        if (TextUtils.isEmpty(downloadUrl) || !downloadUrl.toLowerCase().endsWith(".apk")) {
                            ToastUtils.getDefaultMaker().show(getString(R.string.app_b_00_22));
                        } else {
                            isLoading = true;
                            mPresenter.downloadApk(downloadUrl);
                        }
                    }

                    @Override
                    public void onDenied() {
                        // A denial leads to the prompt that opens the system settings.
                        againPermission();
                    }
                }).request();
            }
        });
        //显示弹窗
        versionNewPopWindow.show(facePhoto);
    }

    /**
     * Shows the update popup again. For a downloadable APK URL it first needs the storage
     * permissions, and a denial closes the popup and shows the settings prompt.
     * versionNewPopWindow must already exist, because the first two branches use it without a null
     * check.
     */
    protected void checkPermission() {
        if (TextUtils.isEmpty(downloadUrl) || !downloadUrl.toLowerCase().endsWith(".apk")) {
            versionNewPopWindow.show(facePhoto);
        } else {
            PermissionUtils.permissionGroup(permissions).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    versionNewPopWindow.show(facePhoto);
                }

                @Override
                public void onDenied() {
                    if (versionNewPopWindow != null) {
                        versionNewPopWindow.dismissPop();
                    }
                    againPermission();
                }
            }).request();
        }
    }

    final void againPermission() {
        // The confirm button opens this app's settings page so permissions can be granted there;
        // cancel only logs.
        PermissionPopWindow permissionPopWindow = PermissionPopWindow.newInstance(getActivity(), getString(R.string.app_e_00_61), getString(R.string.app_e_00_58));
        permissionPopWindow.show(facePhoto);
        permissionPopWindow.setPopClickListener(new PermissionPopWindow.OnPopClickListener() {
            @Override
            public void onCancel() {
                LogUtils.i("onCancel");
            }

            @Override
            public void onSure() {
                PermissionUtils.launchAppDetailsSettings();
            }
        });
    }

    @Override
    public void userSuccess(UserInfo userInfo) {
        // The spinner ends whether the load succeeds or fails.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        AppUtils.setUserInfo(userInfo);
    }

    @Override
    public void userFailed(int i, String s) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void messageSuccess(MessageHasNew messageHasNew) {
        notification = messageHasNew.isNotification();
        family = messageHasNew.isFamily();
        alarm = messageHasNew.isAlarm();
        // The badge shows when any of the three categories has something new.
        message.setVisibility((notification || family || alarm) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void messageFailed(String s, String message) {

    }

    @Override
    public void downloadSuccess(String fileName) {
        // Clearing isLoading lets the version row check again; the popup closes and the file goes
        // to the installer.
        isLoading = false;
        if(versionNewPopWindow!=null){
            versionNewPopWindow.dismissPop();
        }
        AppUtils.installNormal(getContext(),fileName);
    }

    @Override
    public void downloadProgress(int i) {
        if(versionNewPopWindow!=null){
            // Passes the presenter's progress value to the open popup.
            versionNewPopWindow.setProgress(i);
        }
    }

    @Override
    public void downloadFailed(String error) {
        isLoading = false;
        ToastUtils.getDefaultMaker().show(error);
    }



    @Override
    public void alexaBind() {
        // The current home id from AppUtils, sent as a string.
        mPresenter.alexaBind(getActivity(),String.valueOf(AppUtils.getHomeId()));
    }

    @Override
    public void googleBind() {
        mPresenter.googleBind(getActivity(),String.valueOf(AppUtils.getHomeId()));
    }

    @Override
    public void versionSuccess(VersionBean versionBean) {
        int serverCode = versionBean.getLatestVersion();
        int versionCode = com.blankj.utilcode.util.AppUtils.getAppVersionCode();
        // The dot depends only on the codes, so it updates on startup and on manual checks alike.
        versionPoint.setVisibility(serverCode <= versionCode ? View.GONE : View.VISIBLE);
        // Startup with server 10 and local 10 just clears the flag with no toast. Startup with
        // server 11 falls through to getVersionSuccess, shows the popup, and leaves the flag true.
        // Any later result always goes through getVersionSuccess.
        if (isFirstGetVersion && serverCode <= versionCode){
            isFirstGetVersion = false;
        }else{
            getVersionSuccess(versionBean);
        }
    }

    @Override
    public void versionFailed(int errorCode, String error) {
        // The first failure is silent and clears the flag; later failures show the same toast
        // string that the up-to-date case uses.
        if (isFirstGetVersion){
            isFirstGetVersion = false;
        }else{
            ToastUtils.getDefaultMaker().show(getString(R.string.app_e_00_27));
        }
    }
}
