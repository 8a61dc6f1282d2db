/*
 * Drives the driver app's accepted-order screens under Robolectric against the server that
 * TestApp.server() starts. It covers pickup at and away from the pickup point, pickup with a
 * photo, finishing, answering a customer's give-up request, handing an order back, transfer by an
 * agent and asking the customer for a buy order's goods price. Each test seeds orders through the
 * TestApp helpers grabbed, arrived and pickedUp. It then opens a screen, clicks its buttons and
 * confirms its dialogs. Finally it reads the order back with order(id) to check the field the
 * action should change.
 */
package com.fenvobex.iptdriver;

import static com.fenvobex.iptdriver.TestApp.LAT;
import static com.fenvobex.iptdriver.TestApp.LNG;
import static com.fenvobex.iptdriver.TestApp.acceptedTab;
import static com.fenvobex.iptdriver.TestApp.arrived;
import static com.fenvobex.iptdriver.TestApp.asCustomer;
import static com.fenvobex.iptdriver.TestApp.asDriver;
import static com.fenvobex.iptdriver.TestApp.cameraShoots;
import static com.fenvobex.iptdriver.TestApp.click;
import static com.fenvobex.iptdriver.TestApp.confirm;
import static com.fenvobex.iptdriver.TestApp.dialog;
import static com.fenvobex.iptdriver.TestApp.grabbed;
import static com.fenvobex.iptdriver.TestApp.listRow;
import static com.fenvobex.iptdriver.TestApp.ok;
import static com.fenvobex.iptdriver.TestApp.open;
import static com.fenvobex.iptdriver.TestApp.order;
import static com.fenvobex.iptdriver.TestApp.pickedUp;
import static com.fenvobex.iptdriver.TestApp.rowButton;
import static com.fenvobex.iptdriver.TestApp.rowView;
import static com.fenvobex.iptdriver.TestApp.tab;
import static com.fenvobex.iptdriver.TestApp.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.activity.SendOrderDetailAc;
import com.fenvobex.commonrunner.activity.SubTransRunnerAc;
import com.fenvobex.commonrunner.activity.UploadPicAc;
import com.fenvobex.iptdriver.activity.HomeAc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 20-25: what a driver does with an order after grabbing it, from the accepted-orders tab and the order detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderFlowJobsTest {

    @Before
    public void freshProcess() {
        TestApp.freshProcess();
    }

    @Test
    public void pickUpFromTheCardAsksConfirmationAndOffersAbnormalPickupAwayFromThePickupPoint() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13830000001", true);
        // near sits on the device position, while far and farther are 0.05 and 0.04 degrees of
        // latitude north of it (roughly 5.5 km and 4.4 km). The test treats both as away from the
        // pickup point.
        String near = arrived(grabbed(LAT, LNG));
        String far = arrived(grabbed(LAT + 0.05, LNG));
        String farther = arrived(grabbed(LAT + 0.04, LNG));

        HomeAc home = acceptedTab();
        click(rowButton(home, near, R.id.tv_pickup));
        // Pickup from the card first asks 请确认是否拿到物品 (confirm the goods are in hand), and is_pickup
        // turns to "1" only after that is confirmed.
        confirm(dialog("请确认是否拿到物品"));
        TestApp.waitFor("the pickup", () -> "1".equals(order(near).getString("is_pickup")));

        click(rowButton(home, far, R.id.tv_pickup));
        confirm(dialog("请确认是否拿到物品"));
        // Away from the pickup point, a second dialog, 您不在取货点 (you are not at the pickup point),
        // follows the confirmation. The assert below shows nothing was recorded at this stage.
        Dialog abnormal = dialog("您不在取货点");
        assertEquals("0", order(far).getString("is_pickup"));
        // Confirming the second dialog sends the abnormal pickup, which the server records as
        // is_pickup "1" like a normal one.
        confirm(abnormal);
        TestApp.waitFor("the abnormal pickup", () -> "1".equals(order(far).getString("is_pickup")));
        // One OrderUtil serves every card: the next far order is refused and offered again.
        click(rowButton(home, farther, R.id.tv_pickup));
        confirm(dialog("请确认是否拿到物品"));
        dialog("您不在取货点");
        // Still "0": the abnormal pickup allowed for far does not let farther through without its
        // own dialog.
        assertEquals("0", order(farther).getString("is_pickup"));
    }

    @Test
    public void pickUpOfAnOrderThatNeedsAPhotoTakesItWithTheCameraAndUploadsIt() throws Exception {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13830000002", true);
        // The extra pair need_pickup_photo=1 makes the pickup button open UploadPicAc instead of
        // the confirmation dialog.
        String id = arrived(grabbed(LAT, LNG, "need_pickup_photo", "1"));

        HomeAc home = acceptedTab();
        click(rowButton(home, id, R.id.tv_pickup));
        UploadPicAc upload = open(UploadPicAc.class);
        // The camera app comes back without a photo: the upload fails, the screen is usable again.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // 取货需要拍照 (pickup needs a photo) is the toast for the missing image. upload.pop must no
        // longer show, so the retry below can reach the screen.
        toast("取货需要拍照");
        assertFalse(upload.pop.isShowing());
        // Reuses ProfileJobsTest.photo on the iv_pic view, this time with a photo.
        ProfileJobsTest.photo(upload, R.id.iv_pic, false);

        // After 数据提交成功 (data submitted), the screen finishes, and the order is picked up and
        // carries the uploaded file's URL.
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
        // An order that is grabbed, arrived and picked up is listed under 配送中 (in delivery), the
        // tab whose card has the tv_askok button.
        String id = pickedUp(arrived(grabbed(LAT, LNG)));

        HomeAc home = acceptedTab();
        tab(home, "配送中");
        click(rowButton(home, id, R.id.tv_askok));
        confirm(dialog("请确认是否已完成"));
        toast("请求成功，等待客户确认");
        // The driver only requests completion, so the test expects state "9" while the customer
        // still has to confirm.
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
            // The customer asks to give up both orders, so both are listed under 待同意放弃 (waiting to
            // agree to give up).
            ok(asCustomer("My&a=giveupOrder", "order_id", id));
        }

        HomeAc home = acceptedTab();
        tab(home, "待同意放弃");
        click(rowButton(home, agreed, R.id.tv_agree_ok));
        Dialog prompt = dialog("是否同意对方要放弃此订单？");
        // State "5" is what the give-up request left, and it stays there until the prompt is
        // confirmed.
        assertEquals("nothing is sent before the driver confirms", "5", order(agreed).getString("state"));
        confirm(prompt);
        toast("数据提交成功");
        assertEquals("given up: cancelled for the customer", "3", order(agreed).getString("state"));

        // Reset so that the toast checked next can only come from the refusal, not from the
        // agreement above.
        ShadowToast.reset();
        // Refusing has no confirmation dialog: the request goes straight out.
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
        // fresh is only grabbed, while there has also arrived at the pickup point.
        String there = arrived(grabbed(LAT, LNG));

        HomeAc home = acceptedTab();
        click(rowButton(home, fresh, R.id.ll_click));
        Activity detail = open(SendOrderDetailAc.class);
        View help = detail.findViewById(R.id.tv_help);
        // The help button is waited for because it shows only once the detail has filled in.
        TestApp.waitFor("the help button", () -> help.getVisibility() == View.VISIBLE);
        click(help);
        confirm(dialog("可以放弃接单"));
        toast("退回成功");
        assertTrue(detail.isFinishing());
        assertEquals("back in the grab list", "1", order(fresh).getString("state"));
        assertEquals("", order(fresh).getString("receive_id"));

        click(rowButton(home, there, R.id.ll_click));
        Activity arrivedDetail = open(SendOrderDetailAc.class);
        // Waiting for the pickup button first means the order has loaded, so the GONE check on
        // tv_help is made on a filled-in screen.
        TestApp.waitFor("the pickup button", () -> arrivedDetail.findViewById(R.id.tv_pickup).getVisibility() == View.VISIBLE);
        assertEquals("no hand-back once arrived", View.GONE, arrivedDetail.findViewById(R.id.tv_help).getVisibility());
    }

    @Test
    public void anAgentTransfersAnOrderToARunnerFoundByPhoneOthersCannot() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        JSONObject other = TestApp.driver("13830000016", true);
        // me signs in last, so it is the acting driver, and other is the runner the order goes to.
        JSONObject me = TestApp.driver("13830000006", true);
        String id = grabbed(LAT, LNG);
        HomeAc plain = acceptedTab();
        assertEquals("not an agent: no transfer", View.GONE, rowView(plain, id, R.id.tv_zhuan).getVisibility());

        // A person at the company names the driver an agent; the next sign-in loads it.
        TestApp.post("/admin/setAgent", "user_id", me.getString("user_id"), "agent", "1");
        // Signing in again loads the agent flag set above, so the new acceptedTab shows tv_zhuan.
        TestApp.driver("13830000006", true);
        HomeAc home = acceptedTab();
        click(rowButton(home, id, R.id.tv_zhuan));
        SubTransRunnerAc pick = open(SubTransRunnerAc.class);
        TestApp.waitFor("the runners nearby", () -> pick.mRecyclerView.getAdapter().getItemCount() > 0);
        // Typed quickly, before the replies: only the runners of the last text are listed.
        synchronized (TestApp.store()) {
            pick.et_search.setText("1383");
            pick.et_search.setText("13830000016");
        }
        TestApp.waitFor("only the searched runner", () -> pick.mRecyclerView.getAdapter().getItemCount() == 1);
        // After the count has reached 1, the test settles and checks again, so a late reply for
        // the broader 1383 search must not replace the list.
        TestApp.settle();
        assertEquals(1, pick.mRecyclerView.getAdapter().getItemCount());
        click(listRow(pick, "13830000016"));
        // The confirmation names the chosen runner by nick between brackets.
        confirm(dialog("您确定要把这个订单转派给[" + other.getString("nick") + "]?"));
        toast("转派成功");
        assertTrue(pick.isFinishing());
        assertEquals(other.getString("user_id"), order(id).getString("receive_id"));
    }

    @Test
    public void askingTheCustomerForTheGoodsPriceOfABuyOrderIgnoresAnEmptyAmount() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13830000007", true);
        // A buy order from the customer, with start and end 0.02 degrees of longitude apart. The
        // driver takes it with lootOrder instead of through a list.
        JSONObject r = asCustomer("My&a=addOrder_buy", "start_address", "文三路菜场", "start_location", LNG + "," + LAT,
                "end_address", "滨江区江南大道2号", "end_location", (LNG + 0.02) + "," + LAT, "good_info", "两斤苹果", "pay_type", "cash");
        String id = r.getJSONObject("data").getString("order_id");
        asDriver("My&a=lootOrder", "order_id", id);

        // A buy order is opened the way its card or a push opens it.
        SharedUtil.putString("gps", LNG + "," + LAT);
        Activity detail = Robolectric.buildActivity(SendOrderDetailAc.class,
                new Intent(RuntimeEnvironment.getApplication(), SendOrderDetailAc.class).putExtra("order_id", id)).setup().get();
        View ask = detail.findViewById(R.id.tv_pay_goodsprice);
        TestApp.waitFor("the goods-price button", () -> ask.getVisibility() == View.VISIBLE);
        click(ask);
        Dialog dialog = dialog("");
        click(dialog.findViewById(R.id.btn_ok));
        // With et_price empty, btn_ok keeps the dialog open and ask_goods_price_state stays "0".
        assertTrue("an empty amount keeps the dialog open", dialog.isShowing());
        assertEquals("and sends nothing", "0", order(id).getString("ask_goods_price_state"));
        ((EditText) dialog.findViewById(R.id.et_price)).setText("35");
        click(dialog.findViewById(R.id.btn_ok));
        // 请求成功，等待客户支付 means the request went out and the customer must now pay.
        toast("请求成功，等待客户支付");
        assertTrue(!dialog.isShowing());
        assertEquals("1", order(id).getString("ask_goods_price_state"));
        // The typed 35 comes back from the server with two decimals, as 35.00.
        assertEquals("35.00", order(id).getString("ask_goods_price"));
    }
}
