/*
 * Base activity that owns one ImageWorker for image loading and ties it to the activity lifecycle;
 * subclasses and their fragments reach it through getImageWorker. The worker is created in
 * onCreate, told to exit tasks early and flushed in onPause, released from that flag in onResume,
 * and has its cache closed in onDestroy, so it exists only after this class's onCreate has run.
 */
package com.dornevia.android.calculusformularyads.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.dornevia.android.calculusformularyads.util.ImageCache;
import com.dornevia.android.calculusformularyads.util.ImageResizer;
import com.dornevia.android.calculusformularyads.util.ImageWorker;

public class ImageLoaderActivity extends AppCompatActivity {

    private ImageWorker mImageWorker;
    private static final String IMAGE_CACHE_DIR = "images";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fit a whole image
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The longer screen side is passed as the resize target so an image fits in either
        // orientation; a 1080 by 1920 screen gives 1920.
        int longest = (height > width ? height : width);

        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
        cacheParams.setMemCacheSizePercent(0.25f);

        mImageWorker = new ImageResizer(this, longest);
        mImageWorker.addImageCache(getSupportFragmentManager(), cacheParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mImageWorker.setExitTaskEarly(false);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, pending tasks are told to stop early and the cache is flushed; onResume
        // clears the flag again.
        mImageWorker.setExitTaskEarly(true);
        mImageWorker.flushCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the cache once the activity is destroyed; the worker should not be used after
        // this.
        mImageWorker.closeCache();
    }

    public ImageWorker getImageWorker() {
        return mImageWorker;
    }
}
