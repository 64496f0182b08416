/*
 * Carries one article's data: identity and titles, category, topic and type codes, status flags,
 * source and author, times as text, the body, counts of views, viewers, comments, visitors and
 * shares, and attached lists of tags, videos, image URLs, labels and related ArticlePromotion
 * entries, plus one Advertisement. Only hasVideo derives anything, combining the articleMode code
 * with the articleVideos list. All other members store and return values as given, with lists
 * handed out by reference.
 */
package com.kakao.topbroker.bean.article;

import com.kakao.topbroker.bean.app.Advertisement;
import com.kakao.topbroker.bean.get.LabelBean;
import com.kakao.topbroker.control.article.utils.ArticleMode;

import java.util.List;

public class ArticleItem {
    private int articleId;
    private String disclaimerContent;
    private String articleTitle;
    private String articleSummary;
    private int articleCategoryId;
    private String articleTypeName;
    private int articleTopicId;
    private String articleTopicTitle;
    private String articleCategoryName;
    /**
     * articleType and articleTypeName are set separately; nothing here keeps the name matching the
     * code.
     */
    private int articleType;
    /**
     * articleMode is a raw int code; its meaning is read through ArticleMode, as hasVideo shows,
     * not inside this class.
     */
    private int articleMode;
    private int isCollected;//是否收藏 0 否 1 是
    /*文章链接*/
    private String forwardShareUrl;
    /**
     * forwardShareUrl and articleH5Url are separate fields with their own accessors; neither is
     * filled from the other.
     */
    private String articleH5Url;
    //是不是红包文章  0,1 是
    private int redBagStatus;

    /**
     * articleTag is a list of strings while recommendTags below is a single String; the class does
     * not split or join between them.
     */
    private List<String> articleTag;

    /**
     * articleVideos also feeds hasVideo: a non-null list with at least one element makes it return
     * true even when the mode check says no.
     */
    private List<ArticleVideo> articleVideos;

    private List<String> articleImageUrls;

    /**
     * jointLabelBean is null until set, like the other lists, so code iterating it has to handle
     * null.
     */
    private List<LabelBean> jointLabelBean;//标签

    /**
     * jointAdvertisement holds a single object, not a list, and stays null until set.
     */
    private Advertisement jointAdvertisement;



    private int articleReleaseStatus;
    private int articleRecommendStatus;
    private int articleCommentStatus;
    private String articleSourceSite;
    private int articleSourceType;
    private int articleAddUserid;
    /**
     * Publish and add times are kept as strings and never parsed here, so their format is whatever
     * the setter receives; sorting them as text orders correctly only if every value uses the same
     * fixed-width format.
     */
    private String articlePublishTime;
    private String articleAddTime;
    private String articleBody;

    /**
     * viewAmount and viewerAmount are separate counters; the class does not derive one from the
     * other or from visitors.
     */
    private int viewAmount;

    private int viewerAmount;

    private int commentAmount;

    private int visitors;

    private int shareNum;

    /**
     * sort is stored as given, and no method here uses it to order items.
     */
    private int sort;

    private  String recommendTags;

    private  String authorName;
    /*相关楼盘*/
    private List<ArticlePromotion> promotions;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getDisclaimerContent() {
        return disclaimerContent;
    }

