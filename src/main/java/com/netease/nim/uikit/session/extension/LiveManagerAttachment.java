/*
 * Wraps a LiveManagerData bean for "liveManager" messages: parseData records the incoming JSON as
 * text and as the bean, and packData serializes the bean into a fresh JSONObject.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.LiveManagerData;

public class LiveManagerAttachment extends CustomAttachment {

    private LiveManagerData liveManagerData;
    private String liveManagerStr;

    public LiveManagerAttachment() {
        super("liveManager");
    }

    public LiveManagerAttachment(LiveManagerData data) {
        this();
        this.liveManagerData = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        liveManagerStr = JSON.toJSONString(data);
        // Fields of data without a matching bean property survive in liveManagerStr but not in
        // liveManagerData.
        liveManagerData = JSON.parseObject(JSON.toJSONString(data), LiveManagerData.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(liveManagerData));
    }

    public String getData() {
        // Null for instances built with the bean constructor.
        return liveManagerStr;
    }

    public LiveManagerData getHoseData() {
        return liveManagerData;
    }
}
