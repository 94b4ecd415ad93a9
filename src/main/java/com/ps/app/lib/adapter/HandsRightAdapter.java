/*
 * Shows CoodsBeans product entries as a mix of name-only rows and image rows, picked by each
 * bean's layout type. The view-type numbers are swapped relative to the layout type.
 * getItemViewType maps layout type 0 to view type 1 (ViewHolder2, a name plus a GlideUtils image)
 * and any other value to view type 0 (ViewHolder1, a name only). onBindViewHolder switches on the
 * layout type again, so its casts line up with that mapping. Only image rows report taps, as
 * adapter positions.
 */
package com.ps.app.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.R;
import com.ps.app.lib.bean.CoodsBeans;
import com.ps.app.lib.utils.GlideUtils;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;

public class HandsRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CoodsBeans.SeriesBean.ProductsBean> mList;
    private final Context mContext;
    public OnRightItemClickListener clickListener;

    public HandsRightAdapter(Context context, List<CoodsBeans.SeriesBean.ProductsBean> list) {
        mList = list;
        mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType here is the value from getItemViewType, not the bean's layout type: 0 builds a
        // ViewHolder1 and 1 builds a ViewHolder2.
        switch (viewType) {
            case 0:
                ViewHolder1 holder1 = new ViewHolder1(LayoutInflater.from(mContext).inflate(R.layout.item_hands_right1, null));
                return holder1;
            case 1:
                ViewHolder2 holder2 = new ViewHolder2(LayoutInflater.from(mContext).inflate(R.layout.item_hands_right2, null));
                return holder2;
            default:
                return null;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CoodsBeans.SeriesBean.ProductsBean bean = mList.get(position);
        int layoutType = bean.getLayoutType();
        // Switches on the layout type, so case 0 pairs with ViewHolder2 and case 1 with
        // ViewHolder1; other layout type values match no case here.
        switch (layoutType) {
            case 0:
                ViewHolder2 holder2 = (ViewHolder2) holder;
                holder2.name2.setText(bean.getName());
                GlideUtils.setImage(mContext, bean.getImage(), holder2.image);
                break;
            case 1:ViewHolder1 holder1 = (ViewHolder1) holder;
                holder1.name1.setText(bean.getName());
                break;
        }
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView name2;
        ImageView image;

        public ViewHolder2(View view) {
            super(view);
            image = view.findViewById(R.id.right_iv);
            name2 = view.findViewById(R.id.right2_tv);
            // Only image rows get a click handler; the listener receives the tapped row's adapter
            // position in mList.
            view.setOnClickListener(view1 -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (clickListener != null) {
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Static because it uses no adapter state: it holds only its text view and has no click
     * handler.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        TextView name1;

        public ViewHolder1(View view) {
            super(view);
            name1 = view.findViewById(R.id.right1_tv);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        CoodsBeans.SeriesBean.ProductsBean bean = mList.get(position);
        int layoutType = bean.getLayoutType();
        // For example, layout type 0 returns 1 and becomes a ViewHolder2 image row, while layout
        // type 1 or any other value returns 0 and becomes a ViewHolder1 name-only row.
        switch (layoutType) {
            case 0:
                return 1;
            case 1:
            default:
                return 0;
        }
    }

    public void setClickListener(OnRightItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnRightItemClickListener {
        void onItemClick(int position);
    }
}
