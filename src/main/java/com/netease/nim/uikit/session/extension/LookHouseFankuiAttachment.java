/*
 * Maps "imFangLookHouseFeedback" payloads to a LookHouseFanKuiEntity, keeping the incoming JSON
 * text in json for getData and the entity for getEntity; packData serializes the entity back to a
 * JSONObject.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.LookHouseFanKuiEntity;

public class LookHouseFankuiAttachment extends CustomAttachment {

    private LookHouseFanKuiEntity entity;
    /**
     * Raw text of the last parsed payload; null for an instance created from an entity.
     */
    private String json;

    public LookHouseFankuiAttachment() {
        super("imFangLookHouseFeedback");
    }

    public LookHouseFankuiAttachment(LookHouseFanKuiEntity entity) {
        this();
        this.entity = entity;
    }

    @Override
    protected void parseData(JSONObject data) {
        json = JSON.toJSONString(data);
        entity = JSON.parseObject(JSON.toJSONString(data), LookHouseFanKuiEntity.class);
    }

    @Override
    protected JSONObject packData() {
        // The json field is not consulted.
        return JSON.parseObject(JSON.toJSONString(entity));
    }

    public String getData() {
        return json;
    }

    public LookHouseFanKuiEntity getEntity() {
        return entity;
    }
}
