/*
 * Robolectric tests for the order detail screen: what it shows, how it closes for orders it cannot
 * show, navigation through map apps or the in-app guide, dialling contacts, and arriving at the
 * pickup point. The static helpers are shared by all tests: open builds the detail with an
 * order_id extra, detail also waits until the screen shows that order's number, and next returns
 * the next activity the application started. Most started screens are only checked through their
 * captured Intents; PrivateAc is the one the test actually builds from its Intent. Orders are made
 * with grabbed or publishOrder and read back with order().
 */
package com.fenvobex.iptdriver;

import static com.fenvobex.iptdriver.TestApp.LAT;
import static com.fenvobex.iptdriver.TestApp.LNG;
import static com.fenvobex.iptdriver.TestApp.confirm;
import static com.fenvobex.iptdriver.TestApp.dialog;
import static com.fenvobex.iptdriver.TestApp.grabbed;
import static com.fenvobex.iptdriver.TestApp.idle;
import static com.fenvobex.iptdriver.TestApp.order;
import static com.fenvobex.iptdriver.TestApp.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.activity.PrivateAc;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.imageview.preview.PreviewAc;
import com.fenvobex.commonrunner.BNaviGuideActivity;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.activity.SendOrderDetailAc;
import com.fenvobex.iptdriver.activity.HomeAc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Jobs 16-19: the order detail, navigation, contacting the customer and arriving at the pickup point. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailJobsTest {
    /**
     * Runs before every test; each test then sets up its own server, device and driver.
     */
    @Before
    public void freshProcess() {
        TestApp.freshProcess();
    }

    /** Job 16: the detail of a picked-up order shows customer, consignee, price, log and the pickup photo. */
    @Test
    public void pickedUpOrderDetailShowsCustomerPriceLogAndPhoto() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13820000100", true);
        Store st = TestApp.store();
        synchronized (st) {
            // The photo the driver uploaded at pickup.
            st.files.put("9820001", new JSONObject(true).fluentPut("id", "9820001").fluentPut("name", "pic_9820001.jpg").fluentPut("kind", "pic"));
        }
        String id = grabbed(LAT, LNG, "content", "二楼有电梯", "send_finish_key_phones", "13700000001");
        // Picked up with a photo (abnormal pickup, as the detail's pickup offers it far from the point).
        TestApp.ok(TestApp.asDriver("My&a=getGoods", "order_id", id, "gps", LNG + "," + LAT, "pickup_state", "1", "pic_id", "9820001"));

        ActivityController<SendOrderDetailAc> c = detail(id);
        String text = TestApp.screenText(c.get().getWindow().getDecorView());
        System.out.println("== detail\n" + text);
        // The phone numbers, the note passed as content, the log entries for grabbing and pickup,
        // and the stored price must all appear in the screen text.
        assertTrue(text, text.contains("13900000000"));
        assertTrue(text, text.contains("王先生"));
        assertTrue(text, text.contains("13700000001"));
        assertTrue(text, text.contains("二楼有电梯"));
        assertTrue(text, text.contains("抢订单") && text.contains("取货"));
        assertTrue(text, text.contains(order(id).getString("price")));

        ((android.view.ViewGroup) c.get().findViewById(R.id.ll_loglist)).findViewById(R.id.iv_pickup_pic_url2).performClick();
        Intent preview = started(PreviewAc.class);
        java.util.ArrayList<com.fenvobex.commonlib.imageview.preview.enitity.ImageViewInfo> imgs = preview.getParcelableArrayListExtra("imagePaths");
        assertEquals(1, imgs.size());
        assertTrue(imgs.get(0).getUrl(), imgs.get(0).getUrl().endsWith("upload/pic_9820001.jpg"));
    }

    /** Job 16: an order another driver took closes with a message; an order that cannot be loaded offers to leave. */
    @Test
    public void takenOrUnknownOrderDetailCloses() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13820000101", true);
        String id = grabbed(LAT, LNG);
        // Signing in a second driver makes the first driver's order one that this driver cannot
        // see.
        TestApp.driver("13820000102", true);

        ActivityController<SendOrderDetailAc> taken = open(id);
        TestApp.waitFor("the screen to close", () -> taken.get().isFinishing());
        assertEquals("订单已被抢或不是你的订单", ShadowToast.getTextOfLatestToast());

        // An id with no order opens a failure dialog instead, and the screen stays open until that
        // dialog is confirmed.
        ActivityController<SendOrderDetailAc> unknown = open("99999999");
        Dialog failure = dialog("订单详情数据请求失败，退出");
        assertFalse(unknown.get().isFinishing());
        confirm(failure);
        assertTrue(unknown.get().isFinishing());
    }

    /** Job 17: the pickup address offers the map apps and the in-app guide; the route of other running orders. */
    @Test
    public void pickupAddressOffersMapAppsInAppGuideAndOtherRunningRoutes() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        Application app = RuntimeEnvironment.getApplication();
        TestApp.driver("13820000110", true);
        // The released order sits 0.02 degrees north; it is cancelled in finally, so it does not
        // stay open even when an assertion fails.
        String released = TestApp.publishOrder(LAT + 0.02, LNG);
        try {
            // A released order: the running-orders button, while this driver runs no order yet.
            ActivityController<SendOrderDetailAc> free = detail(released);
            View robed = free.get().findViewById(R.id.tv_robed);
            assertEquals(View.VISIBLE, robed.getVisibility());
            robed.performClick();
            // Choosing tv_camera in the mode dialog, while this driver runs no order, must answer
            // with the toast that there are no other running orders.
            Dialog modes = dialog("订单计时模式");
            modes.findViewById(R.id.tv_camera).performClick();
            TestApp.waitFor("the answer", () -> "24小时内没有其余在跑订单".equals(ShadowToast.getTextOfLatestToast()));

            String id = grabbed(LAT + 0.01, LNG);
            ActivityController<SendOrderDetailAc> c = detail(id);
            c.get().findViewById(R.id.tv_sender_address).performClick();
            Dialog choose = ShadowDialog.getLatestDialog();
            // With no map app installed, both map choices only toast that the app is missing.
            choose.findViewById(R.id.tv_gaode).performClick();
            assertEquals("没有安装高德地图APP", ShadowToast.getTextOfLatestToast());
            choose.findViewById(R.id.tv_baidu).performClick();
            assertEquals("没有安装百度地图APP", ShadowToast.getTextOfLatestToast());

            PackageInfo amap = new PackageInfo();
            amap.packageName = "com.autonavi.minimap";
            // Installs a package under the amap name, so the gaode choice now starts an Intent
            // instead of toasting.
            shadowOf(app.getPackageManager()).installPackage(amap);
            idle();
            c.get().findViewById(R.id.tv_sender_address).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_gaode).performClick();
            Intent nav = next();
            assertEquals("com.autonavi.minimap", nav.getPackage());
            // A 中货车 order is navigated as a drive, not an e-bike ride.
            assertTrue(nav.getDataString(), nav.getDataString().startsWith("androidamap://navi?") && nav.getDataString().contains("lat="));

            idle();
            c.get().findViewById(R.id.tv_consignee_address).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_gaodemap).performClick();
            // The consignee address's tv_gaodemap choice starts the in-app guide rather than an
            // outside app.
            started(BNaviGuideActivity.class);

            // With this order running, the released order's route button finds it.
            ShadowToast.reset();
            idle();
            robed.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
            TestApp.waitFor("the routes", () -> ShadowToast.getTextOfLatestToast() == null);
        } finally {
            // Cancelling as the customer withdraws the released order at the end, whatever
            // happened in the test.
            TestApp.asCustomer("My&a=cancelOrder", "order_id", released);
        }
    }

    /** Job 18: contacts are dialled directly, or through a privacy number when the order asks for one. */
    @Test
    public void contactsAreDialledDirectlyOrThroughThePrivacyNumber() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.dialer();
        TestApp.driver("13820000120", true);

        // With pls_enable "0" both numbers are dialled directly as tel: URIs.
        String direct = grabbed(LAT, LNG, "send_finish_key_phones", "13700000002", "pls_enable", "0");
        ActivityController<SendOrderDetailAc> c = detail(direct);
        c.get().findViewById(R.id.tv_runnerphone).performClick();
        assertEquals("tel:13900000000", next().getDataString());
        idle();
        c.get().findViewById(R.id.tv_consignee_phone).performClick();
        assertEquals("tel:13700000002", next().getDataString());

        // With pls_enable "1" the consignee button opens PrivateAc for this order instead of
        // dialling.
        String hidden = grabbed(LAT, LNG, "send_finish_key_phones", "13700000003", "pls_enable", "1");
        ActivityController<SendOrderDetailAc> p = detail(hidden);
        p.get().findViewById(R.id.tv_consignee_phone).performClick();
        Intent privacy = started(PrivateAc.class);
        assertEquals(hidden, privacy.getStringExtra("order_id"));
        ActivityController<PrivateAc> pc = Robolectric.buildActivity(PrivateAc.class, privacy).setup();
        TestApp.waitFor("the privacy number", () -> TestApp.screenText(pc.get().getWindow().getDecorView()).contains("分机号码:"));
        String text = TestApp.screenText(pc.get().getWindow().getDecorView());
        System.out.println("== privacy\n" + text);
        assertTrue(text, text.contains("总机号:") && text.contains("过期时间:"));
        // Takes the text after the four characters 总机号: up to the end of that line; for the line
        // "总机号:X" followed by a newline, trunk is X.
        String trunk = text.substring(text.indexOf("总机号:") + 4, text.indexOf('\n', text.indexOf("总机号:")));
        pc.get().findViewById(com.fenvobex.commonlib.R.id.btn_ok).performClick();
        Intent call = next();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + trunk, call.getDataString());
        // The dial Intent goes to the privacy number, not to the consignee's own phone.
        assertFalse("the consignee's own number is not dialled", call.getDataString().contains("13700000003"));
    }

    /** Job 19: 到取货点 near the pickup point arrives; far from it the driver may report an abnormal arrival. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void arriveAtPickupNearbyOrReportAbnormalArrival() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13820000130", true);

        // Both orders are 0.04–0.05 degrees north of the device, far enough that the arrival is
        // refused.
        String far = grabbed(LAT + 0.05, LNG);
        String farther = grabbed(LAT + 0.04, LNG);
        HomeAc home = TestApp.acceptedTab();
        TestApp.click(TestApp.rowButton(home, far, R.id.tv_arrivestart));
        Dialog offer = dialog("您不在取货点");
        // The refusal leaves is_arrivestart at "0"; only confirming the offer records the abnormal
        // arrival and its log entry.
        assertEquals("0", order(far).getString("is_arrivestart"));
        assertTrue(TestApp.screenText(offer.getWindow().getDecorView()).contains("异常到取货地"));
        confirm(offer);
        TestApp.waitFor("the abnormal arrival", () -> "1".equals(order(far).getString("is_arrivestart")));
        assertTrue(order(far).getJSONArray("log").toJSONString().contains("异常到达取货地"));
        // The list's cards share one OrderUtil: the next far order is refused and offered again.
        TestApp.click(TestApp.rowButton(home, farther, R.id.tv_arrivestart));
        dialog("您不在取货点");
        assertEquals("0", order(farther).getString("is_arrivestart"));

        // An order whose pickup point is where the app itself places the driver (the detail screen stores its fix).
        detail(farther);
        String[] here = SharedUtil.getString("gps").split(",");
        String near = grabbed(Double.parseDouble(here[1]), Double.parseDouble(here[0]));
        ActivityController<SendOrderDetailAc> c = detail(near);
        View arrive = c.get().findViewById(R.id.tv_arrivestart);
        assertEquals(View.VISIBLE, arrive.getVisibility());
        arrive.performClick();
        TestApp.waitFor("the arrival", () -> "1".equals(order(near).getString("is_arrivestart")));
        // Matching the quoted JSON string keeps the abnormal entry 异常到达取货地 from counting as a
        // normal arrival.
        assertTrue(order(near).getJSONArray("log").toJSONString().contains("\"到达取货地\""));
        // After arrival the arrive button hides and the pickup button takes its place; both change
        // after the reply, so the test polls.
        TestApp.waitFor("the pickup button", () -> arrive.getVisibility() == View.GONE
                && c.get().findViewById(R.id.tv_pickup).getVisibility() == View.VISIBLE);
    }

    /** The next screen the app starts. */
    static Intent next() {
        // Pops the application's queue of started activities; each call returns the next Intent or
        // null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The order detail opened with the Intent the list row builds. */
    static ActivityController<SendOrderDetailAc> open(String id) {
        // The order id is passed as the "order_id" extra; setup runs create, start and resume.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SendOrderDetailAc.class).putExtra("order_id", id);
        return Robolectric.buildActivity(SendOrderDetailAc.class, i).setup();
    }

    /** The detail, once the order is shown. */
    static ActivityController<SendOrderDetailAc> detail(String id) {
        ActivityController<SendOrderDetailAc> c = open(id);
        // The order number appears only once the detail request has answered, so the test polls
        // for it.
        TestApp.waitFor("the order detail", () -> TestApp.screenText(c.get().getWindow().getDecorView()).contains("订单编号:" + id));
        assertNotNull(c.get());
        return c;
    }
}
