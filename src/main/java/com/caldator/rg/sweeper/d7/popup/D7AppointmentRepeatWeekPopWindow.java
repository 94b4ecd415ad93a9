/*
 * Bottom-anchored popup listing D7WeekBean rows with checkboxes, where a tap flips that bean's
 * select flag and redraws only that row. The confirm button closes the popup and passes the
 * listener a string built from the flags in list order, while the cancel button only closes it.
 * Because the beans are changed in place, the list the caller passed in keeps any toggles even
 * after cancel or an outside touch. show and dismiss dim and restore the activity window the same
 * way the sibling popups do.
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
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;

public class D7AppointmentRepeatWeekPopWindow extends PopupWindow {

    private View view;
    private Activity context;
    private ListAdapter adapter;
    /**
     * The same list object is given to the adapter, so the toggles made in the rows are exactly
     * what getLoopsString reads on confirm.
     */
    private List<D7WeekBean> list;
    private OnPopClickListener listener;

    public interface OnPopClickListener {

        void onItemClick(String loops);
    }

    public D7AppointmentRepeatWeekPopWindow(Activity context, List<D7WeekBean> list) {
        super(context);
        this.view = ((LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_d7_appointment_repeat_week,
                null);
        this.context = context;
        this.list = list;
        initView();
        initPopWindow();
    }

    private void initView() {
        RecyclerView recyclerView = view.findViewById(R.id.rg_sweeper_recycler);
        TextView mCancel = view.findViewById(R.id.pop_appointment_week_cancel);
        TextView mSure = view.findViewById(R.id.pop_appointment_week_sure);
        adapter = new ListAdapter(context, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Cancel does not undo toggles already written into the beans.
        mCancel.setOnClickListener(v -> dismiss());
        // Dismissing first restores the window alpha before the listener runs; the string is built
        // afterwards from the current flags.
        mSure.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onItemClick(getLoopsString());
            }
        });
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

    public void show(View v) {
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        backgroundAlpha(context, 0.5f);
        showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Static, so it cannot reach the popup's fields and keeps its own context and list references;
     * its ViewHolder is an inner class of the adapter, which lets it call notifyItemChanged
     * directly.
     */
    static class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
        private Context mContext;
        private List<D7WeekBean> mList;

        public ListAdapter(Context mContext, List<D7WeekBean> list) {
            this.mList = list;
            this.mContext = mContext;
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_d7_appointment_repeat_week, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            D7WeekBean bean = mList.get(position);
            holder.mTextView.setText(mContext.getString(bean.getName()));
            // The checkbox image is the only per-row state shown, and it is picked from isSelect
            // on each bind.
            holder.mImageView.setImageResource(bean.isSelect() ? R.drawable.svg_d7_checkbox_sel : R.drawable.svg_d7_checkbox_default);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView mTextView;
            ImageView mImageView;

            public ViewHolder(View view) {
                super(view);
                mTextView = view.findViewById(R.id.item_appointment_mode_tv);
                mImageView = view.findViewById(R.id.item_appointment_mode_iv);
                // Fast repeat taps are ignored; otherwise the bean at the tapped position is
                // toggled, and notifyItemChanged rebinds just that row so its checkbox image
                // switches.
                view.setOnClickListener(v -> {
                    if (ClickUtils.isFastClick())
                        return;
                    int position = getAdapterPosition();
                    D7WeekBean bean = mList.get(position);
                    bean.setSelect(!bean.isSelect());
                    notifyItemChanged(position);
                });
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    // one character per day, "1" when selected
    private String getLoopsString() {
        // Output length equals the list size and follows list order; for seven beans with only the
        // first and last selected the result is "1000001", and an empty list gives an empty
        // string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i).isSelect() ? "1" : "0");
        }
        return builder.toString();
    }

}
