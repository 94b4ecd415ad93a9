/*
 * Shows the nickname, username and avatar from the user info the presenter supplies, together with
 * a QR code for sharing the account. initData asks the presenter for that info. setUserInfo fills
 * the views and builds the code from the JSON form of an AccountBean holding the username and a
 * display name.
 */
package com.ps.app.lib.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.client.android.util.QRCodeUtil;
import com.ps.app.lib.R;
import com.ps.app.lib.bean.AccountBean;
import com.ps.app.lib.bean.UserInfo;
import com.ps.app.lib.model.ShareCodeModel;
import com.ps.app.lib.presenter.ShareCodePresenter;
import com.ps.app.lib.utils.GlideUtils;
import com.ps.app.lib.view.ShareCodeView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.view.Titlebar;

public class ShareCodeActivity extends BaseMvpActivity<ShareCodeModel, ShareCodeView, ShareCodePresenter>
        implements ShareCodeView {
    private Titlebar titlebar;
    private TextView mTv_nick_name;
    private TextView mTv_username;
    private ImageView mIv_qr_code;
    private ImageView mIv_head;

    @Override
    public int onBindLayout() {
        return R.layout.activity_share_code;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        titlebar = findViewById(R.id.title_bar);
        // Sets the title bar's top margin to the status bar height, so the bar sits below the
        // status bar that the layout is drawn under.
        if(titlebar != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titlebar.getLayoutParams();
            if(params != null) {
                params.topMargin = getStatusBarHeight();
            }
        }
        titlebar.setLeftTitleClickListener(v -> finish());
        mTv_nick_name = findViewById(R.id.tv_nick_name);
        mTv_username = findViewById(R.id.tv_username);
        mIv_qr_code = findViewById(R.id.iv_qr_code);
        mIv_head = findViewById(R.id.iv_head);

    }

    @Override
    public void initData() {
        mPresenter.getUserInfo();
    }

    @Override
    public ShareCodePresenter initPresenter() {
        return new ShareCodePresenter(this);
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        mTv_nick_name.setText(userInfo.getNickname());
        mTv_username.setText(userInfo.getUsername());
        GlideUtils.setCircleImage(ShareCodeActivity.this
                , userInfo.getAvatar(), mIv_head);
        String nickName = userInfo.getNickname();
        // An empty nickname falls back to the username, cut to its first 25 characters. A
        // 30-character username contributes characters 0 to 24. The nickname text view keeps
        // whatever was set above.
        if (TextUtils.isEmpty(nickName)) {
            if (userInfo.getUsername().length() > 25) {
                nickName = userInfo.getUsername().substring(0, 25);
            } else {
                nickName = userInfo.getUsername();
            }
        }
        AccountBean accountBean = new AccountBean();
        accountBean.account = userInfo.getUsername();
        accountBean.nickName = nickName;
        // The QR payload is the Gson JSON of the bean, with its account and nickName fields, drawn
        // as a 400 by 400 bitmap.
        Bitmap QRCode = QRCodeUtil.createQRCodeBitmap(new Gson().toJson(accountBean), 400, 400);
        mIv_qr_code.setImageBitmap(QRCode);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
