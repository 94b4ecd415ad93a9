/*
 * Hosts a three-page ViewPager under a toolbar that has three tab headers, a back button and an
 * add button. Tab taps and swipes both go through setStatus, which styles the header for the
 * selected index, so the header follows the pager. Each page's position in mList is its tab index,
 * from 0 to 2. The add button goes through createSkip to the presenter, and getUnitAndStarSuccess
 * opens the create screen and caches the bean under "my_unit".
 */
package com.ps.app.lib.vs.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.activity.VsCreateActivity;
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.base.BaseFragment;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class VsHomeRightFragment extends BaseMvpFragment<VsModel, VsView, VsPresenter> implements VsView {

    private ViewPager viewpager;
    private View first_rel;
    private View second_rel;
    private View third_rel;
    private TextView first_text;
    private TextView second_text;
    private TextView third_text;
    private View first_line;
    private View second_line;
    private View third_line;
    /**
     * Pager pages in tab order; each list index is the position the pager and setStatus use.
     */
    private List<BaseFragment> mList = new ArrayList<>();
    private VsMyCollectionFragment vsMyCollectionFragment;

    public VsHomeRightFragment() {
    }


    @Override
    public int onBindLayout() {
        return R.layout.frag_vs_home_right;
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
    public void initView(View view) {
        //相当于沉浸式ToolBar
        View toolbar = view.findViewById(R.id.main_toolbar);
        ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        // A top margin equal to the status bar height keeps the toolbar below the status bar.
        linearParams.topMargin = getStatusBarHeight();

        viewpager = view.findViewById(R.id.viewpager);
        View main_back = view.findViewById(R.id.main_back);
        View main_add = view.findViewById(R.id.main_add);

        main_back.setOnClickListener(v -> requireActivity().finish());

        // Goes through createSkip so the same fast-tap guard applies.
        main_add.setOnClickListener(v -> createSkip());

        first_rel = view.findViewById(R.id.first_rel);
        first_text = view.findViewById(R.id.first_text);
        first_line = view.findViewById(R.id.first_line);

        second_rel = view.findViewById(R.id.second_rel);
        second_text = view.findViewById(R.id.second_text);
        second_line = view.findViewById(R.id.second_line);

        third_rel = view.findViewById(R.id.third_rel);
        third_text = view.findViewById(R.id.third_text);
        third_line = view.findViewById(R.id.third_line);

        first_rel.setOnClickListener(v -> firstClick());
        second_rel.setOnClickListener(v -> secondClick());
        third_rel.setOnClickListener(v -> thirdClick());
    }

    @Override
    public void initData() {
        initViewPager();
    }

    private void initViewPager() {
        //思路 添加3个模块 fragment 3个点击
        vsMyCollectionFragment = VsMyCollectionFragment.newInstance();
        // Insertion order fixes the tabs: cookbooks at 0, collection at 1 and records at 2,
        // matching the first, second and third headers.
        mList.add(VsMyCookBookFragment.newInstance());
        mList.add(vsMyCollectionFragment);
        mList.add(VsMyRecordFragment.newInstance());
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mList.size();
            }
        };
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //viewPage 滑动监听
                setStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setAdapter(mAdapter);
        viewpager.setCurrentItem(0);
        // A limit of 3 pages on each side is more than the 2 needed, so all three pages stay alive
        // and keep their state when switching tabs.
        viewpager.setOffscreenPageLimit(mList.size());
        // Called directly so the header is styled on first display without waiting for a
        // page-change callback.
        setStatus(0);
    }

    public void createSkip() {
        //创建
        if (ClickUtils.isFastClick()) return;
        mPresenter.getAllTagAndUnitList(true);
    }

    private void firstClick() {
        // Tapping the tab that is already shown does nothing; otherwise the page and header both
        // change.
        if (viewpager.getCurrentItem() != 0) {
            viewpager.setCurrentItem(0);
            setStatus(0);
        }
    }

    private void secondClick() {
        if (viewpager.getCurrentItem() != 1) {
            viewpager.setCurrentItem(1);
            setStatus(1);
        }
    }

    private void thirdClick() {
        if (viewpager.getCurrentItem() != 2) {
            viewpager.setCurrentItem(2);
            setStatus(2);
        }
    }

    /**
     * The selected tab gets bold text, vs_text_color and a visible underline, and the others get
     * default text, vs_text_color2 and an INVISIBLE underline, which keeps its space so the layout
     * does not shift. Any index other than 1 or 2 falls through to the case-0 styling.
     */
    private void setStatus(int position) {
        switch (position) {
            case 0:
            default:
                first_text.setTypeface(Typeface.DEFAULT_BOLD);
                second_text.setTypeface(Typeface.DEFAULT);
                third_text.setTypeface(Typeface.DEFAULT);
                first_text.setTextColor(getResources().getColor(R.color.vs_text_color));
                second_text.setTextColor(getResources().getColor(R.color.vs_text_color2));
                third_text.setTextColor(getResources().getColor(R.color.vs_text_color2));
                first_line.setVisibility(View.VISIBLE);
                second_line.setVisibility(View.INVISIBLE);
                third_line.setVisibility(View.INVISIBLE);
                break;
            case 1:
                first_text.setTypeface(Typeface.DEFAULT);
                second_text.setTypeface(Typeface.DEFAULT_BOLD);
                third_text.setTypeface(Typeface.DEFAULT);
                first_text.setTextColor(getResources().getColor(R.color.vs_text_color2));
                second_text.setTextColor(getResources().getColor(R.color.vs_text_color));
                third_text.setTextColor(getResources().getColor(R.color.vs_text_color2));
                first_line.setVisibility(View.INVISIBLE);
                second_line.setVisibility(View.VISIBLE);
                third_line.setVisibility(View.INVISIBLE);
                break;
            case 2:
                first_text.setTypeface(Typeface.DEFAULT);
                second_text.setTypeface(Typeface.DEFAULT);
                third_text.setTypeface(Typeface.DEFAULT_BOLD);
                first_text.setTextColor(getResources().getColor(R.color.vs_text_color2));
                second_text.setTextColor(getResources().getColor(R.color.vs_text_color2));
                third_text.setTextColor(getResources().getColor(R.color.vs_text_color));
                first_line.setVisibility(View.INVISIBLE);
                second_line.setVisibility(View.INVISIBLE);
                third_line.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void getUnitAndStarSuccess(VsUnitAndStarBean bean) {
        // Opens the create screen with the returned bean, then caches it as JSON under "my_unit".
        VsCreateActivity.skip(getContext(), bean, null);
        VsUtils.setGreenDaoData("my_unit", JSON.toJSONString(bean));
    }

    @Override
    public void getUnitAndStarFailed(String message) {

    }
}
