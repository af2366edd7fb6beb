/*
 * Carries a NewBwzfEntity under the type string "imWriteFindHouse"; the same entity class backs
 * LocalBwzfCardAttachment and NewBwzfAttachment, whose code differs from this only in that string.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.model.NewBwzfEntity;

/**
 * 系统邀请-去填写找房客
 */

public class InviteToWriteBwzfAttachment extends CustomAttachment {

    private NewBwzfEntity data;
    private String dataStr;

    public InviteToWriteBwzfAttachment() {
        super("imWriteFindHouse");
    }

    public InviteToWriteBwzfAttachment(NewBwzfEntity entity) {
        this();
        this.data = entity;
    }

    @Override
    protected void parseData(JSONObject data) {
        dataStr = JSON.toJSONString(data);
        // Parses the serialized text once more into the entity, so dataStr and data match after
        // parsing.
        this.data = JSON.parseObject(this.dataStr, NewBwzfEntity.class);
    }

    @Override
    protected JSONObject packData() {
        // Packing ignores dataStr and works from data alone.
        return JSON.parseObject(JSON.toJSONString(data));
    }

    public String getDataStr() {
        return dataStr;
    }

    public NewBwzfEntity getData() {
        return data;
    }

}
