package com.dornevia.android.calculusformularyads.util;

import android.content.Context;

/**
 * Image worker for images fitted to imageSize pixels, the longer screen side.
 */
public class ImageResizer extends ImageWorker {
    protected int mImageSize;

    public ImageResizer(Context context, int imageSize) {
        super(context);
        mImageSize = imageSize;
    }
}
