package com.dornevia.android.calculusformularyads.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * Memory and disk cache of an ImageWorker, made from ImageCacheParams. The memory cache counts
 * kilobytes.
 */
public class ImageCache {
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 10; // 10MB

    private LruCache<String, Bitmap> mMemoryCache;
    private DiskLruCache mDiskLruCache;

    public ImageCache(ImageCacheParams cacheParams) {
        mMemoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
        // An IOException leaves the cache without its disk part.
        try {
            mDiskLruCache = DiskLruCache.open(cacheParams.diskCacheDir, 1, 1, DISK_CACHE_SIZE);
        } catch (IOException e) {
        }
    }

    public void flush() {
        try {
            if (mDiskLruCache != null)
                mDiskLruCache.flush();
        } catch (IOException e) {
        }
    }

    public void close() {
        mMemoryCache.evictAll();
        try {
            if (mDiskLruCache != null)
                mDiskLruCache.close();
        } catch (IOException e) {
        }
    }

    public static class ImageCacheParams {
        private int memCacheSize;
        private File diskCacheDir;

        /**
         * The disk cache lives in the folder diskCacheDirectoryName under the app's cache dir.
         */
        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
            diskCacheDir = new File(context.getCacheDir(), diskCacheDirectoryName);
        }

        /**
         * The memory cache takes this share of the VM's maximum memory.
         */
        public void setMemCacheSizePercent(float percent) {
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }
}
