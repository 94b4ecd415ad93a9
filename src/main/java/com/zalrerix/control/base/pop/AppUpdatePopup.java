/*
 * Centered popup that shows an update's version name and description from an ApkUpdateBean and
 * holds a progress bar that callers advance through setProgress. Views are looked up and filled in
 * the a() override, so setProgress has no visible effect until a() has run.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.widget.MiNiProgressBar;
import com.zalrerix.control.javabean.ApkUpdateBean;

import xpopup.core.CenterPopupView;

public class AppUpdatePopup extends CenterPopupView {

    private Context mContext;
    private TextView mFirVersionTv;
    private TextView mContentTv;
    /**
     * Assigned only in a(), so it stays null before then; setProgress checks for that.
     */
    private MiNiProgressBar mPd;
    private final boolean mIsDowning;
    private ApkUpdateBean mApkUpdateBean;

    public AppUpdatePopup(Context context, ApkUpdateBean apkUpdateBean, boolean isDown) {
        super(context);
        mContext = context;
        mApkUpdateBean = apkUpdateBean;
        mIsDowning = isDown;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.app_update_popup;
    }

    @Override
    public void a() {
        super.a();
        findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each of the two buttons only dismisses the popup.
        findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mFirVersionTv = findViewById(R.id.fir_version_tv);
        mContentTv = findViewById(R.id.fir_update_content_tv);
        mPd = findViewById(R.id.mi_ni_progress_bar);
        // With a null bean, both text views keep whatever text the layout gives them.
        if (mApkUpdateBean != null) {
            mFirVersionTv.setText(mApkUpdateBean.getVersionName());
            mContentTv.setText(mApkUpdateBean.getDes());
        }

    }

    public void setProgress(int progress) {
        if (mPd != null) {
            mPd.setProgress(progress);
        }
    }
}
