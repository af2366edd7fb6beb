/*
 * Holds a SendZfkEntity as a custom attachment, passing "imZfkHouse" to the superclass and
 * converting the entity to and from a JSONObject through a JSON string round trip.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.model.SendZfkEntity;

/**
 * 租房客 房源推荐
 */
public class ZfkHouseAttachment extends CustomAttachment {
    SendZfkEntity entity;

    public ZfkHouseAttachment() {
        super("imZfkHouse");
    }


    @Override
    protected void parseData(JSONObject data) {
        try {
            entity = JSONObject.parseObject(data.toJSONString(), SendZfkEntity.class);
        } catch (Exception e) {
            // A parse failure leaves an empty entity rather than null, so getEntity returns an
            // object after parseData.
            entity = new SendZfkEntity();
        }

    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = null;
        // If serialization throws, the exception is dropped and null is returned.
        try {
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
