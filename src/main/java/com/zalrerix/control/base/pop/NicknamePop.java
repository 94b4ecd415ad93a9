/*
 * Centered popup for editing a nickname: a() pre-fills the input with the name passed to the
 * constructor. Cancel and confirm both dismiss the popup and then pass the clicked view to one
 * IPopuClickLisenter. The caller tells the buttons apart by view id and reads the entered text
 * through getNickName.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.aliyun.iot.ilop.demo.R;

import xpopup.core.CenterPopupView;

/**
 * @description 功能说明:昵称设置弹窗
 */
public class NicknamePop extends CenterPopupView {

    //昵称输入框
    private EditText mNickNameEt;
    private String mNickName;

    //按钮点击监听
    private IPopuClickLisenter mIPopuClickLisenter;

    public void setIPopuClickLisenter(IPopuClickLisenter iPopuClickLisenter) {
        this.mIPopuClickLisenter = iPopuClickLisenter;
    }


    /**
     * 注意：所有弹窗，ImPL类的构造都需要调用super才能创建
     */
    public NicknamePop(Context context, String nickName) {
        super(context);
        mNickName = nickName;
    }


    @Override
    public int getImplLayoutId() {
        //绑定布局
        return R.layout.nickname_layout;
    }


    @Override
    public void a() {
        super.a();

        findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the popup closes whether or not a listener
                // is set.
                dismiss();
                if (mIPopuClickLisenter != null) {
                    mIPopuClickLisenter.onClick(v);
                }
            }
        });

        findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mIPopuClickLisenter != null) {
                    mIPopuClickLisenter.onClick(v);
                }
            }
        });

        mNickNameEt = findViewById(R.id.nick_name_et);
        if (mNickName != null) {
            mNickNameEt.setText(mNickName);
            // Puts the cursor after the pre-filled text; a null name leaves the input as the
            // layout defines it.
            mNickNameEt.setSelection(mNickName.length());
        }
    }

    /**
     * 获取昵称
     */
    public String getNickName() {
        // Before a() binds the input this returns an empty string; after that the text is trimmed,
        // so input of only spaces also yields an empty string.
        if (mNickNameEt == null) {
            return "";
        }
        return mNickNameEt.getText().toString().trim();
    }
}
