/*
 * Builds the infoType 30000 message: creatCmds3000 puts a list of LDTransportCmds into cmds and
 * wraps this object as the data of a new LDTransportBean.
 */
package com.ps.lib_lds_sweeper.m7.util;

import java.util.ArrayList;
import java.util.List;

public class LDTransport3000<T> {
    /**
     * Starts as an empty list, and creatCmds3000 never fills it, so such a message carries
     * mainCmds empty, not null.
     */
    private List<Integer> mainCmds = new ArrayList<Integer>();
    private List<T> cmds;

    public static LDTransportBean creatCmds3000(List<LDTransportCmds> tyCmdsList) {
        LDTransport3000 mLdTransport3000 = new LDTransport3000();
        mLdTransport3000.setCmds(tyCmdsList);
        LDTransportBean mLdTransportBean = new LDTransportBean();
        mLdTransportBean.setInfoType(30000);
        mLdTransportBean.setData(mLdTransport3000);
        return mLdTransportBean;
    }

    public List<Integer> getMainCmds() {
        return mainCmds;
    }

    public void setMainCmds(List<Integer> mainCmds) {
        this.mainCmds = mainCmds;
    }

    public List<T> getCmds() {
        return cmds;
    }

    public void setCmds(List<T> cmds) {
        this.cmds = cmds;
    }

}
