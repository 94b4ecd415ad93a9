/*
 * Shows a one-line tip banner whose icon, background and auto-hide depend on its type. setTipType
 * sets the style and records the type, setTipStr sets the text, and show(true) then displays the
 * banner. Every type except error hides itself after 1500 ms through the shared handler, while an
 * error tip stays until its close icon or show(false) hides it. Pending hides are cancelled on
 * each show call and on detach.
 */
package com.ps.lib_lds_sweeper.v100.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ps.lib_lds_sweeper.R;

public class V100MainErrorTipView extends LinearLayout {
    public static final int TIP_TYPE_TIP = 1;
    public static final int TIP_TYPE_WARNING = 2;
    public static final int TIP_TYPE_ERROR = 3;
    /**
     * Handler() binds to the looper of the thread that constructs the view, and it only ever
     * carries the delayed auto-hide.
     */
    private Handler mHandler = new Handler();
    private ImageView mIv_icon;
    private TextView mTv_error_tip;
    private ImageView mIv_close;
    private int mTipType;

    public V100MainErrorTipView(Context context) {
        this(context, null);
    }

    public V100MainErrorTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public V100MainErrorTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_v100_main_error_tip, this);
        mIv_icon = (ImageView) findViewById(R.id.iv_icon);
        mIv_close = (ImageView) findViewById(R.id.iv_close);
        mTv_error_tip = (TextView) findViewById(R.id.tv_error_tip);
        mIv_close.setOnClickListener(v -> show(false));
    }

    /**
     * Stores the type that show() reads, so call it before show(). Any value other than warning or
     * error, 0 included, gets the plain tip style. Only the error case touches the close icon,
     * making it visible.
     */
    public void setTipType(int tipType) {
        mTipType = tipType;
        switch (tipType) {
            case TIP_TYPE_ERROR:
                mIv_close.setVisibility(View.VISIBLE);
                mIv_icon.setImageResource(R.drawable.svg_v100_main_tips_error);
                setBackgroundResource(R.drawable.selector_main_tip_error);
                break;
            case TIP_TYPE_WARNING:
                mIv_icon.setImageResource(R.drawable.svg_v100_main_tips_warning);
                setBackgroundResource(R.drawable.selector_main_tip_warning);
                break;
            case TIP_TYPE_TIP:
            default:
                mIv_icon.setImageResource(R.drawable.svg_v100_main_tips_tip);
                setBackgroundResource(R.drawable.selector_main_tip_tip);
                break;
        }
    }

    public void setTipStr(String str) {
        mTv_error_tip.setText(str);
    }

    public void setTipStr(int strres) {
        mTv_error_tip.setText(strres);
    }

    /**
     * Clearing all queued messages first stops a hide left over from an earlier show from cutting
     * a new tip short. mTipType starts at 0, so without setTipType a tip auto-hides like
     * TIP_TYPE_TIP.
     */
    public void show(boolean isShow) {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        } else {
            return;
        }
        if (isShow) {
            setVisibility(View.VISIBLE);
            if (mTipType != TIP_TYPE_ERROR) {
                mHandler.postDelayed(() -> setVisibility(View.GONE), 1500);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Drops a still-pending hide so that it does not run on a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
