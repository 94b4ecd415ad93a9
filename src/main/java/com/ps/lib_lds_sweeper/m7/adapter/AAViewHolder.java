/*
 * Holder that keeps its item view as its exact subclass type V, so binders get it back from
 * getView without a cast.
 */
package com.ps.lib_lds_sweeper.m7.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public  class AAViewHolder<V extends View> extends RecyclerView.ViewHolder {
    private V view;

    public AAViewHolder(@NonNull V itemView) {
        super(itemView);
        view=itemView;
    }

   public V getView(){
        return view;
   }

}
