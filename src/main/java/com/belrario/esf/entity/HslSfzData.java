package com.belrario.esf.entity;

/**
 * The identity card of the owner as the entrust service keeps it; the picture fields hold comma-separated keys and full addresses.
 */
public class HslSfzData {

    private String name;
    private String idCard;
    private int cardType;
    private String zmzImgs;
    private String fullZmzImgs;
    private String bmzImgs;
    private String fullBmzImgs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getZmzImgs() {
        return zmzImgs;
    }

    public void setZmzImgs(String zmzImgs) {
        this.zmzImgs = zmzImgs;
    }

    public String getFullZmzImgs() {
        return fullZmzImgs;
    }

    public void setFullZmzImgs(String fullZmzImgs) {
        this.fullZmzImgs = fullZmzImgs;
    }

    public String getBmzImgs() {
        return bmzImgs;
    }

    public void setBmzImgs(String bmzImgs) {
        this.bmzImgs = bmzImgs;
    }

    public String getFullBmzImgs() {
        return fullBmzImgs;
    }

    public void setFullBmzImgs(String fullBmzImgs) {
        this.fullBmzImgs = fullBmzImgs;
    }
}
