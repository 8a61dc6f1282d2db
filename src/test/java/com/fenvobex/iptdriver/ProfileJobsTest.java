/*
 * Robolectric tests that drive the driver app's profile screens end to end against a stub server
 * started through TestApp. Each test starts the server, sets the device position and registers a
 * driver, builds HomeAc, and taps through to the screen under test. It then checks both what the
 * screen shows and what the server stored, read back through asDriver, user or the store. Replies
 * arrive on other threads, so every check that depends on one is wrapped in TestApp.waitFor. The
 * helpers at the end stand in for the camera, the photo album, list choosers and the time picker
 * by handing results back to the screen that asked for them.
 */
package com.fenvobex.iptdriver;

import static com.fenvobex.iptdriver.TestApp.LAT;
import static com.fenvobex.iptdriver.TestApp.LNG;
import static com.fenvobex.iptdriver.TestApp.asCustomer;
import static com.fenvobex.iptdriver.TestApp.asDriver;
import static com.fenvobex.iptdriver.TestApp.cameraShoots;
import static com.fenvobex.iptdriver.TestApp.click;
import static com.fenvobex.iptdriver.TestApp.confirm;
import static com.fenvobex.iptdriver.TestApp.finished;
import static com.fenvobex.iptdriver.TestApp.fragment;
import static com.fenvobex.iptdriver.TestApp.grabbed;
import static com.fenvobex.iptdriver.TestApp.idle;
import static com.fenvobex.iptdriver.TestApp.ok;
import static com.fenvobex.iptdriver.TestApp.tapOpens;
import static com.fenvobex.iptdriver.TestApp.tapStarts;
import static com.fenvobex.iptdriver.TestApp.text;
import static com.fenvobex.iptdriver.TestApp.type;
import static com.fenvobex.iptdriver.TestApp.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.activity.MyMessageAc;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonrunner.activity.CarOwnerAc;
import com.fenvobex.commonrunner.activity.CarTypeAc;
import com.fenvobex.commonrunner.activity.IntegralGuiZeAc;
import com.fenvobex.commonrunner.activity.MyInfoAc;
import com.fenvobex.commonrunner.activity.MyIntegralAc;
import com.fenvobex.commonrunner.activity.PingJiaAc;
import com.fenvobex.commonrunner.activity.RenZhengAc;
import com.fenvobex.commonrunner.activity.RenZhengDriverAc;
import com.fenvobex.commonrunner.activity.RenZhengGoldAc;
import com.fenvobex.commonrunner.activity.RenZhengPaoTuiAc;
import com.fenvobex.commonrunner.activity.TodayRankAc;
import com.fenvobex.commonrunner.fragment.PingJiaFm;
import com.fenvobex.commonrunner.fragment.RobOrderFm;
import com.fenvobex.commonrunner.fragment.Today_RankFm;
import com.fenvobex.iptdriver.activity.HomeAc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;

