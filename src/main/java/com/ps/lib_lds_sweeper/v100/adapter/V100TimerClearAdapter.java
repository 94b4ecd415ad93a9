/*
 * Shows a sweeper's scheduled cleaning timers as rows in a RecyclerView, one per Map in the
 * supplied list. onBindViewHolder reads each map's "period", "startTime", "unlock", "tagIds" and
 * "segmentTagIds" entries, formats the start time for a 24- or 12-hour clock, and turns the day
 * list into a repeat label through getPeriodIndex and getPeriod. The shared static mRepeatTipList
 * holds the preset labels, and sWeek holds per-instance day names indexed 0 to 6. Row taps and
 * switch toggles are passed to the OnItemClickListener set through setCallBack, with the row's
 * adapter position.
 */
package com.ps.lib_lds_sweeper.v100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.m7.util.DataUtil;
import com.ps.lib_lds_sweeper.m7.util.Utils;
import com.suke.widget.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class V100TimerClearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Day names indexed by the integers in a timer's "period" list, so each period value must lie
     * between 0 and 6.
     */
    public String[] sWeek;
    protected final List<Map> mList;
    protected final Context mContext;
    /**
     * Uses "hh", a 12-hour hour from 01 to 12, so the 12-hour branch appends an AM/PM marker
     * itself.
     */
    private SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("hh:mm");

    public OnItemClickListener clickListener;
    private boolean isAlpha = false;
    /**
     * Shared by every adapter instance and filled once in the static block. Its five entries line
     * up with the indices 0 to 4 that getPeriodIndex returns.
     */
    private static List<String> mRepeatTipList = new ArrayList<>();

    protected void initWeekList() {
        sWeek = new String[]{BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_65),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_66),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_67),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_68),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_69),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_70),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_71),
        };
    }

    public V100TimerClearAdapter(Context context, List<Map> list) {
        mList = list;
        mContext = context;
        initWeekList();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_v100_timer_clear, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Rows missing any of the four required keys are left unbound. "tagIds" and
        // "segmentTagIds" are optional because Utils.isListEmpty is applied to them.
        ViewHolder holder = (ViewHolder) viewHolder;
        Map mapValue = mList.get(position);
        if (!mapValue.containsKey("period")
                || !mapValue.containsKey("startTime")
                || !mapValue.containsKey("workNoisy")
                || !mapValue.containsKey("unlock"))
            return;
        List<Integer> list = (List<Integer>) mapValue.get("period");
        int startTime = (int) mapValue.get("startTime");

        if (A900Utlis.is24HourClock()) {
            holder.timerTime.setText(DataUtil.LongToDataStr(String.valueOf(startTime), list.toString()));
        } else {
            Date pareDate;
            // An empty period means a one-time timer, so startTime is read as epoch seconds.
            if (list.isEmpty()) {
                pareDate = new Date(startTime * 1000L);
            } else {
                // For a repeating timer, startTime is read as seconds since midnight. For example,
                // 27000 gives 27000 / 3600 = 7 hours and 27000 % 3600 / 60 = 30 minutes, which is
                // applied to today's date.
                int hours = startTime / 3600;
                int minutes = (startTime % 3600 / 60);
                pareDate = new Date();
                pareDate.setSeconds(0);
                pareDate.setHours(hours);
                pareDate.setMinutes(minutes);
            }
            String timeStr = mSimpleDateFormat2.format(pareDate);
            String am = A900Utlis.getAmOrPm(pareDate);
            holder.timerTime.setText(timeStr.concat(" ".concat(am)));
        }
        holder.repeatMode.setText(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t4_a_07_09) + "：" + getPeriod(list));
        holder.mSwitchButton.setChecked((Boolean) mapValue.get("unlock"));
        List<Integer> tagIds = (List<Integer>) mapValue.get("tagIds");
        List<Integer> segmentTagIds = (List<Integer>) mapValue.get("segmentTagIds");
        // Area tags take precedence over segment tags. The default title is used only when both
        // lists are empty or absent.
        if (!Utils.isListEmpty(tagIds)) {
            holder.title.setText(R.string.lib_lds_sweeper_t4_a_07_11);
        } else if (!Utils.isListEmpty(segmentTagIds)) {
            holder.title.setText(R.string.lib_lds_sweeper_t4_a_07_12);
        } else {
            holder.title.setText(R.string.lib_lds_sweeper_t4_a_07_10);
        }
    }

    /**
     * Returns a preset label for empty, all-week, weekday or weekend periods. For any other set,
     * it joins the day names in list order. For example, [1, 3] gives sWeek[1] + "," + sWeek[3].
     */
    private String getPeriod(List<Integer> period) {
        int i1 = getPeriodIndex(period);
        // Index 4 is the "custom" case, since mRepeatTipList has five entries.
        if (i1 == mRepeatTipList.size() - 1) {
            StringBuilder sb = new StringBuilder();
            for (Integer index : period) {
                if (index != null && !index.equals("null")) {
                    sb.append(sWeek[index]);
                    sb.append(",");
                }
            }
            String string = sb.toString();
            // Removes the separator that the loop leaves after the last day.
            if (string.endsWith(",")) {
                string = string.substring(0, string.length() - 1);
            }
            return string;
        } else {
            return mRepeatTipList.get(i1);
        }
    }

    /**
     * Classifies a period list: 0 means empty, 1 means any seven entries, 2 means exactly days 1
     * to 5, 3 means exactly days 0 and 6, and 4 means anything else. Because of the size checks,
     * [1, 2, 3, 4, 5, 6] falls to 4.
     */
    private int getPeriodIndex(List<Integer> list) {
        if (list.isEmpty()) {
            return 0;
        } else if (list.size() == 7) {
            return 1;
        } else if (list.size() == 5 && list.contains(1) && list.contains(2)
                && list.contains(3) && list.contains(4) && list.contains(5)) {
            return 2;
        } else if (list.size() == 2 && list.contains(0) && list.contains(6)) {
            return 3;
        } else {
            return 4;
        }
    }

    static {
        // Runs when the class loads, so BaseApplication.getInstance() must already return a live
        // application by the time the adapter is first referenced.
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t4_a_07_16));
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t4_a_07_17));
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t4_a_07_18));
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t4_a_07_19));
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t4_a_07_20));
    }

    public void setCallBack(OnItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Gives every position its own view type, so RecyclerView never reuses a holder from one
     * position for another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        SwitchButton mSwitchButton;
        TextView timerTime;
        TextView repeatMode;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            mSwitchButton = itemView.findViewById(R.id.item_timer_switch);
            timerTime = itemView.findViewById(R.id.item_timer_time);
            title = itemView.findViewById(R.id.title);
            repeatMode = itemView.findViewById(R.id.item_timer_repeat_mode);
            // Both listeners skip rapid repeat events via ClickUtils.isFastClick and do nothing
            // until setCallBack has supplied a listener.
            itemView.setOnClickListener(view -> {
                if (ClickUtils.isFastClick()) return;
                if (clickListener != null)
                    clickListener.onTimer(getAdapterPosition());
            });
            mSwitchButton.setOnCheckedChangeListener((button, checked) -> {
                if (ClickUtils.isFastClick()) return;
                if (clickListener != null)
                    clickListener.onCheckedChanged(getAdapterPosition(), checked);
            });
        }
    }

    public interface OnItemClickListener {
        void onCheckedChanged(int postion, boolean checked);

        void onTimer(int position);
    }
}
