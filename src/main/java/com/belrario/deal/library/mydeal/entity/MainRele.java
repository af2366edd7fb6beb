/*
 * Bundles the buyer and seller details of one deal: addresses, a discount-coupon id and a coupon
 * object for each side, the signing place and time, and the split and first-payment modes. Four
 * constructors fill different subsets of the private fields and leave the rest null. The public
 * discount, address-expression and address-description fields are set only by direct assignment.
 */
package com.belrario.deal.library.mydeal.entity;

public class MainRele {
    //买方地址
    private String dz_Buyer;
    //卖方地址
    private String dz_Seller;

    //折扣券id
    private String zkqId;

    //卖方折扣券
    private ZheKouQuan yzZkq;

    //买方折扣券
    private ZheKouQuan khZkq;

    //居间议价签订地点
    private String jsjdqd;
    //预计议价时间
    private String yjyjsqsj;

    //折扣系数
    public Double khdzZk ;
    /**
     * This field, khdzZk above and the four below are public boxed fields with no accessors. No
     * constructor sets them, so each stays null until a caller assigns it directly.
     */
    public Double yzdzZk ;
    //地址表达式
    public String khdzSf ;
    public String yzdzSf ;
    //地址描述
    public String khdzDh ;
    public String yzdzDh ;

    //房主分成方式
    private String fzfs;
    //首次付款方式
    private String scfkfs;

    public MainRele(){

    }

    /**
     * The only constructor that sets all nine private fields.
     */
    public MainRele(String dz_Buyer, String dz_Seller, String zkqId, ZheKouQuan yzZkq, ZheKouQuan khZkq, String jsjdqd, String yjyjsqsj, String fzfs, String scfkfs) {
        this.dz_Buyer = dz_Buyer;
        this.dz_Seller = dz_Seller;
        this.zkqId = zkqId;
        this.yzZkq = yzZkq;
        this.khZkq = khZkq;
        this.jsjdqd = jsjdqd;
        this.yjyjsqsj = yjyjsqsj;
        this.fzfs = fzfs;
        this.scfkfs = scfkfs;
    }

    /**
     * Leaves fzfs and scfkfs null, so set them afterwards through their setters if needed.
     */
    public MainRele(String dz_Buyer, String dz_Seller, String zkqId, ZheKouQuan yzZkq, ZheKouQuan khZkq, String jsjdqd, String yjyjsqsj) {
        this.dz_Buyer = dz_Buyer;
        this.dz_Seller = dz_Seller;
        this.zkqId = zkqId;
        this.jsjdqd = jsjdqd;
        this.yzZkq = yzZkq;
        this.khZkq = khZkq;
        this.yjyjsqsj = yjyjsqsj;
    }

    /**
     * Leaves both coupon objects, yzZkq and khZkq, null, so getYzZkq and getKhZkq return null
     * unless they are set later.
     */
    public MainRele(String dz_Buyer, String dz_Seller, String zkqId, String jsjdqd, String yjyjsqsj, String fzfs, String scfkfs) {
        this.dz_Buyer = dz_Buyer;
        this.dz_Seller = dz_Seller;
        this.zkqId = zkqId;
        this.jsjdqd = jsjdqd;
        this.yjyjsqsj = yjyjsqsj;
        this.fzfs = fzfs;
        this.scfkfs = scfkfs;
    }

    /**
     * Sets only the five string fields, so both coupons, fzfs and scfkfs stay null.
     */
    public MainRele(String dz_Buyer, String dz_Seller, String zkqId, String jsjdqd, String yjyjsqsj) {
        this.dz_Buyer = dz_Buyer;
        this.dz_Seller = dz_Seller;
        this.zkqId = zkqId;
        this.jsjdqd = jsjdqd;
        this.yjyjsqsj = yjyjsqsj;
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

    public String getYjyjsqsj() {
        return yjyjsqsj;
    }

    public void setYjyjsqsj(String yjyjsqsj) {
        this.yjyjsqsj = yjyjsqsj;
    }

    public String getZkqId() {
        return zkqId;
    }

    public void setZkqId(String zkqId) {
        this.zkqId = zkqId;
    }

    public String getDz_Buyer() {
        return dz_Buyer;
    }

    public void setDz_Buyer(String dz_Buyer) {
        this.dz_Buyer = dz_Buyer;
    }

    public String getDz_Seller() {
        return dz_Seller;
    }

    public void setDz_Seller(String dz_Seller) {
        this.dz_Seller = dz_Seller;
    }

    public String getJsjdqd() {
        return jsjdqd;
    }

    public void setJsjdqd(String jsjdqd) {
        this.jsjdqd = jsjdqd;
    }

    public ZheKouQuan getYzZkq() {
        return yzZkq;
    }

    public void setYzZkq(ZheKouQuan yzZkq) {
        this.yzZkq = yzZkq;
    }

    public ZheKouQuan getKhZkq() {
        return khZkq;
    }

    public void setKhZkq(ZheKouQuan khZkq) {
        this.khZkq = khZkq;
    }
}
