/*
 * Parsed product-guide list nested three levels deep: the root holds guides, each guide holds
 * content entries, and each entry gives a title and a url.
 */
package com.zalrerix.control.javabean;

import java.util.List;

/**
 * The product guides: per guide, content entries with a title and the page url.
 */
public class ProductGuideBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Nested here, so it is a different class from the javabean DataBean used for status reports.
     */
    public static class DataBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private String title;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
