package com.fenvobex.iptdriver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.permissions.PermissionsUtil;
import com.fenvobex.commonlib.util.UserUtil;
import com.fenvobex.commonlib.utils.SharedUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/** Test helpers: the replacement server once per test JVM, the device's location fix, waiting on the app's work. */
public final class TestApp {
    /** The port of the app's one server setting. */
    public static final int PORT = android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
    private static StubServer server;

    private TestApp() {
    }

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

    /**
     * A driver signed in as the login screen leaves one: the session in SharedUtil, then the profile loaded
     * by UserUtil. certified: the company approved the driver certification and the deposit is paid (test
     * set-up, as a person at the company and a payment would leave it).
     */
    public static JSONObject driver(String phone, boolean certified) {
        Store st = store();
        JSONObject u;
        synchronized (st) {
            u = st.userByPhone(phone);
            if (u == null) {
                u = st.newUser(phone, Store.md5("123456"), "司机" + phone.substring(7), "runner");
            }
            if (certified) {
                u.put("freight_identity_status", "2");
                st.bill(u, "bond", 20000, "bond_pay", "缴纳保证金", null);
            }
        }
        JSONObject session = post("/index.php?m=Api&c=Login&a=loginWithPhone", "bound_phone", phone,
                "password", Store.md5("123456")).getJSONObject("data");
        SharedUtil.putString("userid", session.getString("user_id"));
        SharedUtil.putString("usertoken", session.getString("user_token"));
        SharedUtil.putString("bound_phone", phone);
        boolean[] done = new boolean[1];
        new UserUtil(org.robolectric.Robolectric.setupActivity(android.app.Activity.class)).getUserInfo(() -> done[0] = true, 1);
        waitFor("the profile", () -> done[0]);
        return u;
    }

    /** A customer publishes a freight order near (lat, lng), as the customer side does; returns its order_id. */
    public static String publishOrder(double lat, double lng, String... extra) {
        Store st = store();
        JSONObject customer;
        synchronized (st) {
            customer = st.userByPhone("13900000000");
            if (customer == null) {
                customer = st.newUser("13900000000", Store.md5("123456"), "客户", "user");
            }
        }
        JSONObject session = post("/index.php?m=Api&c=Login&a=loginWithPhone", "bound_phone", "13900000000",
                "password", Store.md5("123456")).getJSONObject("data");
        String[] kv = {"user_id", session.getString("user_id"), "user_token", session.getString("user_token"),
                "start_address", "西湖区文三路1号", "start_location", lng + "," + lat,
                "end_address", "滨江区江南大道2号", "end_location", (lng + 0.05) + "," + (lat - 0.03),
                "car_type", "1", "good_info", "家具", "consignee_name", "王先生", "pay_type", "cash"};
        String[] all = java.util.Arrays.copyOf(kv, kv.length + extra.length);
        System.arraycopy(extra, 0, all, kv.length, extra.length);
        JSONObject res = post("/index.php?m=Api&c=My&a=addOrder_freight", all);
        if (!"Success".equals(res.getString("State"))) {
            throw new AssertionError("order not published: " + res);
        }
        return res.getJSONObject("data").getString("order_id");
    }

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

    /** Runs the main looper (and its due delayed tasks) until cond holds; fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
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
}
