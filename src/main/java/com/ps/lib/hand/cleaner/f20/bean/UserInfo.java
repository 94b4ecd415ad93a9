/*
 * Holder for the parsed user info that exposes only the product list, which stays null until set.
 */
package com.ps.lib.hand.cleaner.f20.bean;

import java.util.Arrays;
import java.util.List;

/**
 * The cached user info (products_id.json): only the product list is read here.
 */
public class UserInfo {
    private List<ProductsBean> products;

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * One server product: its id, the module tag that opens it and the cloud product ids it
     * covers (sent as one comma-separated string).
     */
    public static class ProductsBean {
        private long productId;
        private String tag;
        private List<String> pids;

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public List<String> getPids() {
            return pids;
        }

        /**
         * Splits without trimming, so "a,b" gives [a, b] but "a, b" gives a second id with a
         * leading space; the list from Arrays.asList is fixed-size, so adding or removing ids
         * throws, and null stays null.
         */
        public void setPids(String pids) {
            this.pids = pids == null ? null : Arrays.asList(pids.split(","));
        }
    }
}
