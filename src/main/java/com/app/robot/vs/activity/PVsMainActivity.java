/*
 * Main screen variant whose centre button opens the T21 or the regular fryer home screen,
 * depending on VsUtils.isT21. The centre image shows an animation chosen by working status.
 */
package com.app.robot.vs.activity;

import com.app.robot.R;
import com.blankj.utilcode.util.LogUtils;
import com.caldator.fryer.utils.FryerUtils;
import com.ps.app.lib.vs.activity.VsMainActivity;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.main.lib.utils.ClickUtils;

public class PVsMainActivity extends VsMainActivity {

    @Override
    public void centreClick() {
        // Fast repeat taps are ignored so the home screen is not opened twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (VsUtils.isT21()) {
            PT21HomeActivity.skip(this);
        } else {
            PFryerHomeActivity.skip(this);
        }
    }

    @Override
    public void setGifResource(int workingStatus) {
        LogUtils.d("setGifResource = " + workingStatus);
        // Status 1 shows the timing GIF and 2 the cooking GIF; any other value shows the static
        // centre icon.
        switch (workingStatus){
            case 1:
                FryerUtils.setGifImage(this, R.drawable.gif_ps_img_timing, centre);
                break;
            case 2:
                FryerUtils.setGifImage(this, R.drawable.gif_ps_img_cooking, centre);
                break;
            default:
                centre.setImageResource(R.drawable.vs_svg_centre_icon);
                break;
        }
    }
}
