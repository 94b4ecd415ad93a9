/*
 * Binds a list of sweep records to RecyclerView rows, one row per record, once
 * setSweepRecordArrayList supplies the list and triggers a redraw. Each bind turns the record's
 * start time into a day header and a 12-hour time with an AM/PM label. It also shows the area in
 * meters or feet, the duration in minutes, a map icon and an optional mode label. Tapping a row
 * opens SweepRecordMapActivity with the record attached. Unless the adapter was built for sharing,
 * a long press reports the record's ids and position to the registered listener.
 */
package com.aliyun.iot.ilop.demo.sweeprecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.MathUtils;
import com.aliyun.iot.ilop.demo.util.SharePreferencesUtils;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.aliyun.iot.ilop.demo.util.TimestampTool;
import com.zalrerix.control.javabean.SweepRecord;
import com.zalrerix.ldhelper.SdkHelper;

import java.util.ArrayList;

public class SweepRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Null until setSweepRecordArrayList is called, and getItemCount then reports 0, so binding
     * never reads a null list. The caller's list is kept by reference, so later changes to it show
     * only after another notify.
     */
    private ArrayList<SweepRecord> mSweepRecordArrayList;
    /**
     * Fixed at construction; when true, no row gets a long-press listener.
     */
    private boolean isShare = false;
    /**
     * Optional; long presses do nothing while it is null.
     */
    private OnRecyclerViewItemLongItemLisener onRecyclerViewItemLongItemLisener;


    public SweepRecordAdapter(Context context,boolean isShare) {
        this.mContext = context;
        this.isShare = isShare;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list and redraws every row; there are no per-item change notifications.
     */
    public void setSweepRecordArrayList(ArrayList<SweepRecord> arrayList) {
        this.mSweepRecordArrayList = arrayList;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.recyclerview_item_sweep_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)  {
        ViewHolder viewHolder = (ViewHolder) holder;
        final SweepRecord record = mSweepRecordArrayList.get(position);
        //每天显示
        String beforeDay = "";
        // The day header is compared with the previous record's day, so rows group by day only if
        // the list arrives ordered by start time. Position 0 has no predecessor, so beforeDay
        // stays empty and its header is always shown.
        if (position != 0) {
            // Both this record's and the previous record's startTime must be numeric strings;
            // otherwise Long.parseLong throws and the bind fails.
            String[] split = TimestampTool.getDate(Long.parseLong(mSweepRecordArrayList.get(position - 1).getStartTime())).split(" ");
            if (split.length >= 2) {
                beforeDay = split[0];
            }
        }

        //获取当前的时间
        String[] split = TimestampTool.getDate(Long.parseLong(record.getStartTime())).split(" ");
        // A formatted time without a space gives fewer than two parts, so the header, time and
        // AM/PM views keep whatever the recycled row last showed.
        if (split.length >= 2) {
            // When the day equals the previous row's, the header is hidden, so only the first row
            // of each day carries it.
            viewHolder.startDayTv.setText(split[0]);
            //首次进入不显示 不是首次进来 跟上一个item时间比较是否空格显示
            if (beforeDay.equals(split[0]))
                viewHolder.startDayTv.setVisibility(View.GONE);
            else
                viewHolder.startDayTv.setVisibility(View.VISIBLE);

            //上下午12 小时制 split[1] = 17:20:43
            String time = split[1];

            if (time != null) {
                String[] splitTime = time.split(":");
                long tempTime = Long.parseLong(splitTime[0]);
                // Example: "17:20:43" gives hour 17, which is above 12, so it becomes PM. 17 - 12
                // = 5 is padded to "05" and joined with ":20:43", giving "05:20:43".
                if (tempTime > 12){
                    viewHolder.daySplitTextView.setText("PM");
                    tempTime = tempTime-12;
                    String startTime = "";
                    // After subtracting, values 1 to 9 get a leading zero; 10 and 11 are already
                    // two digits.
                    if (tempTime <= 9)
                        startTime = "0" + tempTime;
                    else
                        startTime = tempTime + "";
                    // only the leading hour part is replaced
                    viewHolder.startTimeTv.setText(startTime + time.substring(splitTime[0].length()));
                } else {
                    // Otherwise the time text is shown as it came, labelled AM.
                    viewHolder.daySplitTextView.setText("AM");
                    viewHolder.startTimeTv.setText(time);
                }
            }
        }

        String startStr = mContext.getString(R.string.homepage_sweep_area);
        // The cast drops any fraction before display or conversion, e.g. 12.8 shows as 12.
        int sweepArea = (int) record.getSweepArea();

        String str = "";
        // The units preference is read only when SdkHelper.showUnits is set; otherwise rows always
        // show square meters. UNITS_TYPE 0, which is also the default when unset, means meters;
        // any other value converts with MathUtils.getM2Ft and labels the area in square feet.
        if(SdkHelper.showUnits) {
            int unitsType = SharePreferencesUtils.getInt(SharePreferencesUtils.UNITS_TYPE, 0);
            if (unitsType == 0) {
                str = startStr + "  " + sweepArea + mContext.getResources().getString(R.string.square_meters);
            } else {
                str = startStr + "  " + MathUtils.getM2Ft(sweepArea) + mContext.getResources().getString(R.string.square_feet);
            }
        } else{
            str = startStr + "  " + sweepArea + mContext.getResources().getString(R.string.square_meters);
        }

        viewHolder.sweepAreaTv.setText(str);

        String sweepTim = mContext.getString(R.string.sweep_sweep_time);

        String str1 = sweepTim + "  " + record.getTimeLong() + "min";

        viewHolder.amountTimeTv.setText(str1);

        // A non-empty backup MD5 marks a record with a restorable map; null and empty both get the
        // disabled icon.
        if (record.getBackupMd5() != null && !"".equals(record.getBackupMd5())) {
            viewHolder.itemLeftIv.setImageResource(R.drawable.history_map_able);
        } else {
            viewHolder.itemLeftIv.setImageResource(R.drawable.history_map_disable);
        }


        String sweepModeStr = record.getSweepModeStr(mContext);
        if(StringUtil.isEmpty(sweepModeStr)){
            viewHolder.cleanModeTv.setVisibility(View.GONE);
        } else {
            viewHolder.cleanModeTv.setVisibility(View.VISIBLE);
            viewHolder.cleanModeTv.setText(sweepModeStr);
        }


        // A new listener is set on each bind so the captured record matches the row's current
        // content. SweepRecordMapActivity.initData reads the record back under SWEEP_AREA.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SweepRecordMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(SweepRecordMapActivity.SWEEP_AREA, record);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        if(!isShare) {
            viewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onRecyclerViewItemLongItemLisener != null) {
                        // id and backId become strings by concatenation; position is the one from
                        // this bind.
                        onRecyclerViewItemLongItemLisener.onItemLongClick(record.getId() + "", record.getBackId() + "", position);
                    }
                    // Returning true consumes the long press, so the row's click listener does not
                    // also open the map.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mSweepRecordArrayList != null ? mSweepRecordArrayList.size() : 0;
    }

    /**
     * Looks each view up once per inflated row, so rebinding skips findViewById. The cast requires
     * the llayout view to be a LinearLayout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView itemLeftIv;
        TextView startTimeTv, sweepAreaTv, amountTimeTv, startDayTv,daySplitTextView,cleanModeTv;


        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.llayout);
            startTimeTv = (TextView) itemView.findViewById(R.id.tv_start_time);
            sweepAreaTv = (TextView) itemView.findViewById(R.id.tv_sweep_area);
            amountTimeTv = (TextView) itemView.findViewById(R.id.tv_amount_time);
            itemLeftIv = (ImageView) itemView.findViewById(R.id.item_left);
            startDayTv = (TextView) itemView.findViewById(R.id.tv_start_day);
            daySplitTextView = (TextView) itemView.findViewById(R.id.day_split_tv);
            cleanModeTv = (TextView) itemView.findViewById(R.id.tv_clean_mode);
        }
    }

    /**
     * RecyclerView 添加长按事件
     */
    public interface OnRecyclerViewItemLongItemLisener {
        void onItemLongClick(String id, String backId, int pos);
    }

    /**
     * Bound rows read the field only when pressed, so setting it later also applies to rows
     * already on screen.
     */
    public void setOnRecyclerViewItemLongItemLisener(OnRecyclerViewItemLongItemLisener onRecyclerViewItemLongItemLisener) {
        this.onRecyclerViewItemLongItemLisener = onRecyclerViewItemLongItemLisener;
    }
}
