/*
 * Shows a bottom-anchored confirmation dialog with a message line, a cancel button and a commit
 * button. Cancel only dismisses, while commit dismisses and then calls the OnCommitCallBack given
 * at construction. The message comes either from the constructor or later from setMessgeinfo.
 */
package com.ps.lib_lds_sweeper.m7.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ps.lib_lds_sweeper.R;

public class SelectRobotStopDialog extends Dialog {

    private Context context;

    private TextView tv_cancel;

    private TextView tv_commit;

    private OnCommitCallBack itmeCallBack;

    private String messgeinfo;

    private TextView tv_messgeinfo;

    /**
     * The message is only stored here and is applied to the view in onCreate, because the TextView
     * does not exist until the layout is set.
     */
    public SelectRobotStopDialog(Context context, String messgeinfo, OnCommitCallBack itmeCallBack) {
        super(context, R.style.RobotStopDialogStyle);
        this.context = context;
        this.itmeCallBack = itmeCallBack;
        this.messgeinfo=messgeinfo;
    }


    public SelectRobotStopDialog(Context context, OnCommitCallBack itmeCallBack) {
        super(context, R.style.RobotStopDialogStyle);
        this.context = context;
        this.itmeCallBack = itmeCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_robot_stop);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_commit = findViewById(R.id.tv_commit);

        tv_messgeinfo=findViewById(R.id.tv_messgeinfo);

        tv_cancel.setOnClickListener(view -> SelectRobotStopDialog.this.dismiss());

        // The dialog is dismissed before the callback runs. itmeCallBack is called without a null
        // check, so both constructors need a non-null callback.
        tv_commit.setOnClickListener(view -> {
            SelectRobotStopDialog.this.dismiss();
            itmeCallBack.onCommit();
        });

        tv_messgeinfo.setText(messgeinfo);


    }

    public interface OnCommitCallBack {
        void onCommit();
    }

    /**
     * This writes straight to the TextView, so it works only after onCreate has run, which happens
     * on the first show(); before that tv_messgeinfo is still null.
     */
    public void setMessgeinfo(String info){
        tv_messgeinfo.setText(info);
    }


}
