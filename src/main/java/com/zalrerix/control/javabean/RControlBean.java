/*
 * Holds an IP, a port and a protocol for a remote-control server connection, with a toString that
 * prints all three.
 */
package com.zalrerix.control.javabean;

/**
 * @ClassName: RControlBean.java
 * @Description:远程控制的服务器相关配置
 */

public class RControlBean {

    /**
     * Port : 32888
     * Protocol : TCP
     */

    private String Ip;
    private int Port;
    private String Protocol;

    public RControlBean() {
    }

    public String getIp() {
        return Ip;
    }

    public void setIp(String Ip) {
        this.Ip = Ip;
    }

    public int getPort() {
        return Port;
    }

    public void setPort(int Port) {
        this.Port = Port;
    }

    public String getProtocol() {
        return Protocol;
    }

    public void setProtocol(String Protocol) {
        this.Protocol = Protocol;
    }

    @Override
    public String toString() {
        // A fresh instance prints RControlBean{Ip='null', Port=0, Protocol='null'}; with the
        // sample values, it would show Port=32888 and Protocol='TCP'.
        return "RControlBean{" +
                "Ip='" + Ip + '\'' +
                ", Port=" + Port +
                ", Protocol='" + Protocol + '\'' +
                '}';
    }
}
