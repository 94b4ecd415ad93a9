/*
 * Runs when the provider is created and sets up this module: it registers one CheckDevice callback
 * under eight device keys and registers module info built from BuildConfig. The callback's
 * initReplace opens the greenDAO database into the shared static session the first time it runs.
 * getDaoSession hands that session to callers, or builds a new one if initReplace has not run yet.
 * VsOpenHelper seeds one row into VERTICAL_SOCIAL when the database file is first created.
 */
package com.ps.app.lib.vs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldator.fryer.CheckDevice;
import com.ps.app.lib.vs.activity.VsMainActivity;
import com.ps.app.lib.vs.bean.DaoMaster;
import com.ps.app.lib.vs.bean.DaoSession;
import com.ps.app.lib.vs.bean.VerticalSocialDao;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.base.BaseContentProvider;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.DeviceOpenUtil;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

import skin.support.utils.ModuleInfoBean;
import skin.support.utils.ModuleInfoManager;

public  class VsContentProvider extends BaseContentProvider {

    /**
     * Shared session, filled only by initReplace; getDaoSession reads it but does not store the
     * session it builds.
     */
    private static DaoSession daoSession;

    @Override
    public boolean onCreate() {

        // The callback is bound to the activity class that ActivityReplaceManager.get returns for
        // VsMainActivity. The null check means repeated initReplace calls open the database only
        // once.
        CheckDevice checkDevice = new CheckDevice(ActivityReplaceManager.get(VsMainActivity.class)){
            @Override
            public void initReplace() {
                if (daoSession == null) {
                    daoSession = initGreenDao();
                }
            }
        };
        // Register this module for each supported fryer device type
        DeviceOpenUtil.addCheckDeviceInterface("lib_fryer_u0_t1",checkDevice,0);
        DeviceOpenUtil.addCheckDeviceInterface("lib_fryer_u0_t2",checkDevice,0);
        DeviceOpenUtil.addCheckDeviceInterface("lib_fryer_u1_t1",checkDevice,0);
        DeviceOpenUtil.addCheckDeviceInterface("lib_fryer_u2_t1",checkDevice,0);
        DeviceOpenUtil.addCheckDeviceInterface("lib_fryer_u2_t2",checkDevice,0);
        DeviceOpenUtil.addCheckDeviceInterface("lib_fryer_u0_t3",checkDevice,0);
        DeviceOpenUtil.addCheckDeviceInterface("lib_fryer_u1_t3",checkDevice,0);
        DeviceOpenUtil.addCheckDeviceInterface("lib_fryer_u2_t3",checkDevice,0);
        // Module metadata comes straight from the BuildConfig constants and is registered with
        // ModuleInfoManager.
        ModuleInfoBean bean = new ModuleInfoBean();
        bean.mName = BuildConfig.lib_name;
        bean.mVersion = BuildConfig.lib_version;
        bean.mBuildTime = BuildConfig.lib_build_time;
        bean.mBuildToolsVersion = BuildConfig.lib_buildToolsVersion;
        bean.mMinSdkVersion = BuildConfig.lib_minSdkVersion;
        bean.mTargetSdkVersion = BuildConfig.lib_targetSdkVersion;
        ModuleInfoManager.registerModule(bean);
        return false;
    }


    /**
     * While initReplace has not run, each call builds and returns a fresh session and leaves the
     * field unchanged.
     */
    public static DaoSession getDaoSession(){
        return daoSession == null ? initGreenDao() : daoSession;
    }

    /**
     * Opens "vertical-social-db" with the application instance as context. getWritableDb is what
     * creates the file, and so runs VsOpenHelper.onCreate on first use.
     */
    private static DaoSession initGreenDao(){
        DatabaseOpenHelper helper = new VsOpenHelper(BaseApplication.getInstance(), "vertical-social-db");
        Database db = helper.getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public static class VsOpenHelper extends DaoMaster.OpenHelper{

        public VsOpenHelper(@NonNull Context context, @Nullable String name) {
            super(context, name);
        }

        /**
         * Called only when the database is first created. super.onCreate builds the tables before
         * the insert, which would fail without them. The seed row has Id 1, Name 0 and Content
         * 'Example Note'.
         */
        @Override
        public void onCreate(@NonNull Database db) {
            super.onCreate(db);
            String insert = "INSERT INTO VERTICAL_SOCIAL ("
                                    + VerticalSocialDao.Properties.Id.columnName + ", "
                                    + VerticalSocialDao.Properties.Name.columnName + ", "
                                    + VerticalSocialDao.Properties.Content.columnName + ") "
                                    + "VALUES(1, 0, 'Example Note')";
            db.execSQL(insert);
        }
    }
}
