/*
 * Shows five repeat choices in a list: one time, every day, weekdays, weekend and custom. The row
 * matching the given period text is marked selected. Taps come back through onItemClick. A normal
 * row becomes the only selected one and its title goes to the outer listener. The last row,
 * custom, opens a WeekdayPop and forwards its result under the same position. The period and
 * repeat list from the constructor are kept only to seed that WeekdayPop.
 */
package com.zalrerix.control.base.newpop;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.appointment.pop.IPopuPostionLisenter;
import com.aliyun.iot.ilop.demo.appointment.pop.IRvItemListener;
import com.aliyun.iot.ilop.demo.appointment.pop.RepeatAdapter;
import com.aliyun.iot.ilop.demo.appointment.pop.RepeatBean;
import com.aliyun.iot.ilop.demo.appointment.pop.WeekdayPop;

import java.util.ArrayList;

import xpopup.XPopup;
import xpopup.util.XPopupUtils;

public class RepeatPop1 extends BaseView implements IRvItemListener {

    private RepeatAdapter mAdapter;
    private ArrayList<RepeatBean> mRepeatBeans;

    private String mPeriodString;
    /**
     * Passed unchanged to WeekdayPop when the custom row is tapped.
     */
    private ArrayList<Integer> repeatList;

    private IRvItemListener mIPopuLisenter;

    public void setIPopuLisenter(IRvItemListener mIPopuLisenter) {
        this.mIPopuLisenter = mIPopuLisenter;
    }

    private Context mContext;

    @Override
    protected FrameLayout.LayoutParams createLayoutParams(Context context) {
        // Popup width is the window width less 50dp. For example, a 1080px window at density 3
        // gives 1080 - 150 = 930px; the height wraps the content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(XPopupUtils.getWindowWidth(context) - XPopupUtils.dp2px(context,
                50), ViewGroup.LayoutParams.WRAP_CONTENT);
        return lp;
    }

    public RepeatPop1(Context context, String period, ArrayList<Integer> repeatList) {
        super(context);
        mContext = context;
        mPeriodString = period;
        this.repeatList = repeatList;
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.repeat_attach_popup;
    }

    protected void initViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        String string1 = mContext.getString(R.string.appoint_one_time);
        String string2 = mContext.getString(R.string.appointment_sweep_period_everyday);
        String string3 = mContext.getString(R.string.appointment_sweep_period_weekday);
        String string4 = mContext.getString(R.string.appointment_sweep_period_weekend);
        String string5 = mContext.getString(R.string.appointment_sweep_period_custom);

        mRepeatBeans = new ArrayList<>();
        mRepeatBeans.add(new RepeatBean(string1, false));
        mRepeatBeans.add(new RepeatBean(string2, false));
        mRepeatBeans.add(new RepeatBean(string3, false));
        mRepeatBeans.add(new RepeatBean(string4, false));
        mRepeatBeans.add(new RepeatBean(string5, false));
        // Matches by exact string equality against the localized titles. Text that matches none of
        // them, null included, selects the custom row, the same as an exact custom match.
        if (string5.equals(mPeriodString)) {
            mRepeatBeans.get(4).setSelect(true);
        } else if (string1.equals(mPeriodString)) {
            mRepeatBeans.get(0).setSelect(true);
        } else if (string3.equals(mPeriodString)) {
            mRepeatBeans.get(2).setSelect(true);
        } else if (string4.equals(mPeriodString)) {
            mRepeatBeans.get(3).setSelect(true);
        } else if (string2.equals(mPeriodString)) {
            mRepeatBeans.get(1).setSelect(true);
        } else {
            mRepeatBeans.get(4).setSelect(true);
        }

        mAdapter = new RepeatAdapter(mRepeatBeans, mContext);
        // Row taps from the adapter come back to onItemClick in this class.
        mAdapter.setIRvItemListener(this);
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onItemClick(int position, Object value) {
        // The last row is custom. It opens a WeekdayPop, whose chosen value reaches the outer
        // listener with this same position, and it does not change the selection flags here.
        if (position == mRepeatBeans.size() - 1) {
            WeekdayPop weekdayPop = new WeekdayPop(mContext, mPeriodString, repeatList);
            weekdayPop.setIPopuLisenter(new IPopuPostionLisenter() {
                @Override
                public void onClick(Object value) {
                    if (mIPopuLisenter != null) {
                        mIPopuLisenter.onItemClick(position, value);
                    }
                }
            });
            new XPopup.Builder(mContext)
                    .asCustom(weekdayPop)
                    .show();

            // This fires at once with an empty value, before the weekday popup returns anything,
            // so the listener sees the custom position twice.
            if (mIPopuLisenter != null) {
                mIPopuLisenter.onItemClick(position, "");
            }
        } else {
            // Only the tapped row is marked selected; every other row is cleared. The tapped row's
            // title goes to the listener.
            for ( int i = 0; i < mRepeatBeans.size(); i++){
                RepeatBean repeatBean = mRepeatBeans.get(i);
                if(i == position){
                    repeatBean.setSelect(true);
                    if (mIPopuLisenter != null) {
                        mIPopuLisenter.onItemClick(position, repeatBean.getTitle());
                    }
                } else {
                    repeatBean.setSelect(false);
                }
            }
                    mAdapter.notifyDataSetChanged();

        }
    }
}
