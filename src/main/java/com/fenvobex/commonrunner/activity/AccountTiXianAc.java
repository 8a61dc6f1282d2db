/*
 * Withdrawal screen for moving balance to a payment account. initView shows the withdrawable
 * amount passed in the intent, pre-fills the bound phone, and fetches the account list. If that
 * list is empty, the submit button is hidden and a dialog offers a 0.01 payment through PayAc
 * (request code 2), whose successful return triggers another fetch. The user can pick another
 * account (request code 1), request an SMS code, which starts a 60-step countdown driven by a
 * Handler, and submit. A successful submission stores the account and shows a dialog whose OK
 * closes the screen.
 */
package com.fenvobex.commonrunner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvobex.commonlib.activity.AccountListAc;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.bean.AccountBean;
import com.fenvobex.commonlib.mydialog.DoOk;
import com.fenvobex.commonlib.mydialog.MyDialog;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.DateUtils;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonlib.utils.MD5Util;
import com.fenvobex.commonlib.utils.MatchUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonpay.PayAc;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.R2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountTiXianAc extends MyBaseActivity {

    /**
     * These four hold the input as it was read at the last getCode or submit, not live values;
     * zhanghao is read again inside the success callback to persist the account.
     */
    String zhanghao;
    String code;
    String money;
    String phone;

    @BindView(R2.id.et_zhanghao)
    TextView et_zhanghao;
    @BindView(R2.id.et_money)
    EditText et_money;
    @BindView(R2.id.et_phone)
    TextView et_phone;
    @BindView(R2.id.et_yzm)
    EditText et_yzm;
    @BindView(R2.id.tv_yzm)
    TextView tv_yzm;
    @BindView(R2.id.tv_selectaccount)
    TextView tv_selectaccount;
    @BindView(R2.id.ll_myblance)
    LinearLayout ll_myblance;
    @BindView(R2.id.tv_myblance)
    TextView tv_myblance;
    @BindView(R2.id.btn_ok)
    Button btn_ok;
    /**
     * Raw string from the "filesize" extra, replaced by "0" when missing or empty; the tv_chose
     * click parses it as a float.
     */
    String withdrawable;

    @Override
    public int getLayout() {
        return R.layout.ac_tixian;
    }

    @Override
    public void initView() {
        SetTitle("余额提现");
        withdrawable = getIntent().getStringExtra("filesize");
        if (TextUtils.isEmpty(withdrawable)) {
            withdrawable = "0";
        }
        tv_myblance.setText("可提现:" + withdrawable);
        // The balance row is shown only when the string is not exactly "0", so a value like "0.00"
        // still makes it visible.
        ll_myblance.setVisibility(View.INVISIBLE);
        if (!withdrawable.equals("0")) {
            ll_myblance.setVisibility(View.VISIBLE);
        }

        et_phone.setText(SharedUtil.getString("bound_phone"));
        // The submit button's visibility depends on this request's result; on failure nothing
        // changes, so the button keeps whatever state the layout gives it.
        getAccountList();
    }

    @OnClick({R2.id.btn_ok, R2.id.tv_selectaccount, R2.id.tv_yzm, R2.id.tv_chose})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_yzm) {
            getCode();
        } else if (view.getId() == R.id.tv_selectaccount) {
            intent = new Intent(mActivity, AccountListAc.class);
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.btn_ok) {
            applyDrawToAlipay();
        } else if (view.getId() == R.id.tv_chose) {
            // Fills the amount with the withdrawable value cut to a whole number, so "12.9"
            // becomes "12"; a non-numeric extra makes Float.valueOf throw NumberFormatException.
            float chose = Float.valueOf(withdrawable);
            et_money.setText("" + (int) chose);
        }
    }

    private void getAccountList() {
        WebUtil.getInstance().Post(null, "Api&c=Finance&a=getAccountList", null, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                List<AccountBean> accountList = JsonUtil.dataToList(data, AccountBean.class);
                // A null or empty list blocks withdrawal: submit stays hidden until a later fetch
                // finds an account.
                if (accountList == null || accountList.size() <= 0) {
                    btn_ok.setVisibility(View.GONE);
                    MyDialog myDialog = new MyDialog(mContext);
                    myDialog.setmContent("您还没有支付宝账号，请先支付1分钱绑定支付宝");
                    myDialog.show();

                    myDialog.setokClick(new DoOk() {
                        @Override
                        public void doOk() {
                            myDialog.dismiss();
                            intent = new Intent(mActivity, PayAc.class);
                            intent.putExtra("price", "0.01");
                            intent.putExtra("order_type", 8);
                            // Request code 2 routes the payment result to onActivityResult, which
                            // refetches the list so that the newly bound account can appear.
                            startActivityForResult(intent, 2);
                        }
                    });
                    return;
                }
                // The first account is pre-selected, in the order the server response gives.
                AccountBean accountBean = accountList.get(0);
                et_zhanghao.setText(accountBean.getAccount_num());
                tv_selectaccount.setVisibility(View.VISIBLE);
                btn_ok.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String msg, String code) {

            }
        });
    }

    private void getCode() {
        phone = et_phone.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            XToast.error(mActivity, "手机号不能为空").show();
            return;
        }

        // The format is checked with MatchUtil.isMobile after the separate empty check, so each
        // failure gets its own message.
        if (TextUtils.isEmpty(phone) || !MatchUtil.isMobile(phone)) {
            XToast.error(mActivity, "手机格式不正确").show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("key", "apply_draw");
        map.put("phone", phone);
        //签名
        String time = DateUtils.getUnixStamp() + "";
        // The signature is the MD5 of the phone, this timestamp string and a fixed suffix, joined
        // in that order; the same time string is also sent in "time".
        map.put("time", time);
        map.put("signture", MD5Util.MD5encode(phone + time + "mt"));
        WebUtil.getInstance().Post(pop, "Api&c=Common&a=checkMSG", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                XToast.success(mActivity, "发送成功").show();
                // The countdown starts only after a successful send, so after a failed send the
                // button stays usable.
                startCountBack();
            }

            @Override
            public void onFail(String msg, String code) {

            }
        });
    }

    /**
     * 显示倒计时
     */
    private void startCountBack() {
        // runOnUiThread runs the block at once if already on the UI thread, and otherwise posts it
        // there, because the block touches views.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_yzm.setEnabled(false);
                // Shows 60 only briefly; the message sent just below at once replaces it with
                // "重新发送(59)".
                tv_yzm.setText(countSeconds + "");
                mCountHandler.sendEmptyMessage(0);
            }
        });

    }

    /**
     * Shared between startCountBack and the handler. It counts down to 0 and is reset to 60 when
     * the countdown ends, ready for the next send.
     */
    int countSeconds = 60;
    @SuppressLint("HandlerLeak")
    Handler mCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Trace from 60: the first message shows 59 and reschedules itself every 1000 ms.
                // The message that finds 0 re-enables the button, so the button stays disabled for
                // about 60 seconds.
                if (countSeconds > 0) {
                    countSeconds--;
                    tv_yzm.setText("重新发送(" + countSeconds + ")");
                    mCountHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    tv_yzm.setBackgroundResource(R.drawable.lc_shape_kuang_gray_btn);
                    tv_yzm.setEnabled(true);
                    countSeconds = 60;
                    tv_yzm.setText("重新获取验证码");
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 提交申请
     */
    private void applyDrawToAlipay() {
        // All inputs are read fresh here, so edits made after getCode are picked up.
        money = et_money.getText().toString();
        zhanghao = et_zhanghao.getText().toString();
        code = et_yzm.getText().toString();
        phone = et_phone.getText().toString();

        if (TextUtils.isEmpty(zhanghao)) {
            XToast.error(mActivity, "请输入支付宝账号").show();
            return;
        }
        if (TextUtils.isEmpty(money)) {
            XToast.error(mActivity, "请输入金额").show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            XToast.error(mActivity, "请输入验证码").show();
            return;
        }
        // Only the account, amount and code are sent; the amount is not compared with withdrawable
        // here.
        Map<String, String> map = new HashMap<>();
        map.put("withdraw_account", zhanghao);
        map.put("money", money);
        map.put("code", code);

        pop.show();
        WebUtil.getInstance().Post(pop, "Api&c=Finance&a=applyDrawToAlipay", map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                // Stores the submitted account number under "zhanghao" in shared storage.
                SharedUtil.putString("zhanghao", zhanghao);
                myDialog();
            }

            @Override
            public void onFail(String msg, String code) {

            }
        });
    }

    private void myDialog() {
        MyDialog myDialog = new MyDialog(mContext);
        myDialog.show();
        myDialog.setmContent("您申请的提现已经提交成功，请耐心等待平台公司人员审核");
        // The screen closes only when the user confirms this dialog, not on the submission itself.
        myDialog.setokClick(new DoOk() {
            @Override
            public void doOk() {
                myDialog.dismiss();
                FinishBack(null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // A result from the account list may carry a chosen "account", which replaces the
                // shown number, and a non-empty "del" flag, which refetches the list and resets
                // the field to the first account.
                if (!TextUtils.isEmpty(data.getStringExtra("account"))) {
                    et_zhanghao.setText("" + data.getStringExtra("account"));
                }
                if (!TextUtils.isEmpty(data.getStringExtra("del")))
                    getAccountList();
            }
            // After the binding payment succeeds, the list is fetched again, which shows submit
            // once an account exists.
            if (requestCode == 2) {
                getAccountList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
