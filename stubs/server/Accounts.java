// Part of the stand-in for the app's server (see LocalServer): the brokers' accounts. A login by password or by
// a code that the server sends (printed on the console, as no SMS can be sent; -Dserver.code=123456 makes it that
// code, for runs that type it) gives a token; the token's broker is the one whose details the app reads. A code
// login of an unknown phone registers a new broker; the password, the login phone, the profile the broker edits,
// his shop's name and his agreement are kept in his account; a logout takes the token back.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lidroid.xutils.util.MD5Util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

class Accounts {
    /** The codes sent, by phone. */
    private static final Map<String, String> codes = new LinkedHashMap<>();

    static void register(LocalServer s) {
        // the login by password (the second: the check of the password before the login phone is changed)
        LocalServer.Route byPassword = call -> {
            JsonObject account = account(s, call.param("loginName"));
            if (account == null || !call.param("password").equals(digest(account))) {
                throw new LocalServer.Refusal(-1, "账号或密码错误");
            }
            return login(s, account);
        };
        s.on("POST", "SignIn/v3/SignInPhone", byPassword);
        s.on("POST", "Authorization/Login", byPassword);
        LocalServer.Route sendCode = call -> {
            String phone = bare(call.param(call.param("phone") != null ? "phone" : "loginName"));
            String code = System.getProperty("server.code", String.format("%06d", new Random().nextInt(1000000)));
            synchronized (codes) {
                codes.put(phone, code);
            }
            System.out.println("[server] the code sent to " + phone + ": " + code);
            return true;
        };
        s.on("POST", "broker-center-api/v1/broker/sendBrokerLoginCode", sendCode);
        s.on("POST", "oauth/ForgotPassword/SendPhoneCode", sendCode);
        // the login by code; a phone that has no account yet registers a new broker
        s.on("POST", "oauth/SMS/v1/Login", call -> {
            if (!checkCode(call.param("phone"), call.param("code"))) {
                throw new LocalServer.Refusal(-1, "验证码错误");
            }
            JsonObject account = account(s, call.param("phone"));
            return login(s, account != null ? account : register(s, bare(call.param("phone"))));
        });
        s.on("POST", "oauth/ForgotPassword/v1/ChangePassword", call -> {
            JsonObject account = account(s, call.param("loginName"));
            if (account == null || !checkCode(call.param("loginName"), call.param("code"))) {
                throw new LocalServer.Refusal(-1, "验证码错误");
            }
            account.addProperty("passwordMd5", call.param("password"));
            return true;
        });
        // the new login phone gets a code unless another account has it
        s.on("POST", "broker-center-api/v1/broker/sendChangeBrokerPhoneCode", call -> {
            if (account(s, call.param("phone")) != null) {
                throw new LocalServer.Refusal(-1, "该手机号已注册");
            }
            return sendCode.answer(call);
        });
        s.on("PUT", "broker-center-api/v1/broker/changeBrokerPhone", call -> {
            if (!checkCode(call.param("phone"), call.param("code"))) {
                throw new LocalServer.Refusal(-1, "验证码错误");
            }
            if (account(s, call.param("phone")) != null) {
                throw new LocalServer.Refusal(-1, "该手机号已注册");
            }
            JsonObject account = call.account();
            synchronized (s) {
                account.addProperty("phone", bare(call.param("phone")));
                account.getAsJsonObject("broker").addProperty("phone", bare(call.param("phone")));
            }
            return true;
        });
        s.on("PUT", "broker-center-api/v1/broker/updateCardShopName", call -> {
            synchronized (s) {
                call.account().getAsJsonObject("broker").addProperty("cardShopName", call.param("cardShopName"));
            }
            return true;
        });
        // the broker agrees to the user agreement (agreementType 0) or to the agents' one (1)
        s.on("POST", "broker-center-api/v1/broker/userAgreement", call -> {
            synchronized (s) {
                call.account().getAsJsonObject("broker").addProperty(
                        "1".equals(call.param("agreementType")) ? "corporationAgreement" : "userAgreement", 1);
            }
            return true;
        });
        // the logout: the token given at the login is taken back
        s.on("*", "Authorization/RemoveAccessToken", call -> {
            synchronized (s) {
                s.tokens.remove(call.param("accessToken"));
            }
            return true;
        });
        // the earlier register screen: the code sent is also answered (that screen compares it), the phone is checked,
        // the company's code gives its name, and the broker registered keeps his name, company and password
        s.on("*", "BrokerApp/Profile/GetCheckCode", call -> {
            call.query.addProperty("phone", call.param("Phone"));
            sendCode.answer(call);
            synchronized (codes) {
                return codes.get(bare(call.param("Phone")));
            }
        });
        s.on("*", "BrokerApp/Profile/IsBrokerExistPhone", call -> account(s, call.param("phone")) != null);
        s.on("*", "BrokerCompany/GetCompanyNameByCode", call -> {
            JsonObject company = s.find("companies", "companyCode", String.valueOf(call.param("companyCode")).toUpperCase());
            return company == null ? "" : company.get("companyName").getAsString();
        });
        s.on("*", "BrokerApp/Profile/BrokerRegister", call -> {
            String phone = call.param("Phone");
            if (!checkCode(phone, call.param(call.param("messageCode") != null ? "messageCode" : "code"))) {
                throw new LocalServer.Refusal(-1, "验证码错误");
            }
            JsonObject account = account(s, phone);
            if ("2".equals(call.param("Type")) != (account != null)) {
                throw new LocalServer.Refusal(-1, account != null ? "手机号码已存在" : "该手机号未注册");
            }
            if (account == null) {
                account = register(s, bare(phone));
                JsonObject broker = account.getAsJsonObject("broker");
                JsonObject company = s.find("companies", "companyCode", String.valueOf(call.param("CompanyCode")).toUpperCase());
                synchronized (s) {
                    broker.addProperty("brokerName", call.param("name"));
                    if (company != null) {
                        broker.add("outletId", company.get("outletId"));
                        broker.add("outletName", company.get("companyName"));
                        broker.add("outletCode", company.get("companyCode"));
                        broker.add("cityId", company.get("cityId"));
                        broker.add("cityName", company.get("cityName"));
                        broker.addProperty("brokerType", 2);
                        // bound to the store: the identity its brokers have, and one of its brokers
                        broker.addProperty("identityState", "normal");
                        JsonObject member = new JsonObject();
                        member.add("outletId", company.get("outletId"));
                        member.add("brokerId", broker.get("brokerId"));
                        member.add("brokerName", broker.get("brokerName"));
                        member.addProperty("phone", bare(phone));
                        member.addProperty("brokerRole", 0);
                        member.addProperty("isStoreOwner", false);
                        member.addProperty("isManager", false);
                        member.addProperty("picUrl", "");
                        s.records("outletBrokers").add(member);
                    } else if (call.param("cityKid") != null) {
                        broker.addProperty("cityId", Integer.parseInt(call.param("cityKid")));
                    }
                }
            }
            String password = call.param(call.param("PassWord") != null ? "PassWord" : "messagePassWord");
            synchronized (s) {
                account.addProperty("passwordMd5", MD5Util.stringToMD5(plain(password)));
            }
            return topsUser(account);
        });
        s.on("*", "Profile/GetBrokerInfoV1", call -> {
            JsonObject account = s.find("accounts", "phone", call.account().get("phone").getAsString());
            for (JsonObject a : s.records("accounts")) {
                if (a.getAsJsonObject("broker").get("brokerId").getAsString().equals(call.param("brokerKid"))) {
                    account = a;
                }
            }
            return topsUser(account);
        });
        // the login token of an access token given by the earlier screens' login
        s.on("POST", "oauth/Authorization/GetLoginToken", call -> {
            JsonObject account;
            synchronized (s) {
                account = s.tokens.get(call.param("accessToken"));
            }
            if (account == null) {
                throw new LocalServer.Refusal(-1, "登录已失效，请重新登录");
            }
            return login(s, account);
        });
        s.on("GET", "broker-center-api/v1/broker/getBrokerDetail", call -> call.account().get("broker"));
        // the fields sent are kept; a field left out (null, or a city id of 0) stays as it was; the city's name follows its id;
        // the pictures of the self-introduction that this server keeps are at its own address
        s.on("PUT", "broker-center-api/v1/broker/updateBrokerInfo", call -> {
            JsonObject broker = call.account().getAsJsonObject("broker");
            synchronized (s) {
                for (Map.Entry<String, JsonElement> e : call.bodyObject().entrySet()) {
                    if (!e.getValue().isJsonNull() && !("cityId".equals(e.getKey()) && e.getValue().getAsInt() == 0)) {
                        broker.add(e.getKey(), e.getValue());
                    }
                }
                for (int i = 0; broker.has("infoImgs") && broker.get("infoImgs").isJsonArray() && i < broker.getAsJsonArray("infoImgs").size(); i++) {
                    broker.getAsJsonArray("infoImgs").set(i, s.own(broker.getAsJsonArray("infoImgs").get(i)));
                }
                JsonObject city = s.find("cities", "cityId", broker.get("cityId").getAsString());
                if (city != null) {
                    broker.add("cityName", city.get("cityName"));
                }
            }
            return true;
        });
    }

