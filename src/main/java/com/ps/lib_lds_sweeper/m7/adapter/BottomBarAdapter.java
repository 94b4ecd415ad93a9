/*
 * Shows BottomBarBean items in AATuyaItemView rows and forwards taps to a SendCommandCallBack.
 * Each bind stores the bean in the view's tag, which onClick reads back. A per-bean click flag
 * then blocks repeat taps for one second.
 */
package com.ps.lib_lds_sweeper.m7.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ps.lib_lds_sweeper.m7.bean.BottomBarBean;
import com.ps.lib_lds_sweeper.m7.view.AATuyaItemView;

public class BottomBarAdapter extends  AABaseAdapter<BottomBarBean,AATuyaItemView> implements View.OnClickListener {
    Context context;
    public BottomBarAdapter(Context context) {
        this.context=context;
    }

    @Override
    protected AATuyaItemView onCreateItemView(@NonNull ViewGroup parent, int viewType) {

        AATuyaItemView iitemView=new AATuyaItemView(context);

        return iitemView;
    }

    @Override
    public void onBindViewHolder(@NonNull AAViewHolder<AATuyaItemView> holder, int position) {
        AATuyaItemView itemView=holder.getView();
        BottomBarBean bottomBarBean=itemM.get(position);
        // The tag is how the shared onClick finds the bean for the tapped row.
        itemView.setTag(bottomBarBean);

        itemView.bindView(bottomBarBean);
        itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        BottomBarBean bottomBarBean= (BottomBarBean) view.getTag();
        // With no callback set, the tap is dropped and the flag is left untouched. While the flag
        // is set, further taps on the same bean are ignored.
        if (callback!=null&&!bottomBarBean.isClick()){
            bottomBarBean.setClick(true);
            callback.callBack(bottomBarBean);
            // Clears the flag 1000 ms later on the view's message queue, so the bean accepts taps
            // again.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomBarBean.setClick(false);
                }
            },1000);
        }

    }

    private BottomBarAdapter.SendCommandCallBack callback;

    public void setCallback(BottomBarAdapter.SendCommandCallBack callback){
        this.callback=callback;
    }
    public interface SendCommandCallBack{
        void callBack(BottomBarBean data);
    }
}
