/*
 * Drives the app's invite, QR-code, WeChat pay-result and WeChat sign-in/share callback screens
 * under Robolectric, against the replacement server that TestApp starts. Each test sets up the
 * device and a signed-in driver, taps views, then checks toasts, started Intents and the server's
 * records. Screens opened by a tap are rebuilt from the Intent the app started, through
 * TestApp.open. A toast check forgets earlier toasts, so each later check sees only toasts shown
 * after it. The process-wide statics are reset before every test.
 */
package com.fenvobex.iptdriver;

import static com.fenvobex.iptdriver.TestApp.LAT;
import static com.fenvobex.iptdriver.TestApp.LNG;
import static com.fenvobex.iptdriver.TestApp.click;
import static com.fenvobex.iptdriver.TestApp.dialog;
import static com.fenvobex.iptdriver.TestApp.ok;
import static com.fenvobex.iptdriver.TestApp.open;
import static com.fenvobex.iptdriver.TestApp.started;
import static com.fenvobex.iptdriver.TestApp.text;
import static com.fenvobex.iptdriver.TestApp.toast;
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
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.activity.WebAc;
import com.fenvobex.commonlib.activity.YaoQingMaAc;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonpay.PayAc;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.activity.NewShareAc;
import com.fenvobex.commonrunner.activity.NewShareDetailAc;
import com.fenvobex.iptdriver.activity.HomeAc;
import com.fenvobex.iptdriver.wxapi.WXEntryActivity;
import com.fenvobex.iptdriver.wxapi.WXPayEntryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Jobs 44-47: inviting users and drivers, my QR code, the WeChat pay result and sign-in/share callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /**
     * Robolectric keeps statics from one test to the next, so the debounce flag, the FileProvider
     * roots and the save folder are reset before each test.
     */
    @Before
    public void freshProcess() {
        TestApp.freshProcess();
    }

    // ------------------------------------------------------------------ job 44

    @Test
    public void inviteScreenFromDrawerShowsRewardsSharesAndOpensRulesAndDetails() {
        TestApp.device(LAT, LNG);
        // An uncertified driver: signed in with the session in SharedUtil, but without approval or
        // a paid deposit.
        JSONObject me = TestApp.driver("13850000101", false);
        String myId = me.getString("user_id");
        // A new user registers and enters this driver's invite code.
        customer("13850000102");
        // The invite is recorded through the API as the new user, so the driver's screens below
        // have one invited user to show.
        ok(TestApp.as("13850000102", "AppInteract&a=setInviteId", "invite_code", me.getString("invite_code")));

        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        click(home.findViewById(R.id.ll_tuijian));
        Activity share = open(NewShareAc.class);
        // The prices arrive from the server asynchronously, so the main looper runs until the
        // first one is shown.
        TestApp.waitFor("the screen", () -> text(share, R.id.tv_paodan_price).equals("10.00"));
        assertEquals("5.00", text(share, R.id.tv_register_price));
        assertEquals("3.00", text(share, R.id.tv_order_price));

        // 立即邀请: pick whom to invite, then the share board; no share client is installed here.
        click(share.findViewById(R.id.iv_yaoqing));
        // The invite-type prompt: its left-hand button is tapped, which leads to the share board.
        click(dialog("请选择哪一邀请类型").findViewById(com.fenvobex.commonlib.R.id.tv_dialog_left));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{"微信", "微信朋友圈", "QQ", "QQ空间"}, shadowOf(board).getItems());
        // Item 0 is "微信"; sharing through it fails in this environment with the toast below.
        shadowOf(board).clickOnItem(0);
        toast("分享失败");

        click(share.findViewById(R.id.tv_role));
        Intent rules = started(WebAc.class);
        assertEquals("分享规则", rules.getStringExtra("title"));
        // The rules page is addressed to this driver through the trailing user_id.
        assertTrue(rules.getStringExtra("url").endsWith("a=reward_rules&user_id=" + myId));

        click(share.findViewById(R.id.tv_yaoqing_user));
        Activity users = open(NewShareDetailAc.class);
        assertEquals("邀请用户明细", text(users, R.id.tv_title));
        // One invited user, rewarded ¥5.00, matches the registration reward shown as 5.00 above.
        TestApp.waitFor("the screen", () -> text(users, R.id.tv_total).equals("共邀请1人,累计奖励¥5.00"));
        String row = TestApp.screenText(((LinearLayout) users.findViewById(R.id.ll_data)).getChildAt(0));
        // The row masks the phone: 13850000102 shows as 138****0102.
        assertTrue(row, row.contains("138****0102") && row.contains("+¥5.00"));

        click(share.findViewById(R.id.tv_yaoqing_runner));
        Activity drivers = open(NewShareDetailAc.class);
        // Only a customer was invited, so the driver list totals zero.
        TestApp.waitFor("the screen", () -> text(drivers, R.id.tv_total).equals("共邀请0人,累计奖励¥0.00"));

        click(share.findViewById(R.id.tv_title02));
        started(YaoQingMaAc.class);
    }

    @Test
    public void inviteCodeScreenShowsMyCodeAndTakesTheInvitersCode() {
        TestApp.device(LAT, LNG);
        JSONObject me = TestApp.driver("13850000103", false);
        JSONObject inviter = customer("13850000104");
        String inviterCode;
        // The server thread works on the same store, so the stored user is read under its lock.
        synchronized (TestApp.store()) {
            inviterCode = inviter.getString("invite_code");
        }
        Activity codes = Robolectric.buildActivity(YaoQingMaAc.class).setup().get();
        assertEquals("邀请码管理", text(codes, R.id.tv_title));
        TestApp.waitFor("the screen", () -> text(codes, R.id.tv_code).equals(me.getString("invite_code")));

        click(codes.findViewById(R.id.btn_ok));
        // An empty field is refused before any request is made.
        toast("请输入邀请码");
        ((EditText) codes.findViewById(R.id.et_code)).setText("NOSUCHCODE");
        click(codes.findViewById(R.id.btn_ok));
        toast("邀请码错误");
        // A wrong code leaves the screen open for another try; only a successful entry finishes
        // it.
        assertFalse(codes.isFinishing());
        ((EditText) codes.findViewById(R.id.et_code)).setText(inviterCode);
        click(codes.findViewById(R.id.btn_ok));
        toast("填写成功");
        assertTrue(codes.isFinishing());
        // The server now holds the inviter's user_id as this driver's invite_id.
        JSONObject mine = TestApp.asDriver("AppInteract&a=getInviteCode").getJSONObject("data");
        assertEquals(inviter.getString("user_id"), mine.getString("invite_id"));
    }

    // ------------------------------------------------------------------ job 45

    @Test
    public void emptyOrderListFooterShowsMyQrCodeAndSharesIt() throws Exception {
        TestApp.device(LAT, LNG);
        JSONObject me = TestApp.driver("13850000105", false);
        // The home screen saves the downloaded QR code here; the file is missing before the screen
        // opens, so its presence later shows the download happened.
        File qr = new File(ActivityUtil.mSavePath, "iptdriver_" + me.getString("user_id") + ".png");
        assertFalse(qr.exists());

        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        TestApp.waitFor("the screen", () -> home.findViewById(R.id.iv_code) != null && home.findViewById(R.id.iv_code).getVisibility() == View.VISIBLE);
        // "去认证" is shown because the driver was set up uncertified.
        assertTrue(TestApp.screenText(home.getWindow().getDecorView()).contains("去认证"));
        // The footer shows the image downloaded from the share-code address: a QR code of this driver's invitation link.
        BufferedImage png = ImageIO.read(qr);
        // The PNG's ARGB pixels are passed to ZXing, which decodes the QR code's text.
        int[] pixels = png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(png.getWidth(), png.getHeight(), pixels)))).getText();
        JSONObject invite = TestApp.asDriver("DevelopRewardActivity&a=Main").getJSONObject("data");
        // The encoded link is the server's user_url with "&id=" and this driver's user_id
        // appended.
        assertEquals(invite.getString("user_url") + "&id=" + me.getString("user_id"), link);
        Bitmap shown = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        // The bitmap on screen has the saved file's width.
        assertEquals(png.getWidth(), shown.getWidth());

        click(home.findViewById(R.id.iv_code));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, shadowOf(board).getItems().length);
        // Item 2 of the four is "QQ", going by the board's items in the first test.
        shadowOf(board).clickOnItem(2);
        toast("分享失败");
    }

    // ------------------------------------------------------------------ job 46

    @Test
    public void weChatPayResultReachesThePayScreen() {
        TestApp.device(LAT, LNG);
        TestApp.driver("13850000106", false);
        // The pay screen is built directly with a price and an order type, as a caller would start
        // it.
        Intent payIntent = new Intent(RuntimeEnvironment.getApplication(), PayAc.class)
                .putExtra("price", "20").putExtra("order_type", 8);
        Activity pay = Robolectric.buildActivity(PayAc.class, payIntent).setup().get();
        click(pay.findViewById(R.id.ll_weixin));
        click(pay.findViewById(R.id.tv_pay));
        // The WeChat request fails here, but the pay screen stays open to receive the callbacks
        // below.
        toast("微信支付失败");

        // WeChat answers: cancelled, failed, paid.
        Activity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, wxPayResult(-2, null)).setup().get();
        // Error code -2: the callback toasts, finishes and broadcasts tv_pay_visible, and the pay
        // screen stays open.
        toast("取消微信支付");
        assertTrue(cancelled.isFinishing());
        assertTrue(TestApp.broadcastSent("tv_pay_visible"));
        assertFalse(pay.isFinishing());

        Robolectric.buildActivity(WXPayEntryActivity.class, wxPayResult(-1, "签名错误")).setup();
        // Error code -1: the toast joins the fixed text and errStr with a dash.
        toast("微信支付失败-签名错误");
        assertFalse(pay.isFinishing());

        Activity paid = Robolectric.buildActivity(WXPayEntryActivity.class, wxPayResult(0, null)).setup().get();
        assertTrue(paid.isFinishing());
        toast("支付成功");
        // Error code 0: the pay screen finishes with RESULT_OK.
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    // ------------------------------------------------------------------ job 47

    @Test
    public void weChatSignInOrShareCallbackIsDeclaredAndClosesAtOnce() throws Exception {
        // Only the server is needed; no driver is signed in.
        TestApp.server();
        android.content.pm.ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName("com.fenvobex.iptdriver", "com.fenvobex.iptdriver.wxapi.WXEntryActivity"), 0);
        // WeChat is a different app, so it can start this callback only if the manifest declares
        // it exported.
        assertTrue("WeChat can start it", info.exported);
        // Started without any WeChat extras, the callback finishes at once.
        Activity callback = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertTrue(callback.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Another person's account, registered and signed in on their own phone; the stored user. */
    private static JSONObject customer(String phone) {
        // The nickname is "用户" plus the phone's last four digits, for example 用户0102; the role is
        // "user".
        JSONObject u = TestApp.account(phone, "用户" + phone.substring(7), "user");
        // The session returned is not kept; the calls made as this person sign in again through
        // TestApp.as.
        TestApp.signIn(phone);
        return u;
    }

    /** What WeChat sends back to the app's pay callback screen. */
    private static Intent wxPayResult(int errCode, String errStr) {
        // The extras use the keys the WeChat SDK reads back into its response, so the callback
        // sees errCode and errStr as given.
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", 5)
                .putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_baseresp_errstr", errStr);
    }
}
