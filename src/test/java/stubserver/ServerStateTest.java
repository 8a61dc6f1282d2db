/*
 * Drives the app's own WebUtil and beans against the test server started through TestApp. The
 * tests cover registration and login, a displaced token, the order steps, withdrawal and socket
 * pushes. Every request goes through call(), which posts with WebUtil, puts the callback's outcome
 * in a one-slot array and blocks in TestApp.waitFor until that slot is filled. Each test uses a
 * fresh random phone number from phone(), so accounts made by other tests in the same process do
 * not collide.
 */
package stubserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.bean.BlanceBean;
import com.fenvobex.commonlib.bean.OrderInfoBean;
import com.fenvobex.commonlib.bean.RunnerBean;
import com.fenvobex.commonlib.bean.UserInfoBean;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.util.WebUtil;
import com.fenvobex.commonlib.utils.MD5Util;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonrunner.service.OrderDialogSpeek;
import com.fenvobex.iptdriver.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Random;

/** The replacement server's state, reached through the app's own WebUtil and beans. */
@RunWith(RobolectricTestRunner.class)
public class ServerStateTest {

    /**
     * Gps strings here are longitude first, then latitude.
     */
    private static final String PICKUP = "120.1551,30.2741";

    /** One call as the app makes it; {"ok", data} or {code, message}. */
    private static String[] call(String parm, String... kv) {
        HashMap<String, String> map = new HashMap<>();
        // The kv arguments alternate key and value, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        // A one-element array lets the anonymous callback write the result while the local stays
        // effectively final.
        String[][] out = new String[1][];
        WebUtil.getInstance().Post(null, parm, map, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String response) {
                out[0] = new String[]{"ok", response};
            }

            @Override
            public void onFail(String ex, String code) {
                // The failure is stored as {code, message}, putting the status first as in the
                // success shape.
                out[0] = new String[]{code, ex};
            }
        });
        // The method returns only after one of the callbacks has run, so the caller gets a filled
        // array.
        TestApp.waitFor(parm, () -> out[0] != null);
        return out[0];
    }

    private static String phone() {
        // nextInt(89999999) gives 0 to 89999998, so the suffix runs from 10000000 to 99999998. It
        // is therefore always 8 digits, making an 11-digit number such as 13610000000.
        return "136" + (10000000 + new Random().nextInt(89999999));
    }

    private static String smsCode(String phone, String key) {
        // The time is in seconds, and the signature is the MD5 of phone, time and "mt" joined in
        // that order.
        long t = System.currentTimeMillis() / 1000;
        assertEquals("ok", call("Api&c=Common&a=checkMSG", "key", key, "phone", phone, "time", "" + t,
                "signture", MD5Util.MD5encode(phone + t + "mt"))[0]);
        // The code is read back from the test server, not received by SMS.
        return TestApp.smsCode(phone);
    }

    @Test
    public void registeredUserLogsInWithItsPasswordAndReadsItsProfile() {
        TestApp.server();
        String phone = phone();
        String code = smsCode(phone, "fast_login");
        // The nick is "司机" plus the last four digits, because substring(7) of an 11-digit phone
        // leaves 4 characters.
        String[] reg = call("Api&c=Register&a=regWithPhone", "phone", phone, "code", code,
                "password", MD5Util.MD5encode("a" + phone), "nick", "司机" + phone.substring(7));
        assertEquals("ok", reg[0]);
        // The same phone is refused with code "0", even with a valid code and a different
        // password.
        assertArrayEquals("a phone registers once", new String[]{"0", "该手机号已注册"}, call("Api&c=Register&a=regWithPhone",
                "phone", phone, "code", code, "password", MD5Util.MD5encode("b")));

        assertArrayEquals(new String[]{"0", "账号或密码错误"}, call("Api&c=Login&a=loginWithPhone",
                "bound_phone", phone, "password", MD5Util.MD5encode("wrong")));
        String[] login = call("Api&c=Login&a=loginWithPhone", "bound_phone", phone, "password", MD5Util.MD5encode("a" + phone));
        assertEquals("ok", login[0]);
        UserInfoBean session = JSON.parseObject(login[1], UserInfoBean.class);
        assertEquals(JSON.parseObject(reg[1], UserInfoBean.class).getUser_id(), session.getUser_id());
        // With these stored, the getUserInfo call below, which sends no parameters of its own, is
        // answered with this user's profile.
        SharedUtil.putString("userid", session.getUser_id());
        SharedUtil.putString("usertoken", session.getUser_token());

        String[] info = call("Api&c=User&a=getUserInfo");
        RunnerBean me = JSON.parseObject(info[1], RunnerBean.class);
        assertEquals("司机" + phone.substring(7), me.getNick());
        assertEquals(phone, me.getPhone());
    }

    @Test
    public void staleTokenAnswers1004AndTheAppLogsOut() {
        String phone = phone();
        TestApp.driver(phone, false);
        // the same account logs in on another phone
        TestApp.signIn(phone);

        // After the sign-in elsewhere, the token stored by driver() is stale.
        String[] r = call("Api&c=User&a=getUserInfo");
        assertArrayEquals(new String[]{"1004", "账号被挤掉了，需要重新登录"}, r);
        // Besides the reply, the app itself reacts: it shows the message as a toast, leaves the
        // logged-in state and clears the stored nick.
        assertEquals("账号被挤掉了，需要重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtil.isLogin());
        assertEquals("", SharedUtil.getString("nick"));
    }

    @Test
    public void grabbedOrderMovesThroughArrivePickUpAndFinish() {
        String phone = phone();
        TestApp.driver(phone, true);
        String id = TestApp.publishOrder(TestApp.LAT, TestApp.LNG);

        assertEquals("ok", call("Api&c=My&a=lootOrder", "order_id", id)[0]);
        // A second grab of the same order fails, even by the driver who already holds it.
        assertEquals("订单已被抢", call("Api&c=My&a=lootOrder", "order_id", id)[1]);
        assertEquals("请先取货", call("Api&c=My&a=askOrder", "order_id", id, "gps", PICKUP)[1]);
        // This point is 0.01° east of PICKUP, about 0.96 km at latitude 30.27, and the server
        // treats it as not arrived.
        assertEquals("未到达取货地点", call("Api&c=My&a=arriveStart", "order_id", id, "gps", "120.1651,30.2741", "arrive_state", "0")[1]);
        assertEquals("ok", call("Api&c=My&a=arriveStart", "order_id", id, "gps", PICKUP, "arrive_state", "0")[0]);
        assertEquals("ok", call("Api&c=My&a=getGoods", "order_id", id, "gps", PICKUP, "pickup_state", "0")[0]);
        // Delivery is accepted only after arriveStart and getGoods at the pickup point, and the
        // order then reads state "9" with both flags "1".
        assertEquals("ok", call("Api&c=My&a=askOrder", "order_id", id, "gps", PICKUP)[0]);

        OrderInfoBean order = JSON.parseObject(call("Api&c=Order&a=getOrderInfo", "order_id", id)[1], OrderInfoBean.class);
        assertEquals("9", order.getState());
        assertEquals("1", order.getIs_arrivestart());
        assertEquals("1", order.getIs_pickup());
        assertEquals(SharedUtil.getString("userid"), TestApp.order(id).getString("receive_id"));
    }

    @Test
    public void withdrawalLowersTheBalanceAndHoldsTheMoney() {
        String phone = phone();
        JSONObject u = TestApp.driver(phone, false);
        // test set-up: a paid recharge and a bound Alipay account (the billing stand-ins answer unpaid)
        TestApp.credit(u, 10000);
        TestApp.bindAlipay(u, "driver@example.com");
        String code = smsCode(phone, "apply_draw");

        // The code prefixed with "x" is rejected, while every other field is valid.
        assertEquals("验证码错误", call("Api&c=Finance&a=applyDrawToAlipay", "withdraw_account", "driver@example.com",
                "money", "30", "code", "x" + code)[1]);
        assertEquals("可提现余额不足", call("Api&c=Finance&a=applyDrawToAlipay", "withdraw_account", "driver@example.com",
                "money", "100.01", "code", code)[1]);
        assertEquals("请先绑定该支付宝账号", call("Api&c=Finance&a=applyDrawToAlipay", "withdraw_account", "other@example.com",
                "money", "30", "code", code)[1]);
        assertEquals("ok", call("Api&c=Finance&a=applyDrawToAlipay", "withdraw_account", "driver@example.com",
                "money", "30", "code", code)[0]);

        BlanceBean balance = JSON.parseObject(call("Api&c=Finance&a=getUserBalance")[1], BlanceBean.class);
        assertEquals("70.00", balance.getBalance());
        assertEquals("30.00", balance.getFreeze());
    }

    @Test
    public void newOrderReachesTheAppsConnectedSocket() {
        String phone = phone();
        TestApp.driver(phone, true);
        assertEquals("ok", call("Api&c=Server&a=setServer", "gold_online", "1", "gps", PICKUP)[0]);
        // The socket of an earlier test in this process is closed first, so this connect logs in anew.
        OrderDialogSpeek.getInstance().disconn();
        OrderDialogSpeek.isUserConnect = false;
        OrderDialogSpeek.getInstance().initSocket();
        try {
            TestApp.waitFor("the socket login", () -> OrderDialogSpeek.isUserConnect);
            // The order lies 0.001° north and east of PICKUP, about 110 m north and 96 m east.
            String id = TestApp.publishOrder(30.2751, 120.1561);
            // The app records the pushed order id in SharedUtil under "socket_order_id"; waiting
            // for it shows the push arrived.
            TestApp.waitFor("newOrder", () -> id.equals(SharedUtil.getString("socket_order_id")));

            // The connection drops (the server closes it): the app connects and logs in again.
            SocketIo io = (SocketIo) TestApp.store().pusher;
            for (SocketIo.Session s : io.sessions.values()) {
                // Every server-side session is closed through ReflectionHelpers, the same as the
                // server dropping each connection.
                ReflectionHelpers.callInstanceMethod(io, "close", ReflectionHelpers.ClassParameter.from(SocketIo.Session.class, s));
            }
            String next = TestApp.publishOrder(30.2751, 120.1561);
            // The order is pushed again until a connection logged in as the driver takes it.
            TestApp.waitFor("newOrder after the reconnect", () -> {
                // waitFor evaluates this repeatedly, so the order is re-pushed on each poll. A
                // push made before the app has logged in again reaches no connection.
                io.newOrder(TestApp.store().orders.get(next));
                return next.equals(SharedUtil.getString("socket_order_id"));
            });
        } finally {
            // The socket is closed and the flag cleared even on failure, so later tests in the
            // process do not inherit a live connection.
            OrderDialogSpeek.getInstance().disconn();
            OrderDialogSpeek.isUserConnect = false;
        }
    }
}
