/*
 * Payload under the tag "leToFangUser", parsed into XiaoleAutoIntentData and also kept as raw JSON
 * text. packData serializes the bean, and the package-private constructor limits creation to this
 * package.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.XiaoleAutoIntentData;

public class XiaoLeAutoIntentAttachment extends CustomAttachment{
    private XiaoleAutoIntentData data;
    private String dataStr;
    XiaoLeAutoIntentAttachment() {
        super("leToFangUser");
    }

    @Override
    protected void parseData(JSONObject data) {
        // The text is captured before mapping, so it keeps every incoming field.
        dataStr = JSON.toJSONString(data);
        this.data = JSON.parseObject(dataStr,XiaoleAutoIntentData.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(data));
    }

    public String getDataStr() {
        return dataStr;
    }

    public XiaoleAutoIntentData getData() {
        return data;
    }
}
