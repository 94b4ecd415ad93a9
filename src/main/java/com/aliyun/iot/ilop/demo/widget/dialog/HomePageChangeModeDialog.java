/*
 * Shows a two-button prompt built from the dialog_pop layout, whose title, content and button
 * labels can be filled by the five-argument constructor. Views are looked up and click handlers
 * attached inside the constructor, so the text views exist as soon as the object does. Each button
 * first dismisses the dialog and then, if an IDialogLisenter was set, calls onCancle or onConfirm
 * on it.
 */
package com.aliyun.iot.ilop.demo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;
import com.zalrerix.control.base.pop.IDialogLisenter;

public class HomePageChangeModeDialog extends Dialog {

   private TextView mTitleTv, mContentTv, mCancleTv, mConfirmTv;
   /**
    * Optional, and read at click time, so it can be set or replaced at any point before a button
    * is pressed.
    */
   private IDialogLisenter mIPopuLisenter;

   public void setDialogLisenter(IDialogLisenter mIPopuLisenter) {
      this.mIPopuLisenter = mIPopuLisenter;
   }

   public HomePageChangeModeDialog(Context context) {
      this(context, R.style.Translucent_NoTitle);
   }

   public HomePageChangeModeDialog(Context context, int themeResId) {
      super(context, themeResId);
      initView(context);
      initListener();
   }

   /**
    * Delegates to the one-argument constructor so the views exist before their texts are set.
    */
   public HomePageChangeModeDialog(Context context, String title, String content, String cancle, String confirm) {
      this(context);
      mTitleTv.setText(title);
      mContentTv.setText(content);
      mConfirmTv.setText(confirm);
      mCancleTv.setText(cancle);
   }

   private void initView(Context context) {
      View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pop, null);
      mTitleTv = (TextView) contentView.findViewById(R.id.dialog_title);
      mContentTv = (TextView) contentView.findViewById(R.id.dialog_content);
      mCancleTv = (TextView) contentView.findViewById(R.id.cancel);
      mConfirmTv = (TextView) contentView.findViewById(R.id.confirm);
      setContentView(contentView);
   }

   private void initListener() {

      mCancleTv.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            dismiss();
            if (mIPopuLisenter != null) {
               mIPopuLisenter.onCancle();
            }
         }
      });
      mConfirmTv.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            dismiss();
            if (mIPopuLisenter != null) {
               mIPopuLisenter.onConfirm();
            }
         }
      });

   }
}
