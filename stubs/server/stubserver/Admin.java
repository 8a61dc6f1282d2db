// Replacement of the app's backend for this project (the real one is not available): the desk of
// the people at the company and the reports of outside services. What a person would decide
// (reviewing a certification, a withdrawal, a bond refund, an appeal, a complaint; naming an
// agent; publishing an app version, a patch, an advert or a notice) are calls under /admin/, GET or
// POST, with query or form fields. No call reports a payment: the payment services answer unpaid.
// Replies use the same envelope as the API.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Admin {

    final Store st;
    final Api api;

    Admin(Store st, Api api) {
        this.st = st;
        this.api = api;
    }

    JSONObject handle(String action, Form f, String base) {
        synchronized (st) {
            try {
                return route(action, f, base);
            } catch (Api.Failure e) {
                return Api.fail(e.info, e.code);
            }
        }
    }

    private JSONObject user(Form f) {
        JSONObject u = st.users.get(f.get("user_id"));
        if (u == null) {
            u = st.userByPhone(f.get("phone"));
        }
        if (u == null) {
            throw Api.failure("用户不存在");
        }
        return u;
    }

    private static boolean pass(Form f) {
        return !f.get("pass").equals("0");
    }

    /** The user of the call, whose certification in the given state field waits for review. */
    private JSONObject pending(Form f, String stateField, String what) {
        JSONObject u = user(f);
        if (!"1".equals(u.getString(stateField))) {
            throw Api.failure("没有待审核的" + what);
        }
        return u;
    }

    /** Tells the user how the review went and answers the profile. */
    private JSONObject reviewed(Form f, String base, JSONObject u, String what, String passText) {
        st.message(u.getString("user_id"), "0", what + (pass(f) ? "已通过" : "未通过"),
                pass(f) ? passText : "您的" + what + "未通过：" + f.get("reason"), null);
        return Api.ok(st.profile(base, u));
    }

    private JSONObject route(String action, Form f, String base) {
        switch (action) {
            case "approveDriver": {
                JSONObject u = pending(f, "freight_identity_status", "司机认证");
                u.put("freight_identity_status", pass(f) ? "2" : "3");
                u.put("freight_reason", pass(f) ? "" : f.get("reason"));
                return reviewed(f, base, u, "司机认证", "您的司机认证已通过审核，可以开工接单了");
            }
            case "approveRunner": {
                JSONObject u = pending(f, "identity_state", "实名认证");
                u.put("identity_state", pass(f) ? "3" : "2");
                u.put("identity_reason", pass(f) ? "" : f.get("reason"));
                return reviewed(f, base, u, "实名认证", "您的实名认证已通过审核");
            }
            case "approveGold": {
                JSONObject u = pending(f, "gold_state", "金牌认证");
                u.put("gold_state", pass(f) ? "2" : "3");
                u.put("is_gold", pass(f) ? "1" : "0");
                return reviewed(f, base, u, "金牌认证", "您已成为金牌司机");
            }
            case "approveWithdraw": {
                JSONObject w = null;
                for (JSONObject x : st.withdrawals) {
                    if (x.getString("id").equals(f.get("id"))) {
                        w = x;
                    }
                }
                if (w == null || !w.getString("state").equals("0")) {
                    throw Api.failure("没有待审核的提现");
                }
                JSONObject u = st.users.get(w.getString("user_id"));
                long money = w.getLongValue("money");
                u.put("freeze", u.getLongValue("freeze") - money);
                // Passing only marks the withdrawal done and sends the message; no money is moved
                // through Alipay here.
                if (pass(f)) {
                    w.put("state", "1");
                    st.message(u.getString("user_id"), "0", "提现成功", Store.money(money) + "元已转入支付宝" + w.getString("account_num"), null);
                } else {
                    w.put("state", "2");
                    st.bill(u, "balance", money, "withdraw_back", "提现被驳回" + w.getString("id"), null);
                    st.message(u.getString("user_id"), "0", "提现被驳回", f.get("reason"), null);
                }
                return Api.ok(w);
            }
            case "approveBondRefund": {
                JSONObject u = user(f);
                if (!"0".equals(u.getString("bond_refund_state"))) {
                    throw Api.failure("没有待审核的退保证金申请");
                }
                if (pass(f)) {
                    long bond = u.getLongValue("bond");
                    st.bill(u, "bond", -bond, "bond_refund", "退还保证金", null);
                    st.bill(u, "balance", bond, "bond_refund", "保证金退回余额", null);
                    u.put("bond_refund_state", "1");
                } else {
                    u.put("bond_refund_state", "2");
                }
                st.message(u.getString("user_id"), "0", "保证金退还" + (pass(f) ? "成功" : "被驳回"), f.get("reason"), null);
                return Api.ok(st.profile(base, u));
            }
            case "grantCoupon": {
                JSONObject u = user(f);
                if (Store.cents(f.get("cut")) <= 0) {
                    throw Api.failure("参数错误");
                }
                long days = f.get("days").isEmpty() ? 30 : Long.parseLong(f.get("days"));
                JSONObject c = new JSONObject(true);
                c.put("user_coupon_id", st.nextId());
                c.put("user_id", u.getString("user_id"));
                c.put("coupon_name", f.get("name").isEmpty() ? "优惠券" : f.get("name"));
                c.put("cut", Store.money(Store.cents(f.get("cut"))));
                c.put("order_type", f.get("order_type"));
                c.put("type", f.get("order_type"));
                c.put("start_time", String.valueOf(Store.now()));
                c.put("end_time", String.valueOf(Store.now() + days * 86400));
                c.put("state", "0");
                c.put("use_time", "");
                c.put("order_id", "");
                st.coupons.add(c);
                return Api.ok(c);
            }
            case "setAgent": {
                JSONObject u = user(f);
                u.put("agent", f.get("agent").equals("0") ? "0" : "1");
                return Api.ok(st.profile(base, u));
            }
            case "setEnterprise": {
                JSONObject u = user(f);
                JSONObject boss = st.users.get(f.get("enterprise_user_id"));
                if (boss == null && !f.get("enterprise_user_id").isEmpty()) {
                    throw Api.failure("企业账号不存在");
                }
                u.put("enterprise_user_id", boss == null ? "" : boss.getString("user_id"));
                u.put("enterprise_nick", boss == null ? "" : boss.getString("nick"));
                return Api.ok(st.profile(base, u));
            }
            case "replyAppeal": {
                for (JSONObject a : st.appeals) {
                    if (a.getString("id").equals(f.get("id")) || a.getString("order_id").equals(f.get("order_id"))) {
                        a.put("state", pass(f) ? "3" : "2");
                        a.put("reply_content", f.get("reply_content"));
                        a.put("reply_time", String.valueOf(Store.now()));
                        st.message(a.getString("user_id"), "1", "申诉已处理", f.get("reply_content"), a.getString("order_id"));
                        return Api.ok(a);
                    }
                }
                throw Api.failure("申诉不存在");
            }
            case "resolveComplaint": {
                JSONObject o = st.orders.get(f.get("order_id"));
                if (o == null || o.getJSONObject("complaint") == null || !o.getString("state").equals("14")) {
                    throw Api.failure("没有处理中的投诉");
                }
                JSONObject c = o.getJSONObject("complaint");
                c.put("state", pass(f) ? "1" : "2");
                c.put("feedback", f.get("feedback"));
                c.put("remark", f.get("remark"));
                o.put("state", "15");
                st.log(o, "", "投诉处理完成");
                st.message(o.getString("receive_id"), "1", "投诉处理结果", f.get("feedback"), o.getString("order_id"));
                return Api.ok(c);
            }
            case "message": {
                JSONArray sent = new JSONArray();
                for (JSONObject u : st.users.values()) {
                    if (f.get("user_id").isEmpty() || u.getString("user_id").equals(f.get("user_id"))) {
                        sent.add(st.message(u.getString("user_id"), f.get("type").isEmpty() ? "0" : f.get("type"),
                                f.get("title"), f.get("content"), f.get("order_id")));
                    }
                }
                return Api.ok(sent);
            }
            case "publishVersion": {
                if (f.get("vesion").isEmpty() || f.get("download_url").isEmpty()) {
                    throw Api.failure("参数错误");
                }
                JSONObject v = new JSONObject(true).fluentPut("vesion", f.get("vesion")).fluentPut("version_name", f.get("vesion"))
                        .fluentPut("download_url", f.get("download_url")).fluentPut("description", f.get("description"))
                        .fluentPut("add_time", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
                st.versions.add(v);
                return Api.ok(v);
            }
            case "publishPatch": {
                if (f.get("version_name").isEmpty() || f.get("url").isEmpty()) {
                    throw Api.failure("参数错误");
                }
                JSONObject p = new JSONObject(true).fluentPut("version_name", f.get("version_name")).fluentPut("url", f.get("url"))
                        .fluentPut("description", f.get("description")).fluentPut("time", Store.now())
                        .fluentPut("add_time", String.valueOf(Store.now()));
                st.patches.add(p);
                return Api.ok(p);
            }
            case "advert": {
                JSONObject a = new JSONObject(true).fluentPut("id", st.nextId()).fluentPut("type", f.get("type"))
                        .fluentPut("value", f.get("value")).fluentPut("pic_url", f.get("pic_url"))
                        .fluentPut("city_id", f.get("city_id"));
                st.adverts.add(a);
                return Api.ok(a);
            }
            case "sms": {
                JSONArray codes = new JSONArray();
                for (JSONObject c : st.smsCodes) {
                    if (c.getString("phone").equals(f.get("phone"))) {
                        codes.add(c);
                    }
                }
                return Api.ok(codes);
            }
            case "users": {
                JSONArray list = new JSONArray();
                for (JSONObject u : st.users.values()) {
                    list.add(st.profile(base, u));
                }
                return Api.ok(list);
            }
            case "orders": {
                JSONArray list = new JSONArray();
                for (JSONObject o : st.orders.values()) {
                    list.add(st.orderView(base, o, o.getString("release_id")));
                }
                return Api.ok(list);
            }
            default:
                return Api.fail("接口不存在", "404");
        }
    }
}
