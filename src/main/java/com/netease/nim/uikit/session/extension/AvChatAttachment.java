/*
 * Carries a call record in a custom message. parseData keeps the incoming JSON both as text and as
 * an AvChatData bean, and packData turns the bean back into a JSONObject through a fastjson string
 * round trip.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.model.AvChatData;

public class AvChatAttachment extends CustomAttachment {
    private String avchatStr;
    private AvChatData avChatData;

    public AvChatAttachment() {
        super(CustomAttachmentType.AVCHAT);
    }

    public AvChatAttachment(AvChatData avChatData) {
        this();
        this.avChatData = avChatData;
    }

    @Override
    protected void parseData(JSONObject data) {
        avchatStr = JSON.toJSONString(data);
        avChatData = JSON.parseObject(JSON.toJSONString(data), AvChatData.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(avChatData));
    }

    /**
     * Null when the object was built from an AvChatData, since only parseData fills this text.
     */
    public String getData() {
        return avchatStr;
    }

    public AvChatData getAvChatData() {
        return avChatData;
    }
}
