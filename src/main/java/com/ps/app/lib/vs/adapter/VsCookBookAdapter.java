/*
 * Shows recipe cards, each with a rounded picture and a description, from a list of
 * VsAllCookbookBean held by reference. Binding stores the picture URL in the ImageView's tag, so a
 * recycled row that already shows the same picture does not load it again. Taps report the bound
 * position to the listener set through setClickListener.
 */
package com.ps.app.lib.vs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.bean.VsAllCookbookBean;
import com.ps.app.lib.vs.utils.VsUtils;

import java.util.List;

public class VsCookBookAdapter extends RecyclerView.Adapter<VsCookBookAdapter.ViewHolder> {
    private final List<VsAllCookbookBean> mList;
    private final Context mContext;
    public OnItemClickListener clickListener;

    public VsCookBookAdapter(Context context, List<VsAllCookbookBean> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift with every insert or removal.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vs_cook_book, null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VsAllCookbookBean bean = mList.get(position);
        holder.item_describe.setText(bean.getContent());
        LogUtils.d("ViewHolder getTag = " + (String) holder.item_image.getTag() + ",getPicture = " + bean.getPicture() + "，相等 = " + TextUtils.equals((String) holder.item_image.getTag(), bean.getPicture()));
        // The picture is loaded only when the tag is empty or holds a different URL. For example,
        // a holder recycled from a row showing "a.jpg" and rebound to another row using "a.jpg"
        // keeps its current image. The tag is set right after the load so the next bind compares
        // against this URL.
        if (holder.item_image.getTag() == null || !TextUtils.equals((String) holder.item_image.getTag(), bean.getPicture())) {
            VsUtils.setCircle10Image(mContext, bean.getPicture(), holder.item_image);
            holder.item_image.setTag(bean.getPicture());
        }
        holder.itemView.setOnClickListener(v -> {
            // The position captured here comes from this bind, so rows must be rebound after list
            // changes for the reported index to match the list.
            if (null != clickListener) {
                this.clickListener.onItemClick(position);
            }
        });
    }


    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_describe;
        ImageView item_image;

        public ViewHolder(View itemView) {
            super(itemView);
            item_describe = itemView.findViewById(R.id.item_describe);
            item_image = itemView.findViewById(R.id.item_image);
        }
    }
}
