/*
 * Lets a signed-in user delete their account. Tapping the cancel text shows a confirmation popup,
 * and confirming asks the presenter to cancel the account. The presenter answers through
 * tuYaCancelAccountSuccess or tuYaCancelAccountFailed. On success the saved login and country
 * preferences are removed, the login screen is opened, and the personal-data, main and current
 * screens are finished. On failure only the error message is toasted.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.model.CancelAccountModel;
import com.ps.app.lib.presenter.CancelAccountPresenter;
import com.ps.app.lib.view.CancelAccountView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.SimplePopWindow;
import com.ps.app.main.lib.view.Titlebar;

/**
 * 注销账户
 **/
public class CancelAccountActivity extends BaseMvpActivity<CancelAccountModel, CancelAccountView, CancelAccountPresenter> implements CancelAccountView {

    /**
     * Created on the first tap and reused for later taps, so repeated taps do not build new
     * popups.
     */
    private SimplePopWindow simplePopWindow;

    @Override
    public CancelAccountPresenter initPresenter() {
        return new CancelAccountPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_cancel_account;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        Titlebar toolbar_root = findViewById(R.id.toolbar_root);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar_root.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        TextView cancel_tv = findViewById(R.id.cancel_tv);
        toolbar_root.setLeftTitleClickListener(view -> finish());
        cancel_tv.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) return;
            if (simplePopWindow == null) {
                simplePopWindow = new SimplePopWindow(this, getString(R.string.app_e_00_23), getString(R.string.app_f_00_69));
            }
            // The listener is set again on every tap before showing; onCancel is empty, so
            // dismissing the popup sends no request.
            simplePopWindow.setPopClickListener(new SimplePopWindow.OnPopClickListener() {
                @Override
                public void onSure() {
                    mPresenter.tuYaCancelAccount();
                }

                @Override
                public void onCancel() {

                }
            });
            simplePopWindow.show(view);
        });
    }

    @Override
    public void initData() {
    }

    public static void skip(Context context) {
        context.startActivity(new Intent(context, ActivityReplaceManager.get(CancelAccountActivity.class)));
    }

    @Override
    public void tuYaCancelAccountSuccess() {
        // These keys hold the saved session and country choice; clearing them means the login flow
        // starts with nothing prefilled from this account.
        SPStaticUtils.remove("uid");
        SPStaticUtils.remove("token");
        SPStaticUtils.remove("username");
        SPStaticUtils.remove("password");
        SPStaticUtils.remove("country");
        SPStaticUtils.remove("countryCode");
        SPStaticUtils.remove("countryAbbr");
        // The login screen is started first, then the personal-data and main screens are finished
        // through ActivityManager and this screen last, so no signed-in screen remains under the
        // login screen.
        LoginAndRegisterActivity.skip(CancelAccountActivity.this);
        ActivityManager.getInstance().finishActivity(ActivityReplaceManager.get(PersonalDataActivity.class));
        ActivityManager.getInstance().finishActivity(ActivityReplaceManager.get(AppMainActivity.class));
        finish();
    }

    @Override
    public void tuYaCancelAccountFailed(String errorCode, String errorMsg) {
        // Only errorMsg is shown; errorCode is ignored here.
        ToastUtils.getDefaultMaker().show(errorMsg);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }


}
