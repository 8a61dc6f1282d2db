/*
 * Drives the home screen's drawer jobs against the local server's Store. Results are read both
 * from the screen and from the server records that TestApp.user returns. A test that changes
 * shared Store state registers a Runnable in undo, and the @After method runs them and resets
 * TestGeocoder, so a city, advert, version or patch set by one test does not reach the next. The
 * geocoder shadow applies to the whole class, so a test can move the driver to another city by
 * setting its fields before startApp. served puts a file on the local server for the version and
 * patch tests, and nextStarted polls until the activity under test launches another.
 */
package com.fenvobex.iptdriver;

import static com.fenvobex.iptdriver.TestApp.click;
import static com.fenvobex.iptdriver.TestApp.confirm;
import static com.fenvobex.iptdriver.TestApp.dialer;
import static com.fenvobex.iptdriver.TestApp.dialog;
import static com.fenvobex.iptdriver.TestApp.driver;
import static com.fenvobex.iptdriver.TestApp.fragment;
import static com.fenvobex.iptdriver.TestApp.startApp;
import static com.fenvobex.iptdriver.TestApp.text;
import static com.fenvobex.iptdriver.TestApp.toast;
import static com.fenvobex.iptdriver.TestApp.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.activity.WebAc;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonrunner.R;
import com.fenvobex.commonrunner.activity.RunnerSettingAc;
import com.fenvobex.commonrunner.fragment.RobOrderFm;
import com.fenvobex.iptdriver.activity.HomeAc;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.service.TinkerPatchService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** Jobs 5-11: the home drawer, going to work, check-in, customer service, franchise page, app update and hot-fix patch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class)
public class HomeJobsTest {
    /**
     * Restore steps added by tests that edit the Store's config, adverts, versions or patches.
     * They run in insertion order after each test.
     */
    private final List<Runnable> undo = new ArrayList<>();

    @After
    public void restoreServer() {
        for (Runnable r : undo) {
            r.run();
        }
        // Puts the geocoder's city, district and adcode back, because the drawer test changes
        // them.
        TestGeocoder.reset();
    }

    static View view(Activity a, int id) {
        return a.findViewById(id);
    }

