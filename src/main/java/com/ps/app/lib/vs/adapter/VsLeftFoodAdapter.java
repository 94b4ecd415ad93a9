/*
 * Renders a flat list of food-book entries with name, like state, capped collect count and rounded
 * image. Tapping a row calls skip(position), and tapping the collection icon calls
 * collection(position); both use the position captured at bind time. The list reference is fixed
 * at construction, so callers change it in place and notify the adapter.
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

import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.bean.VsFoodBookBean;
import com.ps.app.lib.vs.utils.VsUtils;

import java.util.List;

public class VsLeftFoodAdapter extends RecyclerView.Adapter<VsLeftFoodAdapter.ViewHolder> {
    /**
     * Final reference to the caller's list, read on every count and bind.
     */
    private final List<VsFoodBookBean> mList;
    private final Context mContext;

    public OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void skip(int position);
        void collection(int position);
    }

    //构造函数，将数据传入
    public VsLeftFoodAdapter(Context context, List<VsFoodBookBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    //返回多少条数据
    @Override
    public int getItemCount() {
        return mList.size();
    }

    //创建ViewHolder，在这里对加载的每个item布局文件进行绑定
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vs_left_food, null));
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot, not the entry.
        return position;
    }

    //给每个item设置数据，主要用于设置显示的图片和数据
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        VsFoodBookBean bean = mList.get(position);
        holder.item_describe.setText(bean.getName());

        holder.item_collection.setSelected(bean.isLike());

        holder.item_number.setText(getCollectionNumber(bean.getCollectCount()));

        // Reloads the image only when the tag, holding the last loaded picture URL, is absent or
        // differs from this entry's picture, then stores the new URL.
        if (holder.item_image.getTag() == null || !TextUtils.equals((String) holder.item_image.getTag(), bean.getPicture())) {
            VsUtils.setCircle10Image(mContext, bean.getPicture(), holder.item_image);
            holder.item_image.setTag(bean.getPicture());
        }

        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.skip(position);
        });

        // The collection icon has its own click handler, so a tap on it calls collection, not
        // skip.
        holder.item_collection.setOnClickListener(v -> {
            if (clickListener != null) clickListener.collection(position);
        });
    }

    private String getCollectionNumber(int number) {
        // e.g. 10000 shows as "9999+", while 9999 and below print as plain numbers.
        if (number > 9999) return "9999+";
        return String.valueOf(number);
    }

    //自定义ViewHolder，得到每个item中的控件对象
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_number;
        TextView item_describe;
        ImageView item_collection, item_image;

        public ViewHolder(View itemView) {
            super(itemView);
            item_number = itemView.findViewById(R.id.item_number);
            item_describe = itemView.findViewById(R.id.item_describe);
            item_collection = itemView.findViewById(R.id.item_collection);
            item_image = itemView.findViewById(R.id.item_image);
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
