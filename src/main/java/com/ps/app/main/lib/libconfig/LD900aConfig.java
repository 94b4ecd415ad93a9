/*
 * Display switches with defaults, read once by LD900aConfigInterface.startInit and passed to its
 * setters. Voice package, tips, units, part clean and tips setting default to shown; the remaining
 * three default to hidden.
 */
package com.ps.app.main.lib.libconfig;

public interface LD900aConfig {

    default boolean isShowVoicePackage(){
        return true;
    }

    default boolean isShowTips(){
        return true;
    }

    default boolean isShowUnits(){
        return true;
    }

    default boolean isPartCleanShow(){
        return true;
    }

    default boolean isShowAlexa(){
        return false;
    }

    default boolean isShowGoogleHome(){
        return false;
    }

    default boolean isShowIrRemote() {
        return false;
    }


    default boolean isShowTipsSetting(){
        return true;
    }
}
