/*
 * Holds one rental transaction report as a flat set of String fields, plus an owner info object
 * (YzTxdzInfo), a customer info object (KhTxdzInfo), two PerfectOwnerReportInfo lists, an
 * AllocatePerformanceInfoBean list and a nested DkqInfoJson. Every accessor stores or returns the
 * reference as given, with no validation, conversion or defaults, so any field not set reads as
 * null. Coded values such as cjlx, cjlxZl, khly, qdbz, mainRele and fzfs are kept as text, so
 * callers compare them with strings like "1" rather than with numbers. No call order is needed
 * between setters.
 */
package com.belrario.deal.library.mydeal.entity;

import com.belrario.entity.AllocatePerformanceInfoBean;
import com.belrario.entity.KhTxdzInfo;
import com.belrario.entity.PerfectOwnerReportInfo;
import com.belrario.entity.YzTxdzInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Has only the implicit no-arg constructor, so an instance starts empty and is filled field by
 * field through the setters.
 */
public class RentTransactionReportJsonBean {

    /**
     * Plain string with no format check here; nothing in this class generates or changes it.
     */
    private String id;
    //操作类别 1-新增，2-修改，3-删除
    private String cjlx;
    //1.出租 2.出租再回租  （租赁）
    private String cjlxZl;
    //签约部门id(就是机构网点)
    private String dgId;
    //签约部门名称 （就是机构网点）
    private String dgMc;
    //所属公司id(就是所属公司)
    private String fhId;
    //所属公司名称 （就是所属公司）
    private String fhMc;

    /**
     * This group of fields has no logic attached: the getters and setters pass values through
     * unchanged, and null stays null.
     */
    private String hslId;
    private String wyyt;
    private String jjfw;
    private String zzlx;
    private String cityId;
    private String cityName;

    //签约人id  （就是经纪人）
    private String zdrId;
    //签约人 （就是经纪人）
    private String zdr;
    //房源编号
    private String fybh;
    //房源区域
    private String areaId;
    private String areaName;

    //客户来源  1.普通渠道 2.自有渠道 3网络渠道:房涯, 房天下,搜房 6.客户资源  9.非自有渠道、非普通渠道
    private String khly;
    //商务合同
    private String syht;
    //商务合同id
    private String htId;
    //编号
    private String zlba;
    //指导价 客户指导价
    private String khyj;
    //业主指导价 业主指导价
    private String yzyj;
    //出租时间
    private String cjrq;
    //租金及委托期限
    private String zlhtqx;
    /**
     * ytsl, cfsl and the later ktsl, wssl and fjsl are held as text, so any count arithmetic has
     * to parse them first, and Integer.parseInt throws on null or "".
     */
    private String ytsl;
    private String cfsl;

    //业主信息
    private YzTxdzInfo yzTxdz;
    //客户信息
    private KhTxdzInfo khTxdz;

    //客户其它费用
    private String khbzyj;
    private String khyhze;
    /**
     * Stays null until setDkqInfoJson is called, so code that reads its fields has to check for
     * null first.
     */
    private DkqInfoJson dkqInfoJson;
    private String scfkfs;
    private String jzmj;

    private String lpId;
    private String lpMc;
    private String yfczh;



    //面议 1 表示面议 0非面议
    private String qdbz;
    private String ktsl;
    //签约类型 普通1 不动产2
    private String mainRele;
    //项目编号
    private String projectId;
    private String wssl;
    private String cjj;
    private String cjjInput;

    private String pqId;
    private String pqName;
    private String mdDate;
    private String fjsl;

    /**
     * The three lists are null, not empty, until a setter runs, so a caller must null-check before
     * iterating. The setters store the list object passed in and the getters return that same
     * object, so add or remove on either side changes the bean's contents.
     */
    private List<PerfectOwnerReportInfo> cjPeopleInfoArray;
    private List<PerfectOwnerReportInfo> cjCustomerInfo;
    private List<AllocatePerformanceInfoBean> cjYjFyArray;


    /**
     * Only stored and returned; nothing in this class reads it or blocks other setters based on
     * it.
     */
    private String doNotModify;
    //付租方式 1月付 2季付 3年付
    private String fzfs;

    private String htYwlx;

    public String getHtYwlx() {
        return htYwlx;
    }

    public void setHtYwlx(String htYwlx) {
        this.htYwlx = htYwlx;
    }

    public String getDoNotModify() {
        return doNotModify;
    }

    public void setDoNotModify(String doNotModify) {
        this.doNotModify = doNotModify;
    }

    public String getFzfs() {
        return fzfs;
    }

    public void setFzfs(String fzfs) {
        this.fzfs = fzfs;
    }

    public String getScfkfs() {
        return scfkfs;
    }

    public void setScfkfs(String scfkfs) {
        this.scfkfs = scfkfs;
    }

    /**
     * Returns the stored instance itself, so setting its fields changes this report. Its setter
     * sits further down with the other accessors in no fixed order.
     */
    public DkqInfoJson getDkqInfoJson() {
        return dkqInfoJson;
    }

    public String getKhbzyj() {
        return khbzyj;
    }

    public void setKhbzyj(String khbzyj) {
        this.khbzyj = khbzyj;
    }

    public String getKhyhze() {
        return khyhze;
    }

    public void setKhyhze(String khyhze) {
        this.khyhze = khyhze;
    }

    public void setDkqInfoJson(DkqInfoJson dkqInfoJson) {
        this.dkqInfoJson = dkqInfoJson;
    }

    public String getJjfw() {
        return jjfw;
    }

    public void setJjfw(String jjfw) {
        this.jjfw = jjfw;
    }

    public String getFybh() {
        return fybh;
    }

