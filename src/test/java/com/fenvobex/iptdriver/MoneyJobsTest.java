package com.fenvobex.iptdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.activity.AccountDetailAc;
import com.fenvobex.commonlib.activity.AccountListAc;
import com.fenvobex.commonlib.utils.SharedUtil;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Store;

/** Jobs 38-43: account centre, recharge, withdrawal to Alipay, statement, security deposit, freight VIP. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    // ------------------------------------------------------------------ job 38

    @Test
    public void accountCentreFromDrawerShowsMoneyAndIncomeAndOpensItsEntries() {
        signIn("13850000001", true, 8850);
        String price = finishOneOrder();

        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        click(home.findViewById(R.id.ll_account));
        Activity centre = open(home, MyAccountCenterAc.class);
        waitText(centre, "88.50");
        assertEquals("账户中心", text(centre, R.id.tv_title));
        assertEquals("88.50", text(centre, R.id.tv_blance));
        assertEquals("200.00", text(centre, R.id.tv_bond));
        waitFor(() -> text(centre, R.id.tv_total_count).equals("1"));
        assertEquals("1", text(centre, R.id.tv_today_count));
        assertEquals("0", text(centre, R.id.tv_yesterday_count));
        assertEquals(price, text(centre, R.id.tv_today_money));
        assertEquals(price, text(centre, R.id.tv_total_money));

        click(centre.findViewById(R.id.ll_chongzhi));
        assertNotNull(startedOf(centre, AccountChongZhiAc.class));
        click(centre.findViewById(R.id.ll_tixian));
        assertEquals("the withdrawable amount goes along", "88.50", startedOf(centre, AccountTiXianAc.class).getStringExtra("filesize"));
        click(centre.findViewById(R.id.ll_detail));
        assertNotNull(startedOf(centre, AccountDetailAc.class));
        click(centre.findViewById(R.id.ll_baozhnegjin));
        assertNotNull(startedOf(centre, AccountBondAc.class));
    }

    // ------------------------------------------------------------------ job 39

    @Test
    public void rechargeNeedsAnAmountAndAlipayOrWeChatLeaveItUnpaid() {
        signIn("13850000002", false, 0);
        Activity centre = Robolectric.buildActivity(MyAccountCenterAc.class).setup().get();
        click(centre.findViewById(R.id.ll_chongzhi));
        Activity recharge = open(centre, AccountChongZhiAc.class);

        click(recharge.findViewById(R.id.btn_ok));
        toast("请输入金额");
        ((EditText) recharge.findViewById(R.id.et_money)).setText("50");
        click(recharge.findViewById(R.id.btn_ok));
        Intent payIntent = startedIntent(recharge, PayAc.class);
        assertEquals(8, payIntent.getIntExtra("order_type", 0));
        Activity pay = Robolectric.buildActivity(PayAc.class, payIntent).setup().get();
        assertEquals("¥\t50", text(pay, R.id.tv_totalprice));
        assertEquals("a recharge cannot come from the balance", View.GONE, pay.findViewById(R.id.ll_yue).getVisibility());

        click(pay.findViewById(R.id.tv_pay));
        toast("支付宝支付失败");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_pay).getVisibility());
        click(pay.findViewById(R.id.ll_weixin));
        click(pay.findViewById(R.id.tv_pay));
        toast("微信支付失败");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_pay).getVisibility());
        assertFalse(pay.isFinishing());
        assertEquals("nothing was credited", "0.00", adminUser("13850000002").getString("balance"));
    }

    // ------------------------------------------------------------------ job 40

    @Test
    public void withdrawToTheBoundAlipayAccountNeedsTheSmsCodeAndStaysWithinTheBalance() {
        JSONObject u = signIn("13850000003", false, 10000);
        bindAlipay(u, "driver3@alipay.example");
        Activity centre = Robolectric.buildActivity(MyAccountCenterAc.class).setup().get();
        waitFor(() -> text(centre, R.id.tv_blance).equals("100.00"));
        click(centre.findViewById(R.id.ll_tixian));
        Activity w = open(centre, AccountTiXianAc.class);
        waitFor(() -> text(w, R.id.et_zhanghao).equals("driver3@alipay.example"));
        assertEquals("可提现:100.00", text(w, R.id.tv_myblance));
        assertEquals("13850000003", text(w, R.id.et_phone));
        click(w.findViewById(R.id.tv_chose));
        assertEquals("100", text(w, R.id.et_money));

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
        waitFor(() -> dialogText().contains("您申请的提现已经提交成功，请耐心等待平台公司人员审核"));
        click(ShadowDialog.getLatestDialog().findViewById(com.fenvobex.commonlib.R.id.tv_dialog_right));
        assertTrue(w.isFinishing());
        assertEquals("70.00", adminUser("13850000003").getString("balance"));
    }

    @Test
    public void withoutAnAccountBindingIsOfferedAndTheAccountListPicksAndUnbinds() {
        JSONObject u = signIn("13850000004", false, 0);
        Activity none = Robolectric.buildActivity(AccountTiXianAc.class).setup().get();
        waitFor(() -> dialogText().contains("您还没有支付宝账号，请先支付1分钱绑定支付宝"));
        assertEquals(View.GONE, none.findViewById(R.id.btn_ok).getVisibility());
        click(ShadowDialog.getLatestDialog().findViewById(com.fenvobex.commonlib.R.id.tv_dialog_right));
        Intent bind = startedIntent(none, PayAc.class);
        assertEquals("0.01", bind.getStringExtra("price"));

        bindAlipay(u, "first4@alipay.example");
        bindAlipay(u, "second4@alipay.example");
        Activity w = Robolectric.buildActivity(AccountTiXianAc.class).setup().get();
        waitFor(() -> text(w, R.id.et_zhanghao).equals("first4@alipay.example"));
        click(w.findViewById(R.id.tv_selectaccount));
        Intent listIntent = startedIntent(w, AccountListAc.class);
        Activity list = Robolectric.buildActivity(AccountListAc.class, listIntent).setup().get();
        RecyclerView rv = list.findViewById(com.fenvobex.commonlib.R.id.mRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() == 2);
        assertTrue(TestApp.screenText(rv).contains("second4@alipay.example"));

        // Picking a row fills the withdrawal form.
        click(rv.getChildAt(1).findViewById(com.fenvobex.commonlib.R.id.ll_click));
        assertTrue(list.isFinishing());
        shadowOf(w).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("second4@alipay.example", text(w, R.id.et_zhanghao));

        // Unbinding asks for a code sent to the bound phone.
        Activity list2 = Robolectric.buildActivity(AccountListAc.class, listIntent).setup().get();
        RecyclerView rv2 = list2.findViewById(com.fenvobex.commonlib.R.id.mRecyclerView);
        waitFor(() -> rv2.getChildCount() == 2);
        click(rv2.getChildAt(1).findViewById(com.fenvobex.commonlib.R.id.tv_untie));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.screenText(d.getWindow().getDecorView()).contains("second4@alipay.example"));
        click(d.findViewById(com.fenvobex.commonlib.R.id.tv_yzm));
        toast("发送成功");
        ((EditText) d.findViewById(com.fenvobex.commonlib.R.id.et_yzm)).setText(smsCode("13850000004"));
        click(d.findViewById(com.fenvobex.commonlib.R.id.btn_ok));
        toast("解绑成功");
        assertTrue(list2.isFinishing());
        assertEquals("1", shadowOf(list2).getResultIntent().getStringExtra("del"));
        synchronized (TestApp.store()) {
            assertEquals(1, TestApp.store().accounts.stream().filter(a -> a.getString("user_id").equals(u.getString("user_id"))).count());
        }
        shadowOf(w).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list2).getResultIntent());
        waitFor(() -> text(w, R.id.et_zhanghao).equals("first4@alipay.example"));
    }

    // ------------------------------------------------------------------ job 41

    @Test
    public void statementShowsBillsNewestFirstAndLoadsTheNextPage() {
        JSONObject u = signIn("13850000005", false, 0);
        Store st = TestApp.store();
        synchronized (st) {
            for (int i = 1; i <= 12; i++) {
                st.bill(u, "balance", i * 100L, "recharge", String.format("第%02d笔充值", i), null);
            }
        }
        Activity centre = Robolectric.buildActivity(MyAccountCenterAc.class).setup().get();
        click(centre.findViewById(R.id.ll_detail));
        Activity detail = open(centre, AccountDetailAc.class);
        assertEquals("账户明细", text(detail, R.id.tv_title));
        RecyclerView rv = detail.findViewById(com.fenvobex.commonlib.R.id.mRecyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 10 && rv.getChildCount() > 0);
        String first = TestApp.screenText(rv.getChildAt(0));
        assertTrue(first, first.startsWith("第12笔充值\n"));
        assertTrue(first, first.contains("+12.00\n余额:78.00"));

        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = detail.findViewById(com.fenvobex.commonlib.R.id.mRefreshLayout);
        refresh.autoLoadMore();
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollToPosition(11);
        waitFor(() -> TestApp.screenText(rv).contains("第01笔充值\n"));
        refresh.autoLoadMore();
        idle();
        assertEquals("no page after the last", 12, rv.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ job 42

    @Test
    public void bondIsPaidFromTheBalanceAndRefundedAfterReview() {
        JSONObject u = signIn("13850000006", false, 15000);
        Activity centre = Robolectric.buildActivity(MyAccountCenterAc.class).setup().get();
        click(centre.findViewById(R.id.ll_baozhnegjin));
        Activity bond = open(centre, AccountBondAc.class);
        waitFor(() -> bond.findViewById(R.id.tv_pay).getVisibility() == View.VISIBLE);
        assertEquals("缴纳保证金 ¥200.00", text(bond, R.id.tv_pay));
        assertEquals("0.00", text(bond, R.id.tv_bond));
        assertEquals("200.00", text(bond, R.id.tv_bond_price));

        click(bond.findViewById(R.id.tv_pay));
        Intent payIntent = startedIntent(bond, PayAc.class);
        assertEquals(9, payIntent.getIntExtra("order_type", 0));
        Activity pay = Robolectric.buildActivity(PayAc.class, payIntent).setup().get();
        waitFor(() -> text(pay, R.id.tv_yue).equals("可用余额¥\t150.00"));
        click(pay.findViewById(R.id.tv_pay));
        toast("余额不足");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_pay).getVisibility());

        credit(u, 10000);
        click(pay.findViewById(R.id.tv_pay));
        toast("支付成功");
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        shadowOf(bond).receiveResult(payIntent, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        waitFor(() -> bond.findViewById(R.id.tv_refund).getVisibility() == View.VISIBLE);
        assertEquals("200.00", text(bond, R.id.tv_bond));
        assertEquals(View.GONE, bond.findViewById(R.id.tv_pay).getVisibility());
        assertEquals("50.00", adminUser("13850000006").getString("balance"));

        click(bond.findViewById(R.id.tv_refund));
        assertTrue(dialogText().contains("确定申请退还保证金吗"));
        click(ShadowDialog.getLatestDialog().findViewById(com.fenvobex.commonlib.R.id.tv_dialog_right));
        toast("申请已提交,等待审核");
        waitFor(() -> text(bond, R.id.tv_state).equals("退还申请审核中"));
        assertEquals(View.GONE, bond.findViewById(R.id.tv_refund).getVisibility());

        TestApp.post("/admin/approveBondRefund", "user_id", u.getString("user_id"), "pass", "1");
        JSONObject after = adminUser("13850000006");
        assertEquals("0.00", after.getString("bond"));
        assertEquals("250.00", after.getString("balance"));
    }

    // ------------------------------------------------------------------ job 43

    @Test
    public void vipMembershipFromTheDrawerIsBoughtFromTheBalance() {
        signIn("13850000007", false, 5000);
        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_lhbj_huiyuan).getVisibility());
        click(home.findViewById(R.id.ll_lhbj_huiyuan));
        Activity vip = open(home, LHBJVipAc.class);
        waitFor(() -> text(vip, R.id.tv_vip_state).equals("您还不是拉货搬家会员"));
        LinearLayout rows = vip.findViewById(R.id.ll_data);
        assertEquals(3, rows.getChildCount());
        assertEquals("月卡\n¥30.00\n", TestApp.screenText(rows.getChildAt(0)));

        click(vip.findViewById(R.id.tv_ok));
        toast("请选择会员套餐");
        click(rows.getChildAt(0));
        click(vip.findViewById(R.id.tv_ok));
        Intent payIntent = startedIntent(vip, PayAc.class);
        assertEquals("30.00", payIntent.getStringExtra("price"));
        assertEquals("1", payIntent.getStringExtra("time_type"));
        Activity pay = Robolectric.buildActivity(PayAc.class, payIntent).setup().get();
        assertEquals("a membership takes a coupon", View.VISIBLE, pay.findViewById(R.id.ll_quan).getVisibility());
        waitFor(() -> text(pay, R.id.tv_yue).equals("可用余额¥\t50.00"));
        click(pay.findViewById(R.id.tv_pay));
        toast("支付成功");
        shadowOf(vip).receiveResult(payIntent, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86400 * 1000));
        waitFor(() -> text(vip, R.id.tv_vip_state).startsWith("会员有效期至:" + day));
        JSONObject after = adminUser("13850000007");
        assertEquals("1", after.getString("is_vip"));
        assertEquals("20.00", after.getString("balance"));
    }

    // ------------------------------------------------------------------ helpers

    /** A driver signed in, with a balance credited as a payment would leave it (test set-up). */
    static JSONObject signIn(String phone, boolean certified, long balanceCents) {
        TestApp.server();
        TestApp.device(30.2741, 120.1551);
        JSONObject u = TestApp.driver(phone, certified);
        // The login screen keeps the typed phone as the bound phone (BaseLoginAc); TestApp.driver does not.
        SharedUtil.putString("bound_phone", phone);
        if (balanceCents > 0) {
            credit(u, balanceCents);
        }
        return u;
    }

    private static void credit(JSONObject u, long cents) {
        Store st = TestApp.store();
        synchronized (st) {
            st.bill(u, "balance", cents, "recharge", "充值", null);
        }
    }

    /** An Alipay account bound as the 0.01 payment would bind it (test set-up: billing answers unpaid). */
    private static void bindAlipay(JSONObject u, String account) {
        Store st = TestApp.store();
        synchronized (st) {
            st.accounts.add(new JSONObject(true).fluentPut("id", st.nextId()).fluentPut("user_id", u.getString("user_id"))
                    .fluentPut("account_num", account));
        }
    }

    /** A customer's order that the signed-in driver grabs, delivers and the customer confirms; its price. */
    private static String finishOneOrder() {
        String id = TestApp.publishOrder(30.2741, 120.1551);
        String[] me = {"user_id", SharedUtil.getString("userid"), "user_token", SharedUtil.getString("usertoken"), "order_id", id};
        for (String a : new String[]{"My&a=lootOrder", "My&a=arriveStart", "My&a=getGoods", "My&a=askOrder"}) {
            String[] kv = java.util.Arrays.copyOf(me, me.length + 4);
            kv[6] = "arrive_state";
            kv[7] = "1";
            kv[8] = "pickup_state";
            kv[9] = "1";
            JSONObject r = TestApp.post("/index.php?m=Api&c=" + a, kv);
            assertEquals(a + " " + r, "Success", r.getString("State"));
        }
        JSONObject customer = TestApp.post("/index.php?m=Api&c=Login&a=loginWithPhone", "bound_phone", "13900000000",
                "password", Store.md5("123456")).getJSONObject("data");
        JSONObject r = TestApp.post("/index.php?m=Api&c=My&a=finishOrder", "user_id", customer.getString("user_id"),
                "user_token", customer.getString("user_token"), "order_id", id);
        assertEquals("finish " + r, "Success", r.getString("State"));
        for (Object o : TestApp.post("/admin/orders").getJSONArray("data")) {
            if (((JSONObject) o).getString("order_id").equals(id)) {
                return ((JSONObject) o).getString("price");
            }
        }
        throw new AssertionError("order not listed");
    }

    static JSONObject adminUser(String phone) {
        for (Object o : TestApp.post("/admin/users").getJSONArray("data")) {
            if (((JSONObject) o).getString("phone").equals(phone)) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no user " + phone);
    }

    static String smsCode(String phone) {
        com.alibaba.fastjson.JSONArray codes = TestApp.post("/admin/sms", "phone", phone).getJSONArray("data");
        return codes.getJSONObject(codes.size() - 1).getString("code");
    }

    /** The next activity the screen started that is of the given class (others it started are skipped). */
    static Intent startedIntent(Activity from, Class<?> cls) {
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    static Intent startedOf(Activity from, Class<?> cls) {
        return startedIntent(from, cls);
    }

    static <T extends Activity> T open(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, startedIntent(from, cls)).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void waitText(Activity a, String s) {
        TestApp.waitFor("\"" + s + "\" on " + a.getClass().getSimpleName(),
                () -> TestApp.screenText(a.getWindow().getDecorView()).contains(s));
    }

    static void waitFor(java.util.function.BooleanSupplier cond) {
        TestApp.waitFor("the screen", cond);
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : TestApp.screenText(d.getWindow().getDecorView());
    }

    /** Waits for a toast with this text, then forgets the toasts shown so far. */
    static void toast(String message) {
        TestApp.waitFor("toast " + message, () -> ShadowToast.showedToast(message));
        ShadowToast.reset();
    }

    /** A tap; then the main looper runs what is due (ButterKnife re-enables its debounced clicks that way). */
    static void click(View v) {
        assertTrue("tapped view is clickable", v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ButterKnife's click debounce is a static flag that a posted task sets back; a task dropped when
     * the previous test's looper was reset leaves every @OnClick view dead, so the flag starts set.
     */
    @Before
    public void clicksEnabled() throws Exception {
        enableClicks();
    }

    static void enableClicks() throws Exception {
        java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    static void idle() {
        long end = System.currentTimeMillis() + 1500;
        TestApp.waitFor("a while", () -> System.currentTimeMillis() > end);
    }
}
