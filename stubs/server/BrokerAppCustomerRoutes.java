// Part of the stand-in for the app's server (see LocalServer): the earlier broker hosts' calls (BrokerApp/..., on
// broker_server_host and new_broker_server_host) of the customers, their follow-ups and recommendations and of the
// buildings, as the earlier screens (package com.kakao.topbroker.Activity) read them. They answer from the records that
// the newer routes keep: the customers, follow-ups and recommendation orders of CustomerRoutes, the buildings, districts
// and favourites of BuildingRoutes, so a customer added or followed on an earlier screen shows on the newer ones, and
// the reverse. Kept here alone: the broker's calls to his customers ("customerCalls"), which the recent contacts list.
// The earlier fields stand for the newer ones: F_Sex 先生/女士 is gender 1/2, F_Level A-D is level 1-4 (E: none, the
// newer default), a phone "+86 13800001111" (the code's label, then the number) is kept as "86 13800001111" (the label
// only ever reads +86 here: no country list is served), a call follow-up (1) is type 6 and a visit (2) a text one (7),
// and an order's status is given in the earlier codes. The server hides no digits of a customer's phone. A
// recommendation's results page (pushresulturl) is a plain HTML page of the orders it made.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static server.CustomerRoutes.number;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class BrokerAppCustomerRoutes {
    /** The code of an added customer whose phone is already one of the broker's: the screen asks whether to go on. */
    private static final int NEED_SECOND = 20161022;
    /**
     * An order's status (CustomerRoutes) as the earlier screens read it: the newer code, the earlier one, the step of
     * four reached (recommended, visited, subscribed, dealt) and the share of the way.
     */
    private static final int[][] STATUSES = {{10, 0, 1, 10}, {11, 10, 1, 25}, {21, 30, 2, 50}, {31, 50, 3, 75},
            {41, 60, 3, 75}, {51, 70, 4, 100}};
    /** The follow-ups' kinds (CustomerRoutes' followType) as the earlier list names them. */
    private static final String[][] FOLLOWS = {{"5", "等级"}, {"6", "电话"}, {"7", "文字"}, {"8", "图片"}, {"9", "语音"}};

    static void register(LocalServer s) {
        customers(s);
        follows(s);
        buildings(s);
        recommendations(s);
    }

    // ---------------------------------------------------------------- customers

    private static void customers(LocalServer s) {
        s.on("*", "BrokerApp/Account/GetHidePhoneRule", call -> {
            JsonObject rule = new JsonObject();
            rule.addProperty("F_IsHidePhone", false);
            rule.addProperty("F_HideRule", "");
            return rule;
        });
        // The broker's customers by their names' first letters (sort=abc), those whose name or phone holds the key.
        s.on("*", "BrokerApp/CustomerApp/GetMyCustomerListV1", call -> {
            String key = call.param("key") == null ? "" : call.param("key").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : s.mine("customers", call)) {
                JsonObject info = info(c);
                if (info.get("F_Title").getAsString().contains(key) || c.get("brokerCustomerPhone").toString().contains(key)) {
                    found.add(info);
                }
            }
            found.sort(Comparator.comparing((JsonObject i) -> i.get("F_FirstABC").getAsString()).thenComparing(i -> i.get("F_Title").getAsString()));
            JsonObject list = new JsonObject();
            list.add("listNew", new JsonArray());
            list.add("listItme", array(found));
            return list;
        });
        s.on("*", "BrokerApp/CustomerApp/AddCustomer", call -> {
            JsonObject form = form(call);
            String phone = text(form.getAsJsonArray("brokerCustomerPhone").get(0).getAsJsonObject(), "phone");
            for (JsonObject c : s.mine("customers", call)) {
                if (!"0".equals(call.param("isfirst")) && c.get("brokerCustomerPhone").toString().contains("\"" + phone + "\"")) {
                    throw new LocalServer.Refusal(NEED_SECOND, "该电话已是客户" + text(c, "customerName") + "的电话，是否仍要添加？");
                }
            }
            String level = call.param("F_Level");
            if (level != null && "ABCD".contains(level) && level.length() == 1) {
                form.addProperty("level", "ABCD".indexOf(level) + 1);
            }
            return CustomerRoutes.newCustomer(s, call, form).get("customerId");
        });
        s.on("*", "BrokerApp/CustomerApp/GetMyCustomerDetailV1", call -> {
            JsonObject c = CustomerRoutes.customerOf(s, call, id(call.param("Customerkid")));
            JsonObject details = info(c);
            details.addProperty("Kid", c.get("customerId").getAsInt());
            details.addProperty("F_IsClient", c.get("clientId").getAsInt() > 0);
            // The customers kept are those of the new-building business (source 1), whose follow-ups the screen lists.
            details.addProperty("F_SourceType", "1");
            details.add("F_News", new JsonObject());
            JsonArray builds = new JsonArray();
            for (JsonObject o : ordersOf(s, call, c)) {
                int[] status = status(o);
                JsonObject build = new JsonObject();
                build.add("Kid", o.get("buildingId"));
                build.add("F_Title", o.get("buildingName"));
                build.addProperty("status", status[0] == 11);
                build.add("QRCode", qrCode(o, "Kid", "F_WeiXinBrokerKid", "F_BuildingKid", "Type"));
                build.addProperty("IsLastPush", true);
                JsonObject last = new JsonObject();
                last.addProperty("F_Color", color(s, status[0]));
                last.add("Names", o.get("statusName"));
                last.add("Times", o.get("updateTime"));
                last.addProperty("Percent", String.valueOf(status[3]));
                build.add("LastPush", last);
                builds.add(build);
            }
            details.add("list_itme", builds);
            return details;
        });
        // The customer's page opened from a chat's card: one of the broker's customers, by his id or his client's.
        s.on("*", "BrokerApp/CustomerApp/GetCustomerDetail/{id}", call -> {
            JsonObject c = null;
            for (JsonObject mine : s.mine("customers", call)) {
                if (mine.get("customerId").getAsString().equals(call.vars.get("id")) || mine.get("clientId").getAsString().equals(call.vars.get("id"))) {
                    c = mine;
                }
            }
            if (c == null) {
                throw new LocalServer.Refusal(-1, "客户不存在");
            }
            JsonObject info = info(c);
            JsonObject detail = new JsonObject();
            detail.add("customerId", c.get("customerId"));
            detail.add("phone", info.get("F_Phone"));
            detail.add("phone2", info.get("F_Phone2"));
            detail.add("phone3", info.get("F_Phone3"));
            detail.add("customerName", c.get("customerName"));
            detail.add("picUrl", c.get("picUrl"));
            detail.add("genderText", info.get("F_Sex"));
            detail.add("gender", c.get("gender"));
            detail.addProperty("customerType", c.get("level").getAsString());
            detail.add("remark", c.get("remark"));
            detail.add("userId", c.get("clientId"));
            detail.addProperty("isAccept", c.get("clientId").getAsInt() > 0);
            detail.addProperty("isDeleted", true);
            // its demands: 10 a purchase, 32 a sale
            List<String> tags = new ArrayList<>();
            for (JsonObject d : s.records("customerDemands")) {
                if (d.get("customerId").equals(c.get("customerId")) && (d.get("demandType").getAsInt() == 2 || d.get("demandType").getAsInt() == 1)) {
                    tags.add(d.get("demandType").getAsInt() == 2 ? "10" : "32");
                }
            }
            detail.addProperty("tags", String.join(",", tags));
            return detail;
        });
        s.on("*", "BrokerApp/CustomerApp/DeleteCustomer", call -> {
            JsonObject c = CustomerRoutes.customerOf(s, call, id(call.param("Customerkid")));
            synchronized (s) {
                s.records("customers").remove(c);
            }
            return true;
        });
        // The customers of the orders recommended to buildings, with each order's status.
        s.on("*", "BrokerApp/CustomerApp/GetCustomerOrderList", call -> {
            JsonObject c = CustomerRoutes.customerOf(s, call, id(call.param("customerId")));
            JsonArray orders = new JsonArray();
            for (JsonObject o : ordersOf(s, call, c)) {
                int[] status = status(o);
                JsonObject order = new JsonObject();
                order.addProperty("status", status[1]);
                order.addProperty("processStatus", status[2]);
                order.add("buildingId", o.get("buildingId"));
                order.add("recommendId", o.get("recommendId"));
                order.addProperty("produceType", 1);
                order.add("produceName", o.get("buildingName"));
                order.add("completePhone", info(c).get("F_Phone"));
                order.add("qRCode", qrCode(o, "kId", "weiXinBrokerId", "buildingId", "type"));
                order.add("statusTime", o.get("updateTime"));
                order.addProperty("F_WeiXinIsComeLook", status[0] >= 21);
                order.addProperty("isNeedCompletePhone", false);
                orders.add(order);
            }
            return orders;
        });
        s.on("*", "BrokerApp/CustomerApp/AddBrokerCustomerCallLogV1", call -> {
            JsonObject c = CustomerRoutes.customerOf(s, call, id(call.param("BrokerCustomerKid")));
            JsonObject called = new JsonObject();
            called.addProperty("brokerId", call.brokerId());
            called.add("customerId", c.get("customerId"));
            called.addProperty("time", LocalServer.now());
            synchronized (s) {
                s.records("customerCalls").add(0, called);
            }
            return true;
        });
        // The customers called, the latest call first, once each.
        s.on("*", "BrokerApp/CustomerApp/GetBrokerCustomerCallLogListV1", call -> {
            JsonArray recent = new JsonArray();
            List<String> listed = new ArrayList<>();
            for (JsonObject called : s.mine("customerCalls", call)) {
                JsonObject c = s.find("customers", "customerId", called.get("customerId").getAsString());
                if (c != null && !listed.contains(called.get("customerId").getAsString())) {
                    listed.add(called.get("customerId").getAsString());
                    recent.add(info(c));
                }
            }
            return recent;
        });
    }

    /** A customer as the earlier lists read him (CustomerInfo). */
    private static JsonObject info(JsonObject c) {
        JsonObject info = new JsonObject();
        info.addProperty("Kid", c.get("customerId").getAsString());
        info.add("F_Title", c.get("customerName"));
        info.addProperty("F_Sex", c.get("gender").getAsInt() == 2 ? "女士" : "先生");
        int level = c.get("level").getAsInt();
        info.addProperty("F_Level", level >= 1 && level <= 4 ? String.valueOf("ABCD".charAt(level - 1)) : "");
        JsonArray phones = c.getAsJsonArray("brokerCustomerPhone");
        for (int i = 0; i < 3; i++) {
            info.addProperty(i == 0 ? "F_Phone" : "F_Phone" + (i + 1), i < phones.size() ? "+" + text(phones.get(i).getAsJsonObject(), "phone") : "");
        }
        info.add("F_Remark", c.get("remark"));
        info.add("F_PicUrl", c.get("picUrl"));
        info.addProperty("F_IsClient", c.get("clientId").getAsInt() > 0 ? "1" : "0");
        info.add("F_AddTime", c.get("createTime"));
        info.addProperty("F_FirstABC", CustomerRoutes.firstLetter(text(c, "customerName")));
        info.addProperty("IsDelete", true);
        return info;
    }

    /** The customer of the earlier form (F_Title, F_Sex, F_Phone..., F_Remark) as CustomerRoutes keeps one. */
    private static JsonObject form(LocalServer.Call call) {
        JsonObject form = new JsonObject();
        form.addProperty("customerName", call.param("F_Title"));
        form.addProperty("gender", "女士".equals(call.param("F_Sex")) ? 2 : 1);
        form.addProperty("remark", call.param("F_Remark"));
        form.addProperty("sourceType", "1");
        JsonArray phones = new JsonArray();
        for (String name : new String[]{"F_Phone", "F_Phone2", "F_Phone3"}) {
            String phone = param(call, name) == null ? "" : param(call, name).replaceAll("[^0-9+ ]", "").trim();
            if (phone.matches("\\+?\\d+( \\d+)?") && !phone.matches("\\+\\d{1,4}")) {
                JsonObject p = new JsonObject();
                p.addProperty("phone", phone.contains(" ") ? phone.substring(phone.indexOf('+') + 1) : phone.startsWith("+86") ? "86 " + phone.substring(3) : phone.replace("+", ""));
                phones.add(p);
            }
        }
        if (phones.size() == 0) {
            throw new LocalServer.Refusal(-1, "电话1不能为空");
        }
        form.add("brokerCustomerPhone", phones);
        return form;
    }

    // ---------------------------------------------------------------- follow-ups

    private static void follows(LocalServer s) {
        // A call (1) or a visit (2), the level given and the remark; the customer takes the level.
        s.on("*", "BrokerApp/CustomerApp/AddCustomerFollow", call -> {
            JsonObject c = CustomerRoutes.customerOf(s, call, id(call.param("F_WeiXinCustomerKid")));
            String level = call.param("F_Level");
            JsonObject follow = new JsonObject();
            follow.addProperty("followId", s.newId());
            follow.add("customerId", c.get("customerId"));
            follow.addProperty("followType", "1".equals(call.param("F_FollowTypeKid")) ? 6 : 7);
            follow.addProperty("way", "1".equals(call.param("F_FollowTypeKid")) ? 1 : 2);
            follow.addProperty("remark", call.param("F_Remark"));
            follow.addProperty("createTime", LocalServer.now());
            synchronized (s) {
                if (level != null && level.length() == 1 && "ABCD".contains(level)) {
                    c.addProperty("level", "ABCD".indexOf(level) + 1);
                    follow.addProperty("level", level);
                }
                s.records("customerFollows").add(0, follow);
            }
            return follow.get("followId");
        });
        // The follow-ups of a customer: one by one (F_WeiXinCustomerKid), or by day (customerId), the latest first.
        s.on("*", "CustomerApp/GetCustomerFollowListV1", call -> {
            boolean byDay = call.param("customerId") != null;
            JsonObject c = CustomerRoutes.customerOf(s, call, id(call.param(byDay ? "customerId" : "F_WeiXinCustomerKid")));
            JsonArray list = new JsonArray();
            for (JsonObject f : CustomerRoutes.followsOf(s, c.get("customerId").getAsInt())) {
                int type = f.get("followType").getAsInt();
                int way = f.has("way") ? f.get("way").getAsInt() : type == 6 ? 1 : 2;
                String time = text(f, "createTime");
                String remark = type == 5 && text(f, "remark") != null && text(f, "remark").matches("[1-4]")
                        ? String.valueOf("ABCD".charAt(Integer.parseInt(text(f, "remark")) - 1)) : text(f, "remark");
                String level = f.has("level") ? text(f, "level") : "";
                if (byDay) {
                    JsonObject item = new JsonObject();
                    item.addProperty("remark", remark);
                    item.addProperty("time", time.substring(11));
                    item.addProperty("level", level);
                    item.addProperty("followType", way);
                    String day = time.substring(2, 10);
                    JsonObject group = list.size() > 0 ? list.get(list.size() - 1).getAsJsonObject() : null;
                    if (group == null || !day.equals(text(group, "time"))) {
                        group = new JsonObject();
                        group.addProperty("time", day);
                        group.add("list", new JsonArray());
                        list.add(group);
                    }
                    group.getAsJsonArray("list").add(item);
                } else {
                    JsonObject item = new JsonObject();
                    item.add("Kid", f.get("followId"));
                    item.add("F_BrokerCustomerKid", c.get("customerId"));
                    item.addProperty("F_BrokerKid", call.brokerId());
                    item.addProperty("F_FollowTypeKid", way);
                    String name = f.has("way") ? (way == 1 ? "电话" : "到访") : "跟进";
                    for (String[] kind : FOLLOWS) {
                        name = !f.has("way") && kind[0].equals(String.valueOf(type)) ? kind[1] : name;
                    }
                    item.addProperty("F_FollowCustomer", name);
                    item.addProperty("F_Color", way == 1 ? "0091e8" : "fb7e00");
                    item.addProperty("F_FollowText", remark);
                    item.addProperty("F_Remark", remark);
                    item.addProperty("F_Level", level);
                    item.addProperty("F_AddTime", time);
                    item.addProperty("F_Time", time);
                    list.add(item);
                }
            }
            return list;
        });
    }

    // ---------------------------------------------------------------- buildings

    private static void buildings(LocalServer s) {
        s.on("*", "BrokerApp/BuildingApp/GetBuildingDetailV1", call -> {
            JsonObject b = BuildingRoutes.building(s, call.param("BuildingKid"));
            JsonObject d = new JsonObject();
            d.addProperty("Kid", b.get("buildingId").getAsString());
            d.addProperty("F_CityKid", b.get("cityId").getAsString());
            d.add("F_Title", b.get("buildingName"));
            d.add("F_Logo", b.get("logoPicUrl"));
            d.add("Commission", b.get("commission"));
            d.addProperty("F_WeiXinIsNext", b.get("onlineStatus").getAsInt() == 1);
            d.addProperty("F_BuildingStyle", join(b, "featureList", ","));
            d.addProperty("F_Phone", join(b, "phones", "/"));
            d.add("F_WeiXinAvgPrice", b.get("avgPrice"));
            d.add("F_WeiXinAvgPriceRemark", b.get("avgPrice"));
            d.addProperty("F_WeiXinBuildingType", join(b, "propertyTypes", ","));
            d.add("F_BeginTime", b.get("openTime"));
            d.add("F_EndTime", b.get("completionTime"));
            d.add("F_Address", b.get("buildingAddress"));
            d.add("F_Latitude", b.get("latitude"));
            d.add("F_Longitude", b.get("longitude"));
            d.addProperty("IsFavorite", BuildingRoutes.favor(s, call, b.get("buildingId").getAsString()) != null);
            JsonArray rooms = new JsonArray();
            List<String> structures = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("roomTypes")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject room = new JsonObject();
                room.addProperty("Kid", rooms.size() + 1);
                room.add("F_BuildingKid", b.get("buildingId"));
                room.add("F_FileUrl", r.get("picUrl"));
                room.add("F_Title", r.get("typeStructure"));
                room.addProperty("F_Area", String.valueOf(r.get("area").getAsDouble()).replaceAll("\\.0$", ""));
                rooms.add(room);
                structures.add(text(r, "typeName") + " " + text(r, "typeStructure") + " " + room.get("F_Area").getAsString() + "m²");
            }
            d.add("RoomTypes", rooms);
            d.addProperty("F_WeiXinRoomRemark", String.join("；", structures));
            JsonArray images = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("buildingPicVOs")) {
                JsonObject image = new JsonObject();
                image.addProperty("Kid", String.valueOf(images.size() + 1));
                image.add("F_FileUrl", e.getAsJsonObject().get("picUrl"));
                image.add("F_Title", b.get("buildingName"));
                images.add(image);
            }
            d.add("imageList", images);
            JsonObject sell = new JsonObject();
            sell.add("BuildArea", b.get("location"));
            sell.add("BuildMatch", b.get("supporting"));
            sell.add("BuildEducate", b.get("education"));
            sell.add("BuildEnvironment", b.get("environment"));
            sell.add("BuildingTraffic", b.get("traffic"));
            sell.add("BuildingIntroduction", b.get("sellContent"));
            d.add("SellContent", sell);
            JsonObject rules = new JsonObject();
            rules.add("PushCustomer", b.get("pushCustomerDescription"));
            rules.add("LookCustomer", b.get("lookDescription"));
            rules.add("BusinessCustomer", b.get("dealDescription"));
            d.add("F_WeiXinLookContent", rules);
            // The days a recommended customer is kept, and the visit's rule; the building offers no prizes here.
            d.add("ComeDayList", prize(b.get("protectPushComeDay").getAsInt() > 0, "报备保护期" + b.get("protectPushComeDay").getAsInt() + "天"));
            d.add("LookList", prize(b.has("lookDescription"), text(b, "lookDescription")));
            d.add("BeLookPrizeList", prize(false, "带看奖：无"));
            d.add("BeTicketPrizeList", prize(false, "认筹奖：无"));
            d.add("BeExcessPrizeList", prize(false, "额外奖：无"));
            d.addProperty("F_Activity", "");
            return d;
        });
        // The other buildings of the building's city, the nearest first.
        s.on("*", "BrokerApp/BuildingApp/GetNearByBuildingListV1", call -> {
            JsonObject b = BuildingRoutes.building(s, call.param("BuildingKid"));
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject other : s.records("buildings")) {
                if (other.get("cityId").equals(b.get("cityId")) && !other.get("buildingId").equals(b.get("buildingId"))) {
                    near.add(building(s, call, other, b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble()));
                }
            }
            near.sort(Comparator.comparingDouble(i -> i.get("distance").getAsDouble()));
            return array(near);
        });
        // The buildings of the city (CityKid), by the key and the districts or blocks asked (areaKids), a page at a
        // time (20, or pageSize), the nearest first where a place is given.
        LocalServer.Route list = call -> {
            double lat = number(call.param("latitude")), lng = number(call.param("longitude"));
            String key = call.param("key") == null ? "" : call.param("key").trim();
            String areas = call.param("areaKids") == null ? "" : "," + call.param("areaKids") + ",";
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject b : s.records("buildings")) {
                String city = call.param("CityKid");
                if ((city == null || city.isEmpty() || city.equals(b.get("cityId").getAsString())) && text(b, "buildingName").contains(key)
                        && (areas.length() <= 2 || areas.contains("," + b.get("districtId").getAsString() + ",") || areas.contains("," + b.get("blockId").getAsString() + ","))) {
                    found.add(building(s, call, b, lat, lng));
                }
            }
            if (lat > 0 && lng > 0) {
                found.sort(Comparator.comparingDouble(i -> i.get("distance").getAsDouble()));
            }
            int index = Math.max(1, (int) number(call.param("PageIndex"))), size = call.param("pageSize") == null ? 20 : (int) number(call.param("pageSize"));
            return array(found.subList(Math.min(found.size(), (index - 1) * size), Math.min(found.size(), index * size)));
        };
        s.on("*", "BrokerApp/BuildingApp/GetBuildingAllListV1", list);
        s.on("*", "BrokerApp/BuildingApp/GetRecommendBuildingList", list);
        // The districts of the city and their blocks.
        s.on("*", "BrokerApp/SystemApp/GetAreaDetailList", call -> {
            JsonArray areas = new JsonArray();
            for (JsonObject d : s.records("districts")) {
                if (d.get("parentId").getAsString().equals(call.param("cityId"))) {
                    JsonObject area = new JsonObject();
                    area.add("areaId", d.get("regionId"));
                    area.add("areaName", d.get("regionName"));
                    JsonArray plates = new JsonArray();
                    for (JsonElement e : d.getAsJsonArray("subRegions")) {
                        JsonObject plate = new JsonObject();
                        plate.add("plateId", e.getAsJsonObject().get("regionId"));
                        plate.add("plateName", e.getAsJsonObject().get("regionName"));
                        plate.add("palteName", e.getAsJsonObject().get("regionName"));
                        plates.add(plate);
                    }
                    area.add("plateList", plates);
                    areas.add(area);
                }
            }
            return areas;
        });
        // A building put into the broker's favourites (dataType 1) or taken out (0).
        s.on("*", "BrokerApp/MyBuilding/SubmitFavBuilding", call -> {
            JsonObject b = BuildingRoutes.building(s, call.param("BuildingKid"));
            synchronized (s) {
                JsonObject favor = BuildingRoutes.favor(s, call, b.get("buildingId").getAsString());
                if ("1".equals(call.param("dataType")) && favor == null) {
                    favor = new JsonObject();
                    favor.addProperty("brokerId", call.brokerId());
                    favor.add("buildingId", b.get("buildingId"));
                    favor.addProperty("addTime", LocalServer.now());
                    s.records("buildingFavors").add(0, favor);
                } else if ("0".equals(call.param("dataType")) && favor != null) {
                    s.records("buildingFavors").remove(favor);
                }
            }
            return "";
        });
    }

    /** A building as the earlier lists read it: the fields of BulidingItem and of BuildingBean; distances from the place given. */
    private static JsonObject building(LocalServer s, LocalServer.Call call, JsonObject b, double lat, double lng) {
        JsonObject item = new JsonObject();
        double meters = lat > 0 && lng > 0 ? distance(lat, lng, b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble()) : 0;
        boolean favor = BuildingRoutes.favor(s, call, b.get("buildingId").getAsString()) != null;
        item.add("Kid", b.get("buildingId"));
        item.add("F_BuildingKid", b.get("buildingId"));
        item.add("F_CityKid", b.get("cityId"));
        item.add("F_Title", b.get("buildingName"));
        item.add("F_Logo", b.get("logoPicUrl"));
        item.add("F_Remark", b.get("buildingAddress"));
        item.add("Commission", b.get("commission"));
        item.add("F_WeiXinAvgPrice", b.get("avgPrice"));
        item.add("F_WeiXinAvgPriceRemark", b.get("avgPrice"));
        item.addProperty("F_WeiXinBuildingType", join(b, "propertyTypes", ","));
        item.addProperty("F_BuildingStyle", join(b, "featureList", ","));
        item.add("F_Latitude", b.get("latitude"));
        item.add("F_Longitude", b.get("longitude"));
        item.addProperty("F_IsNext", b.get("onlineStatus").getAsInt() == 1);
        item.addProperty("IsAgr", favor);
        item.addProperty("DIS", meters / 1000);
        item.add("buildingId", b.get("buildingId"));
        item.add("cityKid", b.get("cityId"));
        item.add("buildingName", b.get("buildingName"));
        item.add("logo", b.get("logoPicUrl"));
        item.addProperty("distance", meters);
        item.add("averagePrice", b.get("avgPrice"));
        item.add("plate", b.get("plate"));
        item.add("commission", b.get("commission"));
        item.addProperty("buildingType", join(b, "propertyTypes", ","));
        item.addProperty("buildingStyle", join(b, "featureList", ","));
        // the earlier lists score out of ten
        item.addProperty("displayScore", b.get("displayScore").getAsDouble() * 2);
        item.addProperty("isAgr", favor);
        item.addProperty("isNext", b.get("onlineStatus").getAsInt() == 1);
        return item;
    }

    private static JsonObject prize(boolean state, String content) {
        JsonObject prize = new JsonObject();
        prize.addProperty("isState", state);
        prize.addProperty("content", content);
        return prize;
    }

    // ---------------------------------------------------------------- recommendations

    private static void recommendations(LocalServer s) {
        // The customer (the broker's of the first phone, else a new one) recommended to each building of pushBuildingKids.
        s.on("*", "Broker/BrokerCustomer/AddCustomerAndPushV1", call -> {
            JsonObject form = form(call);
            String phone = text(form.getAsJsonArray("brokerCustomerPhone").get(0).getAsJsonObject(), "phone");
            JsonObject customer = null;
            for (JsonObject c : s.mine("customers", call)) {
                if (customer == null && c.get("brokerCustomerPhone").toString().contains("\"" + phone + "\"")) {
                    customer = c;
                }
            }
            customer = customer != null ? customer : CustomerRoutes.newCustomer(s, call, form);
            JsonObject result = info(customer);
            result.addProperty("F_BrokerKid", call.brokerId());
            JsonArray pushed = new JsonArray();
            for (String id : (call.param("pushBuildingKids") == null ? "" : call.param("pushBuildingKids")).split(",")) {
                if (!id.trim().matches("\\d+")) {
                    continue;
                }
                JsonObject info = CustomerRoutes.recommend(s, call, customer, Integer.parseInt(id.trim()), new JsonObject());
                JsonObject push = new JsonObject();
                push.addProperty("F_BuildingKid", id.trim());
                push.add("F_BuildingName", info.has("buildingName") ? info.get("buildingName") : JsonNull.INSTANCE);
                boolean done = info.get("success").getAsBoolean();
                push.addProperty("F_Status", !done ? 20 : info.get("lastProcessCode").getAsInt() == 10 ? 0 : 10);
                push.add("F_DataResult", done ? info.get("recommendProcessText") : info.get("errorDesc"));
                push.add("F_Message", done ? info.get("recommendProcessText") : info.get("errorDesc"));
                push.addProperty("F_TimeMin", done ? info.get("determineMin").getAsInt() : 0);
                push.add("F_PushStartTime", done ? info.get("determineStartTime") : JsonNull.INSTANCE);
                push.add("F_PushEndTime", done ? info.get("determineDeadline") : JsonNull.INSTANCE);
                push.addProperty("F_CurrentTime", LocalServer.now());
                pushed.add(push);
            }
            result.add("pushResult", pushed);
            return result;
        });
        // The results page that the form opens with that answer posted (postData): the customer, and each building with
        // the state of the order that the broker keeps for him there (else why it wasn't recommended)
        s.on("*", "pushresulturl", call -> {
            JsonObject posted = JsonParser.parseString(call.param("postData")).getAsJsonObject();
            String phone = text(posted, "F_Phone").replaceAll("\\D", "");
            JsonObject customer = null;
            for (JsonObject c : s.records("customers")) {
                if (customer == null && text(c, "brokerId").equals(text(posted, "F_BrokerKid"))
                        && c.get("brokerCustomerPhone").toString().replaceAll("[^\\d\"]", "").contains("\"" + phone + "\"")) {
                    customer = c;
                }
            }
            StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>推荐结果</title></head><body><h3>")
                    .append(text(posted, "F_Title")).append(" +").append(text(posted, "F_Phone").replace("+", " ").trim()).append("</h3><ul>");
            for (JsonElement e : posted.getAsJsonArray("pushResult")) {
                JsonObject push = e.getAsJsonObject();
                JsonObject order = null;
                for (JsonObject o : s.records("customerOrders")) {
                    if (order == null && customer != null && o.get("customerId").equals(customer.get("customerId"))
                            && text(o, "buildingId").equals(text(push, "F_BuildingKid"))) {
                        order = o;
                    }
                }
                if (order != null) {
                    CustomerRoutes.judge(s, order);
                }
                page.append("<li>").append(text(push, "F_BuildingName")).append("：").append(order != null ? text(order, "statusName") : text(push, "F_Message"))
                        .append(order != null && order.get("statusCode").getAsInt() == 10 ? "（判客截止 " + text(order, "determineDeadline") + "）" : "").append("</li>");
            }
            page.append("</ul></body></html>");
            return new LocalServer.Raw("text/html; charset=utf-8", page.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    /** The broker's orders of the customer, judged as of now, the latest first. */
    private static List<JsonObject> ordersOf(LocalServer s, LocalServer.Call call, JsonObject c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : s.mine("customerOrders", call)) {
            if (o.get("customerId").equals(c.get("customerId"))) {
                CustomerRoutes.judge(s, o);
                found.add(o);
            }
        }
        return found;
    }

    private static int[] status(JsonObject order) {
        for (int[] status : STATUSES) {
            if (status[0] == order.get("statusCode").getAsInt()) {
                return status;
            }
        }
        return STATUSES[0];
    }

    /** The code a valid order's customer shows at the building (under the earlier names of its fields); null otherwise. */
    private static JsonElement qrCode(JsonObject o, String kid, String broker, String building, String type) {
        if (o.get("statusCode").getAsInt() != 11) {
            return JsonNull.INSTANCE;
        }
        JsonObject code = new JsonObject();
        code.add(kid, o.get("recommendId"));
        code.add(broker, o.get("brokerId"));
        code.add(building, o.get("buildingId"));
        code.addProperty(type, "1");
        return code;
    }

    /** The colour of an order's status (seeded for the newer lists), without its "#". */
    private static String color(LocalServer s, int code) {
        JsonElement colors = s.seed.getAsJsonObject("answers").get("GET brokerOrder/color");
        if (colors != null) {
            for (JsonElement type : colors.getAsJsonObject().getAsJsonArray("items")) {
                for (JsonElement c : type.getAsJsonObject().getAsJsonArray("colorList")) {
                    if (c.getAsJsonObject().get("code").getAsString().equals(String.valueOf(code))) {
                        return c.getAsJsonObject().get("color").getAsString().replace("#", "");
                    }
                }
            }
        }
        return "0091E8";
    }

    // ---------------------------------------------------------------- helpers

    /**
     * A value of the query or the body, its name in any case; of a name sent more than once (the form's F_Phone2 and
     * F_Phone3: the number, then an empty one when it is blank), the last.
     */
    private static String param(LocalServer.Call call, String name) {
        String found = null;
        for (JsonObject values : new JsonObject[]{call.query, call.bodyObject()}) {
            for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) {
                    JsonElement v = e.getValue().isJsonArray() ? e.getValue().getAsJsonArray().get(e.getValue().getAsJsonArray().size() - 1) : e.getValue();
                    found = v.isJsonPrimitive() ? v.getAsString() : v.toString();
                }
            }
        }
        return found;
    }

    private static int id(String value) {
        if (value == null || !value.trim().matches("\\d+")) {
            throw new LocalServer.Refusal(-1, "客户不存在");
        }
        return Integer.parseInt(value.trim());
    }

    private static String text(JsonObject r, String field) {
        JsonElement v = r.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static String join(JsonObject r, String field, String by) {
        List<String> values = new ArrayList<>();
        for (JsonElement e : r.has(field) ? r.getAsJsonArray(field) : new JsonArray()) {
            values.add(e.getAsString());
        }
        return String.join(by, values);
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** The great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
