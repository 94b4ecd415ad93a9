/*
 * Bottom-anchored popup that lists mode values, highlights the one at selectPosition and reports
 * the raw value of the row the user taps. The constructor inflates the layout, then initView
 * attaches the list adapter and initPopWindow configures the window as full width, focusable and
 * closable by an outside touch. show dims the host activity window to half alpha before
 * displaying, and the overridden dismiss puts alpha back to 1, so every way of closing undoes the
 * dimming. A listener set through setPopClickListener receives the value; without one, a tap only
 * closes the popup.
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
import com.caldator.rg.sweeper.d7.utils.D7Utils;
import com.ps.app.main.lib.utils.ClickUtils;

public class D7AppointmentModePopWindow extends PopupWindow {

    private View view;
    private Activity context;
    private ListAdapter adapter;
    private String[] list;
    /**
     * Row index to highlight, fixed at construction; a value outside 0 to list.length - 1 leaves
     * every row unhighlighted.
     */
    private int selectPosition;

    private OnPopClickListener listener;

    public interface OnPopClickListener {
        void onItemClick(String dpi);
    }

    public D7AppointmentModePopWindow(Activity context, String[] list, int selectPosition) {
        super(context);
        this.view = ((LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_d7_appointment_mode,
                null);
        this.context = context;
        this.list = list;
        this.selectPosition = selectPosition;
        initView();
        initPopWindow();
    }

    private void initView() {
        RecyclerView recyclerView = view.findViewById(R.id.rg_sweeper_recycler);
        adapter = new ListAdapter(context, list);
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

    /**
     * Changes the alpha of the activity's own window and adds FLAG_DIM_BEHIND on each call; the
     * flag is not removed here, so restoring relies on alpha going back to 1.
     */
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

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private Context mContext;
        private String[] mList;

        public ListAdapter(Context mContext, String[] list) {
            this.mList = list;
            this.mContext = mContext;
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_d7_appointment_mode, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.mTextView.setText(setModeText(mContext, mList[position]));
            // Both branches set every view because RecyclerView reuses holders; with
            // selectPosition 2, row 2 shows its check image and background, and a recycled holder
            // later bound to row 3 hides them again.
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
                // Rapid repeat taps are dropped by ClickUtils.isFastClick. The popup is dismissed
                // before the callback, so the window alpha is already restored when the listener
                // runs, and the listener gets the list entry itself, not the display name shown on
                // the row.
                view.setOnClickListener(v -> {
                    if (ClickUtils.isFastClick())
                        return;
                    dismiss();
                    if (listener != null)
                        listener.onItemClick(mList[getAdapterPosition()]);
                });
            }
        }
    }

    /**
     * Converts a stored mode value into its display label through D7Utils.getModeName; because it
     * is protected, a subclass can override it to change only the labels.
     */
    protected String setModeText(Context mContext, String value) {
        return D7Utils.getModeName(mContext, value);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

}
