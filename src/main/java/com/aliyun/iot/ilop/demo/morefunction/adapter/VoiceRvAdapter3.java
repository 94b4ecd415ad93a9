/*
 * Lists voice files from a sweeper file list and parses each file name into a display name, an id
 * and a numeric package number. A row shows a check mark when its id equals voiceId. It shows a
 * "new" label when its package number is greater than the one found for the same id in
 * lastVoiceList. The setters do not notify RecyclerView, so a refresh must follow them. Taps are
 * passed to the registered onClickListener with the row position.
 */
package com.aliyun.iot.ilop.demo.morefunction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

import java.util.ArrayList;

public class VoiceRvAdapter3 extends RecyclerView.Adapter<VoiceRvAdapter3.ViewHolder> {
    private ArrayList<SweeperFileListInfoBean> voiceList;
    /**
     * Earlier file list used as the baseline for the "new" label; while null, no label is shown.
     */
    private ArrayList<SweeperFileListInfoBean> lastVoiceList;
    private Context mContext;
    /**
     * Starts empty so the isEmpty check shows no check mark until an id is set.
     */
    private String voiceId = "";
    private onClickListener onClickListener;

    public void setOnClickListener(VoiceRvAdapter3.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface onClickListener {
        void onClick(int position);
    }

    public VoiceRvAdapter3(Context context) {
        this.mContext = context;
    }

    public void setData(ArrayList<SweeperFileListInfoBean> voiceList) {
        this.voiceList = voiceList;
    }

    public void setLastVoiceList(ArrayList<SweeperFileListInfoBean> lastVoiceList) {
        this.lastVoiceList = lastVoiceList;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getVoiceId() {
        return voiceId;
    }

    @Override
    public VoiceRvAdapter3.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_voice_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VoiceRvAdapter3.ViewHolder holder, final int position) {
        // For example, "Voice_12-3" gives "_" at 5 and the last "-" at 8, so the name is "Voice",
        // the id is "12" and the package number is 3.
        String name = voiceList.get(position).getName();
        if (name != null) {
            int index = name.indexOf("_");
            int indexPack = name.lastIndexOf("-");
            String voiceName = "";
            String id = "";
            // Without "_", the name text and check mark are not updated and id stays empty.
            if (index != -1) {
                voiceName = name.substring(0, index);
                holder.musicNameTv.setText(voiceName);
                id = name.substring(index + 1);
                // Without "-", the id is everything after the underscore.
                if (indexPack != -1) {
                    id = name.substring(index + 1, indexPack);
                }
                if (!StringUtil.isEmpty(voiceId) && voiceId.equals(id)) {
                    holder.musicSelectIv.setVisibility(View.VISIBLE);
                } else {
                    holder.musicSelectIv.setVisibility(View.GONE);
                }
            }
            if (indexPack != -1) {
                // A package part that is not a number throws here; the exception is caught and
                // printed.
                try {
                    String packNameCur = name.substring(indexPack + 1);
                    int packInt = Integer.parseInt(packNameCur);
                    int packIntOld = 0;
                    if (lastVoiceList != null) {
                        for (SweeperFileListInfoBean bean : lastVoiceList) {
                            String voicePackageId = StringUtil.getVoicePackageId(bean.getName());
                            // Old entries are matched to this row by id, and the first match
                            // supplies the old package number.
                            if (!StringUtil.isEmpty(voicePackageId) && voicePackageId.equals(id)) {
                                int indexPack_ = bean.getName().lastIndexOf("-");
                                packIntOld = Integer.parseInt(bean.getName().substring(indexPack_ + 1));
                                break;
                            }
                        }
                    }
                    // packIntOld stays 0 when no old entry matched, which keeps the label hidden;
                    // new 4 against old 3 shows it.
                    if (packIntOld > 0 && packInt > packIntOld) {
                        holder.musicNameTvNew.setVisibility(View.VISIBLE);
                    } else {
                        holder.musicNameTvNew.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    // Passes the position captured when the row was bound.
                    onClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return voiceList == null ? 0 : voiceList.size();
    }

    /**
     * Fields are filled by ButterKnife.bind from the ids in their annotations.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.music_pic_iv)
        ImageView musicPicIv;
        @BindView(R.id.music_name_tv)
        TextView musicNameTv;
        @BindView(R.id.music_name_tv_new)
        TextView musicNameTvNew;
        @BindView(R.id.music_select_iv)
        ImageView musicSelectIv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
