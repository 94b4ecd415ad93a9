/*
 * Bottom-anchored popup offering repeat choices, each row labelled by a string resource id, which
 * turns the chosen row into a string of 0 and 1 characters for the listener. The loops string
 * passed in is mapped once by D7Utils.getRepeatPosition to the row that is highlighted. The fixed
 * rows map through getTimeString, while the last row opens D7AppointmentRepeatWeekPopWindow,
 * seeded from the same loops, and forwards whatever that picker confirms to this popup's listener.
 * show dims the activity window and dismiss restores it, as in the other popups of this package.
 */
package com.caldator.rg.sweeper.d7.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.bean.D7WeekBean;
import com.caldator.rg.sweeper.d7.utils.D7Utils;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;

public class D7AppointmentRepeatPopWindow extends PopupWindow {

    private final View view;
    private final Activity context;
    /**
     * String resource ids, one per row; rows 0 to 3 must line up with the cases in getTimeString,
     * and the final row is always treated as the custom choice, whatever its label.
     */
    private final int[] list;
    private final String loops;
    private final int selectPosition;

    private OnPopClickListener listener;

    public interface OnPopClickListener {

        void onItemClick(String dpi);
    }

    public D7AppointmentRepeatPopWindow(Activity context, int[] list, String loops) {
        super(context);
        this.view = ((LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_d7_appointment_repeat,
                null);
        this.context = context;
        this.list = list;
        this.loops = loops;
        // Computed once here, so the highlight shows the loops passed at construction and does not
        // follow later changes.
        selectPosition = D7Utils.getRepeatPosition(loops);
        initView();
        initPopWindow();
    }

    private void initView() {
        RecyclerView recyclerView = view.findViewById(R.id.rg_sweeper_recycler);
        ListAdapter adapter = new ListAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    private void initPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.lib_main_pop_bottom_anim_style);
        setClippingEnabled(false);
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void show(final View v) {
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        backgroundAlpha(context, 0.5f);
        showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private int[] mList;

        public ListAdapter(int[] list) {
            this.mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_d7_appointment_mode, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each entry is a resource id, so the label is resolved through the activity's
            // resources for the current locale.
            holder.mTextView.setText(context.getString(mList[position]));
            // The highlight is set or cleared on every bind because holders are reused, the same
            // rule as in the mode popup.
            if (selectPosition == position) {
                holder.mTextView.setSelected(true);
                holder.mImageView.setVisibility(View.VISIBLE);
                holder.mView.setVisibility(View.VISIBLE);
            } else {
                holder.mTextView.setSelected(false);
                holder.mImageView.setVisibility(View.GONE);
                holder.mView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mList.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView mTextView;
            ImageView mImageView;
            View mView;

            public ViewHolder(View view) {
                super(view);
                mTextView = view.findViewById(R.id.item_appointment_mode_tv);
                mImageView = view.findViewById(R.id.item_appointment_mode_iv);
                mView = view.findViewById(R.id.item_appointment_mode_bg);
                // Fast repeat taps are ignored, and this popup closes before either branch runs,
                // so its dimming is cleared before the next popup or the listener acts.
                view.setOnClickListener(v -> {
                    if (ClickUtils.isFastClick())
                        return;
                    dismiss();
                    int position = getAdapterPosition();
                    // the last item opens the custom weekday picker
                    if (position == mList.length - 1) {
                        // The picker is seeded from the loops given at construction, not from the
                        // row just tapped. Inside the lambda below, the parameter loops is the
                        // picker's result and hides the field of the same name.
                        List<D7WeekBean> list1 = D7Utils.getWeekBeanList(loops);
                        D7AppointmentRepeatWeekPopWindow popWindow =
                                new D7AppointmentRepeatWeekPopWindow(context, list1);
                        popWindow.show(v);
                        popWindow.setPopClickListener(loops -> {
                            if (listener != null) {
                                listener.onItemClick(loops);
                            }
                        });
                    } else {
                        if (listener != null)
                            listener.onItemClick(getTimeString(position));
                    }
                });
            }
        }
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    /**
     * Maps a fixed row to its repeat string: position 1 gives "1111111", 2 gives "0111110" and 3
     * gives "1000001"; position 0 and any other value fall back to "0000000".
     */
    private String getTimeString(int position) {
        if (position == 0) {
            return "0000000";
        } else if (position == 1) {
            return "1111111";
        } else if (position == 2) {
            return "0111110";
        } else if (position == 3) {
            return "1000001";
        }
        return "0000000";
    }

}
