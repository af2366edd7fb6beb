/*
 * Carries one agent's profile data as a serializable bean: contact and media fields, job scope,
 * deal counts, ratings and labels, each in a private field with a getter that returns it and a
 * setter that stores the argument as given. No method computes or checks anything, so counts,
 * rates and phone values are only as consistent as the code that fills them, and calls can come in
 * any order. Unset object fields read as null and unset numbers as 0; list and map fields hold the
 * caller's own collection rather than a copy.
 */
package com.belrario.oa.hzdk.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Only the implicit no-argument constructor exists, and no serialVersionUID is declared, so Java
 * serialization derives one from the field layout; changing the fields makes previously serialized
 * copies unreadable.
 */
public class CooperationPeopleDetailEntity implements Serializable{


    private String cityName;
    /**
     * Stored separately from pictureUrl and videoUrl; nothing here chooses between the original
     * and the display versions.
     */
    private String originPictureUrl;	//经纪人主图（原尺寸）
    private String originVideoUrl;	//经纪人视频（原尺寸）
    /**
     * phoneList, phoneTel and showPhone are three independent phone fields; this class never
     * derives one from another or decides which one is shown. The list is kept by reference and is
     * null, not empty, until set.
     */
    private List<String> phoneList;
    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public String getOriginPictureUrl() {
        return originPictureUrl;
    }

    public void setOriginPictureUrl(String originPictureUrl) {
        this.originPictureUrl = originPictureUrl;
    }

    public String getOriginVideoUrl() {
        return originVideoUrl;
    }

    public void setOriginVideoUrl(String originVideoUrl) {
        this.originVideoUrl = originVideoUrl;
    }

    /**
     * A List property named jobScope, distinct from the String property jopScope declared below;
     * the names differ by one letter, so mixing them up still compiles and silently reads the
     * wrong value.
     */
    private List<String> jobScope;//	Array	业务范围（小区，地铁线）
    public List<String> getJobScope() {
        return jobScope;
    }

    public void setJobScope(List<String> jobScope) {
        this.jobScope = jobScope;
    }

    /**
     * 数据日期
     */
    private long biDate;
    /**
     * 买卖(11),租赁(12),综合(10)
     */
    private int businessType;
    /**
     * 实际　成交数量规格
     */
    private int cjCount;
    /**
     * 暂定
     */
    private int cjCountType;
    /**
     * 1+数量指标
     */
    private int cjLx1Count;
    /**
     * 1+评价指标
     */
    private double cjLx1Eva;
    /**
     * 2+数量指标
     */
    private int cjLx2Count;
    /**
     * 2+评价指标
     */
    private double cjLx2Eva;
    /**
     * 3+数量指标
     */
    private int cjLx3Count;
    /**
     * 3+评价指标
     */
    private double cjLx3Eva;

    /**
     * 合作好评率
     */
    private double cooperateGoodRate;
    /**
     * 信用分
     */
    private double creditScore;
    /**
     * 职务名称
     */
    private String dutyName;
    /**
     * 公开图片URL链接
     */
    private String headPic;
    /**
     * ID
     */
    private int id;
    /**
     * 业务权限
     */
    private String jurisdicition;
    /**
     * 经纪人年度级别
     */
    private String level;
    /**
     * 看房好评率
     */
    private double lookGoodRate;
    /**
     * 经纪人标签及标签图
     */
    private Map<String, List<String>> personLabelsWithAvatar;
    /**
     * 加密后电话
     */
    private String phoneTel;
    /**
     * 主页展示图
     */
    private String pictureUrl;
    /**
     * 闪电卖房数量
     */
    private int quickSalesNum;
    /**
     * 接受合作次数
     */
    private int receiveCooperate;
    /**
     * 自我介绍
     */
    private String selfIntroduce;
    /**
     * 展示给对方的电话
     */
    private String showPhone;
    /**
     * 成交６个月数量
     */
    private int sixCjCount;
    /**
     * 发起合作次数
     */
    private int startCooperate;
    /**
     * 经纪人主页视频
     */
    private String videoUrl;
    /**
     * 经纪人id
     */
    private String workerId;
    /**
     * 经纪人名字
     */
    private String workerName;
    /**
     * 工号
     */
    private String workerNo;
    /**
     * 入职年限
     */
    private double workerYear;

