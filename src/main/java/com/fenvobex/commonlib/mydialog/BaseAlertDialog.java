/*
 * Base for dialogs that are 85% of the screen wide and whose content comes from the subclass. The
 * constructor picks the window type, turning the window into a system overlay when the context is
 * not an Activity. onCreate, which runs when the dialog is first shown, installs the view from
 * initView() and sets the window size.
 */
package com.fenvobex.commonlib.mydialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenvobex.commonlib.R;

/**
 * 抢单提示等悬浮弹窗的基类：子类在 initView() 里 inflate 内容并赋给 view，show() 返回前已创建。
 * 不是由 Activity 打开时（服务里的新订单提醒）以悬浮窗显示，调用方先检查悬浮窗权限。
 */
public abstract class BaseAlertDialog extends Dialog {

    public View view;

    public BaseAlertDialog(Context context) {
        super(context, R.style.commonlib_dialog);
        if (!(context instanceof Activity)) {
            // API 26 and later require TYPE_APPLICATION_OVERLAY for overlay windows; older
            // versions use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= 26) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
    }

    public abstract View initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs inside onCreate, so a dialog instance builds its content only once,
        // however often it is shown.
        setContentView(initView());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Example: a 1080 px wide screen gives a 918 px wide dialog, and the height follows the
        // content.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }
}
