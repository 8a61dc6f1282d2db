/*
 * Robolectric tests for the driver app's complaint and appeal screens, order history and
 * voice-note playback, run against a local stub server; each test checks both the screens and the
 * order data the server keeps. After the @Before reset, every test brings up the server, a device
 * location and a signed-in driver, then makes orders through TestApp helpers such as grabbed,
 * arrived, pickedUp and finished. Screens that the app starts are either opened through
 * TestApp.open or built by the test from the captured Intent. lateAndFinished moves an order's
 * arrival deadline into the past by editing the shared Store under its lock. uploadVoice posts a
 * hand-built multipart request as a customer and returns the stored voice id.
 */
package com.fenvobex.iptdriver;

import static com.fenvobex.iptdriver.TestApp.LAT;
import static com.fenvobex.iptdriver.TestApp.LNG;
import static com.fenvobex.iptdriver.TestApp.acceptedTab;
import static com.fenvobex.iptdriver.TestApp.arrived;
import static com.fenvobex.iptdriver.TestApp.asCustomer;
import static com.fenvobex.iptdriver.TestApp.asDriver;
import static com.fenvobex.iptdriver.TestApp.click;
import static com.fenvobex.iptdriver.TestApp.finished;
import static com.fenvobex.iptdriver.TestApp.grabbed;
import static com.fenvobex.iptdriver.TestApp.listRow;
import static com.fenvobex.iptdriver.TestApp.order;
import static com.fenvobex.iptdriver.TestApp.pickedUp;
import static com.fenvobex.iptdriver.TestApp.open;
import static com.fenvobex.iptdriver.TestApp.rowButton;
import static com.fenvobex.iptdriver.TestApp.started;
import static com.fenvobex.iptdriver.TestApp.tab;
import static com.fenvobex.iptdriver.TestApp.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.base.ViewPagerWithTabAdapter;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.activity.AllOrderAc;
import com.fenvobex.commonrunner.activity.ComplaintCenterAc;
import com.fenvobex.commonrunner.activity.ComplaintOrderAc;
import com.fenvobex.commonrunner.activity.ComplaintPickUpAc;
import com.fenvobex.commonrunner.activity.SendOrderDetailAc;
import com.fenvobex.iptdriver.activity.HomeAc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import stubserver.Store;

