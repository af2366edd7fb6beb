/*
 * Wraps a PaymentBean as a custom message payload under the type tag "Payment". The bean comes
 * either from the one-argument constructor or from parseData, which also keeps the received JSON
 * text. packData serializes the current bean back into a JSONObject.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.model.PaymentBean;

public class PaymentAttachment extends CustomAttachment {
    private PaymentBean paymentBean;

    private String avchatStr;

    public PaymentAttachment() {
        super("Payment");
    }

    public PaymentAttachment(PaymentBean paymentBean) {
        this();
        this.paymentBean = paymentBean;
    }

    @Override
    protected void parseData(JSONObject data) {
        // avchatStr is set only here, so getData returns null on an instance built from a bean.
        avchatStr = JSON.toJSONString(data);
        paymentBean = JSON.parseObject(JSON.toJSONString(data), PaymentBean.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(paymentBean));
    }

    public String getData() {
        return avchatStr;
    }

    public PaymentBean getPaymentBean() {
        return paymentBean;
    }
}
