/*
 * Base class for attachments serialized as a type/data envelope. toJson writes the type tag, and
 * adds the packData object under "data" when it is non-null. fromJson passes a non-null object to
 * parseData. For example, the tag "33" with body {...} gives {"type":"33","data":{...}}.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class UikitCustomAttachment implements MsgAttachment {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    protected String type;

    public UikitCustomAttachment(String type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        // A null input is ignored and parseData is not called.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // packData runs twice, once for the null check and once for the stored value.
        if (packData() != null) {
            object.put(KEY_DATA, packData());
        }
        return object.toJSONString();
    }

    public String getType() {
        return type;
    }

    protected abstract JSONObject packData();

    protected abstract void parseData(JSONObject data);
}
