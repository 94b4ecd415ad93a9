/*
 * Shows the signed-in user's profile (avatar, nickname, username, region, device count) and
 * handles logout and account cancellation. initData draws cached user info through setUserInfo.
 * Pull-to-refresh asks the presenter for fresh info, which comes back through userSuccess, is
 * cached and drawn again. Avatar and nickname edits happen in other screens and return through
 * onActivityResult, which hands them to the presenter and sets isImageChange or isNickNameChange.
 * Those flags make the back arrow and back key return RESULT_OK to the caller, and the presenter's
 * failure callbacks clear them.
 */
package com.ps.app.lib.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.OpenApp;
import com.ps.app.lib.R;
import com.ps.app.lib.bean.UserInfo;
import com.ps.app.lib.model.PersonalDataModel;
import com.ps.app.lib.presenter.PersonalDataPresenter;
import com.ps.app.lib.ui.AccountCancelPopWindow;
import com.ps.app.lib.ui.OptionsPopWindow;
import com.ps.app.lib.utils.AppUtils;
import com.ps.app.lib.utils.Constant;
import com.ps.app.lib.utils.GlideUtils;
import com.ps.app.lib.view.PersonalDataView;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.images.utils.ImageSelector;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.SimplePopWindow;
import com.ps.app.main.lib.view.Titlebar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.social.auth.manager.api.AuthorityBean;
import com.tuya.smart.social.auth.manager.api.ResultCallback;
import com.tuya.smart.social.auth.manager.api.SocialAuthManagerClient;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心页
 */
public class PersonalDataActivity extends BaseMvpActivity<PersonalDataModel, PersonalDataView, PersonalDataPresenter> implements View.OnClickListener, PersonalDataView {

    private ImageView face;
    private TextView nickName;
    private TextView areaTv;
    private TextView bind;
    private TextView loginOut;
    private View google_alexa_rel;
    private RefreshLayout refreshLayout;
    private TextView usernameTv;
    /**
     * Set in onActivityResult when a new avatar or nickname is sent, cleared by imageFailed or
     * passwordFailed, and read on exit to decide whether to report RESULT_OK.
     */
    private boolean isImageChange;
    private boolean isNickNameChange;
    private SimplePopWindow simplePopWindow;
    private AccountCancelPopWindow cancelAccountPop;
    /**
     * Both are copied from the user info in setUserInfo; if either is true, initGoogleAlexa asks
     * the SDK for authorised platforms, otherwise it hides the row.
     */
    private boolean openGoogle;
    private boolean openAlexa;
    /**
     * Captured once in initData and compared with PERMISSION_GRANTED when the gallery option is
     * picked.
     */
    private int hasWriteExternalPermission;
    /**
     * True while the nickname view shows the placeholder string, so skip() sends an empty nickname
     * rather than the placeholder text.
     */
    private boolean mNickNameIsEmpty;

