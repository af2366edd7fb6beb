/*
 * Holds a MergerForward model under the type string "9": parseData keeps the incoming JSON as text
 * in forwardStr and as the model, and packData rebuilds a JSONObject from the model.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.model.MergerForward;

/**
 * merger
 */

public class MergerForwardAttachment extends CustomAttachment {

    private MergerForward mergerForward;
    private String forwardStr;

    public MergerForwardAttachment() {
        super("9");
    }

    public MergerForwardAttachment(MergerForward data) {
        this();
        this.mergerForward = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        forwardStr = JSON.toJSONString(data);
        // Parses a second serialization of data rather than forwardStr; both come from the same
        // object.
        mergerForward = JSON.parseObject(JSON.toJSONString(data), MergerForward.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(mergerForward));
    }

    public String getData() {
        return forwardStr;
    }

    public MergerForward getHoseData() {
        return mergerForward;
    }
}
