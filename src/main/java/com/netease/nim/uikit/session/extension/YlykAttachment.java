/*
 * Wraps a YlykAttachmentBean in a CustomAttachment: parseData reads an incoming JSONObject into
 * both the bean and its raw JSON text, and packData turns the bean back into a JSONObject by way
 * of a JSON string.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.model.YlykAttachmentBean;

public class YlykAttachment extends CustomAttachment {

    private String avchatStr;
    private YlykAttachmentBean ylykAttachmentBean;

    public YlykAttachment() {
        super("36");
    }

    public YlykAttachment(YlykAttachmentBean ylykAttachmentBean) {
        this();
        this.ylykAttachmentBean=ylykAttachmentBean;
    }

    @Override
    protected void parseData(JSONObject data) {
        // This text is set only here, so an instance built from a bean returns null from getData
        // until parseData runs.
        avchatStr = JSON.toJSONString(data);
        ylykAttachmentBean = JSON.parseObject(JSON.toJSONString(data),YlykAttachmentBean.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(ylykAttachmentBean));
    }

    public String getData() {
        return avchatStr;
    }
    public YlykAttachmentBean getYlykAttachmentBean(){
        return ylykAttachmentBean;
    }
}