    static Intent nextStarted(Activity a) {
        // A one-element array lets the lambda hand back the intent it polled. Each poll takes one
        // entry from the shadow's queue of started activities, and the first non-null one is
        // returned.
        Intent[] i = new Intent[1];
        TestApp.waitFor("an activity started by " + a.getLocalClassName(), () -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    /** A file the company puts on its download server; returns its address. */
    static String served(String name, byte[] content) throws Exception {
        Store st = TestApp.store();
        // The bytes are on disk before the record is added, so the file can be fetched as soon as
        // the record exists.
        Files.write(new File(st.uploadDir, name).toPath(), content);
        // Locking the store keeps the id taken from nextId and the record stored under it
        // together, as the other Store edits in these tests do.
        synchronized (st) {
            String id = st.nextId();
            st.files.put(id, new JSONObject(true).fluentPut("id", id).fluentPut("name", name).fluentPut("kind", "release")
                    .fluentPut("content_type", "application/octet-stream"));
        }
        // The address points at the local server on TestApp.PORT and ends in the file name, which
        // the version and patch tests match on.
        return "http://127.0.0.1:" + TestApp.PORT + "/upload/" + name;
    }

    /** Job 5: the drawer shows the profile, the verified badge and the unread count; an area without an agent offers the hotline. */
    @Test
    public void drawerShowsProfileBadgeAndUnreadCountAndUnservedAreaOffersHotline() {
        String phone = "13810000101";
        Store st = TestApp.store();
        synchronized (st) {
            // The new user's record is given these fields inside the same lock, before the app is
            // started, so the drawer reads them.
            JSONObject u = st.newUser(phone, Store.md5("123456"), "金牌司机0101", "runner");
            u.put("identity_state", "3");
            u.put("is_gold", "1");
        }
        driver(phone, true);
        String uid = user(phone).getString("user_id");
        // Two messages posted for this user produce the unread count of 2 checked below.
        TestApp.post("/admin/message", "user_id", uid, "title", "通知", "content", "今晚系统维护");
        TestApp.post("/admin/message", "user_id", uid, "title", "通知", "content", "新规则上线");

        ActivityController<HomeAc> home = startApp();
        HomeAc h = home.get();
        assertEquals("金牌司机0101", text(h, R.id.tv_name));
        assertEquals(phone, text(h, R.id.tv_phone));
        assertEquals(user(phone).getString("level_name"), text(h, R.id.tv_level_name));
        assertFalse(text(h, R.id.tv_level_name).isEmpty());
        // The badge is identified by the resource its drawable was created from.
        assertEquals("the verified badge", R.mipmap.side_v,
                shadowOf(((ImageView) view(h, R.id.iv_renzheng)).getDrawable()).getCreatedFromResId());
        // The unread count arrives after the screen is set up, so the test waits for the badge to
        // become visible.
        TestApp.waitFor("the unread badge", () -> view(h, R.id.tv_message).getVisibility() == View.VISIBLE);
        assertEquals("2", text(h, R.id.tv_message));
        // This fails only if a dialog is showing and its text mentions the unserved-area notice;
        // having no dialog at all also passes.
        assertFalse("a served city has no region dialog", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestApp.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("暂未开通"));

        // The driver moves to a city the company does not serve.
        dialer();
        // These three fields are what TestGeocoder reports on the next start, placing the driver
        // in a city with no service. The @After reset puts them back.
        TestGeocoder.city = "拉萨市";
        TestGeocoder.district = "城关区";
        TestGeocoder.adcode = "540102";
        ActivityController<HomeAc> away = startApp();
        Dialog d = dialog("暂未开通区域服务");
        // The message names the district and the hotline. Confirming it must start a dial intent
        // for that same number.
        assertTrue(TestApp.screenText(d.getWindow().getDecorView()).contains("城关区暂未开通区域服务,加盟热线：4000000002是否拨打热线？"));
        confirm(d);
        Intent call = nextStarted(away.get());
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000002", call.getDataString());
    }

    /** Job 6: the work switch puts a certified driver to work and back (server state, sound, the list's button), also after a return; a logged-out or uncertified tap is refused. */
    @Test
    public void workSwitchTakesACertifiedDriverOnAndOffWorkAndRefusesAnUncertifiedOne() {
        String phone = "13810000102";
        driver(phone, true);
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Every MediaPlayer the app creates is collected, so sounds.size() counts the sounds
        // started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        // Each data source gets media info of 800 ms with no preparation delay, so players can
        // prepare and start instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(800, 0));
        ActivityController<HomeAc> home = startApp();
        // The list fragment's button mirrors the work state: it reads 未开工 off work and 刷新 at work.
        TextView flush = fragment(home.get(), RobOrderFm.class).getView().findViewById(R.id.tv_flush);
        assertEquals("未开工", flush.getText().toString());

        click(home.get(), R.id.sv_work);
        // The server's gold_online flag turning to "1" is the proof of going to work, and the
        // button follows it.
        TestApp.waitFor("the driver at work on the server", () -> "1".equals(user(phone).getString("gold_online")));
        TestApp.waitFor("the list button to read 刷新", () -> flush.getText().toString().equals("刷新"));
        assertEquals("the work_on sound", 1, sounds.size());
        // The first sound must actually be playing, not just created.
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(0).getState());

        // Back on the home screen, the switch still shows the driver at work: one tap goes off work.
        home.pause().resume();
        click(home.get(), R.id.sv_work);
        TestApp.waitFor("the driver off work on the server", () -> "0".equals(user(phone).getString("gold_online")));
        TestApp.waitFor("the list button to read 未开工", () -> flush.getText().toString().equals("未开工"));
        assertEquals("the work_off sound", 2, sounds.size());
        // The two players must have been given different sources, one for going to work and one
        // for leaving.
        assertFalse("another sound", sounds.get(0).getDataSource().equals(sounds.get(1).getDataSource()));

        // Clearing the stored user and resuming means the next tap finds no login, and it is
        // refused with a toast.
        UserUtil.DelUserInfo();
        home.pause().resume();
        click(home.get(), R.id.sv_work);
        toast("未登录，操作无效");

        String other = "13810000103";
        driver(other, false);
        // This screen is built directly instead of through startApp, with the uncertified user
        // from driver(other, false) as the current one.
        ActivityController<HomeAc> uncertified = Robolectric.buildActivity(HomeAc.class).setup();
        click(uncertified.get(), R.id.sv_work);
        toast("认证未通过");
        // The refusal leaves that user's server flag at "0".
        assertEquals("0", user(other).getString("gold_online"));
    }

    /** Job 7: the daily check-in adds the day's points once. */
    @Test
    public void dailyCheckInAddsPointsOncePerDay() {
        String phone = "13810000104";
        driver(phone, false);
        // Points are read from the server before and after; one check-in adds 5.
        int before = user(phone).getIntValue("integral");
        ActivityController<HomeAc> home = startApp();
        click(home.get(), R.id.ll_daka);
        toast("打卡成功");
        assertEquals(before + 5, user(phone).getIntValue("integral"));

        int shown = ShadowToast.shownToastCount();
        click(home.get(), R.id.ll_daka);
        // The predicate advances the main looper by 500 ms once and then reports done, so the
        // second reply is handled before the asserts.
        TestApp.waitFor("the second reply", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return true;
        });
        assertEquals("no second check-in", before + 5, user(phone).getIntValue("integral"));
        // The toast count must be unchanged, so the refusal showed nothing.
        assertEquals("the refusal is not toasted for a method request", shown, ShadowToast.shownToastCount());
    }

