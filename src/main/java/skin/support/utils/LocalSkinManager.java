/*
 * Holds the in-app skin names, each a suffix that MultilingualResources and ResourcesUtil append
 * to resource entry names, tagged so groups can be removed together. The map keeps insertion
 * order, which decides which suffix wins when several match.
 */
package skin.support.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class LocalSkinManager {
    private static Map<String,String> sLocalSkinName = new LinkedHashMap<>();

    public static void addLocalSkinName(String skinName   ,String tag){
        // A repeated name keeps its first tag.
        if (!sLocalSkinName.containsKey(skinName)){
            sLocalSkinName.put(skinName,tag);
        }
    }

    public static void removeLocalSkinName(String skinName){
        sLocalSkinName.remove(skinName);
    }

    public static void removeLocalSkinNameForTag(String tag){
        // Keys are collected first and removed afterwards, because removing while iterating the
        // entry set would throw ConcurrentModificationException.
        ArrayList<String> list = new ArrayList<>();
        Set<Map.Entry<String, String>> entries = sLocalSkinName.entrySet();
        for (Map.Entry<String,String> entry : entries){
            if (TextUtils.equals(entry.getValue(),tag)){
                list.add(entry.getKey());
            }
        }
        for (String skinName : list){
            removeLocalSkinName(skinName);
        }
    }

    public static Map<String, String> getLocalSkinName() {
        return sLocalSkinName;
    }
}