/** Jobs 26-28: complaints and appeals, the order history, an order's voice note. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderAfterJobsTest {

    /**
     * Runs before every test; each test then sets up its own server, device and driver.
     */
    @Before
    public void freshProcess() {
        TestApp.freshProcess();
    }

    @Test
    public void pickupComplaintFromTheCardNeedsATextAndIsFiledAsADeliveryComplaint() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13830000021", true);
        String id = grabbed(LAT, LNG);

        HomeAc home = acceptedTab();
        // The first OK press, with no text entered, must be refused with a toast; the check below
        // that exactly one complaint is stored shows that this refused attempt filed nothing.
        click(rowButton(home, id, R.id.tv_pickup_complaint));
        Activity complaint = open(ComplaintPickUpAc.class);
        click(complaint.findViewById(R.id.btn_ok));
        assertEquals("投诉内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) complaint.findViewById(R.id.et_content)).setText("收货人电话打不通");
        // Choosing rb_send is what makes the stored pickup_state "2", which is checked below.
        click(complaint.findViewById(R.id.rb_send));
        click(complaint.findViewById(R.id.btn_ok));
        toast("提交成功");
        assertTrue(complaint.isFinishing());
        // The complaint is checked on the order as the server stores it, not on the screen.
        JSONArray filed = order(id).getJSONArray("complaint_pickup_detail");
        assertEquals(1, filed.size());
        assertEquals("收货人电话打不通", filed.getJSONObject(0).getString("complaint_content"));
        assertEquals("a delivery complaint", "2", filed.getJSONObject(0).getString("pickup_state"));
    }

    @Test
    public void aLateFinishedOrderOffersAnAppealThatNeedsAReasonAndThenShowsAsFiled() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13830000022", true);
        // Only a late, finished order is expected to offer the appeal button on its detail.
        String id = lateAndFinished();

        HomeAc home = acceptedTab();
        // Switches to the tab labelled 全部, where the finished order's row is listed.
        tab(home, "全部");
        click(rowButton(home, id, R.id.ll_click));
        Activity detail = open(SendOrderDetailAc.class);
        TextView appeal = detail.findViewById(R.id.tv_shensu);
        // The appeal button only becomes visible after the detail has loaded, so the test polls
        // for it.
        TestApp.waitFor("the appeal button", () -> appeal.getVisibility() == View.VISIBLE);
        click(appeal);
        // The detail starts the appeal form for a result; Robolectric records the Intent without
        // running it, so the test builds the form from that Intent.
        Intent add = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity form = Robolectric.buildActivity(ComplaintOrderAc.class, add).setup().get();
        click(form.findViewById(R.id.btn_ok));
        assertEquals("申诉理由不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_content)).setText("路上堵车");
        click(form.findViewById(R.id.btn_ok));
        toast("申诉已提交");
        assertTrue(form.isFinishing());
        // Hands the form's result back to the detail as the system would; after that the button is
        // expected to read 查看申诉.
        shadowOf(detail).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        TestApp.waitFor("the filed appeal on the detail", () -> appeal.getText().toString().equals("查看申诉"));

        // Reads the appeal back through the driver API to confirm what the form sent.
        JSONObject mine = asDriver("Complaint&a=getComplaintInfoByOrder", "order_id", id).getJSONObject("data");
        assertEquals("路上堵车", mine.getString("complaint_content"));
        // The test picks no reason option, so the stored type must equal the label of rb_arrive.
        assertEquals(((TextView) form.findViewById(R.id.rb_arrive)).getText().toString(), mine.getString("complaint_type"));
    }

    @Test
    public void complaintCentreListsTheAppealsAndShowsTheCompanysAnswer() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13830000023", true);
        String id = lateAndFinished();
        // Files the appeal directly through the driver API, without the form, so the centre has
        // something to list.
        asDriver("Complaint&a=addComplaintByRunner", "order_id", id, "complaint_type", "到达超时",
                "complaint_content", "客户改了地址");

        HomeAc home = acceptedTab();
        click(home.findViewById(R.id.ll_shensu));
        Activity centre = open(ComplaintCenterAc.class);
        // The centre's row for this order must show the pending state 申诉中.
        assertTrue(TestApp.screenText(listRow(centre, "订单ID:" + id)).contains("申诉中"));
        click(listRow(centre, "订单ID:" + id));
        Activity shown = open(ComplaintOrderAc.class);
        String text = TestApp.screenText(shown.getWindow().getDecorView());
        assertTrue(text, text.contains("申诉中") && text.contains("客户改了地址"));

        // A person at the company accepts the appeal.
        TestApp.post("/admin/replyAppeal", "order_id", id, "pass", "1", "reply_content", "已退还扣款");
        // The centre is opened again, instead of reusing the earlier screens, so that its list
        // loads after the reply.
        click(home.findViewById(R.id.ll_shensu));
        Activity again = open(ComplaintCenterAc.class);
        click(listRow(again, "订单ID:" + id));
        String answered = TestApp.screenText(open(ComplaintOrderAc.class).getWindow().getDecorView());
        // With pass "1" the appeal shows as 申诉成功, and the reply text is shown after the prefix
        // 回复:.
        assertTrue(answered, answered.contains("申诉成功") && answered.contains("回复:已退还扣款"));
    }

    @Test
    public void historyFromTheDrawerSplitsFinishedAndToBeRatedOrders() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13830000024", true);
        // Three orders: one finished and not rated, one finished and rated by the customer, one
        // still running; each history tab must list only its own kind.
        String toRate = finished(grabbed(LAT, LNG));
        String rated = finished(grabbed(LAT, LNG));
        asCustomer("My&a=appraiseOrder", "order_id", rated, "general", "5", "content", "很好");
        String running = grabbed(LAT, LNG);

        HomeAc home = acceptedTab();
        click(home.findViewById(R.id.ll_historyorder));
        Intent opened = started(AllOrderAc.class);
        // The drawer entry opens the history with order_type "13"; the Intent is captured, and the
        // screen is then built from it.
        assertEquals("13", opened.getStringExtra("order_type"));
        ActivityController<AllOrderAc> screen = Robolectric.buildActivity(AllOrderAc.class, opened).setup();
        AllOrderAc history = screen.get();
        ViewPager pager = history.findViewById(R.id.myviewpager);
        ViewPagerWithTabAdapter pages = (ViewPagerWithTabAdapter) pager.getAdapter();

        // Finding the rated order's row first makes sure the first page has listed before its text
        // is read.
        listRow(history, "订单编号:" + rated);
        // Page 0 holds the finished, rated orders and page 1 the orders still to be rated; the
        // running order is on neither.
        String done = TestApp.screenText(pages.getItem(0).getView());
        assertTrue(done, done.contains("订单编号:" + rated) && !done.contains("订单编号:" + toRate) && !done.contains("订单编号:" + running));
        tab(history, "待评价");
        // The second page fills only after its tab is selected, so the test polls its text.
        TestApp.waitFor("the orders to be rated", () -> TestApp.screenText(pages.getItem(1).getView()).contains("订单编号:" + toRate));
        String waiting = TestApp.screenText(pages.getItem(1).getView());
        assertTrue(waiting, !waiting.contains("订单编号:" + rated) && !waiting.contains("订单编号:" + running));

        // The system makes the screen again (a rotation): its tabs list again.
        screen.recreate();
        // After recreate the new instance must list the to-be-rated order again.
        listRow(screen.get(), "订单编号:" + toRate);
    }

    @Test
    public void theVoiceNoteOnTheCardIsDownloadedAndPlayed() throws Exception {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13830000025", true);
        // Any bytes will do here; the test only compares what is saved with what was uploaded.
        byte[] voice = "ID3 a customer's voice note".getBytes("UTF-8");
        String voiceId = uploadVoice(voice);
        String id = grabbed(LAT, LNG, "voice_id", voiceId);
        // Gives every data source a 3000 ms duration, so the shadow player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // A one-element array lets the create listener hand out the player the app makes.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);

        HomeAc home = acceptedTab();
        click(rowButton(home, id, R.id.ll_voice));
        TestApp.waitFor("the voice note to play", () -> player[0] != null && player[0].isPlaying());
        // The app saves the download as voice_<order id>.mp3 under ActivityUtil.mSavePath; the
        // player must be given that file, and its bytes must equal the upload.
        File saved = new File(ActivityUtil.mSavePath, "voice_" + id + ".mp3");
        assertEquals(DataSource.toDataSource(saved.getAbsolutePath()), shadowOf(player[0]).getDataSource());
        assertArrayEquals("the customer's recording", voice, Files.readAllBytes(saved.toPath()));
    }

    // ------------------------------------------------------------------ set-up

    /** An order of the signed-in driver, delivered late after the deadline to reach the pickup, finished by the customer. */
    private static String lateAndFinished() {
        // Starts from an order grabbed at the device position, then edits it on the server.
        String id = grabbed(LAT, LNG);
        Store st = TestApp.store();
        // Locks the Store while writing to it, as the other Store edits in these tests do.
        synchronized (st) {
            // The half hour to reach the pickup point has passed.
            st.orders.get(id).put("need_arrive_time", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        }
        // Arrival, pickup and finish run in that order, each taking the id that the step before
        // returns.
        return finished(pickedUp(arrived(id)));
    }

    /** The customer records a voice note (a multipart upload, as the customer side sends it); its id. */
    private static String uploadVoice(byte[] data) throws Exception {
        // Creates the customer account before signing in, because the upload needs that customer's
        // user_id and user_token.
        TestApp.account(TestApp.CUSTOMER, "客户", "user");
        JSONObject session = TestApp.signIn(TestApp.CUSTOMER);
        // The same boundary string has to appear in every part marker and in the Content-Type
        // header.
        String b = "----t3voice";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Each text field is one part: a --boundary line, its Content-Disposition header, a blank
        // line, the value, then CRLF.
        for (String[] kv : new String[][]{{"user_id", session.getString("user_id")}, {"user_token", session.getString("user_token")}}) {
            body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + kv[0] + "\"\r\n\r\n" + kv[1] + "\r\n").getBytes("UTF-8"));
        }
        // The file part carries a filename and an audio/mpeg type; its raw bytes follow the blank
        // line.
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"voice\"; filename=\"note.mp3\"\r\nContent-Type: audio/mpeg\r\n\r\n").getBytes("UTF-8"));
        body.write(data);
        // The closing marker is the boundary followed by two dashes.
        body.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestApp.PORT + "/index.php?m=Api&c=Photo&a=uploadVoice").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toByteArray());
        }
        // Reading the response sends the request; a reply whose State is not "Success" fails the
        // test with the whole reply as the message.
        try (InputStream in = c.getInputStream()) {
            JSONObject r = JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
            assertEquals(r.toString(), "Success", r.getString("State"));
            return r.getJSONObject("data").getString("id");
        }
    }
}
