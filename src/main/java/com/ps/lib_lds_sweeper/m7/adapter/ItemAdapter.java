/*
 * Binds ItemEntity rows whose right side depends on the runtime type of getRightType. A String
 * shows as tv_right text and a Boolean as a SwitchButton; anything else shows the img_back view.
 * User switch toggles go to an OnSwitchCheckedChangeListener, and each position gets its own view
 * type.
 */
package com.ps.lib_lds_sweeper.m7.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.bean.ItemEntity;
import com.suke.widget.SwitchButton;

import java.util.List;

public class ItemAdapter extends BaseQuickAdapter<ItemEntity, BaseViewHolder> {
    private OnSwitchCheckedChangeListener checkedChangeListener;

    public void setCheckedChangeListener(OnSwitchCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public ItemAdapter(@Nullable List<ItemEntity> data) {
        super(R.layout.adapter_item_view,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemEntity item) {

        // BaseViewHolder.setGone shows the view for true and sets GONE for false. isItemIsActiv
        // chooses view_null over rl_item, and isLeftIsActiv shows view_information.
        helper.setGone(R.id.view_null,item.isItemIsActiv())
                .setGone(R.id.rl_item,!item.isItemIsActiv())
                .setGone(R.id.view_information,item.isLeftIsActiv());
        if (item.getRightType() instanceof String){
            helper.setGone(R.id.tv_right,true);
        }else {
            helper.setGone(R.id.tv_right,false);
        }
       if (item.getRightType() instanceof Boolean){
           helper.setGone(R.id.switch_button,true)
                   .setGone(R.id.img_back,false);
       }else {
           helper.setGone(R.id.switch_button,false)
                   .setGone(R.id.img_back,true);
       }

        if (item.isItemIsActiv()){
            helper.setText(R.id.tv_tip,item.getName());
        }else {
            helper.setText(R.id.tv_name,item.getName())
                    .setImageResource(R.id.iv_icon,item.getItemIcon());
        }

        if (item.getRightType() instanceof String){

            helper.setText(R.id.tv_right, (String)item.getRightType());

        }else if (item.getRightType() instanceof Boolean) {
            Boolean rightValue=(Boolean) item.getRightType();

            SwitchButton switchButton=helper.getView(R.id.switch_button);

            // The listener is replaced before setChecked, so a recycled view never reports to the
            // previous item. It fires only when the switch state differs from the bound value. If
            // setChecked notifies it, the states then match and no callback is sent.
            switchButton.setOnCheckedChangeListener((view, isChecked) -> {
                if (switchButton.isChecked()!=rightValue){
                    checkedChangeListener.OnSwitchChecked(item,isChecked);
                }
            });

            switchButton.setChecked(rightValue);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }



    public interface OnSwitchCheckedChangeListener{
        void OnSwitchChecked(ItemEntity itemEntity,boolean isCheckec);
    }
}
