/*
 * Carries a payment reminder as a custom message payload. parseData keeps the incoming JSON both
 * as text and as a PayRemindDta bean, and packData rebuilds a JSONObject from that bean.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.PayRemindDta;

//平台小窗付款提醒
public class PayRemindAttachment extends CustomAttachment {
    private PayRemindDta data;
    private String dataStr;
    public PayRemindAttachment() {
        // "payRecord" is passed to the superclass as this attachment's type tag.
        super("payRecord");
    }

    @Override
    protected void parseData(JSONObject data) {
        // The raw text keeps every incoming field, including any that PayRemindDta does not map.
        dataStr = JSON.toJSONString(data);
        this.data = JSON.parseObject(dataStr, PayRemindDta.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(data));
    }

    public String getDataStr() {
        return dataStr;
    }

    public PayRemindDta getData() {
        return data;
    }
}
