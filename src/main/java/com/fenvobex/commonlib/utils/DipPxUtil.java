package com.fenvobex.commonlib.utils;

import com.fenvobex.commonlib.LibHeroInitializer;

/**
 * dp to pixels with the screen density of the application.
 */
public class DipPxUtil {

    public static int dp2px(float dp) {
        float density = LibHeroInitializer.appContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
