/*
 * Whiteboard start and stop notice carried as a single byte under the type tag "4". packData and
 * parseData write and read that one "flag" key.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * Demo中自定义attachment
 * 白板
 */
public class RTSAttachment extends CustomAttachment {
    private byte flag;

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("flag", flag);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The incoming object must carry a flag key, because getByte returns a boxed Byte that is
        // unboxed into the primitive field.
        flag = data.getByte("flag");
    }

    public RTSAttachment() {
        super("4");
    }

    public RTSAttachment(byte flag) {
        this();
        this.flag = flag;
    }

    public byte getFlag() {
        return flag;
    }

    public String getContent() {
        // A flag of 0 gives the started text, and any other value gives the ended text.
        return getFlag() == 0 ? "我发起了白板演示" : "白板演示已结束";
    }
}
