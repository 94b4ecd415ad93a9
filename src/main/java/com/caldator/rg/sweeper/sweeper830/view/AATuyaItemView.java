/*
 * Inflates layout_itemtuya into itself and caches its name and icon views, which bindView then
 * fills from a BottomBarBean. An empty title leaves the current text as it was. A resource id of 0
 * leaves the icon and its alpha untouched. A disabled item's icon is drawn at 40% opacity.
 */
package com.caldator.rg.sweeper.sweeper830.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.sweeper830.bean.BottomBarBean;

public class AATuyaItemView extends LinearLayout {
    public AATuyaItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.layout_itemtuya, this);
        tv_item_name = findViewById(R.id.tv_item_name);
        img_item_ico = findViewById(R.id.img_item_ico);
    }

    TextView tv_item_name;
    ImageView img_item_ico;

    public void bindView(BottomBarBean item) {
        if (!TextUtils.isEmpty(item.getTitle()))
            tv_item_name.setText(item.getTitle());
        if (item.getResource() != 0) {
            img_item_ico.setImageResource(item.getResource());
            img_item_ico.setAlpha(item.isEnable() ? 1f : 0.4f);
        }
    }

}
