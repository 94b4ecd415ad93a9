/*
 * Renders timed-cleaning schedules held as raw maps. Each map may carry a "period" day list with a
 * "startTime", an "unlock" flag for the switch, and area selections as "tagIds", "cleanAreas" or
 * "segmentTagIds". Area names come from the lists given to setAreaValue and setAutoAreaValue, so
 * those should be set before binding; tags with no matching entry are skipped. Binding writes
 * derived tag ids back into the map. Row taps and switch changes go to the OnItemClickListener as
 * adapter positions.
 */
package com.ps.lib_lds_sweeper.a900.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.render.lib.bean.AreaTransferData;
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

public class A900TimerClearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context mContext;
    protected final List<Map> mList;
    private boolean isAlpha;
    public OnItemClickListener clickListener;
    public String[] sWeek;
    /**
     * Order matters: entries 0 to 4 line up with the values getPeriodIndex returns. The last entry
     * is never shown, because index 4 spells out the days instead. The list is filled once when
     * the class loads, so BaseApplication must be initialized by then.
     */
    private final static List<String> mRepeatTipList = new ArrayList<>();

    static {
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_01_49));
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_72));
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_01_48));
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_73));
        mRepeatTipList.add(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_74));
    }

    private List<AreaTransferData> mAreaValue = new ArrayList<>();
    private List<AreaTransferData> mAutoAreaValue = new ArrayList<>();

    public A900TimerClearAdapter(Context context, List<Map> data) {
        this.mList = data;
        this.mContext = context;
        initWeekList();
    }

    /**
     * Protected so subclasses can swap the day names. It runs from the constructor, and sWeek is
     * indexed by the day numbers 0 to 6 found in period lists.
     */
    protected void initWeekList() {
        sWeek = new String[]{
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_65),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_66),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_67),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_68),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_69),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_70),
                BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_00_71)
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Twelve-hour pattern; the AM/PM suffix goes into start_unit separately.
     */
    private SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("hh:mm");

    /**
     * Lists are kept by reference, and neither setter makes the adapter rebind on its own.
     */
    public void setAreaValue(List<AreaTransferData> mAreaValue) {
        this.mAreaValue = mAreaValue;
    }

    public void setAutoAreaValue(List<AreaTransferData> autoAreaValue) {
        this.mAutoAreaValue = autoAreaValue;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_a900_timer_clear, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Map data = mList.get(i);
        // Maps without "period" leave the time and repeat views untouched.
        if (data.containsKey("period")) {
            List<Integer> period = (List<Integer>) data.get("period");
            int startTime = (int) data.get("startTime");
            holder.start_unit.setVisibility(View.GONE);
            if (A900Utlis.is24HourClock()) {
                // In 24-hour mode the text comes from DataUtil, given the raw seconds and the
                // period list's string form, and no suffix is shown.
                holder.timerTime.setText(DataUtil.LongToDataStr(String.valueOf(startTime), period.toString()));
            } else {
                holder.start_unit.setVisibility(View.VISIBLE);
                Date date;
                // An empty period is read as epoch seconds. Otherwise startTime is seconds since
                // midnight on today's date: 30600 gives 30600 / 3600 = 8 hours and 30600 % 3600 /
                // 60 = 30 minutes, shown as 08:30 with its AM/PM suffix.
                if (period.isEmpty()) {
                    date = new Date(startTime * 1000L);
                } else {
                    date = new Date();
                    date.setSeconds(0);
                    date.setHours(startTime / 3600);
                    date.setMinutes(startTime % 3600 / 60);
                }
                holder.start_unit.setText(A900Utlis.getAmOrPm(date));
                holder.timerTime.setText(mSimpleDateFormat2.format(date));
            }
            holder.repeatMode.setText(BaseApplication.getInstance().getString(R.string.lib_lds_sweeper_t3_a_01_45) + " " + getPeriod(period));
        }
        if (data.containsKey("unlock")) {
            // Read only when present, so a holder keeps its previous switch state for maps without
            // "unlock".
            holder.mSwitchButton.setChecked((boolean) data.get("unlock"));
        }
        List<String> tagIds = (List<String>) data.get("tagIds");
        if (Utils.isListEmpty(tagIds)) {//tagIds为空时由cleanAreas的区域id转换
            List<String> areaIds = (List<String>) data.get("cleanAreas");
            if (!Utils.isListEmpty(areaIds)) {
                tagIds = new ArrayList<>();
                for (String s : areaIds) {
                    // Each area id is matched against the string form of the AreaTransferData ids.
                    // The first match wins and unmatched ids are dropped, so cleanAreas ["3","9"]
                    // with only id 3 known gives a single tag.
                    for (AreaTransferData area : mAreaValue) {
                        if (TextUtils.equals(s, String.valueOf(area.getId()))) {
                            tagIds.add(area.getTag());
                            break;
                        }
                    }
                }
                // Cached in the map so later binds use the tags directly instead of converting
                // again.
                data.put("tagIds", tagIds);
            }
        }
        List<String> segmentTagIds = (List<String>) data.get("segmentTagIds");
        // Room tags take precedence over segment tags; with neither, the default title is shown
        // and the area line is hidden.
        if (!Utils.isListEmpty(tagIds)) {
            holder.title.setText(R.string.lib_lds_sweeper_t3_a_00_45);
            // findViewById returns null when the item layout lacks this view, so the area line is
            // optional.
            if (holder.item_timer_area_name != null) {
                holder.item_timer_area_name.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                for (String t : tagIds) {
                    for (AreaTransferData area : mAreaValue) {
                        if (TextUtils.equals(t, area.getTag())) {
                            builder.append(area.getName());
                            builder.append(getSeparate());
                            break;
                        }
                    }
                }
                String string = builder.toString();
                // Removes the final separator character, so "A,B," becomes "A,B".
                if (string.endsWith(getSeparate())) {
                    string = string.substring(0, string.length() - 1);
                }
                holder.item_timer_area_name.setText(mContext.getString(R.string.lib_lds_sweeper_t3_a_02_67) + " " + string);
            }
        } else if (!Utils.isListEmpty(segmentTagIds)) {
            holder.title.setText(R.string.lib_lds_sweeper_t3_a_00_46);
            if (holder.item_timer_area_name != null) {
                holder.item_timer_area_name.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                for (String t : segmentTagIds) {
                    // Segment tags are looked up in the automatic-area list, not in mAreaValue.
                    for (AreaTransferData area : mAutoAreaValue) {
                        if (TextUtils.equals(t, area.getTag())) {
                            builder.append(area.getName());
                            builder.append(getSeparate());
                            break;
                        }
                    }
                }
                String string = builder.toString();
                if (string.endsWith(getSeparate())) {
                    string = string.substring(0, string.length() - 1);
                }
                holder.item_timer_area_name.setText(mContext.getString(R.string.lib_lds_sweeper_t3_a_02_66) + " " + string);
            }
        } else {
            holder.title.setText(R.string.lib_lds_sweeper_t3_a_00_44);
            if (holder.item_timer_area_name != null) {
                holder.item_timer_area_name.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the repeat text: a preset label for indexes 0 to 3, or the day names joined by commas
     * for index 4. For example, [1, 3] gives sWeek[1] + "," + sWeek[3].
     */
    private String getPeriod(List<Integer> period) {
        int index = getPeriodIndex(period);
        if (index == mRepeatTipList.size() - 1) {
            StringBuilder builder = new StringBuilder();
            for (Integer p : period) {
                // Null days are skipped.
                if (p != null && !p.equals("null")) {
                    builder.append(sWeek[p]);
                    builder.append(",");
                }
            }
            String str = builder.toString();
            if (str.endsWith(",")) {
                str = str.substring(0, str.length() - 1);
            }
            return str;
        } else {
            return mRepeatTipList.get(index);
        }
    }

    /**
     * Checks run in order: empty is 0, any seven entries is 1, exactly days 1 to 5 is 2, exactly
     * days 0 and 6 is 3, and anything else is 4. For example, [0, 6, 3] has three entries and
     * falls through to 4.
     */
    private int getPeriodIndex(List<Integer> period) {
        if (period.isEmpty()) {
            return 0;
        }
        if (period.size() == 7) {
            return 1;
        }
        if (period.size() == 5 && period.contains(1) && period.contains(2) && period.contains(3)
                && period.contains(4) && period.contains(5)) {
            return 2;
        }
        if (period.size() == 2 && period.contains(0) && period.contains(6)) {
            return 3;
        }
        return 4;
    }

    public void setCallBack(OnItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for that same
        // position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView timerTime;
        TextView start_unit;
        TextView repeatMode;
        TextView item_timer_area_name;
        TextView title;
        SwitchButton mSwitchButton;

        public ViewHolder(View itemView) {
            super(itemView);
            mSwitchButton = itemView.findViewById(R.id.item_timer_switch);
            timerTime = itemView.findViewById(R.id.item_timer_time);
            start_unit = itemView.findViewById(R.id.start_unit);
            title = itemView.findViewById(R.id.title);
            repeatMode = itemView.findViewById(R.id.item_timer_repeat_mode);
            item_timer_area_name = itemView.findViewById(R.id.item_timer_area_name);

            itemView.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) return;
                if (clickListener != null) {
                    // The position can be RecyclerView.NO_POSITION while the row is being removed,
                    // and it is passed on unchanged.
                    clickListener.onTimer(getAdapterPosition());
                }
            });
            // Switch changes go through the same ClickUtils fast-click check before being reported
            // with the position.
            mSwitchButton.setOnCheckedChangeListener((view, isChecked) -> {
                if (ClickUtils.isFastClick()) return;
                if (clickListener != null) {
                    clickListener.onCheckedChanged(getAdapterPosition(), isChecked);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onCheckedChanged(int position, boolean isChecked);

        void onTimer(int position);
    }

    /**
     * Separator placed after each area name; subclasses may override it.
     */
    protected String getSeparate() {
        return ",";
    }
}
