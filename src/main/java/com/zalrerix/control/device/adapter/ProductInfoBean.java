/*
 * Holds one product record as a Parcelable so it can be passed between Android components, with 17
 * data fields plus a selection flag, plain getters and setters, and a toString for logging. The
 * Parcel round trip relies on writeToParcel and the Parcel constructor handling the fields in
 * exactly the same order and with matching types. Android rebuilds objects and arrays through
 * CREATOR.
 */
package com.zalrerix.control.device.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductInfoBean implements Parcelable {
    private int accessMethod;
    private String productModel;
    private long gmtModified;
    private String productKey;
    private String categoryName;
    private String image;
    private int dataFormat;
    private int netType;
    private String categoryKey;
    private int nodeType;
    private long gmtCreate;
    private String domain;
    private String name;
    private String tenantId;
    private String region;
    private int categoryId;
    private int status;
    /**
     * UI selection state, false until setSelect is called; unlike the other fields it is carried
     * through a Parcel as a single byte.
     */
    private boolean isSelect = false;

    /**
     * Leaves every int and long at 0, every String null and isSelect false, so callers fill the
     * record through the setters.
     */
    public ProductInfoBean() {

    }

    /**
     * Reads in the same order writeToParcel writes: int, String, long, String, String, String,
     * int, int, String, int, long, then four Strings, two ints and a byte. Reordering or retyping
     * one read shifts every later field, so the two methods must change together.
     */
    protected ProductInfoBean(Parcel in) {
        accessMethod = in.readInt();
        productModel = in.readString();
        gmtModified = in.readLong();
        productKey = in.readString();
        categoryName = in.readString();
        image = in.readString();
        dataFormat = in.readInt();
        netType = in.readInt();
        categoryKey = in.readString();
        nodeType = in.readInt();
        gmtCreate = in.readLong();
        domain = in.readString();
        name = in.readString();
        tenantId = in.readString();
        region = in.readString();
        categoryId = in.readInt();
        status = in.readInt();
        // Any nonzero byte becomes true, which matches the 1 or 0 written for this flag.
        isSelect = in.readByte() != 0;
    }

    /**
     * Android looks up a public static field with exactly this name to unparcel the class, so it
     * must keep its name and modifiers.
     */
    public static final Creator<ProductInfoBean> CREATOR = new Creator<ProductInfoBean>() {
        @Override
        public ProductInfoBean createFromParcel(Parcel in) {
            return new ProductInfoBean(in);
        }

        @Override
        public ProductInfoBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new ProductInfoBean[size];
        }
    };

    public int getAccessMethod() {
        return accessMethod;
    }

    public void setAccessMethod(int accessMethod) {
        this.accessMethod = accessMethod;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(int dataFormat) {
        this.dataFormat = dataFormat;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * String fields are wrapped in single quotes and null ones print as 'null'; numbers and the
     * flag print unquoted.
     */
    @Override
    public String toString() {
        return "ProductInfoBean{" +
                "accessMethod=" + accessMethod +
                ", productModel='" + productModel + '\'' +
                ", gmtModified=" + gmtModified +
                ", productKey='" + productKey + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", image='" + image + '\'' +
                ", dataFormat=" + dataFormat +
                ", netType=" + netType +
                ", categoryKey='" + categoryKey + '\'' +
                ", nodeType=" + nodeType +
                ", gmtCreate=" + gmtCreate +
                ", domain='" + domain + '\'' +
                ", name='" + name + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", region='" + region + '\'' +
                ", categoryId=" + categoryId +
                ", status=" + status +
                ", isSelect=" + isSelect +
                '}';
    }

    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted; the fields are written unconditionally in the order the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(accessMethod);
        dest.writeString(productModel);
        dest.writeLong(gmtModified);
        dest.writeString(productKey);
        dest.writeString(categoryName);
        dest.writeString(image);
        dest.writeInt(dataFormat);
        dest.writeInt(netType);
        dest.writeString(categoryKey);
        dest.writeInt(nodeType);
        dest.writeLong(gmtCreate);
        dest.writeString(domain);
        dest.writeString(name);
        dest.writeString(tenantId);
        dest.writeString(region);
        dest.writeInt(categoryId);
        dest.writeInt(status);
        // The boolean is written as a byte, 1 for true and 0 for false, since it is read back with
        // readByte.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
