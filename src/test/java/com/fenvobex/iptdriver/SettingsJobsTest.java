/*
 * Robolectric tests of the order-taking settings screen and the app settings screen, both opened
 * from the home drawer. Before each test TestApp.freshProcess runs. Each test then starts the stub
 * server, places the device at LAT/LNG, and builds the home screen with those in place. tapOpens
 * taps a view and returns the activity it opened, while tapStarts returns the intent that was
 * started. A choice is checked by reopening the screen and reading its views again; a switch's
 * position is read through the opened helper, which gets a private field by reflection.
 */
package com.fenvobex.iptdriver;

import static com.fenvobex.iptdriver.TestApp.LAT;
import static com.fenvobex.iptdriver.TestApp.LNG;
import static com.fenvobex.iptdriver.TestApp.click;
import static com.fenvobex.iptdriver.TestApp.confirm;
import static com.fenvobex.iptdriver.TestApp.dialog;
import static com.fenvobex.iptdriver.TestApp.tapOpens;
import static com.fenvobex.iptdriver.TestApp.tapStarts;
import static com.fenvobex.iptdriver.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.activity.AboutIPTAc;
import com.fenvobex.commonlib.activity.EditAc;
import com.fenvobex.commonlib.activity.WebAc;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonrunner.activity.RunnerLoginAc;
import com.fenvobex.commonrunner.activity.RunnerSettingAc;
import com.fenvobex.commonrunner.activity.SettingJieDanAc;
import com.fenvobex.iptdriver.activity.HomeAc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** Jobs 29 and 30: the order-taking settings and the app settings, both opened from the home drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * The tests read stored choices back by reopening screens, so each one relies on starting from
     * the state that this reset sets up.
     */
    @Before
    public void freshProcess() {
        TestApp.freshProcess();
    }

    /** Job 29: type filter, sort, announce interval, reminder and announcement switch are kept and shown on return. */
    @Test
    public void orderTakingSettingsAreKeptAndShownAgain() {
        // The server and location must be ready before HomeAc is built, because setup runs its
        // onCreate at once.
        TestApp.server();
        TestApp.device(LAT, LNG);
        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();

        // On first open the all-orders type is marked, the interval shows its default and
        // announcing is on.
        SettingJieDanAc s = tapOpens(home, home.findViewById(R.id.ll_jiedansheshi), SettingJieDanAc.class);
        assertEquals(View.VISIBLE, s.findViewById(R.id.iv_allorder).getVisibility());
        assertEquals("默认一次", text(s, R.id.tv_pushtime));
        assertTrue("announcing is on at first", opened(s, R.id.sv_bobao));
        // Picking a type stores it and closes the screen. The next open shows the stored choice.
        click(s.findViewById(R.id.ll_buyforme));
        assertTrue("a type choice closes the screen", s.isFinishing());

        s = tapOpens(home, home.findViewById(R.id.ll_jiedansheshi), SettingJieDanAc.class);
        assertEquals(View.VISIBLE, s.findViewById(R.id.iv_buyforme).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.iv_allorder).getVisibility());

        // Choosing an interval and confirming with btn_ok stores it, and the row shows the new
        // label.
        click(s.findViewById(R.id.ll_pushtime));
        Dialog interval = ShadowDialog.getLatestDialog();
        click(interval.findViewById(R.id.rb_20));
        click(interval.findViewById(R.id.btn_ok));
        assertEquals("10秒", text(s, R.id.tv_pushtime));
        // 取消 keeps the stored interval.
        click(s.findViewById(R.id.ll_pushtime));
        interval = ShadowDialog.getLatestDialog();
        click(interval.findViewById(R.id.rb_30));
        click(interval.findViewById(R.id.btn_cancel));
        assertEquals("10秒", text(s, R.id.tv_pushtime));

        // Turning the reminder on asks first in a dialog, and only confirming turns it on.
        click(s.findViewById(R.id.ll_tixing));
        Dialog ask = dialog("订单提醒功能");
        confirm(ask);
        assertEquals("开启成功", ShadowToast.getTextOfLatestToast());
        assertEquals("是", text(s, R.id.tv_tixing));

        // The announcement switch turns off directly, with no dialog.
        click(s.findViewById(R.id.sv_bobao));
        assertFalse(opened(s, R.id.sv_bobao));
        // Like a type choice, a sort choice stores itself and closes the screen.
        click(s.findViewById(R.id.ll_distance_up));
        assertTrue("a sort choice closes the screen", s.isFinishing());

        s = tapOpens(home, home.findViewById(R.id.ll_jiedansheshi), SettingJieDanAc.class);
        assertEquals(View.VISIBLE, s.findViewById(R.id.iv_buyforme).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.iv_distance_up).getVisibility());
        // A sort that is not chosen has its mark INVISIBLE and not GONE, so the check uses that
        // exact value.
        assertEquals(View.INVISIBLE, s.findViewById(R.id.iv_price_down).getVisibility());
        assertEquals("10秒", text(s, R.id.tv_pushtime));
        assertEquals("是", text(s, R.id.tv_tixing));
        assertFalse("announcing stays off", opened(s, R.id.sv_bobao));

        // A second tap on the reminder turns it off without asking.
        click(s.findViewById(R.id.ll_tixing));
        assertEquals("已关闭提醒", ShadowToast.getTextOfLatestToast());
        assertEquals("否", text(s, R.id.tv_tixing));
    }

    /** Job 29, the voice switch: it needs the record permission, and is shown off whenever that is missing. */
    @Test
    public void voiceSwitchFollowsTheRecordPermission() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before home is built, so the voice switch can turn on below.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();

        SettingJieDanAc s = tapOpens(home, home.findViewById(R.id.ll_jiedansheshi), SettingJieDanAc.class);
        // Even with the permission granted, the switch starts off until it is tapped.
        assertFalse(opened(s, R.id.sv_yuyin));
        click(s.findViewById(R.id.sv_yuyin));
        assertTrue("granted: the switch turns on", opened(s, R.id.sv_yuyin));

        s = tapOpens(home, home.findViewById(R.id.ll_jiedansheshi), SettingJieDanAc.class);
        assertTrue("with the permission the stored choice is shown", opened(s, R.id.sv_yuyin));

        // With the permission denied, reopening the screen shows the switch off.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        s = tapOpens(home, home.findViewById(R.id.ll_jiedansheshi), SettingJieDanAc.class);
        assertFalse("without the permission the switch is off", opened(s, R.id.sv_yuyin));
        // Granting the permission again does not bring the choice back, because the stored choice
        // was dropped when the screen saw the permission missing.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        s = tapOpens(home, home.findViewById(R.id.ll_jiedansheshi), SettingJieDanAc.class);
        assertFalse("and the choice was dropped", opened(s, R.id.sv_yuyin));
    }

    /** Job 30: the settings screen's pages, feedback, about, caches, overlay permission and logging out. */
    @Test
    public void appSettingsOpenPagesSendFeedbackClearCachesAndLogOut() throws Exception {
        TestApp.server();
        TestApp.device(LAT, LNG);
        // A logged-in driver is needed because feedback is refused when logged out, as the end of
        // this test shows.
        TestApp.driver("13840000001", false);
        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();

        // A 4096-byte file in the cache folder makes the cache size shown greater than zero before
        // clearing.
        File cached = new File(home.getCacheDir(), "img_cache.bin");
        Files.write(cached.toPath(), new byte[4096]);
        ActivityController<RunnerSettingAc> ctl = Robolectric.buildActivity(RunnerSettingAc.class,
                tapStarts(home, home.findViewById(R.id.ll_setting), RunnerSettingAc.class)).setup();
        RunnerSettingAc s = ctl.get();
        System.out.println("== RunnerSettingAc\n" + TestApp.screenText(s.getWindow().getDecorView()));
        assertEquals("退出当前账号", text(s, R.id.btn_ok));
        assertEquals("未开启", text(s, R.id.tv_popwindow));

        // Both rows open WebAc, and only the title extra tells them apart.
        assertEquals("用户协议", tapStarts(s, s.findViewById(R.id.ll_xieyi), WebAc.class).getStringExtra("title"));
        assertEquals("隐私政策", tapStarts(s, s.findViewById(R.id.ll_yinsi), WebAc.class).getStringExtra("title"));

        AboutIPTAc about = tapOpens(s, s.findViewById(R.id.ll_about), AboutIPTAc.class);
        String aboutText = TestApp.screenText(about.getWindow().getDecorView());
        System.out.println("== AboutIPTAc\n" + aboutText);
        assertTrue(aboutText, aboutText.contains("4000000002") && aboutText.contains("版权所有"));

        EditAc edit = tapOpens(s, s.findViewById(R.id.ll_yijian), EditAc.class);
        // Empty feedback is refused on the phone before anything is sent.
        click(edit.findViewById(R.id.btn_ok));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_content)).setText("抢单按钮太小");
        click(edit.findViewById(R.id.btn_ok));
        // Sending goes to the server, so the test waits for the screen to close before it checks
        // the toast.
        TestApp.waitFor("the feedback to be sent", edit::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The server's list of this driver's feedback must begin with the text just sent, which is
        // the only feedback this driver has.
        JSONObject mine = TestApp.asDriver("Feedback&a=getMyFeedback");
        assertTrue(mine.toString(), mine.getJSONArray("data").getJSONObject(0).getString("content").equals("抢单按钮太小"));

        // Clear cache: a file in the cache folder goes, and the size shown drops to nothing.
        assertFalse("0K".equals(text(s, R.id.tv_cache)));
        click(s.findViewById(R.id.ll_clearhuancun));
        Dialog clear = dialog("是否清除缓存？");
        confirm(clear);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // The size shown refreshes after the clear, so the test waits for 0K instead of reading it
        // at once.
        TestApp.waitFor("the size to refresh", () -> "0K".equals(text(s, R.id.tv_cache)));
        assertFalse(cached.exists());

        // Delete downloads: the app's own folder is emptied.
        File download = new File(ActivityUtil.mSavePath, "old_1.apk");
        // The download folder may not exist yet, so it is created before the file is written.
        download.getParentFile().mkdirs();
        Files.write(download.toPath(), new byte[10]);
        click(s.findViewById(R.id.ll_clearfile));
        confirm(ShadowDialog.getLatestDialog());
        assertFalse(download.exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        // The overlay row opens a system settings action and not an app activity, so no class is
        // given and the intent's action is checked instead.
        Intent overlay = tapStarts(s, s.findViewById(R.id.ll_popwindow), null);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());

        // Log out: the session goes and the login screen opens; back on the settings screen it offers to log in.
        click(ctl.get().findViewById(R.id.btn_ok));
        // The request is read straight from the shadow, because the logout opens login for a
        // result with request code 98.
        ShadowActivity.IntentForResult login = shadowOf(ctl.get()).getNextStartedActivityForResult();
        assertEquals(RunnerLoginAc.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(98, login.requestCode);
        // The session is gone before login returns, so the settings screen no longer counts as
        // logged in.
        assertFalse(UserUtil.isLogin());
        // A full stop-and-restart cycle makes the screen read the login state again for its button
        // label.
        ctl.pause().stop().restart().start().resume();
        assertEquals("请登录", text(ctl.get(), R.id.btn_ok));
        // Feedback now needs a login, so tapping it shows the 未登录 toast instead of opening the
        // screen.
        click(ctl.get().findViewById(R.id.ll_yijian));
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
    }

    /** Job 30: on a company test phone the settings switch between the test and the live server, both over HTTPS. */
    @Test
    public void testPhoneSwitchesBetweenTestAndLiveServerOverHttps() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        // A stored bound_phone of this number makes the settings screen show the row that switches
        // between test and live servers.
        SharedUtil.putString("bound_phone", "10000000001");
        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        RunnerSettingAc s = tapOpens(home, home.findViewById(R.id.ll_setting), RunnerSettingAc.class);
        View row = s.findViewById(R.id.ll_releaseortest);
        assertEquals(View.VISIBLE, row.getVisibility());
        // Each tap switches servers. The first tap goes to the test server and the stored ip
        // changes to the test host over HTTPS.
        click(row);
        assertEquals("测试", text(s, R.id.tv_myphone));
        assertTrue(SharedUtil.getString("ip"), SharedUtil.getString("ip").startsWith("https://apitest."));
        // A second tap switches back to the live server, and the stored ip again starts with an
        // HTTPS scheme.
        click(row);
        assertEquals("正式", text(s, R.id.tv_myphone));
        assertTrue(SharedUtil.getString("ip"), SharedUtil.getString("ip").startsWith("https://api."));
    }

    // ------------------------------------------------------------------ helpers

    /** Whether a SwitchView is drawn in the on position. */
    static boolean opened(Activity a, int id) {
        // The field's boolean is read through reflection; getField's generic return type is
        // unboxed to boolean here.
        return ReflectionHelpers.getField(a.findViewById(id), "opened");
    }
}
