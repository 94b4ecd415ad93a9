/*
 * Holder that keeps the item view with its own type V so binders can use it without casting.
 */
package com.caldator.filter.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FilterAAViewHolder<V extends View> extends RecyclerView.ViewHolder {

    private V view;

    public FilterAAViewHolder(V view) {
        super(view);
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
