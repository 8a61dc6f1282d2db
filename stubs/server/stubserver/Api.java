// Replacement of the app's backend for this project (the real one is not available): the API.
// Every call is POST /index.php?m=Api&c=<controller>&a=<action> with form fields; the router
// below picks the handler by controller and action. Each reply is the envelope
// {"State","info","code","data"} with State, info and code as strings; data comes from the state
// in Store. Authentication is the user_id / user_token pair issued at login: a token that is no
// longer the user's current one answers code 1004.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

public class Api {

    /** Ends a handler with a Fail reply. */
    static class Failure extends RuntimeException {
        final String info;
        final String code;

        Failure(String info, String code) {
            super(info);
            this.info = info;
            this.code = code;
        }
    }

    /** One call: its fields, the server's base URL as the caller reached it, and the caller. */
    static class Call {
        final Form form;
        final String base;
        JSONObject user;

        Call(Form form, String base) {
            this.form = form;
            this.base = base;
        }

        String p(String name) {
            return form.get(name).trim();
        }
    }

    static final int PAGE = 10;

    final Store st;

    Api(Store st) {
        this.st = st;
    }

    static JSONObject ok(Object data) {
        JSONObject r = new JSONObject(true);
        r.put("State", "Success");
        r.put("info", "成功");
        r.put("code", "200");
        r.put("data", data);
        return r;
    }

    static JSONObject ok(Object data, String info) {
        JSONObject r = ok(data);
        r.put("info", info);
        return r;
    }

    static JSONObject fail(String info, String code) {
        JSONObject r = new JSONObject(true);
        r.put("State", "Fail");
        r.put("info", info);
        r.put("code", code);
        r.put("data", null);
        return r;
    }

    static Failure failure(String info) {
        return new Failure(info, "0");
    }

    JSONObject handle(String m, String c, String a, Form form, String base) {
        synchronized (st) {
            Call call = new Call(form, base);
            try {
                if (!"Api".equals(m)) {
                    return fail("接口不存在", "404");
                }
                return route(c + "." + a, call);
            } catch (Failure f) {
                return fail(f.info, f.code);
            }
        }
    }

    private JSONObject route(String name, Call r) {
        switch (name) {
            // ---------------------------------------------------------- common
            case "Common.getSystemInfo": return systemInfo(r);
            case "Common.checkUpdate": return checkUpdate(r);
            case "Common.checkAndroidHotUpdate": return hotUpdate(r);
            case "Common.getLocalphone": return localPhone(r);
            case "Common.checkMSG":
            case "Common.checkJecMSG":
            case "Common.sendVoiceCode": return sendCode(r);
            case "Common.getRunAdvertInfo": return adverts(r);
            // ---------------------------------------------------------- login
            case "Login.fastLoginWithPhone": return fastLogin(r);
            case "Login.loginWithPhone": return passwordLogin(r);
            case "Login.loginWithThrid": return thirdLogin(r);
            case "Login.setPassword": return setPassword(r);
            case "Login.forgetPassword": return forgetPassword(r);
            case "Register.regWithPhone": return register(r);
            // ---------------------------------------------------------- profile and certification
            case "User.getUserInfo": return userInfo(r);
            case "User.setUserInfo": return setUserInfo(r);
            case "User.applyIdentity": return applyIdentity(r);
            case "User.getIdentity": return getIdentity(r);
            case "User.applyInsurance": return applyGold(r);
            case "User.getTodayOrderNum": return todayOrderNum(r);
            case "User.getUserSort": return levels(r);
            case "Freight.identify": return freightIdentify(r);
            case "Freight.getIdentifyStatus": return freightStatus(r);
            case "Freight.getFreightPrepayInfo": return vipPackages(r);
            case "Freight.getFreightRechargeDetail": return vipDetail(r);
            case "Server.updateLocation": return updateLocation(r);
            case "Server.setServer": return setServer(r);
            case "Server.getServerList_transfer": return transferList(r);
            case "UserRider.getTodayRank": return rank(r);
            // ---------------------------------------------------------- orders: customer side
            case "My.addOrder": return addOrder(r, "0");
            case "My.addOrder_buy": return addOrder(r, "1");
            case "My.addOrder_freight": return addOrder(r, "13");
            case "My.payOrder": return payOrder(r);
            case "My.cancelOrder": return cancelOrder(r);
            case "My.finishOrder": return finishOrder(r);
            case "My.appraiseOrder": return appraiseOrder(r);
            case "My.addPriceOrder": return addPrice(r);
            case "Order.getReleaseList": return releaseList(r);
            // ---------------------------------------------------------- orders: driver side
            case "Order.getOrderListForFreight":
            case "Order.getOrderList":
            case "Order.getNewOrder": return robList(r);
            case "Order.getReceiveList": return receiveList(r);
            case "Order.getOrderInfo": return orderInfo(r);
            case "Order.getRunOrdersGps": return runOrdersGps(r);
            case "Order.askAddGoodsPrice": return askGoodsPrice(r);
            case "Order.getAppraiseList": return appraiseList(r);
            case "My.lootOrder": return loot(r);
            case "My.arriveStart": return arriveStart(r);
            case "My.getGoods": return pickUp(r);
            case "My.askOrder": return askFinish(r);
            case "My.deleteOrder": return deleteOrder(r);
            case "My.giveupOrder": return giveup(r);
            case "My.backToRelease": return backToRelease(r);
            case "My.transferOrder": return transfer(r);
            case "AppInteract.getPrivateNumber": return privateNumber(r);
            // ---------------------------------------------------------- complaints
            case "Complaint.addComplaint": return addComplaint(r);
            case "Complaint.getComplaint": return getComplaint(r);
            case "Complaint.addComplaintByRunner": return addAppeal(r);
            case "Complaint.getComplaintByRunner": return appealList(r);
            case "Complaint.getComplaintInfoByOrder": return appealOfOrder(r);
            case "Complaint.addComplaintByRunnerPickup": return pickupComplaint(r);
            // ---------------------------------------------------------- messages, points, feedback
            case "Message.getMessageInfo": return messageInfo(r);
            case "Message.getMessage": return messageList(r);
            case "Message.readMessage": return readMessage(r);
            case "Message.deleteMessage": return deleteMessage(r);
            case "Integral.index": return integral(r);
            case "Feedback.addMyFeedback": return addFeedback(r);
            case "Feedback.getMyFeedback": return feedbackList(r);
            // ---------------------------------------------------------- sharing
            case "DevelopRewardActivity.Main": return rewardMain(r);
            case "DevelopRewardActivity.Detail": return rewardDetail(r);
            case "AppInteract.getInviteCode": return inviteCode(r);
            case "AppInteract.setInviteId": return setInvite(r);
            // ---------------------------------------------------------- money
            case "Finance.getUserBalance": return balance(r);
            case "Finance.getUserBillList": return billList(r);
            case "Finance.getAccountList": return accountList(r);
            case "Finance.untieAlipayAccountConfirm": return untieAccount(r);
            case "Finance.applyDrawToAlipay": return withdraw(r);
            case "Finance.getRechargePredefine":
            case "Finance.getRechargePredefineNew": return rechargePredefine(r);
            case "Finance.fillWithAlipay": return prepay(r, "recharge", "alipay");
            case "Finance.fillWeiXin": return prepay(r, "recharge", "weixin");
            case "Finance.needPayBond": return needBond(r);
            case "Finance.getBondPrepayInfo": return bondPrepay(r);
            case "Finance.payBondByFree": return payBondFromBalance(r);
            case "Finance.bondBill": return bondBill(r);
            case "Finance.applyRefundBond": return refundBond(r);
            case "My.getOrderPrepayInfo": return orderPrepay(r);
            case "Coupon.getCouponList": return couponList(r);
            // ---------------------------------------------------------- files
            case "Photo.uploadPic": return upload(r, "pic");
            case "Photo.uploadVoice": return upload(r, "voice");
            case "Photo.getVoice": return voice(r);
            default:
                return fail("接口不存在", "404");
        }
    }

    // ================================================================== authentication
    JSONObject me(Call r) {
        if (r.user != null) {
            return r.user;
        }
        String id = r.p("user_id");
        if (id.isEmpty()) {
            throw new Failure("user_id不能为空", "0");
        }
        JSONObject u = st.users.get(id);
        if (u == null) {
            throw new Failure("该请求用户不存在", "0");
        }
        if (u.getString("user_token").isEmpty() || !u.getString("user_token").equals(r.p("user_token"))) {
            throw new Failure("登录已失效，请重新登录", "1004");
        }
        r.user = u;
        return u;
    }

    /** The caller when logged in with a valid token, else null (for calls open to everyone). */
    JSONObject maybeMe(Call r) {
        try {
            return r.p("user_id").isEmpty() ? null : me(r);
        } catch (Failure f) {
            return null;
        }
    }

    JSONObject session(JSONObject u) {
        u.put("user_token", st.token());
        JSONObject d = new JSONObject(true);
        d.put("user_id", u.getString("user_id"));
        d.put("user_token", u.getString("user_token"));
        d.put("enterprise_user_id", u.getString("enterprise_user_id"));
        d.put("enterprise_nick", u.getString("enterprise_nick"));
        return d;
    }

    void rememberDevice(JSONObject u, Call r) {
        for (String k : new String[]{"city_id", "district_name", "gps", "miei", "device_model"}) {
            if (!r.p(k).isEmpty()) {
                u.put(k, r.p(k));
            }
        }
    }

    // ================================================================== common
    JSONObject systemInfo(Call r) {
        JSONObject d = new JSONObject(true);
        d.put("config_version", st.config.getString("config_version"));
        d.put("order", new JSONObject(true).fluentPut("order_statex", st.config.getJSONArray("order_statex")));
        d.put("lbs", new JSONObject(true).fluentPut("city", st.config.getJSONArray("cities")));
        JSONArray cars = new JSONArray();
        for (Object o : st.config.getJSONArray("car_prices")) {
            JSONObject c = (JSONObject) o;
            cars.add(new JSONObject(true).fluentPut("car_type", c.getIntValue("car_type"))
                    .fluentPut("car_name", c.getString("car_name"))
                    .fluentPut("start_price", Store.money(c.getLongValue("start_price")))
                    .fluentPut("start_km", c.getString("start_km"))
                    .fluentPut("km_price", Store.money(c.getLongValue("km_price"))));
        }
        d.put("freight", new JSONObject(true).fluentPut("car", cars));
        return ok(d);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0;
            int q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9-]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    JSONObject checkUpdate(Call r) {
        JSONObject newest = null;
        for (JSONObject v : st.versions) {
            if (compareVersions(v.getString("vesion"), r.p("vesion")) > 0
                    && (newest == null || compareVersions(v.getString("vesion"), newest.getString("vesion")) > 0)) {
                newest = v;
            }
        }
        JSONObject android = new JSONObject(true);
        android.put("is_update", newest == null ? "false" : "true");
        if (newest != null) {
            android.put("data", newest);
        }
        return ok(new JSONObject(true).fluentPut("android", android));
    }

