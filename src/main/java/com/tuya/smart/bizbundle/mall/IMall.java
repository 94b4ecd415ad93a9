/*
 * Empty marker interface used as the service type that MallSDK is registered under.
 */
package com.tuya.smart.bizbundle.mall;

public interface IMall {
}
