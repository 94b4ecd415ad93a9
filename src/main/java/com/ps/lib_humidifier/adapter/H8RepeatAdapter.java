/*
 * Shows week-day rows from H8WeekBean, each with a check icon. A tap flips the row's select flag.
 * After each tap the whole selection is sent to the listener as one string with one '1' or '0' per
 * row, in list order. The selection state lives in the beans themselves, so the caller's list
 * reflects every toggle.
 */
package com.ps.lib_humidifier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.bean.H8WeekBean;

import java.util.List;

public class H8RepeatAdapter extends RecyclerView.Adapter<H8RepeatAdapter.ViewHolder> {

    private OnItemClickListener listener;
    private Context mContext;
    private List<H8WeekBean> mList;

    public H8RepeatAdapter(Context context, List<H8WeekBean> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_h8_appointment_mode, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        H8WeekBean mode = mList.get(position);

        // getName is a string resource id, resolved here through the context.
        holder.mTextView.setText(mContext.getString(mode.getName()));

        // GONE removes the check icon's space for unselected days.
        holder.mImageView.setVisibility(mode.isSelect() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Example: seven rows with only the first and third selected give "1010000".
     */
    private String getLoopsString() {

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < mList.size(); i++) {
            H8WeekBean bean = mList.get(i);
            stringBuilder.append(bean.isSelect() ? "1" : "0");
        }

        return stringBuilder.toString();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * The String passed here is the loops string from getLoopsString, not a row index.
         */
        void onItemClick(String position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);


            mTextView = (TextView) itemView.findViewById(R.id.item_appointment_mode_tv);
            mImageView = (ImageView) itemView.findViewById(R.id.item_appointment_mode_iv);

            itemView.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Order matters: the bean flips first, only that row is rebound, then the string
                // is built, so it already includes this tap.
                int pos = getAdapterPosition();
                H8WeekBean mode = mList.get(pos);
                mode.setSelect(!mode.isSelect());
                notifyItemChanged(pos);
                if (listener != null) {
                    listener.onItemClick(getLoopsString());
                }
            });
        }
    }
}
