// Part of the stand-in for the app's server (see LocalServer): the messages. The notices that the server sends
// each broker (seeded by kind, "noticeMenus", and one by one, "notices") are listed by kind and kept read or
// unread as the broker reads them. The chat server's own API (users' cards, messages sent on a user's behalf) is
// that of the chat server stand-in in this process (NimServer): the cards and messages of the other brokers
// ("nimUsers", "nimMessages") are handed to it at the start, as the server would have done before. Kept too: how
// far the broker has got in asking a consumer of his chat for a phone number (0 until he has sent a house).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

class ImRoutes {

    static void register(LocalServer s) {
        for (JsonObject user : s.records("nimUsers")) {
            NimServer.get().updateUser(user.get("accid").getAsString(), user.get("name").getAsString(),
                    user.get("icon").getAsString(), user.get("mobile").getAsString(), user.get("ex").toString());
        }
        for (JsonObject message : s.records("nimMessages")) {
            NimServer.get().sendMessageFor(message.get("from").getAsString(), message.get("to").getAsString(),
                    message.get("text").getAsString(), time(message.get("time").getAsString()));
        }

        s.on("GET", "broker-service-api/v1/message/menu", call -> {
            JsonArray menus = new JsonArray();
            for (JsonObject kind : s.records("noticeMenus")) {
                List<JsonObject> notices = notices(s, call, kind.get("bizType").getAsInt());
                JsonObject menu = kind.deepCopy();
                int unread = 0;
                for (JsonObject n : notices) {
                    unread += n.get("isRead").getAsBoolean() ? 0 : 1;
                }
                menu.addProperty("unreadCount", unread);
                if (!notices.isEmpty()) {
                    menu.addProperty("content", notices.get(0).get("title").getAsString());
                    menu.addProperty("updateTime", notices.get(0).get("createTime").getAsString());
                }
                menus.add(menu);
            }
            return menus;
        });
        s.on("GET", "broker-service-api/v1/message/bizlist", call -> {
            List<JsonObject> notices = notices(s, call, Integer.parseInt(call.param("bizType")));
            int size = Integer.parseInt(call.param("pageSize"));
            int from = Math.min(notices.size(), (Integer.parseInt(call.param("pageIndex")) - 1) * size);
            JsonObject page = new JsonObject();
            int unread = 0;
            JsonArray items = new JsonArray();
            for (JsonObject n : notices) {
                unread += n.get("isRead").getAsBoolean() ? 0 : 1;
            }
            for (JsonObject n : notices.subList(from, Math.min(notices.size(), from + size))) {
                items.add(n);
            }
            page.addProperty("unReadCount", unread);
            page.add("items", items);
            return page;
        });
        s.on("PUT", "broker-service-api/v1/message/setRead/{msgId}", call -> read(s, call, "msgId", call.vars.get("msgId")));
        s.on("PUT", "broker-service-api/v1/message/setBizMsgAllRead/{bizType}", call -> read(s, call, "bizType", call.vars.get("bizType")));
        s.on("PUT", "broker-service-api/v1/message/setAllRead", call -> read(s, call, null, null));

        s.on("GET", "nkber-broker/api/v1/customer/getAskCustomerPhoneStatus", call -> {
            JsonObject asked = asked(s, call);
            if (asked != null) {
                return asked.get("status").getAsInt();
            }
            for (JsonObject order : s.records("kberOrders")) {
                if (order.has("takenBy") && order.get("takenBy").getAsString().equals(call.brokerId())
                        && order.get("consumerId").getAsString().equals(call.param("customerId"))
                        && order.has("serviceNodes") && order.get("serviceNodes").toString().contains("userHouseInfo")) {
                    return 1;
                }
            }
            return 0;
        });
        s.on("POST", "nkber-broker/api/v1/customer/updAskCustomerPhoneStatus", call -> {
            synchronized (s) {
                JsonObject asked = asked(s, call);
                if (asked == null) {
                    asked = new JsonObject();
                    asked.addProperty("brokerId", call.brokerId());
                    asked.addProperty("customerId", call.param("customerId"));
                    s.records("askedPhones").add(asked);
                }
                asked.addProperty("status", Integer.parseInt(call.param("status")));
            }
            return true;
        });
    }

    /** The caller's record of asking the consumer of the call for a phone number, or null. */
    private static JsonObject asked(LocalServer s, LocalServer.Call call) {
        for (JsonObject asked : s.mine("askedPhones", call)) {
            if (asked.get("customerId").getAsString().equals(call.param("customerId"))) {
                return asked;
            }
        }
        return null;
    }

    /** The caller's notices of one kind, newest first. */
    private static List<JsonObject> notices(LocalServer s, LocalServer.Call call, int bizType) {
        String broker = call.account().getAsJsonObject("broker").get("brokerId").getAsString();
        List<JsonObject> found = new ArrayList<>();
        synchronized (s) {
            for (JsonObject n : s.records("notices")) {
                if (n.get("brokerId").getAsString().equals(broker) && n.get("bizType").getAsInt() == bizType) {
                    found.add(n);
                }
            }
        }
        found.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return found;
    }

    /** Marks the caller's notices whose {@code field} is {@code value} (all of them for a null field) read; answers how many. */
    static int read(LocalServer s, LocalServer.Call call, String field, String value) {
        String broker = call.account().getAsJsonObject("broker").get("brokerId").getAsString();
        int marked = 0;
        synchronized (s) {
            for (JsonObject n : s.records("notices")) {
                if (n.get("brokerId").getAsString().equals(broker) && !n.get("isRead").getAsBoolean()
                        && (field == null || n.get(field).getAsString().equals(value))) {
                    n.addProperty("isRead", true);
                    marked++;
                }
            }
        }
        return marked;
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }
}
