/*
 * Binds one Tuya Timer per row of a BaseQuickAdapter list: its start time, a countdown length in
 * minutes worked out by AirFilterUtils from the timer value, the repeat days and an on/off switch.
 * Row taps and switch changes go to the CallBack, the switch only when its new state differs from
 * the timer's stored one and the tap is not a rapid repeat.
 */
package com.caldator.filter.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldator.filter.R;
import com.caldator.filter.utils.AirFilterUtils;
import com.caldator.filter.utils.FilterUtils;
import com.ps.app.main.lib.utils.ClickUtils;
import com.suke.widget.SwitchButton;
import com.tuya.smart.sdk.bean.Timer;

import java.util.List;
import java.util.Locale;

public class FilterAirFilterTimeTaskAdapter extends BaseQuickAdapter<Timer, BaseViewHolder> {

    private CallBack callBack;

    public FilterAirFilterTimeTaskAdapter(int layoutResId, @Nullable List<Timer> data, CallBack callBack) {
        super(layoutResId, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, Timer timer) {
        SwitchButton switch_button = helper.getView(R.id.switch_button);

        helper.setText(R.id.tv_task_time, timer.getTime());

        // The timer value is converted to whole minutes, which fill the string template as text.
        int totalMinutes = AirFilterUtils.getReserveCountdownDpValueTimeLong(timer.getValue());

        helper.setText(R.id.tv_countdown_timelong, String.format(Locale.getDefault(), mContext.getString(R.string.lib_filter_t0_a_00_30), String.valueOf(totalMinutes)));
        helper.setText(R.id.tv_repeat, FilterUtils.getLoopsWeek(mContext, timer.getLoops()));
        switch_button.setChecked(timer.isOpen());

        helper.getView(R.id.card_itme).setOnClickListener(v -> callBack.onItme(timer));

        switch_button.setOnCheckedChangeListener((view, isChecked) -> {
            if (ClickUtils.isFastClick())
                return;
            // Comparing with isOpen skips changes that already match the stored state, so a call
            // is made only for a real toggle.
            if (isChecked != timer.isOpen()) {
                callBack.onChecked(timer, isChecked);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface CallBack {
        void onChecked(Timer timer, boolean isChecked);

        void onItme(Timer timer);
    }
}
