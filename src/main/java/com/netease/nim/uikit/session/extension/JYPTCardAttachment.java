/*
 * Holds a JYPTCardBean for messages with the type string "card", keeping the incoming JSON both as
 * text in content and as the parsed bean; packData rebuilds JSON from the bean.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.JYPTCardBean;

/**
 * 空中经纪人名片消息
 */

public class JYPTCardAttachment extends CustomAttachment {

    private JYPTCardBean jyptCardBean;
    private String content;

    public JYPTCardAttachment() {
        // The same string is passed by JYPTYqQianShuAttachment.
        super("card");
    }

    public JYPTCardAttachment(JYPTCardBean data) {
        this();
        this.jyptCardBean = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        content = JSON.toJSONString(data);
        jyptCardBean = JSON.parseObject(JSON.toJSONString(data), JYPTCardBean.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(jyptCardBean));
    }

    public String getData() {
        // Returns null for instances built from a bean, since only parseData sets content.
        return content;
    }

    public JYPTCardBean getJyptCardBean() {
        return jyptCardBean;
    }
}
