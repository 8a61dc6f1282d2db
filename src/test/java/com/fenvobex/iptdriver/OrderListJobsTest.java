/*
 * Exercises the driver's list screens under Robolectric against TestApp's server. It covers the
 * freight list in RobOrderFm (going to work, paging, grabbing), what the empty list says before
 * certification, and grabbing without a deposit or after another driver. It also covers new-order
 * pushes handed to the app's push service with the alerts they raise, and the state tabs of
 * OrderFm. Tests publish orders through TestApp, drive HomeAc through its views and read orders
 * and users back from the server. The static helpers at the end find rows by their 订单编号: (order
 * number) text, pick the visible tab's list, build push intents and look up posted notifications.
 */
package com.fenvobex.iptdriver;

import static com.fenvobex.iptdriver.TestApp.LAT;
import static com.fenvobex.iptdriver.TestApp.LNG;
import static com.fenvobex.iptdriver.TestApp.asCustomer;
import static com.fenvobex.iptdriver.TestApp.asDriver;
import static com.fenvobex.iptdriver.TestApp.confirm;
import static com.fenvobex.iptdriver.TestApp.dialog;
import static com.fenvobex.iptdriver.TestApp.fragment;
import static com.fenvobex.iptdriver.TestApp.grabbed;
import static com.fenvobex.iptdriver.TestApp.ok;
import static com.fenvobex.iptdriver.TestApp.order;
import static com.fenvobex.iptdriver.TestApp.spoken;
import static com.fenvobex.iptdriver.TestApp.started;
import static com.fenvobex.iptdriver.TestApp.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.activity.SendOrderDetailAc;
import com.fenvobex.commonrunner.fragment.RobOrderFm;
import com.fenvobex.iptdriver.activity.HomeAc;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonrunner.activity.AccountBondAc;
import com.fenvobex.commonrunner.activity.RenZhengDriverAc;
import com.fenvobex.commonrunner.activity.RunnerLoginAc;
import com.fenvobex.commonrunner.fragment.OrderFm;
import com.fenvobex.iptdriver.push.UmengNotificationService;

import java.util.ArrayList;
import java.util.List;

