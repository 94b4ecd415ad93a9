/*
 * Outside production, shows a text line with the version of the module currently being opened,
 * read from DeviceOpenUtil's skip bean. The tag is normalized by stripping known suffixes, then
 * matched against ModuleInfoManager's list. When it matches, the text is the original tag plus the
 * version. When it does not, the text falls back to the social module's name and version. In both
 * cases getBrandName may append an app-name suffix.
 */
package com.ps.app.main.lib.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.PsApp;
import com.ps.app.main.lib.R;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.utils.DeviceOpenUtil;

import java.util.List;

import skin.support.utils.ModuleInfoInterface;
import skin.support.utils.ModuleInfoManager;
import skin.support.widget.SkinCompatRelativeLayout;

public class ModuleVersionView extends SkinCompatRelativeLayout {
    private TextView mTv_info;

    public ModuleVersionView(Context context) {
        this(context, null);
    }

    public ModuleVersionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleVersionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_module_version, this);
        mTv_info = findViewById(R.id.tv_info);
        if (BaseApplication.getInstance().isProductionEnvironment()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            List<ModuleInfoInterface> moduleInfo = ModuleInfoManager.getModuleInfo();
            SkipLibraryBean skipLibraryBean = DeviceOpenUtil.getSkipLibraryBean();
            if (skipLibraryBean != null) {
                // Strip the known suffixes from the tag to get the module name
                String tag = skipLibraryBean.tag;
                String[] t = {"_t0", "_t1", "_t2", "_t3", "_t4", "_t5", "_t6"};
                for (String s : t) {
                    if (tag.endsWith(s)) {
                        tag = tag.replace(s, "");
                        break;
                    }
                }
                String[] u = {"_u0"};
                for (String s : u) {
                    if (tag.endsWith(s)) {
                        tag = tag.replace(s, "");
                        break;
                    }
                }

                // The brand suffix is looked up with the stripped tag, not the original one.
                String customName = getBrandName(tag);

                ModuleInfoInterface itemInfo = null;
                for (ModuleInfoInterface item : moduleInfo) {
                    if (TextUtils.equals(tag, item.getModuleName())) {
                        itemInfo = item;
                        break;
                    }
                }
                String info = "";
                if (itemInfo == null) {
                    // Fall back to the social module's version
                    for (ModuleInfoInterface item : moduleInfo) {
                        if (TextUtils.equals("lib_vertical_social", item.getModuleName())) {
                            info = item.getModuleName().concat("_v").concat(item.getModuleVersion()).concat(customName);
                            break;
                        }
                    }
                } else {
                    // The displayed text keeps the unstripped tag; for example, "demo_t3" at
                    // version 1.2 shows as "demo_t3_v1.2" plus any brand suffix.
                    info = skipLibraryBean.tag.concat("_v").concat(itemInfo.getModuleVersion()).concat(customName);
                }
                setModuleInfo(info);
            }
        }
    }

    public void setModuleInfo(String info) {
        // Guards against a missing text view before setting the text.
        if (mTv_info != null) {
            mTv_info.setText(info);
        }
    }

    /**
     * Returns "_" plus the app name when the module is in the application's customized list, and
     * an empty string when it is not or the list is null.
     */
    private String getBrandName(String moduleName) {
        String customName = "";
        List<String> moduleCustomizedList = BaseApplication.getInstance().getModuleCustomizedList();
        if (moduleCustomizedList != null) {
            if (moduleCustomizedList.contains(moduleName)) {
                customName = "_".concat(PsApp.getAppName());
            }
        }
        return customName;
    }

    /**
     * Lets callers set the text directly from a module entry, using the same name_vversion and
     * brand format as the constructor.
     */
    public void setModuleInfo(ModuleInfoInterface itemInfo) {
        String customName = getBrandName(itemInfo.getModuleName());
        String info = itemInfo.getModuleName().concat("_v").concat(itemInfo.getModuleVersion()).concat(customName);
        setModuleInfo(info);
    }
}