    @Override
    public PersonalDataPresenter initPresenter() {
        return new PersonalDataPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_personal_data;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        // The layout draws under the status bar, so the title bar is pushed down by the status bar
        // height.
        setAddStatusBarHeight(true);
        Titlebar titlebar = findViewById(R.id.toolbar_root);
        ((ViewGroup.MarginLayoutParams) titlebar.getLayoutParams()).topMargin = getStatusBarHeight();
        // Leaving through the back arrow reports RESULT_OK only if an avatar or nickname change
        // was sent and has not failed.
        titlebar.setLeftTitleClickListener(v -> {
            if (isImageChange || isNickNameChange) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        });

        face = findViewById(R.id.my_face_iv);
        bind = findViewById(R.id.bind_tv);
        loginOut = findViewById(R.id.my_login_out_tv);
        nickName = findViewById(R.id.nick_name_tv);
        usernameTv = findViewById(R.id.personal_username);
        areaTv = findViewById(R.id.personal_area);
        face.setOnClickListener(this);
        loginOut.setOnClickListener(this);
        View cancel_account_rl = findViewById(R.id.my_cancel_account_rl);
        findViewById(R.id.bind_rl).setOnClickListener(this);
        findViewById(R.id.nick_name_rl).setOnClickListener(this);
        findViewById(R.id.my_set_password_rl).setOnClickListener(this);
        cancel_account_rl.setOnClickListener(this);
        refreshLayout = (RefreshLayout) findViewById(R.id.smart_refresh_layout);
        // The refresh layout may not be in the layout, so it is null-checked here and again in
        // userSuccess and userFailed.
        if (refreshLayout != null) {
            // The presenter answers through userSuccess or userFailed, and both end the refresh
            // animation.
            refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getUserInfo());
        }
        google_alexa_rel = findViewById(R.id.google_alexa_rel);
        if (google_alexa_rel != null) {
            google_alexa_rel.setOnClickListener(v -> UnBindGoogleAlexaActivity.skip(this));
        }
    }

    @Override
    public void initData() {
        // Holds PERMISSION_GRANTED or PERMISSION_DENIED, and nothing here updates it later.
        hasWriteExternalPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setUserInfo(AppUtils.getUserInfo());
    }

    @Override
    public void onClick(View view) {
        // Taps that come too fast after the last one are dropped, so a double tap cannot open two
        // popups or screens.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.my_face_iv) {
            OptionsPopWindow optionsPopWindow = new OptionsPopWindow(this);
            optionsPopWindow.show(view);
            // The first option opens the camera. The second opens the gallery, or asks for storage
            // permission first if it was not granted at startup.
            optionsPopWindow.setPopClickListener(new OptionsPopWindow.OnPopClickListener() {
                @Override
                public void onFirst() {
                    goCamera();
                }

                @Override
                public void onSecond() {
                    if (hasWriteExternalPermission == PackageManager.PERMISSION_GRANTED) {
                        ImageSelector.preload(PersonalDataActivity.this);
                        goPhoto();
                    } else {
                        // The answer comes to onRequestPermissionsResult under the same request
                        // code.
                        ActivityCompat.requestPermissions(PersonalDataActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constant.PERMISSION_WRITE_EXTERNAL_REQUEST_CODE);
                    }
                }
            });
        } else if (i == R.id.nick_name_rl) {
            skip();
        } else if (i == R.id.bind_rl) {
            // the bound device row has no action
        } else if (i == R.id.my_set_password_rl) {
            ModifyPasswordActivity.skip(this);
        } else if (i == R.id.my_cancel_account_rl) {
            // The popup is built once and reused, but its listener is set again on each tap.
            if (this.cancelAccountPop == null) {
                this.cancelAccountPop = new AccountCancelPopWindow(this);
                this.cancelAccountPop.setOutsideTouchable(true);
                this.cancelAccountPop.setBackgroundDrawable(new BitmapDrawable());
            }

            // The username sent for cancellation is read from preferences, not from the username
            // view.
            this.cancelAccountPop.setPopClickListener(() -> this.mPresenter.accountCancel(SPStaticUtils.getString("username")));
            this.cancelAccountPop.show(view);
        } else if (i == R.id.my_login_out_tv) {
            // The confirm dialog is built lazily once, with its title, message and cancel label
            // taken from string resources.
            if (simplePopWindow == null) {
                simplePopWindow = new SimplePopWindow(this, getString(R.string.app_e_00_24), getString(R.string.app_f_00_69));
                simplePopWindow.setCancelStr(getString(R.string.app_b_00_12));
            }
            simplePopWindow.setPopClickListener(new SimplePopWindow.OnPopClickListener() {
                @Override
                public void onSure() {
                    // Both logout callbacks are empty, so the local sign-out steps below run
                    // straight away without waiting for the SDK's result.
                    TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(String code, String error) {

                        }
                    });

                    // The host hook is optional and is called only when it has been set.
                    if (OpenApp.callback != null) {
                        OpenApp.callback.appCancelAccount();
                    }

                    // Posts an event with code 281 for any subscribers before the stored
                    // credentials are removed.
                    EventBus.getDefault().post(new BaseEvent<>(281));
                    SPStaticUtils.remove("uid");
                    SPStaticUtils.remove("token");
                    // The main activity is finished and the login screen opened before this screen
                    // closes, so back cannot return to a signed-in screen.
                    ActivityManager.getInstance().finishActivity(ActivityReplaceManager.get(AppMainActivity.class));
                    LoginAndRegisterActivity.skip(PersonalDataActivity.this);
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
            simplePopWindow.show(view);
        }
    }

    /**
     * A null argument returns at once and leaves the views as they are. An empty avatar shows the
     * default drawable and an empty nickname shows the placeholder string, which also sets
     * mNickNameIsEmpty to true.
     */
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }


        String my_nickname_face = userInfo.getAvatar();
        String my_nickname_name = userInfo.getNickname();
        String my_nickname_username = userInfo.getUsername();
        if (TextUtils.isEmpty(my_nickname_face)) {
            face.setImageResource(R.drawable.svg_home_face_default);
        } else {
            GlideUtils.setCircleImage(this, my_nickname_face, face);
        }
        mNickNameIsEmpty = TextUtils.isEmpty(my_nickname_name);
        if (mNickNameIsEmpty) {
            nickName.setText(getString(R.string.app_e_00_01));
        } else {
            nickName.setText(my_nickname_name);
        }
        if (TextUtils.isEmpty(my_nickname_username)) {
            usernameTv.setVisibility(View.GONE);
        } else {
            usernameTv.setVisibility(View.VISIBLE);
            usernameTv.setText(my_nickname_username);
        }

        // The region text comes from the "country" preference, which RegisterActivity.getAreaName
        // writes.
        String country = SPStaticUtils.getString("country");
        areaTv.setText(country);

        String deviceSize = getDeviceSize();
        bind.setText(deviceSize);
        // initGoogleAlexa runs last because it reads the two flags set here.
        openGoogle = userInfo.isSupportGoogleHome();
        openAlexa = userInfo.isSupportAmazonAlexa();
        initGoogleAlexa();
    }

    /**
     * Does nothing when the feature switch in the app configuration is off. Otherwise, if the SDK
     * list holds any entry with status 1 the row is shown. A null or empty list hides it, and a
     * non-empty list with no status-1 entry leaves it unchanged. A failed query is only logged.
     */
    protected void initGoogleAlexa() {
        if (!BaseApplication.getInstance().getFunctionConfiguration().isOpenGoogleAlexaUnbind()) {
            return;
        }
        if (openGoogle || openAlexa) {
            SocialAuthManagerClient.INSTANCE.getInstance(MicroContext.getApplication()).getAuthorityPlatforms(new ResultCallback<ArrayList<AuthorityBean>>() {
                @Override
                public void onSuccess(ArrayList<AuthorityBean> authorityBeans) {
                    LogUtils.d("AuthorityBean = " + JSON.toJSONString(authorityBeans));
                    if (authorityBeans != null && authorityBeans.size() > 0) {
                        for (int i = 0; i < authorityBeans.size(); i++) {
                            if (authorityBeans.get(i).getStatus() == 1) {
                                google_alexa_rel.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    } else {
                        google_alexa_rel.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(String s, String s1) {
                    LogUtils.d("AuthorityBean = " + s + "----" + s1);
                }
            });
        } else {
            google_alexa_rel.setVisibility(View.GONE);
        }
    }


    /**
     * Counts the SDK's cached devices for the current home id and returns the count as text, for
     * example three devices gives "3".
     */
    private String getDeviceSize() {
        long homeId = AppUtils.getHomeId();
        LogUtils.d("homeId = " + homeId);
        String deviceSizeString = "" + TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId).size();
        return deviceSizeString;
    }

    /**
     * Camera only, with a 1:1 crop, so the avatar is always square; the result arrives under
     * IMAGE_REQUEST_CODE.
     */
    private void goCamera() {
        ImageSelector.builder()
                .setCrop(true)
                .setCropRatio(1)
                .onlyTakePhoto(true)
                .start(this, Constant.IMAGE_REQUEST_CODE);
    }

    /**
     * Gallery picker for one image, with a camera entry, preview and a 1:1 crop, sharing
     * IMAGE_REQUEST_CODE with goCamera.
     */
    private void goPhoto() {
        ImageSelector.builder()
                .useCamera(true)
                .setCrop(true)
                .setCropRatio(1)
                .setSingle(true)
                .canPreview(true)
                .start(this, Constant.IMAGE_REQUEST_CODE);
    }

    /**
     * Both branches open the gallery; only a granted permission preloads the image selector first.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constant.PERMISSION_WRITE_EXTERNAL_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImageSelector.preload(this);
                goPhoto();
            } else {
                goPhoto();
                LogUtils.d("拒绝权限");
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match; an empty returned nickname sets
        // mNickNameIsEmpty and shows empty text.
        if (requestCode == Constant.MY_NICKNAME_REQUEST_CODE && resultCode == Constant.MY_NICKNAME_RESULT_CODE) {
            if (data != null) {
                String my_nickname = data.getStringExtra("my_nickname");
                mNickNameIsEmpty = TextUtils.isEmpty(my_nickname);
                nickName.setText(my_nickname);
                mPresenter.modifyNickname(my_nickname);
                isNickNameChange = true;
            }
        } else if (Constant.IMAGE_REQUEST_CODE == requestCode && null != data) {
            ArrayList<String> strings = data.getStringArrayListExtra("select_result");
            String path = strings.get(0);
            GlideUtils.setCircleImage(PersonalDataActivity.this, path, face);
            mPresenter.uploadImage(path);
            mPresenter.uploadTuYaImage(path);
            isImageChange = true;
        } else if (requestCode == 10000) {
            initGoogleAlexa();
        }
    }

    //个人信息修改
    private void skip() {
        // The target class goes through ActivityReplaceManager, so a replacement activity can be
        // used; the answer comes back under MY_NICKNAME_REQUEST_CODE.
        Intent nickIntent = new Intent(this, ActivityReplaceManager.get(SetNicknameActivity.class));
        CharSequence nick_name = mNickNameIsEmpty ? "" : nickName.getText();
        nickIntent.putExtra("my_nickname", nick_name);
        startActivityForResult(nickIntent, Constant.MY_NICKNAME_REQUEST_CODE);
    }

    /**
     * Started for a result with request code 12562, so the caller can see the RESULT_OK set when
     * the profile changed.
     */
    public static void skip(Activity mActivity) {
        Intent intent = new Intent(mActivity, ActivityReplaceManager.get(PersonalDataActivity.class));
        mActivity.startActivityForResult(intent, 12562);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before super handles the key, so it is already in place when the
        // activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && (isImageChange || isNickNameChange)) {
            setResult(Activity.RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void imageFailed(int code, String msg) {
        // Clearing the flag stops a failed avatar upload from being reported as a change on exit.
        isImageChange = false;
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    public void passwordFailed(int code, String msg) {
        // This failure callback clears the nickname flag.
        isNickNameChange = false;
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    public void cancelAccountSuccess() {
        //注销成功
        AppUtils.cancelAccount(this);
    }

    @Override
    public void cancelAccountFailed(int code, String msg) {
        ToastUtils.getDefaultMaker().show(msg);
    }

    //个人信息获取成功回调
    @Override
    public void userSuccess(UserInfo userInfo) {
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }

        // The fresh info is cached first so that later reads through AppUtils.getUserInfo see it,
        // then it is drawn.
        AppUtils.setUserInfo(userInfo);
        setUserInfo(userInfo);
    }

    @Override
    public void userFailed(int code, String msg) {
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }
    }
}
