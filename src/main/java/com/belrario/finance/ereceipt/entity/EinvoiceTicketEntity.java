/*
 * Holds one record's invoice summary (wymc, gzdh, the String amounts wkpje and kpje, and cjId) and
 * an isExpand flag. A nested EinvoiceTicketMoneyEntity, set separately, holds the fee amounts and
 * their times. The outer wkpje and kpje are separate from the nested object's fields of the same
 * names, and nothing here copies one pair into the other.
 */
package com.belrario.finance.ereceipt.entity;

/**
 * 获取开票信息的
 */
public class EinvoiceTicketEntity {

    /**
     * Returns the nested object itself; it is null until setTicketMoneyEntity is called, so
     * callers must check for null before reading the fees.
     */
    public EinvoiceTicketMoneyEntity getTicketMoneyEntity() {
        return ticketMoneyEntity;
    }

    public void setTicketMoneyEntity(EinvoiceTicketMoneyEntity ticketMoneyEntity) {
        this.ticketMoneyEntity = ticketMoneyEntity;
    }

    private EinvoiceTicketMoneyEntity ticketMoneyEntity;


    private String wymc;

    private String gzdh;    //购房合同信息接口获取

    /**
     * Setting this or kpje leaves the same-named fields in ticketMoneyEntity unchanged, and the
     * reverse holds too.
     */
    private String wkpje;    //未开票金额

    private String kpje;

    private String cjId;
    /**
     * A primitive boolean, so every new instance starts with it false.
     */
    private boolean isExpand; //是否展开

    /**
     * The accessors are isExpand and setExpand, the bean form for a boolean property named expand.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }


    public String getCjId() {
        return cjId;
    }

    public void setCjId(String cjId) {
        this.cjId = cjId;
    }

    public String getWymc() {
        return wymc;
    }

    public void setWymc(String wymc) {
        this.wymc = wymc;
    }

    public String getGzdh() {
        return gzdh;
    }

    public void setGzdh(String gzdh) {
        this.gzdh = gzdh;
    }

    public String getWkpje() {
        return wkpje;
    }

    public void setWkpje(String wkpje) {
        this.wkpje = wkpje;
    }

    public String getKpje() {
        return kpje;
    }

    public void setKpje(String kpje) {
        this.kpje = kpje;
    }


    /**
     * A static nested class, so it can be created without an outer EinvoiceTicketEntity and holds
     * no reference to one.
     */
    public static class EinvoiceTicketMoneyEntity {

        private String wkpje;    //未开票金额

        private String kpje;

        private String yjfy;//	佣金费用

        /**
         * Each fee has its own time field (yjTime for yjfy, xxzxfyTime for xxzxfy, byfyTime for
         * byfy), and each is set on its own.
         */
        private String yjTime; //费用更新时间

        private String xxzxfy; //信息咨询费用

        private String xxzxfyTime; //费用更新时间

        private String byfy; //过户方提供的 金额

        private String byfyTime;//费用更新时间

        /**
         * totalfy is stored as it is set; no code here works it out from yjfy, xxzxfy and byfy.
         */
        private String totalfy;//各项费用总金额

        public String getYjfy() {
            return yjfy;
        }

        public void setYjfy(String yjfy) {
            this.yjfy = yjfy;
        }

        public String getYjTime() {
            return yjTime;
        }

        public void setYjTime(String yjTime) {
            this.yjTime = yjTime;
        }

        public String getXxzxfy() {
            return xxzxfy;
        }

        public void setXxzxfy(String xxzxfy) {
            this.xxzxfy = xxzxfy;
        }

        public String getXxzxfyTime() {
            return xxzxfyTime;
        }

        public void setXxzxfyTime(String xxzxfyTime) {
            this.xxzxfyTime = xxzxfyTime;
        }

        public String getByfy() {
            return byfy;
        }

        public void setByfy(String byfy) {
            this.byfy = byfy;
        }

        public String getByfyTime() {
            return byfyTime;
        }

        public void setByfyTime(String byfyTime) {
            this.byfyTime = byfyTime;
        }

        public String getWkpje() {
            return wkpje;
        }

        public void setWkpje(String wkpje) {
            this.wkpje = wkpje;
        }

        public String getKpje() {
            return kpje;
        }

        public void setKpje(String kpje) {
            this.kpje = kpje;
        }

        public String getTotalfy() { return totalfy; }

        public void setTotalfy(String totalfy) { this.totalfy = totalfy; }
    }
}
