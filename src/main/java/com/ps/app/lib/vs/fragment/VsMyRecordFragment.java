/*
 * Hosts two record pages, cloud records and local records, in a ViewPager switched by two text
 * tabs whose selected state marks the active page. It also decides whether cooking can start from
 * a record. Both child pages report a tapped record through CookingListener to checkCooking, which
 * tests static device flags on VsMainActivity in a fixed order. The first flag that blocks shows a
 * notice popup; a device that is off gets an offer to switch it on. Only when every check passes
 * does startCooking post a start command over EventBus, shaped differently when VsUtils.isT21() is
 * true.
 */
package com.ps.app.lib.vs.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.activity.VsMainActivity;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.popup.VsKnowPopWindow;
import com.ps.app.lib.vs.popup.VsPopWindow;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.base.BaseFragment;
import com.ps.app.main.lib.base.BaseMvpFragment;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.FragmentReplaceManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VsMyRecordFragment extends BaseMvpFragment<VsModel, VsView, VsPresenter> implements VsView {

    /**
     * Tab labels; exactly one is marked selected to match the visible page.
     */
    private TextView record_internet, record_local;
    private ViewPager record_viewpager;

    private VsMyRecordInternetFragment internetFragment;
    private VsMyRecordLocalFragment localFragment;
    /**
     * The order here fixes the page indices: 0 is cloud records and 1 is local records, which the
     * tab click handlers rely on.
     */
    private List<BaseFragment> mList = new ArrayList<>();

    @Override
    public int onBindLayout() {
        return R.layout.frag_vs_my_record;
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
    public void initView(View mLayoutView) {
        record_internet = mLayoutView.findViewById(R.id.record_internet);
        record_local = mLayoutView.findViewById(R.id.record_local);
        record_viewpager = mLayoutView.findViewById(R.id.record_viewpager);
        record_internet.setOnClickListener(v -> {
            // Tapping the tab that is already active does nothing.
            if (record_viewpager.getCurrentItem() != 0) {
                record_internet.setSelected(true);
                record_local.setSelected(false);
                record_viewpager.setCurrentItem(0);
            }
        });
        record_local.setOnClickListener(v -> {
            if (record_viewpager.getCurrentItem() != 1) {
                record_internet.setSelected(false);
                record_local.setSelected(true);
                record_viewpager.setCurrentItem(1);
            }
        });
    }

    @Override
    public void initData() {
        internetFragment = VsMyRecordInternetFragment.newInstance();
        localFragment = VsMyRecordLocalFragment.newInstance();
        mList.add(internetFragment);
        mList.add(localFragment);
        // Built on the child fragment manager, so both pages are nested inside this fragment.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mList.size();
            }
        };
        record_viewpager.setAdapter(pagerAdapter);
        record_viewpager.setCurrentItem(0);
        // A limit equal to the page count (2) keeps both pages alive while switching.
        record_viewpager.setOffscreenPageLimit(mList.size());
        // setCurrentItem does not trigger the tab listeners, so the initial selected state is set
        // by hand to match page 0.
        record_internet.setSelected(true);
        record_local.setSelected(false);

        // Both pages route taps to checkCooking, so they share one set of device checks.
        internetFragment.setCookingListener(this::checkCooking);
        localFragment.setCookingListener(this::checkCooking);
    }

    /**
     * The checks run in a fixed order: offline, open, timing, cooking, then powered off. Only the
     * first match shows a popup and returns, so if the device is both offline and cooking, only
     * the offline message appears. view is the popup anchor.
     */
    private void checkCooking(View view, int temperatureC, int temperatureF, boolean isPreheat, int time, String cookbookName) {
        if (!VsMainActivity.isOnline) {
            new VsKnowPopWindow(getActivity(), getString(R.string.lib_vertical_social_a_08_16), getString(R.string.lib_vertical_social_a_08_17)).show(view);
            return;
        }

        if (VsMainActivity.isOpen) {
            new VsKnowPopWindow(getActivity(), getString(R.string.lib_vertical_social_a_08_18), getString(R.string.lib_vertical_social_a_08_17)).show(view);
            return;
        }

        if (VsMainActivity.isTiming) {
            new VsKnowPopWindow(getActivity(), getString(R.string.lib_vertical_social_a_08_20), getString(R.string.lib_vertical_social_a_08_17)).show(view);
            return;
        }

        if (VsMainActivity.isCooking) {
            new VsKnowPopWindow(getActivity(), getString(R.string.lib_vertical_social_a_08_19), getString(R.string.lib_vertical_social_a_08_17)).show(view);
            return;
        }

        // When the device is off, confirming posts event 275 with key "1" set to true and sets
        // needToastTurnOn; cooking is not started from here, so the record must be tapped again.
        if (!VsMainActivity.isTurnOn) {
            VsPopWindow vsPopWindow = new VsPopWindow(getActivity(), getString(R.string.lib_vertical_social_a_08_12), getString(R.string.lib_vertical_social_a_08_13), getString(R.string.lib_vertical_social_a_08_14));
            vsPopWindow.setPopClickListener(new VsPopWindow.OnPopClickListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    VsMainActivity.needToastTurnOn = true;
                    Map<String, Object> valueMap = new LinkedHashMap<>(1);
                    valueMap.put("1", true);
                    EventBus.getDefault().post(new BaseEvent<>(275, valueMap));
                }
            });
            vsPopWindow.show(view);
            return;
        }

        startCooking(temperatureC, temperatureF, isPreheat, time, cookbookName);
    }

    private void startCooking(int temperatureC, int temperatureF, boolean isPreheat, int time, String cookbookName) {
        // Set before the command is posted so VsMainActivity can act on it once cooking begins.
        VsMainActivity.needSkipToCookingDetails = true;
        if (VsUtils.isT21()) {
            startT21Cooking(temperatureF, time);
        } else {
            Map<String, Object> valueMap = new LinkedHashMap<>(5);
            valueMap.put("3", cookbookName);
            // The unit flag picks both the unit string and which temperature is sent. For example,
            // with isTemperatureC false, temperatureC 180 and temperatureF 356, "14" gets "f" and
            // "6" gets 356.
            valueMap.put("14", VsMainActivity.isTemperatureC ? "c" : "f");
            valueMap.put("6", VsMainActivity.isTemperatureC ? temperatureC : temperatureF);
            valueMap.put("15", isPreheat);
            valueMap.put("9", time);
            valueMap.put("2", true);
            EventBus.getDefault().post(new BaseEvent<>(265, valueMap));
        }
    }

    /**
     * This path sends only the Fahrenheit value and the time under fixed keys as event 279; the
     * cookbook name and preheat are not sent. It is protected, so a subclass can replace it.
     */
    protected void startT21Cooking(int temperature, int time) {
        Map<String, Object> valueMap = new LinkedHashMap<>();
        valueMap.put("3", "dfb11");
        valueMap.put("7", time);
        valueMap.put("103", temperature);
        valueMap.put("2", true);
        EventBus.getDefault().post(new BaseEvent<>(279, valueMap));
    }

    public static VsMyRecordFragment newInstance() {
        Bundle args = new Bundle();
        VsMyRecordFragment fragment = (VsMyRecordFragment) FragmentReplaceManager.get(VsMyRecordFragment.class);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Implemented here by checkCooking; each child page passes the tapped record's values and its
     * own list view as the popup anchor.
     */
    public interface CookingListener {
        void cooking(View view, int temperatureC, int temperatureF, boolean isPreheat, int time, String cookbookName);
    }
}
