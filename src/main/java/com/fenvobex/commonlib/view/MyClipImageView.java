/*
 * Before each draw, the image is clipped to a Path that a subclass fills in for the current size.
 */
package com.fenvobex.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 按子类给出的轮廓裁剪的图片（圆形、圆角）
 */
public abstract class MyClipImageView extends AppCompatImageView {

    private final Path path = new Path();

    public MyClipImageView(Context context) {
        super(context);
    }

    public MyClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the outline for the current size to the emptied path.
     */
    protected abstract void addOutline(Path path);

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so a size change reshapes the outline.
        path.reset();
        addOutline(path);
        // Save and restore keep the clip limited to the image's own drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
