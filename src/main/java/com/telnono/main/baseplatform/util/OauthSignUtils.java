/*
 * Adds the system parameters and MD5 signature that OAuth API calls carry. addOAuthSystemParams
 * builds a fresh map with ak (left out for the login call or an empty token), the corrected time,
 * the role's app value and agent "android". It merges that map into the caller's map, which is
 * changed in place, and stores the result of getOAuthSign under "sign". For GET only the system
 * parameters are signed; for POST they are merged first, so the business parameters are signed
 * too. The time is the device clock shifted by the offset stored under "TimeInterval".
 */
package com.telnono.main.baseplatform.util;

import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.enums.Role;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * OAuth接口加密算法类
 */
public class OauthSignUtils {

    /**
     *
     * OAuth接口参数签名
     * 签名规则：siginvalue = MD5(apiname + requesturl + md5key)
     *      --apiname为接口名(小写)
     *      --requesturl为按参数名排序后的请求参数串(参数名小写)，其中!、'、(、)、~不做urlencode，空格编码为%20
     *      --md5key为分配给开发者的唯一验证值
     *
     * @param oldUrl 原接口地址
     * @param params 原接口请求参数
     * @param role 当前角色
     * @return 签名 string
     */
    private static String getOAuthSign(String oldUrl,Map<String,String> params,Role role){

        // The API name is the text after the last "/", lowercased. For example
        // ".../Authorization/Login" gives "login". With no "/", lastIndexOf returns -1, so the
        // whole URL is used.
        String apiName = oldUrl.substring(oldUrl.lastIndexOf("/")+1).toLowerCase();

        String[] ss = new String[params.size()];

        String[] paramArray = params.keySet().toArray(new String[0]);

        String queryString = "";

        // Keys are sorted ignoring case, and their lowercased forms go into the string. For
        // example {time, App, ak} is signed as "ak=..&app=..&time=..".
        Arrays.sort(paramArray,String.CASE_INSENSITIVE_ORDER);

        for (int i = 0; i < params.size(); i++) {

            // Keys whose value is null are left out of the signed string.
            if(params.get(paramArray[i])!=null)
            {

                // The one-argument URLEncoder.encode uses the platform default charset. It turns a
                // space into "+", and a literal "+" into "%2B".
                queryString += paramArray[i].toLowerCase() + "=" + URLEncoder.encode(params.get(paramArray[i]));

                // "&" goes between entries, but not after the entry at the last index.
                if(i!=params.size()-1)
                    queryString += "&";

            }

        }

        queryString = filterSpecialLetter(queryString);

        String key = "";

        // A role other than ADMIN or BROKER, including null, adds no key to the signed text.
        if(role == Role.ADMIN)
        {
            key = Constant.Key.ADMIN;

        }else if(role == Role.BROKER){

            key = Constant.Key.BROKER;
        }

        String signStr = MD5Util.stringToMD5(apiName.toLowerCase() + queryString + key);

        return signStr;

    }


    //还原QueryString中不需编码的特殊字符，空格编码为%20
    private static String filterSpecialLetter(String queryString){

        // Undoes the encoding of ! ' ( ) ~ and rewrites "+" as "%20". This is safe because a real
        // "+" was already encoded as "%2B", so only encoded spaces are changed.
        return queryString.replace("%21","!").replace("%27","'").replace("%28","(").replace("%29",")").replace("%7E","~").replace("+","%20");

    }


    //向请求参数中加入OAuth系统参数及签名
    public static void addOAuthSystemParams(String oldUrl,Map<String,String> oldParams,Role role,HttpRequest.HttpMethod method,int id){

        Map<String,String> params = new HashMap<String, String>();

        String accessToken = PreferencesUtil.getInstance().getOAuthAK();

        // The login request gets no ak, even when a token is stored.
        if (id == R.id.get_oauth_login){
            //登录请求不带ak
        }else if(!accessToken.isEmpty()){
            params.put("ak", accessToken);
        }
        params.put("time", getCorrectionTime());

        if (role == Role.ADMIN){
            params.put("app", Constant.App.ADMIN);
        }else if(role == Role.BROKER){
            params.put("app", Constant.App.BROKER);
        }
        params.put("agent", "android");

        String sign = "";

        // Only GET and POST merge the system parameters. For any other method the caller's map
        // gets just "sign" with an empty value.
        if(method == HttpRequest.HttpMethod.GET){

            sign = getOAuthSign(oldUrl,params,role);

            oldParams.putAll(params);

        }else if(method == HttpRequest.HttpMethod.POST){

            oldParams.putAll(params);

            sign = getOAuthSign(oldUrl,oldParams,role);
        }

        oldParams.put("sign",sign);

    }



    /**
     * Adds the stored "TimeInterval" offset in milliseconds (0 if none) to the device time, then
     * formats it with TimeUtils.dateFormat7. For example, an offset of -5000 gives a time 5
     * seconds earlier than the device clock.
     */
    public static String getCorrectionTime(){

        Date phoneTime = new Date(System.currentTimeMillis());

        long correctTime = phoneTime.getTime() + SharedPreferencesUtils.getInstance().getLongValue("TimeInterval", 0);

        phoneTime.setTime(correctTime);

        return TimeUtils.dateFormat7.format(phoneTime);

    }

    /**
     * 校正后的当前时间，同 getCorrectionTime
     */
    public static String getTimestamp() {
        return getCorrectionTime();
    }
}
