/*
 * Shows the user's cookbooks as rows with a name and a picture drawn by
 * FryerUtils.setCircle10Image. Each row has two tap targets, both behind the fast-click guard and
 * both reporting the row's adapter position. The picture reports onItemImageClick, and the edit
 * icon reports onItemEditClick along with the tapped view.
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
import com.caldator.fryer.bean.MyBookBean;
import com.caldator.fryer.utils.FryerUtils;

import java.util.List;

public class T31MyCookbookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MyBookBean.ListBean> mList;
    private final Context mContext;
    /**
     * May stay null. Taps are then ignored after the fast-click check.
     */
    public OnItemClickListener clickListener;

    public T31MyCookbookAdapter(Context context, List<MyBookBean.ListBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_t31_my_cookbook, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyBookBean.ListBean listBean = mList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.mTextView.setText(listBean.getName());
        // The picture goes into bgImage, which is also the tap target for opening the item.
        FryerUtils.setCircle10Image(mContext,listBean.getPic(),viewHolder.bgImage);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bgImage;
        ImageView editImage;
        TextView mTextView;

        public ViewHolder(View view) {
            super(view);
            bgImage = (ImageView) view.findViewById(R.id.item_t31_my_cookbook_iv1);
            editImage = (ImageView) view.findViewById(R.id.item_t31_my_cookbook_iv2);
            mTextView = (TextView) view.findViewById(R.id.item_t31_my_cookbook_tv);

            // Tapping the picture reports only the position.
            bgImage.setOnClickListener(view1 -> {

                if (FryerUtils.isFastClick()) {
                    return;
                }

                if (clickListener != null) {
                    clickListener.onItemImageClick(getAdapterPosition());
                }
            });

            // Tapping the edit icon is handled on its own, separate from the picture tap.
            editImage.setOnClickListener(view1 -> {

                if (FryerUtils.isFastClick()) {
                    return;
                }

                if (clickListener != null) {
                    // The tapped edit view is passed along with the position.
                    clickListener.onItemEditClick(view1, getAdapterPosition());
                }
            });
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {

        void onItemImageClick(int position);

        void onItemEditClick(View view,int position);

    }

}
