/*
 * Shows a list of voice entries in a RecyclerView and marks the entry whose name matches the
 * current voice as selected. setDatas and setCurVoice both recompute the selected index through
 * findCurVoice and then redraw the whole list, so they can be called in either order. The
 * selection stays -1 until both the list and the current voice name are set. When a row is bound,
 * it looks up the packet whose list contains its entry. Tapping a row other than the current voice
 * opens a confirmation dialog.
 */
package com.aliyun.iot.ilop.demo.morefunction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.GlideUtils;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.zalrerix.control.base.IRvItemListener;
import com.zalrerix.control.base.pop.DialogUtils;
import com.zalrerix.control.base.pop.IDialogLisenter;
import com.zalrerix.control.javabean.VoiceBean;

import java.util.List;

public class VoiceRvAdapter2 extends RecyclerView.Adapter<VoiceRvAdapter2.VoiceHolder> {


    /**
     * Entries shown one per row; when null, getItemCount reports zero rows.
     */
    private List<VoiceBean.VoicePacketsBean.ListsBean> datas;
    /**
     * Packets that group the entries; used only to find the packet owning a bound row, and may be
     * null.
     */
    private List<VoiceBean.VoicePacketsBean> pDatas;
    private Context mContext;
    /**
     * Name of the active voice, compared with each entry's getName(); while null, no row is
     * selected and taps open no dialog.
     */
    private String curVoice;
    /**
     * Index into datas of the entry matching curVoice, or -1 when nothing matches.
     */
    private int mCurVoiceAdaptePos;
    private final GlideUtils mGlideUtils;
    private String productKey;
    private IRvItemListener mIRvItemLisenter;


    public void setIRvItemLisenter(IRvItemListener iRvItemLisenter) {
        mIRvItemLisenter = iRvItemLisenter;
    }

    public VoiceRvAdapter2(List<VoiceBean.VoicePacketsBean.ListsBean> datas, Context context) {
        this.datas = datas;
        this.mContext = context;
        mGlideUtils = new GlideUtils();
    }


    public void setDatas(List<VoiceBean.VoicePacketsBean.ListsBean> datas, List<VoiceBean.VoicePacketsBean> pdatas) {
        this.datas = datas;
        pDatas = pdatas;
        // The selection depends on both the list and curVoice, so it is recomputed whenever either
        // one changes.
        mCurVoiceAdaptePos = findCurVoice();
        notifyDataSetChanged();
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setCurVoice(String curVoice) {
        this.curVoice = curVoice;
        mCurVoiceAdaptePos = findCurVoice();
        Logutils.e("mCurVoiceAdaptePos===" + mCurVoiceAdaptePos);
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first entry whose name equals curVoice and writes that index into
     * the entry via setPosition; e.g. curVoice "b" with names [a, b, c] gives 1. Gives -1 when
     * either value is null or no name matches.
     */
    private int findCurVoice() {
        if (datas == null || curVoice == null) return -1;
        for (int i = 0; i < datas.size(); i++) {
            VoiceBean.VoicePacketsBean.ListsBean listsBean = datas.get(i);
            if (curVoice.equals(listsBean.getName())){
                listsBean.setPosition(i);
                return i;
            }
        }
        return -1;
    }


    public List<VoiceBean.VoicePacketsBean.ListsBean> getDatas() {
        return datas;
    }

    @Override
    public VoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_voice_new, parent, false);
        return new VoiceHolder(view);
    }

    @Override
    public void onBindViewHolder(final VoiceHolder holder, final int position) {
        final VoiceBean.VoicePacketsBean.ListsBean listsBean = datas.get(position);
        VoiceBean.VoicePacketsBean packetBean = null;
        if (pDatas != null) {
            for (VoiceBean.VoicePacketsBean bean : pDatas) {
                // contains uses the entries' equals, and the first packet holding the entry wins.
                if (bean.getLists().contains(listsBean)) {
                    packetBean = bean;
                    break;
                }
            }
        }

        Logutils.e("mCurVoiceAdaptePos===111===" + mCurVoiceAdaptePos);
        // Holders are recycled, so the unselected background is set explicitly rather than left
        // from an earlier row.
        if (mCurVoiceAdaptePos == position) {
            holder.musicSelectIv.setBackgroundResource(R.drawable.login_select_wrap);
        } else {
            holder.musicSelectIv.setBackgroundResource(R.drawable.login_unselect_wrap);
        }
        holder.musicNameTv.setText(listsBean.getDec());

        // Copied into a final local so the anonymous listener below can read it.
        final VoiceBean.VoicePacketsBean finalPacketBean = packetBean;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already active voice, or any row while curVoice is null, does
                // nothing.
                if (curVoice != null && !curVoice.equals(listsBean.getName())) {
                    DialogUtils.showContentDialog(mContext, new IDialogLisenter() {
                        @Override
                        public void onConfirm() {
                            if (finalPacketBean != null) {
                                if (mIRvItemLisenter != null) {
                                }
                            }
                        }

                        @Override
                        public void onCancle() {

                        }
                    }, mContext.getString(R.string.change_voice_tip));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    /**
     * Caches the picture, name and selection views of one item_voice_new row, looked up by id once
     * per holder.
     */
    static class VoiceHolder extends RecyclerView.ViewHolder {
        private ImageView musicPicIv, musicSelectIv;
        private TextView musicNameTv;

        public VoiceHolder(View itemView) {
            super(itemView);
            musicPicIv = itemView.findViewById(R.id.music_pic_iv);
            musicNameTv = itemView.findViewById(R.id.music_name_tv);
            musicSelectIv = itemView.findViewById(R.id.music_select_iv);
        }
    }
}
