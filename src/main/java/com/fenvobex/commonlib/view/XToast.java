/*
 * Builds a Toast whose view is replaced by a padded, rounded, coloured TextView; all three public
 * colours go through custom. A process-wide Config singleton can override where the toast appears.
 * Config has to be set before a toast is built, because custom reads it at build time and not at
 * show time.
 */
package com.fenvobex.commonlib.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvobex.commonlib.R;

/**
 * 带颜色的提示：error 红、success 绿、warning 橙。返回 Toast，由调用处 show()。
 */
public class XToast {

    public static Toast error(Context context, String message) {
        return error(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, String message, int duration) {
        return custom(context, message, R.color.xtoast_error, duration);
    }

    public static Toast success(Context context, String message) {
        return custom(context, message, R.color.xtoast_success, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, String message) {
        return custom(context, message, R.color.xtoast_warning, Toast.LENGTH_SHORT);
    }

    private static Toast custom(Context context, String message, int colorRes, int duration) {
        // Uses the application context, so neither the Toast nor its TextView is built on the
        // calling Activity.
        Context appContext = context.getApplicationContext();
        Toast toast = Toast.makeText(appContext, message, duration);

        TextView tv = new TextView(appContext);
        // 12 dp in pixels, used as the vertical padding, twice that as the horizontal padding, and
        // as the corner radius; at density 3 it is 36 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, appContext.getResources().getDisplayMetrics());
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        tv.setTextColor(appContext.getResources().getColor(R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setText(message);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(appContext.getResources().getColor(colorRes));
        bg.setCornerRadius(pad);
        tv.setBackground(bg);
        toast.setView(tv);

        // -1 means no position was configured, so the system's default gravity stays; any other
        // value goes to setGravity with no x or y offset.
        int gravity = Config.get().gravity;
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        return toast;
    }

    public static class Config {
        private static Config sInstance;
        private int gravity = -1;

        public static Config get() {
            if (sInstance == null) {
                sInstance = new Config();
            }
            return sInstance;
        }

        public Config setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }
    }
}
