/*
 * Clips the image to a circle centred in the view. The radius is half of the shorter side; for
 * example, 100x80 gives radius 40 centred at (50, 40).
 */
package com.fenvobex.commonlib.view;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 圆形图片（头像）
 */
public class MyCircleImageView extends MyClipImageView {

    public MyCircleImageView(Context context) {
        super(context);
    }

    public MyCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addOutline(Path path) {
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
    }
}