    private String deptName;	//部门
    /**
     * Kept apart from receiveCooperate and startCooperate; no method adds those up into this
     * count.
     */
    private int cooperateCount;//合作成功次数
    private String gradeArea;

    public String getGradeArea() {
        return gradeArea;
    }

    public void setGradeArea(String gradeArea) {
        this.gradeArea = gradeArea;
    }

    public String getJopScope() {
        return jopScope;
    }

    public void setJopScope(String jopScope) {
        this.jopScope = jopScope;
    }

    private String jopScope;	//服务区域


    /**
     * A primitive long, so a date that was never set reads as 0.
     */
    public long getBiDate() {
        return biDate;
    }

    /**
     * 数据日期
     */
    public void setBiDate(long value) {
        this.biDate = value;
    }

    /**
     * Returns the stored int as is; the setter accepts any value, not only the documented codes,
     * and 0 means either never set or explicitly set to 0.
     */
    public int getBusinessType() {
        return businessType;
    }

    /**
     * 买卖(11),租赁(12),综合(10)
     */
    public void setBusinessType(int value) {
        this.businessType = value;
    }

    public int getCjCount() {
        return cjCount;
    }

    /**
     * 实际　成交数量规格
     */
    public void setCjCount(int value) {
        this.cjCount = value;
    }

    public int getCjCountType() {
        return cjCountType;
    }

    /**
     * 暂定
     */
    public void setCjCountType(int value) {
        this.cjCountType = value;
    }

    /**
     * Each of the three tiers keeps a count and a separate double evaluation; nothing checks that
     * an evaluation is present only when its count is above 0.
     */
    public int getCjLx1Count() {
        return cjLx1Count;
    }

    /**
     * 1+数量指标
     */
    public void setCjLx1Count(int value) {
        this.cjLx1Count = value;
    }

    public double getCjLx1Eva() {
        return cjLx1Eva;
    }

    /**
     * 1+评价指标
     */
    public void setCjLx1Eva(double value) {
        this.cjLx1Eva = value;
    }

    public int getCjLx2Count() {
        return cjLx2Count;
    }

    /**
     * 2+数量指标
     */
    public void setCjLx2Count(int value) {
        this.cjLx2Count = value;
    }

    public double getCjLx2Eva() {
        return cjLx2Eva;
    }

    /**
     * 2+评价指标
     */
    public void setCjLx2Eva(double value) {
        this.cjLx2Eva = value;
    }

    public int getCjLx3Count() {
        return cjLx3Count;
    }

    /**
     * 3+数量指标
     */
    public void setCjLx3Count(int value) {
        this.cjLx3Count = value;
    }

    public double getCjLx3Eva() {
        return cjLx3Eva;
    }

    /**
     * 3+评价指标
     */
    public void setCjLx3Eva(double value) {
        this.cjLx3Eva = value;
    }

    /**
     * Rates and scores are plain doubles with no range check, so a value such as 1.5 or -1 is
     * stored as given; this class does not fix whether a rate is a fraction or a percentage.
     */
    public double getCooperateGoodRate() {
        return cooperateGoodRate;
    }

    /**
     * 合作好评率
     */
    public void setCooperateGoodRate(double value) {
        this.cooperateGoodRate = value;
    }

    public double getCreditScore() {
        return creditScore;
    }

    /**
     * 信用分
     */
    public void setCreditScore(double value) {
        this.creditScore = value;
    }

    public String getDutyName() {
        return dutyName;
    }

    /**
     * 职务名称
     */
    public void setDutyName(String value) {
        this.dutyName = value;
    }

