/*
 * A LinearLayout screen that shows weekly cleaning records: a week label, heavy and light
 * pollution shares, the shares of four cleaning modes, a line chart and a ranking level with a
 * one-time GIF. setCleanRecordData stores the week list and redraws through notifyDataSetChanged,
 * which reads the week at mCurrIndex. The previous and next arrows move mCurrIndex within the list
 * bounds, and each move triggers a redraw. resetScroll resets the index to 3 and redraws, so it
 * needs a list of at least four weeks already set. setTranKing should run before the first
 * resetScroll so that the level and GIF drawables are chosen before the GIF plays.
 */
package com.ps.lib.hand.cleaner.f20.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.f20.activity.F20ShareActivity;
import com.ps.lib.hand.cleaner.f20.bean.CleanRecordBean;
import com.ps.lib.hand.cleaner.f20.bean.CleanRecordWeekBean;
import com.ps.lib.hand.cleaner.f20.bean.ClickProgressViewBean;
import com.ps.lib.hand.cleaner.f20.bean.LineChartViewBean;
import com.ps.lib.hand.cleaner.f20.bean.TranKingBean;
import com.ps.lib.hand.cleaner.f20.utils.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import skin.support.utils.ResourcesUtil;

/**
 * 清洁记录
 */
public class CleanRecordView extends LinearLayout implements View.OnClickListener {
    /**
     * Index into mRecordWeekBeans of the week on screen; it starts at 3, is reset to 3 by
     * resetScroll, and the arrows keep it within 0..size-1.
     */
    private int mCurrIndex;
    /**
     * Raw string from the last setCleanRecordData call; an equal string on the next call skips the
     * refresh.
     */
    private String mResStr;
    /**
     * True until the first resetScroll; while true, setTranKing for levels 1 to 3 leaves the image
     * alone so the GIF can play first.
     */
    private boolean mIsFirst;
    /**
     * Weeks in display order; the weeks next to the current one supply the edge points of the
     * chart.
     */
    private List<CleanRecordWeekBean> mRecordWeekBeans;
    private TranKingBean mTranKingBean;
    /**
     * GIF
     */
    private int mTranKingImgId;
    /**
     * Static image shown once the GIF has finished or when no GIF plays; mTranKingImgId is the GIF
     * played once.
     */
    private int mTranKingImgId_sel;
    /**
     * Set when the GIF load starts and never cleared in this class; after that, setTranKing no
     * longer replaces the image.
     */
    private boolean mIsPlayGifing;
    /**
     * Set 1.5 s after the GIF is ready; onResume swaps in the static image only once this is true.
     */
    private boolean mIsGifFinish;
    private MainTitleView mMain_title_ll_1;
    private View mRl_level;
    private ImageView mIv_level;
    private TextView mTv_average_count_unit;
    private F20ScrollView mScroll_view;
    private LineChartView mView_line_chart;
    private TextView mTv_level;
    private TextView mTv_level_tip;
    private TextView mTv_clean_total_count_unit;
    private TextView mTv_clean_total_count;
    private TextView mTv_clean_total_time;
    private TextView mTv_week_section;
    private View mIv_previous;
    private View mIv_next;
    private CleanRecordProgressView mClean_record_progress_view_1;
    private CleanRecordProgressView mClean_record_progress_view_2;
    private AnimationTextView mTv_average_duration;
    private AnimationTextView mTv_average_count;
    private AnimationTextView mTv_smart_proportion;
    private AnimationTextView mTv_strong_proportion;
    private AnimationTextView mTv_sterilization_proportion;
    private AnimationTextView mTv_water_absorb_proportion;
    private ClickProgressView mClick_progress_view;

    public CleanRecordView(Context context) {
        this(context, null);
    }

