/*
 * Holds one follow-up form as a Serializable bean of identifiers, integer options and free-text
 * values, with no logic beyond getters and setters. Three *Str fields sit beside tslx, zfyj and
 * csjpd, but nothing here derives one from the other, so a caller has to set both. Numeric fields
 * are boxed Integers that stay null until set, which lets callers tell an unset option from a
 * zero.
 */
package com.belrario.esf.entity;

import java.io.Serializable;

public class FollowEntity implements Serializable {

    private String tslxStr;
    private String zfyjStr;
    private String csjpdStr;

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

    /**
     * Unboxing a null Integer getter result into an int throws NullPointerException, for example
     * int x = getId() on a fresh instance.
     */
    private Integer id;
    private Integer followId;//房源id（出售房源 预约id，取委托id,出租房源 预约id，取预约id）
    private Integer entrustId;//委托id（出售房源传entrustId，出租房源传预约id）
    private Integer fhId;//房源id（只有租赁有）
    /**
     * The setter accepts any Integer; nothing here restricts it to the listed codes.
     */
    private Integer type;//1买方、2租方
    /**
     * lxyzsj and kzkssj hold times as strings, and no format is parsed or checked here.
     */
    private String lxyzsj;//联系预知时间
    private Integer csjpd;//超赛家评定
    private Integer fpqk;//纷呈情况（1--无，2--有）
    private String tslx;//投诉类型
    private String tslxMc;//投诉类型名称
    private String kzkssj;//扣押开始时间
    private Integer zfyj;//支付意金
    /**
     * pgj and yjsf, unlike zfyj, are held as strings, so no numeric format or range is enforced on
     * them.
     */
    private String pgj;//评估价
    private String yjsf;//押金首付
    /**
     * The class does not tie xwsdStart and xwsdEnd to this mode, or check that the start comes
     * before the end; both are plain strings.
     */
    private Integer xwsd;//效物时段（1--全天，2--多时段）
    private String xwsdStart;//效物开始时间
    private String xwsdEnd;//效物结束时间
    private Integer sfgycq;//是否共有产权（0--否，1--是）
    /**
     * sfgycq and sfpexw use 0 and 1 but are stored as Integer, so null is a third possible state.
     */
    private Integer sfpexw;//是否配合效物（1--是，0--否）
    private String bz;//备注

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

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

    public Integer getFhId() {
        return fhId;
    }

    public void setFhId(Integer fhId) {
        this.fhId = fhId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    public String getKzkssj() {
        return kzkssj;
    }

    public void setKzkssj(String kzkssj) {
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

    public String getXwsdStart() {
        return xwsdStart;
    }

    public void setXwsdStart(String xwsdStart) {
        this.xwsdStart = xwsdStart;
    }

    public String getXwsdEnd() {
        return xwsdEnd;
    }

    public void setXwsdEnd(String xwsdEnd) {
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
