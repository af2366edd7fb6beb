/*
 * Passes a raw fastjson JSONObject through unchanged under the type string "multi", with no bean
 * mapping.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;

public class ImageTextAttachment extends CustomAttachment {

    private JSONObject content;

    public ImageTextAttachment() {
        super("multi");
    }

    public ImageTextAttachment(JSONObject data) {
        this();
        this.content = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.content = data;
    }

    @Override
    protected JSONObject packData() {
        // Returns the stored reference itself, so changes made through getData show up in the
        // packed output.
        return content;
    }

    public JSONObject getData() {
        return content;
    }
}
