/*
 * Keeps an ordered list of module entries for each tag, and opens the first entry for a
 * SkipLibraryBean. Each open first calls recycleReplace on every module from the previous open. It
 * then restores the activity and skin maps captured before that open, but only where they still
 * equal what that open left. It snapshots the maps, lets the tag's other modules call initReplace,
 * opens the head entry, and snapshots again for the next call.
 */
package com.ps.app.main.lib.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.ps.app.main.lib.bean.SkipLibraryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import skin.support.utils.LocalSkinManager;

/**
 * 设备模块注册表：各模块的 ContentProvider 按服务端 tag 注册 CheckDeviceInterface，
 * 首页点击设备时按 tag 打开对应模块。同一 tag 可注册多个模块，各模块都做其页面替换，排在首位者打开其页面；
 * 两参数形式排到首位（后注册者生效），三参数形式按给定下标插入。
 */
public class DeviceOpenUtil {
    /**
     * Tag to modules in priority order; index 0 is the one whose page opens.
     */
    private static final Map<String, List<CheckBean>> sCheckMap = new HashMap<>();
    private static SkipLibraryBean sSkipLibraryBean;
    /**
     * Modules touched by the last open, so the next open can call recycleReplace on each of them.
     */
    private static final List<CheckDeviceInterface> sOpenedCheckDevices = new ArrayList<>();
    /** 上一次打开前后的页面与皮肤映射：下一次打开前放回打开前的映射 */
    private static Map<Class<? extends Activity>, Class<? extends Activity>> sActivitiesBefore, sActivitiesAfter;
    private static Map<String, String> sSkinsBefore, sSkinsAfter;

    public static synchronized void addCheckDeviceInterface(String tag, CheckDeviceInterface checkDeviceInterface) {
        addCheckDeviceInterface(tag, checkDeviceInterface, 0);
    }

    public static synchronized void addCheckDeviceInterface(String tag, CheckDeviceInterface checkDeviceInterface, int index) {
        List<CheckBean> list = sCheckMap.get(tag);
        if (list == null) {
            sCheckMap.put(tag, list = new ArrayList<>());
        }
        // Math.min turns an index past the end into an append, and index 0 (the two-argument form)
        // puts the newest registration first. E.g. with [A, B], adding C at 5 gives [A, B, C], and
        // at 0 gives [C, A, B]. A negative index makes ArrayList.add throw.
        list.add(Math.min(index, list.size()), new CheckBean(tag, checkDeviceInterface));
    }

    public static synchronized CheckBean getOpenCheckBean(String tag) {
        // A null or empty tag, a missing list and an empty list all give null, which open reports
        // as false.
        List<CheckBean> list = TextUtils.isEmpty(tag) ? null : sCheckMap.get(tag);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * 打开设备模块；没有模块注册该 tag 时返回 false。
     * 打开前先撤销上一次各模块的页面替换，并放回上一次打开前的页面与皮肤映射（模块没有撤销步骤时也一样；
     * 其间映射已被重新设置时，如应用重新启动，则保留新设置）；该 tag 的其余模块先做各自的替换，首位模块再打开其页面。
     */
    public static boolean open(SkipLibraryBean bean) {
        CheckBean checkBean = getOpenCheckBean(bean.tag);
        if (checkBean == null) {
            return false;
        }
        Map<String, String> skins = LocalSkinManager.getLocalSkinName();
        // These flags are computed before any recycleReplace runs, so they record whether
        // something else changed the maps since the last open finished. On the first open the
        // after-snapshots are null, so both flags are false.
        boolean activitiesAsLeft = ActivityReplaceManager.sMap.equals(sActivitiesAfter);
        boolean skinsAsLeft = skins.equals(sSkinsAfter);
        // Every module of the previous open gets recycleReplace, including the one that opened its
        // page; the list is then emptied.
        for (CheckDeviceInterface opened : sOpenedCheckDevices) {
            opened.recycleReplace();
        }
        sOpenedCheckDevices.clear();
        if (activitiesAsLeft) {
            ActivityReplaceManager.sMap.clear();
            ActivityReplaceManager.sMap.putAll(sActivitiesBefore);
        }
        if (skinsAsLeft) {
            skins.clear();
            skins.putAll(sSkinsBefore);
        }
        // The snapshot is taken after the restore, so the next open can return to exactly this
        // state.
        sActivitiesBefore = new HashMap<>(ActivityReplaceManager.sMap);
        sSkinsBefore = new LinkedHashMap<>(skins);
        sSkipLibraryBean = bean;
        // Every module of the tag is recorded for the next open's recycleReplace. Only the
        // non-head modules call initReplace here; the head is left to its own open call.
        for (CheckBean other : sCheckMap.get(bean.tag)) {
            if (other != checkBean) {
                other.mCheckDeviceInterface.initReplace();
            }
            sOpenedCheckDevices.add(other.mCheckDeviceInterface);
        }
        boolean opened = checkBean.mCheckDeviceInterface.open(bean);
        // The after-snapshots are taken even when open returns false, so the next call compares
        // against whatever this call left.
        sActivitiesAfter = new HashMap<>(ActivityReplaceManager.sMap);
        sSkinsAfter = new LinkedHashMap<>(skins);
        return opened;
    }

    /**最近一次打开设备时的参数*/
    public static SkipLibraryBean getSkipLibraryBean() {
        return sSkipLibraryBean;
    }

    /**
     * Pairs a tag with its registered module. open tells the head apart from the other entries by
     * identity, not by equals.
     */
    public static class CheckBean {
        public String mTag;
        public CheckDeviceInterface mCheckDeviceInterface;

        CheckBean(String tag, CheckDeviceInterface checkDeviceInterface) {
            mTag = tag;
            mCheckDeviceInterface = checkDeviceInterface;
        }
    }
}
