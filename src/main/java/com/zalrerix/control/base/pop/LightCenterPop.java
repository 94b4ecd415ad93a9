/*
 * Centered popup with off and on buttons and a seek bar whose numeric label follows the thumb.
 * Both buttons pass clicks to an IPopuClickLisenter. The seek bar reports only the end of a drag
 * to an IPopuSeekLisenter, and its progress changes just move the label. a() binds the views and
 * applies the constructor's starting value. setOffBg, setInitDatas and updateDatas push state in
 * later and skip any view a() has not yet bound.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.util.TextViewUtils;

import xpopup.core.CenterPopupView;

/**
 * @description 功能说明:灯光调节
 */
public class LightCenterPop extends CenterPopupView {
    private Context mContext;
    private TextView mOffTv, mOnTv;
    private SeekBar volSb;
    private TextView valueTv;

    /**
     * Starting progress, applied once in a(); later values arrive through setInitDatas or
     * updateDatas.
     */
    private int vol;

    //按钮点击监听
    private IPopuClickLisenter mIPopuLisenter;
    private IPopuSeekLisenter mIPopuSeekLisenter;

    private String mText;
    private int mColor;
    private ForegroundColorSpan mForegroundColorSpan;

    public void setIPopuLisenter(IPopuClickLisenter mIPopuLisenter) {
        this.mIPopuLisenter = mIPopuLisenter;
    }

    public void setIPopuSeekLisenter(IPopuSeekLisenter mIPopuSeekLisenter) {
        this.mIPopuSeekLisenter = mIPopuSeekLisenter;
    }

    /**
     * 注意：所有弹窗，ImPL类的构造都需要调用super才能创建
     */
    public LightCenterPop(Context context,int vol) {
        super(context);
        mContext = context;
        this.vol=vol;
    }

    @Override
    public int getImplLayoutId() {
        //绑定布局
        return R.layout.light_center_pop;
    }

    @Override
    public void a() {
        super.a();

        mOffTv = findViewById(R.id.light_off_tv);
        mOnTv = findViewById(R.id.light_on_tv);
        volSb = findViewById(R.id.vol_sb);
        valueTv = findViewById(R.id.voice_value_tv);
        // Progress is set before the change listener is attached, so this first value neither
        // rewrites nor moves the value label.
        volSb.setProgress(vol);

        mOffTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    mIPopuLisenter.onClick(v);
                }
            }
        });

        mOnTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPopuLisenter != null) {
                    mIPopuLisenter.onClick(v);
                }
            }
        });

        mText=getResources().getString(R.string.vol_change)+":";
        mColor = getResources().getColor(R.color.color_0a72fa);
        mForegroundColorSpan = new ForegroundColorSpan(mColor);

        volSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //seekBar改变
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logutils.e("seekbar===onProgressChanged");
                setTextProgress(seekBar, progress);
            }

            //开始操作seekbar
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logutils.e("seekbar===onStartTrackingTouch");
            }

            //停止操作seekbar
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logutils.e("seekbar===onStopTrackingTouch");
                // Only the end of a drag reaches the caller, so it gets one callback per gesture
                // rather than one per progress step.
                if (mIPopuSeekLisenter != null) {
                    mIPopuSeekLisenter.onStopTrackingTouch(seekBar);
                }
            }
        });
    }


    // 数值文本跟随滑块位置移动
    private void setTextProgress(SeekBar seekBar, int progress) {
        // Writes the number, then places the label at progress percent of the bar width from the
        // bar's left edge, plus half the label's own width (thumbWidth reads valueTv), minus
        // progress*0.95 px. For example, progress 50 on a 600 px bar at x 40 with a 60 px label
        // gives 300 + 40 + 30 − 47.5 = 322.5. Before layout both widths are 0, so only the bar's x
        // and the subtracted term count.
        valueTv.setText(String.valueOf(progress));
        int thumbWidth = valueTv.getWidth();
        int seekBarWidth = seekBar.getWidth();
        float seekBarMarginLeft = seekBar.getX();
        float mValuePaddingX =  (float) progress  *seekBarWidth*1.0f/100;
        float mThumbPaddingX = (float) thumbWidth / 2F-(float)progress*95/100;
        valueTv.setX(mValuePaddingX + seekBarMarginLeft + mThumbPaddingX);
    }

    /**
     * off true shows the off button highlighted, false the on button; if either button is still
     * unbound the call is ignored.
     */
    public void setOffBg(boolean off) {
        if (mOffTv != null && mOnTv != null) {
            if (off) {
                offLight();
            } else {
                onLight();
            }
        }
    }

    //开灯
    private void onLight() {
        //去掉关灯，变亮蓝
        mOffTv.setBackground(mContext.getResources().getDrawable(R.drawable.light_off_unselect_shape));
            // In the on state the off button gets the unselected shape with blue icon and text,
            // and the on button the selected shape with white icon and text; offLight is the exact
            // mirror.
            TextViewUtils.setTextViewDrawable(mContext, mOffTv, R.drawable.ali_light_off_blue, 0);
            mOffTv.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));

        //开灯高亮白
        mOnTv.setBackground(mContext.getResources().getDrawable(R.drawable.light_on_select_shape));
            TextViewUtils.setTextViewDrawable(mContext, mOnTv, R.drawable.ali_light_on_white, 0);
            mOnTv.setTextColor(mContext.getResources().getColor(R.color.white));


    }

    //关灯
    private void offLight() {
        //关灯高亮白
        mOffTv.setBackground(mContext.getResources().getDrawable(R.drawable.light_off_select_shape));
            TextViewUtils.setTextViewDrawable(mContext, mOffTv, R.drawable.ali_light_off_white, 0);
            mOffTv.setTextColor(mContext.getResources().getColor(R.color.white));

        //去掉开灯，变亮蓝
        mOnTv.setBackground(mContext.getResources().getDrawable(R.drawable.light_on_unselect_shape));
            TextViewUtils.setTextViewDrawable(mContext, mOnTv, R.drawable.ali_light_on_blue, 0);
            mOnTv.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));

    }

    /**
     * @param lightState 灯光状态
     * @param volume 音量
     */
    public void setInitDatas(int lightState, int volume) {
        if (mOffTv != null && mOnTv != null) {
            // lightState 0 means off; any other value is treated as on.
            if (lightState == 0) {
                offLight();
            } else {
                onLight();
            }
        }
        // SeekBar notifies its listener only when the value changes, so setTextProgress is called
        // directly to place the label even when the volume is unchanged.
        if (volSb != null) {
            //更新数据，重绘
            volSb.setProgress(volume);
            setTextProgress(volSb, volume);
        }
    }

    /**
     * @param volume  音量
     */
    public void updateDatas(int volume) {
        // Unlike setInitDatas, this relies on the listener from a() to move the label, which
        // happens only when the value actually changes.
        if (volSb != null) {
            //更新数据，重绘
            volSb.setProgress(volume);
        }
    }
}
