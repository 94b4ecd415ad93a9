/*
 * Popup anchored to another view that lists voice packets in a vertical RecyclerView and passes
 * the tapped item to an IPopuPostionLisenter. The list and the current voice name come from the
 * constructor and are handed to VoiceListAdapter in a(). a() also registers this class as the
 * adapter's item listener, so a tap travels from the adapter to onItemClick and then to the
 * registered listener.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.appointment.pop.IPopuPostionLisenter;
import com.aliyun.iot.ilop.demo.morefunction.adapter.VoiceListAdapter;
import com.zalrerix.control.base.IRvItemListener;
import com.zalrerix.control.javabean.VoiceBean;

import java.util.ArrayList;
import java.util.List;

import xpopup.core.AttachPopupView;
import xpopup.util.XPopupUtils;

public class VoiceAttachPop extends AttachPopupView implements IRvItemListener {

    private String curVoice;
    private IPopuPostionLisenter mIPopuPostionLisenter;
    /**
     * The constructor replaces this empty default with the caller's list reference.
     */
    List<VoiceBean.VoicePacketsBean.ListsBean> voiceItems = new ArrayList<>();
    private Context mContext;

    public VoiceAttachPop(Context mContext, List<VoiceBean.VoicePacketsBean.ListsBean> voiceItems, String curVoice) {
        super(mContext);
        this.mContext = mContext;
        this.voiceItems = voiceItems;
        this.curVoice = curVoice;
    }

    public void setIPopuPostionLisenter(IPopuPostionLisenter listener){
        mIPopuPostionLisenter = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.voice_attach_popup;
    }

    @Override
    public void a() {
        super.a();
        // The cast assumes the popup's layout params are FrameLayout ones; the popup is then inset
        // 20dp from both the left and right sides.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.rightMargin = XPopupUtils.dp2px(mContext, 20);
        layoutParams.leftMargin = XPopupUtils.dp2px(mContext, 20);
        setLayoutParams(layoutParams);
        RecyclerView recyclerContent = findViewById(R.id.recyclerView);
        recyclerContent.setLayoutManager(new LinearLayoutManager(mContext));
        VoiceListAdapter adapter = new VoiceListAdapter(voiceItems, mContext, curVoice);
        adapter.setIRvItemListener(this);
        recyclerContent.setAdapter(adapter);
    }

    @Override
    public Drawable getPopupBackground() {
        return getResources().getDrawable(R.drawable.more_fir_shape);
    }

    @Override
    public void onItemClick(View view, Object item) {
        // Without a registered listener the tap is dropped; the item object is passed on exactly
        // as the adapter supplied it, with no cast.
        if (null != mIPopuPostionLisenter) {
            mIPopuPostionLisenter.onClick(item);
        }
    }
}
