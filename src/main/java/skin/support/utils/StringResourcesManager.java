/*
 * Holds string replacements keyed by resource entry name and resolves resources by name for the
 * skin code. init stores the application and its Resources. Before that, entry names come back
 * empty, so put(int, value) stores nothing and contains(int) only tests the empty key, while
 * getResByName needs init to have run.
 */
package skin.support.utils;

import android.app.Application;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.HashMap;

import skin.support.content.res.SkinCompatResources;

public class StringResourcesManager {
    /**
     * Keyed by entry name rather than id, so any id whose entry name matches a key gets the
     * replacement.
     */
    public static final HashMap<String,String> sMap = new HashMap<>();
    private static Resources mResources;
    private static Application sApplication;

    public static void init(Application application){
        mResources = application.getResources();
        sApplication = application;
    }

    public static boolean contains(String key){
        return sMap.containsKey(key);
    }

    public static boolean contains(int key){
        return  contains(getResourceEntryName(key));
    }

    public static String getResourceEntryName(int resId){
        return mResources != null ? mResources.getResourceEntryName(resId) : "";
    }

    public static int getSkinTargetResId(int id){
        return SkinCompatResources.getInstance().getTargetResId(sApplication, id);
    }

    public static String getString(String key){
        return sMap.get(key);
    }

    public static String getString(int resId){
        return getString(getResourceEntryName(resId));
    }

    public static void put(String key,String value){
        sMap.put(key,value);
    }

    public static void put(int key,String value){
        String key1 = getResourceEntryName(key);
        if (!TextUtils.isEmpty(key1)) {
            put(key1,value);
        }
    }

    public static int getDrawableByName(String name){
        return getResByName("drawable",name);
    }

    public static int getStringByName(String name){
        return getResByName("string",name);
    }

    public static int getLayoutByName(String name) {
        return getResByName("layout",name);
    }

    public static int getResByName(String mid, String name){
        // getIdentifier returns 0 when no resource of that type and name exists in the app
        // package.
        return mResources.getIdentifier(name, mid, sApplication.getPackageName());
    }
}
