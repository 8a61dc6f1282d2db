/*
 * Checks that the old password is not empty and the new one has at least six characters after
 * trimming, then sends both as MD5Util.MD5encode hashes to the set-password endpoint. On success
 * it clears the stored user but keeps bound_phone, saves the new password both hashed and plain,
 * and finishes with no values.
 */
package com.fenvobex.commonlib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.MD5Util;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.XToast;

import java.util.HashMap;

/**
 * 修改密码：成功后退出当前账号并返回 RESULT_OK，设置页随即打开登录页
 */
public class ChangePwdAc extends MyBaseActivity {

    EditText et_oldpwd, et_pwd;
    Button btn_ok;

    @Override
    public int getLayout() {
        return R.layout.ac_changepwd;
    }

    @Override
    public void initView() {
        SetTitle("修改密码");
        et_oldpwd = findViewById(R.id.et_oldpwd);
        et_pwd = findViewById(R.id.et_pwd);
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPassword();
            }
        });
    }

    private void setPassword() {
        String oldpwd = et_oldpwd.getText().toString().trim();
        // final because the success callback uses it after this method has returned.
        final String pwd = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldpwd)) {
            XToast.error(mActivity, "原密码不能为空").show();
            return;
        }
        // Example: " abc12 " trims to abc12, five characters, and is refused; whitespace never
        // counts toward the six.
        if (pwd.length() < 6) {
            XToast.error(mActivity, "密码长度不能小于6位").show();
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("old_password", MD5Util.MD5encode(oldpwd));
        map.put("password", MD5Util.MD5encode(pwd));
        pop.show();
        WebUtil.getInstance().Post(pop, "Api&c=Login&a=setPassword", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String Sdata) {
                XToast.success(mActivity, "密码修改成功，请重新登录").show();
                // The login screen fills its fields from these after the logout.
                String bound_phone = SharedUtil.getString("bound_phone");
                // bound_phone is read before DelUserInfo and written back after it, so it is still
                // stored after the logout.
                UserUtil.DelUserInfo();
                SharedUtil.putString("bound_phone", bound_phone);
                SharedUtil.putString("pwd", MD5Util.MD5encode(pwd));
                SharedUtil.putString("pwd_noMD5", pwd);
                FinishBack(null);
            }

            // Nothing happens on failure, so the screen stays open with the fields still filled.
            @Override
            public void onFail(String Fdata, String code) {

            }
        });
    }
}
