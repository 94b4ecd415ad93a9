/*
 * Lists FilterEverydayTimerStute items as AARepetitionView rows built in code, and flips an item's
 * timer state when its row is tapped, then redraws every row. The adapter itself is the click
 * listener for all rows.
 */
package com.caldator.filter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.caldator.filter.bean.FilterEverydayTimerStute;
import com.caldator.filter.view.AARepetitionView;

public class FilterEverydayTimerAdapter extends FilterAABaseAdapter<FilterEverydayTimerStute,AARepetitionView> implements View.OnClickListener {

    private final Context context;

    public FilterEverydayTimerAdapter(Context context) {
        this.context = context;
    }


    @Override
    protected AARepetitionView onCreateItemView(@NonNull ViewGroup parent, int viewType) {
        AARepetitionView aaRepetitionView = new AARepetitionView(context);
        return aaRepetitionView;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterAAViewHolder<AARepetitionView> holder, int position) {
        AARepetitionView view = holder.getView();

        view.bindView(itemM.get(position));
        // One listener serves every row; onClick reads the item back through the view's
        // getEverydayTimerStute, so no position is needed.
        view.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        AARepetitionView view = (AARepetitionView) v;
        if (view.getEverydayTimerStute().isTimerStute()) {
            view.getEverydayTimerStute().setTimerStute(false);
        } else {
            view.getEverydayTimerStute().setTimerStute(true);
        }
        // A full refresh redraws all rows so the tapped row shows its new state.
        notifyDataSetChanged();
    }
}
