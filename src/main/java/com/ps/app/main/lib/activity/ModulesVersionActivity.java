/*
 * Shows the details of one module, chosen by the "moduleName" Intent extra, in a
 * ModuleVersionView. initData scans ModuleInfoManager's list for entries with exactly that name
 * and hands each match to the view.
 */
package com.ps.app.main.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ps.app.main.lib.R;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.ModuleVersionView;
import com.ps.app.main.lib.view.Titlebar;

import java.util.List;

import skin.support.utils.ModuleInfoInterface;
import skin.support.utils.ModuleInfoManager;

public class ModulesVersionActivity extends BaseActivity {

    private ModuleVersionView mModule_version_view;

    @Override
    public int onBindLayout() {
        return R.layout.activity_modules_version;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        Titlebar title_bar = findViewById(R.id.title_bar);
        title_bar.setLeftTitleClickListener(v -> finish());

        mModule_version_view = findViewById(R.id.module_version_view);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            String moduleName = intent.getStringExtra("moduleName");
            // A missing or empty name leaves the view without module info.
            if (!TextUtils.isEmpty(moduleName)) {

                List<ModuleInfoInterface> moduleInfo = ModuleInfoManager.getModuleInfo();
                // The loop does not stop at a match, so with duplicate names the last entry wins.
                // No match leaves the view unset.
                for (ModuleInfoInterface projectInfo : moduleInfo) {
                    if (TextUtils.equals(moduleName, projectInfo.getModuleName())) {
                        mModule_version_view.setModuleInfo(projectInfo);
                    }
                }
            }
        }
    }

    /**
     * Accepts any Context; the target class comes from ActivityReplaceManager.get.
     */
    public static void skip(Context context, String name) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(ModulesVersionActivity.class));
        intent.putExtra("moduleName", name);
        context.startActivity(intent);
    }

}
