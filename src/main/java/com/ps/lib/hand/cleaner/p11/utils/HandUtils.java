/*
 * Formats hand-cleaner work time for display and parses a fixed-length hex response into a
 * HandCleanBean. Times are in seconds: setAllWorkText, getHandHour, getHandMinutes and
 * setTextViewValue split them into hours and minutes for text views, and the two setAnimation
 * overloads animate progress views from zero over one second. getHandCleanBean slices the response
 * into hex fields through getTenWithSixteen. isFastClick keeps one static timestamp shared by
 * every caller, so a tap accepted anywhere starts the one-second window for all of them.
 */
package com.ps.lib.hand.cleaner.p11.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.p11.activity.HandCleanerMainActivity;
import com.ps.lib.hand.cleaner.p11.bean.HandCleanBean;
import com.ps.lib.hand.cleaner.p11.ui.HandCircularProgressView;

import java.util.ArrayList;
import java.util.List;

public class HandUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 是否快速点击
     */
    public static boolean isFastClick() {
        boolean flag;
        long curClickTime = System.currentTimeMillis();
        // A click counts as slow only when at least MIN_CLICK_DELAY_TIME ms have passed, and only
        // then does lastClickTime move forward, so fast clicks are measured from the last accepted
        // one; clicks at 0, 600 and 1100 ms give false, true, false.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = false;
            lastClickTime = curClickTime;
        } else {
            flag = true;
        }
        return flag;
    }

    public static void setAllWorkText(Activity mContext, TextView workTimerTv, int time) {
        int hComposition = getHandHour(time);
        int mComposition = getHandMinutes(time);
        String tipsText = mContext.getString(R.string.lib_hand_cleaner_t1_a_00_14);
        String textT = mContext.getString(R.string.lib_hand_cleaner_t1_a_00_13);
        String showText = String.format(textT, String.valueOf(hComposition), String.valueOf(mComposition), tipsText);
        // The tips text is found case-insensitively; if the formatted text lacks it the index is
        // -1 and plain text is set instead.
        int tipsTextStartPosition = showText.toLowerCase().indexOf(tipsText.toLowerCase());
        int tipsTextEndPosition = tipsTextStartPosition + tipsText.length();
        if (tipsTextStartPosition >= 0) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(R.color.lib_hand_cleaner_to_zero));
                    ds.setUnderlineText(false);
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                }

                @Override
                public void onClick(View widget) {
                    // Rapid taps are dropped, and only a HandCleanerMainActivity host reacts, by
                    // calling showToZeroPop; any other Activity ignores the tap.
                    if (HandUtils.isFastClick()) {
                        return;
                    }
                    if (mContext instanceof HandCleanerMainActivity) {
                        ((HandCleanerMainActivity) mContext).showToZeroPop();
                    }
                }
            };
            ForegroundColorSpan spanColor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.lib_main_text_high_night_color));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(showText);
            builder.setSpan(clickableSpan, tipsTextStartPosition, tipsTextEndPosition, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(spanColor, tipsTextStartPosition, tipsTextEndPosition, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // LinkMovementMethod routes touches to the ClickableSpan, without it the span is drawn
            // but onClick never fires; the transparent highlight hides the press highlight on the
            // link.
            workTimerTv.setMovementMethod(LinkMovementMethod.getInstance());
            workTimerTv.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
            workTimerTv.setText(builder);
        } else {
            workTimerTv.setText(showText);
        }
    }

    /**
     * Minutes left after whole hours: 5400 seconds gives 90 minutes, and 90 % 60 = 30.
     */
    public static int getHandMinutes(int time) {
        return (time / 60) % 60;
    }

    /**
     * Whole hours, truncated: 5400 seconds gives 1.
     */
    public static int getHandHour(int time) {
        return time / 3600;
    }

    /**
     * Rounds down to quarter hours: seconds become minutes, split into hours and remaining
     * minutes, which pick the suffix; 4500 seconds is 75 minutes, so 1 hour and 15 minutes shows
     * 1.25H.
     */
    public static void setTextViewValue(TextView workTimerTv, int time) {
        time = time / 60;
        int Time = time / 60;
        time = time % 60;
        String valueStr = "";
        if (time < 15) {
            valueStr = Time + "H";
        } else if (time < 30) {
            valueStr = Time + ".25H";
        } else if (time < 45) {
            valueStr = Time + ".5H";
        } else if (time < 60) {
            valueStr = Time + ".75H";
        } else {
            valueStr = "0H";
        }
        workTimerTv.setText(valueStr);
    }

    public static void setAnimation(ProgressBar progressBar, int value, int max) {
        progressBar.setMax(max);
        // Animates progress from 0 up to value over 1000 ms and keeps the animator as the bar's
        // tag.
        ValueAnimator animator = ValueAnimator.ofInt(0, value).setDuration(1000);
        progressBar.setTag(animator);
        animator.addUpdateListener(animation -> {
            int value1 = (int) animation.getAnimatedValue();
            progressBar.setProgress(value1);
        });
        animator.start();
    }

    public static void setAnimation(HandCircularProgressView progressBar, TextView textView, int value, int max) {
        progressBar.setMax(max);
        ValueAnimator animator = ValueAnimator.ofInt(0, value).setDuration(1000);
        animator.addUpdateListener(animation -> {
            int value1 = (int) animation.getAnimatedValue();
            // The label shows value1 as a truncated percentage of max, e.g. 37 of 120 gives 30.83
            // and shows 30%.
            float percent = value1 / (float) max * 100;
            textView.setText((int) percent + "%");
            progressBar.setProgress(value1);
        });
        animator.start();
    }

    /**
     * Returns whether any part of view is visible; view.getLocalVisibleRect overwrites the
     * screen-sized rect with the visible area. getLocationInWindow fills location, so the view's
     * tag ends up holding its y coordinate in the window.
     */
    public static boolean getLocalVisibleRect(Context context, View view, int scroll) {
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;
        Rect rect = new Rect(0, 0, screenWidth, screenHeight);
        int[] location = {0, Math.round(scroll * context.getResources().getDisplayMetrics().density)};
        view.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
        view.setTag(location[1]);
        if (view.getLocalVisibleRect(rect)) {//判断view是否可见(即显示多少)，全部遮住，影藏情况
            return true;
        }
        return false;
    }

    /**
     * Parses value as base 16, e.g. 00FF gives 255; non-hex characters, or eight digits above
     * 7FFFFFFF, throw NumberFormatException.
     */
    public static int getTenWithSixteen(String value) {
        return Integer.valueOf(value, 16);
    }

    /**
     * Returns null for null input or any length but 396, which is 12 header characters plus 32
     * records of 12. The header holds a 4-digit total count and an 8-digit total time; each record
     * holds auto, eco and max counts of 4 digits each.
     */
    public static HandCleanBean getHandCleanBean(String responseDataStr) {
        if (responseDataStr == null) {
            return null;
        }
        int length = responseDataStr.length();
        if (length != 396) {
            return null;
        }
        HandCleanBean handCleanBean = new HandCleanBean();
        int allTotal = 0;
        int allTotalT1 = getTenWithSixteen(responseDataStr.substring(0, 4));
        handCleanBean.setAllTotalNum(allTotalT1);
        int allTotalTime = getTenWithSixteen(responseDataStr.substring(4, 12));
        handCleanBean.setAllTotalTime(allTotalTime);
        int allAutoTotal = 0;
        int allEcoTotal = 0;
        int allMaxTotal = 0;
        List<HandCleanBean.RecordsBean> recordsBeans = new ArrayList<>();
        // 每条记录12位十六进制：auto、eco、max 各4位
        for (int i = 0; i < 32; i++) {
            int base = 12 + 12 * i;
            // base += 4 runs after the first argument is read, so each substring takes the next
            // four characters: for i = 1, auto is 24 to 28, eco 28 to 32 and max 32 to 36.
            int auto = getTenWithSixteen(responseDataStr.substring(base, base += 4));
            int eco = getTenWithSixteen(responseDataStr.substring(base, base += 4));
            int max = getTenWithSixteen(responseDataStr.substring(base, base += 4));
            HandCleanBean.RecordsBean recordsBean = new HandCleanBean.RecordsBean();
            recordsBean.setAuto(auto);
            recordsBean.setEco(eco);
            recordsBean.setMax(max);
            recordsBean.setAll(auto + eco + max);
            recordsBean.setVisible(false);
            allAutoTotal += auto;
            allEcoTotal += eco;
            allMaxTotal += max;
            recordsBeans.add(recordsBean);
        }
        // allTotal is summed from the records, separately from the header count stored by
        // setAllTotalNum.
        allTotal = allAutoTotal + allEcoTotal + allMaxTotal;
        handCleanBean.setAllTotal(allTotal);
        handCleanBean.setAllAutoTotal(allAutoTotal);
        handCleanBean.setAllEcoTotal(allEcoTotal);
        handCleanBean.setAllMaxTotal(allMaxTotal);
        handCleanBean.setRecords(recordsBeans);
        LogUtils.d("handCleanBean = " + JSON.toJSON(handCleanBean));
        return handCleanBean;
    }
}
