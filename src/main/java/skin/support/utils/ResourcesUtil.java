/*
 * Static helpers that fetch strings, colors and drawables for the app with language overrides and
 * skins applied. init must be called first, since every method reads the stored Resources or
 * Application. Strings consult StringResourcesManager's replacement map. Colors and drawables swap
 * in the plugin skin's target id from SkinCompatResources before loading from the app resources.
 */
package skin.support.utils;

import android.app.Application;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.Map;

import skin.support.content.res.SkinCompatResources;

/*
 *多语言及皮肤资源获取类
 */
public class ResourcesUtil {
    private static Resources mResources;
    private static Application sApplication;


    public static void init(Application application){
        mResources = application.getResources();
        sApplication = application;
    }

    public static String getString(int resId){
        // getResourceEntryName throws NotFoundException for an unknown id, so the id must exist in
        // the app.
        String name = mResources.getResourceEntryName(resId);
        if (StringResourcesManager.contains(name)){
            return StringResourcesManager.getString(name);
        }else{
            return mResources.getString(resId);
        }
    }

    public static int getColor(int resId){
        int targetResId = SkinCompatResources.getInstance().getTargetResId(sApplication, resId);
        if (targetResId != 0){
            resId = targetResId;
        }
        return mResources.getColor(resId);
    }

    public static ColorStateList getColorStateList(int resId){
        // Color state lists are left entirely to SkinCompatResources.
        return SkinCompatResources.getInstance().getColorStateList(resId);
    }

    public static Drawable getDrawable(int resId){
        int targetResId = SkinCompatResources.getInstance().getTargetResId(sApplication, resId);
        if (targetResId != 0){
            resId = targetResId;
        }
        return mResources.getDrawable(resId);
    }

    /**
     * 获取资源id
     * （初始化为控件资源id ==> 每个资源id对应一个类型 例如：string、color、drawable ==> 取出该类型的名称
     * + 资源Entry名称（相对于ID）  ==> 通过name就可以获取当前类型对应名称的所有应用资源
     * @param viewResId 原资源id
     * @return 皮肤对应的资源id，没有则返回原资源id
     */
    public static int getDrawableId(int viewResId){
        // Plugin skin mapping takes priority; only when it gives zero are in-app suffixes tried,
        // in LocalSkinManager order with the last hit kept. The name lookups go through
        // StringResourcesManager, which therefore also needs init.
        int targetResId = SkinCompatResources.getInstance().getTargetResId(sApplication, viewResId);
        if (targetResId != 0){
            viewResId = targetResId;
        }else{
            Map<String, String> mapSkinName = LocalSkinManager.getLocalSkinName();
            if (!mapSkinName.isEmpty()){
                String name = StringResourcesManager.getResourceEntryName(viewResId);
                String mid = mResources.getResourceTypeName(viewResId);
                int resId = 0;
                for (String skinName : mapSkinName.keySet()){
                    resId = StringResourcesManager.getResByName(mid,name + skinName);
                    if (resId > 0){
                        viewResId = resId;
                    }
                }
            }
        }
        return viewResId;

    }

}
