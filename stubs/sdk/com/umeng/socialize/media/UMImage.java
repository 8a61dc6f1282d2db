package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for Umeng share's UMImage: an image to share, from a resource or a bitmap.
 */
public class UMImage {
    private final int mResourceId;
    private final Bitmap mBitmap;
    private UMImage mThumb;

    public UMImage(Context context, int resourceId) {
        mResourceId = resourceId;
        mBitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mResourceId = 0;
        mBitmap = bitmap;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
