package com.kakao.topbroker.utils.webview;

/**
 * 打开网页前暂存的 json 数据，网页通过 RequestJsonData 处理器取回
 */
public class RequestJsonData {
    private static String jsonData;

    public static void setJsonData(String json) {
        jsonData = json;
    }

    /**
     * 返回暂存的数据；path 与 argument 指明网页要取的数据，这里只有一份
     */
    public static String request(String path, String argument) {
        return jsonData;
    }
}
