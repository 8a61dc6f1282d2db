/*
 * Clips the image to a rectangle with corners of 10 dp radius.
 */
package com.fenvobex.commonlib.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆角图片（应用图标）
 */
public class MyRoundOvalImageView extends MyClipImageView {

    private final RectF rect = new RectF();

    public MyRoundOvalImageView(Context context) {
        super(context);
    }

    public MyRoundOvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addOutline(Path path) {
        // The radius scales with density: 10 dp at density 3 is 30 px.
        float radius = 10 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }
}
