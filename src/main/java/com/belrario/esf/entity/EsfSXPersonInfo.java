/*
 * Serializable per-person record with plain accessors, covering contact text, card data, image
 * references and edit state. Either the empty constructor or a six-argument one fills a subset of
 * the fields, and the rest are set through setters afterwards. Fields not given stay null, false
 * or 0, except num, which starts at 1.
 */
package com.belrario.esf.entity;

import java.io.Serializable;
import java.util.List;

public class EsfSXPersonInfo implements Serializable {

    private String dh;
    private String xm;
    private String zmz;

    private String fullZmz;
    private String fullBmz;

    private String zmzLocalPath;
    private String bmzLocalPath;
    /**
     * Stored and returned by reference, not copied. Java serialization of a non-empty list also
     * serializes its ESXPicUpload elements.
     */
    private List<ESXPicUpload> cardPicList;
    private int cardType;
    /**
     * The initializer makes num 1 for the empty constructor. The six-argument constructor
     * overwrites it with its own argument, which may be any int.
     */
    private int num = 1;
    private String dz;
    private String cardId;
    private String bmz;
    private String kssj;
    private String jzsj;
    /**
     * Boxed, so it can be null, and the constructor passes null through unchanged.
     */
    private Integer sq;
    private String signId;
    private boolean isEditDz;

    public EsfSXPersonInfo(){}

    /**
     * Parameters arrive in the order dh, xm, cardId, dz, num, sq. This isn't the assignment order
     * below, so callers must pass cardId third and dz fourth. zmz, bmz, full and local paths,
     * cardPicList, kssj, jzsj and signId are left null, cardType is left 0 and isEditDz false.
     */
    public EsfSXPersonInfo(String dh, String xm, String cardId, String dz,int num ,Integer sq) {
        this.dh = dh;
        this.xm = xm;
        this.dz = dz;
        this.num = num;
        this.sq = sq;
        this.cardId = cardId;
    }

    /**
     * The boolean getter follows the is-prefix form and the setter drops it (setEditDz). Tools
     * that derive property names from accessors see this property as "editDz".
     */
    public boolean isEditDz() {
        return isEditDz;
    }

    public void setEditDz(boolean editDz) {
        isEditDz = editDz;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }


    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getFullZmz() {
        return fullZmz;
    }

    public void setFullZmz(String fullZmz) {
        this.fullZmz = fullZmz;
    }

    public String getFullBmz() {
        return fullBmz;
    }

    public void setFullBmz(String fullBmz) {
        this.fullBmz = fullBmz;
    }

    public String getBmzLocalPath() {
        return bmzLocalPath;
    }

    public void setBmzLocalPath(String bmzLocalPath) {
        this.bmzLocalPath = bmzLocalPath;
    }

    public String getZmzLocalPath() {
        return zmzLocalPath;
    }

    public void setZmzLocalPath(String zmzLocalPath) {
        this.zmzLocalPath = zmzLocalPath;
    }

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getZmz() {
        return zmz;
    }

    public void setZmz(String zmz) {
        this.zmz = zmz;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getBmz() {
        return bmz;
    }

    public void setBmz(String bmz) {
        this.bmz = bmz;
    }

    public String getKssj() {
        return kssj;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public String getJzsj() {
        return jzsj;
    }

    public void setJzsj(String jzsj) {
        this.jzsj = jzsj;
    }

    public Integer getSq() {
        return sq;
    }

    public void setSq(Integer sq) {
        this.sq = sq;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public List<ESXPicUpload> getCardPicList() {
        return cardPicList;
    }

    public void setCardPicList(List<ESXPicUpload> cardPicList) {
        this.cardPicList = cardPicList;
    }
}
