/*
 * A two-button confirmation dialog showing a caller-supplied title and content. init must run
 * before the texts are set, because it assigns the title and content views. Each button first
 * dismisses the dialog and then calls the matching OnCallBack method when a callback was given.
 */
package com.ps.lib_lds_sweeper.v100.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ps.lib_lds_sweeper.R;

/**
 * dnd服务确认弹窗
 */
public class V100DndTipDialog extends Dialog {

    private Context mContext;
    private TextView mTitle;
    private TextView mTextViewContent;
    private OnCallBack mOnCallBack;

    public V100DndTipDialog(Context context, String title, String content, OnCallBack onCallBack) {
        super(context, R.style.dialog);
        mContext = context;
        mOnCallBack = onCallBack;
        init();
        mTitle.setText(title);
        mTextViewContent.setText(content);
    }

    public void init() {
        final View view = View.inflate(mContext, R.layout.dialog_v100_dnd_tip, null);
        setContentView(view);
        mTitle = view.findViewById(R.id.title);
        mTextViewContent = view.findViewById(R.id.content);
        view.findViewById(R.id.bt_cance).setOnClickListener(v -> {
            dismiss();
            if (mOnCallBack != null) {
                mOnCallBack.cancel();
            }
        });
        view.findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            dismiss();
            if (mOnCallBack != null) {
                mOnCallBack.confirm();
            }
        });
    }

    public interface OnCallBack {
        void confirm();

        void cancel();
    }

}
