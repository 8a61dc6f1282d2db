package com.fenvobex.iptdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.activity.SendOrderDetailAc;
import com.fenvobex.commonrunner.activity.SubTransRunnerAc;
import com.fenvobex.commonrunner.activity.UploadPicAc;
import com.fenvobex.iptdriver.activity.HomeAc;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import stubserver.Store;

/** Jobs 20-25: what a driver does with an order after grabbing it, from the accepted-orders tab and the order detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderFlowJobsTest {

    static final double LAT = 30.2741, LNG = 120.1551;

    @Test
    public void pickUpFromTheCardAsksConfirmationAndOffersAbnormalPickupAwayFromThePickupPoint() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13830000001", true);
        String near = arrived(grabbed(LAT, LNG));
        String far = arrived(grabbed(LAT + 0.05, LNG));

        HomeAc home = acceptedTab();
        click(rowButton(home, near, R.id.tv_pickup));
        ok(dialog("请确认是否拿到物品"));
        TestApp.waitFor("the pickup", () -> "1".equals(order(near).getString("is_pickup")));

        click(rowButton(home, far, R.id.tv_pickup));
        ok(dialog("请确认是否拿到物品"));
        Dialog abnormal = dialog("您不在取货点");
        assertEquals("0", order(far).getString("is_pickup"));
        ok(abnormal);
        TestApp.waitFor("the abnormal pickup", () -> "1".equals(order(far).getString("is_pickup")));
    }

    @Test
    public void pickUpOfAnOrderThatNeedsAPhotoTakesItWithTheCameraAndUploadsIt() throws Exception {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13830000002", true);
        String id = arrived(grabbed(LAT, LNG, "need_pickup_photo", "1"));

        HomeAc home = acceptedTab();
        click(rowButton(home, id, R.id.tv_pickup));
        Activity upload = Robolectric.buildActivity(UploadPicAc.class, started(home, UploadPicAc.class)).setup().get();
        Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app writes the photo where it was asked to.
        try (FileOutputStream out = new FileOutputStream(SharedUtil.getString("photopicker_imgpath"))) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);

        toast("数据提交成功");
        assertTrue(upload.isFinishing());
        JSONObject o = order(id);
        assertEquals("1", o.getString("is_pickup"));
        assertTrue("the photo is the order's pickup photo", o.getString("pickup_pic_url").contains("/upload/"));
    }

    @Test
    public void finishFromTheInDeliveryCardAsksConfirmationAndWaitsForTheCustomer() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13830000003", true);
        String id = pickedUp(arrived(grabbed(LAT, LNG)));

        HomeAc home = acceptedTab();
        tab(home, "配送中");
        click(rowButton(home, id, R.id.tv_askok));
        ok(dialog("请确认是否已完成"));
        toast("请求成功，等待客户确认");
        assertEquals("9", order(id).getString("state"));
    }

    @Test
    public void theCustomersGiveUpRequestIsAgreedAfterConfirmationOrRefusedAtOnce() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13830000004", true);
        String agreed = grabbed(LAT, LNG);
        String refused = grabbed(LAT, LNG);
        for (String id : new String[]{agreed, refused}) {
            JSONObject r = asCustomer("/index.php?m=Api&c=My&a=giveupOrder", "order_id", id);
            assertEquals(r.toString(), "Success", r.getString("State"));
        }

        HomeAc home = acceptedTab();
        tab(home, "待同意放弃");
        click(rowButton(home, agreed, R.id.tv_agree_ok));
        Dialog confirm = dialog("是否同意对方要放弃此订单？");
        assertEquals("nothing is sent before the driver confirms", "5", order(agreed).getString("state"));
        ok(confirm);
        toast("数据提交成功");
        assertEquals("given up: cancelled for the customer", "3", order(agreed).getString("state"));

        ShadowToast.reset();
        click(rowButton(home, refused, R.id.tv_agree_no));
        toast("数据提交成功");
        assertEquals("refused: the order goes on", "8", order(refused).getString("state"));
    }

    @Test
    public void handBackFromTheDetailWithinAMinuteOfGrabbingButNotOnceArrived() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13830000005", true);
        String fresh = grabbed(LAT, LNG);
        String there = arrived(grabbed(LAT, LNG));

        HomeAc home = acceptedTab();
        click(rowButton(home, fresh, R.id.ll_click));
        Activity detail = detail(started(home, SendOrderDetailAc.class));
        View help = detail.findViewById(R.id.tv_help);
        TestApp.waitFor("the help button", () -> help.getVisibility() == View.VISIBLE);
        click(help);
        ok(dialog("可以放弃接单"));
        toast("退回成功");
        assertTrue(detail.isFinishing());
        assertEquals("back in the grab list", "1", order(fresh).getString("state"));
        assertEquals("", order(fresh).getString("receive_id"));

        click(rowButton(home, there, R.id.ll_click));
        Activity arrivedDetail = detail(started(home, SendOrderDetailAc.class));
        TestApp.waitFor("the pickup button", () -> arrivedDetail.findViewById(R.id.tv_pickup).getVisibility() == View.VISIBLE);
        assertEquals("no hand-back once arrived", View.GONE, arrivedDetail.findViewById(R.id.tv_help).getVisibility());
    }

    @Test
    public void anAgentTransfersAnOrderToARunnerFoundByPhoneOthersCannot() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        JSONObject other = TestApp.driver("13830000016", true);
        JSONObject me = TestApp.driver("13830000006", true);
        String id = grabbed(LAT, LNG);
        HomeAc plain = acceptedTab();
        assertEquals("not an agent: no transfer", View.GONE, rowView(plain, id, R.id.tv_zhuan).getVisibility());

        // A person at the company names the driver an agent; the next sign-in loads it.
        TestApp.post("/admin/setAgent", "user_id", me.getString("user_id"), "agent", "1");
        TestApp.driver("13830000006", true);
        HomeAc home = acceptedTab();
        click(rowButton(home, id, R.id.tv_zhuan));
        SubTransRunnerAc pick = Robolectric.buildActivity(SubTransRunnerAc.class, started(home, SubTransRunnerAc.class)).setup().get();
        TestApp.waitFor("the runners nearby", () -> pick.mRecyclerView.getAdapter().getItemCount() > 0);
        pick.et_search.setText("13830000016");
        TestApp.waitFor("only the searched runner", () -> pick.mRecyclerView.getAdapter().getItemCount() == 1);
        click(listRow(pick, "13830000016"));
        ok(dialog("您确定要把这个订单转派给[" + other.getString("nick") + "]?"));
        toast("转派成功");
        assertTrue(pick.isFinishing());
        assertEquals(other.getString("user_id"), order(id).getString("receive_id"));
    }

    @Test
    public void askingTheCustomerForTheGoodsPriceOfABuyOrderIgnoresAnEmptyAmount() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13830000007", true);
        JSONObject r = asCustomer("/index.php?m=Api&c=My&a=addOrder_buy", "start_address", "文三路菜场", "start_location", LNG + "," + LAT,
                "end_address", "滨江区江南大道2号", "end_location", (LNG + 0.02) + "," + LAT, "good_info", "两斤苹果", "pay_type", "cash");
        String id = r.getJSONObject("data").getString("order_id");
        asDriver("/index.php?m=Api&c=My&a=lootOrder", "order_id", id);

        // A buy order is opened the way its card or a push opens it.
        SharedUtil.putString("gps", LNG + "," + LAT);
        Activity detail = detail(new Intent(RuntimeEnvironment.getApplication(), SendOrderDetailAc.class).putExtra("order_id", id));
        View ask = detail.findViewById(R.id.tv_pay_goodsprice);
        TestApp.waitFor("the goods-price button", () -> ask.getVisibility() == View.VISIBLE);
        click(ask);
        Dialog dialog = dialog("");
        click(dialog.findViewById(R.id.btn_ok));
        assertTrue("an empty amount keeps the dialog open", dialog.isShowing());
        assertEquals("and sends nothing", "0", order(id).getString("ask_goods_price_state"));
        ((EditText) dialog.findViewById(R.id.et_price)).setText("35");
        click(dialog.findViewById(R.id.btn_ok));
        toast("请求成功，等待客户支付");
        assertTrue(!dialog.isShowing());
        assertEquals("1", order(id).getString("ask_goods_price_state"));
        assertEquals("35.00", order(id).getString("ask_goods_price"));
    }

    // ------------------------------------------------------------------ helpers shared with OrderAfterJobsTest

    /** A customer's order near (lat, lng), grabbed by the signed-in driver through the server's API; its order_id. */
    static String grabbed(double lat, double lng, String... extra) {
        String id = TestApp.publishOrder(lat, lng, extra);
        JSONObject r = asDriver("/index.php?m=Api&c=My&a=lootOrder", "order_id", id);
        assertEquals(r.toString(), "Success", r.getString("State"));
        return id;
    }

    /** The driver reports arrival at the pickup point (job 19, through the server's API). */
    static String arrived(String id) {
        JSONObject r = asDriver("/index.php?m=Api&c=My&a=arriveStart", "order_id", id, "arrive_state", "1");
        assertEquals(r.toString(), "Success", r.getString("State"));
        return id;
    }

    /** The driver picks the goods up (through the server's API). */
    static String pickedUp(String id) {
        JSONObject r = asDriver("/index.php?m=Api&c=My&a=getGoods", "order_id", id, "gps", LNG + "," + LAT);
        assertEquals(r.toString(), "Success", r.getString("State"));
        return id;
    }

    /** A call of the server's API as the customer (who signs in again for it). */
    static JSONObject asCustomer(String path, String... kv) {
        Store st = TestApp.store();
        synchronized (st) {
            if (st.userByPhone("13900000000") == null) {
                st.newUser("13900000000", Store.md5("123456"), "客户", "user");
            }
        }
        JSONObject session = TestApp.post("/index.php?m=Api&c=Login&a=loginWithPhone", "bound_phone", "13900000000",
                "password", Store.md5("123456")).getJSONObject("data");
        String[] all = java.util.Arrays.copyOf(kv, kv.length + 4);
        all[kv.length] = "user_id";
        all[kv.length + 1] = session.getString("user_id");
        all[kv.length + 2] = "user_token";
        all[kv.length + 3] = session.getString("user_token");
        return TestApp.post(path, all);
    }

    /** The order detail screen opened with the Intent its caller built. */
    static Activity detail(Intent intent) {
        return Robolectric.buildActivity(SendOrderDetailAc.class, intent).setup().get();
    }

    /** Chooses the tab with this title in a tab bar on the screen. */
    static void tab(Activity screen, String title) {
        TabLayout.Tab t = findTab(screen.getWindow().getDecorView(), title);
        assertNotNull("tab " + title, t);
        t.select();
    }

    private static TabLayout.Tab findTab(View v, String title) {
        if (v instanceof TabLayout) {
            TabLayout tl = (TabLayout) v;
            for (int i = 0; i < tl.getTabCount(); i++) {
                if (title.contentEquals(tl.getTabAt(i).getText())) {
                    return tl.getTabAt(i);
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TabLayout.Tab t = findTab(((ViewGroup) v).getChildAt(i), title);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** A call of the server's API as the driver signed in on the device. */
    static JSONObject asDriver(String path, String... kv) {
        String[] all = java.util.Arrays.copyOf(kv, kv.length + 4);
        all[kv.length] = "user_id";
        all[kv.length + 1] = SharedUtil.getString("userid");
        all[kv.length + 2] = "user_token";
        all[kv.length + 3] = SharedUtil.getString("usertoken");
        return TestApp.post(path, all);
    }

    /** The order as the company sees it (/admin/orders). */
    static JSONObject order(String id) {
        for (Object o : TestApp.post("/admin/orders").getJSONArray("data")) {
            if (((JSONObject) o).getString("order_id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    /** HomeAc as the start leaves it, with its "已接单" tab chosen. */
    static HomeAc acceptedTab() {
        // The fix the start screen stored (RunnerBaseStartAc), which the order actions send as gps.
        SharedUtil.putString("gps", LNG + "," + LAT);
        // The start screen also settles the app's file folder (BaseStartAc); photos go there.
        ActivityUtil.IsHasSD();
        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        tab(home, "已接单");
        return home;
    }

    /** A button of the order's card in a list on the screen, once the list shows the order. */
    static View rowButton(Activity screen, String orderId, int buttonId) {
        View b = rowView(screen, orderId, buttonId);
        assertEquals("button shown on the card of " + orderId + ":\n" + TestApp.screenText(listRow(screen, "订单编号:" + orderId)),
                View.VISIBLE, b.getVisibility());
        return b;
    }

    /** A view of the order's card in a list on the screen. */
    static View rowView(Activity screen, String orderId, int viewId) {
        View row = listRow(screen, "订单编号:" + orderId);
        View v = row.getId() == viewId ? row : row.findViewById(viewId);
        assertNotNull(v);
        return v;
    }

    /** The row of a list on the screen that shows this text, once the list shows it. */
    static View listRow(Activity screen, String text) {
        View[] found = new View[1];
        TestApp.waitFor("a row showing " + text, () -> {
            found[0] = row(screen.getWindow().getDecorView(), text);
            return found[0] != null;
        });
        return found[0];
    }

    private static View row(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            View r = v;
            while (r.getParent() instanceof View && !(r.getParent() instanceof RecyclerView || r.getParent() instanceof AdapterView)) {
                r = (View) r.getParent();
            }
            return r.getParent() instanceof View ? r : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** A tap: on a list row of a ListView it is the list's item click; a radio button has no listener of its own. */
    static void click(View v) {
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            assertTrue(list.performItemClick(v, position, list.getItemIdAtPosition(position)));
        } else if (v instanceof android.widget.CompoundButton) {
            v.performClick();
        } else {
            assertTrue(v.performClick());
        }
    }

    /** The dialog on screen once it shows this text. */
    static Dialog dialog(String text) {
        Dialog[] d = new Dialog[1];
        TestApp.waitFor("a dialog saying " + text, () -> {
            d[0] = ShadowDialog.getLatestDialog();
            return d[0] != null && d[0].isShowing() && TestApp.screenText(d[0].getWindow().getDecorView()).contains(text);
        });
        return d[0];
    }

    /** The right-hand (confirming) button of a prompt. */
    static void ok(Dialog prompt) {
        click(prompt.findViewById(com.fenvobex.commonlib.R.id.tv_dialog_right));
    }

    /** Waits for a toast with this text. */
    static void toast(String text) {
        TestApp.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity the screen started last, checked against the expected class. */
    static Intent started(Activity screen, Class<?> expected) {
        Intent[] i = new Intent[1];
        TestApp.waitFor(expected.getSimpleName() + " to open", () -> {
            Intent n = shadowOf(screen).getNextStartedActivity();
            if (n != null && n.getComponent() != null && n.getComponent().getClassName().equals(expected.getName())) {
                i[0] = n;
            }
            return i[0] != null;
        });
        return i[0];
    }
}
