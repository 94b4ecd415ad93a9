/*
 * Holds the signed-in user's profile strings, two account-level voice assistant flags and two
 * lists. Each product entry links a productId and a pids string to a tag and name, plus its own
 * guide flags. toString joins tag and pids.
 */
package com.ps.app.lib.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user from /api/v1/user/info: profile, banner ads and the product list that maps
 * cloud product ids (pids) to the module tag that opens them.
 */
public class UserInfo {
    private String username;
    private String nickname;
    private String avatar;
    /**
     * Account-level flags, separate from each product's own hasGoogleHomeGuide and
     * hasAmazonAlexaGuide.
     */
    private boolean supportGoogleHome;
    private boolean supportAmazonAlexa;
    /**
     * Both lists start empty, so a reply without ads or products leaves an empty list rather than
     * null. A setter called with null still stores null.
     */
    private List<AdsBean> ads = new ArrayList<>();
    private List<ProductsBean> products = new ArrayList<>();

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isSupportGoogleHome() {
        return supportGoogleHome;
    }

    public void setSupportGoogleHome(boolean supportGoogleHome) {
        this.supportGoogleHome = supportGoogleHome;
    }

    public boolean isSupportAmazonAlexa() {
        return supportAmazonAlexa;
    }

    public void setSupportAmazonAlexa(boolean supportAmazonAlexa) {
        this.supportAmazonAlexa = supportAmazonAlexa;
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * One ad: an image URL and a link URL, both kept as text.
     */
    public static class AdsBean {
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class ProductsBean {
        private long productId;
        /**
         * Kept as one string; nothing here splits or checks it.
         */
        private String pids;
        private String tag;
        private String name;
        private boolean hasGoogleHomeGuide;
        private boolean hasAmazonAlexaGuide;

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isHasGoogleHomeGuide() {
            return hasGoogleHomeGuide;
        }

        public void setHasGoogleHomeGuide(boolean hasGoogleHomeGuide) {
            this.hasGoogleHomeGuide = hasGoogleHomeGuide;
        }

        public boolean isHasAmazonAlexaGuide() {
            return hasAmazonAlexaGuide;
        }

        public void setHasAmazonAlexaGuide(boolean hasAmazonAlexaGuide) {
            this.hasAmazonAlexaGuide = hasAmazonAlexaGuide;
        }

        @Override
        public String toString() {
            // Tag tagA and pids pidX give tagA:pidX, and a null field prints as null.
            return tag + ":" + pids;
        }
    }
}
