package com.fenvobex.commonlib.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonlib.utils.MD5Util;
import com.fenvobex.commonlib.utils.MatchUtil;
import com.fenvobex.commonlib.view.XToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码：手机号 + 短信验证码 + 新密码。成功后把 "phone" 和明文 "pwd" 带回登录页
 */
public class FindPwdAc extends MyBaseActivity implements View.OnClickListener {

    EditText et_phone, et_yzm, et_pwd;
    TextView tv_yzm;
    Button btn_ok;
    String phone, yzm, pwd;

    @Override
    public int getLayout() {
        return R.layout.ac_findpwd;
    }

    @Override
    public void initView() {
        SetTitle("找回密码");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        tv_yzm = (TextView) findViewById(R.id.tv_yzm);
        btn_ok = (Button) findViewById(R.id.btn_ok);

        // The login screen passes whatever its phone field holds.
        et_phone.setText(getIntent().getStringExtra("phone"));
        tv_yzm.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_yzm) {
            getCode();
        } else if (v.getId() == R.id.btn_ok) {
            forgetPassword();
        }
    }

    private void getCode() {
        phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            XToast.error(mActivity, "手机号不能为空").show();
            return;
        }
        if (!MatchUtil.isMobile(phone)) {
            XToast.error(mActivity, "手机格式不正确").show();
            return;
        }
        String time = "" + DateUtils.getUnixStamp();
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "forget_password");//后台消息源
        map.put("phone", phone);
        map.put("time", time);
        map.put("signture", MD5Util.MD5encode(phone + time + "mt"));
        WebUtil.getInstance().Post(null, "Api&c=Common&a=checkMSG", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String Sdata) {
                XToast.success(mActivity, "发送成功").show();
                startCountBack();
            }

            @Override
            public void onFail(String Fdata, String code) {

            }
        });
    }

    int countSeconds = 60;//倒数秒数

    private void startCountBack() {
        tv_yzm.setBackgroundResource(R.drawable.lc_shape_kuang_orage_btn);
        tv_yzm.setEnabled(false);
        tv_yzm.setText("" + countSeconds);
        mCountHandler.sendEmptyMessage(0);
    }

    Handler mCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (countSeconds > 0) {
                    --countSeconds;
                    tv_yzm.setText("重新发送" + "(" + countSeconds + ")");
                    mCountHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    tv_yzm.setBackgroundResource(R.drawable.lc_shape_kuang_gray_btn);
                    tv_yzm.setEnabled(true);
                    countSeconds = 60;
                    tv_yzm.setText("发送");
                }
            }
            super.handleMessage(msg);
        }
    };

    private void forgetPassword() {
        phone = et_phone.getText().toString().trim();
        yzm = et_yzm.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            XToast.error(mActivity, "请输入手机号").show();
            return;
        }
        if (TextUtils.isEmpty(yzm)) {
            XToast.error(mActivity, "验证码不能为空").show();
            return;
        }
        if (pwd.length() < 6) {
            XToast.error(mActivity, "密码长度不能小于6位").show();
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("bound_phone", phone);
        map.put("code", yzm);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCountHandler.removeCallbacksAndMessages(null);
    }
}
