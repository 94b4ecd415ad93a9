/*
 * Declares an empty callback interface; implementing it requires no methods.
 */
package com.aliyun.iot.ilop.demo.network;

public interface IPanelCallback {

}
