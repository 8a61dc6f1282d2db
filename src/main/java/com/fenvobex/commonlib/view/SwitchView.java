/*
 * Draws a pill-shaped on/off toggle whose only state is one boolean, and onDraw reads that state
 * on every pass. A tap either asks a listener to choose the new state or flips it directly. The
 * default size is 50 by 30 dp, and setOpened with its invalidate is the only way the picture
 * changes.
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
 * 开关。点击时交给 OnStateChangedListener（由监听者决定是否 setOpened）；没有监听者时自己切换。
 */
public class SwitchView extends View {

    /**
     * Drawn state; it changes only through setOpened, which also schedules a redraw.
     */
    private boolean opened;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view clickable, so taps reach performClick without a separate click listener.
        setClickable(true);
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // handled is true only if an OnClickListener ran; the state logic below runs either way.
        boolean handled = super.performClick();
        if (listener != null) {
            if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        } else {
            setOpened(!opened);
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps 50x30 dp as the wanted size but gives way to an EXACTLY spec and is
        // capped by an AT_MOST limit; at density 2 that is 100x60 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        paint.setColor(getResources().getColor(opened ? R.color.switchview_on : R.color.switchview_off));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setColor(getResources().getColor(R.color.white));
        // The knob radius is the track's half-height less 2 dp, which leaves a 2 dp ring; at h =
        // 60 px and density 2 it is 30 - 4 = 26 px.
        float knob = radius - 2 * getResources().getDisplayMetrics().density;
        // Open puts the knob's centre one radius from the right end, closed one radius from the
        // left, so it sits centred in the rounded end cap.
        float cx = opened ? w - radius : radius;
        canvas.drawCircle(cx, radius, knob, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