    /** Job 8: customer service dials the local agent's phone, or the hotline where the city has none. */
    @Test
    public void customerServiceDialsTheLocalAgentOrTheHotline() {
        dialer();
        JSONObject city = null;
        // Looks for 杭州市 among the config's cities; if several match, the loop keeps the last one.
        for (Object c : TestApp.store().config.getJSONArray("cities")) {
            if ("杭州市".equals(((JSONObject) c).getString("city_name"))) {
                city = (JSONObject) c;
            }
        }
        // The city is copied to an effectively final local so the undo lambda can capture it.
        JSONObject hangzhou = city;
        hangzhou.put("agent_phone", "0571-88880000");
        // The edit changes the store's shared config, so undo empties the agent phone again after
        // the test.
        undo.add(() -> hangzhou.put("agent_phone", ""));

        ActivityController<HomeAc> home = startApp();
        click(home.get(), R.id.ll_kefu);
        Intent call = nextStarted(home.get());
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dash in the agent's number is dropped from the dial URI.
        assertEquals("tel:057188880000", call.getDataString());

        // With the agent phone emptied, a fresh start falls back to the hotline.
        hangzhou.put("agent_phone", "");
        ActivityController<HomeAc> again = startApp();
        click(again.get(), R.id.ll_kefu);
        assertEquals("tel:4000000002", nextStarted(again.get()).getDataString());
    }

    /** Job 9: the franchise entry opens the join form without a login. */
    @Test
    public void franchiseEntryOpensTheJoinFormPage() {
        ActivityController<HomeAc> home = startApp();
        click(home.get(), R.id.ll_jiameng);
        Intent page = nextStarted(home.get());
        assertEquals(WebAc.class.getName(), page.getComponent().getClassName());
        // WebAc is built from the intent the drawer produced, so the title and URL checked are the
        // ones the drawer passed.
        WebAc web = Robolectric.buildActivity(WebAc.class, page).setup().get();
        assertEquals("招商加盟", text(web, com.fenvobex.commonlib.R.id.tv_title));
        assertEquals("http://www.runner.example/Public/join/join_form.html",
                shadowOf((WebView) web.findViewById(com.fenvobex.commonlib.R.id.webview)).getLastLoadedUrl());
    }

