/*
 * A display-only rating bar in the small platform style, with five stars.
 */
package com.fenvobex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * 只用于显示的评分星星（5 颗，半颗为单位）
 */
public class MyRatingBar extends AppCompatRatingBar {

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(0.5f);
        // As an indicator the bar ignores touches. With step 0.5, a rating of 3.7 shows as 3.5
        // stars.
        setIsIndicator(true);
    }
}
