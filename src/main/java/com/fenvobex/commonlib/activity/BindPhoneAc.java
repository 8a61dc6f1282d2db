/*
 * Reads uid and third_type from the starting intent; on btn_ok it checks the fields and posts
 * them, with stored device and location values, to the third-party login endpoint. On success it
 * saves the returned user id and token plus the phone, then fetches the user info and finishes
 * from its callback. On failure code 1111 it finishes with the values needed to register; any
 * other failure leaves the user on this screen.
 */
package com.fenvobex.commonlib.activity;


import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.bean.UserInfoBean;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.SharedUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 三方登录绑定手机号。手机号已注册：绑定并登录，返回 "register" 为空；
 * 未注册（code 1111）：返回 "register"="1" 及 "phone"、"yzm"，由登录页注册后再绑定
 */
public class BindPhoneAc extends BaseYzmAc {

    String uid, third_type;

    @Override
    public int getLayout() {
        return R.layout.ac_bindphone;
    }

    @Override
    public void initView() {
        SetTitle("绑定手机号");
        // Both extras are null if the caller leaves them out, and they are sent as they are.
        uid = getIntent().getStringExtra("uid");
        third_type = getIntent().getStringExtra("third_type");
        initYzmView();
    }

    // Same message source as the login screen: the code may later serve its registration.
    @Override
    public String getMsgKey() {
        return "fast_login";
    }

    @Override
    public void doOk() {
        bindPhone();
    }

    private void bindPhone() {
        if (!checkPhoneYzm()) {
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
        // Seconds, from the current milliseconds divided by 1000.
        map.put("timestamp", System.currentTimeMillis() / 1000 + "");
        pop.show();
        WebUtil.getInstance().Post(pop, "Api&c=Login&a=loginWithThrid", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String Sdata) {
                // The userid and usertoken saved next come from this parse, before the user info
                // is fetched.
                UserInfoBean bean = JSONObject.parseObject(Sdata, UserInfoBean.class);
                SharedUtil.putString("userid", bean.getUser_id());
                SharedUtil.putString("usertoken", bean.getUser_token());
                SharedUtil.putString("bound_phone", phone);
                // The screen finishes only inside the doOther callback, not straight after this
                // call.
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
                    // Returns the phone and code that checkPhoneYzm read, so the login screen can
                    // use the same code to register.
                    Map<String, String> values = new HashMap<>();
                    values.put("register", "1");
                    values.put("phone", phone);
                    values.put("yzm", yzm);
                    FinishBack(values);
                }
            }
        });
    }
}
