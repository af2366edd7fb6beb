/*
 * Share payload under the tag "7", holding a ShareCustom bean in hoseData. The bean comes from the
 * constructor or from parseData, which also keeps the raw JSON text in houseStr. packData
 * serializes the bean.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralravik.share.model.ShareCustom;

public class ShareAttachment extends CustomAttachment {
    private ShareCustom hoseData;

    private String houseStr;

    public ShareAttachment() {
        super("7");
    }

    public ShareAttachment(ShareCustom hoseData) {
        this();
        this.hoseData = hoseData;
    }

    @Override
    protected void parseData(JSONObject data) {
        // houseStr is filled only on parsing, so getData is null for an instance created from a
        // bean.
        houseStr = JSON.toJSONString(data);
        hoseData = JSON.parseObject(JSON.toJSONString(data), ShareCustom.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(hoseData));
    }

    public String getData() {
        return houseStr;
    }

    public ShareCustom getHoseData() {
        return hoseData;
    }
}
