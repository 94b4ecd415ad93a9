/*
 * Holder for the product list, null until set; each product pairs a numeric id with a tag, and any
 * lookup by tag is left to callers.
 */
package com.ps.lib_lds_sweeper.v100.bean;

import java.util.List;

/**
 * 缓存的用户信息（products_id.json）中的产品列表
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
     * Mutable product entry; productId starts at 0 until set.
     */
    public static class ProductsBean {
        private long productId;
        private String tag;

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
    }
}
