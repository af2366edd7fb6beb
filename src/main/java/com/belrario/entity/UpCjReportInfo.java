/*
 * Mutable bean gathering one record's fields: two nested address objects, three lists of related
 * objects, a MainRele holder and thirty-seven String fields. Every accessor is a bare get or set
 * with no checks, conversion or copying, so each field stays null until set. Every value other
 * than the nested objects and lists is held as a String. Field declarations sit in three groups,
 * at the top, after the first list accessors and at the bottom; Java allows this, and the position
 * has no effect on behaviour.
 */
package com.belrario.entity;

import java.util.List;

public class UpCjReportInfo  {
    /**
     * Nested object set whole; the setter stores the caller's instance, so later edits to that
     * instance are visible through getYzTxdz.
     */
    private YzTxdzInfo yzTxdz;
    private KhTxdzInfo khTxdz;
    private String id;
    private String htId;
    private String zdrId;
    /**
     * zdr and zdrId are stored independently; setting one does not update the other.
     */
    private String zdr;
    private String hslId;
    private String fybh;
    private String cjlx;
    private String cjlxZl;
    private String mdDate;
    private String zlba;
    private String zlhtqx;
    private String jjfw;
    private String syht;
    private String khyj;
    private String yzyj;
    private String cjrq;
    /**
     * cjjInput is a separate field from cjj further down; setting one leaves the other unchanged.
     */
    private String cjjInput;
    private String lpId;
    private String pqId;
    /**
     * cityId, areaId and pqId have matching cityName, areaName and pqName fields at the end of the
     * class; nothing keeps an id and its name consistent, so callers must set both.
     */
    private String cityId;
    private String areaId;
    private String fhId;
    private String dgId;
    private String yfczh;
    private String jzmj;
    private String ytsl;
    private String qdbz;
    private String cfsl;
    private String wssl;
    private String ktsl;
    private String fjsl;
    private String projectId;
    private String cjj;
    private String khly;

    public YzTxdzInfo getYzTxdz() {
        return yzTxdz;
    }

    public void setYzTxdz(YzTxdzInfo yzTxdz) {
        this.yzTxdz = yzTxdz;
    }

    /**
     * khTxdz is stored and returned by reference like yzTxdz, with no copy or null check.
     */
    public KhTxdzInfo getKhTxdz() {
        return khTxdz;
    }

    public void setKhTxdz(KhTxdzInfo khTxdz) {
        this.khTxdz = khTxdz;
    }

    public String getId() {
        return id;
    }

    /**
     * These list accessors appear before the list fields are declared; Java resolves fields by
     * name, not position, so this compiles and behaves the same.
     */
    public List<PerfectOwnerReportInfo> getCjPeopleInfoArray() {
        return cjPeopleInfoArray;
    }

    /**
     * Stores the given list reference as is; a null list stays null, and a list the caller later
     * changes changes this object's contents.
     */
    public void setCjPeopleInfoArray(List<PerfectOwnerReportInfo> cjPeopleInfoArray) {
        this.cjPeopleInfoArray = cjPeopleInfoArray;
    }

    public List<PerfectOwnerReportInfo> getCjCustomerInfo() {
        return cjCustomerInfo;
    }

    public void setCjCustomerInfo(List<PerfectOwnerReportInfo> cjCustomerInfo) {
        this.cjCustomerInfo = cjCustomerInfo;
    }

    public List<AllocatePerformanceInfoBean> getCjYjFyArray() {
        return cjYjFyArray;
    }

    public void setCjYjFyArray(List<AllocatePerformanceInfoBean> cjYjFyArray) {
        this.cjYjFyArray = cjYjFyArray;
    }

    /**
     * cjPeopleInfoArray and cjCustomerInfo share the element type PerfectOwnerReportInfo but are
     * separate lists; adding to one does not affect the other.
     */
    private List<PerfectOwnerReportInfo> cjPeopleInfoArray;
    private List<PerfectOwnerReportInfo> cjCustomerInfo;
    private List<AllocatePerformanceInfoBean> cjYjFyArray;


    public void setId(String id) {
        this.id = id;
    }

    public String getHtId() {
        return htId;
    }

    public void setHtId(String htId) {
        this.htId = htId;
    }

    public String getZdrId() {
        return zdrId;
    }

