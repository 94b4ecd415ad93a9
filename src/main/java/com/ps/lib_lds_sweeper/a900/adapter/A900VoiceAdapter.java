/*
 * Lists voice packages and marks the one whose id matches the selected id. A loading icon spins on
 * the package whose id matches the download id, and an update badge shows on packages that report
 * an update. setData, setSelector and setDownload only store values, so the caller must notify the
 * adapter for rows to change. Taps pass the package bean to an OnItemClickListener.
 */
package com.ps.lib_lds_sweeper.a900.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.VoicePackageBean;

import java.util.List;

public class A900VoiceAdapter extends RecyclerView.Adapter<A900VoiceAdapter.MyViewHolder> {

    private List<VoicePackageBean> mData;
    private String mSelector;
    private String mDownload;
    /**
     * One rotation is shared by every holder: a full turn about the icon centre every 500 ms,
     * repeated without end and not kept once it stops.
     */
    private final Animation mAnim;
    private OnItemClickListener mOnItemClickListener;

    public A900VoiceAdapter(List<VoicePackageBean> list) {
        this.mData = list;
        mAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnim.setFillAfter(false);
        mAnim.setDuration(500);
        mAnim.setInterpolator(new LinearInterpolator());
        mAnim.setRepeatCount(Animation.INFINITE);
        mAnim.setRepeatMode(Animation.RESTART);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        View sel_0;
        TextView tv_0;
        ImageView iv_0;
        View voice_update_tip;

        public MyViewHolder(final View itemView) {
            super(itemView);

            sel_0 = itemView.findViewById(R.id.sel_0);
            tv_0 = itemView.findViewById(R.id.tv_0);
            iv_0 = itemView.findViewById(R.id.iv_0);
            voice_update_tip = itemView.findViewById(R.id.voice_update_tip);
        }

    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.item_a900_voice_settings, null);
        MyViewHolder vh = new MyViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final VoicePackageBean packageBean = mData.get(position);

        // A row is selected when its id equals mSelector; TextUtils.equals also treats two nulls
        // as equal.
        holder.sel_0.setSelected(TextUtils.equals(packageBean.getPackageId(), mSelector));
        // A download takes priority over the selected state. Every other row shows the choose
        // icon with no animation.
        if (!TextUtils.isEmpty(mDownload) && TextUtils.equals(packageBean.getPackageId(), mDownload)) {
            holder.iv_0.setImageResource(R.drawable.svg_set_voice_loading);
            holder.iv_0.startAnimation(mAnim);
        } else {
            Animation animation = holder.iv_0.getAnimation();
            // Without this, a recycled holder that last showed the downloading row would keep
            // spinning.
            if (animation != null) animation.cancel();
            holder.iv_0.setImageResource(R.drawable.selector_a900_choose);
        }
        holder.voice_update_tip.setVisibility(packageBean.isUpdate() ? View.VISIBLE : View.GONE);
        holder.tv_0.setText(packageBean.getPackageName());

        holder.sel_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;

                // This is the same as "not selected, or an update is available". Tapping the
                // already selected package is ignored unless it has an update, in which case it is
                // reported again.
                if ((v.isSelected() && packageBean.isUpdate())
                        || !v.isSelected()) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(packageBean);
                    }
                }
            }
        });
    }

    /**
     * Replaces the list reference without notifying; a null list yields zero items.
     */
    public void setData(List<VoicePackageBean> list) {
        mData = list;
    }

    public void setSelector(String selector) {
        mSelector = selector;
    }

    /**
     * A null or empty value means no row shows the loading icon.
     */
    public void setDownload(String download) {
        mDownload = download;
    }

    public String getDownload() {
        return mDownload;
    }

    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(VoicePackageBean packageBean);
    }

}
