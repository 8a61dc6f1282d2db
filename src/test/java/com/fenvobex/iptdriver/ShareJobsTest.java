package com.fenvobex.iptdriver;

import static com.fenvobex.iptdriver.MoneyJobsTest.click;
import static com.fenvobex.iptdriver.MoneyJobsTest.open;
import static com.fenvobex.iptdriver.MoneyJobsTest.startedIntent;
import static com.fenvobex.iptdriver.MoneyJobsTest.text;
import static com.fenvobex.iptdriver.MoneyJobsTest.toast;
import static com.fenvobex.iptdriver.MoneyJobsTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.activity.WebAc;
import com.fenvobex.commonlib.activity.YaoQingMaAc;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonpay.PayAc;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.activity.NewShareAc;
import com.fenvobex.commonrunner.activity.NewShareDetailAc;
import com.fenvobex.iptdriver.activity.HomeAc;
import com.fenvobex.iptdriver.wxapi.WXEntryActivity;
import com.fenvobex.iptdriver.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

/** Jobs 44-47: inviting users and drivers, my QR code, the WeChat pay result and sign-in/share callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @Before
    public void clicksEnabled() throws Exception {
        MoneyJobsTest.enableClicks();
    }

    // ------------------------------------------------------------------ job 44

    @Test
    public void inviteScreenFromDrawerShowsRewardsSharesAndOpensRulesAndDetails() {
        JSONObject me = MoneyJobsTest.signIn("13850000101", false, 0);
        String myId = me.getString("user_id");
        // A new user registers and enters this driver's invite code.
        JSONObject friend = customer("13850000102");
        JSONObject set = TestApp.post("/index.php?m=Api&c=AppInteract&a=setInviteId", "user_id", friend.getString("user_id"),
                "user_token", friend.getString("user_token"), "invite_code", me.getString("invite_code"));
        assertEquals(set.toString(), "Success", set.getString("State"));

        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        click(home.findViewById(R.id.ll_tuijian));
        Activity share = open(home, NewShareAc.class);
        waitFor(() -> text(share, R.id.tv_paodan_price).equals("10.00"));
        assertEquals("5.00", text(share, R.id.tv_register_price));
        assertEquals("3.00", text(share, R.id.tv_order_price));

        // 立即邀请: pick whom to invite, then the share board; no share client is installed here.
        click(share.findViewById(R.id.iv_yaoqing));
        assertTrue(MoneyJobsTest.dialogText().contains("请选择哪一邀请类型"));
        click(ShadowDialog.getLatestDialog().findViewById(com.fenvobex.commonlib.R.id.tv_dialog_left));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{"微信", "微信朋友圈", "QQ", "QQ空间"}, shadowOf(board).getItems());
        shadowOf(board).clickOnItem(0);
        toast("分享失败");

        click(share.findViewById(R.id.tv_role));
        Intent rules = startedIntent(share, WebAc.class);
        assertEquals("分享规则", rules.getStringExtra("title"));
        assertTrue(rules.getStringExtra("url").endsWith("a=reward_rules&user_id=" + myId));

        click(share.findViewById(R.id.tv_yaoqing_user));
        Activity users = open(share, NewShareDetailAc.class);
        assertEquals("邀请用户明细", text(users, R.id.tv_title));
        waitFor(() -> text(users, R.id.tv_total).equals("共邀请1人,累计奖励¥5.00"));
        String row = TestApp.screenText(((LinearLayout) users.findViewById(R.id.ll_data)).getChildAt(0));
        assertTrue(row, row.contains("138****0102") && row.contains("+¥5.00"));

        click(share.findViewById(R.id.tv_yaoqing_runner));
        Activity drivers = open(share, NewShareDetailAc.class);
        waitFor(() -> text(drivers, R.id.tv_total).equals("共邀请0人,累计奖励¥0.00"));

        click(share.findViewById(R.id.tv_title02));
        startedIntent(share, YaoQingMaAc.class);
    }

    @Test
    public void inviteCodeScreenShowsMyCodeAndTakesTheInvitersCode() {
        JSONObject me = MoneyJobsTest.signIn("13850000103", false, 0);
        JSONObject inviter = customer("13850000104");
        String inviterCode;
        synchronized (TestApp.store()) {
            inviterCode = TestApp.store().users.get(inviter.getString("user_id")).getString("invite_code");
        }
        Activity codes = Robolectric.buildActivity(YaoQingMaAc.class).setup().get();
        assertEquals("邀请码管理", text(codes, R.id.tv_title));
        waitFor(() -> text(codes, R.id.tv_code).equals(me.getString("invite_code")));

        click(codes.findViewById(R.id.btn_ok));
        toast("请输入邀请码");
        ((EditText) codes.findViewById(R.id.et_code)).setText("NOSUCHCODE");
        click(codes.findViewById(R.id.btn_ok));
        toast("邀请码错误");
        assertFalse(codes.isFinishing());
        ((EditText) codes.findViewById(R.id.et_code)).setText(inviterCode);
        click(codes.findViewById(R.id.btn_ok));
        toast("填写成功");
        assertTrue(codes.isFinishing());
        JSONObject mine = TestApp.post("/index.php?m=Api&c=AppInteract&a=getInviteCode", "user_id", me.getString("user_id"),
                "user_token", SharedUtil.getString("usertoken")).getJSONObject("data");
        assertEquals(inviter.getString("user_id"), mine.getString("invite_id"));
    }

    // ------------------------------------------------------------------ job 45

    @Test
    public void emptyOrderListFooterShowsMyQrCodeAndSharesIt() throws Exception {
        JSONObject me = MoneyJobsTest.signIn("13850000105", false, 0);
        // The QR image as an earlier download left it (the QR service is not reachable here).
        File qr = new File(ActivityUtil.mSavePath, "iptdriver_" + me.getString("user_id") + ".png");
        qr.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(qr)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        waitFor(() -> home.findViewById(R.id.iv_code) != null && home.findViewById(R.id.iv_code).getVisibility() == View.VISIBLE);
        assertTrue(TestApp.screenText(home.getWindow().getDecorView()).contains("去认证"));
        click(home.findViewById(R.id.iv_code));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, shadowOf(board).getItems().length);
        shadowOf(board).clickOnItem(2);
        toast("分享失败");
    }

    // ------------------------------------------------------------------ job 46

    @Test
    public void weChatPayResultReachesThePayScreen() {
        MoneyJobsTest.signIn("13850000106", false, 0);
        Intent payIntent = new Intent(RuntimeEnvironment.getApplication(), PayAc.class)
                .putExtra("price", "20").putExtra("order_type", 8);
        Activity pay = Robolectric.buildActivity(PayAc.class, payIntent).setup().get();
        click(pay.findViewById(R.id.ll_weixin));
        click(pay.findViewById(R.id.tv_pay));
        toast("微信支付失败");

        // WeChat answers: cancelled, failed, paid.
        Activity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, wxPayResult(-2, null)).setup().get();
        toast("取消微信支付");
        assertTrue(cancelled.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "tv_pay_visible".equals(i.getAction())));
        assertFalse(pay.isFinishing());

        Robolectric.buildActivity(WXPayEntryActivity.class, wxPayResult(-1, "签名错误")).setup();
        toast("微信支付失败-签名错误");
        assertFalse(pay.isFinishing());

        Activity paid = Robolectric.buildActivity(WXPayEntryActivity.class, wxPayResult(0, null)).setup().get();
        assertTrue(paid.isFinishing());
        toast("支付成功");
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    // ------------------------------------------------------------------ job 47

    @Test
    public void weChatSignInOrShareCallbackIsDeclaredAndClosesAtOnce() throws Exception {
        TestApp.server();
        android.content.pm.ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName("com.fenvobex.iptdriver", "com.fenvobex.iptdriver.wxapi.WXEntryActivity"), 0);
        assertTrue("WeChat can start it", info.exported);
        Activity callback = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertTrue(callback.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Another person's account, registered and signed in on their own phone; returns their session. */
    private static JSONObject customer(String phone) {
        Store st = TestApp.store();
        synchronized (st) {
            if (st.userByPhone(phone) == null) {
                st.newUser(phone, Store.md5("123456"), "用户" + phone.substring(7), "user");
            }
        }
        return TestApp.post("/index.php?m=Api&c=Login&a=loginWithPhone", "bound_phone", phone,
                "password", Store.md5("123456")).getJSONObject("data");
    }

    /** What WeChat sends back to the app's pay callback screen. */
    private static Intent wxPayResult(int errCode, String errStr) {
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", 5)
                .putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_baseresp_errstr", errStr);
    }
}
