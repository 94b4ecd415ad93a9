/*
 * Reads OEM configuration values by name from the oem:config path of the TangramApiService. Each
 * getter returns the caller's default when the service cannot be found or when the
 * close_oem_config_dynamic_update resource flag is on.
 */
package com.tuya.smart.tuyapackconfig;

import android.app.Application;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.tuyatangramapi.TangramApiService;

import java.util.concurrent.atomic.AtomicReference;

public final class PackConfig {

    private static AtomicReference<TangramApiService> serviceRef = new AtomicReference<>();

    public static TangramApiService getService() {
        // The service is looked up lazily. A null result is not cached, so later calls look again,
        // and compareAndSet keeps whichever instance was stored first.
        if(serviceRef.get() == null) {
            TangramApiService apiService = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
            if(apiService != null) {
                serviceRef.compareAndSet(null, apiService);
            }
        }
        return serviceRef.get();
    }

    public static boolean getBoolean(String name,boolean defaultVal) {
        // The resource flag is read again on every call, not cached.
        if(!isCloseOEMDynamic()){
            TangramApiService tangramApiService = getService();
            if (tangramApiService != null) {
                return tangramApiService.path("oem:config").valueBoolean(name, defaultVal);
            }
        }
        return defaultVal;
    }


    public static String getString(String name, String defaultVal) {
        if(!isCloseOEMDynamic()){
            TangramApiService tangramApiService = getService();
            if (tangramApiService != null) {
                return tangramApiService.path("oem:config").valueString(name, defaultVal);
            }
        }
        return defaultVal;
    }

    private static boolean isCloseOEMDynamic(){
        Application ctx = MicroContext.getApplication();
        // If there is no application, or reading the flag throws, this returns false and dynamic
        // config stays enabled.
        if(ctx != null){
            try {
                boolean isClose = ctx.getResources().getBoolean(R.bool.close_oem_config_dynamic_update);
                return isClose;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }
}