    public void setFybh(String fybh) {
        this.fybh = fybh;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getMainRele() {
        return mainRele;
    }

    public void setMainRele(String mainRele) {
        this.mainRele = mainRele;
    }

    public String getCjjInput() {
        return cjjInput;
    }

    public void setCjjInput(String cjjInput) {
        this.cjjInput = cjjInput;
    }

    public String getWssl() {
        return wssl;
    }

    public void setWssl(String wssl) {
        this.wssl = wssl;
    }

    public String getHtId() {
        return htId;
    }

    public void setHtId(String htId) {
        this.htId = htId;
    }

    public String getKhly() {
        return khly;
    }

    public void setKhly(String khly) {
        this.khly = khly;
    }

    public String getZlhtqx() {
        return zlhtqx;
    }

    public void setZlhtqx(String zlhtqx) {
        this.zlhtqx = zlhtqx;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getHslId() {
        return hslId;
    }

    public void setHslId(String hslId) {
        this.hslId = hslId;
    }

    public YzTxdzInfo getYzTxdz() {
        return yzTxdz;
    }

    public void setYzTxdz(YzTxdzInfo yzTxdz) {
        this.yzTxdz = yzTxdz;
    }

    public String getZlba() {
        return zlba;
    }

    public void setZlba(String zlba) {
        this.zlba = zlba;
    }

    public String getYtsl() {
        return ytsl;
    }

    public void setYtsl(String ytsl) {
        this.ytsl = ytsl;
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

    public String getCjlx() {
        return cjlx;
    }

    public void setCjlx(String cjlx) {
        this.cjlx = cjlx;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCjlxZl() {
        return cjlxZl;
    }

    public void setCjlxZl(String cjlxZl) {
        this.cjlxZl = cjlxZl;
    }

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getYfczh() {
        return yfczh;
    }

    public void setYfczh(String yfczh) {
        this.yfczh = yfczh;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getSyht() {
        return syht;
    }

    public void setSyht(String syht) {
        this.syht = syht;
    }

    public String getKtsl() {
        return ktsl;
    }

    public void setKtsl(String ktsl) {
        this.ktsl = ktsl;
    }

    public String getLpMc() {
        return lpMc;
    }

    public void setLpMc(String lpMc) {
        this.lpMc = lpMc;
    }

    public String getPqId() {
        return pqId;
    }

    public void setPqId(String pqId) {
        this.pqId = pqId;
    }

    public String getFjsl() {
        return fjsl;
    }

    public void setFjsl(String fjsl) {
        this.fjsl = fjsl;
    }

    public String getMdDate() {
        return mdDate;
    }

    public void setMdDate(String mdDate) {
        this.mdDate = mdDate;
    }

    public void setZdr(String zdr) {
        this.zdr = zdr;
    }

    public String getCjrq() {
        return cjrq;
    }

    public void setCjrq(String cjrq) {
        this.cjrq = cjrq;
    }

    public String getCfsl() {
        return cfsl;
    }

    public void setCfsl(String cfsl) {
        this.cfsl = cfsl;
    }

    public String getPqName() {
        return pqName;
    }

    public void setPqName(String pqName) {
        this.pqName = pqName;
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

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getDgId() {
        return dgId;
    }

    public void setDgId(String dgId) {
        this.dgId = dgId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getFhMc() {
        return fhMc;
    }

    public String getCjj() {
        return cjj;
    }

    public void setCjj(String cjj) {
        this.cjj = cjj;
    }

    public void setFhMc(String fhMc) {
        this.fhMc = fhMc;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getWyyt() {
        return wyyt;
    }

    public void setWyyt(String wyyt) {
        this.wyyt = wyyt;
    }

    public KhTxdzInfo getKhTxdz() {
        return khTxdz;
    }

    public void setKhTxdz(KhTxdzInfo khTxdz) {
        this.khTxdz = khTxdz;
    }

    public String getDgMc() {
        return dgMc;
    }

    public void setDgMc(String dgMc) {
        this.dgMc = dgMc;
    }

    public String getQdbz() {
        return qdbz;
    }

    public void setQdbz(String qdbz) {
        this.qdbz = qdbz;
    }

    public String getZzlx() {
        return zzlx;
    }

    public void setZzlx(String zzlx) {
        this.zzlx = zzlx;
    }

    /**
     * Returns the live list, not a copy; the same holds for getCjCustomerInfo and getCjYjFyArray.
     */
    public List<PerfectOwnerReportInfo> getCjPeopleInfoArray() {
        return cjPeopleInfoArray;
    }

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
     * As a non-static inner class, each instance holds a reference to an enclosing
     * RentTransactionReportJsonBean, so it is created through one, as in outer.new DkqInfoJson().
     */
    public class DkqInfoJson implements Serializable {
        /**
         * Two Bh/Ze string pairs with kh and yz prefixes, matching khTxdz and yzTxdz. Nothing here
         * checks that a number and its Ze value are set together.
         */
        private String khDkqBh;
        private String khDkqZe;
        private String yzDkqBh;
        private String yzDkqZe;

        public String getYzDkqBh() {
            return yzDkqBh;
        }

        public void setYzDkqBh(String yzDkqBh) {
            this.yzDkqBh = yzDkqBh;
        }

        public String getYzDkqZe() {
            return yzDkqZe;
        }

        public void setYzDkqZe(String yzDkqZe) {
            this.yzDkqZe = yzDkqZe;
        }

        public String getKhDkqBh() {
            return khDkqBh;
        }

        public void setKhDkqBh(String khDkqBh) {
            this.khDkqBh = khDkqBh;
        }

        public String getKhDkqZe() {
            return khDkqZe;
        }

        public void setKhDkqZe(String khDkqZe) {
            this.khDkqZe = khDkqZe;
        }
    }
}