/** Jobs 12-15: the freight order list, new-order alerts, grabbing an order and the accepted-orders tabs. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobsTest {

    @Before
    public void freshProcess() {
        TestApp.freshProcess();
    }

    /** Job 12 and 14: a certified driver goes to work from the list, pages through the orders and grabs one. */
    @Test
    public void certifiedDriverStartsWorkBrowsesPagesAndGrabsFromTheList() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        JSONObject me = TestApp.driver("13820000001", true);
        List<String> mine = new ArrayList<>();
        // Eleven orders with length 900 to 910: i = 10 gives 910, the dearest, so mine.get(10) is
        // expected on the first row. Eleven orders are more than the first page of 10 holds.
        for (int i = 0; i < 11; i++) {
            // A long distance makes these the dearest orders, so they lead the list sorted by price.
            mine.add(TestApp.publishOrder(LAT, LNG, "length", String.valueOf(900 + i)));
        }
        // The finally block cancels every published order and stops the polling, even when an
        // assertion fails.
        try {
            ActivityController<HomeAc> home = Robolectric.buildActivity(HomeAc.class).setup();
            RobOrderFm fm = fragment(home.get(), RobOrderFm.class);
            TextView flush = fm.getView().findViewById(R.id.tv_flush);
            System.out.println("== rob list offline\n" + TestApp.screenText(fm.getView()));
            // Before going to work, the refresh button reads 未开工 (not at work).
            assertEquals("未开工", flush.getText().toString());

            // The first click puts the driver to work: the server's gold_online turns "1" and the
            // button changes to 刷新 (refresh).
            flush.performClick();
            TestApp.waitFor("the driver to be at work", () -> "1".equals(user("13820000001").getString("gold_online")));
            TestApp.waitFor("the button to read 刷新", () -> flush.getText().toString().equals("刷新"));

            // The second click refreshes and loads the first page, which the wait expects to hold
            // exactly 10 items.
            flush.performClick();
            RecyclerView rv = fm.getView().findViewById(R.id.mRecyclerView);
            TestApp.waitFor("the first page", () -> rv.getAdapter().getItemCount() == 10);
            TestApp.waitFor("the rows drawn", () -> rv.getChildCount() > 0);
            String first = TestApp.screenText(rv.getChildAt(0));
            System.out.println("== first row\n" + first);
            assertTrue(first, first.contains("订单编号:" + mine.get(10)));

            ((SmartRefreshLayout) fm.getView().findViewById(R.id.mRefreshLayout)).autoLoadMore();
            TestApp.waitFor("the second page", () -> rv.getAdapter().getItemCount() > 10);

            // Grabbing the first row starts the detail with from=1, shows 抢单成功 (grab succeeded)
            // and leaves the order in state "8" with this driver as receive_id.
            grab(rv.getChildAt(0));
            Intent detail = started(SendOrderDetailAc.class);
            assertEquals(mine.get(10), detail.getStringExtra("order_id"));
            assertEquals(1, detail.getIntExtra("from", 0));
            assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
            JSONObject o = order(mine.get(10));
            assertEquals("8", o.getString("state"));
            assertEquals(me.getString("user_id"), o.getString("receive_id"));

            // The system makes the home screen again (a rotation): the freight list lists again.
            home.recreate();
            RecyclerView again = fragment(home.get(), RobOrderFm.class).getView().findViewById(R.id.mRecyclerView);
            // mine.get(10) is grabbed by now, so the next dearest, mine.get(9) (length 909), is
            // the order looked for on the recreated list.
            TestApp.waitFor("the list on the remade screen", () -> hasOrder(again, mine.get(9)));
        } finally {
            stopPolling();
            for (String id : mine) {
                asCustomer("My&a=cancelOrder", "order_id", id);
            }
        }
    }

    /** Job 12: what the empty freight list tells a driver who is logged out or not (yet) certified. */
    @Test
    public void emptyListTellsTheDriverWhatStandsBetweenHimAndOrders() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        android.app.Application app = RuntimeEnvironment.getApplication();

        ActivityController<HomeAc> home = Robolectric.buildActivity(HomeAc.class).setup();
        RobOrderFm fm = fragment(home.get(), RobOrderFm.class);
        TextView flush = fm.getView().findViewById(R.id.tv_flush);
        // Logged out, the button reads 未登录 (not logged in), and a click starts RunnerLoginAc.
        assertEquals("未登录", flush.getText().toString());
        flush.performClick();
        assertEquals(RunnerLoginAc.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        String phone = "13820000010";
        // Signing in with false leaves the driver uncertified. Each case then writes
        // freight_identity_status straight into the stored user.
        TestApp.driver(phone, false);
        // Each case pairs a status with text the empty list must show: 0 with 去认证 (go and
        // certify), 1 with 信息正在审核 (under review), and 3 with 审核未通过 (review failed).
        String[][] cases = {{"0", "去认证"}, {"1", "信息正在审核"}, {"3", "审核未通过"}};
        for (String[] c : cases) {
            synchronized (TestApp.store()) {
                TestApp.store().userByPhone(phone).put("freight_identity_status", c[0]);
            }
            // Signing in again and building a fresh HomeAc makes the list read the changed status.
            TestApp.driver(phone, false);
            home = Robolectric.buildActivity(HomeAc.class).setup();
            fm = fragment(home.get(), RobOrderFm.class);
            String text = TestApp.screenText(fm.getView());
            System.out.println("== status " + c[0] + "\n" + text);
            assertTrue(c[0] + ": " + text, text.contains(c[1]));
            View certify = fm.getView().findViewById(R.id.tv_renzheng);
            // Under review (1), the certify button is hidden; for 0 and 3, it starts
            // RenZhengDriverAc.
            if (c[0].equals("1")) {
                assertEquals(View.GONE, certify.getVisibility());
            } else {
                certify.performClick();
                assertEquals(RenZhengDriverAc.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            }
            if (c[0].equals("3")) {
                // A failed review also offers 重新认证 (certify again).
                assertTrue(text, text.contains("重新认证"));
            }
            // Reset so the toast read below comes from this click. In every case the refresh is
            // refused with 未通过司机认证 (not a certified driver), and gold_online stays "0".
            ShadowToast.reset();
            fm.getView().findViewById(R.id.tv_flush).performClick();
            assertEquals("未通过司机认证", ShadowToast.getTextOfLatestToast());
            assertEquals("no request went out: still off work", "0", user(phone).getString("gold_online"));
        }
    }

    /** Job 14: grabbing needs the deposit (code 10001 opens the deposit screen) and an order nobody took first. */
    @Test
    public void grabWithoutDepositOpensDepositScreenAndATakenOrderStaysWithTheOther() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        String phone = "13820000020";
        JSONObject account = TestApp.driverAccount(phone);
        synchronized (TestApp.store()) {
            // Certified by the company and at work, deposit not paid.
            account.put("freight_identity_status", "2");
            account.put("gold_online", "1");
        }
        // The status "2" and gold_online "1" written above are already on the account when this
        // sign-in happens.
        JSONObject me = TestApp.driver(phone, false);
        String id = TestApp.publishOrder(LAT, LNG, "length", "800");
        try {
            ActivityController<HomeAc> home = Robolectric.buildActivity(HomeAc.class).setup();
            RobOrderFm fm = fragment(home.get(), RobOrderFm.class);
            fm.getView().findViewById(R.id.tv_flush).performClick();
            // row returns once the order's row is drawn in the list.
            View row = row(fm, id);
            grab(row);
            // Without the deposit, grabbing starts AccountBondAc with from=1, and the order stays
            // in state "1".
            Intent bond = started(AccountBondAc.class);
            assertEquals(1, bond.getIntExtra("from", 0));
            assertEquals("1", order(id).getString("state"));

            // With the deposit paid, a second driver signs in and takes the order first. The first
            // driver then signs back in and tries the same row view.
            TestApp.payBond(account);
            TestApp.driver("13820000021", true);
            JSONObject other = asDriver("My&a=lootOrder", "order_id", id);
            assertEquals("Success", other.getString("State"));
            TestApp.driver(phone, false);
            grab(row);
            // The server's refusal shows as 订单已被抢 (the order is already grabbed).
            TestApp.waitFor("the server's answer", () -> "订单已被抢".equals(ShadowToast.getTextOfLatestToast()));
            // Drains every started activity and checks that none is the detail. An intent with no
            // component passes, because it cannot be the detail.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                assertTrue("no detail opens for a taken order: " + i, i.getComponent() == null
                        || !i.getComponent().getClassName().equals(SendOrderDetailAc.class.getName()));
            }
            // receive_id stays with the other driver.
            assertTrue(!order(id).getString("receive_id").equals(me.getString("user_id")));
        } finally {
            asCustomer("My&a=cancelOrder", "order_id", id);
        }
    }

    /** Job 13 and 14: a new-order push speaks, shows the rob dialog, notifies and refreshes the list; 抢单 in the dialog grabs. */
    @Test
    public void newOrderPushSpeaksShowsRobDialogNotifiesAndGrabs() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The overlay permission is granted so the rob dialog can show;
        // alertsNeedWorkAndTheOverlayPermission covers the case without it.
        ShadowSettings.setCanDrawOverlays(true);
        String phone = "13820000030";
        JSONObject account = TestApp.driverAccount(phone);
        // gold_online "1" is written on the stored account, so the driver is at work without
        // pressing the refresh button.
        synchronized (TestApp.store()) {
            account.put("gold_online", "1");
        }
        JSONObject me = TestApp.driver(phone, true);
        ActivityController<HomeAc> home = TestApp.startApp();
        RobOrderFm fm = fragment(home.get(), RobOrderFm.class);
        RecyclerView rv = fm.getView().findViewById(R.id.mRecyclerView);
        // 0.01 degrees of latitude away, with the content 小心轻放 (handle with care), which the rob
        // dialog must show.
        String id = TestApp.publishOrder(LAT + 0.01, LNG, "length", "700", "content", "小心轻放");
        try {
            push("有人发布新订单了", "快去抢订单", id);

            // The notification's PendingIntent opens SendOrderDetailAc for the pushed order id.
            android.app.Notification n = notification(app, "快去抢订单");
            assertEquals(SendOrderDetailAc.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
            assertEquals(id, shadowOf(n.contentIntent).getSavedIntent().getStringExtra("order_id"));
            TestApp.waitFor("the list to show the new order", () -> hasOrder(rv, id));
            Dialog rob = dialog(id);
            String shown = TestApp.screenText(rob.getWindow().getDecorView());
            System.out.println("== rob dialog\n" + shown);
            assertTrue(shown, shown.contains("小心轻放") && shown.contains("实时"));
            // The spoken text found by 拉货搬家订单 (freight and moving order) must also mention 价格
            // (price).
            String spoken = spoken("拉货搬家订单");
            System.out.println("== spoken: " + spoken);
            assertTrue(spoken, spoken.contains("拉货搬家订单") && spoken.contains("价格"));

            // 抢单 (grab) in the dialog grabs at once: the detail opens, the driver becomes
            // receive_id and the dialog closes.
            rob.findViewById(R.id.tv_qiangdan).performClick();
            Intent detail = started(SendOrderDetailAc.class);
            assertEquals(id, detail.getStringExtra("order_id"));
            assertEquals(me.getString("user_id"), order(id).getString("receive_id"));
            assertTrue(!rob.isShowing());

            // A push whose order cannot be fetched (network down) leaves the open dialog's order to grab;
            // such a push is taken again once the network is back.
            String second = TestApp.publishOrder(LAT + 0.01, LNG, "length", "710");
            String third = TestApp.publishOrder(LAT + 0.01, LNG, "length", "720");
            String fourth = TestApp.publishOrder(LAT + 0.01, LNG, "length", "730");
            push("有人发布新订单了", "快去抢订单", second);
            Dialog open = dialog(second);
            // third is pushed while offline, so its order cannot be fetched. The dialog for second
            // stays and still grabs second.
            TestApp.offline(() -> push("有人发布新订单了", "快去抢订单", third));
            open.findViewById(R.id.tv_qiangdan).performClick();
            assertEquals(second, started(SendOrderDetailAc.class).getStringExtra("order_id"));
            assertEquals(me.getString("user_id"), order(second).getString("receive_id"));
            // Another offline push of third, then an online one: only after the online push does
            // third's dialog show.
            TestApp.offline(() -> push("有人发布新订单了", "快去抢订单", third));
            push("有人发布新订单了", "快去抢订单", third);
            dialog(third);

            // A newer order replaces the dialog, and the one notification opens the newest order.
            push("有人发布新订单了", "快去抢订单", fourth);
            dialog(fourth);
            // notification returns the last match in the manager's list, and its intent carries
            // fourth.
            assertEquals(fourth, shadowOf(notification(app, "快去抢订单").contentIntent).getSavedIntent().getStringExtra("order_id"));
            // third and fourth are cancelled here, second stays grabbed, and id is cancelled in
            // finally.
            asCustomer("My&a=cancelOrder", "order_id", third);
            asCustomer("My&a=cancelOrder", "order_id", fourth);
        } finally {
            asCustomer("My&a=cancelOrder", "order_id", id);
        }
    }

    /** Job 13: no alert while off work; another order message is spoken and notified; without the overlay permission the alert opens its setting. */
    @Test
    public void alertsNeedWorkAndTheOverlayPermission() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The overlay permission is denied for the whole test.
        ShadowSettings.setCanDrawOverlays(false);
        String phone = "13820000040";
        // Signed in but not put to work, so the first new-order push must raise no alert.
        TestApp.driver(phone, true);
        String id = TestApp.publishOrder(LAT, LNG, "length", "600");
        try {
            ServiceController<UmengNotificationService> off = push("有人发布新订单了", "快去抢订单", id);
            // The notifications are checked only after the service has stopped itself, so the push
            // has been dealt with.
            TestApp.waitFor("the push handled", () -> shadowOf(off.get()).isStoppedBySelf());
            for (android.app.Notification n : shadowOf(notifications(app)).getAllNotifications()) {
                assertFalse("no alert while off work", "快去抢订单".equals(String.valueOf(shadowOf(n).getContentText())));
            }

            // An 订单消息 (order message) push is notified and spoken even off work, spoken exactly as
            // its text 客户已加价 (the customer raised the price).
            push("订单消息", "客户已加价", id);
            notification(app, "客户已加价");
            assertEquals("客户已加价", spoken("客户已加价"));

            ActivityController<HomeAc> home = Robolectric.buildActivity(HomeAc.class).setup();
            RobOrderFm fm = fragment(home.get(), RobOrderFm.class);
            // Going to work through the refresh button. Once at work, a new-order push without the
            // overlay permission starts the overlay setting.
            fm.getView().findViewById(R.id.tv_flush).performClick();
            TestApp.waitFor("the driver to be at work", () -> "1".equals(user(phone).getString("gold_online")));
            push("有人发布新订单了", "快去抢订单", id);
            // A one-element array lets the lambda hand the found intent out.
            Intent[] settings = new Intent[1];
            TestApp.waitFor("the overlay setting", () -> {
                // Each poll drains the started activities and keeps the one whose action is
                // ACTION_MANAGE_OVERLAY_PERMISSION.
                for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(i.getAction())) settings[0] = i;
                }
                return settings[0] != null;
            });
            // The setting is opened for this app: its data is package: followed by the package
            // name.
            assertEquals("package:" + app.getPackageName(), settings[0].getDataString());
        } finally {
            asCustomer("My&a=cancelOrder", "order_id", id);
            stopPolling();
        }
    }

    /** Job 15: the accepted-orders tab splits the driver's orders by progress; a row opens the detail. */
    @Test
    public void acceptedOrdersAreSplitIntoStateTabs() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13820000050", true);
        String toPick = grabbed(LAT, LNG);
        String onWay = grabbed(LAT, LNG);
        String askedUp = grabbed(LAT, LNG);
        String done = grabbed(LAT, LNG);
        // onWay is picked up, askedUp is given up by the driver, and done is picked up and then
        // asked to be finished, which leaves toPick only grabbed.
        ok(asDriver("My&a=getGoods", "order_id", onWay, "gps", LNG + "," + LAT, "pickup_state", "0"));
        ok(asDriver("My&a=giveupOrder", "order_id", askedUp));
        ok(asDriver("My&a=getGoods", "order_id", done, "gps", LNG + "," + LAT, "pickup_state", "0"));
        ok(asDriver("My&a=askOrder", "order_id", done, "gps", LNG + "," + LAT));

        ActivityController<HomeAc> home = Robolectric.buildActivity(HomeAc.class).setup();
        OrderFm orders = fragment(home.get(), OrderFm.class);
        com.google.android.material.tabs.TabLayout top = home.get().findViewById(com.fenvobex.commonrunner.R.id.tablayout);
        // Top tab 1 shows the accepted-orders fragment, whose own tabs are checked below.
        top.getTabAt(1).select();
        com.google.android.material.tabs.TabLayout tabs = orders.getView().findViewById(R.id.tablayout);
        // Tab t must be titled expect[t][0] and list exactly one order, expect[t][1].
        String[][] expect = {{"待取货", toPick}, {"配送中", onWay}, {"待同意放弃", askedUp}, {"待确认", done}};
        for (int t = 0; t < 4; t++) {
            assertEquals(expect[t][0], tabs.getTabAt(t).getText().toString());
            tabs.getTabAt(t).select();
            RecyclerView rv = visibleList(orders);
            TestApp.waitFor(expect[t][0] + " list", () -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
            assertEquals(expect[t][0], 1, rv.getAdapter().getItemCount());
            String text = TestApp.screenText(rv.getChildAt(0));
            System.out.println("== " + expect[t][0] + "\n" + text);
            assertTrue(text, text.contains("订单编号:" + expect[t][1]));
        }
        // Tab 4 lists all four orders.
        tabs.getTabAt(4).select();
        RecyclerView all = visibleList(orders);
        TestApp.waitFor("全部", () -> all.getAdapter().getItemCount() == 4);

        tabs.getTabAt(0).select();
        RecyclerView first = visibleList(orders);
        TestApp.waitFor("待取货 rows", () -> first.getChildCount() > 0);
        // A row of the 待取货 (to pick up) tab offers 到取货点, and tapping its ll_click starts that
        // order's detail.
        assertTrue(TestApp.screenText(first.getChildAt(0)).contains("到取货点"));
        first.getChildAt(0).findViewById(R.id.ll_click).performClick();
        assertEquals(toPick, started(SendOrderDetailAc.class).getStringExtra("order_id"));
    }

    /**
     * Clicks the row's tv_qiangdan button and confirms 是否确定要抢单？ (grab this order?).
     */
    static void grab(View row) {
        row.findViewById(R.id.tv_qiangdan).performClick();
        Dialog prompt = dialog("是否确定要抢单？");
        confirm(prompt);
    }

    /** The list row of an order, once the list shows it. */
    static View row(RobOrderFm fm, String id) {
        RecyclerView rv = fm.getView().findViewById(R.id.mRecyclerView);
        View[] found = new View[1];
        // The match is kept in an array so the waiting lambda can set it and the method can return
        // it.
        TestApp.waitFor("the row of order " + id, () -> (found[0] = shownRow(rv, id)) != null);
        return found[0];
    }

    /**
     * True only if the order's row is among the laid-out children, not merely in the adapter.
     */
    static boolean hasOrder(RecyclerView rv, String id) {
        return shownRow(rv, id) != null;
    }

    private static View shownRow(RecyclerView rv, String id) {
        View found = null;
        // Scans only the children laid out now. The newline after the id stops order 12 from
        // matching a row for 123, and when several rows match, the last one wins.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (TestApp.screenText(rv.getChildAt(i)).contains("订单编号:" + id + "\n")) found = rv.getChildAt(i);
        }
        return found;
    }

    /** The list of the selected state tab. */
    static RecyclerView visibleList(OrderFm orders) {
        androidx.viewpager.widget.ViewPager pager = orders.getView().findViewById(R.id.myviewpager);
        RecyclerView[] found = new RecyclerView[1];
        TestApp.waitFor("the tab's list", () -> {
            for (Fragment f : orders.getChildFragmentManager().getFragments()) {
                // A child fragment counts only if it has a view, is resumed, has the user-visible
                // hint set and is the same object the pager's FragmentPagerAdapter returns for the
                // current page.
                if (f.getView() != null && f.isResumed() && f.getUserVisibleHint()
                        && pager.getAdapter() instanceof androidx.fragment.app.FragmentPagerAdapter
                        && ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) == f) {
                    found[0] = f.getView().findViewById(R.id.mRecyclerView);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A push reaches the app's push service as the push service delivers it. */
    static ServiceController<UmengNotificationService> push(String title, String text, String orderId) {
        // extra and body are JSON objects serialized to strings inside the outer JSON, which goes
        // into the intent's body extra. create then startCommand(0, 1) runs the service with flags
        // 0 and start id 1.
        JSONObject body = new JSONObject();
        body.put("extra", new JSONObject().fluentPut("order_id", orderId).fluentPut("type", "order").toJSONString());
        body.put("body", new JSONObject().fluentPut("title", title).fluentPut("text", text).toJSONString());
        Intent i = new Intent().putExtra("body", body.toJSONString());
        return Robolectric.buildService(UmengNotificationService.class, i).create().startCommand(0, 1);
    }

    /** The notification showing the given text, once it is posted. */
    static android.app.Notification notification(android.content.Context c, String text) {
        // Waits until a notification with exactly that content text is posted. When several match,
        // the last in the manager's list is returned.
        android.app.Notification[] found = new android.app.Notification[1];
        TestApp.waitFor("the notification " + text, () -> {
            for (android.app.Notification n : shadowOf(notifications(c)).getAllNotifications()) {
                if (text.equals(String.valueOf(shadowOf(n).getContentText()))) found[0] = n;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static android.app.NotificationManager notifications(android.content.Context c) {
        return (android.app.NotificationManager) c.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    /** Stops the order service's polling that going to work started, so it does not run on into later tests. */
    static void stopPolling() {
        // GetNewOrderService is stopped only when a user is logged in.
        if (UserUtil.isLogin()) {
            com.fenvobex.commonrunner.service.GetNewOrderService.getInstance().onStop();
        }
    }
}
