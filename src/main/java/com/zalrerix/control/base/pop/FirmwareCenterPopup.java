/*
 * A centered popup about a firmware update, with two modes fixed at construction. When not
 * downloading, it shows the version and description from the FirwareUpdateBean with cancel and
 * confirm buttons. Confirm dismisses the popup and opens FirmwareUpdataActivity, passing the bean
 * marked as a new version. When downloading, it shows a three-step progress row instead. Callers
 * drive that row through setCurProgress with the PB_ constants, and the finish and error steps
 * report back through onResultLisenter.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.morefunction.FirmwareUpdataActivity;
import com.aliyun.iot.ilop.demo.morefunction.MoreFunctionActivity;
import com.zalrerix.control.javabean.FirwareUpdateBean;

import xpopup.animator.PopupAnimator;
import xpopup.core.CenterPopupView;

public class FirmwareCenterPopup extends CenterPopupView {

    /**
     * Step codes for setCurProgress. PB_DOWNLOADED has no case there, so passing it only records
     * the value.
     */
    public static final int PB_DOWNLOADING = 0;
    public static final int PB_DOWNLOADED  = 1;
    public static final int PB_RESTART = 2;
    public static final int PB_FINISH = 3;
    public static final int PB_ERROR = 4;

    private onResultLisenter mOnResultLisenter;
    private int lastProgress = 0;
    private int curProgress;
    private Context mContext;
    private LinearLayout mSelectLl;
    private TextView mFirVersionTv;
    private TextView mContentTv;
    private LinearLayout updateLl;
    private ImageView update01Iv;
    private TextView line1;
    private ImageView update02Iv;
    private TextView line2;
    private ImageView update03Iv;
    private TextView mText01;
    private TextView mText02;
    private TextView mText03;
    private FirwareUpdateBean mFirwareUpdateBean;
    /**
     * When true, a() shows the progress row instead of the description and buttons. The
     * two-argument constructor leaves it false.
     */
    private boolean mIsDowning;

    public FirmwareCenterPopup(Context context, FirwareUpdateBean bean) {
        super(context);
        mContext = context;
        this.mFirwareUpdateBean = bean;
    }

    public FirmwareCenterPopup(Context context, FirwareUpdateBean bean, boolean isDoing) {
        super(context);
        mContext = context;
        this.mFirwareUpdateBean = bean;
        this.mIsDowning = isDoing;
    }

    public void setOnResultLisenter(onResultLisenter l){
        mOnResultLisenter = l;
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public int getPopupWidth() {
        return 0;
    }

    @Override
    public int getPopupHeight() {
        return 0;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.custom_popup;
    }

    @Override
    public void a() {
        super.a();
        findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Intent intent = new Intent(mContext, FirmwareUpdataActivity.class);
                if (mFirwareUpdateBean != null){
                    // The caller's bean instance is changed in place before it goes into the
                    // intent, so it keeps the new-version flag afterwards.
                    mFirwareUpdateBean.setHseNewVersion(true);
                    intent.putExtra(MoreFunctionActivity.IS_FIR_NEW_VERSION_DES, mFirwareUpdateBean);
                }
                mContext.startActivity(intent);
            }
        });

        mSelectLl = findViewById(R.id.select_ll);
        mFirVersionTv = findViewById(R.id.fir_version_tv);
        mContentTv = findViewById(R.id.fir_update_content_tv);
        updateLl = findViewById(R.id.update_ll);
        update01Iv = findViewById(R.id.update_01_iv);
        line1 = findViewById(R.id.line_1);
        update02Iv = findViewById(R.id.update_02_iv);
        line2 = findViewById(R.id.line_2);
        update03Iv = findViewById(R.id.update_03_iv);
        mText01 = findViewById(R.id.text_01);
        mText02 = findViewById(R.id.text_02);
        mText03 = findViewById(R.id.text_03);
        // Version and description are filled in both modes, though the description view is hidden
        // while downloading.
        if (mFirwareUpdateBean != null){
            mFirVersionTv.setText(mFirwareUpdateBean.getVersion());
            mContentTv.setText(mFirwareUpdateBean.getDesc());
        }
        if (mIsDowning){
            mContentTv.setVisibility(GONE);
            mSelectLl.setVisibility(GONE);
            updateLl.setVisibility(VISIBLE);
        }else{
            mContentTv.setVisibility(VISIBLE);
            mSelectLl.setVisibility(VISIBLE);
            updateLl.setVisibility(GONE);
        }
    }

    /**
     * Marks a step as in progress: its blue circle keeps pulsing until a later step calls
     * clearAnimation on the same view.
     */
    private void startAnimation(ImageView imageView){
        imageView.setImageResource(R.drawable.circle_bg_blue);
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(1000); //1秒
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(-1); //-1表示设置动画无限循环
        anim.setFillAfter(true);
        imageView.startAnimation(anim);
    }

    /**
     * Call only after a() has bound the views. The step image and line views are used without null
     * checks. Any exception is caught and printed below, which leaves the rest of that case
     * undone.
     */
    public void setCurProgress(int progress){
        this.curProgress = progress;
        try {
            switch (progress){
                case PB_DOWNLOADING:
                    if (mText01 != null){
                        mText01.setTextColor(getResources().getColor(R.color.color_0a72fa));
                    }

                    startAnimation(update01Iv);
                    break;
                case PB_RESTART:
                    update01Iv.clearAnimation();
                    update01Iv.setImageResource(R.drawable.circle_bg_blue);
                    if (mText01 != null){
                        mText01.setTextColor(getResources().getColor(R.color.color_0a72fa));
                    }
                    line1.setVisibility(VISIBLE);
                    if (mText02 != null){
                        mText02.setTextColor(getResources().getColor(R.color.color_0a72fa));
                    }
                    startAnimation(update02Iv);

                    break;
                // PB_FINISH does not set update02Iv's image, which only PB_RESTART turns blue
                // through startAnimation. It also does not clear update01Iv's animation, so going
                // straight from PB_DOWNLOADING to PB_FINISH leaves step 1 pulsing.
                case PB_FINISH:
                    update01Iv.setImageResource(R.drawable.circle_bg_blue);
                    if (mText01 != null){
                        mText01.setTextColor(getResources().getColor(R.color.color_0a72fa));
                    }
                    line1.setVisibility(VISIBLE);
                    if (mText02 != null){
                        mText02.setTextColor(getResources().getColor(R.color.color_0a72fa));
                    }
                    update02Iv.clearAnimation();
                    line2.setVisibility(VISIBLE);
                    update03Iv.setImageResource(R.drawable.circle_bg_blue);
                    if (mText03 != null){
                        mText03.setTextColor(getResources().getColor(R.color.color_0a72fa));
                    }
                    // The listener runs synchronously inside this call, after the step views have
                    // been updated.
                    if (mOnResultLisenter != null){
                        mOnResultLisenter.onResult(true);
                    }
                    break;
                // No view changes here: the row stays as the last step left it, and only the
                // listener learns of the failure.
                case PB_ERROR:
                    if (mOnResultLisenter != null){
                        mOnResultLisenter.onResult(false);
                    }
                    break;
                default:
                    break;
            }
            lastProgress = curProgress;
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Receives true when PB_FINISH is applied and false on PB_ERROR. Repeating either code reports
     * again.
     */
    public interface onResultLisenter{
        void onResult(boolean isSuccess);
    }

}
