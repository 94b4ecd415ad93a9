/*
 * Bottom-sheet popup that shows how many areas are selected and offers cancel and start buttons,
 * whose taps are forwarded to an OnPopClickListener. The constructor inflates the layout and then
 * attaches the click handlers. Callers push the current count with setSelectedNum, which also
 * enables or disables the start button.
 */
package com.aliyun.iot.ilop.demo.widget.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;

public class AreaSelectedPopup extends PopupWindow {

    private Context mContext;

    private TextView selectedTv;

    private TextView btnCancel;
    private TextView btnStart;

    private OnPopClickListener popClickListener;

    public AreaSelectedPopup(Context context) {
        mContext = context;
        // initView must run first because it finds the buttons that initListener attaches handlers
        // to.
        initView();
        initListener();
    }

    public void setPopClickListener(OnPopClickListener clickListener) {
        this.popClickListener = clickListener;
    }

    private void initView() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.area_selected_popup_layout, null);

        selectedTv = (TextView) view.findViewById(R.id.area_select_popup_num);
        btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnStart = (TextView) view.findViewById(R.id.btn_start);

        // This needs selectedTv and btnStart to be found already, so it stays after the lookups
        // above; the popup starts at zero with start disabled.
        setSelectedNum(0);

        this.setContentView(view);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置动画显示方式

        this.setAnimationStyle(R.style.popupwindow_anim_from_buttom);

    }

    private void initListener() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popClickListener != null) {
                    popClickListener.cancel();
                }
                // Cancel dismisses the popup whether or not a listener is set.
                dismiss();
            }
        });

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start dismisses the popup and fires start only when a listener is set; with
                // none, the tap does nothing.
                if (popClickListener != null) {
                    dismiss();
                    popClickListener.start();
                }
            }
        });
    }

    /**
     * Counts at or below zero are shown as 0 with start disabled and greyed. For example, -3 shows
     * 0 followed by the suffix string, while 2 enables start with white text and shows 2 followed
     * by the suffix.
     */
    public void setSelectedNum(int num) {
        if (num <= 0) {
            num = 0;
            btnStart.setEnabled(false);
            btnStart.setTextColor(mContext.getResources().getColor(R.color.color_3E3E3E));
            btnStart.setBackgroundResource(R.drawable.area_select_popup_btn_normal_bg);
        } else {
            btnStart.setEnabled(true);
            btnStart.setTextColor(mContext.getResources().getColor(R.color.white));
            btnStart.setBackgroundResource(R.drawable.area_select_popup_btn_selected_bg);
        }
        String text = num + mContext.getResources().getString(R.string.homepage_select_area_popup_pies);
        selectedTv.setText(text);
    }

    public interface OnPopClickListener {
        void start();
        void cancel();
    }
}
