/*
 * Gathers one project's detail data: room bounds, a message, a SellPoint, project and dictionary
 * info, and lists of commission, discount, image and layout entries. The class only stores and
 * returns these values. Each list is kept as the reference passed to its setter, not a copy, and
 * is null until set.
 */
package com.belrario.oa.xf.entity;

import com.ralravik.basicentity.esfEntity.ImageListBean;

import java.io.Serializable;
import java.util.List;

public class XfHouseDetailEntity implements Serializable {
    /**
     * The setters accept any pair of values; nothing here keeps minRoom at or below maxRoom.
     */
    private int minRoom;
    private int maxRoom;
    private String message;
    private SellPoint sellPoint;
    private XmInfoBean xmInfo;
    private DictInfoBean dictInfo;
    private List<CommissionListBean> commissionList;
    private List<DiscountListBean> discountList;
    /**
     * ImageListBean comes from the com.ralravik.basicentity.esfEntity package, not this one, but
     * as a field of a Serializable class it must also be serializable for this object to
     * serialize.
     */
    private List<ImageListBean> imageList;
    private List<LayoutListBean> layoutList;
    /**
     * Stored separately from the lists, so it is not recalculated when a list changes.
     */
    private int templateCount;
    public int getMinRoom() {
        return minRoom;
    }

    public void setMinRoom(int minRoom) {
        this.minRoom = minRoom;
    }

    public int getMaxRoom() {
        return maxRoom;
    }

    public void setMaxRoom(int maxRoom) {
        this.maxRoom = maxRoom;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SellPoint getSellPoint() {
        return sellPoint;
    }

    public void setSellPoint(SellPoint sellPoint) {
        this.sellPoint = sellPoint;
    }


    public XmInfoBean getXmInfo() {
        return xmInfo;
    }

    public void setXmInfo(XmInfoBean xmInfo) {
        this.xmInfo = xmInfo;
    }

    public DictInfoBean getDictInfo() {
        return dictInfo;
    }

    public void setDictInfo(DictInfoBean dictInfo) {
        this.dictInfo = dictInfo;
    }

    public List<CommissionListBean> getCommissionList() {
        return commissionList;
    }

    public void setCommissionList(List<CommissionListBean> commissionList) {
        this.commissionList = commissionList;
    }

    public List<DiscountListBean> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<DiscountListBean> discountList) {
        this.discountList = discountList;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    public List<LayoutListBean> getLayoutList() {
        return layoutList;
    }

    public void setLayoutList(List<LayoutListBean> layoutList) {
        this.layoutList = layoutList;
    }

    public int getTemplateCount() {
        return templateCount;
    }

    public void setTemplateCount(int templateCount) {
        this.templateCount = templateCount;
    }
}
