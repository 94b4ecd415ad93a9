/*
 * Collects the daily records of one week in insertion order and derives weekly figures from them:
 * average duration, average count, total count and each mode's share of that total. The first
 * record added fixes the week's start and end; later records leave them unchanged. The averages
 * divide only by days with activity, while the share methods divide by getTotalCleanCount, which
 * in turn sums CleanRecordBean.getTotalCleanCount. Equality and hashing cover the span and the
 * whole list.
 */
package com.ps.lib.hand.cleaner.f20.bean;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 清洁一周的记录
 */
public class CleanRecordWeekBean {
    /**
     * The list itself is returned by getRecordBeans, so changes made through that reference change
     * every figure computed here.
     */
    private List<CleanRecordBean> mRecordBeans = new ArrayList<>();
    /**
     * 开始时间（按日期算）
     */
    private long mStartTime;
    /**
     * 结束时间（按日期算）
     */
    private long mEndTime;

    /**
     * Only the first add sets the span: start is that bean's day, end is start plus 518400000 ms
     * (6 × 86,400,000), so start and end bound seven days inclusive; adding records in another
     * order changes the start.
     */
    public void addCleanRecordBean(CleanRecordBean recordBean) {
        mRecordBeans.add(recordBean);
        //第一次调用这里，就设置下总的开始时间和结束时间
        if (mRecordBeans.size() == 1) {
            //开始时间就取第一个
            setStartTime(mRecordBeans.get(0).getDate());
            //总的结束时间就是总的开始时间后六天（共七天）
            setEndTime(getStartTime() + 518400000L);
        }
    }

    public List<CleanRecordBean> getRecordBeans() {
        return mRecordBeans;
    }

    /**
     * 获取平均清洁时常(s)
     * @return 本周平均清洁时间
     */
    public long getAverageDuration() {
        // Days with zero clean time add nothing and are not counted, and the result is truncated;
        // e.g. times 600, 0, 300 give 900 / 2 = 450 seconds. An empty list or all-zero days yield
        // 0.
        long duration = 0;
        if(!mRecordBeans.isEmpty()){
            long totalCleanDuration = 0;
            int totalCleanDay = 0;
            for (CleanRecordBean bean : mRecordBeans) {
                totalCleanDuration += bean.getCleanTime();
                if (bean.getCleanTime() > 0) {
                    totalCleanDay += 1;
                }
            }
            duration = totalCleanDay != 0 ? totalCleanDuration/totalCleanDay : 0;
        }
        return duration;
    }

    /**
     * 获取平均清洁次数
     */
    public int getAverageCount(){
        // A day counts only if its four-mode total is above zero; the result is integer division,
        // e.g. daily totals 3, 0, 4 give 7 / 2 = 3.
        int count = 0;
        if(!mRecordBeans.isEmpty()){
            int totalCleanDay = 0;
            for (CleanRecordBean bean : mRecordBeans) {
                if(bean.getTotalCleanCount() > 0){
                    totalCleanDay += 1;
                }
            }
            count = totalCleanDay != 0 ? getTotalCleanCount() / totalCleanDay : 0;
        }
        return count;
    }

    /**
     * 获取总的清洁次数
     */
    public int getTotalCleanCount(){
        // Excludes self-clean runs because each day contributes its
        // CleanRecordBean.getTotalCleanCount.
        int totalCleanCount = 0;
        if(!mRecordBeans.isEmpty()){
            for (CleanRecordBean recordBean : mRecordBeans) {
                totalCleanCount += recordBean.getTotalCleanCount();
            }
        }
        return totalCleanCount;
    }

    /**
     * 获取智能清洁百分比
     */
    public float getSmartProportion() {
        int smartCount = 0;
        int totalCount = 0;
        if (!mRecordBeans.isEmpty()) {
            totalCount = getTotalCleanCount();
            for (CleanRecordBean recordBean : mRecordBeans) {
                smartCount += recordBean.getSmartCount();
            }
        }
        // Returns an unrounded percentage in 0–100; e.g. 3 smart runs out of a total of 8 gives
        // 37.5.
        return smartCount * 1.0f / totalCount * 100;
    }

    /**
     * 获取超强吸力百分比
     */
    public float getStrongProportion() {
        int strongCount = 0;
        int totalCount = 0;
        if (!mRecordBeans.isEmpty()) {
            totalCount = getTotalCleanCount();
            for (CleanRecordBean recordBean : mRecordBeans) {
                strongCount += recordBean.getStrongCount();
            }
        }
        // Same calculation as the smart share, using the strong-suction counts.
        return strongCount * 1.0f / totalCount * 100;
    }

    /**
     * 获取紫外线杀菌百分比
     */
    public float getSterilizationProportion() {
        int sterilizationCount = 0;
        int totalCount = 0;
        if (!mRecordBeans.isEmpty()) {
            totalCount = getTotalCleanCount();
            for (CleanRecordBean recordBean : mRecordBeans) {
                sterilizationCount += recordBean.getSterilizationCount();
            }
        }
        return sterilizationCount * 1.0f / totalCount * 100;
    }

    /**
     * 获取吸水百分比
     */
    public float getWaterAbsorbProportion() {
        int waterAbsorbCount = 0;
        int totalCount = 0;
        if (!mRecordBeans.isEmpty()) {
            totalCount = getTotalCleanCount();
            for (CleanRecordBean recordBean : mRecordBeans) {
                waterAbsorbCount += recordBean.getWaterAbsorbCount();
            }
        }
        return waterAbsorbCount * 1.0f / totalCount * 100;
    }

    /**
     * 获取重度污渍百分比
     */
    public int getHeavyPollutionProportion() {
        // Heavy share is strong plus water-absorb and light share is smart plus sterilization,
        // which together make up the whole total; each is rounded on its own, so 5 and 3 out of 8
        // give 63 and 38, summing to 101.
        int strongCount = 0;
        int absorbCount = 0;
        int totalCount = 0;
        if (!mRecordBeans.isEmpty()) {
            totalCount = getTotalCleanCount();
            for (CleanRecordBean recordBean : mRecordBeans) {
                strongCount += recordBean.getStrongCount();
                absorbCount += recordBean.getWaterAbsorbCount();
            }
        }
        Log.d("sdljlfjsdf", "totalCount:" + totalCount + ",smartCount:" + (absorbCount + strongCount));
        return Math.round((absorbCount + strongCount) * 1.0f / totalCount * 100);
    }

    /**
     * 获取轻度污渍百分比
     */
    public int getLightPollutionProportion() {
        int smartCount = 0;
        int sterilizationCount = 0;
        int totalCount = 0;
        if (!mRecordBeans.isEmpty()) {
            totalCount = getTotalCleanCount();
            for (CleanRecordBean recordBean : mRecordBeans) {
                smartCount += recordBean.getSmartCount();
                sterilizationCount += recordBean.getSterilizationCount();
            }
        }
        // Math.round rounds half up, so 37.5 becomes 38.
        return Math.round((smartCount + sterilizationCount) * 1.0f / totalCount * 100);
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        CleanRecordWeekBean weekBean = (CleanRecordWeekBean) o;
        // Lists compare element by element in order with CleanRecordBean.equals, so the same days
        // added in another order are not equal.
        return mStartTime == weekBean.mStartTime &&
                mEndTime == weekBean.mEndTime &&
                Objects.equals(mRecordBeans, weekBean.mRecordBeans);
    }

    @Override
    public int hashCode() {
        // The hash depends on the list contents, so it changes whenever a record is added or a
        // contained bean is modified.
        return Objects.hash(mRecordBeans, mStartTime, mEndTime);
    }
}
