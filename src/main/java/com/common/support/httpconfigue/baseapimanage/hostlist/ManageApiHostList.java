/*
 * Resolves an environment name to its HttpAddress by reading the address.txt asset as a JSON
 * object keyed by environment name, and can install that entry in AppProfile. Every lookup rereads
 * and reparses the whole file; nothing is cached between calls.
 */
package com.common.support.httpconfigue.baseapimanage.hostlist;

import android.content.Context;

import com.common.support.httpconfigue.hostconfigure.HttpAddress;
import com.google.gson.reflect.TypeToken;
import com.dorvono.dorvono.utils.AbJsonParseUtils;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * <pre>
 *     desc   : 管理各环境的接口地址
 * </pre>
 */

public class ManageApiHostList {
    private static String addressFileName = "address.txt";

    /**
     * 切换接口环境
     *
     * @param nameOfEnvironment 环境名
     */
    public static void selectHost(String nameOfEnvironment) {
        // The lookup throws before AppProfile is touched, so an unknown name leaves the previously
        // selected address in place.
        HttpAddress selectAddress = getHostAddress(nameOfEnvironment);
        AppProfile.setHostAddress(selectAddress);
    }


    /**
     * string转map<环境名,地址>
     */
    private static Map<String, HttpAddress> parseHostMap(String config) {

        // The anonymous TypeToken subclass keeps the generic Map<String, HttpAddress> type
        // available at runtime, so the parser builds HttpAddress values for each entry.
        Type typeOfMap = new TypeToken<Map<String, HttpAddress>>() {
        }.getType();
        return AbJsonParseUtils.fromJson(config, typeOfMap);
    }

    /**
     * 从address.txt中获取请求的地址列表
     *
     * @param stage 环境名
     */
    public static HttpAddress getHostAddress(String stage) {
        String hostAddressFile = readAssetFile(AppProfile.getAppContext(), addressFileName);
        Map<String, HttpAddress> beanLists = parseHostMap(hostAddressFile);
        if (beanLists.containsKey(stage)) {
            return beanLists.get(stage);
        } else {
            // Thrown for any name that is not one of the file's top-level keys; the message points
            // the reader at the file name.
            throw new IllegalArgumentException(String.format("请在%s中配置相对的环境地址", addressFileName));
        }
    }

    private static String readAssetFile(Context context, String fileName) {
        String json;
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            return json;
        } catch (Exception ex) {
            // Any exception, such as a missing asset, makes this return null instead of
            // propagating.
            return null;
        }
    }

}