    public void setZdrId(String zdrId) {
        this.zdrId = zdrId;
    }

    public String getZdr() {
        return zdr;
    }

    public void setZdr(String zdr) {
        this.zdr = zdr;
    }

    public String getHslId() {
        return hslId;
    }

    public void setHslId(String hslId) {
        this.hslId = hslId;
    }

    public String getFybh() {
        return fybh;
    }

    public void setFybh(String fybh) {
        this.fybh = fybh;
    }

    public String getCjlx() {
        return cjlx;
    }

    public void setCjlx(String cjlx) {
        this.cjlx = cjlx;
    }

    public String getCjlxZl() {
        return cjlxZl;
    }

    public void setCjlxZl(String cjlxZl) {
        this.cjlxZl = cjlxZl;
    }

    public String getMdDate() {
        return mdDate;
    }

    public void setMdDate(String mdDate) {
        this.mdDate = mdDate;
    }

    public String getQdbz() {
        return qdbz;
    }

    public void setQdbz(String qdbz) {
        this.qdbz = qdbz;
    }

    public String getZlba() {
        return zlba;
    }

    public void setZlba(String zlba) {
        this.zlba = zlba;
    }

    public String getZlhtqx() {
        return zlhtqx;
    }

    public void setZlhtqx(String zlhtqx) {
        this.zlhtqx = zlhtqx;
    }

    public String getJjfw() {
        return jjfw;
    }

    public void setJjfw(String jjfw) {
        this.jjfw = jjfw;
    }

    public String getSyht() {
        return syht;
    }

    public void setSyht(String syht) {
        this.syht = syht;
    }

    public String getKhyj() {
        return khyj;
    }

    public void setKhyj(String khyj) {
        this.khyj = khyj;
    }

    public String getYzyj() {
        return yzyj;
    }

    public void setYzyj(String yzyj) {
        this.yzyj = yzyj;
    }

    public String getCjrq() {
        return cjrq;
    }

    public void setCjrq(String cjrq) {
        this.cjrq = cjrq;
    }

    public String getCjjInput() {
        return cjjInput;
    }

    public void setCjjInput(String cjjInput) {
        this.cjjInput = cjjInput;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getDgId() {
        return dgId;
    }

    public void setDgId(String dgId) {
        this.dgId = dgId;
    }

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public String getPqId() {
        return pqId;
    }

    public void setPqId(String pqId) {
        this.pqId = pqId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getYfczh() {
        return yfczh;
    }

    public void setYfczh(String yfczh) {
        this.yfczh = yfczh;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getYtsl() {
        return ytsl;
    }

    public void setYtsl(String ytsl) {
        this.ytsl = ytsl;
    }

    public String getCfsl() {
        return cfsl;
    }

    public void setCfsl(String cfsl) {
        this.cfsl = cfsl;
    }

    public String getWssl() {
        return wssl;
    }

    public void setWssl(String wssl) {
        this.wssl = wssl;
    }

    public String getKtsl() {
        return ktsl;
    }

    public void setKtsl(String ktsl) {
        this.ktsl = ktsl;
    }

    public String getFjsl() {
        return fjsl;
    }

    public void setFjsl(String fjsl) {
        this.fjsl = fjsl;
    }


    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCjj() {
        return cjj;
    }

    public void setCjj(String cjj) {
        this.cjj = cjj;
    }

    public String getKhly() {
        return khly;
    }

    public void setKhly(String khly) {
        this.khly = khly;
    }



    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPqName() {
        return pqName;
    }

    public void setPqName(String pqName) {
        this.pqName = pqName;
    }

    /**
     * Non-static inner class, so each MainRele instance is bound to an enclosing UpCjReportInfo
     * and is created with outer.new MainRele().
     */
    public class MainRele {

        private String dz_Seller;
        private String dz_Buyer;
    }

    public MainRele getMainRele() {
        return mainRele;
    }

    /**
     * Accepts any MainRele, including one created under a different UpCjReportInfo; the stored
     * instance keeps its own enclosing reference.
     */
    public void setMainRele(MainRele mainRele) {
        this.mainRele = mainRele;
    }

    /**
     * Second block of fields read by getCityName and its siblings above, since field order inside
     * a class does not matter to methods.
     */
    private String cityName;
    private String areaName;
    private String pqName;
    private MainRele mainRele;
}
