/*
 * Shows a text-entry dialog from the dialog_input layout and exposes its title, buttons and input
 * field as public fields; it attaches no click handlers, so callers wire the buttons and read the
 * input.
 */
package com.aliyun.iot.ilop.demo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;

public class MyInputDialog extends Dialog {

    public TextView titleTv;
    public TextView confirmTv, cancleTv;
    public EditText inputEt;


    public MyInputDialog(Context context) {
        super(context, R.style.Translucent_NoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        setCanceledOnTouchOutside(false);
        titleTv = (TextView) findViewById(R.id.titleTv);
        confirmTv = (TextView) findViewById(R.id.confirmTv);
        cancleTv = (TextView) findViewById(R.id.cancleTv);
        inputEt = (EditText) findViewById(R.id.nameEt);
    }
}
