package com.fenvobex.commonlib.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.widget.ImageView;

/**
 * View animations.
 */
public class AnimatorUtil {

    /**
     * Turns the view once round, then sends what 0 to the handler (the refresh).
     */
    public static void RotateAnimation(ImageView view, final Handler handler) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handler.sendEmptyMessage(0);
            }
        });
        animator.start();
    }
}
