/*
 * Card-issue message payload kept as a SendZfkEntity under the tag "imSendZfk". parseData maps the
 * incoming JSON into the entity and falls back to an empty entity when mapping throws. packData
 * serializes the entity and yields null if that throws. The setter lets callers fill the entity
 * before packing.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.model.SendZfkEntity;

/**
 * 自定义信息-发放房卡
 */
public class SendZfkAttachment extends CustomAttachment {
    private SendZfkEntity sendZfkEntity;

    public SendZfkAttachment() {
        super("imSendZfk");
    }

    @Override
    protected void parseData(JSONObject data) {
        try {
            sendZfkEntity = JSONObject.parseObject(data.toJSONString(), SendZfkEntity.class);
        } catch (Exception e) {
            // An empty entity replaces one that failed to map, so readers get default fields
            // instead of an exception.
            sendZfkEntity = new SendZfkEntity();
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSONObject.parseObject(JSONObject.toJSONString(sendZfkEntity));
        } catch (Exception e) {
        }
        // Still null here when serialization threw.
        return jsonObject;
    }

    public SendZfkEntity getSendZfkEntity() {
        return sendZfkEntity;
    }

    public void setSendZfkEntity(SendZfkEntity sendZfkEntity) {
        this.sendZfkEntity = sendZfkEntity;
    }
}
