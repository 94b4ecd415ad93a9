/*
 * Shows the users in a list of SharedUserInfoBean as RecyclerView rows, each with a remark name, a
 * user name and a round avatar. onCreateViewHolder inflates item_admin_share, onBindViewHolder
 * fills it from the bean at that position, and the ViewHolder passes row taps, as adapter
 * positions, to the listener set through setClickListener. The list is stored as given, so callers
 * who change it must notify the adapter themselves.
 */
package com.ps.app.main.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.utils.ClickUtils;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.List;

public class AdminShareAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    /**
     * getItemCount and onBindViewHolder read this list on every call, so its current size sets the
     * row count.
     */
    private final List<SharedUserInfoBean> mList;

    public AdminShareAdapter(Context context, List<SharedUserInfoBean> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_admin_share,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SharedUserInfoBean userInfoBean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.name.setText(userInfoBean.getRemarkName());
        viewHolder.account.setText(userInfoBean.getUserName());
        // Glide shows svg_face_default while the image loads and again if the load fails, and
        // circleCrop crops the picture to a circle before it goes into the ImageView.
        Glide.with(mContext).load(userInfoBean.getIconUrl())
                .error(R.drawable.svg_face_default).placeholder(R.drawable.svg_face_default).circleCrop().into(viewHolder.image);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView name,account;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.t31_item_image);
            name = (TextView) itemView.findViewById(R.id.t31_item_name);
            account = (TextView) itemView.findViewById(R.id.t31_item_account);
            // The listener is set once per holder, and the position is read with
            // getAdapterPosition at tap time, so it follows later moves of the row. Taps for which
            // ClickUtils.isFastClick() returns true are dropped.
            itemView.setOnClickListener(v -> {
                if(ClickUtils.isFastClick()){
                    return;
                }
                if(clickListener != null){
                    clickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }


    /**
     * Public and may stay null, in which case taps are ignored.
     */
    public OnHandsSearchItemClickListener clickListener;
    public void setClickListener(OnHandsSearchItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public interface OnHandsSearchItemClickListener {
        void onItemClick(int position);
    }
}
