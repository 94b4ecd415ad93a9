/*
 * Centered one-button dialog whose title, content and button text come either from three strings
 * or from an array. a() binds the views, writes the string fields, then overrides them from the
 * array when one was given. The button dismisses the dialog and then calls onConfirm.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;

import xpopup.core.CenterPopupView;

/**
 * @description 功能说明:弹窗统一样式，单个按钮的弹窗
 */
public class SingleDialogPop extends CenterPopupView {

    //标题
    private TextView mTitleTv,mContentTv;
    private TextView mConfirmTv;

    /**
     * Empty defaults leave the views blank when only the context or array constructor is used.
     */
    private String titleStr="", contentStr="",confirmStr="";
    private String[] args;
    //按钮点击监听
    private ISingleDialogLisenter mIPopuLisenter;


    public void setDialogLisenter(ISingleDialogLisenter iPopuLisenter) {
        this.mIPopuLisenter = iPopuLisenter;
    }


    /**
     * 注意：所有弹窗，ImPL类的构造都需要调用super才能创建
     */
    public SingleDialogPop(Context context) {
        super(context);
    }

    /**
     * @param title 标题
     * @param content 文本提示
     * @param subStr 未使用
     * @param confirm 确定按钮文本
     */
    public SingleDialogPop(Context context, String title, String content,String subStr, String confirm) {
        this(context);
        titleStr = title;
        contentStr = content;
        confirmStr=confirm;

    }

    /**
     * @param strings 标题，文本提示，确定按钮文本
     */
    public SingleDialogPop(Context context,String[] strings) {
        this(context);
        // The array reference is stored and read only in a(), so changes made to its elements
        // before then still show.
        args = strings;

    }
    

    @Override
    public int getImplLayoutId() {
        //绑定布局
        return R.layout.single_dialog_pop;
    }


    @Override
    public void a() {
        super.a();

        mTitleTv = findViewById(R.id.dialog_title);
        mContentTv = findViewById(R.id.dialog_content);
        mConfirmTv = findViewById(R.id.confirm);

        mConfirmTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, so the dialog closes whether or not a listener is set.
                dismiss();
                if (mIPopuLisenter != null) {
                    mIPopuLisenter.onConfirm();
                }
            }
        });


        mTitleTv.setText(titleStr);
        mContentTv.setText(contentStr);
        mConfirmTv.setText(confirmStr);

        // Array entries override the string fields and fill in order: a two-element array sets
        // title and content, leaving the button text at its empty default.
        if (args != null) {
            if (args.length>0) {
                mTitleTv.setText(args[0]);
            }
            if (args.length>1) {
                mContentTv.setText(args[1]);
            }

            if (args.length>2) {
                mConfirmTv.setText(args[2]);
            }

        }

    }

}
