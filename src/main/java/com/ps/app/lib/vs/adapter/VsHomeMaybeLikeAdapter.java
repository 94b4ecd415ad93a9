/*
 * Renders the food-book entries of one section of an outer list: name, like state, a capped
 * collect count and a rounded image. Tapping a row calls skip(position), and tapping the
 * collection icon calls collection(mainPosition, position), so the caller gets both the outer
 * section and the inner row. setList swaps in a new list and section index together, then redraws
 * every row.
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

public class VsHomeMaybeLikeAdapter extends RecyclerView.Adapter<VsHomeMaybeLikeAdapter.ViewHolder> {
    private List<VsFoodBookBean> mList;
    private final Context mContext;
    /**
     * Index of this list within its outer container, passed back as the first argument of
     * collection.
     */
    private int mainPosition;

    public OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void skip(int position);
        void collection(int main, int sub);
    }

    //构造函数，将数据传入
    public VsHomeMaybeLikeAdapter(Context context, List<VsFoodBookBean> mList,int possion) {
        this.mList = mList;
        this.mContext = context;
        this.mainPosition = possion;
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
        // Item ids are plain positions, so an id names a slot rather than a particular entry.
        return position;
    }

    //给每个item设置数据，主要用于设置显示的图片和数据
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        VsFoodBookBean bean = mList.get(position);
        holder.item_describe.setText(bean.getName());

        holder.item_collection.setSelected(bean.isLike());

        holder.item_number.setText(getCollectionNumber(bean.getCollectCount()));

        // The image view's tag caches the last loaded picture URL: rebinding with the same URL
        // skips the reload, while a new or different URL is loaded and then stored. The tag must
        // be a String or null for the cast to succeed.
        if (holder.item_image.getTag() == null || !TextUtils.equals((String) holder.item_image.getTag(), bean.getPicture())) {
            VsUtils.setCircle10Image(mContext, bean.getPicture(), holder.item_image);
            holder.item_image.setTag(bean.getPicture());
        }

        holder.item_collection.setOnClickListener((v) -> {
            // Both indices are those captured at bind time and at the most recent setList call.
            if (clickListener != null) clickListener.collection(mainPosition, position);
        });

        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.skip(position);
        });
    }

    /**
     * Stores the given list reference as-is and redraws everything; mainPosition changes in the
     * same call, so later collection callbacks report the new section.
     */
    public void setList(List<VsFoodBookBean> mList,int mainPosition) {
        this.mList = mList;
        this.mainPosition = mainPosition;
        notifyDataSetChanged();
    }

    public List<VsFoodBookBean> getList(){
        // Returns the live list, so a caller's changes show up only after a notify call.
        return mList;
    }

    private String getCollectionNumber(int number) {
        // Counts above 9999 show as "9999+", e.g. 12000 becomes "9999+" while 9999 stays "9999";
        // smaller and negative values print unchanged.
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
