/*
 * Holds a FastGuestData bean for messages with the type string "imWeiXin"; incoming JSON is kept
 * as raw text and as a typed bean, and outgoing JSON is rebuilt from the bean alone.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.FastGuestData;

/**
 * 居间经纪人-获取微信号
 */

public class ImGetWxAttachment extends CustomAttachment {

    private FastGuestData hoseData;
    private String houseStr;

    public ImGetWxAttachment() {
        super("imWeiXin");
    }

    public ImGetWxAttachment(FastGuestData data) {
        this();
        this.hoseData = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        houseStr = JSON.toJSONString(data);
        // Parses a fresh serialization of data, so the bean and houseStr describe the same
        // incoming object.
        hoseData = JSON.parseObject(JSON.toJSONString(data), FastGuestData.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(hoseData));
    }

    public String getData() {
        return houseStr;
    }

    public FastGuestData getHoseData() {
        return hoseData;
    }
}
