/*
 * Plain holder for one module's build details, exposed through ModuleInfoInterface; the fields are
 * public and filled by the caller, and the getters return them unchanged.
 */
package skin.support.utils;

public class ModuleInfoBean implements ModuleInfoInterface {
    public String mName;
    public String mVersion;
    public String mBuildTime;
    public String mBuildToolsVersion;
    public String mMinSdkVersion;
    public String mTargetSdkVersion;

    @Override
    public String getModuleName() {
        return mName;
    }

    @Override
    public String getModuleVersion() {
        return mVersion;
    }

    @Override
    public String getModuleBuildTime() {
        return mBuildTime;
    }

    @Override
    public String getModuleInfo() {
        return toString();
    }

    @Override
    public String getBuildToolsVersion() {
        return mBuildToolsVersion;
    }

    @Override
    public String getMinSdkVersion() {
        return mMinSdkVersion;
    }

    @Override
    public String getTargetSdkVersion() {
        return mTargetSdkVersion;
    }

    @Override
    public String toString() {
        // Each field goes on its own line; for example, mName core gives a line mName='core' after
        // the ModuleInfoBean{ line, and unset fields print as null.
        return "ModuleInfoBean{" + '\n' +
                "mName='" + mName + '\'' + '\n' +
                ", mVersion='" + mVersion + '\'' + '\n' +
                ", mBuildTime='" + mBuildTime + '\'' + '\n' +
                ", mBuildToolsVersion='" + mBuildToolsVersion + '\'' + '\n' +
                ", mMinSdkVersion='" + mMinSdkVersion + '\'' +'\n'+
                ", mTargetSdkVersion='" + mTargetSdkVersion + '\'' +
                '}';
    }
}
