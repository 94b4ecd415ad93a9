/*
 * Lays a view full-screen over the activity's content and removes it again, driven by two action
 * ids. The show action stores the view and its container in fields that the hide action then uses,
 * so show must run before hide.
 */
package com.tuya.smart.jsbridge.core;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;

public class FullPageNativeComponent implements INativeComponent {
    private ViewGroup mViewGroup;
    private View mVideoView;

    @Override
    public Object doAction(HybridContext hybridContext, int actionId, Object data) {
        if (actionId == R.id.full_page_hide_action) {
            // Hiding hands orientation back to the user and swaps the window flags back to the
            // non-fullscreen pair.
            hybridContext.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            mViewGroup.removeView(mVideoView);
            hybridContext.getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            hybridContext.getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (actionId == R.id.full_page_show_action) {
            hybridContext.getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hybridContext.getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // Forces landscape only when the screen is currently portrait, so a screen already in
            // landscape keeps its requested orientation.
            if (hybridContext.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                hybridContext.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            mVideoView = (View) data;
            // android.R.id.content is the activity's content root, so adding the view there at
            // match-parent size covers the whole page.
            mViewGroup = (ViewGroup) hybridContext.getCurrentActivity().findViewById(android.R.id.content);
            mViewGroup.addView(mVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Always returns null; an unknown action id does nothing.
        return null;
    }

    @Override
    public int getId() {
        return R.id.full_page_component;
    }
}
