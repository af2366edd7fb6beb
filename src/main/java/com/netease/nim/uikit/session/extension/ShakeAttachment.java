/*
 * Shake message holding one string under the tag "shake". parseData reads the string from the
 * "value" key. packData sends the string as is when it parses as JSON object text, wraps it under
 * "value" otherwise, and returns null when content is null.
 */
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
        this.content = data.getString("value");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = null;
        try {
            // content may be JSON object text; plain text is packed under the "value" key.
            data = JSONObject.parseObject(content);
        } catch (Exception e) {
        }
        // For example, content "hi" fails to parse as an object and is packed as {"value":"hi"}.
        if (data == null && content != null) {
            data = new JSONObject();
            data.put("value", content);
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
