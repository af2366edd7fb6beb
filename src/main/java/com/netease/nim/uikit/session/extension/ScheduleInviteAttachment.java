/*
 * Holds a schedule invitation under the tag "schedule_invite". parseData keeps the incoming JSON
 * as text and maps it into a ScheduleInviteData bean, and packData serializes that bean back into
 * a JSONObject.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.session.extensiondao.ScheduleInviteData;

public class ScheduleInviteAttachment extends CustomAttachment {
    private ScheduleInviteData data;
    private String dataStr;
    public ScheduleInviteAttachment() {
        super("schedule_invite");
    }

    @Override
    protected void parseData(JSONObject data) {
        dataStr = JSON.toJSONString(data);
        this.data = JSON.parseObject(dataStr, ScheduleInviteData.class);
    }

    @Override
    protected JSONObject packData() {
        // Only the bean is packed, so fields in dataStr that the bean lacks are not written back.
        return JSON.parseObject(JSON.toJSONString(data));
    }

    public String getDataStr() {
        return dataStr;
    }

    public ScheduleInviteData getData() {
        return data;
    }
}
