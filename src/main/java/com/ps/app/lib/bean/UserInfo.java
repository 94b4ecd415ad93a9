package com.ps.app.lib.bean;

import java.util.List;

/**
 * 用户信息（/api/v1/user/info），products 为涂鸦产品 id（pids）到模块 tag 的对照表
 */
public class UserInfo {
    private String username;
    private String nickname;
    private String avatar;
    private boolean supportGoogleHome;
    private boolean supportAmazonAlexa;
    private List<ProductsBean> products;
    private List<AdsBean> ads;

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

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public static class ProductsBean {
        private String pids;
        private String tag;
        private String name;
        private boolean hasGoogleHomeGuide;
        private boolean hasAmazonAlexaGuide;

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

    }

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
}
