package com.dornevia.android.calculusformularyads.util;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Base image worker. It owns one ImageCache, which its activity makes, flushes and closes.
 * Image loads are Picasso's, so cancelWork cancels Picasso's request for the view.
 */
public abstract class ImageWorker {
    private ImageCache mImageCache;
    private boolean mExitTasksEarly = false;
    protected Context mContext;

    protected ImageWorker(Context context) {
        mContext = context;
    }

    /**
     * The cache follows the activity's lifecycle, so nothing is kept in the fragment manager.
     */
    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
        mImageCache = new ImageCache(cacheParams);
    }

    public void setExitTaskEarly(boolean exitTaskEarly) {
        mExitTasksEarly = exitTaskEarly;
    }

    public void cancelWork(ImageView imageView) {
        Picasso.with(mContext).cancelRequest(imageView);
    }

    public void flushCache() {
        if (mImageCache != null)
            mImageCache.flush();
    }

    public void closeCache() {
        if (mImageCache != null) {
            mImageCache.close();
            mImageCache = null;
        }
    }
}
