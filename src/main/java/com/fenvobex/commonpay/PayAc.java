/*
 * Lets the user pick a pay type, asks the server for an order that matches order_type, then either
 * finishes at once (balance) or hands the server's answer to the Alipay or WeChat SDK. pay_type,
 * set by select, is the one piece of state that picks both the request fields and the branch taken
 * in onSuccess. The Alipay result returns through a worker thread and aliHandler. The WeChat
 * result arrives later as a broadcast, so the receiver is registered in initView and removed in
 * onDestroy. A coupon chosen in SelectCouponAc is sent with the next pay request.
 */
package com.fenvobex.commonpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.bean.BlanceBean;
import com.fenvobex.commonlib.bean.CouponBean;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付: pays "price" for "order_type" (8 充值, 9 保证金, 10 拉货搬家会员 with extra time_type) from
 * the balance, with Alipay or with WeChat, and returns RESULT_OK once paid. A balance payment is
 * settled by the server at once. Alipay answers through PayTask; WeChat through
 * WXPayEntryActivity, which sends "ClosePayAc" when paid and "tv_pay_visible" when not.
 * Fields are bound by PayAc_ViewBinding.
 */
public class PayAc extends MyBaseActivity {

    LinearLayout ll_yue, ll_zhifubao, ll_weixin, ll_yunshanfu, ll_other, ll_quan;
    ImageView iv_yue, iv_zhifubao, iv_weixin, iv_yunshanfu, iv_other;
    TextView tv_quan, tv_yue, tv_totalprice, tv_pay;

    /**
     * Kept as the caller's string. It is sent unchanged as money for a recharge and parsed only to
     * show the discounted total.
     */
    String price;
    int order_type;
    String time_type;
    /**
     * "yue", "alipay" or "weixin": the pay_type the server is asked for.
     */
    String pay_type = "";
    CouponBean coupon;
    List<ImageView> ivList;
    BroadcastReceiver payReceiver;

    @Override
    public int getLayout() {
        return R.layout.ac_pay;
    }

    @Override
    public void initView() {
        SetTitle("支付");
        price = getIntent().getStringExtra("price");
        // 8 (recharge) is the default when the caller gives no order_type.
        order_type = getIntent().getIntExtra("order_type", 8);
        time_type = getIntent().getStringExtra("time_type");
        tv_totalprice.setText(Http.RMB + price);

        // select walks this list so that exactly one icon shows check_on; the hidden rows are in
        // the list too and simply stay unchecked.
        ivList = new ArrayList<>();
        ivList.add(iv_yue);
        ivList.add(iv_zhifubao);
        ivList.add(iv_weixin);
        ivList.add(iv_yunshanfu);
        ivList.add(iv_other);
        // This app has no UnionPay or other channel.
        ll_yunshanfu.setVisibility(View.GONE);
        ll_other.setVisibility(View.GONE);
        // Only a membership purchase takes a coupon.
        if (order_type != 10) {
            ll_quan.setVisibility(View.GONE);
        }
        if (order_type == 8) {
            // A recharge cannot come from the balance.
            ll_yue.setVisibility(View.GONE);
            select(iv_zhifubao, "alipay");
        } else {
            // Every type other than recharge starts on the balance and fetches it to show the
            // available amount.
            select(iv_yue, "yue");
            getUserBalance();
        }

        // Given the filter below, any action other than ClosePayAc can only be tv_pay_visible,
        // which brings the pay button back for another try.
        payReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("ClosePayAc".equals(intent.getAction())) {
                    paySuccess();
                } else {
                    tv_pay.setVisibility(View.VISIBLE);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("ClosePayAc");
        filter.addAction("tv_pay_visible");
        // Android 13 added the export flag for receivers registered on a context; NOT_EXPORTED
        // limits this one to broadcasts from within the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView; without it the receiver would outlive the
        // activity.
        unregisterReceiver(payReceiver);
        super.onDestroy();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.ll_yue) {
            select(iv_yue, "yue");
        } else if (v.getId() == R.id.ll_zhifubao) {
            select(iv_zhifubao, "alipay");
        } else if (v.getId() == R.id.ll_weixin) {
            select(iv_weixin, "weixin");
        } else if (v.getId() == R.id.ll_quan) {
            // Request code 3 is matched in onActivityResult; the coupon type is sent as order_type
            // in text form, e.g. "10".
            intent = new Intent(mActivity, SelectCouponAc.class);
            intent.putExtra(Http.quan_type, order_type + "");
            intent.putExtra("price", price);
            startActivityForResult(intent, 3);
        } else if (v.getId() == R.id.tv_pay) {
            pay();
        }
    }

