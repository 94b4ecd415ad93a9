/*
 * Shows a list of cooking records, one row per DpsBean, with the mode name, a reformatted
 * timestamp, a temperature string from VsUtils.getMixText and a duration placed into a string
 * resource. The adapter keeps the caller's list by reference, so the caller must notify it after
 * changing that list. A tap on a row's start view, not the whole row, passes that row's position
 * to the listener set by setClickListener. With no listener set, taps are ignored.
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
import com.ps.app.lib.vs.bean.VsCookingRecordsBean;
import com.ps.app.lib.vs.utils.VsUtils;

import java.util.List;

public class VsMyRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<VsCookingRecordsBean.DpsBean> mList;
    private final Context mContext;
    private boolean isAlpha;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public OnItemClickListener clickListener;

    public VsMyRecordAdapter(Context context, List<VsCookingRecordsBean.DpsBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list on every call, so the constructor must receive a non-null list.
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_vs_cooking_record, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VsCookingRecordsBean.DpsBean dpsBean = mList.get(position);

        String temp = VsUtils.getMixText(mContext, dpsBean.getTemperature(), dpsBean.isTemperatureC());

        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder holder1 = (ViewHolder) holder;

        // getModeName yields a string resource id, which is resolved against the context here.
        holder1.item_record_name.setText(mContext.getString(dpsBean.getModeName()));
        holder1.item_record_date.setText(getTime(dpsBean.getTimeStr()));
        holder1.item_record_temp.setText(temp);
        // The numeric duration is turned into text and passed as the argument of the format string
        // held in the resource.
        holder1.item_record_time.setText(String.format(mContext.getString(R.string.lib_vertical_social_a_15_11), String.valueOf(dpsBean.getTime())));
        holder1.item_record_start.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        });
    }

    /**
     * Returns null for null input. Otherwise it replaces every '-' with '/' and drops the last
     * three characters, so "ab-cd:ef" becomes "ab/cd".
     */
    private String getTime(String timeStr) {
        if (timeStr == null) {
            return null;
        }
        timeStr = timeStr.replace("-", "/");
        return timeStr.substring(0, timeStr.length() - 3);
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_record_date;
        TextView item_record_name;
        TextView item_record_temp;
        TextView item_record_start;
        TextView item_record_time;

        public ViewHolder(View inflate) {
            super(inflate);
            item_record_name = inflate.findViewById(R.id.item_record_name);
            item_record_date = inflate.findViewById(R.id.item_record_date);
            item_record_time = inflate.findViewById(R.id.item_record_time);
            item_record_temp = inflate.findViewById(R.id.item_record_temp);
            item_record_start = inflate.findViewById(R.id.item_record_start);
        }
    }
}
