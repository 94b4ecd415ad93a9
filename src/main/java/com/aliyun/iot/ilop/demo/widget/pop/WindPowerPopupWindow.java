/*
 * Wind-strength picker for a control page: a full-width popup that slides in from the bottom, with
 * a seek bar and three wind icons. Each finished drag or icon tap reports a level to
 * OnListener.onSeekBar; the icons map to 0, 1 and 2 and move the bar to match. Every dismissal
 * calls OnListener.dismiss. setProgreess moves the bar from code without reporting, since only
 * touch release and icon taps notify the listener.
 */
package com.aliyun.iot.ilop.demo.widget.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.DensityUtil;

/**
 * 控制页风力
 */

public class WindPowerPopupWindow extends PopupWindow {
    private View view;
    private SeekBar seekBar;
    private final ImageView windIv1;
    private final ImageView windIv2;
    private final ImageView windIv3;
    private OnListener onListener;

    public WindPowerPopupWindow(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_wind_power_for_control, null);
        setContentView(view);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        windIv1 = view.findViewById(R.id.wind_iv_01);
        windIv2 = view.findViewById(R.id.wind_iv_02);
        windIv3 = view.findViewById(R.id.wind_iv_03);

        // The popup is focusable so it takes key input, such as back to dismiss.
        setFocusable(true);
        setAnimationStyle(R.style.popupwindow_anim_from_buttom);

        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(DensityUtil.getScreenWidth());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The level is reported only when the finger lifts, so intermediate drag values are
            // never sent; onProgressChanged stays empty.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onListener != null) {
                    onListener.onSeekBar(seekBar.getProgress());
                }
            }
        });

        // Icon taps both move the bar and report the level, but they do nothing at all when no
        // listener is set.
        windIv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    seekBar.setProgress(0);
                    onListener.onSeekBar(0);
                }
            }
        });

        windIv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    seekBar.setProgress(1);
                    onListener.onSeekBar(1);
                }
            }
        });

        windIv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    seekBar.setProgress(2);
                    onListener.onSeekBar(2);
                }
            }
        });

        // This fires on every dismissal, whatever its cause.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onListener != null)
                    onListener.dismiss();
            }
        });
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    /**
     * This sets the bar without calling onSeekBar, because a programmatic setProgress reaches only
     * the empty onProgressChanged and not onStopTrackingTouch. For example, setProgreess(2) shows
     * the third level silently.
     */
    public void setProgreess(int progress) {
        this.seekBar.setProgress(progress);
    }

    public interface OnListener {
        void onSeekBar(int progress);

        void dismiss();
    }

}
