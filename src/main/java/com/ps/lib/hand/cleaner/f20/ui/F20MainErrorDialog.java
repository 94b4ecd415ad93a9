/*
 * Bottom dialog for one fault, whose title, tip, button text and icon all come from the
 * ErrorBean's dialog bean. The close icon only dismisses. The help button dismisses first and
 * then, as in the fault list callback, opens the intercom for error code 21003 or the FAQ detail
 * page for that code otherwise.
 */
package com.ps.lib.hand.cleaner.f20.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.activity.FqaDetailActivity;
import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.f20.bean.ErrorBean;

/**
 * 描述:主页面错误
 */
public class F20MainErrorDialog extends F20BottomBaseDialog {

    private final ErrorBean mErrorBean;
    private final TextView mTv_error_title;
    private final TextView mTv_error_tip;
    private final TextView mTv_help;
    private final ImageView mIv_info;

    public F20MainErrorDialog(Context context, ErrorBean errorBean) {
        super(context);
        this.mErrorBean = errorBean;
        View inflate = View.inflate(context, R.layout.dialog_f20_main_error, null);
        setContentView(inflate);
        inflate.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        mTv_error_title = inflate.findViewById(R.id.tv_error_title);
        mTv_error_tip = inflate.findViewById(R.id.tv_error_tip);
        mTv_help = inflate.findViewById(R.id.tv_help);
        mIv_info = inflate.findViewById(R.id.iv_info);

        // Each field reads getDialogBean, so errorBean and its dialog bean must be non-null when
        // the dialog is built.
        mTv_error_title.setText(errorBean.getDialogBean().getErrorTitle());
        mTv_error_tip.setText(errorBean.getDialogBean().getErrorTip());
        mTv_help.setText(errorBean.getDialogBean().getBtnStr());
        mIv_info.setImageResource(errorBean.getDialogBean().getIconId());
        mTv_help.setOnClickListener(v -> {
            // Dismissing before routing closes the dialog whichever page or intercom is opened
            // next.
            dismiss();
            if (mErrorBean.getErrorCode() == 21003) {
                String token = SPStaticUtils.getString("token");
                String uid = SPStaticUtils.getString("uid");
                String userName = "";
                // The stored user name is sent only when a token and a uid are both stored;
                // otherwise an empty string is sent.
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(uid)) {
                    userName = SPStaticUtils.getString("username");
                }

                BaseApplication.getInstance().openIntercom(userName, "unknow");

            } else {
                FqaDetailActivity.skip(context, null, String.valueOf(mErrorBean.getErrorCode()));
            }
        });
    }
}
