/*
 * Wraps a Tuya SweeperFileListInfoBean as a voice package, adding update and downloaded flags and
 * reading the package name, id and version out of a name laid out as
 * packageName_packageId-version.
 */
package com.ps.lib_lds_sweeper.a900.bean;

import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

public class VoicePackageBean extends SweeperFileListInfoBean {

    private boolean mIsUpdate;
    private boolean mIsDownLoad;//是否已经下载

    /**
     * Sets eight properties from the parent's getters; both flags start false.
     */
    public VoicePackageBean(SweeperFileListInfoBean parent) {
        super();
        setName(parent.getName());
        setId(parent.getId());
        setAuditionUrl(parent.getAuditionUrl());
        setImgUrl(parent.getImgUrl());
        setExtendData(parent.getExtendData());
        setOfficialUrl(parent.getOfficialUrl());
        setDesc(parent.getDesc());
        setRegion(parent.getRegion());
    }

    /**
     * Example: voice_12-3 splits into voice and 12-3, and the part after the dash parses to 3. A
     * name that does not split into exactly two parts gives 999; a second part with no dash, or a
     * non-numeric version, throws.
     */
    public int getVersion() {
//        name格式为 packageName_packageId-version
        String[] name = getName().split("_");
        if (name.length == 2) {
            String version = name[1];
            return Integer.parseInt(version.split("-")[1]);
        } else {
            return 999;
        }
    }

    /**
     * For voice_12-3 this gives 12. A name that does not split into exactly two parts gives an
     * empty string, and a second part with no dash is returned whole.
     */
    public String getPackageId() {
//        name格式为 packageName_packageId-version
        String[] name = getName().split("_");
        if (name.length == 2) {
            String version = name[1];
            return version.split("-")[0];
        } else {
            return "";
        }
    }

    /**
     * Returns the text before the first underscore, or the whole name if it has none.
     */
    public String getPackageName() {
//        name格式为 packageName_packageId-version
        String[] name = getName().split("_");
        return name[0];
    }

    public boolean isUpdate() {
        return mIsUpdate;
    }

    public void setUpdate(boolean update) {
        mIsUpdate = update;
    }

    public boolean isDownLoad() {
        return mIsDownLoad;
    }

    public void setDownLoad(boolean downLoad) {
        mIsDownLoad = downLoad;
    }
}
