// Part of the stand-in for the app's server (see LocalServer): the remaining jobs reached from the home's entries.
// The travel and overseas estate (its projects, routes and destination cities, seeded in data/extras.json over the
// buildings of buildings.json); a broker's star on a project is the micro store's favor ("buildingFavors", as
// BuildingRoutes keeps it).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ExtrasRoutes {
    private static final String API = "broker-service-api/v1/";

    static void register(LocalServer s) {
        estate(s);
        redPackets(s);
        // the share card of a building's dynamic: the dynamic's words over the building's picture, price and page
        s.on("GET", API + "newHouse/newsLive/share/{newsLiveId}/{buildingId}", call -> {
            JsonObject b = BuildingRoutes.building(s, call.vars.get("buildingId"));
            JsonObject dynamic = s.find("buildingDynamics", "id", call.vars.get("newsLiveId"));
            JsonArray photos = new JsonArray();
            for (JsonElement pic : b.getAsJsonArray("buildingPicVOs")) {
                photos.add(pic.getAsJsonObject().get("picUrl"));
            }
            JsonObject share = new JsonObject();
            share.add("theme", b.get("saleStatus"));
            share.add("detail", dynamic != null ? dynamic.get("dynamic") : b.get("sellContent"));
            share.add("logo", b.get("logoPicUrl"));
            share.add("photoAlbumList", photos);
            share.add("propertyTypes", b.get("propertyTypes"));
            share.add("name", b.get("buildingName"));
            share.add("shareUrl", b.get("url"));
            share.add("avgPrice", b.get("avgPrice"));
            return share;
        });
        // the villages a broker picks as his main business: the villages (buildings.json) whose names hold the word
        s.on("GET", API + "newHouse/houseSearch", call -> {
            JsonArray found = new JsonArray();
            String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim();
            for (JsonObject v : s.records("villages")) {
                if (!keyword.isEmpty() && v.get("name").getAsString().contains(keyword)) {
                    JsonObject m = new JsonObject();
                    m.add("matchId", v.get("id"));
                    m.add("matchName", v.get("name"));
                    m.add("matchInfo", v.get("district"));
                    m.add("url", v.get("url"));
                    m.addProperty("targetType", 9);
                    m.addProperty("matchType", "VILLAGE");
                    m.addProperty("matchTypeLabel", "小区");
                    found.add(m);
                }
            }
            return found;
        });
        // the newcomer's gift pack: handed to each broker once (the seeded brokers have had theirs)
        s.on("GET", "broker-center-api/v1/brokershare/getBrokerBagList", call -> {
            synchronized (s) {
                if (s.find("newcomerBagsHanded", "brokerId", brokerId(call)) != null) {
                    return new JsonArray();
                }
                JsonObject handed = new JsonObject();
                handed.addProperty("brokerId", brokerId(call));
                s.records("newcomerBagsHanded").add(handed);
                return s.records("newcomerBags");
            }
        });
    }

    // ---------------------------------------------------------------- red packets of a building

    private static void redPackets(LocalServer s) {
        // a packet the broker has not opened yet answers grab result 3 (to open); one he opened, the result kept
        s.on("GET", API + "building/package/detail", call -> redPacket(s, call, call.param("redPackageDetailId")));
        s.on("POST", API + "building/package/open", call -> {
            JsonObject packet = redPacket(s, call, call.param("redPackageDetailId"));
            if (packet.get("grabResult").getAsInt() == 3) {
                JsonObject grab = new JsonObject();
                grab.addProperty("brokerId", brokerId(call));
                grab.add("redPackageDetailId", packet.get("redPackageDetailId"));
                grab.addProperty("grabResult", 0);
                synchronized (s) {
                    s.records("redPacketGrabs").add(grab);
                }
                packet.addProperty("grabResult", 0);
            }
            return packet;
        });
    }

    /** The packet (RedPacketDetails) with the caller's grab result. */
    private static JsonObject redPacket(LocalServer s, LocalServer.Call call, String detailId) {
        JsonObject seeded = detailId == null ? null : s.find("redPackets", "redPackageDetailId", detailId);
        if (seeded == null) {
            throw new LocalServer.Refusal(-1, "红包不存在");
        }
        JsonObject packet = seeded.deepCopy();
        packet.add("buildingName", BuildingRoutes.building(s, packet.get("buildingId").getAsString()).get("buildingName"));
        packet.addProperty("grabResult", 3);
        synchronized (s) {
            for (JsonObject grab : s.records("redPacketGrabs")) {
                if (grab.get("brokerId").getAsString().equals(brokerId(call)) && grab.get("redPackageDetailId").equals(packet.get("redPackageDetailId"))) {
                    packet.add("grabResult", grab.get("grabResult"));
                }
            }
        }
        return packet;
    }

    // ---------------------------------------------------------------- travel and overseas estate

    private static void estate(LocalServer s) {
        // the hot projects of the travel (type 1) or overseas (type 2) estate
        s.on("GET", API + "travel/project", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : s.records("estateProjects")) {
                if (p.get("type").getAsString().equals(call.param("type"))) {
                    found.add(project(s, call, p));
                }
            }
            return BuildingRoutes.page(found, num(call, "pageIndex", 1), num(call, "pageSize", 10));
        });
        // the projects of one destination city
        s.on("GET", API + "travel/destinationDetail", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : s.records("estateProjects")) {
                if (p.get("type").getAsString().equals(call.param("type")) && p.get("cityId").getAsString().equals(call.param("cityId"))) {
                    found.add(project(s, call, p));
                }
            }
            return BuildingRoutes.page(found, num(call, "pageIndex", 1), num(call, "pageSize", 10));
        });
        s.on("GET", API + "travel/route", call -> s.records("estateRoutes"));
        // the overseas destinations (a city that has projects opens them), and the travel cities
        s.on("GET", API + "travel/destination", call -> cities(s, call.param("type")));
        s.on("GET", API + "travel/destination2", call -> cities(s, "1"));
        // the star of a project: the favor that the micro store lists
        s.on("POST", API + "building/collectionBuildingV2", call -> {
            JsonObject b = BuildingRoutes.building(s, call.param("buildingId"));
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
    }

    /** A project as the estate lists show it (EstateHotBuildingBean): its building, its tags and its pushes. */
    private static JsonObject project(LocalServer s, LocalServer.Call call, JsonObject p) {
        JsonObject b = BuildingRoutes.building(s, p.get("buildingId").getAsString());
        JsonObject item = new JsonObject();
        item.add("buildId", b.get("buildingId"));
        item.add("buildName", b.get("buildingName"));
        item.add("price", b.get("avgPriceValue"));
        item.add("unit", b.get("avgPriceUnit"));
        item.add("propertyName", b.getAsJsonArray("propertyTypes").get(0));
        item.add("score", b.get("displayScore"));
        item.add("picUrl", b.get("logoPicUrl"));
        item.add("commission", b.get("commission"));
        item.add("cityName", b.get("cityName"));
        item.add("tags", p.get("tags"));
        item.add("pushCount", p.get("pushCount"));
        item.addProperty("isCollection", favor(s, call, b.get("buildingId").getAsString()) != null);
        return item;
    }

    /** The destination cities of the travel (1) or overseas (2) estate (EstateCityBean). */
    private static JsonArray cities(LocalServer s, String type) {
        JsonArray cities = new JsonArray();
        for (JsonObject c : s.records("estateCities")) {
            if (c.get("type").getAsString().equals(type)) {
                boolean hasProjects = false;
                for (JsonObject p : s.records("estateProjects")) {
                    hasProjects |= p.get("type").getAsString().equals(type) && p.get("cityId").equals(c.get("cityId"));
                }
                JsonObject city = new JsonObject();
                for (String field : new String[]{"cityId", "cityName", "title", "picUrl", "map"}) {
                    city.add(field, c.get(field));
                }
                city.addProperty("type", 0);
                city.addProperty("isVisiable", hasProjects);
                cities.add(city);
            }
        }
        return cities;
    }

    private static JsonObject favor(LocalServer s, LocalServer.Call call, String buildingId) {
        synchronized (s) {
            for (JsonObject favor : s.records("buildingFavors")) {
                if (favor.get("brokerId").getAsString().equals(brokerId(call)) && favor.get("buildingId").getAsString().equals(buildingId)) {
                    return favor;
                }
            }
        }
        return null;
    }

    private static String brokerId(LocalServer.Call call) {
        return call.account().getAsJsonObject("broker").get("brokerId").getAsString();
    }

    private static int num(LocalServer.Call call, String name, int otherwise) {
        String v = call.param(name);
        return v == null ? otherwise : Integer.parseInt(v);
    }
}
