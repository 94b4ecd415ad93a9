/*
 * Turns a device data-point map into two display entries, one for the filter and one for the main
 * brush, using the Context for localized text and drawables. dataParse reads four keys and derives
 * used time, total time and a usage percentage from them. It returns the entries in
 * filter-then-brush order. The model is a plain F20VoiceSettingModel and makes no requests here.
 */
package com.ps.lib.hand.cleaner.f20.presenter;

import android.content.Context;

import com.ps.app.main.lib.presenter.TuyaDevicePresenter;
import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.f20.bean.F20ConsumabEntity;
import com.ps.lib.hand.cleaner.f20.model.F20VoiceSettingModel;
import com.ps.lib.hand.cleaner.f20.view.F20VoiceSettingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class F20ConsumablesAndMaintenancePresenter extends TuyaDevicePresenter<F20VoiceSettingModel, F20VoiceSettingView> {
    public F20ConsumablesAndMaintenancePresenter(Context mContext) {
        super(mContext);
    }


    @Override
    public F20VoiceSettingModel initModel() {
        return new F20VoiceSettingModel(mContext);
    }


    public List<F20ConsumabEntity> dataParse(Map<String, Object> dps) {
        List<F20ConsumabEntity> list = new ArrayList<>();
        // Keys missing from dps leave these at zero. Keys "10" and "12" feed the used values and
        // the percentage numerator, and "105" and "106" feed the totals and the denominator.
        int Filter = 0;
        int MainBrush = 0;
        int FilterAllTime = 0;
        int MainBrushAllTime = 0;

        Iterator<Map.Entry<String, Object>> param = dps.entrySet().iterator();
        // Every other key is ignored, and the values for these four keys must be Integer or the
        // cast fails.
        while (param.hasNext()) {
            Map.Entry<String, Object> en = param.next();
            String key = en.getKey();
            switch (key) {
                case "10":
                    Filter = (Integer) en.getValue();
                    break;
                case "12":
                    MainBrush = (Integer) en.getValue();
                    break;
                case "105":
                    FilterAllTime = (Integer) en.getValue();
                    break;
                case "106":
                    MainBrushAllTime = (Integer) en.getValue();
                    break;
            }
        }

        // Integer division runs before the widening to double, so the fraction is dropped: 150 /
        // 60 gives 2, stored as 2.0.
        double Filter_employ_timer = Filter / 60;
        double MainBrush_employ_timer = MainBrush / 60;

        // The filter and the brush share one format string, filled with the whole used value as
        // text, for example "2" for a raw value of 150.
        String Filter_consumeExplain = String.format(mContext.getResources().getString(R.string.lib_hand_cleaner_t2_a_05_03), String.valueOf((int) Filter_employ_timer));
        String MainBrush_consumeExplain = String.format(mContext.getResources().getString(R.string.lib_hand_cleaner_t2_a_05_03), String.valueOf((int) MainBrush_employ_timer));


        list.add(new F20ConsumabEntity.Builder()
                .setConsumabName(mContext.getResources().getString(R.string.lib_hand_cleaner_t2_a_05_02))
                .setConsumabType("filter")
                .setAllemployTimer(FilterAllTime)
                .setEmployTimer(Filter_employ_timer)
                .setUsageRate((int) (Filter * 100.0f / FilterAllTime))
                .setConsumabResource(R.drawable.svg_f20_lvwang)
                .setConsumabExplain(Filter_consumeExplain)
                .setContext(String.format(mContext.getResources().getString(R.string.lib_hand_cleaner_t2_a_05_09), FilterAllTime / 60))
                .create());

        // Built like the filter entry, but with its own name, type tag, drawable and text
        // resource.
        list.add(new F20ConsumabEntity.Builder()
                .setConsumabName(mContext.getResources().getString(R.string.lib_hand_cleaner_t2_a_05_04))
                .setConsumabType("mainBrush")
                .setAllemployTimer(MainBrushAllTime)
                .setEmployTimer(MainBrush_employ_timer)
                .setUsageRate((int) (MainBrush * 100.0f / MainBrushAllTime))
                .setConsumabResource(R.drawable.svg_f20_gunshua)
                .setConsumabExplain(MainBrush_consumeExplain)
                .setContext(String.format(mContext.getResources().getString(R.string.lib_hand_cleaner_t2_a_05_14), MainBrushAllTime / 60))
                .create());

        return list;
    }


}
