/*
 * Shows a centered popup for choosing tags from three groups, each in a three-column grid. The
 * constructor keeps the caller's three lists as live lists for the adapters. It also copies each
 * bean field by field into snapshot lists, preserving the selection state at opening. Clear resets
 * every live flag and keeps the popup open. Confirm collects the selected ids in group order for
 * the listener and then dismisses. Close hands back the snapshots so the caller can restore them.
 * Dimming and restoring work as in the share popup.
 */
package com.app.robot.vs.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.robot.R;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.vs.adapter.VsTagItemAdapter;
import com.ps.app.lib.vs.bean.VsTagBean;
import com.ps.app.lib.vs.bean.VsTagSaveBean;

import java.util.ArrayList;
import java.util.List;

public class PVsTagPopWindow extends PopupWindow {

    private final View view;
    private final Activity context;
    /**
     * mList1 to mList3 are the caller's live lists; mTempList1 to mTempList3 hold copies made in
     * the constructor that later selection changes do not touch.
     */
    private final List<VsTagBean> mList1, mTempList1 = new ArrayList<>(), mList2, mTempList2 = new ArrayList<>(),
            mList3, mTempList3 = new ArrayList<>();
    private OnPopClickListener listener;
    private VsTagItemAdapter adapter1, adapter2, adapter3;

    public PVsTagPopWindow(Activity context, List<VsTagBean> beans, List<VsTagBean> beans2, List<VsTagBean> beans3) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.view = inflater.inflate(R.layout.popup_vs_tag_ps, null);
        this.context = context;
        this.mList1 = beans;
        this.mList2 = beans2;
        this.mList3 = beans3;

        // Builds new beans rather than adding the originals, so clearing or toggling the live
        // lists leaves the snapshot unchanged. Only the six copied fields carry over. The three
        // input lists must be non-null.
        for (int i = 0; i < beans.size(); i++) {
            VsTagBean bean = new VsTagBean();
            bean.setSelected(beans.get(i).isSelected());
            bean.setContent(beans.get(i).getContent());
            bean.setId(beans.get(i).getId());
            bean.setSort(beans.get(i).getSort());
            bean.setTagType(beans.get(i).getTagType());
            bean.setUserId(beans.get(i).getUserId());
            mTempList1.add(bean);
        }
        for (int i = 0; i < beans2.size(); i++) {
            VsTagBean bean = new VsTagBean();
            bean.setSelected(beans2.get(i).isSelected());
            bean.setContent(beans2.get(i).getContent());
            bean.setId(beans2.get(i).getId());
            bean.setSort(beans2.get(i).getSort());
            bean.setTagType(beans2.get(i).getTagType());
            bean.setUserId(beans2.get(i).getUserId());
            mTempList2.add(bean);
        }
        for (int i = 0; i < beans3.size(); i++) {
            VsTagBean bean = new VsTagBean();
            bean.setSelected(beans3.get(i).isSelected());
            bean.setContent(beans3.get(i).getContent());
            bean.setId(beans3.get(i).getId());
            bean.setSort(beans3.get(i).getSort());
            bean.setTagType(beans3.get(i).getTagType());
            bean.setUserId(beans3.get(i).getUserId());
            mTempList3.add(bean);
        }

        LogUtils.d("VsTagBean mList1 = " + JSON.toJSONString(mList1) + " , mList2 = " + JSON.toJSONString(mList2) + " , mList3 = " + JSON.toJSONString(mList3));

