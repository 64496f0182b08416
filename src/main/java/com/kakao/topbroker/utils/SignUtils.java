/*
 * Adds common request parameters to a map and signs it, changing the caller's map in place.
 * getOrderMap lowercases and sorts the keys, and getToken joins them as key=value pairs with &.
 * getToken then adds a constant suffix, URL-encodes and lowercases the text, and MD5-hashes it.
 * The hex digest goes back into the map under token, computed before token itself is inserted.
 */
package com.kakao.topbroker.utils;

import android.content.Context;

import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.util.DeviceUuidFactory;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.util.VersionChose;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SignUtils {
    /**
     * BrokerKid falls back to "0" when no broker is cached. appVersion keeps only the part before
     * the first hyphen, so "3.2.1-debug" becomes "3.2.1".
     */
    public static void addPublicParamsXiaoGuan(Map<String, String> maps, Context context) {
        maps.put("deviceId", DeviceUuidFactory.getDeviceId() + "");
        maps.put("appSource", "android");
        maps.put("appVersion", VersionChose.getVersion(context).split("-")[0]);
        if (!UserCache.getInstance().getBrokerID().equals("")) {
            maps.put("BrokerKid", UserCache.getInstance().getBrokerID());
        } else {
            maps.put("BrokerKid", "0");
        }

        LinkedHashMap<String, String> maporder = getOrderMap(maps);
        String token = getToken(maporder);

        // A token key already in maps would be lowercased and signed along with the rest, then
        // overwritten here.
        maps.put("token", token);

    }

    /**
     * 添加公共参数
     * if key true 是需要key
     */

    public static void addPublicParamsNoKey(Map<String, String> maps, Context context, boolean key) {
        // With key false, an empty appkey is added so it takes part in the signature. With key
        // true, any appkey the caller supplied is left as it is.
        if (!key) {
            maps.put("appkey", "");
        }
        maps.put("source", "android");
        maps.put("ver", VersionChose.getVersion(context).split("-")[0]);
        LinkedHashMap<String, String> maporder = getOrderMap(maps);
        String token = getToken(maporder);

        maps.put("token", token);
    }

    /**
     * 获取Map所有的key 组成一个List数组集合
     *
     * @param codes
     * @return
     */
    public static List<String> getKeys(Map<String, String> codes) {
        // Keys come out in the map's iteration order, which for the LinkedHashMap from getOrderMap
        // is the sorted order.
        List<String> listCard = new ArrayList<String>();
        // 取出所有key，并用泛型接受
        Set<String> set = codes.keySet();
        //把set转为Iterator迭代器类型，并用泛型String接受
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            String str = it.next();
            listCard.add(str);
        }
        return listCard;
    }

    /**
     * 获取token
     *
     * @param mMap
     * @return
     */
    public static String getToken(LinkedHashMap<String, String> mMap) {
        List<String> findKey = getKeys(mMap);
        StringBuilder stringBuilder = new StringBuilder();
        for (String mkey : findKey
                ) {
            // The first pair gets no leading &, so {a=1, b=2} becomes a=1&b=2. A null value is
            // appended as the text null.
            if (stringBuilder.toString().equals("")) {
                stringBuilder.append(mkey).append("=").append(mMap.get(mkey));
            } else {
                stringBuilder.append("&").append(mkey).append("=").append(mMap.get(mkey));
            }
        }
        String key = "&YOUR_SIGN_KEY";

        String tokenStr = stringBuilder.toString();
        // Encoding happens before lowercasing, so percent escapes and values both end up lowercase
        // in the hashed text. The digest is lowercased again to give lowercase hex.
        String tokenNew = URLEncoder.encode(tokenStr + key);
        String sign = MD5Util.stringToMD5(tokenNew.toLowerCase()).toLowerCase();
        // The signature is logged at error level on every call.
        LogUtil.e("signtest", sign);
        return sign;
    }

    /**
     * Keys that differ only in case collapse into one lowercase entry, and which value survives
     * follows HashMap iteration order. Sorting uses String natural order, so digits come before
     * letters; for example, BrokerKid and appSource become appsource then brokerkid.
     */
    public static LinkedHashMap<String, String> getOrderMap(Map<String, String> paramMap) {
        Map<String, String> tempMap = new HashMap<String, String>();
        //使用迭代器获取所有的Map元素
        Set<String> ks = paramMap.keySet();
        for (Iterator<String> it = ks.iterator(); it.hasNext(); ) {
            String temp = it.next();
            String newStr = temp.toLowerCase();
            tempMap.put(newStr, paramMap.get(temp));
        }

        List<String> ca = getKeys(tempMap);
        Collections.sort(ca);
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        for (String str : ca
                ) {
            linkedHashMap.put(str, tempMap.get(str));
        }
        return linkedHashMap;
    }

}
