/*
 * Backs a single-choice column of CoodsBeans names with one highlighted row. The highlight is held
 * in selectPosition, which binding compares with each row's position. A tap forwards the position
 * to the listener, moves the selection there and rebinds every row. Callers can read or set the
 * selection directly, but setSelectPosition alone redraws nothing.
 */
package com.ps.app.lib.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.R;
import com.ps.app.lib.bean.CoodsBeans;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;

public class HandsLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CoodsBeans> mList;
    private final Context mContext;
    public OnLeftItemClickListener clickListener;
    /**
     * Index of the highlighted row. It starts at 0, Java's int default, so the first row is
     * highlighted until another is chosen.
     */
    private int selectPosition;

    public HandsLeftAdapter(Context context, List<CoodsBeans> list) {
        mList = list;
        mContext = context;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hands_left, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CoodsBeans bean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textView.setText(bean.getName());
        // Both branches set every attribute, so a reused holder drops the styling of the row it
        // showed before. For example, with selectPosition 2, row 2 is bold with its line visible
        // and every other row is plain.
        if (position == selectPosition) {
            viewHolder.textView.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.lib_main_text_high_night_color));
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.rel.setBackgroundColor(mContext.getColor(R.color.lib_main_title_background_color));
        } else {
            viewHolder.textView.setTypeface(Typeface.DEFAULT);
            viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.lib_main_text_high_color));
            // INVISIBLE rather than GONE keeps the line's space, so the row layout does not shift
            // when the selection moves.
            viewHolder.line.setVisibility(View.INVISIBLE);
            viewHolder.rel.setBackgroundColor(mContext.getColor(R.color.lib_main_activity_bg_color));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        View line;
        LinearLayout rel;

        public ViewHolder(View view) {
            super(view);
            rel = view.findViewById(R.id.left_rel);
            textView = view.findViewById(R.id.left_tv);
            line = view.findViewById(R.id.left_line);
            view.setOnClickListener(view1 -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The selection moves only when a listener is set. The listener is called before
                // the selection changes, so during the callback getSelectPosition still returns
                // the old row.
                if (clickListener != null) {
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                    setSelectPosition(position);
                    // Rebinds every row, so both the old and the new selection are redrawn.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Stores the index only; callers outside the tap path must trigger a rebind themselves for it
     * to show.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setClickListener(OnLeftItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnLeftItemClickListener {
        void onItemClick(int position);
    }
}
