/*
 * Run by MyDialog's left button; the dialog stays open unless this implementation dismisses it.
 */
package com.fenvobex.commonlib.mydialog;

/**
 * MyDialog 左边（取消）按钮的回调
 */
public interface DoCancel {
    void doCancel();
}
