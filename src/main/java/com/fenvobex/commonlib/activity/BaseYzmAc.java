/*
 * Subclasses call initYzmView to bind the four views and route the clicks. A tap on tv_yzm checks
 * the phone, then posts a signed code request with the key from getMsgKey, and only a successful
 * reply starts the countdown. The countdown is a Handler message that reschedules itself every
 * second, taking countSeconds from 60 down to 0 before tv_yzm is enabled again. checkPhoneYzm
 * refreshes the phone and yzm fields that subclasses read in doOk.
 */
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

/**
 * 手机号 + 短信验证码页面（绑定手机号、找回密码）：tv_yzm 发送验证码并倒数 60 秒，btn_ok 交给子类的 doOk
 */
public abstract class BaseYzmAc extends MyBaseActivity implements View.OnClickListener {

    EditText et_phone, et_yzm;
    TextView tv_yzm;
    Button btn_ok;
    String phone, yzm;

    /**
     * 发送验证码用的后台消息源
     */
    public abstract String getMsgKey();

    public abstract void doOk();

    /**
     * Must run after the layout is set, since the ids are looked up in it; until then the fields
     * are null and no clicks are handled.
     */
    public void initYzmView() {
        et_phone = findViewById(R.id.et_phone);
        et_yzm = findViewById(R.id.et_yzm);
        tv_yzm = findViewById(R.id.tv_yzm);
        btn_ok = findViewById(R.id.btn_ok);
        tv_yzm.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_yzm) {
            getCode();
        } else if (v.getId() == R.id.btn_ok) {
            doOk();
        }
    }

    private void getCode() {
        // Writes the trimmed number into the shared phone field, which checkPhoneYzm later
        // overwrites.
        phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            XToast.error(mActivity, "手机号不能为空").show();
            return;
        }
        if (!MatchUtil.isMobile(phone)) {
            XToast.error(mActivity, "手机格式不正确").show();
            return;
        }
        // The same time string is sent as a field and also goes into the signed text below.
        String time = "" + DateUtils.getUnixStamp();
        HashMap<String, String> map = new HashMap<>();
        map.put("key", getMsgKey());//后台消息源
        map.put("phone", phone);
        map.put("time", time);
        // The signed text is phone, then time, then the fixed suffix mt, joined with nothing
        // between them, from the same values sent as phone and time.
        map.put("signture", MD5Util.MD5encode(phone + time + "mt"));
        WebUtil.getInstance().Post(null, "Api&c=Common&a=checkMSG", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String Sdata) {
                XToast.success(mActivity, "发送成功").show();
                startCountBack();
            }

            // Nothing happens on failure, so tv_yzm stays enabled and no countdown starts.
            @Override
            public void onFail(String Fdata, String code) {

            }
        });
    }

    int countSeconds = 60;//倒数秒数

    /**
     * Disables tv_yzm so no second request starts during the count, then sends the first tick at
     * once.
     */
    private void startCountBack() {
        tv_yzm.setBackgroundResource(R.drawable.lc_shape_kuang_orage_btn);
        tv_yzm.setEnabled(false);
        // Shows 60 only until the first tick, which is handled right away and replaces it with
        // 重新发送(59).
        tv_yzm.setText("" + countSeconds);
        mCountHandler.sendEmptyMessage(0);
    }

    /**
     * Created on the thread that builds the activity, so its messages run on that thread's looper
     * and can touch tv_yzm.
     */
    Handler mCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Trace: the ticks show 59 down to 0, one a second; the tick at about 60 s finds 0
                // and restores the button.
                if (countSeconds > 0) {
                    --countSeconds;
                    tv_yzm.setText("重新发送" + "(" + countSeconds + ")");
                    mCountHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    tv_yzm.setBackgroundResource(R.drawable.lc_shape_kuang_gray_btn);
                    tv_yzm.setEnabled(true);
                    // Set back to 60 so the next send counts the full minute again.
                    countSeconds = 60;
                    tv_yzm.setText("发送");
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 读出手机号和验证码，都填了才返回 true
     */
    public boolean checkPhoneYzm() {
        // Overwrites phone and yzm with the current text, so a subclass's doOk sees what was just
        // checked; only emptiness is tested here, not the phone format that getCode tests.
        phone = et_phone.getText().toString().trim();
        yzm = et_yzm.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            XToast.error(mActivity, "请输入手机号").show();
            return false;
        }
        if (TextUtils.isEmpty(yzm)) {
            XToast.error(mActivity, "验证码不能为空").show();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so none reaches tv_yzm after the activity is gone.
        mCountHandler.removeCallbacksAndMessages(null);
    }
}
