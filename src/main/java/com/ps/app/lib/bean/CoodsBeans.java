/*
 * Holds the product catalog as a three-level tree. The top object is a category with an id and a
 * series list; each series holds its products; each product carries id, name, image, tag and
 * layoutType. Every level implements Serializable, so the tree can be written into an Intent or
 * Bundle if its lists are serializable too.
 */
package com.ps.app.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 产品目录（/api/v1/product/all）：品类 → 系列 → 产品
 */
public class CoodsBeans implements Serializable {
    private long id;
    private String name;
    private List<SeriesBean> series;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SeriesBean> getSeries() {
        return series;
    }

    public void setSeries(List<SeriesBean> series) {
        this.series = series;
    }

    /**
     * A named group of products; it has no id of its own, only a name.
     */
    public static class SeriesBean implements Serializable {
        private String name;
        private List<ProductsBean> products;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        /**
         * layoutType is read as an int and tag as text; nothing here interprets either.
         */
        public static class ProductsBean implements Serializable {
            private long id;
            private String name;
            private String image;
            private String tag;
            private int layoutType;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getLayoutType() {
                return layoutType;
            }

            public void setLayoutType(int layoutType) {
                this.layoutType = layoutType;
            }

        }
    }
}
