/*
 * Parses into the same ScheduleInviteData type as the invite attachment and differs only in the
 * tag "schedule_remind". parseData keeps both the raw JSON text and the bean, and packData
 * serializes the bean.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.ScheduleInviteData;

public class ScheduleRemindAttachment extends CustomAttachment {
    private ScheduleInviteData data;
    private String dataStr;
    public ScheduleRemindAttachment() {
        super("schedule_remind");
    }

    @Override
    protected void parseData(JSONObject data) {
        dataStr = JSON.toJSONString(data);
        this.data = JSON.parseObject(dataStr, ScheduleInviteData.class);
    }

    @Override
    protected JSONObject packData() {
        // Only the bean is packed, so unmapped fields that survive in dataStr are not written
        // back.
        return JSON.parseObject(JSON.toJSONString(data));
    }

    public String getDataStr() {
        return dataStr;
    }

    public ScheduleInviteData getData() {
        return data;
    }
}
