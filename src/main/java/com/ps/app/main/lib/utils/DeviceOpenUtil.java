package com.ps.app.main.lib.utils;

import android.text.TextUtils;

import com.ps.app.main.lib.bean.SkipLibraryBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备模块注册表：各模块的 ContentProvider 按服务端 tag 注册 CheckDeviceInterface，
 * 首页点击设备时按 tag 打开对应模块。同一 tag 注册多次时优先级高者生效（相同则后注册者生效）。
 */
public class DeviceOpenUtil {
    private static final int DEFAULT_PRIORITY = 1;
    private static final Map<String, CheckBean> sCheckMap = new HashMap<>();
    private static SkipLibraryBean sSkipLibraryBean;
    private static CheckDeviceInterface sOpenedCheckDevice;

    public static void addCheckDeviceInterface(String tag, CheckDeviceInterface checkDeviceInterface) {
        addCheckDeviceInterface(tag, checkDeviceInterface, DEFAULT_PRIORITY);
    }

    public static synchronized void addCheckDeviceInterface(String tag, CheckDeviceInterface checkDeviceInterface, int priority) {
        CheckBean old = sCheckMap.get(tag);
        if (old == null || priority >= old.mPriority) {
            sCheckMap.put(tag, new CheckBean(tag, checkDeviceInterface, priority));
        }
    }

    public static synchronized CheckBean getOpenCheckBean(String tag) {
        return TextUtils.isEmpty(tag) ? null : sCheckMap.get(tag);
    }

    /**
     * 打开设备模块；没有模块注册该 tag 时返回 false。
     * 打开前先撤销上一个模块的页面替换。
     */
    public static boolean open(SkipLibraryBean bean) {
        CheckBean checkBean = getOpenCheckBean(bean.tag);
        if (checkBean == null) {
            return false;
        }
        if (sOpenedCheckDevice != null) {
            sOpenedCheckDevice.recycleReplace();
        }
        sSkipLibraryBean = bean;
        sOpenedCheckDevice = checkBean.mCheckDeviceInterface;
        return checkBean.mCheckDeviceInterface.open(bean);
    }

    /**最近一次打开设备时的参数*/
    public static SkipLibraryBean getSkipLibraryBean() {
        return sSkipLibraryBean;
    }

    public static class CheckBean {
        public String mTag;
        public CheckDeviceInterface mCheckDeviceInterface;
        int mPriority;

        CheckBean(String tag, CheckDeviceInterface checkDeviceInterface, int priority) {
            mTag = tag;
            mCheckDeviceInterface = checkDeviceInterface;
            mPriority = priority;
        }
    }
}
