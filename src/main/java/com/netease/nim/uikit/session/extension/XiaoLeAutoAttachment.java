/*
 * Auto-reply payload under the tag "problemList", held as XiaoleAutoData plus its raw JSON text.
 * The constructor is package-private, so only classes in this package can create it.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.XiaoleAutoData;

/**
 * 小乐自动回复
 */
public class XiaoLeAutoAttachment extends CustomAttachment{
    private XiaoleAutoData data;
    private String dataStr;
    XiaoLeAutoAttachment() {
        super("problemList");
    }

    @Override
    protected void parseData(JSONObject data) {
        dataStr = JSON.toJSONString(data);
        this.data = JSON.parseObject(dataStr,XiaoleAutoData.class);
    }

    @Override
    protected JSONObject packData() {
        // Only the bean is packed, so fields in dataStr that it lacks are not written back.
        return JSON.parseObject(JSON.toJSONString(data));
    }

    public String getDataStr() {
        return dataStr;
    }

    public XiaoleAutoData getData() {
        return data;
    }
}
