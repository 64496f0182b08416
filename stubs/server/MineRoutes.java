// Part of the stand-in for the app's server (see LocalServer): the broker's own tab ("我的"): its menu (seeded in
// data/mine.json, with the commission totals of the broker), the commissions to confirm and the ones paid (seeded:
// only the server writes them), the cities and the labels of the profile (seeded), the pictures of the profile
// uploaded (their addresses), the daily sign-in for points, kept by broker and day, and the workbench's cues that
// the broker has been through; the points store's page, plain.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MineRoutes {
    /** The points one daily sign-in gives. */
    private static final int SIGN_IN_POINTS = 5;

    static void register(LocalServer s) {
        s.on("GET", "broker-center-api/v1/module/getModuleList", call -> {
            double total = 0, unconfirmed = 0, month = 0;
            for (JsonObject c : commissions(s, call.account(), null)) {
                double brokerage = c.get("brokerage").getAsDouble();
                total += brokerage;
                if (!c.get("confirmed").getAsBoolean()) {
                    unconfirmed += brokerage;
                } else if (c.get("addTime").getAsString().startsWith(today().substring(0, 7))) {
                    month += brokerage;
                }
            }
            JsonObject list = new JsonObject();
            list.addProperty("totalMoneyAmount", total);
            list.addProperty("unConfirmMoneyAmount", unconfirmed);
            list.addProperty("thisMonthMoneyAmount", month);
            list.add("moduleExtendDTOList", s.gson.toJsonTree(s.records("mineModules")));
            return list;
        });
        // the cities a broker may work in: the open cities (data/buildings.json)
        s.on("GET", "broker-center-api/v1/city/getALLLocationCity", call -> {
            JsonArray cities = new JsonArray();
            for (JsonObject c : s.records("cities")) {
                JsonObject city = new JsonObject();
                city.add("regionId", c.get("cityId"));
                city.add("regionName", c.get("cityName"));
                cities.add(city);
            }
            return cities;
        });
        // the labels a broker picks for his profile (typeId 3: business, 4: personal, 5: overseas countries)
        s.on("GET", "broker-center-api/v1/label/list", call -> {
            List<JsonObject> labels = new ArrayList<>();
            for (JsonObject l : s.records("brokerLabels")) {
                if (l.get("typeId").getAsString().equals(call.param("typeId"))) {
                    labels.add(l);
                }
            }
            return page(call, labels);
        });
        // one file (the broker's head or QR code, a customer's picture, a voice): kept, answered by its address
        LocalServer.Route upload = call -> s.keep("broker/" + call.vars.get("brokerId") + "/" + s.newId() + "-" + call.param("file"),
                call.files.get(call.param("file")));
        s.on("POST", "broker-center-api/v1/file/uploadFile/{brokerId}", upload);
        s.on("POST", "broker-center-api/v1/file/uploadFile/pvt/{brokerId}", upload);
        // a video (the self-introduction's): kept, answered by the server's address and its path there (no frame is read
        // from it here: its preview is a picture of one colour, a .png beside it that no upload holds; no size)
        s.on("POST", "broker-center-api/v1/file/uploadVideo/{folder}", call -> {
            String url = s.keep("video/" + call.vars.get("folder") + "/" + s.newId() + "-" + call.param("file"), call.files.get(call.param("file")));
            JsonObject video = new JsonObject();
            video.addProperty("domain", s.base());
            video.addProperty("path", url.substring(s.base().length()));
            video.addProperty("url", url);
            video.addProperty("logo", url.substring(s.base().length()) + ".png");
            return video;
        });
        s.on("GET", "broker-center-api/v1/broker/getUnConfirmedAchievement", call -> page(call, commissions(s, call.account(), false)));
        s.on("GET", "broker-center-api/v1/broker/getFinishedAchievement", call -> page(call, commissions(s, call.account(), true)));
        // true while the broker may still sign in today
        s.on("*", "Point/CheckSignIn", call -> signIn(s, call.account()) == null);
        s.on("*", "Point/SignIn", call -> {
            JsonObject account = call.account();
            if (signIn(s, account) != null) {
                throw new LocalServer.Refusal(601, "今天已签到");
            }
            JsonObject record = new JsonObject();
            record.addProperty("brokerId", brokerId(account));
            record.addProperty("day", today());
            synchronized (s) {
                s.records("signIns").add(record);
                int points = (account.has("points") ? account.get("points").getAsInt() : 0) + SIGN_IN_POINTS;
                account.addProperty("points", points);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("PointAll", account.get("points").getAsString());
            answer.addProperty("Description", "签到成功，积分+" + SIGN_IN_POINTS);
            answer.addProperty("IsSignIn", 1);
            return answer;
        });
        // the workbench's cues (1 listings, 2 customers, 3 articles): each is to be shown (1) until the broker has
        // been through it (2), which the workbench reports
        s.on("GET", "broker-service-api/v1/weidian/getBrokerCue", call -> {
            JsonArray cues = new JsonArray();
            for (int type = 1; type <= 3; type++) {
                JsonObject cue = new JsonObject();
                cue.addProperty("cueId", type);
                cue.addProperty("brokerId", Integer.parseInt(call.brokerId()));
                cue.addProperty("cueType", type);
                cue.addProperty("cueStatus", cueSeen(s, call, String.valueOf(type)) ? 2 : 1);
                cues.add(cue);
            }
            return cues;
        });
        s.on("PUT", "broker-service-api/v1/weidian/updateBrokerCue/{cueType}", call -> {
            synchronized (s) {
                if (!cueSeen(s, call, call.vars.get("cueType"))) {
                    JsonObject seen = new JsonObject();
                    seen.addProperty("brokerId", call.brokerId());
                    seen.addProperty("cueType", call.vars.get("cueType"));
                    s.records("brokerCuesSeen").add(seen);
                }
            }
            return true;
        });
        // the points store (the environment's PointLogin), which the broker's token is posted to: a plain page
        s.on("*", "point/pointlogin/", call -> LocalServer.plainPage("积分商城"));
    }

    private static boolean cueSeen(LocalServer s, LocalServer.Call call, String type) {
        for (JsonObject seen : s.mine("brokerCuesSeen", call)) {
            if (seen.get("cueType").getAsString().equals(type)) {
                return true;
            }
        }
        return false;
    }

    /** The account's commissions, confirmed or not (null: all). */
    private static List<JsonObject> commissions(LocalServer s, JsonObject account, Boolean confirmed) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (s) {
            for (JsonObject c : s.records("commissions")) {
                if (c.get("brokerId").getAsString().equals(brokerId(account))
                        && (confirmed == null || c.get("confirmed").getAsBoolean() == confirmed)) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    /** One page (pageIndex from 1, pageSize) of the list: {count, items}. */
    private static JsonObject page(LocalServer.Call call, List<JsonObject> all) {
        int index = call.param("pageIndex") == null ? 1 : Integer.parseInt(call.param("pageIndex"));
        int size = call.param("pageSize") == null ? 10 : Integer.parseInt(call.param("pageSize"));
        JsonArray items = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            items.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("count", all.size());
        page.add("items", items);
        return page;
    }

    private static String brokerId(JsonObject account) {
        return account.getAsJsonObject("broker").get("brokerId").getAsString();
    }

    private static String today() {
        return LocalServer.now().substring(0, 10);
    }

    /** The account's sign-in of today, or null. */
    private static JsonObject signIn(LocalServer s, JsonObject account) {
        synchronized (s) {
            for (JsonObject r : s.records("signIns")) {
                if (r.get("brokerId").getAsString().equals(brokerId(account)) && r.get("day").getAsString().equals(today())) {
                    return r;
                }
            }
        }
        return null;
    }
}
