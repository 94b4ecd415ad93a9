/*
 * Bottom sheet listing days as checkable rows built from a list of D5WeekBean, with cancel and
 * confirm buttons. Tapping a row flips that bean's selection in the list passed in and redraws the
 * row. Confirm dismisses the sheet and sends the listener one character per bean, 1 for selected
 * and 0 otherwise, in list order. Cancel only dismisses, and show and dismiss dim and restore the
 * host activity as in the other sheets.
 */
package com.caldator.rg.sweeper.d5.popup;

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
import com.caldator.rg.sweeper.d5.bean.D5WeekBean;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;

/**
 * 预约重复自定义 popWindow
 */
public class D5AppointmentRepeatWeekPopWindow extends PopupWindow {

    private View view;
    private Activity context;
    private List<D5WeekBean> list;
    private ListAdapter adapter;
    private OnPopClickListener listener;

    /**
     * The list is kept by reference, so toggles change the caller's beans even if the user then
     * cancels.
     */
    public D5AppointmentRepeatWeekPopWindow(Activity context, List<D5WeekBean> list) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_d5_appointment_repeat_week, null);
        this.context = context;
        this.list = list;
        initView();
        initPopWindow();
    }

    /**
     * 获取 popWindow 中的控件
     */
    private void initView() {
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.rg_sweeper_recycler);
        TextView cancelTV = (TextView) view.findViewById(R.id.pop_appointment_week_cancel);
        TextView sureTV = (TextView) view.findViewById(R.id.pop_appointment_week_sure);
        adapter = new ListAdapter(context, list);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(adapter);

        // Cancel closes without calling the listener; any toggles made stay in the beans.
        cancelTV.setOnClickListener(v -> dismiss());
        // Confirm dismisses first, then hands the listener the string built from the selection as
        // it stands at that moment.
        sureTV.setOnClickListener(v -> {
            dismiss();
            if (null != listener) {
                listener.onItemClick(getLoopsString());
            }
        });
    }

    /**
     * 初始化popWindow
     */
    private void initPopWindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        //设置点击popupWindow之外的地方 消失的属性
        setOutsideTouchable(true);
        setAnimationStyle(R.style.lib_main_pop_bottom_anim_style);
        //设置可以全屏弹出来,避免被状态栏挡住
        setClippingEnabled(false);
    }

    /**
     * 设置popwindow背景透明度
     *
     * @param bgAlpha 背景透明度 取值 0 - 1,其中1不透明
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 显示 PopWindow
     */
    public void show(View view) {
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        backgroundAlpha(context, 0.5f);
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 返回自定义时间字符串
     */
    private String getLoopsString() {
        // Example: beans that are selected, not selected, selected give "101", and an empty list
        // gives an empty string. The result's length equals the list size.
        StringBuilder loops = new StringBuilder();
        for (int index = 0; index < list.size(); index++) {
            D5WeekBean weekBean = list.get(index);
            loops.append(weekBean.isSelect() ? "1" : "0");
        }
        return loops.toString();
    }

    /**
     * 点击或返回 消失时
     */
    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    /**
     * Static nested class, so it cannot reach the window's fields and takes the context and list
     * through its constructor; that list is the same object the window holds.
     */
    static class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private List<D5WeekBean> mList;
        private Context mContext;

        public ListAdapter(Context mContext, List<D5WeekBean> list) {
            this.mList = list;
            this.mContext = mContext;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_d5_appointment_repeat_week, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            D5WeekBean weekBean = mList.get(position);
            holder.mTextView.setText(mContext.getString(weekBean.getName()));
            // The checkbox image is chosen from the bean's selection on every bind, so calling
            // notifyItemChanged after a toggle is enough to refresh it.
            holder.mImageView.setImageResource(weekBean.isSelect() ? R.drawable.svg_d5_checkbox_sel : R.drawable.svg_d5_checkbox_default);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTextView;
            ImageView mImageView;

            public ViewHolder(View itemView) {
                super(itemView);
                mTextView = (TextView) itemView.findViewById(R.id.item_appointment_mode_tv);
                mImageView = (ImageView) itemView.findViewById(R.id.item_appointment_mode_iv);
                // Fast repeat taps are ignored. Otherwise the bean at the tapped position is
                // flipped in place and only that row is rebound.
                itemView.setOnClickListener(v -> {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    int position = getAdapterPosition();
                    D5WeekBean weekBean = mList.get(position);
                    weekBean.setSelect(!weekBean.isSelect());
                    notifyItemChanged(position);
                });
            }
        }
    }

    /**
     * Receives the 0/1 string built by getLoopsString.
     */
    public interface OnPopClickListener {
        void onItemClick(String loops);
    }
}
