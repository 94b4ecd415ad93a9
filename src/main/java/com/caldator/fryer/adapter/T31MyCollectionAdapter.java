/*
 * Shows collected cookbook entries as rows with a name and a picture, with no click handling. The
 * picture is loaded into the row's image view by FryerUtils.setCircleImageLeft.
 */
package com.caldator.fryer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldator.fryer.R;
import com.caldator.fryer.bean.BookBean;
import com.caldator.fryer.utils.FryerUtils;

import java.util.List;

public class T31MyCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<BookBean.ListBean> mList;
    private final Context mContext;

    public T31MyCollectionAdapter(Context context, List<BookBean.ListBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the inflater does not apply the item layout's root layout_* attributes
        // against the RecyclerView parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_t31_my_collection, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookBean.ListBean listBean = mList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTextView.setText(listBean.getName());
        FryerUtils.setCircleImageLeft(mContext,listBean.getPicture(),viewHolder.mImageView);
    }

    /**
     * Static because this holder only looks up its two views and, unlike the other holders here,
     * never reads adapter state such as a listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView mImageView;

        public ViewHolder(View view) {
            super(view);
            mImageView = (ImageView) view.findViewById(R.id.item_t31_collection_iv);
            mTextView = (TextView) view.findViewById(R.id.item_t31_collection_tv);
        }
    }

}
