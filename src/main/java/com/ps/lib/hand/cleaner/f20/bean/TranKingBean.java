/*
 * Plain holder for a user's cleaning totals and ranking: total count, total duration, rank, rank
 * percentage and rank title. Fields default to 0, 0.0 and null until set.
 */
package com.ps.lib.hand.cleaner.f20.bean;

/**
 * 类型: 实体
 */
public class TranKingBean {

    private int cleanTimesTotal;
    private int cleanDurationTotal;
    private int cleanRank;
    private double cleanRankPercent;
    /**
     * Typed Object, so callers must check its runtime type before using it as text.
     */
    private Object cleanRankTitle;

    public int getCleanTimesTotal() {
        return cleanTimesTotal;
    }

    public void setCleanTimesTotal(int cleanTimesTotal) {
        this.cleanTimesTotal = cleanTimesTotal;
    }

    public int getCleanDurationTotal() {
        return cleanDurationTotal;
    }

    public void setCleanDurationTotal(int cleanDurationTotal) {
        this.cleanDurationTotal = cleanDurationTotal;
    }

    public int getCleanRank() {
        return cleanRank;
    }

    public void setCleanRank(int cleanRank) {
        this.cleanRank = cleanRank;
    }

    public double getCleanRankPercent() {
        return cleanRankPercent;
    }

    public void setCleanRankPercent(double cleanRankPercent) {
        this.cleanRankPercent = cleanRankPercent;
    }

    public Object getCleanRankTitle() {
        return cleanRankTitle;
    }

    public void setCleanRankTitle(Object cleanRankTitle) {
        this.cleanRankTitle = cleanRankTitle;
    }
}
