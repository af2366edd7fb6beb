/*
 * Maps "imJiFenRuXue" payloads onto an ImJiFenRuXue bean; this class has no bean constructor, so
 * data is filled only by parseData.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.ImJiFenRuXue;

/**
 * 积分入学
 */
public class ImJiFenRuXueAttachment extends CustomAttachment {

    private ImJiFenRuXue data;
    private String dataStr;

    public ImJiFenRuXueAttachment() {
        super("imJiFenRuXue");
    }

    @Override
    protected void parseData(JSONObject data) {
        dataStr = JSON.toJSONString(data);
        // Reuses the text just built instead of serializing data a second time.
        this.data = JSON.parseObject(this.dataStr, ImJiFenRuXue.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(data));
    }

    public String getDataStr() {
        return dataStr;
    }

    public ImJiFenRuXue getData() {
        return data;
    }
}
