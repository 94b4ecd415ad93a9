/*
 * Shows three grids of selectable tags passed in through the launching Intent, then sends the
 * selected ones to the presenter as a save request. skip packs a VsTagAllBean into the Intent.
 * initView finds the views and wires the clicks and scrolling. initData copies the bean's three
 * lists into the activity's own lists before building the adapters over them. alphaSave is rerun
 * after tag clicks so the save button shows alpha 1 only while at least one tag is selected, save
 * reuses it as a gate, and the outcome arrives through the VsView callbacks tagSaveSuccess and
 * tagSaveFailed.
 */
package com.ps.app.lib.vs.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.CheckDevice;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.adapter.VsTagItemAdapter;
import com.ps.app.lib.vs.bean.VsTagAllBean;
import com.ps.app.lib.vs.bean.VsTagBean;
import com.ps.app.lib.vs.bean.VsTagSaveBean;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.ui.VsScrollView;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.PsApp;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VsTagFirstActivity extends BaseMvpActivity<VsModel, VsView, VsPresenter> implements VsView {


    private ImageView tag_back;
    private VsTagItemAdapter adapter1;
    private VsTagItemAdapter adapter2;
    private VsTagItemAdapter adapter3;
    private RecyclerView recycle1;
    private RecyclerView recycle2;
    private RecyclerView recycle3;
    private VsScrollView tag_scrollview;
    private TextView name;
    private View tag_back_view;
    private View tag_right_bt;

    /**
     * Each list instance is handed to its adapter in initRecycle; alphaSave and save read
     * isSelected from the beans held here.
     */
    private final List<VsTagBean> mList1 = new ArrayList<>();
    private final List<VsTagBean> mList2 = new ArrayList<>();
    private final List<VsTagBean> mList3 = new ArrayList<>();

    @Override
    public void initData() {
        // Reads the bean under the same key that skip writes; a null group list is skipped, so
        // that grid simply stays empty.
        VsTagAllBean vsTagAllBean = (VsTagAllBean) getIntent().getSerializableExtra("VsTagAllBean");
        if (vsTagAllBean.getList1() != null) {
            mList1.addAll(vsTagAllBean.getList1());
        }
        if (vsTagAllBean.getList2() != null) {
            mList2.addAll(vsTagAllBean.getList2());
        }
        if (vsTagAllBean.getList3() != null) {
            mList3.addAll(vsTagAllBean.getList3());
        }
        // The lists are filled before initRecycle builds the adapters, so no notifyDataSetChanged
        // is needed here. alphaSave then sets the initial button alpha from tags that arrive
        // already selected. This needs name and tag_right_bt to have been assigned in initView
        // first.
        initRecycle();
        alphaSave();
        String title = PsApp.getAppName() + " " + CheckDevice.MODE_NAME;
        name.setText(title);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_vs_tag_first;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public VsPresenter initPresenter() {
        return new VsPresenter(this);
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        tag_back_view = findViewById(R.id.tag_back_view);
        tag_back = findViewById(R.id.tag_back);
        // Offsets the back button's top margin by the status bar height.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tag_back.getLayoutParams();
        params.topMargin = getStatusBarHeight();
        tag_scrollview = findViewById(R.id.tag_scrollview);
        View tagLeftBt = findViewById(R.id.tag_left_bt);
        tag_right_bt = findViewById(R.id.tag_right_bt);
        name = findViewById(R.id.tag_title);
        tag_back.setOnClickListener(v -> finish());
        tagLeftBt.setOnClickListener(v -> finish());
        tag_right_bt.setOnClickListener(v -> save());
        // Toggles tag_back_view's selected state once the scroll passes 100. For example scrollY
        // 150 gives true, while exactly 100 gives false, so the header switches back when scrolled
        // near the top.
        tag_scrollview.setOnScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            boolean transparent = scrollY > 100;
            setTitleStatus(transparent);
        });
    }


    private void initRecycle() {
        recycle1 = findViewById(R.id.recycle1);
        recycle2 = findViewById(R.id.recycle2);
        recycle3 = findViewById(R.id.recycle3);
        // Each RecyclerView gets its own layout manager, because one LayoutManager cannot be
        // attached to two RecyclerViews. All three grids use three columns, and nested scrolling
        // is turned off so scrolling is left to the enclosing VsScrollView.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 3);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this, 3);
        recycle1.setLayoutManager(gridLayoutManager1);
        recycle2.setLayoutManager(gridLayoutManager2);
        recycle3.setLayoutManager(gridLayoutManager3);
        recycle1.setNestedScrollingEnabled(false);
        recycle2.setNestedScrollingEnabled(false);
        recycle3.setNestedScrollingEnabled(false);
        adapter1 = new VsTagItemAdapter(this, mList1);
        adapter2 = new VsTagItemAdapter(this, mList2);
        adapter3 = new VsTagItemAdapter(this, mList3);
        recycle1.setAdapter(adapter1);
        recycle2.setAdapter(adapter2);
        recycle3.setAdapter(adapter3);
        // alphaSave is registered with every adapter, so the save button alpha is recomputed after
        // clicks in any of the three grids.
        adapter1.setClickListener(this::alphaSave);
        adapter2.setClickListener(this::alphaSave);
        adapter3.setClickListener(this::alphaSave);
    }

    /**
     * Checks list1, then list2, then list3, and stops at the first selected tag, setting the save
     * button alpha to 1 and returning true. With no selection, or with all three lists empty, it
     * dims the button to 0.3 and returns false.
     */
    private boolean alphaSave() {
        for (int i = 0; i < mList1.size(); i++) {
            VsTagBean vsTagBean = mList1.get(i);
            if (vsTagBean.isSelected()) {
                tag_right_bt.setAlpha(1);
                return true;
            }
        }
        for (int i = 0; i < mList2.size(); i++) {
            VsTagBean vsTagBean = mList2.get(i);
            if (vsTagBean.isSelected()) {
                tag_right_bt.setAlpha(1);
                return true;
            }
        }
        for (int i = 0; i < mList3.size(); i++) {
            VsTagBean vsTagBean = mList3.get(i);
            if (vsTagBean.isSelected()) {
                tag_right_bt.setAlpha(1);
                return true;
            }
        }
        tag_right_bt.setAlpha(0.3f);
        return false;
    }

    private void save() {
        // alphaSave both gates the request and refreshes the button, so tapping the dimmed button
        // sends nothing. Selected tags are collected as id plus tag type in group order: one
        // selected tag in list1 and two in list3 give a three-item list with the list1 entry
        // first.
        if (alphaSave()) {
            ArrayList<VsTagSaveBean> vsTagSaveBeans = new ArrayList<>();
            for (int i = 0; i < mList1.size(); i++) {
                VsTagBean vsTagBean = mList1.get(i);
                if (vsTagBean.isSelected()) {
                    VsTagSaveBean vsTagSaveBean = new VsTagSaveBean();
                    vsTagSaveBean.setTagId(vsTagBean.getId());
                    vsTagSaveBean.setTagType(vsTagBean.getTagType());
                    vsTagSaveBeans.add(vsTagSaveBean);
                }
            }
            for (int i = 0; i < mList2.size(); i++) {
                VsTagBean vsTagBean = mList2.get(i);
                if (vsTagBean.isSelected()) {
                    VsTagSaveBean vsTagSaveBean = new VsTagSaveBean();
                    vsTagSaveBean.setTagId(vsTagBean.getId());
                    vsTagSaveBean.setTagType(vsTagBean.getTagType());
                    vsTagSaveBeans.add(vsTagSaveBean);
                }
            }
            for (int i = 0; i < mList3.size(); i++) {
                VsTagBean vsTagBean = mList3.get(i);
                if (vsTagBean.isSelected()) {
                    VsTagSaveBean vsTagSaveBean = new VsTagSaveBean();
                    vsTagSaveBean.setTagId(vsTagBean.getId());
                    vsTagSaveBean.setTagType(vsTagBean.getTagType());
                    vsTagSaveBeans.add(vsTagSaveBean);
                }
            }
            // The outcome comes back through tagSaveSuccess or tagSaveFailed.
            mPresenter.tagSave(vsTagSaveBeans);
        }
    }

    private void setTitleStatus(boolean status) {
        tag_back_view.setSelected(status);
    }


    /**
     * Starts whichever class ActivityReplaceManager returns for this one; the extra key must match
     * the one initData reads.
     */
    public static void skip(Context context, VsTagAllBean vsTagAllBean) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(VsTagFirstActivity.class));
        intent.putExtra("VsTagAllBean", vsTagAllBean);
        context.startActivity(intent);
    }

    @Override
    public void tagSaveSuccess() {
        // Posts a BaseEvent with code 4005 on the default EventBus before closing, so subscribers
        // elsewhere can react to the saved tags.
        EventBus.getDefault().post(new BaseEvent<>(4005));
        finish();
    }

    @Override
    public void tagSaveFailed(String msg) {
        // A failure only shows the message; the screen and the current selection stay as they are.
        ToastUtils.getDefaultMaker().show(msg);
    }
}
