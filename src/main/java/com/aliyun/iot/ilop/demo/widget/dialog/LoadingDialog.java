/*
 * Shows a small square loading indicator whose frame animation runs only while the dialog is
 * visible: show starts the AnimationDrawable after the window appears, and dismiss stops it after
 * the window goes.
 */
package com.aliyun.iot.ilop.demo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.DensityUtil;

public class LoadingDialog extends Dialog {

   private Context mContext;
   private AnimationDrawable mDrawable;

   public LoadingDialog(Context context) {
      this(context, R.style.CustomDialog);
   }

   public LoadingDialog(Context context, int themeResId) {
      super(context, themeResId);
      mContext = context;
      initView();
   }

   private void initView() {
      View contentView = LayoutInflater.from(mContext).inflate(R.layout.ld_loading, null);
      ImageView iv = (ImageView) contentView.findViewById(R.id.ld_loading_iv);
      // The drawable is kept in mDrawable so show and dismiss can start and stop the same instance
      // that serves as the image background.
      mDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.progress_bar_anim_new);
      iv.setBackground(mDrawable);
      setContentView(contentView);
      // Sizes the window to DensityUtil.dip2px(100) in both directions, in place of the size the
      // theme gives it.
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.width = DensityUtil.dip2px(100);
      lp.height = DensityUtil.dip2px(100);
      getWindow().setAttributes(lp);
   }

   @Override
   public void show() {
      super.show();
      if (mDrawable != null)
         mDrawable.start();
   }

   @Override
   public void dismiss() {
      super.dismiss();
      if (mDrawable != null)
         mDrawable.stop();
   }

}
