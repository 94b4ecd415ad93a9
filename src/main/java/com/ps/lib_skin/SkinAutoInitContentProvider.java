/*
 * Registers this library's module info with ModuleInfoManager when the provider is created, and
 * serves no data: every query, type, insert, delete and update call throws
 * UnsupportedOperationException.
 */
package com.ps.lib_skin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import skin.support.utils.ModuleInfoBean;
import skin.support.utils.ModuleInfoManager;

public class SkinAutoInitContentProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // Every field is copied from BuildConfig constants, so registration needs no Context or
        // arguments and reports the same values on each run of one build.
        ModuleInfoBean moduleInfoBean = new ModuleInfoBean();
        moduleInfoBean.mName = BuildConfig.lib_name;
        moduleInfoBean.mVersion = BuildConfig.lib_version;
        moduleInfoBean.mBuildTime = BuildConfig.lib_build_time;
        moduleInfoBean.mBuildToolsVersion = BuildConfig.lib_buildToolsVersion;
        moduleInfoBean.mMinSdkVersion = BuildConfig.lib_minSdkVersion;
        moduleInfoBean.mTargetSdkVersion = BuildConfig.lib_targetSdkVersion;
        // Registration happens once per created provider instance, inside onCreate, before any
        // later calls that might need the module info.
        ModuleInfoManager.registerModule(moduleInfoBean);
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any client resolving this provider's URI gets an exception instead of a cursor, so
        // nothing should query it.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
