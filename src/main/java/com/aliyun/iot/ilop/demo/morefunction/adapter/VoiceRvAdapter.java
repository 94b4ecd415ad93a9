/*
 * Shows voice packets in a RecyclerView in one of two modes fixed by the constructor's type: with
 * 0 each row is a packet, otherwise each row is one voice entry, counted across all packets in
 * order. The name in curVoice decides which row is marked. setDatas and setCurVoice both recompute
 * the packet that holds that voice and redraw every row, so either may be called first. In packet
 * mode, tapping a row's tag area opens a popup of the packet's entries when it has several, or a
 * change-voice confirmation dialog when its single entry is not current. In entry mode, tapping a
 * non-current row opens that dialog.
 */
package com.aliyun.iot.ilop.demo.morefunction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.appointment.pop.IPopuPostionLisenter;
import com.aliyun.iot.ilop.demo.util.GlideUtils;
import com.zalrerix.control.base.IRvItemListener;
import com.zalrerix.control.base.pop.DialogUtils;
import com.zalrerix.control.base.pop.IDialogLisenter;
import com.zalrerix.control.base.pop.VoiceAttachPop;
import com.zalrerix.control.javabean.VoiceBean;

import java.util.List;

import xpopup.XPopup;
import xpopup.interfaces.SimpleCallback;

public class VoiceRvAdapter extends RecyclerView.Adapter<VoiceRvAdapter.VoiceHolder> {
    private List<VoiceBean.VoicePacketsBean> datas;
    private Context mContext;
    private String curVoice;
    private final GlideUtils mGlideUtils;
    private IRvItemListener mIRvItemLisenter;
    /**
     * Index of the packet whose entries contain curVoice, or -1; only packet mode compares it with
     * the row position. Until setDatas or setCurVoice runs it holds the int default 0, so packet
     * row 0 is drawn marked.
     */
    private int mCurVoiceAdaptePos;
    private String productKey;
    /**
     * 0 selects packet mode; any other value selects entry mode, which changes the layout, the
     * holder's views and the row count.
     */
    private int voiceType = 0;

    public void setIRvItemLisenter(IRvItemListener listener) {
        this.mIRvItemLisenter = listener;
    }

    public VoiceRvAdapter(List<VoiceBean.VoicePacketsBean> datas, Context context, int type) {
        this.datas = datas;
        mContext = context;
        mGlideUtils = new GlideUtils();
        voiceType = type;
    }

    public void setDatas(List<VoiceBean.VoicePacketsBean> datas) {
        this.datas = datas;
        // Recomputed so the mark follows curVoice into the new list.
        mCurVoiceAdaptePos = findCurVoice();
        notifyDataSetChanged();
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setCurVoice(String curVoice) {
        this.curVoice = curVoice;
        mCurVoiceAdaptePos = findCurVoice();
        notifyDataSetChanged();
    }

    /**
     * Scans packets in order and returns the index of the first one whose entry list has an entry
     * named curVoice. It returns -1 when nothing matches or either field is null. With packets
     * [[x, y], [z]] and curVoice "z" it returns 1. Each packet's list must be non-null here.
     */
    private int findCurVoice() {
        if (datas != null && curVoice != null) {
            for (int i = 0; i < datas.size(); i++) {
                List<VoiceBean.VoicePacketsBean.ListsBean> lists = datas.get(i).getLists();
                for (VoiceBean.VoicePacketsBean.ListsBean bean : lists) {
                    if (curVoice.equals(bean.getName())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }


    public List<VoiceBean.VoicePacketsBean> getDatas() {
        return datas;
    }

    /**
     * Maps a row position in entry mode to {packet index, entry index}.
     */
    private int[] locateEntry(int position) {
        // Walks the packets, subtracting each list size until the remaining offset falls inside
        // one. With list sizes [2, 3] and position 3, offset 3 is not below 2 and becomes 1, which
        // is below 3, giving {1, 1}. A position at or past the total gives {-1, -1}.
        int offset = position;
        for (int i = 0; i < datas.size(); i++) {
            int count = datas.get(i).getLists().size();
            if (offset < count) {
                return new int[]{i, offset};
            }
            offset -= count;
        }
        return new int[]{-1, -1};
    }


    @Override
    public VoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout follows the adapter's mode, not the viewType argument. The mode is passed on
        // so the holder looks up the ids of that layout.
        if (voiceType == 0) {
            return new VoiceHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice, parent, false), voiceType);
        } else {
            return new VoiceHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_new, parent, false), voiceType);
        }
    }

