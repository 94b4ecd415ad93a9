/*
 * Lists the contents of star beans as text rows and draws as selected every row whose content
 * equals the string given at construction. Taps report the row's position to an optional listener.
 * Both the data and the selection string are fixed once the adapter is constructed.
 */
package com.ps.app.lib.vs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;

import java.util.List;

public class VsDropAdapter extends RecyclerView.Adapter<VsDropAdapter.ViewHolder> {
    private final List<VsUnitAndStarBean.VsStarBean> mList;
    private final Context mContext;
    /**
     * Compared by equals with each row's content when the row is bound; if several entries share
     * this content, each of them is drawn selected.
     */
    private final String selectString;

    public OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //构造函数，将数据传入
    public VsDropAdapter(Context context, List<VsUnitAndStarBean.VsStarBean> list, String selectString) {
        this.mList = list;
        this.mContext = context;
        this.selectString = selectString;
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
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vs_drop_text, null));
    }

    //给每个item设置数据
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.item_describe.setText(mList.get(position).getContent());
        // A row is selected only when its content exactly matches selectString, case included;
        // rows with other content are not touched here.
        if (selectString.equals(mList.get(position).getContent())) {
            holder.item_describe.setSelected(true);
        }
        holder.itemView.setOnClickListener(v -> {
            // Reports the position captured at bind time; with no listener set, taps do nothing.
            if (clickListener != null) clickListener.onItemClick(position);
        });
    }

    //自定义ViewHolder，得到每个item中的控件对象
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_describe;


        public ViewHolder(View itemView) {
            super(itemView);
            // The describe field is bound to the layout's item_text view.
            item_describe = itemView.findViewById(R.id.item_text);
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
