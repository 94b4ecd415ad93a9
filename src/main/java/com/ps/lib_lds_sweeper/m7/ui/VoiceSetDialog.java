/*
 * Builds a slider and an OK button in code on first creation; a level set before that is held and
 * applied then, and OK reports the slider position as a decimal string.
 */
package com.ps.lib_lds_sweeper.m7.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ps.lib_lds_sweeper.R;

/**
 * 音量设置：0-10 档，确认后回调所选档位（点 114 的值；设置页显示为档位 x 10%）
 */
public class VoiceSetDialog extends Dialog {

    public interface OnItemClickListener {
        void OnClick(String number);
    }

    private OnItemClickListener mListener;
    private SeekBar mSeekBar;
    private int mCurrIndex;

    public VoiceSetDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        mSeekBar = new SeekBar(getContext());
        // SeekBar clamps an index outside 0 to 10, so 12 shows as 10.
        mSeekBar.setMax(10);
        mSeekBar.setProgress(mCurrIndex);
        Button confirm = new Button(getContext());
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            // Dismisses before the listener runs; the value is the slider position at that moment,
            // for example "7", and nothing is reported without a listener.
            dismiss();
            if (mListener != null) {
                mListener.OnClick(String.valueOf(mSeekBar.getProgress()));
            }
        });
        layout.addView(mSeekBar);
        layout.addView(confirm);
        setContentView(layout);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setCurrIndex(int index) {
        mCurrIndex = index;
        // Before onCreate the slider does not exist, so the value waits in mCurrIndex.
        if (mSeekBar != null) {
            mSeekBar.setProgress(index);
        }
    }
}
