/*
 * Seek bar callback; LightCenterPop forwards only onStopTrackingTouch to it, never
 * onProgressChanged.
 */
package com.zalrerix.control.base.pop;

import android.widget.SeekBar;

/**
 * @description 功能说明:音量,seekbar监听
 */
public interface IPopuSeekLisenter {

    //进度变化
    void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

    void onStopTrackingTouch(SeekBar seekBar);
}
