/*
 * Carries a NewBwzfEntity for the imAgentSendZfk type. parseData keeps the JSON text and parses
 * the bean from it, and packData serializes the bean back.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.model.NewBwzfEntity;

public class ConfirmBwzfAttachment extends CustomAttachment {
    private String dataStr;
    private NewBwzfEntity data;

    public ConfirmBwzfAttachment() {
        super(CustomAttachmentType.imAgentSendZfk);
    }

    public ConfirmBwzfAttachment(NewBwzfEntity data) {
        this();
        this.data = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        dataStr = JSON.toJSONString(data);
        // The parameter shadows the field, so this.data is needed to store the bean. The text just
        // stored is parsed instead of serializing the payload a second time.
        this.data = JSON.parseObject(dataStr, NewBwzfEntity.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(data));
    }

    public String getDataStr() {
        return dataStr;
    }

    public NewBwzfEntity getData() {
        return data;
    }
}
