/*
 * Lists the voice entries of one voice packet, one row per entry showing its description. A check
 * mark is drawn on the entry whose name equals the voice name passed in at construction. Taps on
 * other rows are passed to an optional item listener with their position, and tapping the current
 * voice does nothing.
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
import com.zalrerix.control.base.IRvItemListener;
import com.zalrerix.control.javabean.VoiceBean;

import java.util.List;

public class VoiceListAdapter extends RecyclerView.Adapter<VoiceListAdapter.VoiceViewHolder> {

    private List<VoiceBean.VoicePacketsBean.ListsBean> mDatas;
    private Context mContext;
    /**
     * Name of the current voice, fixed at construction; each row is compared with it through the
     * entry's getName.
     */
    private String curVoice;
    private IRvItemListener mIRvItemListener;

    public void setIRvItemListener(IRvItemListener iRvItemListener) {
        this.mIRvItemListener = iRvItemListener;
    }

    public VoiceListAdapter(List<VoiceBean.VoicePacketsBean.ListsBean> datas, Context context, String curVoice) {
        this.mDatas = datas;
        mContext = context;
        this.curVoice = curVoice;
    }


    @Override
    public VoiceListAdapter.VoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoiceListAdapter.VoiceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_list, parent, false));
    }

    @Override
    public void onBindViewHolder(VoiceListAdapter.VoiceViewHolder holder, int position) {
        VoiceBean.VoicePacketsBean.ListsBean listsBean = mDatas.get(position);
        if (listsBean != null) {
            holder.mVoiceName.setText(listsBean.getDec());
            // A name match picks the selected background: with curVoice "a", an entry named "a"
            // gets login_select_wrap and all others get login_unselect_wrap. An entry with a null
            // name is never selected.
            if (listsBean.getName() != null && listsBean.getName().equals(curVoice)) {
                holder.mCheckBox.setBackgroundResource(R.drawable.login_select_wrap);
            } else {
                holder.mCheckBox.setBackgroundResource(R.drawable.login_unselect_wrap);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same name test as the mark, so the already selected row ignores
                    // taps.
                    if (listsBean.getName() != null && listsBean.getName().equals(curVoice)) {
                        return;
                    }
                    if (mIRvItemListener != null) {
                        // The position is the one captured at bind time; the click is dropped if
                        // no listener was set.
                        mIRvItemListener.onItemClick(v, position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    static class VoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView mVoiceName;
        public ImageView mCheckBox;

        public VoiceViewHolder(View view) {
            super(view);

            mVoiceName = view.findViewById(R.id.voice_name);
            mCheckBox = view.findViewById(R.id.voice_tag);
        }
    }


}
