package com.fenvobex.commonlib.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.bean.UserInfoBean;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonlib.utils.MD5Util;
import com.fenvobex.commonlib.utils.MatchUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.XToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 三方登录绑定手机号。手机号已注册：绑定并登录，返回 "register" 为空；
 * 未注册（code 1111）：返回 "register"="1" 及 "phone"、"yzm"，由登录页注册后再绑定
 */
public class BindPhoneAc extends MyBaseActivity implements View.OnClickListener {

    EditText et_phone, et_yzm;
    TextView tv_yzm;
    Button btn_ok;
    String phone, yzm, uid, third_type;

    @Override
    public int getLayout() {
        return R.layout.ac_bindphone;
    }

    @Override
    public void initView() {
        SetTitle("绑定手机号");
        uid = getIntent().getStringExtra("uid");
        third_type = getIntent().getStringExtra("third_type");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        tv_yzm = (TextView) findViewById(R.id.tv_yzm);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        tv_yzm.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_yzm) {
            getCode();
        } else if (v.getId() == R.id.btn_ok) {
            bindPhone();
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
        // Same message source as the login screen: the code may later serve its registration.
        String time = "" + DateUtils.getUnixStamp();
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "fast_login");//后台消息源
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

    private void bindPhone() {
        phone = et_phone.getText().toString().trim();
        yzm = et_yzm.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            XToast.error(mActivity, "请输入手机号").show();
            return;
        }
        if (TextUtils.isEmpty(yzm)) {
            XToast.error(mActivity, "验证码不能为空").show();
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("bound_phone", phone);
        map.put("code", yzm);
        map.put("uid", uid);
        map.put("third_type", third_type);
        map.put("login_system", SharedUtil.getString("device_system"));
        map.put("miei", SharedUtil.getString("miei"));
        map.put("device_model", SharedUtil.getString("device_model"));
        map.put("city_id", SharedUtil.getString("city_id"));
        map.put("district_name", SharedUtil.getString("district_name"));
        map.put("gps", SharedUtil.getString("gps"));
        map.put("timestamp", System.currentTimeMillis() / 1000 + "");
        pop.show();
        WebUtil.getInstance().Post(pop, "Api&c=Login&a=loginWithThrid", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String Sdata) {
                UserInfoBean bean = JSONObject.parseObject(Sdata, UserInfoBean.class);
                SharedUtil.putString("userid", bean.getUser_id());
                SharedUtil.putString("usertoken", bean.getUser_token());
                SharedUtil.putString("bound_phone", phone);
                new UserUtil(mActivity).getUserInfo(new UserUtil.GetUserInfoFinish() {
                    @Override
                    public void doOther() {
                        Map<String, String> values = new HashMap<>();
                        values.put("register", "");
                        FinishBack(values);
                    }
                }, 0);
            }

            @Override
            public void onFail(String Fdata, String code) {
                //手机号未注册：交给登录页自动注册并绑定
                if (code.equals("1111")) {
                    Map<String, String> values = new HashMap<>();
                    values.put("register", "1");
                    values.put("phone", phone);
                    values.put("yzm", yzm);
                    FinishBack(values);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCountHandler.removeCallbacksAndMessages(null);
    }
}
