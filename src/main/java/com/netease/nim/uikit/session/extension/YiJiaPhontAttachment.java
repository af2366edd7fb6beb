/*
 * Payload under the tag "yiJiaSendPhoneCard", parsed into YiJiaPhontData and also kept as raw JSON
 * text. packData serializes the bean, and the package-private constructor restricts creation to
 * this package.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.YiJiaPhontData;

/**
 *
 * 发送房源电话
 */
public class YiJiaPhontAttachment extends CustomAttachment {

   private YiJiaPhontData data;
   private String dataStr;

    YiJiaPhontAttachment() {
        super("yiJiaSendPhoneCard");
    }

    @Override
    protected void parseData(JSONObject data) {
       dataStr = JSON.toJSONString(data);
        this.data = JSON.parseObject(dataStr,YiJiaPhontData.class);
    }

    @Override
    protected JSONObject packData() {
        // Only the bean is packed, so fields surviving only in dataStr are not written back.
        return JSON.parseObject(JSON.toJSONString(data));
    }

    public String getDataStr() {
        return dataStr;
    }

    public YiJiaPhontData getData() {
        return data;
    }
}
