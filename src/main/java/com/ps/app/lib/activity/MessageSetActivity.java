/*
 * Push-notification settings screen with one switch each for PushType.PUSH_NOTIFY, PUSH_FAMILY and
 * PUSH_ALARM. initData asks the presenter for the status of all three types. The presenter answers
 * through onSetCallBack, which stores the status in the matching flag, moves the switch to match,
 * and recomputes whether the tip banner shows. A switch listener sends a set request only when the
 * new checked state differs from that stored flag. The presenter is expected to report back
 * through onSetCallBack again.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ps.app.lib.R;
import com.ps.app.lib.model.MessageSetModel;
import com.ps.app.lib.presenter.MessageSetPresenter;
import com.ps.app.lib.view.MessageSetView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.suke.widget.SwitchButton;
import com.tuya.smart.sdk.bean.push.PushType;

/**
 * 推送设置页面
 */
public class MessageSetActivity extends BaseMvpActivity<MessageSetModel, MessageSetView, MessageSetPresenter>
        implements MessageSetView {

    /**
     * Switches for PUSH_NOTIFY, PUSH_FAMILY and PUSH_ALARM; each listener compares its state
     * against the matching flag below.
     */
    private SwitchButton mSwitch_button_system;
    private SwitchButton mSwitch_button_family;
    private SwitchButton mSwitch_button_warn;
    private View mClose;
    private View mLl_tip;

    /**
     * Last status the presenter reported for each push type. They start false and only
     * onSetCallBack changes them, so a switch state equal to its flag counts as already applied.
     */
    private boolean mFlagSystem = false;
    private boolean mFlagFamily = false;
    private boolean mFlagWarn = false;
    /**
     * Set once the user taps close on the tip; from then on onSetCallBack keeps the tip hidden
     * whatever the flags are.
     */
    private boolean mIsCloseTip = false;
    private Titlebar titlebar;

    @Override
    public MessageSetPresenter initPresenter() {
        return new MessageSetPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_message_set;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        titlebar = findViewById(R.id.toolbar_root);
        // Gives the title bar a top margin equal to the status bar height so it sits below the
        // status bar.
        if (titlebar != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titlebar.getLayoutParams();
            if (lp != null) {
                lp.topMargin = getStatusBarHeight();
            }
        }
        titlebar.setLeftTitleClickListener(view -> finish());
        mLl_tip = findViewById(R.id.ll_tip);
        mClose = findViewById(R.id.close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsCloseTip = true;
                mLl_tip.setVisibility(View.GONE);
            }
        });
        mSwitch_button_system = findViewById(R.id.switch_button_system);
        mSwitch_button_family = findViewById(R.id.switch_button_family);
        mSwitch_button_warn = findViewById(R.id.switch_button_warn);
        // A set request goes out only when the state differs from the reported status. Because
        // onSetCallBack updates the flag before calling setChecked, a listener fired by that call
        // sends nothing back.
        mSwitch_button_system.setOnCheckedChangeListener((view, isChecked) -> {
            if (mFlagSystem != isChecked) {
                mPresenter.setPushStatusByType(PushType.PUSH_NOTIFY, isChecked);
            }
        });
        mSwitch_button_family.setOnCheckedChangeListener((view, isChecked) -> {
            if (mFlagFamily != isChecked) {
                mPresenter.setPushStatusByType(PushType.PUSH_FAMILY, isChecked);
            }
        });
        mSwitch_button_warn.setOnCheckedChangeListener((view, isChecked) -> {
            if (mFlagWarn != isChecked) {
                mPresenter.setPushStatusByType(PushType.PUSH_ALARM, isChecked);
            }
        });
    }

    @Override
    public void initData() {
        // Three separate queries; each answer arrives on its own through onSetCallBack.
        mPresenter.getPushStatusByType(PushType.PUSH_NOTIFY);
        mPresenter.getPushStatusByType(PushType.PUSH_FAMILY);
        mPresenter.getPushStatusByType(PushType.PUSH_ALARM);
    }


    public static void skip(Context context) {
        context.startActivity(new Intent(context, ActivityReplaceManager.get(MessageSetActivity.class)));
    }

    @Override
    public void onSetCallBack(PushType pushType, boolean flag) {
        if (pushType==PushType.PUSH_NOTIFY) {
            // The flag is stored before setChecked so the switch listener sees no difference and
            // does not resend this value.
            mFlagSystem = flag;
            mSwitch_button_system.setChecked(flag);
        } else if (pushType==PushType.PUSH_FAMILY) {
            mFlagFamily = flag;
            mSwitch_button_family.setChecked(flag);
        } else if (pushType==PushType.PUSH_ALARM) {
            mFlagWarn = flag;
            mSwitch_button_warn.setChecked(flag);
        }
        // The tip shows only while it has not been closed and at least one type is off. For
        // example, system true, family true and warn false give VISIBLE, while all three true give
        // GONE.
        if (mIsCloseTip) {
            mLl_tip.setVisibility(View.GONE);
        } else {
            if (mFlagSystem && mFlagFamily && mFlagWarn) {
                mLl_tip.setVisibility(View.GONE);
            } else {
                mLl_tip.setVisibility(View.VISIBLE);
            }
        }

    }
}
