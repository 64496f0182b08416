/*
 * Wraps one shared Gson instance for turning server text into objects and back. The parsing
 * helpers catch and print every exception, so callers get null, or for jsonToObject a synthetic
 * error result, instead of a thrown failure. checkReturnJsonFormat separately checks that a
 * response body is a JSON object and warns the user with a toast when it is not.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lidroid.xutils.http.ResponseInfo;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.enums.KHttpResponseStatus;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.lang.reflect.Type;

/**
 * Gson 解析与生成
 */
public class JsonParseUtils {

    /**
     * A single Gson is reused; Gson instances are thread-safe, so concurrent callers may share it.
     */
    private static final Gson gson = new Gson();

    private JsonParseUtils() {
    }

    /**
     * 解析服务端返回；解析失败得到 Code 为 601、消息为 "json解析失败" 的结果
     */
    @SuppressWarnings("rawtypes")
    public static KResponseResult jsonToObject(String result, Type type) {
        // res stays null both when Gson throws and when it returns null, as it does for null or
        // empty input, so both paths reach the fallback below.
        KResponseResult res = null;
        try {
            res = gson.fromJson(result, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (res == null) {
            res = new KResponseResult();
            res.setCode(KHttpResponseStatus.ERR_JSON);
            res.setMessage("json解析失败");
        }
        return res;
    }

    /**
     * 解析失败返回 null
     */
    public static <T> T jsonToBean(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        return jsonToBean(json, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getJsonString(Object obj) {
        return gson.toJson(obj);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * 返回内容是否为 json 对象，不是时提示 "服务器返回数据有误"
     */
    public static boolean checkReturnJsonFormat(Context context, ResponseInfo<String> responseInfo) {
        // A null response is treated like an empty body.
        String result = responseInfo == null ? null : responseInfo.result;
        boolean ok = false;
        if (!TextUtils.isEmpty(result)) {
            try {
                JsonElement element = new JsonParser().parse(result);
                // Only an object passes; a top-level array or primitive counts as bad data.
                ok = element != null && element.isJsonObject();
            } catch (Exception e) {
                ok = false;
            }
        }
        // The warning needs a context; with a null context only false is returned.
        if (!ok && context != null) {
            ToastUtils.show(context, context.getString(R.string.http_warn_server));
        }
        return ok;
    }
}