    public CleanRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default to the fourth week, with level-0 images until setTranKing picks others.
        mCurrIndex = 3;
        mIsFirst = true;
        mTranKingImgId = R.drawable.icon_clean_level_0;
        mTranKingImgId_sel = R.drawable.icon_clean_level_0_sel;
        inflate(context, R.layout.view_clean_record, this);
        mMain_title_ll_1 = findViewById(R.id.main_title_ll_1);
        mMain_title_ll_1.setLightStatusBar(false);
        mRl_level = findViewById(R.id.rl_level);
        mIv_level = findViewById(R.id.iv_level);
        mTv_average_count_unit = findViewById(R.id.tv_average_count_unit);
        mScroll_view = findViewById(R.id.scroll_view);
        mView_line_chart = findViewById(R.id.view_line_chart);
        mTv_level_tip = findViewById(R.id.tv_level_tip);
        mTv_level = findViewById(R.id.tv_level);
        mTv_clean_total_count_unit = findViewById(R.id.tv_clean_total_count_unit);
        // Every scroll re-checks whether the level image has moved under the title bar.
        mScroll_view.setOnScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> initStatusBarColor());

        mTv_clean_total_time = findViewById(R.id.tv_clean_total_time);
        mTv_clean_total_count = findViewById(R.id.tv_clean_total_count);

        mTv_week_section = findViewById(R.id.tv_week_section);
        mIv_previous = findViewById(R.id.iv_previous);
        mIv_next = findViewById(R.id.iv_next);

        mClean_record_progress_view_1 = findViewById(R.id.clean_record_progress_view_1);
        mClean_record_progress_view_2 = findViewById(R.id.clean_record_progress_view_2);
        mTv_average_duration = findViewById(R.id.tv_average_duration);
        mTv_average_count = findViewById(R.id.tv_average_count);
        mTv_smart_proportion = findViewById(R.id.tv_smart_proportion);
        mTv_strong_proportion = findViewById(R.id.tv_strong_proportion);
        mTv_sterilization_proportion = findViewById(R.id.tv_sterilization_proportion);
        mTv_water_absorb_proportion = findViewById(R.id.tv_water_absorb_proportion);
        mClick_progress_view = findViewById(R.id.click_progress_view);

        View shareButton = findViewById(R.id.tv_share_button);
        shareButton.setOnClickListener(this);
        // The share button shows only when the function configuration turns on F20 sharing.
        shareButton.setVisibility(BaseApplication.getInstance().getFunctionConfiguration().isOpenF20ShareFun() ? VISIBLE : GONE);

        // With no data nothing happens; at index 0 the clamp leaves the index unchanged, so there
        // is no redraw.
        mIv_previous.setOnClickListener(v -> {
            if (mRecordWeekBeans == null) {
                return;
            }
            if (mRecordWeekBeans.isEmpty()) {
                return;
            }
            int temp = Math.max(0, mCurrIndex - 1);
            if (mCurrIndex == temp) {
                return;
            }
            mCurrIndex = temp;
            notifyDataSetChanged();
        });
        // Clamped to the last index, so at the newest week a click does nothing.
        mIv_next.setOnClickListener(v -> {
            if (mRecordWeekBeans == null) {
                return;
            }
            if (mRecordWeekBeans.isEmpty()) {
                return;
            }
            int temp = mCurrIndex + 1;
            int size = mRecordWeekBeans.size() - 1;
            temp = Math.min(size, temp);
            if (mCurrIndex == temp) {
                return;
            }
            mCurrIndex = temp;
            notifyDataSetChanged();
        });
    }

    /**
     * 刷新数据
     */
    private void notifyDataSetChanged() {
        // get throws if the list is null or shorter than mCurrIndex + 1, for example when fewer
        // than four weeks are loaded while the index is 3.
        CleanRecordWeekBean cleanRecordWeekBean = mRecordWeekBeans.get(mCurrIndex);

        // Builds a label such as "begin-end", with both dates in yyyy/MM/dd in the default locale
        // and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String begin = simpleDateFormat.format(new Date(cleanRecordWeekBean.getStartTime()));
        String end = simpleDateFormat.format(new Date(cleanRecordWeekBean.getEndTime()));
        String section = begin.concat("-".concat(end));
        mTv_week_section.setText(section);

        // Stops any running progress animation before the new values are applied.
        mClean_record_progress_view_1.stopAnimationLoad();
        mClean_record_progress_view_2.stopAnimationLoad();
        int heavyPollution = cleanRecordWeekBean.getHeavyPollutionProportion();
        int lightPollution = cleanRecordWeekBean.getLightPollutionProportion();
        // The rounding remainder goes to the larger share, and to heavy on a tie. Example: heavy
        // 60, light 30 gives a remainder of 10, so the bars show 70 and 30. A sum over 100 gives a
        // negative remainder: 60 and 45 become 55 and 45. When both are 0 the remainder is 100 and
        // nothing changes.
        int truePollution = 100 - heavyPollution - lightPollution;
        if (truePollution != 0 && truePollution != 100) {
            if (heavyPollution >= lightPollution) {
                heavyPollution = heavyPollution + truePollution;
            } else {
                lightPollution = lightPollution + truePollution;
            }
        }
        mClean_record_progress_view_1.setProgress(heavyPollution);
        mClean_record_progress_view_2.setProgress(lightPollution);
        mTv_average_duration.setProgress((int) cleanRecordWeekBean.getAverageDuration());
        mTv_average_count.setProgress(cleanRecordWeekBean.getAverageCount());
        // The unit string is formatted with an empty argument, so only its fixed text remains.
        mTv_average_count_unit.setText(String.format(getResources().getString(R.string.lib_hand_cleaner_t2_a_01_11), ""));
        // Each mode share is rounded, then the remainder is added to the largest, with ties going
        // first to smart, then strong, sterilization and water absorb. Example: 33.4, 33.4, 33.2
        // and 0 round to 33, 33, 33, 0; the remainder is 1, so smart becomes 34.
        int smart = Math.round(cleanRecordWeekBean.getSmartProportion());
        int strong = Math.round(cleanRecordWeekBean.getStrongProportion());
        int sterilization = Math.round(cleanRecordWeekBean.getSterilizationProportion());
        int water_absorb = Math.round(cleanRecordWeekBean.getWaterAbsorbProportion());
        int trueValue = 100 - smart - strong - sterilization - water_absorb;
        if (trueValue != 0 && trueValue != 100) {
            int temp = Math.max(smart, strong);
            temp = Math.max(temp, sterilization);
            temp = Math.max(temp, water_absorb);
            if (temp == smart) {
                smart = smart + trueValue;
            } else if (temp == strong) {
                strong = strong + trueValue;
            } else if (temp == sterilization) {
                sterilization = sterilization + trueValue;
            } else if (temp == water_absorb) {
                water_absorb = water_absorb + trueValue;
            }
        }
        mTv_smart_proportion.setProgress(smart);
        mTv_strong_proportion.setProgress(strong);
        mTv_sterilization_proportion.setProgress(sterilization);
        mTv_water_absorb_proportion.setProgress(water_absorb);

        // Legend entries in a fixed order, each with its adjusted share and its color.
        List<ClickProgressViewBean> clickProgressViewBeans = new ArrayList<>();
        //智能清洁
        ClickProgressViewBean clickProgressViewBean1 = new ClickProgressViewBean();
        clickProgressViewBean1.setName(getResources().getString(R.string.lib_hand_cleaner_t2_a_01_14));
        clickProgressViewBean1.setColor(getResources().getColor(R.color.lib_hand_f20_clean_record_progress_smart_clean));
        clickProgressViewBean1.setProportion(smart);
        clickProgressViewBeans.add(clickProgressViewBean1);
        //强劲清洁
        ClickProgressViewBean clickProgressViewBean2 = new ClickProgressViewBean();
        clickProgressViewBean2.setName(getResources().getString(R.string.lib_hand_cleaner_t2_a_01_15));
        clickProgressViewBean2.setColor(getResources().getColor(R.color.lib_hand_f20_clean_record_progress_strong_clean));
        clickProgressViewBean2.setProportion(strong);
        clickProgressViewBeans.add(clickProgressViewBean2);
        //除菌清洁
        ClickProgressViewBean clickProgressViewBean3 = new ClickProgressViewBean();
        clickProgressViewBean3.setName(getResources().getString(R.string.lib_hand_cleaner_t2_a_01_16));
        clickProgressViewBean3.setColor(getResources().getColor(R.color.lib_hand_f20_clean_record_progress_sterilization_clean));
        clickProgressViewBean3.setProportion(sterilization);
        clickProgressViewBeans.add(clickProgressViewBean3);
        //吸水清洁
        ClickProgressViewBean clickProgressViewBean4 = new ClickProgressViewBean();
        clickProgressViewBean4.setName(getResources().getString(R.string.lib_hand_cleaner_t2_a_01_17));
        clickProgressViewBean4.setColor(getResources().getColor(R.color.lib_hand_f20_clean_record_progress_water_absorb_clean));
        clickProgressViewBean4.setProportion(water_absorb);
        clickProgressViewBeans.add(clickProgressViewBean4);
        mClick_progress_view.setList(clickProgressViewBeans);
        //判断是否所有周都没有清洁记录
        boolean isOneNull = true;
        for (CleanRecordWeekBean cleanRecordWeekBean1 : mRecordWeekBeans) {
            if (cleanRecordWeekBean1.getTotalCleanCount() > 0) {
                isOneNull = false;
                break;
            }
        }
        //是否点击
        mIv_previous.setClickable(!isOneNull);
        mIv_next.setClickable(!isOneNull);
        mView_line_chart.showEmptyTip(isOneNull);
        if (isOneNull) {
            mIv_previous.setAlpha(0.3f);
            mIv_next.setAlpha(0.3f);
        } else {
            mIv_previous.setClickable(true);
            mIv_next.setClickable(true);
            //0代表第一个
            mIv_previous.setAlpha(mCurrIndex == 0 ? 0.3f : 1.0f);
            mIv_next.setAlpha(mCurrIndex == mRecordWeekBeans.size() - 1 ? 0.3f : 1.0f);
        }
        // The chart list is the current week's records, padded to 7 entries, plus one neighbour
        // point at each end, so it holds 9 points when the week has at most 7 records.
        List<LineChartViewBean> lineChartViewBeans = new ArrayList<>();
        long lastTime = 0L;
        List<CleanRecordBean> recordBeans = cleanRecordWeekBean.getRecordBeans();
        for (CleanRecordBean recordBean : recordBeans) {
            LineChartViewBean lineChartViewBean = new LineChartViewBean();
            lineChartViewBean.setEmpty(recordBean.isNull());
            lineChartViewBean.setCount(recordBean.getCleanTime());
            lineChartViewBean.setDate(recordBean.getDate());
            lastTime = recordBean.getDate();
            lineChartViewBeans.add(lineChartViewBean);
        }
        // Padding entries are empty and dated one day apart after the last record's date. Example:
        // 5 records add 2 entries, at lastTime plus 1 day and plus 2 days. With no records,
        // lastTime stays 0, so the dates count from the epoch.
        int temp = 7 - lineChartViewBeans.size();
        for (int i = 1; i <= temp; i++) {
            LineChartViewBean lineChartViewBean = new LineChartViewBean();
            lineChartViewBean.setEmpty(true);
            // The day product is int arithmetic; the largest step, 7 days, is 604,800,000 ms,
            // which fits in an int.
            lineChartViewBean.setDate(lastTime + (i * 24 * 60 * 60 * 1000));
            lineChartViewBeans.add(lineChartViewBean);
        }
        // The leading point copies the previous week's last record, with its count and empty flag
        // but no date; at index 0 it is an empty point. get throws if that week's record list is
        // empty.
        int beforeIndex = mCurrIndex - 1;
        LineChartViewBean lineChartViewBean = new LineChartViewBean();
        if (beforeIndex >= 0) {
            //上一页
            CleanRecordWeekBean cleanRecordWeekBean1 = mRecordWeekBeans.get(beforeIndex);
            recordBeans = cleanRecordWeekBean1.getRecordBeans();
            CleanRecordBean cleanRecordBean = recordBeans.get(recordBeans.size() - 1);
            lineChartViewBean.setEmpty(cleanRecordBean.isNull());
            lineChartViewBean.setCount(cleanRecordBean.getCleanTime());
            lineChartViewBeans.add(0, lineChartViewBean);
        } else {
            lineChartViewBean.setEmpty(true);
            lineChartViewBeans.add(0, lineChartViewBean);
        }
        // The trailing point copies the next week's first record, or is an empty point at the
        // newest week.
        int afterIndex = mCurrIndex + 1;
        lineChartViewBean = new LineChartViewBean();
        if (afterIndex < this.mRecordWeekBeans.size()) {
            //下一页
            CleanRecordWeekBean cleanRecordWeekBean1 = mRecordWeekBeans.get(afterIndex);
            recordBeans = cleanRecordWeekBean1.getRecordBeans();
            CleanRecordBean cleanRecordBean = recordBeans.get(0);
            lineChartViewBean.setEmpty(cleanRecordBean.isNull());
            lineChartViewBean.setCount(cleanRecordBean.getCleanTime());
            lineChartViewBeans.add(lineChartViewBean);
        } else {
            //下一页
            lineChartViewBean.setEmpty(true);
            lineChartViewBeans.add(lineChartViewBean);
        }
        mView_line_chart.setLineChartViewBean(lineChartViewBeans);
    }

    /**
     * While the view is shown, the level image's window y is compared with the title height, and
     * the light status bar is turned on once the image has scrolled above the title's bottom. When
     * the view is hidden, light is forced. The activity's status bar changes only when the title
     * view's call returns true.
     */
    private void initStatusBarColor() {
        if (isShown()) {
            int[] location = new int[2];
            mIv_level.getLocationInWindow(location);
            Log.d("ljlfjsdf", "aar:" + location[1]);
            if (location[1] < mMain_title_ll_1.getHeight()) {
                if (mMain_title_ll_1.setLightStatusBar(true)) {
                    StatusBarUtil.setLightStatusBar(ActivityManager.getInstance().currentActivity(), true);
                }
            } else {
                if (mMain_title_ll_1.setLightStatusBar(false)) {
                    StatusBarUtil.setLightStatusBar(ActivityManager.getInstance().currentActivity(), false);
                }
            }
        } else {
            if (mMain_title_ll_1.setLightStatusBar(true)) {
                StatusBarUtil.setLightStatusBar(ActivityManager.getInstance().currentActivity(), true);
            }
        }
    }

    /**
     * Swaps in the static level image only after the first resetScroll and once the GIF timer has
     * fired; the timer also calls this directly.
     */
    public void onResume() {
        if (!mIsFirst && mIsGifFinish) {
            mIv_level.setImageResource(mTranKingImgId_sel);
        }
    }

    /**
     * The first call plays the level GIF if the rank level is not 0; later calls only refresh the
     * image through onResume. Every call scrolls to the top, updates the status bar, returns to
     * week index 3 and redraws.
     */
    public void resetScroll() {
        if (mIsFirst) {
            mIsFirst = false;
            double rankPercent = 0.0;
            if (mTranKingBean != null) {
                rankPercent = mTranKingBean.getCleanRankPercent();
            }
            int currIndex = getTranKingLevel(rankPercent);
            if (currIndex != 0) {
                mIsPlayGifing = true;
                // The drawable id goes through the skin library's lookup before it is loaded.
                int resId = ResourcesUtil.getDrawableId(mTranKingImgId);
                // With memory and disk caching off, Glide decodes the GIF afresh on each load, so
                // it starts from its first frame.
                Glide.with(this)
                        .asGif()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .load(resId)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure itself;
                                // mIsGifFinish is never set, so onResume will not swap the image.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The GIF plays once. After a fixed 1.5 s, set here and not taken
                                // from the GIF's length, it is marked finished and the static
                                // image replaces it.
                                resource.setLoopCount(1);
                                postDelayed(() -> {
                                    mIsGifFinish = true;
                                    onResume();
                                }, 1500L);
                                return false;
                            }
                        })
                        .into(mIv_level);
            }
        } else {
            onResume();
        }
        mScroll_view.scrollTo(0, 0);
        initStatusBarColor();
        mCurrIndex = 3;
        notifyDataSetChanged();
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null resStr on the first call is ignored. A
     * new value stores the list and redraws at the current index.
     */
    public void setCleanRecordData(List<CleanRecordWeekBean> recordWeekBeans, String resStr) {
        if (TextUtils.equals(mResStr, resStr)) {
            Log.d("sldfsdfsd", "数据一样,不刷新");
            return;
        }
        mResStr = resStr;
        mRecordWeekBeans = recordWeekBeans;
        notifyDataSetChanged();
    }

    public void setTotalCleanTime(long totalCleanTime) {
        mTv_clean_total_time.setText(String.valueOf(totalCleanTime));
    }

    public void setTotalCleanCount(int totalCleanCount) {
        mTv_clean_total_count.setText(String.valueOf(totalCleanCount));
        mTv_clean_total_count_unit.setText(String.format(getResources().getString(R.string.lib_hand_cleaner_t2_a_01_11), ""));
    }

    /**
     * The percent is formatted to two decimals, a comma decimal separator is replaced by a dot,
     * and "%" is appended, for example 45.6 becomes "45.60%". The level then picks the texts and
     * the GIF and static drawables. Level 0 always sets its image; levels 1 to 3 set it only after
     * the first resetScroll and when no GIF has started. A null bean throws.
     */
    public void setTranKing(TranKingBean tranKingBean) {
        mTranKingBean = tranKingBean;
        double cleanRankPercent = tranKingBean.getCleanRankPercent();
        String preValue = String.format("%.2f", cleanRankPercent);
        preValue = preValue.replace(",", ".");
        preValue = preValue + "%";
        switch (getTranKingLevel(mTranKingBean.getCleanRankPercent())) {
            case 0: {
                //未上榜
                mTv_level.setText(R.string.lib_hand_cleaner_t2_a_01_28);
                mTv_level_tip.setText(R.string.lib_hand_cleaner_t2_a_01_29);
                mTranKingImgId = R.drawable.icon_clean_level_0;
                mTranKingImgId_sel = R.drawable.icon_clean_level_0_sel;
                mIv_level.setImageResource(mTranKingImgId_sel);
                break;
            }
            case 1: {
                mTv_level.setText(R.string.lib_hand_cleaner_t2_a_01_01);
                mTv_level_tip.setText(String.format(getResources().getString(R.string.lib_hand_cleaner_t2_a_01_02), preValue));
                mTranKingImgId = R.drawable.icon_clean_level_1;
                mTranKingImgId_sel = R.drawable.icon_clean_level_1_sel;
                if (!mIsFirst && !mIsPlayGifing) {
                    mIv_level.setImageResource(mTranKingImgId_sel);
                }
                break;
            }
            case 2: {
                mTv_level.setText(R.string.lib_hand_cleaner_t2_a_01_24);
                mTv_level_tip.setText(String.format(getResources().getString(R.string.lib_hand_cleaner_t2_a_01_25), preValue));
                mTranKingImgId = R.drawable.icon_clean_level_2;
                mTranKingImgId_sel = R.drawable.icon_clean_level_2_sel;
                if (!mIsFirst && !mIsPlayGifing) {
                    mIv_level.setImageResource(mTranKingImgId_sel);
                }
                break;
            }
            case 3: {
                mTv_level.setText(R.string.lib_hand_cleaner_t2_a_01_26);
                mTv_level_tip.setText(String.format(getResources().getString(R.string.lib_hand_cleaner_t2_a_01_27), preValue));
                mTranKingImgId = R.drawable.icon_clean_level_3;
                mTranKingImgId_sel = R.drawable.icon_clean_level_3_sel;
                if (!mIsFirst && !mIsPlayGifing) {
                    mIv_level.setImageResource(mTranKingImgId_sel);
                }
                break;
            }
        }
    }

    /**
     * Maps the rank percent to a level: up to 0.01 is 0, up to 33.33 is 1, up to 66.66 is 2, and
     * anything above is 3. Example: 50 gives 2. NaN fails every test and stays 0.
     */
    private int getTranKingLevel(double cleanRankPercent) {
        int currIndex = 0;
        if (cleanRankPercent <= 0.01) {
            Log.d("dsfsfsdfas", "未上榜");
            currIndex = 0;
        } else if (cleanRankPercent > 0.01 && cleanRankPercent <= 33.33) {
            Log.d("dsfsfsdfas", "清洁达人");
            currIndex = 1;
        } else if (cleanRankPercent > 33.33 && cleanRankPercent <= 66.66) {
            Log.d("dsfsfsdfas", "清洁专家");
            currIndex = 2;
        } else if (cleanRankPercent > 66.66) {
            Log.d("dsfsfsdfas", "清洁大师");
            currIndex = 3;
        }
        return currIndex;
    }

    @Override
    public void onClick(View v) {
        // Clicks that come too fast are dropped, so a double tap opens the share screen only once.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int vid = v.getId();
        if (vid == R.id.tv_share_button) {
            F20ShareActivity.skip(getContext());
        }
    }
}
