/*
 * Holds one country or region entry as five strings. The one-letter field names are also the
 * property names a JSON mapper reads, through getA to getP. It implements Serializable, so an
 * entry can be passed between screens.
 */
package com.ps.app.lib.bean;

import java.io.Serializable;

/**
 * 国家/地区：a 简称，c 区号，n 名称，p 拼音，server 所属服务器区域
 */
public class Region implements Serializable {
    private String a;
    private String c;
    private String n;
    private String p;
    /**
     * The only field with a full name; nothing here checks its value.
     */
    private String server;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

}
