/*
 * Lists MessageBean entries in one of two layouts, chosen by the MessageType fixed at
 * construction. Report messages show a home name, type text, content, an icon and an unread
 * marker. Other types show type text, a family or system icon, and content. When DataUtils reports
 * the 12-hour setting, TimeUtils rewrites times both inside the content text and in the timestamp
 * line. Taps reach the listener as adapter positions.
 */
package com.ps.app.lib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.utils.GlideUtils;
import com.ps.app.lib.utils.NoFastClickListener;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.DataUtils;
import com.ps.app.main.lib.utils.TimeUtils;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.List;

public class FamilyAdapter extends RecyclerView.Adapter {
    public OnItemClickListener clickListener;
    private final List<MessageBean> mList;
    private final Context mContext;
    /**
     * Fixed for the adapter's life, so every row takes the same branch in onBindViewHolder.
     */
    private final MessageType type;

    public FamilyAdapter(Context context, List<MessageBean> messageBeans, MessageType type) {
        mList = messageBeans;
        mContext = context;
        this.type = type;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_family, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MessageBean bean = mList.get(i);
        ViewHolder holder = (ViewHolder) viewHolder;
        // Each branch sets the visibility of both blocks, so a row shows exactly one of them
        // whatever the layout's default is.
        if (type == MessageType.MSG_REPORT) {
            holder.family.setVisibility(View.GONE);
            holder.report.setVisibility(View.VISIBLE);
            holder.homeName.setText(bean.getHomeName());
            holder.tv4.setText(bean.getMsgTypeContent());
            holder.tv5.setText(bean.getMsgContent());
            // The unread marker is shown or hidden explicitly because holders are reused across
            // messages.
            holder.newMsg.setVisibility(bean.isHasNotRead() ? View.VISIBLE : View.GONE);
            GlideUtils.setImage(mContext, bean.getIcon(), holder.image);
        } else {
            holder.family.setVisibility(View.VISIBLE);
            holder.report.setVisibility(View.GONE);
            holder.tv2.setText(bean.getMsgTypeContent());
            // MSG_FAMILY gets the family icon; any other non-report type gets the system icon.
            holder.familyImg.setImageResource(type == MessageType.MSG_FAMILY ? R.drawable.svg_message_family_on : R.drawable.svg_message_system_on);
            String msgContent = bean.getMsgContent();
            // The raw content is set first, so it stays in place when the 12-hour rewrite below
            // finds nothing to replace.
            holder.tv3.setText(msgContent);
            if (DataUtils.get12Hour() == DataUtils.HourSet.HOUR12) {
                String strTime = TimeUtils.getTimes(bean.getMsgContent());
                String time = TimeUtils.getTime(bean.getMsgContent());
                // The rewrite runs only when getTime found text. If getTimes is non-empty its text
                // is replaced, otherwise the getTime text itself, and either way the replacement
                // is get12TimeAa(time).
                if (!android.text.TextUtils.isEmpty(time)) {
                    if (!android.text.TextUtils.isEmpty(strTime)) {
                        holder.tv3.setText(msgContent.replace(strTime, TimeUtils.get12TimeAa(time)));
                    } else {
                        holder.tv3.setText(msgContent.replace(time, TimeUtils.get12TimeAa(time)));
                    }
                }
            }
        }
        if (DataUtils.get12Hour() == DataUtils.HourSet.HOUR12) {//12小时
            // bean.getTime() is multiplied by 1000 before get12TimeYearAa formats it; in the other
            // mode the bean's own getDateTime string is shown unchanged.
            holder.tv1.setText(TimeUtils.get12TimeYearAa(bean.getTime() * 1000L));
        } else {
            holder.tv1.setText(bean.getDateTime());
        }
        // Debug output only; it calls both TimeUtils extractors again on every bind.
        LogUtils.d("TimeUtils 1 = " + TimeUtils.getTime(bean.getMsgContent()) + " 2 = " + TimeUtils.getTimes(bean.getMsgContent()));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        LinearLayout family;
        LinearLayout report;
        TextView tv4;
        TextView tv5;
        TextView homeName;
        private final View newMsg;
        ImageView familyImg;
        ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.family_tv1);
            tv2 = itemView.findViewById(R.id.family_tv2);
            tv3 = itemView.findViewById(R.id.family_tv3);
            family = itemView.findViewById(R.id.item_family);
            report = itemView.findViewById(R.id.item_report);
            tv4 = itemView.findViewById(R.id.item_report_tv1);
            tv5 = itemView.findViewById(R.id.item_report_tv2);
            homeName = itemView.findViewById(R.id.tv_homeName);
            image = itemView.findViewById(R.id.item_report_iv);
            newMsg = itemView.findViewById(R.id.message_new);
            familyImg = itemView.findViewById(R.id.family_img);
            // A tap passes through NoFastClickListener's onFastClick callback and then the
            // ClickUtils.isFastClick() check before it reaches the listener.
            itemView.setOnClickListener(new NoFastClickListener() {
                @Override
                public void onFastClick(View view) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (clickListener != null) {
                        // The listener receives the position in mList of the tapped message.
                        clickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
