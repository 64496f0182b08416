// Part of the stand-in for the app's server (see LocalServer): the club. Its channels, topics, the other brokers,
// their posts and groups, the operator's banners and short videos, the club's settings and the red envelope games
// are seeded (data/club.json; an official account and its post in data/official.json); the posts, forwards, comments,
// praises (of posts and comments), follows, shields, group joins, collections, remarks, reports, topics, deletions
// (of posts, comments, notifications), the channels' order and the club page's views that the user makes are kept
// (no campaign with an entrance is seeded, so their list is empty), and the lists, details
// and notifications read them. The club answers two
// ways: the newer clubapi/ (PostRecordVO and its kin) and the older community host (Card, Comment, group cards,
// praisers, topics as TopicTalk, notifications as TopicMsg, an official account's posts as system cards), both over
// the same records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ClubRoutes {
    private static final int PAGE = 20;

    static void register(LocalServer s) {
        // ---- channels, club home ----
        s.on("GET", "clubapi/column/list/agent", call -> {
            JsonObject saved = s.find("clubColumnOrders", "brokerId", me(call));
            List<JsonObject> columns = snapshot(s, "clubColumns");
            if (saved != null) {
                List<String> ids = new ArrayList<>();
                for (JsonElement e : saved.getAsJsonArray("columnIds")) {
                    ids.add(e.getAsString());
                }
                columns.sort((a, b) -> (ids.contains(str(a, "columnId")) ? ids.indexOf(str(a, "columnId")) : ids.size())
                        - (ids.contains(str(b, "columnId")) ? ids.indexOf(str(b, "columnId")) : ids.size()));
            }
            return array(columns);
        });
        // the broker's order of the channels, as he dragged them
        s.on("POST", "clubapi/column/orders/save", call -> {
            JsonElement ids = call.bodyObject().get("columnIds");
            JsonObject order = new JsonObject();
            order.addProperty("brokerId", me(call));
            order.add("columnIds", ids != null && ids.isJsonArray() ? ids : new JsonArray());
            synchronized (s) {
                s.records("clubColumnOrders").removeIf(o -> me(call).equals(str(o, "brokerId")));
                s.records("clubColumnOrders").add(order);
            }
            return true;
        });
        // the operator's banners of a channel (同行 asks with no channel)
        s.on("GET", "clubapi/post/banner/list", call -> {
            String column = call.param("columnId") == null ? "" : call.param("columnId");
            List<JsonObject> banners = new ArrayList<>();
            for (JsonObject b : snapshot(s, "clubBanners")) {
                if (column.equals(str(b, "columnId"))) {
                    banners.add(b);
                }
            }
            return array(banners);
        });
        // the operator's short videos, newest first, a page by currentPage; Count: those newer than lastTimestamp
        s.on("GET", "clubapi/post/club/video/list", call -> {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
            String since = call.param("lastTimestamp") == null ? ""
                    : format.format(new java.util.Date(Long.parseLong(call.param("lastTimestamp")) * 1000));
            List<JsonObject> videos = snapshot(s, "clubVideos");
            int fresh = 0;
            for (JsonObject v : videos) {
                fresh += str(v, "createTime").compareTo(since) > 0 ? 1 : 0;
            }
            return list(array(pageByNumber(videos, call)), fresh);
        });
        s.on("GET", "clubapi/club/info", call -> {
            JsonObject info = new JsonObject();
            info.add("lastNotify", latestNotify(s, me(call)));
            info.add("articleList", new JsonArray());
            return info;
        });
        s.on("GET", "clubapi/notify/last-notify-stat-info", call -> latestNotify(s, me(call)));

        // ---- posts ----
        s.on("GET", "clubapi/post/club/column/list", call -> {
            String column = call.param("columnId");
            return page(s, call, p -> column == null || column.isEmpty() || column.equals(str(p, "columnId")));
        });
        s.on("*", "clubapi/post/club/attentional/list", call -> {
            String me = me(call);
            return page(s, call, p -> follows(s, me, str(p, "ownerId")));
        });
        s.on("GET", "clubapi/post/club/topic/list", call -> {
            String topic = call.param("topicId");
            return page(s, call, p -> topic != null && topic.equals(str(p, "postTopicId")));
        });
        s.on("GET", "clubapi/post/broker/list", call -> {
            String owner = call.param("targetBrokerId");
            return page(s, call, p -> owner != null && owner.equals(str(p, "ownerId")));
        });
        // the posts of an official account (the operator's), newest first
        s.on("GET", "clubapi/post/official/list", call -> {
            String owner = call.param("systemId");
            return page(s, call, p -> owner != null && owner.equals(str(p, "ownerId")));
        });
        s.on("GET", "clubapi/post/detail", call -> {
            JsonObject post = post(s, call.param("postGid"));
            JsonObject detail = postView(s, post, me(call));
            detail.addProperty("isCollect", collected(s, me(call), str(post, "postGid")));
            detail.addProperty("popularityCount", 0);
            return detail;
        });
        s.on("POST", "clubapi/post/add", call -> {
            JsonObject post = newPost(s, call, "p");
            String topic = call.param("topicId");
            if (topic != null) {
                post.addProperty("postTopicId", topic);
            }
            if (call.param("groupId") != null) {
                post.addProperty("groupId", call.param("groupId"));
            }
            if (call.bodyObject().has("imageList")) {
                post.add("imageList", images(call.bodyObject().get("imageList")));
            }
            synchronized (s) {
                s.records("clubPosts").add(0, post);
            }
            return post.get("postGid").getAsString();
        });
        s.on("POST", "clubapi/post/forward", call -> {
            JsonObject origin = post(s, call.param("originPostGid"));
            JsonObject post = newPost(s, call, "f");
            post.addProperty("forwardedPostGid", origin.get("postGid").getAsString());
            post.addProperty("columnId", str(origin, "columnId"));
            if (call.param("topicId") != null) {
                post.addProperty("postTopicId", call.param("topicId"));
            }
            synchronized (s) {
                s.records("clubPosts").add(0, post);
            }
            return post.get("postGid").getAsString();
        });
        s.on("POST", "clubapi/post/praise/add", call -> {
            String me = me(call);
            JsonObject post = post(s, call.param("postGid"));
            synchronized (s) {
                if (!praised(s, post, me)) {
                    JsonObject praise = new JsonObject();
                    praise.addProperty("postGid", post.get("postGid").getAsString());
                    praise.addProperty("brokerId", me);
                    praise.addProperty("createTime", LocalServer.now());
                    s.records("clubPraises").add(0, praise);
                }
            }
            return true;
        });
        s.on("POST", "clubapi/post/praise/cancel", call -> {
            String me = me(call);
            String gid = post(s, call.param("postGid")).get("postGid").getAsString();
            synchronized (s) {
                s.records("clubPraises").removeIf(p -> gid.equals(str(p, "postGid")) && me.equals(str(p, "brokerId")));
            }
            return true;
        });
        s.on("GET", "clubapi/post/praise/list", call -> {
            String gid = post(s, call.param("postGid")).get("postGid").getAsString();
            JsonArray items = new JsonArray();
            for (JsonObject p : snapshot(s, "clubPraises")) {
                if (gid.equals(str(p, "postGid"))) {
                    items.add(broker(s, str(p, "brokerId")));
                }
            }
            return list(items, items.size());
        });

        // ---- comments ----
        s.on("GET", "clubapi/comment/list", call -> {
            String gid = post(s, call.param("postGid")).get("postGid").getAsString();
            String me = me(call);
            List<JsonObject> comments = comments(s, gid);
            JsonArray items = new JsonArray();
            for (JsonObject c : after(comments, "commentId", call.param("lastRecordId"))) {
                items.add(commentView(s, c, me));
            }
            return list(items, comments.size());
        });
        s.on("POST", "clubapi/comment/add", call -> {
            JsonObject post = post(s, call.param("postGid"));
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", "c" + s.newId());
            comment.addProperty("postGid", post.get("postGid").getAsString());
            comment.addProperty("brokerId", me(call));
            comment.addProperty("content", call.param("content"));
            comment.addProperty("createTime", LocalServer.now());
            if (call.param("repliedCommentId") != null) {
                comment.addProperty("repliedCommentId", call.param("repliedCommentId"));
            }
            comment.add("atBrokerList", atBrokers(s, call.param("atBrokerIds")));
            synchronized (s) {
                s.records("clubComments").add(comment);
            }
            return comment.get("commentId").getAsString();
        });

        // ---- topics ----
        s.on("GET", "clubapi/topic/list", call -> {
            String keyword = call.param("keyword");
            String column = call.param("columnId");
            List<JsonObject> topics = new ArrayList<>();
            for (JsonObject t : snapshot(s, "clubTopics")) {
                if ((keyword == null || str(t, "title").contains(keyword))
                        && (column == null || column.isEmpty() || column.equals(str(t, "columnId")))) {
                    topics.add(t);
                }
            }
            JsonArray items = new JsonArray();
            for (JsonObject t : after(topics, "postGid", call.param("lastRecordId"))) {
                items.add(topicView(s, t));
            }
            return list(items, topics.size());
        });
        s.on("GET", "clubapi/topic/detail", call -> {
            JsonObject topic = s.find("clubTopics", "postGid", call.param("postGid"));
            if (topic == null) {
                throw new LocalServer.Refusal(-1, "话题不存在");
            }
            JsonObject detail = topicView(s, topic);
            detail.addProperty("isCollect", collected(s, me(call), str(topic, "postGid")));
            detail.add("ownerInfo", broker(s, str(topic, "ownerId")));
            if (topic.has("image")) {
                detail.add("homeImage", topic.get("image"));
                detail.add("detailImage", topic.get("image"));
            }
            return detail;
        });
        // a new topic (of a star broker) with its uploaded picture
        s.on("POST", "clubapi/topic/add", call -> {
            JsonObject topic = new JsonObject();
            topic.addProperty("postGid", String.valueOf(s.newId()));
            topic.addProperty("title", call.param("title"));
            topic.addProperty("content", call.param("content"));
            topic.addProperty("columnId", call.param("columnId"));
            topic.addProperty("ownerId", me(call));
            if (call.bodyObject().has("image")) {
                JsonArray uploaded = new JsonArray();
                uploaded.add(call.bodyObject().get("image"));
                topic.add("image", images(uploaded).get(0));
            }
            synchronized (s) {
                s.records("clubTopics").add(0, topic);
            }
            return topic.get("postGid").getAsString();
        });

        // ---- collections: the posts and topics the user collects ----
        s.on("POST", "clubapi/collection/add", call -> collect(s, me(call), call.param("postGid"), true));
        s.on("POST", "clubapi/collection/cancel", call -> collect(s, me(call), call.param("postGid"), false));
        // the collects and cancels made while offline, sent together
        s.on("POST", "clubapi/collection/batchOperate", call -> {
            String me = me(call);
            int done = 0;
            JsonElement operations = call.bodyObject().get("operationList");
            if (operations != null && operations.isJsonArray()) {
                for (JsonElement e : operations.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    done += collect(s, me, str(o, "postGid"), !o.has("operate") || o.get("operate").getAsBoolean());
                }
            }
            return done;
        });
        s.on("GET", "clubapi/post/collection/list", call -> {
            String me = me(call);
            JsonArray items = new JsonArray();
            for (JsonObject c : snapshot(s, "clubCollections")) {
                if (me.equals(str(c, "brokerId"))) {
                    JsonObject post = s.find("clubPosts", "postGid", str(c, "postGid"));
                    JsonObject topic = s.find("clubTopics", "postGid", str(c, "postGid"));
                    JsonObject v = post != null ? postView(s, post, me) : topic != null ? collectedTopic(s, topic) : null;
                    if (v != null) {
                        v.add("createTime", c.get("createTime"));
                        items.add(v);
                    }
                }
            }
            return list(pageOf(items, call), items.size());
        });

        // ---- pictures of the club's forms (topics, reports, posts): kept, and answered by their addresses ----
        s.on("POST", "clubapi/upload/attachments", call -> {
            JsonArray attachments = new JsonArray();
            JsonElement sent = call.bodyObject().get("files");
            JsonArray files = new JsonArray();
            if (sent != null && sent.isJsonArray()) {
                files = sent.getAsJsonArray();
            } else if (sent != null) {
                files.add(sent);
            }
            for (JsonElement file : files) {
                JsonObject a = new JsonObject();
                a.addProperty("domainUrl", s.base() + "images/club/");
                a.addProperty("detailUrl", s.newId() + "-" + file.getAsString());
                s.keep("club/" + a.get("detailUrl").getAsString(), call.files.get(file.getAsString()));
                attachments.add(a);
            }
            return attachments;
        });

        // ---- brokers, follows ----
        s.on("GET", "clubapi/broker/detail", call -> brokerInfo(s, call.param("targetBrokerId"), me(call)));
        // by the user id of the chat's cards (their ex.kid), which is the broker's id here
        s.on("GET", "clubapi/broker/detail/userid", call -> brokerInfo(s, call.param("brokerUserId"), me(call)));
        // the remark the user gives another broker (an empty one takes it back); his page and contacts show it
        s.on("POST", "clubapi/broker/alias/add", call -> {
            String me = me(call);
            String target = str(brokerRecord(s, call.param("targetBrokerId")), "brokerId");
            String alias = call.param("aliasName");
            synchronized (s) {
                s.records("clubAliases").removeIf(a -> me.equals(str(a, "brokerId")) && target.equals(str(a, "targetBrokerId")));
                if (alias != null && !alias.isEmpty()) {
                    JsonObject a = new JsonObject();
                    a.addProperty("brokerId", me);
                    a.addProperty("targetBrokerId", target);
                    a.addProperty("aliasName", alias);
                    s.records("clubAliases").add(a);
                }
            }
            return true;
        });
        s.on("POST", "clubapi/post/delete", call -> {
            String gid = post(s, call.param("postGid")).get("postGid").getAsString();
            synchronized (s) {
                s.records("clubPosts").removeIf(p -> gid.equals(str(p, "postGid")));
            }
            return true;
        });
        s.on("POST", "clubapi/post/report/add", call -> {
            JsonObject report = new JsonObject();
            report.addProperty("brokerId", me(call));
            report.addProperty("reportedPostId", post(s, call.param("reportedPostId")).get("postGid").getAsString());
            report.addProperty("reportType", call.param("reportType"));
            report.addProperty("createTime", LocalServer.now());
            synchronized (s) {
                s.records("clubReports").add(report);
            }
            return "";
        });
        s.on("POST", "clubapi/comment/delete", call -> {
            String id = comment(s, call.param("commentId"));
            synchronized (s) {
                s.records("clubComments").removeIf(c -> id.equals(str(c, "commentId")));
            }
            return true;
        });
        LocalServer.Route praiseComment = call -> {
            String id = comment(s, call.param("commentId"));
            String me = me(call);
            synchronized (s) {
                if (!commentPraised(s, id, me)) {
                    JsonObject praise = new JsonObject();
                    praise.addProperty("commentId", id);
                    praise.addProperty("brokerId", me);
                    s.records("clubCommentPraises").add(praise);
                }
            }
            return "";
        };
        s.on("POST", "clubapi/comment/praise/add", praiseComment);
        // a notification taken off the list: kept, and left out of the lists and counts from then on
        s.on("POST", "clubapi/notify/delete", call -> {
            JsonObject deleted = new JsonObject();
            deleted.addProperty("notifyId", call.param("notifyId"));
            deleted.addProperty("brokerId", me(call));
            synchronized (s) {
                s.records("clubNotifyDeleted").add(deleted);
            }
            return "";
        });
        // a shielded broker's posts are left out of the user's lists
        s.on("POST", "clubapi/broker/shielding/add", call -> shield(s, me(call), call.param("targetBrokerId"), true));
        s.on("POST", "clubapi/broker/shielding/cancel", call -> shield(s, me(call), call.param("targetBrokerId"), false));
        s.on("POST", "clubapi/broker/report/add", call -> {
            JsonObject report = new JsonObject();
            report.addProperty("brokerId", me(call));
            report.addProperty("targetBrokerId", str(brokerRecord(s, call.param("targetBrokerId")), "brokerId"));
            report.addProperty("reportDesc", call.param("reportDesc"));
            report.add("reportedImageUrls", images(call.bodyObject().get("reportedImageUrls")));
            report.addProperty("createTime", LocalServer.now());
            synchronized (s) {
                s.records("clubReports").add(report);
            }
            return "";
        });
        s.on("POST", "clubapi/broker/following/add", call -> {
            String me = me(call);
            String target = call.param("targetBrokerId");
            brokerRecord(s, target);
            synchronized (s) {
                if (!follows(s, me, target)) {
                    JsonObject follow = new JsonObject();
                    follow.addProperty("brokerId", me);
                    follow.addProperty("targetBrokerId", target);
                    s.records("clubFollows").add(follow);
                }
            }
            return true;
        });
        s.on("POST", "clubapi/broker/following/cancel", call -> {
            String me = me(call);
            String target = call.param("targetBrokerId");
            synchronized (s) {
                s.records("clubFollows").removeIf(f -> me.equals(str(f, "brokerId")) && target.equals(str(f, "targetBrokerId")));
            }
            return true;
        });
        s.on("GET", "clubapi/broker/list", call -> {
            String me = me(call);
            int type = call.param("type") == null ? 0 : Integer.parseInt(call.param("type"));
            String keyword = call.param("keyword");
            JsonArray items = new JsonArray();
            for (JsonObject b : snapshot(s, "clubBrokers")) {
                String id = str(b, "brokerId");
                boolean followed = follows(s, me, id);
                boolean fan = follows(s, id, me);
                boolean listed = type == 1 ? followed : type == 2 ? fan : type == 3 ? followed && fan : followed || fan;
                if (listed && !id.equals(me) && (keyword == null || keyword.isEmpty() || str(b, "brokerName").contains(keyword))) {
                    items.add(brokerVO(s, b, me));
                }
            }
            return commonList(items, call);
        });
        s.on("GET", "clubapi/broker/contacts/statistics", call -> {
            String me = me(call);
            int attentions = 0;
            int fans = 0;
            int friends = 0;
            for (JsonObject b : snapshot(s, "clubBrokers")) {
                boolean followed = follows(s, me, str(b, "brokerId"));
                boolean fan = follows(s, str(b, "brokerId"), me);
                attentions += followed ? 1 : 0;
                fans += fan ? 1 : 0;
                friends += followed && fan ? 1 : 0;
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("attentionsCount", attentions);
            counts.addProperty("fansCount", fans);
            counts.addProperty("friendsCount", friends);
            return counts;
        });
        s.on("*", "clubapi/broker/recommend/list", call -> {
            String me = me(call);
            JsonArray items = new JsonArray();
            for (JsonObject b : snapshot(s, "clubBrokers")) {
                String id = str(b, "brokerId");
                if (!follows(s, me, id)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("recommendBrokerId", id);
                    r.addProperty("recommendBrokerName", str(b, "brokerName"));
                    r.addProperty("recommendBrokerImage", str(b, "headImageUrl"));
                    r.addProperty("recommendDesc", str(b, "companyName"));
                    r.addProperty("recommendType", 1);
                    // the club's followed-broker list reads the same answer as brokers
                    r.addProperty("brokerId", id);
                    r.addProperty("name", str(b, "brokerName"));
                    r.addProperty("image", str(b, "headImageUrl"));
                    r.addProperty("storeName", str(b, "companyName"));
                    r.addProperty("isFollow", false);
                    r.addProperty("followed", false);
                    items.add(r);
                }
            }
            return commonList(items, call);
        });

        // ---- notifications: the comments and praises of others on my posts ----
        s.on("GET", "clubapi/notify/list", call -> {
            String me = me(call);
            List<JsonObject> all = notifies(s, me);
            String isRead = call.param("isRead");
            JsonArray items = new JsonArray();
            for (JsonObject n : all) {
                if (isRead == null || isRead.equals(String.valueOf(n.get("isRead").getAsBoolean()))) {
                    items.add(n);
                }
            }
            synchronized (s) {
                for (JsonObject n : all) {
                    if (s.find("clubNotifyRead", "notifyId", str(n, "notifyId")) == null) {
                        JsonObject read = new JsonObject();
                        read.addProperty("notifyId", str(n, "notifyId"));
                        read.addProperty("brokerId", me);
                        s.records("clubNotifyRead").add(read);
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("Count", items.size());
            out.add("Items", pageOf(items, call));
            return out;
        });

        // ---- discovery ----
        s.on("GET", "clubapi/post/find/init", call -> {
            String me = me(call);
            JsonObject find = new JsonObject();
            JsonArray topics = new JsonArray();
            for (JsonObject t : snapshot(s, "clubTopics")) {
                topics.add(topicView(s, t));
            }
            JsonArray groups = new JsonArray();
            for (JsonObject g : snapshot(s, "clubGroups")) {
                groups.add(groupView(s, g, me));
            }
            JsonArray posts = new JsonArray();
            for (JsonObject p : snapshot(s, "clubPosts")) {
                if (posts.size() < 3) {
                    posts.add(postView(s, p, me));
                }
            }
            find.add("topicList", topics);
            find.add("groupList", groups);
            find.add("postList", posts);
            return find;
        });

        // ---- search: brokers by name, by company, posts and topics by the keyword (searchType 0 all, 1..4 one) ----
        s.on("GET", "clubapi/search/search", call -> {
            String me = me(call);
            String keyword = call.param("keyword") == null ? "" : call.param("keyword");
            int type = call.param("searchType") == null ? 0 : Integer.parseInt(call.param("searchType"));
            JsonArray brokers = new JsonArray();
            JsonArray companies = new JsonArray();
            for (JsonObject b : snapshot(s, "clubBrokers")) {
                if (!str(b, "brokerId").equals(me) && str(b, "brokerName").contains(keyword)) {
                    brokers.add(brokerVO(s, b, me));
                }
                if (!str(b, "brokerId").equals(me) && str(b, "companyName") != null && str(b, "companyName").contains(keyword)) {
                    companies.add(brokerVO(s, b, me));
                }
            }
            JsonArray posts = new JsonArray();
            for (JsonObject p : snapshot(s, "clubPosts")) {
                if (str(p, "title") != null && str(p, "title").contains(keyword)) {
                    JsonObject v = new JsonObject();
                    v.add("postGid", p.get("postGid"));
                    v.add("title", p.get("title"));
                    v.add("createTime", p.get("createTime"));
                    v.add("imageList", p.has("imageList") ? p.get("imageList") : new JsonArray());
                    v.add("ownerInfo", broker(s, str(p, "ownerId")));
                    posts.add(v);
                }
            }
            JsonArray topics = new JsonArray();
            for (JsonObject t : snapshot(s, "clubTopics")) {
                if (str(t, "title").contains(keyword)) {
                    JsonObject v = topicView(s, t);
                    if (t.has("image")) {
                        v.add("homeImage", t.get("image"));
                    }
                    topics.add(v);
                }
            }
            JsonObject found = new JsonObject();
            found.add("brokers", type == 0 || type == 3 ? pageOf(brokers, call) : new JsonArray());
            found.add("companys", type == 0 || type == 4 ? pageOf(companies, call) : new JsonArray());
            found.add("postList", type == 0 || type == 1 ? pageOf(posts, call) : new JsonArray());
            found.add("topicList", type == 0 || type == 2 ? pageOf(topics, call) : new JsonArray());
            found.addProperty("brokersTotalCount", brokers.size());
            found.addProperty("companysTotalCount", companies.size());
            found.addProperty("postsTotalCount", posts.size());
            found.addProperty("topicTotalCount", topics.size());
            return found;
        });

        // ---- red envelope games (club-activity): the button, the game, its result ----
        s.on("GET", "club-activity/reddog/button", call -> {
            JsonObject game = currentGame(s);
            if (game == null) {
                return JsonNull.INSTANCE;
            }
            JsonObject button = new JsonObject();
            button.add("campaignId", game.get("campaignId"));
            button.add("buttonStartTime", game.get("buttonStartTime"));
            button.add("buttonEndTime", game.get("buttonEndTime"));
            button.addProperty("sysTime", LocalServer.now());
            return button;
        });
        s.on("GET", "club-activity/reddog", call -> gameDetail(s, game(s, call.param("campaignId")), me(call)));
        s.on("POST", "club-activity/reddog", call -> {
            JsonObject game = game(s, call.param("campaignId"));
            String now = LocalServer.now();
            if (now.compareTo(str(game, "startTime")) < 0 || now.compareTo(str(game, "endTime")) > 0) {
                throw new LocalServer.Refusal(-1, "活动不在进行中");
            }
            synchronized (s) {
                JsonObject result = new JsonObject();
                result.addProperty("brokerId", me(call));
                result.addProperty("count", Integer.parseInt(call.param("count")));
                game.getAsJsonArray("results").add(result);
            }
            return gameDetail(s, game, me(call));
        });
        s.on("*", "club-activity/reddog/result", call -> {
            JsonObject game = game(s, call.param("campaignId"));
            String me = call.param("brokerId") != null ? call.param("brokerId") : me(call);
            JsonObject result = new JsonObject();
            int count = -1;
            int rank = 1;
            for (JsonElement e : game.getAsJsonArray("results")) {
                if (me.equals(str(e.getAsJsonObject(), "brokerId"))) {
                    count = Math.max(count, e.getAsJsonObject().get("count").getAsInt());
                }
            }
            for (JsonElement e : game.getAsJsonArray("results")) {
                if (!me.equals(str(e.getAsJsonObject(), "brokerId")) && e.getAsJsonObject().get("count").getAsInt() > count) {
                    rank++;
                }
            }
            result.addProperty("record", count >= 0);
            result.addProperty("count", Math.max(count, 0));
            result.addProperty("rank", count >= 0 ? rank : 0);
            // The money of a game is paid through the wallet, which pays nothing here.
            result.addProperty("money", 0);
            result.add("dog", game.get("dog"));
            result.add("dogNum", game.get("dogNum"));
            result.add("dogDescription", game.get("dogDescription"));
            result.add("defaultCount", game.get("defaultCount"));
            return result;
        });
        // ---- the older community host: groups, cards (posts), their comments and praises ----
        s.on("*", "InterestGroup/InterestGroupList", call -> {
            String me = me(call);
            JsonArray items = new JsonArray();
            for (JsonObject g : snapshot(s, "clubGroups")) {
                items.add(groupView(s, g, me));
            }
            return list(pageOf(items, call), items.size());
        });
        s.on("*", "InterestGroup/InterestGroupLike", call -> {
            String me = me(call);
            JsonObject group = group(s, call.param("groupId"));
            synchronized (s) {
                if (!member(s, str(group, "groupId"), me)) {
                    JsonObject m = new JsonObject();
                    m.addProperty("groupId", str(group, "groupId"));
                    m.addProperty("brokerId", me);
                    s.records("clubGroupMembers").add(m);
                }
            }
            return "";
        });
        s.on("*", "InterestGroup/InterestGroupDetail", call -> groupDetail(s, group(s, call.param("groupId")), me(call)));
        s.on("*", "topic/list", call -> {
            String me = me(call);
            String talk = call.param("talkType");
            String group = call.param("groupId");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : snapshot(s, "clubPosts")) {
                if ((talk == null || talk.isEmpty() || talk.equals(str(p, "postTopicId")))
                        && (group == null || group.isEmpty() || group.equals(str(p, "groupId")))) {
                    posts.add(p);
                }
            }
            int page = call.param("pageIndex") == null ? 1 : Integer.parseInt(call.param("pageIndex"));
            int size = call.param("pageSize") == null ? PAGE : Integer.parseInt(call.param("pageSize"));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * size; i < posts.size() && i < page * size; i++) {
                items.add(card(s, posts.get(i), me));
            }
            JsonObject out = list(items, posts.size());
            out.add("Extensions", new JsonArray());
            return out;
        });
        s.on("*", "Topic/DetailTalk", call -> {
            JsonObject topic = s.find("clubTopics", "postGid", call.param("talkType"));
            if (topic == null) {
                throw new LocalServer.Refusal(-1, "话题不存在");
            }
            JsonObject d = new JsonObject();
            d.addProperty("TopicId", Integer.parseInt(str(topic, "postGid")));
            d.add("Title", topic.get("title"));
            d.add("Content", topic.get("content"));
            d.add("BrokerName", brokerRecord(s, str(topic, "ownerId")).get("brokerName"));
            d.add("ParticiCount", topicView(s, topic).get("postCount"));
            d.add("PicList", new JsonArray());
            d.addProperty("IsCollection", collected(s, me(call), str(topic, "postGid")) ? 1 : 0);
            // the long talk (group) the topic belongs to, "0" for none
            JsonObject group = str(topic, "groupId") == null ? null : s.find("clubGroups", "groupId", str(topic, "groupId"));
            d.addProperty("GroupId", group == null ? "0" : str(group, "groupId"));
            d.add("GroupName", group == null ? JsonNull.INSTANCE : group.get("title"));
            return d;
        });
        s.on("*", "topic/detail", call -> card(s, post(s, call.param("topicId")), me(call)));
        s.on("*", "TopicComment/GetTopicDetailComment", call -> {
            List<JsonObject> comments = comments(s, post(s, call.param("topicId")).get("postGid").getAsString());
            JsonArray items = new JsonArray();
            for (JsonObject c : comments) {
                items.add(oldComment(s, c, me(call)));
            }
            call.query.addProperty("currentPage", call.param("pageIndex") == null ? "1" : call.param("pageIndex"));
            return list(pageOf(items, call), items.size());
        });
        s.on("*", "topiccomment/add", call -> {
            JsonObject post = post(s, call.param("topicId"));
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", "c" + s.newId());
            comment.addProperty("postGid", post.get("postGid").getAsString());
            comment.addProperty("brokerId", me(call));
            comment.addProperty("content", call.param("content"));
            comment.addProperty("createTime", LocalServer.now());
            String replied = call.param("topicCommentId");
            if (replied != null && s.find("clubComments", "commentId", replied) != null) {
                comment.addProperty("repliedCommentId", replied);
            }
            comment.add("atBrokerList", atBrokers(s, call.param("atBrokerIds")));
            synchronized (s) {
                s.records("clubComments").add(comment);
            }
            return comment.get("commentId").getAsString();
        });
        // a post of the earlier publishing screen (into a group or a topic), its pictures sent as the files File-0...
        s.on("*", "topic/add", call -> {
            JsonObject post = newPost(s, call, "p");
            post.addProperty("position", call.param("AddPosition"));
            if (call.param("talkType") != null) {
                post.addProperty("postTopicId", call.param("talkType"));
            }
            if (call.param("groupId") != null) {
                post.addProperty("groupId", call.param("groupId"));
            }
            JsonArray files = new JsonArray();
            for (java.util.Map.Entry<String, JsonElement> e : call.bodyObject().entrySet()) {
                if (e.getKey().startsWith("File-")) {
                    JsonObject file = new JsonObject();
                    file.addProperty("domainUrl", s.base() + "images/club/");
                    file.addProperty("detailUrl", s.newId() + "-" + e.getValue().getAsString());
                    s.keep("club/" + file.get("detailUrl").getAsString(), call.files.get(e.getValue().getAsString()));
                    files.add(file);
                }
            }
            post.add("imageList", images(files));
            synchronized (s) {
                s.records("clubPosts").add(0, post);
            }
            return post.get("postGid").getAsString();
        });
        // a sale (Type 0) or let (Type 1) house shared with a remark: a house post of the club (postType 112)
        s.on("*", "Share/House", call -> {
            JsonObject post = newPost(s, call, "h");
            post.addProperty("postType", 112);
            post.addProperty("position", call.param("AddPosition"));
            JsonObject house = new JsonObject();
            house.addProperty("id", call.param("Id"));
            house.addProperty("type", Integer.parseInt(call.param("Type")));
            house.addProperty("villageName", call.param("VillageName"));
            house.addProperty("propertyType", call.param("PropertyType"));
            house.addProperty("propertyTypeName", call.param("PropertyTypeName"));
            house.addProperty("stcwy", call.param("STCWY"));
            house.addProperty("area", call.param("Area"));
            house.addProperty("amount", call.param("Amount"));
            house.addProperty("houseLabels", call.param("HouseLabels"));
            house.addProperty("haskey", Boolean.parseBoolean(call.param("HasKey")));
            post.add("house", house);
            synchronized (s) {
                s.records("clubPosts").add(0, post);
            }
            return post.get("postGid").getAsString();
        });
        // a buy (Type 0) or rent (Type 1) demand shared with a remark: a customer post of the club (postType 113)
        s.on("*", "Share/Customer", call -> {
            JsonObject post = newPost(s, call, "h");
            post.addProperty("postType", 113);
            post.addProperty("position", call.param("AddPosition"));
            JsonObject customer = new JsonObject();
            customer.addProperty("id", call.param("Id"));
            customer.addProperty("type", Integer.parseInt(call.param("Type")));
            for (String[] f : new String[][]{{"villageName", "VillageName"}, {"propertyType", "PropertyType"},
                    {"propertyTypeName", "PropertyTypeName"}, {"stcwy", "STCWY"}, {"startQuote", "StartQuote"},
                    {"endQuote", "EndQuote"}, {"startArea", "StartArea"}, {"endArea", "EndArea"},
                    {"ownerSex", "OwnerSex"}, {"houseLabel", "HouseLabels"}, {"radius", "Radius"}}) {
                customer.addProperty(f[0], call.param(f[1]));
            }
            post.add("customer", customer);
            synchronized (s) {
                s.records("clubPosts").add(0, post);
            }
            return post.get("postGid").getAsString();
        });
        // told after a listing (type 1 sale, 2 let) or a demand (3 buy, 4 rent) was shared: how many of that kind the user shared
        s.on("*", "Common/ShareCount", call -> {
            int type = Integer.parseInt(call.param("type"));
            int shared = 0;
            for (JsonObject p : snapshot(s, "clubPosts")) {
                JsonObject listing = shared(p);
                shared += me(call).equals(str(p, "ownerId")) && listing != null && listing.get("type").getAsInt() == (type - 1) % 2
                        && p.has("house") == type < 3 ? 1 : 0;
            }
            return String.valueOf(shared);
        });
        // a post forwarded with a remark (the original is origTopicId, the one forwarded may be its forward)
        s.on("*", "topic/Retweeted", call -> {
            JsonObject origin = post(s, call.param("origTopicId"));
            JsonObject post = newPost(s, call, "f");
            post.addProperty("forwardedPostGid", origin.get("postGid").getAsString());
            post.addProperty("columnId", str(origin, "columnId"));
            post.addProperty("position", call.param("AddPosition"));
            synchronized (s) {
                s.records("clubPosts").add(0, post);
            }
            return post.get("postGid").getAsString();
        });
        s.on("*", "topic/delete", call -> {
            String gid = post(s, call.param("topicId")).get("postGid").getAsString();
            synchronized (s) {
                s.records("clubPosts").removeIf(p -> gid.equals(str(p, "postGid")));
            }
            return "";
        });
        // a post or topic collected (operOpt 1) or no longer (0): 1 when done
        s.on("*", "Topic/CollectionInfo", call -> collect(s, me(call), call.param("topicId"), "1".equals(call.param("operOpt"))));
        s.on("*", "TopicComment/Praise", praiseComment);
        s.on("*", "TopicComment/DeleteTopicComment", call -> {
            String id = comment(s, call.param("topicCommentId"));
            synchronized (s) {
                s.records("clubComments").removeIf(c -> id.equals(str(c, "commentId")));
            }
            return "";
        });
        // a broker shielded (action 1) or no longer (0)
        s.on("*", "broker/shielding", call -> {
            shield(s, me(call), call.param("targetBrokerId"), "1".equals(call.param("action")));
            return "";
        });
        // a broker reported with a reason and the pictures sent as the files 0, 1...
        s.on("*", "broker/report", call -> {
            JsonObject report = new JsonObject();
            report.addProperty("brokerId", me(call));
            report.addProperty("targetBrokerId", str(brokerRecord(s, call.param("targetbrokerId")), "brokerId"));
            report.addProperty("reportDesc", call.param("reason"));
            JsonArray files = new JsonArray();
            for (java.util.Map.Entry<String, byte[]> e : call.files.entrySet()) {
                JsonObject file = new JsonObject();
                file.addProperty("domainUrl", s.base() + "images/club/");
                file.addProperty("detailUrl", s.newId() + "-" + e.getKey());
                s.keep("club/" + file.get("detailUrl").getAsString(), e.getValue());
                files.add(file);
            }
            report.add("reportedImageUrls", images(files));
            report.addProperty("createTime", LocalServer.now());
            synchronized (s) {
                s.records("clubReports").add(report);
            }
            return "";
        });
        s.on("*", "broker/ListBrokerMyAttent", call -> {
            String me = me(call);
            JsonArray items = new JsonArray();
            for (JsonObject b : snapshot(s, "clubBrokers")) {
                if (follows(s, me, str(b, "brokerId"))) {
                    items.add(oldBroker(s, str(b, "brokerId"), me));
                }
            }
            return list(items, items.size());
        });
        s.on("*", "broker/RecommendStarBroker", call -> {
            String me = me(call);
            JsonArray items = new JsonArray();
            for (JsonObject b : snapshot(s, "clubBrokers")) {
                if (!follows(s, me, str(b, "brokerId"))) {
                    items.add(oldBroker(s, str(b, "brokerId"), me));
                }
            }
            return items;
        });
        s.on("*", "broker/DetailNew", call -> oldBroker(s, call.param("targetBrokerId"), me(call)));
        s.on("*", "Broker/SetAttentOrNot", call -> {
            String me = me(call);
            String target = str(brokerRecord(s, call.param("targetBrokerId")), "brokerId");
            synchronized (s) {
                s.records("clubFollows").removeIf(f -> me.equals(str(f, "brokerId")) && target.equals(str(f, "targetBrokerId")));
                if ("1".equals(call.param("flag"))) {
                    JsonObject follow = new JsonObject();
                    follow.addProperty("brokerId", me);
                    follow.addProperty("targetBrokerId", target);
                    s.records("clubFollows").add(follow);
                }
            }
            return "";
        });
        s.on("*", "topic/praise", call -> {
            String me = me(call);
            JsonObject post = post(s, call.param("topicId"));
            String gid = post.get("postGid").getAsString();
            synchronized (s) {
                s.records("clubPraises").removeIf(p -> gid.equals(str(p, "postGid")) && me.equals(str(p, "brokerId")));
                if ("1".equals(call.param("operAction"))) {
                    JsonObject praise = new JsonObject();
                    praise.addProperty("postGid", gid);
                    praise.addProperty("brokerId", me);
                    praise.addProperty("createTime", LocalServer.now());
                    s.records("clubPraises").add(0, praise);
                }
            }
            return "";
        });
        // the brokers who praised a post (BrokerInfo)
        s.on("*", "topic/praiselist", call -> {
            String me = me(call);
            String gid = post(s, call.param("topicId")).get("postGid").getAsString();
            JsonArray items = new JsonArray();
            for (JsonObject p : snapshot(s, "clubPraises")) {
                if (gid.equals(str(p, "postGid"))) {
                    items.add(oldBroker(s, str(p, "brokerId"), me));
                }
            }
            return list(items, items.size());
        });
        // a broker's posts as cards
        s.on("*", "topic/mylist", call -> {
            String owner = call.param("brokerId");
            return cards(s, call, p -> owner != null && owner.equals(str(p, "ownerId")));
        });
        // the posts of an official account as system cards, by the role its posts carry (their postType), and the account
        s.on("*", "Topic/SystemAdminTopicList", call -> {
            String role = call.param("userRole");
            Filter official = p -> systemType(p) > 0 && str(p, "postType").equals(role);
            JsonObject out = new JsonObject();
            out.add("SystemTopic", cards(s, call, official));
            for (JsonObject p : snapshot(s, "clubPosts")) {
                if (official.keep(p)) {
                    JsonObject owner = brokerRecord(s, str(p, "ownerId"));
                    JsonObject company = new JsonObject();
                    company.add("PicUrl", owner.get("headImageUrl"));
                    company.add("Name", owner.get("brokerName"));
                    company.add("Company", owner.get("companyName"));
                    company.add("Describe", owner.get("desc"));
                    out.add("CompanyInfo", company);
                    break;
                }
            }
            return out;
        });
        // the topics (TopicTalk), those whose title holds the keyword
        s.on("*", "Topic/ListTalk", call -> {
            String keyword = call.param("keyword");
            JsonArray items = new JsonArray();
            for (JsonObject t : snapshot(s, "clubTopics")) {
                if (keyword == null || str(t, "title").contains(keyword)) {
                    JsonObject v = new JsonObject();
                    v.addProperty("Id", Integer.parseInt(str(t, "postGid")));
                    v.addProperty("TalkType", Integer.parseInt(str(t, "postGid")));
                    v.add("Title", t.get("title"));
                    v.add("Content", t.get("content"));
                    v.add("ParticiCount", topicView(s, t).get("postCount"));
                    if (t.has("image")) {
                        v.add("TopicBgUrl", t.getAsJsonObject("image").get("imageUrl"));
                    }
                    items.add(v);
                }
            }
            call.query.addProperty("currentPage", call.param("pageIndex") == null ? "1" : call.param("pageIndex"));
            return list(pageOf(items, call), items.size());
        });
        // the user's messages (TopicMsg): others' comments and praises on his posts, the recent (unread) ones
        // (type 0, then read) or all of them (type 1)
        s.on("*", "topiccomment/list", call -> {
            String me = me(call);
            boolean recent = "0".equals(call.param("type"));
            JsonArray items = new JsonArray();
            for (JsonObject n : notifies(s, me)) {
                if (recent && n.get("isRead").getAsBoolean()) {
                    continue;
                }
                items.add(message(s, n, me));
                if (recent) {
                    synchronized (s) {
                        JsonObject read = new JsonObject();
                        read.addProperty("notifyId", str(n, "notifyId"));
                        read.addProperty("brokerId", me);
                        s.records("clubNotifyRead").add(read);
                    }
                }
            }
            call.query.addProperty("currentPage", call.param("pageIndex") == null ? "1" : call.param("pageIndex"));
            return list(pageOf(items, call), items.size());
        });
        // ---- the club page: a view of it counted, the campaigns with an entrance (none is seeded) ----
        s.on("POST", "clubapi/stat/club/view", call -> {
            JsonObject view = new JsonObject();
            view.addProperty("brokerId", me(call));
            view.addProperty("time", LocalServer.now());
            synchronized (s) {
                s.records("clubViews").add(view);
            }
            return "";
        });
        s.on("*", "club-activity/campaign/getActiveCampaigns", call -> new JsonArray());
    }

    /** A page (pageIndex, pageSize) of the posts that {@code filter} keeps, as cards: a CardOut. */
    static JsonObject cards(LocalServer s, LocalServer.Call call, Filter filter) {
        String me = me(call);
        JsonArray items = new JsonArray();
        for (JsonObject p : snapshot(s, "clubPosts")) {
            if (filter.keep(p)) {
                items.add(card(s, p, me));
            }
        }
        call.query.addProperty("currentPage", call.param("pageIndex") == null ? "1" : call.param("pageIndex"));
        return list(pageOf(items, call), items.size());
    }

    /** TopicMsg: a notification (see notifies) as the older messages screen reads it. */
    static JsonObject message(LocalServer s, JsonObject n, String me) {
        JsonObject content = n.getAsJsonObject("content");
        JsonObject from = brokerRecord(s, str(content.getAsJsonObject("brokerInfo"), "brokerId"));
        JsonObject post = content.getAsJsonObject("originPostInfo");
        JsonObject m = new JsonObject();
        m.add("BrokerId", from.get("brokerId"));
        m.add("BrokerName", from.get("brokerName"));
        m.add("Company", from.get("companyName"));
        m.add("PicUrl", from.get("headImageUrl"));
        m.add("Level", from.get("levelShow"));
        m.add("CreateTime", n.get("createTime"));
        m.add("TopicId", post.get("postGid"));
        m.add("Content", post.get("title"));
        m.add("OrigTopicBrokerName", post.getAsJsonObject("ownerInfo").get("brokerName"));
        m.add("isRead", n.get("isRead"));
        m.addProperty("MsgType", n.get("type").getAsInt());
        JsonObject comment = content.getAsJsonObject("comment");
        if (comment != null) {
            JsonObject c = s.find("clubComments", "commentId", str(comment, "commentId"));
            m.add("TopicCommentId", c.get("commentId"));
            m.add("Comment", c.get("content"));
            JsonObject replied = str(c, "repliedCommentId") == null ? null : s.find("clubComments", "commentId", str(c, "repliedCommentId"));
            if (replied != null) {
                // the comment answered (its writer, and whom it answered: a comment's writer or the post's)
                JsonObject writer = brokerRecord(s, str(replied, "brokerId"));
                JsonObject before = str(replied, "repliedCommentId") == null ? null : s.find("clubComments", "commentId", str(replied, "repliedCommentId"));
                JsonObject target = brokerRecord(s, before != null ? str(before, "brokerId") : str(post.getAsJsonObject("ownerInfo"), "brokerId"));
                m.addProperty("MsgType", 5);
                m.add("PreCommentBrokerId", writer.get("brokerId"));
                m.add("PreCommentBrokerName", writer.get("brokerName"));
                m.add("PreCommentTargetBrokerId", target.get("brokerId"));
                m.add("PreCommentTargetBrokerName", target.get("brokerName"));
                m.add("PreComment", replied.get("content"));
            }
            boolean replyed = false;
            for (JsonObject r : snapshot(s, "clubComments")) {
                replyed |= me.equals(str(r, "brokerId")) && str(c, "commentId").equals(str(r, "repliedCommentId"));
            }
            m.addProperty("isReplyed", replyed);
        } else {
            m.addProperty("Comment", "[点赞]");
        }
        return m;
    }

    // ---- records ----

    interface Filter {
        boolean keep(JsonObject record);
    }

    static String str(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    /** The broker id of the caller. */
    static String me(LocalServer.Call call) {
        return call.account().getAsJsonObject("broker").get("brokerId").getAsString();
    }

    static List<JsonObject> snapshot(LocalServer s, String kind) {
        synchronized (s) {
            return new ArrayList<>(s.records(kind));
        }
    }

    static JsonArray array(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject r : records) {
            a.add(r);
        }
        return a;
    }

    /** A ListVO: {"Count", "Items"}. */
    static JsonObject list(JsonArray items, int count) {
        JsonObject l = new JsonObject();
        l.addProperty("Count", count);
        l.add("Items", items);
        return l;
    }

    /** A CommonList: a page of the items by currentPage and pageSize. */
    static JsonObject commonList(JsonArray items, LocalServer.Call call) {
        JsonObject l = new JsonObject();
        l.addProperty("Count", items.size());
        l.addProperty("currentPage", call.param("currentPage") == null ? 1 : Integer.parseInt(call.param("currentPage")));
        l.addProperty("pageSize", call.param("pageSize") == null ? PAGE : Integer.parseInt(call.param("pageSize")));
        l.add("Items", pageOf(items, call));
        return l;
    }

    static JsonArray pageOf(JsonArray items, LocalServer.Call call) {
        int page = call.param("currentPage") == null ? 1 : Integer.parseInt(call.param("currentPage"));
        int size = call.param("pageSize") == null ? PAGE : Integer.parseInt(call.param("pageSize"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < items.size() && i < page * size; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** The records after the one whose {@code idField} is {@code lastId} (all of them without one), a page long. */
    static List<JsonObject> after(List<JsonObject> records, String idField, String lastId) {
        int from = 0;
        if (lastId != null && !lastId.isEmpty()) {
            for (int i = 0; i < records.size(); i++) {
                if (lastId.equals(str(records.get(i), idField))) {
                    from = i + 1;
                }
            }
        }
        return records.subList(Math.min(from, records.size()), Math.min(from + PAGE, records.size()));
    }

    /** A page of the posts that {@code filter} keeps, newest first, after lastRecordId (or by currentPage). */
    static JsonObject page(LocalServer s, LocalServer.Call call, Filter filter) {
        String me = me(call);
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : snapshot(s, "clubPosts")) {
            if (filter.keep(p) && !shielded(s, me, str(p, "ownerId"))) {
                posts.add(p);
            }
        }
        List<JsonObject> chosen = call.param("lastRecordId") == null && call.param("currentPage") != null
                ? pageByNumber(posts, call) : after(posts, "postGid", call.param("lastRecordId"));
        JsonArray items = new JsonArray();
        for (JsonObject p : chosen) {
            items.add(postView(s, p, me));
        }
        return list(items, posts.size());
    }

    static List<JsonObject> pageByNumber(List<JsonObject> records, LocalServer.Call call) {
        int page = Integer.parseInt(call.param("currentPage"));
        int size = call.param("pageSize") == null ? PAGE : Integer.parseInt(call.param("pageSize"));
        int from = Math.min((page - 1) * size, records.size());
        return records.subList(from, Math.min(from + size, records.size()));
    }

    static JsonObject post(LocalServer s, String gid) {
        JsonObject post = gid == null ? null : s.find("clubPosts", "postGid", gid);
        if (post == null) {
            throw new LocalServer.Refusal(-1, "该帖子已删除");
        }
        return post;
    }

    /** A new post of the caller from the body's content, channel, mentions and place. */
    static JsonObject newPost(LocalServer s, LocalServer.Call call, String prefix) {
        JsonObject post = new JsonObject();
        post.addProperty("postGid", prefix + s.newId());
        post.addProperty("postType", 1);
        post.addProperty("title", call.param("content"));
        post.addProperty("columnId", call.param("columnId"));
        post.addProperty("ownerId", me(call));
        post.addProperty("createTime", LocalServer.now());
        post.addProperty("position", call.param("position"));
        post.add("atBrokerList", atBrokers(s, call.param("atBrokerIds")));
        return post;
    }

    static JsonArray images(JsonElement uploaded) {
        JsonArray images = new JsonArray();
        if (uploaded != null && uploaded.isJsonArray()) {
            for (JsonElement e : uploaded.getAsJsonArray()) {
                JsonObject i = e.getAsJsonObject();
                JsonObject image = new JsonObject();
                String url = (str(i, "domainUrl") == null ? "" : str(i, "domainUrl")) + (str(i, "detailUrl") == null ? "" : str(i, "detailUrl"));
                image.addProperty("imageUrl", url);
                image.addProperty("thumbImageUrl", url);
                image.add("width", i.get("width"));
                image.add("height", i.get("height"));
                images.add(image);
            }
        }
        return images;
    }

    static JsonArray atBrokers(LocalServer s, String ids) {
        JsonArray list = new JsonArray();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    JsonObject b = broker(s, id.trim());
                    JsonObject at = new JsonObject();
                    at.add("brokerId", b.get("brokerId"));
                    at.add("brokerName", b.get("brokerName"));
                    list.add(at);
                }
            }
        }
        return list;
    }

    static boolean praised(LocalServer s, JsonObject post, String me) {
        for (JsonObject p : snapshot(s, "clubPraises")) {
            if (str(post, "postGid").equals(str(p, "postGid")) && me.equals(str(p, "brokerId"))) {
                return true;
            }
        }
        return false;
    }

    static boolean follows(LocalServer s, String broker, String target) {
        for (JsonObject f : snapshot(s, "clubFollows")) {
            if (broker != null && broker.equals(str(f, "brokerId")) && target != null && target.equals(str(f, "targetBrokerId"))) {
                return true;
            }
        }
        return false;
    }

    /** The remark {@code me} gave broker {@code id}, or null. */
    static String alias(LocalServer s, String me, String id) {
        for (JsonObject a : snapshot(s, "clubAliases")) {
            if (me.equals(str(a, "brokerId")) && id.equals(str(a, "targetBrokerId"))) {
                return str(a, "aliasName");
            }
        }
        return null;
    }

    static boolean collected(LocalServer s, String me, String gid) {
        for (JsonObject c : snapshot(s, "clubCollections")) {
            if (me.equals(str(c, "brokerId")) && gid.equals(str(c, "postGid"))) {
                return true;
            }
        }
        return false;
    }

    /** Collects (or cancels) a post or topic of the club; 1 when done. */
    static int collect(LocalServer s, String me, String gid, boolean add) {
        if (gid == null || s.find("clubPosts", "postGid", gid) == null && s.find("clubTopics", "postGid", gid) == null) {
            throw new LocalServer.Refusal(-1, "该帖子已删除");
        }
        synchronized (s) {
            s.records("clubCollections").removeIf(c -> me.equals(str(c, "brokerId")) && gid.equals(str(c, "postGid")));
            if (add) {
                JsonObject c = new JsonObject();
                c.addProperty("brokerId", me);
                c.addProperty("postGid", gid);
                c.addProperty("createTime", LocalServer.now());
                s.records("clubCollections").add(0, c);
            }
        }
        return 1;
    }

    /** The id of the kept comment {@code id}; a refusal when it isn't kept. */
    static String comment(LocalServer s, String id) {
        if (id == null || s.find("clubComments", "commentId", id) == null) {
            throw new LocalServer.Refusal(-1, "该评论已删除");
        }
        return id;
    }

    /** The house or the demand that the post {@code p} shares (as Share/House or Share/Customer kept it), else null. */
    static JsonObject shared(JsonObject p) {
        return p.has("house") ? p.getAsJsonObject("house") : p.getAsJsonObject("customer");
    }

    /** How many praises the comment {@code id} has. */
    static int commentPraises(LocalServer s, String id) {
        int praises = 0;
        for (JsonObject p : snapshot(s, "clubCommentPraises")) {
            praises += id.equals(str(p, "commentId")) ? 1 : 0;
        }
        return praises;
    }

    static boolean commentPraised(LocalServer s, String id, String me) {
        for (JsonObject p : snapshot(s, "clubCommentPraises")) {
            if (id.equals(str(p, "commentId")) && me.equals(str(p, "brokerId"))) {
                return true;
            }
        }
        return false;
    }

    static boolean shielded(LocalServer s, String me, String target) {
        for (JsonObject f : snapshot(s, "clubShields")) {
            if (me.equals(str(f, "brokerId")) && target != null && target.equals(str(f, "targetBrokerId"))) {
                return true;
            }
        }
        return false;
    }

    /** Shields (or stops shielding) a kept broker. */
    static boolean shield(LocalServer s, String me, String target, boolean add) {
        String id = str(brokerRecord(s, target), "brokerId");
        synchronized (s) {
            s.records("clubShields").removeIf(f -> me.equals(str(f, "brokerId")) && id.equals(str(f, "targetBrokerId")));
            if (add) {
                JsonObject f = new JsonObject();
                f.addProperty("brokerId", me);
                f.addProperty("targetBrokerId", id);
                s.records("clubShields").add(f);
            }
        }
        return true;
    }

    static List<JsonObject> comments(LocalServer s, String gid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : snapshot(s, "clubComments")) {
            if (gid.equals(str(c, "postGid"))) {
                list.add(0, c);
            }
        }
        return list;
    }

    // ---- brokers ----

    /** A broker's record: an account's broker (the user) or one of the seeded brokers. */
    static JsonObject brokerRecord(LocalServer s, String id) {
        for (JsonObject a : snapshot(s, "accounts")) {
            JsonObject b = a.getAsJsonObject("broker");
            if (b.get("brokerId").getAsString().equals(id)) {
                JsonObject r = new JsonObject();
                r.addProperty("brokerId", id);
                r.add("brokerName", b.get("brokerName"));
                r.add("companyName", b.get("outletName"));
                r.add("cityName", b.get("cityName"));
                r.addProperty("headImageUrl", b.has("picUrl") ? str(b, "picUrl") : "");
                // the level is the club's own: a seeded broker's stays as the club knows it
                JsonObject club = s.find("clubBrokers", "brokerId", id);
                r.addProperty("levelShow", club != null ? str(club, "levelShow") : "");
                r.add("desc", b.get("introduction"));
                r.addProperty("nimUid", str(b, "nimUid"));
                return r;
            }
        }
        JsonObject r = id == null ? null : s.find("clubBrokers", "brokerId", id);
        if (r == null) {
            throw new LocalServer.Refusal(-1, "经纪人不存在");
        }
        return r;
    }

    /** SimpleBrokerInfoVO. */
    static JsonObject broker(LocalServer s, String id) {
        JsonObject r = brokerRecord(s, id);
        JsonObject b = new JsonObject();
        b.addProperty("brokerId", id);
        for (String f : new String[]{"brokerName", "headImageUrl", "companyName", "levelShow", "desc"}) {
            b.add(f, r.has(f) ? r.get(f) : JsonNull.INSTANCE);
        }
        b.addProperty("isStar", false);
        b.addProperty("isKber", false);
        return b;
    }

    /** BrokerInfo: the broker's page. */
    static JsonObject brokerInfo(LocalServer s, String id, String me) {
        JsonObject r = brokerRecord(s, id);
        JsonObject b = new JsonObject();
        b.addProperty("brokerId", id);
        b.add("name", r.get("brokerName"));
        b.add("image", r.get("headImageUrl"));
        b.add("profile", r.get("desc"));
        b.add("storeName", r.get("companyName"));
        b.add("cityName", r.get("cityName"));
        b.add("levelShow", r.get("levelShow"));
        b.addProperty("nimUid", r.has("nimUid") ? str(r, "nimUid") : "nim" + id);
        b.addProperty("imUid", "kber_" + id);
        b.addProperty("followed", follows(s, me, id));
        b.addProperty("followedMe", follows(s, id, me));
        b.addProperty("aliasName", alias(s, me, id));
        b.addProperty("shielded", shielded(s, me, id));
        int groups = 0;
        for (JsonObject m : snapshot(s, "clubGroupMembers")) {
            groups += id.equals(str(m, "brokerId")) ? 1 : 0;
        }
        b.addProperty("joinedGroupCount", groups);
        b.add("lastPostImages", new JsonArray());
        return b;
    }

    /** BrokerVO: a row of the contacts. */
    static JsonObject brokerVO(LocalServer s, JsonObject r, String me) {
        String id = str(r, "brokerId");
        JsonObject b = new JsonObject();
        b.addProperty("brokerId", Long.parseLong(id));
        b.add("name", r.get("brokerName"));
        b.add("image", r.get("headImageUrl"));
        b.addProperty("imUid", "kber_" + id);
        b.add("storeName", r.get("companyName"));
        b.addProperty("followed", follows(s, me, id));
        b.addProperty("followedMe", follows(s, id, me));
        b.addProperty("aliasName", alias(s, me, id));
        b.addProperty("isStar", false);
        b.addProperty("isKber", false);
        return b;
    }

    // ---- views ----

    /** PostRecordVO (and PostDetailVO) of a post as {@code me} sees it. */
    static JsonObject postView(LocalServer s, JsonObject p, String me) {
        JsonObject v = new JsonObject();
        String gid = str(p, "postGid");
        v.addProperty("postGid", gid);
        v.add("postType", p.get("postType"));
        v.add("title", p.get("title"));
        v.addProperty("content", "");
        v.add("imageList", p.has("imageList") ? p.get("imageList") : new JsonArray());
        v.add("atBrokerList", p.has("atBrokerList") ? p.get("atBrokerList") : new JsonArray());
        v.add("postTopicId", p.has("postTopicId") ? p.get("postTopicId") : JsonNull.INSTANCE);
        v.add("createTime", p.get("createTime"));
        v.add("position", p.has("position") ? p.get("position") : JsonNull.INSTANCE);
        v.add("house", p.has("house") ? p.get("house") : JsonNull.INSTANCE);
        v.add("customer", p.has("customer") ? p.get("customer") : JsonNull.INSTANCE);
        v.add("ownerInfo", broker(s, str(p, "ownerId")));
        v.addProperty("canComment", true);
        JsonArray praisers = new JsonArray();
        for (JsonObject pr : snapshot(s, "clubPraises")) {
            if (gid.equals(str(pr, "postGid"))) {
                praisers.add(broker(s, str(pr, "brokerId")));
            }
        }
        v.addProperty("isPraise", praised(s, p, me));
        v.addProperty("praiseCount", praisers.size());
        v.add("praiseBrokerList", praisers);
        List<JsonObject> comments = comments(s, gid);
        v.addProperty("commentCount", comments.size());
        JsonArray firstComments = new JsonArray();
        for (JsonObject c : comments.subList(0, Math.min(3, comments.size()))) {
            firstComments.add(commentView(s, c, me));
        }
        v.add("commentInfoList", firstComments);
        String column = str(p, "columnId");
        JsonObject columnRecord = column == null ? null : s.find("clubColumns", "columnId", column);
        if (columnRecord != null) {
            JsonObject c = new JsonObject();
            c.addProperty("columnId", column);
            c.add("title", columnRecord.get("title"));
            v.add("columnVO", c);
        }
        String group = str(p, "groupId");
        JsonObject groupRecord = group == null ? null : s.find("clubGroups", "groupId", group);
        if (groupRecord != null) {
            JsonObject g = new JsonObject();
            g.addProperty("groupId", group);
            g.add("groupName", groupRecord.get("title"));
            v.add("groupInfo", g);
        }
        String forwarded = str(p, "forwardedPostGid");
        if (forwarded != null) {
            JsonObject origin = s.find("clubPosts", "postGid", forwarded);
            JsonObject f = new JsonObject();
            f.addProperty("postGid", forwarded);
            f.addProperty("isDeleted", origin == null);
            if (origin != null) {
                f.add("title", origin.get("title"));
                f.add("postType", origin.get("postType"));
                f.add("atBrokerList", origin.has("atBrokerList") ? origin.get("atBrokerList") : new JsonArray());
                f.add("imageList", origin.has("imageList") ? origin.get("imageList") : new JsonArray());
                f.add("postTopicId", origin.has("postTopicId") ? origin.get("postTopicId") : JsonNull.INSTANCE);
                f.add("house", origin.has("house") ? origin.get("house") : JsonNull.INSTANCE);
                f.add("customer", origin.has("customer") ? origin.get("customer") : JsonNull.INSTANCE);
                f.add("ownerInfo", broker(s, str(origin, "ownerId")));
            }
            v.add("forwardedPostInfo", f);
        }
        return v;
    }

    /** CommentRecordVO. */
    static JsonObject commentView(LocalServer s, JsonObject c, String me) {
        JsonObject v = broker(s, str(c, "brokerId"));
        v.add("commentId", c.get("commentId"));
        v.add("content", c.get("content"));
        v.add("createTime", c.get("createTime"));
        v.add("atBrokerList", c.has("atBrokerList") ? c.get("atBrokerList") : new JsonArray());
        v.addProperty("praiseCount", commentPraises(s, str(c, "commentId")));
        v.addProperty("isPraise", commentPraised(s, str(c, "commentId"), me));
        String replied = str(c, "repliedCommentId");
        JsonObject repliedComment = replied == null ? null : s.find("clubComments", "commentId", replied);
        if (repliedComment != null) {
            v.add("repliedInfo", broker(s, str(repliedComment, "brokerId")));
        }
        return v;
    }

    /** PostTopicRecordVO. */
    static JsonObject topicView(LocalServer s, JsonObject t) {
        JsonObject v = new JsonObject();
        v.add("postGid", t.get("postGid"));
        v.add("title", t.get("title"));
        v.add("content", t.get("content"));
        int posts = 0;
        for (JsonObject p : snapshot(s, "clubPosts")) {
            posts += str(t, "postGid").equals(str(p, "postTopicId")) ? 1 : 0;
        }
        v.addProperty("postCount", posts);
        String column = str(t, "columnId");
        JsonObject columnRecord = column == null ? null : s.find("clubColumns", "columnId", column);
        if (columnRecord != null) {
            JsonObject c = new JsonObject();
            c.addProperty("columnId", column);
            c.add("title", columnRecord.get("title"));
            v.add("columnInfo", c);
        }
        return v;
    }

    /** A collected topic as the collections list shows it (MyCollectionPostRecordVO of type 320). */
    static JsonObject collectedTopic(LocalServer s, JsonObject t) {
        JsonObject v = new JsonObject();
        v.add("postGid", t.get("postGid"));
        v.add("title", t.get("title"));
        v.addProperty("postType", 320);
        JsonArray images = new JsonArray();
        if (t.has("image")) {
            images.add(t.get("image"));
        }
        v.add("imageList", images);
        v.add("ownerInfo", broker(s, str(t, "ownerId")));
        return v;
    }

    /** ClubgroupVO. */
    static JsonObject groupView(LocalServer s, JsonObject g, String me) {
        JsonObject v = new JsonObject();
        String id = str(g, "groupId");
        v.addProperty("clubgroupId", id);
        v.add("title", g.get("title"));
        v.add("describe", g.get("describe"));
        v.add("imageUrl", g.get("imageUrl"));
        int members = 0;
        boolean joined = false;
        for (JsonObject m : snapshot(s, "clubGroupMembers")) {
            if (id.equals(str(m, "groupId"))) {
                members++;
                joined |= me.equals(str(m, "brokerId"));
            }
        }
        v.addProperty("brokerCount", members);
        v.addProperty("joined", joined);
        return v;
    }

    // ---- the older community host's shapes ----

    static JsonObject group(LocalServer s, String id) {
        JsonObject group = id == null ? null : s.find("clubGroups", "groupId", id);
        if (group == null) {
            throw new LocalServer.Refusal(-1, "圈子不存在");
        }
        return group;
    }

    static boolean member(LocalServer s, String group, String broker) {
        for (JsonObject m : snapshot(s, "clubGroupMembers")) {
            if (group.equals(str(m, "groupId")) && broker.equals(str(m, "brokerId"))) {
                return true;
            }
        }
        return false;
    }

    /** A group's page: its card (GroupId, GroupName, PartakeCount...) and its members (GroupBrokerDetailVO). */
    static JsonObject groupDetail(LocalServer s, JsonObject g, String me) {
        String id = str(g, "groupId");
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject m : snapshot(s, "clubGroupMembers")) {
            if (id.equals(str(m, "groupId"))) {
                JsonObject b = broker(s, str(m, "brokerId"));
                int posts = 0;
                for (JsonObject p : snapshot(s, "clubPosts")) {
                    posts += id.equals(str(p, "groupId")) && str(m, "brokerId").equals(str(p, "ownerId")) ? 1 : 0;
                }
                b.addProperty("postCount", posts);
                members.add(b);
            }
        }
        int joinedNo = 0;
        for (int i = 0; i < members.size(); i++) {
            if (me.equals(str(members.get(i), "brokerId"))) {
                joinedNo = i + 1;
            }
        }
        int myPosts = 0;
        for (JsonObject p : snapshot(s, "clubPosts")) {
            myPosts += id.equals(str(p, "groupId")) && me.equals(str(p, "ownerId")) ? 1 : 0;
        }
        JsonArray newest = new JsonArray();
        for (int i = members.size() - 1; i >= 0 && newest.size() < 5; i--) {
            newest.add(members.get(i));
        }
        List<JsonObject> ranked = new ArrayList<>(members);
        ranked.sort((a, b) -> b.get("postCount").getAsInt() - a.get("postCount").getAsInt());
        JsonObject d = new JsonObject();
        d.addProperty("GroupId", id);
        d.add("GroupName", g.get("title"));
        d.add("GroupDeclaration", g.get("describe"));
        d.add("BgFileUrl", g.get("imageUrl"));
        d.addProperty("LikeCount", members.size());
        java.util.Set<String> posters = new java.util.HashSet<>();
        for (JsonObject p : snapshot(s, "clubPosts")) {
            if (id.equals(str(p, "groupId"))) {
                posters.add(str(p, "ownerId"));
            }
        }
        d.addProperty("PartakeCount", posters.size());
        d.addProperty("IsLiked", joinedNo > 0);
        d.addProperty("clubGroupId", id);
        d.add("title", g.get("title"));
        d.addProperty("postCount", myPosts);
        d.addProperty("joined", joinedNo > 0);
        d.addProperty("joinedNo", joinedNo);
        d.add("brokerInfo", broker(s, me));
        d.add("topActivityBrokerList", array(ranked));
        d.add("newBrokerList", newest);
        return d;
    }

    /** Card: a post as the older screens read it. */
    static JsonObject card(LocalServer s, JsonObject p, String me) {
        JsonObject owner = brokerRecord(s, str(p, "ownerId"));
        String gid = str(p, "postGid");
        JsonObject c = new JsonObject();
        c.addProperty("TopicId", gid);
        c.add("BrokerId", owner.get("brokerId"));
        c.add("BrokerName", owner.get("brokerName"));
        c.add("Company", owner.get("companyName"));
        c.add("PicUrl", owner.get("headImageUrl"));
        c.add("LevelName", owner.get("levelShow"));
        c.add("Content", p.get("title"));
        c.add("CreateTime", p.get("createTime"));
        // an official account's post: an admin's, whose role is its postType
        boolean official = systemType(p) > 0;
        c.addProperty("Type", official ? systemType(p) : p.has("house") ? 30 : p.has("customer") ? 40 : str(p, "postTopicId") != null ? 20 : 10);
        // a shared house or demand: what Share/House or Share/Customer kept, as the older screens read it
        JsonObject listing = shared(p);
        if (listing != null) {
            JsonObject info = new JsonObject();
            for (String[] f : new String[][]{{"Id", "id"}, {"Type", "type"}, {"VillageName", "villageName"}, {"STCWY", "stcwy"},
                    {"Area", "area"}, {"Amount", "amount"}, {"StartQuote", "startQuote"}, {"EndQuote", "endQuote"},
                    {"StartArea", "startArea"}, {"EndArea", "endArea"}}) {
                info.add(f[0], listing.get(f[1]));
            }
            c.add(p.has("house") ? "House" : "Customer", info);
        }
        c.addProperty("IsAdminTopic", official);
        if (official) {
            c.add("Title", p.get("title"));
        }
        c.add("TalkType", p.has("postTopicId") ? p.get("postTopicId") : JsonNull.INSTANCE);
        String group = str(p, "groupId");
        JsonObject groupRecord = group == null ? null : s.find("clubGroups", "groupId", group);
        if (groupRecord != null) {
            c.addProperty("GroupId", group);
            c.add("GroupName", groupRecord.get("title"));
        }
        JsonArray pics = new JsonArray();
        if (p.has("imageList")) {
            for (JsonElement e : p.getAsJsonArray("imageList")) {
                JsonObject photo = new JsonObject();
                photo.add("SmallPicUrl", e.getAsJsonObject().get("thumbImageUrl"));
                photo.add("BigPicUrl", e.getAsJsonObject().get("imageUrl"));
                pics.add(photo);
            }
        }
        c.add("PicList", pics);
        JsonArray praisers = new JsonArray();
        for (JsonObject pr : snapshot(s, "clubPraises")) {
            if (gid.equals(str(pr, "postGid"))) {
                JsonObject b = brokerRecord(s, str(pr, "brokerId"));
                JsonObject info = new JsonObject();
                info.add("Kid", b.get("brokerId"));
                info.add("BrokerName", b.get("brokerName"));
                info.add("Company", b.get("companyName"));
                info.add("PicUrl", b.get("headImageUrl"));
                praisers.add(info);
            }
        }
        c.add("PraiseList", praisers);
        c.addProperty("PraiseCount", praisers.size());
        c.addProperty("IsPraise", praised(s, p, me));
        List<JsonObject> comments = comments(s, gid);
        JsonArray first = new JsonArray();
        for (JsonObject cm : comments.subList(0, Math.min(3, comments.size()))) {
            first.add(oldComment(s, cm, me));
        }
        c.add("CommentList", first);
        c.addProperty("CommentCount", comments.size());
        c.addProperty("CanComment", true);
        c.addProperty("UserRole", official ? p.get("postType").getAsInt() : 0);
        c.addProperty("IsCollection", collected(s, me, gid) ? 1 : 0);
        c.addProperty("PopCount", 0);
        // a forward: the post forwarded (none when it was deleted)
        String forwarded = str(p, "forwardedPostGid");
        c.addProperty("IsRetweeted", forwarded != null);
        JsonObject origin = forwarded == null ? null : s.find("clubPosts", "postGid", forwarded);
        if (origin != null) {
            c.add("OrigTopic", card(s, origin, me));
        }
        return c;
    }

    /** The older system card kind of an official account's post (postType 211-214, 221-224), else 0. */
    static int systemType(JsonObject p) {
        int type = p.get("postType").getAsInt();
        return type > 210 && type < 215 || type > 220 && type < 225 ? new int[]{6, 11, 8, 12}[type % 10 - 1] : 0;
    }

    /** BrokerInfo as the older screens read it. */
    static JsonObject oldBroker(LocalServer s, String id, String me) {
        JsonObject r = brokerRecord(s, id);
        JsonObject b = new JsonObject();
        b.addProperty("Id", id);
        b.addProperty("Kid", id);
        b.add("BrokerName", r.get("brokerName"));
        b.add("Company", r.get("companyName"));
        b.add("PicUrl", r.get("headImageUrl"));
        b.add("LevelName", r.get("levelShow"));
        b.add("CityName", r.get("cityName"));
        b.add("Profile", r.get("desc"));
        b.addProperty("HXUserName", "kber_" + id);
        b.addProperty("IsAttent", follows(s, me, id));
        b.addProperty("IsMutual", follows(s, me, id) && follows(s, id, me));
        b.addProperty("IsShielding", shielded(s, me, id));
        b.addProperty("StarStatus", 0);
        b.add("PhotoAlbum", new JsonArray());
        return b;
    }

    /** Comment: a comment as the older screens read it. */
    static JsonObject oldComment(LocalServer s, JsonObject cm, String me) {
        JsonObject b = brokerRecord(s, str(cm, "brokerId"));
        JsonObject c = new JsonObject();
        c.add("TopicCommentId", cm.get("commentId"));
        c.add("BrokerId", b.get("brokerId"));
        c.add("BrokerName", b.get("brokerName"));
        c.add("Company", b.get("companyName"));
        c.add("PicUrl", b.get("headImageUrl"));
        c.add("LevelName", b.get("levelShow"));
        c.add("Content", cm.get("content"));
        c.add("CreateTime", cm.get("createTime"));
        c.addProperty("PraiseCount", commentPraises(s, str(cm, "commentId")));
        c.addProperty("IsMyPraise", commentPraised(s, str(cm, "commentId"), me));
        String replied = str(cm, "repliedCommentId");
        JsonObject repliedComment = replied == null ? null : s.find("clubComments", "commentId", replied);
        c.addProperty("IsReplyTopic", repliedComment == null);
        if (repliedComment != null) {
            JsonObject target = brokerRecord(s, str(repliedComment, "brokerId"));
            c.add("TargetBrokerId", target.get("brokerId"));
            c.add("TargetBrokerName", target.get("brokerName"));
        }
        return c;
    }

    // ---- notifications ----

    static List<JsonObject> notifies(LocalServer s, String me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : snapshot(s, "clubComments")) {
            JsonObject post = s.find("clubPosts", "postGid", str(c, "postGid"));
            if (post != null && me.equals(str(post, "ownerId")) && !me.equals(str(c, "brokerId"))) {
                JsonObject comment = new JsonObject();
                comment.add("commentId", c.get("commentId"));
                comment.add("comment", c.get("content"));
                list.add(0, notify(s, "c" + str(c, "commentId"), 1, me, post, str(c, "brokerId"), c.get("createTime"), comment));
            }
        }
        for (JsonObject p : snapshot(s, "clubPraises")) {
            JsonObject post = s.find("clubPosts", "postGid", str(p, "postGid"));
            if (post != null && me.equals(str(post, "ownerId")) && !me.equals(str(p, "brokerId"))) {
                list.add(notify(s, "p" + str(p, "postGid") + "-" + str(p, "brokerId"), 2, me, post, str(p, "brokerId"), p.get("createTime"), null));
            }
        }
        list.removeIf(n -> s.find("clubNotifyDeleted", "notifyId", str(n, "notifyId")) != null);
        list.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return list;
    }

    static JsonObject notify(LocalServer s, String id, int type, String me, JsonObject post, String from, JsonElement time, JsonObject comment) {
        JsonObject n = new JsonObject();
        n.addProperty("notifyId", id);
        n.addProperty("brokerId", me);
        n.addProperty("type", type);
        n.add("createTime", time);
        n.add("updateTime", time);
        n.addProperty("isRead", s.find("clubNotifyRead", "notifyId", id) != null);
        JsonObject content = new JsonObject();
        content.add("postGid", post.get("postGid"));
        content.add("brokerInfo", broker(s, from));
        JsonObject origin = new JsonObject();
        origin.add("postGid", post.get("postGid"));
        origin.add("title", post.get("title"));
        origin.add("postType", post.get("postType"));
        origin.add("postTopicId", post.has("postTopicId") ? post.get("postTopicId") : JsonNull.INSTANCE);
        origin.add("ownerInfo", broker(s, str(post, "ownerId")));
        content.add("originPostInfo", origin);
        if (comment != null) {
            content.add("comment", comment);
        }
        n.add("content", content);
        return n;
    }

    static JsonObject latestNotify(LocalServer s, String me) {
        List<JsonObject> all = notifies(s, me);
        int unread = 0;
        for (JsonObject n : all) {
            unread += n.get("isRead").getAsBoolean() ? 0 : 1;
        }
        JsonObject latest = new JsonObject();
        latest.addProperty("unreadCount", unread);
        latest.add("lastNotify", all.isEmpty() ? JsonNull.INSTANCE : all.get(0));
        return latest;
    }

    // ---- red envelope games ----

    /** The game whose button shows now. */
    static JsonObject currentGame(LocalServer s) {
        String now = LocalServer.now();
        for (JsonObject g : snapshot(s, "clubRedDogs")) {
            if (now.compareTo(str(g, "buttonStartTime")) > 0 && now.compareTo(str(g, "buttonEndTime")) < 0) {
                return g;
            }
        }
        return null;
    }

    static JsonObject game(LocalServer s, String id) {
        JsonObject game = id == null ? null : s.find("clubRedDogs", "campaignId", id);
        if (game == null) {
            throw new LocalServer.Refusal(-1, "活动不存在");
        }
        return game;
    }

    /** RedBagActivityDetailBean. */
    static JsonObject gameDetail(LocalServer s, JsonObject game, String me) {
        JsonObject d = new JsonObject();
        for (String f : new String[]{"startTime", "endTime", "duration", "defaultCount", "dog", "dogNum", "dogDescription"}) {
            d.add(f, game.get(f));
        }
        int count = 0;
        int posts = 0;
        for (JsonElement e : game.getAsJsonArray("results")) {
            if (me.equals(str(e.getAsJsonObject(), "brokerId"))) {
                count = Math.max(count, e.getAsJsonObject().get("count").getAsInt());
                posts++;
            }
        }
        d.addProperty("count", count);
        d.addProperty("postCount", posts);
        d.addProperty("lastTopCount", count);
        d.addProperty("lives", Math.max(0, game.get("lives").getAsInt() - posts));
        d.addProperty("sysTime", LocalServer.now());
        return d;
    }
}
