/*
 * Lets the user share the current device with another account. Setup shows the device image and
 * name from the app-wide UserData and connects a SharePresenter that reports back through this
 * activity. It enables the share button only while the account field is non-empty and switches to
 * email entry when the area code is not 86. The select icon opens a popup that changes only the
 * entry mode and its label, hint and icon. Tapping share sends the home ID, area code, account and
 * device ID to the presenter; success forwards a message through SdkHelper and closes the screen,
 * and failure shows a toast.
 */
package com.zalrerix.control.device.share;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.util.GlideUtils;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.aliyun.iot.ilop.demo.util.TextWatcherWrap;
import com.hjq.toast.ToastUtils;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.base.newpop.MyPopupWindow;
import com.zalrerix.control.base.newpop.ShareAttachPopup1;
import com.zalrerix.control.base.pop.IPopuClickLisenter;
import com.zalrerix.control.device.share.sharepackage.presenter.SharePresenter;
import com.zalrerix.control.device.share.sharepackage.shareinterface.ShareInterface;
import com.zalrerix.ldhelper.SdkHelper;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.List;

public class AddShareForUserActivity extends BaseActivity implements ShareInterface.ShareListener {

    private static final int INPUT_USERNAME = 1;//用户ID
    private static final int INPUT_PHONE = 2;//电话号码输入（默认时显示）
    private static final int INPUT_EMAIL = 3;//邮箱输入
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.product_image)
    ImageView productIv;
    @BindView(R.id.device_name_tv)
    TextView deviceNameTv;
    @BindView(R.id.select_iv)
    ImageView selectIv;
    @BindView(R.id.add_share_ll)
    LinearLayout addShareLl;
    @BindView(R.id.share_type_tv)
    TextView shareTypeTv;
    @BindView(R.id.share_acount_et)
    EditText accoutEt;
    @BindView(R.id.share_type_image)
    ImageView shareTypeIv;

    private SharePresenter sharePresenter;
    /**
     * Starts as phone entry and is handed to ShareAttachPopup1 so the popup knows the current
     * choice. It changes only the displayed label, hint and icon and is not passed to shareDevice.
     */
    private int mInputType = INPUT_PHONE;
    /**
     * Kept as a field so the popup's click listener can dismiss it. It is assigned after the
     * listener is registered but before the popup is shown.
     */
    private MyPopupWindow sharePop;
    private UserData mUserData;
    /**
     * Stored at click time because the asynchronous onSuccess callback needs the same account.
     */
    private String mAccount;
    private String mAccountAttrType;
    private String mAreaCode;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitleResId(R.string.device_add_share);
        // The content layout must be added before ButterKnife.bind, otherwise the required views
        // would not be found.
        addContentLayout(R.layout.activity_add_share_user);
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mUserData = MyApplication.getMyApplication().getUserData();
        GlideUtils glideUtils = new GlideUtils();
        // An empty product URL falls back to the built-in product icon instead of loading through
        // Glide.
        if (StringUtil.isEmpty(mUserData.getProductUrl())) {
            productIv.setImageResource(R.drawable.m8_common_product_icon);
        } else {
            glideUtils.setImagePic(this, mUserData.getProductUrl(), productIv);
        }

        deviceNameTv.setText(mUserData.getMachineName());
        sharePresenter = new SharePresenter();
        sharePresenter.setShareListener(this);

        accoutEt.addTextChangedListener(new TextWatcherWrap() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Only the exact empty string disables the button. For example, typing "  "
                // enables it, and on click trim yields "" so the empty-input toast is shown
                // instead of a request.
                if (!"".equals(s.toString())) {
                    btnShare.setEnabled(true);
                } else {
                    btnShare.setEnabled(false);
                }
            }
        });

        // Area code 86 keeps the default phone entry. Any other code, for example 1, switches to
        // email and hides the selector icon, so that user cannot change the entry type from this
        // screen.
        if (86 != mUserData.getAreaCode()) {
            mInputType = INPUT_EMAIL;
            shareTypeTv.setText(getString(R.string.email_num));
            accoutEt.setHint(R.string.input_email_tip);
            shareTypeIv.setImageResource(R.drawable.email_image_blue);
            selectIv.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_share, R.id.select_iv})
    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the switch acts on the two bound views.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.select_iv:
                ShareAttachPopup1 sharePopupWindow = new ShareAttachPopup1(this, mInputType);
                sharePopupWindow.setIPopuLisenter(new IPopuClickLisenter() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.phone_rl) {
                            mInputType = INPUT_PHONE;
                            shareTypeTv.setText(getString(R.string.phone));
                            accoutEt.setHint(R.string.input_phone_tip);
                            shareTypeIv.setImageResource(R.drawable.phone_image_blue);
                        } else if (v.getId() == R.id.email_rl) {
                            mInputType = INPUT_EMAIL;
                            shareTypeTv.setText(getString(R.string.email_num));
                            accoutEt.setHint(R.string.input_email_tip);
                            shareTypeIv.setImageResource(R.drawable.email_image_blue);
                        } else if (v.getId() == R.id.user_id_rl) {
                            mInputType = INPUT_USERNAME;
                            shareTypeTv.setText(getString(R.string.user_id));
                            accoutEt.setHint(R.string.input_user_tip);
                            shareTypeIv.setImageResource(R.drawable.account_image_blue);
                        }
                        // The popup is dismissed after any click it reports, including ids other
                        // than the three choices, which leave the entry type unchanged.
                        if (sharePop != null) {
                            sharePop.dismiss();
                        }
                    }
                });
                // The popup is wrapped in a MyPopupWindow and shown anchored to the add-share row.
                sharePop = new MyPopupWindow(this).getPopupWindow(sharePopupWindow);
                sharePop.showPopView(addShareLl, sharePopupWindow, 10);
                break;
            case R.id.btn_share:
                mAccount = accoutEt.getText().toString().trim();
                // The numeric area code becomes a string through concatenation, for example 86
                // becomes "86".
                mAreaCode = "" + mUserData.getAreaCode();
                if (mAccount.isEmpty()) {
                    ToastUtils.show(getString(R.string.dialog_input_null));
                } else {
                    // The loading indicator is shown before the asynchronous request, and both
                    // onSuccess and onError dismiss it.
                    showLoadingProgress();
                    sharePresenter.shareDevice(mUserData.getHomeId(),mAreaCode,mAccount, mUserData.getDevId());
                }
                break;

            default:
                break;

        }
    }

    @Override
    public void onSuccess(List<SharedUserInfoBean> list) {
        dismissLoadingProgress();
        // The returned user list is not read. The device ID and the account stored at click time
        // are passed to SdkHelper before the screen closes.
        SdkHelper.sendLdMsg(2, mUserData.getDevId(), mAccount);
        finish();
    }

    @Override
    public void onError(String s, String s1) {
        dismissLoadingProgress();
        // The presenter's two error strings are not shown; the user sees only the generic failure
        // message.
        ToastUtils.show(getString(R.string.share_failed));
    }

    @Override
    public void onDelSuccess() {

    }
}
