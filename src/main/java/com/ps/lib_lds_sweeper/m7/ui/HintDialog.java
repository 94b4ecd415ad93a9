/*
 * Dialog with one message TextView and one button that only dismisses it. Both views are bound in
 * onCreate, which runs on the first show, so setTltle must be called after show().
 */
package com.ps.lib_lds_sweeper.m7.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ps.lib_lds_sweeper.R;

public class HintDialog extends Dialog {
    private TextView tv_dialog_delete;
    private Button bt_sure;

    public HintDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        //初始化控件
        tv_dialog_delete = findViewById(R.id.tv_dialog_delete);
        bt_sure = findViewById(R.id.btn_dialog_delete_sure);
        bt_sure.setOnClickListener((e)->dismiss());
    }

    /**
     * 设置标题
     */
    public void setTltle(String text) {
        // tv_dialog_delete is null until onCreate has run.
        tv_dialog_delete.setText(text);
    }


}
