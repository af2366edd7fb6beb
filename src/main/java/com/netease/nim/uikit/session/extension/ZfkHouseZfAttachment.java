/*
 * Same entity handling as ZfkHouseAttachment, but passes "imZfkHouse_zf" to the superclass; the
 * SendZfkEntity goes to and from a JSONObject through a JSON string.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.model.SendZfkEntity;

/**
 * 租房客 房源推荐
 */
public class ZfkHouseZfAttachment extends CustomAttachment {
    SendZfkEntity entity;

    public ZfkHouseZfAttachment() {
        super("imZfkHouse_zf");
    }


    @Override
    protected void parseData(JSONObject data) {
        try {
            entity = JSONObject.parseObject(data.toJSONString(), SendZfkEntity.class);
        } catch (Exception e) {
            // Any parse failure yields an empty entity, so getEntity is non-null once parseData
            // has run.
            entity = new SendZfkEntity();
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = null;
        try {
            // On an exception here the method returns null with nothing logged.
            jsonObject = JSONObject.parseObject(JSONObject.toJSONString(entity));
        } catch (Exception e) {
        }
        return jsonObject;
    }

    public SendZfkEntity getEntity() {
        return entity;
    }

    public void setEntity(SendZfkEntity entity) {
        this.entity = entity;
    }
}
