/*
 * Shows BottomBarBean items as AATuyaItemView rows and forwards taps to a SendCommandCallBack.
 * Binding stores each bean in its view's tag and onClick reads it back, so one listener serves
 * every row.
 */
package com.caldator.rg.sweeper.sweeper830.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.caldator.rg.sweeper.sweeper830.bean.BottomBarBean;
import com.caldator.rg.sweeper.sweeper830.view.AATuyaItemView;
import com.ps.app.main.lib.utils.ClickUtils;

public class BottomBarAdapter extends AABaseAdapter<BottomBarBean, AATuyaItemView> implements View.OnClickListener {
    private final Context context;
    private SendCommandCallBack callback;

    public BottomBarAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AATuyaItemView onCreateItemView(ViewGroup parent, int viewType) {
        return new AATuyaItemView(context);
    }

    @Override
    public void onBindViewHolder(AAViewHolder<AATuyaItemView> holder, int position) {
        final AATuyaItemView view = holder.getView();
        final BottomBarBean barBean = itemM.get(position);
        view.setTag(barBean);
        view.bindView(barBean);
        view.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()){
            return;
        }

        final BottomBarBean barBean = (BottomBarBean) v.getTag();
        // The bean's click flag blocks repeat sends for 1000 ms: a tap at 0 ms sends and sets it,
        // a tap at 500 ms is ignored, and the delayed task clears it. The flag lives on the bean,
        // so rebinding the row does not clear it.
        if (this.callback != null && !barBean.isClick()) {
            barBean.setClick(true);
            this.callback.callBack(barBean);
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    barBean.setClick(false);
                }
            },1000);
        }
    }

    /**
     * With no callback set, taps do nothing and the click flag stays clear.
     */
    public void setCallback(SendCommandCallBack callback) {
        this.callback = callback;
    }

    public interface SendCommandCallBack {
        /**
         * 发送callback
         * @param item 被点击的条目
         */
        void callBack(BottomBarBean item);
    }
}
