/*
 * Wraps a View built by the caller in a dialog and resizes the window on every show. A positive
 * widthRatio gives that share of the screen width; zero or a negative ratio lets the content
 * decide. The height always follows the content.
 */
package com.fenvobex.commonlib.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenvobex.commonlib.R;

/**
 * 显示调用方自己 inflate 的 View 的弹窗。
 * widthRatio 为弹窗宽度占屏幕宽度的比例，0 表示按内容宽度。
 */
public class MyCustomDialog extends Dialog {

    private float widthRatio;

    public MyCustomDialog(Context context, View view, float widthRatio) {
        super(context, R.style.commonlib_dialog);
        this.widthRatio = widthRatio;
        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Example: a ratio of 0.8 on a 720 px wide screen gives a 576 px wide dialog.
        if (widthRatio > 0) {
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio);
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }
}