    JSONObject hotUpdate(Call r) {
        long since = parseLong(r.p("add_time"));
        JSONObject newest = null;
        for (JSONObject p : st.patches) {
            if (p.getString("version_name").equals(r.p("version_name")) && p.getLongValue("time") > since
                    && (newest == null || p.getLongValue("time") > newest.getLongValue("time"))) {
                newest = p;
            }
        }
        if (newest == null) {
            return ok(new JSONObject(true).fluentPut("url", "").fluentPut("version_name", r.p("version_name"))
                    .fluentPut("description", ""));
        }
        return ok(newest);
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    JSONObject localPhone(Call r) {
        JSONObject city = st.city(r.p("city_id"));
        if (city == null) {
            city = st.cityByName(r.p("city_name"));
        }
        boolean located = !r.p("city_id").isEmpty() || !r.p("city_name").isEmpty();
        JSONObject d = new JSONObject(true);
        // An area is open when it is one of the served cities; without a location there is nothing to refuse.
        d.put("is_agent", city != null || !located ? 1 : 0);
        d.put("phone", city == null ? "" : city.getString("agent_phone"));
        return ok(d);
    }

    JSONObject sendCode(Call r) {
        String phone = r.p("phone");
        if (!phone.matches("1\\d{10}")) {
            throw failure("手机格式不正确");
        }
        long time = parseLong(r.p("time"));
        String sign = r.p("signture");
        // The app signs phone + unix time + "mt"; it may read the clock a second later for the signature.
        if (!sign.equals(Store.md5(phone + time + "mt")) && !sign.equals(Store.md5(phone + (time + 1) + "mt"))) {
            throw failure("签名错误");
        }
        String key = r.p("key");
        if ((key.equals("apply_draw") || key.equals("untie_alipay"))) {
            JSONObject u = me(r);
            if (!u.getString("phone").equals(phone)) {
                throw failure("请使用绑定的手机号");
            }
        }
        st.issueCode(phone, key);
        return ok("", "发送成功");
    }

    JSONObject adverts(Call r) {
        JSONArray list = new JSONArray();
        for (JSONObject a : st.adverts) {
            if (a.getString("city_id").isEmpty() || a.getString("city_id").equals(r.p("city_id"))) {
                list.add(a);
            }
        }
        if (list.isEmpty()) {
            throw failure("暂无数据");
        }
        return ok(list);
    }

    // ================================================================== login
    /** The account of a phone proven by the call's SMS code; noAccountCode when the phone has none. */
    JSONObject userByCode(Call r, String phone, String noAccountCode) {
        if (!st.checkCode(phone, r.p("code"))) {
            throw failure("验证码错误");
        }
        JSONObject u = st.userByPhone(phone);
        if (u == null) {
            throw new Failure("该手机号尚未注册", noAccountCode);
        }
        return u;
    }

    JSONObject fastLogin(Call r) {
        JSONObject u = userByCode(r, r.p("bound_phone"), "1111");
        if ("1".equals(r.p("is_enterprise")) && u.getString("enterprise_user_id").isEmpty()) {
            throw failure("该手机号不是企业子账号");
        }
        rememberDevice(u, r);
        return ok(session(u), "登录成功");
    }

    JSONObject passwordLogin(Call r) {
        JSONObject u = st.userByPhone(r.p("bound_phone"));
        if (u == null || !u.getString("password").equals(r.p("password"))) {
            throw failure("账号或密码错误");
        }
        rememberDevice(u, r);
        return ok(session(u), "登录成功");
    }

    JSONObject thirdLogin(Call r) {
        String uid = r.p("uid");
        String type = r.p("third_type");
        if (uid.isEmpty() || type.isEmpty()) {
            throw failure("参数错误");
        }
        for (JSONObject u : st.users.values()) {
            if (uid.equals(u.getJSONObject("third").getString(type)) && !"k".equals(r.p("del"))) {
                rememberDevice(u, r);
                return ok(session(u), "登录成功");
            }
        }
        // Not bound yet: bind to the account proven by a phone code.
        String phone = r.p("bound_phone");
        if (phone.isEmpty()) {
            throw new Failure("请绑定手机号", "-1");
        }
        JSONObject u = userByCode(r, phone, "1111");
        for (JSONObject other : st.users.values()) {
            if (uid.equals(other.getJSONObject("third").getString(type))) {
                other.getJSONObject("third").remove(type);
            }
        }
        u.getJSONObject("third").put(type, uid);
        rememberDevice(u, r);
        return ok(session(u), "绑定成功");
    }

    JSONObject register(Call r) {
        String phone = r.p("phone");
        if (!phone.matches("1\\d{10}")) {
            throw failure("手机格式不正确");
        }
        if (!st.checkCode(phone, r.p("code"))) {
            throw failure("验证码错误");
        }
        if (st.userByPhone(phone) != null) {
            throw failure("该手机号已注册");
        }
        if (r.p("password").isEmpty()) {
            throw failure("密码不能为空");
        }
        String nick = r.p("nick").isEmpty() ? "用户" + phone.substring(7) : r.p("nick");
        JSONObject u = st.newUser(phone, r.p("password"), nick, "runner");
        u.put("township", r.p("township"));
        rememberDevice(u, r);
        JSONObject city = st.city(r.p("city_id"));
        if (city != null) {
            u.put("province", city.getString("province"));
        }
        st.message(u.getString("user_id"), "0", "注册成功", "欢迎加入，完成司机认证后即可接单", null);
        return ok(session(u), "注册成功");
    }

    JSONObject setPassword(Call r) {
        JSONObject u = me(r);
        if (!u.getString("password").equals(r.p("old_password"))) {
            throw failure("原密码错误");
        }
        newPassword(r, u);
        return ok("", "修改成功");
    }

    /** Sets the call's password and ends the account's session. */
    void newPassword(Call r, JSONObject u) {
        if (r.p("password").isEmpty()) {
            throw failure("密码不能为空");
        }
        u.put("password", r.p("password"));
        u.put("user_token", "");
    }

    JSONObject forgetPassword(Call r) {
        String phone = r.p("bound_phone").isEmpty() ? r.p("phone") : r.p("bound_phone");
        JSONObject u = userByCode(r, phone, "0");
        newPassword(r, u);
        return ok("", "密码已重置");
    }

    // ================================================================== profile and certification
    JSONObject userInfo(Call r) {
        JSONObject u = me(r);
        JSONObject p = st.profile(r.base, u);
        p.put("real_name", u.getString("truename"));
        return ok(p);
    }

    JSONObject setUserInfo(Call r) {
        JSONObject u = me(r);
        if (r.form.has("nick")) {
            String nick = r.p("nick");
            if (nick.isEmpty()) {
                throw failure("昵称不能为空");
            }
            u.put("nick", nick);
        }
        if (!r.p("head_pic").isEmpty()) {
            u.put("head_pic", r.p("head_pic"));
        }
        return ok(new JSONObject(true).fluentPut("nick", u.getString("nick"))
                .fluentPut("head_pic", st.picUrl(r.base, u.getString("head_pic"))), "修改成功");
    }

    void needPics(Call r, String... names) {
        for (String n : names) {
            if (!st.files.containsKey(r.p(n))) {
                throw failure("照片不能为空");
            }
        }
    }

    /** The named fields of a submitted form, with the time it came in. */
    JSONObject submitted(Call r, String... names) {
        JSONObject info = new JSONObject(true);
        for (String k : names) {
            info.put(k, r.p(k));
        }
        info.put("time", Store.now());
        return info;
    }

    JSONObject applyIdentity(Call r) {
        JSONObject u = me(r);
        if (r.p("real_name").isEmpty() || r.p("idcard").isEmpty()) {
            throw failure("真实姓名和身份证号不能为空");
        }
        needPics(r, "card_pic_2", "card_pic_3", "card_pic_4");
        if (u.getString("identity_state").equals("1") || u.getString("identity_state").equals("3")) {
            throw failure(u.getString("identity_state").equals("1") ? "正在审核中" : "已认证");
        }
        u.put("identity_info", submitted(r, "real_name", "area", "idcard", "contact_name", "contact_phone",
                "card_pic_2", "card_pic_3", "card_pic_4", "invite_code"));
        u.put("identity_state", "1");
        u.put("identity_reason", "");
        u.put("truename", r.p("real_name"));
        setInviterByCode(u, r.p("invite_code"));
        return ok("", "提交成功");
    }

    JSONObject getIdentity(Call r) {
        JSONObject u = me(r);
        return ok(new JSONObject(true).fluentPut("identity_state", u.getString("identity_state"))
                .fluentPut("reason", u.getString("identity_reason")));
    }

    JSONObject applyGold(Call r) {
        JSONObject u = me(r);
        if (r.p("real_name").isEmpty()) {
            throw failure("真实姓名不能为空");
        }
        needPics(r, "img_pic_1", "img_pic_2");
        u.put("gold_info", submitted(r, "img_pic_1", "img_pic_2", "real_name", "work_time"));
        u.put("gold_state", "1");
        u.put("truename", r.p("real_name"));
        return ok("", "提交成功");
    }

    JSONObject freightIdentify(Call r) {
        JSONObject u = me(r);
        if (u.getString("freight_identity_status").equals("1")) {
            throw failure("正在审核中");
        }
        if (u.getString("freight_identity_status").equals("2")) {
            throw failure("已通过认证");
        }
        for (String k : new String[]{"name", "identity_card", "emergency_contact_name", "emergency_contact_phone", "car_type"}) {
            if (r.p(k).isEmpty()) {
                throw failure("参数错误");
            }
        }
        int carType = parseInt(r.p("car_type"));
        if (st.carPrice(carType) == null) {
            throw failure("车辆类别错误");
        }
        if (carType == 4) {
            needPics(r, "identity_card_pic_id", "car_pic_id");
        } else {
            needPics(r, "identity_card_pic_id", "driver_license_pic_id", "driving_license_pic_id", "car_pic_id");
            if (r.p("car_number").isEmpty()) {
                throw failure("车牌号码不能为空");
            }
        }
        u.put("freight_info", submitted(r, "name", "identity_card", "emergency_contact_name", "emergency_contact_phone",
                "car_number", "car_color", "car_type", "driving_license_owner", "driving_license_owner_name",
                "driving_license_owner_identity_card", "identity_card_pic_id", "driver_license_pic_id",
                "driving_license_pic_id", "car_pic_id"));
        u.put("freight_identity_status", "1");
        u.put("freight_reason", "");
        u.put("truename", r.p("name"));
        u.put("vehicle", "2");
        return ok("", "提交成功，等待审核");
    }

    JSONObject freightStatus(Call r) {
        JSONObject u = me(r);
        JSONObject d = new JSONObject(true);
        d.put("status", u.getString("freight_identity_status"));
        d.put("freight_identity_status", u.getString("freight_identity_status"));
        d.put("reason", u.getString("freight_reason"));
        JSONObject info = u.getJSONObject("freight_info");
        if (info != null) {
            JSONObject shown = (JSONObject) info.clone();
            for (String k : new String[]{"identity_card_pic_id", "driver_license_pic_id", "driving_license_pic_id", "car_pic_id"}) {
                shown.put(k.replace("_id", "_url"), st.picUrl(r.base, info.getString(k)));
            }
            d.put("info", shown);
        }
        return ok(d);
    }

    JSONObject levels(Call r) {
        JSONArray list = new JSONArray();
        for (Object o : st.config.getJSONArray("levels")) {
            JSONObject l = (JSONObject) o;
            JSONObject x = (JSONObject) l.clone();
            x.remove("min");
            list.add(x);
        }
        return ok(list);
    }

    JSONObject updateLocation(Call r) {
        JSONObject u = me(r);
        if (Store.lngLat(r.p("gps")) != null) {
            u.put("gps", r.p("gps"));
            u.put("location_time", Store.now());
        }
        if (!r.p("city").isEmpty()) {
            u.put("city_id", r.p("city"));
        }
        return ok("");
    }

    JSONObject setServer(Call r) {
        JSONObject u = me(r);
        String on = r.p("gold_online");
        if (!on.equals("0") && !on.equals("1")) {
            throw failure("参数错误");
        }
        if (on.equals("1") && !u.getString("identity_state").equals("3") && !u.getString("freight_identity_status").equals("2")) {
            throw failure("认证未通过");
        }
        u.put("gold_online", on);
        u.put("server_state", r.p("server_state").isEmpty() ? on : r.p("server_state"));
        if (!r.p("server_city").isEmpty()) {
            u.put("server_city", r.p("server_city"));
            u.put("city_id", r.p("server_city"));
        }
        if (Store.lngLat(r.p("gps")) != null) {
            u.put("gps", r.p("gps"));
        }
        if (!r.p("district").isEmpty()) {
            u.put("district_name", r.p("district"));
        }
        return ok("", on.equals("1") ? "开工成功" : "收工成功");
    }

    /** The position the call gives, else the user's last known one. */
    static String gps(Call r, JSONObject u) {
        return r.p("gps").isEmpty() ? u.getString("gps") : r.p("gps");
    }

    /** Nearest first to gps by the position in the given field; rows without a position last. */
    static Comparator<JSONObject> nearest(String gps, String field) {
        return Comparator.comparingDouble(x -> {
            double d = Store.distance(gps, x.getString(field));
            return d < 0 ? Double.MAX_VALUE : d;
        });
    }

    /** Up to PAGE rows from the given index on. */
    static List<JSONObject> slice(List<JSONObject> rows, int from) {
        List<JSONObject> page = new ArrayList<>();
        for (int i = from; i < Math.min(rows.size(), from + PAGE); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** A list filter: empty or "-1" lets every value through. */
    static boolean filter(String wanted, String value) {
        return wanted.isEmpty() || wanted.equals("-1") || wanted.equals(value);
    }

    JSONObject transferList(Call r) {
        JSONObject me = me(r);
        String gps = gps(r, me);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject u : st.users.values()) {
            if (u == me || !u.getString("freight_identity_status").equals("2")) {
                continue;
            }
            if (!r.p("phone").isEmpty() && !u.getString("phone").contains(r.p("phone"))) {
                continue;
            }
            found.add(u);
        }
        found.sort(nearest(gps, "gps"));
        JSONArray list = new JSONArray();
        for (JSONObject u : slice(found, parseInt(r.p("last_id")) * PAGE)) {
            list.add(st.runner(r.base, u));
        }
        return ok(new JSONObject(true).fluentPut("list", list));
    }

    // ================================================================== period statistics
    /** Today at midnight. */
    static Calendar midnight() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    static long startOfDay(int daysAgo) {
        Calendar c = midnight();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c.getTimeInMillis() / 1000;
    }

    static long startOfMonth(int monthsAgo) {
        Calendar c = midnight();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -monthsAgo);
        return c.getTimeInMillis() / 1000;
    }

    /** Finished orders of a driver whose finish time lies in [from, to). */
    List<JSONObject> finished(String userId, long from, long to) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : st.orders.values()) {
            long t = o.getLongValue("finish_time");
            if (userId.equals(o.getString("receive_id")) && Store.isDone(o) && t >= from && t < to) {
                list.add(o);
            }
        }
        return list;
    }

    static long income(List<JSONObject> orders) {
        long sum = 0;
        for (JSONObject o : orders) {
            sum += earning(o);
        }
        return sum;
    }

    JSONObject todayOrderNum(Call r) {
        JSONObject u = me(r);
        String id = u.getString("user_id");
        long far = Long.MAX_VALUE;
        long[][] periods = {{startOfDay(0), far}, {startOfDay(1), startOfDay(0)}, {startOfMonth(0), far},
                {startOfMonth(1), startOfMonth(0)}, {0, far}};
        String[] names = {"today", "yesterday", "this_month", "last_month", "total"};
        JSONObject d = new JSONObject(true);
        for (int i = 0; i < names.length; i++) {
            List<JSONObject> list = finished(id, periods[i][0], periods[i][1]);
            d.put(names[i] + "_count", String.valueOf(list.size()));
            d.put(names[i] + "_money", Store.money(income(list)));
            long original = 0;
            for (JSONObject o : list) {
                original += o.getLongValue("price");
            }
            d.put(names[i] + "_original_money", Store.money(original));
        }
        d.put("show_original_price", "1");
        return ok(d);
    }

    JSONObject rank(Call r) {
        JSONObject me = me(r);
        String type = r.p("type");
        long from = type.equals("1") ? startOfMonth(0) : type.equals("2") ? startOfDay(6) : startOfDay(0);
        String cityId = r.p("city_id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : st.users.values()) {
            if (!u.getString("freight_identity_status").equals("2") && !u.getString("identity_state").equals("3")) {
                continue;
            }
            if (!cityId.isEmpty() && !u.getString("city_id").isEmpty() && !u.getString("city_id").equals(cityId)) {
                continue;
            }
            List<JSONObject> done = finished(u.getString("user_id"), from, Long.MAX_VALUE);
            double length = 0;
            for (JSONObject o : done) {
                length += o.getDoubleValue("length");
            }
            JSONObject row = new JSONObject(true);
            row.put("user_id", u.getString("user_id"));
            row.put("nick", u.getString("nick"));
            row.put("head_pic", st.picUrl(r.base, u.getString("head_pic")));
            row.put("order_sum", String.valueOf(done.size()));
            row.put("finish_sum", String.valueOf(done.size()));
            row.put("bills", String.valueOf(done.size()));
            row.put("income_sum", Store.money(income(done)));
            row.put("length", String.format("%.1f", length));
            row.put("finish_arrive_time", "0");
            row.put("arrive_time_num", "0");
            int complaints = 0;
            for (JSONObject o : done) {
                if (o.getJSONObject("complaint") != null) {
                    complaints++;
                }
            }
            row.put("complaints_num", String.valueOf(complaints));
            rows.add(row);
        }
        rows.sort((a, b) -> Double.compare(b.getDoubleValue("income_sum"), a.getDoubleValue("income_sum")));
        JSONArray list = new JSONArray();
        JSONObject mine = null;
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("sort", String.valueOf(i + 1));
            list.add(rows.get(i));
            if (rows.get(i).getString("user_id").equals(me.getString("user_id"))) {
                mine = rows.get(i);
            }
        }
        if (mine == null) {
            mine = new JSONObject(true).fluentPut("user_id", me.getString("user_id")).fluentPut("nick", me.getString("nick"))
                    .fluentPut("sort", "-").fluentPut("bills", "0").fluentPut("income_sum", "0.00")
                    .fluentPut("order_sum", "0").fluentPut("head_pic", st.picUrl(r.base, me.getString("head_pic")));
        }
        return ok(new JSONObject(true).fluentPut("data", list).fluentPut("list", mine));
    }

    // ================================================================== orders: customer side
    JSONObject order(Call r) {
        JSONObject o = st.orders.get(r.p("order_id"));
        if (o == null) {
            throw failure("订单不存在");
        }
        return o;
    }

    JSONObject ownOrder(Call r, JSONObject u) {
        JSONObject o = order(r);
        if (!o.getString("release_id").equals(u.getString("user_id"))) {
            throw failure("无权操作");
        }
        return o;
    }

    JSONObject runnerOrder(Call r, JSONObject u) {
        JSONObject o = order(r);
        if (!o.getString("receive_id").equals(u.getString("user_id"))) {
            throw failure("订单已被抢或不是你的订单");
        }
        return o;
    }

    JSONObject addOrder(Call r, String type) {
        JSONObject u = me(r);
        String start = r.p("start_location");
        String end = r.p("end_location");
        if (r.p("start_address").isEmpty() || r.p("end_address").isEmpty()
                || Store.lngLat(start) == null || Store.lngLat(end) == null) {
            throw failure("请填写取货和收货地址");
        }
        JSONObject o = new JSONObject(true);
        String id = st.newOrderId();
        long now = Store.now();
        o.put("order_id", id);
        o.put("type", type);
        o.put("sub_type", r.p("sub_type").isEmpty() ? "0" : r.p("sub_type"));
        o.put("state", "2");
        o.put("release_id", u.getString("user_id"));
        o.put("receive_id", "");
        o.put("add_time", String.valueOf(now));
        o.put("start_address", r.p("start_address"));
        o.put("end_address", r.p("end_address"));
        o.put("start_location", start);
        o.put("end_location", end);
        o.put("city_id", r.p("city_id").isEmpty() ? u.getString("city_id") : r.p("city_id"));
        o.put("good_info", r.p("good_info"));
        o.put("content", r.p("content"));
        o.put("dotype", r.p("dotype"));
        o.put("weight", r.p("weight"));
        o.put("voice_id", st.files.containsKey(r.p("voice_id")) ? r.p("voice_id") : "0");
        JSONArray pics = new JSONArray();
        for (String pic : r.p("pic_ids").split(",")) {
            if (st.files.containsKey(pic.trim())) {
                pics.add(pic.trim());
            }
        }
        o.put("pro_img", pics);
        o.put("sender_name", r.p("sender_name").isEmpty() ? u.getString("nick") : r.p("sender_name"));
        o.put("send_start_phones", r.p("send_start_phones").isEmpty() ? u.getString("phone") : r.p("send_start_phones"));
        o.put("consignee_name", r.p("consignee_name"));
        o.put("send_finish_key_phones", r.p("send_finish_key_phones"));
        o.put("need_pickup_photo", "1".equals(r.p("need_pickup_photo")) ? "1" : "0");
        o.put("pls_enable", r.form.has("pls_enable") ? ("1".equals(r.p("pls_enable")) ? "1" : "0") : st.config.getString("pls_enable"));
        long pickup = parseLong(r.p("pickup_time"));
        o.put("pickup_time", pickup > now ? String.valueOf(pickup) : "0");
        o.put("service_time", "");
        double km = Store.distance(start, end) / 1000.0;
        try {
            km = Math.max(km, Double.parseDouble(r.p("length")));
        } catch (NumberFormatException e) {
            // no length given: the straight distance stands
        }
        o.put("length", String.format("%.1f", km));
        long goodsPrice = Math.max(0, Store.cents(r.p("goods_price")));
        long userAdd = Math.max(0, Store.cents(r.p("user_add_price")));
        o.put("goods_price", goodsPrice);
        o.put("user_add_price", userAdd);
        o.put("ask_goods_price", 0L);
        o.put("ask_goods_price_state", type.equals("1") ? "0" : "");
        long base;
        JSONObject freight = new JSONObject(true);
        if (type.equals("13")) {
            int carType = parseInt(r.p("car_type"));
            JSONObject car = st.carPrice(carType);
            if (car == null) {
                throw failure("车辆类别错误");
            }
            // The car type's start price, then the distance beyond the start kilometres.
            long carPrice = car.getLongValue("start_price");
            long errands = Math.round(Math.max(0, km - car.getDoubleValue("start_km")) * car.getLongValue("km_price"));
            boolean carry = "1".equals(r.p("need_freight"));
            int startStorey = carry ? parseInt(r.p("start_storey")) : 0;
            int endStorey = carry ? parseInt(r.p("end_storey")) : 0;
            int big = carry ? parseInt(r.p("big_object")) : 0;
            long startPrice = carry ? st.config.getLongValue("freight_start_price") : 0;
            long storey = st.config.getLongValue("every_storey_price");
            long bigPrice = st.config.getLongValue("every_big_object_price");
            freight.put("car_type", carType);
            freight.put("start_storey", startStorey);
            freight.put("end_storey", endStorey);
            freight.put("big_object", big);
            freight.put("need_freight", carry ? "1" : "0");
            freight.put("car_price", carPrice / 100.0);
            freight.put("start_price", startPrice / 100.0);
            freight.put("every_start_storey_price", storey / 100.0);
            freight.put("every_end_storey_price", storey / 100.0);
            freight.put("every_big_object_price", bigPrice / 100.0);
            base = errands + carPrice + startPrice + (startStorey + endStorey) * storey + big * bigPrice;
            o.put("errands_price", errands);
            o.put("transport_name", car.getString("car_name"));
        } else {
            JSONObject car = st.carPrice(4);
            base = car.getLongValue("start_price") + Math.round(Math.max(0, km - car.getDoubleValue("start_km")) * car.getLongValue("km_price"));
            o.put("errands_price", base);
            o.put("transport_name", "");
        }
        o.put("freight", freight);
        o.put("origin_price", base);
        o.put("arrive_overtime_cut", 0L);
        o.put("order_overtime_cut", 0L);
        o.put("price", base + userAdd);
        o.put("price_detail", priceDetail(o));
        o.put("is_pickup", "0");
        o.put("is_arrivestart", "0");
        o.put("need_finish_time", "");
        o.put("need_arrive_time", "");
        o.put("estimated_finish_time", "");
        o.put("finish_time", "");
        o.put("use_time", "");
        o.put("giveup_by", "");
        o.put("pickup_pic", "");
        o.put("finish_pic", "");
        o.put("loot_time", 0L);
        o.put("paid", "");
        o.put("log", new JSONArray());
        o.put("appraise", new JSONArray());
        o.put("complaint_pickup_detail", new JSONArray());
        o.put("hidden_for", new JSONArray());
        st.orders.put(id, o);
        st.log(o, u.getString("user_id"), "下单");
        if (!r.p("pay_type").isEmpty()) {
            pay(u, o, r.p("pay_type"));
        }
        return ok(new JSONObject(true).fluentPut("order_id", id).fluentPut("price", Store.money(o.getLongValue("price")))
                .fluentPut("state", o.getString("state")), "下单成功");
    }

    JSONObject priceDetail(JSONObject o) {
        JSONObject p = new JSONObject(true);
        p.put("origin_price", o.getLongValue("origin_price") / 100.0);
        p.put("goods_price", o.getLongValue("goods_price") / 100.0);
        p.put("add_price", 0);
        p.put("arrive_overtime_cut", o.getLongValue("arrive_overtime_cut") / 100.0);
        p.put("order_overtime_cut", o.getLongValue("order_overtime_cut") / 100.0);
        p.put("user_add_price", o.getLongValue("user_add_price") / 100.0);
        p.put("other_add_price", 0);
        p.put("add_goods_price", o.getLongValue("ask_goods_price") / 100.0);
        p.put("incprice", 0);
        p.put("springprice", 0);
        p.put("pushprice", 0);
        p.put("weight_price", 0);
        p.put("car_add_price", 0);
        return p;
    }

    /** Pays an unpaid order (balance, or cash to the driver) and publishes it. */
    void pay(JSONObject u, JSONObject o, String payType) {
        if (!o.getString("state").equals("2")) {
            throw failure("订单状态已改变");
        }
        long price = o.getLongValue("price");
        if (payType.equals("balance")) {
            if (u.getLongValue("balance") < price) {
                throw failure("余额不足");
            }
            st.bill(u, "balance", -price, "order_pay", "支付订单" + o.getString("order_id"), o.getString("order_id"));
        } else if (!payType.equals("cash")) {
            throw failure("请选择支付方式");
        }
        o.put("paid", payType);
        publish(o);
    }

    void publish(JSONObject o) {
        long now = Store.now();
        long start = Math.max(now, parseLong(o.getString("pickup_time")));
        o.put("state", "1");
        o.put("release_time", now);
        o.put("need_arrive_time", String.valueOf(start + 1800));
        o.put("need_finish_time", String.valueOf(start + 3600 + Math.round(o.getDoubleValue("length") * 180)));
        o.put("estimated_finish_time", o.getString("need_finish_time"));
        st.log(o, o.getString("release_id"), "发布订单");
        announce(o);
    }

    /** Tells the connected drivers about an order open to grab. */
    void announce(JSONObject o) {
        if (st.pusher != null) {
            st.pusher.newOrder(o);
        }
    }

    JSONObject payOrder(Call r) {
        JSONObject u = me(r);
        JSONObject o = ownOrder(r, u);
        pay(u, o, r.p("pay_type"));
        return ok("", "支付成功");
    }

    void refund(JSONObject o, String why) {
        if (o.getString("paid").equals("balance")) {
            JSONObject customer = st.users.get(o.getString("release_id"));
            st.bill(customer, "balance", o.getLongValue("price"), "order_refund", why + o.getString("order_id"), o.getString("order_id"));
        }
    }

    JSONObject cancelOrder(Call r) {
        JSONObject u = me(r);
        JSONObject o = ownOrder(r, u);
        String s = o.getString("state");
        if (!s.equals("1") && !s.equals("2")) {
            throw failure("订单已被接单，请申请放弃");
        }
        o.put("state", "3");
        refund(o, "取消订单退款");
        st.log(o, u.getString("user_id"), "取消订单");
        return ok("", "取消成功");
    }

    JSONObject finishOrder(Call r) {
        JSONObject u = me(r);
        JSONObject o = ownOrder(r, u);
        if (!o.getString("state").equals("9")) {
            throw failure("跑男尚未请求完成");
        }
        long now = Store.now();
        o.put("state", "10");
        o.put("finish_time", String.valueOf(now));
        o.put("use_time", String.valueOf(Math.max(1, (now - o.getLongValue("loot_at")) / 60)));
        st.log(o, u.getString("user_id"), "确认完成");
        JSONObject runner = st.users.get(o.getString("receive_id"));
        if (o.getString("paid").equals("balance")) {
            st.bill(runner, "balance", earning(o), "order_income", "订单收入" + o.getString("order_id"), o.getString("order_id"));
        }
        st.addIntegral(runner, st.config.getIntValue("finish_integral"), "完成订单" + o.getString("order_id"));
        st.message(runner.getString("user_id"), "1", "订单已完成", "客户已确认订单" + o.getString("order_id") + "完成", o.getString("order_id"));
        return ok("", "确认成功");
    }

    JSONObject appraiseOrder(Call r) {
        JSONObject u = me(r);
        JSONObject o = ownOrder(r, u);
        if (!o.getString("state").equals("10")) {
            throw failure("订单不能评价");
        }
        int general = parseInt(r.p("general"));
        if (general < 1 || general > 5) {
            throw failure("请选择评分");
        }
        JSONObject a = new JSONObject(true);
        a.put("id", st.nextId());
        a.put("order_id", o.getString("order_id"));
        a.put("user_id", u.getString("user_id"));
        a.put("nick", u.getString("nick"));
        a.put("head_pic", u.getString("head_pic"));
        a.put("general", String.valueOf(general));
        a.put("content", r.p("content"));
        a.put("new_content", r.p("content"));
        a.put("add_time", String.valueOf(Store.now()));
        o.getJSONArray("appraise").add(a);
        o.put("state", "11");
        st.log(o, u.getString("user_id"), "评价订单");
        return ok("", "评价成功");
    }

    JSONObject addPrice(Call r) {
        JSONObject u = me(r);
        JSONObject o = ownOrder(r, u);
        if (!o.getString("state").equals("1")) {
            throw failure("订单已被接单");
        }
        long add = Store.cents(r.p("add_price"));
        if (add <= 0) {
            throw failure("请输入加价金额");
        }
        if (o.getString("paid").equals("balance")) {
            if (u.getLongValue("balance") < add) {
                throw failure("余额不足");
            }
            st.bill(u, "balance", -add, "order_pay", "订单加价" + o.getString("order_id"), o.getString("order_id"));
        }
        o.put("user_add_price", o.getLongValue("user_add_price") + add);
        o.put("price", o.getLongValue("price") + add);
        o.put("price_detail", priceDetail(o));
        st.log(o, u.getString("user_id"), "加价");
        announce(o);
        return ok("", "加价成功");
    }

    JSONObject releaseList(Call r) {
        JSONObject u = me(r);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : st.orders.values()) {
            if (o.getString("release_id").equals(u.getString("user_id")) && filter(r.p("state"), o.getString("state"))) {
                list.add(o);
            }
        }
        return idPage(r, u, list);
    }

    // ================================================================== orders: driver side
    boolean certifiedDriver(JSONObject u) {
        return u.getString("freight_identity_status").equals("2") || u.getString("identity_state").equals("3");
    }

    /** The user's rows of a record list. */
    static List<JSONObject> mine(List<JSONObject> rows, JSONObject u) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject x : rows) {
            if (x.getString("user_id").equals(u.getString("user_id"))) {
                list.add(x);
            }
        }
        return list;
    }

    /** Newest first by the id field: up to PAGE rows older than the one with id last (from the newest when last is 0). */
    static List<JSONObject> afterId(List<JSONObject> rows, String idField, long last) {
        rows.sort((a, b) -> Long.compare(b.getLongValue(idField), a.getLongValue(idField)));
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject x : rows) {
            if (last > 0 && x.getLongValue(idField) >= last) {
                continue;
            }
            if (page.size() == PAGE) {
                break;
            }
            page.add(x);
        }
        return page;
    }

    /** The id of the last row of a page, "" for an empty one. */
    static String lastId(List<JSONObject> page, String idField) {
        return page.isEmpty() ? "" : page.get(page.size() - 1).getString(idField);
    }

    /** Newest first, paged by the id of the last order shown. */
    JSONObject idPage(Call r, JSONObject u, List<JSONObject> list) {
        List<JSONObject> orders = afterId(list, "order_id", parseLong(r.p("last_id")));
        JSONArray page = new JSONArray();
        for (JSONObject o : orders) {
            page.add(st.orderView(r.base, o, u.getString("user_id")));
        }
        return ok(new JSONObject(true).fluentPut("list", page).fluentPut("last_id", lastId(orders, "order_id")));
    }

    boolean inCity(JSONObject o, Call r) {
        String city = r.p("start_city");
        return city.isEmpty() || o.getString("city_id").isEmpty() || o.getString("city_id").equals(city);
    }

    JSONObject robList(Call r) {
        JSONObject u = me(r);
        if (!certifiedDriver(u)) {
            throw failure("未通过司机认证");
        }
        String type = r.p("type");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : st.orders.values()) {
            if (o.getString("state").equals("1") && inCity(o, r) && filter(type, o.getString("type"))) {
                list.add(o);
            }
        }
        String gps = gps(r, u);
        if (!r.form.has("sort_type")) {
            // New-order poll: orders newer than the caller's high-water mark, newest first, leaving
            // out the one the socket already announced.
            long last = parseLong(r.p("last_id"));
            long high = last;
            JSONArray page = new JSONArray();
            list.sort((a, b) -> Long.compare(b.getLongValue("order_id"), a.getLongValue("order_id")));
            for (JSONObject o : list) {
                long id = o.getLongValue("order_id");
                high = Math.max(high, id);
                if (id > last && !o.getString("order_id").equals(r.p("order_id")) && page.size() < PAGE) {
                    page.add(st.orderView(r.base, o, u.getString("user_id")));
                }
            }
            return ok(new JSONObject(true).fluentPut("list", page).fluentPut("last_id", String.valueOf(high)));
        }
        if (r.p("sort_type").equals("distance_up")) {
            list.sort(nearest(gps, "start_location"));
        } else {
            list.sort((a, b) -> Long.compare(b.getLongValue("price"), a.getLongValue("price")));
        }
        int offset = parseInt(r.p("last_id"));
        JSONArray page = new JSONArray();
        for (JSONObject o : slice(list, offset)) {
            page.add(st.orderView(r.base, o, u.getString("user_id")));
        }
        return ok(new JSONObject(true).fluentPut("list", page).fluentPut("last_id", String.valueOf(offset + page.size())));
    }

    JSONObject receiveList(Call r) {
        JSONObject u = me(r);
        String state = r.p("state");
        String type = r.p("type");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : st.orders.values()) {
            if (!o.getString("receive_id").equals(u.getString("user_id"))
                    || o.getJSONArray("hidden_for").contains(u.getString("user_id"))) {
                continue;
            }
            if (!filter(type, o.getString("type")) || !filter(state, o.getString("state"))) {
                continue;
            }
            if (state.equals("8") && r.form.has("is_pickup") && !r.p("is_pickup").equals(o.getString("is_pickup"))) {
                continue;
            }
            list.add(o);
        }
        return idPage(r, u, list);
    }

    JSONObject orderInfo(Call r) {
        JSONObject u = me(r);
        JSONObject o = order(r);
        boolean mine = o.getString("release_id").equals(u.getString("user_id"))
                || o.getString("receive_id").equals(u.getString("user_id"));
        if (!mine && !o.getString("state").equals("1") && o.getString("receive_id").isEmpty()) {
            throw failure("无权操作");
        }
        return ok(st.orderView(r.base, o, u.getString("user_id")));
    }

    JSONObject runOrdersGps(Call r) {
        JSONObject u = me(r);
        String gps = gps(r, u);
        double[] here = Store.lngLat(gps);
        if (here == null) {
            throw failure("定位失败");
        }
        int number = Math.max(1, parseInt(r.p("number")));
        List<JSONObject> running = new ArrayList<>();
        for (JSONObject o : st.orders.values()) {
            if (o.getString("receive_id").equals(u.getString("user_id")) && o.getString("state").equals("8")
                    && Store.now() - o.getLongValue("loot_at") < 24 * 3600) {
                running.add(o);
            }
        }
        running.sort(Comparator.comparingLong(o -> o.getLongValue("loot_at")));
        // Stops still to visit: the pickup point unless picked up, then the drop-off point.
        List<JSONObject> stops = new ArrayList<>();
        for (JSONObject o : running) {
            if (stops.size() >= number) {
                break;
            }
            if (o.getString("is_pickup").equals("0")) {
                stops.add(stop(o, "start"));
            }
            stops.add(stop(o, "end"));
        }
        JSONArray list = new JSONArray();
        list.add(new JSONObject(true).fluentPut("idx", 0).fluentPut("order_id", "")
                .fluentPut("lat", String.valueOf(here[1])).fluentPut("lng", String.valueOf(here[0])).fluentPut("address", "我的位置"));
        String at = gps;
        int idx = 1;
        if (r.p("type").equals("0")) {
            // Shortest path: always the nearest remaining stop whose pickup is done or not needed.
            List<JSONObject> left = new ArrayList<>(stops);
            while (!left.isEmpty()) {
                JSONObject best = null;
                for (JSONObject s : left) {
                    boolean blocked = s.getString("kind").equals("end") && containsPickup(left, s.getString("order_id"));
                    if (!blocked && (best == null || Store.distance(at, s.getString("gps")) < Store.distance(at, best.getString("gps")))) {
                        best = s;
                    }
                }
                left.remove(best);
                at = best.getString("gps");
                best.put("idx", idx++);
                list.add(best);
            }
        } else {
            for (JSONObject s : stops) {
                s.put("idx", idx++);
                list.add(s);
            }
        }
        for (Object o : list) {
            ((JSONObject) o).remove("gps");
            ((JSONObject) o).remove("kind");
        }
        return ok(list);
    }

    static boolean containsPickup(List<JSONObject> stops, String orderId) {
        for (JSONObject s : stops) {
            if (s.getString("order_id").equals(orderId) && s.getString("kind").equals("start")) {
                return true;
            }
        }
        return false;
    }

    static JSONObject stop(JSONObject o, String kind) {
        double[] p = Store.lngLat(o.getString(kind + "_location"));
        return new JSONObject(true).fluentPut("idx", -1).fluentPut("order_id", o.getString("order_id"))
                .fluentPut("lat", String.valueOf(p[1])).fluentPut("lng", String.valueOf(p[0]))
                .fluentPut("address", o.getString(kind + "_address")).fluentPut("gps", o.getString(kind + "_location"))
                .fluentPut("kind", kind);
    }

    JSONObject askGoodsPrice(Call r) {
        JSONObject u = me(r);
        JSONObject o = runnerOrder(r, u);
        if (!o.getString("type").equals("1") || !o.getString("state").equals("8")) {
            throw failure("该订单不能申请采购费");
        }
        long price = Store.cents(r.p("ask_goods_price"));
        if (price <= 0) {
            throw failure("请输入金额");
        }
        o.put("ask_goods_price", price);
        o.put("ask_goods_price_state", "1");
        o.put("price_detail", priceDetail(o));
        st.log(o, u.getString("user_id"), "申请采购费");
        st.message(o.getString("release_id"), "1", "请支付商品费用", "跑男申请商品费用" + Store.money(price) + "元", o.getString("order_id"));
        return ok("", "请求成功，等待客户支付");
    }

    JSONObject appraiseList(Call r) {
        JSONObject u = me(r);
        List<JSONObject> all = new ArrayList<>();
        int good = 0, normal = 0, bad = 0;
        for (JSONObject o : st.orders.values()) {
            if (!o.getString("receive_id").equals(u.getString("user_id"))) {
                continue;
            }
            for (Object x : o.getJSONArray("appraise")) {
                JSONObject a = (JSONObject) x;
                int g = a.getIntValue("general");
                String kind = g >= 4 ? "good" : g == 3 ? "normal" : "bad";
                if (kind.equals("good")) good++;
                else if (kind.equals("normal")) normal++;
                else bad++;
                if (r.p("review").isEmpty() || r.p("review").equals("all") || r.p("review").equals(kind)) {
                    JSONObject row = (JSONObject) a.clone();
                    row.put("head_pic", st.picUrl(r.base, a.getString("head_pic")));
                    all.add(row);
                }
            }
        }
        all.sort((a, b) -> Long.compare(b.getLongValue("add_time"), a.getLongValue("add_time")));
        JSONArray list = new JSONArray(new ArrayList<>(slice(all, parseInt(r.p("page")) * PAGE)));
        JSONObject count = new JSONObject(true).fluentPut("all", String.valueOf(good + normal + bad))
                .fluentPut("good", String.valueOf(good)).fluentPut("normal", String.valueOf(normal)).fluentPut("bad", String.valueOf(bad));
        return ok(new JSONObject(true).fluentPut("list", list).fluentPut("count", count));
    }

    JSONObject loot(Call r) {
        JSONObject u = me(r);
        JSONObject o = order(r);
        if (!certifiedDriver(u)) {
            throw failure("您还没有通过司机认证,无法抢单");
        }
        if (!o.getString("state").equals("1")) {
            throw failure("订单已被抢");
        }
        if (o.getString("release_id").equals(u.getString("user_id"))) {
            throw failure("不能抢自己的订单");
        }
        if (u.getLongValue("bond") < st.config.getLongValue("bond_amount")) {
            throw new Failure("未缴纳保证金", "10001");
        }
        if (o.getLongValue("loot_time") > Store.now()) {
            throw failure("还未到抢单时间");
        }
        o.put("state", "8");
        o.put("receive_id", u.getString("user_id"));
        o.put("is_arrivestart", "0");
        o.put("is_pickup", "0");
        o.put("loot_at", Store.now());
        st.log(o, u.getString("user_id"), "抢订单");
        st.message(o.getString("release_id"), "1", "订单已被接单", "司机" + u.getString("nick") + "已接单", o.getString("order_id"));
        return ok("", "抢单成功");
    }

    void nearPickup(Call r, JSONObject o, String abnormalField) {
        if ("1".equals(r.p(abnormalField))) {
            return;
        }
        double d = Store.distance(r.p("gps"), o.getString("start_location"));
        if (d < 0 || d > st.config.getDoubleValue("arrive_start_distance")) {
            throw failure("未到达取货地点");
        }
    }

    JSONObject arriveStart(Call r) {
        JSONObject u = me(r);
        JSONObject o = runnerOrder(r, u);
        if (!o.getString("state").equals("8") || !o.getString("is_arrivestart").equals("0")) {
            throw failure("订单状态已改变");
        }
        nearPickup(r, o, "arrive_state");
        o.put("is_arrivestart", "1");
        o.put("arrive_abnormal", r.p("arrive_state"));
        lateCut(o, "need_arrive_time", "arrive_overtime_cut", 5);
        st.log(o, u.getString("user_id"), "1".equals(r.p("arrive_state")) ? "异常到达取货地" : "到达取货地");
        st.message(o.getString("release_id"), "1", "司机已到达", "司机已到达取货地点", o.getString("order_id"));
        return ok("", "操作成功");
    }

    JSONObject pickUp(Call r) {
        JSONObject u = me(r);
        JSONObject o = runnerOrder(r, u);
        if (!o.getString("state").equals("8") || !o.getString("is_pickup").equals("0")) {
            throw failure("订单状态已改变");
        }
        if (o.getString("need_pickup_photo").equals("1") && !st.files.containsKey(r.p("pic_id"))) {
            throw failure("取货需要拍照");
        }
        nearPickup(r, o, "pickup_state");
        o.put("is_pickup", "1");
        o.put("is_arrivestart", "1");
        o.put("pickup_at", Store.now());
        if (st.files.containsKey(r.p("pic_id"))) {
            o.put("pickup_pic", r.p("pic_id"));
        }
        st.log(o, u.getString("user_id"), "取货");
        st.message(o.getString("release_id"), "1", "司机已取货", "司机已取货，正在配送", o.getString("order_id"));
        return ok("", "取货成功");
    }

    JSONObject askFinish(Call r) {
        JSONObject u = me(r);
        JSONObject o = runnerOrder(r, u);
        if (!o.getString("state").equals("8") || !o.getString("is_pickup").equals("1")) {
            throw failure("请先取货");
        }
        if (st.files.containsKey(r.p("pic_id"))) {
            o.put("finish_pic", r.p("pic_id"));
        }
        o.put("state", "9");
        lateCut(o, "need_finish_time", "order_overtime_cut", 10);
        st.log(o, u.getString("user_id"), "请求完成");
        st.message(o.getString("release_id"), "1", "请确认完成", "司机已送达，请确认订单完成", o.getString("order_id"));
        return ok("", "请求成功，等待客户确认");
    }

    /** Lateness: past the deadline the driver's income is cut by the given percentage of the price. */
    void lateCut(JSONObject o, String deadline, String cutField, int percent) {
        long due = parseLong(o.getString(deadline));
        if (due > 0 && Store.now() > due && o.getLongValue(cutField) == 0) {
            o.put(cutField, o.getLongValue("price") * percent / 100);
            o.put("price_detail", priceDetail(o));
        }
    }

    /** What the driver earns: the price less the lateness cuts. */
    static long earning(JSONObject o) {
        return o.getLongValue("price") - o.getLongValue("arrive_overtime_cut") - o.getLongValue("order_overtime_cut");
    }

    JSONObject deleteOrder(Call r) {
        JSONObject u = me(r);
        JSONObject o = runnerOrder(r, u);
        String s = o.getString("state");
        if (!s.equals("3") && !s.equals("11") && !s.equals("13") && !s.equals("15")) {
            throw failure("进行中的订单不能删除");
        }
        o.getJSONArray("hidden_for").add(u.getString("user_id"));
        return ok("", "删除成功");
    }

    /**
     * Give-up: the side that calls without agree (or while the order is running) asks to give the
     * order up; the other side answers with agree "1" (the order is given up) or "0" (it goes on).
     */
    JSONObject giveup(Call r) {
        JSONObject u = me(r);
        JSONObject o = order(r);
        String id = u.getString("user_id");
        String side = o.getString("release_id").equals(id) ? "release" : o.getString("receive_id").equals(id) ? "receive" : "";
        if (side.isEmpty()) {
            throw failure("订单已被抢或不是你的订单");
        }
        String state = o.getString("state");
        if (state.equals("8")) {
            o.put("state", "5");
            o.put("giveup_by", side);
            st.log(o, id, side.equals("release") ? "客户申请放弃" : "司机申请放弃");
            st.message(side.equals("release") ? o.getString("receive_id") : o.getString("release_id"), "1",
                    "对方申请放弃订单", "请处理订单" + o.getString("order_id") + "的放弃申请", o.getString("order_id"));
            return ok("", "申请已提交");
        }
        if (!state.equals("5") || o.getString("giveup_by").equals(side)) {
            throw failure("订单状态已改变");
        }
        String agree = r.p("agree");
        if (agree.equals("1")) {
            if (o.getString("giveup_by").equals("release")) {
                o.put("state", "3");
                refund(o, "放弃订单退款");
            } else {
                o.put("state", "1");
                o.put("receive_id", "");
                o.put("is_arrivestart", "0");
                o.put("is_pickup", "0");
                announce(o);
            }
            st.log(o, id, "同意放弃");
        } else if (agree.equals("0")) {
            o.put("state", "8");
            st.log(o, id, "不同意放弃");
        } else {
            throw failure("参数错误");
        }
        o.put("giveup_by", "");
        String other = side.equals("release") ? o.getString("receive_id") : o.getString("release_id");
        if (!other.isEmpty()) {
            st.message(other, "1", "放弃申请已处理", agree.equals("1") ? "对方同意放弃订单" : "对方不同意放弃订单", o.getString("order_id"));
        }
        return ok("", "数据提交成功");
    }

    JSONObject backToRelease(Call r) {
        JSONObject u = me(r);
        JSONObject o = runnerOrder(r, u);
        if (!o.getString("state").equals("8") || !o.getString("is_arrivestart").equals("0")) {
            throw failure("订单状态已改变");
        }
        if (Store.now() - o.getLongValue("loot_at") > 60) {
            throw failure("抢单超过1分钟，不能退回");
        }
        o.put("state", "1");
        o.put("receive_id", "");
        st.log(o, u.getString("user_id"), "退回订单");
        announce(o);
        return ok("", "退回成功");
    }

    JSONObject transfer(Call r) {
        JSONObject u = me(r);
        JSONObject o = runnerOrder(r, u);
        if (!u.getString("agent").equals("1")) {
            throw failure("无权操作");
        }
        if (!o.getString("state").equals("8")) {
            throw failure("订单状态已改变");
        }
        JSONObject to = st.users.get(r.p("receive_id"));
        if (to == null || to == u || !certifiedDriver(to)) {
            throw failure("该司机不能接单");
        }
        o.put("receive_id", to.getString("user_id"));
        o.put("loot_at", Store.now());
        st.log(o, u.getString("user_id"), "转单给" + to.getString("nick"));
        st.message(to.getString("user_id"), "1", "您有转派订单", u.getString("nick") + "把订单" + o.getString("order_id") + "转派给您", o.getString("order_id"));
        return ok("", "转派成功");
    }

    JSONObject privateNumber(Call r) {
        JSONObject u = me(r);
        JSONObject o = runnerOrder(r, u);
        String role = r.p("role");
        String target;
        if (role.equals("release")) {
            target = st.users.get(o.getString("release_id")).getString("phone");
        } else if (role.equals("start")) {
            target = o.getString("send_start_phones");
        } else if (role.equals("end") || role.equals("receive")) {
            target = o.getString("send_finish_key_phones");
        } else {
            throw failure("参数错误");
        }
        long now = Store.now();
        for (JSONObject p : st.privateNumbers) {
            if (p.getString("order_id").equals(o.getString("order_id")) && p.getString("role").equals(role)
                    && p.getString("caller").equals(u.getString("phone")) && p.getLongValue("expire_time") > now) {
                return ok(p);
            }
        }
        JSONObject p = new JSONObject(true);
        p.put("order_id", o.getString("order_id"));
        p.put("role", role);
        p.put("caller", u.getString("phone"));
        p.put("target", target);
        p.put("no_p", st.config.getString("privacy_trunk"));
        p.put("ext_num", String.format("%04d", st.random.nextInt(10000)));
        p.put("expire_time", String.valueOf(now + st.config.getLongValue("privacy_valid_seconds")));
        st.privateNumbers.add(p);
        return ok(p);
    }

    // ================================================================== complaints
    JSONArray picList(Call r, String field) {
        JSONArray urls = new JSONArray();
        for (String id : r.p(field).split(",")) {
            if (st.files.containsKey(id.trim())) {
                urls.add(st.fileUrl(r.base, id.trim()));
            }
        }
        return urls;
    }

    JSONObject addComplaint(Call r) {
        JSONObject u = me(r);
        JSONObject o = ownOrder(r, u);
        if (!Store.isDone(o) || o.getString("state").equals("14") || o.getString("state").equals("15")) {
            throw failure("该订单不能投诉");
        }
        if (r.p("content").isEmpty()) {
            throw failure("投诉内容不能为空");
        }
        JSONObject c = new JSONObject(true);
        c.put("state", "0");
        c.put("content", r.p("content"));
        c.put("feedback", "");
        c.put("remark", "");
        c.put("images", picList(r, "pic_ids"));
        c.put("back_state", o.getString("state"));
        o.put("complaint", c);
        o.put("state", "14");
        st.log(o, u.getString("user_id"), "客户投诉");
        st.message(o.getString("receive_id"), "1", "您收到一条投诉", r.p("content"), o.getString("order_id"));
        return ok("", "投诉成功");
    }

    JSONObject getComplaint(Call r) {
        JSONObject u = me(r);
        JSONObject o = order(r);
        if (!o.getString("release_id").equals(u.getString("user_id")) && !o.getString("receive_id").equals(u.getString("user_id"))) {
            throw failure("无权操作");
        }
        return ok(o.getJSONObject("complaint"));
    }

    JSONObject addAppeal(Call r) {
        JSONObject u = me(r);
        JSONObject o = runnerOrder(r, u);
        if (r.p("complaint_content").isEmpty()) {
            throw failure("申诉内容不能为空");
        }
        if (appealOf(o.getString("order_id"), u) != null) {
            throw failure("该订单已申诉");
        }
        JSONObject a = new JSONObject(true);
        a.put("id", st.nextId());
        a.put("order_id", o.getString("order_id"));
        a.put("user_id", u.getString("user_id"));
        a.put("add_time", String.valueOf(Store.now()));
        a.put("complaint_type", r.p("complaint_type"));
        a.put("complaint_content", r.p("complaint_content"));
        a.put("pic_ids", r.p("pic_url"));
        a.put("state", "1");
        a.put("reply_time", "");
        a.put("reply_content", "");
        for (String k : new String[]{"start_address", "start_location", "end_address", "end_location"}) {
            a.put(k, o.getString(k));
        }
        st.appeals.add(a);
        st.log(o, u.getString("user_id"), "司机申诉");
        return ok("", "申诉已提交");
    }

    JSONObject appealView(Call r, JSONObject a) {
        JSONObject v = (JSONObject) a.clone();
        JSONArray urls = new JSONArray();
        for (String id : a.getString("pic_ids").split(",")) {
            if (st.files.containsKey(id.trim())) {
                urls.add(st.fileUrl(r.base, id.trim()));
            } else if (id.trim().startsWith("http")) {
                urls.add(id.trim());
            }
        }
        v.put("pic_url", String.join(",", urls.toJavaList(String.class)));
        v.remove("pic_ids");
        return v;
    }

    JSONObject appealList(Call r) {
        JSONObject u = me(r);
        List<JSONObject> appeals = afterId(mine(st.appeals, u), "id", parseLong(r.p("last_id")));
        JSONArray list = new JSONArray();
        for (JSONObject a : appeals) {
            list.add(appealView(r, a));
        }
        return ok(new JSONObject(true).fluentPut("list", list).fluentPut("last_id", lastId(appeals, "id")));
    }

    /** The user's appeal about an order, null when there is none. */
    JSONObject appealOf(String orderId, JSONObject u) {
        for (JSONObject a : mine(st.appeals, u)) {
            if (a.getString("order_id").equals(orderId)) {
                return a;
            }
        }
        return null;
    }

    JSONObject appealOfOrder(Call r) {
        JSONObject u = me(r);
        JSONObject a = appealOf(r.p("order_id"), u);
        return ok(a == null ? null : appealView(r, a));
    }

    JSONObject pickupComplaint(Call r) {
        JSONObject u = me(r);
        JSONObject o = runnerOrder(r, u);
        String content = r.p("complaint_content").isEmpty() ? r.p("content") : r.p("complaint_content");
        if (content.isEmpty()) {
            throw failure("投诉内容不能为空");
        }
        String pickupState = r.p("pickup_state").isEmpty() ? (o.getString("is_pickup").equals("1") ? "2" : "1") : r.p("pickup_state");
        o.getJSONArray("complaint_pickup_detail").add(new JSONObject(true).fluentPut("complaint_content", content)
                .fluentPut("pickup_state", pickupState).fluentPut("pic_url", picList(r, "pic_ids"))
                .fluentPut("add_time", String.valueOf(Store.now())));
        st.log(o, u.getString("user_id"), pickupState.equals("1") ? "取货投诉" : "送货投诉");
        return ok("", "投诉成功");
    }

    // ================================================================== messages, points, feedback
    List<JSONObject> myMessages(JSONObject u) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : st.messages) {
            if (m.getString("user_id").equals(u.getString("user_id")) && m.getString("delete_state").equals("0")) {
                list.add(m);
            }
        }
        return list;
    }

    JSONObject messageInfo(Call r) {
        JSONObject u = me(r);
        int all = 0, unread = 0, system = 0;
        for (JSONObject m : myMessages(u)) {
            all++;
            if (m.getString("read_state").equals("0")) {
                unread++;
                if (m.getString("type").equals("0")) {
                    system++;
                }
            }
        }
        return ok(new JSONObject(true).fluentPut("all_num", String.valueOf(all)).fluentPut("unread_num", String.valueOf(unread))
                .fluentPut("system_num", String.valueOf(system)).fluentPut("user_id", u.getString("user_id")));
    }

    JSONObject messageList(Call r) {
        JSONObject u = me(r);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : myMessages(u)) {
            if (r.p("type").isEmpty() || m.getString("type").equals(r.p("type"))) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id")));
        JSONArray out = new JSONArray(new ArrayList<>(slice(list, parseInt(r.p("last_id")) * PAGE)));
        return ok(new JSONObject(true).fluentPut("list", out));
    }

    JSONObject myMessage(Call r) {
        JSONObject u = me(r);
        for (JSONObject m : myMessages(u)) {
            if (m.getString("id").equals(r.p("id"))) {
                return m;
            }
        }
        throw failure("消息不存在");
    }

    JSONObject readMessage(Call r) {
        JSONObject m = myMessage(r);
        if (m.getString("read_state").equals("0")) {
            m.put("read_state", "1");
            m.put("read_time", String.valueOf(Store.now()));
        }
        return ok(m);
    }

    JSONObject deleteMessage(Call r) {
        JSONObject m = myMessage(r);
        m.put("delete_state", "1");
        m.put("delete_time", String.valueOf(Store.now()));
        return ok("", "删除成功");
    }

    JSONObject integral(Call r) {
        JSONObject u = me(r);
        String method = r.p("method");
        if (method.equals("userSign")) {
            String today = Store.day(Store.now());
            if (today.equals(u.getString("last_sign"))) {
                throw failure("今天已经打过卡了");
            }
            u.put("last_sign", today);
            int points = st.config.getIntValue("sign_integral");
            st.addIntegral(u, points, "每日打卡");
            return ok(new JSONObject(true).fluentPut("integral", String.valueOf(u.getIntValue("integral")))
                    .fluentPut("add_integral", String.valueOf(points)), "打卡成功");
        }
        if (method.equals("getIntegralHistory")) {
            long from = parseLong(r.p("bdate"));
            long to = r.p("edate").isEmpty() ? Long.MAX_VALUE : parseLong(r.p("edate"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject l : st.integralLog) {
                long t = l.getLongValue("add_time");
                if (l.getString("user_id").equals(u.getString("user_id")) && t >= from && t <= to) {
                    rows.add(l);
                }
            }
            rows.sort((a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id")));
            int page = Math.max(1, parseInt(r.p("page")));
            return ok(new JSONArray(new ArrayList<>(slice(rows, (page - 1) * PAGE))));
        }
        throw failure("参数错误");
    }

    JSONObject addFeedback(Call r) {
        JSONObject u = me(r);
        if (r.p("content").isEmpty()) {
            throw failure("内容不能为空");
        }
        st.feedback.add(new JSONObject(true).fluentPut("id", st.nextId()).fluentPut("user_id", u.getString("user_id"))
                .fluentPut("content", r.p("content")).fluentPut("type", r.p("type")).fluentPut("reply", "")
                .fluentPut("add_time", String.valueOf(Store.now())));
        return ok("", "提交成功");
    }

    JSONObject feedbackList(Call r) {
        JSONObject u = me(r);
        return ok(new JSONArray(new ArrayList<>(mine(st.feedback, u))));
    }

    // ================================================================== sharing
    JSONObject rewardMain(Call r) {
        me(r);
        JSONObject d = new JSONObject(true);
        d.put("user_reg_money", Store.money(st.config.getLongValue("user_reg_money")));
        d.put("user_order_money", Store.money(st.config.getLongValue("user_order_money")));
        d.put("runner_order_money", Store.money(st.config.getLongValue("runner_order_money")));
        d.put("user_url", r.base + "share?type=user");
        d.put("runner_url", r.base + "share?type=runner");
        return ok(d);
    }

    JSONObject rewardDetail(Call r) {
        JSONObject u = me(r);
        String type = r.p("type");
        List<JSONObject> invited = new ArrayList<>();
        for (JSONObject x : st.users.values()) {
            if (x.getString("invite_id").equals(u.getString("user_id"))) {
                boolean driver = certifiedDriver(x) || !x.getString("freight_identity_status").equals("0");
                if (type.isEmpty() || type.equals(driver ? "runner" : "user")) {
                    invited.add(x);
                }
            }
        }
        JSONArray list = new JSONArray();
        long total = 0;
        for (JSONObject x : invited) {
            long reward = certifiedDriver(x) ? st.config.getLongValue("runner_order_money") : st.config.getLongValue("user_reg_money");
            total += reward;
            list.add(new JSONObject(true).fluentPut("user_id", x.getString("user_id")).fluentPut("nick", x.getString("nick"))
                    .fluentPut("phone", Store.mask(x.getString("phone")))
                    .fluentPut("head_pic", st.picUrl(r.base, x.getString("head_pic")))
                    .fluentPut("add_time", x.getString("add_time")).fluentPut("money", Store.money(reward)));
        }
        return ok(new JSONObject(true).fluentPut("list", list).fluentPut("count", String.valueOf(list.size()))
                .fluentPut("total_money", Store.money(total)));
    }

    JSONObject inviteCode(Call r) {
        JSONObject u = me(r);
        JSONObject inviter = st.users.get(u.getString("invite_id"));
        return ok(new JSONObject(true).fluentPut("invite_code", u.getString("invite_code"))
                .fluentPut("invite_id", u.getString("invite_id"))
                .fluentPut("invite_nick", inviter == null ? "" : inviter.getString("nick")));
    }

    void setInviterByCode(JSONObject u, String code) {
        if (code.isEmpty() || !u.getString("invite_id").isEmpty()) {
            return;
        }
        for (JSONObject x : st.users.values()) {
            if (x != u && x.getString("invite_code").equalsIgnoreCase(code)) {
                u.put("invite_id", x.getString("user_id"));
            }
        }
    }

    JSONObject setInvite(Call r) {
        JSONObject u = me(r);
        if (!u.getString("invite_id").isEmpty()) {
            throw failure("已填写过邀请码");
        }
        setInviterByCode(u, r.p("invite_code"));
        if (u.getString("invite_id").isEmpty()) {
            throw failure("邀请码错误");
        }
        return ok("", "填写成功");
    }

    // ================================================================== money
    JSONObject balance(Call r) {
        JSONObject u = me(r);
        JSONObject d = new JSONObject(true);
        long income = 0, expenses = 0;
        for (JSONObject b : st.bills) {
            if (b.getString("user_id").equals(u.getString("user_id")) && b.getString("account").equals("balance")) {
                long v = Store.cents(b.getString("money").replace("+", ""));
                if (v > 0) income += v;
                else expenses -= v;
            }
        }
        d.put("user_id", u.getString("user_id"));
        d.put("balance", Store.money(u.getLongValue("balance")));
        d.put("free", Store.money(u.getLongValue("balance")));
        d.put("freeze", Store.money(u.getLongValue("freeze")));
        d.put("bond", Store.money(u.getLongValue("bond")));
        d.put("recharge_free", Store.money(u.getLongValue("recharge_free")));
        d.put("total_income", Store.money(income));
        d.put("total_expenses", Store.money(expenses));
        d.put("integral", String.valueOf(u.getIntValue("integral")));
        d.put("total_integral", String.valueOf(u.getIntValue("integral")));
        d.put("withdraw_show", "1");
        d.put("coupon_count", "0");
        d.put("total_coupon_count", 0);
        d.put("mall_coupon_count", 0);
        d.put("pay_password", "");
        return ok(d);
    }

    JSONObject billList(Call r) {
        JSONObject u = me(r);
        List<JSONObject> mine = mine(st.bills, u);
        List<JSONObject> bills = afterId(mine, "id", parseLong(r.p("last_id")));
        String lastId = lastId(bills, "id");
        // The last id only when older bills follow.
        boolean more = !lastId.isEmpty() && !afterId(mine, "id", parseLong(lastId)).isEmpty();
        return ok(new JSONObject(true).fluentPut("list", new JSONArray(new ArrayList<>(bills)))
                .fluentPut("last_id", more ? lastId : ""));
    }

    JSONObject accountList(Call r) {
        JSONObject u = me(r);
        return ok(new JSONArray(new ArrayList<>(mine(st.accounts, u))));
    }

    JSONObject untieAccount(Call r) {
        JSONObject u = me(r);
        if (!r.p("bound_phone").equals(u.getString("phone"))) {
            throw failure("请使用绑定的手机号");
        }
        if (!st.checkCode(u.getString("phone"), r.p("code"))) {
            throw failure("验证码错误");
        }
        for (JSONObject a : mine(st.accounts, u)) {
            if (a.getString("id").equals(r.p("account_id"))) {
                st.accounts.remove(a);
                return ok("", "解绑成功");
            }
        }
        throw failure("账号不存在");
    }

    JSONObject withdraw(Call r) {
        JSONObject u = me(r);
        if (!st.checkCode(u.getString("phone"), r.p("code"))) {
            throw failure("验证码错误");
        }
        JSONObject account = null;
        for (JSONObject a : mine(st.accounts, u)) {
            if (a.getString("account_num").equals(r.p("withdraw_account"))) {
                account = a;
            }
        }
        if (account == null) {
            throw failure("请先绑定该支付宝账号");
        }
        long money = Store.cents(r.p("money"));
        if (money <= 0) {
            throw failure("请输入正确的金额");
        }
        if (money > u.getLongValue("balance")) {
            throw failure("可提现余额不足");
        }
        JSONObject w = new JSONObject(true);
        w.put("id", st.nextId());
        w.put("user_id", u.getString("user_id"));
        w.put("account_num", account.getString("account_num"));
        w.put("money", money);
        w.put("state", "0");
        w.put("add_time", String.valueOf(Store.now()));
        st.withdrawals.add(w);
        st.bill(u, "balance", -money, "withdraw", "提现申请" + w.getString("id"), null);
        u.put("freeze", u.getLongValue("freeze") + money);
        return ok(new JSONObject(true).fluentPut("id", w.getString("id")), "提现已提交");
    }

    JSONObject rechargePredefine(Call r) {
        me(r);
        JSONArray list = new JSONArray();
        for (Object o : st.config.getJSONArray("recharge_predefine")) {
            JSONObject p = (JSONObject) o;
            list.add(new JSONObject(true).fluentPut("activity_id", p.getString("activity_id"))
                    .fluentPut("recharge_price", Store.money(p.getLongValue("recharge_price")))
                    .fluentPut("gift_price", Store.money(p.getLongValue("gift_price"))).fluentPut("is_checked", false));
        }
        return ok(list);
    }

    /**
     * A payment through Alipay or WeChat: the server records it as pending and answers what the
     * payment SDK needs. The payment services answer unpaid here, so it stays pending.
     */
    JSONObject prepay(Call r, String purpose, String channel) {
        JSONObject u = me(r);
        long money = Store.cents(r.p("money").isEmpty() ? r.p("price") : r.p("money"));
        if (money <= 0) {
            throw failure("请输入正确的金额");
        }
        return ok(pendingPayment(u, purpose, channel, money, r.p("order_id"), r.p("time_type"), null));
    }

    JSONObject pendingPayment(JSONObject u, String purpose, String channel, long money, String orderId, String extra,
                              JSONObject coupon) {
        JSONObject p = new JSONObject(true);
        String no = "P" + Store.now() + st.nextId();
        p.put("out_trade_no", no);
        p.put("user_id", u.getString("user_id"));
        p.put("purpose", purpose);
        p.put("channel", channel);
        p.put("money", money);
        p.put("order_id", orderId);
        p.put("extra", extra);
        p.put("user_coupon_id", coupon == null ? "" : coupon.getString("user_coupon_id"));
        p.put("state", "0");
        p.put("add_time", Store.now());
        st.payments.add(p);
        JSONObject d = new JSONObject(true);
        d.put("out_trade_no", no);
        d.put("money", Store.money(money));
        if (channel.equals("weixin")) {
            // WeChat Pay's app SDK needs the merchant's appid and partnerid, a prepayid issued by
            // WeChat's unified-order service and a sign computed with the merchant key over the
            // request fields. Here appid and partnerid are empty, prepayid is only the local trade
            // number, and sign is an MD5 of that number and the nonce alone.
            d.put("appid", "");
            d.put("partnerid", "");
            d.put("prepayid", no);
            d.put("package", "Sign=WXPay");
            d.put("noncestr", st.token().substring(0, 16));
            d.put("timestamp", String.valueOf(Store.now()));
            d.put("sign", Store.md5(no + d.getString("noncestr")));
        } else {
            // Alipay's app SDK expects an order string signed with the merchant's key and carrying
            // app_id, method and biz_content. This one carries only the trade number and amount,
            // with no signature.
            d.put("order_string", "out_trade_no=" + no + "&total_amount=" + Store.money(money));
        }
        return d;
    }

    JSONObject needBond(Call r) {
        JSONObject u = me(r);
        long need = st.config.getLongValue("bond_amount");
        return ok(new JSONObject(true).fluentPut("need_pay", u.getLongValue("bond") < need ? "1" : "0")
                .fluentPut("bond_price", Store.money(need)).fluentPut("bond", Store.money(u.getLongValue("bond")))
                .fluentPut("pay_money", Store.money(Math.max(0, need - u.getLongValue("bond")))));
    }

    /** What the driver still owes of the security deposit. */
    long bondDue(JSONObject u) {
        long due = st.config.getLongValue("bond_amount") - u.getLongValue("bond");
        if (due <= 0) {
            throw failure("保证金已缴纳");
        }
        return due;
    }

    JSONObject bondPrepay(Call r) {
        JSONObject u = me(r);
        long due = bondDue(u);
        String channel = r.p("pay_type").equals("weixin") ? "weixin" : "alipay";
        JSONObject coupon = coupon(r, u, "9", due);
        return ok(pendingPayment(u, "bond", channel, due - cut(coupon), "", String.valueOf(due), coupon));
    }

    JSONObject payBondFromBalance(Call r) {
        JSONObject u = me(r);
        long due = bondDue(u);
        JSONObject coupon = coupon(r, u, "9", due);
        if (u.getLongValue("balance") < due - cut(coupon)) {
            throw failure("余额不足");
        }
        st.bill(u, "balance", -(due - cut(coupon)), "bond_pay", "缴纳保证金", null);
        useCoupon(coupon, "bond");
        st.bill(u, "bond", due, "bond_pay", "缴纳保证金", null);
        return ok(new JSONObject(true).fluentPut("bond", Store.money(u.getLongValue("bond"))), "缴纳成功");
    }

    /** Whether the driver has an order running, being given up or waiting for confirmation. */
    boolean busy(JSONObject u) {
        for (JSONObject o : st.orders.values()) {
            if (o.getString("receive_id").equals(u.getString("user_id"))
                    && (o.getString("state").equals("8") || o.getString("state").equals("5") || o.getString("state").equals("9"))) {
                return true;
            }
        }
        return false;
    }

    JSONObject bondBill(Call r) {
        JSONObject u = me(r);
        boolean busy = busy(u);
        JSONArray list = new JSONArray();
        for (JSONObject b : st.bills) {
            if (b.getString("user_id").equals(u.getString("user_id")) && b.getString("account").equals("bond")) {
                list.add(b);
            }
        }
        return ok(new JSONObject(true).fluentPut("bond", Store.money(u.getLongValue("bond")))
                .fluentPut("bond_price", Store.money(st.config.getLongValue("bond_amount")))
                .fluentPut("can_refund", u.getLongValue("bond") > 0 && !busy && !"0".equals(u.getString("bond_refund_state")) ? "1" : "0")
                .fluentPut("refund_state", u.getString("bond_refund_state") == null ? "" : u.getString("bond_refund_state"))
                .fluentPut("list", list));
    }

    JSONObject refundBond(Call r) {
        JSONObject u = me(r);
        if (u.getLongValue("bond") <= 0) {
            throw failure("没有可退的保证金");
        }
        if ("0".equals(u.getString("bond_refund_state"))) {
            throw failure("退款申请审核中");
        }
        if (busy(u)) {
            throw failure("有进行中的订单，不能退保证金");
        }
        u.put("bond_refund_state", "0");
        return ok("", "申请已提交，等待审核");
    }

    JSONObject orderPrepay(Call r) {
        JSONObject u = me(r);
        JSONObject o = ownOrder(r, u);
        if (!o.getString("state").equals("2")) {
            throw failure("订单状态已改变");
        }
        String channel = r.p("pay_type").equals("weixin") ? "weixin" : "alipay";
        return ok(pendingPayment(u, "order", channel, o.getLongValue("price"), o.getString("order_id"), "", null));
    }

    /** The caller's unused, unexpired coupons for a kind of payment (PayAc's order_type) below the given price. */
    List<JSONObject> usableCoupons(JSONObject u, String type, long price) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : st.coupons) {
            if (c.getString("user_id").equals(u.getString("user_id")) && c.getString("state").equals("0")
                    && c.getLongValue("end_time") > Store.now()
                    && (c.getString("order_type").isEmpty() || c.getString("order_type").equals(type))
                    && Store.cents(c.getString("cut")) < price) {
                list.add(c);
            }
        }
        return list;
    }

    JSONObject couponList(Call r) {
        JSONObject u = me(r);
        List<JSONObject> list = usableCoupons(u, r.p("type"), Store.cents(r.p("price")));
        if (list.isEmpty()) {
            throw failure("暂无数据");
        }
        return ok(new JSONArray(new ArrayList<>(list)));
    }

    /** The coupon named in the call, if it may pay part of this amount; null when none is named. */
    JSONObject coupon(Call r, JSONObject u, String type, long amount) {
        String id = r.p("user_coupon_id");
        if (id.isEmpty()) {
            return null;
        }
        for (JSONObject c : usableCoupons(u, type, amount)) {
            if (c.getString("user_coupon_id").equals(id)) {
                return c;
            }
        }
        throw failure("优惠券不可用");
    }

    static long cut(JSONObject coupon) {
        return coupon == null ? 0 : Store.cents(coupon.getString("cut"));
    }

    static void useCoupon(JSONObject coupon, String what) {
        if (coupon != null) {
            coupon.put("state", "1");
            coupon.put("use_time", String.valueOf(Store.now()));
            coupon.put("order_id", what);
        }
    }

    JSONObject vipPackages(Call r) {
        JSONObject u = me(r);
        String timeType = r.p("time_type");
        if (timeType.isEmpty()) {
            JSONArray list = new JSONArray();
            for (Object o : st.config.getJSONArray("vip_packages")) {
                JSONObject p = (JSONObject) o;
                list.add(new JSONObject(true).fluentPut("time_type", p.getString("time_type"))
                        .fluentPut("time_type_name", p.getString("time_type_name")).fluentPut("price", Store.money(p.getLongValue("price"))));
            }
            return ok(new JSONObject(true).fluentPut("list", list).fluentPut("is_vip", Store.isVip(u))
                    .fluentPut("vip_end_time", String.valueOf(u.getLongValue("vip_end"))));
        }
        JSONObject pack = vipPackage(timeType);
        String payType = r.p("pay_type");
        JSONObject coupon = coupon(r, u, "10", pack.getLongValue("price"));
        long due = pack.getLongValue("price") - cut(coupon);
        if (payType.equals("balance") || payType.equals("yue")) {
            if (u.getLongValue("balance") < due) {
                throw failure("余额不足");
            }
            st.bill(u, "balance", -due, "vip_pay", "购买" + pack.getString("time_type_name"), null);
            useCoupon(coupon, "vip");
            extendVip(u, pack);
            return ok(new JSONObject(true).fluentPut("vip_end_time", String.valueOf(u.getLongValue("vip_end"))), "购买成功");
        }
        String channel = payType.equals("weixin") ? "weixin" : "alipay";
        return ok(pendingPayment(u, "vip", channel, due, "", timeType, coupon));
    }

    JSONObject vipPackage(String timeType) {
        for (Object o : st.config.getJSONArray("vip_packages")) {
            JSONObject p = (JSONObject) o;
            if (p.getString("time_type").equals(timeType)) {
                return p;
            }
        }
        throw failure("套餐不存在");
    }

    void extendVip(JSONObject u, JSONObject pack) {
        long from = Math.max(Store.now(), u.getLongValue("vip_end"));
        u.put("vip_end", from + pack.getLongValue("days") * 86400);
    }

    JSONObject vipDetail(Call r) {
        JSONObject u = me(r);
        JSONArray list = new JSONArray();
        for (JSONObject b : st.bills) {
            if (b.getString("user_id").equals(u.getString("user_id")) && b.getString("type").equals("vip_pay")) {
                list.add(b);
            }
        }
        return ok(new JSONObject(true).fluentPut("is_vip", Store.isVip(u))
                .fluentPut("vip_end_time", String.valueOf(u.getLongValue("vip_end"))).fluentPut("list", list));
    }

    // ================================================================== files
    JSONObject upload(Call r, String kind) {
        JSONObject u = me(r);
        if (r.form.uploads.isEmpty()) {
            throw failure("请选择文件");
        }
        JSONArray ids = new JSONArray();
        JSONArray urls = new JSONArray();
        for (Form.Upload up : r.form.uploads) {
            String id = st.nextId();
            String ext = up.fileName.contains(".") ? up.fileName.substring(up.fileName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
            String name = kind + "_" + id + ext;
            try {
                Files.write(new File(st.uploadDir, name).toPath(), up.data);
            } catch (Exception e) {
                throw failure("上传失败");
            }
            st.files.put(id, new JSONObject(true).fluentPut("id", id).fluentPut("name", name).fluentPut("kind", kind)
                    .fluentPut("pic_type", r.p("pic_type")).fluentPut("user_id", u.getString("user_id"))
                    .fluentPut("content_type", up.contentType));
            ids.add(id);
            urls.add(st.fileUrl(r.base, id));
        }
        JSONObject d = new JSONObject(true);
        d.put("id", ids.getString(0));
        d.put("pic_id", ids.getString(0));
        d.put("img_id", ids.getString(0));
        d.put("url", urls.getString(0));
        d.put("ids", ids);
        d.put("urls", urls);
        return ok(d, "上传成功");
    }

    JSONObject voice(Call r) {
        JSONObject u = me(r);
        JSONObject o = order(r);
        if (!o.getString("state").equals("1") && !o.getString("receive_id").equals(u.getString("user_id"))
                && !o.getString("release_id").equals(u.getString("user_id"))) {
            throw failure("无权操作");
        }
        if (!st.files.containsKey(o.getString("voice_id"))) {
            throw failure("暂无数据");
        }
        return ok(new JSONObject(true).fluentPut("voice_id", o.getString("voice_id"))
                .fluentPut("url", st.fileUrl(r.base, o.getString("voice_id"))));
    }
}
