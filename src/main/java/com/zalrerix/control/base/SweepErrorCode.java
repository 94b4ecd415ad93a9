/*
 * Holds the fault-code table as parsed data: a list of entries, each pairing an integer code with
 * one message string per supported language. Nothing in these classes assigns the fields. They
 * stay null, or 0 for code, unless something sets them by reflection, as JSON mappers do.
 */
package com.zalrerix.control.base;

import java.util.List;

/**
 * The robot's fault-code table: per code, its message in each supported language.
 */
public class SweepErrorCode {
    /**
     * Null until filled, so getErrorCodeInfo returns null for a table that has no list.
     */
    private List<ErrorCode> errorCodeInfo;

    public List<ErrorCode> getErrorCodeInfo() {
        return errorCodeInfo;
    }

    /**
     * One fault code. A caller picks the getter that matches its language, and a language the data
     * leaves out reads as null.
     */
    public static class ErrorCode {
        /**
         * Stays 0 when the data omits it, so an entry with no code looks like code 0.
         */
        private int code;
        private String tuMsg;
        private String chMsg;
        private String czeMsg;
        private String frMsg;
        private String deMsg;
        private String itaMsg;
        private String jpMsg;
        private String koMsg;
        private String poMsg;
        private String pyMsg;
        private String esMsg;
        private String sloMsg;
        private String enMsg;

        public int getCode() {
            return code;
        }

        public String getTuMsg() {
            return tuMsg;
        }

        public String getChMsg() {
            return chMsg;
        }

        public String getCzeMsg() {
            return czeMsg;
        }

        public String getFrMsg() {
            return frMsg;
        }

        public String getDeMsg() {
            return deMsg;
        }

        public String getItaMsg() {
            return itaMsg;
        }

        public String getJpMsg() {
            return jpMsg;
        }

        public String getKoMsg() {
            return koMsg;
        }

        public String getPoMsg() {
            return poMsg;
        }

        public String getPyMsg() {
            return pyMsg;
        }

        public String getEsMsg() {
            return esMsg;
        }

        public String getSloMsg() {
            return sloMsg;
        }

        public String getEnMsg() {
            return enMsg;
        }
    }
}
