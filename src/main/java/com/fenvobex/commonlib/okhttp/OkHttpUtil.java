/*
 * Sends GET and POST requests through one shared OkHttpClient and hands each answer to a
 * MyCallBack on the main thread. The public methods only build a Request; enqueue runs it on
 * OkHttp's own threads and reads the body there. It then posts successBack or failBack through the
 * main-looper Handler, so callbacks may update views. LibHeroInitializer.appContext must be set
 * before the first request, because building the client places its disk cache under that context's
 * cache directory.
 */
package com.fenvobex.commonlib.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.fenvobex.commonlib.LibHeroInitializer;
import com.fenvobex.commonlib.okhttp.https.MyCallBack;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous JSON requests through OkHttp; the answer reaches the MyCallBack on the main thread.
 */
public class OkHttpUtil {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Built on first use in getClient and then shared by every request, so connections and the
     * response cache are reused.
     */
    private static OkHttpClient client;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread started the
     * request.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .cache(new Cache(new File(LibHeroInitializer.appContext.getCacheDir(), "okhttp"), 10 * 1024 * 1024))
                    .build();
        }
        return client;
    }

    /**
     * POSTs params as a JSON object.
     */
    public static void doPostJsonAsny(String url, Map<String, Object> params, MyCallBack callBack) {
        RequestBody body = RequestBody.create(JSON_TYPE, JSON.toJSONString(params));
        Request request = new Request.Builder().url(url).post(body).build();
        enqueue(request, callBack);
    }

    /**
     * GETs url with params in the query; isCache lets a stored answer serve when it is still
     * fresh, otherwise the network is asked.
     */
    public static void doGetJsonStrAsyn(boolean isCache, String url, Map<String, Object> params, MyCallBack callBack) {
        // HttpUrl.get throws on a malformed URL, before any request is queued.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Values become text by string concatenation, so a number 2 under key page adds
                // "page=2" and a null value is sent as "null".
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue() + "");
            }
        }
        Request request = new Request.Builder()
                .url(urlBuilder.build())
                .cacheControl(isCache ? new CacheControl.Builder().build() : CacheControl.FORCE_NETWORK)
                .build();
        enqueue(request, callBack);
    }

    private static void enqueue(Request request, final MyCallBack callBack) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Network errors report code 0, which separates them from HTTP errors
                        // carrying a real status; a timeout, for example, passes the exception
                        // text with 0.
                        callBack.failBack(e.toString(), 0);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read here on the background thread because string() does blocking
                // I/O and can be consumed only once. Its text is held in a final local before
                // posting to the main thread.
                final String result = response.body().string();
                final boolean ok = response.isSuccessful();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any status from 200 to 299 counts as success; a 404 passes the error
                        // body and 404 to failBack.
                        if (ok) {
                            callBack.successBack(result);
                        } else {
                            callBack.failBack(result, code);
                        }
                    }
                });
            }
        });
    }
}
