/*
 * Presents three fixed rows in a bottom dialog and reports which row was tapped as index 0, 1 or
 * 2. Before calling show, callers set the row labels with setSelList and, optionally, the
 * highlighted row with setCurrSel. show then writes the labels and marks that row as selected.
 * mIdList maps an index to its row view id so show can find the row to highlight.
 */
package com.ps.lib_lds_sweeper.m7.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ps.lib_lds_sweeper.R;

import java.util.ArrayList;
import java.util.List;

public class SelectorItemDialog extends Dialog implements View.OnClickListener {

    protected Context mContext;
    private final View mView;

    public SelectorItemDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        // getLayoutId is called from the constructor, so an override runs before a subclass's own
        // fields are initialised. The layout it returns must contain sel_0 to sel_2 and tv_0 to
        // tv_2.
        mView = View.inflate(context, getLayoutId(), null);
        setContentView(mView);
        // Position in this list is the index used by setCurrSel, so the ids must be added in the
        // order sel_0, sel_1, sel_2.
        mIdList.add(R.id.sel_0);
        mIdList.add(R.id.sel_1);
        mIdList.add(R.id.sel_2);
        mView.findViewById(R.id.sel_0).setOnClickListener(this);
        mView.findViewById(R.id.sel_1).setOnClickListener(this);
        mView.findViewById(R.id.sel_2).setOnClickListener(this);
        mTv_0 = mView.findViewById(R.id.tv_0);
        mTv_1 = mView.findViewById(R.id.tv_1);
        mTv_2 = mView.findViewById(R.id.tv_2);
    }

    protected int getLayoutId() {
        return R.layout.dialog_m7_selector_item;
    }

    private List<String> mSelList = new ArrayList<>();
    private List<Integer> mIdList = new ArrayList<>();
    private TextView mTv_0;
    private TextView mTv_1;
    private TextView mTv_2;

    public void setSelList(List<String> selList) {
        mSelList = selList;
    }

    @Override
    public void show() {
        super.show();

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        // The list must hold at least three entries when show runs, because the default empty list
        // would throw here.
        mTv_0.setText(mSelList.get(0));            // 设置TextView文本
        mTv_1.setText(mSelList.get(1));
        mTv_2.setText(mSelList.get(2));

        // The default of -1 highlights nothing. Any other value must be 0, 1 or 2; for example,
        // setCurrSel(2) selects the sel_2 row.
        if (mCurrSel >= 0) {
            mView.findViewById(mIdList.get(mCurrSel)).setSelected(true);       // 设置当前项被选中
        }
    }

    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(int index);
    }

    private int mCurrSel = -1;

    public void setCurrSel(int sel) {
        mCurrSel = sel;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog closes on any row tap, even when no listener is registered.
        dismiss();

        if (mOnClickListener == null) {
            return;
        }

        if (id == R.id.sel_0) {
            mOnClickListener.onClick(0);
        } else if (id == R.id.sel_1) {
            mOnClickListener.onClick(1);
        } else if (id == R.id.sel_2) {
            mOnClickListener.onClick(2);
        }
    }
}
