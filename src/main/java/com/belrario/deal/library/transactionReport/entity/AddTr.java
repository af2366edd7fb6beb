package com.belrario.deal.library.transactionReport.entity;

import java.util.List;

/**
 * 新房成交报告, sent as one JSON string under "data" to addNewCj.
 */
public class AddTr {
    private String orderId;
    private String payNum;
    private String djrId;
    private String cjlx;
    private String projectId;
    private String xmPeriod;
    private String lpId;
    private String lpMc;
    private String cityId;
    private String cityName;
    private String areaId;
    private String areaName;
    private String dgId;
    private String dgMc;
    private String fhId;
    private String fhMc;
    private String wyyt;
    private String cqxz;
    private String jzmj;
    private String fjsl;
    private String ktsl;
    private String wssl;
    private String cfsl;
    private String ytsl;
    private String cjrq;
    private String cjj;
    private String cjdj;
    private String zffs;
    private String yhgfsmbh;
    private String zdr;
    private String zdrId;
    private String zdrDeptId;
    private String zdrDeptName;
    private String kdzl;
    private String jdzl;
    private String cdzl;
    private String khyj;
    private String yzyj;
    private String yzyjds;
    private String bzyj;
    private String jhyj;
    private String tjxjj;
    private String xjjds;
    private String zyl;
    private String qdbz;
    private String bf3;
    private String bf4;
    private String requireId;
    private String customerId;
    private String from;
    private String csFromNet;
    private String csRefWorkerId;
    private KhxqInfoEntity khxqInfo;
    private CustomerEntity customerInfo;
    private List<CjCustomerInfoEntity> cjCustomerInfo;
    private List<CjPeopleInfoArrayEntity> cjPeopleInfoArray;
    private List<CjYjFyArrayEntity> cjYjFyArray;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public String getDjrId() {
        return djrId;
    }

    public void setDjrId(String djrId) {
        this.djrId = djrId;
    }

    public String getCjlx() {
        return cjlx;
    }

