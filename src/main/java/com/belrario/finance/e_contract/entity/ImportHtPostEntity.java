/*
 * Describes one contract with where its property sits (city, area, pqId/pqName, building, estate
 * and room, each as an id and a name), its number, name, note and attached file, its expiry, a
 * signer list and two more strings. Every field except signerList is a String, and nothing is
 * checked or converted, so callers fill and read the values as raw text. Because the class is
 * Serializable, writing it out also writes signerList and each ImportHtSingerEntity in it, so
 * those elements must be serializable as well.
 */
package com.belrario.finance.e_contract.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding or
 * removing a field changes it, and copies serialized before the change no longer read back.
 */
public class ImportHtPostEntity implements Serializable {
    private String cityId;// 城市id
    private String cityName;// 城市名称
    private String areaId;// 所在区域id
    private String areaName;// 所在区域名称
    private String pqId;
    private String pqName;
    private String dgId;// 楼栋id
    private String dgMc;// 楼栋名称
    private String lpId;// 楼盘ID
    private String lpMc;// 楼盘名称
    private String fhId;// 房号ID
    private String fhMc;// 房号名称
    private String htbh;// 合同编号
    private String fileId;// 合同附件id
    /**
     * A plain String; its date format is whatever the caller supplies, since nothing here parses
     * it.
     */
    private String expireDate;
    private String fileUrl;// 合同附件
    private String htmc;// 合同名称
    private List<ImportHtSingerEntity> signerList;// 签约人列表
    /**
     * Kept as text, so any test must compare with the string values rather than a number or
     * boolean; null matches neither case.
     */
    private String containGat;//是否港澳台 0：否 1：是
    private String ywlx;

    public String getYwlx() {
        return ywlx;
    }

    public void setYwlx(String ywlx) {
        this.ywlx = ywlx;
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

    public String getPqId() {
        return pqId;
    }

    public void setPqId(String pqId) {
        this.pqId = pqId;
    }

    public String getPqName() {
        return pqName;
    }

    public void setPqName(String pqName) {
        this.pqName = pqName;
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

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }


    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getHtmc() {
        return htmc;
    }

    public void setHtmc(String htmc) {
        this.htmc = htmc;
    }

    /**
     * Declared below the other fields' accessors but stored and serialized like any of them.
     */
    private String note;// 合同备注

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<ImportHtSingerEntity> getSignerList() {
        return signerList;
    }

    public void setSignerList(List<ImportHtSingerEntity> signerList) {
        this.signerList = signerList;
    }

    public String getContainGat() {
        return containGat;
    }

    public void setContainGat(String containGat) {
        this.containGat = containGat;
    }
}
