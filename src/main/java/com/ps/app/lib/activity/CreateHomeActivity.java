/*
 * Collects a name for a new home and asks the presenter to create it. After layout, a popup is
 * anchored to the name input, and clicking it enables the title bar's right icon. That icon checks
 * the typed name and passes it to the presenter. A TextWatcher keeps the name field in step with
 * the input. createSuccess saves the new home's name and id to preferences and closes the screen,
 * while createFailed toasts the error code and message.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.model.CreateHomeModel;
import com.ps.app.lib.presenter.CreateHomePresenter;
import com.ps.app.lib.ui.CreateHomePopWindow;
import com.ps.app.lib.view.CreateHomeView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * 创建房间首页
 **/
public class CreateHomeActivity extends BaseMvpActivity<CreateHomeModel, CreateHomeView, CreateHomePresenter> implements CreateHomeView {

    private Titlebar titlebar;
    private EditText mEditText;
    private CreateHomePopWindow popWindow;
    /**
     * The last non-empty input text, or null once the input is cleared; checked when the right
     * icon is tapped.
     */
    private String name;
    private Handler mHandler;

    @Override
    public int onBindLayout() {
        return R.layout.activity_create_home;
    }

    @Override
    public void initView() {
        titlebar = findViewById(R.id.title_bar);
        mEditText = findViewById(R.id.home_et);
        titlebar.setRightTitleClickListener(view -> {
            // isEmpty rejects null and ""; the next check rejects whitespace-only text such as "
            // ", which the watcher still stores as the name.
            if (StringUtils.isEmpty(name)) {
                ToastUtils.getDefaultMaker().show(getString(R.string.app_c_00_03));
                return;
            }
            if (StringUtils.isTrimEmpty(name) || StringUtils.isSpace(name)) {
                ToastUtils.getDefaultMaker().show(getString(R.string.app_c_00_03));
                return;
            }
            goCreateHome();
        });
        // The right icon starts disabled and only the popup's onClick turns it on, so a name
        // cannot be submitted before the popup is clicked.
        titlebar.getImgRightIocn().setEnabled(false);
    }

    @Override
    public CreateHomePresenter initPresenter() {
        return new CreateHomePresenter(this);
    }

    @Override
    public void initData() {
        showPopWindow();
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.length() != 0) {
                    name = editable.toString();
                    titlebar.setRightTitleDrawable(R.drawable.svg_right_complete);
                } else {
                    // Clearing the input resets name to null, so a later tap on the right icon
                    // shows the empty-name toast instead of creating a home.
                    name = null;
                }
            }
        });
    }

    private void showPopWindow() {
        // A no-argument Handler binds to the current thread's looper, so the runnable below runs
        // on the UI thread.
        mHandler = new Handler();
        popWindow = new CreateHomePopWindow(this);
        popWindow.setPopClickListener(new CreateHomePopWindow.OnPopClickListener() {
            @Override
            public void onClick() {
                titlebar.getImgRightIocn().setEnabled(true);
            }
        });
        // Retry until the input has been laid out, then anchor the popup to it
        Runnable showPopRunnable = new Runnable() {

            @Override
            public void run() {
                // The input reports zero width and height until its first layout pass, and showing
                // the popup anchored to it is delayed until it has a real size.
                if (mEditText != null && mEditText.getWidth() > 0 && mEditText.getHeight() > 0) {
                    popWindow.show(mEditText);
                    // Removes any queued copy of this runnable so the popup is shown only once.
                    mHandler.removeCallbacks(this);
                } else {
                    // Polls again every 10 ms until the input has been laid out.
                    mHandler.postDelayed(this, 10);
                }
            }
        };
        mHandler.post(showPopRunnable);
    }

    private void goCreateHome() {
        mPresenter.createHome(name);
    }

    public static void skip(Context context) {
        context.startActivity(new Intent(context, ActivityReplaceManager.get(CreateHomeActivity.class)));
    }

    @Override
    public void createSuccess(HomeBean bean) {
        // Stores the created home as the current one under "home_name" and "home_id".
        SPStaticUtils.put("home_name", bean.getName());
        SPStaticUtils.put("home_id", bean.getHomeId());
        finish();
    }

    @Override
    public void createFailed(String errorCode, String error) {
        ToastUtils.getDefaultMaker().show("errorCode = " + errorCode + ", error = " + error);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
