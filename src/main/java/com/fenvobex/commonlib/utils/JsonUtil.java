package com.fenvobex.commonlib.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON text to beans with fastjson.
 */
public class JsonUtil {

    /**
     * An empty text gives an empty list.
     */
    public static <T> List<T> dataToList(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return JSON.parseArray(json, cls);
    }

    /**
     * An empty text gives null.
     */
    public static <T> T dataToClass(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, cls);
    }
}
