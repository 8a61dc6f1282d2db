package com.fenvobex.iptdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvobex.baiduspeeklib.BDSpeekUtil;
import com.fenvobex.commonlib.bean.CityBean;
import com.fenvobex.commonlib.permissions.PermissionsUtil;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.SwitchView;
import com.fenvobex.commonlib.xutilsdb.DbDaoXutils3;
import com.fenvobex.iptdriver.activity.HomeAc;
import com.fenvobex.iptdriver.activity.StartAc;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Test helpers: the replacement server once per test JVM and the people on it, the device (its location fix,
 * a fresh process, the speech engine), waiting on the app's work, and a person's taps on its screens.
 */
public final class TestApp {
    /** The port of the app's one server setting. */
    public static final int PORT = android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
    /** Where the device is: Hangzhou, Xihu district. */
    public static final double LAT = 30.2741, LNG = 120.1551;
    /** The customer who publishes the orders. */
    public static final String CUSTOMER = "13900000000";
    private static StubServer server;

    private TestApp() {
    }

    // ------------------------------------------------------------------ the server and the people on it

    /** Starts the replacement server unless one (the README's) already listens on the port. */
    public static synchronized void server() {
        if (server == null) {
            try {
                server = StubServer.start(PORT);
            } catch (java.net.BindException e) {
                post("/admin/users");
            } catch (Exception e) {
                throw new AssertionError("replacement server did not start", e);
            }
        }
    }

    /** The state of the server this JVM started (tests that set state directly need their own server). */
    public static Store store() {
        server();
        if (server == null) {
            throw new AssertionError("this test needs the server it starts itself; stop the one on port " + PORT);
        }
        return server.store;
    }

    /** A person's account on the server (password 123456), made unless the phone has one; the stored user. */
    public static JSONObject account(String phone, String nick, String role) {
        Store st = store();
        synchronized (st) {
            JSONObject u = st.userByPhone(phone);
            return u != null ? u : st.newUser(phone, Store.md5("123456"), nick, role);
        }
    }

    /** A driver's account on the server, as a registration leaves it (not signed in on the device). */
    public static JSONObject driverAccount(String phone) {
        return account(phone, "司机" + phone.substring(7), "runner");
    }

    /**
     * A driver signed in as the login screen leaves one: the session and the typed phone in SharedUtil, then the
     * profile loaded by UserUtil. certified: the company approved the driver certification and the deposit is
     * paid (test set-up, as a person at the company and a payment would leave it).
     */
    public static JSONObject driver(String phone, boolean certified) {
        JSONObject u = driverAccount(phone);
        if (certified) {
            synchronized (store()) {
                u.put("freight_identity_status", "2");
            }
            payBond(u);
        }
        JSONObject session = signIn(phone);
        SharedUtil.putString("userid", session.getString("user_id"));
        SharedUtil.putString("usertoken", session.getString("user_token"));
        SharedUtil.putString("bound_phone", phone);
        boolean[] done = new boolean[1];
        new UserUtil(Robolectric.setupActivity(Activity.class)).getUserInfo(() -> done[0] = true, 1);
        waitFor("the profile", () -> done[0]);
        return u;
    }

    /** The driver's deposit, paid (test set-up: the billing stand-ins answer unpaid). */
    public static void payBond(JSONObject u) {
        Store st = store();
        synchronized (st) {
            st.bill(u, "bond", 20000, "bond_pay", "缴纳保证金", null);
        }
    }

    /** A balance credited as a paid recharge would leave it (test set-up). */
    public static void credit(JSONObject u, long cents) {
        Store st = store();
        synchronized (st) {
            st.bill(u, "balance", cents, "recharge", "充值", null);
        }
    }

    /** An Alipay account bound as the 0.01 payment would bind it (test set-up). */
    public static void bindAlipay(JSONObject u, String account) {
        Store st = store();
        synchronized (st) {
            st.accounts.add(new JSONObject(true).fluentPut("id", st.nextId()).fluentPut("user_id", u.getString("user_id"))
                    .fluentPut("account_num", account));
        }
    }

