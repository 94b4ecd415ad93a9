/*
 * Hosts a ViewPager with device and server tabs for device messages, recoloring the tab titles and
 * underlines as pages change. initViews builds the pager and its adapter, and initData then fills
 * the fragment list and notifies the adapter, so initViews has to run first. Only a
 * MesssageDeviceFragment is added, so the pager holds one page.
 */
package com.zalrerix.control.device;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.main.MesssageDeviceFragment;
import com.gyf.barlibrary.ImmersionBar;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.BaseFragment;
import com.zalrerix.control.base.MyApplication;

import java.util.ArrayList;

public class NotificationFragmentActivity extends BaseActivity  {

    @BindView(R.id.viewPaper)
    ViewPager viewPaper;
    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.tv_server)
    TextView tvServer;
    @BindView(R.id.view_line_device)
    View viewLineDevice;
    @BindView(R.id.view_line_server)
    View viewLineServer;

    private UserData mUserData;
    /**
     * Backing list for the adapter; it is null until initData runs, and until then the adapter
     * reports zero pages.
     */
    private ArrayList<BaseFragment> mFragmentArrayList;
    private MyViewPaperAdapter mMyViewPaperAdapter;
    private MesssageDeviceFragment messsageDeviceFragment;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitleResId(R.string.device_msg);
        addContentLayout(R.layout.activity_notification);
        ButterKnife.bind(this);
        mMyViewPaperAdapter = new MyViewPaperAdapter(getSupportFragmentManager());
        viewPaper.setAdapter(mMyViewPaperAdapter);
        viewPaper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 highlights the device tab with skin_color and its underline, and page 1
                // does the same for the server tab; any other index leaves the tabs unchanged.
                switch (i) {
                    case 0:
                        tvDevice.setTextColor(getResources().getColor(R.color.skin_color));
                        tvServer.setTextColor(getResources().getColor(R.color.font_666666));
                        viewLineDevice.setVisibility(View.VISIBLE);
                        viewLineServer.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        tvDevice.setTextColor(getResources().getColor(R.color.font_666666));
                        tvServer.setTextColor(getResources().getColor(R.color.skin_color));
                        viewLineDevice.setVisibility(View.INVISIBLE);
                        viewLineServer.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mUserData = MyApplication.getMyApplication().getUserData();
        mFragmentArrayList = new ArrayList<>();

        messsageDeviceFragment = new MesssageDeviceFragment();
        Bundle bundle = new Bundle();
        // Passes NOTICE_DEVICE under the NOTICE key as the fragment's argument, set before the
        // fragment is added to the pager.
        bundle.putString(MesssageDeviceFragment.NOTICE, MesssageDeviceFragment.NOTICE_DEVICE);
        messsageDeviceFragment.setArguments(bundle);

        mFragmentArrayList.add(messsageDeviceFragment);
        // Needed because the adapter was attached in initViews while the list was still null and
        // reported zero pages.
        mMyViewPaperAdapter.notifyDataSetChanged();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_device, R.id.tv_server})
    public void onClick(View v) {
        // The base handler runs first. The tab titles then move the pager, and onPageSelected
        // recolors the tabs just as it does after a swipe.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_device:
                viewPaper.setCurrentItem(0);
                break;
            case R.id.tv_server:
                viewPaper.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state tied to this activity after the base teardown.
        ImmersionBar.with(this).destroy();
    }

    class MyViewPaperAdapter extends FragmentPagerAdapter {

        public MyViewPaperAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentArrayList != null ? mFragmentArrayList.size() : 0;
        }

        @Override
        public Fragment getItem(int i) {

            // The index comes from the pager and stays below getCount(), so the list lookup is in
            // range.
            return mFragmentArrayList != null ? mFragmentArrayList.get(i) : null;
        }
    }

}
