/*
 * Holds the token and its expiry number from the sign-in reply; nothing here checks the expiry.
 */
package com.ps.app.lib.bean;

/**
 * 登录结果
 */
public class LoginBean {
    private String token;
    private long expireTime;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

}
