/*
 * Covers the money screens reached from the drawer and the account centre, checking each screen's
 * text against the server records that TestApp.user returns. Each test starts from
 * TestApp.freshProcess and signIn, which places the device, creates a driver and credits a
 * starting balance in cents, so 8850 shows as 88.50. Screens started by the app are built by hand
 * from the intents that started and open return. Results go back through receiveResult, because
 * Robolectric does not pass results between separately built activities. Server replies come
 * asynchronously, so loaded data is awaited with TestApp.waitFor, and aWhile waits out replies
 * that should not come.
 */
package com.fenvobex.iptdriver;

import static com.fenvobex.iptdriver.TestApp.LAT;
import static com.fenvobex.iptdriver.TestApp.LNG;
import static com.fenvobex.iptdriver.TestApp.bindAlipay;
import static com.fenvobex.iptdriver.TestApp.click;
import static com.fenvobex.iptdriver.TestApp.confirm;
import static com.fenvobex.iptdriver.TestApp.credit;
import static com.fenvobex.iptdriver.TestApp.dialog;
import static com.fenvobex.iptdriver.TestApp.finished;
import static com.fenvobex.iptdriver.TestApp.grabbed;
import static com.fenvobex.iptdriver.TestApp.open;
import static com.fenvobex.iptdriver.TestApp.order;
import static com.fenvobex.iptdriver.TestApp.smsCode;
import static com.fenvobex.iptdriver.TestApp.started;
import static com.fenvobex.iptdriver.TestApp.text;
import static com.fenvobex.iptdriver.TestApp.toast;
import static com.fenvobex.iptdriver.TestApp.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.activity.AccountDetailAc;
import com.fenvobex.commonlib.activity.AccountListAc;
import com.fenvobex.commonpay.PayAc;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.activity.AccountBondAc;
import com.fenvobex.commonrunner.activity.AccountChongZhiAc;
import com.fenvobex.commonrunner.activity.AccountTiXianAc;
import com.fenvobex.commonrunner.activity.LHBJVipAc;
import com.fenvobex.iptdriver.activity.HomeAc;
import com.fenvobex.iptdriver.activity.MyAccountCenterAc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Store;