    /** A session of the person with this phone, signed in through the API on their own phone. */
    public static JSONObject signIn(String phone) {
        return post("/index.php?m=Api&c=Login&a=loginWithPhone", "bound_phone", phone,
                "password", Store.md5("123456")).getJSONObject("data");
    }

    /** A call of the API (action: "My&a=lootOrder") as the driver signed in on the device. */
    public static JSONObject asDriver(String action, String... kv) {
        return call(action, SharedUtil.getString("userid"), SharedUtil.getString("usertoken"), kv);
    }

    /** A call of the API as another person (the inviter, a driver on another phone), who signs in again for it. */
    public static JSONObject as(String phone, String action, String... kv) {
        JSONObject s = signIn(phone);
        return call(action, s.getString("user_id"), s.getString("user_token"), kv);
    }

    /** A call of the API as the customer. */
    public static JSONObject asCustomer(String action, String... kv) {
        account(CUSTOMER, "客户", "user");
        return as(CUSTOMER, action, kv);
    }

    private static JSONObject call(String action, String userId, String token, String... kv) {
        String[] all = Arrays.copyOf(new String[]{"user_id", userId, "user_token", token}, 4 + kv.length);
        System.arraycopy(kv, 0, all, 4, kv.length);
        return post("/index.php?m=Api&c=" + action, all);
    }

    /** The server's answer, checked to be a success. */
    public static JSONObject ok(JSONObject answer) {
        assertEquals(answer.toString(), "Success", answer.getString("State"));
        return answer;
    }

    /** A customer publishes a freight order near (lat, lng), as the customer side does; returns its order_id. */
    public static String publishOrder(double lat, double lng, String... extra) {
        String[] kv = {"start_address", "西湖区文三路1号", "start_location", lng + "," + lat,
                "end_address", "滨江区江南大道2号", "end_location", (lng + 0.05) + "," + (lat - 0.03),
                "car_type", "1", "good_info", "家具", "consignee_name", "王先生", "pay_type", "cash"};
        String[] all = Arrays.copyOf(kv, kv.length + extra.length);
        System.arraycopy(extra, 0, all, kv.length, extra.length);
        JSONObject res = asCustomer("My&a=addOrder_freight", all);
        if (!"Success".equals(res.getString("State"))) {
            throw new AssertionError("order not published: " + res);
        }
        return res.getJSONObject("data").getString("order_id");
    }

    /** A customer's order near (lat, lng), grabbed by the signed-in driver through the API; its order_id. */
    public static String grabbed(double lat, double lng, String... extra) {
        String id = publishOrder(lat, lng, extra);
        ok(asDriver("My&a=lootOrder", "order_id", id));
        return id;
    }

    /** The driver reports arrival at the pickup point (through the API). */
    public static String arrived(String id) {
        ok(asDriver("My&a=arriveStart", "order_id", id, "arrive_state", "1"));
        return id;
    }

    /** The driver picks the goods up (through the API). */
    public static String pickedUp(String id) {
        ok(asDriver("My&a=getGoods", "order_id", id, "gps", LNG + "," + LAT));
        return id;
    }

    /** The driver delivers (through the API) and the customer confirms: state 10, to be rated. */
    public static String finished(String id) {
        if (!"1".equals(order(id).getString("is_pickup"))) {
            pickedUp(arrived(id));
        }
        ok(asDriver("My&a=askOrder", "order_id", id));
        ok(asCustomer("My&a=finishOrder", "order_id", id));
        return id;
    }

    /** The user as the company sees it (/admin/users). */
    public static JSONObject user(String phone) {
        for (Object u : post("/admin/users").getJSONArray("data")) {
            if (phone.equals(((JSONObject) u).getString("phone"))) {
                return (JSONObject) u;
            }
        }
        throw new AssertionError("no user " + phone);
    }

