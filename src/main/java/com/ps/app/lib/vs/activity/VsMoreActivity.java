/*
 * Shows one item's "more" screen as three pages of VsMoreFragment, under a title taken from the
 * intent. initView reads the title, id and series flag from the extras that skip() writes, and
 * initData then builds the pages from them, so initView has to run first. Tab taps and swipes both
 * end in setStatus, which styles the selected tab.
 */
package com.ps.app.lib.vs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.fragment.VsMoreFragment;
import com.ps.app.lib.vs.model.VsModel;
import com.ps.app.lib.vs.presenter.VsPresenter;
import com.ps.app.lib.vs.view.VsView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多
 */
public class VsMoreActivity extends BaseMvpActivity<VsModel, VsView, VsPresenter> {
    private ViewPager viewpager;
    private View first_rel, second_rel, third_rel;
    private TextView first_text, second_text, third_text;
    private View first_line, second_line, third_line;
    /**
     * Holds FIRST, SECOND and THIRD in that order, so a list index is also the tab index used by
     * setStatus.
     */
    private List<Fragment> mList = new ArrayList<>();
    private boolean isSeries;
    private String moreId;

    @Override
    public int onBindLayout() {
        return R.layout.activity_vs_more;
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
        viewpager = findViewById(R.id.viewpager);
        View back = findViewById(R.id.title_back);
        back.setOnClickListener(view -> finish());
        //标题
        TextView title = findViewById(R.id.title_text);
        String titleText = getIntent().getStringExtra("moreTitle");
        // Null if the extra is absent. Both values are passed on unchanged to every page.
        moreId = getIntent().getStringExtra("moreId");
        isSeries = getIntent().getBooleanExtra("isSeries", false);
        title.setText(titleText);
        //三个切换页面按钮
        first_rel = findViewById(R.id.first_rel);
        first_text = findViewById(R.id.first_text);
        first_line = findViewById(R.id.first_line);
        second_rel = findViewById(R.id.second_rel);
        second_text = findViewById(R.id.second_text);
        second_line = findViewById(R.id.second_line);
        third_rel = findViewById(R.id.third_rel);
        third_text = findViewById(R.id.third_text);
        third_line = findViewById(R.id.third_line);

        first_rel.setOnClickListener(view -> {
            firstClick();
        });

        second_rel.setOnClickListener(view -> {
            secondClick();
        });

        third_rel.setOnClickListener(view -> {
            thirdClick();
        });
    }

    @Override
    public void initData() {
        //数据传递对应  三个页面
        mList.add(VsMoreFragment.newInstance(VsMoreFragment.FIRST, moreId, isSeries));
        mList.add(VsMoreFragment.newInstance(VsMoreFragment.SECOND, moreId, isSeries));
        mList.add(VsMoreFragment.newInstance(VsMoreFragment.THIRD, moreId, isSeries));
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mList.size();
            }

            // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged
            // and create it again.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        };
        viewpager.setAdapter(adapter);
        // Swipes reach setStatus through onPageSelected, so the tabs follow the page.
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
        viewpager.setCurrentItem(0);
        // A limit of 3 keeps all pages in memory once they are created.
        viewpager.setOffscreenPageLimit(mList.size());
        // Called directly so the tabs match page 0 from the start without depending on the
        // listener.
        setStatus(0);
    }

    /**
     * Does nothing if page 0 is already shown. Otherwise setCurrentItem also fires onPageSelected,
     * so setStatus runs twice, and that is harmless because it only sets fixed styles.
     */
    private void firstClick() {
        if (viewpager.getCurrentItem() != 0) {
            viewpager.setCurrentItem(0);
            setStatus(0);
        }
    }

    /**
     * Same pattern as firstClick, for page 1.
     */
    private void secondClick() {
        if (viewpager.getCurrentItem() != 1) {
            viewpager.setCurrentItem(1);
            setStatus(1);
        }
    }

    /**
     * Same pattern as firstClick, for page 2.
     */
    private void thirdClick() {
        if (viewpager.getCurrentItem() != 2) {
            viewpager.setCurrentItem(2);
            setStatus(2);
        }
    }

    /**
     * 1 selects the second tab and 2 the third. Any other value, 0 included, selects the first.
     * The selected tab gets a bold font, vs_text_color and a visible underline. The others get the
     * default font, vs_text_color2 and INVISIBLE lines, which keeps their layout space.
     */
    private void setStatus(int position) {
        switch (position) {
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
        }
    }

    /**
     * The extra keys must match those read in initView. ActivityReplaceManager picks the activity
     * class to start.
     */
    public static void skip(Context context, String moreTitle, String moreId, boolean isSeries) {
        Intent intent = new Intent(context,
                ActivityReplaceManager.get(VsMoreActivity.class));
        intent.putExtra("moreTitle", moreTitle);
        intent.putExtra("moreId", moreId);
        intent.putExtra("isSeries", isSeries);
        context.startActivity(intent);
    }
}
