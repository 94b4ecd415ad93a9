/*
 * Process-wide registry of module descriptions: registerModule appends without checking for
 * duplicates or null, and getModuleInfo hands out the live list itself.
 */
package skin.support.utils;

import java.util.ArrayList;
import java.util.List;

public class ModuleInfoManager {
    private static List<ModuleInfoInterface> sVersion = new ArrayList<>();

    public static void registerModule(ModuleInfoInterface moduleInfoInterface){
        sVersion.add(moduleInfoInterface);
    }

    public static List<ModuleInfoInterface> getModuleInfo(){
        return sVersion;
    }
}
