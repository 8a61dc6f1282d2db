/*
 * Adds nothing to MyCustomDialog and passes all three arguments through, so the two classes size
 * and show the view the same way.
 */
package com.fenvobex.commonlib.mydialog;

import android.content.Context;
import android.view.View;

/**
 * 与 MyCustomDialog 相同的自定义 View 弹窗（保险、服装检查等提示）。
 */
public class MyCustomDialog2 extends MyCustomDialog {

    public MyCustomDialog2(Context context, View view, float widthRatio) {
        super(context, view, widthRatio);
    }
}
