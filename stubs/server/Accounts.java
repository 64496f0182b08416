// Part of the stand-in for the app's server (see LocalServer): the brokers' accounts. A login by password or by
// a code that the server sends (printed on the console, as no SMS can be sent) gives a token; the token's
// broker is the one whose details the app reads.
package server;

import com.google.gson.JsonObject;
import com.lidroid.xutils.util.MD5Util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

class Accounts {
    /** The codes sent, by phone. */
    private static final Map<String, String> codes = new LinkedHashMap<>();

    static void register(LocalServer s) {
        s.on("POST", "SignIn/v3/SignInPhone", call -> {
            JsonObject account = account(s, call.param("loginName"));
            if (account == null || !digest(account).equals(call.param("password"))) {
                throw new LocalServer.Refusal(-1, "账号或密码错误");
            }
            return login(s, account);
        });
        LocalServer.Route sendCode = call -> {
            String phone = bare(call.param(call.param("phone") != null ? "phone" : "loginName"));
            String code = String.format("%06d", new Random().nextInt(1000000));
            synchronized (codes) {
                codes.put(phone, code);
            }
            System.out.println("[server] the code sent to " + phone + ": " + code);
            return true;
        };
        s.on("POST", "broker-center-api/v1/broker/sendBrokerLoginCode", sendCode);
        s.on("POST", "oauth/ForgotPassword/SendPhoneCode", sendCode);
        s.on("POST", "oauth/SMS/v1/Login", call -> {
            JsonObject account = account(s, call.param("phone"));
            if (account == null || !checkCode(call.param("phone"), call.param("code"))) {
                throw new LocalServer.Refusal(-1, "验证码错误");
            }
            return login(s, account);
        });
        s.on("POST", "oauth/ForgotPassword/v1/ChangePassword", call -> {
            JsonObject account = account(s, call.param("loginName"));
            if (account == null || !checkCode(call.param("loginName"), call.param("code"))) {
                throw new LocalServer.Refusal(-1, "验证码错误");
            }
            account.addProperty("passwordMd5", call.param("password"));
            return true;
        });
        s.on("GET", "broker-center-api/v1/broker/getBrokerDetail", call -> call.account().get("broker"));
    }

    /** A phone without its country code ("+86 13800000000", "+8613800000000" and "13800000000" are one). */
    static String bare(String phone) {
        return phone == null ? null : phone.substring(phone.lastIndexOf(' ') + 1).replaceFirst("^\\+86", "");
    }

    static JsonObject account(LocalServer s, String phone) {
        return phone == null ? null : s.find("accounts", "phone", bare(phone));
    }

    /** The MD5 of the password, as the app sends it: the seeded password, or the one set since. */
    private static String digest(JsonObject account) {
        return account.has("passwordMd5") ? account.get("passwordMd5").getAsString() : MD5Util.stringToMD5(account.get("password").getAsString());
    }

    private static boolean checkCode(String phone, String code) {
        synchronized (codes) {
            return code != null && code.equals(codes.get(bare(phone)));
        }
    }

    private static JsonObject login(LocalServer s, JsonObject account) {
        String token = "token-" + s.newId();
        synchronized (s) {
            s.tokens.put(token, account);
        }
        JsonObject info = new JsonObject();
        info.addProperty("BrokerID", account.getAsJsonObject("broker").get("brokerId").getAsString());
        info.addProperty("AccessToken", token);
        info.addProperty("UserToken", token);
        info.addProperty("LoginToken", token);
        info.addProperty("LoginFlag", "1");
        return info;
    }
}
