/*
 * Adapts LD900aConfig to the AutoInitInterface hook: startInit fetches the config from the
 * application and hands each switch to a setter that the implementor provides.
 */
package com.ps.app.main.lib.libconfig;

import com.ps.app.main.lib.BaseApplication;

public interface LD900aConfigInterface extends AutoInitInterface{
    @Override
    default void startInit(BaseApplication BaseApplication) {
        // getLD900aConfig must return a non-null config, because every following line reads from
        // it.
        LD900aConfig ld900aConfig=BaseApplication.getLD900aConfig();

        setShowVoicePackage(ld900aConfig.isShowVoicePackage());
        setShowUnits(ld900aConfig.isShowUnits());
        setShowAlexa(ld900aConfig.isShowAlexa());
        setPartCleanShow(ld900aConfig.isPartCleanShow());
        // Tips take two values in one call: whether tips show, and whether their setting entry
        // shows.
        setShowTips(ld900aConfig.isShowTips(),ld900aConfig.isShowTipsSetting());
        setShowGoogleHome(ld900aConfig.isShowGoogleHome());
        setShowIrRemote(ld900aConfig.isShowIrRemote());
    }

    void setShowVoicePackage(boolean isShow);

    void setShowTips(boolean isShow,boolean isShowSetting);

    void setShowUnits(boolean isShow);

    void setPartCleanShow(boolean isShow);

    void setShowAlexa(boolean isShow);

    void setShowGoogleHome(boolean isShow);

    /**
     * Empty default, so implementors without an IR remote need not override it; startInit still
     * calls it.
     */
    default void setShowIrRemote(boolean isShow){


    }
}
