/*
 * Draws a rounded grey track, an orange fill for progress/max and the percentage text centred on
 * top. setProgressSync only stores the value and calls postInvalidate. The drawing happens later
 * in onDraw on the UI thread.
 */
package com.fenvobex.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvobex.commonlib.R;

/**
 * 下载进度条：横条 + 百分比。setProgressSync 可在任何线程调用。
 */
public class ProgressBarView2 extends View {

    private int max = 100;
    /**
     * volatile so a value written from another thread is seen by onDraw.
     */
    private volatile int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ProgressBarView2(Context context) {
        super(context);
    }

    public ProgressBarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgressSync(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is 20 dp, which the parent's height spec may shrink. The width takes
        // whatever the spec gives.
        int h = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        // Clamped to 0..1, and 0 when max is 0 or below. For example, progress 50 of max 200 gives
        // 0.25.
        float percent = max > 0 ? Math.min(1f, Math.max(0f, progress / (float) max)) : 0f;

        paint.setColor(getResources().getColor(R.color.mygray));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setColor(getResources().getColor(R.color.main_orange));
        // The fill uses the same rounded corners as the track, only shorter.
        rect.set(0, 0, w * percent, h);
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setColor(getResources().getColor(R.color.txt333));
        paint.setTextSize(h * 0.6f);
        // The label truncates: 0.257 shows as "25%".
        String text = (int) (percent * 100) + "%";
        float tw = paint.measureText(text);
        // Subtracting half of descent + ascent puts the text's vertical middle on the bar's
        // middle.
        canvas.drawText(text, (w - tw) / 2f, h / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
