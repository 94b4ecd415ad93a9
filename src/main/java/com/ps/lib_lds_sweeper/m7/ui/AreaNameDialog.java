/*
 * Bottom-anchored dialog showing a five-row, non-looping wheel of strings from createList(), which
 * by default returns M7Utlis.createRooms(). Every wheel selection overwrites mCommand with the
 * chosen string minus any "%" characters. The confirm button always dismisses, and it forwards
 * mCommand to the registered listener only when a selection has happened and a listener is set.
 * Subclasses can change the entries by overriding createList(), or the wheel setup by overriding
 * initWheelView(). Both are called from the constructor, so overrides must not rely on subclass
 * fields that are not yet initialised.
 */
package com.ps.lib_lds_sweeper.m7.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.util.M7Utlis;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

/**
 * 区域名称的对话框
 */

public class AreaNameDialog extends Dialog implements WheelView.OnWheelItemSelectedListener {
    protected WheelView mWheel_view;
    protected Context mContext;
    /**
     * Stays null until the wheel reports a selection, so pressing confirm before any selection
     * dismisses without a callback.
     */
    protected String mCommand;


    /**
     * Receives the selected entry with its "%" characters already stripped.
     */
    public interface OnItemClickListener{
        void onItemClick(String command);
    }

    private OnItemClickListener mOnItemClickListener;
    protected List<String> mList;

    public AreaNameDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        View view = View.inflate(context, R.layout.dialog_m7_area_name, null);
        setContentView(view);
        mWheel_view = view.findViewById(R.id.wheel_view);
        // The list must exist before initWheelView(), which hands it to setWheelData and later
        // indexes it in onItemSelected.
        mList = createList();
        initWheelView();
        // Dismissal comes first, so the dialog closes even when nothing is forwarded.
        findViewById(R.id.tv_sure).setOnClickListener((e)->{
            dismiss();
            if (!TextUtils.isEmpty(mCommand) && mOnItemClickListener != null ){
                mOnItemClickListener.onItemClick(mCommand);
            }
        });
    }


    protected void initWheelView() {
        mWheel_view.setStyle(new MyStyle());
        mWheel_view.setLoop(false);
        mWheel_view.setWheelSize(5);
        mWheel_view.setWheelAdapter(new ArrayWheelAdapter<String>(mContext)); // 文本数据源
        mWheel_view.setWheelData(mList);  // 数据集合
        mWheel_view.setOnWheelItemSelectedListener(this);
    }

    /**
     * Layout params are applied after super.show() so they act on the window the show created:
     * full width, content height, pinned to the bottom edge.
     */
    public void show() {
        super.show();
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onItemSelected(int position, Object o) {
        // The position indexes mList, the same list given to the wheel; for example, an entry
        // "50%" becomes "50".
        mCommand = mList.get(position).replace("%","");
    }

    public List<String> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    protected List<String> createList() {
        return M7Utlis.createRooms();
    }

    public void setCurrIndex(int index) {
        mWheel_view.setSelection(index);
    }

    /**
     * Inner class, so getContext() below resolves to the enclosing dialog's context; it whitens
     * the background, dims unselected text to half alpha and enlarges the selected row by 10%.
     */
    class MyStyle extends WheelView.WheelViewStyle {

        public MyStyle(){
            super();
            backgroundColor = Color.WHITE;
            selectedTextColor = getContext().getResources().getColor(R.color.lib_lds_sweeper_wheel_view_selected_color);
            textAlpha = 0.5f;
            selectedTextZoom = 1.1f;
        }
    }

    /**
     * Converts sp to pixels and rounds to nearest; for example, 14 sp at scaledDensity 3.0 gives
     * 42 + 0.5 = 42.5, truncated to 42.
     */
    public static int sp2px(Context context,float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
