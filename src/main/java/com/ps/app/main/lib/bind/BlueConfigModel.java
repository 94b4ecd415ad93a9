/*
 * Bluetooth binding parameters: BaseConfigModel extended with product id, uuid, ssid, pwd,
 * address, an int deviceTye and a mac. The nested Builder wraps one instance made up front and
 * writes each setter straight into it. Some setters fill fields declared here; setUri, setMode,
 * setProduct, setHomeId and setDeviceName go to inherited setters. create() returns that same
 * instance, so using the builder after create, or calling create twice, shares and mutates one
 * object.
 */
package com.ps.app.main.lib.bind;

/**
 * 蓝牙模式配网 的必要数据
 */
public class BlueConfigModel extends BaseConfigModel {

    private String productId;
    private String uuid;
    /**
     * ssid and pwd are required non-empty by BindConfig.openBluMode only when the mode is
     * BLUE_FULLY_AUTO.
     */
    private String ssid;
    private String pwd;
    private String address;
    private int deviceTye;
    private String mac;

    public static class Builder {
        /**
         * Allocated once per Builder; every builder setter mutates this object rather than a copy.
         */
        private BlueConfigModel model = new BlueConfigModel();

        /**
         * Named setUri but forwards to the inherited setUrl.
         */
        public BlueConfigModel.Builder setUri(String uri) {
            model.setUrl(uri);
            return this;
        }

        public BlueConfigModel.Builder setUuid(String uuid) {
            model.setUuid(uuid);
            return this;
        }

        public BlueConfigModel.Builder setMode(ConfigMode mode) {
            model.setMode(mode);
            return this;
        }

        public BlueConfigModel.Builder setSsid(String ssid) {
            model.setSsid(ssid);
            return this;
        }

        public BlueConfigModel.Builder setPwd(String pwd) {
            model.setPwd(pwd);
            return this;
        }

        /**
         * Goes to the inherited setProduct. That is separate from setProductId below, which writes
         * this class's own productId field.
         */
        public BlueConfigModel.Builder setProduct(String product) {
            model.setProduct(product);
            return this;
        }

        public BlueConfigModel.Builder setHomeId(long homeId) {
            model.setHomeId(homeId);
            return this;
        }

        public BlueConfigModel.Builder setDeviceName(String deviceName) {
            model.setDeviceName(deviceName);
            return this;
        }

        public BlueConfigModel.Builder setAddress(String address) {
            model.setAddress(address);
            return this;
        }

        public BlueConfigModel.Builder setDeviceTye(int deviceTye) {
            model.setDeviceTye(deviceTye);
            return this;
        }

        public BlueConfigModel.Builder setMac(String mac) {
            model.setMac(mac);
            return this;
        }


        public BlueConfigModel.Builder setProductId(String productId) {
            model.setProductId(productId);
            return this;
        }


        /**
         * Returns the builder's single instance without any validation or copying.
         */
        public BlueConfigModel create() {
            return model;
        }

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


    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDeviceTye() {
        return deviceTye;
    }

    public void setDeviceTye(int deviceTye) {
        this.deviceTye = deviceTye;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
