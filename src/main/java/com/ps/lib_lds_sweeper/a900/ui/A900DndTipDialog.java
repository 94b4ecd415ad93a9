/*
 * A dialog that shows a title and a message above cancel and confirm buttons. Each button
 * dismisses the dialog before calling the matching method on the optional callback.
 */
package com.ps.lib_lds_sweeper.a900.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ps.lib_lds_sweeper.R;

public class A900DndTipDialog extends Dialog {
    private TextView mTitle;
    private TextView mTextViewContent;
    private OnCallBack mOnCallBack;

    public A900DndTipDialog(Context context, String title, String content, OnCallBack onCallBack) {
        super(context, R.style.dialog);
        // The context has to be stored before init, because init inflates the layout with it.
        this.mContext = context;
        this.mOnCallBack = onCallBack;
        init();

        // The texts are set after init, because init is what finds the two TextViews.
        mTitle.setText(title);
        mTextViewContent.setText(content);

    }

    private Context mContext;

    public interface OnCallBack {
        void cancel();

        void confirm();
    }

    public void init() {
        View mMDialogView;
        mMDialogView = View.inflate(mContext, R.layout.dialog_a900_dnd_tip, null);
        setContentView(mMDialogView);

        mTitle = mMDialogView.findViewById(R.id.title);
        mTextViewContent = mMDialogView.findViewById(R.id.content);


        // A null callback only dismisses the dialog.
        mMDialogView.findViewById(R.id.bt_cance).setOnClickListener((v) -> {
            dismiss();
            if (mOnCallBack != null)
                mOnCallBack.cancel();
        });
        mMDialogView.findViewById(R.id.bt_confirm).setOnClickListener((v) -> {
            dismiss();
            if (mOnCallBack != null)
                mOnCallBack.confirm();
        });
    }
}
