package com.fenvobex.commonlib.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.utils.SharedUtil;


/**
 * Login state and the stored profile of the logged-in user.
 */
public class UserUtil {
    Activity mActivity;

    /**
     * Profile keys kept in SharedUtil, each with the field of Api&c=User&a=getUserInfo it comes
     * from.
     */
    private static final String[][] PROFILE_KEYS = {
            {"nick", "nick"},
            {"nick2", "nick"},
            {"headportrait", "head_pic"},
            {"truename", "truename"},
            {"identity_state", "identity_state"},
            {"freight_identity_status", "freight_identity_status"},
            {"is_gold", "is_gold"},
            {"gold_online", "gold_online"},
            {"level_name", "level_name"},
            {"integral", "integral"},
            {"agent", "agent"},
            {"server_city", "server_city"},
            {"server_state", "server_state"},
            {"server_time", "server_time"},
            {"vehicle", "vehicle"},
            {"incubator", "incubator"},
            {"test_results", "test_results"},
            {"province", "province"},
            {"township", "township"},
    };

    public interface GetUserInfoFinish {
        void doOther();
    }

    public UserUtil(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(SharedUtil.getString("userid")) && !TextUtils.isEmpty(SharedUtil.getString("usertoken"));
    }

    /**
     * Logs out: forgets the session and the profile. The phone and password stay for the login
     * screen.
     */
    public static void DelUserInfo() {
        SharedUtil.putString("userid", "");
        SharedUtil.putString("usertoken", "");
        SharedUtil.putString("seller_id", "");
        SharedUtil.putString("seller_token", "");
        SharedUtil.putString("enterprise_user_id", "");
        SharedUtil.putString("enterprise_nick", "");
        for (String[] key : PROFILE_KEYS) {
            SharedUtil.putString(key[0], "");
        }
    }

    /**
     * Loads the profile into SharedUtil, then calls onDone (may be null). userType 0 is a login
     * without a typed phone (face or third party): the phone is then taken from the profile.
     */
    public void getUserInfo(final GetUserInfoFinish onDone, final int userType) {
        WebUtil.getInstance().Post(null, "Api&c=User&a=getUserInfo", null, new WebUtil.MyCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = JSONObject.parseObject(response);
                    for (String[] key : PROFILE_KEYS) {
                        SharedUtil.putString(key[0], obj.getString(key[1]));
                    }
                    if (userType == 0) {
                        SharedUtil.putString("bound_phone", obj.getString("phone"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                if (onDone != null) {
                    onDone.doOther();
                }
            }

            @Override
            public void onFail(String ex, String code) {
            }
        });
    }

    /**
     * Stores a shop login: the user session of "ipaotui" and the first seller's session.
     */
    public void SaveShopInfo(String json, GetUserInfoFinish onDone) {
        JSONObject obj = JSONObject.parseObject(json);
        JSONObject user = obj.getJSONObject("ipaotui");
        if (user != null) {
            SharedUtil.putString("userid", user.getString("user_id"));
            SharedUtil.putString("usertoken", user.getString("user_token"));
        }
        JSONArray sellers = obj.getJSONArray("sellers");
        if (sellers != null && sellers.size() > 0) {
            SharedUtil.putString("seller_id", sellers.getJSONObject(0).getString("seller_id"));
            SharedUtil.putString("seller_token", sellers.getJSONObject(0).getString("seller_token"));
        }
        if (onDone != null) {
            onDone.doOther();
        }
    }
}
