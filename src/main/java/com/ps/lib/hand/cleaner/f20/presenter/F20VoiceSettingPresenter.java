/*
 * Presenter that builds its own model from the context and sends single data points through the
 * base class's map-based publishDps.
 */
package com.ps.lib.hand.cleaner.f20.presenter;

import android.content.Context;

import com.ps.app.main.lib.presenter.TuyaDevicePresenter;
import com.ps.lib.hand.cleaner.f20.model.F20VoiceSettingModel;
import com.ps.lib.hand.cleaner.f20.view.F20VoiceSettingView;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the voice settings screen: volume (dp 23) and voice language (dp 24).
 */
public class F20VoiceSettingPresenter extends TuyaDevicePresenter<F20VoiceSettingModel, F20VoiceSettingView> {
    public F20VoiceSettingPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public F20VoiceSettingModel initModel() {
        return new F20VoiceSettingModel(mContext);
    }

    /**
     * Wraps a single data point into a map so it goes out through the map-based publishDps.
     */
    public void publishDps(String key, Object value) {
        // A fresh single-entry map per call, so each send carries exactly one key and nothing from
        // an earlier call; a null value goes into the map as is.
        Map<String, Object> param = new HashMap<>();
        param.put(key, value);
        publishDps(param);
    }
}
