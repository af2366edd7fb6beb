/*
 * Tracks which audio messages have been read by exchanging tip messages through the NIM SDK that
 * neither raise the unread count nor push. sendAudioRed posts a tip carrying a session id and an
 * audio message's server id, and hasRedAudioMsg handles tips as they arrive. On first use, the
 * singleton also pulls past tips from history. Matching tips are removed with
 * deleteChattingHistory, their ids are collected in redList, and an AudioRedBean is posted on
 * EventBus.
 */
package com.netease.nim.uikit.audio;

import android.os.AsyncTask;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendReadAudioMessage {
    private static SendReadAudioMessage sendReadAudioMessage;
    /**
     * Buffer of tip messages gathered across history pages; it is reset only when a load starts
     * without an anchor.
     */
    private List<IMMessage> list;
    /**
     * Server ids of audio messages known to be read; ids are appended without a duplicate check.
     */
    public List<String> redList = new ArrayList<>();
    /**
     * True from the start of a history pull until its callback runs, so the constructor and
     * getRedList do not start overlapping loads.
     */
    private boolean isLoad = false;

    private SendReadAudioMessage() {
        if (!isLoad) {
            loadAudioTips(null);
        }
    }

    public static SendReadAudioMessage getInstance() {
        if (sendReadAudioMessage == null) {
            sendReadAudioMessage = new SendReadAudioMessage();
        }
        return sendReadAudioMessage;
    }

    /**
     * Returns the list at once, possibly still empty while a load is pending; an empty list with
     * no load running starts a new pull, whose results arrive later by EventBus.
     */
    public List<String> getRedList() {
        if (redList == null || redList.size() == 0) {
            if (!isLoad) {
                loadAudioTips(null);
            }
        }
        return redList;
    }

    //发送已读回执
    public void sendAudioRed(String sessionId, long msgServerId) {
        // Both hasRedAudioMsg overloads and getAudioMsg read back these three keys; msgServerId
        // travels as a string.
        Map<String, Object> remoteExt = new HashMap<>(1);
        remoteExt.put("sessionId", sessionId);
        remoteExt.put("msgServerId", msgServerId + "");
        remoteExt.put("type", "audio");
        // The tip goes to the P2P session of the current account, which is also the session that
        // loadAudioTips pulls history from.
        IMMessage msg = MessageBuilder.createTipMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P);
        msg.setRemoteExtension(remoteExt);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enablePush = false;
        msg.setConfig(config);
        msg.setStatus(MsgStatusEnum.success);
        msg.setContent("语音消息已读回执，更新版本可屏蔽此消息");
        NIMClient.getService(MsgService.class).sendMessage(msg, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    //处理命令行消息
    public void hasRedAudioMsg(IMMessage msg, SessionTypeEnum sessionTypeEnum, String sessionId) {
        // Accepts only P2P tips whose sender account equals the session id, with type "audio" and
        // a msgServerId in the remote extension.
        if (msg.getSessionType() == SessionTypeEnum.P2P && msg.getFromAccount().equals(msg.getSessionId())) {
            if (msg.getMsgType() == MsgTypeEnum.tip) {
                Map<String, Object> remoteExt = msg.getRemoteExtension();
                if (remoteExt != null) {
                    Object type = remoteExt.get("type");
                    if (type != null && "audio".equals(type.toString())) {
                        Object msgIdServer = remoteExt.get("msgServerId");
                        if (msgIdServer != null) {
                            redList.add(msgIdServer.toString());
                            Object session = remoteExt.get("sessionId");
                            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                            // An event is posted only when the receipt names the same session as
                            // the sessionId argument.
                            if (session != null && sessionId.equals(session.toString())) {
                                AudioRedBean audioRedBean = new AudioRedBean();
                                audioRedBean.msgServerId = msgIdServer.toString();
                                audioRedBean.sessionId = session.toString();
                                EventBus.getDefault().post(audioRedBean);
                            }
                        }
                    }
                }
            }
        }
    }

    //处理命令行消息
    public void hasRedAudioMsg(IMMessage msg) {
        // Applies the same filtering as the three-argument overload, but only records the id and
        // deletes the tip, without posting any event.
        if (msg != null && msg.getSessionType() == SessionTypeEnum.P2P && msg.getFromAccount().equals(msg.getSessionId())) {
            if (msg.getMsgType() == MsgTypeEnum.tip) {
                Map<String, Object> remoteExt = msg.getRemoteExtension();
                if (remoteExt != null) {
                    Object type = remoteExt.get("type");
                    if (remoteExt != null && type != null) {
                        if (type.toString().equals("audio")) {
                            Object msgIdServer = remoteExt.get("msgServerId");
                            if (msgIdServer != null) {
                                redList.add(msgIdServer.toString());
                                NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                            }
                        }


                    }
                }
            }
        }
    }

    //加载所有的命令行消息
    private void loadAudioTips(IMMessage anchor) {
        isLoad = true;
        // A call without an anchor starts a fresh gather, while recursive calls pass the last
        // message of the previous page and keep appending to list.
        if (list == null || anchor == null) {
            list = new ArrayList<>();
        }
        IMMessage anchor1;
        if (anchor == null) {
            anchor1 = MessageBuilder.createEmptyMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, 0);
        } else {
            anchor1 = anchor;
        }
        MsgTypeEnum[] msgTypes = {MsgTypeEnum.tip};
        // Pulls up to 99 tip messages per page in the QUERY_OLD direction from the anchor.
        NIMClient.getService(MsgService.class).pullMessageHistoryExType(anchor1, 50065408L, 99, QueryDirectionEnum.QUERY_OLD, msgTypes, false).setCallback(new RequestCallback<List<IMMessage>>() {

            @Override
            public void onSuccess(List<IMMessage> imMessages) {
                isLoad = false;
                if (imMessages != null) {
                    list.addAll(imMessages);
                    // Fewer than 99 results means history is used up, so the gathered list goes to
                    // background processing. A full page fetches the next page until list reaches
                    // 499; with full pages the size runs 99, 198, 297, 396, 495, then 594, where
                    // processing starts.
                    if (imMessages.size() < 99) {
                        new IMmessageChanged().execute(list);
                    } else {
                        if (list.size() < 499) {//防止大于500需要处理完
                            loadAudioTips(imMessages.get(imMessages.size() - 1));
                        } else {
                            new IMmessageChanged().execute(list);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int i) {
                // A failed pull only clears isLoad, so messages already gathered are not
                // processed, and the next call to getRedList with an empty list restarts from an
                // empty buffer.
                isLoad = false;
            }

            @Override
            public void onException(Throwable throwable) {
                isLoad = false;
            }
        });
    }

    //从IM消息里面找出tips
    private List<String> getAudioMsg(List<IMMessage> list) {
        // Unlike hasRedAudioMsg, this checks only the tip type and the "audio" extension, not the
        // session type or sender; each match is removed with deleteChattingHistory as it is found.
        List<String> msgIdServerList = new ArrayList<>();
        for (IMMessage msg : list) {
            if (msg != null && msg.getMsgType() == MsgTypeEnum.tip) {
                Map<String, Object> remoteExt = msg.getRemoteExtension();
                if (remoteExt != null) {
                    Object type = remoteExt.get("type");
                    if (remoteExt != null && type != null) {
                        if (type.toString().equals("audio")) {
                            Object msgIdServer = remoteExt.get("msgServerId");
                            if (msgIdServer != null) {
                                msgIdServerList.add(msgIdServer.toString());
                                NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
                            }
                        }
                    }
                }
            }
        }
        return msgIdServerList;
    }


    /**
     * Filters off the main thread, then on the main thread appends the found ids to redList and
     * posts an AudioRedBean whose two fields are both null.
     */
    class IMmessageChanged extends AsyncTask<List<IMMessage>, String, List<String>> {
        @Override
        protected List<String> doInBackground(List<IMMessage>... lists) {
            List<IMMessage> list = lists[0];
            return getAudioMsg(list);
        }

        @Override
        protected void onPostExecute(List<String> strings) {
            super.onPostExecute(strings);
            redList.addAll(strings);
            AudioRedBean audioRedBean = new AudioRedBean();
            EventBus.getDefault().post(audioRedBean);
        }
    }
}
