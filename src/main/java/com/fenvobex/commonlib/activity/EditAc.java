/*
 * Feedback screen: btn_ok trims the text, refuses an empty one with a toast, and otherwise posts
 * it as content to the feedback endpoint while pop is shown. Success thanks the user and closes
 * the screen through ActivityUtil.FinishAct; on failure nothing runs, so the screen and its text
 * stay for another try.
 */
package com.fenvobex.commonlib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.view.XToast;

import java.util.HashMap;

/**
 * 意见反馈（设置页以 "type" = 1 打开）
 */
public class EditAc extends MyBaseActivity {

    EditText et_content;
    Button btn_ok;

    @Override
    public int getLayout() {
        return R.layout.ac_edit;
    }

    @Override
    public void initView() {
        SetTitle("意见反馈");
        et_content = findViewById(R.id.et_content);
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMyFeedback();
            }
        });
    }

    private void addMyFeedback() {
        // Because of the trim, text made only of spaces or line breaks counts as empty.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            XToast.error(mActivity, "内容不能为空").show();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        pop.show();
        WebUtil.getInstance().Post(pop, "Api&c=Feedback&a=addMyFeedback", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String Sdata) {
                XToast.success(mActivity, "提交成功，感谢您的反馈").show();
                ActivityUtil.FinishAct(mActivity);
            }

            @Override
            public void onFail(String Fdata, String code) {

            }
        });
    }
}
