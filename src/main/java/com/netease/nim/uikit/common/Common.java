/*
 * Helpers for chat sessions: classifying a team by the type field in its extension JSON, building
 * the request body that saves a message to the collection, and opening the collection screen
 * through ARouter. getCollectMap reads the message type, its attachment JSON, user preferences and
 * the local account and contact tables, then flattens all of it into one JSON string. The
 * attachment JSON of a custom message is parsed again at each step that needs its type, so every
 * custom message must carry an attachment whose JSON has a type field.
 */
package com.netease.nim.uikit.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.dbdao.AccountsDao;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.AccountInformatEntity;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.belrario.assistant.utils.ImageHostUtil;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.Map;

public class Common {
    public static String AVCHATROOMNAME;//群通话房间name

    /**
     * 判断群组是工作群组还是普通群组
     */
    public static int loadTeamIcons(Team session) {
        // The client extension wins over the server extension: extServer is consulted only when
        // ext is empty or has no type. Either one, when non-empty, must parse as JSON. The result
        // is 1 only when the type equals "group"; any other type, or no type in either, gives 2.
        // For example, ext {"type":"dept"} returns 2 without looking at extServer.
        String ext = session.getExtension();
        String extServer = session.getExtServer();
        if (!TextUtils.isEmpty(ext) && JSON.parseObject(ext).getString("type") != null) {
            String groupFlag = JSON.parseObject(ext).getString("type");
            Log.d("========", session.getName() + "===" + groupFlag);
            if (groupFlag.equals("group")) {
                return 1;
            } else {
                return 2;
            }
        } else if (!TextUtils.isEmpty(extServer) && JSON.parseObject(extServer).getString("type") != null) {
            String groupFlag = JSON.parseObject(extServer).getString("type");
            if (groupFlag.equals("group")) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 2;
        }
    }

    public static final String GONGZHONGHAO = "service000002";
    //公众号标识
    public static final String SUBSCRIBE = "subscribe";
    //小博标识
    public static final String SERVENUMBER = "servenumber";