/** Jobs 31-37: certification, the profile, messages, points, rankings and ratings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Bytes registered as the content behind every album Uri, so the screen reads real bytes when
     * it opens a picked photo; each photo call wraps them in a new stream because a stream can be
     * read only once.
     */
    static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9};
    /**
     * Counter pre-incremented by photo, so the first album Uri ends in 1 and each later one in the
     * next number, which keeps the Uris distinct within a run.
     */
    static int albumPhotos;

    /**
     * Runs before every test, so each test starts from the state TestApp.freshProcess sets up and
     * then creates its own server, device and driver.
     */
    @Before
    public void freshProcess() {
        TestApp.freshProcess();
    }

    /** Job 31: from the empty order list, a new driver fills the three steps and sends four photos. */
    @Test
    public void driverCertificationFromTheOrderListIsSentWithFourPhotos() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        // The false flag gives a driver the order list and hub treat as uncertified, which is why
        // the certify button appears below.
        TestApp.driver("13840000010", false);
        ActivityController<HomeAc> home = Robolectric.buildActivity(HomeAc.class).setup();
        RobOrderFm list = fragment(home.get(), RobOrderFm.class);
        TextView certify = list.getView().findViewById(R.id.tv_renzheng);
        // The certify button only shows once the order list's reply has arrived, so the test polls
        // for it instead of checking at once.
        TestApp.waitFor("the certify button", () -> certify.isShown());
        RenZhengDriverAc ac = tapOpens(home.get(), certify, RenZhengDriverAc.class);

        type(ac, R.id.et_name, "张三");
        type(ac, R.id.et_identity_card, "11010519491231002X");
        type(ac, R.id.et_emergency_contact_name, "李四");
        type(ac, R.id.et_emergency_contact_phone, "13912345678");
        // The ok button checks step one and then shows step two; the owner name field there is
        // filled from the name typed in step one.
        click(ac.findViewById(R.id.tv_ok));
        assertEquals(View.VISIBLE, ac.findViewById(R.id.ll_two).getVisibility());
        assertEquals("the owner is copied from step 1", "张三", text(ac, R.id.et_driving_license_owner_name));

        // The server later reports this entry as car_type "3"; the tricycle entry in the next test
        // arrives as "4".
        pick(ac, R.id.ll_car_type, CarTypeAc.class, "中面包车");
        click(ac.findViewById(R.id.ll_car_color));
        // The colour row opens a dialog; its blue row is what arrives on the server as "blue".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_blue));
        type(ac, R.id.et_car_number, "浙A12345");
        pick(ac, R.id.ll_driving_license_owner, CarOwnerAc.class, "本人");
        click(ac.findViewById(R.id.tv_ok));
        assertEquals(View.VISIBLE, ac.findViewById(R.id.ll_three).getVisibility());
        // On the last step the ok button reads "确定", so the next tap submits instead of moving on.
        assertEquals("确定", text(ac, R.id.tv_ok));

        // Only three of the four frames are filled, so the next submit is refused with the
        // four-photos toast.
        photo(ac, R.id.iv_shenfenzheng, true);
        photo(ac, R.id.iv_jiashizheng, false);
        photo(ac, R.id.iv_xingshizheng, false);
        click(ac.findViewById(R.id.tv_ok));
        assertEquals("四张照片一张都不能少", ShadowToast.getTextOfLatestToast());
        // Mixing album and camera here exercises both paths of the photo helper against the same
        // form.
        photo(ac, R.id.iv_cheliang, true);
        click(ac.findViewById(R.id.tv_ok));
        TestApp.waitFor("the certification to be sent", () -> "提交成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));

        // Reads the submission back through the driver's own API, so the check covers what the
        // server actually stored.
        JSONObject info = asDriver("Freight&a=getIdentifyStatus").getJSONObject("data");
        System.out.println("== identify status\n" + info);
        assertEquals("1", info.getString("freight_identity_status"));
        JSONObject sent = info.getJSONObject("info");
        assertEquals("3", sent.getString("car_type"));
        assertEquals("blue", sent.getString("car_color"));
        assertEquals("浙A12345", sent.getString("car_number"));
        // The owner entry "本人" picked in step two arrives as "0".
        assertEquals("0", sent.getString("driving_license_owner"));
        // Each picture id must be non-empty, so all four uploads had to reach the server.
        for (String k : new String[]{"identity_card_pic_id", "driver_license_pic_id", "driving_license_pic_id", "car_pic_id"}) {
            assertFalse(k, sent.getString(k).isEmpty());
        }
        // The app keeps the status in SharedUtil; the list only changes after that saved value
        // becomes "1".
        TestApp.waitFor("the profile to say under review", () -> "1".equals(SharedUtil.getString("freight_identity_status")));
        // The pause and resume cycle gives the order list a chance to reread the saved status; the
        // wait below expects its empty text to change to the review message.
        home.pause().resume();
        TextView empty = list.getView().findViewById(R.id.tv_nomore);
        TestApp.waitFor("the list to say under review", () -> "信息正在审核".contentEquals(empty.getText()));

        // The company approves while the app runs; the certification hub loads the new profile.
        TestApp.ok(TestApp.post("/admin/approveDriver", "phone", "13840000010", "pass", "1"));
        // After the admin approval nothing tells the app directly; opening RenZhengAc from the
        // profile is what loads the new status, which then reads "2" in SharedUtil.
        MyInfoAc profile = tapOpens(home.get(), home.get().findViewById(R.id.ll_headportrait), MyInfoAc.class);
        tapOpens(profile, profile.findViewById(R.id.ll_myinsurance), RenZhengAc.class);
        TestApp.waitFor("the profile to say certified", () -> "2".equals(SharedUtil.getString("freight_identity_status")));
        home.pause().resume();
        // With status "2" the list drops the review message and shows its plain empty text.
        TestApp.waitFor("the list's empty text", () -> "暂无订单".contentEquals(empty.getText()));
    }

    /** Job 31, the rules of the steps: each step's checks, and a tricycle needs no plate and only two photos. */
    @Test
    public void driverCertificationChecksEachStepAndTricyclesNeedTwoPhotos() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13840000011", false);
        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        RobOrderFm list = fragment(home, RobOrderFm.class);
        TextView certify = list.getView().findViewById(R.id.tv_renzheng);
        TestApp.waitFor("the certify button", () -> certify.isShown());
        RenZhengDriverAc ac = tapOpens(home, certify, RenZhengDriverAc.class);

        // With every field empty the name is the first check that fails, and the form stays on
        // step one.
        click(ac.findViewById(R.id.tv_ok));
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, ac.findViewById(R.id.ll_one).getVisibility());
        type(ac, R.id.et_name, "王五");
        type(ac, R.id.et_identity_card, "11010519491231002X");
        type(ac, R.id.et_emergency_contact_name, "赵六");
        // Everything but the contact phone is filled, so the contact check is the one that fails.
        click(ac.findViewById(R.id.tv_ok));
        assertEquals("紧急联系人不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, ac.findViewById(R.id.ll_one).getVisibility());
        type(ac, R.id.et_emergency_contact_phone, "13912345678");

        // Jumping straight to the third tab still runs the checks in order; it stops at step two,
        // because step one now passes and the car type is empty.
        click(ac.findViewById(R.id.tv_three));
        assertEquals("车辆类别不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, ac.findViewById(R.id.ll_two).getVisibility());
        // A van with no colour passes the type check and then fails on the colour.
        pick(ac, R.id.ll_car_type, CarTypeAc.class, "小货车");
        click(ac.findViewById(R.id.tv_ok));
        assertEquals("车牌颜色不能为空", ShadowToast.getTextOfLatestToast());

        // Picking the tricycle hides the block of plate and colour fields, so the next ok passes
        // without a colour.
        pick(ac, R.id.ll_car_type, CarTypeAc.class, "三轮车");
        assertEquals(View.GONE, ac.findViewById(R.id.ll_not_sanlunche).getVisibility());
        click(ac.findViewById(R.id.tv_ok));
        assertEquals(View.VISIBLE, ac.findViewById(R.id.ll_three).getVisibility());
        // A tricycle asks only for the ID and vehicle photos; with the ID alone the submit is
        // refused, and adding the vehicle photo is enough to send it.
        photo(ac, R.id.iv_shenfenzheng, false);
        click(ac.findViewById(R.id.tv_ok));
        assertEquals("身份证和车辆照片都不能少", ShadowToast.getTextOfLatestToast());
        photo(ac, R.id.iv_cheliang, false);
        click(ac.findViewById(R.id.tv_ok));
        TestApp.waitFor("the certification to be sent", () -> "提交成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject info = asDriver("Freight&a=getIdentifyStatus").getJSONObject("data");
        assertEquals("1", info.getString("freight_identity_status"));
        assertEquals("4", info.getJSONObject("info").getString("car_type"));
    }

    /** Job 32 (and S3 of job 33): the hub from the profile shows each state and sends the runner certification. */
    @Test
    public void certificationHubOpensTheRunnerFormAndShowsItUnderReview() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13840000021", false);
        // Driver 13840000021 exists only as the inviter whose code is typed into the form; the
        // test then works as 13840000020.
        String code = user("13840000021").getString("invite_code");
        TestApp.driver("13840000020", false);
        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        MyInfoAc info = tapOpens(home, home.findViewById(R.id.ll_headportrait), MyInfoAc.class);
        // tapStarts returns the intent without building the activity, so building it here keeps a
        // controller for the pause and resume cycle further down.
        ActivityController<RenZhengAc> hubCtl = Robolectric.buildActivity(RenZhengAc.class,
                tapStarts(info, info.findViewById(R.id.ll_fuwu), RenZhengAc.class)).setup();
        RenZhengAc hub = hubCtl.get();
        // The hub's states come from a server reply, so the test waits for the runner state before
        // reading the driver state.
        TestApp.waitFor("the states", () -> text(hub, R.id.tv_renzheng_paotui).equals("未认证"));
        assertEquals("未认证", text(hub, R.id.tv_renzheng_driver));

        RenZhengPaoTuiAc form = tapOpens(hub, hub.findViewById(R.id.ll_renzheng_paotui), RenZhengPaoTuiAc.class);
        type(form, R.id.et_truename, "钱七");
        type(form, R.id.et_man, "孙八");
        type(form, R.id.et_manphone, "13912345678");
        type(form, R.id.et_idcard, "11010519491231002X");
        // The inviter's code is checked later through the inviter's reward detail.
        type(form, R.id.et_yaoqing, code);
        photo(form, R.id.iv_01, false);
        photo(form, R.id.iv_02, true);
        photo(form, R.id.iv_03, false);
        click(form.findViewById(R.id.btn_ok));
        TestApp.waitFor("the application to be sent", () -> "信息上传成功，请耐心等待审核通过".equals(ShadowToast.getTextOfLatestToast()));
        // On the server the runner application sets identity_state to "1".
        assertEquals("1", user("13840000020").getString("identity_state"));
        JSONObject invited = TestApp.as("13840000021", "DevelopRewardActivity&a=Detail");
        // substring(7) of the 11-digit phone keeps its last four characters, "0020", which is what
        // the test expects in the inviter's reward detail.
        assertTrue("the invite code reached the inviter: " + invited, invited.toString().contains("13840000020".substring(7)));

        // Resuming the hub reloads its states, which now show the review text for the runner row.
        hubCtl.pause().resume();
        TestApp.waitFor("the hub to show review", () -> text(hub, R.id.tv_renzheng_paotui).equals("审核中"));
        // While the runner form is under review, tapping its row only shows a toast instead of
        // opening the form.
        click(hub.findViewById(R.id.ll_renzheng_paotui));
        assertEquals("信息正在审核", ShadowToast.getTextOfLatestToast());
        // The profile reopened from home shows the same review text in its service row.
        MyInfoAc again = tapOpens(home, home.findViewById(R.id.ll_headportrait), MyInfoAc.class);
        assertEquals("信息正在审核", text(again, R.id.tv_fuwu));
    }

    /** Job 32, gold certification with its working hours, and the runner form's checks; a certified driver is not sent to the form again. */
    @Test
    public void certificationHubChecksTheRunnerFormSendsGoldAndKeepsCertifiedDriversOut() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        // The true flag gives a driver the hub shows as certified, so the driver row is expected
        // to refuse to open the form.
        TestApp.driver("13840000022", true);
        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        MyInfoAc info = tapOpens(home, home.findViewById(R.id.ll_headportrait), MyInfoAc.class);
        RenZhengAc hub = tapOpens(info, info.findViewById(R.id.ll_myinsurance), RenZhengAc.class);
        TestApp.waitFor("the states", () -> text(hub, R.id.tv_renzheng_driver).equals("已认证"));
        click(hub.findViewById(R.id.ll_renzheng_driver));
        assertEquals("已通过司机认证", ShadowToast.getTextOfLatestToast());
        // No activity may be started after the refusal; the toast is the only response.
        assertEquals(null, shadowOf(hub).getNextStartedActivity());

        RenZhengPaoTuiAc form = tapOpens(hub, hub.findViewById(R.id.ll_renzheng_paotui), RenZhengPaoTuiAc.class);
        // The frames must be filled in order, so tapping the second frame first only shows a
        // toast.
        click(form.findViewById(R.id.iv_02));
        assertEquals("先拍摄第一张", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_truename, "周九");
        type(form, R.id.et_man, "吴十");
        // Ten digits fail the contact phone format check.
        type(form, R.id.et_manphone, "1391234567");
        click(form.findViewById(R.id.btn_ok));
        assertEquals("联系人手机格式错误", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_manphone, "13912345678");
        // This number differs from the accepted one only in its last character, so the form's ID
        // check looks at more than the length.
        type(form, R.id.et_idcard, "110105194912310021");
        click(form.findViewById(R.id.btn_ok));
        assertEquals("身份证号格式错误", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_idcard, "11010519491231002X");
        click(form.findViewById(R.id.btn_ok));
        // With every field valid, the missing photos are the last check left.
        assertEquals("三张照片一张都不能少", ShadowToast.getTextOfLatestToast());

        RenZhengGoldAc gold = tapOpens(hub, hub.findViewById(R.id.ll_renzheng_gold), RenZhengGoldAc.class);
        // The gold form is prefilled with the name saved in SharedUtil.
        assertEquals("the name is filled in from the profile", SharedUtil.getString("truename"), text(gold, R.id.et_truename));
        type(gold, R.id.et_truename, "周九");
        photo(gold, R.id.iv_01, false);
        click(gold.findViewById(R.id.btn_ok));
        // One photo out of two is still refused.
        assertEquals("照片一张都不能少", ShadowToast.getTextOfLatestToast());
        // The gold form's second frame opens the camera at once, with no sheet, so camera is used
        // here instead of photo.
        camera(gold, R.id.iv_02);
        // With only the start set to 19:00, the submit is refused because the start is later than
        // the end.
        workTime(gold, R.id.tv_work_on, 19, 0);
        click(gold.findViewById(R.id.btn_ok));
        assertEquals("上班时间不能晚于下班时间", ShadowToast.getTextOfLatestToast());
        workTime(gold, R.id.tv_work_on, 9, 30);
        workTime(gold, R.id.tv_work_off, 17, 0);
        click(gold.findViewById(R.id.btn_ok));
        TestApp.waitFor("the gold application to be sent", () -> "信息上传成功，请耐心等待审核通过".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps both times zero-padded and joined by a space, so 9:30 and 17:00 become
        // "09:30 17:00".
        assertEquals("09:30 17:00", TestApp.store().userByPhone("13840000022").getJSONObject("gold_info").getString("work_time"));
        JSONObject approved = TestApp.post("/admin/approveGold?phone=13840000022&pass=1");
        // The whole reply is the assert message, so a failed approval shows what the server
        // answered.
        assertEquals(approved.toString(), "Success", approved.getString("State"));
    }

    /** Job 33: a new nickname and head photo are saved with setUserInfo; a refused save leaves the screen usable. */
    @Test
    public void profileSavesNicknameAndHeadPhoto() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13840000030", false);
        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        MyInfoAc info = tapOpens(home, home.findViewById(R.id.ll_headportrait), MyInfoAc.class);
        // The stub server's default nickname for this phone.
        assertEquals("司机0030", text(info, R.id.tv_nick));
        String oldHead = user("13840000030").getString("head_pic");

        // A refused save (no nickname) closes the loading dialog and leaves the screen open.
        click(info.findViewById(R.id.ll_nick));
        // An empty nickname is confirmed, then the save at tv_title02 is refused by the server.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_dialog_edit)).setText("");
        confirm(edit);
        click(info.findViewById(R.id.tv_title02));
        // The latest dialog after the save tap is the loading dialog, which must close after the
        // refused reply while the activity stays open.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestApp.waitFor("the loading dialog to close", () -> !loading.isShowing());
        assertFalse(info.isFinishing());

        click(info.findViewById(R.id.ll_nick));
        edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_dialog_edit)).setText("老王搬家");
        confirm(edit);
        assertEquals("老王搬家", text(info, R.id.tv_nick));
        // The camera path replaces the head photo before the second save.
        photo(info, R.id.iv_headportrait, false);
        click(info.findViewById(R.id.tv_title02));
        // A successful save finishes the activity, so isFinishing marks the end of the round trip.
        TestApp.waitFor("the profile to be saved", info::isFinishing);
        assertEquals("信息修改成功", ShadowToast.getTextOfLatestToast());

        JSONObject me = user("13840000030");
        assertEquals("老王搬家", me.getString("nick"));
        assertFalse("the new head photo is kept: " + me.getString("head_pic"), oldHead.equals(me.getString("head_pic")));
        // The head photo must change and point under /upload/, which shows the new picture was
        // uploaded and kept.
        assertTrue(me.getString("head_pic"), me.getString("head_pic").contains("/upload/"));
    }

    /** Job 34: the two message tabs, paging to the second page, reading one and deleting all. */
    @Test
    public void messagesPageReadAndDeleteAll() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        JSONObject me = TestApp.driver("13840000040", false);
        // Twelve messages of type 1 and one of type 0 give 13 in all, 12 of them on the order tab.
        for (int i = 1; i <= 12; i++) {
            TestApp.post("/admin/message", "user_id", me.getString("user_id"), "type", "1", "title", "订单消息" + i, "content", "内容" + i);
        }
        TestApp.post("/admin/message", "user_id", me.getString("user_id"), "type", "0", "title", "系统通知", "content", "今晚维护");
        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        MyMessageAc ac = tapOpens(home, home.findViewById(R.id.ll_message), MyMessageAc.class);
        ListView lv = ac.findViewById(R.id.lv);
        // A first page of 10 rows out of 12, so exactly one more page is needed.
        TestApp.waitFor("the first page", () -> lv.getAdapter().getCount() == 10);
        // Selecting the last row and waiting until it is on screen sets up the state a real scroll
        // to the bottom would leave.
        lv.setSelection(9);
        TestApp.waitFor("the last row on screen", () -> lv.getLastVisiblePosition() == lv.getCount() - 1);
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(lv, "mOnScrollListener"))
                .onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestApp.waitFor("the second page", () -> lv.getAdapter().getCount() == 12);

        lv.setSelection(0);
        TestApp.waitFor("the first row on screen", () -> lv.getChildCount() > 0 && lv.getFirstVisiblePosition() == 0);
        View row = lv.getChildAt(0);
        System.out.println("== first message\n" + TestApp.screenText(row));
        // The newest message, number 12, is expected on the top row.
        assertTrue(TestApp.screenText(row).contains("订单消息12"));
        assertEquals("未读", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        click(row.findViewById(R.id.ll_click));
        TestApp.waitFor("the row to read 已读", () -> TestApp.screenText(lv.getChildAt(0)).contains("已读"));
        // One of the 13 messages has been read, which leaves 12 unread.
        assertEquals("12", asDriver("Message&a=getMessageInfo").getJSONObject("data").getString("unread_num"));

        // To the system tab and back before its reply: the order messages' first page, once.
        synchronized (TestApp.store()) {
            click(ac.findViewById(R.id.tv_left));
            click(ac.findViewById(R.id.tv_right));
        }
        TestApp.waitFor("the first page again", () -> lv.getAdapter().getCount() >= 10);
        TestApp.settle();
        // Waiting for at least 10 and then settling catches a list filled more than once or by the
        // wrong tab; after settling the count must still be exactly 10.
        assertEquals(10, lv.getAdapter().getCount());

        click(ac.findViewById(R.id.tv_left));
        // The system tab has its single message.
        TestApp.waitFor("the system tab", () -> lv.getAdapter().getCount() == 1);
        // tv_title02 deletes everything on the current tab; the wait also needs the pop spinner
        // gone.
        click(ac.findViewById(R.id.tv_title02));
        TestApp.waitFor("the list to empty", () -> lv.getAdapter().getCount() == 0 && !ac.pop.isShowing());
        // 13 messages minus the one system message deleted leaves 12, so deleting all touched only
        // the system tab.
        assertEquals("12", asDriver("Message&a=getMessageInfo").getJSONObject("data").getString("all_num"));
        click(ac.findViewById(R.id.tv_title02));
        // A second delete on an empty list must not show the spinner at all.
        assertFalse("deleting an empty list leaves no spinner", ac.pop.isShowing());
    }

    /** Job 35: the points screen from the drawer's level shows the check-in points, and its rules page the levels. */
    @Test
    public void pointsHistoryAndRules() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13840000050", false);
        // ok checks that the check-in succeeded and returns the reply, whose integral value is
        // compared with the screen below.
        JSONObject sign = ok(asDriver("Integral&a=index", "method", "userSign"));
        TestApp.driver("13840000050", false);
        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        MyIntegralAc ac = tapOpens(home, home.findViewById(R.id.tv_level_name), MyIntegralAc.class);
        ListView lv = ac.findViewById(R.id.lv);
        // Rows reach the screen after the adapter is filled, so the wait checks both counts.
        TestApp.waitFor("the history", () -> lv.getAdapter().getCount() > 1 && lv.getChildCount() > 1);
        String screen = TestApp.screenText(ac.getWindow().getDecorView());
        System.out.println("== MyIntegralAc\n" + screen);
        // The test expects the level name and the points from the check-in reply as consecutive
        // lines of screenText.
        assertTrue(screen, screen.contains(SharedUtil.getString("level_name") + "\n" + sign.getJSONObject("data").getString("integral")));
        assertTrue(screen, screen.contains("每日打卡"));

        IntegralGuiZeAc rules = tapOpens(ac, ac.findViewById(R.id.tv_title02), IntegralGuiZeAc.class);
        // The rules come from a server reply, so the test waits for the levels text to appear.
        TestApp.waitFor("the levels", () -> TestApp.screenText(rules.getWindow().getDecorView()).contains("等级要求:"));
        System.out.println("== IntegralGuiZeAc\n" + TestApp.screenText(rules.getWindow().getDecorView()));
    }

    /** Job 36: today's, this week's and this month's rankings, with the driver's own row on top. */
    @Test
    public void rankingsShowTodayWeekAndMonth() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        // For i from 1 to 6 this registers 13840000061 up to 13840000066; 13840000060 is
        // registered last and is the driver the app uses.
        for (int i = 1; i <= 6; i++) {
            TestApp.driver("1384000006" + i, true);
        }
        TestApp.driver("13840000060", true);
        // An order delivered two days ago counts this week, not today.
        String older = finished(grabbed(LAT, LNG));
        // The store is shared with the server, so the edit holds its monitor.
        synchronized (TestApp.store()) {
            // Two days is 2 × 86400 = 172800 seconds before now, so the order counts for the week
            // but not for today.
            TestApp.store().orders.get(older).put("finish_time", stubserver.Store.now() - 2 * 86400);
        }
        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        MyInfoAc info = tapOpens(home, home.findViewById(R.id.ll_headportrait), MyInfoAc.class);
        ActivityController<TodayRankAc> ranks = Robolectric.buildActivity(TodayRankAc.class,
                tapStarts(info, info.findViewById(R.id.ll_phb), TodayRankAc.class)).setup();
        TodayRankAc rank = ranks.get();
        Today_RankFm today = fragment(rank, Today_RankFm.class);
        ListView lv = today.getView().findViewById(R.id.lv);
        // The single header is the driver's own row; more than two children means other drivers'
        // rows are on screen as well.
        TestApp.waitFor("today's rows", () -> lv.getHeaderViewsCount() == 1 && lv.getChildCount() > 2);
        String screen = TestApp.screenText(today.getView());
        System.out.println("== today\n" + screen);
        assertTrue(screen, screen.contains("司机0060"));
        // Child 0 is the header row, so its nickname must be the signed-in driver's.
        TextView mine = lv.getChildAt(0).findViewById(R.id.tv_nick);
        assertEquals("the own row leads", "司机0060", mine.getText().toString());

        ViewPager pager = rank.findViewById(R.id.myviewpager);
        // The page titles carry spaces on both sides; index 2 is the month tab.
        assertEquals(" 本月 ", pager.getAdapter().getPageTitle(2).toString());
        pager.setCurrentItem(2);
        TestApp.waitFor("this month's rows", () -> {
            Fragment month = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
            return month.getView() != null && ((ListView) month.getView().findViewById(R.id.lv)).getHeaderViewsCount() == 1;
        });

        // The system makes the screen again (a rotation): the week tab still counts the week.
        ranks.recreate();
        ((ViewPager) ranks.get().findViewById(R.id.myviewpager)).setCurrentItem(1);
        // Any fragment of the remade screen may hold the week list, so the test searches all of
        // them for the own row followed by a count of 1.
        TestApp.waitFor("this week's delivery on the remade screen", () -> ranks.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(fm -> fm.getView() != null && TestApp.screenText(fm.getView()).contains("司机0060\n1\n")));
    }

    /** Job 37: the ratings customers gave, counted per kind, and the bad-only filter. */
    @Test
    public void ratingsShowCountsAndFilterByKind() {
        TestApp.server();
        TestApp.device(LAT, LNG);
        TestApp.driver("13840000070", true);
        // One rating of 5, one of 2 and nine more of 5 make 11 in all, 10 good and 1 bad, the
        // counts asserted below.
        rate(grabbed(LAT, LNG), 5, "搬得又快又稳");
        rate(grabbed(LAT, LNG), 2, "迟到半小时");
        for (int i = 1; i <= 9; i++) {
            rate(grabbed(LAT, LNG), 5, "准时" + i);
        }
        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        MyInfoAc info = tapOpens(home, home.findViewById(R.id.ll_headportrait), MyInfoAc.class);
        PingJiaAc ac = tapOpens(info, info.findViewById(R.id.ll_pingjia), PingJiaAc.class);
        PingJiaFm fm = fragment(ac, PingJiaFm.class);
        RecyclerView rv = fm.getView().findViewById(R.id.mRecyclerView);
        // The first page holds 10 of the 11 ratings.
        TestApp.waitFor("the ratings", () -> rv.getAdapter().getItemCount() == 10 && rv.getChildCount() > 0);
        String screen = TestApp.screenText(fm.getView());
        System.out.println("== PingJiaFm\n" + screen);
        assertTrue(screen, screen.contains("全部(11)") && screen.contains("好评(10)") && screen.contains("差评(1)"));

        // The next page fails while the network is down, and is asked again once it is back.
        com.scwang.smartrefresh.layout.SmartRefreshLayout more = fm.getView().findViewById(R.id.mRefreshLayout);
        // offline runs the block with the network down, so the load-more fails and the wait ends
        // once loading stops.
        TestApp.offline(() -> {
            more.autoLoadMore();
            TestApp.waitFor("the failed page", () -> !more.isLoading());
        });
        // Once back online the same load is asked again and brings the eleventh rating.
        more.autoLoadMore();
        TestApp.waitFor("the next page", () -> rv.getAdapter().getItemCount() == 11);
        // Position 10 is the eleventh and oldest rating, the first one made above.
        rv.scrollToPosition(10);
        TestApp.waitFor("the oldest rating", () -> TestApp.screenText(rv).contains("搬得又快又稳"));

        click(fm.getView().findViewById(R.id.tv_bad));
        // The bad tab leaves only the single rating of 2.
        TestApp.waitFor("the bad ones", () -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        String bad = TestApp.screenText(rv);
        assertTrue(bad, bad.contains("差评") && bad.contains("迟到半小时") && !bad.contains("搬得又快又稳"));
    }

    // ------------------------------------------------------------------ helpers

    /** An order of the signed-in driver, delivered and rated by the customer. */
    static void rate(String orderId, int general, String content) {
        // finished delivers the order before the customer rates it; general is the score, where 5
        // is counted as good and 2 as bad by the ratings screen.
        ok(asCustomer("My&a=appraiseOrder", "order_id", finished(orderId), "general", String.valueOf(general), "content", content));
    }

    /**
     * The person taps a photo frame and picks 拍照 (the camera writes the picture where the app asked) or
     * 从相册选择 (the album hands back a picture's content Uri).
     */
    static void photo(Activity a, int frameId, boolean album) {
        // The tap opens a sheet whose item 0 starts the camera and item 1 the album.
        click(a.findViewById(frameId));
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sheet).clickOnItem(album ? 1 : 0);
        // The request the screen started for a result; its intent is sent back with the answer so
        // the screen can match it.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        if (!album) {
            // cameraShoots answers the camera request in place of a real camera.
            cameraShoots(a, asked);
            return;
        }
        // The album path must ask with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/" + (++albumPhotos));
        // Registering the stream lets the app's content resolver open the Uri and read the bytes.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(JPEG));
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // idle runs the work the result posted before the caller checks anything.
        idle();
    }

    /** A frame that opens the camera at once. */
    static void camera(Activity a, int frameId) {
        click(a.findViewById(frameId));
        // No sheet appears here, so the started request is answered right away.
        cameraShoots(a, shadowOf(a).getNextStartedActivityForResult());
    }

    /** Opens a pick list (CarTypeAc, CarOwnerAc) from its row, taps the named entry and returns the choice. */
    static void pick(Activity a, int rowId, Class<? extends Activity> list, String entry) {
        click(a.findViewById(rowId));
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // The started request must target the expected chooser class.
        assertEquals(list.getName(), asked.intent.getComponent().getClassName());
        // The chooser is built with the same intent, so it sees whatever extras the form sent.
        Activity chooser = Robolectric.buildActivity(list, asked.intent).setup().get();
        ListView lv = chooser.findViewById(R.id.lv);
        // The entry must be in the list; with no break the last matching position wins.
        int position = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (entry.equals(lv.getAdapter().getItem(i))) {
                position = i;
            }
        }
        // The row view is built from the adapter, because the chooser's list may not have laid out
        // its rows yet.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        // A chooser must finish as soon as an entry is tapped.
        assertTrue(chooser.isFinishing());
        // The chooser's own result code and intent are handed back to the form, as the system
        // would on return.
        shadowOf(a).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle();
    }

    /** Sets a working time with the picker that the time view opens. */
    static void workTime(Activity form, int id, int hour, int minute) {
        click(form.findViewById(id));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker, and the positive button passes the time to the form's
        // listener.
        picker.updateTime(hour, minute);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
