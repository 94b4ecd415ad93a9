package com.ps.lib.hand.cleaner.f20.presenter;

import android.content.Context;

import com.ps.app.main.lib.presenter.TuyaDevicePresenter;
import com.ps.lib.hand.cleaner.f20.model.F20VoiceSettingModel;
import com.ps.lib.hand.cleaner.f20.view.F20VoiceSettingView;

/**
 * Presenter for the voice settings screen: volume (dp 23) and voice language (dp 24) go through
 * the common device calls.
 */
public class F20VoiceSettingPresenter extends TuyaDevicePresenter<F20VoiceSettingModel, F20VoiceSettingView> {
    public F20VoiceSettingPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public F20VoiceSettingModel initModel() {
        return new F20VoiceSettingModel(mContext);
    }
}
