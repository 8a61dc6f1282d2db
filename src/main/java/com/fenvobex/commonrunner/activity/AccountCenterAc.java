/*
 * Loads two independent server answers on each onResume and writes their fields straight into text
 * views. Neither callback depends on the other, so they may finish in either order. The balance
 * answer is also kept in blanceBean, which the withdraw entry reads to pass the free amount along.
 * Clicks are routed by view id, and toMyWallet is an empty hook for subclasses.
 */
package com.fenvobex.commonrunner.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvobex.commonlib.activity.AccountDetailAc;
import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.bean.BlanceBean;
import com.fenvobex.commonlib.util.Http;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.JsonUtil;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.bean.TodayOrderBean;

/**
 * 账户中心: balance, recharge balance and deposit (getUserBalance), and the finished orders and
 * income per period (getTodayOrderNum), with entries to recharge, withdraw, the statement and the
 * deposit. Both are reloaded on every resume, so a return from those screens shows new figures.
 * Fields are bound by AccountCenterAc_ViewBinding.
 */
public class AccountCenterAc extends MyBaseActivity {

    TextView tv_blance, tv_recharge_fee, tv_bond;
    TextView tv_today_count, tv_yesterday_count, tv_thismonth_count, tv_lastmonth_count, tv_total_count;
    TextView tv_today_money, tv_yesterday_money, tv_thismonth_money, tv_lastmonth_money, tv_total_money;
    TextView tv_one;
    TextView tv_today_originalmoney, tv_yesterday_originalmoney, tv_thismonth_originalmoney, tv_lastmonth_originalmoney, tv_total_originalmoney;
    LinearLayout ll_mallet, ll_myqianbao, ll_chongzhi;

    /**
     * The most recent balance answer; replaced on each reload in onResume.
     */
    BlanceBean blanceBean;

    @Override
    public int getLayout() {
        return R.layout.ac_accountcenter;
    }

    @Override
    public void initView() {
        SetTitle("账户中心");
        // The wallet entry belongs to the DLM build only.
        if (Http.isDLM()) {
            ll_mallet.setVisibility(View.VISIBLE);
        } else {
            ll_mallet.setVisibility(View.GONE);
        }
        // Wallet clicks go to toMyWallet instead of onClick, so a subclass that overrides that
        // hook decides where the wallet leads.
        ll_myqianbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMyWallet();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after initView does the initial load; initView makes no request of its
        // own.
        getUserBalance();
        getTodayOrderNum();
    }

    /**
     * 我的钱包; each app fills this in.
     */
    public void toMyWallet() {
    }

    /**
     * Only these four ids open screens; any other id does nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.ll_chongzhi) {
            intent = new Intent(mActivity, AccountChongZhiAc.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_tixian) {
            intent = new Intent(mActivity, AccountTiXianAc.class);
            // Passes getFree as filesize only after the balance has loaded; before that, the
            // withdraw screen opens without the extra.
            if (blanceBean != null) {
                intent.putExtra("filesize", blanceBean.getFree());
            }
            startActivity(intent);
        } else if (v.getId() == R.id.ll_detail) {
            intent = new Intent(mActivity, AccountDetailAc.class);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_baozhnegjin) {
            intent = new Intent(mActivity, AccountBondAc.class);
            startActivity(intent);
        }
    }

    /**
     * 余额、充值余额、保证金
     */
    private void getUserBalance() {
        // Same endpoint PayAc calls for its balance line; here three fields of the answer are
        // shown.
        WebUtil.getInstance().Post(null, "Api&c=Finance&a=getUserBalance", null, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                blanceBean = JsonUtil.dataToClass(data, BlanceBean.class);
                // Each value is appended to an empty string, so whatever type the bean holds is
                // shown in its text form; a null object field shows as "null".
                tv_blance.setText(blanceBean.getBalance() + "");
                tv_recharge_fee.setText(blanceBean.getRecharge_free() + "");
                tv_bond.setText(blanceBean.getBond() + "");
            }

            @Override
            public void onFail(String msg, String code) {
            }
        });
    }

    /**
     * 今日、昨日、本月、上月、累计的单量和收入
     */
    private void getTodayOrderNum() {
        WebUtil.getInstance().Post(null, "Api&c=User&a=getTodayOrderNum", null, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String data) {
                TodayOrderBean bean = JsonUtil.dataToClass(data, TodayOrderBean.class);
                // Each period's count and money go to the matching pair of views.
                tv_today_count.setText(bean.getToday_count() + "");
                tv_yesterday_count.setText(bean.getYesterday_count() + "");
                tv_thismonth_count.setText(bean.getThis_month_count() + "");
                tv_lastmonth_count.setText(bean.getLast_month_count() + "");
                tv_total_count.setText(bean.getTotal_count() + "");
                tv_today_money.setText(bean.getToday_money() + "");
                tv_yesterday_money.setText(bean.getYesterday_money() + "");
                tv_thismonth_money.setText(bean.getThis_month_money() + "");
                tv_lastmonth_money.setText(bean.getLast_month_money() + "");
                tv_total_money.setText(bean.getTotal_money() + "");
                // The original-price column shows only when the server asks for it ("1").
                int visible = "1".equals(bean.getShow_original_price()) ? View.VISIBLE : View.GONE;
                // The heading and all five original-price cells share one visibility, so the
                // column appears or hides as a whole.
                tv_one.setVisibility(visible);
                tv_today_originalmoney.setVisibility(visible);
                tv_yesterday_originalmoney.setVisibility(visible);
                tv_thismonth_originalmoney.setVisibility(visible);
                tv_lastmonth_originalmoney.setVisibility(visible);
                tv_total_originalmoney.setVisibility(visible);
                // The texts are set whether or not the column is shown, so hidden cells still hold
                // the latest figures.
                tv_today_originalmoney.setText(bean.getToday_original_money() + "");
                tv_yesterday_originalmoney.setText(bean.getYesterday_original_money() + "");
                tv_thismonth_originalmoney.setText(bean.getThis_month_original_money() + "");
                tv_lastmonth_originalmoney.setText(bean.getLast_month_original_money() + "");
                tv_total_originalmoney.setText(bean.getTotal_original_money() + "");
            }

            // A failure leaves the previous figures in place; on the first load the views keep
            // their layout text.
            @Override
            public void onFail(String msg, String code) {
            }
        });
    }
}
