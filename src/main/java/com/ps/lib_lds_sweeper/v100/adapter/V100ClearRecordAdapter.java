/*
 * Binds cleaning-history rows. Each record's extend string is split on underscores to get the
 * start and stop seconds, the swept area and a mode code. convert turns these into a timestamp
 * line and a "mode | area | minutes" details line. The area is scaled by a per-device unit kept as
 * JSON in shared preferences, and the clock format follows the phone's 24-hour setting.
 */
package com.ps.lib_lds_sweeper.v100.adapter;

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

public class V100ClearRecordAdapter extends BaseQuickAdapter<M7HistoryBean, V100ClearRecordAdapter.ViewHolder> {

    private Gson mGson = new Gson();
    private final Context mContext;

    public V100ClearRecordAdapter(Context context, List<M7HistoryBean> data) {
        super(R.layout.item_v100_clear_record, data);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, M7HistoryBean item) {

        int startTime, stopTime, sweepTime;
        // Fields are read by index: 2 is the start, 3 the stop, 4 the area and 6 the mode. A
        // string with fewer than seven parts, or a non-numeric field, throws while the row binds.
        String[] extend = item.getExtend().split("_");
        startTime = Integer.parseInt(extend[2]);
        stopTime = Integer.parseInt(extend[3]);

        sweepTime = stopTime - startTime;
        // Only the low four bits of the last field pick the mode, after its ".txt" suffix is
        // dropped; for example, "17.txt" gives 17 & 0xf = 1.
        int mode = Integer.parseInt(extend[6].replace(".txt", "")) & 0xf;

        // getTime is in seconds, and widening it to long before multiplying keeps the millisecond
        // value from overflowing int.
        Date date = new Date((long) item.getTime() * 1000);
        if (A900Utlis.is24HourClock()) {
            holder.time.setText(mSimpleDateFormat.format(date));
        } else {
            // The 12-hour text joins the date, the "hh:mm" time and a separate AM/PM marker from
            // A900Utlis.
            String time = mSimpleDateFormat1.format(date) +
                    " " +
                    mSimpleDateFormat2.format(date) +
                    " " +
                    A900Utlis.getAmOrPm(date);

            holder.time.setText(time);
        }
        int sweepArea = Integer.parseInt(extend[4]);
        //面积单位
        String area;
        String areaUnit;
        // The key carries the device id as a suffix, so each device keeps its own unit choice. An
        // empty value means square metres and the raw area.
        String string = SPStaticUtils.getString("area_unit".concat(CheckDevice.DEVICE_ID));
        if (TextUtils.isEmpty(string)) {
            areaUnit = "㎡";
            area = String.valueOf(sweepArea);
        } else {
            Map map1 = mGson.fromJson(string, Map.class);
            // The proportion is stored as a string, and the scaled area is truncated: 25 × 2.5 =
            // 62.5 shows as 62.
            double proportion = Double.valueOf((String) map1.get("proportion"));
            area = String.valueOf((int) (sweepArea * proportion));//地图面积
            areaUnit = (String) map1.get("unit_str");
        }
        String details;
        // Modes 7 and 1, and any code not listed, all share the same label.
        switch (mode) {
            case 1:
                details = mContext.getResources().getString(R.string.lib_lds_sweeper_t4_a_01_06);
                break;
            case 2:
                details = mContext.getResources().getString(R.string.lib_lds_sweeper_t4_a_01_11);
                break;
            case 3:
                details = mContext.getResources().getString(R.string.lib_lds_sweeper_t4_a_01_09);
                break;
            case 4:
                details = mContext.getResources().getString(R.string.lib_lds_sweeper_t4_a_01_10);
                break;
            case 8:
                details = mContext.getResources().getString(R.string.lib_lds_sweeper_t4_a_01_08);
                break;
            case 7:
            default:
                details = mContext.getResources().getString(R.string.lib_lds_sweeper_t4_a_01_06);
                break;
        }

        details += " | ";
        details += String.format(mContext.getString(R.string.lib_lds_sweeper_t4_a_08_07), area + areaUnit) + " | ";
        // Integer division drops partial minutes. A record from second 100 to second 700 shows 10,
        // and anything under 60 seconds shows 0.
        details += String.format(mContext.getResources().getString(R.string.lib_lds_sweeper_t4_a_08_08), String.valueOf(sweepTime / 60));
        holder.details.setText(details);


    }




    /**
     * Full pattern used for 24-hour clocks. The next two build the 12-hour text, where "hh" gives
     * 01–12.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("hh:mm");
    /**
     * Looks up the two text views once per inflated row so that convert can set them directly.
     */
    public class ViewHolder extends BaseViewHolder {

            TextView time;
        TextView details;
        public ViewHolder(View rootView) {
            super(rootView);
            time = rootView.findViewById(R.id.item_clear_time);
            details = rootView.findViewById(R.id.item_clear_details);
        }
    }
}
