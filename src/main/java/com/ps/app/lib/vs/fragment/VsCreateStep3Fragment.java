/*
 * Page of the create flow where the user lists ingredients and cooking steps in two RecyclerViews.
 * The rows live in mList1 and mList2, which are seeded from VsCreateActivity.releaseBean or with
 * one empty row each. Each adapter's callback reports a boolean, which is stored as recycle1Alpha
 * or recycle2Alpha, and the matching list is written back to the bean. The release button reaches
 * NextListener.release only when both flags are true. A global layout listener on the window shows
 * or hides key_view as the visible frame shrinks and grows.
 */
package com.ps.app.lib.vs.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.activity.VsCreateActivity;
import com.ps.app.lib.vs.adapter.VsCreateStep3Recycle1Adapter;
import com.ps.app.lib.vs.adapter.VsCreateStep3Recycle2Adapter;
import com.ps.app.lib.vs.bean.VsFoodStepBean;
import com.ps.app.lib.vs.bean.VsIngredientsBean;
import com.ps.app.lib.vs.bean.VsReleaseDataBean;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.utils.FragmentReplaceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VsCreateStep3Fragment extends BaseMvpFragment<VsModel, VsView, VsPresenter> {
    /**
     * The same list objects are passed to the adapters and to releaseBean through setFoods and
     * setSteps.
     */
    private final List<VsIngredientsBean> mList1 = new ArrayList<>();
    private final List<VsFoodStepBean> mList2 = new ArrayList<>();
    private RecyclerView step3_recycler1, step3_recycler2;
    private VsCreateStep3Recycle1Adapter adapter1;
    private VsCreateStep3Recycle2Adapter adapter2;
    private View create_release, key_view;
    public VsCreateActivity.NextListener mListener;
    /**
     * Both start false and change only through the adapter callbacks set in initRecycle.
     */
    private boolean recycle1Alpha, recycle2Alpha;
    private List<VsUnitAndStarBean.VsUnitBean> unitList;
    private NestedScrollView scrollView;

    @Override
    public int onBindLayout() {
        return R.layout.frag_vs_create_step3;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public VsPresenter initPresenter() {
        return new VsPresenter(getContext());
    }

    @Override
    public void initView(View rootView) {
        View step2_pre = rootView.findViewById(R.id.step2_pre);
        create_release = rootView.findViewById(R.id.create_release);
        scrollView = rootView.findViewById(R.id.scrollView);
        key_view = rootView.findViewById(R.id.key_view);
        step2_pre.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.pre();
            }
        });
        // Runs after scrollView is looked up, because adapter2 is built with it.
        initRecycle(rootView);
        rootView.findViewById(R.id.step3_add1).setOnClickListener(v -> {
            mList1.add(new VsIngredientsBean());
            // An item was appended, so the adapter is told of an insertion at the last index.
            adapter1.notifyItemInserted(mList1.size() - 1);
        });
        rootView.findViewById(R.id.step3_add2).setOnClickListener(v -> {
            mList2.add(new VsFoodStepBean());
            adapter2.notifyItemInserted(mList2.size() - 1);
            // Posted so the scroll runs after the new row has been laid out and the content has
            // grown.
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));

        });
        create_release.setOnClickListener(v -> release());
    }

    @Override
    public void initData() {
        // Saved foods and steps are copied into the lists, and a null list is replaced by one
        // empty row.
        if (VsCreateActivity.releaseBean != null) {
            if (VsCreateActivity.releaseBean.getFoods() == null) {
                mList1.add(new VsIngredientsBean());
            } else {
                mList1.addAll(VsCreateActivity.releaseBean.getFoods());
            }
            if (VsCreateActivity.releaseBean.getSteps() == null) {
                mList2.add(new VsFoodStepBean());
            } else {
                mList2.addAll(VsCreateActivity.releaseBean.getSteps());
            }
        } else {
            mList1.add(new VsIngredientsBean());
            mList2.add(new VsFoodStepBean());
            // With no bean yet a new one takes the first empty rows.
            VsCreateActivity.releaseBean = new VsReleaseDataBean();
            VsCreateActivity.releaseBean.setFoods(mList1);
            VsCreateActivity.releaseBean.setSteps(mList2);
        }
        // The lists were filled after the adapters were created, so both adapters are told to
        // redraw everything.
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter1.checkData();
        adapter2.checkData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new layout listener is registered on every resume.
        addKeyBoardShowListener(requireActivity());
    }

    /**
     * An incomplete page only dims the button, and nothing else happens.
     */
    private void release() {
        if (checkAlpha()) {
            if (mListener != null) {
                mListener.release();
            }
        } else {
            create_release.setAlpha(0.3f);
        }
    }

    public boolean checkAlpha() {
        return recycle1Alpha && recycle2Alpha;
    }

    private void initRecycle(View rootView) {
        unitList = (List<VsUnitAndStarBean.VsUnitBean>) getArguments().getSerializable("unitList");
        LogUtils.d("unitList = " + JSON.toJSONString(unitList));
        step3_recycler1 = rootView.findViewById(R.id.step3_recycler1);
        step3_recycler2 = rootView.findViewById(R.id.step3_recycler2);
        adapter1 = new VsCreateStep3Recycle1Adapter(getContext(), mList1, unitList);
        step3_recycler1.setLayoutManager(new LinearLayoutManager(getContext()));
        step3_recycler1.setNestedScrollingEnabled(false);
        step3_recycler1.setAdapter(adapter1);
        // Each callback stores its flag, refreshes the button opacity from both flags and writes
        // the current list to the bean.
        adapter1.setClickListener(alpha -> {
            recycle1Alpha = alpha;
            create_release.setAlpha(checkAlpha() ? 1.0f : 0.3f);
            VsCreateActivity.releaseBean.setFoods(mList1);
        });
        adapter2 = new VsCreateStep3Recycle2Adapter(getContext(), mList2, scrollView);
        step3_recycler2.setLayoutManager(new LinearLayoutManager(getContext()));
        step3_recycler2.setNestedScrollingEnabled(false);
        step3_recycler2.setAdapter(adapter2);
        adapter2.setClickListener(alpha -> {
            recycle2Alpha = alpha;
            create_release.setAlpha(checkAlpha() ? 1.0f : 0.3f);
            VsCreateActivity.releaseBean.setSteps(mList2);
        });
    }

    public void setNext1Listener(VsCreateActivity.NextListener nextListener) {
        this.mListener = nextListener;
    }

    /**
     * Detects the keyboard from the gap between the root view height and the bottom of the visible
     * frame. A root of 2000 with a bottom of 1200 gives 800, so key_view is shown. A bottom of
     * 1950 gives 50, which is under 200, so key_view is hidden.
     */
    public void addKeyBoardShowListener(Activity act) {
        View decorView = act.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int screenHeight = decorView.getRootView().getHeight();

            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int heightDiff = screenHeight - (r.bottom);
            if (heightDiff < 200) {
                LogUtils.d("键盘收起");
                key_view.setVisibility(View.GONE);
            } else {
                LogUtils.d("键盘弹出");
                key_view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The list is cast to Serializable for the Bundle, so a non-serializable List implementation
     * makes the cast throw ClassCastException. The instance comes from FragmentReplaceManager and
     * receives the arguments here.
     */
    public static VsCreateStep3Fragment newInstance(List<VsUnitAndStarBean.VsUnitBean> unitList) {
        Bundle args = new Bundle();
        args.putSerializable("unitList", (Serializable) unitList);
        VsCreateStep3Fragment fragment = (VsCreateStep3Fragment) FragmentReplaceManager.get(VsCreateStep3Fragment.class);
        fragment.setArguments(args);
        return fragment;
    }
}
