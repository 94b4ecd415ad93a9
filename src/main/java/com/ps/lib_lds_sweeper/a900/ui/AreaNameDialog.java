/*
 * Bottom dialog with a non-looping wheel of room names; the confirmed name, with any percent signs
 * removed, is passed to a listener. The constructor builds the list through the overridable
 * createList() and feeds it to the wheel. The wheel's selection callback stores the current choice
 * in mCommand, which the sure button reads. Subclasses can supply another list by overriding
 * createList() or initWheelView().
 */
package com.ps.lib_lds_sweeper.a900.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ps.app.main.lib.BaseApplication;
import com.ps.lib_lds_sweeper.R;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AreaNameDialog extends Dialog implements WheelView.OnWheelItemSelectedListener {
    protected Context mContext;
    protected WheelView mWheel_view;
    protected List<String> mList;
    /**
     * The last entry selected on the wheel. It stays null until the wheel reports a selection, and
     * until then the sure button sends nothing.
     */
    protected String mCommand;
    private OnItemClickListener mOnItemClickListener; // 带参数的接口

    public AreaNameDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
        View inflate = View.inflate(context, R.layout.dialog_a900_area_name, null);
        setContentView(inflate);
        mWheel_view = inflate.findViewById(R.id.wheel_view);
        // createList() is called from the constructor, so an override runs before any subclass
        // field initializers.
        mList = createList();
        initWheelView();
        findViewById(R.id.tv_sure).setOnClickListener((v) -> {
            dismiss();
            // The dialog closes first; the listener fires only when there is a non-empty
            // selection.
            if (!TextUtils.isEmpty(mCommand) && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mCommand);
            }
        });
    }

    protected void initWheelView() {
        mWheel_view.setStyle(new MyStyle());// 样式
        mWheel_view.setLoop(false);// 是否循环
        mWheel_view.setWheelSize(5);// 设置总个数 奇数 最多显示的个数，只是设置最多显示的个数，如果数据不够，动态显示
        mWheel_view.setWheelAdapter(new ArrayWheelAdapter(mContext));
        mWheel_view.setWheelData(mList);
        mWheel_view.setOnWheelItemSelectedListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are set after super.show(). This docks the dialog to the bottom at
        // full screen width, with its height fitting the content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onItemSelected(int index, Object o) {
        mCommand = mList.get(index);
        // Removes every percent sign from the entry before it is handed to the listener.
        mCommand = mCommand.replace("%", "");
    }

    public List<String> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    protected List<String> createList() {
        return AreaNameDialog.createRooms();
    }

    /**
     * 返回列表
     */
    public static List<String> createRooms() {
        // Reads eight room names from string resources through the application context, so it can
        // be called without a dialog instance.
        Context context = BaseApplication.getInstance();
        List<String> strings = new ArrayList<>();
        strings.add(context.getString(R.string.lib_lds_sweeper_t3_a_02_47));
        strings.add(context.getString(R.string.lib_lds_sweeper_t3_a_02_48));
        strings.add(context.getString(R.string.lib_lds_sweeper_t3_a_02_49));
        strings.add(context.getString(R.string.lib_lds_sweeper_t3_a_02_50));
        strings.add(context.getString(R.string.lib_lds_sweeper_t3_a_02_51));
        strings.add(context.getString(R.string.lib_lds_sweeper_t3_a_02_52));
        strings.add(context.getString(R.string.lib_lds_sweeper_t3_a_02_53));
        strings.add(context.getString(R.string.lib_lds_sweeper_t3_a_02_54));
        return strings;
    }

    public void setCurrIndex(int index) {
        mWheel_view.setSelection(index);
    }

    public static int sp2px(Context context, float pxValue) {
        // Adding 0.5 before truncating rounds positive results to the nearest integer; for
        // example, 15 × 1.5 = 22.5, plus 0.5 gives 23.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue * fontScale + 0.5f);
    }

    public interface OnItemClickListener {
        void onItemClick(String content);
    }

    class MyStyle extends WheelView.WheelViewStyle {
        /**
         * An inner class, so it can use the dialog's getContext() for the selected text colour.
         * Unselected rows are drawn at half alpha and the selected row is enlarged by 10%.
         */
        public MyStyle() {
            this.backgroundColor = Color.WHITE;// Wheel 的背景色
            this.selectedTextColor = getContext().getResources().getColor(R.color.lib_lds_sweeper_wheel_view_selected_color);
            this.textAlpha = 0.5f;
            this.selectedTextZoom = 1.1f;
        }
    }
}
