/*
 * Carries the detail data of one property project: its name, sale states, price and floor-area
 * ranges, opening and settlement times, and lists of staged commissions, notices and contacts. The
 * class implements Serializable so it can be stored with Java serialization. Every value is
 * reached through plain getters and setters with no checks or derived values, so each field holds
 * exactly what was last set. Two non-static inner classes hang off the outer bean: PeriodYj, for
 * one commission stage, through periodYj, and IsShow, a name/value/desc flag, through isShow.
 */
package com.belrario.oa.xf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 项目信息
 */
public class XmInfoBean implements Serializable {

    /**
     * Java serialization walks every non-transient field, so each referenced type, AgentStatus
     * included, must itself be Serializable, or writeObject fails with NotSerializableException.
     * saleStateObj and state share this type but are separate fields; setting one leaves the other
     * unchanged.
     */
    private AgentStatus saleStateObj;

    public AgentStatus getSaleStateObj() {
        return saleStateObj;
    }

    public void setSaleStateObj(AgentStatus saleStateObj) {
        this.saleStateObj = saleStateObj;
    }

    /**
     * The setter stores the caller's list itself rather than a copy, so later changes the caller
     * makes show through getPeriodYj; null means nothing was set.
     */
    private List<PeriodYj> periodYj; //分期佣金信息

    public List<PeriodYj> getPeriodYj() {
        return periodYj;
    }

    public void setPeriodYj(List<PeriodYj> periodYj) {
        this.periodYj = periodYj;
    }

    /**
     * An int flag rather than a boolean; this class gives no meaning to any particular value.
     */
    private int isFavorite;


    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    private IsShow isShow;

    public IsShow getIsShow() {
        return isShow;
    }

    public void setIsShow(IsShow isShow) {
        this.isShow = isShow;
    }

    private String features;

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    private FxSetting fxSetting;

    public FxSetting getFxSetting() {
        return fxSetting;
    }

    public void setFxSetting(FxSetting fxSetting) {
        this.fxSetting = fxSetting;
    }

    private AgentStatus state;

    public AgentStatus getState() {
        return state;
    }

    public void setState(AgentStatus state) {
        this.state = state;
    }

    private List<Notices> notice;

    public List<Notices> getNotice() {
        return notice;
    }

    public void setNotice(List<Notices> notice) {
        this.notice = notice;
    }

    /**
     * 举报类型
     */
    TypeEntity reportType;

    /**
     * The reportType field has no access modifier, so other classes in this package can read or
     * replace it without going through this accessor.
     */
    public TypeEntity getReportType() {
        return reportType;
    }

    public void setReportType(TypeEntity reportType) {
        this.reportType = reportType;
    }

    /**
     * Zero stands for "absent", so callers test for 0 before treating either value as a real time.
     */
    private long jzsj;          //结转时间, 没有为0
    private long kssj;          //开盘时间, 没有为0

    public long getJzsj() {
        return jzsj;
    }

    public void setJzsj(long jzsj) {
        this.jzsj = jzsj;
    }

    public long getKssj() {
        return kssj;
    }

    public void setKssj(long kssj) {
        this.kssj = kssj;
    }

    /**
     * 该项目在售的楼盘的平均价格, 没有为null
     * */
    private Integer avgPrice;

    /**
     * Returns the boxed Integer, which is null when there is no average price; unboxing it into an
     * int without a null check throws NullPointerException.
     */
    public Integer getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(Integer avgPrice) {
        this.avgPrice = avgPrice;
    }

    /**
     * 楼盘id
     */
    private String id;

    /**
     * The project id is a String here, while XfLookHouseEntity keeps lpId as an int, so comparing
     * the two needs a conversion.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 结算描述
     */
    private String settleDesc;

    public String getSettleDesc() {
        return settleDesc;
    }

    public void setSettleDesc(String settleDesc) {
        this.settleDesc = settleDesc;
    }

    /**
     * 楼盘名称
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 渠道备注
     */
    private String noticeDesc;

    public String getNoticeDesc() {
        return noticeDesc;
    }

    public void setNoticeDesc(String noticeDesc) {
        this.noticeDesc = noticeDesc;
    }

    /**
     * 客服设置
     */
    private List<KfszzListItemEntity> kfszzList;

    public List<KfszzListItemEntity> getKfszzList() {
        return kfszzList;
    }

    public void setKfszzList(List<KfszzListItemEntity> kfszzList) {
        this.kfszzList = kfszzList;
    }

