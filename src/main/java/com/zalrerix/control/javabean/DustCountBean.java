package com.zalrerix.control.javabean;

/**
 * @ClassName: DustCountBean.java
 * @Description: 灰尘数量
 */
public class DustCountBean {
}
