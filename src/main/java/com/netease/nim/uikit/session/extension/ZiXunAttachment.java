/*
 * Carries a ZixunQiangDan in a CustomAttachment: parseData keeps the incoming JSON as text and as
 * a bean, and packData rebuilds a JSONObject from hoseData.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.ZixunQiangDan;

public class ZiXunAttachment extends CustomAttachment {

    private String houseStr;
    private ZixunQiangDan hoseData;

    public ZiXunAttachment() {
        super("ConsultationSuccess");
    }

    public ZiXunAttachment(ZixunQiangDan data) {
        this();
        this.hoseData =data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Filled only by parseData, so an object made with the data constructor has null here.
        houseStr = JSON.toJSONString(data);
        hoseData = JSON.parseObject(JSON.toJSONString(data), ZixunQiangDan.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(hoseData));
    }

    public String getData() {
        return houseStr;
    }
    public ZixunQiangDan getHoseData(){
        return hoseData;
    }
}
