/*
 * Same SendZfkEntity handling as the card-issue attachment, but registered under the tag
 * "imSendZfk_zf". parseData maps incoming JSON into the entity and substitutes an empty one when
 * mapping throws. packData returns the serialized entity, or null if serializing throws.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.model.SendZfkEntity;

/**
 * 自定义信息-发放房卡已支付
 */
public class SendZfkZfAttachment extends CustomAttachment {
    private SendZfkEntity sendZfkEntity;

    public SendZfkZfAttachment() {
        super("imSendZfk_zf");
    }

    @Override
    protected void parseData(JSONObject data) {
        try {
            sendZfkEntity = JSONObject.parseObject(data.toJSONString(), SendZfkEntity.class);
        } catch (Exception e) {
            // Falling back to a new entity keeps getSendZfkEntity usable after a mapping failure.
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
        return jsonObject;
    }

    public SendZfkEntity getSendZfkEntity() {
        return sendZfkEntity;
    }

    public void setSendZfkEntity(SendZfkEntity sendZfkEntity) {
        this.sendZfkEntity = sendZfkEntity;
    }
}
