/*
 * Wraps a FirstAgentData bean as a payload with the type string "firstAgent", converting between a
 * fastjson JSONObject and the bean in both directions.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.FirstAgentData;

public class FirstAgentAttachment extends CustomAttachment {

    private FirstAgentData hoseData;
    private String houseStr;

    public FirstAgentAttachment() {
        super("firstAgent");
    }

    public FirstAgentAttachment(FirstAgentData data) {
        this();
        this.hoseData = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Only parseData sets this text, so an instance made with the bean constructor returns
        // null from getData.
        houseStr = JSON.toJSONString(data);
        hoseData = JSON.parseObject(JSON.toJSONString(data), FirstAgentData.class);
    }

    @Override
    protected JSONObject packData() {
        // Rebuilds the JSON from the bean, so keys the bean class does not map are dropped.
        return JSON.parseObject(JSON.toJSONString(hoseData));
    }

    public String getData() {
        return houseStr;
    }

    public FirstAgentData getHoseData() {
        return hoseData;
    }
}
