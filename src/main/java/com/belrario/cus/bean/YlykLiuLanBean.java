/*
 * Holds one article-browsing record: the follow-up worker, article id, sources, tags, URL, display
 * content, view count and browse time. Every field is a String behind a plain getter and setter,
 * so any numeric use needs parsing first.
 */
package com.belrario.cus.bean;

public class YlykLiuLanBean {
    private String followUpWorkerName;
    /**
     * countPv is a String, so a view count must be parsed before it is added or compared as a
     * number; compared as text, "10" sorts before "9".
     */
    private String countPv;

    private String articleSource;
    /**
     * Browse time is also held as text, so any arithmetic on seconds needs a parse first.
     */
    private String browseSecondsStr;

    //轻阅读ID
    private String articleLightId;

    //标签tags
    private String articleTags;

    private String showContent;

    //文章URL地址
    private String articleUrl;
    /**
     * browseSource is separate from articleSource, and the two are set independently.
     */
    private String browseSource;

    public String getBrowseSource() {
        return browseSource;
    }

    public void setBrowseSource(String browseSource) {
        this.browseSource = browseSource;
    }

    public String getArticleLightId() {
        return articleLightId;
    }

    public void setArticleLightId(String articleLightId) {
        this.articleLightId = articleLightId;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getFollowUpWorkerName() {
        return followUpWorkerName;
    }

    public void setFollowUpWorkerName(String followUpWorkerName) {
        this.followUpWorkerName = followUpWorkerName;
    }

    public String getCountPv() {
        return countPv;
    }

    public void setCountPv(String countPv) {
        this.countPv = countPv;
    }

    public String getArticleSource() {
        return articleSource;
    }

    public void setArticleSource(String articleSource) {
        this.articleSource = articleSource;
    }

    public String getBrowseSecondsStr() {
        return browseSecondsStr;
    }

    public void setBrowseSecondsStr(String browseSecondsStr) {
        this.browseSecondsStr = browseSecondsStr;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public String getArticleTags() {
        return articleTags;
    }

    public void setArticleTags(String articleTags) {
        this.articleTags = articleTags;
    }
}
