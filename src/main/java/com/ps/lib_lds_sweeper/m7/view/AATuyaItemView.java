/*
 * Row that inflates its layout into itself and copies a bar item's title, icon and alpha onto its
 * views.
 */
package com.ps.lib_lds_sweeper.m7.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.bean.BottomBarBean;

/**
 * 底部操作栏的一项：图标和名称
 */
public class AATuyaItemView extends LinearLayout {
    private final TextView tv_item_name;
    private final ImageView img_item_ico;

    public AATuyaItemView(Context context) {
        super(context);
        inflate(context, R.layout.layout_itemtuya, this);
        tv_item_name = findViewById(R.id.tv_item_name);
        img_item_ico = findViewById(R.id.img_item_ico);
    }

    public void bindView(BottomBarBean item) {
        // An empty title or zero resource leaves the previous text or icon in place, so a reused
        // view can keep an older item's values; alpha is always applied.
        if (!TextUtils.isEmpty(item.getTitle())) {
            tv_item_name.setText(item.getTitle());
        }
        if (item.getResource() != 0) {
            img_item_ico.setImageResource(item.getResource());
        }
        setAlpha(item.getAlpha());
    }
}