    /** The order as the company sees it (/admin/orders). */
    public static JSONObject order(String id) {
        for (Object o : post("/admin/orders").getJSONArray("data")) {
            if (id.equals(((JSONObject) o).getString("order_id"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    /** The last SMS code the server sent to the phone. */
    public static String smsCode(String phone) {
        JSONArray codes = post("/admin/sms", "phone", phone).getJSONArray("data");
        return codes.getJSONObject(codes.size() - 1).getString("code");
    }

    /** A form POST to the server as another party would make it (a customer, a person at the company). */
    public static JSONObject post(String pathAndQuery, String... keyValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + pathAndQuery).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream res = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    res.write(buf, 0, n);
                }
            }
            return JSON.parseObject(res.toString("UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ------------------------------------------------------------------ the device

    /** Grants the app its permissions and gives the device a location fix from GPS and network. */
    public static void device(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionsUtil.needPermissions);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(lm).setProviderEnabled(provider, true);
            Location l = new Location(provider);
            l.setLatitude(lat);
            l.setLongitude(lng);
            l.setAccuracy(10);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
        }
    }

    /**
     * Statics that a new app process starts without but that outlive a Robolectric test: ButterKnife's tap
     * debounce (re-enabled by a main-looper post that Robolectric drops at a test's end), the app's file folder
     * and FileProvider's roots (both taken from the first test's storage).
     */
    public static void freshProcess() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ActivityUtil.IsHasSD();
    }

    /** The launcher as a person starts it (permissions granted, a fix), up to the home screen it opens. */
    public static ActivityController<HomeAc> startApp() {
        server();
        device(LAT, LNG);
        freshProcess();
        // The phone's identity, which the login sends as miei.
        shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("867530912345678");
        Robolectric.buildActivity(StartAc.class).setup();
        Intent next = started(HomeAc.class);
        waitFor("the system config", () -> !DbDaoXutils3.getInstance().selectAll(CityBean.class).isEmpty());
        ActivityController<HomeAc> home = Robolectric.buildActivity(HomeAc.class, next).setup();
        waitFor("the home requests", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return true;
        });
        // The splash may have asked for the home screen more than once: forget those requests.
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            continue;
        }
        return home;
    }

