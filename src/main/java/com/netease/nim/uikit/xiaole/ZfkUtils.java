/*
 * Finds the most recent custom message of type "imSendZfk" or "imSendZfk_zf" whose data, parsed
 * into a SendZfkEntity, has a type equal to the requested one. The lastMsgContent variants scan a
 * whole list, or test one message, or scan a list limited to two sessions. The scans skip own
 * messages, and a later match replaces an earlier one while non-matching messages leave it alone.
 * Null means no match was found.
 */
package com.netease.nim.uikit.xiaole;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.uikit.model.SendZfkEntity;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class ZfkUtils {
    /**
     * A null or empty list, or a list with no match, returns null.
     */
    public static SendZfkEntity lastMsgContent(List<IMMessage> msglist, Context context,String type) {
        // 从最外层查找
        int size = msglist == null ? 0 : msglist.size();
        if (size == 0) return null;
        SendZfkEntity sendZfkEntity = null;
        for (int i = 0; i < size; i++) {
            IMMessage item = msglist.get(i);
            if (isMyMessage(item, context)) {
                continue;
            }
            if (item.getMsgType() == MsgTypeEnum.custom) { // 自定义消息
                SendZfkEntity entity = initcustomData(item, type);
                if (entity != null) sendZfkEntity = entity;
            }
        }
        return sendZfkEntity;
    }

    /**
     * Non-custom messages return null without being parsed.
     */
    public static SendZfkEntity lastMsgContent(IMMessage text, String type) {
        if (text.getMsgType() == MsgTypeEnum.custom) { // 自定义消息
            return initcustomData(text, type);
        }
        return null;
    }

    public static SendZfkEntity lastMsgContent(List<IMMessage> msglist, String type, String aiSessionId, String customerSessionId, Context context) {
        int size = msglist == null ? 0 : msglist.size();
        if (size == 0) return null;
        SendZfkEntity sendZfkEntity = null;
        for (int i = 0; i < size ; i++) {
            IMMessage item= msglist.get(i);
            if (isMyMessage(item, context)) {
                continue;
            }
            // 判断当前会话
            if (item.getSessionId().equals(aiSessionId) || item.getSessionId().equals(customerSessionId)){

            }else {
                // Messages outside aiSessionId and customerSessionId are ignored.
                continue;
            }
            if (item.getMsgType() == MsgTypeEnum.custom) { // 自定义消息
                SendZfkEntity entity = initcustomData(item, type);
                if (entity != null) sendZfkEntity = entity;
            }
        }

        return sendZfkEntity;
    }

    /**
     * Every failure is swallowed and returns null, the same as a non-matching type, including
     * malformed JSON, missing data or a null requested type. For example, data with type "2" is
     * returned for a request for "2", and a request for "1" gets null.
     */
    private static SendZfkEntity initcustomData(IMMessage item, String ty) {
        try {

            String text = item.getAttachment().toJson(true);//字符转json串
            String type = JSONObject.parseObject(text).getString("type"); // 类型
            String dataValue = JSONObject.parseObject(text).getString("data");
            if ("imSendZfk".equals(type) || "imSendZfk_zf".equals(type)) {
                SendZfkEntity sendZfkEntity = JSON.parseObject(dataValue, SendZfkEntity.class);
                if (ty.equals(sendZfkEntity.type)){
                    return sendZfkEntity;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean isMyMessage(IMMessage message, Context context) {
        return message.getFromAccount().equals(UserPreferenceUtils.getInstance(context).getWorkerNo());
    }
}
