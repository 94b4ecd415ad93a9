/*
 * Fills the activity's grid with shared users, inflating one item_share_user cell per entry of a
 * list it holds by reference. Position 0 is labelled as the owner and never shows a delete icon.
 * In DEL mode every other cell shows the red marker and the delete icon, and tapping the icon
 * passes that cell's position to the registered OnDelClickListener. Neither setData nor
 * setShowType refreshes the grid, so the caller must call notifyDataSetChanged afterwards.
 */
package com.zalrerix.control.device.share.adapter;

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
import com.aliyun.iot.ilop.demo.util.GlideUtils;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.bumptech.glide.Glide;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.List;

/**
 * 分享用户的适配器
 */
public class SharedUserListAdapter extends RecyclerView.Adapter<SharedUserListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller rather than copied, so the caller's edits appear on the next rebind.
     * A null list gives an empty grid.
     */
    private List<SharedUserInfoBean> userInfoBeanList;
    private GlideUtils glideUtils;

    public static final int NORMAL = 0;
    public static final int DEL = 1;
    /**
     * Either NORMAL or DEL. It is read when a cell is bound and again when its delete icon is
     * tapped.
     */
    private int showType = NORMAL;

    public SharedUserListAdapter(Context context) {
        this.mContext = context;
        glideUtils = new GlideUtils();
    }

    // 删除监听回调接口
    public interface OnDelClickListener {
        public void onDel(int pos);
    }

    private OnDelClickListener delClickListener;

    public void setDelClickListener(OnDelClickListener delClickListener) {
        this.delClickListener = delClickListener;
    }

    public void setData(List<SharedUserInfoBean> infoBeans) {
        this.userInfoBeanList = infoBeans;
    }

    public void setShowType(int type) {
        this.showType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_share_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Visibility is set in both branches because holders are recycled between positions.
        if (position == 0) {
            holder.shareOwnedTv.setVisibility(View.VISIBLE);
        } else {
            holder.shareOwnedTv.setVisibility(View.GONE);
        }
        // A name is written only when present. An empty name blanks the text for positions after
        // the first.
        if (StringUtil.isEmpty(userInfoBeanList.get(position).getUserName())) {
            if (position != 0)
                holder.shareNameTv.setText("");
        } else {
            holder.shareNameTv.setText(userInfoBeanList.get(position).getUserName());
        }
        // No image is loaded for an empty URL; the view's load is cleared so a recycled holder does
        // not show the previous picture, nor one still loading for it.
        if (!StringUtil.isEmpty(userInfoBeanList.get(position).getIconUrl()))
            glideUtils.setImagePic(mContext, userInfoBeanList.get(position).getIconUrl(), holder.sharePicIv);
        else
            Glide.with(mContext).clear(holder.sharePicIv);
        // Position 0 is excluded even in delete mode, matching the activity's rule that the first
        // entry cannot be removed.
        if (showType == DEL && position > 0) {
            holder.shareRedIv.setVisibility(View.VISIBLE);
            holder.shareDeleteIv.setVisibility(View.VISIBLE);
        } else {
            holder.shareRedIv.setVisibility(View.GONE);
            holder.shareDeleteIv.setVisibility(View.GONE);
        }
        // A fresh listener is set on each bind. The mode is checked at tap time, so a tap after
        // switching back to NORMAL does nothing.
        holder.shareDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showType == DEL && delClickListener != null)
                    delClickListener.onDel(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the grid can render before the first load.
        return userInfoBeanList == null ? 0 : userInfoBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.share_pic_iv)
        ImageView sharePicIv;
        @BindView(R.id.share_red_iv)
        ImageView shareRedIv;
        @BindView(R.id.share_delete_iv)
        ImageView shareDeleteIv;
        @BindView(R.id.share_owned_tv)
        TextView shareOwnedTv;
        @BindView(R.id.share_name_tv)
        TextView shareNameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through
            // SharedUserListAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
