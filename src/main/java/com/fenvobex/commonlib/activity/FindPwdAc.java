/*
 * Resets a forgotten password. initView prefills the phone field from the launching intent. doOk
 * runs forgetPassword, which validates the phone and SMS code through the base class's
 * checkPhoneYzm, then requires a trimmed password of at least six characters, then posts phone,
 * code and the MD5 of the password. On success the typed password goes back unhashed with the
 * phone through FinishBack.
 */
package com.fenvobex.commonlib.activity;

import android.widget.EditText;

import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.MD5Util;
import com.fenvobex.commonlib.view.XToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码：手机号 + 短信验证码 + 新密码。成功后把 "phone" 和明文 "pwd" 带回登录页
 */
public class FindPwdAc extends BaseYzmAc {

    EditText et_pwd;
    /**
     * Held in a field, not a local, so the success callback can return the same value after the
     * request finishes.
     */
    String pwd;

    @Override
    public int getLayout() {
        return R.layout.ac_findpwd;
    }

    @Override
    public void initView() {
        SetTitle("找回密码");
        initYzmView();
        et_pwd = findViewById(R.id.et_pwd);

        // The login screen passes whatever its phone field holds.
        et_phone.setText(getIntent().getStringExtra("phone"));
    }

    @Override
    public String getMsgKey() {
        return "forget_password";
    }

    @Override
    public void doOk() {
        forgetPassword();
    }

    private void forgetPassword() {
        // Trimmed before the length check, so "  12345 " counts as 5 characters and is rejected.
        pwd = et_pwd.getText().toString().trim();
        if (!checkPhoneYzm()) {
            return;
        }
        // Runs only after checkPhoneYzm passes, so phone and code errors are reported before
        // password errors.
        if (pwd.length() < 6) {
            XToast.error(mActivity, "密码长度不能小于6位").show();
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("bound_phone", phone);
        map.put("code", yzm);
        // Only the hash is sent to the server; the plain text stays local for FinishBack.
        map.put("password", MD5Util.MD5encode(pwd));
        pop.show();
        WebUtil.getInstance().Post(pop, "Api&c=Login&a=forgetPassword", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String Sdata) {
                XToast.success(mActivity, "密码重置成功").show();
                Map<String, String> values = new HashMap<>();
                values.put("phone", phone);
                values.put("pwd", pwd);
                FinishBack(values);
            }

            @Override
            public void onFail(String Fdata, String code) {

            }
        });
    }
}
