package com.ps.app.main.lib.utils;

import android.text.TextUtils;

import com.ps.app.main.lib.bean.SkipLibraryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备模块注册表：各模块的 ContentProvider 按服务端 tag 注册 CheckDeviceInterface，
 * 首页点击设备时按 tag 打开对应模块。同一 tag 可注册多个模块，各模块都做其页面替换，排在首位者打开其页面；
 * 两参数形式排到首位（后注册者生效），三参数形式按给定下标插入。
 */
public class DeviceOpenUtil {
    private static final Map<String, List<CheckBean>> sCheckMap = new HashMap<>();
    private static SkipLibraryBean sSkipLibraryBean;
    private static final List<CheckDeviceInterface> sOpenedCheckDevices = new ArrayList<>();

    public static synchronized void addCheckDeviceInterface(String tag, CheckDeviceInterface checkDeviceInterface) {
        addCheckDeviceInterface(tag, checkDeviceInterface, 0);
    }

    public static synchronized void addCheckDeviceInterface(String tag, CheckDeviceInterface checkDeviceInterface, int index) {
        List<CheckBean> list = sCheckMap.get(tag);
        if (list == null) {
            sCheckMap.put(tag, list = new ArrayList<>());
        }
        list.add(Math.min(index, list.size()), new CheckBean(tag, checkDeviceInterface));
    }

    public static synchronized CheckBean getOpenCheckBean(String tag) {
        List<CheckBean> list = TextUtils.isEmpty(tag) ? null : sCheckMap.get(tag);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * 打开设备模块；没有模块注册该 tag 时返回 false。
     * 打开前先撤销上一次各模块的页面替换；该 tag 的其余模块先做各自的替换，首位模块再打开其页面。
     */
    public static boolean open(SkipLibraryBean bean) {
        CheckBean checkBean = getOpenCheckBean(bean.tag);
        if (checkBean == null) {
            return false;
        }
        for (CheckDeviceInterface opened : sOpenedCheckDevices) {
            opened.recycleReplace();
        }
        sOpenedCheckDevices.clear();
        sSkipLibraryBean = bean;
        for (CheckBean other : sCheckMap.get(bean.tag)) {
            if (other != checkBean) {
                other.mCheckDeviceInterface.initReplace();
            }
            sOpenedCheckDevices.add(other.mCheckDeviceInterface);
        }
        return checkBean.mCheckDeviceInterface.open(bean);
    }

    /**最近一次打开设备时的参数*/
    public static SkipLibraryBean getSkipLibraryBean() {
        return sSkipLibraryBean;
    }

    public static class CheckBean {
        public String mTag;
        public CheckDeviceInterface mCheckDeviceInterface;

        CheckBean(String tag, CheckDeviceInterface checkDeviceInterface) {
            mTag = tag;
            mCheckDeviceInterface = checkDeviceInterface;
        }
    }
}
