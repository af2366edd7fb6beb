/*
 * Stores a NewBwzfEntity under the type string "imNewBwzfLocalCard", with the same parse and pack
 * steps as NewBwzfAttachment and InviteToWriteBwzfAttachment.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.model.NewBwzfEntity;

/**
 * 本地-存储新的买房租房消息
 */

public class LocalBwzfCardAttachment extends CustomAttachment {

    private NewBwzfEntity data;
    private String dataStr;

    public LocalBwzfCardAttachment() {
        super("imNewBwzfLocalCard");
    }

    public LocalBwzfCardAttachment(NewBwzfEntity entity) {
        this();
        this.data = entity;
    }

    @Override
    protected void parseData(JSONObject data) {
        dataStr = JSON.toJSONString(data);
        // Deserializes from dataStr so the entity is built from exactly the text that getDataStr
        // returns.
        this.data = JSON.parseObject(this.dataStr, NewBwzfEntity.class);
    }

    @Override
    protected JSONObject packData() {
        // Packing reads only the entity, so changes to it after parsing are what get packed.
        return JSON.parseObject(JSON.toJSONString(data));
    }

    public String getDataStr() {
        return dataStr;
    }

    public NewBwzfEntity getData() {
        return data;
    }

}
