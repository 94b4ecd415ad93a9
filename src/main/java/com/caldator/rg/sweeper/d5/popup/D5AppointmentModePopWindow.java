/*
 * Bottom sheet that lists cleaning-mode strings, marks the row at the given index as selected, and
 * reports the tapped mode to a listener. The constructor inflates the layout, fills a RecyclerView
 * through the inner adapter and configures the window. show dims the host activity to half alpha
 * before displaying the sheet at the bottom, and dismiss restores full alpha. The adapter is an
 * inner class, so it reads the window's selectPosition and listener directly; a tap closes the
 * sheet and then passes the raw mode string, not its display name, to the listener.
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
 * 预约模式 popWindow
 */
public class D5AppointmentModePopWindow extends PopupWindow {

    private View view;
    private Activity context;
    private String[] list;
    private ListAdapter adapter;
    private int selectPosition;
    private OnPopClickListener listener;

    /**
     * Inflation must come before initView, which looks up the RecyclerView inside view.
     * selectPosition is fixed here and does not change while the sheet is open.
     */
    public D5AppointmentModePopWindow(Activity context, String[] list, int selectPosition) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_d5_appointment_mode, null);
        this.context = context;
        this.list = list;
        this.selectPosition = selectPosition;
        initView();
        initPopWindow();
    }

    /**
     * 获取 popWindow 中的控件
     */
    private void initView() {
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.rg_sweeper_recycler);
        adapter = new ListAdapter(context, list);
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
        // Changes the alpha of the whole host activity window, not of the popup; show passes 0.5
        // and dismiss passes 1 to undo it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * 显示 PopWindow
     */
    public void show(View view) {
        // 0xffffff has no alpha bits set, so this drawable is fully transparent, but it still
        // gives the window a background.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        backgroundAlpha(context, 0.5f);
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 点击或返回 消失时
     */
    @Override
    public void dismiss() {
        // Outside touches, the back key and row taps all close the sheet through this override, so
        // the dimming is undone in each case.
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        private String[] mList;
        private Context mContext;

        public ListAdapter(Context mContext, String[] list) {
            this.mList = list;
            this.mContext = mContext;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_d5_appointment_mode, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The label is the display name D5Utils.getModeName returns for the stored mode
            // string; the selected flag drives how the row background looks.
            holder.mTextView.setText(D5Utils.getModeName(mContext, mList[position]));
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
                // Rapid repeat taps are dropped by ClickUtils.isFastClick. Otherwise the sheet is
                // dismissed first, and then the mode string at the tapped position goes to the
                // listener if one was set.
                itemView.setOnClickListener(v -> {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    dismiss();
                    if (null != listener) {
                        listener.onItemClick(mList[getAdapterPosition()]);
                    }
                });
            }
        }
    }

    /**
     * Receives the mode string exactly as it appears in the array given to the constructor.
     */
    public interface OnPopClickListener {
        void onItemClick(String mode);
    }
}
