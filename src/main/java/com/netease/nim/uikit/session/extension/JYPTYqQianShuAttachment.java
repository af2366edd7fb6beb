/*
 * Wraps a JYPTQianShuBean for messages given the type string "card", the same one
 * JYPTCardAttachment uses; parseData stores the JSON as text and as the bean, and packData
 * serializes the bean back.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.JYPTQianShuBean;

/**
 * 邀请签署消息
 */

public class JYPTYqQianShuAttachment extends CustomAttachment {

    private JYPTQianShuBean jyptQianShuBean;
    private String content;

    public JYPTYqQianShuAttachment() {
        super("card");
    }

    public JYPTYqQianShuAttachment(JYPTQianShuBean data) {
        this();
        this.jyptQianShuBean = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        content = JSON.toJSONString(data);
        jyptQianShuBean = JSON.parseObject(JSON.toJSONString(data), JYPTQianShuBean.class);
    }

    @Override
    protected JSONObject packData() {
        // Packing uses the bean only, not content.
        return JSON.parseObject(JSON.toJSONString(jyptQianShuBean));
    }

    public String getData() {
        return content;
    }

    /**
     * Returns the JYPTQianShuBean field, not a JYPTCardBean.
     */
    public JYPTQianShuBean getJyptCardBean() {
        return jyptQianShuBean;
    }
}
