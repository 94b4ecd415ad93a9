/*
 * Shows a list of recipes, each with a name, cover image, like state and, unless hidden, a
 * collection count. Taps on the row and on the like icon go to OnItemClickListener with the bound
 * position. The adapter never changes a like state itself.
 */
package com.ps.app.lib.vs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.bean.VsFoodBookBean;
import com.ps.app.lib.vs.utils.VsUtils;

import java.util.List;

//更多菜谱
public class VsMoreFoodAdapter extends RecyclerView.Adapter<VsMoreFoodAdapter.ViewHolder> {

    private final List<VsFoodBookBean> mList;
    private final Context mContext;
    /**
     * Fixed per adapter, so every holder in one adapter either hides the count or shows it. That
     * is why the showing branch never has to reset visibility.
     */
    private final boolean noCollection;
    public OnItemClickListener clickListener;

    public VsMoreFoodAdapter(Context context, List<VsFoodBookBean> list) {
        this.mList = list;
        this.mContext = context;
        noCollection = false;
    }

    public VsMoreFoodAdapter(Context context, List<VsFoodBookBean> list, boolean noCollection) {
        this.mList = list;
        this.mContext = context;
        this.noCollection = noCollection;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vs_more_food, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VsFoodBookBean bean = mList.get(position);
        holder.item_describe.setText(bean.getName());
        if (noCollection) {
            holder.item_number_rel.setVisibility(View.GONE);
        } else {
            holder.item_number.setText(getCollectionNumber(bean.getCollectCount()));
        }
        holder.item_collection.setSelected(bean.isLike());
        LogUtils.d("ViewHolder getTag = " + ((String) holder.item_image.getTag()) + ",getPicture = " + bean.getPicture() + "，相等 = " + TextUtils.equals(((String) holder.item_image.getTag()), bean.getPicture()));
        // The tag keeps the picture last loaded into this image view, so a rebind with the same
        // picture skips reloading. A null picture leaves the tag null, so it is loaded again on
        // each bind.
        if (holder.item_image.getTag() == null || !TextUtils.equals(((String) holder.item_image.getTag()), bean.getPicture())) {
            VsUtils.setCircle10Image(mContext, bean.getPicture(), holder.item_image);
            holder.item_image.setTag(bean.getPicture());
        }

        // Both click listeners capture this bind's position. They are replaced on every bind, so a
        // reused holder reports its new position.
        holder.itemView.setOnClickListener((v) -> {
            if (clickListener != null)
                clickListener.onItemClick(position);
        });

        // Passes the like state from before the tap; updating it is left to the caller.
        holder.item_collection.setOnClickListener((v) -> {
            if (clickListener != null)
                clickListener.collection(position, bean.isLike());
        });

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items are inserted or removed before
        // it.
        return position;
    }

    private String getCollectionNumber(int number) {
        // Counts above 9999 are capped: 10000 shows as "9999+" and 9999 as "9999". Negative values
        // print as they are.
        if (number > 9999) {
            return "9999+";
        } else {
            return String.valueOf(number);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_number;
        TextView item_describe;
        ImageView item_collection;
        ImageView item_image;
        View item_number_rel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_number = itemView.findViewById(R.id.item_number);
            item_describe = itemView.findViewById(R.id.item_describe);
            item_collection = itemView.findViewById(R.id.item_collection);
            item_image = itemView.findViewById(R.id.item_image);
            item_number_rel = itemView.findViewById(R.id.item_number_rel);
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void collection(int position, boolean isLike);
    }

}
