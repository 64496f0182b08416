// Part of the stand-in for the app's server (see LocalServer): the earlier version's broker hosts (BrokerApp/...,
// OA/adcarousel, the gateway's v4 kber calls, the loan host's attachments), whose callers read the earlier shapes
// (Kid, F_Title...). They answer from the records the newer routes keep: the notices (ImRoutes), the orders that
// recommendations make and the applications on them (CustomerRoutes: a customer's Kid is its customerId, a building's
// its buildingId, a recommendation's waitKid its recommendId, an application's Kid its applyId; one made is put into
// the earlier chat with its consultant as the broker's card), the building's
// consultants, the advertisements (BuildingRoutes), the kber demand orders (FinanceRoutes). Seeded in brokerapp.json:
// the rights of each page by the broker's identity state, the message of a right refused, the splash's and the activities'
// advertisements and the kinds of loan attachment. Kept: the loan attachments uploaded, by series number and kind; when
// a kber order was taken and a house sent to its demand (the order itself is FinanceRoutes').
package server;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import static server.CustomerRoutes.number;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BrokerAppRoutes {
    /** A newer order status, the earlier number that stands for it and its step of the four (推荐, 到访, 认购, 成交). */
    private static final int[][] STATUSES = {{10, 0, 1}, {11, 10, 1}, {21, 30, 2}, {31, 50, 2}, {41, 60, 3}, {51, 70, 4}};
    /** The earlier number of an order's first step, the recommendation. */
    private static final int PUSHED = 110;
    /** The code that asks whether an application of a kind already made is to be made again. */
    private static final int TWO_APPLY = 20161021;

    static void register(LocalServer s) {
        start(s);
        messages(s);
        applications(s);
        recommendations(s);
        kber(s);
        attachments(s);
    }

    // ---------------------------------------------------------------- the start: rights, advertisements

    private static void start(LocalServer s) {
        s.on("*", "brokerrighturl", call -> {
            JsonArray rights = new JsonArray();
            for (JsonObject page : s.records("pageRights")) {
                JsonObject row = new JsonObject();
                row.add("pageName", page.get("pageName"));
                row.add("remark", page.get("remark"));
                for (JsonObject m : s.records("rightMessages")) {
                    String state = text(m, "state");
                    boolean pass = !page.getAsJsonArray("denied").toString().contains("\"" + state + "\"");
                    JsonObject right = new JsonObject();
                    right.addProperty("isPass", pass);
                    right.addProperty("message", pass ? "" : text(m, "message"));
                    row.addProperty(state, right.toString());
                }
                rights.add(row);
            }
            return rights;
        });
        // the splash's advertisement (carouselKey "splash") and the message centre's activities, in the city asked for
        s.on("*", "OA/adcarousel/getCarouselImages", call -> advertisements(s, call, call.param("carouselKey")));
        s.on("*", "OA/adcarousel/GetCarouselList", call -> advertisements(s, call, "activity"));
        s.on("*", "AdActionLog/AddAdActionLog", call -> {
            synchronized (s) {
                JsonObject ad = s.find("advertisements", "advertisementId", call.param("adimgKid"));
                if (ad == null) {
                    throw new LocalServer.Refusal(-1, "广告不存在");
                }
                ad.addProperty("clicks", number(ad, "clicks") + 1);
            }
            return true;
        });
    }

    private static JsonArray advertisements(LocalServer s, LocalServer.Call call, String key) {
        JsonArray list = new JsonArray();
        String city = call.param("cityid");
        for (JsonObject ad : s.records("advertisements")) {
            if (text(ad, "key").equals(key) && (city == null || city.isEmpty() || city.equals(text(ad, "cityId")))) {
                JsonObject item = new JsonObject();
                item.add("Kid", ad.get("advertisementId"));
                item.add("F_Name", ad.get("advertisementName"));
                item.add("F_ImageUrl", ad.get("picUrl"));
                item.add("ToUrlType", ad.get("jumpType"));
                item.add("ToUrlValue", ad.get("jumpUrl"));
                item.addProperty("F_StaySecs", 3);
                item.addProperty("F_ShowOrder", list.size() + 1);
                list.add(item);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- the notices pushed to the broker

    private static void messages(LocalServer s) {
        s.on("*", "Profile/GetSMSPushListV1", call -> {
            String broker = call.brokerId();
            List<JsonObject> notices = new ArrayList<>();
            int unread = 0;
            synchronized (s) {
                for (JsonObject n : s.records("notices")) {
                    if (text(n, "brokerId").equals(broker)) {
                        notices.add(n);
                        unread += n.get("isRead").getAsBoolean() ? 0 : 1;
                    }
                }
            }
            notices.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
            JsonArray list = new JsonArray();
            for (JsonObject n : page(notices, call)) {
                JsonObject item = new JsonObject();
                item.add("Kid", n.get("msgId"));
                item.add("F_Type", n.get("messageType"));
                item.add("F_Param", n.get("extendParam"));
                item.add("F_Title", n.get("title"));
                item.add("F_Content", n.get("content"));
                item.add("F_AddTime", n.get("createTime"));
                item.add("F_PushTime", n.get("createTime"));
                item.add("IsRead", n.get("isRead"));
                list.add(item);
            }
            JsonObject body = new JsonObject();
            body.addProperty("UnReadCount", unread);
            body.add("MessageList", list);
            return body;
        });
        s.on("*", "SystemApp/SetMessageRead", call -> String.valueOf(ImRoutes.read(s, call, "msgId", call.param("kid"))));
        s.on("*", "SystemApp/SetAllMessageRead", call -> String.valueOf(ImRoutes.read(s, call, null, null)));
    }

    // ---------------------------------------------------------------- applications on the broker's orders

    private static void applications(LocalServer s) {
        // applyType 0: all of them
        s.on("*", "Apply/GetBrokerApplyListV1", call -> {
            String type = call.param("applyType");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : s.mine("customerOrders", call)) {
                for (JsonElement e : o.getAsJsonArray("applies")) {
                    JsonObject a = e.getAsJsonObject();
                    if (type == null || "0".equals(type) || type.equals(text(a, "applyType"))) {
                        JsonObject item = apply(s, o, a);
                        item.add("Kid", a.get("applyId"));
                        item.add("F_Title", item.get("F_CustomerName"));
                        item.add("F_Phone", item.get("F_CustomerPhone"));
                        item.add("F_ApplyTime", a.get("createTime"));
                        found.add(item);
                    }
                }
            }
            found.sort((a, b) -> text(b, "F_ApplyTime").compareTo(text(a, "F_ApplyTime")));
            JsonArray list = new JsonArray();
            page(found, call).forEach(list::add);
            return list;
        });
        s.on("*", "Apply/GetApplyDetailV1", call -> {
            JsonObject[] found = applyOf(s, call, call.param("applyKid"));
            JsonObject detail = apply(s, found[0], found[1]);
            detail.add("Kid", found[1].get("applyId"));
            detail.add("F_AddTime", found[1].get("createTime"));
            detail.add("list", logs(found[0]));
            return detail;
        });
        // submitType 1: an application (types 1-5 move the order on, 6 asks that the customer be the broker's);
        // -1: an application withdrawn, while it waits to be reviewed
        s.on("*", "Apply/SubmitApplyV1", call -> {
            if ("-1".equals(call.param("submitType"))) {
                JsonObject[] found = applyOf(s, call, call.param("applyKid"));
                if (number(found[1], "auditStatus") != 0) {
                    throw new LocalServer.Refusal(-1, "申请已审核，不能取消");
                }
                synchronized (s) {
                    found[0].getAsJsonArray("applies").remove(found[1]);
                }
                return "取消成功";
            }
            JsonObject order = orderFor(s, call, call.param("customerKid"), call.param("buildingKid"));
            String type = call.param("applyType");
            if (!"0".equals(call.param("isfirst"))) {
                for (JsonElement e : order.getAsJsonArray("applies")) {
                    if (text(e.getAsJsonObject(), "applyType").equals(type)) {
                        throw new LocalServer.Refusal(TWO_APPLY, "该客户已提交过此申请，确认再次提交吗？");
                    }
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("applyType", Integer.parseInt(type));
            record.addProperty("applyRemark", call.param("remark"));
            record.addProperty("bizTime", call.param("handelTime"));
            record.addProperty("roomBlock", call.param("buildingNo"));
            record.addProperty("roomUnit", call.param("buildingUnit"));
            record.addProperty("roomNo", call.param("room"));
            record.addProperty("amount", number(call.param("money")));
            record.addProperty("dealArea", number(call.param("area")));
            record.addProperty("consultantId", call.param("ownKid"));
            record.addProperty("saleManagers", call.param("MultiSaleManager"));
            record.addProperty("buildingType", call.param("F_BuildingTypeKid"));
            if ("6".equals(type)) {
                synchronized (s) {
                    record.addProperty("applyId", s.newId());
                    record.addProperty("applyTypeName", "归属申请");
                    record.addProperty("auditStatus", 0);
                    record.addProperty("createTime", LocalServer.now());
                    record.addProperty("updateTime", LocalServer.now());
                    order.getAsJsonArray("applies").add(record);
                }
            } else {
                CustomerRoutes.grant(s, order, record);
            }
            applyCard(s, call, order, record);
            return "申请已提交";
        });
        // the orders an application of the type can be made on (a visit on a valid one, the others once visited)
        s.on("*", "Apply/GetMyApplyCustomer", call -> {
            int type = (int) number(call.param("applyType"));
            String key = call.param("key") == null ? "" : call.param("key").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : s.mine("customerOrders", call)) {
                CustomerRoutes.judge(s, o);
                int status = o.get("statusCode").getAsInt();
                JsonObject item = order(s, o);
                if ((type <= 2 ? status != 11 : status < 21) || !(text(item, "F_Title") + " " + text(item, "F_Phone")).contains(key)) {
                    continue;
                }
                item.add("Kid", o.get("recommendId"));
                item.add("F_WeiXinCustomerKid", o.get("customerId"));
                found.add(item);
            }
            JsonArray list = new JsonArray();
            page(found, call).forEach(list::add);
            return list;
        });
        // a deal asked for on a subscribed order: the rooms subscribed
        s.on("*", "Apply/GetApplyCustomerV1", call -> {
            JsonObject order = orderFor(s, call, call.param("brokercustomerKid"), call.param("buildingKid"));
            JsonArray rooms = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("applies")) {
                JsonObject a = e.getAsJsonObject();
                if (number(a, "applyType") == 4) {
                    JsonObject room = apply(s, order, a);
                    room.add("applyKid", a.get("applyId"));
                    room.add("F_AddTime", a.get("createTime"));
                    rooms.add(room);
                }
            }
            JsonObject deal = new JsonObject();
            deal.addProperty("F_NeedComplete", false);
            deal.add("applylist", rooms);
            return deal;
        });
        // the customer's phones are kept whole: none is to be completed
        s.on("*", "Account/IsNeedCompletePhone", call -> {
            JsonObject order = s.find("customerOrders", "recommendId", call.param("CustomerKid"));
            if (order == null || !call.brokerId().equals(text(order, "brokerId"))) {
                throw new LocalServer.Refusal(-1, "客户不存在");
            }
            JsonObject item = order(s, order);
            JsonObject hidden = new JsonObject();
            hidden.addProperty("F_NeedComplete", false);
            hidden.add("F_Name", item.get("F_Title"));
            hidden.add("F_Phone", item.get("F_Phone"));
            return hidden;
        });
        // whether the customer has visited the building (the code he showed was scanned)
        s.on("*", "Car/GetIsWithLook", call -> orderFor(s, call, call.param("customerKid"), call.param("buildingKid")).get("statusCode").getAsInt() >= 21);
        s.on("*", "Apply/GetBrokerCustomerProcessLogListV1", call -> logs(orderFor(s, call, call.param("BrokerCustomerKid"), call.param("BuildingKid"))));
        // a deal that the developer asks the broker to apply for
        s.on("*", "Apply/GetReverseApplyCustomerInfo", call -> {
            JsonObject item = order(s, orderFor(s, call, call.param("customerKid"), call.param("buildingKid")));
            JsonObject info = new JsonObject();
            info.add("customerKid", item.get("F_WeiXinCustomerKid"));
            info.add("customerName", item.get("F_Title"));
            info.add("customerPhone", item.get("F_Phone"));
            info.add("buildingKid", item.get("F_BuildingKid"));
            info.add("buildingName", item.get("F_BuildingName"));
            info.add("pushTime", item.get("F_PushTime"));
            return info;
        });
        // the customer's latest order, whose building's consultant holds him: the broker asks that he be his
        s.on("*", "Apply/GetBelongApplyCustomerInfo", call -> {
            JsonObject latest = null;
            for (JsonObject o : s.mine("customerOrders", call)) {
                if (text(o, "customerId").equals(call.param("customerKid")) && (latest == null || text(o, "createTime").compareTo(text(latest, "createTime")) > 0)) {
                    latest = o;
                }
            }
            if (latest == null) {
                throw new LocalServer.Refusal(-1, "客户不存在");
            }
            JsonObject item = order(s, latest);
            JsonObject info = new JsonObject();
            info.add("customerKid", item.get("F_WeiXinCustomerKid"));
            info.add("customerName", item.get("F_Title"));
            info.add("customerPhone", item.get("F_Phone"));
            info.add("buildingKid", item.get("F_BuildingKid"));
            info.add("buildingName", item.get("F_BuildingName"));
            for (JsonObject c : s.records("buildingConsultants")) {
                if (text(c, "buildingId").equals(text(latest, "buildingId")) && !info.has("ownKid")) {
                    info.add("ownKid", c.get("consultantId"));
                    info.add("ownName", c.get("consultantName"));
                    info.add("ownPhone", c.get("phone"));
                }
            }
            return info;
        });
        // the building's consultants, who are also the sales managers a self visit or a deal names
        s.on("*", "SystemApp/GetConsultantListV1", call -> consultants(s, call, "F_Title"));
        s.on("*", "SystemApp/GetAllSaleManagerListV1", call -> consultants(s, call, "F_RealName"));
        s.on("*", "SystemApp/GetBuildingTypeListV1", call -> CustomerRoutes.propertyTypes(s, call.param("buildingKid"), "Kid", "F_Title"));
    }

    /**
     * Puts the application's card into the earlier chat of the broker (userHxID) and the consultant it names (else
     * his building's), as the broker's: applyType, applyKid, its state (0 waiting, 1 passed), messageIdentity 1 (the
     * application itself), the customer and the consultant.
     */
    private static void applyCard(LocalServer s, LocalServer.Call call, JsonObject order, JsonObject record) {
        JsonObject consultant = null;
        for (JsonObject c : s.records("buildingConsultants")) {
            if (text(c, "consultantId").equals(text(record, "consultantId"))
                    || consultant == null && text(c, "buildingId").equals(text(order, "buildingId"))) {
                consultant = c;
            }
        }
        String broker = call.param("userHxID");
        if (consultant == null || broker == null || broker.isEmpty()) {
            return;
        }
        JsonObject item = order(s, order);
        Map<String, Object> card = new HashMap<>();
        card.put("applyType", (int) number(record, "applyType"));
        card.put("applyKid", text(record, "applyId"));
        card.put("applyState", (int) number(record, "auditStatus"));
        card.put("messageIdentity", 1);
        card.put("customerName", text(item, "F_Title"));
        card.put("customerPhone", text(item, "F_Phone"));
        card.put("consultant", text(consultant, "consultantName"));
        EMChatManager.getInstance().sendMessageFor(broker, "consultant_" + text(consultant, "consultantId"),
                "[" + text(record, "applyTypeName") + "]", card, System.currentTimeMillis());
    }

    private static JsonArray consultants(LocalServer s, LocalServer.Call call, String name) {
        JsonArray list = new JsonArray();
        for (JsonObject c : s.records("buildingConsultants")) {
            if (text(c, "buildingId").equals(call.param("buildingKid"))) {
                JsonObject item = new JsonObject();
                item.addProperty("Kid", text(c, "consultantId"));
                item.add(name, c.get("consultantName"));
                item.add("F_LoginName", c.get("phone"));
                list.add(item);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- a recommendation's page

    private static void recommendations(LocalServer s) {
        s.on("*", "Apply/GetRecommendDetail", call -> {
            JsonObject o;
            if (call.param("recommendId") != null) {
                o = byRecommend(s, call, call.param("recommendId"));
            } else {
                o = applyOf(s, call, call.param("applyId"))[0];
            }
            JsonObject item = order(s, o);
            JsonObject detail = new JsonObject();
            detail.add("recommendId", o.get("recommendId"));
            detail.add("customerId", o.get("customerId"));
            detail.add("customerName", item.get("F_Title"));
            detail.add("gender", item.get("F_Sex"));
            detail.add("phone", item.get("F_Phone"));
            detail.add("phone2", item.get("F_Phone2"));
            detail.add("phone3", item.get("F_Phone3"));
            detail.add("buildingId", o.get("buildingId"));
            detail.add("buildingName", o.get("buildingName"));
            detail.add("weiXinIsComeLook", item.get("F_WeiXinIsComeLook"));
            detail.add("recommendedType", item.get("F_Number"));
            detail.add("processStatus", item.get("processStatus"));
            detail.add("statusTime", item.get("F_PushTime"));
            detail.addProperty("isNeedCompletePhone", false);
            detail.add("qrCode", CustomerRoutes.qrCode(o));
            JsonArray applies = o.getAsJsonArray("applies");
            JsonObject last = applies.size() == 0 ? null : applies.get(applies.size() - 1).getAsJsonObject();
            detail.add("applyId", last == null ? JsonNull.INSTANCE : last.get("applyId"));
            detail.add("passStatus", last == null ? JsonNull.INSTANCE : last.get("auditStatus"));
            detail.add("recommendedProdeceDetail", o.get("details"));
            return detail;
        });
        s.on("*", "CustomerApp/GetMyCustomerPushDataV1", call -> {
            JsonObject o = byRecommend(s, call, call.param("waitKid"));
            JsonObject item = order(s, o);
            JsonObject detail = new JsonObject();
            for (String field : new String[]{"F_Title", "F_Phone", "F_Phone2", "F_Phone3", "F_Sex", "F_Level", "F_PicUrl", "F_BuildingKid"}) {
                detail.add(field, item.get(field));
            }
            detail.add("Kid", o.get("customerId"));
            detail.add("F_BuidlingName", o.get("buildingName"));
            detail.add("F_Nubmer", item.get("F_Number"));
            detail.add("F_CurrentNubmerText", item.get("F_NumberText"));
            detail.add("F_CurrentProcessCount", item.get("processStatus"));
            detail.add("customerProcessLogList", logs(o));
            return detail;
        });
    }

    // ---------------------------------------------------------------- the earlier kber home: the demand orders

    private static void kber(LocalServer s) {
        // the orders waiting to be taken (their seconds left and all their time), and whether the broker takes orders
        s.on("*", "guestcome/pendingOrdersList", call -> {
            List<JsonObject> found = new ArrayList<>();
            synchronized (s) {
                for (JsonObject o : s.records("kberOrders")) {
                    if (!o.has("takenBy") && FinanceRoutes.secondsLeft(o) > 0) {
                        JsonObject item = consumer(s, o);
                        item.add("orderId", o.get("id"));
                        item.addProperty("orderStatus", 1);
                        item.add("orderStatusMsg", o.get("orderStatusLabel"));
                        item.addProperty("countdown", FinanceRoutes.secondsLeft(o));
                        item.add("allTime", o.get("validSeconds"));
                        item.add("typeDesc", o.get("prefTypeLabel"));
                        found.add(item);
                    }
                }
            }
            JsonArray list = new JsonArray();
            page(found, call).forEach(list::add);
            JsonObject pending = new JsonObject();
            pending.add("orderList", list);
            JsonObject working = s.find("kberWorking", "brokerId", call.brokerId());
            pending.addProperty("workingStatus", working == null ? 1 : working.get("status").getAsInt());
            return pending;
        });
        // the orders the broker took: still served (not yet hiring him) or ended
        s.on("*", "guestcome/acceptedOrdersList", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : s.records("kberOrders")) {
                if (call.brokerId().equals(text(o, "takenBy"))) {
                    JsonObject item = consumer(s, o);
                    item.add("type", o.get("prefType"));
                    item.add("demandId", o.get("prefId"));
                    boolean ended = o.get("orderStatus").getAsInt() == 4;
                    item.addProperty("orderStatus", ended ? 6 : 1);
                    item.add("orderStatusDesc", o.get("orderStatusLabel"));
                    item.addProperty("statusColor", ended ? "999999" : "FF6600");
                    item.addProperty("typeColor", o.get("prefType").getAsInt() == 1 ? "FF3B30" : "0091E8");
                    item.addProperty("orderTime", text(o, "takenTime"));
                    found.add(item);
                }
            }
            found.sort((a, b) -> text(b, "orderTime").compareTo(text(a, "orderTime")));
            JsonArray list = new JsonArray();
            page(found, call).forEach(list::add);
            JsonObject accepted = new JsonObject();
            accepted.add("orderList", list);
            return accepted;
        });
        // an order taken (isAccept): refused with 2000 when another broker took it or its time ran out
        s.on("*", "guestcome/changeOrderStatus", call -> {
            synchronized (s) {
                JsonObject o = s.find("kberOrders", "id", call.param("orderId"));
                if (o == null || o.has("takenBy")) {
                    throw new LocalServer.Refusal(2000, "该需求已被其他经纪人接单");
                } else if (FinanceRoutes.secondsLeft(o) == 0) {
                    throw new LocalServer.Refusal(2000, "该需求已超时");
                }
                o.addProperty("takenBy", call.brokerId());
                o.addProperty("takenTime", LocalServer.now());
                o.addProperty("orderStatus", 2);
                o.addProperty("orderStatusLabel", "待服务");
                JsonObject taken = new JsonObject();
                taken.addProperty("houseName", o.has("villageName") ? text(o, "villageName") : text(o, "priceLabel"));
                taken.addProperty("title", "您好，我已接到您的" + text(o, "prefTypeLabel") + "需求，很高兴为您服务");
                return taken;
            }
        });
        s.on("*", "guestcome/changeWorkingStatus", call -> {
            synchronized (s) {
                JsonObject status = s.find("kberWorking", "brokerId", call.brokerId());
                if (status == null) {
                    status = new JsonObject();
                    status.addProperty("brokerId", call.brokerId());
                    s.records("kberWorking").add(status);
                }
                status.addProperty("status", (int) number(call.param("status")));
            }
            return "";
        });
        // the consumer's relation with the broker who took his order (the order stands for the contract): to be hired, or refused once ended; his demand
        s.on("*", "contract/state", call -> {
            JsonObject o = served(s, call, "consumerId", call.param("userId"));
            JsonObject state = new JsonObject();
            state.add("contractId", o.get("id"));
            state.add("userId", o.get("consumerId"));
            state.add("customerId", o.get("consumerId"));
            state.addProperty("brokerId", (int) number(call.brokerId()));
            state.addProperty("state", o.get("orderStatus").getAsInt() == 4 ? 4 : 1);
            state.add("demandId", o.get("prefId"));
            state.add("demandType", o.get("prefType"));
            state.addProperty("hasBuyHouseState", o.get("prefType").getAsInt() == 2);
            state.addProperty("hasSellHouseState", o.get("prefType").getAsInt() == 1);
            return state;
        });
        // the consumer's relation with the broker, over all his orders that the broker took: each demand still served
        s.on("*", "contract/multiDemandState", call -> {
            JsonObject o = served(s, call, "consumerId", call.param("userId"));
            JsonObject state = consumer(s, o);
            state.add("userId", o.get("consumerId"));
            state.addProperty("brokerId", (int) number(call.brokerId()));
            state.add("contractId", o.get("id"));
            JsonArray demands = new JsonArray();
            for (JsonObject d : s.records("kberOrders")) {
                if (call.brokerId().equals(text(d, "takenBy")) && text(d, "consumerId").equals(call.param("userId")) && d.get("orderStatus").getAsInt() != 4) {
                    JsonObject demand = new JsonObject();
                    demand.add("demandId", d.get("prefId"));
                    demand.add("demandType", d.get("prefType"));
                    demands.add(demand);
                }
            }
            state.addProperty("state", demands.size() == 0 ? 4 : 1);
            state.add("demandList", demands);
            return state;
        });
        // a demand of an order taken: a buyer's budget, area and rooms, or a seller's (or a renter's) house
        s.on("*", "demand/demandDetailFApp/{demandId}/{demandType}", call -> {
            JsonObject o = served(s, call, "prefId", call.vars.get("demandId"));
            JsonObject user = consumer(s, o);
            JsonObject d = new JsonObject();
            d.add("demandId", o.get("prefId"));
            d.add("userId", o.get("consumerId"));
            d.add("customerId", o.get("consumerId"));
            d.add("ownerName", user.get("name"));
            d.add("ownerPhone", user.get("phone"));
            d.add("nimAccount", o.get("consumerNimAccount"));
            d.addProperty("demandStatus", o.get("orderStatus").getAsInt() == 4 ? 4 : 1);
            d.addProperty("isDemandSaved", 1);
            d.addProperty("houseName", o.has("villageName") ? text(o, "villageName") : text(o, "address"));
            d.addProperty("stcwy", o.has("houseStyleLabel") ? text(o, "houseStyleLabel") : text(o, "roomLabel"));
            d.add("saleAmount", o.get("priceLabel"));
            double[] area = range(text(o, "areaLabel"));
            double[] price = range(text(o, "priceLabel"));
            d.addProperty("coveredArea", area[0]);
            d.addProperty("startArea", area[0]);
            d.addProperty("endArea", area[1]);
            d.addProperty("startQuote", (long) (price[0] * 10000));
            d.addProperty("endQuote", (long) (price[1] * 10000));
            return d;
        });
        // the houses sent to the consumer, and the visits planned with him (a buyer's: the houses; a seller's: the visitors)
        s.on("*", "demand/sentHouseDetailList/{demandId}", call -> {
            JsonArray houses = new JsonArray();
            for (JsonElement e : nodesOf(served(s, call, "prefId", call.vars.get("demandId")))) {
                JsonObject sent = e.getAsJsonObject().getAsJsonObject("userHouseInfo");
                if (sent != null) {
                    // the earlier kinds: 1 a new building (its commission and price per square metre), 2 a listing
                    JsonObject h = new JsonObject();
                    JsonObject building = number(sent, "houseType") == 0 ? s.find("buildings", "buildingId", text(sent, "resourceId")) : null;
                    h.add("houseId", sent.get("resourceId"));
                    h.addProperty("houseType", building != null ? 1 : 2);
                    h.add("houseName", sent.get("houseName"));
                    h.add("address", sent.get("districtName"));
                    if (building != null) {
                        h.add("commission", building.get("commission"));
                        h.addProperty("price", number(building, "avgPriceValue") * 10000);
                    } else {
                        JsonObject listed = s.find("secondHouses", "id", text(sent, "resourceId"));
                        h.add("stcwy", sent.get("roomStyleName"));
                        h.addProperty("area", range(text(sent, "buildAreaLabel"))[0]);
                        h.addProperty("saleAmount", listed == null ? 0 : number(listed, "totalPrice") / 10000);
                    }
                    houses.add(h);
                }
            }
            return houses;
        });
        s.on("*", "demand/sentCustomerDetailList/{demandId}", call -> {
            served(s, call, "prefId", call.vars.get("demandId"));
            return new JsonArray();
        });
        s.on("*", "guide/buyGuideList/{demandId}", call -> {
            JsonArray visits = new JsonArray();
            int n = 0;
            for (JsonElement e : nodesOf(served(s, call, "prefId", call.vars.get("demandId")))) {
                JsonObject guide = e.getAsJsonObject().getAsJsonObject("guideInfo");
                n++;
                for (JsonElement h : guide == null ? new JsonArray() : guide.getAsJsonArray("guideHouseInfos")) {
                    JsonObject house = h.getAsJsonObject();
                    JsonObject v = new JsonObject();
                    v.addProperty("guideId", n);
                    v.add("guideTime", guide.get("guideTime"));
                    v.addProperty("guideState", 1);
                    v.add("houseName", house.get("houseNameLabel"));
                    v.add("houseType", house.get("houseType"));
                    v.add("houseAddr", house.get("houseAddressLabel"));
                    visits.add(v);
                }
            }
            return visits;
        });
        s.on("*", "guide/saleGuideList/{demandId}", call -> {
            JsonObject o = served(s, call, "prefId", call.vars.get("demandId"));
            JsonObject user = consumer(s, o);
            JsonArray guides = new JsonArray();
            int n = 0;
            for (JsonElement e : nodesOf(o)) {
                JsonObject guide = e.getAsJsonObject().getAsJsonObject("guideInfo");
                n++;
                if (guide != null) {
                    JsonObject g = new JsonObject();
                    g.addProperty("guideId", n);
                    g.add("guideTime", guide.get("guideTime"));
                    g.addProperty("guideState", 1);
                    g.add("userName", user.get("name"));
                    g.add("phone", user.get("phone"));
                    guides.add(g);
                }
            }
            return guides;
        });
        // a house sent to a consumer's demand (houseType 1 a new building, 2 a listing): kept among the steps of the
        // order that the broker serves for it
        s.on("*", "demand/sentHouse", call -> {
            synchronized (s) {
                for (JsonObject o : s.records("kberOrders")) {
                    if (call.brokerId().equals(text(o, "takenBy")) && text(o, "prefId").equals(call.param("buyDemandId"))) {
                        FinanceRoutes.sendHouse(s, o, call.param("houseId"), "1".equals(call.param("houseType")) ? 0 : 1);
                    }
                }
            }
            return true;
        });
    }

    /** The consumer of a kber order as the earlier lists read him: his name, picture, chat account and phone. */
    private static JsonObject consumer(LocalServer s, JsonObject o) {
        JsonObject item = new JsonObject();
        item.add("customerId", o.get("consumerId"));
        item.add("name", o.get("consumerNickName"));
        item.add("picUrl", o.get("consumerImage"));
        item.add("hxUserId", o.get("consumerNimAccount"));
        JsonObject user = s.find("nimUsers", "accid", text(o, "consumerNimAccount"));
        item.addProperty("phone", user == null ? "" : text(user, "mobile"));
        return item;
    }

    /** The caller's kber order whose {@code field} is {@code value}. */
    private static JsonObject served(LocalServer s, LocalServer.Call call, String field, String value) {
        for (JsonObject o : s.records("kberOrders")) {
            if (call.brokerId().equals(text(o, "takenBy")) && text(o, field).equals(value)) {
                return o;
            }
        }
        throw new LocalServer.Refusal(-1, "该需求不在服务中");
    }

    private static JsonArray nodesOf(JsonObject o) {
        return o.has("serviceNodes") ? o.getAsJsonArray("serviceNodes") : new JsonArray();
    }

    /** The two numbers of a label such as "300-400万" or "89㎡" (the second is the first when there is one). */
    private static double[] range(String label) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(label);
        double[] r = new double[2];
        for (int i = 0; i < 2 && m.find(); i++) {
            r[i] = Double.parseDouble(m.group());
        }
        r[1] = r[1] == 0 ? r[0] : r[1];
        return r;
    }

    // ---------------------------------------------------------------- the loan's attachments

    private static void attachments(LocalServer s) {
        // a kind of attachment of a loan application (its series number): its name, what to upload and the pictures kept
        s.on("*", "api/Attachment/GetAttachmentDetail", call -> {
            JsonObject type = s.find("attachmentTypes", "typeCode", call.param("typecode"));
            if (type == null) {
                throw new LocalServer.Refusal(-1, "附件类型不存在");
            }
            List<String> urls = new ArrayList<>();
            for (JsonObject a : s.records("loanAttachments")) {
                if (text(a, "seriesNumber").equals(call.param("seriesnumber")) && text(a, "typeCode").equals(call.param("typecode"))) {
                    urls.add(text(a, "url"));
                }
            }
            JsonObject detail = new JsonObject();
            detail.add("Name", type.get("name"));
            detail.add("Description", type.get("description"));
            detail.add("moduleCode", type.get("moduleCode"));
            detail.addProperty("SeriesNumber", call.param("seriesnumber"));
            detail.addProperty("AttachmentURL", String.join(",", urls));
            detail.addProperty("UploadCount", urls.size());
            detail.addProperty("isupload", !urls.isEmpty());
            return detail;
        });
        // the pictures uploaded for the kind: they take the place of those kept before
        s.on("POST", "api/Attachment/UploadAsync", call -> {
            JsonObject sent = call.bodyObject();
            String series = text(sent, "seriesnumber"), code = text(sent, "typecode");
            if (s.find("attachmentTypes", "typeCode", code) == null) {
                throw new LocalServer.Refusal(-1, "附件类型不存在");
            }
            synchronized (s) {
                s.records("loanAttachments").removeIf(a -> text(a, "seriesNumber").equals(series) && text(a, "typeCode").equals(code));
                for (java.util.Map.Entry<String, JsonElement> e : sent.entrySet()) {
                    if (e.getKey().startsWith("File-")) {
                        JsonObject a = new JsonObject();
                        a.addProperty("seriesNumber", series);
                        a.addProperty("typeCode", code);
                        a.addProperty("url", s.keep("loan/" + series + "/" + code + "/" + e.getValue().getAsString(), call.files.get(e.getValue().getAsString())));
                        s.records("loanAttachments").add(a);
                    }
                }
            }
            return true;
        });
    }

    // ---------------------------------------------------------------- helpers

    /** The caller's order of the customer at the building. */
    private static JsonObject orderFor(LocalServer s, LocalServer.Call call, String customerId, String buildingId) {
        for (JsonObject o : s.mine("customerOrders", call)) {
            if (text(o, "customerId").equals(customerId) && text(o, "buildingId").equals(buildingId)) {
                CustomerRoutes.judge(s, o);
                return o;
            }
        }
        throw new LocalServer.Refusal(-1, "该客户未推荐至此楼盘");
    }

    private static JsonObject byRecommend(LocalServer s, LocalServer.Call call, String recommendId) {
        JsonObject o = s.find("customerOrders", "recommendId", recommendId);
        if (o == null || !call.brokerId().equals(text(o, "brokerId"))) {
            throw new LocalServer.Refusal(-1, "推荐记录不存在");
        }
        CustomerRoutes.judge(s, o);
        return o;
    }

    /** The caller's order and the application {@code applyId} on it. */
    private static JsonObject[] applyOf(LocalServer s, LocalServer.Call call, String applyId) {
        for (JsonObject o : s.mine("customerOrders", call)) {
            for (JsonElement e : o.getAsJsonArray("applies")) {
                if (text(e.getAsJsonObject(), "applyId").equals(applyId)) {
                    return new JsonObject[]{o, e.getAsJsonObject()};
                }
            }
        }
        throw new LocalServer.Refusal(-1, "申请不存在");
    }

    /** An order as the earlier lists read it: its customer, building, status (its earlier number) and the time it became valid. */
    private static JsonObject order(LocalServer s, JsonObject o) {
        JsonObject customer = s.find("customers", "customerId", text(o, "customerId"));
        JsonObject item = new JsonObject();
        item.add("F_Title", customer == null ? JsonNull.INSTANCE : customer.get("customerName"));
        item.addProperty("F_Sex", customer == null ? "" : text(customer, "gender"));
        item.addProperty("F_Level", customer == null ? "" : text(customer, "level"));
        item.add("F_PicUrl", customer == null ? JsonNull.INSTANCE : customer.get("picUrl"));
        JsonArray phones = customer == null ? new JsonArray() : customer.getAsJsonArray("brokerCustomerPhone");
        for (int i = 0; i < 3; i++) {
            item.addProperty(i == 0 ? "F_Phone" : "F_Phone" + (i + 1), i < phones.size() ? Accounts.bare(text(phones.get(i).getAsJsonObject(), "phone")) : "");
        }
        item.add("F_WeiXinCustomerKid", o.get("customerId"));
        item.add("F_BuildingKid", o.get("buildingId"));
        item.add("F_BuildingName", o.get("buildingName"));
        item.add("F_PushTime", o.get("determineDeadline"));
        int status = o.get("statusCode").getAsInt();
        for (int[] st : STATUSES) {
            if (st[0] == status) {
                item.addProperty("F_Number", st[1]);
                item.addProperty("processStatus", st[2]);
            }
        }
        item.add("F_NumberText", o.get("statusName"));
        item.addProperty("F_WeiXinIsComeLook", status >= 21);
        return item;
    }

    /** An application as the earlier screens read it: the order's customer and building, the application's fields. */
    private static JsonObject apply(LocalServer s, JsonObject o, JsonObject a) {
        JsonObject item = order(s, o);
        JsonObject detail = new JsonObject();
        detail.add("F_BrokerCustomerKid", o.get("customerId"));
        detail.add("F_CustomerName", item.get("F_Title"));
        detail.add("F_CustomerPhone", item.get("F_Phone"));
        detail.add("F_BuildingKid", o.get("buildingId"));
        detail.add("F_BuildingName", o.get("buildingName"));
        detail.addProperty("F_ApplyType", text(a, "applyType"));
        detail.add("F_ApplyTypeText", a.get("applyTypeName"));
        int pass = (int) number(a, "auditStatus");
        detail.addProperty("F_PassStatus", pass);
        detail.addProperty("F_PassStatusText", pass == 1 ? "已通过" : pass == 2 ? "未通过" : "审核中");
        detail.add("F_Remark", a.get("applyRemark"));
        detail.add("F_HandleTime", a.get("bizTime"));
        String room = (a.has("roomBlock") ? text(a, "roomBlock") + "幢" : "") + (a.has("roomUnit") ? text(a, "roomUnit") + "单元" : "")
                + (a.has("roomNo") ? text(a, "roomNo") + "室" : "");
        detail.addProperty("F_Room", room);
        detail.addProperty("F_Money", a.has("amount") ? text(a, "amount") : "");
        detail.addProperty("F_Area", a.has("dealArea") ? text(a, "dealArea") : "");
        detail.add("F_OwnerKid", a.get("consultantId"));
        for (JsonObject c : s.records("buildingConsultants")) {
            if (text(c, "consultantId").equals(text(a, "consultantId"))) {
                detail.add("F_ConsultantName", c.get("consultantName"));
            }
        }
        detail.add("F_WeiXinIsComeLook", item.get("F_WeiXinIsComeLook"));
        return detail;
    }

    /** The order's steps, newest first, as the earlier timelines read them (the recommendation's number is 110). */
    private static JsonArray logs(JsonObject o) {
        JsonArray list = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("details")) {
            JsonObject d = e.getAsJsonObject();
            int number = PUSHED;
            for (int[] st : STATUSES) {
                if (st[0] == d.get("statusCode").getAsInt() && st[0] != 10) {
                    number = st[1];
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("F_Number", number);
            item.add("F_NumberText", d.get("statusName"));
            item.add("F_Remark", d.get("info"));
            item.add("F_AddTime", d.get("createTime"));
            item.add("F_Title", o.get("buildingName"));
            item.add("F_BuildingKid", o.get("buildingId"));
            item.add("fileList", new JsonArray());
            list.add(item);
        }
        return list;
    }

    /** One page (PageIndex from 1, PageSize, 20 by default) of {@code all}. */
    private static List<JsonObject> page(List<JsonObject> all, LocalServer.Call call) {
        int size = call.param("PageSize") == null ? 20 : (int) number(call.param("PageSize"));
        int index = call.param("PageIndex") == null ? 1 : Math.max(1, (int) number(call.param("PageIndex")));
        int from = Math.min(all.size(), (index - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String text(JsonObject r, String field) {
        JsonElement v = r.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
