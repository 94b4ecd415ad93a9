/*
 * Keeps one lazily created list of AutoInitInterface hooks and runs them with the application, but
 * only when the stored boolean "agree_agreement" is true. Hooks must be added before startInit. If
 * the flag is false, startInit does nothing and records nothing, so it has to be called again once
 * the flag is set.
 */
package com.ps.app.main.lib.libconfig;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class AgreeAgreementInitManager implements AutoInitInterface{

    private static AgreeAgreementInitManager sAutoInitManager;
    private List<AutoInitInterface> mAutoInitList=new ArrayList<>();

    public static AgreeAgreementInitManager getInstance(){
        if (sAutoInitManager==null){
            // The lock is AutoInitManager's class object, the same monitor that class's
            // getInstance uses.
            synchronized (AutoInitManager.class){
                if (sAutoInitManager==null){
                    sAutoInitManager=new AgreeAgreementInitManager();
                }
            }
        }
        return sAutoInitManager;
    }

    @Override
    public void startInit(BaseApplication BaseApplication) {
        if(SPStaticUtils.getBoolean("agree_agreement",false)){
            for (AutoInitInterface autoInitInterface:mAutoInitList){
                if (autoInitInterface!=null){
                    autoInitInterface.startInit(BaseApplication);
                }
            }
        }
    }

    /*添加初始化类*/
    public void addAutoInitInterface(AutoInitInterface autoInitInterface){
        // contains compares with equals, so a hook added twice runs once per startInit; a null
        // entry can be added and is skipped when running.
        if (!mAutoInitList.contains(autoInitInterface)){
            mAutoInitList.add(autoInitInterface);
        }
    }
}