    private void select(ImageView iv, String type) {
        pay_type = type;
        for (ImageView img : ivList) {
            img.setImageResource(img == iv ? R.mipmap.check_on : R.mipmap.check_off);
        }
    }

    private void getUserBalance() {
        WebUtil.getInstance().Post(null, "Api&c=Finance&a=getUserBalance", null, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                BlanceBean bean = JsonUtil.dataToClass(data, BlanceBean.class);
                tv_yue.setText("可用余额" + Http.RMB + bean.getBalance());
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }

    private void pay() {
        String url;
        HashMap<String, String> map = new HashMap<>();
        // For the deposit, a balance payment uses payBondByFree, which settles on the server; the
        // other types get a prepay answer for the SDK.
        if (order_type == 9) {
            url = pay_type.equals("yue") ? "Api&c=Finance&a=payBondByFree" : "Api&c=Finance&a=getBondPrepayInfo";
            map.put("pay_type", pay_type);
        } else if (order_type == 10) {
            url = "Api&c=Freight&a=getFreightPrepayInfo";
            map.put("time_type", time_type);
            map.put("pay_type", pay_type);
        } else {
            url = pay_type.equals("weixin") ? "Api&c=Finance&a=fillWeiXin" : "Api&c=Finance&a=fillWithAlipay";
            map.put("money", price);
        }
        if (coupon != null) {
            map.put("user_coupon_id", coupon.getUser_coupon_id());
        }
        // The button stays hidden until the payment ends one way or the other.
        tv_pay.setVisibility(View.INVISIBLE);
        pop.show();
        WebUtil.getInstance().Post(pop, url, map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                // The branch follows pay_type as it stands when the answer arrives; a balance
                // payment needs nothing more on the device.
                if (pay_type.equals("yue")) {
                    paySuccess();
                } else if (pay_type.equals("alipay")) {
                    // The Alipay answer must contain order_string, the signed order that is handed
                    // to PayTask.
                    aliPay(JSONObject.parseObject(data).getString("order_string"));
                } else {
                    wxPay(JSONObject.parseObject(data));
                }
            }

            @Override
            public void onFail(String msg, String code) {
                // A server failure only brings the pay button back here.
                tv_pay.setVisibility(View.VISIBLE);
            }
        });
    }

    private void aliPay(final String orderInfo) {
        // payV2 blocks until the Alipay screen returns, so it runs on its own thread, and the
        // result is posted to aliHandler on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask task = new PayTask(mActivity);
                Map<String, String> result = task.payV2(orderInfo, true);
                Message msg = new Message();
                msg.obj = result.get("resultStatus");
                aliHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * resultStatus 9000 is paid and 6001 cancelled; anything else failed.
     */
    @SuppressLint("HandlerLeak")
    Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only resultStatus is read from the SDK's map; a null status falls through to the
            // generic failure text.
            String resultStatus = (String) msg.obj;
            if ("9000".equals(resultStatus)) {
                paySuccess();
            } else {
                if ("6001".equals(resultStatus)) {
                    XToast.error(mActivity, "取消支付宝支付").show();
                } else {
                    XToast.error(mActivity, "支付宝支付失败").show();
                }
                tv_pay.setVisibility(View.VISIBLE);
            }
            super.handleMessage(msg);
        }
    };

    private void wxPay(JSONObject json) {
        String appid = json.getString("appid");
        // WXPayEntryActivity opens the SDK with the same app id.
        SharedUtil.putString("appid", appid);
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appid);
        // The app id has to be registered with the SDK before sendReq is called.
        api.registerApp(appid);
        PayReq req = new PayReq();
        // Every field is copied from the prepay answer; the server signed these values, so none of
        // them may be altered here.
        req.appId = appid;
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.sign = json.getString("sign");
        // A false return means the request never reached WeChat, so no broadcast will follow, and
        // the button is restored here instead.
        if (!api.sendReq(req)) {
            XToast.error(mActivity, "微信支付失败").show();
            tv_pay.setVisibility(View.VISIBLE);
        }
    }

    private void paySuccess() {
        XToast.success(mActivity, "支付成功").show();
        FinishBack(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            // Only the display is discounted. price keeps its original value, and the server
            // receives the coupon id to apply the cut.
            coupon = data.getParcelableExtra("coupon");
            tv_quan.setText("-" + Http.RMB + coupon.getCut());
            // Total is price minus cut, floored at zero and shown with two decimals: price "30"
            // with cut "5" gives 25.00, and a cut of "40" gives 0.00.
            float total = Float.valueOf(price) - Float.valueOf(coupon.getCut());
            tv_totalprice.setText(Http.RMB + String.format("%.2f", total < 0 ? 0 : total));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