    /** Job 12: the company's banner for the driver's city heads the order list and opens its page. */
    @Test
    public void cityBannerHeadsTheOrderListAndOpensItsPage() {
        Store st = TestApp.store();
        String page = "http://127.0.0.1:" + TestApp.PORT + "/share?type=1";
        // The advert has type 5 and city id 330100, the id the first-fix test expects for 杭州市,
        // with its page as the value.
        TestApp.ok(TestApp.post("/admin/advert", "type", "5", "value", page, "pic_url", "", "city_id", "330100"));
        // After the test, the adverts are cleared under the store's lock.
        undo.add(() -> {
            synchronized (st) {
                st.adverts.clear();
            }
        });
        HomeAc home = startApp().get();
        View banner = fragment(home, RobOrderFm.class).getView().findViewById(R.id.home_iv_head);
        TestApp.waitFor("the banner", () -> banner.getVisibility() == View.VISIBLE);
        // The banner is a container, so the tap goes to the first ImageView inside it.
        View picture = firstImage(banner);
        // tapStarts returns the intent started by the tap. Its url extra must be the advert's
        // value and its title the fixed activity title.
        Intent web = TestApp.tapStarts(home, picture, WebAc.class);
        assertEquals(page, web.getStringExtra("url"));
        assertEquals("活动详情", web.getStringExtra("title"));
    }

    /**
     * Searches depth first in child order. It returns the view itself when it is an ImageView, and
     * null when nothing below it is one.
     */
    private static View firstImage(View v) {
        if (v instanceof ImageView) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = firstImage(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Job 10: a newer version is offered on start (quiet once put off), offered again from Settings, downloaded and handed to the installer. */
    @Test
    public void newVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // 4096 zero bytes are served as the release file; the same size is checked after the
        // download.
        String url = served("iptdriver_9.0.0.apk", new byte[4096]);
        // The fields use the server's key names as they stand, including vesion. The returned
        // record's data carries add_time for the dialog's date.
        JSONObject v = TestApp.post("/admin/publishVersion", "vesion", "9.0.0", "download_url", url,
                "description", "修复若干问题;提升定位速度").getJSONObject("data");
        // undo removes the version again in case the test stops before its own removal near the
        // end.
        undo.add(() -> TestApp.store().versions.removeIf(x -> "9.0.0".equals(x.getString("vesion"))));

        // The device: this app signed with one key, the downloaded archive read as the same app and key, an installer.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The same Signature goes on the installed package here and on the archive info below, so
        // a signature comparison between the two matches.
        Signature key = new Signature("30820122300d06092a");
        shadowOf(pm).getInternalMutablePackageInfo(pkg).signatures = new Signature[]{key};
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.signatures = new Signature[]{key};
        // Allowing package installs, and registering an installer activity with a VIEW filter for
        // content URIs of the apk MIME type, gives the install intent an activity to resolve to.
        shadowOf(pm).setCanRequestPackageInstalls(true);
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        shadowOf(pm).addActivityIfNotPresent(installer);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("content");
        f.addDataType("application/vnd.android.package-archive");
        shadowOf(pm).addIntentFilterForActivity(installer, f);

        ActivityController<HomeAc> home = startApp();
        Dialog offer = dialog("立即更新");
        String shown = TestApp.screenText(offer.getWindow().getDecorView());
        System.out.println("== update dialog\n" + shown);
        String day = v.getString("add_time");
        // add_time is read as characters 0-3 for the year, 4-5 for the month and 6-7 for the day,
        // joined with 年, 月 and 日 in the expected text.
        assertTrue(shown, shown.contains("更新时间:" + day.substring(0, 4) + "年" + day.substring(4, 6) + "月" + day.substring(6, 8) + "日"));
        // The semicolon-separated description is shown one item per line.
        assertTrue(shown, shown.contains("修复若干问题\n提升定位速度"));
        // Clicking btn_login on this dialog closes the offer without starting a download.
        offer.findViewById(com.fenvobex.commonlib.R.id.btn_login).performClick();
        assertFalse(offer.isShowing());
        home.pause().resume();
        // Resuming runs the automatic check again. The looper is advanced once by 500 ms so any
        // new dialog would have been created by now.
        TestApp.waitFor("the second check", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return true;
        });
        // The latest dialog is still the closed offer, so no new one was made.
        assertTrue("put off: the automatic check stays quiet", ShadowDialog.getLatestDialog() == offer);

        click(home.get(), R.id.ll_setting);
        ActivityController<RunnerSettingAc> settings = Robolectric.buildActivity(RunnerSettingAc.class, nextStarted(home.get())).setup();
        // Settings shows that a newer version exists even though the offer was put off.
        assertEquals("有新版本,请更新", text(settings.get(), com.fenvobex.commonlib.R.id.tv_version));
        click(settings.get(), com.fenvobex.commonlib.R.id.ll_version);
        Dialog again = dialog("立即更新");
        // This is registered before confirming, keyed by the path the download is saved to, so the
        // package manager reads that file as this app with the same key.
        shadowOf(pm).setPackageArchiveInfo(new File(ActivityUtil.mSavePath, "iptdriver_9.0.0.apk").getAbsolutePath(), archive);
        assertTrue(again != offer);
        // btn_ok on the second offer downloads the file and then starts the installer.
        again.findViewById(com.fenvobex.commonlib.R.id.btn_ok).performClick();
        Intent install = nextStarted(settings.get());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data must end in the downloaded file's name.
        assertTrue(install.getDataString(), install.getDataString().endsWith("iptdriver_9.0.0.apk"));
        // The saved file has all 4096 bytes that were served.
        assertEquals(4096, new File(ActivityUtil.mSavePath, "iptdriver_9.0.0.apk").length());

        // With the version withdrawn, a manual check reports the app is up to date.
        TestApp.store().versions.removeIf(x -> "9.0.0".equals(x.getString("vesion")));
        click(settings.get(), com.fenvobex.commonlib.R.id.ll_version);
        toast("已是最新版本");
    }

