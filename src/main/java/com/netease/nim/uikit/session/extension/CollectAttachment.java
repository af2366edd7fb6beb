/*
 * Wraps a CollectData bean as a custom attachment of the collect type. parseData stores the
 * received JSON as text and as the bean, and packData serializes the bean back to a JSONObject.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.CollectData;

public class CollectAttachment extends CustomAttachment {
    private String collectStr;
    private CollectData collectData;

    public CollectAttachment() {
        super(CustomAttachmentType.COLLECT);
    }

    public CollectAttachment(CollectData collectData) {
        this();
        this.collectData = collectData;
    }

    @Override
    protected void parseData(JSONObject data) {
        collectStr = JSON.toJSONString(data);
        collectData = JSON.parseObject(JSON.toJSONString(data), CollectData.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(collectData));
    }

    /**
     * Stays null for instances made with the CollectData constructor, because only parseData sets
     * it.
     */
    public String getData() {
        return collectStr;
    }

    public CollectData getCollectData() {
        return collectData;
    }
}
