// Part of the stand-in for the app's server (see LocalServer): the broker's customers, their demands, follow-ups
// and tags, the recommendations of buildings to customers and the orders they make, the applications on an order,
// and the coupons a broker gives a customer. What the broker writes is kept as sent. What only the server writes is
// seeded in customers.json (the dictionaries, the developers' contacts and the property consultants of a building,
// the order colours, the countries' calling codes, the coupon rule, a client who hired the broker in the client app and
// the purchase he asked for there); the cities' districts, the buildings and the villages are those of buildings.json.
// A recommendation makes an order; an order is judged valid once its building's judging minutes
// have passed (at once where the building has none), and an application on it is granted as it is received (no
// developer reviews it here).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class CustomerRoutes {
    private static final String API = "broker-service-api/v1/";
    /** The names of the demand types as the lists show them: 1 sell, 2 buy, 3 rent (wanted), 6 let. */
    private static final String[][] DEMANDS = {{"1", "售房"}, {"2", "购房"}, {"3", "求租"}, {"6", "出租"}};

    static void register(LocalServer s) {
        dictionaries(s);
        customers(s);
        demands(s);
        follows(s);
        labels(s);
        recommendations(s);
        orders(s);
        coupons(s);
    }

    // ---------------------------------------------------------------- seeds read as they are

    private static void dictionaries(LocalServer s) {
        s.on("GET", API + "brokerDictionary/brokerDictionaryByType", call -> {
            // Every type seeded: the screens read the types they asked for.
            JsonObject byType = new JsonObject();
            for (JsonObject d : s.records("brokerDictionaries")) {
                String type = d.get("dictionaryType").getAsString();
                if (!byType.has(type)) {
                    byType.add(type, new JsonArray());
                }
                JsonObject item = new JsonObject();
                item.add("dictionaryKey", d.get("dictionaryKey"));
                item.add("dictionaryValue", d.get("dictionaryValue"));
                byType.getAsJsonArray(type).add(item);
            }
            return byType;
        });
        // The districts of the city, as buildings.json seeds them for the buildings.
        s.on("GET", API + "customer/regionList", call -> {
            JsonArray regions = new JsonArray();
            String city = call.param("cityId");
            for (JsonObject r : s.records("districts")) {
                if (city == null || city.equals(r.get("parentId").getAsString())) {
                    JsonObject region = new JsonObject();
                    region.add("regionId", r.get("regionId"));
                    region.add("regionName", r.get("regionName"));
                    regions.add(region);
                }
            }
            return regions;
        });
    }

    // ---------------------------------------------------------------- customers

    private static void customers(LocalServer s) {
        s.on("GET", API + "customerV6/list", call -> {
            String type = call.param("type");
            String label = call.param("labelId");
            JsonArray list = new JsonArray();
            for (JsonObject c : s.mine("customers", call)) {
                if ("2".equals(type) && number(c, "clientId") <= 0) {
                    continue;
                }
                if (label != null && !labelIdsOf(s, c).contains(label)) {
                    continue;
                }
                list.add(listItem(s, c));
            }
            return list;
        });
        // the customers that a building's recommending offers: the broker's own, a page at a time
        s.on("GET", API + "brokerHouseManage/customerMatchList", call -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : s.mine("customers", call)) {
                items.add(listItem(s, c));
            }
            return page(items, call);
        });
        s.on("POST", API + "customer/addEntity4App", call -> {
            JsonObject body = call.bodyObject();
            JsonObject customer = newCustomer(s, call, body.getAsJsonObject("brokerCustomerFormVO"));
            int type = (int) number(body, "demandType");
            JsonObject result = new JsonObject();
            result.add("customerId", customer.get("customerId"));
            JsonObject vo = body.getAsJsonObject(demandVoName(type));
            if (vo != null) {
                JsonObject demand = newDemand(s, customer, type, vo);
                result.add("demandId", demand.get("demandId"));
                result.add("childDemandId", demand.get("subDemandId"));
            }
            return result;
        });
        s.on("PUT", API + "customer", call -> {
            JsonObject form = call.bodyObject();
            JsonObject customer = customerOf(s, call, (int) number(form, "customerId"));
            synchronized (s) {
                for (String field : new String[]{"customerName", "gender", "level", "picUrl", "remark", "isSecret"}) {
                    if (form.has(field) && !form.get(field).isJsonNull()) {
                        customer.add(field, form.get(field));
                    }
                }
                if (form.has("brokerCustomerPhone") && form.get("brokerCustomerPhone").isJsonArray()) {
                    customer.add("brokerCustomerPhone", phones(s, form.getAsJsonArray("brokerCustomerPhone")));
                }
            }
            return true;
        });
        s.on("GET", API + "customer/list", call -> customerList(s, s.mine("customers", call), call));
        s.on("GET", API + "customer/search", call -> {
            String query = call.param("query") == null ? "" : call.param("query").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : s.mine("customers", call)) {
                if (text(c, "customerName").contains(query) || c.getAsJsonArray("brokerCustomerPhone").toString().contains(query)) {
                    found.add(c);
                }
            }
            return customerList(s, found, call);
        });
        s.on("GET", API + "customer/customerDetail4App/{customerId}", call -> detail(s, customerOf(s, call, id(call, "customerId"))));
        // the countries' calling codes (seeded), which the launcher keeps for the phone fields' pickers
        s.on("GET", API + "customer/getCountryCode", call -> s.records("countryCodes"));
        s.on("GET", API + "customer/{customerId}", call -> {
            String id = call.vars.get("customerId");
            if (!id.matches("\\d+")) {
                // Not a customer: the other reads of the same folder, which hold nothing here.
                return "call".equals(id) ? new JsonPrimitive("") : "getLastUpdateStatus".equals(id) ? new JsonObject() : new JsonArray();
            }
            return dto(customerOf(s, call, Integer.parseInt(id)));
        });
        // a client who hired the broker is no longer his to serve
        s.on("POST", API + "customer/stopEntrust/{customerId}", call -> {
            JsonObject customer = customerOf(s, call, id(call, "customerId"));
            synchronized (s) {
                customer.addProperty("isHired", false);
            }
            return true;
        });
        s.on("DELETE", API + "customer/{customerId}", call -> {
            JsonObject customer = customerOf(s, call, id(call, "customerId"));
            synchronized (s) {
                s.records("customers").remove(customer);
            }
            return true;
        });
    }

    /** One page of customers as the pickers read them (CustomerListBean). */
    private static JsonObject customerList(LocalServer s, List<JsonObject> customers, LocalServer.Call call) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : customers) {
            items.add(listItem(s, c));
        }
        if ("4".equals(call.param("sortType"))) {
            // by letter, as the picker draws a letter where it changes; "#" last, as its side bar has it
            items.sort(Comparator.comparing((JsonObject i) -> "#".equals(text(i, "firstLetter"))).thenComparing(i -> text(i, "firstLetter")));
        }
        JsonObject list = new JsonObject();
        list.add("dataList", page(items, call));
        return list;
    }

    static JsonObject newCustomer(LocalServer s, LocalServer.Call call, JsonObject form) {
        if (form == null || text(form, "customerName") == null || text(form, "customerName").trim().isEmpty()) {
            throw new LocalServer.Refusal(-1, "请输入客户姓名");
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("customerId", s.newId());
        customer.addProperty("brokerId", call.brokerId());
        customer.addProperty("customerName", text(form, "customerName").trim());
        customer.addProperty("gender", form.has("gender") ? (int) number(form, "gender") : 1);
        customer.addProperty("level", form.has("level") && number(form, "level") > 0 ? (int) number(form, "level") : 2);
        customer.addProperty("picUrl", text(form, "picUrl"));
        customer.addProperty("remark", text(form, "remark"));
        customer.addProperty("sourceType", text(form, "sourceType"));
        customer.addProperty("isSecret", form.has("isSecret") && form.get("isSecret").getAsBoolean());
        customer.addProperty("clientId", 0);
        customer.addProperty("createTime", LocalServer.now());
        customer.add("brokerCustomerPhone", phones(s, form.has("brokerCustomerPhone") && form.get("brokerCustomerPhone").isJsonArray()
                ? form.getAsJsonArray("brokerCustomerPhone") : new JsonArray()));
        synchronized (s) {
            s.records("customers").add(0, customer);
        }
        return customer;
    }

    /** The phones as kept: "86 13800001111" (the code without its "+", a space, the number), each with an id. */
    private static JsonArray phones(LocalServer s, JsonArray sent) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : sent) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            String phone = text(p, "phone");
            if (phone == null || phone.trim().isEmpty()) {
                continue;
            }
            phone = phone.trim().replaceFirst("^\\+", "");
            p.addProperty("phone", phone.contains(" ") ? phone : "86 " + phone);
            if (number(p, "phoneId") <= 0) {
                p.addProperty("phoneId", s.newId());
            }
            if (!p.has("isPrimary")) {
                p.addProperty("isPrimary", kept.size() == 0 ? 1 : 2);
            }
            kept.add(p);
        }
        return kept;
    }

    static JsonObject customerOf(LocalServer s, LocalServer.Call call, int customerId) {
        JsonObject customer = s.find("customers", "customerId", String.valueOf(customerId));
        if (customer == null || !call.brokerId().equals(customer.get("brokerId").getAsString())) {
            throw new LocalServer.Refusal(-1, "客户不存在");
        }
        return customer;
    }

    /** A customer as the customer list shows it (BrokerCustomer). */
    private static JsonObject listItem(LocalServer s, JsonObject c) {
        JsonObject item = dto(c);
        item.addProperty("firstLetter", firstLetter(text(c, "customerName")));
        item.addProperty("levelLabel", "ABCD".charAt(Math.max(1, Math.min(4, (int) number(c, "level"))) - 1) + "级");
        JsonArray types = new JsonArray();
        for (JsonObject d : demandsOf(s, c)) {
            for (String[] name : DEMANDS) {
                if (name[0].equals(d.get("demandType").getAsString()) && !types.contains(new JsonPrimitive(name[1]))) {
                    types.add(name[1]);
                }
            }
        }
        item.add("demandTypes", types);
        JsonArray labels = new JsonArray();
        for (JsonObject l : s.records("customerLabels")) {
            if (l.getAsJsonArray("customerIds").contains(c.get("customerId"))) {
                JsonObject label = new JsonObject();
                label.add("labelId", l.get("labelId"));
                label.add("labelName", l.get("labelName"));
                labels.add(label);
            }
        }
        item.add("customerLabels", labels);
        return item;
    }

    /** The customer's own fields (BrokerCustomerDTOBean); a customer the broker wrote may be deleted; a client hires him. */
    private static JsonObject dto(JsonObject c) {
        JsonObject dto = c.deepCopy();
        dto.remove("brokerId");
        dto.addProperty("isDeteled", true);
        dto.addProperty("isHired", c.has("isHired") && c.get("isHired").getAsBoolean());
        return dto;
    }

    /** The customer's page (BrokerCustomer4AppVO): the customer, the last follow-up, the demands with their orders. */
    private static JsonObject detail(LocalServer s, JsonObject c) {
        JsonObject detail = new JsonObject();
        detail.add("brokerCustomerDTO", dto(c));
        List<JsonObject> follows = followsOf(s, c.get("customerId").getAsInt());
        detail.add("brokerFollow4DetailDTO", follows.isEmpty() ? JsonNull.INSTANCE : follows.get(0));
        JsonArray demands = new JsonArray();
        for (JsonObject d : demandsOf(s, c)) {
            demands.add(demandView(s, d));
        }
        detail.add("customerDemandVOList", demands);
        detail.add("sendHouseVOList", new JsonArray());
        detail.add("travelCooperationVOs", new JsonArray());
        return detail;
    }

    static String firstLetter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char first = name.charAt(0);
        if (Character.isLetter(first) && first < 128) {
            return String.valueOf(Character.toUpperCase(first));
        }
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
        return pinyin == null || pinyin.length == 0 ? "#" : pinyin[0].substring(0, 1).toUpperCase();
    }

    // ---------------------------------------------------------------- demands

    private static void demands(LocalServer s) {
        for (final String[] path : new String[][]{{"purchase", "2"}, {"want", "3"}, {"sell", "1"}, {"rent", "6"}}) {
            s.on("POST", API + "demand/" + path[0], call -> {
                JsonObject sent = call.bodyObject();
                JsonObject customer = customerOf(s, call, (int) number(sent, "customerId"));
                JsonObject demand = newDemand(s, customer, Integer.parseInt(path[1]), sent);
                JsonObject result = new JsonObject();
                result.add("demandId", demand.get("demandId"));
                result.add("childId", demand.get("subDemandId"));
                result.addProperty("demandType", path[1]);
                return result;
            });
            s.on("PUT", API + "demand/" + path[0], call -> {
                JsonObject sent = call.bodyObject();
                JsonObject demand = s.find("customerDemands", "demandId", String.valueOf((int) number(sent, "demandId")));
                if (demand == null) {
                    throw new LocalServer.Refusal(-1, "需求不存在");
                }
                customerOf(s, call, demand.get("customerId").getAsInt());
                synchronized (s) {
                    for (java.util.Map.Entry<String, JsonElement> e : sent.entrySet()) {
                        if (!e.getKey().equals("demandId") && !e.getKey().equals("customerId") && !e.getKey().equals("demandType")) {
                            demand.add(e.getKey(), e.getValue());
                        }
                    }
                }
                return true;
            });
        }
    }

    private static String demandVoName(int type) {
        return type == 2 ? "customerPurchaseDemandVO" : type == 3 ? "customerWantDemandVO" : type == 1 ? "customerSellDemandVO" : "customerRentDemandVO";
    }

    /** A demand as sent (its ranges, regions, rooms...), under the customer; one demand of a type a customer. */
    private static JsonObject newDemand(LocalServer s, JsonObject customer, int type, JsonObject sent) {
        for (JsonObject d : demandsOf(s, customer)) {
            if (d.get("demandType").getAsInt() == type) {
                throw new LocalServer.Refusal(-1, "该客户已有此类需求");
            }
        }
        JsonObject demand = sent.deepCopy();
        demand.addProperty("demandId", s.newId());
        demand.addProperty("subDemandId", s.newId());
        demand.addProperty("demandType", type);
        demand.add("customerId", customer.get("customerId"));
        synchronized (s) {
            s.records("customerDemands").add(demand);
        }
        return demand;
    }

    private static List<JsonObject> demandsOf(LocalServer s, JsonObject customer) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (s) {
            for (JsonObject d : s.records("customerDemands")) {
                if (d.get("customerId").equals(customer.get("customerId"))) {
                    found.add(d);
                }
            }
        }
        return found;
    }

    /**
     * A demand as the customer's page reads it (CustomerDemandVOListBean): a purchase's prices in yuan (the form
     * sends ten thousands), a rent's as sent; areas from min to max (-1: no upper bound).
     */
    private static JsonObject demandView(LocalServer s, JsonObject d) {
        int type = d.get("demandType").getAsInt();
        JsonObject view = new JsonObject();
        for (String field : new String[]{"demandId", "subDemandId", "demandType", "districtIdList", "roomList", "purchasePrefer",
                "purchasePreferDetailList", "roomId", "villageName", "latitude", "longitude"}) {
            if (d.has(field)) {
                view.add(field, d.get(field));
            }
        }
        if (type == 2 || type == 3) {
            int scale = type == 2 ? 10000 : 1;
            double min = number(d, "minPrice"), max = number(d, "maxPrice");
            view.addProperty("startPrice", min > 0 ? min * scale : min);
            view.addProperty("endPrice", max > 0 ? max * scale : max);
            view.addProperty("startArea", number(d, "minArea"));
            view.addProperty("endArea", d.has("maxArea") ? number(d, "maxArea") : -1);
        } else {
            view.addProperty("area", number(d, "buildArea"));
            view.addProperty("price", number(d, "price") * (type == 1 ? 10000 : 1));
            view.addProperty("villageCode", (int) number(d, "villageCode"));
        }
        // A purchase lists the new-building orders of its customer.
        JsonArray orders = new JsonArray();
        for (JsonObject o : type == 2 ? s.records("customerOrders") : new ArrayList<JsonObject>()) {
            if (o.get("customerId").equals(d.get("customerId"))) {
                judge(s, o);
                JsonObject item = new JsonObject();
                item.addProperty("businessCode", 1);
                item.addProperty("businessName", "新房");
                item.addProperty("orderNo", o.get("orderNo").getAsString());
                item.add("title", o.get("buildingName"));
                item.add("statusCode", o.get("statusCode"));
                item.add("statusName", o.get("statusName"));
                item.add("createTime", o.get("createTime"));
                item.add("updateTime", o.get("updateTime"));
                item.add("recommendId", o.get("recommendId"));
                item.add("customerId", o.get("customerId"));
                item.add("buildingId", o.get("buildingId"));
                item.addProperty("isComeLook", o.get("statusCode").getAsInt() >= 21 ? 1 : 0);
                JsonObject customer = s.find("customers", "customerId", o.get("customerId").getAsString());
                item.add("customerPhoneList", customer == null ? new JsonArray() : customer.get("brokerCustomerPhone"));
                item.add("qrCode", qrCode(o));
                orders.add(item);
            }
        }
        view.add("orderList", orders);
        return view;
    }

    // ---------------------------------------------------------------- follow-ups

    private static void follows(LocalServer s) {
        s.on("POST", API + "brokerFollow/followAttach", call -> {
            JsonObject sent = call.bodyObject();
            JsonObject customer = customerOf(s, call, (int) number(sent, "customerId"));
            JsonObject follow = new JsonObject();
            follow.addProperty("followId", s.newId());
            follow.add("customerId", customer.get("customerId"));
            follow.addProperty("followType", (int) number(sent, "followType"));
            follow.addProperty("remark", text(sent, "remark"));
            follow.addProperty("createTime", LocalServer.now());
            for (String field : new String[]{"followVoice", "followPicture"}) {
                if (sent.has(field) && !sent.get(field).isJsonNull()) {
                    follow.add(field, sent.get(field));
                }
            }
            // the pictures uploaded come as their paths under the image host: kept by their addresses
            if (follow.has("followPicture") && follow.get("followPicture").isJsonArray()) {
                for (JsonElement p : follow.getAsJsonArray("followPicture")) {
                    String url = text(p.getAsJsonObject(), "pictureUrl");
                    if (url != null && !url.startsWith("http")) {
                        p.getAsJsonObject().addProperty("pictureUrl", s.base() + "images/" + url);
                        p.getAsJsonObject().addProperty("pictureSmallUrl", s.base() + "images/" + url);
                    }
                }
            }
            synchronized (s) {
                // A level follow-up (type 5) carries the new level as its remark.
                if (number(follow, "followType") == 5 && text(follow, "remark") != null && text(follow, "remark").matches("[1-4]")) {
                    customer.addProperty("level", Integer.parseInt(text(follow, "remark")));
                }
                s.records("customerFollows").add(0, follow);
            }
            return follow.get("followId");
        });
        // an appointment (types 1 to 3: a visit, a purchase, a deal at buildings; 4: a call back) kept with what was sent
        s.on("POST", API + "brokerFollow/followRemind", call -> {
            JsonObject sent = call.bodyObject();
            JsonObject customer = customerOf(s, call, (int) number(sent, "customerId"));
            JsonObject follow = new JsonObject();
            follow.addProperty("followId", s.newId());
            follow.add("customerId", customer.get("customerId"));
            follow.addProperty("followType", (int) number(sent, "followType"));
            follow.addProperty("createTime", LocalServer.now());
            JsonObject remind = sent.deepCopy();
            remind.add("followId", follow.get("followId"));
            follow.add("followRemind", remind);
            synchronized (s) {
                s.records("customerFollows").add(0, follow);
            }
            return follow.get("followId");
        });
        // the buildings of the customer's orders, which an appointment offers
        s.on("GET", API + "brokerFollow/getOrderBuild/{customerId}", call -> {
            JsonObject customer = customerOf(s, call, id(call, "customerId"));
            JsonArray buildings = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject o : s.records("customerOrders")) {
                if (o.get("customerId").equals(customer.get("customerId")) && !seen.contains(o.get("buildingId").getAsString())) {
                    seen.add(o.get("buildingId").getAsString());
                    JsonObject building = new JsonObject();
                    building.add("buildId", o.get("buildingId"));
                    building.add("buildName", o.get("buildingName"));
                    buildings.add(building);
                }
            }
            return buildings;
        });
        s.on("GET", API + "brokerFollow/all/{customerId}", call -> {
            JsonObject customer = customerOf(s, call, id(call, "customerId"));
            JsonObject out = new JsonObject();
            out.add("items", page(followsOf(s, customer.get("customerId").getAsInt()), call));
            return out;
        });
        s.on("DELETE", API + "brokerFollow/{followId}", call -> {
            JsonObject follow = s.find("customerFollows", "followId", call.vars.get("followId"));
            if (follow == null) {
                throw new LocalServer.Refusal(-1, "跟进不存在");
            }
            customerOf(s, call, follow.get("customerId").getAsInt());
            synchronized (s) {
                s.records("customerFollows").remove(follow);
            }
            return true;
        });
    }

    /** The customer's follow-ups, the latest first. */
    static List<JsonObject> followsOf(LocalServer s, int customerId) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (s) {
            for (JsonObject f : s.records("customerFollows")) {
                if (f.get("customerId").getAsInt() == customerId) {
                    found.add(f);
                }
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- tags

    private static void labels(LocalServer s) {
        s.on("GET", API + "customerLabel/getCustomerLabelList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject l : s.mine("customerLabels", call)) {
                JsonObject label = new JsonObject();
                label.add("labelId", l.get("labelId"));
                label.add("labelName", l.get("labelName"));
                JsonArray members = new JsonArray();
                for (JsonElement id : l.getAsJsonArray("customerIds")) {
                    JsonObject c = s.find("customers", "customerId", id.getAsString());
                    if (c != null) {
                        members.add(listItem(s, c));
                    }
                }
                label.add("brokerCustomerV6DTOList", members);
                list.add(label);
            }
            return list;
        });
        s.on("POST", API + "customerLabel/edit", call -> {
            JsonObject sent = call.bodyObject();
            String name = text(sent, "labelName");
            if (name == null || name.trim().isEmpty()) {
                throw new LocalServer.Refusal(-1, "请输入标签名称");
            }
            JsonArray members = new JsonArray();
            if (sent.has("customerIds") && sent.get("customerIds").isJsonArray()) {
                for (JsonElement id : sent.getAsJsonArray("customerIds")) {
                    members.add(customerOf(s, call, id.getAsInt()).get("customerId"));
                }
            }
            synchronized (s) {
                JsonObject label;
                if (sent.has("labelId") && !sent.get("labelId").isJsonNull()) {
                    label = s.find("customerLabels", "labelId", sent.get("labelId").getAsString());
                    if (label == null || !call.brokerId().equals(label.get("brokerId").getAsString())) {
                        throw new LocalServer.Refusal(-1, "标签不存在");
                    }
                } else {
                    label = new JsonObject();
                    label.addProperty("labelId", s.newId());
                    label.addProperty("brokerId", call.brokerId());
                    s.records("customerLabels").add(label);
                }
                label.addProperty("labelName", name.trim());
                label.add("customerIds", members);
            }
            return true;
        });
        s.on("DELETE", API + "customerLabel", call -> {
            JsonObject label = s.find("customerLabels", "labelId", call.param("labelId"));
            if (label == null || !call.brokerId().equals(label.get("brokerId").getAsString())) {
                throw new LocalServer.Refusal(-1, "标签不存在");
            }
            synchronized (s) {
                s.records("customerLabels").remove(label);
            }
            return true;
        });
    }

    private static List<String> labelIdsOf(LocalServer s, JsonObject c) {
        List<String> ids = new ArrayList<>();
        for (JsonObject l : s.records("customerLabels")) {
            if (l.getAsJsonArray("customerIds").contains(c.get("customerId"))) {
                ids.add(l.get("labelId").getAsString());
            }
        }
        return ids;
    }

    // ---------------------------------------------------------------- recommendations and the orders they make

    /** The statuses of an order: code, stage code, stage name, status name, the code the recommendation shows. */
    private static final Object[][] STATUSES = {
            {10, 1, "报备", "待判客", 10}, {11, 1, "带看", "待带看", 11}, {21, 2, "带看", "已带看", 11},
            {31, 3, "认筹", "已认筹", 11}, {41, 5, "认购", "已认购", 11}, {51, 8, "成交", "已成交", 13}};
    /** The applications granted: apply type (1 a visit the broker brought, 2 one the customer made), the status it leads to, its name. */
    static final Object[][] APPLIES = {{1, 21, "带看申请"}, {2, 21, "到访申请"}, {3, 31, "认筹申请"},
            {4, 41, "认购申请"}, {5, 51, "成交申请"}};

    private static void recommendations(LocalServer s) {
        // A new customer (or one of the broker's, by id) recommended to the buildings picked.
        s.on("POST", API + "brokerHouseManage/addCustomerAndRecommendProductAggregate", call -> {
            JsonObject sent = call.bodyObject();
            JsonObject customer;
            if (number(sent, "customerId") > 0) {
                customer = customerOf(s, call, (int) number(sent, "customerId"));
            } else {
                JsonObject form = sent.deepCopy();
                form.addProperty("sourceType", String.valueOf((int) number(sent, "sourceType")));
                customer = newCustomer(s, call, form);
            }
            JsonArray results = new JsonArray();
            for (JsonElement id : array(sent, "buildingIds")) {
                results.add(recommend(s, call, customer, id.getAsInt(), sent));
            }
            return results;
        });
        // The broker's customers recommended to a building each ([{customerId, buildingIds}]).
        s.on("POST", API + "brokerHouseManage/recommendCustomersAggregate", call -> {
            JsonArray results = new JsonArray();
            JsonArray sent = call.body.isJsonArray() ? call.body.getAsJsonArray() : new JsonArray();
            for (JsonElement e : sent) {
                JsonObject customer = customerOf(s, call, (int) number(e.getAsJsonObject(), "customerId"));
                for (JsonElement id : array(e.getAsJsonObject(), "buildingIds")) {
                    results.add(recommend(s, call, customer, id.getAsInt(), e.getAsJsonObject()));
                }
            }
            return results;
        });
        s.on("POST", API + "brokerHouseManage/recommendationList", call -> {
            JsonObject sent = call.bodyObject();
            List<String> codes = new ArrayList<>();
            for (JsonElement code : array(sent, "lastProcessCodes")) {
                codes.add(code.getAsString());
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : s.mine("customerOrders", call)) {
                judge(s, o);
                if (codes.isEmpty() || codes.contains("0") || codes.contains(o.get("lastProcessCode").getAsString())) {
                    found.add(historyItem(s, o));
                }
            }
            JsonObject list = new JsonObject();
            list.addProperty("count", found.size());
            list.add("items", page(found, (int) number(sent, "pageIndex"), (int) number(sent, "pageSize")));
            return list;
        });
        // A developer's building (an agent project) names the developer's contacts; the message to them is the broker's to send.
        s.on("GET", API + "building/projectContacts", call -> {
            JsonArray contacts = new JsonArray();
            for (JsonObject c : s.records("projectContacts")) {
                if (c.get("projectId").getAsString().equals(call.param("projectId"))) {
                    JsonObject contact = c.deepCopy();
                    contact.remove("projectId");
                    contacts.add(contact);
                }
            }
            JsonObject result = new JsonObject();
            result.add("list", contacts);
            return result;
        });
        // the agents' agreement (the environment's AgentAgreement), which a recommendation to a developer's building asks the
        // broker to agree to: a plain page
        s.on("GET", "agentagreement/", call -> LocalServer.plainPage("经纪人协议"));
    }

    /** Makes the order of a recommendation, or tells why not (RecommendedBuildingInfo). */
    static JsonObject recommend(LocalServer s, LocalServer.Call call, JsonObject customer, int buildingId, JsonObject sent) {
        JsonObject info = new JsonObject();
        info.addProperty("buildingId", buildingId);
        info.add("customerId", customer.get("customerId"));
        info.add("customerName", customer.get("customerName"));
        info.add("brokerCustomerPhone", customer.get("brokerCustomerPhone"));
        JsonObject building = s.find("buildings", "buildingId", String.valueOf(buildingId));
        if (building == null) {
            info.addProperty("success", false);
            info.addProperty("lastProcessCode", -1);
            info.addProperty("errorDesc", "楼盘不存在");
            return info;
        }
        info.add("buildingName", building.get("buildingName"));
        info.addProperty("collection", isFavor(s, call, buildingId));
        synchronized (s) {
            for (JsonObject o : s.mine("customerOrders", call)) {
                if (o.get("customerId").equals(customer.get("customerId")) && o.get("buildingId").getAsInt() == buildingId) {
                    info.addProperty("success", false);
                    info.addProperty("lastProcessCode", -1);
                    info.addProperty("errorDesc", "该客户已推荐过此楼盘");
                    return info;
                }
            }
            String now = LocalServer.now();
            int minutes = (int) number(building, "determineMin");
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", s.newId());
            order.addProperty("recommendId", s.newId());
            order.addProperty("brokerId", call.brokerId());
            order.add("customerId", customer.get("customerId"));
            order.addProperty("buildingId", buildingId);
            order.add("buildingName", building.get("buildingName"));
            order.addProperty("marketingId", (int) number(sent, "marketingId"));
            order.addProperty("marketingName", text(sent, "marketingName"));
            order.addProperty("createTime", now);
            order.addProperty("updateTime", now);
            order.addProperty("determineMin", minutes);
            order.addProperty("determineDeadline", later(now, minutes));
            order.add("details", new JsonArray());
            order.add("applies", new JsonArray());
            order.addProperty("statusCode", 10);
            step(order, 10, "推荐成功", "推荐客户" + text(customer, "customerName") + "至" + text(building, "buildingName"), now);
            s.records("customerOrders").add(0, order);
            judge(s, order);
            info.addProperty("success", true);
            info.add("recommendId", order.get("recommendId"));
            info.addProperty("isSchedule", 1);
            info.addProperty("determineMin", minutes);
            info.addProperty("determineStartTime", now);
            info.add("determineDeadline", order.get("determineDeadline"));
            info.add("lastProcessCode", order.get("lastProcessCode"));
            info.addProperty("lastProcessText", text(order, "statusName"));
            info.addProperty("recommendProcessText", text(order, "statusName"));
        }
        return info;
    }

    /** An order is judged valid once its building's judging minutes have passed. */
    static void judge(LocalServer s, JsonObject order) {
        synchronized (s) {
            if (order.get("statusCode").getAsInt() == 10 && LocalServer.now().compareTo(text(order, "determineDeadline")) >= 0) {
                step(order, 11, "判客有效", "推荐有效，请尽快带客户到访", text(order, "determineDeadline"));
            }
        }
    }

    /** Moves the order to {@code status} and adds the step to its history. */
    private static void step(JsonObject order, int status, String name, String info, String time) {
        for (Object[] st : STATUSES) {
            if ((int) st[0] == status) {
                order.addProperty("statusCode", status);
                order.addProperty("stageCode", (int) st[1]);
                order.addProperty("stageName", (String) st[2]);
                order.addProperty("statusName", (String) st[3]);
                order.addProperty("lastProcessCode", (int) st[4]);
            }
        }
        order.addProperty("updateTime", time);
        JsonObject item = new JsonObject();
        item.addProperty("statusCode", status);
        item.addProperty("statusName", name);
        item.addProperty("info", info);
        item.addProperty("createTime", time);
        item.add("picUrlList", new JsonArray());
        JsonArray details = new JsonArray();
        details.add(item);
        details.addAll(order.getAsJsonArray("details"));
        order.add("details", details);
    }

    private static JsonObject historyItem(LocalServer s, JsonObject o) {
        JsonObject customer = s.find("customers", "customerId", o.get("customerId").getAsString());
        JsonObject item = new JsonObject();
        item.addProperty("orderNo", o.get("orderNo").getAsString());
        item.add("recommendId", o.get("recommendId"));
        item.add("buildingName", o.get("buildingName"));
        item.add("updateTime", o.get("updateTime"));
        item.add("lastProcessCode", o.get("lastProcessCode"));
        item.add("lastProcessText", o.get("statusName"));
        item.add("customerName", customer == null ? JsonNull.INSTANCE : customer.get("customerName"));
        item.add("customerGender", customer == null ? JsonNull.INSTANCE : customer.get("gender"));
        item.add("brokerCustomerPhone", customer == null ? new JsonArray() : customer.get("brokerCustomerPhone"));
        item.add("qrCode", qrCode(o));
        return item;
    }

    /** The code a valid order's customer shows at the building's counter (QrCodeBean). */
    static JsonElement qrCode(JsonObject o) {
        if (o.get("statusCode").getAsInt() != 11) {
            return JsonNull.INSTANCE;
        }
        JsonObject code = new JsonObject();
        code.add("buildingId", o.get("buildingId"));
        code.add("weiXinBrokerId", o.get("brokerId"));
        code.add("kId", o.get("recommendId"));
        code.addProperty("type", 1);
        code.addProperty("isBgyCustomer", 0);
        return code;
    }

    private static boolean isFavor(LocalServer s, LocalServer.Call call, int buildingId) {
        for (JsonObject f : s.mine("buildingFavors", call)) {
            if (f.get("buildingId").getAsInt() == buildingId) {
                return true;
            }
        }
        return false;
    }

    private static void orders(LocalServer s) {
        s.on("GET", API + "brokerHouseManage/orderDetail", call -> detailOf(s, orderOf(s, call, call.param("orderNo"))));
        // 1: in progress, 2: done, 3: closed (none here: no order is closed); the orders grouped by customer.
        s.on("GET", API + "brokerOrder/list", call -> {
            String state = call.param("orderStatus");
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject o : s.mine("customerOrders", call)) {
                judge(s, o);
                boolean done = o.get("statusCode").getAsInt() == 51;
                if ("2".equals(state) ? !done : "3".equals(state) || done) {
                    continue;
                }
                JsonObject group = null;
                for (JsonObject g : groups) {
                    if (g.get("customerId").equals(o.get("customerId"))) {
                        group = g;
                    }
                }
                if (group == null) {
                    JsonObject customer = s.find("customers", "customerId", o.get("customerId").getAsString());
                    group = new JsonObject();
                    group.add("customerId", o.get("customerId"));
                    group.add("customerName", customer == null ? JsonNull.INSTANCE : customer.get("customerName"));
                    group.add("customerGender", customer == null ? JsonNull.INSTANCE : customer.get("gender"));
                    group.add("customerHeadUrl", customer == null ? JsonNull.INSTANCE : customer.get("picUrl"));
                    JsonArray phones = customer == null ? new JsonArray() : customer.getAsJsonArray("brokerCustomerPhone");
                    group.add("customerPhone", phones.size() == 0 ? JsonNull.INSTANCE : phones.get(0).getAsJsonObject().get("phone"));
                    JsonArray types = new JsonArray();
                    JsonObject type = new JsonObject();
                    type.addProperty("businessCode", 1);
                    types.add(type);
                    group.add("businessTypes", types);
                    group.add("orderDTOList", new JsonArray());
                    groups.add(group);
                }
                JsonObject item = new JsonObject();
                item.addProperty("businessCode", 1);
                item.addProperty("businessName", "新房");
                item.add("orderNo", o.get("orderNo"));
                item.add("title", o.get("buildingName"));
                item.add("updateTime", o.get("updateTime"));
                item.add("stageName", o.get("stageName"));
                item.add("statusName", o.get("statusName"));
                item.addProperty("statusCode", o.get("statusCode").getAsString());
                group.getAsJsonArray("orderDTOList").add(item);
            }
            JsonObject out = new JsonObject();
            out.add("items", page(groups, call));
            return out;
        });
        // An application on an order, granted as it comes: the order moves on to the status it leads to.
        s.on("POST", API + "brokerHouseManage/submitApply", call -> {
            JsonObject sent = call.bodyObject();
            grant(s, orderOf(s, call, text(sent, "orderNo")), sent.deepCopy());
            return true;
        });
        // The property consultants of a building, whom an application names.
        s.on("GET", API + "brokerHouseManage/consultantList", call -> {
            JsonArray consultants = new JsonArray();
            for (JsonObject c : s.records("buildingConsultants")) {
                if (c.get("buildingId").getAsString().equals(call.param("buildingId"))) {
                    JsonObject consultant = c.deepCopy();
                    consultant.remove("buildingId");
                    consultants.add(consultant);
                }
            }
            return consultants;
        });
        // The buildings that fit a customer's purchase: those of the city in one of its districts, and, by the demand
        // or its sub-demand, those of the other cities
        s.on("GET", API + "brokerHouseManage/buildingMatchList", call -> {
            JsonObject customer = customerOf(s, call, (int) number(call.param("customerId")));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject d : demandsOf(s, customer)) {
                found.addAll(d.get("demandType").getAsInt() == 2 ? buildingsFor(s, d, call.param("cityId"), false) : new ArrayList<>());
            }
            return page(found, call);
        });
        s.on("GET", API + "demand/getCrossCityMatchBuildingListByPurchaseId/{demandId}/{purchaseId}", call -> {
            JsonObject d = s.find("customerDemands", "demandId", call.vars.get("demandId"));
            d = d != null ? d : s.find("customerDemands", "subDemandId", call.vars.get("purchaseId"));
            if (d == null || d.get("demandType").getAsInt() != 2) {
                throw new LocalServer.Refusal(-1, "需求不存在");
            }
            customerOf(s, call, d.get("customerId").getAsInt());
            return page(buildingsFor(s, d, text(d, "cityId"), true), call);
        });
        // The property types of a building (a deal names one): its types, keyed as the dictionary's type 13 keys them.
        s.on("GET", API + "brokerHouseManage/buildingTypes", call -> propertyTypes(s, call.param("buildingId"), "propertyId", "propertyName"));
        // The orders an application of the type can be made on: a visit on a valid order, the others once visited.
        s.on("GET", API + "brokerHouseManage/canApplyOrderList", call -> {
            int type = (int) number(call.param("applyType"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : s.mine("customerOrders", call)) {
                judge(s, o);
                int status = o.get("statusCode").getAsInt();
                if (type <= 2 ? status != 11 : status < 21) {
                    continue;
                }
                JsonObject customer = s.find("customers", "customerId", o.get("customerId").getAsString());
                JsonObject item = new JsonObject();
                for (String field : new String[]{"orderNo", "recommendId", "customerId", "buildingId", "buildingName", "createTime", "updateTime"}) {
                    item.add(field, o.get(field));
                }
                item.add("processCode", o.get("statusCode"));
                item.add("processName", o.get("statusName"));
                item.addProperty("isSupportAppointment", 0);
                item.addProperty("isComeLook", status >= 21 ? 1 : 0);
                item.add("customerName", customer == null ? JsonNull.INSTANCE : customer.get("customerName"));
                item.add("brokerCustomerPhone", customer == null ? new JsonArray() : customer.get("brokerCustomerPhone"));
                found.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("items", page(found, call));
            return out;
        });
        s.on("GET", API + "brokerHouseManage/myApplicationList", call -> {
            String type = call.param("applyType");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : s.mine("customerOrders", call)) {
                JsonObject customer = s.find("customers", "customerId", o.get("customerId").getAsString());
                for (JsonElement e : o.getAsJsonArray("applies")) {
                    JsonObject a = e.getAsJsonObject();
                    if (type != null && !type.equals(a.get("applyType").getAsString())) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"applyTypeName", "auditStatus", "createTime", "updateTime", "roomBlock", "roomUnit", "roomNo"}) {
                        item.add(field, a.has(field) ? a.get(field) : JsonNull.INSTANCE);
                    }
                    item.add("orderNo", o.get("orderNo"));
                    item.add("customerId", o.get("customerId"));
                    item.add("buildingId", o.get("buildingId"));
                    item.add("buildingName", o.get("buildingName"));
                    item.add("customerName", customer == null ? JsonNull.INSTANCE : customer.get("customerName"));
                    item.addProperty("sexName", customer != null && number(customer, "gender") == 2 ? "女士" : "先生");
                    item.add("brokerCustomerPhone", customer == null ? new JsonArray() : customer.get("brokerCustomerPhone"));
                    found.add(item);
                }
            }
            JsonObject out = new JsonObject();
            out.add("items", page(found, call));
            return out;
        });
    }

    /** The property types of a building, keyed as the dictionary's type 13 keys them, under the names {@code id} and {@code name}. */
    static JsonArray propertyTypes(LocalServer s, String buildingId, String id, String name) {
        JsonArray types = new JsonArray();
        JsonObject building = s.find("buildings", "buildingId", buildingId);
        for (JsonElement value : building == null ? new JsonArray() : array(building, "propertyTypes")) {
            for (JsonObject d : s.records("brokerDictionaries")) {
                if (d.get("dictionaryType").getAsInt() == 13 && d.get("dictionaryValue").equals(value)) {
                    JsonObject type = new JsonObject();
                    type.add(id, d.get("dictionaryKey"));
                    type.add(name, value);
                    types.add(type);
                }
            }
        }
        return types;
    }

    /** Grants the application {@code record} (its applyType, remark, room...) on {@code order} as it is received: the order moves on. */
    static JsonObject grant(LocalServer s, JsonObject order, JsonObject record) {
        int type = (int) number(record, "applyType");
        Object[] apply = null;
        for (Object[] a : APPLIES) {
            if ((int) a[0] == type) {
                apply = a;
            }
        }
        if (apply == null) {
            throw new LocalServer.Refusal(-1, "暂不支持该申请");
        }
        synchronized (s) {
            record.addProperty("applyId", s.newId());
            record.addProperty("applyTypeName", (String) apply[2]);
            record.addProperty("auditStatus", 1);
            record.addProperty("createTime", LocalServer.now());
            record.addProperty("updateTime", LocalServer.now());
            order.getAsJsonArray("applies").add(record);
            order.add("currentApplyId", record.get("applyId"));
            String remark = text(record, "applyRemark");
            step(order, (int) apply[1], (String) apply[2], remark == null || remark.isEmpty() ? "申请已通过" : remark, LocalServer.now());
        }
        return record;
    }

    private static JsonObject orderOf(LocalServer s, LocalServer.Call call, String orderNo) {
        JsonObject order = orderNo == null ? null : s.find("customerOrders", "orderNo", orderNo);
        if (order == null || !call.brokerId().equals(order.get("brokerId").getAsString())) {
            throw new LocalServer.Refusal(-1, "订单不存在");
        }
        judge(s, order);
        return order;
    }

    /** An order's page (OrderDeatailBean): the customer, the building, the status and its history. */
    private static JsonObject detailOf(LocalServer s, JsonObject o) {
        JsonObject customer = s.find("customers", "customerId", o.get("customerId").getAsString());
        JsonObject detail = o.deepCopy();
        detail.remove("applies");
        detail.remove("determineMin");
        detail.remove("determineDeadline");
        detail.remove("lastProcessCode");
        detail.add("customerName", customer == null ? JsonNull.INSTANCE : customer.get("customerName"));
        detail.add("gender", customer == null ? JsonNull.INSTANCE : customer.get("gender"));
        detail.add("brokerCustomerPhone", customer == null ? new JsonArray() : customer.get("brokerCustomerPhone"));
        detail.addProperty("isSupportAppointment", 0);
        detail.addProperty("isComeLook", o.get("statusCode").getAsInt() >= 21 ? 1 : 0);
        detail.addProperty("houseType", 1);
        detail.add("qrCode", qrCode(o));
        return detail;
    }

    /** {@code time} plus {@code minutes}, in the server's format. */
    private static String later(String time, int minutes) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return format.format(new Date(format.parse(time).getTime() + minutes * 60000L));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * The buildings in the city and one of the purchase's districts (or, with otherCities, in the other cities) that have a
     * room type of its rooms (400: four or more) in its price (ten thousands) and area ranges, with the tags they meet.
     */
    private static List<JsonObject> buildingsFor(LocalServer s, JsonObject d, String cityId, boolean otherCities) {
        List<JsonObject> found = new ArrayList<>();
        double minPrice = number(d, "minPrice"), maxPrice = number(d, "maxPrice"), minArea = number(d, "minArea"), maxArea = number(d, "maxArea");
        for (JsonObject b : s.records("buildings")) {
            boolean inCity = b.get("cityId").getAsString().equals(cityId);
            if (inCity == otherCities || !otherCities && array(d, "districtIdList").size() > 0 && !array(d, "districtIdList").contains(b.get("districtId"))) {
                continue;
            }
            for (JsonElement r : array(b, "roomTypes")) {
                JsonObject room = r.getAsJsonObject();
                int rooms = Integer.parseInt(room.get("typeStructure").getAsString().replaceAll("室.*", ""));
                double price = number(room, "price"), area = number(room, "area");
                if ((array(d, "roomList").size() == 0 || array(d, "roomList").contains(new JsonPrimitive(rooms))
                        || rooms >= 4 && array(d, "roomList").contains(new JsonPrimitive(400)))
                        && price >= minPrice && (maxPrice <= 0 || price <= maxPrice) && area >= minArea && (maxArea <= 0 || area <= maxArea)) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"buildingId", "buildingName", "logoPicUrl", "plate", "avgPrice", "commission",
                            "latitude", "longitude", "url"}) {
                        item.add(field, b.get(field));
                    }
                    item.addProperty("propertyName", String.join("、", s.gson.fromJson(array(b, "propertyTypes"), String[].class)));
                    item.add("regionName", b.get("district"));
                    item.add("buildingCityId", b.get("cityId"));
                    item.add("buildingCityName", b.get("cityName"));
                    item.add("roomName", room.get("typeStructure"));
                    item.addProperty("totalPrice", price);
                    item.addProperty("totalArea", area);
                    // out of the city, its place is not one the customer asked for
                    String[] names = {b.get(otherCities ? "cityName" : "district").getAsString(), rooms + "室",
                            plain(price) + "万", plain(area) + "㎡"};
                    JsonArray tags = new JsonArray();
                    for (int i = 0; i < names.length; i++) {
                        JsonObject t = new JsonObject();
                        t.addProperty("tagName", names[i]);
                        t.addProperty("isMatch", i > 0 || !otherCities);
                        tags.add(t);
                    }
                    item.add("matchResultTagDTO", tags);
                    item.addProperty("score", otherCities ? 75 : 100);
                    found.add(item);
                    break;
                }
            }
        }
        return found;
    }

    /** A number as written by hand: 95 for 95.0. */
    private static String plain(double value) {
        return java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static JsonArray array(JsonObject r, String field) {
        JsonElement v = r.get(field);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    // ---------------------------------------------------------------- the coupons a broker gives a customer

    private static void coupons(LocalServer s) {
        s.on("POST", "apibroker/v4/vouchers", call -> {
            JsonObject sent = call.bodyObject();
            JsonObject coupon = new JsonObject();
            int id = s.newId();
            coupon.addProperty("voucherId", id);
            coupon.addProperty("orderNo", String.valueOf(id));
            coupon.addProperty("brokerId", call.brokerId());
            coupon.addProperty("customerUserId", (int) number(sent, "customerUserId"));
            coupon.add("customerUserName", customerUserName(s, (int) number(sent, "customerUserId")));
            coupon.addProperty("buildingId", (int) number(sent, "buildingId"));
            JsonObject building = s.find("buildings", "buildingId", String.valueOf((int) number(sent, "buildingId")));
            JsonObject village = s.find("villages", "id", String.valueOf((int) number(sent, "buildingId")));
            coupon.add("buildingName", building != null ? building.get("buildingName") : village != null ? village.get("name") : JsonNull.INSTANCE);
            for (String field : new String[]{"buildingNo", "houseUnit", "houseNo", "houseArea", "housePrice"}) {
                coupon.add(field, sent.has(field) ? sent.get(field) : JsonNull.INSTANCE);
            }
            JsonObject amounts = couponAmounts(s);
            coupon.add("customerAmount", amounts.get("customerAmount"));
            coupon.add("voucherAmount", amounts.get("voucherAmount"));
            // Given to the customer, who confirms and pays it on their side.
            coupon.addProperty("voucherStatus", "customer_confirm");
            coupon.addProperty("createTime", LocalServer.now());
            coupon.addProperty("orderCreateTime", LocalServer.now());
            synchronized (s) {
                s.records("customerCoupons").add(0, coupon);
            }
            return id;
        });
        s.on("POST", "apibroker/v4/vouchers/count", call -> couponAmounts(s));
        s.on("GET", "apibroker/v4/vouchers", call -> {
            String customer = call.param("customerUserId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : s.mine("customerCoupons", call)) {
                if (customer == null || number(customer) <= 0 || customer.equals(c.get("customerUserId").getAsString())) {
                    found.add(c);
                }
            }
            JsonObject list = new JsonObject();
            list.add("items", page(found, call));
            return list;
        });
        s.on("GET", "apibroker/v4/vouchers/{voucherId}", call -> {
            JsonObject coupon = s.find("customerCoupons", "voucherId", call.vars.get("voucherId"));
            if (coupon == null || !call.brokerId().equals(coupon.get("brokerId").getAsString())) {
                throw new LocalServer.Refusal(-1, "诚意券不存在");
            }
            return coupon;
        });
    }

    /** What a coupon costs the customer and what it is worth, as the server's rule (seeded) sets them. */
    private static JsonObject couponAmounts(LocalServer s) {
        List<JsonObject> rules = s.records("couponRules");
        return rules.isEmpty() ? new JsonObject() : rules.get(0);
    }

    /** The name of the client app's user (by his chat card, whose ex.kid is his user id) that a coupon is given to. */
    private static JsonElement customerUserName(LocalServer s, int userId) {
        for (JsonObject user : s.records("nimUsers")) {
            if (user.has("ex") && String.valueOf(userId).equals(text(user.getAsJsonObject("ex"), "kid"))) {
                return user.get("name");
            }
        }
        return JsonNull.INSTANCE;
    }

    // ---------------------------------------------------------------- helpers



    /** One page of {@code all} (pageIndex from 1, pageSize; all of it without them). */
    private static JsonArray page(List<JsonObject> all, LocalServer.Call call) {
        return page(all, (int) number(call.param("pageIndex")), (int) number(call.param("pageSize")));
    }

    private static JsonArray page(List<JsonObject> all, int pageIndex, int pageSize) {
        int index = Math.max(1, pageIndex);
        int size = pageSize <= 0 ? Integer.MAX_VALUE : pageSize;
        JsonArray page = new JsonArray();
        for (long i = (long) (index - 1) * size; i < all.size() && i < (long) index * size; i++) {
            page.add(all.get((int) i));
        }
        return page;
    }

    private static int id(LocalServer.Call call, String var) {
        String v = call.vars.get(var);
        if (v == null || !v.matches("\\d+")) {
            throw new LocalServer.Refusal(-1, "参数错误");
        }
        return Integer.parseInt(v);
    }

    static double number(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double number(JsonObject r, String field) {
        JsonElement v = r.get(field);
        if (v == null || v.isJsonNull() || !v.isJsonPrimitive()) {
            return 0;
        }
        return number(v.getAsString());
    }

    private static String text(JsonObject r, String field) {
        JsonElement v = r.get(field);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }
}