    /**
     * 消息收藏
     */
    public static Map getCollectMap(Context context, IMMessage mIMMessage) {
        // Returns a map whose single key is msgBody, holding the JSON built below. The fields are
        // filled in fixed stages: type, empNo, html, sender details, then the message locator
        // fields.
        Map<String, String> mapBody = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        if (mIMMessage.getMsgType() == MsgTypeEnum.location) {
            jsonObject.put("type", "geo");
        } else if (mIMMessage.getMsgType() == MsgTypeEnum.audio) {
            jsonObject.put("type", "audio");
        } else if (mIMMessage.getMsgType() == MsgTypeEnum.file) {
            jsonObject.put("type", "file");
        } else if (mIMMessage.getMsgType() == MsgTypeEnum.video) {
            jsonObject.put("type", "video");
        } else if (mIMMessage.getMsgType() == MsgTypeEnum.image) {
            jsonObject.put("type", "image");
        } else if (mIMMessage.getMsgType() == MsgTypeEnum.custom) {
            // Custom attachments of type "5" through "9" are classed as links; every other custom
            // type, multi included, falls to "else".
            String attachTypeJson = JSON.parseObject(mIMMessage.getAttachment().toJson(true)).getString("type");
            if (attachTypeJson.equals("5") || attachTypeJson.equals("6") || attachTypeJson.equals("7")
                    || attachTypeJson.equals("8") || attachTypeJson.equals("9")) {
                jsonObject.put("type", "link");
            } else if (attachTypeJson.equals("multi")) {
                jsonObject.put("type", "else");
            } else {
                jsonObject.put("type", "else");
            }
        } else {
            jsonObject.put("type", "else");
        }
        // empNo comes from the worker number, not the worker id that AvChatDSAgent reports.
        jsonObject.put("empNo", UserPreferenceUtils.getInstance(context).getWorkerNo());

        if (mIMMessage.getMsgType() == MsgTypeEnum.text) {
            // Encoding runs before newlines become <br>, so the inserted tags stay unescaped:
            // "a<b\nc" gives "<p>a&lt;b<br>c</p>".
            String text = new StringBuffer().append("<p>").append(htmlEncode(mIMMessage.getContent())).append("</p>").toString().replace("\n", "<br>");
            jsonObject.put("html", text);
        } else if (mIMMessage.getMsgType() == MsgTypeEnum.image) {
            // The cast assumes every image message carries an ImageAttachment; the stored html is
            // the attachment URL itself, not markup.
            ImageAttachment attachment = (ImageAttachment) mIMMessage.getAttachment();
            jsonObject.put("html", attachment.getUrl());
        } else if (mIMMessage.getMsgType() == MsgTypeEnum.custom) {
            String attachTypeJson = JSON.parseObject(mIMMessage.getAttachment().toJson(true)).getString("type");
            if (attachTypeJson.equals("multi")) {
                // A multi attachment holds a msgs array; when the array is missing, the loop is
                // skipped and the html is just "<p></p>".
                JSONArray multi = JSON.parseObject(mIMMessage.getAttachment().toJson(true)).getJSONArray("msgs");
                int mLength = multi == null ? 0 : multi.size();
                StringBuffer html = new StringBuffer();
                html.append("<p>");
                for (int i = 0; i < mLength; i++) {
                    // Only text and image entries add anything; other entry types are skipped. An
                    // image entry's file field is itself a JSON string holding the url. Example: a
                    // text entry "hi" and an image with url u give <p>hi<img src="u"/></p>.
                    JSONObject objJSON = (JSONObject) multi.get(i);
                    if (objJSON.getString("type").equals("text")) {
                        html.append(htmlEncode(objJSON.getString("text")));
                    } else if (objJSON.getString("type").equals("image")) {
                        html.append("<img src=").append("\"").append(htmlEncode(JSON.parseObject(objJSON.getString("file")).getString("url"))).append("\"").append("/>");
                    }

                }
                html.append("</p>");
                String htmlStr = html.toString();
                // As in the text branch, newlines become <br> only after encoding, so text entries
                // keep their line breaks as tags.
                jsonObject.put("html", htmlStr.replace("\n", "<br>"));
            } else {
                // Custom attachments other than multi, link types included, store empty html.
                jsonObject.put("html", "");
            }
        } else {
            jsonObject.put("html", "");
        }
        jsonObject.put("sourceType", 3);
        // Accounts whose id contains servenumber or subscribe are looked up in the account table
        // and all others in the contact table. Both fall back to a default avatar address when
        // there is no record or no head picture.
        if (mIMMessage.getFromAccount().contains(SERVENUMBER) || mIMMessage.getFromAccount().contains(SUBSCRIBE)) {
            AccountInformatEntity entity = AccountsDao.getInstance().getContactsByNo(mIMMessage.getFromAccount());
            if (entity != null && !TextUtils.isEmpty(entity.getHeadPic())) {
                jsonObject.put("sourceIcon", ImageHostUtil.imageUrl(entity.getHeadPic()));// 发送方图标
            } else {
                jsonObject.put("sourceIcon", "https://static.example/im_resource/images/defaultHead.png");// 发送方图标
            }
        } else {
            ContactsInfoEntity entity = ContactsDao.getInstance().getContactsByNo(mIMMessage.getFromAccount());
            if (entity != null && !TextUtils.isEmpty(entity.getHeadPic())) {
                jsonObject.put("sourceIcon", ImageHostUtil.imageUrl(entity.getHeadPic()));// 发送方图标
            } else {
                jsonObject.put("sourceIcon", "https://static.example/im_resource/images/defaultHead.png");// 发送方图标
            }
        }
        // sourceName uses the cached display name, while sourceId keeps the raw sender account.
        jsonObject.put("sourceName", NimUserInfoCache.getInstance().getUserDisplayNameExx(mIMMessage.getFromAccount()));// 发送方昵称
        jsonObject.put("sourceId", mIMMessage.getFromAccount());
        jsonObject.put("groupId", "");// 群组时则有
        jsonObject.put("title", "");// 若存在则显示
        jsonObject.put("sourceClientType", "aos");
        // Media messages and link-type custom messages get the session type, session id, client
        // uuid and time, which identify the message. Text, multi and all other messages get empty
        // strings for all four fields.
        if (mIMMessage.getMsgType() == MsgTypeEnum.image || mIMMessage.getMsgType() == MsgTypeEnum.audio || mIMMessage.getMsgType() == MsgTypeEnum.video || mIMMessage.getMsgType() == MsgTypeEnum.location || mIMMessage.getMsgType() == MsgTypeEnum.file) {
            jsonObject.put("msgScene", mIMMessage.getSessionType());
            jsonObject.put("msgTo", mIMMessage.getSessionId());
            jsonObject.put("msgIdClient", mIMMessage.getUuid());
            jsonObject.put("msgTime", mIMMessage.getTime());
        } else if (mIMMessage.getMsgType() == MsgTypeEnum.custom) {
            String attachTypeJson = JSON.parseObject(mIMMessage.getAttachment().toJson(true)).getString("type");
            if (attachTypeJson.equals("5") || attachTypeJson.equals("6") || attachTypeJson.equals("7")
                    || attachTypeJson.equals("8") || attachTypeJson.equals("9")) {
                jsonObject.put("msgScene", mIMMessage.getSessionType());
                jsonObject.put("msgTo", mIMMessage.getSessionId());
                jsonObject.put("msgIdClient", mIMMessage.getUuid());
                jsonObject.put("msgTime", mIMMessage.getTime());
            } else {
                jsonObject.put("msgScene", "");
                jsonObject.put("msgTo", "");
                jsonObject.put("msgIdClient", "");
                jsonObject.put("msgTime", "");
            }
        } else {
            jsonObject.put("msgScene", "");
            jsonObject.put("msgTo", "");
            jsonObject.put("msgIdClient", "");
            jsonObject.put("msgTime", "");
        }
        // The whole object is serialized into one string, so callers receive JSON text, not nested
        // maps.
        mapBody.put("msgBody", JSON.toJSONString(jsonObject));
        return mapBody;
    }

    /**
     * Passes null through instead of encoding it; otherwise escapes HTML special characters such
     * as < and &.
     */
    private static String htmlEncode(String s) {
        return s == null ? null : TextUtils.htmlEncode(s);
    }

    /**
     * Both routes open the same collection screen with type 1: this one passes ready-made html,
     * and the next passes the message itself as a serializable extra.
     */
    public static void collectMessagess(Context context, String html) {
        ARouter.getInstance().build("/chat/CollectGroupManageActivity")
                .withString("html", html)
                .withInt("type", 1)
                .navigation(context);
    }

    public static void collectMessage(Context context, IMMessage mIMMessage) {
        ARouter.getInstance().build("/chat/CollectGroupManageActivity")
                .withSerializable("mIMMessage", mIMMessage)
                .withInt("type", 1)
                .navigation(context);
    }

    /**
     * Key strings whose values equal their own constant names.
     */
    public static final String SET_GROUP_MUTE = "SET_GROUP_MUTE";
    public static final String SET_MSG_COUNT = "SET_MSG_COUNT";
    public static final String GET_MSG_COUNT = "GET_MSG_COUNT";
}
