/*
 * Lazily created single list of AutoInitInterface hooks that startInit runs in the order they were
 * added, always, passing the same application to each. Hooks must be added before startInit; a
 * hook added later runs only on a later startInit call.
 */
package com.ps.app.main.lib.libconfig;

import com.ps.app.main.lib.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class AutoInitManager implements AutoInitInterface {

    private static AutoInitManager sAutoInitManager;
    private List<AutoInitInterface> mAutoInitList=new ArrayList<>();

    public static AutoInitManager getInstance(){
        if (sAutoInitManager==null){
            synchronized (AutoInitManager.class){
                if (sAutoInitManager==null){
                    sAutoInitManager=new AutoInitManager();
                }
            }
        }
        return sAutoInitManager;
    }

    @Override
    public void startInit(BaseApplication BaseApplication) {
            for (AutoInitInterface autoInitInterface:mAutoInitList){
                if (autoInitInterface!=null){
                    autoInitInterface.startInit(BaseApplication);
                }
            }
    }

    /*添加初始化类*/
    public void addAutoInitInterface(AutoInitInterface autoInitInterface){
        // Duplicates, judged by equals, are ignored, so a hook runs at most once per startInit; a
        // null entry is skipped when running.
        if (!mAutoInitList.contains(autoInitInterface)){
            mAutoInitList.add(autoInitInterface);
        }
    }
}
