/*
 * Wraps a FastGuestData bean for the FASTGUEST type. parseData keeps the received JSON both as
 * text and as the bean, and packData serializes the bean back through a string round trip.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.FastGuestData;

public class FastGuestAttachment extends CustomAttachment {
    private String houseStr;
    private FastGuestData hoseData;

    public FastGuestAttachment() {
        super(CustomAttachmentType.FASTGUEST);
    }

    public FastGuestAttachment(FastGuestData hoseData) {
        this();
        this.hoseData = hoseData;
    }

    @Override
    protected void parseData(JSONObject data) {
        houseStr = JSON.toJSONString(data);
        hoseData = JSON.parseObject(JSON.toJSONString(data), FastGuestData.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(hoseData));
    }

    /**
     * Null for objects built with the FastGuestData constructor, because only parseData sets the
     * text.
     */
    public String getData() {
        return houseStr;
    }

    public FastGuestData getHoseData() {
        return hoseData;
    }
}
