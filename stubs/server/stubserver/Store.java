// Replacement of the app's backend for this project (the real one is not available): the state.
// Everything the replacement knows lives here, in memory, from the start of the process: the
// system configuration (cities, order states, prices, levels), users, SMS codes, orders with their
// logs, uploaded files, messages, points, money (balance, bond, bills, withdrawals, Alipay
// accounts, pending payments), complaints, feedback and the update records. Callers hold the
// store's lock (synchronized on the store) while they read or change it.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public final SecureRandom random = new SecureRandom();
    public final File uploadDir;

    /** Pushes to connected apps (socket.io); set by the server. */
    public interface Pusher {
        void newOrder(JSONObject order);

        void userPush(String userId, String title, String content);
    }

    public Pusher pusher;

    // ---------------------------------------------------------------- configuration
    public final JSONObject config = new JSONObject(true);

    // ---------------------------------------------------------------- records
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    public final List<JSONObject> smsCodes = new ArrayList<>();
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    public final Map<String, JSONObject> files = new LinkedHashMap<>();
    public final List<JSONObject> messages = new ArrayList<>();
    public final List<JSONObject> integralLog = new ArrayList<>();
    public final List<JSONObject> bills = new ArrayList<>();
    public final List<JSONObject> accounts = new ArrayList<>();
    public final List<JSONObject> withdrawals = new ArrayList<>();
    public final List<JSONObject> payments = new ArrayList<>();
    public final List<JSONObject> appeals = new ArrayList<>();
    public final List<JSONObject> feedback = new ArrayList<>();
    public final List<JSONObject> versions = new ArrayList<>();
    public final List<JSONObject> patches = new ArrayList<>();
    public final List<JSONObject> adverts = new ArrayList<>();
    public final List<JSONObject> privateNumbers = new ArrayList<>();
    public final List<JSONObject> coupons = new ArrayList<>();

    private long userSeq = 10000;
    private long orderSeq = 1000;
    private long seq = 0;

    public Store(File uploadDir) {
        this.uploadDir = uploadDir;
        uploadDir.mkdirs();
        seedConfig();
    }

    private void seedConfig() {
        JSONArray cities = new JSONArray();
        String[][] c = {
                {"330300", "温州市", "浙江省"}, {"330100", "杭州市", "浙江省"}, {"330200", "宁波市", "浙江省"},
                {"310100", "上海市", "上海市"}, {"110100", "北京市", "北京市"}, {"440100", "广州市", "广东省"},
                {"440300", "深圳市", "广东省"}, {"320100", "南京市", "江苏省"}, {"610700", "汉中市", "陕西省"}};
        for (String[] city : c) {
            cities.add(new JSONObject(true).fluentPut("id", city[0]).fluentPut("city_id", city[0])
                    .fluentPut("name", city[1]).fluentPut("city_name", city[1]).fluentPut("province", city[2])
                    .fluentPut("agent_phone", ""));
        }
        config.put("cities", cities);

        JSONArray states = new JSONArray();
        String[][] s = {{"1", "已发布"}, {"2", "待付款"}, {"3", "已取消"}, {"4", "待取货"}, {"5", "待同意放弃"},
                {"6", "退款中"}, {"7", "已退款"}, {"8", "进行中"}, {"9", "待确认"}, {"10", "待评价"},
                {"11", "已完成"}, {"13", "已过期"}, {"14", "投诉中"}, {"15", "投诉完成"}};
        for (String[] st : s) {
            states.add(new JSONObject(true).fluentPut("type", st[0]).fluentPut("name", st[1]));
        }
        config.put("order_statex", states);

        // Freight prices per car type (Http.GetCarType codes 0-4), in cents: start price covering
        // start_km kilometres, then a price per further kilometre.
        JSONArray cars = new JSONArray();
        Object[][] car = {{0, "小货车", 3000, 5, 400}, {1, "中货车", 5000, 5, 600}, {2, "小面包车", 2500, 5, 300},
                {3, "中面包车", 4000, 5, 450}, {4, "三轮车", 1500, 3, 200}};
        for (Object[] k : car) {
            cars.add(new JSONObject(true).fluentPut("car_type", k[0]).fluentPut("car_name", k[1])
                    .fluentPut("start_price", k[2]).fluentPut("start_km", k[3]).fluentPut("km_price", k[4]));
        }
        config.put("car_prices", cars);
        config.put("freight_start_price", 3000);          // carrying service, cents
        config.put("every_storey_price", 500);           // per floor carried, cents
        config.put("every_big_object_price", 2000);      // per big object, cents

        JSONArray levels = new JSONArray();
        Object[][] lv = {{0, "青铜司机", "积分0以上", "80%", "超时或投诉扣除积分", "易燃易爆、管制物品不接"},
                {200, "白银司机", "积分200以上", "85%", "超时或投诉扣除积分", "易燃易爆、管制物品不接"},
                {800, "黄金司机", "积分800以上", "90%", "超时或投诉扣除积分", "易燃易爆、管制物品不接"},
                {2000, "钻石司机", "积分2000以上", "95%", "超时或投诉扣除积分", "易燃易爆、管制物品不接"}};
        for (Object[] l : lv) {
            levels.add(new JSONObject(true).fluentPut("min", l[0]).fluentPut("level", l[1]).fluentPut("yaoqiu", l[2])
                    .fluentPut("bili", l[3]).fluentPut("yichang", l[4]).fluentPut("goods", l[5]));
        }
        config.put("levels", levels);

        JSONArray vip = new JSONArray();
        Object[][] v = {{"1", "月卡", 3000, 30}, {"2", "季卡", 8000, 90}, {"3", "年卡", 28000, 365}};
        for (Object[] p : v) {
            vip.add(new JSONObject(true).fluentPut("time_type", p[0]).fluentPut("time_type_name", p[1])
                    .fluentPut("price", p[2]).fluentPut("days", p[3]));
        }
        config.put("vip_packages", vip);

        JSONArray recharge = new JSONArray();
        int[][] r = {{5000, 0}, {10000, 500}, {20000, 1500}, {50000, 5000}};
        for (int i = 0; i < r.length; i++) {
            recharge.add(new JSONObject(true).fluentPut("activity_id", String.valueOf(i + 1))
                    .fluentPut("recharge_price", r[i][0]).fluentPut("gift_price", r[i][1]));
        }
        config.put("recharge_predefine", recharge);

        config.put("bond_amount", 20000);            // security deposit a driver pays before grabbing
        config.put("sign_integral", 5);              // points for the daily check-in
        config.put("finish_integral", 10);           // points for a finished order
        config.put("user_reg_money", 500);           // invitation rewards, cents
        config.put("user_order_money", 300);
        config.put("runner_order_money", 1000);
        config.put("arrive_start_distance", 200);    // metres around the pickup point
        config.put("push_radius", 30000);            // metres: new orders are pushed to drivers this near
        config.put("sms_valid_seconds", 600);
        config.put("privacy_trunk", "95013");        // trunk number of the privacy-number service
        config.put("privacy_valid_seconds", 1800);
        config.put("pls_enable", "0");               // new orders use privacy numbers when "1"
        config.put("kefu_phone", "4000000002");
        config.put("config_version", "1");
    }

    // ---------------------------------------------------------------- helpers
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public synchronized String nextId() {
        return String.valueOf(++seq);
    }

    public String newUserId() {
        return String.valueOf(++userSeq);
    }

    public String newOrderId() {
        return String.valueOf(++orderSeq);
    }

    public String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte x : md.digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String money(long cents) {
        return String.format("%.2f", cents / 100.0);
    }

    /** Parses a yuan amount ("12", "12.5") into cents; -1 when it is not a number. */
    public static long cents(String yuan) {
        try {
            return Math.round(Double.parseDouble(yuan.trim()) * 100);
        } catch (Exception e) {
            return -1;
        }
    }

    public static String day(long epoch) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(epoch * 1000));
    }

    /** Great-circle distance in metres between two "lng,lat" strings; -1 when either is unknown. */
    public static double distance(String a, String b) {
        double[] p = lngLat(a);
        double[] q = lngLat(b);
        if (p == null || q == null) {
            return -1;
        }
        double r = 6371000;
        double dLat = Math.toRadians(q[1] - p[1]);
        double dLng = Math.toRadians(q[0] - p[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(p[1])) * Math.cos(Math.toRadians(q[1])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    public static double[] lngLat(String s) {
        if (s == null || !s.contains(",")) {
            return null;
        }
        try {
            String[] p = s.split(",");
            double lng = Double.parseDouble(p[0].trim());
            double lat = Double.parseDouble(p[1].trim());
            if (lng == 0 && lat == 0) {
                return null;
            }
            return new double[]{lng, lat};
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject city(String cityId) {
        for (Object o : config.getJSONArray("cities")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("city_id").equals(cityId)) {
                return c;
            }
        }
        return null;
    }

    public JSONObject cityByName(String name) {
        for (Object o : config.getJSONArray("cities")) {
            JSONObject c = (JSONObject) o;
            if (!name.isEmpty() && (c.getString("city_name").equals(name) || c.getString("city_name").startsWith(name))) {
                return c;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- users
    public JSONObject userByPhone(String phone) {
        for (JSONObject u : users.values()) {
            if (u.getString("phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public JSONObject newUser(String phone, String passwordMd5, String nick, String role) {
        JSONObject u = new JSONObject(true);
        String id = newUserId();
        u.put("user_id", id);
        u.put("user_token", "");
        u.put("phone", phone);
        u.put("password", passwordMd5);
        u.put("nick", nick);
        u.put("head_pic", "");
        u.put("sex", "0");
        u.put("role", role);
        u.put("add_time", now());
        u.put("identity_state", "0");
        u.put("identity_reason", "");
        u.put("freight_identity_status", "0");
        u.put("freight_reason", "");
        u.put("is_gold", "0");
        u.put("gold_state", "0");
        u.put("gold_online", "0");
        u.put("server_state", "0");
        u.put("server_city", "");
        u.put("server_time", "0");
        u.put("vehicle", "2");
        u.put("incubator", "0");
        u.put("agent", "0");
        u.put("test_results", "1");
        u.put("truename", "");
        u.put("province", "");
        u.put("township", "");
        u.put("city_id", "");
        u.put("district_name", "");
        u.put("gps", "");
        u.put("integral", 0);
        u.put("balance", 0L);
        u.put("freeze", 0L);
        u.put("bond", 0L);
        u.put("recharge_free", 0L);
        u.put("vip_end", 0L);
        u.put("last_sign", "");
        u.put("invite_code", "Y" + id);
        u.put("invite_id", "");
        u.put("enterprise_user_id", "");
        u.put("enterprise_nick", "");
        u.put("third", new JSONObject());
        users.put(id, u);
        return u;
    }

    public String levelName(int integral) {
        String name = "";
        for (Object o : config.getJSONArray("levels")) {
            JSONObject l = (JSONObject) o;
            if (integral >= l.getIntValue("min")) {
                name = l.getString("level");
            }
        }
        return name;
    }

    public String fileUrl(String base, String fileId) {
        JSONObject f = files.get(fileId);
        return f == null ? "" : base + "upload/" + f.getString("name");
    }

    /** A picture field: an uploaded file id becomes its URL, a URL stays as it is. */
    public String picUrl(String base, String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        if (files.containsKey(value)) {
            return fileUrl(base, value);
        }
        return value;
    }

    /** The profile as the app stores it after getUserInfo (both the preference and the RunnerBean names). */
    public JSONObject profile(String base, JSONObject u) {
        JSONObject p = new JSONObject(true);
        String head = picUrl(base, u.getString("head_pic"));
        int integral = u.getIntValue("integral");
        p.put("user_id", u.getString("user_id"));
        p.put("nick", u.getString("nick"));
        p.put("phone", u.getString("phone"));
        p.put("bound_phone", u.getString("phone"));
        p.put("head_pic", head);
        p.put("headportrait", head);
        p.put("sex", u.getString("sex"));
        p.put("identity_state", u.getString("identity_state"));
        p.put("identity_reason", u.getString("identity_reason"));
        p.put("freight_identity_status", u.getString("freight_identity_status"));
        p.put("freight_reason", u.getString("freight_reason"));
        p.put("is_gold", u.getString("is_gold"));
        p.put("gold_online", u.getString("gold_online"));
        p.put("server_state", u.getString("server_state"));
        p.put("server_city", u.getString("server_city"));
        p.put("server_time", u.getString("server_time"));
        p.put("vehicle", u.getString("vehicle"));
        p.put("incubator", u.getString("incubator"));
        p.put("agent", u.getString("agent"));
        p.put("test_results", u.getString("test_results"));
        p.put("truename", u.getString("truename"));
        p.put("province", u.getString("province"));
        p.put("township", u.getString("township"));
        p.put("city_id", u.getString("city_id"));
        p.put("integral", String.valueOf(integral));
        p.put("level", levelName(integral));
        p.put("level_name", levelName(integral));
        p.put("balance", money(u.getLongValue("balance")));
        p.put("bond", money(u.getLongValue("bond")));
        p.put("invite_code", u.getString("invite_code"));
        p.put("is_vip", isVip(u));
        p.put("vip_end_time", String.valueOf(u.getLongValue("vip_end")));
        p.put("true_order_get", String.valueOf(finishedCount(u.getString("user_id"))));
        p.put("enterprise_user_id", u.getString("enterprise_user_id"));
        p.put("enterprise_nick", u.getString("enterprise_nick"));
        return p;
    }

    /** "1" while the user's freight membership runs, else "0". */
    public static String isVip(JSONObject u) {
        return u.getLongValue("vip_end") > now() ? "1" : "0";
    }

    /** A driver as RunnerBean. */
    public JSONObject runner(String base, JSONObject u) {
        JSONObject r = profile(base, u);
        double[] ll = lngLat(u.getString("gps"));
        r.put("gps", u.getString("gps"));
        r.put("gps_lng", ll == null ? "" : String.valueOf(ll[0]));
        r.put("gps_lat", ll == null ? "" : String.valueOf(ll[1]));
        r.put("current_city", u.getString("city_id"));
        r.put("cache_order_get", r.getString("true_order_get"));
        r.put("bills", r.getString("true_order_get"));
        return r;
    }

    public int finishedCount(String userId) {
        int n = 0;
        for (JSONObject o : orders.values()) {
            if (userId.equals(o.getString("receive_id")) && isDone(o)) {
                n++;
            }
        }
        return n;
    }

    public static boolean isDone(JSONObject o) {
        String s = o.getString("state");
        return s.equals("10") || s.equals("11") || s.equals("14") || s.equals("15");
    }

    // ---------------------------------------------------------------- SMS codes
    public String issueCode(String phone, String key) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.add(new JSONObject(true).fluentPut("phone", phone).fluentPut("key", key)
                .fluentPut("code", code).fluentPut("time", now()));
        System.out.println("[sms] phone=" + phone + " key=" + key + " code=" + code);
        return code;
    }

    /** True when the code was issued to this phone and has not expired. */
    public boolean checkCode(String phone, String code) {
        if (phone.isEmpty() || code.isEmpty()) {
            return false;
        }
        long valid = config.getLongValue("sms_valid_seconds");
        for (JSONObject c : smsCodes) {
            if (c.getString("phone").equals(phone) && c.getString("code").equals(code)
                    && now() - c.getLongValue("time") <= valid) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- messages, points, bills
    public JSONObject message(String userId, String type, String title, String content, String orderId) {
        JSONObject m = new JSONObject(true);
        m.put("id", nextId());
        m.put("user_id", userId);
        m.put("type", type);
        m.put("title", title);
        m.put("content", content);
        m.put("order_id", orderId == null ? "" : orderId);
        m.put("add_time", String.valueOf(now()));
        m.put("read_state", "0");
        m.put("read_time", "");
        m.put("delete_state", "0");
        m.put("delete_time", "");
        m.put("type_other", "");
        m.put("user_coupon_id", "");
        messages.add(m);
        if (pusher != null) {
            pusher.userPush(userId, title, content);
        }
        return m;
    }

    public void addIntegral(JSONObject u, int points, String remark) {
        u.put("integral", u.getIntValue("integral") + points);
        integralLog.add(new JSONObject(true).fluentPut("id", nextId()).fluentPut("user_id", u.getString("user_id"))
                .fluentPut("integral", String.valueOf(points)).fluentPut("remark", remark)
                .fluentPut("add_time", String.valueOf(now())));
    }

    /** Changes a money field (balance, bond, freeze) and writes a bill row for the change. */
    public void bill(JSONObject u, String field, long delta, String type, String remark, String orderId) {
        u.put(field, u.getLongValue(field) + delta);
        JSONObject b = new JSONObject(true);
        b.put("id", nextId());
        b.put("user_id", u.getString("user_id"));
        b.put("account", field);
        b.put("type", type);
        b.put("money", (delta > 0 ? "+" : "") + money(delta));
        b.put("remark", remark);
        b.put("order_id", orderId == null ? "" : orderId);
        b.put("balance", money(u.getLongValue("balance")));
        b.put("add_time", String.valueOf(now()));
        bills.add(b);
    }

    // ---------------------------------------------------------------- orders
    public JSONObject carPrice(int carType) {
        for (Object o : config.getJSONArray("car_prices")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("car_type") == carType) {
                return c;
            }
        }
        return null;
    }

    public void log(JSONObject order, String userId, String operateName) {
        JSONObject l = new JSONObject(true);
        l.put("log_id", nextId());
        l.put("order_id", order.getString("order_id"));
        l.put("user_id", userId);
        l.put("add_time", String.valueOf(now()));
        l.put("operate", operateName);
        l.put("operate_name", operateName);
        l.put("state", order.getString("state"));
        l.put("state_name", stateName(order.getString("state")));
        order.getJSONArray("log").add(l);
    }

    public String stateName(String state) {
        for (Object o : config.getJSONArray("order_statex")) {
            JSONObject s = (JSONObject) o;
            if (s.getString("type").equals(state)) {
                return s.getString("name");
            }
        }
        return "";
    }

    public static String mask(String phone) {
        if (phone == null || phone.length() < 7) {
            return "****";
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** An order as OrderInfoBean, as the viewer may see it. */
    public JSONObject orderView(String base, JSONObject o, String viewerId) {
        JSONObject v = new JSONObject(true);
        String state = o.getString("state");
        String receiveId = o.getString("receive_id");
        boolean otherRunner = !receiveId.isEmpty() && !receiveId.equals(viewerId)
                && !o.getString("release_id").equals(viewerId);
        JSONObject releaser = users.get(o.getString("release_id"));
        for (String k : new String[]{"order_id", "type", "sub_type", "state", "start_address", "end_address",
                "start_location", "end_location", "good_info", "content", "dotype", "weight", "length",
                "pickup_time", "service_time", "need_finish_time", "need_arrive_time", "estimated_finish_time",
                "add_time", "finish_time", "use_time", "is_pickup", "receive_id", "sender_name", "consignee_name",
                "need_pickup_photo", "pls_enable", "ask_goods_price_state", "transport_name", "city_id"}) {
            v.put(k, o.getString(k) == null ? "" : o.getString(k));
        }
        v.put("order_no", o.getString("order_id"));
        double[] s = lngLat(o.getString("start_location"));
        double[] e = lngLat(o.getString("end_location"));
        v.put("start_lng", s == null ? "" : String.valueOf(s[0]));
        v.put("start_lat", s == null ? "" : String.valueOf(s[1]));
        v.put("end_lng", e == null ? "" : String.valueOf(e[0]));
        v.put("end_lat", e == null ? "" : String.valueOf(e[1]));
        v.put("end_addr_count", "1");
        v.put("end_addrs", new JSONArray());
        v.put("voice_id", o.getString("voice_id"));
        long price = o.getLongValue("price");
        v.put("price", money(price));
        v.put("estimated_price", money(price));
        v.put("errands_price", money(o.getLongValue("errands_price")));
        v.put("show_original_price", "");
        v.put("advance_price", "");
        v.put("goods_price", money(o.getLongValue("goods_price")));
        v.put("user_add_price", money(o.getLongValue("user_add_price")));
        v.put("other_add_price", "0");
        v.put("ask_goods_price", money(o.getLongValue("ask_goods_price")));
        // A freight order goes by motor vehicle (1); the errand orders by e-bike (0).
        v.put("transport", o.getString("type").equals("13") ? 1 : 0);
        v.put("freight", o.getJSONObject("freight"));
        v.put("price_detail", o.getJSONObject("price_detail"));
        String arrived = o.getString("is_arrivestart");
        v.put("is_arrivestart", arrived);
        v.put("is_arriveStart", arrived);
        String giveupBy = o.getString("giveup_by");
        boolean giveupOther = state.equals("5") && !giveupBy.isEmpty()
                && !(giveupBy.equals("receive") ? receiveId : o.getString("release_id")).equals(viewerId);
        v.put("giveup", giveupOther ? "1" : "0");
        long lootAt = o.getLongValue("loot_time");
        v.put("can_loot_time_left", state.equals("1") ? (int) Math.max(0, lootAt - now()) : 0);
        v.put("arrive_start_distance", config.getString("arrive_start_distance"));
        v.put("release_id", o.getString("release_id"));
        v.put("release_nick", releaser == null ? "" : releaser.getString("nick"));
        v.put("release_pic", releaser == null ? "" : picUrl(base, releaser.getString("head_pic")));
        int created = 0;
        for (JSONObject x : orders.values()) {
            if (x.getString("release_id").equals(o.getString("release_id"))) {
                created++;
            }
        }
        v.put("release_cache_order_create", String.valueOf(created));
        String phone = releaser == null ? "" : releaser.getString("phone");
        v.put("release_phone", otherRunner ? mask(phone) : phone);
        v.put("send_start_phones", otherRunner ? mask(o.getString("send_start_phones")) : o.getString("send_start_phones"));
        v.put("send_finish_key_phones", otherRunner ? mask(o.getString("send_finish_key_phones")) : o.getString("send_finish_key_phones"));
        v.put("file_excel", new JSONArray());
        JSONArray pro = new JSONArray();
        for (Object id : o.getJSONArray("pro_img")) {
            pro.add(picUrl(base, String.valueOf(id)));
        }
        v.put("pro_img", pro);
        v.put("buy_img_arr", new JSONArray());
        v.put("pickup_pic_url", picUrl(base, o.getString("pickup_pic")));
        v.put("finish_pic_url", picUrl(base, o.getString("finish_pic")));
        v.put("complaint_pickup_detail", o.getJSONArray("complaint_pickup_detail"));
        v.put("appraise", o.getJSONArray("appraise"));
        v.put("log", o.getJSONArray("log"));
        JSONObject runner = users.get(receiveId);
        v.put("receive_nick", runner == null ? "" : runner.getString("nick"));
        v.put("receive_phone", runner == null ? "" : runner.getString("phone"));
        return v;
    }
}
