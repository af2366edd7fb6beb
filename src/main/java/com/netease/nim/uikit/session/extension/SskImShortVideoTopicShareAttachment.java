/*
 * Short-video topic share under the tag "imShortVideoTopic", held as a SskShortVideoHtInfoEntity.
 * The constructor supplies the entity for sending, or parseData maps it from incoming JSON.
 * packData serializes it back into an object.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.model.SskShortVideoHtInfoEntity;

// 小视频话题分享
public class SskImShortVideoTopicShareAttachment extends CustomAttachment {

    private SskShortVideoHtInfoEntity entity;

    public SskImShortVideoTopicShareAttachment() {
        super("imShortVideoTopic");
    }

    public SskImShortVideoTopicShareAttachment(SskShortVideoHtInfoEntity entity) {
        this();
        this.entity = entity;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The text round trip converts the generic JSONObject into the typed entity. Fields the
        // entity lacks are dropped.
        entity = JSON.parseObject(JSON.toJSONString(data), SskShortVideoHtInfoEntity.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(entity));
    }

    public SskShortVideoHtInfoEntity getEntity() {
        return entity;
    }
}
