/*
 * Hosts a two-page ViewPager, with a hands page at index 0 and a Bluetooth page at index 1, plus
 * two tab headers kept in step with the selected page. initView builds the fragment list and
 * adapter. initData then requests the location permissions and wires page swipes and header taps
 * to setCurrents0 and setCurrents1, which restyle the headers; it dereferences viewpager and the
 * tab views, so it relies on initView having assigned them. Outside callers hand in goods data
 * through setGoodsList, which also stores it as JSON. A RESULT_OK for request code 12562 jumps to
 * the Bluetooth page, and destroying the screen stops the Tuya BLE scan.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.bean.CoodsBeans;
import com.ps.app.lib.fragment.BluetoothFragment;
import com.ps.app.lib.fragment.HandsFragment;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.base.BaseFragment;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.FragmentReplaceManager;
import com.ps.app.main.lib.view.PermissionPopWindow;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.ArrayList;
import java.util.List;

public class GoodsActivity extends BaseActivity {

    protected View bluetoothLine;
    private RelativeLayout bluetoothRel;
    protected TextView bluetoothTv;
    protected View handsLine;
    private RelativeLayout handsRel;
    protected TextView handsTv;
    private RelativeLayout goodsLayout;
    /**
     * Coarse and fine location are requested together as one group in permissionGroup.
     */
    private final String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};
    private ArrayList<BaseFragment> fragmentList;
    private ViewPager viewpager;
    /**
     * Only assigned through setGoodsList, so getGoodsList returns null until someone calls it.
     */
    private List<CoodsBeans> goodsList;

    @Override
    public int onBindLayout() {
        return R.layout.activity_goods;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);

        View goodsRel = findViewById(R.id.goods_rel);
        // Pushes the header below the status bar by its height. The cast assumes the parent layout
        // supplies margin layout params.
        ViewGroup.MarginLayoutParams rl = (ViewGroup.MarginLayoutParams) goodsRel.getLayoutParams();
        rl.topMargin = getStatusBarHeight();

        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        handsRel = findViewById(R.id.hands_rel);
        handsTv = findViewById(R.id.hands_tv);
        handsLine = findViewById(R.id.hands_line);

        bluetoothRel = findViewById(R.id.bluetooth_rel);
        bluetoothTv = findViewById(R.id.bluetooth_tv);
        bluetoothLine = findViewById(R.id.bluetooth_line);

        viewpager = findViewById(R.id.viewpager);
        goodsLayout = findViewById(R.id.rl_goods_layout);


        // List order fixes the page indexes: hands is 0 and Bluetooth is 1. The tab click
        // handlers, onPageSelected and toBluetoothFragment all hard-code these indexes.
        BaseFragment fragment1 = FragmentReplaceManager.get(HandsFragment.class);
        BaseFragment fragment2 = FragmentReplaceManager.get(BluetoothFragment.class);
        fragmentList = new ArrayList<>(2);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);

        // The adapter returns the prebuilt instances from fragmentList rather than creating
        // fragments, so each page always maps to the same fragment object.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public BaseFragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        viewpager.setAdapter(fragmentPagerAdapter);
        viewpager.setCurrentItem(0);
        // A limit equal to the page count (2) keeps both fragments alive while the user switches
        // between them.
        viewpager.setOffscreenPageLimit(fragmentList.size());
    }

    @Override
    public void initData() {
        permissionGroup();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the Bluetooth page, which holds while
                // the list has exactly two pages.
                if (position == 0) {
                    setCurrents0();
                } else {
                    setCurrents1();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        handsRel.setOnClickListener(v -> {
            // The guard skips work when this tab is already showing. ViewPager.setCurrentItem also
            // fires onPageSelected when the page changes, so the styling runs twice, which does no
            // harm because it only sets fixed values.
            if (viewpager.getCurrentItem() != 0) {
                viewpager.setCurrentItem(0);
                setCurrents0();
            }
        });
        bluetoothRel.setOnClickListener(v -> {
            if (viewpager.getCurrentItem() != 1) {
                viewpager.setCurrentItem(1);
                setCurrents1();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public List<CoodsBeans> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<CoodsBeans> goodsList) {
        // The list is serialized with fastjson, then saved under the key "getGoodsList" in
        // SPStaticUtils preferences before being cached in the field.
        LogUtils.d("setGoodsList = " + JSON.toJSONString(goodsList));
        SPStaticUtils.put("getGoodsList", JSON.toJSONString(goodsList));
        this.goodsList = goodsList;
    }

    public void permissionGroup() {
        // A grant only logs. A denial goes to againPermission, which explains the need and offers
        // the system settings page.
        PermissionUtils.permissionGroup(permissions)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        LogUtils.i("onGranted");
                    }

                    @Override
                    public void onDenied() {
                        againPermission();
                    }
                }).request();
    }

    private void againPermission() {
        // The popup is anchored to goodsLayout. Confirming opens this app's details page in system
        // settings so the user can grant the permission by hand; cancelling only logs.
        PermissionPopWindow popWindow = PermissionPopWindow.newInstance(this, getString(R.string.app_f_00_03), getString(R.string.app_e_00_62));
        popWindow.show(goodsLayout);
        popWindow.setPopClickListener(new PermissionPopWindow.OnPopClickListener() {
            @Override
            public void onCancel() {
                LogUtils.i("onCancel");
            }

            @Override
            public void onSure() {
                PermissionUtils.launchAppDetailsSettings();
            }
        });
    }

    /**
     * Marks the hands tab as active with bold text, the high colour and a visible underline, and
     * resets the Bluetooth tab. setCurrents1 is the exact mirror.
     */
    public void setCurrents0() {
        handsTv.setTypeface(Typeface.DEFAULT_BOLD);
        bluetoothTv.setTypeface(Typeface.DEFAULT);
        handsTv.setTextColor(getResources().getColor(R.color.lib_main_text_high_night_color));
        bluetoothTv.setTextColor(getResources().getColor(R.color.lib_main_text_low_color));
        handsLine.setVisibility(View.VISIBLE);
        bluetoothLine.setVisibility(View.GONE);
    }

    public void setCurrents1() {
        bluetoothTv.setTypeface(Typeface.DEFAULT_BOLD);
        handsTv.setTypeface(Typeface.DEFAULT);
        bluetoothTv.setTextColor(getResources().getColor(R.color.lib_main_text_high_night_color));
        handsTv.setTextColor(getResources().getColor(R.color.lib_main_text_low_color));
        handsLine.setVisibility(View.GONE);
        bluetoothLine.setVisibility(View.VISIBLE);
    }

    public void toBluetoothFragment() {
        // The null check covers calls that arrive before initView has assigned viewpager.
        if (viewpager != null) {
            viewpager.setCurrentItem(1);
            setCurrents1();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12562 is the request code HandsSearchActivity.skip starts with. That screen returns
        // RESULT_OK only when one of its two hand-cleaner tags is tapped, and then this screen
        // shows the Bluetooth page.
        if (resultCode == RESULT_OK && requestCode == 12562) {
            toBluetoothFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TuyaHomeSdk.getBleOperator().stopLeScan();//停止搜索蓝牙设备
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(GoodsActivity.class));
        context.startActivity(intent);
    }


    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        super.eventBusParam(event);
        // An event with code 1002 closes this screen. HandsSearchActivity reacts to the same code,
        // so both close together.
        if (event.getCode() == 1002) {
            finish();
        }
    }
}