        initView();
        initPopWindow();
    }

    @SuppressLint("NonConstantResourceId")
    private void initView() {
        initRecycle();
        View pop_left = view.findViewById(R.id.pop_left);
        View pop_right = view.findViewById(R.id.pop_right);
        View pop_delete = view.findViewById(R.id.pop_delete);

        // onLeft changes the live lists directly, so all three adapters are told to redraw; its
        // returned empty list is not used.
        pop_left.setOnClickListener(view -> {
            //清空
            onLeft();
            adapter1.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            adapter3.notifyDataSetChanged();
        });
        // Dismisses even when no listener is set, in which case the selection is not reported.
        pop_right.setOnClickListener(view -> {
            //确定
            if (listener != null) {
                List<String> options = onRight();
                listener.onSelectClick(options);
            }
            dismiss();
        });
        // Returns the snapshot taken at opening rather than the live lists, so the caller can undo
        // changes made while the popup was open.
        pop_delete.setOnClickListener(view -> {
            //返回打开弹窗时的选中状态
            if (listener != null)
                listener.onDeleteClick(mTempList1, mTempList2, mTempList3);
            dismiss();
        });
    }

    private void initPopWindow() {
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.pop_bottom_anim_style);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(16777215);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    private void initRecycle() {
        RecyclerView recycle1 = view.findViewById(R.id.recycle1);
        RecyclerView recycle2 = view.findViewById(R.id.recycle2);
        RecyclerView recycle3 = view.findViewById(R.id.recycle3);

        // Each group uses its own three-column grid manager, because a layout manager can serve
        // only one RecyclerView.
        GridLayoutManager manager1 = new GridLayoutManager(context, 3);
        GridLayoutManager manager2 = new GridLayoutManager(context, 3);
        GridLayoutManager manager3 = new GridLayoutManager(context, 3);

        recycle1.setLayoutManager(manager1);
        recycle2.setLayoutManager(manager2);
        recycle3.setLayoutManager(manager3);

        // Stops the grids from taking nested scroll events themselves.
        recycle1.setNestedScrollingEnabled(false);
        recycle2.setNestedScrollingEnabled(false);
        recycle3.setNestedScrollingEnabled(false);

        adapter1 = new VsTagItemAdapter(context, mList1);
        adapter2 = new VsTagItemAdapter(context, mList2);
        adapter3 = new VsTagItemAdapter(context, mList3);

        recycle1.setAdapter(adapter1);
        recycle2.setAdapter(adapter2);
        recycle3.setAdapter(adapter3);
    }

    /**
     * Sets selected to false on every bean in all three live lists and always returns a new empty
     * list.
     */
    private List<String> onLeft() {
        for (int i = 0; i < mList1.size(); i++) {
            mList1.get(i).setSelected(false);
        }
        for (int i = 0; i < mList2.size(); i++) {
            mList2.get(i).setSelected(false);
        }
        for (int i = 0; i < mList3.size(); i++) {
            mList3.get(i).setSelected(false);
        }
        return new ArrayList<>();
    }

    /**
     * Gathers the ids of selected beans, group 1 first, then 2, then 3, each in list order. For
     * example, selected A and unselected B in group 1 plus selected C in group 2 give [A, C]. No
     * selection gives an empty list. Each id reaches the result through a VsTagSaveBean's tagId.
     */
    private List<String> onRight() {
        List<String> options = new ArrayList<>();
        for (int i = 0; i < mList1.size(); i++) {
            VsTagBean bean = mList1.get(i);
            if (bean.isSelected()) {
                VsTagSaveBean saveBean = new VsTagSaveBean();
                saveBean.setTagId(bean.getId());
                saveBean.setTagType(bean.getTagType());
                options.add(saveBean.getTagId());
            }
        }
        for (int i = 0; i < mList2.size(); i++) {
            VsTagBean bean = mList2.get(i);
            if (bean.isSelected()) {
                VsTagSaveBean saveBean = new VsTagSaveBean();
                saveBean.setTagId(bean.getId());
                saveBean.setTagType(bean.getTagType());
                options.add(saveBean.getTagId());
            }
        }
        for (int i = 0; i < mList3.size(); i++) {
            VsTagBean bean = mList3.get(i);
            if (bean.isSelected()) {
                VsTagSaveBean saveBean = new VsTagSaveBean();
                saveBean.setTagId(bean.getId());
                saveBean.setTagType(bean.getTagType());
                options.add(saveBean.getTagId());
            }
        }
        return options;
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Centers the popup, unlike the bottom-anchored share popup, then dims the window behind it.
     */
    public void show(View parent) {
        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        //设置背景半透明
        backgroundAlpha(context, 0.5f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(context, 1f);
    }

    public void setPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener {
        void onSelectClick(List<String> options);

        void onDeleteClick(List<VsTagBean> list1, List<VsTagBean> list2, List<VsTagBean> list3);
    }
}
