/*
 * Drives the app's location, push and speech wrappers inside Robolectric and checks what the app
 * keeps from each of them. It covers the stored first fix and city, the notification, broadcast
 * and spoken text raised by an order push, the distance label, and the speech finish callback.
 * Login state, the online flag and the last fix are all read from SharedUtil, so the tests write
 * those keys directly to choose a case. Steps that finish asynchronously are polled with
 * TestApp.waitFor, while the push service is run synchronously.
 */
package com.fenvobex.commonrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.baiduspeeklib.BDSpeekUtil;
import com.fenvobex.commonlib.bean.OrderStatexBean;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.xutilsdb.DbDaoXutils3;
import com.fenvobex.commonrunner.activity.SendOrderDetailAc;
import com.fenvobex.iptdriver.TestApp;
import com.fenvobex.iptdriver.TestGeocoder;
import com.fenvobex.iptdriver.activity.HomeAc;
import com.fenvobex.iptdriver.activity.StartAc;
import com.fenvobex.iptdriver.push.UmengNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The location, push and speech stand-ins as the app's own code takes their results. */
@RunWith(RobolectricTestRunner.class)
public class SdkWrapperTest {

    /**
     * Builds the message shape the push service reads: an extra object holding the order id, and a
     * body object holding title and text. Both are serialized as one JSON string under the
     * intent's "body" extra. handleIntent runs the service on the calling thread, so the
     * notification, broadcast and speech it causes can be asserted as soon as this returns.
     */
    private static void push(String orderId, String title, String text) {
        JSONObject body = new JSONObject();
        body.put("extra", new JSONObject().fluentPut("order_id", orderId));
        body.put("body", new JSONObject().fluentPut("title", title).fluentPut("text", text));
        Intent intent = new Intent().putExtra("body", body.toJSONString());
        Robolectric.buildIntentService(UmengNotificationService.class, intent).create().handleIntent();
    }

    @Test
    @Config(shadows = TestGeocoder.class)
    public void firstFixIsStoredLngFirstWithItsCityIdAndOpensHome() {
        // Both are set before any StartAc is built, because starting it requests the config and a
        // location fix.
        TestApp.server();
        TestApp.device(TestApp.LAT, TestApp.LNG);
        // the first start fills the city table from the system config
        Robolectric.buildActivity(StartAc.class).setup();
        TestApp.waitFor("the city table", () -> !DbDaoXutils3.getInstance().selectAll(OrderStatexBean.class).isEmpty());
        // Emptying the stored fix and city id makes the second start take and store a fresh fix.
        // The wait below can then detect that fix by a non-empty value.
        SharedUtil.putString("gps", "");
        SharedUtil.putString("city_id", "");

        ActivityController<StartAc> start = Robolectric.buildActivity(StartAc.class).setup();
        TestApp.waitFor("the fix", () -> !SharedUtil.getString("gps").isEmpty());
        // The fix is stored as "lng,lat". The 0.02 degree tolerance, about 2 km of latitude,
        // allows for any shift between the device position and the stored one.
        String[] gps = SharedUtil.getString("gps").split(",");
        assertEquals("longitude first, in bd09ll", 120.1551, Double.parseDouble(gps[0]), 0.02);
        assertEquals(30.2741, Double.parseDouble(gps[1]), 0.02);
        // The separate lng and lat keys must hold exactly the same text as the two halves of gps.
        assertEquals(gps[0], SharedUtil.getString("lng"));
        assertEquals(gps[1], SharedUtil.getString("lat"));
        assertEquals("杭州市", SharedUtil.getString("city_name"));
        assertEquals("330100", SharedUtil.getString("city_id"));
        assertEquals("西湖区", SharedUtil.getString("district_name"));
        assertEquals("330106", SharedUtil.getString("district_id"));
        // With a fix and a city already stored, StartAc goes straight on to HomeAc.
        assertEquals(HomeAc.class.getName(), shadowOf(start.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderPushIsAnnouncedOnlyWhenLoggedInAndNewOrdersOnlyWhenOnline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);

        // No userid or usertoken is stored yet, so this first push is handled as logged out: no
        // notification and no OrderMsg broadcast.
        push("7", "订单通知", "客户已取消订单");
        assertTrue("logged out: nothing", shadowOf(nm).getAllNotifications().isEmpty());
        assertFalse(TestApp.broadcastSent("OrderMsg"));

        SharedUtil.putString("userid", "7");
        SharedUtil.putString("usertoken", "token");
        push("7", "订单通知", "客户已取消订单");
        // The notification is looked up by id 1. Its tap intent must open the order detail screen
        // carrying the pushed order id.
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("客户已取消订单", shadowOf(n).getContentText());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SendOrderDetailAc.class.getName(), tap.getComponent().getClassName());
        assertEquals("7", tap.getStringExtra("order_id"));
        assertTrue("the lists refresh", TestApp.broadcastSent("OrderMsg"));
        assertEquals("客户已取消订单", TestApp.speech().getLastSpokenText());

        // a new-order push while the driver is off work is dropped
        SharedUtil.putString("gold_online", "0");
        push("8", "有人发布新订单了", "附近有新订单，快去抢订单");
        assertFalse(TestApp.broadcastSent("NewOrderMsg"));
        // Notification 1 still carries the earlier text, so the dropped push neither posted nor
        // replaced it.
        assertEquals("客户已取消订单", shadowOf(shadowOf(nm).getNotification(1)).getContentText());
    }

    @Test
    public void distanceFromHereIsShownAndUnknownWithoutAUsablePoint() {
        // Here is 30.2741,120.1551 and the target is given lng first, 0.005 degrees further north.
        // At about 111 km per degree that is roughly 556 m, hence the pattern of three digits, one
        // decimal and m.
        SharedUtil.putString("lat", "30.2741");
        SharedUtil.putString("lng", "120.1551");
        android.widget.TextView tv = new android.widget.TextView(RuntimeEnvironment.getApplication());
        com.fenvobex.commonrunner.util.AddressUtil.juli(tv, "120.1551,30.2791", 2);
        assertTrue(tv.getText().toString(), tv.getText().toString().matches("离我5\\d\\d\\.\\dm"));
        // A value without a comma cannot be split into lng and lat, so the label falls back to 未知.
        com.fenvobex.commonrunner.util.AddressUtil.juli(tv, "120.1551", 2);
        assertEquals("a point without its comma", "未知", tv.getText().toString());
    }

    @Test
    public void speechCallsDoFinishWhenSpokenAndStopDropsIt() throws Exception {
        BDSpeekUtil speek = BDSpeekUtil.getInstance();
        // The counters sit in one array so the lambdas can change them. Slot 0 counts finishes of
        // the first text and slot 1 those of the second.
        int[] finished = new int[2];
        speek.speak("您有新的拉货订单", () -> finished[0]++);
        ShadowTextToSpeech tts = TestApp.speech();
        // DoFinish runs once the text has been spoken; the wait needs exactly one call.
        TestApp.waitFor("DoFinish", () -> finished[0] == 1);
        assertEquals("您有新的拉货订单", tts.getLastSpokenText());

        speek.speak("请及时处理", () -> finished[1]++);
        // stop comes right after speak, and idling the main looper lets anything either call
        // queued run before the asserts.
        speek.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tts.isStopped());
        assertEquals("a stopped text finishes nothing", 0, finished[1]);
    }
}
