/*
 * One row of browse statistics for a user at one building. It holds counts of browses, houses
 * viewed, consultations, collections, shares, bookings and finished viewings, along with location
 * ids and names, two timestamps and three int tags. It has only getters and setters, and nothing
 * here computes or validates the counts.
 */
package com.belrario.oa.constomer.entity;

public class BrowseSumItemEntity {
    /**
     * A String here, whereas BrowseDetailEntity keeps userPhone as Object, so copying between the
     * two needs an explicit conversion.
     */
    private String userPhone;// 用户手机号
    private String lpmc;// 楼盘名称
    private String placeId;// 行政区ID
    private int predetermineSum;// 预约看房
    /**
     * Boxed Long, as is browseDate, so either may be null when absent; auto-unboxing a null into
     * long throws NullPointerException.
     */
    private Long updateTime;// 最近浏览时间
    private String cityId;// 城市ID
    /**
     * Held as a String, so numeric sorting or comparison needs parsing by the caller.
     */
    private String userScore;// 用户评分
    private String lpid;// 楼盘ID
    private int consultSum;// 咨询条数
    private String areaId;// 商圈ID
    /**
     * Count fields such as this one are primitive int, so an unset count reads 0, the same as a
     * genuine zero.
     */
    private int browseHouseSum;//浏览房源数量
    private Long browseDate;//浏览时间
    private String cityName;// 城市名称
    private int collectSum;//  收藏条数
    private String areaName;//商圈名称
    /**
     * These tag fields are plain ints; the setters store any value without restricting it to 0 or
     * 1.
     */
    private int tagZf; //是否二手房记录
    private int tagXf; // 是否新房记录
    private String placeName;// 行政区名称
    private int browseSum;// 浏览条数
    /**
     * tagEsf, shareSum and finishLookSum follow the same int pattern as the counts above and
     * default to 0.
     */
    private int tagEsf;
    private int shareSum;
    private int finishLookSum;

    /**
     * Accessors for the last three declared fields come first, and browseSum's sit between them;
     * member order has no effect on behaviour.
     */
    public int getTagEsf() {
        return tagEsf;
    }

    public void setTagEsf(int tagEsf) {
        this.tagEsf = tagEsf;
    }

    public int getBrowseSum() {
        return browseSum;
    }

    public void setBrowseSum(int browseSum) {
        this.browseSum = browseSum;
    }

    public int getShareSum() {
        return shareSum;
    }

    public void setShareSum(int shareSum) {
        this.shareSum = shareSum;
    }

    public int getFinishLookSum() {
        return finishLookSum;
    }

    public void setFinishLookSum(int finishLookSum) {
        this.finishLookSum = finishLookSum;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getLpmc() {
        return lpmc;
    }

    public void setLpmc(String lpmc) {
        this.lpmc = lpmc;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public int getPredetermineSum() {
        return predetermineSum;
    }

    public void setPredetermineSum(int predetermineSum) {
        this.predetermineSum = predetermineSum;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public String getLpid() {
        return lpid;
    }

    public void setLpid(String lpid) {
        this.lpid = lpid;
    }

    public int getConsultSum() {
        return consultSum;
    }

    public void setConsultSum(int consultSum) {
        this.consultSum = consultSum;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getBrowseHouseSum() {
        return browseHouseSum;
    }

    public void setBrowseHouseSum(int browseHouseSum) {
        this.browseHouseSum = browseHouseSum;
    }

    public Long getBrowseDate() {
        return browseDate;
    }

    public void setBrowseDate(Long browseDate) {
        this.browseDate = browseDate;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCollectSum() {
        return collectSum;
    }

    public void setCollectSum(int collectSum) {
        this.collectSum = collectSum;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getTagZf() {
        return tagZf;
    }

    public void setTagZf(int tagZf) {
        this.tagZf = tagZf;
    }

    public int getTagXf() {
        return tagXf;
    }

    public void setTagXf(int tagXf) {
        this.tagXf = tagXf;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }
}
