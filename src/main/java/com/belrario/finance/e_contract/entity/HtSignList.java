/*
 * Groups the data for the opening screen of contract signing: three signer lists, a view URL, two
 * id strings and two lists of SignListEntity. Each field has only a plain getter and setter, and
 * each list getter hands back the stored reference, so a caller that edits the returned list
 * changes this object. The class implements neither Serializable nor Parcelable, so it can't go
 * into a Bundle or Intent as it is.
 */
package com.belrario.finance.e_contract.entity;

import com.belrario.finance.ht.bean.HtSingerEntity;

import java.util.List;

/**
 * 功能：合同签约-起始签约页
 */
public class HtSignList {
    private List<HtSingerEntity> khSignerList;//客户
    /**
     * Same element type as khSignerList, while signerList below holds ImportHtSingerEntity, so the
     * two kinds of list are not interchangeable.
     */
    private List<HtSingerEntity> yzSignerList;
    private List<ImportHtSingerEntity> signerList;
    private String viewUrl;  // 协议地址
    private String zlhtId;
    private String jsqdId;

    private List<SignListEntity> zlhtQsjd; // 租赁合同
    private List<SignListEntity> jsqdQsjd; // 家私清单

    public List<HtSingerEntity> getKhSignerList() {
        return khSignerList;
    }

    public void setKhSignerList(List<HtSingerEntity> khSignerList) {
        this.khSignerList = khSignerList;
    }

    public List<HtSingerEntity> getYzSignerList() {
        return yzSignerList;
    }

    public void setYzSignerList(List<HtSingerEntity> yzSignerList) {
        this.yzSignerList = yzSignerList;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public List<ImportHtSingerEntity> getSignerList() {
        return signerList;
    }

    public void setSignerList(List<ImportHtSingerEntity> signerList) {
        this.signerList = signerList;
    }

    public String getZlhtId() {
        return zlhtId;
    }

    public void setZlhtId(String zlhtId) {
        this.zlhtId = zlhtId;
    }

    public String getJsqdId() {
        return jsqdId;
    }

    public void setJsqdId(String jsqdId) {
        this.jsqdId = jsqdId;
    }

    public List<SignListEntity> getZlhtQsjd() {
        return zlhtQsjd;
    }

    public void setZlhtQsjd(List<SignListEntity> zlhtQsjd) {
        this.zlhtQsjd = zlhtQsjd;
    }

    public List<SignListEntity> getJsqdQsjd() {
        return jsqdQsjd;
    }

    public void setJsqdQsjd(List<SignListEntity> jsqdQsjd) {
        this.jsqdQsjd = jsqdQsjd;
    }
}
