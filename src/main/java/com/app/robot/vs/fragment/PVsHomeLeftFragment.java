/*
 * Builds the left home page: a toolbar with back, search and tag-setting buttons, a banner filled
 * from cached JSON, a two-page ViewPager whose tab headers follow the selected page, and floating
 * cooking and facebook buttons. initView wires the views and builds both child pages from the
 * cached "home_left" and "home_classify" JSON. initData relies on the views and adapter that
 * initView creates, so it must run after it. It launches at most one due screen entry, loads the
 * cached banners, attaches the tab clicks and asks the presenter whether the facebook button
 * should show. Child pages push later banner lists through setBannerList into the shared
 * bannerList.
 */
package com.app.robot.vs.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.robot.R;
import com.app.robot.vs.activity.PVsSearchActivity;
import com.app.robot.vs.ui.MyScrollLayout;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.vs.activity.VsScreenActivity;
import com.ps.app.lib.vs.activity.VsTagSettingActivity;
import com.ps.app.lib.vs.adapter.VsBannerAdapter;
import com.ps.app.lib.vs.bean.VsAllCookbookBean;
import com.ps.app.lib.vs.bean.VsAllHomeDataBean;
import com.ps.app.lib.vs.bean.VsBannerBean;
import com.ps.app.lib.vs.bean.VsFacebookOpenBean;
import com.ps.app.lib.vs.bean.VsScreenBean;
import com.ps.app.lib.vs.fragment.VsHomeLeftFragment;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.ui.MyIndicator;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.main.lib.base.BaseFragment;
import com.ps.app.main.lib.utils.ClickUtils;
import com.youth.banner.Banner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class PVsHomeLeftFragment extends VsHomeLeftFragment {

    private View left_rel1, left_rel2, left_line1, left_line2;
    private TextView left_text1, left_text2;
    private ViewPager viewpager;
    /**
     * The two child pages in tab order; index 0 is the left tab and index 1 the right, matching
     * setStatus and the tab click handlers.
     */
    private final List<BaseFragment> mList = new ArrayList<>();
    private MyScrollLayout scrollView;
    private Banner banner;
    /**
     * Passed to the banner adapter once, then only changed in place with clear and addAll and
     * followed by notifyDataSetChanged.
     */
    private List<VsBannerBean> bannerList = new ArrayList<>();
    private VsBannerAdapter vsBannerAdapter;
    /**
     * Set only by getFacebookOpenSuccess; until the presenter answers it is null, and a facebook
     * click passes that null to VsUtils.startSkip.
     */
    private String url;
    private View move_view;
    private ImageView facebook;

    @Override
    public VsPresenter initPresenter() {
        return new VsPresenter(getContext());
    }

    @Override
    public int onBindLayout() {
        return R.layout.frag_vs_home_left_ps;
    }

    @Override
    public void initView(View view) {
        // Pushes the toolbar down by the status bar height so it is not drawn under the status
        // bar.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.findViewById(R.id.main_toolbar).getLayoutParams();
        params.topMargin = getStatusBarHeight();
        View main_back = view.findViewById(R.id.main_back);
        View main_search = view.findViewById(R.id.main_search);
        View main_tag = view.findViewById(R.id.main_tag);
        scrollView = view.findViewById(R.id.scrollView);

        // Back finishes the whole host activity rather than popping this fragment.
        main_back.setOnClickListener(view1 -> requireActivity().finish());

        main_search.setOnClickListener(v -> {
            // Returns early when ClickUtils reports a repeated fast click, so one quick double tap
            // opens the search screen only once.
            if (ClickUtils.isFastClick())
                return;
            PVsSearchActivity.skip(getContext(), vsTagAllBean);
        });

        main_tag.setOnClickListener(v -> {
            if (ClickUtils.isFastClick())
                return;
            VsTagSettingActivity.skip(getContext());
        });

        //banner
        banner = view.findViewById(R.id.banner);
        //viewpager
        viewpager = view.findViewById(R.id.viewpager);
        left_rel1 = view.findViewById(R.id.left_rel1);
        left_text1 = view.findViewById(R.id.left_text1);
        left_line1 = view.findViewById(R.id.left_line1);
        left_rel2 = view.findViewById(R.id.left_rel2);
        left_text2 = view.findViewById(R.id.left_text2);
        left_line2 = view.findViewById(R.id.left_line2);

        // Must exist before initViewPager registers setBannerList as the child pages' listener,
        // because setBannerList calls notifyDataSetChanged on it.
        vsBannerAdapter = new VsBannerAdapter(getContext(), bannerList, true);

        // Ties the banner to the host activity's lifecycle and draws its page dots with
        // MyIndicator.
        banner.setAdapter(vsBannerAdapter).addBannerLifecycleObserver(getActivity())
                .setIndicator(new MyIndicator(getContext()));
        initViewPager();
        initHoverButton(view);
    }

    @Override
    public void initData() {
        initToActivity();

        //冷屏
        initSkipScreenData();
        //获取banner列表
        String home_banner = VsUtils.getGreenDaoData("home_banner");
        // A null parse result leaves the banner and the scroll layout as they were; only a parsed
        // list replaces the contents.
        List<VsBannerBean> beans = JSONObject.parseArray(home_banner, VsBannerBean.class);
        if (beans != null) {
            bannerList.clear();
            bannerList.addAll(beans);
            vsBannerAdapter.notifyDataSetChanged();
            // An empty list hides the banner and passes View.GONE to setTopHeight; for example,
            // three cached beans give View.VISIBLE to both.
            banner.setVisibility(beans.size() == 0 ? View.GONE : View.VISIBLE);
            scrollView.setTopHeight(beans.size() == 0 ? View.GONE : View.VISIBLE);
        }

        left_rel1.setOnClickListener(v -> {
            // Skips taps on the tab already shown; setStatus runs here directly and again through
            // onPageSelected when the page changes.
            if (viewpager.getCurrentItem() != 0) {
                setStatus(0);
                viewpager.setCurrentItem(0);
            }
        });

        left_rel2.setOnClickListener(v -> {
            if (viewpager.getCurrentItem() != 1) {
                setStatus(1);
                viewpager.setCurrentItem(1);
            }
        });
        //获取facebook接口，判断分享按钮是否显示
        mPresenter.getFacebookOpen();
    }

    private void initHoverButton(View view) {
        move_view = view.findViewById(R.id.move_view);
        facebook = view.findViewById(R.id.facebook);
        ImageView cooking = view.findViewById(R.id.cooking);

        cooking.setOnClickListener(v -> {
            createSkip();
        });

        facebook.setOnClickListener(v -> {
            if (ClickUtils.isFastClick())
                return;
            VsUtils.startSkip(requireActivity(), url);
        });
    }

    /**
     * Called by either child page. Null hides the banner but leaves bannerList unchanged; an empty
     * list clears it and also hides the banner.
     */
    public void setBannerList(List<VsBannerBean> beans1) {
        LogUtils.d("beans1 = " + JSON.toJSONString(beans1));
        if (beans1 == null) {
            banner.setVisibility(View.GONE);
            scrollView.setTopHeight(View.GONE);
        } else {
            bannerList.clear();
            bannerList.addAll(beans1);
            banner.setVisibility(beans1.size() == 0 ? View.GONE : View.VISIBLE);
            scrollView.setTopHeight(beans1.size() == 0 ? View.GONE : View.VISIBLE);
            vsBannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks the cached "home_screen" entries in order and skips those already shown. It opens
     * VsScreenActivity for the first whose window contains now, marks it shown, writes the whole
     * list back and stops. For example, with entries [shown, expired, due, due], only the third
     * opens; the fourth waits for a later call.
     */
    private void initSkipScreenData() {
        String datas = VsUtils.getGreenDaoData("home_screen");
        if (datas == null)
            return;

        LogUtils.d("initSkipScreenData = " + datas);
        List<VsScreenBean> beans = JSONObject.parseArray(datas, VsScreenBean.class);
        if (beans == null)
            return;
        for (int i = 0; i < beans.size(); i++) {
            VsScreenBean bean = beans.get(i);
            if (bean.isShow()) {
                continue;
            }
            String startTime = bean.getValidTimeStart();
            String endTime = bean.getValidTimeEnd();
            if (validity(startTime, endTime)) {
                VsScreenActivity.skip(requireContext(), bean);
                bean.setShow(true);
                LogUtils.d("initSkipScreenData = 1");
                //保存数据
                VsUtils.setGreenDaoData("home_screen", JSON.toJSONString(beans));
                break;
            }
        }
    }

    /**
     * Parses both times as "yyyy-MM-dd HH:mm:ss" in the default time zone and compares them to now
     * with strict bounds. For example, start 1000 ms and end 5000 ms give true at now 3000 and
     * false at exactly 1000 or 5000. Null or unparseable times give false.
     */
    private boolean validity(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (startTime == null || endTime == null)
            return false;
        try {
            long lStart = sdf.parse(startTime).getTime();
            long lEnd = sdf.parse(endTime).getTime();
            long now = System.currentTimeMillis();

            LogUtils.d("startTime = " + lStart + " ， endTime = " + lEnd + " ，nowTime = " + now);
            if (lStart < now && now < lEnd) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void initViewPager() {
        String beans1 = VsUtils.getGreenDaoData("home_left");
        String beans2 = VsUtils.getGreenDaoData("home_classify");

        LogUtils.d("beans1 = " + beans1);
        LogUtils.d("beans2 = " + beans2);

        // Either parse result may be null, and it is passed as is to the child page's newInstance.
        List<VsAllHomeDataBean> beanList = JSONObject.parseArray(beans1, VsAllHomeDataBean.class);
        List<VsAllCookbookBean> beanList2 = JSONObject.parseArray(beans2, VsAllCookbookBean.class);

        PVsHomeLeft1Fragment recipeFragment = PVsHomeLeft1Fragment.newInstance(beanList);
        PVsHomeLeft2Fragment recipeFragment2 = PVsHomeLeft2Fragment.newInstance(beanList2);

        // Both pages report into setBannerList, and each call replaces the banner contents, so the
        // page that reports last decides what the banner shows.
        recipeFragment.setListener(this::setBannerList);
        recipeFragment2.setListener(this::setBannerList);

        mList.add(recipeFragment);
        mList.add(recipeFragment2);

        // Uses the child fragment manager so the two pages belong to this fragment rather than to
        // the host activity.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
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
                setStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The offscreen limit equals the page count (2), so both pages stay attached and neither
        // is rebuilt when switching tabs.
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        viewpager.setOffscreenPageLimit(mList.size());
    }

    /**
     * Position 0 highlights the left tab; any other value highlights the right. The active tab
     * gets color_252525 and a visible underline, and the other gets color_666666. Its underline is
     * INVISIBLE, so it keeps its space instead of collapsing.
     */
    private void setStatus(int position) {
        if (position == 0) {
            left_text1.setTextColor(requireContext().getResources().getColor(R.color.color_252525));
            left_text2.setTextColor(requireContext().getResources().getColor(R.color.color_666666));
            left_line1.setVisibility(View.VISIBLE);
            left_line2.setVisibility(View.INVISIBLE);
        } else {
            left_text1.setTextColor(requireContext().getResources().getColor(R.color.color_666666));
            left_text2.setTextColor(requireContext().getResources().getColor(R.color.color_252525));
            left_line1.setVisibility(View.INVISIBLE);
            left_line2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getFacebookOpenSuccess(VsFacebookOpenBean bean) {
        url = bean.getUrl();
        facebook.setVisibility(bean.isOpen() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    /**
     * Callback shape for a child page handing a banner list back; setBannerList has the matching
     * signature.
     */
    public interface BannerListener {
        void getBannerList(List<VsBannerBean> list);
    }
}
