/*
 * Adapter that shows each BottomBarBean in an AATuyaItemView and reports taps to one
 * SendCommandCallBack; the bean is stored as the view's tag so the shared click listener can find
 * it.
 */
package com.caldator.rg.sweeper.d5.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.caldator.rg.sweeper.d5.bean.BottomBarBean;
import com.caldator.rg.sweeper.d5.view.AATuyaItemView;
import com.ps.app.main.lib.utils.ClickUtils;

public class BottomBarAdapter extends AABaseAdapter<BottomBarBean, AATuyaItemView> implements View.OnClickListener{

    private final Context context;
    /**
     * Null until setCallback is called; taps before then have no effect and leave the click flag
     * unset.
     */
    private SendCommandCallBack callback;


    public BottomBarAdapter(Context context){
        this.context = context;
    }

    @Override
    protected AATuyaItemView onCreateItemView(ViewGroup viewGroup, int i) {
        return new AATuyaItemView(context);
    }

    @Override
    public void onBindViewHolder(@NonNull AAViewHolder<AATuyaItemView> aaViewHolder, int i) {
        final AATuyaItemView itemView = aaViewHolder.getView();
        BottomBarBean barBean = itemM.get(i);
        itemView.setTag(barBean);
        itemView.bindView(barBean);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(ClickUtils.isFastClick()){
            return;
        }

        final BottomBarBean barBean = (BottomBarBean) view.getTag();
        // The bean's click flag works as a lock for each item: it is set before the callback and
        // cleared 1000 ms later, so further taps on the same item in that window are dropped.
        if (callback != null && !barBean.isClick()) {
            barBean.setClick(true);
            callback.callBack(barBean);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    barBean.setClick(false);
                }
            },1000);
        }
    }


    public void setCallback(SendCommandCallBack callback){
        this.callback = callback;
    }

    public interface SendCommandCallBack{
        void callBack(BottomBarBean barBean);
    }
}
