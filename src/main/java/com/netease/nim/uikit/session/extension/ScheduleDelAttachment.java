/*
 * Holds a schedule-deletion payload under the tag "schedule_del". parseData stores the incoming
 * JSON as text and as a ScheduleDelData bean, and packData turns the bean back into a JSONObject.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.ScheduleDelData;

public class ScheduleDelAttachment extends CustomAttachment {
    private ScheduleDelData data;
    private String dataStr;
    public ScheduleDelAttachment() {
        super("schedule_del");
    }

    @Override
    protected void parseData(JSONObject data) {
        dataStr = JSON.toJSONString(data);
        this.data = JSON.parseObject(dataStr, ScheduleDelData.class);
    }

    @Override
    protected JSONObject packData() {
        // Only the bean is packed, so fields kept in dataStr that ScheduleDelData does not map are
        // not written back.
        return JSON.parseObject(JSON.toJSONString(data));
    }

    public String getDataStr() {
        return dataStr;
    }

    public ScheduleDelData getData() {
        return data;
    }
}
