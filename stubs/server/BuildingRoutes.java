// Part of the stand-in for the app's server (see LocalServer): the new-building listings and what hangs on them.
// Cities, districts, buildings, their dynamics, villages, the home's configuration (labels, banners, modules,
// advertisements), the articles and the coupons that consumers use in their app ("kberCouponUses", whose codes a broker
// scans to close the deal) are seeded from data/buildings.json, as only the server writes them; what a broker
// writes is kept in memory: the buildings put into the micro store ("buildingFavors", which the home's follow card
// and the store's house list read), the shares of a building ("buildingShares", which the share records, the counts
// and a visitor's record read), the comments on articles ("articleComments") and the broker's own news, published or
// drafts ("brokerNews").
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
        // each city asked for, as the root of its region tree (its districts, their blocks)
        s.on("GET", "newHouse/getDistrictList", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : s.records("cities")) {
                if (values(call, "cityIds").contains(c.get("cityId").getAsString())) {
                    JsonObject city = new JsonObject();
                    city.add("regionId", c.get("cityId"));
                    city.addProperty("parentId", 0);
                    city.add("regionName", c.get("cityName"));
                    JsonArray districts = new JsonArray();
                    for (JsonObject d : s.records("districts")) {
                        if (d.get("parentId").getAsString().equals(c.get("cityId").getAsString())) {
                            districts.add(d);
                        }
                    }
                    city.add("subRegions", districts);
                    found.add(city);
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
                        && matches(b.get("buildingName"), string(search, "searchQuery")) && priced(search, b) && inside(search, b)
                        && typed(s, search, b)) {
                    found.add(listItem(s, call, b));
                }
            }
            return page(found, num(search, "pageIndex", 1), num(search, "pageSize", 14));
        });
        s.on("POST", "newHouse/getAreaCountNewHouse", call -> {
            JsonObject search = call.bodyObject();
            List<JsonObject> counts = new ArrayList<>();
            for (JsonObject d : s.records("districts")) {
                int count = 0;
                for (JsonObject b : s.records("buildings")) {
                    if (b.get("districtId").getAsString().equals(d.get("regionId").getAsString())
                            && matches(b.get("buildingName"), string(search, "searchQuery"))) {
                        count++;
                    }
                }
                if (in(search, "cityIds", d.get("parentId")) && count > 0) {
                    JsonObject area = new JsonObject();
                    area.add("areaName", d.get("regionName"));
                    area.add("latitude", d.get("latitude"));
                    area.add("longitude", d.get("longitude"));
                    area.addProperty("count", count);
                    counts.add(area);
                }
            }
            return counts;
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
                if (values(call, "cityIds").contains(string(v, "cityId")) && matches(v.get("name"), keyword)) {
                    villages.add(match(v.get("id"), v.get("name"), v.get("district"), v.get("url"), 9));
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
            String brokerId = call.brokerId();
            synchronized (s) {
                for (JsonObject c : s.records("customers")) {
                    boolean phoneMatches = false;
                    for (JsonElement p : c.has("brokerCustomerPhone") ? c.getAsJsonArray("brokerCustomerPhone") : new JsonArray()) {
                        phoneMatches |= matches(p.getAsJsonObject().get("phone"), keyword);
                    }
                    if (c.has("customerName") && (matches(c.get("customerName"), keyword) || phoneMatches)
                            && c.get("brokerId").getAsString().equals(brokerId)) {
                        JsonObject m = match(c.get("customerId"), c.get("customerName"), JsonNull.INSTANCE, JsonNull.INSTANCE, 44);
                        m.add("customerId", c.get("customerId"));
                        m.add("customerName", c.get("customerName"));
                        m.add("picUrl", c.get("picUrl"));
                        m.add("brokerCustomerPhone", c.get("brokerCustomerPhone"));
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
        // The search of a list: the districts and blocks of the city whose names hold the word, then the buildings
        // (or villages) that do
        s.on("GET", "newHouse/complement", call -> {
            List<JsonObject> found = areaMatches(s, call);
            for (JsonObject b : s.records("buildings")) {
                if (values(call, "cityIds").contains(b.get("cityId").getAsString()) && matches(b.get("buildingName"), call.param("keyword"))) {
                    JsonObject m = match(b.get("buildingId"), b.get("buildingName"), b.get("buildingAddress"), b.get("url"), 1);
                    m.addProperty("matchType", "NEWHOUSE");
                    m.addProperty("matchTypeLabel", "新房");
                    found.add(m);
                }
            }
            return found;
        });
        s.on("GET", "village/matchVillage", call -> {
            List<JsonObject> found = areaMatches(s, call);
            for (JsonObject v : s.records("villages")) {
                if (values(call, "cityIds").contains(string(v, "cityId")) && matches(v.get("name"), call.param("keyword"))) {
                    JsonObject m = match(v.get("id"), v.get("name"), v.get("district"), v.get("url"), 9);
                    m.addProperty("matchType", "VILLAGE");
                    m.addProperty("matchTypeLabel", "小区");
                    found.add(m);
                }
            }
            return found;
        });
        s.on("POST", "village/getVillageList", call -> {
            JsonObject search = call.bodyObject();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject v : s.records("villages")) {
                if (in(search, "cityIds", v.get("cityId")) && in(search, "districtIds", v.get("districtId")) && in(search, "villageIds", v.get("id"))
                        && matches(v.get("name"), string(search, "searchQuery")) && in(search, "blockIds", SecondRoutes.blockId(s, v))
                        && SecondRoutes.within(search, "avgPriceQueryList", v.get("avgPrice").getAsDouble())
                        && SecondRoutes.within(search, "ageQueryList", java.time.LocalDate.now().getYear() - num(v, "buildingDate", 0))) {
                    found.add(v);
                }
            }
            return page(found, num(search, "pageIndex", 1), num(search, "pageSize", 14));
        });

        // A broker puts a building into the micro store (a favor); the store and the home's follow card list them
        s.on("POST", "building/collectionBuildingV3", call -> collect(s, call));
        s.on("GET", "weidian/getBrokerWeiDianNowData", call -> {
            JsonObject now = new JsonObject();
            now.addProperty("brokerId", Integer.parseInt(call.brokerId()));
            now.addProperty("houseNum", favors(s, call).size());
            return now;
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
            JsonObject house = sharedHouse(s, call.param("resourceId"), call.param("houseType"));
            JsonObject info = new JsonObject();
            info.add("resourceId", house.get("id"));
            info.add("projectName", house.get("name"));
            info.add("logoPicUrl", house.get("picUrl"));
            info.add("shareContent", house.get("content"));
            info.add("shareURL", house.get("url"));
            info.add("forwardPhrase", new JsonArray());
            return info;
        });
        s.on("POST", "houseshare/getHouseShareURL/v2/{houseId}/{houseType}", call -> {
            String houseType = call.vars.get("houseType");
            JsonObject house = sharedHouse(s, call.vars.get("houseId"), houseType);
            JsonObject share = new JsonObject();
            share.addProperty("houseShareId", s.newId());
            share.addProperty("brokerId", call.brokerId());
            share.add("houseId", house.get("id"));
            share.add("houseName", house.get("name"));
            share.addProperty("shareType", Integer.parseInt(houseType));
            share.addProperty("createTime", LocalServer.now());
            share.addProperty("newViewNum", 0);
            share.addProperty("totalViewNum", 0);
            share.addProperty("visitorCount", 0);
            JsonObject type = new JsonObject();
            type.addProperty("shareType", Integer.parseInt(houseType));
            type.add("shareTypeLabel", house.get("typeLabel"));
            type.addProperty("shareTypeLabelBgColor", "#0091e8");
            share.add("shareTypeDTO", type);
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
        s.on("GET", "houseshare/getHouseShareDetailById/{houseShareId}", call -> {
            JsonObject share = null;
            for (JsonObject mine : shares(s, call)) {
                if (mine.get("houseShareId").getAsString().equals(call.vars.get("houseShareId"))) {
                    share = mine;
                }
            }
            if (share == null) {
                throw new LocalServer.Refusal(-1, "分享记录不存在");
            }
            JsonObject record = new JsonObject();
            for (String field : new String[]{"houseShareId", "houseId", "houseName", "totalViewNum", "createTime", "shareTypeDTO"}) {
                record.add(field, share.get(field));
            }
            record.add("houseType", share.get("shareType"));
            record.add("originalHouseType", share.get("shareType"));
            record.addProperty("onlineStatus", 1);
            record.add("url", sharedHouse(s, share.get("houseId").getAsString(), share.get("shareType").getAsString()).get("url"));
            record.addProperty("todayViewNum", 0);
            List<JsonObject> visitors = new ArrayList<>();
            for (JsonElement v : share.getAsJsonArray("houseShareVisiterListDTO")) {
                visitors.add(v.getAsJsonObject());
            }
            record.add("houseShareVisiterListDTOS", page(visitors, Integer.parseInt(call.param("pageIndex")),
                    Integer.parseInt(call.param("pageSize"))).get("items"));
            return record;
        });
        // One visitor (by openId) across the broker's shares of a type (0: every type): the shares he visited
        s.on("GET", "houseshare/getHouseShareListByOpenId/v2/{houseType}/{openId}", call -> {
            JsonObject detail = new JsonObject();
            List<JsonObject> visited = new ArrayList<>();
            int maxVisits = 0;
            for (JsonObject share : shares(s, call)) {
                for (JsonElement e : share.getAsJsonArray("houseShareVisiterListDTO")) {
                    JsonObject v = e.getAsJsonObject();
                    if (!v.get("openId").getAsString().equals(call.vars.get("openId"))) {
                        continue;
                    }
                    for (String field : new String[]{"openId", "headImgUrl", "nickName"}) {
                        detail.add(field, v.get(field));
                    }
                    maxVisits = Math.max(maxVisits, v.get("maxVisitCount").getAsInt());
                    if ("0".equals(call.vars.get("houseType")) || share.get("shareType").getAsString().equals(call.vars.get("houseType"))) {
                        JsonObject house = new JsonObject();
                        for (String field : new String[]{"houseShareId", "houseId", "houseName", "shareTypeDTO"}) {
                            house.add(field, share.get(field));
                        }
                        house.add("houseType", share.get("shareType"));
                        house.add("url", sharedHouse(s, share.get("houseId").getAsString(), share.get("shareType").getAsString()).get("url"));
                        for (String field : new String[]{"maxVisitTime", "maxVisitCount", "houseShareVisitDetailDTOS"}) {
                            house.add(field, v.get(field));
                        }
                        visited.add(house);
                    }
                }
            }
            detail.addProperty("maxVisitCount", maxVisits);
            detail.addProperty("totalVisitBuilding", visited.size());
            detail.add("houseShareVisiteBuildingListDTOS", page(visited, Integer.parseInt(call.param("pageIndex")),
                    Integer.parseInt(call.param("pageSize"))).get("items"));
            return detail;
        });
        // The path by which one visit reached the page: the visitor (the broker's own share is the first step, added
        // by the app); its dates as the app's Retrofit reads them
        s.on("GET", "houseshare/getHouseShareList/{houseShareVisitId}", call -> {
            for (JsonObject share : shares(s, call)) {
                for (JsonElement e : share.getAsJsonArray("houseShareVisiterListDTO")) {
                    JsonObject v = e.getAsJsonObject();
                    for (JsonElement d : v.getAsJsonArray("houseShareVisitDetailDTOS")) {
                        if (!d.getAsJsonObject().get("houseShareVisitDetailId").getAsString().equals(call.vars.get("houseShareVisitId"))) {
                            continue;
                        }
                        JsonObject visitor = new JsonObject();
                        visitor.addProperty("createTime", d.getAsJsonObject().get("createTime").getAsString().replace(' ', 'T'));
                        visitor.add("nickName", v.get("nickName"));
                        visitor.add("headImgUrl", v.get("headImgUrl"));
                        visitor.addProperty("isSelf", false);
                        JsonArray users = new JsonArray();
                        users.add(visitor);
                        JsonObject path = new JsonObject();
                        path.add("url", sharedHouse(s, share.get("houseId").getAsString(), share.get("shareType").getAsString()).get("url"));
                        path.add("houseName", share.get("houseName"));
                        path.addProperty("shareLevel", 0);
                        path.add("shareTypeDTO", share.get("shareTypeDTO"));
                        path.add("houseShareVisitUserDTOS", users);
                        path.addProperty("shareTime", share.get("createTime").getAsString().replace(' ', 'T'));
                        return path;
                    }
                }
            }
            throw new LocalServer.Refusal(-1, "访问记录不存在");
        });
        s.on("GET", "houseshare/listHouseShare", call -> {
            List<JsonObject> visitors = new ArrayList<>();
            int views = 0;
            for (JsonObject share : shares(s, call)) {
                if ("0".equals(call.param("houseId")) || share.get("houseId").getAsString().equals(call.param("houseId"))
                        && share.get("shareType").getAsString().equals(call.param("houseType"))) {
                    views += share.get("totalViewNum").getAsInt();
                    for (JsonElement e : share.getAsJsonArray("houseShareVisiterListDTO")) {
                        JsonObject v = e.getAsJsonObject();
                        JsonObject detail = new JsonObject();
                        for (String field : new String[]{"openId", "headImgUrl", "nickName", "maxVisitTime"}) {
                            detail.add(field, v.get(field));
                        }
                        detail.add("viewNum", v.get("maxVisitCount"));
                        detail.add("updateTime", v.getAsJsonArray("houseShareVisitDetailDTOS").get(0).getAsJsonObject().get("createTime"));
                        visitors.add(detail);
                    }
                }
            }
            JsonObject biz = new JsonObject();
            biz.add("houseShareDetails", page(visitors, Integer.parseInt(call.param("pageIndex")), Integer.parseInt(call.param("pageSize"))));
            biz.addProperty("visitorsNum", visitors.size());
            biz.addProperty("viewNum", views);
            return biz;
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
            count.addProperty("gradeName", "见习经纪人");
            count.addProperty("weiDianAnalyzeUrl", "http://localhost:8080/microstoreurl/analyze?brokerId=" + call.brokerId());
            return count;
        });

        // The home: its modules and advertisements in the city chosen (cityId 0: in every city), its feed of articles
        s.on("GET", "brokerLandingPage/app-operation/{cityId}", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : s.records("homeModules")) {
                if (m.get("cityId").getAsInt() == 0 || m.get("cityId").getAsString().equals(call.vars.get("cityId"))) {
                    found.add(m);
                }
            }
            return found;
        });
        s.on("GET", "brokerLandingPage/advertisement", call -> {
            for (JsonObject ad : s.records("advertisements")) {
                if (ad.get("key").getAsString().equals(call.param("key")) && ad.get("cityId").getAsString().equals(call.param("cityId"))) {
                    return ad;
                }
            }
            return JsonNull.INSTANCE;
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

        // A consumer shows the code of a coupon he uses (kberCouponUses, written by the consumers' app): the broker who
        // scans it closes the deal on it, once
        s.on("POST", "apibroker/v4/appcoupon/dealCouponQRCode", call -> {
            JsonObject sent = call.bodyObject();
            synchronized (s) {
                JsonObject use = s.find("kberCouponUses", "userCouponUseId", string(sent, "userCouponUseId"));
                if (use == null || !use.get("customerId").getAsString().equals(string(sent, "customerId")) || use.has("dealBrokerId")) {
                    return false;
                }
                use.addProperty("dealBrokerId", call.brokerId());
                use.addProperty("dealTime", LocalServer.now());
                return true;
            }
        });

        registerArticles(s);
        registerNews(s);
    }

    private static void registerArticles(LocalServer s) {
        // The columns, the topics the recommend column shows, the articles by column (the recommend column holds them
        // all) and one article; "v1/article/{id}" comes last, as it also matches the paths above
        s.on("GET", "v1/article/columns", call -> s.records("articleColumns"));
        s.on("GET", "v1/article/recommendTopics", call -> s.records("articleTopics"));
        s.on("GET", "v1/article/news-list", call -> {
            JsonObject column = s.find("articleColumns", "id", call.param("columnId"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : s.records("articles")) {
                if ((column == null || column.get("type").getAsInt() == 2 || a.get("columnId").getAsString().equals(call.param("columnId")))
                        && matches(a.get("articleTitle"), call.param("keyWords"))) {
                    found.add(article(s, a));
                }
            }
            JsonObject page = page(found, Integer.parseInt(call.param("pageIndex")), Integer.parseInt(call.param("pageSize")));
            page.addProperty("updateCount", 0);
            return page;
        });
        // The comments on an article, newest first
        s.on("GET", "v1/article/comments", call -> {
            List<JsonObject> found = new ArrayList<>();
            synchronized (s) {
                for (JsonObject c : s.records("articleComments")) {
                    if (c.get("articleId").getAsString().equals(call.param("articleId"))) {
                        found.add(c);
                    }
                }
            }
            return page(found, Integer.parseInt(call.param("pageIndex")), Integer.parseInt(call.param("pageSize")));
        });
        s.on("POST", "v1/article/comment", call -> {
            JsonObject a = articleOf(s, call, call.param("articleId"));
            String content = call.param("commentContent");
            if (content == null || content.trim().isEmpty()) {
                throw new LocalServer.Refusal(-1, "评论内容不能为空");
            }
            JsonObject broker = call.account().getAsJsonObject("broker");
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", s.newId());
            comment.add("articleId", a.get("articleId"));
            comment.addProperty("commentContent", content);
            comment.addProperty("commentAddTime", LocalServer.now().substring(0, 16));
            comment.add("brokerId", broker.get("brokerId"));
            comment.add("brokerName", broker.get("brokerName"));
            comment.add("brokerAvatar", broker.get("picUrl"));
            comment.addProperty("replyStatus", a.get("articleType").getAsInt() != 2 ? 1 : 0);
            comment.addProperty("replyAmount", 0);
            comment.addProperty("likeAmount", 0);
            comment.addProperty("isLiked", 0);
            comment.add("replies", new JsonArray());
            synchronized (s) {
                s.records("articleComments").add(0, comment);
            }
            return comment.get("commentId");
        });
        s.on("DELETE", "v1/article/comment/{commentId}", call -> {
            synchronized (s) {
                JsonObject comment = s.find("articleComments", "commentId", call.vars.get("commentId"));
                if (comment == null || !comment.get("brokerId").getAsString().equals(call.brokerId())) {
                    throw new LocalServer.Refusal(-1, "评论不存在");
                }
                s.records("articleComments").remove(comment);
            }
            return true;
        });
        // The college's topics (a recommended one: its status at least the one asked for) and the articles searched by
        // type, topic and the status of their topic; a page size below 1 asks for all
        s.on("GET", "v1/share/article/topic/search", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : s.records("articleTopics")) {
                if (t.has("topicId") && num(t, "topicRecommendStatus", 0) >= Integer.parseInt(call.param("topicRecommendStatus"))) {
                    found.add(topic(s, t));
                }
            }
            return page(found, Integer.parseInt(call.param("pageIndex")), Integer.parseInt(call.param("pageSize")));
        });
        s.on("GET", "v1/share/article/topic/{topicId}", call -> {
            JsonObject t = s.find("articleTopics", "topicId", call.vars.get("topicId"));
            if (t == null) {
                throw new LocalServer.Refusal(-1, "话题不存在");
            }
            synchronized (s) {
                t.addProperty("topicViewAmount", num(t, "topicViewAmount", 0) + 1);
            }
            return topic(s, t);
        });
        s.on("GET", "v1/share/article/search", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : s.records("articles")) {
                JsonObject t = s.find("articleTopics", "topicId", string(a, "articleTopicId"));
                if ((call.param("articleType") == null || call.param("articleType").equals(string(a, "articleType")))
                        && (call.param("topicId") == null || call.param("topicId").equals(string(a, "articleTopicId")))
                        && (call.param("topicRecommendStatus") == null || t != null && call.param("topicRecommendStatus").equals(string(t, "topicRecommendStatus")))
                        && matches(a.get("articleTitle"), call.param("keyWords"))) {
                    found.add(article(s, a));
                }
            }
            int size = Integer.parseInt(call.param("pageSize"));
            return page(found, size < 1 ? 1 : Integer.parseInt(call.param("pageIndex")), size < 1 ? found.size() : size);
        });
        // An article's share page (and a broker's published news'): its title, summary and body
        s.on("GET", "share_web/{kind}/{id}", call -> {
            JsonObject a = "article".equals(call.vars.get("kind")) ? s.find("articles", "articleId", call.vars.get("id")) : null;
            JsonObject news = "news".equals(call.vars.get("kind")) ? s.find("brokerNews", "newsId", call.vars.get("id")) : null;
            if (a == null && (news == null || !"1".equals(string(news, "requestType")))) {
                throw new LocalServer.Refusal(-1, "文章不存在");
            }
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + string(a != null ? a : news, a != null ? "articleTitle" : "title")
                    + "</title><meta name=\"description\" content=\"" + string(a != null ? a : news, a != null ? "articleSummary" : "summary")
                    + "\"></head><body>" + string(a != null ? a : news, a != null ? "articleBody" : "body") + "</body></html>";
            return new LocalServer.Raw("text/html; charset=utf-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // a building's page (the url of its record), which the map's list opens: its name, place, price and what it sells
        s.on("GET", "buildingdetailurl/", call -> {
            JsonObject b = s.find("buildings", "buildingId", call.param("buildingId"));
            if (b == null) {
                throw new LocalServer.Refusal(-1, "楼盘不存在");
            }
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + string(b, "buildingName") + "</title></head><body><h1>"
                    + string(b, "buildingName") + "</h1><p>" + string(b, "buildingAddress") + "</p><p>均价" + string(b, "avgPrice") + "</p><p>"
                    + string(b, "sellContent") + "</p></body></html>";
            return new LocalServer.Raw("text/html; charset=utf-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        s.on("GET", "v1/article/{id}", call -> {
            String id = call.vars.get("id");
            if (!id.matches("\\d+")) {
                // collected, landingPage, replies (lists this stand-in holds nothing for), list
                return "list".equals(id) ? new JsonArray() : page(new ArrayList<>(), 1, 1);
            }
            return article(s, articleOf(s, call, id));
        });
        s.on("GET", "v1/article/{id}/view", call -> {
            JsonObject a = articleOf(s, call, call.vars.get("id"));
            synchronized (s) {
                a.addProperty("viewAmount", a.get("viewAmount").getAsInt() + 1);
            }
            return true;
        });
    }

    private static final String NEWS = "content-centric-api/v1/content_centric/";

    /**
     * The broker's own news ("brokerNews"), kept as sent: requestType 1 published, 2 a draft; he edits and deletes
     * his own, and his list of each kind reads them.
     */
    private static void registerNews(LocalServer s) {
        s.on("POST", NEWS + "app/news", call -> {
            JsonObject news = call.bodyObject().deepCopy();
            JsonObject broker = call.account().getAsJsonObject("broker");
            news.addProperty("newsId", s.newId());
            news.add("authorId", broker.get("brokerId"));
            news.add("authorName", broker.get("brokerName"));
            news.addProperty("publishTime", LocalServer.now());
            ownPictures(s, news);
            synchronized (s) {
                s.records("brokerNews").add(0, news);
            }
            return newsVO(news);
        });
        s.on("PUT", NEWS + "app/news", call -> {
            JsonObject sent = call.bodyObject();
            JsonObject news = newsOf(s, call, string(sent, "newsId"));
            synchronized (s) {
                for (java.util.Map.Entry<String, JsonElement> e : sent.entrySet()) {
                    if (!e.getKey().matches("newsId|authorId|authorName")) {
                        news.add(e.getKey(), e.getValue());
                    }
                }
                news.addProperty("publishTime", LocalServer.now());
                ownPictures(s, news);
            }
            return newsVO(news);
        });
        s.on("DELETE", NEWS + "app/news", call -> {
            JsonElement ids = call.query.has("ids") ? call.query.get("ids") : new JsonArray();
            JsonArray list = ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray();
            if (!ids.isJsonArray()) {
                list.add(ids);
            }
            synchronized (s) {
                for (JsonElement id : list) {
                    s.records("brokerNews").remove(newsOf(s, call, id.getAsString()));
                }
            }
            return true;
        });
        s.on("GET", NEWS + "app/getNewsDetail", call -> {
            JsonObject news = newsOf(s, call, call.param("newsId"));
            JsonObject d = new JsonObject();
            d.add("title", news.get("title"));
            d.add("summary", news.get("summary"));
            JsonArray images = new JsonArray();
            for (JsonElement url : news.has("homepageImageUrls") && news.get("homepageImageUrls").isJsonArray()
                    ? news.getAsJsonArray("homepageImageUrls") : new JsonArray()) {
                JsonObject image = new JsonObject();
                image.add("url", url);
                images.add(image);
            }
            d.add("homepageImage", images);
            d.add("tagNames", news.get("tagNames"));
            d.add("newsRelationBuildingVOS", news.get("newsRelationBuildingDTOS"));
            d.add("body", news.get("body"));
            d.add("isWhetherCopy", news.get("whetherCopy"));
            d.add("sourceType", news.get("sourceType"));
            d.add("authorId", news.get("authorId"));
            d.add("authorName", news.get("authorName"));
            return d;
        });
        // An article grabbed from a link: a page that this machine serves is read (its title, description and body)
        // and kept for the editor ("grabbedArticles"); a link elsewhere is refused
        s.on("GET", NEWS + "article/immediate/spider", call -> {
            String url = call.param("url") == null ? "" : call.param("url").trim();
            if (!url.matches("https?://(localhost|127\\.0\\.0\\.1)(:\\d+)?/.*")) {
                throw new LocalServer.Refusal(-1, "暂不支持抓取该网站的资讯，请换一个链接");
            }
            String page;
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                try (java.io.InputStream in = c.getInputStream()) {
                    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    page = out.toString("UTF-8");
                }
            } catch (java.io.IOException e) {
                throw new LocalServer.Refusal(-1, "链接打不开，请检查后重试");
            }
            java.util.regex.Matcher title = java.util.regex.Pattern.compile("(?s)<title>(.*?)</title>").matcher(page);
            java.util.regex.Matcher summary = java.util.regex.Pattern.compile("<meta name=\"description\" content=\"([^\"]*)\"").matcher(page);
            java.util.regex.Matcher body = java.util.regex.Pattern.compile("(?s)<body[^>]*>(.*)</body>").matcher(page);
            if (!title.find() || !body.find() || title.group(1).trim().isEmpty()) {
                throw new LocalServer.Refusal(-1, "该链接没有可抓取的资讯");
            }
            JsonObject grabbed = new JsonObject();
            grabbed.addProperty("id", s.newId());
            grabbed.addProperty("brokerId", call.brokerId());
            grabbed.addProperty("url", url);
            grabbed.addProperty("title", title.group(1).trim());
            grabbed.addProperty("summary", summary.find() ? summary.group(1) : null);
            grabbed.addProperty("body", body.group(1).trim());
            synchronized (s) {
                s.records("grabbedArticles").add(grabbed);
            }
            return grabbed.get("id");
        });
        s.on("GET", NEWS + "app/article/{id}", call -> {
            JsonObject grabbed = s.find("grabbedArticles", "id", call.vars.get("id"));
            if (grabbed == null || !call.brokerId().equals(string(grabbed, "brokerId"))) {
                throw new LocalServer.Refusal(-1, "资讯不存在");
            }
            JsonObject d = new JsonObject();
            d.add("title", grabbed.get("title"));
            d.add("summary", grabbed.get("summary"));
            d.add("homepageImage", new JsonArray());
            d.add("tagNames", new JsonArray());
            d.add("newsRelationBuildingVOS", new JsonArray());
            d.add("body", grabbed.get("body"));
            d.addProperty("sourceType", "2");
            return d;
        });
        s.on("POST", NEWS + "news/listMine", call -> {
            List<JsonObject> found = new ArrayList<>();
            synchronized (s) {
                for (JsonObject news : s.records("brokerNews")) {
                    if (string(news, "authorId").equals(call.brokerId()) && String.valueOf(string(news, "requestType")).equals(call.param("requestType"))
                            && matches(news.get("title"), call.param("keyWords"))) {
                        JsonObject item = new JsonObject();
                        item.add("id", news.get("newsId"));
                        item.add("imageUrls", news.get("homepageImageUrls"));
                        item.add("title", news.get("title"));
                        item.add("publishTime", news.get("publishTime"));
                        item.addProperty("articleMode", 2);
                        item.add("publishColumnNames", new JsonArray());
                        item.addProperty("viewCount", num(news, "viewAmount", 0));
                        found.add(item);
                    }
                }
            }
            return page(found, Integer.parseInt(call.param("pageIndex")), Integer.parseInt(call.param("pageSize")));
        });
    }

    /** A college topic with the count of its articles. */
    private static JsonObject topic(LocalServer s, JsonObject t) {
        JsonObject topic = t.deepCopy();
        int articles = 0;
        for (JsonObject a : s.records("articles")) {
            if (t.get("topicId").getAsString().equals(string(a, "articleTopicId"))) {
                articles++;
            }
        }
        topic.addProperty("topicArticleAmount", articles);
        return topic;
    }

    /** The news' cover pictures that this server keeps, at its own address. */
    private static void ownPictures(LocalServer s, JsonObject news) {
        if (news.has("homepageImageUrls") && news.get("homepageImageUrls").isJsonArray()) {
            JsonArray urls = news.getAsJsonArray("homepageImageUrls");
            for (int i = 0; i < urls.size(); i++) {
                urls.set(i, s.own(urls.get(i)));
            }
        }
    }

    /** The caller's own news. */
    private static JsonObject newsOf(LocalServer s, LocalServer.Call call, String id) {
        JsonObject news = id == null ? null : s.find("brokerNews", "newsId", id);
        if (news == null || !string(news, "authorId").equals(call.brokerId())) {
            throw new LocalServer.Refusal(-1, "资讯不存在");
        }
        return news;
    }

    /** A saved news as the editor reads the answer (UserNewsVO). */
    private static JsonObject newsVO(JsonObject news) {
        JsonObject vo = new JsonObject();
        vo.add("id", news.get("newsId"));
        vo.add("title", news.get("title"));
        vo.add("summary", news.get("summary"));
        JsonArray images = news.has("homepageImageUrls") && news.get("homepageImageUrls").isJsonArray()
                ? news.getAsJsonArray("homepageImageUrls") : new JsonArray();
        vo.add("imgUrl", images.size() > 0 ? images.get(0) : JsonNull.INSTANCE);
        vo.addProperty("forwardShareUrl", "http://localhost:8080/share_web/news/" + news.get("newsId").getAsString());
        vo.add("forwardH5Url", vo.get("forwardShareUrl"));
        return vo;
    }

    /** An article of the app's columns, or one of the caller's own published news (kept as sent, read as an article). */
    private static JsonObject articleOf(LocalServer s, LocalServer.Call call, String id) {
        JsonObject a = id == null ? null : s.find("articles", "articleId", id);
        JsonObject news = a != null || id == null ? null : s.find("brokerNews", "newsId", id);
        if (news != null && "1".equals(string(news, "requestType")) && call.brokerId().equals(string(news, "authorId"))) {
            a = news;
            synchronized (s) {
                JsonArray images = news.has("homepageImageUrls") && news.get("homepageImageUrls").isJsonArray()
                        ? news.getAsJsonArray("homepageImageUrls") : new JsonArray();
                a.add("articleId", news.get("newsId"));
                a.add("articleTitle", news.get("title"));
                a.add("articleSummary", news.get("summary"));
                a.add("articleBody", news.get("body"));
                a.add("articleImageUrls", images);
                a.add("articleAddTime", news.get("publishTime"));
                a.add("articlePublishTime", news.get("publishTime"));
                a.addProperty("articleMode", 2);
                a.addProperty("articleType", 1);
                a.addProperty("articleCommentStatus", 1);
                a.add("forwardShareUrl", newsVO(news).get("forwardShareUrl"));
                if (!a.has("viewAmount")) {
                    a.addProperty("viewAmount", 0);
                }
            }
        }
        if (a == null) {
            throw new LocalServer.Refusal(-1, "文章不存在");
        }
        return a;
    }

    /** An article with its count of comments. */
    private static JsonObject article(LocalServer s, JsonObject a) {
        JsonObject item = a.deepCopy();
        int comments = 0;
        synchronized (s) {
            for (JsonObject c : s.records("articleComments")) {
                if (c.get("articleId").getAsString().equals(a.get("articleId").getAsString())) {
                    comments++;
                }
            }
        }
        item.addProperty("commentAmount", comments);
        return item;
    }

    /** The building of that id; a refusal if there is none. */
    /** A building of the app's listings, or a network building (extras.json). */
    static JsonObject building(LocalServer s, String id) {
        JsonObject b = id == null ? null : s.find("buildings", "buildingId", id);
        if (b == null && id != null) {
            b = s.find("networkBuildings", "buildingId", id);
        }
        if (b == null) {
            throw new LocalServer.Refusal(-1, "楼盘不存在");
        }
        return b;
    }

    /**
     * What is shared, by its type (the micro store's: 1 a new building, 3 a sale, 6 a let, 9 a village, 22 an article): its id,
     * name, picture, words and page. Sales and lets are those of second.json (secondHouses); a refusal for others.
     */
    private static JsonObject sharedHouse(LocalServer s, String id, String houseType) {
        JsonObject house = new JsonObject();
        if ("1".equals(houseType) || "2".equals(houseType)) {
            JsonObject b = building(s, id);
            house.add("id", b.get("buildingId"));
            house.add("name", b.get("buildingName"));
            house.add("picUrl", b.get("logoPicUrl"));
            house.add("content", b.get("sellContent"));
            house.add("url", b.get("url"));
            house.addProperty("typeLabel", "新房");
            return house;
        }
        if ("22".equals(houseType)) {
            // an article of the app's columns, or a broker's own news
            JsonObject a = id == null ? null : s.find("articles", "articleId", id);
            JsonObject news = a != null || id == null ? null : s.find("brokerNews", "newsId", id);
            if (a == null && news == null) {
                throw new LocalServer.Refusal(-1, "资讯不存在");
            }
            JsonArray images = a != null ? a.getAsJsonArray("articleImageUrls")
                    : news.has("homepageImageUrls") && news.get("homepageImageUrls").isJsonArray() ? news.getAsJsonArray("homepageImageUrls") : new JsonArray();
            house.add("id", a != null ? a.get("articleId") : news.get("newsId"));
            house.add("name", a != null ? a.get("articleTitle") : news.get("title"));
            house.add("picUrl", images.size() > 0 ? images.get(0) : JsonNull.INSTANCE);
            house.add("content", a != null ? a.get("articleSummary") : news.get("summary"));
            house.add("url", a != null ? a.get("forwardShareUrl") : newsVO(news).get("forwardShareUrl"));
            house.addProperty("typeLabel", "资讯");
            return house;
        }
        JsonObject found = "9".equals(houseType) ? s.find("villages", "id", id)
                : "3".equals(houseType) || "6".equals(houseType) ? s.find("secondHouses", "id", id) : null;
        if (found == null) {
            throw new LocalServer.Refusal(-1, "房源不存在");
        }
        house.add("id", found.get("id"));
        house.add("name", found.has("name") ? found.get("name") : found.get("villageName"));
        house.add("picUrl", found.get("logo"));
        house.add("content", found.get("sellPoint"));
        house.add("url", found.get("url"));
        house.addProperty("typeLabel", "9".equals(houseType) ? "小区" : "3".equals(houseType) ? "二手房" : "租房");
        return house;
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


    private static List<JsonObject> favors(LocalServer s, LocalServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (s) {
            for (JsonObject favor : s.records("buildingFavors")) {
                if (favor.get("brokerId").getAsString().equals(call.brokerId())) {
                    found.add(favor);
                }
            }
        }
        return found;
    }

    /** The caller puts a building into his favors (isFavor=true) or takes it out. */
    static boolean collect(LocalServer s, LocalServer.Call call) {
        JsonObject b = building(s, call.param("buildingId"));
        synchronized (s) {
            JsonObject favor = favor(s, call, b.get("buildingId").getAsString());
            if ("true".equals(call.param("isFavor"))) {
                if (favor == null) {
                    favor = new JsonObject();
                    favor.addProperty("brokerId", call.brokerId());
                    favor.add("buildingId", b.get("buildingId"));
                    favor.addProperty("addTime", LocalServer.now());
                    s.records("buildingFavors").add(0, favor);
                }
            } else if (favor != null) {
                s.records("buildingFavors").remove(favor);
            }
        }
        return true;
    }

    static JsonObject favor(LocalServer s, LocalServer.Call call, String buildingId) {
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
                if (share.get("brokerId").getAsString().equals(call.brokerId())) {
                    found.add(share);
                }
            }
        }
        return found;
    }

    /** The districts and blocks of the cities asked for whose names hold the keyword, as search results. */
    static List<JsonObject> areaMatches(LocalServer s, LocalServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : s.records("districts")) {
            if (!values(call, "cityIds").contains(d.get("parentId").getAsString())) {
                continue;
            }
            List<JsonObject> areas = new ArrayList<>();
            areas.add(d);
            for (JsonElement block : d.getAsJsonArray("subRegions")) {
                areas.add(block.getAsJsonObject());
            }
            for (JsonObject area : areas) {
                if (matches(area.get("regionName"), call.param("keyword"))) {
                    JsonObject m = match(area.get("regionId"), area.get("regionName"), JsonNull.INSTANCE, JsonNull.INSTANCE, 0);
                    m.addProperty("matchType", area == d ? "DISTRICT" : "BlOCK");
                    m.addProperty("matchTypeLabel", area == d ? "区域" : "板块");
                    found.add(m);
                }
            }
        }
        return found;
    }

    /** A result of the home's search (BlurryMatchResult). */
    static JsonObject match(JsonElement id, JsonElement name, JsonElement info, JsonElement url, int type) {
        JsonObject m = new JsonObject();
        m.add("matchId", id);
        m.add("matchName", name);
        m.add("matchInfo", info);
        m.add("url", url);
        m.addProperty("targetType", type);
        return m;
    }

    /** The values of a parameter: a list or one value. */
    static List<String> values(LocalServer.Call call, String name) {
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

    /**
     * Whether the building meets the ranges of the search: its average price (yuan a square metre; avgPriceValue
     * counts ten thousands when avgPriceUnit is 2), and any of its room types by total price (their price counts ten
     * thousands), area and number of rooms (5: five or more).
     */
    private static boolean priced(JsonObject search, JsonObject b) {
        double avg = b.get("avgPriceValue").getAsDouble() * (b.get("avgPriceUnit").getAsInt() == 2 ? 10000 : 1);
        if (!inRanges(search, "avgPriceQueryList", avg)) {
            return false;
        }
        for (JsonElement r : b.getAsJsonArray("roomTypes")) {
            JsonObject room = r.getAsJsonObject();
            String rooms = String.valueOf(Math.min(5, Integer.parseInt(room.get("typeStructure").getAsString().replaceAll("室.*", ""))));
            if (inRanges(search, "totalPriceQueryList", room.get("price").getAsDouble() * 10000)
                    && inRanges(search, "areaQueryList", room.get("area").getAsDouble()) && in(search, "roomCounts", new JsonPrimitive(rooms))) {
                return true;
            }
        }
        return !search.has("totalPriceQueryList") && !search.has("areaQueryList") && !search.has("roomCounts");
    }

    /** True when the search names no property types, or one of the building's is among them (the dictionary's values, which stand for its labels). */
    private static boolean typed(LocalServer s, JsonObject search, JsonObject b) {
        if (!search.has("propertyTypes") || !search.get("propertyTypes").isJsonArray() || search.getAsJsonArray("propertyTypes").size() == 0) {
            return true;
        }
        for (JsonObject d : s.records("secondDictionaries")) {
            if ("propertyType".equals(string(d, "itemType")) && search.getAsJsonArray("propertyTypes").contains(d.get("itemValue"))
                    && b.getAsJsonArray("propertyTypes").contains(d.get("itemLabel"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the value lies in one of the ranges {min, max} of the list (max 0 or missing: no upper end); no list: true. */
    private static boolean inRanges(JsonObject search, String list, double value) {
        if (!search.has(list) || !search.get(list).isJsonArray() || search.getAsJsonArray(list).size() == 0) {
            return true;
        }
        for (JsonElement e : search.getAsJsonArray(list)) {
            JsonObject range = e.getAsJsonObject();
            double max = range.has("max") && !range.get("max").isJsonNull() ? range.get("max").getAsDouble() : 0;
            if (value >= range.get("min").getAsDouble() && (max <= 0 || value < max)) {
                return true;
            }
        }
        return false;
    }

    /** True when the search has no area of the map (its "ploygon"), or the building lies within the area's bounds. */
    private static boolean inside(JsonObject search, JsonObject building) {
        if (!search.has("ploygon") || !search.get("ploygon").isJsonArray() || search.getAsJsonArray("ploygon").size() == 0) {
            return true;
        }
        double south = 90, north = -90, west = 180, east = -180;
        for (JsonElement corner : search.getAsJsonArray("ploygon")) {
            double lat = corner.getAsJsonObject().get("latitude").getAsDouble(), lng = corner.getAsJsonObject().get("longitude").getAsDouble();
            south = Math.min(south, lat);
            north = Math.max(north, lat);
            west = Math.min(west, lng);
            east = Math.max(east, lng);
        }
        double lat = building.get("latitude").getAsDouble(), lng = building.get("longitude").getAsDouble();
        return lat >= south && lat <= north && lng >= west && lng <= east;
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
