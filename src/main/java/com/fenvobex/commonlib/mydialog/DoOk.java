/*
 * Run by MyDialog's right button instead of closing, so this implementation must dismiss the
 * dialog itself.
 */
package com.fenvobex.commonlib.mydialog;

/**
 * MyDialog 右边（确定）按钮的回调
 */
public interface DoOk {
    void doOk();
}
