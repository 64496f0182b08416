// Part of the stand-in for the app's server (see LocalServer): the remaining jobs reached from the home's entries.
// Seeded in data/extras.json, as only the server writes them: the travel and overseas estate (projects over the
// buildings table, to which extras.json adds two overseas buildings; routes; destination cities), the red packets of
// buildings, the newcomer's gift pack, the templates of a self-introduction, the buildings of the whole network,
// the broker's clients who chat with him (with their cards for the chat server, "nimUsers") and the consumers' link
// codes that a broker scans ("linkNotes", which keep the broker linked and where); the visitors of his
// shares are listed from the shares BuildingRoutes keeps. Kept as the broker makes them: his star on a project (the
// micro store's favor, "buildingFavors", as BuildingRoutes keeps it), the red packets he opens, the gift pack handed to
// him, and the search clicks that make the hot searches. Registered before the other parts: a few of its paths end
// like their catch-all templates.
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
        sharing(s);
        networkBuildings(s);
        actionBuildings(s);
        newcomerBags(s);
        businessCard(s);
        linkNotes(s);
    }

    // ---------------------------------------------------------------- link codes

    private static void linkNotes(LocalServer s) {
        // a consumer's link code (one of linkNotes) scanned by the broker links him to it, where it is scanned
        s.on("POST", "link/v1/brokerScan", call -> {
            synchronized (s) {
                JsonObject note = s.find("linkNotes", "noteId", call.param("noteId"));
                if (note == null) {
                    throw new LocalServer.Refusal(-1, "链客码无效");
                }
                note.addProperty("brokerId", call.brokerId());
                note.addProperty("scanAddress", call.param("scanAddress"));
                note.addProperty("scanTime", LocalServer.now());
            }
            return true;
        });
    }

    // ---------------------------------------------------------------- the action buildings, the gift pack, the card

    private static void actionBuildings(LocalServer s) {
        // the buildings of the action list: every building of the city (buildingFilterType 6: all)
        s.on("GET", API + "building/nativeBuildingList", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject b : s.records("buildings")) {
                if (b.get("cityId").getAsString().equals(call.param("cityId"))) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"buildingId", "buildingName", "logoPicUrl", "plate", "avgPrice", "avgPriceUnit",
                            "avgPriceValue", "displayScore", "commission", "latitude", "longitude", "url"}) {
                        item.add(field, b.get(field));
                    }
                    item.add("propertyName", b.getAsJsonArray("propertyTypes").get(0));
                    item.addProperty("isCollection", BuildingRoutes.favor(s, call, b.get("buildingId").getAsString()) != null);
                    found.add(item);
                }
            }
            return BuildingRoutes.page(found, num(call, "pageIndex", 1), num(call, "pageSize", 14)).get("items");
        });
    }

    private static void newcomerBags(LocalServer s) {
        // the newcomer's gift pack: handed to each broker once (the seeded brokers have had theirs)
        s.on("GET", "broker-center-api/v1/brokershare/getBrokerBagList", call -> {
            synchronized (s) {
                if (s.find("newcomerBagsHanded", "brokerId", call.brokerId()) != null) {
                    return new JsonArray();
                }
                JsonObject handed = new JsonObject();
                handed.addProperty("brokerId", call.brokerId());
                s.records("newcomerBagsHanded").add(handed);
                return s.records("newcomerBags");
            }
        });
    }

    private static void businessCard(LocalServer s) {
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
    }

    // ---------------------------------------------------------------- buildings of the whole network

    private static void networkBuildings(LocalServer s) {
        // the network's buildings of the city whose names hold the words
        s.on("GET", API + "building/networkBuildingList", call -> {
            String query = call.param("searchQuery") == null ? "" : call.param("searchQuery").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject b : s.records("networkBuildings")) {
                if (b.get("cityId").getAsString().equals(call.param("cityId")) && b.get("buildingName").getAsString().contains(query)) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"buildingId", "buildingName", "logoPicUrl", "sellStatus", "avgPrice", "propertyNameList", "latitude", "longitude"}) {
                        item.add(field, b.get(field));
                    }
                    item.add("plateName", b.get("plate"));
                    found.add(item);
                }
            }
            return BuildingRoutes.page(found, num(call, "pageIndex", 1), num(call, "pageSize", 10));
        });
        s.on("GET", API + "building/networkBuildingDetail/{buildingId}", call -> {
            JsonObject b = s.find("networkBuildings", "buildingId", call.vars.get("buildingId"));
            if (b == null) {
                throw new LocalServer.Refusal(-1, "楼盘不存在");
            }
            return b;
        });
        // the buildings near a project, of the platform (buildingType 1) and of the network (0), nearest first
        s.on("GET", API + "building/searchProjectByPosition", call -> {
            JsonObject network = s.find("networkBuildings", "projectId", call.param("projectId"));
            JsonObject here = network != null ? network : BuildingRoutes.building(s, call.param("projectId"));
            List<JsonObject> near = new ArrayList<>();
            for (String kind : new String[]{"buildings", "networkBuildings"}) {
                for (JsonObject b : s.records(kind)) {
                    double km = km(here, b);
                    if (km <= num(call, "distance", 3) && b != here) {
                        JsonObject item = new JsonObject();
                        for (String field : new String[]{"buildingId", "projectId", "buildingName", "logoPicUrl", "plate", "avgPrice",
                                "avgPriceValue", "avgPriceUnit", "displayScore", "commission", "latitude", "longitude"}) {
                            item.add(field, b.get(field));
                        }
                        // the nearby list reads the average price in yuan a square metre
                        item.addProperty("avgPriceValue", b.get("avgPriceValue").getAsDouble() * (b.get("avgPriceUnit").getAsInt() == 2 ? 10000 : 1));
                        item.add("sellStatus", b.has("saleStatus") ? b.get("saleStatus") : b.get("sellStatus"));
                        item.add("propertyName", b.has("propertyTypes") ? b.get("propertyTypes") : b.get("propertyNameList"));
                        item.addProperty("buildingType", "buildings".equals(kind) ? 1 : 0);
                        item.addProperty("distance", Math.round(km * 1000));
                        near.add(item);
                    }
                }
            }
            near.sort((a, b) -> a.get("distance").getAsInt() - b.get("distance").getAsInt());
            return near.subList(0, Math.min(near.size(), num(call, "maxFetchSize", 3)));
        });
        // a search's click on a building counts toward the city's hot searches
        s.on("PUT", API + "search/building/{buildingId}", call -> {
            JsonObject click = new JsonObject();
            click.addProperty("buildingId", call.vars.get("buildingId"));
            synchronized (s) {
                s.records("buildingSearchClicks").add(click);
            }
            return "";
        });
        s.on("GET", API + "search/hot-building-list", call -> {
            List<JsonObject> hot = new ArrayList<>();
            for (String kind : new String[]{"buildings", "networkBuildings"}) {
                for (JsonObject b : s.records(kind)) {
                    int clicks = 0;
                    synchronized (s) {
                        for (JsonObject click : s.records("buildingSearchClicks")) {
                            clicks += click.get("buildingId").getAsString().equals(b.get("buildingId").getAsString()) ? 1 : 0;
                        }
                    }
                    if (clicks > 0 && b.get("cityId").getAsString().equals(call.param("cityId"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("buildingId", b.get("buildingId").getAsString());
                        item.add("buildingName", b.get("buildingName"));
                        item.add("buildingLogo", b.get("logoPicUrl"));
                        item.addProperty("hotScore", clicks);
                        hot.add(item);
                    }
                }
            }
            hot.sort((a, b) -> b.get("hotScore").getAsInt() - a.get("hotScore").getAsInt());
            return BuildingRoutes.page(hot, num(call, "pageIndex", 1), num(call, "pageSize", 6));
        });
        // the search of the city's buildings by a word of their names: the names as suggestions, then the buildings
        s.on("GET", API + "search/building/complement", call -> {
            List<JsonObject> words = new ArrayList<>();
            for (JsonObject b : searchedBuildings(s, call)) {
                JsonObject word = new JsonObject();
                word.add("keyword", b.get("buildingName"));
                word.addProperty("resultCount", 1);
                words.add(word);
            }
            return BuildingRoutes.page(words, num(call, "pageIndex", 1), num(call, "pageSize", 14));
        });
        s.on("GET", API + "search/building-list", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject b : searchedBuildings(s, call)) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"buildingId", "buildingName", "logoPicUrl", "plate", "avgPrice", "avgPriceUnit",
                        "avgPriceValue", "displayScore", "commission", "latitude", "longitude", "url"}) {
                    item.add(field, b.get(field));
                }
                item.add("propertyName", b.getAsJsonArray("propertyTypes").get(0));
                found.add(item);
            }
            return BuildingRoutes.page(found, num(call, "pageIndex", 1), num(call, "pageSize", 20));
        });
    }

    /** The great-circle distance of two buildings, in kilometres. */
    private static double km(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(b.get("latitude").getAsDouble());
        double dLng = Math.toRadians(b.get("longitude").getAsDouble() - a.get("longitude").getAsDouble());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    // ---------------------------------------------------------------- sending to friends and clients

    private static void sharing(LocalServer s) {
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
        // the brokers the caller follows in the club (ClubRoutes' clubFollows and clubBrokers), as the old form lists them
        s.on("*", "clubapi/broker/following/list", call -> {
            JsonArray items = new JsonArray();
            synchronized (s) {
                for (JsonObject follow : s.records("clubFollows")) {
                    JsonObject b = follow.get("brokerId").getAsString().equals(call.brokerId())
                            ? s.find("clubBrokers", "brokerId", follow.get("targetBrokerId").getAsString()) : null;
                    if (b != null) {
                        JsonObject info = new JsonObject();
                        info.add("brokerId", b.get("brokerId"));
                        info.add("name", b.get("brokerName"));
                        info.add("image", b.get("headImageUrl"));
                        info.add("storeName", b.get("companyName"));
                        info.add("cityName", b.get("cityName"));
                        info.add("levelShow", b.get("levelShow"));
                        info.add("nimUid", b.get("nimUid"));
                        info.addProperty("activeNimBroker", b.has("nimUid"));
                        info.addProperty("followed", true);
                        items.add(info);
                    }
                }
            }
            JsonObject list = new JsonObject();
            list.addProperty("Count", items.size());
            list.addProperty("currentPage", 1);
            list.add("Items", items);
            return list;
        });
        // the broker's clients who chat with him in the client app (only the server knows them)
        s.on("GET", API + "customer/getClientInfos", call -> {
            JsonArray clients = new JsonArray();
            for (JsonObject c : s.records("chatClients")) {
                if (c.get("brokerId").getAsString().equals(call.brokerId())) {
                    JsonObject client = new JsonObject();
                    client.add("clientNimUid", c.get("clientNimUid"));
                    client.add("clientName", c.get("clientName"));
                    client.add("picUrl", c.get("picUrl"));
                    clients.add(client);
                }
            }
            return clients;
        });
        // the visitors of the broker's shares (whose names hold the keyword), one row each, last visit first
        s.on("GET", API + "houseshare/getWeixinCustomerListV2", call -> {
            java.util.Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
            int views = 0;
            for (JsonObject share : s.mine("buildingShares", call)) {
                views += share.get("totalViewNum").getAsInt();
                for (JsonElement e : share.getAsJsonArray("houseShareVisiterListDTO")) {
                    JsonObject v = e.getAsJsonObject();
                    String keyword = call.param("keyword");
                    if (keyword != null && !v.get("nickName").getAsString().contains(keyword.trim())) {
                        continue;
                    }
                    JsonObject row = rows.computeIfAbsent(v.get("openId").getAsString(), id -> {
                        JsonObject r = new JsonObject();
                        for (String field : new String[]{"openId", "headImgUrl", "nickName"}) {
                            r.add(field, v.get(field));
                        }
                        r.addProperty("updateTime", "");
                        r.add("visitTypes", new JsonArray());
                        r.addProperty("maxVisitTime", 0);
                        r.addProperty("sumViewNum", 0);
                        return r;
                    });
                    JsonArray visits = v.getAsJsonArray("houseShareVisitDetailDTOS");
                    String last = visits.get(visits.size() - 1).getAsJsonObject().get("createTime").getAsString();
                    if (last.compareTo(row.get("updateTime").getAsString()) > 0) {
                        row.addProperty("updateTime", last);
                        row.add("houseName", share.get("houseName"));
                    }
                    JsonElement type = share.getAsJsonObject("shareTypeDTO").get("shareTypeLabel");
                    if (!row.getAsJsonArray("visitTypes").contains(type)) {
                        row.getAsJsonArray("visitTypes").add(type);
                    }
                    row.addProperty("maxVisitTime", Math.max(row.get("maxVisitTime").getAsLong(), v.get("maxVisitTime").getAsLong()));
                    row.addProperty("sumViewNum", row.get("sumViewNum").getAsInt() + v.get("maxVisitCount").getAsInt());
                }
            }
            List<JsonObject> list = new ArrayList<>(rows.values());
            list.sort((a, b) -> b.get("updateTime").getAsString().compareTo(a.get("updateTime").getAsString()));
            JsonObject answer = new JsonObject();
            answer.add("weixinCustomerDetailDTOList", BuildingRoutes.page(list, num(call, "pageIndex", 1), num(call, "pageSize", 14)).get("items"));
            answer.addProperty("todayViewNum", 0);
            answer.addProperty("totalViewNum", views);
            return answer;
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
                grab.addProperty("brokerId", call.brokerId());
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
                if (grab.get("brokerId").getAsString().equals(call.brokerId()) && grab.get("redPackageDetailId").equals(packet.get("redPackageDetailId"))) {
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
        s.on("POST", API + "building/collectionBuildingV2", call -> BuildingRoutes.collect(s, call));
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
        item.addProperty("isCollection", BuildingRoutes.favor(s, call, b.get("buildingId").getAsString()) != null);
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


    private static List<JsonObject> searchedBuildings(LocalServer s, LocalServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        String word = call.param("searchQuery") == null ? "" : call.param("searchQuery").trim();
        for (JsonObject b : s.records("buildings")) {
            if (b.get("cityId").getAsString().equals(call.param("cityId")) && b.get("buildingName").getAsString().contains(word)) {
                found.add(b);
            }
        }
        return found;
    }

    private static int num(LocalServer.Call call, String name, int otherwise) {
        String v = call.param(name);
        return v == null ? otherwise : Integer.parseInt(v);
    }
}
