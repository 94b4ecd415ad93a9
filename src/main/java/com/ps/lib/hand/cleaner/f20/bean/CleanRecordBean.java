/*
 * Holds one day's cleaning statistics: a day value, total clean time in seconds, per-mode usage
 * counts, and a flag marking a placeholder day with no data. getTotalCleanCount derives the day's
 * count from four of the five mode counters. equals and hashCode use the same eight fields, so
 * beans stay consistent when used as keys or compared in lists.
 */
package com.ps.lib.hand.cleaner.f20.bean;

import java.util.Objects;

/**
 * 清洁一天记录bean
 */
public class CleanRecordBean {
    /**
     * 时间(天)
     */
    private long mDate;

    /**
     * 清洁总时间（秒）
     */
    private int mCleanTime;

    /**
     * 智能清洁次数
     */
    private int mSmartCount;

    /**
     * 超强吸力次数
     */
    private int mStrongCount;
    /**
     * 紫外光杀菌次数
     */
    private int mSterilizationCount;
    /**
     * 弱吸力集尘次数
     */
    private int mWaterAbsorbCount;
    /**
     * 自动清洁次数
     */
    private int mSelfCleanCount;
    /**
     * 是否是用于占位的（表示那一天没数据，默认都有数据）
     */
    private boolean mIsNull;

    /**
     * Raw day value as set by the caller; CleanRecordWeekBean takes the first day's value as its
     * week start and adds a millisecond offset to it.
     */
    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        mDate = date;
    }

    public int getCleanTime() {
        return mCleanTime;
    }

    public void setCleanTime(int cleanTime) {
        mCleanTime = cleanTime;
    }

    public int getSmartCount() {
        return mSmartCount;
    }

    public void setSmartCount(int smartCount) {
        mSmartCount = smartCount;
    }

    public int getStrongCount() {
        return mStrongCount;
    }

    public void setStrongCount(int strongCount) {
        mStrongCount = strongCount;
    }

    public int getSterilizationCount() {
        return mSterilizationCount;
    }

    public void setSterilizationCount(int sterilizationCount) {
        mSterilizationCount = sterilizationCount;
    }

    public int getWaterAbsorbCount() {
        return mWaterAbsorbCount;
    }

    public void setWaterAbsorbCount(int waterAbsorbCount) {
        mWaterAbsorbCount = waterAbsorbCount;
    }

    public int getSelfCleanCount() {
        return mSelfCleanCount;
    }

    public void setSelfCleanCount(int selfCleanCount) {
        mSelfCleanCount = selfCleanCount;
    }

    /**
     * 获取清洁总次数
     */
    public int getTotalCleanCount(){
        // Self-clean runs (mSelfCleanCount) are not part of this sum; e.g. smart 2, strong 1,
        // sterilization 0, water-absorb 3 and self-clean 5 gives 6.
        return getSmartCount() + getStrongCount() + getSterilizationCount() + getWaterAbsorbCount();
    }

    public boolean isNull() {
        return mIsNull;
    }

    /**
     * Sets the placeholder flag; a bean left at the default false is treated as a day that has
     * data.
     */
    public void setNull(boolean aNull) {
        mIsNull = aNull;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        CleanRecordBean recordBean = (CleanRecordBean) o;
        // Two beans are equal only if the day, the time and every counter match, and the
        // placeholder flag matches too.
        return mDate == recordBean.mDate &&
                mCleanTime == recordBean.mCleanTime &&
                mSmartCount == recordBean.mSmartCount &&
                mStrongCount == recordBean.mStrongCount &&
                mSterilizationCount == recordBean.mSterilizationCount &&
                mWaterAbsorbCount == recordBean.mWaterAbsorbCount &&
                mSelfCleanCount == recordBean.mSelfCleanCount &&
                mIsNull == recordBean.mIsNull;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields compared in equals, so equal beans get equal hash codes.
        return Objects.hash(mDate, mCleanTime, mSmartCount, mStrongCount,    mSterilizationCount,
                mWaterAbsorbCount, mSelfCleanCount,mIsNull);
    }
}
