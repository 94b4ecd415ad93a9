/*
 * Message centre with three tabs, system, family and warning, each a FamilyFragment bound to its
 * own MessageType and shown in a ViewPager. A tab is chosen by swiping, by tapping its header or
 * through the intent extras set in skip, and setVisiblyView draws the chosen tab's icon as on and
 * the others as off. Each header has a dot view: the extras decide which dots start visible,
 * opening the system or family tab hides its dot, and the warning dot also follows the warning
 * fragment's unread callback.
 */
package com.ps.app.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.R;
import com.ps.app.lib.fragment.FamilyFragment;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.base.BaseFragment;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {

    private RelativeLayout systemRel, familyRel, warningRel;

    private ImageView system, family, warning;

    private View systemV, familyV, warningV;

    private ViewPager viewpager;

    /**
     * Positions 0, 1 and 2 are system, family and warning; setVisiblyView, the page listener and
     * the header taps all rely on this order.
     */
    private ArrayList<BaseFragment> fragmentList;

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        View loginRel = findViewById(R.id.message_rel);
        // Pushes the content below the status bar by using its height as the top margin.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) loginRel.getLayoutParams();
        marginLayoutParams.topMargin = getStatusBarHeight();

        findViewById(R.id.back_iv).setOnClickListener(view -> finish());

        viewpager = findViewById(R.id.viewpager);
        system = findViewById(R.id.message_system);
        family = findViewById(R.id.message_family);
        warning = findViewById(R.id.message_warning);

        systemRel = findViewById(R.id.message_system_rel);
        familyRel = findViewById(R.id.message_family_rel);
        warningRel = findViewById(R.id.message_warning_rel);

        systemV = findViewById(R.id.message_system_v);
        familyV = findViewById(R.id.message_family_v);
        warningV = findViewById(R.id.message_warning_v);

        FamilyFragment familyFragmentSystem = new FamilyFragment();
        FamilyFragment familyFragmentFamily = new FamilyFragment();
        FamilyFragment familyFragmentWarning = new FamilyFragment();
        // Only the warning fragment reports unread state; the system and family dots depend on the
        // intent extras and on their tab being opened.
        familyFragmentWarning.setOnHasNotReadListener(b -> {
            warningV.setVisibility(b ? View.VISIBLE : View.GONE);
            msgState();
        });
        familyFragmentSystem.setMessageType(MessageType.MSG_NOTIFY);
        familyFragmentFamily.setMessageType(MessageType.MSG_FAMILY);
        familyFragmentWarning.setMessageType(MessageType.MSG_REPORT);

        fragmentList = new ArrayList<>(3);
        fragmentList.add(familyFragmentSystem);
        fragmentList.add(familyFragmentFamily);
        fragmentList.add(familyFragmentWarning);
        // Serves the fragments built above from the list instead of creating one per position.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public BaseFragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };

        viewpager.setAdapter(adapter);
        // An offscreen limit equal to the tab count keeps all three fragments attached, so
        // switching tabs recreates none of them.
        viewpager.setOffscreenPageLimit(fragmentList.size());
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The extras come from skip. When several are true the first of system, family, warning
        // picks the tab, and with none the system tab opens; the dots are set first, so
        // setVisiblyView then hides the dot of a system or family tab that is opened.
        boolean intentSystem = intent.getBooleanExtra("MY_message_notification", false);
        boolean intentFamily = intent.getBooleanExtra("MY_message_family", false);
        boolean intentWarning = intent.getBooleanExtra("MY_message_alarm", false);

        systemV.setVisibility(intentSystem ? View.VISIBLE : View.GONE);
        familyV.setVisibility(intentFamily ? View.VISIBLE : View.GONE);
        warningV.setVisibility(intentWarning ? View.VISIBLE : View.GONE);

        LogUtils.d(intentSystem + "," + intentFamily + "," + intentWarning);

        if (intentSystem) {
            viewpager.setCurrentItem(0);
            setVisiblyView(0);
        } else if (intentFamily) {
            viewpager.setCurrentItem(1);
            setVisiblyView(1);
        } else if (intentWarning) {
            viewpager.setCurrentItem(2);
            setVisiblyView(2);
        } else {
            viewpager.setCurrentItem(0);
            setVisiblyView(0);
        }

        // Added after the first selection, so the setCurrentItem calls above do not reach it;
        // setVisiblyView was called directly for them.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        setVisiblyView(0);
                        break;
                    case 1:
                        setVisiblyView(1);
                        break;
                    case 2:
                        setVisiblyView(2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        systemRel.setOnClickListener(view -> {
            // Does nothing when the tab is already shown; otherwise the page change also fires
            // onPageSelected, so setVisiblyView runs twice and leaves the same state.
            if (viewpager.getCurrentItem() != 0) {
                viewpager.setCurrentItem(0);
                setVisiblyView(0);
            }
        });
        familyRel.setOnClickListener(view -> {
            if (viewpager.getCurrentItem() != 1) {
                viewpager.setCurrentItem(1);
                setVisiblyView(1);
            }
        });
        warningRel.setOnClickListener(view -> {
            if (viewpager.getCurrentItem() != 2) {
                viewpager.setCurrentItem(2);
                setVisiblyView(2);
            }
        });

    }

    /**
     * Values outside 0 to 2 change no icons. The warning dot is not touched here; it follows the
     * intent extra and the warning fragment's callback.
     */
    private void setVisiblyView(int i) {
        switch (i) {
            case 0:
                systemV.setVisibility(View.GONE);
                system.setImageResource(R.drawable.svg_message_system_on);
                family.setImageResource(R.drawable.svg_message_family_off);
                warning.setImageResource(R.drawable.svg_message_warm_off);
                break;
            case 1:
                familyV.setVisibility(View.GONE);
                system.setImageResource(R.drawable.svg_message_system_off);
                family.setImageResource(R.drawable.svg_message_family_on);
                warning.setImageResource(R.drawable.svg_message_warm_off);
                break;
            case 2:
                system.setImageResource(R.drawable.svg_message_system_off);
                family.setImageResource(R.drawable.svg_message_family_off);
                warning.setImageResource(R.drawable.svg_message_warm_on);
                break;
        }
        msgState();
    }

    /**
     * Each flag shows its tab's dot, and the first true one in system, family, warning order picks
     * the tab opened first.
     */
    public static void skip(Context context, boolean messageNotification, boolean messageFamily, boolean messageWarning) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(MessageActivity.class));
        intent.putExtra("MY_message_notification", messageNotification);
        intent.putExtra("MY_message_family", messageFamily);
        intent.putExtra("MY_message_alarm", messageWarning);
        context.startActivity(intent);
    }

    private void msgState() {
    }
}
