/*
 * Extends the Tuya sweeper history record with a fallback display name and a robot map id read
 * from the "extend" path. getV100SweeperHistoryBean copies a plain SweeperHistoryBean into this
 * subtype field by field so these extras become available.
 */
package com.ps.lib_lds_sweeper.v100.bean;

import android.text.TextUtils;

import com.ps.app.main.lib.BaseApplication;
import com.ps.lib_lds_sweeper.R;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;

public class V100SweeperHistoryBean extends SweeperHistoryBean {
    @Override
    public String getFileName() {
        // Falls back to a localized default when the stored name is null or empty.
        String fileName = super.getFileName();
        if (TextUtils.isEmpty(fileName))
            return BaseApplication.getInstance().getResources().getString(R.string.lib_lds_sweeper_t4_a_06_14);
        return fileName;
    }

    public static V100SweeperHistoryBean getV100SweeperHistoryBean(SweeperHistoryBean historyBean) {
        // Copies file, id, extend, bucket, time and fileName. Any other fields of the source keep
        // their defaults.
        V100SweeperHistoryBean bean = new V100SweeperHistoryBean();
        bean.setFile(historyBean.getFile());
        bean.setId(historyBean.getId());
        bean.setExtend(historyBean.getExtend());
        bean.setBucket(historyBean.getBucket());
        bean.setTime(historyBean.getTime());
        bean.setFileName(historyBean.getFileName());
        return bean;
    }

    /**
     * Expects "extend" to split on "/" into exactly five parts, with the last split on "_" into
     * more than two pieces, and parses the second piece. For example, "a/b/c/d/map_12_x" gives
     * "map_12_x", then ["map", "12", "x"], then 12. Any other shape, or a non-numeric piece, gives
     * 0.
     */
    public long getMapIdForRobot() {
        String extend = getExtend();
        long id = 0;
        if (!TextUtils.isEmpty(extend)) {
            String[] paths = extend.split("/");
            if (paths.length == 5) {
                String[] split = paths[4].split("_");
                System.out.println(split.length);
                if (split.length > 2) {
                    try {
                        id = Long.valueOf(split[1]);
                    } catch (Exception e) {
                        id = 0;
                    }
                }
            }
        }
        return id;
    }


}
