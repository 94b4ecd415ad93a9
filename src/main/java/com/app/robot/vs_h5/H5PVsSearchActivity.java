/*
 * Reuses the base search screen, clears its mode name, and sends either chosen search text out on
 * the default EventBus under code 4012.
 */
package com.app.robot.vs_h5;

import android.content.Context;
import android.content.Intent;

import com.app.robot.vs.activity.PVsSearchActivity;
import com.ps.app.main.lib.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Search screen that posts the chosen search text as an event instead of handling it itself.
 */
public class H5PVsSearchActivity extends PVsSearchActivity {

    @Override
    public void initView() {
        super.initView();
        // Called after super.initView, so the empty mode name overrides any value the base setup
        // applied.
        mPresenter.setModeName("");
    }

    @Override
    protected void resultClick(String s) {
        // Both click handlers post the same code, so subscribers cannot tell a result tap from an
        // all-click.
        EventBus.getDefault().post(new BaseEvent<>(4012, s));
    }

    @Override
    protected void allClick(String s) {
        EventBus.getDefault().post(new BaseEvent<>(4012, s));
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, H5PVsSearchActivity.class);
        context.startActivity(intent);
    }
}
