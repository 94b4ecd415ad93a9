/*
 * Holds one item view with its concrete type, so adapters get it back from getView without a cast.
 */
package com.caldator.rg.sweeper.d5.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AAViewHolder <V extends View> extends RecyclerView.ViewHolder {

    private V view;

    public AAViewHolder(@NonNull final V itemView) {
        super(itemView);
        this.view = itemView;
    }

    public V getView() {
        return view;
    }
}
