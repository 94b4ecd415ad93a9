/*
 * Renders each cleaning-history record as a row with a start time and a details line. The details
 * are parsed from the bean's underscore-separated extend string. Parts at index 2 and 3 give start
 * and end seconds, index 4 gives the area, and index 6 (with ".txt" removed) gives a code whose
 * low four bits pick the mode label. The area is scaled by a per-device unit stored through
 * SPStaticUtils, falling back to square metres when none is stored.
 */
package com.ps.lib_lds_sweeper.a900.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.m7.bean.M7HistoryBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class A900ClearRecordAdapter extends BaseQuickAdapter<M7HistoryBean, A900ClearRecordAdapter.ViewHolder> {

    private final Context mContext;
    private Gson mGson = new Gson();
    /**
     * Three formatters cover the clock setting: the full pattern for 24-hour mode, and separate
     * date and "hh:mm" pieces joined with an AM/PM suffix in 12-hour mode.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("hh:mm");

    public A900ClearRecordAdapter(Context context, List<M7HistoryBean> data) {
        super(R.layout.item_a900_clear_record, data);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, M7HistoryBean bean) {
        // An extend string with fewer than seven parts, or a non-numeric part, throws here during
        // binding. Duration is end minus start; for example, start 3600 and end 5400 give 1800,
        // shown as "30min".
        String[] split = bean.getExtend().split("_");
        int start = Integer.parseInt(split[2]);
        int end = Integer.parseInt(split[3]);
        int duration = end - start;
        // Only the low nibble counts: a last part of "23.txt" gives 23 & 0x0f = 7, which maps to
        // the same label as 1.
        int cleanType = Integer.parseInt(split[6].replace(".txt", "")) & 0x0f;
        // The bean time is in seconds, so it is widened to milliseconds for Date.
        Date date = new Date(bean.getTime() * 1000L);
        if (A900Utlis.is24HourClock()) {
            holder.time.setText(mSimpleDateFormat.format(date));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(mSimpleDateFormat1.format(date)).append(" ").append(mSimpleDateFormat2.format(date)).append(" ").append(A900Utlis.getAmOrPm(date));
            holder.time.setText(sb.toString());
        }
        String areaValue = split[4];
        int value = Integer.parseInt(areaValue);
        // The stored value, keyed by "area_unit" plus the device id, is JSON with a "proportion"
        // string and a "unit_str". For example, proportion "10.76" turns 20 into (int) 215.2 =
        // 215, shown with that unit.
        String valueStr = SPStaticUtils.getString("area_unit".concat(CheckDevice.DEVICE_ID));
        String unit = "㎡";
        if (TextUtils.isEmpty(valueStr)) {
            valueStr = String.valueOf(value);
        } else {
            Map map = mGson.fromJson(valueStr, Map.class);
            double proportion = Double.valueOf((String) map.get("proportion"));
            valueStr = String.valueOf((int) (value * proportion));
            unit = (String) map.get("unit_str");
        }
        String clearModeStr;
        switch (cleanType) {
            case 0x01:
                clearModeStr = mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_00_44);
                break;
            case 0x07:
                clearModeStr = mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_00_44);
                break;
            case 0x08:
                clearModeStr = mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_00_87);
                break;
            case 0x03:
                clearModeStr = mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_00_89);
                break;
            case 0x02:
                clearModeStr = mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_00_37);
                break;
            case 0x04:
                clearModeStr = mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_01_79);
                break;
            default:
                clearModeStr =  mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_01_78);
                break;
        }
        clearModeStr = clearModeStr + " | ";
        String msg = mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_01_44);
        // The resource template takes two arguments: the area with its unit, and whole minutes
        // from integer division of the seconds.
        holder.details.setText(clearModeStr + String.format(msg, valueStr + unit, duration / 60 + "min"));
    }

    public class ViewHolder extends BaseViewHolder {

        TextView time, details;

        public ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.item_clear_time);
            details = itemView.findViewById(R.id.item_clear_details);
        }
    }
}
