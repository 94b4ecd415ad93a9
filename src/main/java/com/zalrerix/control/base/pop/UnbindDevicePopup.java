/*
 * Bottom sheet that asks the user to confirm by sliding a seek bar all the way to its end. A close
 * icon dismisses it. Releasing the bar at its maximum notifies the listener registered through
 * setScrollMaxListener, and any shorter release snaps the bar back to zero. The listener is read
 * only when a drag ends, so it may be set at any point before that.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.widget.MySeekBar;

import xpopup.core.BottomPopupView;

public class UnbindDevicePopup extends BottomPopupView {

    private String mIotId;
    private Context mContext;

    public interface ScrollMaxListener{
        void onMax();
    }

    /**
     * Optional; when null, a full slide does nothing beyond leaving the bar at its maximum.
     */
    private ScrollMaxListener maxListener;

    public void setScrollMaxListener(ScrollMaxListener maxListener) {
        this.maxListener = maxListener;
    }

    public UnbindDevicePopup(Context context, String iotid){
        this(context);
        this.mIotId = iotid;
        mContext = context;
    }

    public UnbindDevicePopup(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.unbind_device_pop;
    }

    @Override
    public void a() {
        super.a();
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((MySeekBar)findViewById(R.id.sb)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snap back unless the slider was dragged all the way to the end
                if (seekBar.getProgress() != seekBar.getMax()) {
                    seekBar.setProgress(0);
                }
                // Reached only when the bar was released at its maximum, because any other release
                // was reset to 0 just above; e.g. with max 100, a release at 100 fires onMax,
                // while a release at 97 becomes 0 and fires nothing.
                if (seekBar.getProgress() == seekBar.getMax()) {
                    if (maxListener != null) {
                        maxListener.onMax();
                    }
                }
            }
        });
    }
}
