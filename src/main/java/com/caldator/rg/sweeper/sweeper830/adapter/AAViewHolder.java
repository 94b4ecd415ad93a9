/*
 * Row holder that keeps its item view under its own view type, so getView needs no cast.
 */
package com.caldator.rg.sweeper.sweeper830.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AAViewHolder<V extends View> extends RecyclerView.ViewHolder{
    private V view;
    public AAViewHolder(V itemView) {
        super(itemView);
        view = itemView;
    }
    public V getView(){

        return view;
    }
}
