/*
 * Binds ClearRecordEntity.ContentBean rows of the item_clear_reocrd layout: a start time, an area
 * in m², and a duration text built as small HTML by secToMin.
 */
package com.ps.lib_lds_sweeper.m7.adapter;

import android.content.Context;
import android.text.Html;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.bean.ClearRecordEntity;

import java.util.List;

public class ClearRecordAdapter   extends BaseQuickAdapter<ClearRecordEntity.ContentBean, BaseViewHolder> {

    public ClearRecordAdapter(@Nullable List<ClearRecordEntity.ContentBean> data) {
        super(R.layout.item_clear_reocrd, data);

    }

    protected void convert(BaseViewHolder helper, ClearRecordEntity.ContentBean item) {

            // getStartTime is scaled by 1000 to milliseconds before formatting; the long literal
            // keeps the product in long arithmetic.
            helper.setText(R.id.tv_item_clear_record_time, TimeUtils.millis2String(item.getStartTime()*1000L))
                    .setText(R.id.tv_item_clear_record_name, mContext.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_52)+" "+item.getArea()+" m²")
                    .setText(R.id.tv_item_clear_record_duration, Html.fromHtml(secToMin(mContext,item.getCleanTime())));

    }


    /**
     * Splits time into its quotient and remainder by 60, with a string resource after each. For 45
     * it returns "45" plus one resource and no markup. For 125 it returns 2, a shrunken resource,
     * " 5 " and another shrunken resource, where the small tags are rendered by Html.fromHtml.
     */
    public static String secToMin(Context context, int time) {
        StringBuffer result = new StringBuffer();
        if (time < 60) {
            result.append(time + context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_90));
        } else {
            int temp = time / 60;
            result.append(temp);

            result.append("<font ><small><small>");
            result.append(context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_88));
            result.append("</small></small></font>");

            result.append(" " + (time - (temp * 60)) + " ");

            result.append("<font ><small><small>");
            result.append(context.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_90));
            result.append("</small></small></font>");

        }

        return result.toString();
    }



}