    public void setCjlx(String cjlx) {
        this.cjlx = cjlx;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getXmPeriod() {
        return xmPeriod;
    }

    public void setXmPeriod(String xmPeriod) {
        this.xmPeriod = xmPeriod;
    }

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public String getLpMc() {
        return lpMc;
    }

    public void setLpMc(String lpMc) {
        this.lpMc = lpMc;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDgId() {
        return dgId;
    }

    public void setDgId(String dgId) {
        this.dgId = dgId;
    }

    public String getDgMc() {
        return dgMc;
    }

    public void setDgMc(String dgMc) {
        this.dgMc = dgMc;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getFhMc() {
        return fhMc;
    }

    public void setFhMc(String fhMc) {
        this.fhMc = fhMc;
    }

    public String getWyyt() {
        return wyyt;
    }

    public void setWyyt(String wyyt) {
        this.wyyt = wyyt;
    }

    public String getCqxz() {
        return cqxz;
    }

    public void setCqxz(String cqxz) {
        this.cqxz = cqxz;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getFjsl() {
        return fjsl;
    }

    public void setFjsl(String fjsl) {
        this.fjsl = fjsl;
    }

    public String getKtsl() {
        return ktsl;
    }

    public void setKtsl(String ktsl) {
        this.ktsl = ktsl;
    }

    public String getWssl() {
        return wssl;
    }

    public void setWssl(String wssl) {
        this.wssl = wssl;
    }

    public String getCfsl() {
        return cfsl;
    }

    public void setCfsl(String cfsl) {
        this.cfsl = cfsl;
    }

    public String getYtsl() {
        return ytsl;
    }

    public void setYtsl(String ytsl) {
        this.ytsl = ytsl;
    }

    public String getCjrq() {
        return cjrq;
    }

    public void setCjrq(String cjrq) {
        this.cjrq = cjrq;
    }

    public String getCjj() {
        return cjj;
    }

    public void setCjj(String cjj) {
        this.cjj = cjj;
    }

    public String getCjdj() {
        return cjdj;
    }

    public void setCjdj(String cjdj) {
        this.cjdj = cjdj;
    }

    public String getZffs() {
        return zffs;
    }

    public void setZffs(String zffs) {
        this.zffs = zffs;
    }

    public String getYhgfsmbh() {
        return yhgfsmbh;
    }

    public void setYhgfsmbh(String yhgfsmbh) {
        this.yhgfsmbh = yhgfsmbh;
    }

    public String getZdr() {
        return zdr;
    }

    public void setZdr(String zdr) {
        this.zdr = zdr;
    }

    public String getZdrId() {
        return zdrId;
    }

    public void setZdrId(String zdrId) {
        this.zdrId = zdrId;
    }

    public String getZdrDeptId() {
        return zdrDeptId;
    }

    public void setZdrDeptId(String zdrDeptId) {
        this.zdrDeptId = zdrDeptId;
    }

    public String getZdrDeptName() {
        return zdrDeptName;
    }

    public void setZdrDeptName(String zdrDeptName) {
        this.zdrDeptName = zdrDeptName;
    }

    public String getKdzl() {
        return kdzl;
    }

    public void setKdzl(String kdzl) {
        this.kdzl = kdzl;
    }

    public String getJdzl() {
        return jdzl;
    }

    public void setJdzl(String jdzl) {
        this.jdzl = jdzl;
    }

    public String getCdzl() {
        return cdzl;
    }

    public void setCdzl(String cdzl) {
        this.cdzl = cdzl;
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

    public String getYzyjds() {
        return yzyjds;
    }

    public void setYzyjds(String yzyjds) {
        this.yzyjds = yzyjds;
    }

    public String getBzyj() {
        return bzyj;
    }

    public void setBzyj(String bzyj) {
        this.bzyj = bzyj;
    }

    public String getJhyj() {
        return jhyj;
    }

    public void setJhyj(String jhyj) {
        this.jhyj = jhyj;
    }

    public String getTjxjj() {
        return tjxjj;
    }

    public void setTjxjj(String tjxjj) {
        this.tjxjj = tjxjj;
    }

    public String getXjjds() {
        return xjjds;
    }

    public void setXjjds(String xjjds) {
        this.xjjds = xjjds;
    }

    public String getZyl() {
        return zyl;
    }

    public void setZyl(String zyl) {
        this.zyl = zyl;
    }

    public String getQdbz() {
        return qdbz;
    }

    public void setQdbz(String qdbz) {
        this.qdbz = qdbz;
    }

    public String getBf3() {
        return bf3;
    }

    public void setBf3(String bf3) {
        this.bf3 = bf3;
    }

    public String getBf4() {
        return bf4;
    }

    public void setBf4(String bf4) {
        this.bf4 = bf4;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getCsFromNet() {
        return csFromNet;
    }

    public void setCsFromNet(String csFromNet) {
        this.csFromNet = csFromNet;
    }

    public String getCsRefWorkerId() {
        return csRefWorkerId;
    }

    public void setCsRefWorkerId(String csRefWorkerId) {
        this.csRefWorkerId = csRefWorkerId;
    }

    public KhxqInfoEntity getKhxqInfo() {
        return khxqInfo;
    }

    public void setKhxqInfo(KhxqInfoEntity khxqInfo) {
        this.khxqInfo = khxqInfo;
    }

    public CustomerEntity getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerEntity customerInfo) {
        this.customerInfo = customerInfo;
    }

    public List<CjCustomerInfoEntity> getCjCustomerInfo() {
        return cjCustomerInfo;
    }

    public void setCjCustomerInfo(List<CjCustomerInfoEntity> cjCustomerInfo) {
        this.cjCustomerInfo = cjCustomerInfo;
    }

    public List<CjPeopleInfoArrayEntity> getCjPeopleInfoArray() {
        return cjPeopleInfoArray;
    }

    public void setCjPeopleInfoArray(List<CjPeopleInfoArrayEntity> cjPeopleInfoArray) {
        this.cjPeopleInfoArray = cjPeopleInfoArray;
    }

    public List<CjYjFyArrayEntity> getCjYjFyArray() {
        return cjYjFyArray;
    }

    public void setCjYjFyArray(List<CjYjFyArrayEntity> cjYjFyArray) {
        this.cjYjFyArray = cjYjFyArray;
    }

    /**
     * 成交客户 (one buyer of the deal).
     */
    public static class CjCustomerInfoEntity {
        private String ppLx;
        private String ppName;
        private Integer ppSex;
        private String ppDhlx;
        private String ppDhhm;
        private String ppJh;
        private String ppZjlx;
        private String ppZj;
        private String ppYy;
        private String khInfoType;
        private String fromNet;
        private String csbh;
        private String pid;
        private String linkid;
        private String sfzid;
        private String customerSource;

        public String getPpLx() {
            return ppLx;
        }

        public void setPpLx(String ppLx) {
            this.ppLx = ppLx;
        }

        public String getPpName() {
            return ppName;
        }

        public void setPpName(String ppName) {
            this.ppName = ppName;
        }

        public Integer getPpSex() {
            return ppSex;
        }

        public void setPpSex(Integer ppSex) {
            this.ppSex = ppSex;
        }

        public String getPpDhlx() {
            return ppDhlx;
        }

        public void setPpDhlx(String ppDhlx) {
            this.ppDhlx = ppDhlx;
        }

        public String getPpDhhm() {
            return ppDhhm;
        }

        public void setPpDhhm(String ppDhhm) {
            this.ppDhhm = ppDhhm;
        }

        public String getPpJh() {
            return ppJh;
        }

        public void setPpJh(String ppJh) {
            this.ppJh = ppJh;
        }

        public String getPpZjlx() {
            return ppZjlx;
        }

        public void setPpZjlx(String ppZjlx) {
            this.ppZjlx = ppZjlx;
        }

        public String getPpZj() {
            return ppZj;
        }

        public void setPpZj(String ppZj) {
            this.ppZj = ppZj;
        }

        public String getPpYy() {
            return ppYy;
        }

        public void setPpYy(String ppYy) {
            this.ppYy = ppYy;
        }

        public String getKhInfoType() {
            return khInfoType;
        }

        public void setKhInfoType(String khInfoType) {
            this.khInfoType = khInfoType;
        }

        public String getFromNet() {
            return fromNet;
        }

        public void setFromNet(String fromNet) {
            this.fromNet = fromNet;
        }

        public String getCsbh() {
            return csbh;
        }

        public void setCsbh(String csbh) {
            this.csbh = csbh;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getLinkid() {
            return linkid;
        }

        public void setLinkid(String linkid) {
            this.linkid = linkid;
        }

        public String getSfzid() {
            return sfzid;
        }

        public void setSfzid(String sfzid) {
            this.sfzid = sfzid;
        }

        public String getCustomerSource() {
            return customerSource;
        }

        public void setCustomerSource(String customerSource) {
            this.customerSource = customerSource;
        }

    }
    /**
     * 成交人: the developer side of the deal.
     */
    public static class CjPeopleInfoArrayEntity {
        private int ppLx;
        private String kfsName;
        private String ppName;
        private int ppDhlx;
        private String ppDhhm;

        public int getPpLx() {
            return ppLx;
        }

        public void setPpLx(int ppLx) {
            this.ppLx = ppLx;
        }

        public String getKfsName() {
            return kfsName;
        }

        public void setKfsName(String kfsName) {
            this.kfsName = kfsName;
        }

        public String getPpName() {
            return ppName;
        }

        public void setPpName(String ppName) {
            this.ppName = ppName;
        }

        public int getPpDhlx() {
            return ppDhlx;
        }

        public void setPpDhlx(int ppDhlx) {
            this.ppDhlx = ppDhlx;
        }

        public String getPpDhhm() {
            return ppDhhm;
        }

        public void setPpDhhm(String ppDhhm) {
            this.ppDhhm = ppDhhm;
        }

    }
    /**
     * 业绩分配: one commission share.
     */
    public static class CjYjFyArrayEntity {
        private String tcflx;
        private String workerId;
        private String workerName;
        private String deptId;
        private String deptName;
        private String phone;
        private String fybl;
        private String jhyj;
        private String gwttYj;
        private String uniqueNumber;

        public String getTcflx() {
            return tcflx;
        }

        public void setTcflx(String tcflx) {
            this.tcflx = tcflx;
        }

        public String getWorkerId() {
            return workerId;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getFybl() {
            return fybl;
        }

        public void setFybl(String fybl) {
            this.fybl = fybl;
        }

        public String getJhyj() {
            return jhyj;
        }

        public void setJhyj(String jhyj) {
            this.jhyj = jhyj;
        }

        public String getGwttYj() {
            return gwttYj;
        }

        public void setGwttYj(String gwttYj) {
            this.gwttYj = gwttYj;
        }

        public String getUniqueNumber() {
            return uniqueNumber;
        }

        public void setUniqueNumber(String uniqueNumber) {
            this.uniqueNumber = uniqueNumber;
        }

    }
    /**
     * 客户需求 of the deal's old customer.
     */
    public static class KhxqInfoEntity {
        private String xqLxId;
        private String xqLx;
        private String yxDdId;
        private String yxDd;
        private String hxId;
        private String hx;
        private String price;
        private String yxMj;
        private String zsMdId;
        private String zsMd;

        public String getXqLxId() {
            return xqLxId;
        }

        public void setXqLxId(String xqLxId) {
            this.xqLxId = xqLxId;
        }

        public String getXqLx() {
            return xqLx;
        }

        public void setXqLx(String xqLx) {
            this.xqLx = xqLx;
        }

        public String getYxDdId() {
            return yxDdId;
        }

        public void setYxDdId(String yxDdId) {
            this.yxDdId = yxDdId;
        }

        public String getYxDd() {
            return yxDd;
        }

        public void setYxDd(String yxDd) {
            this.yxDd = yxDd;
        }

        public String getHxId() {
            return hxId;
        }

        public void setHxId(String hxId) {
            this.hxId = hxId;
        }

        public String getHx() {
            return hx;
        }

        public void setHx(String hx) {
            this.hx = hx;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getYxMj() {
            return yxMj;
        }

        public void setYxMj(String yxMj) {
            this.yxMj = yxMj;
        }

        public String getZsMdId() {
            return zsMdId;
        }

        public void setZsMdId(String zsMdId) {
            this.zsMdId = zsMdId;
        }

        public String getZsMd() {
            return zsMd;
        }

        public void setZsMd(String zsMd) {
            this.zsMd = zsMd;
        }

    }
}
