/*
 * Serializable holder for one lessor entry of a lease; ElectronicContractBaseInfoModel keeps a
 * list of these, so a lease can name several lessors. Each entry carries the lessor's identity and
 * contact text, agent details and a signature field, all as Strings stored and returned unchanged.
 */
package com.belrario.finance.shop.rent.bean;

import java.io.Serializable;

/**
 * 出租方
 */
public class ElectronicContractLessorInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * The document-type code is a String, so compare it with "3".equals(cardType), which also
     * copes with null; nothing here checks it against the three listed values.
     */
    private String cardType; // 证件类型，1具有身份证2具有户口本3具有两者
    private String lessorName; // 出租方姓名
    private String lessorCode; // 出租方证件号
    private String lessorAddr; // 出租方证件地址
    private String lessorPhone; // 出租方手机号
    /**
     * The three agent fields are independent of the lessor's own fields, and nothing here requires
     * them to be filled as a set, so any subset of them can be null.
     */
    private String lessorAgentPersonName; // 出租方代理人姓名
    private String lessorAgentPersonCard; // 出租方代理人证件号
    private String lessorAgentPersonPhone; // 出租方代理人手机号
    private String lessorSign; // 出租方手写签名

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getLessorName() {
        return lessorName;
    }

    public void setLessorName(String lessorName) {
        this.lessorName = lessorName;
    }

    public String getLessorCode() {
        return lessorCode;
    }

    public void setLessorCode(String lessorCode) {
        this.lessorCode = lessorCode;
    }

    public String getLessorAddr() {
        return lessorAddr;
    }

    public void setLessorAddr(String lessorAddr) {
        this.lessorAddr = lessorAddr;
    }

    public String getLessorPhone() {
        return lessorPhone;
    }

    public void setLessorPhone(String lessorPhone) {
        this.lessorPhone = lessorPhone;
    }

    public String getLessorAgentPersonName() {
        return lessorAgentPersonName;
    }

    public void setLessorAgentPersonName(String lessorAgentPersonName) {
        this.lessorAgentPersonName = lessorAgentPersonName;
    }

    public String getLessorAgentPersonCard() {
        return lessorAgentPersonCard;
    }

    public void setLessorAgentPersonCard(String lessorAgentPersonCard) {
        this.lessorAgentPersonCard = lessorAgentPersonCard;
    }

    public String getLessorAgentPersonPhone() {
        return lessorAgentPersonPhone;
    }

    public void setLessorAgentPersonPhone(String lessorAgentPersonPhone) {
        this.lessorAgentPersonPhone = lessorAgentPersonPhone;
    }

    public String getLessorSign() {
        return lessorSign;
    }

    public void setLessorSign(String lessorSign) {
        this.lessorSign = lessorSign;
    }
}
