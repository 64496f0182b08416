// Part of the stand-in for the app's server (see LocalServer): the new-building listings and what hangs on them.
// Cities, districts, buildings, their dynamics, villages, the home's configuration (labels, banners, modules,
// advertisements) and the articles are seeded from data/buildings.json, as only the server writes them; what a broker
// writes is kept in memory: the buildings put into the micro store ("buildingFavors", which the home's follow card
// and the store's house list read), the shares of a building ("buildingShares", which the share records and counts
// read), and the comments on articles ("articleComments").
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class BuildingRoutes {

    static void register(LocalServer s) {
        // Cities and their districts
        s.on("GET", "brokerLandingPage/hotOpenCityList", call -> s.records("cities"));
        s.on("GET", "brokerLandingPage/openCityList", call -> s.records("cities"));
        s.on("GET", "newHouse/getDistrictList", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject d : s.records("districts")) {
                if (values(call, "cityIds").contains(d.get("parentId").getAsString())) {
                    found.add(d);
                }
            }
            return found;
        });

        // The new buildings: the list, the search, the detail, the dynamics
        s.on("POST", "newHouse/getNewHouseList", call -> {
            JsonObject search = call.bodyObject();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject b : s.records("buildings")) {
                if (in(search, "cityIds", b.get("cityId")) && in(search, "districtIds", b.get("districtId"))
                        && in(search, "blockIds", b.get("blockId")) && in(search, "sellStatus", b.get("sellStatus"))
                        && matches(b.get("buildingName"), string(search, "searchQuery"))) {
                    found.add(listItem(s, call, b));
                }
            }
            return page(found, num(search, "pageIndex", 1), num(search, "pageSize", 14));
        });
        s.on("GET", "building/buildingDetail/{buildingId}", call -> {
            JsonObject b = building(s, call.vars.get("buildingId"));
            JsonObject detail = b.deepCopy();
            detail.addProperty("isCollection", favor(s, call, b.get("buildingId").getAsString()) != null);
            return detail;
        });
        s.on("GET", "share/buildingDynamic/v2/{projectId}", call -> {
            JsonArray dynamics = new JsonArray();
            for (JsonObject d : s.records("buildingDynamics")) {
                if (d.get("buildingId").getAsString().equals(call.vars.get("projectId"))) {
                    dynamics.add(d);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("dynamics", dynamics);
            answer.addProperty("dynamicsCount", dynamics.size());
            return answer;
        });
        s.on("GET", "newHouse/homePageSearchV2", call -> {
            String keyword = call.param("keyword");
            List<JsonObject> buildings = new ArrayList<>();
            List<JsonObject> villages = new ArrayList<>();
            List<JsonObject> news = new ArrayList<>();
            List<JsonObject> customers = new ArrayList<>();
            for (JsonObject b : s.records("buildings")) {
                if (values(call, "cityIds").contains(b.get("cityId").getAsString()) && matches(b.get("buildingName"), keyword)) {
                    buildings.add(match(b.get("buildingId"), b.get("buildingName"), new JsonPrimitive(b.get("district").getAsString()
                            + " " + b.get("avgPrice").getAsString()), b.get("url"), 1));
                }
            }
            for (JsonObject v : s.records("villages")) {
                if (values(call, "cityIds").contains(v.get("cityId").getAsString()) && matches(v.get("name"), keyword)) {
                    villages.add(match(v.get("id"), v.get("name"), new JsonPrimitive(v.get("district").getAsString()
                            + " " + v.get("avgPriceLabel").getAsString()), v.get("url"), 9));
                }
            }
            for (JsonObject a : s.records("articles")) {
                if (matches(a.get("articleTitle"), keyword)) {
                    JsonObject m = match(a.get("articleId"), a.get("articleTitle"), a.get("articleSummary"), a.get("forwardShareUrl"), 22);
                    m.add("imageUrls", a.get("articleImageUrls"));
                    m.add("publishTime", a.get("articleAddTime"));
                    news.add(m);
                }
            }
            String brokerId = brokerId(call);
            synchronized (s) {
                for (JsonObject c : s.records("customers")) {
                    if (c.has("customerName") && matches(c.get("customerName"), keyword)
                            && (!c.has("brokerId") || c.get("brokerId").getAsString().equals(brokerId))) {
                        JsonObject m = match(c.get("customerId"), c.get("customerName"), JsonNull.INSTANCE, JsonNull.INSTANCE, 44);
                        m.add("customerId", c.get("customerId"));
                        m.add("customerName", c.get("customerName"));
                        m.add("picUrl", c.get("picUrl"));
                        customers.add(m);
                    }
                }
            }
            int index = Integer.parseInt(call.param("pageIndex"));
            int size = Integer.parseInt(call.param("pageSize"));
            JsonObject result = new JsonObject();
            result.add("newHouse", page(buildings, index, size).get("items"));
            result.add("houseSecond", new JsonArray());
            result.add("houseRent", new JsonArray());
            result.add("village", page(villages, index, size).get("items"));
            result.add("news", page(news, index, size).get("items"));
            result.add("brokerCustomers", page(customers, index, size).get("items"));
            return result;
        });
        s.on("POST", "village/getVillageList", call -> {
            JsonObject search = call.bodyObject();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject v : s.records("villages")) {
                if (in(search, "cityIds", v.get("cityId")) && in(search, "districtIds", v.get("districtId"))
                        && matches(v.get("name"), string(search, "searchQuery"))) {
                    found.add(v);
                }
            }
            return page(found, num(search, "pageIndex", 1), num(search, "pageSize", 14));
        });

        // A broker puts a building into the micro store (a favor); the store and the home's follow card list them
        s.on("POST", "building/collectionBuildingV3", call -> {
            JsonObject b = building(s, call.param("buildingId"));
            synchronized (s) {
                JsonObject favor = favor(s, call, b.get("buildingId").getAsString());
                if ("true".equals(call.param("isFavor"))) {
                    if (favor == null) {
                        favor = new JsonObject();
                        favor.addProperty("brokerId", brokerId(call));
                        favor.add("buildingId", b.get("buildingId"));
                        favor.addProperty("addTime", LocalServer.now());
                        s.records("buildingFavors").add(0, favor);
                    }
                } else if (favor != null) {
                    s.records("buildingFavors").remove(favor);
                }
            }
            return true;
        });
        s.on("GET", "newHouse/getBuildingVdianList", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject favor : favors(s, call)) {
                JsonObject b = building(s, favor.get("buildingId").getAsString());
                if (b.get("houseType").getAsString().equals(call.param("category"))) {
                    found.add(listItem(s, call, b));
                }
            }
            return page(found, Integer.parseInt(call.param("pageIndex")), Integer.parseInt(call.param("pageSize")));
        });
        s.on("GET", "brokerLandingPage/my-attention-new", call -> {
            JsonArray items = new JsonArray();
            for (JsonObject favor : favors(s, call)) {
                JsonObject b = building(s, favor.get("buildingId").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("displayType", 1);
                item.add("buildingId", b.get("buildingId"));
                item.add("title", b.get("buildingName"));
                item.addProperty("regionLabel", b.get("district").getAsString() + "-" + b.get("block").getAsString());
                item.add("priceLabel", b.get("avgPrice"));
                item.add("sellStatusName", b.get("saleStatus"));
                item.add("description", b.get("sellContent"));
                item.add("upDateNew", favor.get("addTime"));
                item.add("url", b.get("url"));
                items.add(item);
            }
            JsonObject flow = new JsonObject();
            flow.add("infoFlowDetailDTOS", items);
            return flow;
        });

        // Sharing a building: the share's address, then the record of the share
        s.on("GET", "houseshare/house", call -> {
            JsonObject b = building(s, call.param("resourceId"));
            JsonObject info = new JsonObject();
            info.add("resourceId", b.get("buildingId"));
            info.add("projectName", b.get("buildingName"));
            info.add("logoPicUrl", b.get("logoPicUrl"));
            info.add("shareContent", b.get("sellContent"));
            info.add("shareURL", b.get("url"));
            info.add("forwardPhrase", new JsonArray());
            return info;
        });
        s.on("POST", "houseshare/getHouseShareURL/v2/{houseId}/{houseType}", call -> {
            JsonObject b = building(s, call.vars.get("houseId"));
            JsonObject share = new JsonObject();
            share.addProperty("houseShareId", s.newId());
            share.addProperty("brokerId", brokerId(call));
            share.add("houseId", b.get("buildingId"));
            share.add("houseName", b.get("buildingName"));
            share.addProperty("shareType", Integer.parseInt(call.vars.get("houseType")));
            share.addProperty("createTime", LocalServer.now());
            share.addProperty("newViewNum", 0);
            share.addProperty("totalViewNum", 0);
            share.addProperty("visitorCount", 0);
            share.add("houseShareVisiterListDTO", new JsonArray());
            synchronized (s) {
                s.records("buildingShares").add(0, share);
            }
            return true;
        });
        s.on("POST", "houseshare/getShareHousesInfoList", call -> {
            JsonObject param = call.bodyObject();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject share : shares(s, call)) {
                if (num(param, "type", 0) == 0 || share.get("shareType").getAsInt() == num(param, "type", 0)) {
                    found.add(share);
                }
            }
            JsonObject paged = page(found, num(param, "pageIndex", 1), num(param, "pageSize", 10));
            return paged.get("items");
        });
        s.on("GET", "houseshare/shareCount", call -> {
            JsonObject broker = call.account().getAsJsonObject("broker");
            int visits = 0;
            int visitors = 0;
            for (JsonObject share : shares(s, call)) {
                visits += share.get("totalViewNum").getAsInt();
                visitors += share.get("visitorCount").getAsInt();
            }
            JsonObject count = new JsonObject();
            count.add("brokerName", broker.get("brokerName"));
            count.addProperty("shareCounts", shares(s, call).size());
            count.addProperty("visitCounts", visits);
            count.addProperty("visitorCounts", visitors);
            return count;
        });

        // The home: its advertisements by key and its feed of articles
        s.on("GET", "brokerLandingPage/advertisement", call -> {
            JsonObject ad = s.find("advertisements", "key", call.param("key"));
            return ad != null ? ad : JsonNull.INSTANCE;
        });
        s.on("GET", "brokerLandingPage/hot-info", call -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject a : s.records("articles")) {
                JsonObject item = new JsonObject();
                item.addProperty("displayType", 0);
                item.add("articleId", a.get("articleId"));
                item.add("title", a.get("articleTitle"));
                item.add("articleMode", a.get("articleMode"));
                item.add("articleH5Url", a.get("articleH5Url"));
                item.add("logoPictures", a.get("articleImageUrls"));
                item.add("upDateNew", a.get("articleAddTime"));
                item.add("authorName", a.get("authorName"));
                item.add("hitCount", a.get("viewAmount"));
                item.add("articleRecommendStatus", a.get("articleRecommendStatus"));
                items.add(item);
            }
            JsonObject flow = new JsonObject();
            flow.add("infoFlowDetailDTOS", page(items, Integer.parseInt(call.param("pageIndex")), Integer.parseInt(call.param("pageSize"))).get("items"));
            return flow;
        });
    }

    /** The building of that id; a refusal if there is none. */
    static JsonObject building(LocalServer s, String id) {
        JsonObject b = id == null ? null : s.find("buildings", "buildingId", id);
        if (b == null) {
            throw new LocalServer.Refusal(-1, "楼盘不存在");
        }
        return b;
    }

    /** A building as the lists show it (NewHouseItem). */
    private static JsonObject listItem(LocalServer s, LocalServer.Call call, JsonObject b) {
        JsonObject item = new JsonObject();
        item.add("id", b.get("buildingId"));
        item.add("name", b.get("buildingName"));
        item.add("logo", b.get("logoPicUrl"));
        for (String field : new String[]{"newhouseType", "agentCompanyId", "agentCompanyName", "sellStatus", "commission",
                "avgPrice", "district", "block", "propertyTypes", "featureList", "houseType", "onlineStatus", "url",
                "latitude", "longitude"}) {
            item.add(field, b.get(field));
        }
        item.addProperty("isFavor", favor(s, call, b.get("buildingId").getAsString()) != null);
        return item;
    }

    private static String brokerId(LocalServer.Call call) {
        return call.account().getAsJsonObject("broker").get("brokerId").getAsString();
    }

    private static List<JsonObject> favors(LocalServer s, LocalServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (s) {
            for (JsonObject favor : s.records("buildingFavors")) {
                if (favor.get("brokerId").getAsString().equals(brokerId(call))) {
                    found.add(favor);
                }
            }
        }
        return found;
    }

    private static JsonObject favor(LocalServer s, LocalServer.Call call, String buildingId) {
        for (JsonObject favor : favors(s, call)) {
            if (favor.get("buildingId").getAsString().equals(buildingId)) {
                return favor;
            }
        }
        return null;
    }

    private static List<JsonObject> shares(LocalServer s, LocalServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (s) {
            for (JsonObject share : s.records("buildingShares")) {
                if (share.get("brokerId").getAsString().equals(brokerId(call))) {
                    found.add(share);
                }
            }
        }
        return found;
    }

    /** A result of the home's search (BlurryMatchResult). */
    private static JsonObject match(JsonElement id, JsonElement name, JsonElement info, JsonElement url, int type) {
        JsonObject m = new JsonObject();
        m.add("matchId", id);
        m.add("matchName", name);
        m.add("matchInfo", info);
        m.add("url", url);
        m.addProperty("targetType", type);
        return m;
    }

    /** The values of a parameter: a list or one value. */
    private static List<String> values(LocalServer.Call call, String name) {
        List<String> found = new ArrayList<>();
        String v = call.param(name);
        if (v != null) {
            for (String part : v.replaceAll("[\\[\\]\"]", "").split(",")) {
                found.add(part.trim());
            }
        }
        return found;
    }

    /** True when the search has no such list, or the value is in it. */
    private static boolean in(JsonObject search, String list, JsonElement value) {
        if (!search.has(list) || !search.get(list).isJsonArray() || search.getAsJsonArray(list).size() == 0) {
            return true;
        }
        for (JsonElement e : search.getAsJsonArray(list)) {
            if (value != null && e.getAsString().equals(value.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(JsonElement name, String keyword) {
        return keyword == null || keyword.trim().isEmpty() || name != null && !name.isJsonNull() && name.getAsString().contains(keyword.trim());
    }

    private static String string(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static int num(JsonObject o, String field, int otherwise) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : otherwise;
    }

    /** One page of a list as a WrapList: {"count", "items"}. */
    static JsonObject page(List<JsonObject> all, int index, int size) {
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, (index - 1) * size); i < all.size() && i < index * size; i++) {
            items.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("count", all.size());
        page.add("items", items);
        return page;
    }
}
