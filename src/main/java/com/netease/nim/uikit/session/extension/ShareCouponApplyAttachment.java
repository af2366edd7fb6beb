/*
 * Coupon-application payload under the tag "minApp-shareCouponApply", held as
 * ShareCouponApplyData. The bean is supplied to the constructor or built by parseData, which also
 * keeps the raw JSON text. packData returns the bean as a JSONObject.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.ShareCouponApplyData;

// 小程序优惠券申请
public class ShareCouponApplyAttachment extends CustomAttachment {

    private ShareCouponApplyData data;
    private String dataStr;

    public ShareCouponApplyAttachment() {
        super("minApp-shareCouponApply");
    }

    public ShareCouponApplyAttachment(ShareCouponApplyData shareCouponApplyData) {
        this();
        this.data = shareCouponApplyData;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Parsing from the saved text keeps dataStr and data consistent with each other.
        dataStr = JSON.toJSONString(data);
        this.data = JSON.parseObject(dataStr, ShareCouponApplyData.class);

    }

    @Override
    protected JSONObject packData() {
        // dataStr stays null when the bean came from the constructor, since it is only set by
        // parseData.
        return JSON.parseObject(JSON.toJSONString(data));
    }


    public String getDataStr() {
        return dataStr;
    }

    public ShareCouponApplyData getData() {
        return data;
    }
}
