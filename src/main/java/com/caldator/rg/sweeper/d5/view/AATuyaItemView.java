/*
 * A LinearLayout item that inflates R.layout.layout_itemtuya into itself, finds its name TextView
 * and icon ImageView, and fills them from a BottomBarBean in bindView.
 */
package com.caldator.rg.sweeper.d5.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d5.bean.BottomBarBean;

public class AATuyaItemView extends LinearLayout {
    TextView tv_item_name;
    ImageView img_item_ico;

    public AATuyaItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.layout_itemtuya,this);
        tv_item_name = (TextView) findViewById(R.id.tv_item_name);
        img_item_ico = (ImageView) findViewById(R.id.img_item_ico);
    }


    /**
     * An empty title or a zero resource id is skipped, so the view keeps whatever text or image it
     * showed before.
     */
    public void bindView(BottomBarBean item){
        if(!TextUtils.isEmpty(item.getTitle())){
              tv_item_name.setText(item.getTitle());
        }

        if(item.getResource() != 0){
            img_item_ico.setImageResource(item.getResource());
        }
    }

}
