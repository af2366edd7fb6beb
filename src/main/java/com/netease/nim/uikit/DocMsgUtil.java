/*
 * Turns chat input that mentions documents with " @" into a multi-part custom message, and sends
 * document permission updates. getMultiBean splits the text on "@" and matches segment starts
 * against the mentioned documents, giving an ordered list of text and document parts. addText
 * wraps each text part and attaches the people mentioned in it via getRemindNoList.
 * getMultiIMMessage packs the list into a JSON payload with type "multi" inside an
 * ImageTextAttachment. sendDocMsg stores a permission record locally, then sends a silent custom
 * notification.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.dbdao.DocQuanXianEntityDaoUtils;
import com.belrario.entity.DocQuanXianEntity;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.uikit.model.AIDocumentEntity;
import com.netease.nim.uikit.model.MultiBean;
import com.netease.nim.uikit.model.MultiFileBean;
import com.netease.nim.uikit.model.MultiString;
import com.netease.nim.uikit.model.RemindMsg;
import com.netease.nim.uikit.session.extension.ImageTextAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocMsgUtil {

    /**
     * 混合消息IMMessage
     *
     * @return
     */
    public static IMMessage getMultiIMMessage(String toAccid, SessionTypeEnum sessionType, String text, List<AIDocumentEntity> documentEntities, List<RemindMsg> remindNoList) {
        List<MultiBean> multiBeans = getMultiBean(text,documentEntities,remindNoList);
        if (multiBeans == null || multiBeans.size() == 0) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "multi");
        jsonObject.put("msgs", multiBeans);
        return MessageBuilder.createCustomMessage(toAccid, sessionType, new ImageTextAttachment(jsonObject));
    }

    /**
     * 混合消息IMMessage
     *
     * @return
     */
    public static List<MultiBean> getMultiBean(String text, List<AIDocumentEntity> documentEntities, List<RemindMsg> remindNoList) {
        List<MultiBean> multiBeans = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        List<AIDocumentEntity> aiDocumentEntities = new ArrayList<>(documentEntities);
        boolean isGetMultiBean = false;
        // Without " @" in the text no parsing happens and null is returned.
        if (text.contains(" @")) {
            String[] words = text.split("@");
            int length = words.length;
            for (int i = 0; i < length; i++) {
                int size = aiDocumentEntities.size();
                boolean isRemove = false;
                for (int j = 0; j < size; j++) {
                    // The match key is the title without " @", cut to 20 characters plus "..."
                    // when longer, followed by the suffix; a segment must start with this key to
                    // match.
                    String title = aiDocumentEntities.get(j).getTitle().replace(" @", "");
                    String suffix = aiDocumentEntities.get(j).getSuffix();
                    if (title.length() > 20) {
                        title = title.substring(0, 20) + "...";
                    }
                    if (words[i].startsWith(title + suffix)) {
                        // Buffered plain text is flushed as its own part before the document, so
                        // part order follows the input; buffers of only spaces are dropped.
                        if (!TextUtils.isEmpty(sb.toString())) {
                            if (!TextUtils.isEmpty(sb.toString().replace(" ", ""))) {//去掉空格后是不是为空
                                multiBeans.add(addText(remindNoList,sb.toString()));
                            }
                            sb = new StringBuffer();
                        }
                        MultiBean bean = new MultiBean();
                        MultiFileBean multiFileBean = new MultiFileBean();
                        bean.setType("document");
                        multiFileBean.setDocPadId(aiDocumentEntities.get(j).getPadId());
                        multiFileBean.setDocId(aiDocumentEntities.get(j).getId() + "");
                        multiFileBean.setDocImg(aiDocumentEntities.get(j).getImgPath() + "");
                        // The document name is built from the untouched title, cut to 20
                        // characters plus "..." and followed by the suffix.
                        String jd = aiDocumentEntities.get(j).getTitle();
                        if (jd.length() > 20) {
                            jd = jd.substring(0, 20) + "...";
                        }
                        multiFileBean.setDocName(jd + aiDocumentEntities.get(j).getSuffix());
                        multiFileBean.setEmpNumber(aiDocumentEntities.get(j).getEmpNumber());
                        bean.setFile(multiFileBean);
                        multiBeans.add(bean);

                        //如果当前字符串还有字,添加到混合消息列表中
                        try {
                            StringBuffer lastStr = new StringBuffer();
                            lastStr.append(title).append(aiDocumentEntities.get(j).getSuffix());
                            // Text after the match key in the same segment becomes a separate text
                            // part right after the document; replace removes every occurrence of
                            // the key in the segment.
                            String msgStr = words[i].replace(lastStr.toString(),"");
                            if (!TextUtils.isEmpty(msgStr.replace(" ", ""))) {
                                multiBeans.add(addText(remindNoList, words[i].replace(lastStr.toString(), "")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Removing the match lets each document be used at most once, and break
                        // stops at the first matching document.
                        aiDocumentEntities.remove(j);
                        isGetMultiBean = true;
                        isRemove = true;
                        break;
                    }
                }
                if (!isRemove) {
                    // An unmatched segment is re-prefixed with " @" only when that exact string
                    // occurs in the text; otherwise it is appended bare. The buffer is flushed
                    // only after the last segment or before the next matched document.
                    String str = " @" + words[i];
                    if (text.contains(str)) {
                        sb.append(str);
                    } else {
                        sb.append(words[i]);
                    }
                    if (i + 1 == length) {
                        if (!TextUtils.isEmpty(sb.toString())) {
                            if (!TextUtils.isEmpty(sb.toString().replace(" ", ""))) {//去掉空格后是不是为空
                                multiBeans.add(addText(remindNoList, sb.toString()));
                            }
                        }
                    }
                }
            }
        }
        // null means no document matched, even if text parts were collected.
        if (isGetMultiBean) {
            return multiBeans;
        } else {
            return null;
        }
    }

    private static MultiBean addText(List<RemindMsg> remindNoList, String text) {
        MultiBean multiBean = new MultiBean();
        multiBean.setText(text);
        multiBean.setType("text");

        MultiString multiString = getRemindNoList(remindNoList, text);
        multiBean.setCustom(multiString);
        return multiBean;
    }

    private static MultiString getRemindNoList(List<RemindMsg> remindNoList, String text){
        int length = remindNoList == null ? 0 : remindNoList.size();
        if(length == 0){
            return null;
        }
        List<String> remindNos = new ArrayList<>();
        List<Integer> remindPositions = new ArrayList<>();
        if(text.contains(" @")){
            String[] words = text.split("@");
            int l = words.length;
            for (int i = 0; i < l; i++){
                for (int j = 0; j < length; j++){
                    String title = remindNoList.get(j).getWorkerName().replace(" @","");
                    if(words[i].startsWith(title) && !remindNos.contains(remindNoList.get(j).getWorkerNo())){
                        remindNos.add(remindNoList.get(j).getWorkerNo());
                        remindPositions.add(i > 0 ? (i-1) : i);
                    }
                }
            }
        }

        if(remindNos.size() != 0){
            MultiString multiString = new MultiString();
            multiString.setHait(remindNos);
            multiString.setHaitPosition(remindPositions);
            return multiString;
        }
        return null;
    }

    /**
     * 混合更新Id到IMMessage中
     * @param imMessage
     * @param docKey
     * @param docId
     */
    private void updateIMMessage(IMMessage imMessage,String docKey,String docId,String docMsgId){
            Map<String,Object> map = imMessage.getLocalExtension();
            if(map == null){
                map = new HashMap<>();
            }
            map.put("doc_key",docKey);
            map.put("doc_Id",docId);
            map.put("doc_msgId",docMsgId);
            imMessage.setLocalExtension(map);
            //更新 imMessage 到数据库
            NIMClient.getService(MsgService.class).updateIMMessage(imMessage);
    }

    /**
     * 修改文档权限
     * @param context
     * @param account
     * @param docId
     * @param key
     */
    public static void sendDocMsg(Context context, String account, String docId, String key){
        DocQuanXianEntity contacts = new DocQuanXianEntity();
        contacts.setAccount(account);
        // The record key joins docId and account: "12" and "u1" give "12u1".
        contacts.setIdMsgid(docId+account);
        contacts.setKey(key);
        contacts.setDocId(docId);
        DocQuanXianEntityDaoUtils.getInstance().saveContacts(contacts);

        CustomNotificationConfig config = new CustomNotificationConfig();
        // Push, push nickname and unread count are turned off, so the notification carries the
        // update without a push alert or unread badge.
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        JSONObject object = new JSONObject();
        object.put("type","updateDocument");
        object.put("account",account);
        object.put("id",docId);
        object.put("key",key);
        object.put("from",Integer.valueOf(3));

        CustomNotification customNotification = new CustomNotification();
        // Addressed P2P to the current user's own worker number from preferences, with "from" set
        // to 3, and not limited to online recipients.
        customNotification.setSessionId(UserPreferenceUtils.getInstance(context).getWorkerNo());
        customNotification.setSessionType(SessionTypeEnum.P2P);
        customNotification.setConfig(config);
        customNotification.setContent(JSON.toJSONString(object));
        customNotification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification);
    }

}
