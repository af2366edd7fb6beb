/*
 * Holds the full detail of one e-invoice record in private fields, each with a getter and setter
 * that do no checking. The class implements Serializable and every field is a String or a boolean,
 * so the whole object can be written with Java serialization. Codes, amounts and times are kept as
 * Strings, so the caller must parse them before comparing or adding them.
 */
package com.belrario.finance.ereceipt.entity;

import java.io.Serializable;

/**
 * 电子票据信息
 */
public class EinvoiceTicketDetailEntity implements Serializable {


    private String insertTime;//插入时间

    private String kpTime;    //    开票时间

    private String updateTime;    //    更新时间

    private String id;

    /**
     * Compared as a String, so the leading zero counts: "01" and "1" are different values.
     */
    private String fplx;//01表示蓝字、02表示红字

    /**
     * A String here, unlike the double kpje in EinvoiceGzdhEntity.
     */
    private String kpje;//    开票金额

    private String fptt;//	发票抬头

    private String sqqrsUrls;//    申请确认书

    /**
     * kjnrlx and kjnrlxStr are separate fields with separate setters; nothing in this class keeps
     * the two in step.
     */
    private String kjnrlx;//    预制内容(0公摊费用一个投诉电话),1：中介、最终购房、车位、物业费、水电煤四个投诉电话

    private String kjnrlxStr;//0：公摊费用水电煤物四个投诉电话

    /**
     * spzt and qpfs hold their listed codes as Strings, so a check must use "1" rather than the
     * number 1.
     */
    private String spzt;//审批状态:1审核中2审核失败3审核完成

    private String kdjsr;//快递接收人姓名

    /**
     * A boolean here, where EinvoiceCustomerInfoEntity uses an int of the same name; its getter is
     * getIsHistoryData.
     */
    private boolean isHistoryData;

    /**
     * Defaults to null here, while EinvoiceCustomerInfoEntity stores fpttlx as an int that
     * defaults to 0.
     */
    private String fpttlx;//发票抬头类型 0个人1企业

    private String qpfs;//	取票方式:1现场取票  2邮寄

    private String khh;//开户行

    private String khzh;//开户账号

    private String companyAdd;//地址

    private String companyTel;//公司电话

    private String kddz;//快递地址

    private String email;//邮箱

    private String kdjsrdh;//快递接收人电话

    /**
     * A String here, while EinvoiceCustomerInfoEntity stores fpgstt as an int.
     */
    private String fpgstt;//	发票规则属性

    private String nsrsbh;//	纳税人识别号

    /**
     * A primitive boolean, so it reads false until set; its getter isCanReStart is the only
     * is-prefixed getter in the class.
     */
    private boolean canReStart;//	申请重开是否可点击

    /**
     * reason, sqfpbh and xmmc carry no comments of their own; their getters and setters pass
     * values through unchanged.
     */
    private String reason;

    private String sqfpbh;

    private String xmmc;

    private String cjId;//	楼盘ID

    private String bz;  //	备注

    private String gzdh;

    public String getKdjsr() {
        return kdjsr;
    }

    public void setKdjsr(String kdjsr) {
        this.kdjsr = kdjsr;
    }

    public String getKjnrlxStr() {
        return kjnrlxStr;
    }

    public void setKjnrlxStr(String kjnrlxStr) {
        this.kjnrlxStr = kjnrlxStr;
    }

    public String getFpgstt() {
        return fpgstt;
    }

    public void setFpgstt(String fpgstt) {
        this.fpgstt = fpgstt;
    }

    public String getNsrsbh() {
        return nsrsbh;
    }

    public void setNsrsbh(String nsrsbh) {
        this.nsrsbh = nsrsbh;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCanReStart() {
        return canReStart;
    }

    public void setCanReStart(boolean canReStart) {
        this.canReStart = canReStart;
    }

    public String getSqfpbh() {
        return sqfpbh;
    }

    public void setSqfpbh(String sqfpbh) {
        this.sqfpbh = sqfpbh;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getKpTime() {
        return kpTime;
    }

    public void setKpTime(String kpTime) {
        this.kpTime = kpTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getFplx() {
        return fplx;
    }

    public void setFplx(String fplx) {
        this.fplx = fplx;
    }

    public String getKpje() {
        return kpje;
    }

    public void setKpje(String kpje) {
        this.kpje = kpje;
    }

    public String getFptt() {
        return fptt;
    }

    public void setFptt(String fptt) {
        this.fptt = fptt;
    }

    public String getSqqrsUrls() {
        return sqqrsUrls;
    }

    public void setSqqrsUrls(String sqqrsUrls) {
        this.sqqrsUrls = sqqrsUrls;
    }

    public String getKjnrlx() {
        return kjnrlx;
    }

    public void setKjnrlx(String kjnrlx) {
        this.kjnrlx = kjnrlx;
    }

    public String getSpzt() {
        return spzt;
    }

    public void setSpzt(String spzt) {
        this.spzt = spzt;
    }

    public boolean getIsHistoryData() {
        return isHistoryData;
    }

    public void setIsHistoryData(boolean historyData) {
        isHistoryData = historyData;
    }

    public String getFpttlx() {
        return fpttlx;
    }

    public void setFpttlx(String fpttlx) {
        this.fpttlx = fpttlx;
    }

    public String getQpfs() {
        return qpfs;
    }

    public void setQpfs(String qpfs) {
        this.qpfs = qpfs;
    }

    public String getKhh() {
        return khh;
    }

    public void setKhh(String khh) {
        this.khh = khh;
    }

    public String getKhzh() {
        return khzh;
    }

    public void setKhzh(String khzh) {
        this.khzh = khzh;
    }

    public String getCompanyAdd() {
        return companyAdd;
    }

    public void setCompanyAdd(String companyAdd) {
        this.companyAdd = companyAdd;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    public String getKddz() {
        return kddz;
    }

    public void setKddz(String kddz) {
        this.kddz = kddz;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getKdjsrdh() {
        return kdjsrdh;
    }

    public void setKdjsrdh(String kdjsrdh) {
        this.kdjsrdh = kdjsrdh;
    }

    public String getCjId() {
        return cjId;
    }

    public void setCjId(String cjId) {
        this.cjId = cjId;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getGzdh() {
        return gzdh;
    }

    public void setGzdh(String gzdh) {
        this.gzdh = gzdh;
    }


}
