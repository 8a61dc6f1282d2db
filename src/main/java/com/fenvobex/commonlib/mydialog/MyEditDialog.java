/*
 * Lets the user edit the text of a given TextView. The constructor copies the target's text into
 * the EditText and puts the cursor at the end. The left button closes without changes, and the
 * right button writes the trimmed input back to the target and closes. The dialog holds the target
 * for its whole lifetime.
 */
package com.fenvobex.commonlib.mydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvobex.commonlib.R;

/**
 * 输入框弹窗：确定时把输入的文字写进传入的 TextView。
 */
public class MyEditDialog extends Dialog {

    public EditText mEdit;
    private TextView mTvTitle;

    public MyEditDialog(Context context, final TextView target) {
        super(context, R.style.commonlib_dialog);
        setContentView(R.layout.dialog_myedit);
        mTvTitle = findViewById(R.id.tv_dialog_title);
        mEdit = findViewById(R.id.et_dialog_edit);
        // The text is copied only once, here, so changes made to the target before show() do not
        // appear in the dialog.
        mEdit.setText(target.getText());
        mEdit.setSelection(mEdit.getText().length());

        findViewById(R.id.tv_dialog_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_dialog_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns "  ab " into "ab", and input that is only spaces clears the
                // target.
                target.setText(mEdit.getText().toString().trim());
                dismiss();
            }
        });
    }

    public void setmTitle(String title) {
        mTvTitle.setText(title);
    }
}
