/*
 * A lazily created single holder of endpoint URLs. The private constructor builds them from
 * AppProfile's host address: the API host, club API, club activity and other gateway paths, and
 * club share pages. The strings are computed once, when getInstance first runs, so they reflect
 * the host address at that moment.
 */
package com.kakao.club.util;

import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;

public class UrlPath {
    public static UrlPath instance;

    public String apiHost;
    private String apiBase;

    private String activityBase;

    private String shareBase;
    private String cjzsBase;

    public String statViewUrl;
    public String followingListUrl;
    public String popularityAddUrl;

    public String activeCampaignsUrl;
    public String redDogUrl;
    public String redDogResultUrl;

    //分享相关
    public String sharePageUrl;
    public String noticeDetailUrl;
    public String brokerIntroUrl;
    public String housekeeperUrl;
    public String welcomeUrl;

    public String shareCountUrl;


    private UrlPath() {
        apiHost = AppProfile.getHostAddress().getApiHost();
        // Paths are appended with no separator, so any slash between host and path has to come
        // from the gateway URL itself.
        apiBase = AppProfile.getHostAddress().getGatewayUrl() + "clubapi/";
        statViewUrl = apiBase + "stat/club/view";
        followingListUrl = apiBase + "broker/following/list";
        popularityAddUrl = apiBase +"post/popularity/add";

        activityBase = AppProfile.getHostAddress().getGatewayUrl() + "club-activity/";
        activeCampaignsUrl = activityBase + "campaign/getActiveCampaigns";
        redDogUrl = activityBase + "reddog";
        redDogResultUrl = activityBase + "reddog/result";

        shareBase = AppProfile.getHostAddress().getClubShareUrl();
        // The URL ends with "topicId=", so callers append the topic id directly.
        sharePageUrl = shareBase + "/share/share_page.html?topicId=";
        // 以网页打开的公告，调用方加 "?id=" 与帖子 id
        noticeDetailUrl = shareBase + "/share/notice_detail.html";
        brokerIntroUrl = shareBase + "/ShareManager/StarBroker/introduce.html";
        housekeeperUrl = shareBase + "/ShareManager/StarBroker/housekeeper.html";
        welcomeUrl = shareBase + "/ShareManager/StarApply/welcome.html";

        cjzsBase = AppProfile.getHostAddress().getGatewayUrl() + "cjzs/";
        shareCountUrl = cjzsBase + "Common/ShareCount";
    }

    /**
     * The first call builds the instance; later calls return the same object.
     */
    public static UrlPath getInstance() {
        if (instance == null) {
            instance = new UrlPath();
        }
        return instance;
    }
}
