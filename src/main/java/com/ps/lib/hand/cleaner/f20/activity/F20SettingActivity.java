/*
 * Settings menu with two entries: the voice row opens the voice setting screen with the language
 * passed in, and the help row opens the consumables list. The launcher stores the language as an
 * intent extra, and initData uses it only to choose which of two label strings to show.
 */
package com.ps.lib.hand.cleaner.f20.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib.hand.cleaner.R;

public class F20SettingActivity extends BaseActivity implements View.OnClickListener {

    private Titlebar mTitle_bar;
    private TextView mTv_voice;
    private View mRl_help;
    private View mRl_voice;
    /**
     * Kept from the launching intent so it can be passed on to the voice setting screen; it may be
     * null.
     */
    private String mVoiceLanguage;

    @Override
    public int onBindLayout() {
        return R.layout.activity_f20_setting;
    }

    @Override
    public void initView() {
        mTitle_bar = (Titlebar) findViewById(R.id.title_bar);
        mRl_voice = findViewById(R.id.rl_voice);
        mRl_help = findViewById(R.id.rl_help);
        mTv_voice = findViewById(R.id.tv_voice);
        mTitle_bar.setLeftTitleClickListener(v -> finish());
        mRl_voice.setOnClickListener(this);
        mRl_help.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mVoiceLanguage = intent.getStringExtra("voiceLanguage");
            // The text "null" is treated the same as an empty or missing extra and gets the first
            // label; any other value gets the second.
            if (TextUtils.isEmpty(mVoiceLanguage) || TextUtils.equals(mVoiceLanguage,"null")) {
                mTv_voice.setText(R.string.lib_hand_cleaner_t2_a_03_04);
            } else {
                mTv_voice.setText(R.string.lib_hand_cleaner_t2_a_03_02);
            }
        }
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        //多次点击
        if (ClickUtils.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.rl_voice) {
            // Passes the stored language on unchanged, even when it is null or "null".
            F20VoiceSettingActivity.skip(this, mVoiceLanguage);
        } else if (id == R.id.rl_help) {
            F20ConsumablesAndMaintenanceActivity.skip(this);
        }
    }

    public static void skip(Context context, String voiceLanguage) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(F20SettingActivity.class));
        intent.putExtra("voiceLanguage", voiceLanguage);
        context.startActivity(intent);
    }

}
