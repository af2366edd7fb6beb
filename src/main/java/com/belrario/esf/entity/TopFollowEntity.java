/*
 * Holds one follow-up record for a property, keyed by id, followId, entrustId and fhId, with
 * times, choices and remarks. Several coded values sit in two forms, a code such as zfyj or csjpd
 * and a display String such as zfyjStr or csjpdStr, and nothing here keeps the two in step. Fields
 * are declared in two groups around the first accessors, which has no effect on behaviour.
 */
package com.belrario.esf.entity;

import java.io.Serializable;
import java.util.List;

public class TopFollowEntity implements Serializable {
    /**
     * The ids are boxed Integers, so they can be null; unboxing a null getter result into an int
     * throws a NullPointerException.
     */
    private Integer id;
    private Integer followId;
    private Integer entrustId;//委托id
    private Integer fhId;//房号id
    private String lxyzsj;//联系业主时间
    private Integer csjpd;//测试结批单
    private Integer fpqk;//复盘情况
    /**
     * tslx keeps its code as a String, unlike zfyj and csjpd which are Integers, and tslxMc and
     * tslxStr are two separate name fields with no code choosing between them.
     */
    private String tslx;//投诉理由  1：业主门
    private String tslxMc;//投诉理由名称
    /**
     * kzkssj, xwsdStart and xwsdEnd are primitive longs, so unlike the Integer fields they read as
     * 0 when never set and cannot signal that a value is absent.
     */
    private long kzkssj;//看者开始时间

    public Integer getFollowId() {
        return followId;
    }

    public void setFollowId(Integer followId) {
        this.followId = followId;
    }

    public Integer getEntrustId() {
        return entrustId;
    }

    public void setEntrustId(Integer entrustId) {
        this.entrustId = entrustId;
    }

    private Integer zfyj;//尊服意见
    private String pgj;//评估价
    private String yjsf;//月基数
    private Integer xwsd;//下午时段
    /**
     * Nothing checks that xwsdStart is not after xwsdEnd; the pair is stored exactly as given.
     */
    private long xwsdStart;
    private long xwsdEnd;
    private Integer sfgycq;//是否共有产权
    private Integer sfpexw;//是否配合现场下午
    private String bz;//备注

    private String tslxStr;//投诉类型
    private String zfyjStr;//尊服意见
    private String csjpdStr;//测试结批单
    /**
     * hasPurview is an int, not a boolean, so any value is stored; it reads 0 until setHasPurview
     * runs.
     */
    private int hasPurview;//是否可以保存

    /**
     * type is a list of Integer codes that stays null, not empty, until setType is called, and its
     * setter keeps the caller's list rather than a copy.
     */
    private List<Integer> type;//跟进方式

    public int getHasPurview() {
        return hasPurview;
    }

    public void setHasPurview(int hasPurview) {
        this.hasPurview = hasPurview;
    }

    public List<Integer> getType() {
        return type;
    }

    public void setType(List<Integer> type) {
        this.type = type;
    }

    public String getTslxStr() {
        return tslxStr;
    }

    public void setTslxStr(String tslxStr) {
        this.tslxStr = tslxStr;
    }

    public String getZfyjStr() {
        return zfyjStr;
    }

    public void setZfyjStr(String zfyjStr) {
        this.zfyjStr = zfyjStr;
    }

    public String getCsjpdStr() {
        return csjpdStr;
    }

    public void setCsjpdStr(String csjpdStr) {
        this.csjpdStr = csjpdStr;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getFhId() {
        return fhId;
    }

    public void setFhId(Integer fhId) {
        this.fhId = fhId;
    }

    public String getLxyzsj() {
        return lxyzsj;
    }

    public void setLxyzsj(String lxyzsj) {
        this.lxyzsj = lxyzsj;
    }

    public Integer getCsjpd() {
        return csjpd;
    }

    public void setCsjpd(Integer csjpd) {
        this.csjpd = csjpd;
    }

    public Integer getFpqk() {
        return fpqk;
    }

    public void setFpqk(Integer fpqk) {
        this.fpqk = fpqk;
    }

    public String getTslx() {
        return tslx;
    }

    public void setTslx(String tslx) {
        this.tslx = tslx;
    }

    public String getTslxMc() {
        return tslxMc;
    }

    public void setTslxMc(String tslxMc) {
        this.tslxMc = tslxMc;
    }

    public long getKzkssj() {
        return kzkssj;
    }

    public void setKzkssj(long kzkssj) {
        this.kzkssj = kzkssj;
    }

    public Integer getZfyj() {
        return zfyj;
    }

    public void setZfyj(Integer zfyj) {
        this.zfyj = zfyj;
    }

    public String getPgj() {
        return pgj;
    }

    public void setPgj(String pgj) {
        this.pgj = pgj;
    }

    public String getYjsf() {
        return yjsf;
    }

    public void setYjsf(String yjsf) {
        this.yjsf = yjsf;
    }

    public Integer getXwsd() {
        return xwsd;
    }

    public void setXwsd(Integer xwsd) {
        this.xwsd = xwsd;
    }

    public long getXwsdStart() {
        return xwsdStart;
    }

    public void setXwsdStart(long xwsdStart) {
        this.xwsdStart = xwsdStart;
    }

    public long getXwsdEnd() {
        return xwsdEnd;
    }

    public void setXwsdEnd(long xwsdEnd) {
        this.xwsdEnd = xwsdEnd;
    }

    public Integer getSfgycq() {
        return sfgycq;
    }

    public void setSfgycq(Integer sfgycq) {
        this.sfgycq = sfgycq;
    }

    public Integer getSfpexw() {
        return sfpexw;
    }

    public void setSfpexw(Integer sfpexw) {
        this.sfpexw = sfpexw;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
