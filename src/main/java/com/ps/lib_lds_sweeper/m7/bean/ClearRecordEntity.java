/*
 * The outer type holds nothing; the nested type has getters only, so only code that writes fields
 * directly, such as a field-based JSON parser, can fill it.
 */
package com.ps.lib_lds_sweeper.m7.bean;

/**
 * 清扫记录
 */
public class ClearRecordEntity {

    public static class ContentBean {
        /*开始时间，秒*/
        private long startTime;
        /*面积，平方米*/
        private int area;
        /*清扫时长，秒*/
        private int cleanTime;

        public long getStartTime() {
            return startTime;
        }

        public int getArea() {
            return area;
        }

        public int getCleanTime() {
            return cleanTime;
        }
    }
}
