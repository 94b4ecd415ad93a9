/*
 * A Resources subclass that redirects lookups to skin-specific resources before delegating to the
 * normal implementation. Strings first come from StringResourcesManager's replacement map. Colors,
 * color lists, drawables and raw streams go through getResId, which prefers the plugin skin's
 * target id and otherwise tries each in-app skin suffix from LocalSkinManager. Layouts do the same
 * but only ask the plugin skin when a current skin name is set. Suffix lookups resolve names
 * through StringResourcesManager, so its init must have run.
 */
package skin.support.utils;

import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.InputStream;
import java.util.Map;

import skin.support.SkinCompatManager;

public class MultilingualResources extends Resources {

    /**
     * Shares the given Resources' assets, metrics and configuration so lookups resolve against the
     * same package data.
     */
    public MultilingualResources(Resources resources) {
        this(resources.getAssets(),resources.getDisplayMetrics(),resources.getConfiguration());
    }

    public MultilingualResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {

        // A replacement string stored for this entry name wins over any resource.
        if (StringResourcesManager.contains(id)){
            return StringResourcesManager.getString(id);
        }
        Map<String, String> skinName = LocalSkinManager.getLocalSkinName();
        if (!skinName.isEmpty()){
            String name = StringResourcesManager.getResourceEntryName(id);
            String resourceTypeName = getResourceTypeName(id);

            // Every suffix is tried and a later match overwrites an earlier one. So for entry
            // title with skins _night then _blue both present, the id of title_blue is used;
            // getIdentifier returns 0 for missing names, hence the > 0 check.
            for (String mid : skinName.keySet()){
                int resId = StringResourcesManager.getResByName(resourceTypeName, name + mid);
                if (resId > 0){
                    id = resId;
                }
            }
        }

        return super.getText(id);
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        id = getResId(id);
        return super.getColor(id, theme);
    }

    @Override
    public ColorStateList getColorStateList(int id, Theme theme) throws NotFoundException {
        id = getResId(id);
        return super.getColorStateList(id, theme);
    }

    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        id = getResId(id);
        return super.getDrawable(id, theme);
    }

    @Override
    public InputStream openRawResource(int id, TypedValue value) throws NotFoundException {
        id = getResId(id);
        return super.openRawResource(id, value);
    }

    @Override
    public XmlResourceParser getLayout(int id) throws NotFoundException {
        //当前皮肤名
        if (!TextUtils.isEmpty(SkinCompatManager.getInstance().getCurSkinName())) {
            int layoutId = StringResourcesManager.getSkinTargetResId(id);
            if (layoutId != 0) {
                id = layoutId;
            }else{
                Map<String, String> mapSkinName = LocalSkinManager.getLocalSkinName();
                if (!mapSkinName.isEmpty()){
                    String resourceName = StringResourcesManager.getResourceEntryName(id);
                    for (String skinName : mapSkinName.keySet()) {
                        int resId = StringResourcesManager.getLayoutByName(resourceName + skinName);
                        if (resId > 0) {
                            id = resId;
                        }
                    }
                }
            }
        }else{
            // With no current skin name, only in-app suffixed layouts are considered.
            Map<String, String> mapSkinName = LocalSkinManager.getLocalSkinName();
            if (!mapSkinName.isEmpty()){
                String resourceName = StringResourcesManager.getResourceEntryName(id);
                for (String skinName : mapSkinName.keySet()) {
                    int resId = StringResourcesManager.getLayoutByName(resourceName + skinName);
                    if (resId > 0) {
                        id = resId;
                    }
                }
            }
        }
        return super.getLayout(id);
    }

    /**
     * The plugin skin id comes first, and a non-zero target skips the suffix search entirely.
     * Otherwise the same last-match-wins suffix search runs within the resource's own type, so
     * color/primary with suffix _dark becomes color/primary_dark if that exists. With no match the
     * original id is returned.
     */
    private int getResId(int id){
        //插件皮肤
        int resId = StringResourcesManager.getSkinTargetResId(id);
        if (resId != 0){
            id = resId;
        }else{
            //app内资源皮肤
            Map<String, String> mapSkinName = LocalSkinManager.getLocalSkinName();
            if (!mapSkinName.isEmpty()){
                String resourceName = StringResourcesManager.getResourceEntryName(id);
                String resourceTypeName = getResourceTypeName(id);
                for (String skinName : mapSkinName.keySet()){
                    resId = StringResourcesManager.getResByName(resourceTypeName,resourceName + skinName);
                    if (resId > 0){
                        id = resId;
                    }
                }

            }
        }
        return id;
    }
}
