/*
 * Carries a NewBwzfEntity under the type string "imClientSendZfk", keeping incoming JSON as text
 * and as the entity and packing from the entity alone.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.model.NewBwzfEntity;

/**
 * 买房租房-客户端主动填写
 */

public class NewBwzfAttachment extends CustomAttachment {

    private NewBwzfEntity data;
    private String dataStr;

    public NewBwzfAttachment() {
        super("imClientSendZfk");
    }

    public NewBwzfAttachment(NewBwzfEntity entity) {
        this();
        this.data = entity;
    }

    @Override
    protected void parseData(JSONObject data) {
        dataStr = JSON.toJSONString(data);
        // Parses dataStr instead of serializing data again, so both fields hold the same content.
        this.data = JSON.parseObject(this.dataStr, NewBwzfEntity.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(data));
    }

    public String getDataStr() {
        // Null for instances built from an entity.
        return dataStr;
    }

    public NewBwzfEntity getData() {
        return data;
    }

}
