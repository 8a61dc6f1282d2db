package com.fenvobex.commonlib.util;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * Downloads a URL into a file through xUtils3, reporting to the caller's ProgressCallback.
 */
public class HttpDownLoadUtils {

    public HttpDownLoadUtils() {
    }

    public static Callback.Cancelable DownLoadFile(String url, String savePath, Callback.ProgressCallback<File> callback) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(savePath);
        params.setAutoRename(false);
        return x.http().get(params, callback);
    }
}
