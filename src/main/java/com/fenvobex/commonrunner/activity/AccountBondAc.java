/*
 * Shows the driver's deposit figures from needPayBond. needPayBond then chains to bondBill for the
 * refund button and the review state, so the two requests always run in that order. The pay button
 * starts PayAc with request code 1, and a RESULT_OK return reloads both requests. A confirmed
 * refund request reloads them as well.
 */
package com.fenvobex.commonrunner.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.mydialog.DoOk;
import com.fenvobex.commonlib.mydialog.MyDialog;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonpay.PayAc;
import com.fenvobex.commonrunner.R;

/**
 * 保证金: what the driver has paid, what is required, paying the rest through PayAc (order_type 9)
 * and asking for it back. Opened from the account centre, or with extra from=1 when a grab
 * failed for lack of a deposit.
 */
public class AccountBondAc extends MyBaseActivity {

    TextView tv_bond, tv_bond_price, tv_state, tv_pay, tv_refund;
    /**
     * The amount still due, as text from the server; passed unchanged to PayAc as its price extra.
     */
    String pay_money;

    @Override
    public int getLayout() {
        return R.layout.ac_accountbond;
    }

    @Override
    public void initView() {
        SetTitle("保证金");
        tv_bond = (TextView) findViewById(R.id.tv_bond);
        tv_bond_price = (TextView) findViewById(R.id.tv_bond_price);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_refund = (TextView) findViewById(R.id.tv_refund);
        // from=1 sets the state text before any request is made; bondBill may later replace it
        // with the review notice.
        if (getIntent().getIntExtra("from", 0) == 1) {
            tv_state.setText("未缴纳保证金,无法抢单");
        }
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mActivity, PayAc.class);
                intent.putExtra("price", pay_money);
                intent.putExtra("order_type", 9);
                startActivityForResult(intent, 1);
            }
        });
        tv_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content and the OK handler are set after show(); confirming dismisses the
                // dialog before the request starts.
                MyDialog dialog = new MyDialog(mContext);
                dialog.show();
                dialog.setmContent("退还保证金后将无法抢单,确定申请退还保证金吗？");
                dialog.setokClick(new DoOk() {
                    @Override
                    public void doOk() {
                        dialog.dismiss();
                        applyRefundBond();
                    }
                });
            }
        });
        needPayBond();
    }

    /**
     * 是否需要缴纳保证金: need_pay "1" shows the pay button with the amount still due.
     */
    private void needPayBond() {
        WebUtil.getInstance().Post(null, "Api&c=Finance&a=needPayBond", null, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                JSONObject json = JSONObject.parseObject(data);
                // Values are shown exactly as the server sends them, with no formatting.
                tv_bond.setText(json.getString("bond"));
                tv_bond_price.setText(json.getString("bond_price"));
                pay_money = json.getString("pay_money");
                if ("1".equals(json.getString("need_pay"))) {
                    tv_pay.setText("缴纳保证金 ¥" + pay_money);
                    tv_pay.setVisibility(View.VISIBLE);
                } else {
                    tv_pay.setVisibility(View.GONE);
                }
                // bondBill runs only once this answer has arrived, so a failed needPayBond also
                // leaves the refund button and the state text untouched.
                bondBill();
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }

    /**
     * 可退保证金: can_refund "1" shows the refund button; refund_state "0" means a request is
     * waiting for review.
     */
    private void bondBill() {
        WebUtil.getInstance().Post(null, "Api&c=Finance&a=bondBill", null, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                JSONObject json = JSONObject.parseObject(data);
                if ("1".equals(json.getString("can_refund"))) {
                    tv_refund.setVisibility(View.VISIBLE);
                } else {
                    tv_refund.setVisibility(View.GONE);
                }
                // Any other refund_state leaves the text as it was, including the from=1 notice.
                if ("0".equals(json.getString("refund_state"))) {
                    tv_state.setText("退还申请审核中");
                }
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }

    private void applyRefundBond() {
        pop.show();
        WebUtil.getInstance().Post(pop, "Api&c=Finance&a=applyRefundBond", null, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                XToast.success(mActivity, "申请已提交,等待审核").show();
                // Reloading after a submitted request refreshes the amounts and, through the
                // chained bondBill, shows the review notice once the server reports refund_state
                // 0.
                needPayBond();
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the PayAc launch above; a cancelled or failed payment returns no
        // RESULT_OK and changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            needPayBond();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
