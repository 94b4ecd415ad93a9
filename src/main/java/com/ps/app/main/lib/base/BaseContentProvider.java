/*
 * Android creates each declared provider and calls its onCreate before Application.onCreate, which
 * lets a subclass register its module early. Every data method here throws
 * UnsupportedOperationException, so any query, insert, update, delete or type lookup through the
 * provider fails. Subclasses must still implement onCreate, which ContentProvider leaves abstract.
 */
package com.ps.app.main.lib.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * 模块自动注册用的 ContentProvider 基类：子类只重写 onCreate() 做注册，不提供数据
 */
public abstract class BaseContentProvider extends ContentProvider {

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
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
