/*
 * Read-only view of a module's name, version, build time, SDK levels and a combined description.
 */
package skin.support.utils;

public interface ModuleInfoInterface {
    String getModuleName();
    String getModuleVersion();
    String getModuleBuildTime();
    String getModuleInfo();
    String getBuildToolsVersion();
    String getMinSdkVersion();
    String getTargetSdkVersion();
}
