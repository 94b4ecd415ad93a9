/*
 * Sets up Glide for the app, with a 20 MB in-memory bitmap cache and a 20 MB disk cache in a named
 * folder. The disk cache prefers external storage when it is mounted and otherwise uses internal
 * cache storage.
 */
package com.aliyun.iot.ilop.demo.util;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class CustomGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        // Glide does not scan the manifest for other modules, so only this module's options apply.
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        int MEM_CACHE_SIZE = 1024 * 1024 * 20;
        builder.setMemoryCache(new LruResourceCache(MEM_CACHE_SIZE));

        // The same byte count sets the disk cache limit. The folder name is passed as the cache
        // directory name.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context, "/AZalreRix", MEM_CACHE_SIZE));
        } else {
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "/AZalreRix", MEM_CACHE_SIZE));
        }
    }
}
