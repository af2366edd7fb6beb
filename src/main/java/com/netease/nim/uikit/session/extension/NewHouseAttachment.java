/*
 * Holds a NewHoseData bean under the type string "6", converting incoming JSON into text and bean
 * and packing the bean back into a JSONObject.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.NewHoseData;

/**
 * house
 */

public class NewHouseAttachment extends CustomAttachment {

    private NewHoseData hoseData;
    private String houseStr;

    public NewHouseAttachment() {
        super("6");
    }

    public NewHouseAttachment(NewHoseData data) {
        this();
        this.hoseData = data;
    }

    @Override
    protected void parseData(JSONObject data) {
        houseStr = JSON.toJSONString(data);
        // Serializes data again before mapping it to NewHoseData, so houseStr and hoseData come
        // from the same object.
        hoseData = JSON.parseObject(JSON.toJSONString(data), NewHoseData.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(hoseData));
    }

    public String getData() {
        return houseStr;
    }

    public NewHoseData getHoseData() {
        return hoseData;
    }
}