    public void setDisclaimerContent(String disclaimerContent) {
        this.disclaimerContent = disclaimerContent;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleSummary() {
        return articleSummary;
    }

    public void setArticleSummary(String articleSummary) {
        this.articleSummary = articleSummary;
    }

    public int getArticleCategoryId() {
        return articleCategoryId;
    }

    public void setArticleCategoryId(int articleCategoryId) {
        this.articleCategoryId = articleCategoryId;
    }

    public String getArticleTypeName() {
        return articleTypeName;
    }

    public void setArticleTypeName(String articleTypeName) {
        this.articleTypeName = articleTypeName;
    }

    public int getArticleTopicId() {
        return articleTopicId;
    }

    public void setArticleTopicId(int articleTopicId) {
        this.articleTopicId = articleTopicId;
    }

    public String getArticleTopicTitle() {
        return articleTopicTitle;
    }

    public void setArticleTopicTitle(String articleTopicTitle) {
        this.articleTopicTitle = articleTopicTitle;
    }

    public String getArticleCategoryName() {
        return articleCategoryName;
    }

    public void setArticleCategoryName(String articleCategoryName) {
        this.articleCategoryName = articleCategoryName;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public int getArticleMode() {
        return articleMode;
    }
    /**
     * Returns true when ArticleMode.hasVideo reports a video for articleMode, or else when
     * articleVideos is non-null and non-empty. The || short-circuits, so the list is only checked
     * if the mode check is false, and the null test comes before size() so a null list yields
     * false instead of a NullPointerException. Example: a false mode check with an empty list
     * gives false, and with one ArticleVideo it gives true.
     */
    public boolean hasVideo() {
        return ArticleMode.hasVideo(articleMode) || (articleVideos != null && articleVideos.size() > 0);
    }

    public void setArticleMode(int articleMode) {
        this.articleMode = articleMode;
    }

    public List<String> getArticleTag() {
        return articleTag;
    }

    public void setArticleTag(List<String> articleTag) {
        this.articleTag = articleTag;
    }

    public List<ArticleVideo> getArticleVideos() {
        return articleVideos;
    }

    public void setArticleVideos(List<ArticleVideo> articleVideos) {
        this.articleVideos = articleVideos;
    }

    public List<String> getArticleImageUrls() {
        return articleImageUrls;
    }

    public void setArticleImageUrls(List<String> articleImageUrls) {
        this.articleImageUrls = articleImageUrls;
    }

    public int getArticleCommentStatus() {
        return articleCommentStatus;
    }

    public void setArticleCommentStatus(int articleCommentStatus) {
        this.articleCommentStatus = articleCommentStatus;
    }

    public int getArticleReleaseStatus() {
        return articleReleaseStatus;
    }

    public void setArticleReleaseStatus(int articleReleaseStatus) {
        this.articleReleaseStatus = articleReleaseStatus;
    }

    public int getArticleRecommendStatus() {
        return articleRecommendStatus;
    }

    public void setArticleRecommendStatus(int articleRecommendStatus) {
        this.articleRecommendStatus = articleRecommendStatus;
    }

    public String getArticleSourceSite() {
        return articleSourceSite;
    }

    public void setArticleSourceSite(String articleSourceSite) {
        this.articleSourceSite = articleSourceSite;
    }

    public int getArticleSourceType() {
        return articleSourceType;
    }

    public void setArticleSourceType(int articleSourceType) {
        this.articleSourceType = articleSourceType;
    }

    public int getArticleAddUserid() {
        return articleAddUserid;
    }

    public void setArticleAddUserid(int articleAddUserid) {
        this.articleAddUserid = articleAddUserid;
    }

    public String getArticlePublishTime() {
        return articlePublishTime;
    }

    public void setArticlePublishTime(String articlePublishTime) {
        this.articlePublishTime = articlePublishTime;
    }

    public String getArticleAddTime() {
        return articleAddTime;
    }

    public void setArticleAddTime(String articleAddTime) {
        this.articleAddTime = articleAddTime;
    }

    public String getArticleBody() {
        return articleBody;
    }

    public void setArticleBody(String articleBody) {
        this.articleBody = articleBody;
    }

    public int getViewAmount() {
        return viewAmount;
    }

    public void setViewAmount(int viewAmount) {
        this.viewAmount = viewAmount;
    }

    public int getViewerAmount() {
        return viewerAmount;
    }

    public void setViewerAmount(int viewerAmount) {
        this.viewerAmount = viewerAmount;
    }

    public int getCommentAmount() {
        return commentAmount;
    }

    public void setCommentAmount(int commentAmount) {
        this.commentAmount = commentAmount;
    }

    /**
     * isCollected is an int flag, not a boolean, so callers compare against the numeric codes;
     * other values pass through unchecked.
     */
    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public String getForwardShareUrl() {
        return forwardShareUrl;
    }

    public void setForwardShareUrl(String forwardShareUrl) {
        this.forwardShareUrl = forwardShareUrl;
    }

    public String getArticleH5Url() {
        return articleH5Url;
    }

    public void setArticleH5Url(String articleH5Url) {
        this.articleH5Url = articleH5Url;
    }

    public List<ArticlePromotion> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<ArticlePromotion> promotions) {
        this.promotions = promotions;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getRecommendTags() {
        return recommendTags;
    }

    public void setRecommendTags(String recommendTags) {
        this.recommendTags = recommendTags;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getVisitors() {
        return visitors;
    }

    public void setVisitors(int visitors) {
        this.visitors = visitors;
    }

    /**
     * Returns the same list the setter received, so a caller's edits are visible to any later
     * reader of this item.
     */
    public List<LabelBean> getJointLabelBean() {
        return jointLabelBean;
    }

    public void setJointLabelBean(List<LabelBean> jointLabelBean) {
        this.jointLabelBean = jointLabelBean;
    }

    public Advertisement getJointAdvertisement() {
        return jointAdvertisement;
    }

    public void setJointAdvertisement(Advertisement jointAdvertisement) {
        this.jointAdvertisement = jointAdvertisement;
    }

    /**
     * redBagStatus is returned as stored; no method here interprets it.
     */
    public int getRedBagStatus() {
        return redBagStatus;
    }

    public void setRedBagStatus(int redBagStatus) {
        this.redBagStatus = redBagStatus;
    }
}