    /** The password as the earlier register screen sends it: encrypted with the app's AES key (else as sent). */
    private static String plain(String password) {
        try {
            String decrypted = password == null ? null : com.telnono.main.baseplatform.util.AES.Decrypt(
                    java.net.URLDecoder.decode(password, "UTF-8"), com.telnono.main.baseplatform.util.PublicCommon.aes_key);
            return decrypted != null ? decrypted : password;
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The broker in the earlier screens' form (TopsUsers). */
    private static JsonObject topsUser(JsonObject account) {
        JsonObject broker = account.getAsJsonObject("broker");
        JsonObject user = new JsonObject();
        user.add("Kid", broker.get("brokerId"));
        user.add("F_Title", broker.get("brokerName"));
        user.add("F_Phone", broker.get("phone"));
        user.add("F_PicUrl", broker.get("picUrl"));
        user.addProperty("F_CityKid", broker.get("cityId").getAsString());
        user.add("F_CityName", broker.get("cityName"));
        user.add("F_BrokerCompanyKid", broker.get("outletId"));
        user.add("F_BrokerCompanyName", broker.get("outletName"));
        user.add("F_CompanyCode", broker.get("outletCode"));
        user.add("hxId", broker.get("easemobId"));
        user.add("hxPwd", broker.get("easemobPwd"));
        user.add("identityState", broker.get("identityState"));
        return user;
    }

    /** A phone without its country code ("+86 13800000000", "+8613800000000" and "13800000000" are one). */
    static String bare(String phone) {
        return phone == null ? null : phone.substring(phone.lastIndexOf(' ') + 1).replaceFirst("^\\+86", "");
    }

    static JsonObject account(LocalServer s, String phone) {
        return phone == null ? null : s.find("accounts", "phone", bare(phone));
    }

    /** The MD5 of the password, as the app sends it: the seeded password, or the one set since (null: none yet). */
    private static String digest(JsonObject account) {
        return account.has("passwordMd5") ? account.get("passwordMd5").getAsString()
                : account.has("password") ? MD5Util.stringToMD5(account.get("password").getAsString()) : null;
    }

    /** A new account: a broker on his own (no outlet, no name and no city yet, the agreement not yet agreed to). */
    private static JsonObject register(LocalServer s, String phone) {
        JsonObject broker = new JsonObject();
        int id = s.newId();
        broker.addProperty("brokerId", id);
        broker.addProperty("brokerName", "");
        broker.addProperty("picUrl", "");
        broker.addProperty("phone", phone);
        broker.addProperty("cityId", 0);
        broker.addProperty("identityState", "freePass");
        broker.addProperty("brokerType", 1);
        broker.addProperty("brokerRole", 1);
        broker.addProperty("userAgreement", 0);
        broker.addProperty("isActiveNimBroker", true);
        // the chat accounts, as the seeded broker's
        broker.addProperty("nimUid", "nim" + id);
        broker.addProperty("nimToken", "nim-token-" + id);
        broker.addProperty("easemobId", "kber_" + id);
        broker.addProperty("easemobPwd", "hx-pwd-" + id);
        for (String list : new String[]{"plotTags", "bizTags", "personalizedTags", "infoImgs", "overseasTags"}) {
            broker.add(list, new JsonArray());
        }
        JsonObject account = new JsonObject();
        account.addProperty("phone", phone);
        account.add("broker", broker);
        synchronized (s) {
            s.records("accounts").add(account);
        }
        return account;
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
            // the earlier screens' login keeps the token in the form that the app stores it (Base64) and sends it so
            s.tokens.put(java.util.Base64.getEncoder().encodeToString(token.getBytes(java.nio.charset.StandardCharsets.UTF_8)), account);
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
