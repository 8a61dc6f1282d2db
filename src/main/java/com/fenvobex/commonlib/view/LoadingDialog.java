/*
 * A dialog with the library's loading style and layout. By default neither the back key nor a
 * touch outside closes it.
 */
package com.fenvobex.commonlib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.fenvobex.commonlib.R;

/**
 * 请求网络时的加载框。WebUtil 在回复到达时 dismiss。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.commonlib_loading_dialog);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * @param cancelable 是否可以按返回键关闭
     */
    public LoadingDialog(Activity activity, boolean cancelable) {
        this(activity);
        // Only the back key becomes optional; touches outside still do not close the dialog.
        setCancelable(cancelable);
    }
}
