/*
 * Binds each ConsumabEntity into the adapter_consumab layout through BaseQuickAdapter, filling a
 * usage percentage, a name, an explanation text and an icon resource.
 */
package com.ps.lib_lds_sweeper.m7.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.bean.ConsumabEntity;

import java.util.List;

public class ConsumabAdapter extends BaseQuickAdapter<ConsumabEntity, BaseViewHolder> {
    public ConsumabAdapter( @Nullable List<ConsumabEntity> data) {
        super(R.layout.adapter_consumab,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumabEntity item) {
        // The usage rate gets a % suffix, so 80 becomes "80%". getConsumabResource must be a
        // drawable resource id.
        helper.setText(R.id.tv_usageRate,item.getUsageRate()+"%")
                .setText(R.id.tv_consumabName,item.getConsumabName())
                .setText(R.id.tv_consumabExplain,item.getConsumabExplain())
                .setImageResource(R.id.img_consumab_icon,item.getConsumabResource());


    }

}
