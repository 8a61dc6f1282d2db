package com.fenvobex.iptdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.activity.ChangePwdAc;
import com.fenvobex.commonlib.activity.FindPwdAc;
import com.fenvobex.commonlib.activity.MyMessageAc;
import com.fenvobex.commonlib.bean.CityBean;
import com.fenvobex.commonlib.xutilsdb.DbDaoXutils3;
import com.fenvobex.commonrunner.activity.RunnerLoginAc;
import com.fenvobex.commonrunner.activity.RunnerSettingAc;
import com.fenvobex.iptdriver.activity.HomeAc;
import com.fenvobex.iptdriver.activity.StartAc;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.Store;

/** Jobs 2-4: logging in (SMS code with auto-registration, password, forgotten password, QQ/WeChat), logging out, changing the password. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SessionJobsTest.CityGeocoder.class)
public class SessionJobsTest {
    static final double LAT = 30.2741, LNG = 120.1551;

    /** The device's geocoder: a fix resolves to a city and district (Robolectric's answers nothing). */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        static String city = "杭州市", district = "西湖区";

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            return address(lat, lng);
        }

        @Implementation
        protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(address(lat, lng));
        }

        private static List<Address> address(double lat, double lng) {
            Address a = new Address(Locale.CHINA);
            a.setLatitude(lat);
            a.setLongitude(lng);
            a.setLocality(city);
            a.setSubLocality(district);
            return Collections.singletonList(a);
        }
    }

    /**
     * Statics that a new app process starts without but that outlive a Robolectric test: ButterKnife's tap
     * debounce (re-enabled by a main-looper post that Robolectric drops at a test's end), the app's file folder
     * and FileProvider's roots (both taken from the first test's storage).
     */
    static void freshProcess() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        com.fenvobex.commonlib.utils.ActivityUtil.IsHasSD();
    }

    /** The launcher as a person starts it (permissions granted, a fix), up to the home screen it opens. */
    static ActivityController<HomeAc> startApp() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        freshProcess();
        // The phone's identity, which the login sends as miei.
        shadowOf((android.telephony.TelephonyManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.TELEPHONY_SERVICE)).setDeviceId("867530912345678");
        ActivityController<StartAc> start = Robolectric.buildActivity(StartAc.class).setup();
        Intent[] next = new Intent[1];
        TestApp.waitFor("HomeAc to open", () -> {
            Intent i = shadowOf(start.get()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(HomeAc.class.getName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        TestApp.waitFor("the system config", () -> !DbDaoXutils3.getInstance().selectAll(CityBean.class).isEmpty());
        ActivityController<HomeAc> home = Robolectric.buildActivity(HomeAc.class, next[0]).setup();
        TestApp.waitFor("the home requests", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return true;
        });
        // The splash may have asked for the home screen more than once: forget those requests.
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            continue;
        }
        return home;
    }

    /** The activity a screen started for a result, checked by class and request code. */
    static Intent started(Activity from, Class<?> type, int requestCode) {
        ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
        // The splash may ask for the home screen again while it waits for its config: skip those requests.
        TestApp.waitFor(type.getSimpleName(), () -> (r[0] = shadowOf(from).getNextStartedActivityForResult()) != null
                && !r[0].intent.getComponent().getClassName().equals(HomeAc.class.getName()));
        assertEquals(type.getName(), r[0].intent.getComponent().getClassName());
        assertEquals(requestCode, r[0].requestCode);
        return r[0].intent;
    }

    /** The showing dialog whose text contains the given words. */
    static Dialog showingDialog(String containing) {
        Dialog[] d = new Dialog[1];
        TestApp.waitFor("a dialog with " + containing, () -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) {
                if (x.isShowing() && TestApp.screenText(x.getWindow().getDecorView()).contains(containing)) {
                    d[0] = x;
                }
            }
            return d[0] != null;
        });
        return d[0];
    }

    static void toast(String text) {
        try {
            TestApp.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + text + ", shown: " + ShadowToast.shownToastCount() + " latest: " + ShadowToast.getTextOfLatestToast());
        }
    }

    static String lastSmsCode(String phone) {
        JSONArray codes = TestApp.post("/admin/sms?phone=" + phone).getJSONArray("data");
        return codes.getJSONObject(codes.size() - 1).getString("code");
    }

    static JSONObject user(String phone) {
        for (Object u : TestApp.post("/admin/users").getJSONArray("data")) {
            if (phone.equals(((JSONObject) u).getString("phone"))) {
                return (JSONObject) u;
            }
        }
        return null;
    }

    static void newAccount(String phone) {
        Store st = TestApp.store();
        synchronized (st) {
            if (st.userByPhone(phone) == null) {
                st.newUser(phone, Store.md5("123456"), "司机" + phone.substring(7), "runner");
            }
        }
    }

    /** A driver signed in as the login screen leaves one, with the phone the login screen keeps. */
    static void driver(String phone, boolean certified) {
        TestApp.driver(phone, certified);
        com.fenvobex.commonlib.utils.SharedUtil.putString("bound_phone", phone);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper's due work (ButterKnife takes the next tap only after its re-enable post has run). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<RunnerLoginAc> login(Intent intent) {
        ActivityController<RunnerLoginAc> login = Robolectric.buildActivity(RunnerLoginAc.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** Job 2: a new phone taps a drawer entry, gets an SMS code (countdown, voice code), is registered on code 1111 and goes on to the entry. */
    @Test
    public void newPhoneLogsInBySmsCodeIsRegisteredAndGoesOnToTheTappedEntry() {
        String phone = "13810000001";
        ActivityController<HomeAc> home = startApp();
        click(home.get(), com.fenvobex.commonrunner.R.id.ll_message);
        Intent toLogin = started(home.get(), RunnerLoginAc.class, 1);
        RunnerLoginAc login = login(toLogin).get();
        System.out.println("== login\n" + TestApp.screenText(login.getWindow().getDecorView()));

        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_yzm);
        toast("发送成功");
        TextView send = login.findViewById(R.id.tv_yzm);
        assertEquals("重新发送(59)", send.getText().toString());
        assertFalse(send.isEnabled());
        assertEquals(View.GONE, login.findViewById(R.id.tv_yuyin).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("the voice code is offered below 30 s", View.VISIBLE, login.findViewById(R.id.tv_yuyin).getVisibility());
        click(login, R.id.tv_yuyin);
        toast("请接电话,记住4位数字");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("发送", send.getText().toString());
        assertTrue(send.isEnabled());

        type(login, R.id.et_yzm, lastSmsCode(phone));
        click(login, R.id.btn_login);
        Dialog reg = showingDialog("您的手机号尚未注册");
        String text = TestApp.screenText(reg.getWindow().getDecorView());
        System.out.println("== registration dialog\n" + text);
        assertTrue(text, text.contains("您的手机号尚未注册") && text.contains("用户0001") && text.contains("0000001"));
        reg.findViewById(R.id.tv_dialog_right).performClick();

        toast("恭喜你，注册成功");
        TestApp.waitFor("the login screen to close", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        JSONObject u = user(phone);
        assertNotNull("the server registered the phone", u);
        assertEquals("用户0001", u.getString("nick"));

        shadowOf(home.get()).receiveResult(toLogin, Activity.RESULT_OK, new Intent());
        assertEquals(MyMessageAc.class.getName(), started(home.get(), MyMessageAc.class, 33).getComponent().getClassName());
    }

    /** Job 2: the input checks, a wrong code and password, QQ/WeChat without their clients, then a password login from Settings. */
    @Test
    public void loginChecksInputsAndLogsInWithPasswordFromSettings() {
        String phone = "13810000002";
        newAccount(phone);
        ActivityController<HomeAc> home = startApp();
        click(home.get(), com.fenvobex.commonrunner.R.id.ll_setting);
        ActivityController<RunnerSettingAc> settings = Robolectric.buildActivity(RunnerSettingAc.class,
                started(home.get(), RunnerSettingAc.class, 100)).setup();
        TextView btn = settings.get().findViewById(R.id.btn_ok);
        assertEquals("请登录", btn.getText().toString());
        btn.performClick();
        Intent toLogin = started(settings.get(), RunnerLoginAc.class, 98);
        RunnerLoginAc login = login(toLogin).get();

        click(login, R.id.tv_yzm);
        toast("手机号不能为空");
        type(login, R.id.et_phone, "1381000");
        click(login, R.id.tv_yzm);
        toast("手机格式不正确");
        type(login, R.id.et_phone, "");
        click(login, R.id.btn_login);
        toast("请输入手机号");
        type(login, R.id.et_phone, phone);
        click(login, R.id.btn_login);
        toast("验证码不能为空");
        type(login, R.id.et_yzm, "0000");
        click(login, R.id.btn_login);
        toast("验证码错误");

        click(login, R.id.iv_qq);
        toast("授权失败");
        ShadowToast.reset();
        click(login, R.id.iv_weixin);
        toast("授权失败");

        ((TabLayout) login.findViewById(R.id.tablayout)).getTabAt(1).select();
        click(login, R.id.btn_login);
        toast("密码不能为空");
        type(login, R.id.et_pwd, "12345");
        click(login, R.id.btn_login);
        toast("密码长度不能小于6位");
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        toast("账号或密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        TestApp.waitFor("the login screen to close", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(settings.get()).receiveResult(toLogin, Activity.RESULT_OK, new Intent());
        assertTrue("Settings closes after the login", settings.get().isFinishing());
        home.pause().resume();
        assertEquals("司机0002", ((TextView) home.get().findViewById(com.fenvobex.commonrunner.R.id.tv_name)).getText().toString());
        assertEquals(phone, ((TextView) home.get().findViewById(com.fenvobex.commonrunner.R.id.tv_phone)).getText().toString());
    }

    /** Job 2: forgotten password (FindPwdAc) resets it on the server and fills the login form with it. */
    @Test
    public void forgottenPasswordIsResetAndFillsTheLoginForm() {
        String phone = "13810000003";
        newAccount(phone);
        ActivityController<HomeAc> home = startApp();
        click(home.get(), com.fenvobex.commonrunner.R.id.ll_daka);
        RunnerLoginAc login = login(started(home.get(), RunnerLoginAc.class, 4)).get();
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_forgetpwd);
        Intent toFind = started(login, FindPwdAc.class, 2);
        FindPwdAc find = Robolectric.buildActivity(FindPwdAc.class, toFind).setup().get();
        System.out.println("== find password\n" + TestApp.screenText(find.getWindow().getDecorView()));
        assertEquals(phone, ((EditText) find.findViewById(R.id.et_phone)).getText().toString());

        click(find, R.id.tv_yzm);
        toast("发送成功");
        type(find, R.id.et_yzm, lastSmsCode(phone));
        type(find, R.id.et_pwd, "abc12");
        click(find, R.id.btn_ok);
        toast("密码长度不能小于6位");
        type(find, R.id.et_pwd, "abc123");
        click(find, R.id.btn_ok);
        toast("密码重置成功");
        assertTrue(find.isFinishing());
        Intent back = shadowOf(find).getResultIntent();

        shadowOf(login).receiveResult(toFind, Activity.RESULT_OK, back);
        assertEquals("abc123", ((EditText) login.findViewById(R.id.et_pwd)).getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_pwd).getVisibility());
        click(login, R.id.btn_login);
        TestApp.waitFor("the login screen to close", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Fail", TestApp.post("/index.php?m=Api&c=Login&a=loginWithPhone", "bound_phone", phone,
                "password", Store.md5("123456")).getString("State"));
    }

    /** Job 3: logging out from Settings, and the forced logout when the server answers code 1004. */
    @Test
    public void logoutFromSettingsAndForcedLogoutWhenSignedInElsewhere() {
        String phone = "13810000004";
        driver(phone, true);
        ActivityController<HomeAc> home = startApp();
        TextView name = home.get().findViewById(com.fenvobex.commonrunner.R.id.tv_name);
        assertEquals("司机0004", name.getText().toString());
        click(home.get(), com.fenvobex.commonrunner.R.id.ll_setting);
        ActivityController<RunnerSettingAc> settings = Robolectric.buildActivity(RunnerSettingAc.class,
                started(home.get(), RunnerSettingAc.class, 100)).setup();
        TextView btn = settings.get().findViewById(R.id.btn_ok);
        assertEquals("退出当前账号", btn.getText().toString());
        btn.performClick();
        started(settings.get(), RunnerLoginAc.class, 98);
        settings.pause().resume();
        assertEquals("请登录", btn.getText().toString());
        home.pause().resume();
        assertEquals("未登录", name.getText().toString());

        // Signed in again here, then on another phone: this phone's token is no longer the current one.
        driver(phone, true);
        home.pause().resume();
        TestApp.post("/index.php?m=Api&c=Login&a=loginWithPhone", "bound_phone", phone, "password", Store.md5("123456"));
        click(home.get(), com.fenvobex.commonrunner.R.id.ll_daka);
        toast("账号被挤掉了，需要重新登录");
        assertTrue("the app closes", home.get().isFinishing());
        ActivityController<HomeAc> again = Robolectric.buildActivity(HomeAc.class).setup();
        assertEquals("未登录", ((TextView) again.get().findViewById(com.fenvobex.commonrunner.R.id.tv_name)).getText().toString());
    }

    /** Job 4: changing the password from Settings (checks, a wrong old password), then the login screen. */
    @Test
    public void changePasswordChecksTheOldOneAndAsksToLogInAgain() {
        String phone = "13810000005";
        driver(phone, false);
        ActivityController<HomeAc> home = startApp();
        click(home.get(), com.fenvobex.commonrunner.R.id.ll_setting);
        ActivityController<RunnerSettingAc> settings = Robolectric.buildActivity(RunnerSettingAc.class,
                started(home.get(), RunnerSettingAc.class, 100)).setup();
        click(settings.get(), R.id.ll_changepwd);
        Intent toChange = started(settings.get(), ChangePwdAc.class, 1);
        ChangePwdAc change = Robolectric.buildActivity(ChangePwdAc.class, toChange).setup().get();
        System.out.println("== change password\n" + TestApp.screenText(change.getWindow().getDecorView()));

        click(change, R.id.btn_ok);
        toast("原密码不能为空");
        type(change, R.id.et_oldpwd, "123456");
        type(change, R.id.et_pwd, "12345");
        click(change, R.id.btn_ok);
        toast("密码长度不能小于6位");
        type(change, R.id.et_oldpwd, "111111");
        type(change, R.id.et_pwd, "newpwd1");
        click(change, R.id.btn_ok);
        toast("原密码错误");
        assertFalse(change.isFinishing());

        type(change, R.id.et_oldpwd, "123456");
        click(change, R.id.btn_ok);
        toast("密码修改成功，请重新登录");
        assertTrue(change.isFinishing());
        shadowOf(settings.get()).receiveResult(toChange, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        RunnerLoginAc login = login(started(settings.get(), RunnerLoginAc.class, 98)).get();
        assertEquals(phone, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("newpwd1", ((EditText) login.findViewById(R.id.et_pwd)).getText().toString());
        assertEquals("Success", TestApp.post("/index.php?m=Api&c=Login&a=loginWithPhone", "bound_phone", phone,
                "password", Store.md5("newpwd1")).getString("State"));

        settings.pause().resume();
        click(settings.get(), R.id.ll_changepwd);
        toast("未登录");
    }
}
