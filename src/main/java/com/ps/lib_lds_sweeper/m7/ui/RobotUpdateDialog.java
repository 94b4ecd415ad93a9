/*
 * Dialog showing a progress bar and a hint line that the user cannot cancel. Both views are bound
 * in onCreate, so the setters work only after the first show(). The caller must dismiss it itself.
 */
package com.ps.lib_lds_sweeper.m7.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ps.lib_lds_sweeper.R;

public class RobotUpdateDialog extends Dialog {
    private ProgressBar pbar_update;
    private TextView tv_hintInfo;

    public RobotUpdateDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_robotupdate);
        //初始化控件
        pbar_update = findViewById(R.id.pbar_update);
        tv_hintInfo = findViewById(R.id.tv_hintInfo);
        // The back key and outside taps cannot close it.
        setCancelable(false);
    }

    public void setProgressBar(int step){
        // API 24 and later animate the progress change; older versions jump straight to the value.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            pbar_update.setProgress(step , true);
        }else {
            pbar_update.setProgress(step);
        }
    }

    public void setTvHintInfo(String text){
        tv_hintInfo.setText(text);
    }
}
