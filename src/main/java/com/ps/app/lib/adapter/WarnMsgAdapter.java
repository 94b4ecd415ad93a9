/*
 * Shows warning messages (MessageBean) in the item_family row layout. Each row turns on the family
 * section, sets a warning icon, and fills in the message type, content and time. The time format
 * follows the 12- or 24-hour setting reported by DataUtils. Row taps send the adapter position to
 * an OnItemClickListener that is read at tap time.
 */
package com.ps.app.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.R;
import com.ps.app.lib.utils.NoFastClickListener;
import com.ps.app.main.lib.utils.DataUtils;
import com.ps.app.main.lib.utils.TimeUtils;
import com.tuya.smart.sdk.bean.message.MessageBean;

import java.util.List;

public class WarnMsgAdapter extends RecyclerView.Adapter {
    private final List<MessageBean> mList;
    private final Context mContext;

    public WarnMsgAdapter(Context mContext, List<MessageBean> list) {
        this.mList = list;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_family, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Visibility and the icon are set on every bind, so a recycled holder always shows the
        // family section and never the report section.
        MessageBean bean = mList.get(position);
        ((ViewHolder) holder).family.setVisibility(View.VISIBLE);
        ((ViewHolder) holder).report.setVisibility(View.GONE);
        ((ViewHolder) holder).familyImg.setImageResource(R.drawable.svg_message_warm_on);
        ((ViewHolder) holder).tv2.setText(bean.getMsgTypeContent());
        ((ViewHolder) holder).tv3.setText(bean.getMsgContent());
        // In 12-hour mode, the seconds timestamp is turned into milliseconds for
        // TimeUtils.get12TimeYearAa; for example, 1500 s becomes 1500000 ms. The 1000L keeps the
        // product in long arithmetic. Otherwise, the bean's own getDateTime() text is shown.
        if (DataUtils.get12Hour()== DataUtils.HourSet.HOUR12){
            ((ViewHolder) holder).tv1.setText(TimeUtils.get12TimeYearAa(bean.getTime() * 1000L));
        }else {
            ((ViewHolder) holder).tv1.setText(bean.getDateTime());
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout family;
        LinearLayout report;
        ImageView familyImg;
        TextView tv1;
        TextView tv2;
        TextView tv3;

        public ViewHolder(View view) {
            super(view);
            tv1 = view.findViewById(R.id.family_tv1);
            tv2 = view.findViewById(R.id.family_tv2);
            tv3 = view.findViewById(R.id.family_tv3);
            family = view.findViewById(R.id.item_family);
            report = view.findViewById(R.id.item_report);
            familyImg = view.findViewById(R.id.family_img);
            view.setOnClickListener(new NoFastClickListener() {
                @Override
                public void onFastClick(View v) {
                    if (clickListener != null) {
                        // The index is getAdapterPosition() at tap time and is passed on without a
                        // range check, so it can be -1 when the row has no adapter position.
                        clickListener.onItemClick(getAdapterPosition());

                    }
                }
            });

        }
    }

    public OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
