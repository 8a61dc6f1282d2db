/*
 * Robolectric tests of UserUtil against TestApp's stub server. getUserInfo must write the fetched
 * profile under the SharedUtil keys the screens read, isLogin needs both userid and usertoken, and
 * DelUserInfo blanks the session and profile keys but keeps bound_phone and pwd. register creates
 * a real user through the server's SMS code and regWithPhone calls, and loadProfile blocks until
 * getUserInfo's callback has run.
 */
package com.fenvobex.commonlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.iptdriver.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

import stubserver.Store;

/** The stored user the screens read after a login, and the session rules. */
@RunWith(RobolectricTestRunner.class)
public class UserUtilTest {

    /** Registers a phone through the server's own calls (code, then regWithPhone); returns the session. */
    private static JSONObject register(String phone) {
        // The time is in seconds. The signture value is the md5 of the phone, that time and a
        // fixed suffix, in the form checkMSG takes for the fast_login key.
        long t = System.currentTimeMillis() / 1000;
        TestApp.post("/index.php?m=Api&c=Common&a=checkMSG", "key", "fast_login", "phone", phone,
                "time", "" + t, "signture", Store.md5(phone + t + "mt"));
        // The code comes from TestApp.smsCode for this phone, and the password is sent as an md5
        // hash. The nick ends with the last four digits of the phone: for 13712345678 it is
        // 司机5678.
        return TestApp.post("/index.php?m=Api&c=Register&a=regWithPhone", "phone", phone,
                "code", TestApp.smsCode(phone), "password", Store.md5("pw" + phone),
                "nick", "司机" + phone.substring(7)).getJSONObject("data");
    }

    private static void loadProfile(Activity a, int userType) {
        // A one-element array lets the lambda set the flag, since a lambda cannot assign a local
        // variable; waitFor polls it until the callback has run.
        boolean[] done = new boolean[1];
        // The second argument is the user type; the test compares 1 with 0 below.
        new UserUtil(a).getUserInfo(() -> done[0] = true, userType);
        TestApp.waitFor("getUserInfo", () -> done[0]);
    }

    @Test
    public void getUserInfoStoresTheProfileUnderTheKeysTheScreensRead() {
        TestApp.server();
        // The result is 137 followed by a number from 10000000 to 99999998, an 11-digit phone that
        // is new on each run.
        String phone = "137" + (10000000 + new Random().nextInt(89999999));
        JSONObject session = register(phone);
        String id = session.getString("user_id");
        TestApp.post("/index.php?m=Api&c=User&a=setUserInfo", "user_id", id, "user_token", session.getString("user_token"),
                "nick", "老王搬家", "head_pic", "http://127.0.0.1/upload/head.png");
        // The store is edited under its own lock because the server reads it too.
        synchronized (TestApp.store()) {
            TestApp.store().users.get(id).put("freight_identity_status", "2");   // the company approved the driver
        }
        SharedUtil.putString("userid", id);
        SharedUtil.putString("usertoken", session.getString("user_token"));
        // A bound phone typed before the profile loads, to check whether getUserInfo overwrites
        // it.
        SharedUtil.putString("bound_phone", "13800000000");
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();

        // A fresh profile is expected to read identity_state 0, gold_online 0, level 青铜司机 and
        // integral 0, with the nick stored under both nick and nick2.
        loadProfile(a, 1);
        assertEquals("老王搬家", SharedUtil.getString("nick"));
        assertEquals("老王搬家", SharedUtil.getString("nick2"));
        assertEquals("http://127.0.0.1/upload/head.png", SharedUtil.getString("headportrait"));
        assertEquals("0", SharedUtil.getString("identity_state"));
        assertEquals("2", SharedUtil.getString("freight_identity_status"));
        assertEquals("0", SharedUtil.getString("gold_online"));
        assertEquals("青铜司机", SharedUtil.getString("level_name"));
        assertEquals("0", SharedUtil.getString("integral"));
        assertEquals("a typed phone stays", "13800000000", SharedUtil.getString("bound_phone"));

        // With user type 0 the stored bound_phone is replaced by the profile's phone, the one
        // registered above.
        loadProfile(a, 0);
        assertEquals("a login without a typed phone takes the profile's", phone, SharedUtil.getString("bound_phone"));
    }

    @Test
    public void loginNeedsIdAndTokenAndLogoutForgetsTheProfileButNotThePhone() {
        // With only userid set the user is not logged in, with both keys set the user is, and
        // emptying userid makes it false again, so an empty string counts as absent.
        SharedUtil.putString("userid", "7");
        assertFalse(UserUtil.isLogin());
        SharedUtil.putString("usertoken", "abc");
        assertTrue(UserUtil.isLogin());
        SharedUtil.putString("userid", "");
        assertFalse(UserUtil.isLogin());

        SharedUtil.putString("userid", "7");
        SharedUtil.putString("nick", "老王搬家");
        SharedUtil.putString("freight_identity_status", "2");
        SharedUtil.putString("gold_online", "1");
        SharedUtil.putString("bound_phone", "13800000000");
        SharedUtil.putString("pwd", "e10adc3949ba59abbe56e057f20f883e");
        // DelUserInfo leaves the cleared keys reading as "", while bound_phone and pwd keep their
        // values.
        UserUtil.DelUserInfo();
        assertFalse(UserUtil.isLogin());
        assertEquals("", SharedUtil.getString("usertoken"));
        assertEquals("", SharedUtil.getString("nick"));
        assertEquals("", SharedUtil.getString("freight_identity_status"));
        assertEquals("", SharedUtil.getString("gold_online"));
        assertEquals("13800000000", SharedUtil.getString("bound_phone"));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", SharedUtil.getString("pwd"));
    }
}