    @Override
    public void onBindViewHolder(VoiceHolder holder, int position) {
        // In packet mode the row position is the packet index and the entry slot is unused.
        int[] loc = voiceType == 0 ? new int[]{position, 0} : locateEntry(position);
        VoiceBean.VoicePacketsBean voicePacketsBean = datas.get(loc[0]);
        if (voicePacketsBean != null) {
            List<VoiceBean.VoicePacketsBean.ListsBean> lists = voicePacketsBean.getLists();
            if (voiceType == 0) {
                // The marked row is the packet that findCurVoice found.
                if (mCurVoiceAdaptePos == position) {
                    holder.mVoiceCb.setBackgroundResource(R.drawable.login_select_wrap);
                } else {
                    holder.mVoiceCb.setBackgroundResource(R.drawable.login_unselect_wrap);
                }

                // A single-entry packet is labelled with that entry's description, and any other
                // packet with its language description.
                if (lists != null && lists.size() == 1) {
                    VoiceBean.VoicePacketsBean.ListsBean listsBean = lists.get(0);
                    holder.mVoiceName.setText(listsBean.getDec());
                } else {
                    holder.mVoiceName.setText(voicePacketsBean.getLanguage_dec());
                }
                holder.tagRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With several entries, a popup is built from the packet's entries and
                        // curVoice.
                        if (lists != null && lists.size() > 1) {
                            VoiceAttachPop pop = new VoiceAttachPop(mContext, lists, curVoice);
                            pop.setIPopuPostionLisenter(new IPopuPostionLisenter() {
                                @Override
                                public void onClick(Object selected) {
                                    // The popup is closed before the confirmation dialog opens, so
                                    // the two are never shown together.
                                    if (pop.isShow()) {
                                        pop.dismiss();
                                    }
                                    DialogUtils.showContentDialog(mContext, new IDialogLisenter() {
                                        @Override
                                        public void onCancle() {

                                        }

                                        @Override
                                        public void onConfirm() {
                                            // The popup's selection is cast to Integer and used as
                                            // an index into the entries of the packet at the bound
                                            // position.
                                            VoiceBean.VoicePacketsBean.ListsBean listsBean = datas.get(position).getLists().get((Integer) selected);
                                        }
                                    }, mContext.getString(R.string.change_voice_tip));
                                }
                            });
                            // The arrow turns up and the selection marker shows once the popup is
                            // created; the dismiss callback puts both back.
                            new XPopup.Builder(mContext)
                                    .atView(holder.tagRl)
                                    .hasShadowBg(false)
                                    .setPopupCallback(new SimpleCallback() {
                                        @Override
                                        public void onCreated() {
                                            super.onCreated();
                                            holder.mMoreIv.setImageResource(R.drawable.arrow_up);
                                            holder.selectIv.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onDismiss() {
                                            super.onDismiss();
                                            holder.mMoreIv.setImageResource(R.drawable.ali_arrow_down);
                                            holder.selectIv.setVisibility(View.GONE);
                                        }
                                    })
                                    .asCustom(pop)
                                    .show();
                        } else if (lists != null) {
                            // Reached with at most one entry. The dialog appears only when
                            // curVoice is set and differs from that entry's name, so tapping the
                            // current voice, or tapping with no curVoice, does nothing.
                            VoiceBean.VoicePacketsBean.ListsBean listsBean = lists.get(0);
                            if (curVoice != null && !curVoice.equals(listsBean.getName())) {
                                DialogUtils.showContentDialog(mContext, new IDialogLisenter() {
                                    @Override
                                    public void onCancle() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        VoiceBean.VoicePacketsBean.ListsBean listsBean = datas.get(position).getLists().get(0);
                                    }
                                }, mContext.getString(R.string.change_voice_tip));
                            }
                        }
                    }
                });
            } else {
                // Here the adapter position is mapped to a packet and an entry within it, counting
                // entries across all packets as getItemCount does; the row is marked when its
                // entry is curVoice.
                VoiceBean.VoicePacketsBean.ListsBean voicePackBean = lists.get(loc[1]);

                // Entry mode shows the entry's name rather than its description.
                holder.musicNameTv.setText(voicePackBean.getName());
                if (curVoice != null && curVoice.equals(voicePackBean.getName())) {
                    holder.musicSelectIv.setBackgroundResource(R.drawable.login_select_wrap);
                } else {
                    holder.musicSelectIv.setBackgroundResource(R.drawable.login_unselect_wrap);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same test as the mark: only a row that is not the current voice
                        // asks for confirmation, and nothing happens while curVoice is null.
                        if (curVoice != null && !curVoice.equals(voicePackBean.getName())) {
                            DialogUtils.showContentDialog(mContext, new IDialogLisenter() {
                                @Override
                                public void onCancle() {

                                }

                                @Override
                                public void onConfirm() {
                                }
                            }, mContext.getString(R.string.change_voice_tip));
                        }
                    }

                });
            }
        }
    }

    @Override
    public int getItemCount() {
        if (voiceType == 0) {
            // Packet mode has one row per packet, and zero rows when the list is null.
            return datas == null ? 0 : datas.size();
        } else {
            if (datas == null) {
                return 0;
            }
            // one row per voice entry across all packets
            int size = 0;
            // With list sizes [2, 3] this gives 5 rows, positions 0 to 4, which locateEntry maps
            // back to a packet and entry. Every packet's list must be non-null.
            for (VoiceBean.VoicePacketsBean bean : datas) {
                size += bean.getLists().size();
            }
            return size;
        }
    }

    /**
     * Only the view group for the holder's mode is looked up, and the other group's fields stay
     * null, so code for one mode must not touch the other mode's views.
     */
    static class VoiceHolder extends RecyclerView.ViewHolder {
        private TextView mVoiceName;
        private ImageView mVoiceCb;
        private RelativeLayout tagRl;
        private ImageView selectIv;
        private ImageView mMoreIv;
        private ImageView voiceBg;
        private ImageView musicPicIv;
        private TextView musicNameTv;
        private ImageView musicSelectIv;

        public VoiceHolder(View view, int viewType) {
            super(view);
            if (viewType == 0) {
                mVoiceName = view.findViewById(R.id.voice_name);
                mVoiceCb = view.findViewById(R.id.voice_tag);
                mMoreIv = view.findViewById(R.id.more_iv);
                tagRl = view.findViewById(R.id.tag_rl);
                selectIv = view.findViewById(R.id.select_iv);
                voiceBg = view.findViewById(R.id.voice_bg_iv);
            } else {
                musicPicIv = view.findViewById(R.id.music_pic_iv);
                musicNameTv = view.findViewById(R.id.music_name_tv);
                musicSelectIv = view.findViewById(R.id.music_select_iv);
            }
        }

    }
}
