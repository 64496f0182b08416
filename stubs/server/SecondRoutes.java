// Part of the stand-in for the app's server (see LocalServer): second-hand (sale) and rent listings, the
// villages they stand in, and the cooperation of two brokers on them. The villages are those of buildings.json;
// a village added by hand with a listing joins them. The dictionaries of the house forms, other brokers, their
// listings and their customers' demands, and the cooperations that other brokers began with the user are seeded
// in second.json. The listings the user publishes or edits, the cooperations the user asks for and every step,
// complaint and rating on them are kept. A listing is kept in the newer form (houseSecond/, houseRent/:
// SecondHouseItem, RentHouseItem, yuan and square metres) and also answered in the older one (secondhouse/:
// SecondHouseVO, SecondHouseDetail, amounts in thousandths); the market lists filter and sort them as asked. The
// earlier house forms of the community host (cjzs_host: SaleHouse, RentHouse, Buy, Rent) keep what they send as sent,
// and the follow-ups written on their houses; an earlier house of the user with a follow-up at a place is seeded.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class SecondRoutes {
    private static final String API = "broker-service-api/v1/";
    /** The trade of a listing as the older screens name it: 1 sale, 0 rent. */
    private static final int SELL = 1, RENT = 0;

    static void register(LocalServer s) {
        // the villages count the seeded listings too
        for (JsonObject l : s.records("secondHouses")) {
            placeInVillage(s, l, trade(l));
        }
        villages(s);
        listings(s);
        olderListings(s);
        matching(s);
        cooperation(s);
        earlierForms(s);
        earlierCooperation(s);
    }

    // ---------------------------------------------------------------- villages and dictionaries

    private static void villages(LocalServer s) {
        s.on("GET", API + "village/getDictionaryByItemType/{itemType}", call -> {
            JsonArray found = new JsonArray();
            for (JsonObject d : s.records("secondDictionaries")) {
                if (d.get("itemType").getAsString().equals(call.vars.get("itemType"))) {
                    found.add(d);
                }
            }
            return found;
        });
        s.on("GET", API + "village/getLabels", call -> {
            JsonArray found = new JsonArray();
            for (JsonObject l : s.records("secondLabels")) {
                if (l.get("targetType").getAsString().equals(call.param("targetType"))) {
                    found.add(l);
                }
            }
            return found;
        });
        // the pictures of a listing (and of an article, a self-introduction, a follow-up): kept, answered by their paths
        // under the image host (the forms put them there)
        s.on("POST", "broker-center-api/v1/file/uploadMultiFile/{brokerId}", call -> {
            JsonArray names = new JsonArray();
            for (Map.Entry<String, JsonElement> e : call.bodyObject().entrySet()) {
                for (JsonElement file : e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : Collections.singletonList(e.getValue())) {
                    String path = "broker/" + call.vars.get("brokerId") + "/" + s.newId() + "-" + file.getAsString();
                    s.keep(path, call.files.get(file.getAsString()));
                    names.add(path);
                }
            }
            return names;
        });
        s.on("GET", API + "village/getVillageDetailById/{villageId}", call -> s.find("villages", "id", call.vars.get("villageId")));
        // a village's page (the url of its record): its name, place, average price and how many listings it has
        s.on("GET", "buildingurl/", call -> {
            JsonObject v = s.find("villages", "id", call.param("villageId"));
            if (v == null) {
                throw new LocalServer.Refusal(-1, "小区不存在");
            }
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(v, "name") + "</title></head><body>"
                    + "<h1>" + str(v, "name") + "</h1><p>" + str(v, "district") + " - " + str(v, "block") + "</p><p>均价"
                    + str(v, "avgPriceLabel") + "</p><p>在售" + str(v, "houseSecondCount") + "套 · 在租" + str(v, "houseRentCount")
                    + "套</p></body></html>";
            return new LocalServer.Raw("text/html; charset=utf-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // the village search of the house forms (VillageBean)
        s.on("GET", API + "secondhouse/project/fuzzy", call -> {
            List<JsonObject> found = new ArrayList<>();
            String words = call.param("keyWords");
            synchronized (s) {
                for (JsonObject v : s.records("villages")) {
                    if (words == null || str(v, "name").contains(words.trim())) {
                        found.add(village(v));
                    }
                }
            }
            return BuildingRoutes.page(found, num(call.param("pageIndex"), 1), num(call.param("pageSize"), 20));
        });
    }

    /** A village (VillageItem) as the house forms read it (VillageBean). */
    private static JsonObject village(JsonObject v) {
        JsonObject bean = new JsonObject();
        bean.add("projectId", v.get("id"));
        bean.add("projectName", v.get("name"));
        bean.add("cityId", v.get("cityId"));
        bean.add("districtId", v.get("districtId"));
        bean.add("districtName", v.get("district"));
        bean.add("blockName", v.get("block"));
        bean.addProperty("address", v.has("address") ? str(v, "address") : str(v, "district") + str(v, "block"));
        bean.add("latitude", v.has("latitude") ? v.get("latitude") : new JsonPrimitive(0));
        bean.add("longitude", v.has("longitude") ? v.get("longitude") : new JsonPrimitive(0));
        return bean;
    }

    /** The village a listing stands in; one added by hand (no id yet) joins the villages. */
    private static void placeInVillage(LocalServer s, JsonObject listing, int trade) {
        synchronized (s) {
            JsonObject v = num(str(listing, "villageId"), 0) > 0 ? s.find("villages", "id", str(listing, "villageId")) : null;
            if (v == null && !str(listing, "villageName").isEmpty()) {
                for (JsonObject known : s.records("villages")) {
                    if (str(known, "name").equals(str(listing, "villageName"))) {
                        v = known;
                    }
                }
                if (v == null) {
                    v = new JsonObject();
                    v.addProperty("id", s.newId());
                    v.add("name", listing.get("villageName"));
                    v.add("cityId", listing.has("cityId") ? listing.get("cityId") : new JsonPrimitive(0));
                    v.add("districtId", listing.has("districtId") ? listing.get("districtId") : new JsonPrimitive(0));
                    v.addProperty("district", str(listing, "districtName"));
                    v.addProperty("block", "");
                    v.add("address", listing.get("address"));
                    v.add("latitude", listing.get("latitude"));
                    v.add("longitude", listing.get("longitude"));
                    v.addProperty("avgPrice", 0);
                    v.addProperty("avgPriceLabel", "");
                    v.addProperty("houseSecondCount", 0);
                    v.addProperty("houseRentCount", 0);
                    s.records("villages").add(v);
                }
                listing.add("villageId", v.get("id"));
            }
            if (v != null) {
                String count = trade == SELL ? "houseSecondCount" : "houseRentCount";
                v.addProperty(count, num(str(v, count), 0) + 1);
            }
        }
    }

    // ---------------------------------------------------------------- listings, newer form

    private static void listings(LocalServer s) {
        for (int trade : new int[]{SELL, RENT}) {
            String kind = trade == SELL ? "houseSecond/" : "houseRent/";
            String name = trade == SELL ? "HouseSecond" : "HouseRent";
            s.on("POST", API + kind + "add" + name, call -> {
                JsonObject listing = call.bodyObject().deepCopy();
                JsonObject broker = call.account().getAsJsonObject("broker");
                listing.addProperty("id", s.newId());
                listing.addProperty("tradeType", trade);
                listing.add("brokerId", broker.get("brokerId"));
                listing.add("brokerName", broker.get("brokerName"));
                listing.add("brokerPhone", broker.get("phone"));
                listing.addProperty("createTime", LocalServer.now());
                listing.addProperty("updateTime", LocalServer.now());
                placeInVillage(s, listing, trade);
                synchronized (s) {
                    if (num(str(listing, "customerId"), 0) <= 0 && !str(listing, "customerName").isEmpty()) {
                        // the owner of a listing open to cooperation becomes one of the broker's customers
                        JsonObject owner = new JsonObject();
                        owner.addProperty("customerId", s.newId());
                        owner.add("brokerId", broker.get("brokerId"));
                        owner.add("customerName", listing.get("customerName"));
                        owner.addProperty("gender", num(str(listing, "gender"), 1));
                        owner.addProperty("level", 2);
                        owner.addProperty("createTime", LocalServer.now());
                        JsonArray phones = new JsonArray();
                        JsonObject phone = new JsonObject();
                        phone.addProperty("phoneId", s.newId());
                        phone.add("phone", listing.get("customerPhone"));
                        phone.addProperty("isPrimary", 1);
                        phones.add(phone);
                        owner.add("brokerCustomerPhone", phones);
                        s.records("customers").add(0, owner);
                        listing.add("customerId", owner.get("customerId"));
                    }
                    s.records("secondHouses").add(0, listing);
                }
                return listing.get("id");
            });
            s.on("PUT", API + kind + "edit" + name, call -> {
                JsonObject sent = call.bodyObject();
                JsonObject listing = mine(s, call, str(sent, "id"));
                synchronized (s) {
                    for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                        if (!e.getKey().matches("id|brokerId|brokerName|tradeType|createTime")) {
                            listing.add(e.getKey(), e.getValue());
                        }
                    }
                    listing.addProperty("updateTime", LocalServer.now());
                }
                return true;
            });
            s.on("GET", API + kind + "get" + name + "Detail/{id}", call -> listing(s, call.vars.get("id")));
            s.on("POST", API + kind + "get" + name + "List", call -> {
                JsonObject search = call.bodyObject();
                String key = str(search, "searchKey");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject l : listings(s, trade, null)) {
                    if ((key.isEmpty() || str(l, "villageName").contains(key) || str(l, "address").contains(key))
                            && in(search, "villageIds", l.get("villageId")) && in(search, "districtIds", l.get("districtId"))
                            && in(search, "blockIds", blockId(s, s.find("villages", "id", str(l, "villageId")))) && fits(s, search, l, trade)) {
                        found.add(l);
                    }
                }
                found.sort(order(search, trade));
                return BuildingRoutes.page(found, num(str(search, "pageIndex"), 1), num(str(search, "pageSize"), 20));
            });
            // the search box of a list: the city's districts and blocks, and its villages, whose names hold the word
            s.on("GET", API + kind + "match" + name, call -> {
                List<JsonObject> found = BuildingRoutes.areaMatches(s, call);
                String word = call.param("keyword") == null ? "" : call.param("keyword").trim();
                for (JsonObject v : s.records("villages")) {
                    if (BuildingRoutes.values(call, "cityIds").contains(str(v, "cityId")) && !word.isEmpty() && str(v, "name").contains(word)) {
                        JsonObject m = BuildingRoutes.match(v.get("id"), v.get("name"), v.get("district"), v.get("url"), 9);
                        m.addProperty("matchType", "VILLAGE");
                        m.addProperty("matchTypeLabel", "小区");
                        int count = 0;
                        for (JsonObject l : listings(s, trade, null)) {
                            count += str(l, "villageId").equals(str(v, "id")) ? 1 : 0;
                        }
                        m.addProperty("count", count);
                        found.add(m);
                    }
                }
                return found;
            });
            s.on("GET", API + kind + "get" + name + "VdianList", call -> BuildingRoutes.page(listings(s, trade, call.brokerId()),
                    num(call.param("pageIndex"), 1), num(call.param("pageSize"), 20)));
        }
    }

    /** The listings of a trade, newest first, of one broker (or of all where broker is null). */
    private static List<JsonObject> listings(LocalServer s, int trade, String broker) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (s) {
            for (JsonObject l : s.records("secondHouses")) {
                if (num(str(l, "tradeType"), -1) == trade && !l.has("deleted") && (broker == null || broker.equals(str(l, "brokerId")))) {
                    found.add(described(s, l));
                }
            }
        }
        return found;
    }

    /** The block of a village, as an id of the districts' tree (null where it has none). */
    static JsonElement blockId(LocalServer s, JsonObject v) {
        for (JsonObject d : s.records("districts")) {
            for (JsonElement b : array(d, "subRegions")) {
                if (v != null && str(b.getAsJsonObject(), "regionName").equals(str(v, "block"))) {
                    return b.getAsJsonObject().get("regionId");
                }
            }
        }
        return null;
    }

    /** Whether a listing meets a list's conditions: price, unit price and area ranges, rooms, labels, decoration, kind. */
    private static boolean fits(LocalServer s, JsonObject search, JsonObject l, int trade) {
        JsonArray rooms = array(search, "roomCounts");
        boolean roomsFit = rooms.size() == 0;
        for (JsonElement r : rooms) {
            // the last choice stands for that many rooms or more
            roomsFit |= r.getAsInt() == num(str(l, "roomCount"), 0) || (r.getAsInt() >= 5 && num(str(l, "roomCount"), 0) >= 5);
        }
        boolean labelsFit = true;
        String labelType = trade == SELL ? "secondLabel" : "rentLabel";
        for (JsonElement wanted : array(search, trade == SELL ? "secondLabelIds" : "rentLabelIds")) {
            String label = "";
            for (JsonObject d : s.records("secondDictionaries")) {
                if (str(d, "itemType").equals(labelType) && str(d, "itemValue").equals(wanted.getAsString())) {
                    label = str(d, "itemLabel");
                }
            }
            boolean has = false;
            for (JsonElement own : array(l, "labelList")) {
                has |= str(own.getAsJsonObject(), "name").equals(label);
            }
            labelsFit &= has;
        }
        return roomsFit && labelsFit && within(search, trade == SELL ? "totalPriceQueryList" : "priceQueryList", price(l))
                && within(search, "unitPriceQueryList", dbl(l, "unitPrice")) && within(search, "areaQueryList", area(l))
                && in(search, "decorateStatusList", l.get("decorateStatusCode")) && in(search, "propertyTypes", l.get("propertyTypeCode"))
                && (num(str(search, "rentType"), 0) == 0 || num(str(search, "rentType"), 0) == num(str(l, "rentTypeCode"), 0));
    }

    /** Whether a value falls in one of a search's ranges (none: any; a maximum of 0: no upper bound). */
    static boolean within(JsonObject search, String field, double value) {
        JsonArray ranges = array(search, field);
        for (JsonElement r : ranges) {
            double min = dbl(r.getAsJsonObject(), "min"), max = dbl(r.getAsJsonObject(), "max");
            if (value >= min && (max <= 0 || value < max)) {
                return true;
            }
        }
        return ranges.size() == 0;
    }

    /** The order a list asks for (HouseSort): unit or total price, time, rent, commission, else distance from the broker. */
    private static java.util.Comparator<JsonObject> order(JsonObject search, int trade) {
        double lat = dbl(search, "latitude"), lng = dbl(search, "longitude");
        switch (num(str(search, "sort"), 0)) {
            case 2:
                return java.util.Comparator.comparingDouble(l -> dbl(l, "unitPrice"));
            case 3:
                return java.util.Comparator.comparingDouble(l -> -dbl(l, "unitPrice"));
            case 4:
            case 8:
                return java.util.Comparator.comparingDouble(SecondRoutes::price);
            case 5:
            case 9:
                return java.util.Comparator.comparingDouble(l -> -price(l));
            case 6:
                return java.util.Comparator.comparing(l -> str(l, "updateTime"));
            case 7:
                return java.util.Comparator.comparing((JsonObject l) -> str(l, "updateTime")).reversed();
            case 10:
                return java.util.Comparator.comparingDouble(l -> -price(l) * dbl(l, "commissionRate"));
            default:
                return java.util.Comparator.comparingDouble(l -> lat == 0 && lng == 0 ? 0
                        : Math.hypot(dbl(l, "latitude") - lat, dbl(l, "longitude") - lng));
        }
    }

    private static JsonObject listing(LocalServer s, String id) {
        JsonObject listing = s.find("secondHouses", "id", id);
        if (listing == null || listing.has("deleted")) {
            throw new LocalServer.Refusal(-1, "房源不存在");
        }
        synchronized (s) {
            return described(s, listing);
        }
    }

    /**
     * What the server writes into a listing of the newer form: its name, district and block, its pictures' addresses
     * (those it keeps, at its own), cover, unit price, commission and detail address (the app's own link to its detail
     * screen).
     */
    private static JsonObject described(LocalServer s, JsonObject l) {
        JsonObject v = s.find("villages", "id", str(l, "villageId"));
        l.addProperty("displayName", str(l, "villageName") + " " + num(str(l, "roomCount"), 0) + "室"
                + num(str(l, "hallCount"), 0) + "厅" + num(str(l, "toiletCount"), 0) + "卫");
        l.addProperty("district", v != null ? str(v, "district") : str(l, "districtName"));
        l.addProperty("block", v != null ? str(v, "block") : "");
        for (JsonElement p : l.has("pictures") && l.get("pictures").isJsonArray() ? l.getAsJsonArray("pictures") : new JsonArray()) {
            p.getAsJsonObject().add("url", s.own(p.getAsJsonObject().get("url")));
        }
        JsonArray urls = pictureUrls(l);
        l.add("logo", urls.size() > 0 ? urls.get(0) : new JsonPrimitive(""));
        if (trade(l) == SELL) {
            l.addProperty("unitPrice", area(l) > 0 ? Math.round(price(l) / area(l)) : 0);
        }
        l.addProperty("brokerage", price(l) * dbl(l, "commissionRate"));
        l.addProperty("url", "topbroker://secondHouse/detail?houseId=" + str(l, "id") + "&houseType=" + trade(l));
        return l;
    }

    /** The caller's own listing: only its broker changes it. */
    private static JsonObject mine(LocalServer s, LocalServer.Call call, String id) {
        JsonObject listing = listing(s, id);
        if (!call.brokerId().equals(str(listing, "brokerId"))) {
            throw new LocalServer.Refusal(-1, "只能修改自己的房源");
        }
        return listing;
    }

    // ---------------------------------------------------------------- listings, older form

    private static void olderListings(LocalServer s) {
        for (int trade : new int[]{SELL, RENT}) {
            String list = trade == SELL ? "getSellSecondHouseList" : "getRentSecondHouseList";
            String detail = trade == SELL ? "sell" : "rent";
            // queryType 1: the broker's own listings; 2: all of the city's (the market, a search)
            s.on("GET", API + "secondhouse/" + list, call -> {
                String words = call.param("keyWords");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject l : listings(s, trade, "1".equals(call.param("queryType")) ? call.brokerId() : null)) {
                    if (words == null || words.trim().isEmpty() || str(l, "villageName").contains(words.trim())
                            || str(l, "address").contains(words.trim())) {
                        JsonObject item = new JsonObject();
                        item.addProperty("type", 1);
                        item.add("secondHouseVO", houseVO(l));
                        found.add(item);
                    }
                }
                return BuildingRoutes.page(found, num(call.param("pageIndex"), 1), num(call.param("pageSize"), 20));
            });
            s.on("GET", API + "secondhouse/house/" + detail + "/{houseId}", call -> houseDetail(s, listing(s, call.vars.get("houseId"))));
            s.on("PUT", API + "secondhouse/house/" + detail, call -> {
                JsonObject sent = call.bodyObject();
                JsonObject listing = mine(s, call, str(sent, "houseId"));
                synchronized (s) {
                    fromDetail(s, sent, listing);
                }
                return "";
            });
        }
        s.on("DELETE", API + "secondhouse/house/{houseId}", call -> {
            JsonObject listing = mine(s, call, call.vars.get("houseId"));
            synchronized (s) {
                listing.addProperty("deleted", true);
                JsonObject v = s.find("villages", "id", str(listing, "villageId"));
                String count = trade(listing) == SELL ? "houseSecondCount" : "houseRentCount";
                if (v != null) {
                    v.addProperty(count, num(str(v, count), 1) - 1);
                }
            }
            return "";
        });
        s.on("PUT", API + "secondhouse/updateTime/{houseId}", call -> {
            JsonObject listing = mine(s, call, call.vars.get("houseId"));
            synchronized (s) {
                listing.addProperty("updateTime", LocalServer.now());
            }
            return "";
        });
    }

    /** Thousandths of a value in yuan or square metres, as the older form counts. */
    private static long thousandths(JsonObject o, String field) {
        return Math.round(dbl(o, field) * 1000);
    }

    static double price(JsonObject l) {
        return dbl(l, num(str(l, "tradeType"), SELL) == SELL ? "totalPrice" : "price");
    }

    static double area(JsonObject l) {
        return dbl(l, num(str(l, "tradeType"), SELL) == SELL ? "buildingArea" : "area");
    }

    /** A listing as the older lists read it (SecondHouseVO). */
    private static JsonObject houseVO(JsonObject l) {
        JsonObject vo = new JsonObject();
        vo.add("houseId", l.get("id"));
        vo.addProperty("price", Math.round(price(l) * 1000));
        vo.addProperty("buildArea", Math.round(area(l) * 1000));
        vo.addProperty("houseStatus", 1);
        rooms(l, vo, "roomId", "roomIdName");
        vo.addProperty("decoration", num(str(l, "decorateStatusCode"), 0));
        vo.addProperty("isOpen", num(str(l, "isOpen"), 0));
        vo.addProperty("districtName", str(l, "districtName"));
        vo.addProperty("villageName", str(l, "villageName"));
        vo.addProperty("commissionRate", Math.round(dbl(l, "commissionRate") * 100000));
        vo.addProperty("customerRate", num(str(l, "customerScale"), 0));
        vo.addProperty("ownerRate", num(str(l, "ownerScale"), 0));
        vo.addProperty("updateTime", str(l, "updateTime"));
        vo.add("tagNameList", labelNames(l));
        vo.add("picUrl", pictureUrls(l));
        vo.addProperty("isCooperation", num(str(l, "isOpen"), 0));
        return vo;
    }

    /** The rooms, halls and toilets of a listing, as counts and names ("3室"). */
    private static void rooms(JsonObject l, JsonObject into, String room, String roomName) {
        int rooms = num(str(l, "roomCount"), 0), halls = num(str(l, "hallCount"), 0), toilets = num(str(l, "toiletCount"), 0);
        into.addProperty(room, rooms);
        into.addProperty(roomName, rooms + "室");
        into.addProperty("hall", halls);
        into.addProperty("hallName", halls + "厅");
        into.addProperty("toilet", toilets);
        into.addProperty("toiletName", toilets + "卫");
        into.addProperty("kitchenName", "");
        into.addProperty("balconyName", "");
    }

    private static JsonArray labelNames(JsonObject l) {
        JsonArray names = new JsonArray();
        if (l.has("labelList") && l.get("labelList").isJsonArray()) {
            for (JsonElement label : l.getAsJsonArray("labelList")) {
                names.add(label.getAsJsonObject().get("name"));
            }
        }
        return names;
    }

    static JsonArray pictureUrls(JsonObject l) {
        JsonArray urls = new JsonArray();
        if (l.has("pictures") && l.get("pictures").isJsonArray()) {
            for (JsonElement p : l.getAsJsonArray("pictures")) {
                urls.add(p.getAsJsonObject().get("url"));
            }
        }
        return urls;
    }

    /** A listing as the older detail and edit screens read it (SecondHouseDetail). */
    private static JsonObject houseDetail(LocalServer s, JsonObject l) {
        JsonObject d = new JsonObject();
        d.add("houseId", l.get("id"));
        d.addProperty("houseType", num(str(l, "tradeType"), SELL));
        d.addProperty("houseStatus", 1);
        d.addProperty("saleStatus", num(str(l, "saleStatus"), 0));
        d.addProperty("price", Math.round(price(l) * 1000));
        d.addProperty("buildArea", Math.round(area(l) * 1000));
        rooms(l, d, "room", "roomName");
        d.addProperty("roomStyleName", str(l, "propertyTypeLabel"));
        d.addProperty("structure", str(l, "roomTypeStructureLabel"));
        d.addProperty("decoration", num(str(l, "decorateStatusCode"), 0));
        d.addProperty("decorateLevelName", str(l, "decorateStatus"));
        d.addProperty("floor", num(str(l, "floor"), 0));
        d.addProperty("totalFloor", num(str(l, "totalFloor"), 0));
        d.addProperty("remark", str(l, trade(l) == SELL ? "sellPoint" : "houseDesc"));
        if (trade(l) == SELL) {
            // 30 % down, the rest a loan of 30 years at 4.9 % a year paid in equal months
            double loan = price(l) * 0.7, rate = 0.049 / 12, months = Math.pow(1 + rate, 360);
            d.addProperty("downPayment", Math.round(price(l) * 0.3 / 1000) / 10.0 + "万");
            d.addProperty("monthlyPayment", Math.round(loan * rate * months / (months - 1)) + "元");
        }
        d.addProperty("isOpen", num(str(l, "isOpen"), 0));
        d.addProperty("commissionRate", Math.round(dbl(l, "commissionRate") * 100000));
        d.addProperty("ownerScale", num(str(l, "ownerScale"), 0));
        d.addProperty("customerScale", num(str(l, "customerScale"), 0));
        d.addProperty("buildingNum", str(l, "buildingNum"));
        d.addProperty("unitNum", str(l, "unitNum"));
        d.addProperty("roomNum", str(l, "roomNum"));
        if (!str(l, "buildingNum").isEmpty()) {
            d.addProperty("roomDetailLocationInfo", str(l, "buildingNum") + "-" + str(l, "unitNum") + "-" + str(l, "roomNum"));
        }
        d.addProperty("customerId", num(str(l, "customerId"), 0));
        d.addProperty("customerName", str(l, "customerName"));
        d.addProperty("customerGender", num(str(l, "gender"), 0));
        JsonArray phones = new JsonArray();
        if (!str(l, "customerPhone").isEmpty()) {
            JsonObject phone = new JsonObject();
            phone.addProperty("phone", str(l, "customerPhone"));
            phone.addProperty("visiablePhone", str(l, "customerPhone"));
            phones.add(phone);
        }
        d.add("brokerCustomerPhone", phones);
        d.add("brokerId", l.get("brokerId"));
        d.add("brokerName", l.get("brokerName"));
        d.add("brokerPhone", l.get("brokerPhone"));
        d.addProperty("createTime", str(l, "createTime"));
        d.add("tagNameList", labelNames(l));
        JsonArray pictures = new JsonArray();
        for (JsonElement url : pictureUrls(l)) {
            JsonObject p = new JsonObject();
            p.add("picUrl", url);
            p.addProperty("picDescription", "");
            pictures.add(p);
        }
        d.add("picUrlAndDescObjList", pictures);
        JsonObject project = new JsonObject();
        project.add("projectId", l.has("villageId") ? l.get("villageId") : new JsonPrimitive(0));
        project.addProperty("projectName", str(l, "villageName"));
        project.add("cityId", l.has("cityId") ? l.get("cityId") : new JsonPrimitive(0));
        project.addProperty("districtName", str(l, "districtName"));
        project.addProperty("address", str(l, "address"));
        project.addProperty("latitude", dbl(l, "latitude"));
        project.addProperty("longitude", dbl(l, "longitude"));
        d.add("projectVO", project);
        for (JsonObject c : s.records("cooperations")) {
            if (str(c, "houseSideDemandId").equals(str(l, "id")) && num(str(c, "status"), 0) == 410) {
                d.add("cooperationId", c.get("cooperationId"));
            }
        }
        return d;
    }

    private static int trade(JsonObject l) {
        return num(str(l, "tradeType"), SELL);
    }

    /** What the older edit screen sends (SecondHouseDetail, thousandths) written into the listing. */
    private static void fromDetail(LocalServer s, JsonObject d, JsonObject l) {
        boolean sell = trade(l) == SELL;
        if (d.has("price")) {
            l.addProperty(sell ? "totalPrice" : "price", dbl(d, "price") / 1000);
        }
        if (d.has("buildArea")) {
            l.addProperty(sell ? "buildingArea" : "area", dbl(d, "buildArea") / 1000);
        }
        copy(d, "room", l, "roomCount");
        copy(d, "hall", l, "hallCount");
        copy(d, "toilet", l, "toiletCount");
        copy(d, "floor", l, "floor");
        copy(d, "totalFloor", l, "totalFloor");
        copy(d, "isOpen", l, "isOpen");
        copy(d, "ownerScale", l, "ownerScale");
        copy(d, "customerScale", l, "customerScale");
        copy(d, "buildingNum", l, "buildingNum");
        copy(d, "unitNum", l, "unitNum");
        copy(d, "roomNum", l, "roomNum");
        copy(d, "customerId", l, "customerId");
        copy(d, "remark", l, sell ? "sellPoint" : "houseDesc");
        copy(d, "roomStyleName", l, "propertyTypeLabel");
        if (d.has("decoration")) {
            l.addProperty("decorateStatusCode", str(d, "decoration"));
        }
        if (d.has("commissionRate") && !d.get("commissionRate").isJsonNull()) {
            l.addProperty("commissionRate", dbl(d, "commissionRate") / 100000);
        }
        if (d.has("picUrlAndDescObjList") && d.get("picUrlAndDescObjList").isJsonArray()) {
            JsonArray pictures = new JsonArray();
            for (JsonElement p : d.getAsJsonArray("picUrlAndDescObjList")) {
                JsonObject picture = new JsonObject();
                picture.add("url", s.own(p.getAsJsonObject().get("picUrl")));
                picture.add("intro", p.getAsJsonObject().get("picDescription"));
                pictures.add(picture);
            }
            l.add("pictures", pictures);
        }
        JsonObject project = d.has("projectDTO") && d.get("projectDTO").isJsonObject() ? d.getAsJsonObject("projectDTO")
                : d.has("projectVO") && d.get("projectVO").isJsonObject() ? d.getAsJsonObject("projectVO") : null;
        if (project != null) {
            copy(project, "projectId", l, "villageId");
            copy(project, "projectName", l, "villageName");
            copy(project, "address", l, "address");
            copy(project, "districtName", l, "districtName");
            copy(project, "latitude", l, "latitude");
            copy(project, "longitude", l, "longitude");
        }
        l.addProperty("updateTime", LocalServer.now());
    }

    private static void copy(JsonObject from, String field, JsonObject to, String as) {
        if (from.has(field) && !from.get(field).isJsonNull()) {
            to.add(as, from.get(field));
        }
    }

    // ---------------------------------------------------------------- matching customers and listings

    private static void matching(LocalServer s) {
        // the customers that fit a listing: other brokers' (seeded) for one's own listing, one's own for another's
        for (String by : new String[]{"getMatchCustomerListBySellId/{houseId}", "getMatchCustomerListByRentId/{houseId}"}) {
            s.on("GET", API + "demand/" + by, call -> {
                JsonObject l = listing(s, call.vars.get("houseId"));
                String me = call.brokerId();
                boolean mine = me.equals(str(l, "brokerId"));
                JsonArray found = new JsonArray();
                synchronized (s) {
                    for (JsonObject d : s.records("secondDemands")) {
                        if (num(str(d, "tradeType"), -1) == trade(l) && mine != me.equals(str(d, "brokerId"))
                                && !str(d, "brokerId").equals(str(l, "brokerId"))) {
                            JsonObject m = d.deepCopy();
                            m.add("houseId", l.get("id"));
                            m.addProperty("score", fit(d, l));
                            found.add(m);
                        }
                    }
                }
                return found;
            });
        }
        // the listings that fit a demand: of its trade, in one of its districts, with its rooms and at its price; the
        // area scores the rest
        for (String by : new String[]{"getMatchSecondHouseListByPurchaseId/{demandId}", "getMatchSecondHouseListByWantId/{demandId}"}) {
            s.on("GET", API + "demand/" + by, call -> {
                JsonObject d = wanted(s, call.vars.get("demandId"));
                String name = call.param("name");
                JsonArray found = new JsonArray();
                for (JsonObject l : listings(s, num(str(d, "trade"), SELL), null)) {
                    int rooms = num(str(l, "roomCount"), 0);
                    boolean inDistrict = array(d, "districts").size() == 0 || array(d, "districts").contains(l.get("districtId"))
                            || array(d, "districts").contains(l.get("districtName"));
                    boolean roomsFit = array(d, "rooms").size() == 0 || array(d, "rooms").contains(new JsonPrimitive(rooms))
                            || rooms >= 4 && array(d, "rooms").contains(new JsonPrimitive(400));
                    boolean areaFit = area(l) >= dbl(d, "areaMin") && (dbl(d, "areaMax") <= 0 || area(l) <= dbl(d, "areaMax"));
                    if (!inDistrict || !roomsFit || price(l) < dbl(d, "priceMin") || dbl(d, "priceMax") > 0 && price(l) > dbl(d, "priceMax")
                            || name != null && !str(l, "villageName").contains(name)) {
                        continue;
                    }
                    JsonObject m = new JsonObject();
                    m.add("houseId", l.get("id"));
                    m.addProperty("demandId", num(call.vars.get("demandId"), 0));
                    m.addProperty("titleName", str(l, "displayName"));
                    m.add("brokerId", l.get("brokerId"));
                    m.add("brokerName", l.get("brokerName"));
                    m.add("outletName", broker(s, str(l, "brokerId")).get("companyName"));
                    m.addProperty("commission", BigDecimal.valueOf(dbl(l, "commissionRate") * 100).stripTrailingZeros().toPlainString() + "%");
                    m.addProperty("districtName", str(l, "districtName"));
                    m.addProperty("blockName", str(l, "block"));
                    m.addProperty("roomStyle", str(l, "propertyTypeLabel"));
                    m.addProperty("roomFeature", rooms + "室" + num(str(l, "hallCount"), 0) + "厅");
                    m.addProperty("area", Math.round(area(l) * 1000));
                    m.addProperty("price", Math.round(price(l) * 1000));
                    m.add("housePicUrl", l.get("logo"));
                    m.add("url", l.get("url"));
                    JsonArray tags = new JsonArray();
                    for (Object[] tag : new Object[][]{{str(l, "districtName"), true}, {rooms + "室", true},
                            {Math.round(area(l)) + "㎡", areaFit}}) {
                        JsonObject t = new JsonObject();
                        t.addProperty("tagName", (String) tag[0]);
                        t.addProperty("isMatch", (Boolean) tag[1]);
                        tags.add(t);
                    }
                    m.add("matchResultTagDTO", tags);
                    m.addProperty("score", areaFit ? 100 : 75);
                    found.add(m);
                }
                return found;
            });
        }
    }

    /**
     * A demand as the matching reads it: its trade, districts (ids, or a name), rooms (400: four or more), and its price
     * (yuan) and area ranges (a maximum of 0: none). A customer's purchase (type 2) or rent wanted (3), whose purchase
     * prices are ten thousands, or another broker's demand (secondDemands, in thousandths).
     */
    private static JsonObject wanted(LocalServer s, String demandId) {
        JsonObject w = new JsonObject();
        JsonObject d = s.find("customerDemands", "demandId", demandId);
        if (d != null) {
            double scale = num(str(d, "demandType"), 0) == 2 ? 10000 : 1;
            w.addProperty("trade", scale > 1 ? SELL : RENT);
            w.add("districts", array(d, "districtIdList"));
            w.add("rooms", array(d, "roomList"));
            w.addProperty("priceMin", dbl(d, "minPrice") * scale);
            w.addProperty("priceMax", Math.max(0, dbl(d, "maxPrice")) * scale);
            w.addProperty("areaMin", dbl(d, "minArea"));
            w.addProperty("areaMax", Math.max(0, dbl(d, "maxArea")));
            return w;
        }
        d = s.find("secondDemands", "demandId", demandId);
        if (d == null) {
            throw new LocalServer.Refusal(-1, "需求不存在");
        }
        w.addProperty("trade", num(str(d, "tradeType"), SELL));
        w.add("districts", new JsonArray());
        w.getAsJsonArray("districts").add(str(d, "districtName"));
        w.add("rooms", new JsonArray());
        w.getAsJsonArray("rooms").add(num(str(d, "room"), 0));
        for (String bound : new String[]{"priceMin", "priceMax", "areaMin", "areaMax"}) {
            w.addProperty(bound, dbl(d, bound) / 1000);
        }
        return w;
    }

    /** How well a demand fits a listing (0-100): its price and area ranges and rooms. */
    private static int fit(JsonObject d, JsonObject l) {
        int score = 40;
        double price = price(l) * 1000, area = area(l) * 1000;
        if (price >= dbl(d, "priceMin") && (dbl(d, "priceMax") <= 0 || price <= dbl(d, "priceMax"))) {
            score += 30;
        }
        if (area >= dbl(d, "areaMin") && (dbl(d, "areaMax") <= 0 || area <= dbl(d, "areaMax"))) {
            score += 20;
        }
        if (num(str(d, "room"), -1) == num(str(l, "roomCount"), 0)) {
            score += 10;
        }
        return score;
    }

    // ---------------------------------------------------------------- cooperation

    /** The steps of a cooperation: operation type -> the status it leads to and what the records say. */
    private static final Object[][] STEPS = {
            {100, 100, "发起合作"}, {110, 110, "同意合作"}, {120, 120, "拒绝合作"}, {130, 130, "取消合作"},
            {310, 310, "已带看"}, {400, 400, "申报成交"}, {410, 410, "确认成交"}, {420, 420, "拒绝成交"},
            {430, 430, "撤销成交申报"}, {600, 600, "终止合作"}};

    private static void cooperation(LocalServer s) {
        s.on("POST", API + "ssh/coop/process/launch", call -> {
            JsonObject sent = call.bodyObject();
            int side = num(str(sent, "sourceSideType"), 1);
            List<JsonObject> made = new ArrayList<>();
            for (JsonElement source : array(sent, "sourceIdList")) {
                for (JsonElement target : array(sent, "targetIdList")) {
                    // side 1: the source is one's listing, the target another's customer; side 2 the other way round
                    made.add(launch(s, call, side == 1 ? source.getAsString() : target.getAsString(),
                            side == 1 ? target.getAsString() : source.getAsString(), side, str(sent, "comment")));
                }
            }
            if (made.isEmpty()) {
                throw new LocalServer.Refusal(-1, "请选择合作的房源或客源");
            }
            return "";
        });
        s.on("GET", API + "ssh/coop/process/request/list", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : cooperationsOf(s, call.brokerId())) {
                found.add(listItem(s, c, call.brokerId()));
            }
            return BuildingRoutes.page(found, num(call.param("pageIndex"), 1), num(call.param("pageSize"), 20));
        });
        s.on("GET", API + "ssh/coop/process/detail", call -> detail(s, cooperationOf(s, call, call.param("cooperationId")), call.brokerId()));
        s.on("GET", API + "ssh/coop/process/orderdetail", call -> detail(s, cooperationOf(s, call, call.param("orderNo")), call.brokerId()));
        s.on("POST", API + "ssh/coop/process/operation", call -> {
            JsonObject sent = call.bodyObject();
            JsonObject c = cooperationOf(s, call, str(sent, "cooperationId"));
            int type = num(str(sent, "operationType"), 0);
            synchronized (s) {
                if (type == 400) {
                    for (String field : new String[]{"dealPrice", "dealResultCommission", "dealHouseSideCommission",
                            "dealCustomerSideCommission", "loadBrokerId", "transferOwnershipBrokerId"}) {
                        copy(sent, field, c, field);
                    }
                    c.addProperty("dealComment", str(sent, "operationComment"));
                    c.addProperty("dealSourceSideType", side(c, call.brokerId()));
                }
                step(s, c, type, call.account().getAsJsonObject("broker"), str(sent, "operationComment"));
            }
            return "";
        });
        s.on("GET", API + "ssh/coop/process/operation/log/list", call -> {
            JsonObject c = cooperationOf(s, call, call.param("cooperationId"));
            JsonObject logs = new JsonObject();
            logs.add("logList", c.has("logs") ? c.get("logs") : new JsonArray());
            logs.add("cooperationBrokerInfo", broker(s, other(c, call.brokerId())));
            return logs;
        });
        s.on("GET", API + "ssh/coop/process/see/scan/list", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : cooperationsOf(s, call.brokerId())) {
                if (c.has("seeRequestTime")) {
                    JsonObject scan = new JsonObject();
                    scan.add("cooperationId", c.get("cooperationId"));
                    scan.add("houseSideBrokerId", c.get("houseSideBrokerId"));
                    JsonObject houseBroker = broker(s, str(c, "houseSideBrokerId"));
                    scan.add("houseSideBrokerName", houseBroker.get("brokerName"));
                    scan.add("houseSideBrokerPhone", houseBroker.get("phone"));
                    scan.add("houseSideVillageName", c.getAsJsonObject("houseSideDemandInfo").get("villageName"));
                    scan.add("seeRequestTime", c.get("seeRequestTime"));
                    found.add(scan);
                }
            }
            return BuildingRoutes.page(found, 1, found.size() + 1);
        });
        s.on("POST", API + "ssh/coop/complain/add", call -> {
            JsonObject sent = call.bodyObject();
            cooperationOf(s, call, str(sent, "cooperationId"));
            JsonObject complaint = sent.deepCopy();
            complaint.addProperty("complainId", s.newId());
            complaint.addProperty("brokerId", call.brokerId());
            complaint.addProperty("createTime", LocalServer.now());
            synchronized (s) {
                s.records("cooperationComplaints").add(complaint);
            }
            return "";
        });
        s.on("GET", API + "ssh/coop/judge/tagList", call -> {
            JsonObject tags = new JsonObject();
            JsonArray items = new JsonArray();
            for (JsonObject t : s.records("cooperationJudgeTags")) {
                items.add(t.get("content"));
            }
            tags.add("items", items);
            return tags;
        });
        s.on("POST", API + "ssh/coop/judge/add", call -> {
            JsonObject sent = call.bodyObject();
            JsonObject c = cooperationOf(s, call, str(sent, "cooperationId"));
            List<String> tags = new ArrayList<>();
            for (JsonElement t : array(sent, "judgeTagList")) {
                tags.add(t.isJsonObject() ? str(t.getAsJsonObject(), "content") : t.getAsString());
            }
            judge(s, c, call.brokerId(), new int[]{num(str(sent, "realDegree"), 5), num(str(sent, "punctualDegree"), 5),
                    num(str(sent, "cooperationDegree"), 5)}, tags);
            return "";
        });
        s.on("GET", API + "ssh/coop/judge/{cooperationId}", call -> {
            JsonObject c = cooperationOf(s, call, call.vars.get("cooperationId"));
            for (JsonObject j : s.records("cooperationJudges")) {
                if (str(j, "cooperationId").equals(str(c, "cooperationId")) && str(j, "brokerId").equals(call.brokerId())) {
                    return j;
                }
            }
            return JsonNull.INSTANCE;
        });
    }

    /** One broker's rating of the other on a cooperation: how true, punctual and cooperative, and the labels given. */
    private static void judge(LocalServer s, JsonObject c, String broker, int[] degrees, List<String> labels) {
        JsonObject judge = new JsonObject();
        judge.addProperty("judgeId", s.newId());
        judge.addProperty("brokerId", Long.parseLong(broker));
        judge.add("cooperationId", c.get("cooperationId"));
        judge.addProperty("realDegree", degrees[0]);
        judge.addProperty("punctualDegree", degrees[1]);
        judge.addProperty("cooperationDegree", degrees[2]);
        JsonArray tags = new JsonArray();
        for (String label : labels) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tagId", s.newId());
            tag.add("judgeId", judge.get("judgeId"));
            tag.addProperty("content", label);
            tags.add(tag);
        }
        judge.add("judgeTagList", tags);
        judge.addProperty("createTime", LocalServer.now());
        synchronized (s) {
            s.records("cooperationJudges").add(judge);
            JsonArray judged = c.has("judgedBy") ? c.getAsJsonArray("judgedBy") : new JsonArray();
            judged.add(broker);
            c.add("judgedBy", judged);
        }
    }

    /** A cooperation on one's listing (houseId) with another broker's customer (demandId), or the other way round. */
    private static JsonObject launch(LocalServer s, LocalServer.Call call, String houseId, String demandId, int side, String comment) {
        JsonObject earlierHouse = s.find("earlierHouses", "Id", houseId);
        JsonObject l = earlierHouse != null ? asListing(earlierHouse) : listing(s, houseId);
        JsonObject demand = s.find("earlierHouses", "Id", demandId);
        demand = demand != null ? asDemand(demand) : null;
        for (JsonObject d : s.records("secondDemands")) {
            if (str(d, "demandId").equals(demandId)) {
                demand = d;
            }
        }
        JsonObject own = s.find("customerDemands", "demandId", demandId);
        if (own != null) {
            // one's own customer's purchase or rent wanted, as the matching reads it, in thousandths (rooms -1: any)
            JsonObject w = wanted(s, demandId), customer = s.find("customers", "customerId", str(own, "customerId"));
            demand = new JsonObject();
            demand.add("demandId", own.get("demandId"));
            demand.add("brokerId", customer.get("brokerId"));
            demand.add("customerName", customer.get("customerName"));
            demand.addProperty("room", array(w, "rooms").size() > 0 ? array(w, "rooms").get(0).getAsInt() : -1);
            for (String bound : new String[]{"priceMin", "priceMax", "areaMin", "areaMax"}) {
                demand.addProperty(bound, Math.round(dbl(w, bound) * 1000));
            }
        }
        if (demand == null) {
            throw new LocalServer.Refusal(-1, "客源不存在");
        }
        JsonObject c = new JsonObject();
        long id = s.newId();
        c.addProperty("cooperationId", id);
        c.addProperty("cooperationNo", "HZ" + id);
        c.addProperty("type", trade(l));
        c.addProperty("sourceSideType", side);
        c.add("houseSideBrokerId", l.get("brokerId"));
        c.add("customerSideBrokerId", demand.get("brokerId"));
        c.add("houseSideDemandId", l.get("id"));
        c.add("customerSideDemandId", demand.get("demandId"));
        c.addProperty("commissionRate", Math.round(dbl(l, "commissionRate") * 100000));
        c.addProperty("houseSideScale", num(str(l, "ownerScale"), 5));
        c.addProperty("customerSideScale", num(str(l, "customerScale"), 5));
        c.addProperty("price", Math.round(price(l) * 1000));
        c.addProperty("comment", comment == null ? "" : comment);
        c.addProperty("createTime", LocalServer.now());
        JsonObject house = new JsonObject();
        house.add("villageName", l.get("villageName"));
        house.addProperty("regionName", str(l, "districtName"));
        house.add("picUrl", pictureUrls(l).size() > 0 ? pictureUrls(l).get(0) : JsonNull.INSTANCE);
        house.addProperty("area", Math.round(area(l) * 1000));
        house.addProperty("room", num(str(l, "roomCount"), 0));
        house.addProperty("hall", num(str(l, "hallCount"), 0));
        house.addProperty("toilet", num(str(l, "toiletCount"), 0));
        house.addProperty("price", Math.round(price(l) * 1000));
        c.add("houseSideDemandInfo", house);
        JsonObject customer = new JsonObject();
        for (String field : new String[]{"customerName", "room", "areaMin", "areaMax", "priceMin", "priceMax"}) {
            copy(demand, field, customer, field);
        }
        c.add("customerSideDemandInfo", customer);
        c.add("logs", new JsonArray());
        synchronized (s) {
            step(s, c, 100, call.account().getAsJsonObject("broker"), comment);
            s.records("cooperations").add(0, c);
        }
        return c;
    }

    /** One step on a cooperation: its new status and a line in its records. */
    private static void step(LocalServer s, JsonObject c, int type, JsonObject broker, String comment) {
        for (Object[] step : STEPS) {
            if ((int) step[0] == type) {
                c.addProperty("status", (int) step[1]);
                if (type == 310) {
                    c.addProperty("seeRequestTime", LocalServer.now());
                }
                JsonObject log = new JsonObject();
                log.add("handleName", broker.get("brokerName"));
                log.addProperty("handleTime", LocalServer.now());
                log.addProperty("handleDesc", (String) step[2] + (comment == null || comment.isEmpty() ? "" : "：" + comment));
                JsonArray logs = c.has("logs") ? c.getAsJsonArray("logs") : new JsonArray();
                logs.add(log);
                c.add("logs", logs);
                return;
            }
        }
        throw new LocalServer.Refusal(-1, "不支持的操作");
    }

    private static List<JsonObject> cooperationsOf(LocalServer s, String broker) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (s) {
            for (JsonObject c : s.records("cooperations")) {
                if (side(c, broker) > 0) {
                    found.add(c);
                }
            }
        }
        return found;
    }

    /** The caller's cooperation: only its two brokers see or move it. */
    private static JsonObject cooperationOf(LocalServer s, LocalServer.Call call, String id) {
        JsonObject c = id == null ? null : s.find("cooperations", "cooperationId", id);
        if (c == null || side(c, call.brokerId()) < 0) {
            throw new LocalServer.Refusal(-1, "合作不存在");
        }
        return c;
    }

    /** 1: the broker is the listing's side, 2: the customer's, -1: neither. */
    private static int side(JsonObject c, String broker) {
        return broker.equals(str(c, "houseSideBrokerId")) ? 1 : broker.equals(str(c, "customerSideBrokerId")) ? 2 : -1;
    }

    private static String other(JsonObject c, String broker) {
        return side(c, broker) == 1 ? str(c, "customerSideBrokerId") : str(c, "houseSideBrokerId");
    }

    /** A broker as the cooperation screens read it (CooperationBrokerInfo): the user's account or a seeded broker. */
    private static JsonObject broker(LocalServer s, String id) {
        JsonObject info = new JsonObject();
        JsonObject b = s.find("secondBrokers", "brokerId", id);
        if (b == null) {
            for (JsonObject a : s.records("accounts")) {
                if (str(a.getAsJsonObject("broker"), "brokerId").equals(id)) {
                    b = a.getAsJsonObject("broker");
                }
            }
        }
        if (b != null) {
            info.add("brokerId", b.get("brokerId"));
            info.add("brokerName", b.get("brokerName"));
            info.add("phone", b.get("phone"));
            info.add("companyName", b.has("companyName") ? b.get("companyName") : b.get("outletName"));
            info.add("nimUid", b.get("nimUid"));
            info.add("activeNimBroker", b.has("activeNimBroker") ? b.get("activeNimBroker") : b.get("isActiveNimBroker"));
        }
        return info;
    }

    private static String statusInfo(int status) {
        switch (status) {
            case 100:
                return "待确认";
            case 110:
                return "待带看";
            case 120:
                return "已拒绝";
            case 130:
                return "已取消";
            case 310:
                return "已带看";
            case 400:
                return "成交待确认";
            case 410:
                return "已成交";
            case 420:
                return "成交被拒绝";
            case 430:
                return "成交申报已撤销";
            default:
                return "已终止";
        }
    }

    /** A cooperation as its detail reads it (ShCooperationProcessDetailVO), seen by one of its brokers. */
    private static JsonObject detail(LocalServer s, JsonObject c, String me) {
        JsonObject info = new JsonObject();
        for (Map.Entry<String, JsonElement> e : c.entrySet()) {
            if (!e.getKey().matches("logs|houseSideDemandInfo|customerSideDemandInfo|judgedBy|seeRequestTime")) {
                info.add(e.getKey(), e.getValue());
            }
        }
        int status = num(str(c, "status"), 100);
        info.addProperty("statusInfo", statusInfo(status));
        info.addProperty("hasJudged", c.has("judgedBy") && c.getAsJsonArray("judgedBy").contains(new JsonPrimitive(me)));
        JsonObject detail = new JsonObject();
        detail.add("cooperationInfo", info);
        JsonObject house = c.getAsJsonObject("houseSideDemandInfo").deepCopy();
        house.add("brokerName", broker(s, str(c, "houseSideBrokerId")).get("brokerName"));
        detail.add("houseSideDemandInfo", house);
        JsonObject customer = c.getAsJsonObject("customerSideDemandInfo").deepCopy();
        customer.add("brokerName", broker(s, str(c, "customerSideBrokerId")).get("brokerName"));
        detail.add("customerSideDemandInfo", customer);
        detail.add("cooperationBrokerInfo", broker(s, other(c, me)));
        return detail;
    }

    /** A cooperation as the list reads it (CooperationList). */
    private static JsonObject listItem(LocalServer s, JsonObject c, String me) {
        JsonObject info = new JsonObject();
        info.add("cooperationId", c.get("cooperationId"));
        info.add("cooperationType", c.get("type"));
        int status = num(str(c, "status"), 100);
        info.addProperty("cooperationStatus", status);
        info.add("cooperationRequestTime", c.get("createTime"));
        info.addProperty("cooperationStatusInfo", statusInfo(status));
        JsonObject other = broker(s, other(c, me));
        JsonObject brokerInfo = new JsonObject();
        brokerInfo.add("brokerId", other.get("brokerId"));
        brokerInfo.add("brokerName", other.get("brokerName"));
        brokerInfo.add("brokerPhone", other.get("phone"));
        brokerInfo.addProperty("cooperationSideType", side(c, me) == 1 ? 2 : 1);
        JsonObject item = new JsonObject();
        item.add("cooperationInfo", info);
        item.add("cooperationBrokerInfo", brokerInfo);
        return item;
    }

    // ---------------------------------------------------------------- the earlier house forms (community host)

    /** The earlier forms' kinds: their path names and the trade type each stands for (1 sale, 2 let, 3 buy, 4 rent). */
    private static final String[][] EARLIER = {{"SaleHouse", "1"}, {"RentHouse", "2"}, {"Buy", "3"}, {"Rent", "4"}};

    private static void earlierForms(LocalServer s) {
        for (String[] kind : EARLIER) {
            s.on("POST", "cjzs_host/" + kind[0] + "/Add", call -> {
                JsonObject house = new JsonObject();
                JsonObject sent = call.query.deepCopy();
                for (Map.Entry<String, JsonElement> e : call.bodyObject().entrySet()) {
                    sent.add(e.getKey(), e.getValue());
                }
                for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                    // the pictures' file parts and the fields left empty are not kept
                    if (!e.getKey().startsWith("File") && !(e.getValue().isJsonPrimitive() && e.getValue().getAsString().isEmpty())) {
                        house.add(e.getKey(), e.getValue());
                    }
                }
                JsonObject broker = call.account().getAsJsonObject("broker");
                house.addProperty("Id", String.valueOf(s.newId()));
                house.addProperty("TradeType", Integer.parseInt(kind[1]));
                house.add("BrokerId", broker.get("brokerId"));
                house.add("BrokerName", broker.get("brokerName"));
                house.addProperty("HouseStatus", 1);
                house.addProperty("CreateTime", LocalServer.now());
                house.addProperty("UpdateTime", LocalServer.now());
                synchronized (s) {
                    s.records("earlierHouses").add(0, house);
                }
                if (kind[0].equals("SaleHouse") && call.query.size() > 0) {
                    // the form that sends its fields in the query reads an AddResult: the id and how many added it too
                    JsonObject result = new JsonObject();
                    result.addProperty("Id", Integer.parseInt(house.get("Id").getAsString()));
                    result.addProperty("Count", 0);
                    return result;
                }
                return house.get("Id");
            });
            s.on("POST", "cjzs_host/" + kind[0] + "/Detail", call -> withRooms(earlierHouse(s, call.param("Id"))));
            // the other side of the market that fits, closest first: the other brokers' buyers of a house for sale,
            // their houses for a buyer (and so for rent)
            s.on("POST", "cjzs_host/" + kind[0] + "/TopMatchList", call -> {
                List<JsonObject> found = matches(s, earlierHouse(s, call.param("Id")), call.brokerId());
                return counted(found, 1, num(call.param("topCount"), 3));
            });
            s.on("POST", "cjzs_host/" + kind[0] + "/MatchList", call -> {
                List<JsonObject> found = matches(s, earlierHouse(s, call.param("Id")), call.brokerId());
                return counted(found, num(call.param("pageIndex"), 1), num(call.param("pageSize"), 20));
            });
            // the broker's own, of a status (1 valid, 2 a deal of his, 4 not valid) and a property type where one is asked
            s.on("POST", "cjzs_host/" + kind[0] + "/List", call -> {
                JsonArray items = new JsonArray();
                int status = num(call.param("houseStatus"), 0), type = num(call.param("propertyType"), 0);
                for (JsonObject h : earlier(s, kind[1], call.brokerId())) {
                    if (status > 0 && num(str(h, "HouseStatus"), 1) != status || type > 0 && num(str(h, "PropertyType"), 0) != type) {
                        continue;
                    }
                    JsonObject item = withRooms(h).deepCopy();
                    item.addProperty("MatchNum", matches(s, h, call.brokerId()).size());
                    items.add(item);
                }
                JsonObject out = new JsonObject();
                out.add("Items", items);
                return out;
            });
            boolean house = kind[1].equals("1") || kind[1].equals("2");
            s.on("POST", "cjzs_host/" + kind[0] + (house ? "/SetStatus" : "/SetHouseStatus"), call -> {
                JsonObject h = earlierHouse(s, call.param("id"));
                if (!str(h, "BrokerId").equals(call.brokerId())) {
                    throw new LocalServer.Refusal(-1, "房源不存在");
                }
                synchronized (s) {
                    h.addProperty("HouseStatus", num(call.param("houseStatus"), 1));
                    h.addProperty("UpdateTime", LocalServer.now());
                }
                return "";
            });
            // all of the broker's valid ones refreshed at once
            s.on("POST", "cjzs_host/" + kind[0] + (house ? "/SetAllUpdate" : "/UpdateAll"), call -> {
                int refreshed = 0;
                for (JsonObject h : earlier(s, kind[1], call.brokerId())) {
                    if (num(str(h, "HouseStatus"), 1) == 1) {
                        synchronized (s) {
                            h.addProperty("UpdateTime", LocalServer.now());
                        }
                        refreshed++;
                    }
                }
                return String.valueOf(refreshed);
            });
        }
        // the new buildings that fit an earlier buyer: a room type of his rooms (S, none asked: any) in his price (ten
        // thousands) and area ranges, as the first match list names them
        s.on("POST", "cjzs_host/Buy/YsfMatchList", call -> {
            JsonObject d = earlierHouse(s, call.param("Id"));
            int rooms = num(str(d, "S"), 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject b : s.records("buildings")) {
                for (JsonElement r : b.getAsJsonArray("roomTypes")) {
                    JsonObject room = r.getAsJsonObject();
                    double price = dbl(room, "price"), area = dbl(room, "area");
                    if ((rooms == 0 || str(room, "typeStructure").startsWith(rooms + "室"))
                            && price >= dbl(d, "StartQuote") && (dbl(d, "EndQuote") <= 0 || price <= dbl(d, "EndQuote"))
                            && area >= dbl(d, "StartArea") && (dbl(d, "EndArea") <= 0 || area <= dbl(d, "EndArea"))) {
                        JsonObject item = new JsonObject();
                        item.add("Kid", b.get("buildingId"));
                        item.add("F_Title", b.get("buildingName"));
                        item.add("F_WeiXinAvgPrice", b.get("avgPrice"));
                        item.add("Commission", b.get("commission"));
                        item.add("F_logo", b.get("logoPicUrl"));
                        item.addProperty("F_WeiXinBuildingType", String.join("、", s.gson.fromJson(b.get("propertyTypes"), String[].class)));
                        found.add(item);
                        break;
                    }
                }
            }
            return counted(found, num(call.param("pageIndex"), 1), num(call.param("pageSize"), 20));
        });
        // the follow-ups of an earlier house (type 0) or customer (type 1): words, pictures, a voice recording or a place
        s.on("POST", "cjzs_host/FollowUp/List", call -> {
            JsonArray items = new JsonArray();
            synchronized (s) {
                for (JsonObject f : s.records("earlierFollowUps")) {
                    if (str(f, "Type").equals(call.param("type")) && str(f, "TargetId").equals(call.param("id"))) {
                        items.add(f);
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("Count", items.size());
            out.add("Items", items);
            return out;
        });
        s.on("POST", "cjzs_host/FollowUp/Add", call -> {
            JsonObject f = new JsonObject();
            boolean house = call.param("houseId") != null;
            f.addProperty("Id", s.newId());
            f.addProperty("Type", house ? "0" : "1");
            f.addProperty("TargetId", house ? call.param("houseId") : call.param("customerId"));
            f.addProperty(house ? "HouseId" : "CustomerId", num(f.get("TargetId").getAsString(), 0));
            f.addProperty("Action", num(call.param("action"), 0));
            f.addProperty("FollowType", num(call.param("followType"), 0));
            f.addProperty("Content", call.param("content"));
            for (String[] field : new String[][]{{"lat", "Lat"}, {"lng", "Lng"}, {"mapName", "MapName"}, {"mapAddress", "MapAddress"},
                    {"soundDuration", "SoundDuration"}}) {
                f.addProperty(field[1], call.param(field[0]));
            }
            // the files sent: a voice recording and pictures, kept and answered by their addresses
            JsonArray pictures = new JsonArray();
            for (Map.Entry<String, JsonElement> e : call.bodyObject().entrySet()) {
                String url = e.getKey().equals("File-record") || e.getKey().matches("\\d+")
                        ? s.keep("followups/" + s.newId() + "-" + e.getValue().getAsString(), call.files.get(e.getValue().getAsString())) : null;
                if (e.getKey().equals("File-record")) {
                    f.addProperty("SoundUrl", url);
                } else if (e.getKey().matches("\\d+")) {
                    JsonObject picture = new JsonObject();
                    picture.addProperty("SmallPicUrl", url);
                    picture.addProperty("BigPicUrl", url);
                    pictures.add(picture);
                }
            }
            f.add("PicList", pictures);
            f.addProperty("IsSystem", 0);
            f.addProperty("CreateUserId", num(call.brokerId(), 0));
            f.addProperty("CreateTime", LocalServer.now());
            synchronized (s) {
                s.records("earlierFollowUps").add(0, f);
            }
            return f.get("Id").getAsString();
        });
        s.on("POST", "cjzs_host/FollowUp/Delete", call -> {
            int deleted = 0;
            synchronized (s) {
                for (String id : String.valueOf(call.param("Ids")).split(",")) {
                    JsonObject f = s.find("earlierFollowUps", "Id", id.trim());
                    if (f != null && str(f, "CreateUserId").equals(call.brokerId())) {
                        s.records("earlierFollowUps").remove(f);
                        deleted++;
                    }
                }
            }
            return deleted;
        });
        // the village search of the earlier forms (VillageInfo), over the same villages
        s.on("POST", "cjzs_host/Common/GetVillageInfoList", call -> {
            String words = call.param("villageName");
            JsonArray found = new JsonArray();
            synchronized (s) {
                for (JsonObject v : s.records("villages")) {
                    if (words == null || str(v, "name").contains(words.trim())) {
                        JsonObject bean = village(v);
                        JsonObject info = new JsonObject();
                        info.add("VillageName", bean.get("projectName"));
                        info.addProperty("VillageCode", str(v, "id"));
                        info.add("AdminName", bean.get("districtName"));
                        info.add("BusinessName", bean.get("blockName"));
                        info.add("Address", bean.get("address"));
                        info.addProperty("Lat", str(bean, "latitude"));
                        info.addProperty("Lng", str(bean, "longitude"));
                        found.add(info);
                    }
                }
            }
            return found;
        });
        s.on("POST", "cjzs_host/Trade/GetBrokerOrderNums", call -> {
            String me = call.brokerId();
            JsonArray nums = new JsonArray();
            // the sale side (sale houses, buyers), the rent side (houses let, renters), and all
            String[][] sides = {{"1", "3"}, {"2", "4"}, {"1", "2", "3", "4"}};
            for (String[] side : sides) {
                int houses = 0, customers = 0;
                for (String trade : side) {
                    int n = earlier(s, trade, me).size();
                    if (trade.equals("1") || trade.equals("2")) {
                        houses += n;
                    } else {
                        customers += n;
                    }
                }
                JsonObject num = new JsonObject();
                num.addProperty("HouseCount", houses);
                num.addProperty("CustomerCount", customers);
                num.addProperty("OrderCount", cooperationsOf(s, me).size());
                nums.add(num);
            }
            return nums;
        });
    }

    private static List<JsonObject> earlier(LocalServer s, String trade, String broker) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (s) {
            for (JsonObject h : s.records("earlierHouses")) {
                if (str(h, "TradeType").equals(trade) && str(h, "BrokerId").equals(broker)) {
                    found.add(h);
                }
            }
        }
        return found;
    }

    private static JsonObject earlierHouse(LocalServer s, String id) {
        JsonObject house = s.find("earlierHouses", "Id", id);
        if (house == null) {
            throw new LocalServer.Refusal(-1, "房源不存在");
        }
        return house;
    }

    /** What the server writes into an earlier house: its rooms ("2室1厅1卫"). */
    private static JsonObject withRooms(JsonObject h) {
        synchronized (h) {
            String rooms = (num(str(h, "S"), 0) > 0 ? str(h, "S") + "室" : "") + (num(str(h, "T"), 0) > 0 ? str(h, "T") + "厅" : "")
                    + (num(str(h, "C"), 0) > 0 ? str(h, "C") + "厨" : "") + (num(str(h, "W"), 0) > 0 ? str(h, "W") + "卫" : "")
                    + (num(str(h, "Y"), 0) > 0 ? str(h, "Y") + "阳台" : "");
            h.addProperty("STCWY", rooms);
        }
        return h;
    }

    /** An earlier house for sale or to let as a listing of the newer form (yuan, square metres). */
    private static JsonObject asListing(JsonObject h) {
        boolean sale = num(str(h, "TradeType"), 1) == 1;
        JsonObject l = new JsonObject();
        l.add("id", h.get("Id"));
        l.add("brokerId", h.get("BrokerId"));
        l.addProperty("tradeType", sale ? SELL : RENT);
        l.add("villageName", h.get("VillageName"));
        l.addProperty("districtName", str(h, "AdminName").isEmpty() ? str(h, "Address") : str(h, "AdminName"));
        l.addProperty(sale ? "totalPrice" : "price", sale ? dbl(h, "SaleAmount") * 10000 : dbl(h, "RentAmount"));
        l.addProperty(sale ? "buildingArea" : "area", dbl(h, "CoveredArea"));
        l.addProperty("roomCount", num(str(h, "S"), 0));
        l.addProperty("hallCount", num(str(h, "T"), 0));
        l.addProperty("toiletCount", num(str(h, "W"), 0));
        l.addProperty("commissionRate", amount(str(h, "CommissionPerc")) / 100);
        return l;
    }

    /** An earlier buyer or renter as a customer's demand (thousandths of yuan and of square metres). */
    private static JsonObject asDemand(JsonObject h) {
        double unit = num(str(h, "TradeType"), 3) == 3 ? 10000000 : 1000;
        JsonObject d = new JsonObject();
        d.add("demandId", h.get("Id"));
        d.add("brokerId", h.get("BrokerId"));
        d.addProperty("tradeType", num(str(h, "TradeType"), 3) == 3 ? SELL : RENT);
        d.addProperty("customerName", str(h, "OwnerName") + str(h, "OwnerSexName"));
        d.addProperty("room", num(str(h, "S"), 0));
        d.addProperty("priceMin", Math.round(dbl(h, "StartQuote") * unit));
        d.addProperty("priceMax", dbl(h, "EndQuote") > 0 ? Math.round(dbl(h, "EndQuote") * unit) : 0);
        d.addProperty("areaMin", Math.round(dbl(h, "StartArea") * 1000));
        d.addProperty("areaMax", dbl(h, "EndArea") > 0 ? Math.round(dbl(h, "EndArea") * 1000) : 0);
        return d;
    }

    /**
     * The other side of the market for an earlier house or customer (AddHouseInfo rows): the other brokers' customers
     * of the same trade for a house, their listings for a customer, best fit first; each row with the state of a
     * cooperation already asked between the two (TradeState, OrderId).
     */
    private static List<JsonObject> matches(LocalServer s, JsonObject h, String me) {
        int kind = num(str(h, "TradeType"), 1);
        boolean house = kind <= 2;
        int trade = kind % 2 == 1 ? SELL : RENT;
        double unit = trade == SELL ? 10000000 : 1000;
        List<JsonObject> found = new ArrayList<>();
        java.util.Map<JsonObject, Integer> scores = new java.util.IdentityHashMap<>();
        synchronized (s) {
            for (JsonObject other : house ? s.records("secondDemands") : s.records("secondHouses")) {
                if (num(str(other, "tradeType"), -1) != trade || me.equals(str(other, "brokerId")) || other.has("deleted")) {
                    continue;
                }
                String otherId = str(other, house ? "demandId" : "id");
                JsonObject b = broker(s, str(other, "brokerId"));
                JsonObject row = new JsonObject();
                row.addProperty("Id", otherId);
                row.addProperty("HouseId", house ? str(h, "Id") : otherId);
                row.addProperty("CustomerId", house ? otherId : str(h, "Id"));
                row.add("BrokerId", other.get("brokerId"));
                row.add("ClubBrokerId", other.get("brokerId"));
                row.add("BrokerName", b.get("brokerName"));
                row.add("Company", b.get("companyName"));
                row.add("HXUserName", b.get("nimUid"));
                if (house) {
                    String name = str(other, "customerName"), address = name.endsWith("先生") ? "先生" : name.endsWith("女士") ? "女士" : "";
                    row.addProperty("OwnerName", name.substring(0, name.length() - address.length()));
                    row.addProperty("OwnerSexName", address);
                    row.addProperty("STCWY", num(str(other, "room"), 0) + "室");
                    row.addProperty("StartQuote", dbl(other, "priceMin") / unit);
                    row.addProperty("EndQuote", dbl(other, "priceMax") > 0 ? dbl(other, "priceMax") / unit : -1);
                    row.addProperty("StartArea", dbl(other, "areaMin") / 1000);
                    row.addProperty("EndArea", dbl(other, "areaMax") > 0 ? dbl(other, "areaMax") / 1000 : -1);
                    scores.put(row, fit(other, asListing(h)));
                } else {
                    row.add("VillageName", other.get("villageName"));
                    row.add("PropertyTypeName", other.get("propertyTypeLabel"));
                    row.addProperty("FloorInfo", str(other, "floor") + "/" + str(other, "totalFloor"));
                    row.addProperty(trade == SELL ? "SaleAmount" : "RentAmount", trade == SELL ? price(other) / 10000 : price(other));
                    row.addProperty("CoveredArea", area(other));
                    row.addProperty("STCWY", num(str(other, "roomCount"), 0) + "室" + num(str(other, "hallCount"), 0) + "厅"
                            + num(str(other, "toiletCount"), 0) + "卫");
                    JsonArray pictures = new JsonArray();
                    for (JsonElement url : pictureUrls(other)) {
                        JsonObject picture = new JsonObject();
                        picture.add("SmallPicUrl", url);
                        picture.add("BigPicUrl", url);
                        pictures.add(picture);
                    }
                    row.add("PicList", pictures);
                    StringBuilder labels = new StringBuilder();
                    for (JsonElement label : labelNames(other)) {
                        labels.append(labels.length() > 0 ? "," : "").append(label.getAsString());
                    }
                    row.addProperty("HouseLabels", labels.toString());
                    scores.put(row, fit(asDemand(h), other));
                }
                JsonObject c = null;
                for (JsonObject known : s.records("cooperations")) {
                    if (str(known, "houseSideDemandId").equals(str(row, "HouseId")) && str(known, "customerSideDemandId").equals(str(row, "CustomerId"))) {
                        c = known;
                    }
                }
                row.addProperty("TradeState", tradeState(c));
                row.addProperty("OrderId", c == null ? "" : str(c, "cooperationId"));
                found.add(row);
            }
        }
        found.sort((a, b) -> scores.get(b) - scores.get(a));
        return found;
    }

    /**
     * A cooperation's state on the match results' rows: none (0); asked by the house side (1) or by the customer side
     * (2); ended, to ask again (3); under way (4); done (5); closed (6); a deal declared by the house side (7) or by the
     * customer side (8).
     */
    private static int tradeState(JsonObject c) {
        switch (c == null ? 0 : earlierStatus(c)) {
            case 0:
                return 0;
            case 100:
                return num(str(c, "sourceSideType"), 1);
            case 110:
            case 310:
            case 420:
            case 430:
                return 4;
            case 120:
            case 130:
                return 3;
            case 400:
                return 7;
            case 401:
                return 8;
            case 600:
                return 6;
            default:
                return 5;
        }
    }

    // ---------------------------------------------------------------- the earlier cooperation screens (community host)

    /**
     * The same cooperations as the earlier screens read them (OrderDetailInfo, HouseOrderDetailInfo): the house side (H)
     * and the customer side (C), who began it (Source 0: the house side), sale or rent (Action 1 or 0), amounts in
     * 10 000 yuan for a sale and in yuan a month for a rent. A deal asked by the customer side reads 401; once rated, by
     * the customer side 500, by the house side 501, by both 502. A broker's entrusts are his earlier houses and
     * customers, his listings (21 sale, 22 let) and his customers' demands (23 buy, 24 rent), each with the
     * cooperations on it.
     */
    private static void earlierCooperation(LocalServer s) {
        s.on("POST", "cjzs_host/Trade/OrderDetailV2", call -> order(s, cooperationOf(s, call, call.param("orderId")), call.brokerId()));
        // a cooperation asked from the match results: the house and the customer, who asks (source 0: the house side),
        // the commission and its split of ten
        s.on("POST", "cjzs_host/Trade/CooperateV2", call -> {
            int side = num(call.param("source"), 0) + 1;
            JsonObject c = launch(s, call, call.param("houseId"), call.param("customerId"), side, call.param("memo"));
            synchronized (s) {
                c.addProperty("houseSideScale", num(call.param("hCommission"), 5));
                c.addProperty("customerSideScale", num(call.param("cCommission"), 5));
                if (num(str(c, "type"), SELL) == SELL) {
                    c.addProperty("commissionRate", Math.round(amount(call.param("commissionTotalPerc")) * 1000));
                } else if (dbl(c, "price") > 0) {
                    c.addProperty("commissionRate", Math.round(amount(call.param("commissionTotalPrice")) * 1000 / dbl(c, "price") * 100000));
                }
            }
            return c.get("cooperationId").getAsString();
        });
        s.on("POST", "cjzs_host/Trade/UpdateStatusV2", call -> {
            JsonObject c = cooperationOf(s, call, call.param("orderId"));
            int post = num(call.param("postCode"), 0);
            synchronized (s) {
                if (post == 400 || post == 401) {
                    // the deal as the form gives it: its price, the commission and its split, transfer and loan, a note
                    long commission = Math.round(amount(call.param("commissionTotalPrice")) * 1000);
                    int house = num(call.param("hCommission"), 5), customer = num(call.param("cCommission"), 5);
                    c.addProperty("dealPrice", Math.round(amount(call.param("hammerPrice")) * unit(c)));
                    c.addProperty("dealResultCommission", commission);
                    c.addProperty("dealHouseSideCommission", commission * house / Math.max(1, house + customer));
                    c.addProperty("dealCustomerSideCommission", commission - commission * house / Math.max(1, house + customer));
                    c.addProperty("houseSideScale", house);
                    c.addProperty("customerSideScale", customer);
                    c.addProperty("dealComment", call.param("memo") == null ? "" : call.param("memo"));
                    c.addProperty("transferName", call.param("transferName"));
                    c.addProperty("loanName", call.param("loanName"));
                    c.addProperty("dealSourceSideType", post == 400 ? 1 : 2);
                    post = 400;
                }
                step(s, c, post, call.account().getAsJsonObject("broker"), call.param("processRemark"));
            }
            return earlierStatus(c);
        });
        // the records, newest first: each step and what was said with it
        s.on("POST", "cjzs_host/Trade/ProcessListV2", call -> {
            JsonObject c = cooperationOf(s, call, call.param("orderId"));
            JsonArray logs = array(c, "logs"), records = new JsonArray();
            for (int i = logs.size() - 1; i >= 0; i--) {
                JsonObject log = logs.get(i).getAsJsonObject();
                String[] said = str(log, "handleDesc").split("：", 2);
                JsonObject record = new JsonObject();
                record.addProperty("Id", i + 1);
                record.add("OrderId", c.get("cooperationId"));
                record.addProperty("StatusName", said[0]);
                record.addProperty("ProcessRemark", said.length > 1 ? said[1] : "");
                record.add("ProcessTime", log.get("handleTime"));
                record.add("CreateTime", log.get("handleTime"));
                records.add(record);
            }
            return records;
        });
        // the labels a broker was given on his cooperations, the usual ones first
        s.on("POST", "cjzs_host/Trade/BrokerImpression", call -> {
            Map<String, Integer> counts = new java.util.LinkedHashMap<>();
            for (JsonObject t : s.records("cooperationJudgeTags")) {
                counts.put(str(t, "content"), 0);
            }
            synchronized (s) {
                for (JsonObject j : s.records("cooperationJudges")) {
                    JsonObject c = s.find("cooperations", "cooperationId", str(j, "cooperationId"));
                    if (c != null && other(c, str(j, "brokerId")).equals(call.param("brokerId"))) {
                        for (JsonElement t : array(j, "judgeTagList")) {
                            counts.merge(str(t.getAsJsonObject(), "content"), 1, Integer::sum);
                        }
                    }
                }
            }
            JsonArray labels = new JsonArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject label = new JsonObject();
                label.addProperty("LabelName", e.getKey());
                label.addProperty("LabelCount", e.getValue());
                labels.add(label);
            }
            return labels;
        });
        s.on("POST", "cjzs_host/Trade/EvaluationV2", call -> {
            JsonObject c = cooperationOf(s, call, call.param("orderId"));
            List<String> labels = new ArrayList<>();
            for (String label : String.valueOf(call.param("labels")).split(",")) {
                if (!label.trim().isEmpty() && !label.equals("null")) {
                    labels.add(label.trim());
                }
            }
            judge(s, c, call.brokerId(), new int[]{num(call.param("realSatisfaction"), 5), num(call.param("timelySatisfaction"), 5),
                    num(call.param("cooperationSatisfaction"), 5)}, labels);
            return "";
        });
        // the caller's rating of the other broker, and the labels the other gave the caller
        s.on("POST", "cjzs_host/Trade/GetEvaluation", call -> {
            JsonObject c = cooperationOf(s, call, call.param("orderId"));
            String me = call.brokerId(), labels = null, others = "";
            JsonObject detail = new JsonObject();
            synchronized (s) {
                for (JsonObject j : s.records("cooperationJudges")) {
                    if (str(j, "cooperationId").equals(str(c, "cooperationId"))) {
                        StringBuilder given = new StringBuilder();
                        for (JsonElement t : array(j, "judgeTagList")) {
                            given.append(given.length() > 0 ? "," : "").append(str(t.getAsJsonObject(), "content"));
                        }
                        if (str(j, "brokerId").equals(me)) {
                            labels = given.toString();
                            detail.add("RealSatisfaction", j.get("realDegree"));
                            detail.add("TimelySatisfaction", j.get("punctualDegree"));
                            detail.add("CooperationSatisfaction", j.get("cooperationDegree"));
                        } else {
                            others = given.toString();
                        }
                    }
                }
            }
            if (labels == null) {
                return JsonNull.INSTANCE;
            }
            JsonObject b = broker(s, other(c, me));
            detail.addProperty("BrokerId", str(b, "brokerId"));
            detail.add("BrokerName", b.get("brokerName"));
            detail.add("Company", b.get("companyName"));
            detail.addProperty("Labels", labels);
            detail.addProperty("OtherLabels", others);
            return detail;
        });
        // the cooperations on one of the caller's entrusts
        s.on("POST", "cjzs_host/Trade/ListV2", call -> {
            boolean house = "21".equals(call.param("type")) || "22".equals(call.param("type"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : cooperationsOf(s, call.brokerId())) {
                if (str(c, house ? "houseSideDemandId" : "customerSideDemandId").equals(call.param("entrustId"))
                        && side(c, call.brokerId()) == (house ? 1 : 2)) {
                    found.add(order(s, c, call.brokerId()));
                }
            }
            return counted(found, num(call.param("pageIndex"), 1), num(call.param("pageSize"), 20));
        });
        s.on("POST", "cjzs_host/Common/OrdersUnReadNum", call -> {
            int waiting = 0;
            for (JsonObject c : cooperationsOf(s, call.brokerId())) {
                waiting += awaits(c, call.brokerId()) ? 1 : 0;
            }
            return String.valueOf(waiting);
        });
        s.on("POST", "ordersurl/Entrust/List", call -> {
            String me = call.brokerId();
            List<String> types = java.util.Arrays.asList(String.valueOf(call.param("Types")).split(","));
            List<String> states = java.util.Arrays.asList(String.valueOf(call.param("States")).split(","));
            List<JsonObject> found = new ArrayList<>();
            synchronized (s) {
                for (JsonObject l : s.records("secondHouses")) {
                    if (me.equals(str(l, "brokerId"))) {
                        boolean sale = trade(l) == SELL;
                        JsonObject e = entrust(s, me, l.get("id"), sale ? "21" : "22", l.has("deleted"));
                        e.addProperty("Title", str(l, "villageName") + " " + num(str(l, "roomCount"), 0) + "室" + num(str(l, "hallCount"), 0) + "厅"
                                + num(str(l, "toiletCount"), 0) + "卫");
                        e.addProperty("SubTitle", plain(sale ? price(l) / 10000 : price(l)) + (sale ? "万" : "元/月") + " · " + plain(area(l)) + "㎡");
                        found.add(e);
                    }
                }
                for (JsonObject h : s.records("earlierHouses")) {
                    if (me.equals(str(h, "BrokerId"))) {
                        int kind = num(str(h, "TradeType"), 1);
                        JsonObject e = entrust(s, me, h.get("Id"), "2" + kind, num(str(h, "HouseStatus"), 1) == 4);
                        String unit = kind % 2 == 1 ? "万" : "元/月";
                        if (kind <= 2) {
                            e.addProperty("Title", str(h, "VillageName") + " " + str(withRooms(h), "STCWY"));
                            e.addProperty("SubTitle", plain(dbl(h, kind == 1 ? "SaleAmount" : "RentAmount")) + unit + " · " + plain(dbl(h, "CoveredArea")) + "㎡");
                        } else {
                            e.addProperty("Title", str(h, "OwnerName") + str(h, "OwnerSexName"));
                            e.addProperty("SubTitle", plain(dbl(h, "StartQuote")) + "-" + plain(dbl(h, "EndQuote")) + unit);
                        }
                        found.add(e);
                    }
                }
                for (JsonObject d : s.records("secondDemands")) {
                    if (me.equals(str(d, "brokerId"))) {
                        boolean buy = num(str(d, "tradeType"), SELL) == SELL;
                        double unit = buy ? 10000000 : 1000;
                        JsonObject e = entrust(s, me, d.get("demandId"), buy ? "23" : "24", false);
                        e.add("Title", d.get("titleName"));
                        e.addProperty("SubTitle", str(d, "customerName") + " · " + plain(dbl(d, "priceMin") / unit) + "-"
                                + plain(dbl(d, "priceMax") / unit) + (buy ? "万" : "元/月"));
                        found.add(e);
                    }
                }
            }
            found.removeIf(e -> !types.contains(str(e, "Type")) || !states.contains(str(e, "State")));
            return counted(found, num(call.param("pageIndex"), 1), num(call.param("pageSize"), 20));
        });
    }

    /** An entrust (TrustDeedInfo): under way (1), a deal closed on it (3), or closed (4); and how many of its cooperations wait for the broker. */
    private static JsonObject entrust(LocalServer s, String me, JsonElement id, String type, boolean closed) {
        boolean house = type.equals("21") || type.equals("22");
        int state = closed ? 4 : 1, waiting = 0;
        for (JsonObject c : cooperationsOf(s, me)) {
            if (str(c, house ? "houseSideDemandId" : "customerSideDemandId").equals(id.getAsString())) {
                state = !closed && num(str(c, "status"), 0) == 410 ? 3 : state;
                waiting += awaits(c, me) ? 1 : 0;
            }
        }
        JsonObject e = new JsonObject();
        e.addProperty("Id", id.getAsString());
        e.addProperty("Code", "WT" + id.getAsString());
        e.addProperty("Type", type);
        e.addProperty("BrokerId", me);
        e.addProperty("State", state);
        e.addProperty("StateName", state == 4 ? "已关闭" : state == 3 ? "已成交" : "委托中");
        e.addProperty("UnReadCount", waiting);
        return e;
    }

    /** Whether a cooperation waits for the broker's answer: asked by the other side, or a deal the other side declared. */
    private static boolean awaits(JsonObject c, String me) {
        int status = num(str(c, "status"), 100), side = side(c, me);
        return status == 100 && num(str(c, "sourceSideType"), 1) != side || status == 400 && num(str(c, "dealSourceSideType"), 1) != side;
    }

    /** The status as the earlier screens know it (see earlierCooperation). */
    private static int earlierStatus(JsonObject c) {
        int status = num(str(c, "status"), 100);
        if (status == 400 && num(str(c, "dealSourceSideType"), 1) == 2) {
            return 401;
        }
        JsonArray judged = array(c, "judgedBy");
        boolean house = judged.contains(new JsonPrimitive(str(c, "houseSideBrokerId")));
        boolean customer = judged.contains(new JsonPrimitive(str(c, "customerSideBrokerId")));
        return status != 410 || !house && !customer ? status : house && customer ? 502 : house ? 501 : 500;
    }

    /** Thousandths of a yuan in the earlier screens' unit of a cooperation's amounts: 10 000 yuan (sale) or yuan (rent). */
    private static double unit(JsonObject c) {
        return num(str(c, "type"), SELL) == SELL ? 10000000 : 1000;
    }

    /** A cooperation as the earlier screens read it (OrderDetailInfo, HouseOrderDetailInfo), seen by one of its brokers. */
    private static JsonObject order(LocalServer s, JsonObject c, String me) {
        boolean sale = num(str(c, "type"), SELL) == SELL;
        JsonObject house = c.getAsJsonObject("houseSideDemandInfo"), customer = c.getAsJsonObject("customerSideDemandInfo");
        JsonObject listing = s.find("secondHouses", "id", str(c, "houseSideDemandId")), earlier = s.find("earlierHouses", "Id", str(c, "houseSideDemandId"));
        int status = earlierStatus(c);
        JsonObject o = new JsonObject();
        o.add("Id", c.get("cooperationId"));
        o.add("OrderNo", c.get("cooperationNo"));
        o.addProperty("Source", num(str(c, "sourceSideType"), 1) - 1);
        o.addProperty("Action", sale ? 1 : 0);
        o.addProperty("OrderStatus", status);
        o.addProperty("StatusName", status == 401 ? statusInfo(400) : status >= 500 && status < 600 ? "已评价" : statusInfo(status));
        o.addProperty("IsLaunch", side(c, me) == num(str(c, "sourceSideType"), 1));
        o.addProperty("IsClose", status == 120 || status == 130 || status == 600);
        o.addProperty("IsUnRead", awaits(c, me) ? side(c, me) : 0);
        for (String[] side : new String[][]{{"H", "houseSideBrokerId"}, {"C", "customerSideBrokerId"}}) {
            JsonObject b = broker(s, str(c, side[1]));
            o.add(side[0] + "BrokerId", b.get("brokerId"));
            o.add(side[0] + "BrokerName", b.get("brokerName"));
            o.add(side[0] + "Company", b.get("companyName"));
            o.add(side[0] + "Phone", b.get("phone"));
            o.add(side[0] + "XUserName", b.get("nimUid"));
        }
        o.add("HVillageName", house.get("villageName"));
        o.addProperty("HSTCWY", num(str(house, "room"), 0) + "室" + num(str(house, "hall"), 0) + "厅" + num(str(house, "toilet"), 0) + "卫");
        o.addProperty("HAmount", dbl(house, "price") / unit(c));
        o.addProperty("HArea", dbl(house, "area") / 1000);
        o.addProperty("HHouseType", earlier != null ? str(earlier, "HouseType") : str(listing, "roomTypeStructureLabel"));
        o.addProperty("PropertyTypeName", earlier != null ? str(earlier, "PropertyTypeName") : str(listing, "propertyTypeLabel"));
        o.addProperty("HCurrentfloor", earlier != null ? str(earlier, "Currentfloor") : str(listing, "floor"));
        o.addProperty("HTotalFloor", num(earlier != null ? str(earlier, "TotalFloor") : str(listing, "totalFloor"), 0));
        o.add("RoomFullName", o.get("HSTCWY"));
        // the earlier screens keep the name and the form of address apart ("周" and "先生")
        String name = str(customer, "customerName"), address = name.endsWith("先生") ? "先生" : name.endsWith("女士") ? "女士" : "";
        o.addProperty("COwnerName", name.substring(0, name.length() - address.length()));
        o.addProperty("COwnerSex", address.equals("先生") ? 1 : address.isEmpty() ? 0 : 2);
        o.addProperty("COwnerSexName", address);
        o.addProperty("CSTCWY", num(str(customer, "room"), 0) + "室");
        o.addProperty("CStartQuote", dbl(customer, "priceMin") / unit(c));
        o.addProperty("CEndQuote", dbl(customer, "priceMax") > 0 ? dbl(customer, "priceMax") / unit(c) : -1);
        o.addProperty("CStartArea", dbl(customer, "areaMin") / 1000);
        o.addProperty("CEndArea", dbl(customer, "areaMax") > 0 ? dbl(customer, "areaMax") / 1000 : -1);
        o.add("HCommission", c.get("houseSideScale"));
        o.add("CCommission", c.get("customerSideScale"));
        double rate = dbl(c, "commissionRate") / 100000;
        o.addProperty("CommissionTotalPerc", sale ? plain(rate * 100) : "0");
        o.addProperty("CommissionTotalPrice", plain(c.has("dealResultCommission") ? dbl(c, "dealResultCommission") / 1000 : dbl(c, "price") / 1000 * rate));
        o.addProperty("HammerPrice", c.has("dealPrice") ? plain(dbl(c, "dealPrice") / unit(c)) : "");
        o.addProperty("Memo", str(c, c.has("dealPrice") ? "dealComment" : "comment"));
        o.addProperty("TransferName", str(c, "transferName"));
        o.addProperty("LoanName", str(c, "loanName"));
        o.add("CreateTime", c.get("createTime"));
        return o;
    }

    /** A page of the earlier screens' lists ({Count, Items}). */
    private static JsonObject counted(List<JsonObject> all, int index, int size) {
        JsonArray items = new JsonArray();
        for (int i = (Math.max(index, 1) - 1) * size; i < all.size() && i < Math.max(index, 1) * size; i++) {
            items.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("Count", all.size());
        out.add("Items", items);
        return out;
    }

    /** A number as the earlier forms send it ("520", "9500.5"); 0 where none. */
    private static double amount(String text) {
        try {
            return text == null || text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A value to two places, without trailing zeros ("1080", "2.5"). */
    static String plain(double value) {
        return new java.math.BigDecimal(value).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    // ---------------------------------------------------------------- plain helpers


    private static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static double dbl(JsonObject o, String field) {
        try {
            return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsDouble() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int num(String text, int otherwise) {
        try {
            return text == null || text.isEmpty() ? otherwise : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonArray array(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    /** Whether a search's list of ids (absent or empty: any) holds the value. */
    private static boolean in(JsonObject search, String field, JsonElement value) {
        JsonArray ids = array(search, field);
        if (ids.size() == 0) {
            return true;
        }
        for (JsonElement id : ids) {
            if (value != null && !value.isJsonNull() && id.getAsString().equals(value.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