    /**
     * 模拟客户测试人员列表
     */
    private List<ContactsBean> contacts;

    public List<ContactsBean> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactsBean> contacts) {
        this.contacts = contacts;
    }

    /**
     * 最低全款总价
     */
    private int minAllPrice;

    public int getMinAllPrice() {
        return minAllPrice;
    }

    /**
     * Set independently of maxAllPrice; both stay 0 when never set.
     */
    public void setMinAllPrice(int minAllPrice) {
        this.minAllPrice = minAllPrice;
    }

    /**
     * 最高全款总价
     */
    private int maxAllPrice;

    public int getMaxAllPrice() {
        return maxAllPrice;
    }

    public void setMaxAllPrice(int maxAllPrice) {
        this.maxAllPrice = maxAllPrice;
    }

    /**
     * 楼盘销售状态
     */
    private String saleState;
    /**
     * projectSaleState is a second sale-state string alongside saleState; each has its own getter
     * and setter, declared further down.
     */
    private String projectSaleState;

    /**
     * 项目分级
     */
    private int fenji;

    public int getFenji() {
        return fenji;
    }

    public void setFenji(int fenji) {
        this.fenji = fenji;
    }

    /**
     * 项目所需盘量, 没有为0表示没画项目盘
     */
    private int diskCapacity;

    public int getDiskCapacity() {
        return diskCapacity;
    }

    public void setDiskCapacity(int diskCapacity) {
        this.diskCapacity = diskCapacity;
    }

    /**
     * 物业类型
     */
    private String houseType;

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    /**
     * 最小建面
     */
    private int areaBuildMin;

    public int getAreaBuildMin() {
        return areaBuildMin;
    }

    public void setAreaBuildMin(int areaBuildMin) {
        this.areaBuildMin = areaBuildMin;
    }

    /**
     * 最大建面
     */
    private int areaBuildMax;

    public int getAreaBuildMax() {
        return areaBuildMax;
    }

    public void setAreaBuildMax(int areaBuildMax) {
        this.areaBuildMax = areaBuildMax;
    }

    /**
     * 权属
     */
    private String proprietorship;

    public String getProprietorship() {
        return proprietorship;
    }

    public void setProprietorship(String proprietorship) {
        this.proprietorship = proprietorship;
    }

    /**
     * 产权
     */
    private String proType;

    public String getProType() {
        return proType;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public String getSaleState() {
        return saleState;
    }

    public String getProjectSaleState() {
        return projectSaleState;
    }

    public void setProjectSaleState(String projectSaleState) {
        this.projectSaleState = projectSaleState;
    }

    public void setSaleState(String saleState) {
        this.saleState = saleState;
    }

    /**
     * As a non-static inner class, each instance keeps a hidden reference to an enclosing
     * XmInfoBean and can only be created through one, so serializing a PeriodYj writes that
     * enclosing bean too. All seven stage values, amounts such as fwf and jsje included, are
     * Strings, so any arithmetic on them needs parsing first.
     */
    public class PeriodYj implements Serializable { //分期佣金信息
        //wylx 物业类型
        //fwf 服务费
        //lx 类型
        //lb 阶段别
        //jsfs 结算方式
        //jsje 结算金额
        //bz 备注

        private String wylx;
        private String fwf;
        private String lx;
        private String lb;
        private String jsfs;
        private String jsje;
        private String bz;

        public String getWylx() {
            return wylx;
        }

        public void setWylx(String wylx) {
            this.wylx = wylx;
        }

        public String getFwf() {
            return fwf;
        }

        public void setFwf(String fwf) {
            this.fwf = fwf;
        }

        public String getLx() {
            return lx;
        }

        public void setLx(String lx) {
            this.lx = lx;
        }

        public String getLb() {
            return lb;
        }

        public void setLb(String lb) {
            this.lb = lb;
        }

        public String getJsfs() {
            return jsfs;
        }

        public void setJsfs(String jsfs) {
            this.jsfs = jsfs;
        }

        public String getJsje() {
            return jsje;
        }

        public void setJsje(String jsje) {
            this.jsje = jsje;
        }

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }
    }

    /**
     * Also a non-static inner class, with the same enclosing-instance link as PeriodYj; value is
     * its only numeric member and defaults to 0.
     */
    public class IsShow implements Serializable {
        private String name;
        private int value;
        private String desc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
