/*
 * Shows a list of labels with a tick per row and toggles ticks on tap. The activity supplies a
 * label array and a matching boolean array. The adapter changes that boolean array in place, and
 * the activity reads the current selection back through getBooleans. In area mode, taps keep the
 * whole-home row at position 0 from being ticked together with any specific area.
 */
package com.aliyun.iot.ilop.demo.appointment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.iot.ilop.demo.R;

public class AppointmentSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    /**
     * Picks the tap behaviour, so it should match the mode the arrays were built for.
     */
    private int mType = AppointmentSelectActivity.TYPE_PERIOD;
    private String mStrings[];
    private boolean mBooleans[];

    private LayoutInflater mLayoutInflater;

    public AppointmentSelectAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Both arrays are kept by reference, not copied, so taps write into the caller's boolean
     * array. The two arrays are expected to be the same length.
     */
    public void setStrings(String[] strings, boolean[] booleans) {
        mStrings = strings;
        mBooleans = booleans;
    }

    public boolean[] getBooleans() {
        return mBooleans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new AppointmentSelectAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.recyclerview_item_appointment_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder myHolder = (ViewHolder) holder;
        myHolder.textview.setText(mStrings[position]);

        // Guards against a tick array shorter than the label array.
        if (position < mBooleans.length) {
            if (mBooleans[position]) {
                myHolder.ivTick.setVisibility(View.VISIBLE);
            } else {
                myHolder.ivTick.setVisibility(View.GONE);
            }
        }

        myHolder.rlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mType) {
                    case AppointmentSelectActivity.TYPE_PERIOD:
                        // Days toggle on their own, so only this row needs redrawing.
                        mBooleans[position] = !mBooleans[position];
                        notifyItemChanged(position);
                        break;
                    case AppointmentSelectActivity.TYPE_AREA:
                        // Example with three rows all off. Tapping row 2 ticks it. Tapping row 0
                        // then ticks row 0 and clears row 2. Tapping row 1 then ticks it and
                        // clears row 0. Several rows can change at once, so the whole list is
                        // redrawn.
                        mBooleans[position] = !mBooleans[position];
                        if(position == 0){
                            if(mBooleans[position]){
                                if(mBooleans.length > 1) { //第一个只能单独选一个，有多余的取消
                                    for(int i = 1; i < mBooleans.length; i++){
                                        mBooleans[i] = false;
                                    }
                                }
                            }
                        }
                        else{
                            if(mBooleans[position])mBooleans[0] = false;
                        }
                        notifyDataSetChanged(); break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        // The row count follows the labels, so the list is empty until setStrings is called.
        if (mStrings != null) {
            return mStrings.length;
        } else {
            return 0;
        }

    }

    /**
     * Holds one row's views, found by id when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlayout)
        RelativeLayout rlayout;
        @BindView(R.id.textview)
        TextView textview;
        @BindView(R.id.iv_tick)
        ImageView ivTick;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
