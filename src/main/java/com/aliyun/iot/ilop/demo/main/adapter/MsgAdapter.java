/*
 * Lists messages with a day header, a time and a body, and hides the day header when the message
 * above it falls on the same day. Each bind splits the current item's date string and the previous
 * item's string on spaces, treating the first part as the day and the second as the time.
 */
package com.aliyun.iot.ilop.demo.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.R;
import com.zalrerix.control.javabean.MsgDeviceBean;

import java.util.List;

/**
 * @ClassName MsgAdapter
 * @Description 消息界面适配器
 */
public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.MsgViewHolder> {
    private Context mContext;
    private List<MsgDeviceBean> mMsgDeviceBeans;
    private boolean isDeviceNotice=false;

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setMsgDeviceBeans(List<MsgDeviceBean> msgDeviceBeans) {
        mMsgDeviceBeans = msgDeviceBeans;
        notifyDataSetChanged();
    }

    /**
     * Keeps the passed list reference, so changes the owner makes to that list appear after a
     * notify call.
     */
    public MsgAdapter(Context context, List<MsgDeviceBean> msgDeviceBeans) {
        mContext = context;
        mMsgDeviceBeans = msgDeviceBeans;
    }


    @NonNull
    @Override
    public MsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MsgViewHolder(
                LayoutInflater.from(mContext)
                        .inflate(R.layout.item_msg_device,parent,false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull MsgViewHolder holder, int position) {
        MsgDeviceBean msgDeviceBean = mMsgDeviceBeans.get(position);
        // Stays null for the first row, so the first row always shows its day.
        String timeDayLastOld = null;//上一条显示的记录
        if (position!=0){
            MsgDeviceBean msgDeviceBeanLast = mMsgDeviceBeans.get(position-1);
            timeDayLastOld = msgDeviceBeanLast.getDateStr();
        }
        String timeDayStr = msgDeviceBean.getDateStr();//日期+时间
        if (timeDayStr!=null){
            String[] split = timeDayStr.split(" ");
            // A date string with no space ends the bind early, leaving the row's day, time and
            // body as a recycled view had them.
            if (split.length<2){
                return;
            }
            holder.mDayTv.setText(split[0]);
            // The day is hidden only when the previous string also contains a space and its first
            // part matches this one.
            if (timeDayLastOld!=null&&timeDayLastOld.split(" ").length>1
                    &&timeDayLastOld.split(" ")[0].equals(split[0])){
                holder.mDayTv.setVisibility(View.GONE);
            }else {
                holder.mDayTv.setVisibility(View.VISIBLE);
            }
            holder.hourTv.setText(split[1]);
        }else {
            // A null date string also ends the bind before the body is set.
            return;
        }

        String body = msgDeviceBean.getBody();
        holder.contentTv.setText(body);
    }

    @Override
    public int getItemCount() {
        return mMsgDeviceBeans==null?0:mMsgDeviceBeans.size();
    }

    static class MsgViewHolder extends RecyclerView.ViewHolder {
        public TextView mDayTv,contentTv,hourTv;
        public MsgViewHolder(@NonNull View itemView) {
            super(itemView);
            mDayTv = itemView.findViewById(R.id.time_day_tv);
            contentTv = itemView.findViewById(R.id.msg_content_tv);
            hourTv = itemView.findViewById(R.id.time_hour_tv);
        }
    }

    public void setDeviceNotice(boolean deviceNotice) {
        isDeviceNotice = deviceNotice;
    }
}
