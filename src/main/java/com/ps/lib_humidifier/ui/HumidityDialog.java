/*
 * Shows a bottom-anchored dialog with a non-looping wheel of humidity percentages from 30% to 75%
 * in steps of 5. Each wheel selection stores the chosen value without its percent sign in
 * mCommand. The confirm button hands that stored value to the registered OnItemClickListener.
 * createList and initWheelView are protected so subclasses can change the values or the wheel
 * setup.
 */
package com.ps.lib_humidifier.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib_humidifier.R;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class HumidityDialog extends Dialog implements WheelView.OnWheelItemSelectedListener {
    protected WheelView mWheel_view;
    protected Context mContext;
    protected List<String> mList;
    protected String mCommand;
    private OnItemClickListener mOnItemClickListener;
    /**
     * createList must run before initWheelView, because initWheelView passes mList to the wheel as
     * its data. Both are called from this constructor, so an override runs before subclass fields
     * are initialised and must not rely on them.
     */
    public HumidityDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
        View inflate = View.inflate(context, R.layout.dialog_h8_humidity, null);
        setContentView(inflate);
        mWheel_view = inflate.findViewById(R.id.wheel_view);
        mList = createList();
        initWheelView();
        // A rapid repeat tap is dropped entirely, and nothing is sent when no listener is
        // registered.
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            if (null != mOnItemClickListener)
                mOnItemClickListener.onItemClick(mCommand);
        });
    }

    protected void initWheelView() {
        mWheel_view.setStyle(new MyStyle());
        mWheel_view.setLoop(false);
        // Five rows of the wheel are visible at once.
        mWheel_view.setWheelSize(5);
        mWheel_view.setWheelAdapter(new ArrayWheelAdapter<>(mContext));// 文本数据源
        mWheel_view.setWheelData(mList);
        mWheel_view.setOnWheelItemSelectedListener(this);
    }

    @Override
    public void show() {
        // super.show() runs first so the window exists and its attributes are applied while the
        // dialog is showing.
        super.show();
        //底部弹出，宽度铺满
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        //获取窗口参数
        WindowManager.LayoutParams params = window.getAttributes();
        //设置窗口的宽高
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置属性到window
        window.setAttributes(params);
    }

    @Override
    public void onItemSelected(int position, Object o) {
        // Strips only the percent sign: selecting "45%" stores "45".
        mCommand = mList.get(position).replace("%", "");
    }

    /**
     * Sets a white background, unselected text at half opacity and the selected item enlarged by
     * 1.1.
     */
    class MyStyle extends WheelView.WheelViewStyle {
        public MyStyle() {
            backgroundColor = Color.WHITE;
            textAlpha = 0.5f;
            selectedTextZoom = 1.1f;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    protected List<String> createList() {
        List<String> list = new ArrayList<>();
        list.add("30%");
        list.add("35%");
        list.add("40%");
        list.add("45%");
        list.add("50%");
        list.add("55%");
        list.add("60%");
        list.add("65%");
        list.add("70%");
        list.add("75%");
        return list;
    }

    public interface OnItemClickListener {
        void onItemClick(String command);
    }

    /**
     * Scales sp by the display's scaledDensity and adds 0.5 before truncating, which rounds
     * positive values to the nearest pixel: 14 sp at scaledDensity 3.0 gives 42.5, which becomes
     * 42.
     */
    public static int sp2px(Context context, float spVal) {
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

}
