package com.fenvobex.commonlib;

import android.content.Context;

/**
 * Holds the application Context for library code that is given none (WebUtil toasts, SharedUtil,
 * ActivityUtil). The application sets it first thing at process start.
 */
public class LibHeroInitializer {
    public static Context appContext;
}
