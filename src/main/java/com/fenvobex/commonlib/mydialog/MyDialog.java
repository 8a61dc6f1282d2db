/*
 * A two-button confirm dialog whose views are built in the constructor, so the setters work before
 * show(). Each button checks its callbacks at click time. The right button runs DoOk if one is set
 * and otherwise dismisses. The left button dismisses when the dismiss flag is on or no DoCancel is
 * set, and otherwise runs DoCancel. Whenever a callback runs, the dialog stays open until that
 * callback dismisses it.
 */
package com.fenvobex.commonlib.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvobex.commonlib.R;

/**
 * 提示框：内容 + 左（取消）右（确定）两个按钮。
 * 右按钮调 DoOk（由调用方自己 dismiss）；左按钮调 DoCancel，没有设置或 setmTvBtnLeftDismiss(true) 时只关闭弹窗。
 */
public class MyDialog extends Dialog {

    private TextView mTvContent;
    private TextView mTvBtnLeft;
    private TextView mTvBtnRight;
    private DoOk doOk;
    private DoCancel doCancel;
    private boolean mTvBtnLeftDismiss;

    public MyDialog(Context context) {
        super(context, R.style.commonlib_dialog);
        setContentView(R.layout.dialog_my);
        mTvContent = findViewById(R.id.tv_dialog_content);
        mTvBtnLeft = findViewById(R.id.tv_dialog_left);
        mTvBtnRight = findViewById(R.id.tv_dialog_right);

        mTvBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with a DoCancel set and the flag false, a left tap calls doCancel and
                // leaves the dialog up. With the flag true, the same tap just closes the dialog
                // and doCancel never runs.
                if (mTvBtnLeftDismiss || doCancel == null) {
                    dismiss();
                } else {
                    doCancel.doCancel();
                }
            }
        });
        mTvBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the left button there is no flag here: once a DoOk is set, dismissing
                // becomes its job.
                if (doOk != null) {
                    doOk.doOk();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setmContent(String content) {
        mTvContent.setText(content);
    }

    public void setmBtnLeftText(String text) {
        mTvBtnLeft.setText(text);
    }

    public void setmBtnRightText(String text) {
        mTvBtnRight.setText(text);
    }

    /**
     * @param dismiss true：左边按钮只关闭弹窗，不回调 DoCancel
     */
    public void setmTvBtnLeftDismiss(boolean dismiss) {
        this.mTvBtnLeftDismiss = dismiss;
    }

    /**
     * Passing null makes the right button simply close the dialog again.
     */
    public void setokClick(DoOk doOk) {
        this.doOk = doOk;
    }

    /**
     * Passing null restores the plain close behaviour of the left button.
     */
    public void setcancelClick(DoCancel doCancel) {
        this.doCancel = doCancel;
    }
}
