/*
 * Loads three groups of tags from the presenter, shows them in three grids, and sends the selected
 * ones back as a save request. initView builds the adapters over empty lists, and initData then
 * asks the presenter for the tags. getTagListSuccess fills the lists in place and notifies the
 * adapters. The save button's alpha tracks whether any tag is selected, and saving completes
 * through tagSaveSuccess or tagSaveFailed.
 */
package com.ps.app.lib.vs.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.adapter.VsTagItemAdapter;
import com.ps.app.lib.vs.bean.VsTagBean;
import com.ps.app.lib.vs.bean.VsTagSaveBean;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VsTagSettingActivity extends BaseMvpActivity<VsModel, VsView, VsPresenter> implements VsView {

    /**
     * These lists are handed to the adapters in initRecycle and later filled in place, so they are
     * final and never replaced; a new list would leave the adapters pointing at the old one.
     */
    private final List<VsTagBean> mList1 = new ArrayList<>();
    private final List<VsTagBean> mList2 = new ArrayList<>();
    private final List<VsTagBean> mList3 = new ArrayList<>();
    private VsTagItemAdapter adapter1;
    private RecyclerView recycle1;
    private VsTagItemAdapter adapter2;
    private RecyclerView recycle2;
    private VsTagItemAdapter adapter3;
    private RecyclerView recycle3;
    private View tag_save;

    @Override
    public void initData() {
        // The result arrives through getTagListSuccess or getTagListFailed, and until then the
        // grids are empty.
        mPresenter.getTagList();
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_vs_tag_setting;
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
        findViewById(R.id.tag_back).setOnClickListener(v -> finish());
        tag_save = findViewById(R.id.tag_save);
        tag_save.setOnClickListener(v -> save());
        // The adapters must exist before the data arrives, because getTagListSuccess calls
        // notifyDataSetChanged on them.
        initRecycle();
    }

    private void initRecycle() {
        recycle1 = findViewById(R.id.recycle1);
        recycle2 = findViewById(R.id.recycle2);
        recycle3 = findViewById(R.id.recycle3);
        // Each grid needs its own layout manager instance and uses three columns. Nested scrolling
        // is disabled on all three.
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
        // Any click in the three grids reruns alphaSave so the save button alpha follows the
        // selection.
        adapter1.setClickListener(this::alphaSave);
        adapter2.setClickListener(this::alphaSave);
        adapter3.setClickListener(this::alphaSave);
    }

    private void save() {
        // Nothing is sent while no tag is selected. Selected tags are gathered as id and tag type
        // in list1, list2, list3 order.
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
            mPresenter.tagSave(vsTagSaveBeans);
        }
    }


    /**
     * Returns true at the first selected tag across the three lists and shows the save button at
     * alpha 1. With no selection it dims the button to 0.3 and returns false.
     */
    private boolean alphaSave() {
        for (int i = 0; i < mList1.size(); i++) {
            VsTagBean vsTagBean = mList1.get(i);
            if (vsTagBean.isSelected()) {
                tag_save.setAlpha(1);
                return true;
            }
        }
        for (int i = 0; i < mList2.size(); i++) {
            VsTagBean vsTagBean = mList2.get(i);
            if (vsTagBean.isSelected()) {
                tag_save.setAlpha(1);
                return true;
            }
        }
        for (int i = 0; i < mList3.size(); i++) {
            VsTagBean vsTagBean = mList3.get(i);
            if (vsTagBean.isSelected()) {
                tag_save.setAlpha(1);
                return true;
            }
        }
        tag_save.setAlpha(0.3f);
        return false;
    }

    /**
     * No extras are passed, because this screen fetches its tags through the presenter.
     */
    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(VsTagSettingActivity.class));
        context.startActivity(intent);
    }

    @Override
    public void getTagListSuccess(List<VsTagBean> list1, List<VsTagBean> list2, List<VsTagBean> list3) {
        // Results are appended to whatever the lists already hold, and a null group is skipped so
        // that grid keeps its previous contents.
        if (list1 != null) {
            mList1.addAll(list1);
        }
        if (list2 != null) {
            mList2.addAll(list2);
        }
        if (list3 != null) {
            mList3.addAll(list3);
        }

        // Sets the button alpha from tags that arrive already selected, then tells each adapter
        // that its whole list changed.
        alphaSave();
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter3.notifyDataSetChanged();
    }

    @Override
    public void getTagListFailed(String msg) {
        // Only the message is shown, and the grids stay empty.
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    public void tagSaveSuccess() {
        // Posts the same event code 4005 as the other tag screen, then closes.
        EventBus.getDefault().post(new BaseEvent<>(4005));
        finish();
    }

    @Override
    public void tagSaveFailed(String msg) {
        ToastUtils.getDefaultMaker().show(msg);
    }
}
