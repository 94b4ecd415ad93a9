/*
 * Bottom sheet for choosing how a timer repeats, where each choice is a string of 0s and 1s (seven
 * characters for the presets). The incoming loops string is mapped to a row index to mark the
 * current choice. Tapping a preset row maps its index back to a string and passes it to the
 * listener. Tapping the last row instead opens a day-by-day week sheet seeded from the current
 * loops, and that sheet's result goes to the same listener. Dimming and undimming of the host
 * activity follow show and dismiss, as in the other sheets.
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
import com.caldator.rg.sweeper.d5.utils.D5Utils;
import com.ps.app.main.lib.utils.ClickUtils;

/**
 * 预约重复 popWindow
 */
public class D5AppointmentRepeatPopWindow extends PopupWindow {

    private View view;
    private Activity context;
    private int[] list;
    private int selectPosition;
    private OnPopClickListener listener;
    private String loops;

    public D5AppointmentRepeatPopWindow(Activity context, int[] list, String loops) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_d5_appointment_repeat, null);
        this.context = context;
        this.list = list;
        this.loops = loops;
        // Computed from loops before the adapter exists, so the highlight reflects the value
        // passed in. loops must not be null, because switching on a null String throws
        // NullPointerException.
        this.selectPosition = getRepeatPosition();
        initView();
        initPopWindow();
    }

    /**
     * 获取 popWindow 中的控件
     */
    private void initView() {
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.rg_sweeper_recycler);
        // Row labels are string resource ids taken from list and resolved through the activity in
        // onBindViewHolder.
        ListAdapter adapter = new ListAdapter(list);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(adapter);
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
     * 返回 重复模式
     */
    private int getRepeatPosition() {
        // Exact match against four preset strings; for example "0111110" gives 2. Anything else,
        // such as "1010101", gives 4, which lines up with the custom row only when list has five
        // entries.
        switch (loops) {
            case "0000000":
                return 0;
            case "1111111":
                return 1;
            case "0111110":
                return 2;
            case "1000001":
                return 3;
            default:
                return 4;
        }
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

    private String getTimeString(int position){
        // Inverse of getRepeatPosition for indexes 0 to 3. Any other index falls through to
        // "0000000", but the click handler never sends the last row here.
        switch (position){
            case 0:
                return "0000000";
            case 1:
                return "1111111";
            case 2:
                return "0111110";
            case 3:
                return "1000001";
        }
        return "0000000";
    }
    /**
     * Inner class, so it uses the window's context, selectPosition, loops and listener directly.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private int[] mList;

        public ListAdapter(int[] list) {
            this.mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_d5_appointment_mode, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.mTextView.setText(context.getString(mList[position]));
            holder.mView.setSelected(selectPosition == position);
        }

        @Override
        public int getItemCount() {
            return mList.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTextView;
            ImageView mImageView;
            View mView;

            public ViewHolder(View itemView) {
                super(itemView);
                mTextView = (TextView) itemView.findViewById(R.id.item_appointment_mode_tv);
                mImageView = (ImageView) itemView.findViewById(R.id.item_appointment_mode_iv);
                mView = itemView.findViewById(R.id.item_appointment_mode_bg);
                itemView.setOnClickListener(v -> {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    dismiss();
                    int adapterPosition = getAdapterPosition();
                    // The position of the last row decides the custom path, whatever that row's
                    // label says.
                    if (adapterPosition == mList.length - 1) {
                        //最后一项为自定义,弹出星期选择
                        D5AppointmentRepeatWeekPopWindow popWindow = new D5AppointmentRepeatWeekPopWindow(context,
                                D5Utils.getWeekBeanList(loops));
                        popWindow.show(v);
                        // The lambda's loops is the week sheet's result and hides the field of the
                        // same name. The listener is checked when that result arrives, not when
                        // the sheet opens.
                        popWindow.setPopClickListener(loops -> {
                            if (null == listener) {
                                return;
                            }
                            listener.onItemClick(loops);
                        });
                    } else if (null != listener) {
                        listener.onItemClick(getTimeString(adapterPosition));
                    }
                });
            }
        }
    }

    public interface OnPopClickListener {
        void onItemClick(String loops);
    }
}
