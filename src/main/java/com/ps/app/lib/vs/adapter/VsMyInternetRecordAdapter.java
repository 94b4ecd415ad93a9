/*
 * Lists cooking records, showing each record's recipe name, a reformatted creation time, the
 * temperature in both scales and a formatted duration. Only the start view is clickable, and it
 * reports the bound position to OnItemClickListener.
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
import com.ps.app.lib.vs.bean.VsRecordInternetBean;

import java.util.List;

//烹饪记录
public class VsMyInternetRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<VsRecordInternetBean> mList;
    private final Context mContext;
    public OnItemClickListener clickListener;
    private boolean isAlpha;

    public VsMyInternetRecordAdapter(Context context, List<VsRecordInternetBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vs_cooking_record, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VsRecordInternetBean bean = mList.get(position);

        // Joins both scales into one label. Example: 180 and 356 become "180℃/356℉".
        String temp = bean.getTemperatureC() + "℃/" + bean.getTemperatureF() + "℉";

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.item_record_name.setText(bean.getCookbookName());
        viewHolder.item_record_date.setText(getTime(bean.getCreateTime()));
        viewHolder.item_record_temp.setText(temp);
        // The duration goes into the format resource as a string, so that resource's placeholder
        // has to take a string.
        viewHolder.item_record_time.setText(String.format(mContext.getString(R.string.lib_vertical_social_a_15_11), String.valueOf(bean.getTime())));

        // The listener captures this bind's position; the row itself has no click handler.
        viewHolder.item_record_start.setOnClickListener((v) -> {
            if (clickListener != null)
                clickListener.onItemClick(position);
        });
    }

    private String getTime(String time) {
        // A null time returns null. Dashes become slashes, which keeps the length, so the original
        // length still fits the new string. The last three characters are then dropped, and a
        // string shorter than three characters throws StringIndexOutOfBoundsException.
        if (time == null) return null;
        return time.replaceAll("-", "/").substring(0, time.length() - 3);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_record_name, item_record_date, item_record_time, item_record_temp, item_record_start;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_record_name = itemView.findViewById(R.id.item_record_name);
            item_record_date = itemView.findViewById(R.id.item_record_date);
            item_record_time = itemView.findViewById(R.id.item_record_time);
            item_record_temp = itemView.findViewById(R.id.item_record_temp);
            item_record_start = itemView.findViewById(R.id.item_record_start);
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