    /** Job 11: a patch for this version is downloaded on start and handed to Tinker; once loaded, 确定 restarts; Settings shows what it fixed. */
    @Test
    @SuppressWarnings("unchecked")
    public void hotFixPatchIsDownloadedAndHandedToTinker() throws Exception {
        // The patch is published for the running version name, so the app picks it up on start.
        String version = ActivityUtil.GetVersion();
        String url = served("patch_t1.apk", "patch".getBytes());
        TestApp.post("/admin/publishPatch", "version_name", version, "url", url, "description", "抢单按钮无响应");
        undo.add(() -> TestApp.store().patches.removeIf(x -> x.getString("url").endsWith("patch_t1.apk")));

        ActivityController<HomeAc> home = startApp();
        File patch = new File(ActivityUtil.mSavePath, "patch_t1.apk");
        // "patch" is 5 bytes, so a length of 5 means the download is complete.
        TestApp.waitFor("the patch download", () -> patch.length() == 5);
        // hot_desc becomes non-empty once the patch has been passed on.
        TestApp.waitFor("the patch handed on", () -> !SharedUtil.getString("hot_desc").isEmpty());
        // The first service the app started must be Tinker's foreground patch service.
        Intent tinker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("Tinker's patch service was started", tinker);
        assertEquals("com.tencent.tinker.lib.service.TinkerPatchForeService", tinker.getComponent().getClassName());

        // Tinker's patch process reports the loaded patch to the result service that the app handed it.
        while (TinkerPatchService.getPatchResultExtra(tinker) == null) {
            tinker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // A successful result for the downloaded file, in the shape the patch process reports it.
        PatchResult loaded = new PatchResult();
        loaded.isSuccess = true;
        loaded.rawPatchFilePath = patch.getPath();
        String resultService = TinkerPatchService.getPatchResultExtra(tinker);
        // runResultService starts the named result service, and the started-service queue is then
        // walked until that component appears.
        AbstractResultService.runResultService(RuntimeEnvironment.getApplication(), loaded, resultService);
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!resultService.equals(result.getComponent().getClassName())) {
            result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The result service is run synchronously through its IntentService class. It raises the
        // restart dialog naming what the patch fixed.
        Robolectric.buildIntentService((Class<IntentService>) Class.forName(result.getComponent().getClassName()), result)
                .create().handleIntent();
        confirm(dialog("检测到已修复抢单按钮无响应,需要重启应用才可生效"));
        // Confirming the dialog kills this process, which is how the restart is observed.
        assertTrue("the app restarts", ShadowProcess.wasKilled(android.os.Process.myPid()));

        click(home.get(), R.id.ll_setting);
        ActivityController<RunnerSettingAc> settings = Robolectric.buildActivity(RunnerSettingAc.class, nextStarted(home.get())).setup();
        // Settings reads back the stored description of the last fix.
        assertEquals("最后修复:抢单按钮无响应", text(settings.get(), com.fenvobex.commonlib.R.id.tv_hotfile));
    }
}
