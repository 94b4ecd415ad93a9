/*
 * Shows a list of cleaning appointments in a RecyclerView, in one of two modes chosen at
 * construction: scheduled sweeps (time, suction level, optional water level, target areas) or
 * do-not-disturb windows (start and end time). The caller hands in the list with
 * setSweepAppointmentArrayList, and each onBindViewHolder call fills one recycled row from the
 * item at that position. Flipping a row's switch writes the new state straight into that
 * SweepAppointment, recolours the row and calls the listener's onEnable. Tapping the row reports
 * its position through onClick, so the caller can open or edit that entry.
 */
package com.aliyun.iot.ilop.demo.appointment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.zalrerix.control.javabean.SweepAppointment;

import java.util.ArrayList;

/**
 * The base holder type is RecyclerView.ViewHolder, so onBindViewHolder casts to the inner
 * ViewHolder; this only works because onCreateViewHolder creates nothing else.
 */
public class SweepAppointmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * May stay null; both click handlers check for null before calling it, so rows work with no
     * listener set.
     */
    public OnClickListener mOnClickListener;

    private int hasWater = 0; // 0无 1有

    /**
     * Can be set before or after data is bound, because the row handlers read the field when
     * clicked, not when bound.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        /**
         * Called after a row's switch has changed the unlock flag on its SweepAppointment; the
         * changed item is not passed, so the receiver must read the list it supplied.
         */
        void onEnable();

        /**
         * Gets the position captured when the row was last bound.
         */
        void onClick(int position);
    }

    /**
     * Held by reference, not copied, so the switch handler's setUnlock calls change the caller's
     * own objects; stays null until data is set.
     */
    private ArrayList<SweepAppointment> mSweepAppointmentArrayList;
    /**
     * Chooses the branch in onBindViewHolder; a value other than 1 or 2 matches neither case, so
     * only colours, period text and click handlers would be set.
     */
    private int mType = 1;//1预约清扫 2勿扰

    /**
     * Type and water flag are fixed for the adapter's lifetime; a mode change needs a new adapter.
     */
    public SweepAppointmentAdapter(Context context, int type, int water) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mType = type;
        hasWater = water;
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item change events.
     */
    public void setSweepAppointmentArrayList(ArrayList<SweepAppointment> sweepAppointmentArrayList) {
        mSweepAppointmentArrayList = sweepAppointmentArrayList;
        notifyDataSetChanged();
    }

    /**
     * Every row uses the same layout, whatever viewType is.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.recyclerview_item_sweep_appointment, parent, false));
    }

    /**
     * Because holders are reused, every view state set in one branch is set again in the others
     * (checked state, colours, visibility), so nothing from a previous item can leak into this
     * row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Assumes setSweepAppointmentArrayList has been called; getItemCount returns 0 for a null
        // list, so no bind happens before then.
        final SweepAppointment sweepAppointment = mSweepAppointmentArrayList.get(position);

        // The unlock flag picks between two colour sets (active blue versus muted) for the switch
        // and every text view, whether shown or hidden in this mode.
        if (sweepAppointment.isUnlock()) {
            viewHolder.enabledSwitch.setChecked(true);
            viewHolder.enabledSwitch.setBackColor(mContext.getResources().getColorStateList(R.color.press_color_ffbad6fc));
            viewHolder.enabledSwitch.setThumbColor(mContext.getResources().getColorStateList(R.color.color_0a72fa));
            viewHolder.sweepTimeView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
            viewHolder.notDisturbTimeView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
            viewHolder.areaSelectView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
            viewHolder.periodView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
            viewHolder.windView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
            viewHolder.waterView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
            viewHolder.apmView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
            viewHolder.notStartTimeView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
            viewHolder.notDisturbGangView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
            viewHolder.notStartApmView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
            viewHolder.notEndTimeView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
        } else {
            viewHolder.enabledSwitch.setChecked(false);
            viewHolder.enabledSwitch.setBackColor(mContext.getResources().getColorStateList(R.color.press_color_ffe0e7f7));
            viewHolder.enabledSwitch.setThumbColor(mContext.getResources().getColorStateList(R.color.press_color_ff678cc0));
            viewHolder.sweepTimeView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
            viewHolder.notDisturbTimeView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
            viewHolder.areaSelectView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
            viewHolder.periodView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
            viewHolder.windView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
            viewHolder.waterView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
            viewHolder.apmView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
            viewHolder.notStartTimeView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
            viewHolder.notDisturbGangView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
            viewHolder.notStartApmView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
            viewHolder.notEndTimeView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
        }

        // A new handler is attached on each bind, replacing the one from the holder's previous
        // item, so a tap always updates the item bound now.
        viewHolder.enabledSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The model takes the switch's checked state as read here, and the colours below
                // follow that same value, so model and look agree.
                sweepAppointment.setUnlock(viewHolder.enabledSwitch.isChecked());
                if (viewHolder.enabledSwitch.isChecked()) {
                    viewHolder.enabledSwitch.setBackColor(mContext.getResources().getColorStateList(R.color.press_color_ffbad6fc));
                    viewHolder.enabledSwitch.setThumbColor(mContext.getResources().getColorStateList(R.color.color_0a72fa));
                    viewHolder.sweepTimeView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
                    viewHolder.notDisturbTimeView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
                    viewHolder.areaSelectView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
                    viewHolder.periodView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
                    viewHolder.windView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
                    viewHolder.waterView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
                    viewHolder.apmView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
                    viewHolder.notStartTimeView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
                    viewHolder.notDisturbGangView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
                    viewHolder.notStartApmView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
                    viewHolder.notEndTimeView.setTextColor(mContext.getResources().getColor(R.color.color_0a72fa));
                } else {
                    viewHolder.enabledSwitch.setBackColor(mContext.getResources().getColorStateList(R.color.press_color_ffe0e7f7));
                    viewHolder.enabledSwitch.setThumbColor(mContext.getResources().getColorStateList(R.color.press_color_ff678cc0));
                    viewHolder.sweepTimeView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
                    viewHolder.notDisturbTimeView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
                    viewHolder.areaSelectView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
                    viewHolder.periodView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
                    viewHolder.windView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
                    viewHolder.waterView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
                    viewHolder.apmView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
                    viewHolder.notStartTimeView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
                    viewHolder.notDisturbGangView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
                    viewHolder.notStartApmView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
                    viewHolder.notEndTimeView.setTextColor(mContext.getResources().getColor(R.color.color_658dc2));
                }
                // Fires after the model is updated, so a listener that saves the list sees the new
                // unlock value.
                if (mOnClickListener != null) {
                    mOnClickListener.onEnable();
                }
            }
        });

        // Mode 1 shows the sweep time, suction, water and area views; mode 2 hides them and shows
        // the do-not-disturb start, dash and end views.
        switch (mType) {
            case 1:
                viewHolder.sweepTimeView.setVisibility(View.VISIBLE);
                viewHolder.notDisturbTimeView.setVisibility(View.GONE);
                viewHolder.windView.setVisibility(View.VISIBLE);
                viewHolder.waterView.setVisibility(View.VISIBLE);
                viewHolder.areaSelectView.setVisibility(View.VISIBLE);
                viewHolder.line.setVisibility(View.VISIBLE);
                viewHolder.notDisturbGangView.setVisibility(View.GONE);
                viewHolder.notStartTimeView.setVisibility(View.GONE);
                viewHolder.notStartApmView.setVisibility(View.GONE);
                viewHolder.notEndTimeView.setVisibility(View.GONE);

                // Overrides the VISIBLE set just above: the water line appears only when the
                // adapter was built with water set to 1, and then shows the item's pump level.
                if (hasWater == 1) {
                    viewHolder.waterView.setVisibility(View.VISIBLE);
                    int water = sweepAppointment.getWaterPump();
                    viewHolder.waterView.setText(mContext.getResources().getString(R.string.appoint_water_lv) + " " + water);
                } else {
                    viewHolder.waterView.setVisibility(View.GONE);
                }

                // Maps the noise mode to a displayed level: "quiet" 1, "auto" 2, "strong" 3, "mop"
                // 0, and any other string 1.
                String wind = sweepAppointment.getWorkNoisy();
                // A null mode sets no text at all, so windView keeps whatever text it already
                // held.
                if (wind != null) {
                    int windLv = 0;
                    switch (wind) {
                        case "quiet":
                            windLv = 1;
                            break;
                        case "auto":
                            windLv = 2;
                            break;
                        case "strong":
                            windLv = 3;
                            break;
                        case "mop":
                            windLv = 0;
                            break;
                        default:
                            windLv = 1;
                    }
                    viewHolder.windView.setText(mContext.getResources().getString(R.string.appoint_wind_lv) + " " + windLv);
                }

                // The start time is seconds after midnight; for example 49500 gives hour 13 and
                // minute 45.
                int startTime = sweepAppointment.getStartTime();
                int hour = startTime / 60 / 60; // 时
                int minute = (startTime / 60) % 60; // 分
                // AM/PM is chosen from the 24-hour value before it is converted, so hour 12 shows
                // as PM and hour 0 as AM.
                viewHolder.apmView.setText(mContext.getString(R.string.morning_time));
                if (hour > 11) {
                    viewHolder.apmView.setText(mContext.getString(R.string.afternoon_time));
                }
                // Converts to a 12-hour clock: 13 becomes 1, 0 becomes 12, and 12 stays 12, so
                // 49500 ends up as PM "01:45".
                if (hour > 12) {
                    hour = hour - 12;
                } else if (hour == 0) {
                    hour = 12;
                }
                // Zero-pads hour and minute to two digits each; for example hour 9, minute 5 gives
                // "09:05", and hour 10, minute 30 gives "10:30".
                if (hour < 10 && minute < 10) {
                    viewHolder.sweepTimeView.setText("0" + hour + ":0" + minute);
                } else if (hour < 10 && minute >= 10) {
                    viewHolder.sweepTimeView.setText("0" + hour + ":" + minute);
                } else if (hour >= 10 && minute < 10) {
                    viewHolder.sweepTimeView.setText(hour + ":0" + minute);
                } else {
                    viewHolder.sweepTimeView.setText(hour + ":" + minute);
                }

                // 清扫区域
                viewHolder.areaSelectView.setVisibility(View.VISIBLE);
                // Named areas (tags) win over segment ids; segment ids are used only when the tag
                // list is null or empty.
                ArrayList<String> tags = sweepAppointment.getTagIds();
                ArrayList<String> segmentTagIds = sweepAppointment.getSegmentTagIds();

                String str = "";
                // Joins the entries with " 、" and ends with a space; for example ["A", "B"] gives
                // "A 、B ", shown after the area label.
                if (tags != null && tags.size() > 0) {
                    for (int i = 0; i < tags.size(); i++) {
                        if (i == (tags.size() - 1)) {
                            str += tags.get(i) + " ";
                        } else {
                            str += tags.get(i) + " 、";
                        }
                    }
                    viewHolder.areaSelectView.setText(mContext.getText(R.string.sweep_area) + ":" + str);
                } else if (segmentTagIds != null && segmentTagIds.size() > 0) {
                    for (int i = 0; i < segmentTagIds.size(); i++) {
                        if (i == (segmentTagIds.size() - 1)) {
                            str += segmentTagIds.get(i) + " ";
                        } else {
                            str += segmentTagIds.get(i) + " 、";
                        }
                    }
                    viewHolder.areaSelectView.setText(mContext.getText(R.string.ali_homepage_house) + ":" + str);
                } else {
                    viewHolder.areaSelectView.setText(mContext.getText(R.string.ali_homepage_total) + " ");
                }

                break;
            case 2:
                // In do-not-disturb mode the area and separator views are hidden, and apmView
                // marks the end time's AM/PM while notStartApmView marks the start's.
                viewHolder.sweepTimeView.setVisibility(View.GONE);
                viewHolder.notDisturbTimeView.setVisibility(View.VISIBLE);
                viewHolder.windView.setVisibility(View.GONE);
                viewHolder.waterView.setVisibility(View.GONE);
                viewHolder.areaSelectView.setVisibility(View.GONE);
                viewHolder.line.setVisibility(View.GONE);
                viewHolder.notDisturbGangView.setVisibility(View.VISIBLE);
                viewHolder.notStartTimeView.setVisibility(View.VISIBLE);
                viewHolder.notStartApmView.setVisibility(View.VISIBLE);
                viewHolder.notEndTimeView.setVisibility(View.VISIBLE);

                // Same seconds-after-midnight to 12-hour conversion as the sweep time, applied to
                // the window start.
                int startNotTime = sweepAppointment.getStartTime();
                int hh = startNotTime / 3600;
                int mm = startNotTime / 60 % 60;

                viewHolder.notStartApmView.setText(mContext.getString(R.string.morning_time));
                if (hh > 11) {
                    viewHolder.notStartApmView.setText(mContext.getString(R.string.afternoon_time));
                }

                if (hh > 12) {
                    hh = hh - 12;
                } else if (hh == 0) {
                    hh = 12;
                }

                String strTimeStart = "";
                if (hh < 10 && mm < 10) {
                    strTimeStart = "0" + hh + ":0" + mm;
                } else if (hh < 10 && mm >= 10) {
                    strTimeStart = "0" + hh + ":" + mm;
                } else if (hh >= 10 && mm < 10) {
                    strTimeStart = hh + ":0" + mm;
                } else {
                    strTimeStart = hh + ":" + mm;
                }

                // An end time of a full day or more is brought back into the day, so a window that
                // crosses midnight reads correctly; for example 93600 becomes 7200, shown as
                // "02:00" AM.
                int endNotTime = sweepAppointment.getEndTime();
                if(endNotTime >= 86400){
                    endNotTime = endNotTime - 86400;
                }
                int h = endNotTime / 3600;
                int minu = endNotTime / 60 % 60;
                // apmView is reused here for the end time's AM/PM, while mode 1 uses it for the
                // sweep time.
                viewHolder.apmView.setText(mContext.getString(R.string.morning_time));
                if (h > 11) {
                    viewHolder.apmView.setText(mContext.getString(R.string.afternoon_time));
                }
                if (h > 12) {
                    h = h - 12;
                } else if (h == 0) {
                    h = 12;
                }

                String strTimeEnd = "";
                if (h < 10 && minu < 10) {
                    strTimeEnd = "0" + h + ":0" + minu;
                } else if (h < 10 && minu >= 10) {
                    strTimeEnd = "0" + h + ":" + minu;
                } else if (h >= 10 && minu < 10) {
                    strTimeEnd = h + ":0" + minu;
                } else {
                    strTimeEnd = h + ":" + minu;
                }

                viewHolder.notStartTimeView.setText(strTimeStart);
                viewHolder.notEndTimeView.setText(strTimeEnd);

                viewHolder.areaSelectView.setVisibility(View.GONE);
                break;
        }

        // Runs in both modes; the period wording comes from the model's getPeriodString, which is
        // given the context.
        viewHolder.periodView.setText(mContext.getString(R.string.appoint_time_period) + " " + sweepAppointment.getPeriodString(mContext));

        // Uses the position captured at bind time; if items move without a rebind, this value can
        // differ from the holder's current adapter position.
        viewHolder.appointmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(position);
                }
            }
        });
    }

    /**
     * Returns 0 until a list is set, so RecyclerView binds no rows before then.
     */
    @Override
    public int getItemCount() {
        return mSweepAppointmentArrayList != null ? mSweepAppointmentArrayList.size() : 0;
    }

    /**
     * Toggles one period in periodList: if it is there it is removed and the button's background
     * cleared; if not, it is added and the button gets the selected background. For example, with
     * [1, 3] and period 3 the list becomes [1]; with period 2 it becomes [1, 3, 2].
     */
    private void changePeriodStatus(int period, Button button, ArrayList<Integer> periodList) {
        boolean removed = false;
        for (Integer periodItem : periodList) {
            // periodItem is an Integer and period an int, so this unboxes and compares values, not
            // object identity.
            if (periodItem == period) {
                // Passing the Integer object calls remove(Object), so the matching value is
                // removed, not the element at index period.
                periodList.remove(periodItem);
                button.setBackgroundDrawable(null);
                removed = true;
                // Leaving the loop right after removing avoids a ConcurrentModificationException
                // from going on over a list just changed.
                break;
            }
        }
        if (!removed) {
            periodList.add(period);
            button.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.view_sweep_appointment_selected));
        }
    }

    /**
     * Looks each child view up once when the row is created, so binding only sets state; each cast
     * assumes the layout defines that id with a matching view type.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout appointmentLayout;
        SwitchButton enabledSwitch;
        TextView sweepTimeView;
        TextView notDisturbTimeView;
        TextView areaSelectView;
        TextView periodView;
        TextView windView;
        TextView waterView;
        public View line;
        TextView apmView;
        TextView notStartTimeView;
        TextView notStartApmView;
        TextView notDisturbGangView;
        TextView notEndTimeView;

        public ViewHolder(View view) {
            super(view);
            appointmentLayout = (LinearLayout) view.findViewById(R.id.llayout_appointment);
            enabledSwitch = (SwitchButton) view.findViewById(R.id.btn_enabled);
            sweepTimeView = (TextView) view.findViewById(R.id.tv_sweep_time);
            notDisturbTimeView = (TextView) view.findViewById(R.id.tv_not_disturb_time);
            areaSelectView = (TextView) view.findViewById(R.id.tv_area_select);
            periodView = (TextView) view.findViewById(R.id.tv_period);
            windView = (TextView) view.findViewById(R.id.wind_tv);
            waterView = (TextView) view.findViewById(R.id.water_tv);
            line = view.findViewById(R.id.line);
            apmView = (TextView) view.findViewById(R.id.tv_apm);
            notStartTimeView = (TextView) view.findViewById(R.id.tv_not_start_time);
            notStartApmView = (TextView) view.findViewById(R.id.tv_not_start_apm);
            notDisturbGangView = (TextView) view.findViewById(R.id.tv_not_disturb_gang);
            notEndTimeView = (TextView) view.findViewById(R.id.tv_not_end_time);
        }
    }
}
