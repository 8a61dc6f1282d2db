/*
 * Online recharge screen. On the confirm button it takes the amount typed into et_money and hands
 * it to PayAc as the price, with order_type 8 under request code 1. When that payment screen
 * returns RESULT_OK, it closes itself through FinishBack.
 */
package com.fenvobex.commonrunner.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonpay.PayAc;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.R2;

public class AccountChongZhiAc extends MyBaseActivity {

    @BindView(R2.id.et_money)
    EditText et_money;
    String money;

    @Override
    public int getLayout() {
        return R.layout.ac_online;
    }

    @Override
    public void initView() {
        SetTitle("在线充值");
    }

    @OnClick({R2.id.btn_ok})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            fillWithAlipay();
        }
    }

    private void fillWithAlipay() {
        money = et_money.getText().toString();
        // Only empty input is rejected; any other text, such as "0" or "12.5", is passed to PayAc
        // unchanged as a string.
        if (TextUtils.isEmpty(money)) {
            XToast.error(mActivity, "请输入金额").show();
            return;
        }
        intent = new Intent(mActivity, PayAc.class);
        intent.putExtra("price", money);
        intent.putExtra("order_type", 8);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed payment, or any other request code, leaves this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            FinishBack(null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
