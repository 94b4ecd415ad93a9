/*
 * Holds a list of ProductsBean entries, each with a pids string, a tag and a numeric productId.
 * The list is null until set, and the getter returns the same instance that was stored.
 */
package com.ps.app.main.lib.bean;

import java.util.List;

/**
 * 缓存的产品列表（products_id.json）中本模块用到的部分
 */
public class UserInfoMain {
    private List<ProductsBean> products;

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public static class ProductsBean {
        /**
         * Kept as a single String, unlike the numeric productId.
         */
        private String pids;
        private String tag;
        /**
         * A long, so it reads 0 when the value was never set.
         */
        private long productId;

        public String getPids() {
            return pids;
        }

        public void setPids(String pids) {
            this.pids = pids;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

    }
}
