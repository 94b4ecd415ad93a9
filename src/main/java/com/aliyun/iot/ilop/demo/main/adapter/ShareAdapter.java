/*
 * Shows shared-device entries, using the body as the name, the date string as the time, and an
 * optional icon loaded through GlideUtils. setDatas stores the list without notifying, so the
 * caller must notify the adapter for a change to appear.
 */
package com.aliyun.iot.ilop.demo.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.GlideUtils;
import com.bumptech.glide.Glide;
import com.zalrerix.control.javabean.MsgDeviceBean;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHold> {

    private Context mContext;
    /**
     * One GlideUtils instance per adapter, reused for every row's image.
     */
    private GlideUtils mGlideUtils;
    private List<MsgDeviceBean> mDatas;
    public ShareAdapter(Context context) {
        mContext = context;
        mGlideUtils = new GlideUtils();
    }

    /**
     * Does not call notifyDataSetChanged, so new data appears only after the caller notifies the
     * adapter.
     */
    public void setDatas(List<MsgDeviceBean> datas) {
        mDatas = datas;
    }

    @NonNull
    @Override
    public ShareViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShareViewHold(LayoutInflater.from(mContext).inflate(R.layout.item_share_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHold holder, int position) {
        MsgDeviceBean share = mDatas.get(position);
        // A null entry binds nothing, so the row keeps its previous content.
        if (share!=null){
            holder.mDeviceName.setText(share.getBody());
            holder.mDeviceTime.setText(share.getDateStr());
            // No icon clears the view's load, so a recycled row does not show another item's
            // image.
            if (share.getMsgIcon()!=null&&!"".equals(share.getMsgIcon())){
                mGlideUtils.setImagePic(mContext, share.getMsgIcon(), holder.productImageIv);
            } else {
                // Clear is the Glide call that cancels any pending load for this view and removes
                // its image.
                Glide.with(mContext).clear(holder.productImageIv);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding is never reached before setDatas is called.
        return mDatas ==null?0:mDatas.size();
    }

    static class ShareViewHold extends RecyclerView.ViewHolder {

        public TextView mDeviceName, mDeviceTime;
        public ImageView productImageIv;
        public ShareViewHold(@NonNull View itemView) {
            super(itemView);
            mDeviceName = itemView.findViewById(R.id.device_name);
            mDeviceTime = itemView.findViewById(R.id.device_share_time);
            productImageIv = itemView.findViewById(R.id.product_image);
        }
    }

}
