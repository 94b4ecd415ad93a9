/*
 * Shows and edits a device's voice settings: the volume on data point "23" and the voice language
 * on data point "24". User changes are sent through the presenter's publishDps. The screen redraws
 * only when onDpUpdate delivers values, which it stores in mVoice and mVoiceLanguage and applies
 * through updateVoice and updateLanguage. The language passed to skip decides in initData whether
 * the language section appears at all. initData uses the title bar and rows looked up in initView,
 * so those lookups must come first.
 */
package com.ps.lib.hand.cleaner.f20.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib.hand.cleaner.CheckDevice;
import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.f20.model.F20VoiceSettingModel;
import com.ps.lib.hand.cleaner.f20.presenter.F20VoiceSettingPresenter;
import com.ps.lib.hand.cleaner.f20.view.F20VoiceSettingView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

import skin.support.other.SkinSwitchButton;

/**
 * Voice setting.
 */
public class F20VoiceSettingActivity extends BaseMvpActivity< F20VoiceSettingModel, F20VoiceSettingView, F20VoiceSettingPresenter> implements F20VoiceSettingView, View.OnClickListener {

    private Titlebar mTitle_bar;
    /**
     * Language code from the launch extra, later replaced by data point "24"; updateLanguage
     * matches it against en, de, fr, it and es.
     */
    private String mVoiceLanguage;
    private View mLl_language,mRl_voice,mRl_en,mRl_de,mRl_fr,mRl_it,mRl_es;

    private SkinSwitchButton mVoice_switch_button;
    private SeekBar mSeek_voice;
    /**
     * Volume in seek-bar steps: the device value divided by 10, so 0 means the voice is off.
     */
    private int mVoice;

    @Override
    public F20VoiceSettingPresenter initPresenter() {
        return new F20VoiceSettingPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_f20_voice_setting;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    /**
     * Starts the screen with the current language code as the "voiceLanguage" extra; an empty or
     * "null" value hides the language choices in initData. The target class is whatever
     * ActivityReplaceManager returns for this one.
     */
    public static void skip(Context context,String voiceLanguage) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(F20VoiceSettingActivity.class));
        intent.putExtra("voiceLanguage",voiceLanguage);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mTitle_bar = findViewById(R.id.title_bar);
        mTitle_bar.setLeftTitleClickListener(view-> finish());
        mSeek_voice = findViewById(R.id.seek_voice);
        mVoice_switch_button = findViewById(R.id.voice_switch_button);

        mRl_voice = findViewById(R.id.rl_voice);
        mLl_language = findViewById(R.id.ll_language);
        mRl_en = findViewById(R.id.rl_en);
        mRl_de = findViewById(R.id.rl_de);
        mRl_fr = findViewById(R.id.rl_fr);
        mRl_it = findViewById(R.id.rl_it);
        mRl_es = findViewById(R.id.rl_es);

        mRl_en.setOnClickListener(this);
        mRl_de.setOnClickListener(this);
        mRl_fr.setOnClickListener(this);
        mRl_it.setOnClickListener(this);
        mRl_es.setOnClickListener(this);

        // publish the volume (dp "23") when the seek bar is released.
        mSeek_voice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the final position is sent, scaled by 10: progress 6 publishes 60, which
                // onDpUpdate later turns back into 6.
                int progress = seekBar.getProgress();
                mPresenter.publishDps("23",progress*10);
            }
        });
        // voice switch button checked.
        mVoice_switch_button.setOnCheckedChangeListener((view, isChecked) -> {
            // A checked switch stands for volume 0, as updateVoice sets it. Unchecking while at 0
            // publishes 100, and checking while the volume is on publishes 0. In the other two
            // cases the switch already agrees with mVoice, so when updateVoice re-syncs the switch
            // to the stored state, no data point is sent.
            if (mVoice == 0) {
                if (!isChecked) {
                    mPresenter.publishDps("23",100);
                }
            } else {
                if (isChecked) {
                    mPresenter.publishDps("23",0);
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mVoiceLanguage = intent.getStringExtra("voiceLanguage");
            // The literal text "null" counts as no language, the same as an empty extra.
            if (TextUtils.isEmpty(mVoiceLanguage) || TextUtils.equals(mVoiceLanguage,"null")) {
                mTitle_bar.setTitle(getString(R.string.lib_hand_cleaner_t2_a_04_10));
                mLl_language.setVisibility(View.GONE);
            } else {
                mTitle_bar.setTitle(getString(R.string.lib_hand_cleaner_t2_a_03_02));
                mLl_language.setVisibility(View.VISIBLE);
            }
        }
        // Draws the launch language before any device data arrives; initDevice is then given the
        // fixed id from CheckDevice.
        updateLanguage();
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    @Override
    public void intDevice(DeviceBean bean) {

    }

    /**
     * Update the UI of language data.
     */
    private void updateLanguage() {
        // All rows are cleared first so at most one stays selected; an empty code, or one outside
        // the five, leaves none selected.
        mRl_en.setSelected(false);
        mRl_de.setSelected(false);
        mRl_fr.setSelected(false);
        mRl_it.setSelected(false);
        mRl_es.setSelected(false);
        if (!TextUtils.isEmpty(mVoiceLanguage)) {
            switch (mVoiceLanguage) {
                case "en":
                    mRl_en.setSelected(true);
                    break;
                case "de":
                    mRl_de.setSelected(true);
                    break;
                case "fr":
                    mRl_fr.setSelected(true);
                    break;
                case "it":
                    mRl_it.setSelected(true);
                    break;
                case "es":
                    mRl_es.setSelected(true);
                    break;
            }
        }
    }

    /**
     * Update voice data.
     */
    private void updateVoice() {
        // Volume 0 shows the switch on and hides the volume row; any other value shows the row
        // with the switch off.
        if (mVoice == 0) {
            mVoice_switch_button.setChecked(true);
            mRl_voice.setVisibility(View.GONE);
        } else {
            mVoice_switch_button.setChecked(false);
            mRl_voice.setVisibility(View.VISIBLE);
        }
        mSeek_voice.setProgress(mVoice);
    }

    @Override
    public void showTransLoadingView() {
        showTransLoadingView(true,true);
    }

    @Override
    public void onDpUpdate(String s, Map<String, Object> map) {
        for (Map.Entry<String,Object> entry: map.entrySet()) {
            switch (entry.getKey()) {
                // volume
                case "23":
                    // Integer division: a device value of 75 becomes 7, and the seek bar then
                    // shows 7.
                    mVoice = ((int)entry.getValue())/10;
                    updateVoice();
                    break;
                // voice language
                case "24":
                    mVoiceLanguage = entry.getValue().toString();
                    updateLanguage();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The tapped row is not marked here; the selection moves only when data point "24" comes
        // back through onDpUpdate.
        if (ClickUtils.isFastClick()) { return; }
        int id = view.getId();
        if (id == R.id.rl_en) {
            mPresenter.publishDps("24","en");
        } else if (id == R.id.rl_de) {
            mPresenter.publishDps("24","de");
        } else if (id == R.id.rl_fr) {
            mPresenter.publishDps("24","fr");
        } else if (id == R.id.rl_it) {
            mPresenter.publishDps("24","it");
        } else if (id == R.id.rl_es) {
            mPresenter.publishDps("24","es");
        }
    }

}
