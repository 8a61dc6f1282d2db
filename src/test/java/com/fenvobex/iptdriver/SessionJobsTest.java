/*
 * Robolectric tests that drive the login, logout and password screens against the stub server
 * behind TestApp. Each test starts the home screen and taps a drawer or settings entry. It uses
 * started to catch the activity launched for a result, then builds that activity by hand from the
 * captured intent, because Robolectric never launches an activity by itself. A screen's answer
 * reaches its caller through receiveResult on the caller's shadow, and that is how the chain from
 * home to settings to login carries on. The toast and dialog helpers check what the user sees, and
 * TestApp.post, user and the Store check what changed on the server.
 */
package com.fenvobex.iptdriver;

import static com.fenvobex.iptdriver.TestApp.click;
import static com.fenvobex.iptdriver.TestApp.confirm;
import static com.fenvobex.iptdriver.TestApp.dialog;
import static com.fenvobex.iptdriver.TestApp.driver;
import static com.fenvobex.iptdriver.TestApp.driverAccount;
import static com.fenvobex.iptdriver.TestApp.smsCode;
import static com.fenvobex.iptdriver.TestApp.startApp;
import static com.fenvobex.iptdriver.TestApp.toast;
import static com.fenvobex.iptdriver.TestApp.type;
import static com.fenvobex.iptdriver.TestApp.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.activity.ChangePwdAc;
import com.fenvobex.commonlib.activity.FindPwdAc;
import com.fenvobex.commonlib.activity.MyMessageAc;
import com.fenvobex.commonrunner.activity.RunnerLoginAc;
import com.fenvobex.commonrunner.activity.RunnerSettingAc;
import com.fenvobex.iptdriver.activity.HomeAc;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stubserver.Store;