    /** The device has a phone app: a dial Intent resolves. */
    public static void dialer() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName dial = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dial);
        IntentFilter f = new IntentFilter(Intent.ACTION_DIAL);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("tel");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dial, f);
    }

    /**
     * The speech engine the app keeps for the whole process (BDSpeekUtil's), brought up as the device's TTS
     * service would answer; null while the app has not spoken yet.
     */
    public static ShadowTextToSpeech speech() {
        TextToSpeech tts = ReflectionHelpers.getField(BDSpeekUtil.getInstance(), "mTts");
        if (tts == null) {
            return null;
        }
        if (!(Boolean) ReflectionHelpers.getField(BDSpeekUtil.getInstance(), "isReady")) {
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        return shadowOf(tts);
    }

    /** What the speech engine was last given, once that holds the given part. */
    public static String spoken(String part) {
        String[] text = new String[1];
        waitFor("speech", () -> {
            ShadowTextToSpeech tts = speech();
            text[0] = tts == null ? null : tts.getLastSpokenText();
            return text[0] != null && text[0].contains(part);
        });
        return text[0];
    }

    /** Whether the app has sent a broadcast with this action. */
    public static boolean broadcastSent(String action) {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** The camera app answers the capture request: it writes a photo where the app asked, then returns. */
    public static void cameraShoots(Activity a, ShadowActivity.IntentForResult asked) {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        File shot = new File(SharedUtil.getString("photopicker_imgpath"));
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, null);
        idle();
    }

    // ------------------------------------------------------------------ waiting on the app

    /** Runs the main looper (and its due delayed tasks) until cond holds; fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main thread run what is due, as between two taps of a person. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets replies already on their way arrive (after the server was held), then runs what they posted. */
    public static void settle() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Runs what the device does while its network is down (the server's address refuses), then lets the failed requests end. */
    public static void offline(Runnable r) {
        String ip = SharedUtil.getString("ip");
        SharedUtil.putString("ip", "http://127.0.0.1:1/index.php?m=");
        r.run();
        settle();
        SharedUtil.putString("ip", ip);
    }

    /** Waits for a toast with this text, then forgets the toasts shown so far. */
    public static void toast(String text) {
        try {
            waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + text + ", shown: " + ShadowToast.shownToastCount() + " latest: " + ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
    }

    /** The dialog on screen once it shows this text. */
    public static Dialog dialog(String text) {
        Dialog[] d = new Dialog[1];
        waitFor("a dialog saying " + text, () -> {
            d[0] = ShadowDialog.getLatestDialog();
            return d[0] != null && d[0].isShowing() && screenText(d[0].getWindow().getDecorView()).contains(text);
        });
        return d[0];
    }

    /** The next activity the app starts of the given class (others it starts on the way are passed over). */
    public static Intent started(Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName() + " to open", () -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The screen of the given class that the app started next, started from the Intent the app built. */
    public static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** A fragment of the screen once its view is made. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity ac, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(type.getSimpleName(), () -> {
            for (Fragment f : ac.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null && found[0] == null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    // ------------------------------------------------------------------ a person's taps and what they see

    /**
     * A person's tap: the view's own click, or the list's item click on a list row without one; then the main
     * looper runs what the tap posted (ButterKnife takes the next tap only after its re-enable post has run).
     */
    public static void click(View v) {
        if (!v.hasOnClickListeners() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            assertTrue(list.performItemClick(v, position, list.getItemIdAtPosition(position)));
        } else {
            // A radio button or a switch turns without a listener of its own.
            boolean taken = v.performClick();
            assertTrue("tapped view is clickable", taken || v instanceof CompoundButton || v instanceof SwitchView);
        }
        idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The right-hand (confirming) button of a prompt. */
    public static void confirm(Dialog prompt) {
        click(prompt.findViewById(com.fenvobex.commonlib.R.id.tv_dialog_right));
    }

    /** Taps v; the next activity started must be the one it opens (of the given class unless null). */
    public static Intent tapStarts(Activity from, View v, Class<?> type) {
        click(v);
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null) {
            throw new AssertionError("nothing was started by " + from.getResources().getResourceEntryName(v.getId()));
        }
        if (type != null) {
            assertEquals(type.getName(), i.getComponent().getClassName());
        }
        return i;
    }

    /** Taps v and starts the screen it opens from the Intent the app built. */
    public static <T extends Activity> T tapOpens(Activity from, View v, Class<T> type) {
        return Robolectric.buildActivity(type, tapStarts(from, v, type)).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts a person sees on a screen, in order, one per line. */
    public static String screenText(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    // ------------------------------------------------------------------ the accepted-orders tab and its cards

    /** HomeAc as the start leaves it, with its "已接单" tab chosen. */
    public static HomeAc acceptedTab() {
        // The fix the start screen stored (RunnerBaseStartAc), which the order actions send as gps.
        SharedUtil.putString("gps", LNG + "," + LAT);
        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().get();
        tab(home, "已接单");
        return home;
    }

    /** Chooses the tab with this title in a tab bar on the screen. */
    public static void tab(Activity screen, String title) {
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

    /** A button of the order's card in a list on the screen, once the list shows the order. */
    public static View rowButton(Activity screen, String orderId, int buttonId) {
        View b = rowView(screen, orderId, buttonId);
        assertEquals("button shown on the card of " + orderId + ":\n" + screenText(listRow(screen, "订单编号:" + orderId)),
                View.VISIBLE, b.getVisibility());
        return b;
    }

    /** A view of the order's card in a list on the screen. */
    public static View rowView(Activity screen, String orderId, int viewId) {
        View row = listRow(screen, "订单编号:" + orderId);
        View v = row.getId() == viewId ? row : row.findViewById(viewId);
        assertNotNull(v);
        return v;
    }

    /** The row of a list on the screen that shows this text, once the list shows it. */
    public static View listRow(Activity screen, String text) {
        View[] found = new View[1];
        waitFor("a row showing " + text, () -> {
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
}
