/*
 * Short-video share payload under the tag "imShortVideo", held only as a
 * SskShortVideoDetailEntity. The entity is supplied to the constructor or mapped from incoming
 * JSON by parseData, and packData serializes it back.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.model.SskShortVideoDetailEntity;

// 小视频分享
public class SskImShortVideoShareAttachment extends CustomAttachment {

    private SskShortVideoDetailEntity entity;

    public SskImShortVideoShareAttachment() {
        super("imShortVideo");
    }

    public SskImShortVideoShareAttachment(SskShortVideoDetailEntity entity) {
        this();
        this.entity = entity;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The data is round-tripped through text so fastjson maps it onto the entity type. No raw
        // text is kept.
        entity = JSON.parseObject(JSON.toJSONString(data), SskShortVideoDetailEntity.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(entity));
    }

    public SskShortVideoDetailEntity getEntity() {
        return entity;
    }
}
