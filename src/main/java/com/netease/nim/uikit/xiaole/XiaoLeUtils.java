/*
 * Derives an AiAnswer holding the latest text content and the current house context from chat
 * messages. The lastMsgContent variants scan a list in order, or update a previous answer with one
 * message, or scan a list limited to two sessions. In a scan, later messages overwrite what
 * earlier ones set. Custom messages go through initcustomData, which reads the attachment's JSON
 * type and data to set or clear houseType, fhId, lpId and the fhCurrCount counter. Text from
 * accounts starting with "fcwhx" sets content, time and message id, and other senders clear
 * content. Once the counter reaches 100, text clears the house fields instead.
 */
package com.netease.nim.uikit.xiaole;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class XiaoLeUtils {
    /**
     * Scans from the first message to the last with no prior state. Own messages are skipped, but
     * msgServerId is set before that check, so it always ends as the last message's id. A null or
     * empty list returns a fresh AiAnswer with default fields.
     */
    public static AiAnswer lastMsgContent(List<IMMessage> msglist, Context context) {
        // 从最外层查找
        AiAnswer result = new AiAnswer();
        int size = msglist == null ? 0 : msglist.size();
        if (size == 0) return result;
        for (int i = 0; i < size; i++) {
            IMMessage item = msglist.get(i);
            result.msgServerId = item.getServerId() + ""; // 消息Id
            if (isMyMessage(item, context)) {
                continue;
            }
            if (item.getMsgType() == MsgTypeEnum.custom) { // 自定义消息
                // The counter is the number of messages from this one to the end of the list,
                // inclusive. With 10 messages and a house card at index 7, it becomes 3.
                initcustomData(result, item, msglist.size() - i);
            } else if (item.getFromAccount().startsWith("fcwhx")) {
                // 文本消息
                if (item.getMsgType() == MsgTypeEnum.text){
                    result.content = item.getContent();
                    result.msgServerId = item.getServerId() + ""; // 消息Id
                    result.contentTime = item.getTime();
                }
            } else {
                result.content = "";
            }
        }
        return result;
    }

    /**
     * Starts from a copy of oldAiAnswer's house fields, count, id and content. contentTime is not
     * copied and stays at its default unless this message is fcwhx text. A custom message is
     * parsed with the old count plus one, so 5 becomes 6 for a type "33" message, and a new house
     * card also gets old count plus one.
     */
    public static AiAnswer lastMsgContent(IMMessage text, AiAnswer oldAiAnswer, int fhCurrCount) {
        // 根据消息更新结果
        AiAnswer result = new AiAnswer();
        // This id is kept only when oldAiAnswer is null. Otherwise the old id replaces it until a
        // qualifying text message sets it again.
        result.msgServerId = text.getServerId() + ""; // 消息Id

        if (oldAiAnswer != null){
            result.fhId = oldAiAnswer.fhId;
            result.houseType = oldAiAnswer.houseType;
            result.fhCurrCount = oldAiAnswer.fhCurrCount;
            result.msgServerId = oldAiAnswer.msgServerId;
            result.lpId = oldAiAnswer.lpId;
            result.content = oldAiAnswer.content;
        }
        if (text.getMsgType() == MsgTypeEnum.custom) { // 自定义消息
            initcustomData(result, text, result.fhCurrCount + 1);
        } else if (TextUtils.isEmpty(text.getFromAccount()) || !text.getFromAccount().startsWith("fcwhx")) { // 其他账号的消息
            result.content = "";
        } else {
            // 文本消息
            if (text.getMsgType() == MsgTypeEnum.text){
                result.content = text.getContent();
                result.contentTime = text.getTime();
                result.msgServerId = text.getServerId() + ""; // 消息Id
            }
        }
        // From 100 on, house type and id are cleared. Below 100, content, id and time are taken
        // from this message only when it is an fcwhx text message.
        if (result.fhCurrCount >= 100) {
            // 消息条数满100条，重置房源信息
            result.houseType = 0;
            result.fhId = "";
        }else if (text.getMsgType() == MsgTypeEnum.text && !TextUtils.isEmpty(text.getFromAccount()) && text.getFromAccount().startsWith("fcwhx")) {
            // 不满100条，更新内容和时间
            result.content = text.getContent();
            result.msgServerId = text.getServerId() + ""; // 消息Id
            result.contentTime = text.getTime();
        }
        return result;
    }

    /**
     * Works like the first list scan but is seeded with oldAiAnswer and limited to messages in
     * aiSessionId or customerSessionId. Every custom message passes a count of 1 and text never
     * raises it, so the 100 limit applies only if oldAiAnswer's count already reached it. An empty
     * list returns the seeded copy.
     */
    public static AiAnswer lastMsgContent(List<IMMessage> msglist, AiAnswer oldAiAnswer, int fhCurrCount, String aiSessionId, String customerSessionId, Context context) {
        // 根据消息更新结果
        AiAnswer result = new AiAnswer();

        if (oldAiAnswer != null){
            result.fhId = oldAiAnswer.fhId;
            result.houseType = oldAiAnswer.houseType;
            result.fhCurrCount = oldAiAnswer.fhCurrCount;
            result.msgServerId = oldAiAnswer.msgServerId;
            result.lpId = oldAiAnswer.lpId;
            result.content = oldAiAnswer.content;
        }
        int size = msglist == null ? 0 : msglist.size();
        if (size == 0) return result;
        for (int i = 0; i < size ; i++) {
            IMMessage item= msglist.get(i);
            // This is set before the sender and session checks, so the result ends with the last
            // list item's id even when that item is skipped.
            result.msgServerId = item.getServerId() + ""; // 消息Id
            if (isMyMessage(item, context)) {
                continue;
            }
            // 判断当前会话
            if (item.getSessionId().equals(aiSessionId) || item.getSessionId().equals(customerSessionId)){

            }else {
                // Messages from any other session change only msgServerId.
                continue;
            }
            if (item.getMsgType() == MsgTypeEnum.custom) { // 自定义消息
                initcustomData(result, item, 1);
            } else if (!item.getFromAccount().startsWith("fcwhx")) { // 其他账号的消息
                result.content = "";
            } else {
                // 文本消息
                if (item.getMsgType() == MsgTypeEnum.text){

                    // With the count at 100 or more, a text message clears house type and id and
                    // leaves content, id and time as they were.
                    if (result.fhCurrCount >= 100) {
                        // 消息条数满100条，重置房源信息
                        result.houseType = 0;
                        result.fhId = "";
                    }else {
                        // 不满100条，更新内容和时间
                        result.content = item.getContent();
                        result.msgServerId = item.getServerId() + ""; // 消息Id
                        result.contentTime = item.getTime();
                    }
                }
            }
        }

        return result;
    }

    /**
     * @param result 待更新的结果
     * @param item   IM消息
     * @param fhCurrCount 房源消息计数
     * @return 更新后的结果
     */
    private static AiAnswer initcustomData(AiAnswer result, IMMessage item, int fhCurrCount) {
        // Any exception, such as a missing type, unparsable JSON or an absent houseType being
        // unboxed, is caught below and clears content, keeping whatever fields were already
        // changed. For example, type "5" with houseType 3 sets houseType, fhId, the counter and
        // lpId, while houseType 9 clears the house fields. Type "6" clears them and content, "10"
        // or "shake" change nothing, "33" only sets the counter, and any other type only clears
        // content.
        try {

            String text = item.getAttachment().toJson(true);//字符转json串
            String type = JSONObject.parseObject(text).getString("type"); // 类型
            JSONObject dataValue = JSON.parseObject(JSONObject.parseObject(text).getString("data"));
            if (type.equals("5")) {
                result.content = "";
                String fhIdmsg = dataValue.getString("houseId");
                int fhtypemsg = dataValue.getInteger("houseType"); // 房源类型
                if (fhtypemsg == 1 || fhtypemsg == 2 || fhtypemsg == 3 || fhtypemsg == 4) {
                    result.houseType = fhtypemsg;
                    result.fhId = fhIdmsg;
                    result.fhCurrCount = fhCurrCount;
                    if (fhtypemsg == 3 || fhtypemsg == 4){
                        // Caught separately so that a failure reading lpId keeps the house fields
                        // just set.
                        try {
                            result.lpId = dataValue.getString("lpId");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } else {
                    result.houseType = 0;
                    result.fhId = "";
                }
            } else if (type.equals("7")) {
                result.content = "";
                // For type 7 the house data sit in a JSON string under data.other, which is parsed
                // again. lpId below is still read from data itself.
                JSONObject other = JSON.parseObject(dataValue.getString("other"));
                String fhIdmsg = other.getString("houseId");
                int fhtypemsg = other.getInteger("rsType"); //房源类型
                if (fhtypemsg == 1 || fhtypemsg == 2 || fhtypemsg == 3 || fhtypemsg == 4) {
                    result.houseType = fhtypemsg;
                    result.fhId = fhIdmsg;
                    result.fhCurrCount = fhCurrCount;
                    if (fhtypemsg == 3 || fhtypemsg == 4){
                        try {
                            result.lpId = dataValue.getString("lpId");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } else {
                    result.houseType = 0;
                    result.fhId = "";
                }
            } else if (type.equals("6")) { // 重置房源信息
                result.content = "";
                result.houseType = 0;
                result.fhId = "";
            } else if (type.equals("10") || type.equals("shake")) {
                // 窗口抖动
            }else if ("33".equals(type)){// 只更新计数
                result.fhCurrCount = fhCurrCount;
            }  else {
                // 其他消息不显示
                result.content = "";
            }
        } catch (Exception e) {
            result.content = "";
        }
        return result;
    }

    public static boolean isMyMessage(IMMessage message, Context context) {
        // A message counts as the user's own when its sender account equals the worker number
        // stored in user preferences.
        return message.getFromAccount().equals(UserPreferenceUtils.getInstance(context).getWorkerNo());
    }
}
