/*
 * Pairs one IMMessage with an int role type, both as public fields.
 */
package com.netease.nim.uikit.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ScheduleUpdateMsgBean {

    public IMMessage message;

    public int type; //0:受邀人，1：邀约人
}