    public String getHeadPic() {
        return headPic;
    }

    /**
     * 公开图片URL链接
     */
    public void setHeadPic(String value) {
        this.headPic = value;
    }

    /**
     * This int id is separate from the String workerId; the two are never compared or kept in step
     * in this class.
     */
    public int getId() {
        return id;
    }

    /**
     * ID
     */
    public void setId(int value) {
        this.id = value;
    }

    public String getJurisdicition() {
        return jurisdicition;
    }

    /**
     * 业务权限
     */
    public void setJurisdicition(String value) {
        this.jurisdicition = value;
    }

    public String getLevel() {
        return level;
    }

    /**
     * 经纪人年度级别
     */
    public void setLevel(String value) {
        this.level = value;
    }

    public double getLookGoodRate() {
        return lookGoodRate;
    }

    /**
     * 看房好评率
     */
    public void setLookGoodRate(double value) {
        this.lookGoodRate = value;
    }

    /**
     * Returns the stored map itself, so edits by the caller change this object's labels; null when
     * never set.
     */
    public Map<String, List<String>> getPersonLabelsWithAvatar() {
        return personLabelsWithAvatar;
    }

    /**
     * 经纪人标签及标签图
     */
    public void setPersonLabelsWithAvatar(Map<String, List<String>> personLabelsWithAvatar) {
        this.personLabelsWithAvatar = personLabelsWithAvatar;
    }

    /**
     * Returned exactly as stored; no encoding or decoding takes place in this class.
     */
    public String getPhoneTel() {
        return phoneTel;
    }

    /**
     * 加密后电话
     */
    public void setPhoneTel(String value) {
        this.phoneTel = value;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * 主页展示图
     */
    public void setPictureUrl(String value) {
        this.pictureUrl = value;
    }

    public int getQuickSalesNum() {
        return quickSalesNum;
    }

    /**
     * 闪电卖房数量
     */
    public void setQuickSalesNum(int value) {
        this.quickSalesNum = value;
    }

    public int getReceiveCooperate() {
        return receiveCooperate;
    }

    /**
     * 接受合作次数
     */
    public void setReceiveCooperate(int value) {
        this.receiveCooperate = value;
    }

    public String getSelfIntroduce() {
        return selfIntroduce;
    }

    /**
     * 自我介绍
     */
    public void setSelfIntroduce(String value) {
        this.selfIntroduce = value;
    }

    public String getShowPhone() {
        return showPhone;
    }

    /**
     * 展示给对方的电话
     */
    public void setShowPhone(String value) {
        this.showPhone = value;
    }

    /**
     * Independent of cjCount; neither count is derived from the other here.
     */
    public int getSixCjCount() {
        return sixCjCount;
    }

    /**
     * 成交６个月数量
     */
    public void setSixCjCount(int value) {
        this.sixCjCount = value;
    }

    public int getStartCooperate() {
        return startCooperate;
    }

    /**
     * 发起合作次数
     */
    public void setStartCooperate(int value) {
        this.startCooperate = value;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * 经纪人主页视频
     */
    public void setVideoUrl(String value) {
        this.videoUrl = value;
    }

    public String getWorkerId() {
        return workerId;
    }

    /**
     * 经纪人id
     */
    public void setWorkerId(String value) {
        this.workerId = value;
    }

    public String getWorkerName() {
        return workerName;
    }

    /**
     * 经纪人名字
     */
    public void setWorkerName(String value) {
        this.workerName = value;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    /**
     * 工号
     */
    public void setWorkerNo(String value) {
        this.workerNo = value;
    }

    /**
     * A double, so a fractional value is kept as given.
     */
    public double getWorkerYear() {
        return workerYear;
    }

    /**
     * 入职年限
     */
    public void setWorkerYear(double value) {
        this.workerYear = value;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getCooperateCount() {
        return cooperateCount;
    }

    public void setCooperateCount(int cooperateCount) {
        this.cooperateCount = cooperateCount;
    }


}
