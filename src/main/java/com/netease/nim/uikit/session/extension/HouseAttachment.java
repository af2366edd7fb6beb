/*
 * Carries a MyHoseData bean under the type string "5": parseData keeps the incoming JSON both as
 * text and as a parsed bean, and packData serializes the bean back into a JSONObject.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.model.MyHoseData;

/**
 * house
 */

public class HouseAttachment extends CustomAttachment {

    private MyHoseData hoseData;
    private String houseStr;

    public HouseAttachment() {
        super("5");
    }

    public HouseAttachment(MyHoseData data) {
        this();
        this.hoseData = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        houseStr = JSON.toJSONString(data);
        hoseData = JSON.parseObject(JSON.toJSONString(data), MyHoseData.class);
    }

    @Override
    protected JSONObject packData() {
        // Output comes from the bean, not from houseStr, so changes made to the bean are what get
        // packed.
        return JSON.parseObject(JSON.toJSONString(hoseData));
    }

    public String getData() {
        return houseStr;
    }

    public MyHoseData getHoseData() {
        return hoseData;
    }
}
