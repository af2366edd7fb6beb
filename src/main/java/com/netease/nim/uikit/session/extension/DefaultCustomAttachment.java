/*
 * Fallback attachment for custom types that have no dedicated class. It keeps the received payload
 * as JSON text and parses that text back when packed.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 用于未知类型自定义消息的展示
 */
public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        super("");
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        // Stays null when the text cannot be parsed, because the exception is swallowed.
        JSONObject object = null;
        try {
            object = JSONObject.parseObject(content);
        } catch (Exception e) {
            // ignore
        }
        return object;
    }

    public String getContent() {
        return content;
    }
}
