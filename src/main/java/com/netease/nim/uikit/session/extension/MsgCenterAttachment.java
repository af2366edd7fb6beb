/*
 * Wraps a MsgCenterData bean for "msg-center" messages; parseData records the incoming JSON text
 * in dataStr and parses that text into the bean, and packData serializes the bean back.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.MsgCenterData;

public class MsgCenterAttachment extends CustomAttachment {

    private MsgCenterData data;
    private String dataStr;

    public MsgCenterAttachment() {
        super("msg-center");
    }

    public MsgCenterAttachment(MsgCenterData data) {
        this();
        // The parameter shadows the field, so the explicit this is needed to store it.
        this.data = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        dataStr = JSON.toJSONString(data);
        this.data = JSON.parseObject(this.dataStr, MsgCenterData.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(data));
    }

    public String getDataStr() {
        return dataStr;
    }

    public MsgCenterData getData() {
        // Null when built with the no-argument constructor before parseData runs.
        return data;
    }
}
