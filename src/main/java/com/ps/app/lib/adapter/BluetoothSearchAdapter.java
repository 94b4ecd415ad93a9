/*
 * Shows a list of BluetoothBean entries. Each row has a name and an image that GlideUtils loads
 * from the bean's image URL. The adapter keeps the caller's list instance rather than a copy, so
 * the caller must call the RecyclerView notify methods after changing it. Row taps go to the
 * listener set with setClickListener, as adapter positions.
 */
package com.ps.app.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.R;
import com.ps.app.lib.bean.BluetoothBean;
import com.ps.app.lib.utils.GlideUtils;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;

public class BluetoothSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same list instance the caller passed in; its size and order define the rows.
     */
    private final List<BluetoothBean> mList;
    private final Context mContext;
    public OnHandsSearchItemClickListener clickListener;

    public BluetoothSearchAdapter(Context context, List<BluetoothBean> list) {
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
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bluetooth_search, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BluetoothBean bean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textView.setText(bean.getName());
        GlideUtils.setImage(mContext, bean.getImgUrl(), viewHolder.image);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            textView = view.findViewById(R.id.item_name);
            // Attached once per holder and kept through recycling; the position is read at tap
            // time through getAdapterPosition, not captured at bind time.
            view.setOnClickListener(view1 -> {
                // A tap is dropped before the listener sees it when ClickUtils.isFastClick()
                // returns true.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The listener is optional; with none set, taps do nothing.
                if (clickListener != null) {
                    clickListener.onItemClick(getAdapterPosition());
                }
            });

        }
    }

    public void setClickListener(OnHandsSearchItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnHandsSearchItemClickListener {
        void onItemClick(int position);
    }
}