/** Jobs 2-4: logging in (SMS code with auto-registration, password, forgotten password, QQ/WeChat), logging out, changing the password. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class)
public class SessionJobsTest {

    /** The activity a screen started for a result, checked by class and request code. */
    static Intent started(Activity from, Class<?> type, int requestCode) {
        // A one-element array lets the lambda store each polled request, since a lambda can only
        // capture effectively final locals.
        ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
        // The splash may ask for the home screen again while it waits for its config: skip those requests.
        TestApp.waitFor(type.getSimpleName(), () -> (r[0] = shadowOf(from).getNextStartedActivityForResult()) != null
                && !r[0].intent.getComponent().getClassName().equals(HomeAc.class.getName()));
        // The wait only ensures that some request other than the home screen arrived, so a wrong
        // screen fails here and the message shows both class names.
        assertEquals(type.getName(), r[0].intent.getComponent().getClassName());
        // The request code chooses the caller's onActivityResult branch; for example, 1 is the
        // drawer's message entry and 98 is the settings button.
        assertEquals(requestCode, r[0].requestCode);
        // The intent is returned so that the caller can build the activity from it with its
        // extras, and can later pass it back to receiveResult.
        return r[0].intent;
    }

    /**
     * setup runs create, start and resume on an activity built from the captured intent, so the
     * screen sees the extras its caller put there.
     */
    static ActivityController<RunnerLoginAc> login(Intent intent) {
        ActivityController<RunnerLoginAc> login = Robolectric.buildActivity(RunnerLoginAc.class, intent).setup();
        // Idling lets work that the screen posted during setup finish before the test reads or
        // taps its views.
        TestApp.idle();
        return login;
    }

    /** Job 2: a new phone taps a drawer entry, gets an SMS code (countdown, voice code), is registered on code 1111 and goes on to the entry. */
    @Test
    public void newPhoneLogsInBySmsCodeIsRegisteredAndGoesOnToTheTappedEntry() {
        // No account is seeded for this phone, so the server treats it as unknown and the code
        // login leads to registration.
        String phone = "13810000001";
        ActivityController<HomeAc> home = startApp();
        // Logged out, the message entry does not open messages. It sends the user to login with
        // request code 1 and keeps the tapped target for later.
        click(home.get(), com.fenvobex.commonrunner.R.id.ll_message);
        Intent toLogin = started(home.get(), RunnerLoginAc.class, 1);
        RunnerLoginAc login = login(toLogin).get();
        // The screen text is printed to help read a failing assertion.
        System.out.println("== login\n" + TestApp.screenText(login.getWindow().getDecorView()));

        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_yzm);
        toast("发送成功");
        TextView send = login.findViewById(R.id.tv_yzm);
        // The countdown shows 59 as soon as the code is sent, and the button stays disabled until
        // the countdown ends.
        assertEquals("重新发送(59)", send.getText().toString());
        assertFalse(send.isEnabled());
        assertEquals(View.GONE, login.findViewById(R.id.tv_yuyin).getVisibility());
        // After 31 seconds the countdown is near 28, which is below 30, so the voice-code link
        // must now be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("the voice code is offered below 30 s", View.VISIBLE, login.findViewById(R.id.tv_yuyin).getVisibility());
        click(login, R.id.tv_yuyin);
        toast("请接电话,记住4位数字");
        // Another 31 seconds makes 62 in all, which is past the whole countdown, so the button
        // goes back to its first label and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("发送", send.getText().toString());
        assertTrue(send.isEnabled());

        // smsCode reads the code the stub server issued for this phone, so the login uses a valid
        // code.
        type(login, R.id.et_yzm, smsCode(phone));
        click(login, R.id.btn_login);
        // A valid code for an unregistered phone brings up the registration dialog instead of a
        // login.
        Dialog reg = dialog("您的手机号尚未注册");
        String text = TestApp.screenText(reg.getWindow().getDecorView());
        System.out.println("== registration dialog\n" + text);
        // The dialog must show the new nickname and the phone's last seven digits, 0000001.
        assertTrue(text, text.contains("您的手机号尚未注册") && text.contains("用户0001") && text.contains("0000001"));
        // The password is the seven characters after the three-character label, so the start index
        // is indexOf plus 3 and the end is indexOf plus 10.
        String pwd = text.substring(text.indexOf("密码：") + 3, text.indexOf("密码：") + 10);
        // phone.substring(5) is "000001". The password must not end with these digits.
        assertFalse("the password is not the phone's last digits: " + pwd, pwd.endsWith(phone.substring(5)));
        confirm(reg);

        // Confirming registers the phone, and the screen closes with RESULT_OK once the toast has
        // shown.
        toast("恭喜你，注册成功");
        TestApp.waitFor("the login screen to close", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // user(phone) reads the stub server's record, so this checks that the server was changed
        // and not just the screen.
        JSONObject u = user(phone);
        assertNotNull("the server registered the phone", u);
        assertEquals("用户0001", u.getString("nick"));
        // Logging in with the MD5 of the password shown proves that the dialog showed the password
        // the server actually stored.
        assertEquals("Success", TestApp.post("/index.php?m=Api&c=Login&a=loginWithPhone", "bound_phone", phone,
                "password", Store.md5(pwd)).getString("State"));

        // The login result is handed back to home by hand. Home then goes on to the entry that was
        // tapped at first, the message screen with request code 33.
        shadowOf(home.get()).receiveResult(toLogin, Activity.RESULT_OK, new Intent());
        assertEquals(MyMessageAc.class.getName(), started(home.get(), MyMessageAc.class, 33).getComponent().getClassName());
    }

    /** Job 2: the input checks, a wrong code and password, QQ/WeChat without their clients, then a password login from Settings. */
    @Test
    public void loginChecksInputsAndLogsInWithPasswordFromSettings() {
        // The phone is seeded as a driver, so the wrong password below is refused while 123456 is
        // accepted at the end.
        String phone = "13810000002";
        driverAccount(phone);
        ActivityController<HomeAc> home = startApp();
        // A phone that refuses the device ID to apps (Android 10 on): the login sends its Android ID.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // (Android answers Settings.System's android_id from Settings.Secure; Robolectric's settings keep it where it is read.)
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The settings entry opens with request code 100 even when logged out.
        click(home.get(), com.fenvobex.commonrunner.R.id.ll_setting);
        ActivityController<RunnerSettingAc> settings = Robolectric.buildActivity(RunnerSettingAc.class,
                started(home.get(), RunnerSettingAc.class, 100)).setup();
        TextView btn = settings.get().findViewById(R.id.btn_ok);
        // When logged out, the bottom button reads 请登录 and opens login with request code 98.
        assertEquals("请登录", btn.getText().toString());
        btn.performClick();
        Intent toLogin = started(settings.get(), RunnerLoginAc.class, 98);
        ActivityController<RunnerLoginAc> screen = login(toLogin);
        RunnerLoginAc login = screen.get();

        // The code button checks for an empty phone first and the phone's format second; 1381000
        // has only seven digits.
        click(login, R.id.tv_yzm);
        toast("手机号不能为空");
        type(login, R.id.et_phone, "1381000");
        click(login, R.id.tv_yzm);
        toast("手机格式不正确");
        type(login, R.id.et_phone, "");
        // With the phone cleared, the login button checks the phone before the code.
        click(login, R.id.btn_login);
        toast("请输入手机号");
        type(login, R.id.et_phone, phone);
        click(login, R.id.btn_login);
        toast("验证码不能为空");
        // 0000 is not the code the server issued, so the server refuses it.
        type(login, R.id.et_yzm, "0000");
        click(login, R.id.btn_login);
        toast("验证码错误");

        // No QQ or WeChat client is installed under Robolectric, so authorization fails with a
        // toast.
        click(login, R.id.iv_qq);
        toast("授权失败");
        // The reset stops the next check from passing on the toast left over from QQ.
        ShadowToast.reset();
        click(login, R.id.iv_weixin);
        toast("授权失败");

        ((TabLayout) login.findViewById(R.id.tablayout)).getTabAt(1).select();
        // On the password tab the checks run in order: empty, shorter than six characters, then
        // wrong on the server.
        click(login, R.id.btn_login);
        toast("密码不能为空");
        type(login, R.id.et_pwd, "12345");
        click(login, R.id.btn_login);
        toast("密码长度不能小于6位");
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        toast("账号或密码错误");
        // A refused login leaves the screen open so the user can try again.
        assertFalse(login.isFinishing());

        // A code asked for, then the password used instead: the countdown ends with the screen.
        click(login, R.id.tv_yzm);
        // This starts a countdown whose pending messages must be removed when the screen is
        // destroyed.
        toast("发送成功");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        TestApp.waitFor("the login screen to close", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The server stores the Android ID set above as the device ID, because the phone-state
        // permission was refused.
        assertEquals("9774d56d682e549c", TestApp.store().userByPhone(phone).getString("miei"));
        // Destroying the screen must stop the countdown, so the handler read through reflection
        // must have no message 0 left queued.
        screen.pause().stop().destroy();
        assertFalse(((Handler) ReflectionHelpers.getField(login, "mCountHandler")).hasMessages(0));
        // Settings finishes as soon as login returns RESULT_OK with request code 98.
        shadowOf(settings.get()).receiveResult(toLogin, Activity.RESULT_OK, new Intent());
        assertTrue("Settings closes after the login", settings.get().isFinishing());
        // Pausing and resuming home makes it read the session again and show the driver's name and
        // phone.
        home.pause().resume();
        assertEquals("司机0002", ((TextView) home.get().findViewById(com.fenvobex.commonrunner.R.id.tv_name)).getText().toString());
        assertEquals(phone, ((TextView) home.get().findViewById(com.fenvobex.commonrunner.R.id.tv_phone)).getText().toString());
    }

    /** Job 2: forgotten password (FindPwdAc) resets it on the server and fills the login form with it. */
    @Test
    public void forgottenPasswordIsResetAndFillsTheLoginForm() {
        String phone = "13810000003";
        driverAccount(phone);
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
        type(find, R.id.et_yzm, smsCode(phone));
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
        // The phone is seeded as a driver with a session, so home shows the driver's name from the
        // start.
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
        // Logging out opens login with request code 98. Resuming settings and home afterwards
        // shows both in the logged-out state.
        btn.performClick();
        started(settings.get(), RunnerLoginAc.class, 98);
        settings.pause().resume();
        assertEquals("请登录", btn.getText().toString());
        home.pause().resume();
        assertEquals("未登录", name.getText().toString());

        // Signed in again here, then on another phone: this phone's token is no longer the current one.
        driver(phone, true);
        // Resuming home takes up the session again before TestApp.signIn makes this phone's token
        // stale.
        home.pause().resume();
        TestApp.signIn(phone);
        // The punch-in entry calls the server, which answers code 1004. The app shows the toast
        // and closes the home screen.
        click(home.get(), com.fenvobex.commonrunner.R.id.ll_daka);
        toast("账号被挤掉了，需要重新登录");
        assertTrue("the app closes", home.get().isFinishing());
        // A new home screen shows 未登录, so the forced logout cleared the stored session and not
        // only the screen.
        ActivityController<HomeAc> again = Robolectric.buildActivity(HomeAc.class).setup();
        assertEquals("未登录", ((TextView) again.get().findViewById(com.fenvobex.commonrunner.R.id.tv_name)).getText().toString());
    }

    /** Job 4: changing the password from Settings (checks, a wrong old password), then the login screen. */
    @Test
    public void changePasswordChecksTheOldOneAndAsksToLogInAgain() {
        String phone = "13810000005";
        // The seeded driver's old password is 123456, and the wrong old password 111111 is refused
        // by the server.
        driver(phone, false);
        ActivityController<HomeAc> home = startApp();
        click(home.get(), com.fenvobex.commonrunner.R.id.ll_setting);
        ActivityController<RunnerSettingAc> settings = Robolectric.buildActivity(RunnerSettingAc.class,
                started(home.get(), RunnerSettingAc.class, 100)).setup();
        click(settings.get(), R.id.ll_changepwd);
        Intent toChange = started(settings.get(), ChangePwdAc.class, 1);
        ChangePwdAc change = Robolectric.buildActivity(ChangePwdAc.class, toChange).setup().get();
        System.out.println("== change password\n" + TestApp.screenText(change.getWindow().getDecorView()));

        // The checks run in order: empty old password, new password shorter than six characters,
        // then the old password checked on the server.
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

        // Only the old password is corrected; the new field still holds newpwd1 from the attempt
        // before.
        type(change, R.id.et_oldpwd, "123456");
        click(change, R.id.btn_ok);
        toast("密码修改成功，请重新登录");
        assertTrue(change.isFinishing());
        // The change screen's result makes settings open login with request code 98, filled with
        // the phone and the new password.
        shadowOf(settings.get()).receiveResult(toChange, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        RunnerLoginAc login = login(started(settings.get(), RunnerLoginAc.class, 98)).get();
        assertEquals(phone, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("newpwd1", ((EditText) login.findViewById(R.id.et_pwd)).getText().toString());
        // The server now accepts the new password, so the change was stored there.
        assertEquals("Success", TestApp.post("/index.php?m=Api&c=Login&a=loginWithPhone", "bound_phone", phone,
                "password", Store.md5("newpwd1")).getString("State"));

        // After the change the session is gone, so on resume settings refuses to change the
        // password with a 未登录 toast.
        settings.pause().resume();
        click(settings.get(), R.id.ll_changepwd);
        toast("未登录");
    }
}
