// Stand-in for the Tuya cloud SDK (not served): a Bluetooth device heard advertising.
package com.tuya.smart.android.ble.api;

public class ScanDeviceBean {
    /** Devices that pair on their own, without a gateway. */
    public static final String CONFIG_TYPE_SINGLE = "config_type_single";

    private String name;
    private String productId;
    private String uuid;
    private String mac;
    private String address;
    private String configType = CONFIG_TYPE_SINGLE;
    private int deviceType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        return "ScanDeviceBean{name='" + name + "', productId='" + productId + "', uuid='" + uuid
                + "', mac='" + mac + "', address='" + address + "', configType='" + configType
                + "', deviceType=" + deviceType + '}';
    }
}
