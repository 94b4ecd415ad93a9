/*
 * Recipe list fragment that, while the static isH5In flag is set, clears the mode name on start
 * and reports the chosen recipe id through EventBus code 4012 instead of using the base
 * navigation.
 */
package com.app.robot.vs_h5;

import android.view.View;

import com.ps.app.lib.vs.fragment.VsMoreFragment;
import com.ps.app.main.lib.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public class H5VsMoreFragment extends VsMoreFragment{

    public static boolean isH5In;

    @Override
    public void initView(View view) {
        super.initView(view);
        if(isH5In)
            mPresenter.setModeName("");
    }

    @Override
    protected void customDetailsSkip(String cookbookId) {
        if(isH5In){
            EventBus.getDefault().post(new BaseEvent<>(4012, cookbookId));
        }else{
            super.customDetailsSkip(cookbookId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here so later instances fall back to the base behaviour.
        isH5In = false;
    }
}
