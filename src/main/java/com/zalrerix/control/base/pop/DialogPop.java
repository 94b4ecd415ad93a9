/*
 * A centered dialog with a title, a content line and cancel/confirm buttons, using the dialog_pop
 * layout. Its text comes either from four separate strings or from a positional array. In a(), the
 * array is applied after the four strings, so any array element overrides the matching string.
 * Either button first dismisses the popup and then notifies the IDialogLisenter, if one is set.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;

import xpopup.core.CenterPopupView;

/**
 * Description: <自定义弹出的内容><br>
 */
public class DialogPop extends CenterPopupView {

    private IDialogLisenter mIPopuLisenter;
    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mCancleTv;
    private TextView mConfirmTv;
    /**
     * These default to empty strings. With the one-argument or array constructor, the views
     * therefore get empty text rather than null before the array is applied.
     */
    private String titleStr = "";
    private String contentStr = "";
    private String cancleStr = "";
    private String confirmStr = "";
    private String[] args;


    public void setDialogLisenter(IDialogLisenter mIPopuLisenter) {
        this.mIPopuLisenter = mIPopuLisenter;
    }

    public DialogPop(Context context) {
        super(context);
    }

    public DialogPop(Context context, String titleStr, String contentStr, String cancleStr, String confirmStr) {
        this(context);
        this.titleStr = titleStr;
        this.contentStr = contentStr;
        this.cancleStr = cancleStr;
        this.confirmStr = confirmStr;
    }

    public DialogPop(Context context, String[] args) {
        this(context);
        this.args = args;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_pop;
    }

    @Override
    public void a() {
        super.a();
        mTitleTv = findViewById(R.id.dialog_title);
        mContentTv = findViewById(R.id.dialog_content);
        mCancleTv = findViewById(R.id.cancel);
        mConfirmTv = findViewById(R.id.confirm);

        mCancleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss is requested before the callback runs, so a listener that opens another
                // dialog does so after this one has been asked to close.
                dismiss();
                if(mIPopuLisenter != null){
                    mIPopuLisenter.onCancle();
                }
            }
        });

        mConfirmTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(mIPopuLisenter != null){
                    mIPopuLisenter.onConfirm();
                }
            }
        });
        mTitleTv.setText(titleStr);
        mContentTv.setText(contentStr);
        mConfirmTv.setText(confirmStr);
        mCancleTv.setText(cancleStr);

        // Example: args {"", "Delete?"} hides the title and sets the content. Both buttons keep
        // their empty defaults, because the array is shorter than 3. A null array leaves the
        // four-string values as set.
        if (args != null){
            if (args.length > 0 && !"".equals(args[0])){
                mTitleTv.setText(args[0]);
            }else{
                mTitleTv.setVisibility(GONE);
            }

            if (args.length > 1){
                mContentTv.setText(args[1]);
            }

            // Index 2 is the confirm label and index 3 the cancel label. This is the reverse of
            // the four-string constructor, which takes cancel before confirm.
            if (args.length > 2){
                mConfirmTv.setText(args[2]);
            }

            if (args.length > 3){
                mCancleTv.setText(args[3]);
            }

        }

    }

}
