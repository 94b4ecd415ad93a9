/*
 * Base RecyclerView adapter that keeps its rows as a list of models and builds each row from one
 * view made by the subclass. onCreateViewHolder wraps that view in an AAViewHolder, and subclasses
 * bind it in onBindViewHolder.
 */
package com.caldator.rg.sweeper.sweeper830.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AABaseAdapter<M,V extends View> extends RecyclerView.Adapter<AAViewHolder<V>> {
    protected List<M> itemM = new ArrayList<>();

    public List<M> getItemM() {
        return itemM;
    }

    /**
     * Replaces the list reference without any notify call, so call one afterwards; passing null
     * makes getItemCount throw.
     */
    public void setItemM(List<M> itemM) {
        this.itemM = itemM;
    }

    @Override
    public AAViewHolder<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AAViewHolder<>(onCreateItemView(parent, viewType));
    }


    @Override
    public int getItemCount() {
        return itemM.size();
    }

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);

}
