/*
 * Sends the app's requests to its backend and turns each reply into a MyCallback result. Two
 * OkHttp methods send JSON posts or GETs, and an xUtils form post sends the rest; each builds its
 * URL from a base address kept in SharedUtil. Every successful transport reply goes through
 * SuccessData, which reads a JSON envelope of State, info, code and data, and may show a toast or
 * log the user out. xUtils transport errors go through ErrorData, while OkHttp failures go
 * straight to onFail. The single shared instance keeps post_key and paramLog between calls, and
 * the static is_1004 flag spans all calls.
 */
package com.fenvobex.commonlib.util;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvobex.commonlib.LibHeroInitializer;
import com.fenvobex.commonlib.okhttp.OkHttpUtil;
import com.fenvobex.commonlib.okhttp.https.MyCallBack;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.utils.SharedUtil;
import com.fenvobex.commonlib.view.LoadingDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WebUtil {
    private static WebUtil webUtil;
    String TAG = "WebUtil";
    /**
     * Codes handed to onFail by ErrorData: errorNet for timeouts and unknown hosts, error500 for
     * server errors.
     */
    public static final String error404 = "404", error500 = "500", errorNet = "-101";
    /**
     * is_1004 makes the forced logout in SuccessData run once; it stays true until a later reply
     * has State Success.
     */
    static boolean is_1004, is_UnknownHostException;
    private Vibrator vibrator = null;
    /**
     * Set by PostName when a body parameter key is "method"; while non-empty, SuccessData shows no
     * failure toast, and this also holds for OkHttp replies handled after that post.
     */
    String post_key = "";
    String paramLog = "";

    /**
     * Lazily creates the shared instance, checking null again inside the lock so two racing
     * threads still build one object.
     */
    public static WebUtil getInstance() {
        if (webUtil == null) {//第一次检验
            synchronized (WebUtil.class) {
                if (webUtil == null) {
                    webUtil = new WebUtil();
                }
            }
        }
        return webUtil;
    }

    public interface MyCallback {
        /**
         * @param response 服务器数据
         */
        void onSuccess(String response);

        /**
         * @param ex   提示信息
         * @param code logcat数字提示码
         */
        void onFail(String ex, String code);
    }


    /**
     * Posts params as JSON to the base address under "dlm_miandan_ip" plus parm. Transport
     * failures pass OkHttp's message and numeric code, as a string, to onFail. Replies go to
     * SuccessData without logging the body.
     */
    public void PostJsonOk(final LoadingDialog pop, String parm, Map<String, Object> params, final MyCallback callback) {
        final String name = SharedUtil.getString("dlm_miandan_ip") + parm;
        OkHttpUtil.doPostJsonAsny(name, params, new MyCallBack() {
            @Override
            public void failBack(String message, int errorCode) {
                if (pop != null) {
                    pop.dismiss();
                }
                callback.onFail(message, errorCode + "");
            }

            @Override
            public void successBack(String result) {
                SuccessData(pop, name, result, callback, false);
            }
        });
    }


    /**
     * Same flow as PostJsonOk but as a GET; isCache is passed straight to OkHttpUtil.
     */
    public void GetOk(final LoadingDialog pop, boolean isCache, String parm, Map<String, Object> params, final MyCallback callback) {
        final String name = SharedUtil.getString("dlm_miandan_ip") + parm;
        OkHttpUtil.doGetJsonStrAsyn(isCache, name, params, new MyCallBack() {
            @Override
            public void failBack(String message, int errorCode) {
                if (pop != null) {
                    pop.dismiss();
                }
                callback.onFail(message, errorCode + "");
            }

            @Override
            public void successBack(String result) {
                SuccessData(pop, name, result, callback, false);
            }
        });
    }

    /**
     * Uses the "ip" base address. For two app names the checkMSG endpoint is swapped for
     * checkJecMSG before the URL is built.
     */
    public void Post(final LoadingDialog pop, String parm, Map<String, String> params, final MyCallback callback) {
        String theApp = ActivityUtil.getAppLastName();
        if ((theApp.equals("jgb") || theApp.equals("jecdriver")) && parm.equals("Api&c=Common&a=checkMSG")) {
            parm = "Api&c=Common&a=checkJecMSG";
        }
        String name = SharedUtil.getString("ip") + parm;
        PostName(pop, name, params, callback);
    }

    /**
     * Same as Post but on the "store_ip" base address, with no endpoint rewriting.
     */
    public void PostManager(final LoadingDialog pop, String parm, HashMap<String, String> params, final MyCallback callback) {
        String name = SharedUtil.getString("store_ip") + parm;
        PostName(pop, name, params, callback);
    }


    /**
     * Sends a form post through xUtils. The body holds app_v, every caller parameter and the
     * stored login ids and tokens. All callbacks run SuccessData or ErrorData, and the dialog is
     * dismissed again in onFinished.
     */
    public void PostName(final LoadingDialog pop, final String name, Map<String, String> params, final MyCallback callback) {

        final RequestParams request = new RequestParams(name);
        // 50 s + 10 s, a 60000 ms connect timeout.
        request.setConnectTimeout(50 * 1000 + 10 * 1000);

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // MyTrustManager's constructor can throw; the empty catch then leaves the request on
            // xUtils' default socket factory.
            sc.init(null, new TrustManager[]{new MyTrustManager()}, new SecureRandom());
            request.setSslSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
        }

        request.addBodyParameter("app_v", SharedUtil.getString("app_v"));

        // paramLog only feeds the log line below; it is rebuilt on every call.
        paramLog = "";
        post_key = "";
        if (params != null && params.size() > 0) {

            // Each value is sent as its string form, so a null value goes out as "null".
            for (Map.Entry entry : params.entrySet()) {
                request.addBodyParameter((String) entry.getKey(), entry.getValue() + "");
                Log.e(TAG, "" + entry.getKey() + "=" + entry.getValue());
                paramLog += entry.getKey() + "=" + entry.getValue() + "&";
                // Stores the key "method" itself, not its value; SuccessData only checks whether
                // post_key is empty.
                if (entry.getKey().equals("method")) {
                    post_key = (String) entry.getKey();
                }
            }
        }

        String user_id = SharedUtil.getString("userid");
        String user_token = SharedUtil.getString("usertoken");

        String seller_id = SharedUtil.getString("seller_id");
        String seller_token = SharedUtil.getString("seller_token");

        // For this one app name, both user and seller credentials are sent. The reportPhone
        // endpoint sends the seller id and token in the user fields too.
        if (ActivityUtil.getAppLastName().equals("ipaotuishopnew")) {

            if (name.contains("Api&c=Push&a=reportPhone")) {
                user_id = seller_id;
                user_token = seller_token;
            }

            if (!TextUtils.isEmpty(user_id)) {
                request.addBodyParameter("user_id", user_id);
                request.addBodyParameter("user_token", user_token);
            }


            if (!TextUtils.isEmpty(seller_id)) {
                request.addBodyParameter("seller_id", seller_id);
                request.addBodyParameter("seller_token", seller_token);
            }


        } else {
            // Other apps send only the user credentials, and only when a user id is stored.
            if (!TextUtils.isEmpty(user_id)) {
                request.addBodyParameter("user_id", user_id);
                request.addBodyParameter("user_token", user_token);
            }

        }


        // Example: params {a=1} and app_v 3 give "&a=1&app_v=3", and each stored id adds its pair
        // after that.
        paramLog = "&" + paramLog + "app_v=" + SharedUtil.getString("app_v");
        // tokens are masked so they never reach the log
        if (!TextUtils.isEmpty(user_id)) {
            paramLog += "&user_id=" + user_id + "&user_token=***";
        }

        if (!TextUtils.isEmpty(seller_id)) {
            paramLog += "&seller_id=" + seller_id + "&seller_token=***";
        }
        Log.e(TAG, name + "请求参数\n" + paramLog);

        // onFinished follows success or error, so the dialog may get a second dismiss call.
        x.http().post(request, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                SuccessData(pop, name, result, callback, true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ErrorData(pop, ex.toString(), name, callback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if (pop != null) {
                    pop.dismiss();
                }
            }

            @Override
            public void onFinished() {
                if (pop != null) {
                    pop.dismiss();
                }
            }
        });
    }

    /**
     * Parses the server envelope. isShow only controls logging the raw body. parm is the text
     * after the last "=": ".../Api&c=Common&a=checkMSG" logs as "checkMSG". If the body is not
     * valid JSON, the stack trace is printed and neither callback runs.
     */
    private void SuccessData(LoadingDialog pop, String name, String result, MyCallback callback, boolean isShow) {
        String parm = name.substring(name.lastIndexOf("=") + 1);
        if (pop != null) {
            pop.dismiss();
        }
        JSONObject com_obj = null;
        try {
            com_obj = JSONObject.parseObject(result);
            if (isShow) {
                Log.e(TAG, parm + "结果\n" + result);
            }

            String State = com_obj.getString("State");
            String info = com_obj.getString("info");
            String code = com_obj.getString("code");
            String data = com_obj.getString("data");
            if (State.equals("Success")) {
                is_1004 = false;
                // Null data or an empty JSON array reaches onSuccess as "".
                if (data == null || data.equals("[]")) {
                    data = "";
                }
                callback.onSuccess(data);
            } else if (State.equals("Fail") || State.equals("fail")) {
                String resultStr = "";
                try {
                    // Encoding and decoding with the same charset gives back the same text; the
                    // catch falls back to info.
                    byte[] utfBytes = info.getBytes("UTF-8");
                    resultStr = new String(utfBytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    resultStr = info;
                }
                // Code 1004 or -1004 clears the stored user and exits the app on the first such
                // reply. Later ones, until a Success, just pass the server text to onFail.
                if (code.equals("1004") || code.equals("-1004")) {

                    // logged out only once until the next successful response
                    if (!is_1004) {
                        is_1004 = true;
                        resultStr = "账号被挤掉了，需要重新登录";
                        Toast.makeText(LibHeroInitializer.appContext, "账号被挤掉了，需要重新登录", Toast.LENGTH_SHORT).show();
                        UserUtil.DelUserInfo();
                        ActivityUtil.ExitApp();
                    }
                } else if (resultStr.equals("登录失败") || resultStr.equals("无权操作") ||
                        resultStr.equals("该请求用户不存在") || resultStr.equals("用户不存在")
                        || resultStr.equals("暂无数据") || resultStr.equals("邀请码错误")
                        || resultStr.equals("empty") || resultStr.equals("参数错误") ||
                        resultStr.equals("user_id不能为空") || resultStr.equals("活动不存在")|| name.contains("setInviteId")) {
                } else if (!TextUtils.isEmpty(post_key)) {
                } else {
                    Toast.makeText(LibHeroInitializer.appContext, resultStr, Toast.LENGTH_SHORT).show();
                }
                // For code 10201, data must be a JSON object; its reason is appended, giving
                // "info:\nreason".
                if (code.equals("10201")) {
                    JSONObject json = JSONObject.parseObject(data);
                    String reason = json.getString("reason");
                    resultStr = info + ":\n" + reason;
                }
                callback.onFail(resultStr, code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts xUtils errors by the exception's text. Example: a text containing
     * "SocketTimeoutException" shows a timeout toast and reports errorNet. Unmatched errors pass
     * the raw text with code "0". A NullPointerException inside is only logged.
     */
    private void ErrorData(LoadingDialog pop, String ex, String name, MyCallback callback) {
        try {
            if (pop != null) {
                pop.dismiss();
            }
            Log.e("Throwable", "方法名=" + name + "-----" + ex);
            if (ex.contains("SocketTimeoutException")) {
                Toast.makeText(LibHeroInitializer.appContext, "网络连接超时", Toast.LENGTH_SHORT).show();
                callback.onFail("网络连接超时", errorNet);
            } else if (ex.contains("UnknownHostException")) {
                String stateStr = "应用休眠，程序网络断开";
                callback.onFail(stateStr, errorNet);
            } else if (ex.contains("errorCode: 500")) {
                callback.onFail("服务器数据返回错误", error500);
            } else {
                callback.onFail(ex, "0");
            }
        } catch (NullPointerException e) {
            Log.e("Throwable", "NullPointerException方法名=" + name);
        }
    }

    // delegates all checks to the platform's default trust manager
    private class MyTrustManager implements X509TrustManager {
        /**
         * The first X509TrustManager from the platform factory; every check is passed on to it.
         */
        private final X509TrustManager defaultTrustManager;

        MyTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
            if (found == null) {
                throw new KeyStoreException("No X509TrustManager available");
            }
            defaultTrustManager = found;
        }

        @Override
        public void checkClientTrusted(
                X509Certificate[] chain, String authType)
                throws CertificateException {
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(
                X509Certificate[] chain, String authType)
                throws CertificateException {
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }
    }

    /**
     * Cached after the first successful build, so the certificate asset is read only once.
     */
    private static SSLContext s_sSLContext;

    /**
     * Builds a TLS context that trusts only the single certificate in the bundled asset. It is
     * stored in a PKCS12 key store from the BC provider, under alias "trust2". On any listed
     * exception it prints the stack trace and returns null, leaving the cache empty so the next
     * call tries again.
     */
    private static SSLContext getSSLContext(Context appContext) {
        if (s_sSLContext != null) {
            return s_sSLContext;
        }
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca = cf.generateCertificate(appContext.getAssets().open("api.ipaotui.com.crt"));

            KeyStore keyStore = null;
            try {
                keyStore = KeyStore.getInstance("PKCS12", "BC");
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            }
            // load(null, null) sets up an empty key store; setCertificateEntry needs this first.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust2", ca);

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);
            s_sSLContext = SSLContext.getInstance("TLS");
            s_sSLContext.init(null, tmf.getTrustManagers(), null);
            return s_sSLContext;
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
