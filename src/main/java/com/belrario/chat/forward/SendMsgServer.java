/*
 * Runs as a started service that forwards a list of IM messages to a list of recipients, one
 * message at a time. onStartCommand loads the recipients and messages, resets both cursors and
 * calls getUser_2. getUser_2 picks the recipient at userPostion and calls sendMsg. Each send
 * callback advances msgPostion and calls sendMsg again. When the messages run out, sendMsg sends
 * the optional liveStr text, advances userPostion and returns to getUser_2. After the last
 * recipient, the chat with the first recipient can be opened. A successful send of a merged
 * message that contains documents goes to vaDocument, which grants document permission over HTTP
 * and then sends a document message.
 */
package com.belrario.chat.forward;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.chat.forward.model.ForwarUserBen;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.dbdao.DocQuanXianEntityDaoUtils;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.DocQuanXianEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.WeakDataHolder;
import com.netease.nim.uikit.DocMsgUtil;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nim.uikit.model.MultiFileBean;
import com.netease.nim.uikit.model.MyHoseData;
import com.netease.nim.uikit.session.extension.HouseAttachment;
import com.netease.nim.uikit.session.extension.ImjzsellAttachment;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.team.model.Team;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SendMsgServer extends Service {

    /**
     * Optional text sent to each recipient after its forwarded messages; an empty or missing value
     * sends nothing.
     */
    private String liveStr;
    private List<ForwarUserBen> sendUserList;
    private List<IMMessage> messageList;
    /**
     * Index into messageList for the current recipient; getUser_2 resets it to 0 before each
     * recipient.
     */
    private int msgPostion;
    /**
     * Index into sendUserList; sendMsg increments it once the current recipient's messages are
     * done.
     */
    private int userPostion;
    private String fromAccount;
    /**
     * The value 7, together with a session id containing "fcwhx", makes sendMsg rebuild messages
     * that carry an "outSideMessage" local extension.
     */
    private int messageComeFrom;//消息来源
    /**
     * When true, the session of the first recipient opens after every recipient has been handled.
     */
    private boolean isToChat;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts no sending.
        if (intent != null) {
            liveStr = intent.getStringExtra("liveStr");
            sendUserList = (List<ForwarUserBen>) intent.getSerializableExtra("sendUserList");
            // Messages come from the intent extra when present. Otherwise they come from
            // WeakDataHolder, which is then cleared so a later start cannot pick up the same list.
            if (intent.getSerializableExtra("messageList") != null) {
                messageList = (List<IMMessage>) intent.getSerializableExtra("messageList");
            } else {
                messageList = (List<IMMessage>) WeakDataHolder.getInstance().getData("messageList");

                WeakDataHolder.getInstance().clearData();
            }
            messageComeFrom = intent.getIntExtra("messageComeFrom", 0);
            //发送完毕后是否直接打开聊天界面
            isToChat = intent.getBooleanExtra("isToChat", false);
            // The cursors are shared fields, so they are reset before the chain starts.
            userPostion = 0;
            msgPostion = 0;
            getUser_2();
        }


        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Advances the recipient chain. Either it starts sending to the next recipient, or, after the
     * last one, it optionally opens a chat. It is reached again from sendMsg once a recipient's
     * messages run out.
     */
    private void getUser_2() {
        if (sendUserList.size() > userPostion) {
            msgPostion = 0;
            String sessionId = sendUserList.get(userPostion).getWorkerNo();
            SessionTypeEnum sessionTypeEnum = sendUserList.get(userPostion).getSessionTypeEnum();
            // Posts an integer event before each recipient; listeners elsewhere match on this
            // value.
            EventBus.getDefault().post(333333333);
            sendMsg(sessionId, sessionTypeEnum);
        } else {
            // Only the first recipient's session opens, chosen by its session type; other types
            // open nothing.
            if (isToChat) {//直接打开聊天界面
                if (sendUserList != null && sendUserList.size() > 0) {
                    SessionTypeEnum sessionTypeEnum = sendUserList.get(0).getSessionTypeEnum();
                    String sessionId = sendUserList.get(0).getWorkerNo();
                    switch (sessionTypeEnum) {
                        case P2P:
                            SessionHelper.startP2PSessions(this, sessionId, null);
                            break;
                        case Team:
                            SessionHelper.startTeamActivity(this, sessionId, null, null);
                            break;
                        case SUPER_TEAM:
                            SessionHelper.startSuperTeamActivity(this, sessionId, null, null);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }


    /**
     * Sends messageList[msgPostion] to sessionId and recurses from the send callback, so only one
     * message per recipient is in flight and the order is kept. Once the list is exhausted or
     * null, it moves on to the next recipient.
     */
    private void sendMsg(final String sessionId, final SessionTypeEnum sessionTypeEnum) {
        if (messageList != null && messageList.size() > msgPostion) {

            IMMessage imMessage;

            // In this case, a message whose local extension holds "outSideMessage" is rebuilt as a
            // custom HouseAttachment message from that JSON. Messages without the key are used as
            // they are. The rebuilt message is then forwarded to sessionId below like any other.
            if (sessionId.contains("fcwhx") && messageComeFrom == 7) {
                Map<String, Object> map = messageList.get(msgPostion).getLocalExtension();
                if (map == null || map.size() == 0 || map.get("outSideMessage") == null) {
                    imMessage = messageList.get(msgPostion);
                } else {
                    MyHoseData sidemessages = JSON.parseObject(map.get("outSideMessage").toString(), MyHoseData.class);
                    imMessage = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(this).getWorkerNo(), SessionTypeEnum.P2P, new HouseAttachment(sidemessages));
                }
            } else {
                imMessage = messageList.get(msgPostion);
            }
            IMMessage imMessage1;
            // A custom message with an ImjzsellAttachment is sent as a new custom message carrying
            // the same attachment; every other message becomes a forward message. Both kinds get
            // push content set before sending.
            if (imMessage.getMsgType() == MsgTypeEnum.custom && imMessage.getAttachment() instanceof ImjzsellAttachment) {
                imMessage1 = MessageBuilder.createCustomMessage(sessionId, sessionTypeEnum, imMessage.getAttachment());
                imMessage1 = PushContentUtil.setPushContent(SendMsgServer.this, imMessage1);
            } else {
                imMessage1 = PushContentUtil.setPushContent(SendMsgServer.this, MessageBuilder.createForwardMessage(imMessage, sessionId, sessionTypeEnum));
            }
            final IMMessage finalImMessage = imMessage1;

            // Super-team sessions must go through SuperTeamService; all other session types use
            // MsgService.
            if (sessionTypeEnum == SessionTypeEnum.SUPER_TEAM) {
                NIMClient.getService(SuperTeamService.class)
                        .sendMessage(imMessage1, false)
                        .setCallback(new RequestCallback<Void>() {
                            // Only a successful send updates document permissions. Success,
                            // failure and an exception all advance msgPostion, so a failed message
                            // is skipped and the chain goes on.
                            @Override public void onSuccess(Void param) {
                                vaDocument(finalImMessage);
                                msgPostion++;
                                if (sessionTypeEnum == null) {
                                    sendMsg(sessionId, finalImMessage.getSessionType());
                                } else {
                                    sendMsg(sessionId, sessionTypeEnum);
                                }
                            }

                            @Override public void onFailed(int code) {
                                msgPostion++;
                                if (sessionTypeEnum == null) {
                                    sendMsg(sessionId, finalImMessage.getSessionType());
                                } else {
                                    sendMsg(sessionId, sessionTypeEnum);
                                }
                            }

                            @Override public void onException(Throwable exception) {
                                onFailed(ResponseCode.RES_EXCEPTION);
                            }
                        });


            } else {
                NIMClient.getService(MsgService.class)
                        .sendMessage(imMessage1, false)
                        .setCallback(new RequestCallback<Void>() {
                            // Same chain as the super-team callback: only success calls
                            // vaDocument, and every outcome advances to the next message.
                            @Override public void onSuccess(Void param) {
                                vaDocument(finalImMessage);
                                msgPostion++;
                                // If the recipient had no session type, the next call uses the
                                // session type of the message just sent.
                                if (sessionTypeEnum == null) {
                                    sendMsg(sessionId, finalImMessage.getSessionType());
                                } else {
                                    sendMsg(sessionId, sessionTypeEnum);
                                }
                            }

                            @Override public void onFailed(int code) {
                                msgPostion++;
                                if (sessionTypeEnum == null) {
                                    sendMsg(sessionId, finalImMessage.getSessionType());
                                } else {
                                    sendMsg(sessionId, sessionTypeEnum);
                                }
                            }

                            @Override public void onException(Throwable exception) {
                                onFailed(ResponseCode.RES_EXCEPTION);
                            }
                        });
            }

            // This event is posted as soon as the send starts, before its callback reports success
            // or failure.
            IMMessageEvent IMMessageEvent = new IMMessageEvent(imMessage1, 1);
            EventBus.getDefault().post(IMMessageEvent);

        } else {
            // The closing text is sent without a callback, and the chain moves to the next
            // recipient without waiting for it.
            if (!TextUtils.isEmpty(liveStr)) {
                IMMessage imMessage = PushContentUtil.setPushContent(SendMsgServer.this, MessageBuilder.createTextMessage(sessionId, sessionTypeEnum, liveStr));
                if (sessionTypeEnum == SessionTypeEnum.SUPER_TEAM) {
                    NIMClient.getService(SuperTeamService.class).sendMessage(imMessage, false);
                } else {
                    NIMClient.getService(MsgService.class).sendMessage(imMessage, false);
                }
                IMMessageEvent IMMessageEvent = new IMMessageEvent(imMessage, 1);
                EventBus.getDefault().post(IMMessageEvent);
            }
            userPostion++;
            getUser_2();
        }
    }


    /**
     * Sends every message to every recipient, each pair on its own new thread, with no ordering or
     * result handling. The sending is skipped when fromAccount is set and appears in the
     * recipients' string form. The integer event is posted in either case.
     */
    private void sendMessageList() {
        int userSize = sendUserList.size();
        int msgSize = messageList.size();
        if (TextUtils.isEmpty(fromAccount) || !sendUserList.toString().contains(fromAccount)) {
            for (int i = 0; i < userSize; i++) {
                final String sessionId = sendUserList.get(i).getWorkerNo();
                final SessionTypeEnum sessionTypeEnum = sendUserList.get(i).getSessionTypeEnum();
                for (int j = 0; j < msgSize; j++) {
                    // A one-element array lets the anonymous Runnable reassign the message it
                    // builds.
                    final IMMessage[] imMessage = new IMMessage[1];
                    imMessage[0] = messageList.get(j);
                    new Thread(new Runnable() {
                        @Override public void run() {
                            imMessage[0] = PushContentUtil.setPushContent(SendMsgServer.this, imMessage[0]);
                            imMessage[0] = MessageBuilder.createForwardMessage(imMessage[0], sessionId, sessionTypeEnum);
                            NIMClient.getService(MsgService.class).sendMessage(imMessage[0], false);
                        }
                    }).start();

                }
            }

        }
        EventBus.getDefault().post(333333333);
    }

    /**
     * 关联文档不变
     */
    private void vaDocument(final IMMessage imMessage) {
        if (imMessage.getAttachment() == null) {
            return;
        }
        final MsgAttachment msgAttachment = imMessage.getAttachment();
        JSONObject mulmsgBody = JSON.parseObject(msgAttachment.toJson(true));
        String type = mulmsgBody.getString("type");
        if ("multi".equals(type)) {
            try {
                JSONArray msgs = mulmsgBody.getJSONArray("msgs");
                if (msgs == null || msgs.size() == 0) {
                    return;
                }
                for (int j = 0; j < msgs.size(); j++) {
                    JSONObject jsonObject = JSON.parseObject(msgs.get(j).toString());
                    String type1 = jsonObject.getString("type");
                    if ("document".equals(type1)) {
                        MultiFileBean multiFileBean = JSON.parseObject(jsonObject.getString("file"), MultiFileBean.class);
                        if (multiFileBean == null) {
                            return;
                        }
                        DocQuanXianEntity docQuanXianEntity = DocQuanXianEntityDaoUtils.getInstance().getContactsByNo(multiFileBean.getDocId() + imMessage.getSessionId());
                        if (docQuanXianEntity != null) {
                            String oprte = docQuanXianEntity.getKey();
                            int operateLevel = 1;
                            if ("1".equals(oprte)) {
                                operateLevel = 1;
                            } else if ("2".equals(oprte)) {
                                operateLevel = 2;
                            }
                            if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                                loadEmpNumber(multiFileBean, imMessage.getSessionId(), imMessage, operateLevel);
                            } else {
                                settQuanxian(multiFileBean, imMessage.getSessionId(), imMessage, operateLevel);
                            }
                        } else {
                            if (imMessage.getSessionType() == SessionTypeEnum.P2P) {
                                loadEmpNumber(multiFileBean, imMessage.getSessionId(), imMessage, 1);
                            } else {
                                settQuanxian(multiFileBean, imMessage.getSessionId(), imMessage, 1);
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves a P2P worker number to a worker id, first from the local contact table and
     * otherwise through a remote contact query. Only the first returned contact's worker id is
     * used, and the returned contacts are saved locally. A network error or a failed response
     * leaves the permission unset.
     */
    private void loadEmpNumber(final MultiFileBean multiFileBean, final String sessionId, final IMMessage imMessage, final int operateLevel) {
        ContactsInfoEntity friend = ContactsDao.getInstance().getContactsByNo(sessionId);
        if (friend != null) {
            settQuanxian(multiFileBean, friend.getWorkerId(), imMessage, operateLevel);
        } else {
            String[] emp = {sessionId};
            RequestContactsInfo infoRequest = new RequestContactsInfo(UserPreferenceUtils.getInstance(this).getWorkerNo(), emp, DeviceUtil.getImeiCode(this));
            Map<String, String> params = new HashMap<>();
            params.put("msgBody", JSON.toJSONString(infoRequest));
            final String url = IMApi.getHost(this) + "/aicp/mainremote";
            NetworkTask.getInstance()
                    .OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
                        @Override public void _onError(Throwable exception) {

                        }


                        @Override
                        public void onResponse(HttpRes response) {
                            if (response != null && response.isSuccess()) {
                                try {
                                    org.json.JSONObject object = new org.json.JSONObject(response.getData());
                                    String data = object.getString("data");
                                    List<ContactsInfoEntity> vos = JSON.parseArray(data, ContactsInfoEntity.class);
                                    if (vos != null && vos.size() != 0) {
                                        settQuanxian(multiFileBean, vos.get(0).getWorkerId(), imMessage, operateLevel);
                                        ContactsDao.getInstance().saveFriendsList(vos);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 设置权限成功后发送消息
     */
    private void settQuanxian(final MultiFileBean multiFileBean, String sessionId, final IMMessage imMessage, final int operateLevel) {
        String name = "";
        if (imMessage.getSessionType() == SessionTypeEnum.Team) {
            Team team = TeamDataCache.getInstance().getTeamById(sessionId);
            if (team == null) {
                name = sessionId;
            } else {
                name = team.getName();
            }
        } else if (imMessage.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            SuperTeam team = SuperTeamDataCache.getInstance().getTeamById(sessionId);
            if (team == null) {
                name = sessionId;
            } else {
                name = team.getName();
            }
        }

        Map<String, String> params = new HashMap<>();
        List<JSONObject> params1 = new ArrayList<>();
        JSONObject addrJson = new JSONObject();
        addrJson.put("fileId", multiFileBean.getDocId());
        addrJson.put("fileType", "1");
        addrJson.put("name", name);
        addrJson.put("number", sessionId);
        addrJson.put("operateLevel", operateLevel + "");
        addrJson.put("type", imMessage.getSessionType() == SessionTypeEnum.P2P ? "1" : "5");

        params1.add(addrJson);


        params.put("addDtos", JSON.toJSONString(params1));
        final String addUrl = HostManage.getBaseUrl(this) + "/document-api/dc-purview-detail/addPurList";
        NetworkTask.getInstance().OkHttpNoteApi(addUrl, params, new FastJsonCallback(this, addUrl, params) {
            @Override public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    DocMsgUtil.sendDocMsg(SendMsgServer.this, String.valueOf(imMessage.getSessionId()), multiFileBean.getDocId(), String.valueOf(operateLevel == 2 ? 2 : 1));
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }


            @Override public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
            }

        });
    }

    /**
     * Binding is not supported; the service is only started.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
