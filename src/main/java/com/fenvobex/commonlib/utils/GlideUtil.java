package com.fenvobex.commonlib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide.
 */
public class GlideUtil {

    /**
     * Shows errorRes while loading and when the image cannot be loaded.
     */
    public static void loadImage(Context context, String url, int errorRes, ImageView imageView) {
        Glide.with(context).load(url).placeholder(errorRes).error(errorRes).into(imageView);
    }
}