/** Jobs 38-43: account centre, recharge, withdrawal to Alipay, statement, security deposit, freight VIP. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    @Before
    public void freshProcess() {
        // Runs before each test, ahead of any signIn.
        TestApp.freshProcess();
    }

    // ------------------------------------------------------------------ job 38

    @Test
    public void accountCentreFromDrawerShowsMoneyAndIncomeAndOpensItsEntries() {
        // The driver is certified and starts with 8850 cents, which the centre shows as 88.50.
        signIn("13850000001", true, 8850);
        // One order is grabbed at the device position and finished. That makes today's and the
        // total count 1, and both incomes equal its price.
        String price = order(finished(grabbed(LAT, LNG))).getString("price");

        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        click(home.findViewById(R.id.ll_account));
        Activity centre = open(MyAccountCenterAc.class);
        // Waiting for the balance text makes sure the account reply has arrived before the other
        // fields are read.
        waitText(centre, "88.50");
        assertEquals("账户中心", text(centre, R.id.tv_title));
        assertEquals("88.50", text(centre, R.id.tv_blance));
        assertEquals("200.00", text(centre, R.id.tv_bond));
        // The order counts arrive separately, so they get their own wait.
        TestApp.waitFor("the screen", () -> text(centre, R.id.tv_total_count).equals("1"));
        assertEquals("1", text(centre, R.id.tv_today_count));
        assertEquals("0", text(centre, R.id.tv_yesterday_count));
        assertEquals(price, text(centre, R.id.tv_today_money));
        assertEquals(price, text(centre, R.id.tv_total_money));

        click(centre.findViewById(R.id.ll_chongzhi));
        assertNotNull(started(AccountChongZhiAc.class));
        click(centre.findViewById(R.id.ll_tixian));
        // The balance is passed on in the filesize extra, under the name the app uses.
        assertEquals("the withdrawable amount goes along", "88.50", started(AccountTiXianAc.class).getStringExtra("filesize"));
        click(centre.findViewById(R.id.ll_detail));
        assertNotNull(started(AccountDetailAc.class));
        click(centre.findViewById(R.id.ll_baozhnegjin));
        assertNotNull(started(AccountBondAc.class));
    }

    // ------------------------------------------------------------------ job 39

    @Test
    public void rechargeNeedsAnAmountAndAlipayOrWeChatLeaveItUnpaid() {
        // There is no starting balance, so after the failed payments the server must still show
        // 0.00.
        signIn("13850000002", false, 0);
        Activity centre = Robolectric.buildActivity(MyAccountCenterAc.class).setup().get();
        click(centre.findViewById(R.id.ll_chongzhi));
        Activity recharge = open(AccountChongZhiAc.class);

        // Tapping with an empty amount is refused before any payment screen opens.
        click(recharge.findViewById(R.id.btn_ok));
        toast("请输入金额");
        ((EditText) recharge.findViewById(R.id.et_money)).setText("50");
        click(recharge.findViewById(R.id.btn_ok));
        Intent payIntent = started(PayAc.class);
        // order_type 8 is what this recharge sends; the bond payment below sends 9.
        assertEquals(8, payIntent.getIntExtra("order_type", 0));
        Activity pay = Robolectric.buildActivity(PayAc.class, payIntent).setup().get();
        assertEquals("¥\t50", text(pay, R.id.tv_totalprice));
        // For a recharge, the pay-from-balance row is hidden.
        assertEquals("a recharge cannot come from the balance", View.GONE, pay.findViewById(R.id.ll_yue).getVisibility());

        // The first tap pays with Alipay and fails, and so does WeChat after it. Each time the pay
        // button stays and the screen remains open for another try.
        click(pay.findViewById(R.id.tv_pay));
        toast("支付宝支付失败");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_pay).getVisibility());
        click(pay.findViewById(R.id.ll_weixin));
        click(pay.findViewById(R.id.tv_pay));
        toast("微信支付失败");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_pay).getVisibility());
        assertFalse(pay.isFinishing());
        // The server balance confirms that no money was added.
        assertEquals("nothing was credited", "0.00", user("13850000002").getString("balance"));
    }

    // ------------------------------------------------------------------ job 40

    @Test
    public void withdrawToTheBoundAlipayAccountNeedsTheSmsCodeAndStaysWithinTheBalance() {
        // 10000 cents gives 100.00 that can be withdrawn.
        JSONObject u = signIn("13850000003", false, 10000);
        bindAlipay(u, "driver3@alipay.example");
        Activity centre = Robolectric.buildActivity(MyAccountCenterAc.class).setup().get();
        TestApp.waitFor("the screen", () -> text(centre, R.id.tv_blance).equals("100.00"));
        click(centre.findViewById(R.id.ll_tixian));
        Activity w = open(AccountTiXianAc.class);
        // The bound Alipay account fills the form once its reply arrives.
        TestApp.waitFor("the screen", () -> text(w, R.id.et_zhanghao).equals("driver3@alipay.example"));
        assertEquals("可提现:100.00", text(w, R.id.tv_myblance));
        assertEquals("13850000003", text(w, R.id.et_phone));
        // tv_chose fills in the whole balance as the amount, shown as 100 without decimals.
        click(w.findViewById(R.id.tv_chose));
        assertEquals("100", text(w, R.id.et_money));

        // Without a code, the request is refused before going further.
        click(w.findViewById(R.id.btn_ok));
        toast("请输入验证码");
        click(w.findViewById(R.id.tv_yzm));
        toast("发送成功");
        String code = smsCode("13850000003");
        ((EditText) w.findViewById(R.id.et_yzm)).setText(code.equals("1234") ? "4321" : "1234");
        click(w.findViewById(R.id.btn_ok));
        toast("验证码错误");
        ((EditText) w.findViewById(R.id.et_yzm)).setText(code);
        ((EditText) w.findViewById(R.id.et_money)).setText("200");
        click(w.findViewById(R.id.btn_ok));
        toast("可提现余额不足");

        ((EditText) w.findViewById(R.id.et_money)).setText("30");
        click(w.findViewById(R.id.btn_ok));
        confirm(dialog("您申请的提现已经提交成功，请耐心等待平台公司人员审核"));
        assertTrue(w.isFinishing());
        assertEquals("70.00", user("13850000003").getString("balance"));
    }

    @Test
    public void withoutAnAccountBindingIsOfferedAndTheAccountListPicksAndUnbinds() {
        JSONObject u = signIn("13850000004", false, 0);
        // With no bound account, the form opens with the binding offer and hides its submit
        // button.
        Activity none = Robolectric.buildActivity(AccountTiXianAc.class).setup().get();
        Dialog offer = dialog("您还没有支付宝账号，请先支付1分钱绑定支付宝");
        assertEquals(View.GONE, none.findViewById(R.id.btn_ok).getVisibility());
        confirm(offer);
        Intent bind = started(PayAc.class);
        // Binding is done by paying 0.01 through PayAc.
        assertEquals("0.01", bind.getStringExtra("price"));

        // Two accounts are bound in this order, and the form defaults to the first one.
        bindAlipay(u, "first4@alipay.example");
        bindAlipay(u, "second4@alipay.example");
        Activity w = Robolectric.buildActivity(AccountTiXianAc.class).setup().get();
        TestApp.waitFor("the screen", () -> text(w, R.id.et_zhanghao).equals("first4@alipay.example"));
        click(w.findViewById(R.id.tv_selectaccount));
        Intent listIntent = started(AccountListAc.class);
        Activity list = Robolectric.buildActivity(AccountListAc.class, listIntent).setup().get();
        RecyclerView rv = list.findViewById(com.fenvobex.commonlib.R.id.mRecyclerView);
        // Waits until the adapter holds both rows and both are laid out as children, so
        // getChildAt(1) is the second row.
        TestApp.waitFor("the screen", () -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() == 2);
        assertTrue(TestApp.screenText(rv).contains("second4@alipay.example"));

        // Picking a row fills the withdrawal form.
        click(rv.getChildAt(1).findViewById(com.fenvobex.commonlib.R.id.ll_click));
        // Picking row 1 finishes the list with a result, which receiveResult then hands to the
        // form so it shows the second account.
        assertTrue(list.isFinishing());
        shadowOf(w).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("second4@alipay.example", text(w, R.id.et_zhanghao));

        // Unbinding asks for a code sent to the bound phone.
        Activity list2 = Robolectric.buildActivity(AccountListAc.class, listIntent).setup().get();
        RecyclerView rv2 = list2.findViewById(com.fenvobex.commonlib.R.id.mRecyclerView);
        TestApp.waitFor("the screen", () -> rv2.getChildCount() == 2);
        click(rv2.getChildAt(1).findViewById(com.fenvobex.commonlib.R.id.tv_untie));
        // The unbind dialog is found by the account it names, and it needs an SMS code sent to the
        // bound phone.
        Dialog d = dialog("second4@alipay.example");
        click(d.findViewById(com.fenvobex.commonlib.R.id.tv_yzm));
        toast("发送成功");
        ((EditText) d.findViewById(com.fenvobex.commonlib.R.id.et_yzm)).setText(smsCode("13850000004"));
        click(d.findViewById(com.fenvobex.commonlib.R.id.btn_ok));
        toast("解绑成功");
        assertTrue(list2.isFinishing());
        // The result marks a deletion with del set to "1", and the store keeps one account for
        // this user.
        assertEquals("1", shadowOf(list2).getResultIntent().getStringExtra("del"));
        synchronized (TestApp.store()) {
            assertEquals(1, TestApp.store().accounts.stream().filter(a -> a.getString("user_id").equals(u.getString("user_id"))).count());
        }
        // Passing the deletion back makes the form fall back to the remaining first account.
        shadowOf(w).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list2).getResultIntent());
        TestApp.waitFor("the screen", () -> text(w, R.id.et_zhanghao).equals("first4@alipay.example"));
    }

    // ------------------------------------------------------------------ job 41

    @Test
    public void statementShowsBillsNewestFirstAndLoadsTheNextPage() {
        // No starting balance is credited; the twelve recharge bills below make up the whole
        // history.
        JSONObject u = signIn("13850000005", false, 0);
        Store st = TestApp.store();
        synchronized (st) {
            // Bill i is i × 100 cents, so the amounts run from 1.00 to 12.00. The balance after
            // all twelve is 1 + 2 + … + 12 = 78.00.
            for (int i = 1; i <= 12; i++) {
                st.bill(u, "balance", i * 100L, "recharge", String.format("第%02d笔充值", i), null);
            }
        }
        Activity centre = Robolectric.buildActivity(MyAccountCenterAc.class).setup().get();
        click(centre.findViewById(R.id.ll_detail));
        Activity detail = open(AccountDetailAc.class);
        assertEquals("账户明细", text(detail, R.id.tv_title));
        RecyclerView rv = detail.findViewById(com.fenvobex.commonlib.R.id.mRecyclerView);
        // The first page holds 10 bills, newest first. The top row is therefore the twelfth bill,
        // +12.00, with 78.00 as the balance after it.
        TestApp.waitFor("the screen", () -> rv.getAdapter().getItemCount() == 10 && rv.getChildCount() > 0);
        String first = TestApp.screenText(rv.getChildAt(0));
        assertTrue(first, first.startsWith("第12笔充值\n"));
        assertTrue(first, first.contains("+12.00\n余额:78.00"));

        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = detail.findViewById(com.fenvobex.commonlib.R.id.mRefreshLayout);
        // Loading more brings the remaining 2 bills, for 12 in all.
        refresh.autoLoadMore();
        TestApp.waitFor("the screen", () -> rv.getAdapter().getItemCount() == 12);
        // Scrolling to the last position lays out the oldest row as a child, so screenText can see
        // it.
        rv.scrollToPosition(11);
        TestApp.waitFor("the screen", () -> TestApp.screenText(rv).contains("第01笔充值\n"));
        // One more load past the end must add nothing. aWhile gives any reply time to arrive, and
        // the footer must then have stopped loading.
        refresh.autoLoadMore();
        aWhile();
        assertEquals("no page after the last", 12, rv.getAdapter().getItemCount());
        assertFalse("the load-more footer closes", refresh.isLoading());
    }

    // ------------------------------------------------------------------ job 42

    @Test
    public void bondIsPaidFromTheBalanceAndRefundedAfterReview() {
        // 15000 cents gives 150.00, below the 200.00 bond.
        JSONObject u = signIn("13850000006", false, 15000);
        Activity centre = Robolectric.buildActivity(MyAccountCenterAc.class).setup().get();
        click(centre.findViewById(R.id.ll_baozhnegjin));
        Activity bond = open(AccountBondAc.class);
        TestApp.waitFor("the screen", () -> bond.findViewById(R.id.tv_pay).getVisibility() == View.VISIBLE);
        assertEquals("缴纳保证金 ¥200.00", text(bond, R.id.tv_pay));
        assertEquals("0.00", text(bond, R.id.tv_bond));
        assertEquals("200.00", text(bond, R.id.tv_bond_price));

        click(bond.findViewById(R.id.tv_pay));
        Intent payIntent = started(PayAc.class);
        // The bond payment sends order_type 9.
        assertEquals(9, payIntent.getIntExtra("order_type", 0));
        Activity pay = Robolectric.buildActivity(PayAc.class, payIntent).setup().get();
        TestApp.waitFor("the screen", () -> text(pay, R.id.tv_yue).equals("可用余额¥\t150.00"));
        // Paying 200.00 from a balance of 150.00 is refused, and the pay button stays.
        click(pay.findViewById(R.id.tv_pay));
        toast("余额不足");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_pay).getVisibility());

        // Adding 10000 cents raises the balance to 250.00, so paying the bond then leaves 50.00.
        credit(u, 10000);
        click(pay.findViewById(R.id.tv_pay));
        toast("支付成功");
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // Handing the pay result to the bond screen makes it reload. It then shows the paid bond
        // and a refund button in place of the pay button.
        shadowOf(bond).receiveResult(payIntent, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        TestApp.waitFor("the screen", () -> bond.findViewById(R.id.tv_refund).getVisibility() == View.VISIBLE);
        assertEquals("200.00", text(bond, R.id.tv_bond));
        assertEquals(View.GONE, bond.findViewById(R.id.tv_pay).getVisibility());
        assertEquals("50.00", user("13850000006").getString("balance"));

        // A refund asks for confirmation first, then shows the review state and hides the refund
        // button.
        click(bond.findViewById(R.id.tv_refund));
        confirm(dialog("确定申请退还保证金吗"));
        toast("申请已提交,等待审核");
        TestApp.waitFor("the screen", () -> text(bond, R.id.tv_state).equals("退还申请审核中"));
        assertEquals(View.GONE, bond.findViewById(R.id.tv_refund).getVisibility());

        // Approving on the server returns the bond: the bond becomes 0.00 and the balance 50.00 +
        // 200.00 = 250.00.
        TestApp.post("/admin/approveBondRefund", "user_id", u.getString("user_id"), "pass", "1");
        JSONObject after = user("13850000006");
        assertEquals("0.00", after.getString("bond"));
        assertEquals("250.00", after.getString("balance"));
    }

    // ------------------------------------------------------------------ job 43

    @Test
    public void vipMembershipFromTheDrawerIsBoughtFromTheBalance() {
        // 5000 cents gives 50.00, enough for the 30.00 monthly card.
        signIn("13850000007", false, 5000);
        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_lhbj_huiyuan).getVisibility());
        click(home.findViewById(R.id.ll_lhbj_huiyuan));
        Activity vip = open(LHBJVipAc.class);
        TestApp.waitFor("the screen", () -> text(vip, R.id.tv_vip_state).equals("您还不是拉货搬家会员"));
        LinearLayout rows = vip.findViewById(R.id.ll_data);
        // Three plans are listed, and the first row is the monthly card at 30.00.
        assertEquals(3, rows.getChildCount());
        assertEquals("月卡\n¥30.00\n", TestApp.screenText(rows.getChildAt(0)));

        // Paying before choosing a plan is refused.
        click(vip.findViewById(R.id.tv_ok));
        toast("请选择会员套餐");
        click(rows.getChildAt(0));
        click(vip.findViewById(R.id.tv_ok));
        Intent payIntent = started(PayAc.class);
        // The chosen plan's price and a time_type of 1 are passed to PayAc.
        assertEquals("30.00", payIntent.getStringExtra("price"));
        assertEquals("1", payIntent.getStringExtra("time_type"));
        Activity pay = Robolectric.buildActivity(PayAc.class, payIntent).setup().get();
        // A membership payment shows the coupon row.
        assertEquals("a membership takes a coupon", View.VISIBLE, pay.findViewById(R.id.ll_quan).getVisibility());
        TestApp.waitFor("the screen", () -> text(pay, R.id.tv_yue).equals("可用余额¥\t50.00"));
        click(pay.findViewById(R.id.tv_pay));
        toast("支付成功");
        shadowOf(vip).receiveResult(payIntent, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        // The expiry is expected 30 days from now, formatted yyyy-MM-dd, at the start of the state
        // text.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86400 * 1000));
        TestApp.waitFor("the screen", () -> text(vip, R.id.tv_vip_state).startsWith("会员有效期至:" + day));
        JSONObject after = user("13850000007");
        assertEquals("1", after.getString("is_vip"));
        // 50.00 - 30.00 leaves 20.00, and the server marks the driver as a VIP.
        assertEquals("20.00", after.getString("balance"));
    }

    // ------------------------------------------------------------------ helpers

    /** A driver signed in, with a balance credited as a payment would leave it (test set-up). */
    static JSONObject signIn(String phone, boolean certified, long balanceCents) {
        // The device is placed before the driver is created. A zero or negative amount skips the
        // credit.
        TestApp.device(LAT, LNG);
        JSONObject u = TestApp.driver(phone, certified);
        if (balanceCents > 0) {
            credit(u, balanceCents);
        }
        return u;
    }

    /**
     * Polls until the text appears anywhere in the window; the wait's message names both the text
     * and the activity.
     */
    static void waitText(Activity a, String s) {
        TestApp.waitFor("\"" + s + "\" on " + a.getClass().getSimpleName(),
                () -> TestApp.screenText(a.getWindow().getDecorView()).contains(s));
    }

    /** Runs the main looper for a while, for replies that should not come. */
    static void aWhile() {
        // Sets a wall-clock deadline 1.5 s ahead, and waitFor keeps polling until that time has
        // passed.
        long end = System.currentTimeMillis() + 1500;
        TestApp.waitFor("a while", () -> System.currentTimeMillis() > end);
    }
}
