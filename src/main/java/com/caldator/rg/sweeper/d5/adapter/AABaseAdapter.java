/*
 * Generic RecyclerView adapter base: subclasses build the item view in onCreateItemView, this
 * class wraps it in an AAViewHolder, and subclasses bind from the shared itemM list.
 */
package com.caldator.rg.sweeper.d5.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AABaseAdapter<M,V extends View> extends RecyclerView.Adapter<AAViewHolder<V>> {
   protected List<M> itemM = new ArrayList<>();

    public List<M> getItemM() {
        return itemM;
    }

    /**
     * Swaps the list reference without notifying the RecyclerView; a null list makes getItemCount
     * throw.
     */
    public void setItemM(List<M> mList) {
        this.itemM = mList;
    }

    @NonNull
    @Override
    public AAViewHolder<V> onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AAViewHolder<>(onCreateItemView(viewGroup,i));
    }

    protected abstract V onCreateItemView(@NonNull ViewGroup viewGroup, int i);

    @Override
    public int getItemCount() {
        return itemM.size();
    }
}
