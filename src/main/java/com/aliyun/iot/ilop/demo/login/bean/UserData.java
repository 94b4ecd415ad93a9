/*
 * In-memory record of the session's user and current device, which can be saved to and reloaded
 * from one private SharedPreferences file. Every field except online is stored under a key equal
 * to its field name. online lives only in memory. The appointment screen reads getNowSn from here
 * to address its messages to the robot.
 */
package com.aliyun.iot.ilop.demo.login.bean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user and the device the panel is open for: ids, names, home and country,
 * the device serial (nowSn, the cloud device id), the user type (1 owner, 0 shared) and whether
 * the robot is online.
 */
public class UserData {
    /**
     * Name of the preferences file. Renaming it leaves anything saved under the old name unread.
     */
    private static final String PREFS = "ld_user_data";
    private String userId;
    private String userName;
    private String nickName;
    private String avatar;
    /**
     * Stored as a long, unlike the int fields, and read back with getLong. The stored type and the
     * getter must match, or the read throws.
     */
    private long homeId;
    private int areaCode;
    private String devId;
    private String nowSn;
    private String machineName;
    private String productUrl;
    private int userType;
    /**
     * Not written to preferences, so a reload leaves whatever value this object already had.
     */
    private boolean online;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getNowSn() {
        return nowSn;
    }

    public void setNowSn(String nowSn) {
        this.nowSn = nowSn;
    }

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Loads the last saved user and device (saveToSharePreferences), or leaves the defaults.
     */
    public void getFromSharePreferences(Context context) {
        // MODE_PRIVATE limits the file to this app.
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Each field is overwritten. A key that was never saved sets a string to null and a number
        // to 0, replacing any value already held in memory.
        userId = sp.getString("userId", null);
        userName = sp.getString("userName", null);
        nickName = sp.getString("nickName", null);
        avatar = sp.getString("avatar", null);
        homeId = sp.getLong("homeId", 0);
        areaCode = sp.getInt("areaCode", 0);
        devId = sp.getString("devId", null);
        nowSn = sp.getString("nowSn", null);
        machineName = sp.getString("machineName", null);
        productUrl = sp.getString("productUrl", null);
        userType = sp.getInt("userType", 0);
    }

    public void saveToSharePreferences(Context context) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a load right after sees the new values. A null string removes its key, which reads
        // back as null again.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("userId", userId).putString("userName", userName)
                .putString("nickName", nickName).putString("avatar", avatar)
                .putLong("homeId", homeId).putInt("areaCode", areaCode)
                .putString("devId", devId).putString("nowSn", nowSn)
                .putString("machineName", machineName).putString("productUrl", productUrl)
                .putInt("userType", userType).apply();
    }

}
