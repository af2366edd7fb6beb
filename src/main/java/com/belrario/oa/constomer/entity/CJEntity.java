/*
 * Response holder that pairs top-level figures with a list of ChengJiaoEntity records. The figures
 * are a display switch, intent level, payment, discount, discounted price and latest browse time.
 */
package com.belrario.oa.constomer.entity;

import java.util.List;

public class CJEntity {
    /**
     * Primitive int that reads 0 until set. A check for equality with 1 treats an unset instance
     * as hidden, while a check for inequality with 2 treats it as shown.
     */
    private int showType;//是否显示折扣率，1显示，2不显示
    /**
     * Primitive int default is also 0, so an instance that was never assigned a level looks the
     * same as the listed failure cases.
     */
    private int level;//客户意向等级 （审批通过随访匹配的客户意向，同意办理，审核失败，该字段为 0 ）
    private Double pay;// 支付金额
    private String discount;// 折扣
    private Double discountPrice;//折后价
    private String latelyDate;// 最近浏览时间
    /**
     * The setter keeps the caller's list reference, and the field stays null until set.
     */
    private List<ChengJiaoEntity> data;


    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Double getPay() {
        return pay;
    }

    public void setPay(Double pay) {
        this.pay = pay;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public Double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getLatelyDate() {
        return latelyDate;
    }

    public void setLatelyDate(String latelyDate) {
        this.latelyDate = latelyDate;
    }

    public List<ChengJiaoEntity> getData() {
        return data;
    }

    public void setData(List<ChengJiaoEntity> data) {
        this.data = data;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
