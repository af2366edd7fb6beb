package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;

//抖动
public class ShakeAttachment extends CustomAttachment {

    private String content;

    public ShakeAttachment() {
        super("shake");
    }


    @Override
    protected void parseData(JSONObject data) {
        // Incoming content is read from the "value" key as plain text.
        this.content = data.getString("value");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = null;
        try {
            // content must itself be JSON object text; anything else makes packData return null.
            data = JSONObject.parseObject(content);
        } catch (Exception e) {
        }
        return data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
