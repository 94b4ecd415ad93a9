/*
 * Shows fog option icons from H8FogBean and highlights one chosen row, whose index is kept in
 * mCurrChoose. A tap moves the highlight, redraws all rows, then reports the tapped position
 * through onItemClick. setCurrChoose lets the caller set the highlight from outside, for example
 * from device state.
 */
package com.ps.lib_humidifier.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.bean.H8FogBean;

import java.util.List;

public class H8FogAdapter extends RecyclerView.Adapter<H8FogAdapter.MyHolder> {

    private OnItemClickListener mOnItemClickListener;

    /**
     * -1 means no row is highlighted; a value equal to a row's position highlights that row.
     */
    private int mCurrChoose = -1;

    private List<H8FogBean> mList;

    public H8FogAdapter(List<H8FogBean> list) {
        this.mList = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(View.inflate(parent.getContext(), R.layout.item_h8_fog, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        H8FogBean bean = mList.get(position);

        holder.mIv.setImageResource(bean.mIconId);

        boolean isChoose = mCurrChoose == position;

        holder.mIv_choose.setVisibility(isChoose ? View.VISIBLE : View.INVISIBLE);
        // The chosen row gets the activity background colour and a visible check icon; all others
        // get a transparent background and an invisible icon, which still keeps its layout space.
        holder.mView_root.setBackgroundResource(isChoose ? R.color.lib_humidifier_activity_bg_color : com.ps.lib_humidifier.R.color.transparent);

        // The lambda captures the bound position, and notifyDataSetChanged rebinds every row, so
        // each row gets a fresh lambda. The highlight moves before the fast-click check in
        // onItemClick, so a quick repeat tap can move it without the listener hearing of it.
        holder.itemView.setOnClickListener(v -> {
            if (mCurrChoose != position) {
                mCurrChoose = position;
                notifyDataSetChanged();
            }

            onItemClick(position);
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Taps that ClickUtils.isFastClick flags are dropped; otherwise the position goes to the
     * listener if one is set.
     */
    public void onItemClick(int position) {

        if (ClickUtils.isFastClick()) {
            return;
        }
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position);
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView mIv;
        ImageView mIv_choose;
        View      mView_root;

        public MyHolder(View view) {
            super(view);
            mIv = (ImageView) view.findViewById(R.id.iv);
            mIv_choose = (ImageView) view.findViewById(R.id.iv_choose);
            mView_root = view.findViewById(R.id.view_root);
        }
    }

    public void setCurrChoose(int currChoose) {
        mCurrChoose = currChoose;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without any notify call; the view shows the new data only after the caller
     * notifies the adapter.
     */
    public void setList(List<H8FogBean> list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
