/*
 * Payload under the tag "yiJiaGouFangYiXiang", parsed into YiJiaGouFangYiXiangData while the raw
 * JSON text is kept. packData serializes the bean back. The package-private constructor means only
 * code in this package can create instances.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.YiJiaGouFangYiXiangData;

/**
 *
 * 对接意愿信息
 */
public class YiJiaGouFangYiXiangAttachment extends CustomAttachment {

    private YiJiaGouFangYiXiangData data;

    private String dataStr;
    YiJiaGouFangYiXiangAttachment() {
        super("yiJiaGouFangYiXiang");
    }

    @Override
    protected void parseData(JSONObject data) {
        // The raw text keeps incoming fields that the bean may not map.
        dataStr = JSON.toJSONString(data);
        this.data = JSON.parseObject(dataStr,YiJiaGouFangYiXiangData.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(JSON.toJSONString(data));
    }

    public String getDataStr() {
        return dataStr;
    }

    public YiJiaGouFangYiXiangData getData() {
        return data;
    }
}
