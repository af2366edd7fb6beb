/*
 * Starts the IM SDK in every process and, in the main process only, registers the UIKit, a
 * team-notification filter and observers for messages, recent contacts, locale and custom
 * notifications. Incoming messages go through incomingMessageObserver. A single message may become
 * a MessageContentEntityEvent on EventBus. Share attachments from the subscription session may
 * open an order dialog or play a dedicated sound. Other messages set the notification sound and
 * style. Orders that arrive in the background are queued in AppPrefs under "qiangDanInfo" and
 * replayed when the app returns to the foreground, and recent-contact changes refresh the launcher
 * badge while backgrounded.
 */
package com.belrario.chat;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.MessageContentEntity;
import com.common.ui.library.widget.MessageContentEntityEvent;
import com.belrario.badger.ShortcutBadger;
import com.belrario.base.activity.BaseApplication;
import com.belrario.chat.avchatutils.AppFrontBackHelper;
import com.belrario.chat.bean.APPFrontBackBean;
import com.belrario.chat.bean.UpdateScheduleEvent;
import com.belrario.chat.common.util.crash.AppCrashHandler;
import com.belrario.chat.common.util.sys.SystemUtil;
import com.belrario.chat.config.preference.UserPreferences;
import com.belrario.chat.event.JJSOnlineStateContentProvider;
import com.belrario.chat.event.OnlineStateEventManager;
import com.belrario.chat.session.NimDemoLocationProvider;
import com.belrario.chat.session.SessionHelper;
import com.belrario.chat.view.MyNotifiView;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.db.FcwIMNoticeDao;
import com.belrario.dbdao.AccountsDao;
import com.belrario.dbdao.DocQuanXianEntityDaoUtils;
import com.belrario.entity.AccountInformatEntity;
import com.belrario.entity.DocQuanXianEntity;
import com.belrario.entity.FcwIMNotice;
import com.belrario.entity.HttpRes;
import com.belrario.entity.PushQiangDan;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AppInfo;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ForegroundCallbacks;
import com.ralravik.share.model.ShareCustoms;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.MessageUtils;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.NewMsgManage;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.SpecialConcernHelper;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.IMUrl;
import com.belrario.assistant.utils.ImageHostUtil;
import com.netease.nim.uikit.model.TrainTakeEvent;
import com.netease.nim.uikit.recent.AitHelper;
import com.netease.nim.uikit.session.extension.JYPTCardAttachment;
import com.netease.nim.uikit.session.extension.SskShareAttachment;
import com.netease.nim.uikit.session.extensiondao.JYPTCardBean;
import com.netease.nim.uikit.session.helper.TeamNotificationHelper;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.nostra13.universalimageloader.utils.L;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云信集成应用入口
 */
public class NimApplication extends BaseApplication {
    /**
     * Account id of the subscription session. It is filled lazily on the first non-empty message
     * batch from the "flavor" value in AppUrlPrefs, then kept for the life of the process. It is
     * excluded from in-app banners, and it is the only session whose share attachments are treated
     * as order or commission pushes in the sound loop below.
     */
    String subscribe = "";
    /**
     * Receives each batch of incoming messages from the SDK and runs two independent passes. The
     * first builds an in-app banner event for a batch of exactly one message. The second loops
     * over the batch to pick a notification sound and style. Exceptions in the first pass are
     * printed and swallowed, so the sound pass still runs even when banner building fails.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            int size = messages == null ? 0 : messages.size();
            // Null and empty batches return before anything else, so subscribe stays unset until a
            // real message arrives.
            if (size == 0) return;
            if (TextUtils.isEmpty(subscribe)) {
                String flavor=AppUrlPrefs.get(NimApplication.this).getString("flavor","");
                // Any non-empty flavor other than "online" selects the first account id. An empty
                // flavor or exactly "online" selects the second one.
                if(!TextUtils.isEmpty(flavor)&&!flavor.equals("online")){
                    subscribe = "servenumber000052";//测试
                }else{
                    subscribe = "servenumber000039";//正式
                }
            }
            try {
                // A batch of two or more messages builds no banner at all and goes straight to the
                // sound loop below.
                if (messages != null && messages.size() == 1) {//每次内容确定为一条
                    IMMessage message = messages.get(0);
                    // A banner needs an incoming message whose session is not under the assistant
                    // prefix, not the user's own account and not the subscription account. None of
                    // the listed chat or call screens may be on top. The session must be pinned,
                    // start with "fcwhx", or count as special concern for SpecialConcernHelper.
                    // Any failed condition skips the banner silently.
                    if(message!=null&&message.getDirect()== MsgDirectionEnum.In
                            &&!message.getSessionId().startsWith(IMUrl.getzhilingAccount(NimApplication.this))//不显示智能客服
                            &&!message.getSessionId().equals(DemoCache.getAccount())//自己发给自己的消息
                            &&!message.getSessionId().equals(subscribe)//不推送给订阅号
                            &&!getTopActivityName().contains("P2PMessageActivity")//不是聊天页面
                            &&!getTopActivityName().contains("CluesP2PActivity")
                            &&!getTopActivityName().contains("CluesTeamActivity")
                            &&!getTopActivityName().contains("TeamMessageActivity")
                            &&!getTopActivityName().contains("SuperTeamMessageActivity")
                            &&!getTopActivityName().contains("KehuzixunActivity")
                            &&!getTopActivityName().contains("TeamAVChatActivity")
                            &&(NewMsgManage.getInstance().isTop(message.getSessionId())//置顶
                                    ||message.getSessionId().startsWith("fcwhx")//乐百套
                                    ||SpecialConcernHelper.isSpecialConcern(message,NimApplication.this))){//特别关心
                        MessageContentEntity messageContentEntity = new MessageContentEntity();
                        // Name and origin depend on the session type. P2P messages set only a
                        // name. Team and SUPER_TEAM messages also get a from label built from the
                        // team name.
                        if(message.getSessionType()==SessionTypeEnum.P2P){//当前任务：1.置顶2.获取名称
                            messageContentEntity.setType("P2P");
                            // "fcwhx" sessions prefer the MsgManage nickname for the sender and
                            // fall back to getFcwNorName when that nickname is empty.
                            if(message.getSessionId().startsWith("fcwhx")){//乐百套
                                String name=MsgManage.getFcwNickName(NimApplication.this,message.getFromAccount());
                                if(TextUtils.isEmpty(name)){
                                    name=MsgManage.getFcwNorName(message.getFromAccount());
                                }
                                messageContentEntity.setName(name);
                            }else{
                                messageContentEntity.setName(NimUserInfoCache.getInstance().getUserDisplayName(message.getFromAccount()));
                            }
                        }else if(message.getSessionType()==SessionTypeEnum.Team){
                            //判断是否是天团，是否是目前组内
                            Team team = TeamUtils.getTeam(message.getSessionId());
                            // setIsTiantuan is set only for a team that TeamUtils finds and the
                            // user belongs to: "1" when TeamUtils.isTianTuanTeam holds, otherwise
                            // "2". A team that is not found, or one the user is not in, leaves the
                            // field unset.
                            if(team!=null){//取不到团发消息
                                if(team.isMyTeam()){
                                    if( TeamUtils.isTianTuanTeam(team)){
                                        messageContentEntity.setIsTiantuan("1");
                                    }else{
                                        messageContentEntity.setIsTiantuan("2");
                                    }
                                }
                            }
                            messageContentEntity.setType("Team");
                            // Same nickname fallback as the P2P branch. Other team senders are
                            // named by TeamDataCache, using the member display name for this
                            // session.
                            if(message.getSessionId().startsWith("fcwhx")){//乐百套
                                String name=MsgManage.getFcwNickName(NimApplication.this,message.getFromAccount());
                                if(TextUtils.isEmpty(name)){
                                    name=MsgManage.getFcwNorName(message.getFromAccount());
                                }
                                messageContentEntity.setName(name);
                            }else{
                                messageContentEntity.setName(TeamDataCache.getInstance().getTeamMemberDisplayName(message.getSessionId(),message.getFromAccount()));
                            }
                            // The origin label is the literal prefix followed by the cached team
                            // name. If TeamDataCache has no name yet, the label carries only what
                            // getTeamName returns.
                            messageContentEntity.setFrom("来自：" + TeamDataCache.getInstance().getTeamName(message.getSessionId()));
                        }else if(message.getSessionType()==SessionTypeEnum.SUPER_TEAM){
                            // SUPER_TEAM sessions always use SuperTeamDataCache for both the
                            // member name and the team name. They have no "fcwhx" special case.
                            messageContentEntity.setType("SUPER_TEAM");
                            messageContentEntity.setName(SuperTeamDataCache.getInstance().getTeamMemberDisplayName(message.getSessionId(),message.getFromAccount()));
                            messageContentEntity.setFrom("来自：" + SuperTeamDataCache.getInstance().getTeamName(message.getSessionId()));
                        }
                        // The hint is the one-line summary produced by MessageUtils.descOfMsg. The
                        // session id is stored so the banner can be tied back to its conversation.
                        String hint=MessageUtils.descOfMsg(message);//消息概要
                        messageContentEntity.setHint(hint);
                        messageContentEntity.setSessionid(message.getSessionId());//SessionId
                        //获取头像来源:1.基础默认头像 2.接口获取 3.训练头像  4.超级团群头像 5.团队头像 6.团群组头像
                        if(message.getSessionType()==SessionTypeEnum.SUPER_TEAM){
                            messageContentEntity.setHeadType("4");
                        }else if(message.getSessionType()==SessionTypeEnum.Team){
                            // This head-type lookup goes through TeamDataCache rather than the
                            // TeamUtils.getTeam call used above. A team missing from the cache, or
                            // one where TeamUtils.getTeamType returns 1, gets type 5. Every other
                            // team gets 6.
                            Team team=TeamDataCache.getInstance().getTeamById(message.getSessionId());
                            if(team==null){
                                messageContentEntity.setHeadType("5");
                            }else if(TeamUtils.getTeamType(team)==1){
                                messageContentEntity.setHeadType("5");
                            }else{
                                messageContentEntity.setHeadType("6");
                            }
                        }else{
                            // An empty or "fcwhx" sender first gets type 1. The branch below still
                            // runs for every P2P sender and can overwrite it. For example, an
                            // "fcwhx" account without "servenumber" or "subscribe" goes on to the
                            // training and avatar checks.
                            if(TextUtils.isEmpty(message.getFromAccount())||message.getFromAccount().startsWith("fcwhx")){//乐百套
                                //默认系统头像
                                messageContentEntity.setHeadType("1");
                            }
                            // Accounts containing "servenumber" or "subscribe" take their avatar
                            // from the local AccountsDao record. They get type 2 with the resolved
                            // URL when ImageHostUtil yields a non-empty URL for headPic. A missing
                            // record or an empty URL gives type 1.
                            if(message.getFromAccount().contains("servenumber")||message.getFromAccount().contains("subscribe")){//公众号
                                AccountInformatEntity accountInformatEntity=AccountsDao.getInstance().getContactsByNo(message.getFromAccount());
                                if(accountInformatEntity==null){
                                    //默认系统头像
                                    messageContentEntity.setHeadType("1");
                                }else{
                                    if(accountInformatEntity!=null&&!TextUtils.isEmpty(ImageHostUtil.imageUrl(accountInformatEntity.getHeadPic()))){
                                        //接口头像
                                        messageContentEntity.setHeadType("2");
                                        messageContentEntity.setHeadUrl(ImageHostUtil.imageUrl(accountInformatEntity.getHeadPic()));
                                    }else{
                                        //默认系统头像
                                        messageContentEntity.setHeadType("1");
                                    }
                                }
                            }else{
                                //查看消息是否是训练消息，查看ext标识
                                boolean isTrain=false;
                                if(message!=null){
                                    Map<String, Object> ext = message.getRemoteExtension();
                                    String extStr = "";
                                    if(ext!=null&&ext.containsKey("ext")){
                                        extStr=(String) ext.get("ext");
                                        if(!TextUtils.isEmpty(extStr)){
                                            try {
                                                Map map= JSON.parseObject(extStr);
                                                if(map!=null&&map.containsKey("lyj_train")){
                                                    if(((int) map.get("lyj_train"))==1){
                                                        isTrain=true;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                if(isTrain){
                                    //训练头像
                                    messageContentEntity.setHeadType("3");
                                }else{
                                    // Other P2P senders use the avatar from the UIKit user info
                                    // provider. A null user or an empty avatar falls back to type
                                    // 1, and no URL is set.
                                    UserInfo user= NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
                                    if(user!=null&&!TextUtils.isEmpty(user.getAvatar())){
                                        messageContentEntity.setHeadType("2");
                                        messageContentEntity.setHeadUrl(user.getAvatar());
                                    }else{
                                        messageContentEntity.setHeadType("1");
                                    }
                                }
                            }
                        }
                        // The tag has a fixed priority: special concern first, then an @-mention,
                        // then an empty tag. A special-concern message that also mentions the user
                        // is tagged only as special concern. Exactly one event is posted per
                        // banner on the default EventBus.
                        if(SpecialConcernHelper.isSpecialConcern(message,NimApplication.this)){
                            MessageContentEntityEvent messageContentEntityEvent=new MessageContentEntityEvent(messageContentEntity,"[特别关心]");
                            EventBus.getDefault().post(messageContentEntityEvent);
                        }else if(AitHelper.isAitMessage(message)){
                            MessageContentEntityEvent messageContentEntityEvent=new MessageContentEntityEvent(messageContentEntity,"[有人@我]");
                            EventBus.getDefault().post(messageContentEntityEvent);
                        }else{
                            MessageContentEntityEvent messageContentEntityEvent=new MessageContentEntityEvent(messageContentEntity,"");
                            EventBus.getDefault().post(messageContentEntityEvent);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The sound loop handles messages in order. Skipped messages use continue, and the
            // break at the end stops after the first message that reaches it. A message whose
            // config has enablePush false returns from onEvent, so later messages in the same
            // batch are not examined.
            for (IMMessage message : messages) {
                if(message.getConfig()!=null&&!message.getConfig().enablePush){
                    return;
                }
                // 如果是主搜接单消息维护
                if (message.getSessionId().equals(subscribe) && message.getAttachment() instanceof SskShareAttachment) {
                    //主搜接单消息维护
                    ShareCustoms shareCustoms = JSON.parseObject(((SskShareAttachment) message.getAttachment()).getData(), ShareCustoms.class);
                    JSONObject jsonObject = null;
                    if (shareCustoms!=null&&!TextUtils.isEmpty(shareCustoms.getOther())) {
                        jsonObject = JSON.parseObject(shareCustoms.getOther());
                    }
                    //判断是否是量客委托
                    if(jsonObject!=null&& "fang-lk".equals(jsonObject.getString("msgType"))&& "1".equals(jsonObject.getString("receiveOn"))){
                        //执行量客相关处理
                        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                        config.notificationSound = "android.resource://" + getPackageName() + "/raw/liaoke";
                        if (UserPreferences.getNotificationToggle()&&UserPreferences.getNotificationImVoiceToggle()) {
                            config.ring = false;
                            liaokeringtoneAndVibrator(NimApplication.this, config.notificationSound);
                        }
                        return;
                    }else if("kfang-qd".equals(shareCustoms.getSource())){
                        //执行客房抢单消息相关处理
                        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                        String data=shareCustoms.getOther();
                        PushQiangDan pushQiangDan=null;
                        if(isAppRunningForeground()){//前台运行
                            try {
                                pushQiangDan = JSON.parseObject(data, PushQiangDan.class);
                                DSAgent.onEvent("A42432768", orderEvent(NimApplication.this,"收到通知",pushQiangDan,"前台"));
                                // If the dialog is already on top, the order reaches it over
                                // EventBus instead of starting a second instance. Otherwise the
                                // activity is loaded by class name and started with
                                // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
                                // activity from an Application context.
                                if(getTopActivityName().equals("com.belrario.oa.assignment.QiangDanDialogActivity")){
                                    EventBus.getDefault().post(pushQiangDan);
                                }else{
                                    Class  aimActivity  = Class.forName("com.belrario.oa.assignment.QiangDanDialogActivity");
                                    Intent intent2 = new Intent(NimApplication.this, aimActivity);
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent2.putExtra("pushQiangDan",pushQiangDan);
                                    startActivity(intent2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                DSAgent.onEvent("A42432768",orderEventError(NimApplication.this,"收到通知数据解析异常",data,"前台"));
                            }
                        }else{//后台运行
                            try {
                                pushQiangDan = JSON.parseObject(data, PushQiangDan.class);
                                // The queue is a JSON array of raw payload strings, and a missing
                                // or empty pref starts a fresh list. For example, stored ["a"]
                                // plus new data "b" is saved back as ["a","b"]. The order object
                                // is parsed only for the analytics event.
                                String listStr=AppPrefs.get(NimApplication.this).getString("qiangDanInfo","");
                                List<String> strings=null;
                                if(!TextUtils.isEmpty(listStr)){
                                    strings = JSON.parseArray(listStr, String.class);
                                }
                                if(strings==null){
                                    strings=new ArrayList<>();
                                }
                                strings.add(data);
                                AppPrefs.get(NimApplication.this).putString("qiangDanInfo",JSON.toJSONString(strings));
                                DSAgent.onEvent("A42432768", orderEvent(NimApplication.this,"收到通知",pushQiangDan,"后台"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                DSAgent.onEvent("A42432768",orderEventError(NimApplication.this,"收到通知数据解析异常",data,"后台"));
                            }
                        }
                        // businessType "2" takes priority over orderType. Otherwise orderType 1
                        // and 6 each have their own sound, and any other value uses fcwmsg. If
                        // parsing threw, pushQiangDan stays null and no sound is chosen or played.
                        if(pushQiangDan!=null){
                            if("2".equals(pushQiangDan.getBusinessType()) ){
                                config.notificationSound = "android.resource://" + getPackageName() + "/raw/lzyj";
                            }else if(pushQiangDan.getOrderType() == 1){
                                config.notificationSound = "android.resource://" + getPackageName() + "/raw/gyx";
                            }else if(pushQiangDan.getOrderType() == 6){
                                config.notificationSound = "android.resource://" + getPackageName() + "/raw/kflz";
                            }else{
                                config.notificationSound = "android.resource://" + getPackageName() + "/raw/fcwmsg";
                            }
                            // The sound plays only when both the notification toggle and the IM
                            // voice toggle are on. Status-bar ringing is switched off on this
                            // config, so playback comes only from ringtoneAndVibrator.
                            if (UserPreferences.getNotificationToggle()&&UserPreferences.getNotificationImVoiceToggle()) {
                                config.ring = false;
                                ringtoneAndVibrator(NimApplication.this, config.notificationSound);
                            }
                        }
                        // Every grab-order push ends onEvent here, whether or not it parsed. These
                        // pushes never reach the team filter or the default sound handling below.
                        return;
                    }

                }
                // Team and SUPER_TEAM messages are skipped when hasDelMsg matches, in which case
                // the message is first deleted from local history. They are also skipped when the
                // session is muted according to NewMsgManage.isPingbi. Either way the loop moves
                // to the next message, so a later message in the batch can still pick the sound.
                boolean isPingBi=false;//是否屏蔽
                if(message.getSessionType()==SessionTypeEnum.Team||message.getSessionType()==SessionTypeEnum.SUPER_TEAM){
                    if(hasDelMsg(message)){
                        NIMClient.getService(MsgService.class).deleteChattingHistory(message, false);
                        continue;
                    }
                    isPingBi=NewMsgManage.getInstance().isPingbi(message.getSessionId());//如果开启了缺省推送，就不走提醒了。
                }
                if(isPingBi){
                    continue;
                }
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                // The sound is picked from the message this loop is on. Later code also branches
                // on that message.
                if(!message.getSessionId().startsWith("fcwhx")){
                    config.notificationSound = "android.resource://" + getPackageName() + "/raw/msg";
                }else{
                    config.notificationSound = "android.resource://" + getPackageName() + "/raw/fcwmsg";
                }
                // With both toggles on, ring is cleared first. "fcwhx" messages then play their
                // sound through ringtoneAndVibrator, and the config is pushed to the SDK only when
                // its fold style is not already EXPAND. Other messages get ring set back to true
                // with fold style EXPAND and pushed to the SDK, leaving playback to the status
                // bar.
                if (UserPreferences.getNotificationToggle()&&UserPreferences.getNotificationImVoiceToggle()) {
                    config.ring = false;
                    // 设置与通知栏风格有关的属性
                    if(message.getSessionId().startsWith("fcwhx")){
                        if (config.ring) {//如果status中有声音，就拿掉
                            config.ring = false;
                            config.notificationFoldStyle = NotificationFoldStyle.EXPAND;
                            NIMClient.updateStatusBarNotificationConfig(config);
                        } else if(config.notificationFoldStyle != NotificationFoldStyle.EXPAND){//1.乐百套中没有声音更换乐百套声音 2.乐百套状态发生改变
                            config.ring = false;
                            config.notificationFoldStyle = NotificationFoldStyle.EXPAND;
                            NIMClient.updateStatusBarNotificationConfig(config);
                        }
                        ringtoneAndVibrator(NimApplication.this, config.notificationSound);
                    }else{
                        if (!config.ring) {
                            config.ring = true;
                            config.notificationFoldStyle = NotificationFoldStyle.EXPAND;
                            NIMClient.updateStatusBarNotificationConfig(config);
                        }else if(config.notificationFoldStyle != NotificationFoldStyle.EXPAND){//如果乐百套状态发生改变
                            config.ring = false;
                            config.notificationFoldStyle = NotificationFoldStyle.EXPAND;
                            NIMClient.updateStatusBarNotificationConfig(config);
                        }
                    }
                }
                // Because of this break, the default sound path runs at most once per batch. For
                // example, a batch of three ordinary P2P messages updates the config only for the
                // first one.
                break;
            }
        }
    };

    /**
     * Guards test() so only one recent-contact query is in flight at a time. It is set before the
     * query starts and cleared when the callback finishes, either with an error or after the badge
     * update.
     */
    private boolean isLoad=false;
    /**
     * Recent-contact changes refresh the launcher badge only while the app is not in the
     * foreground, through test(). In the foreground nothing happens here.
     */
    Observer<List<RecentContact>> messageObserver =new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            if(!AppInfo.isAppRunningForeground(NimApplication.this)){
                test();
            }
        }
    };
    /**
     * ringtone1 plays sounds whose URL lacks "fcwmsg", and ringtone2 plays the "fcwmsg" one.
     * lastUrlString holds the URL last started by either, so a running "fcwmsg" tone is not cut
     * off by a regular one. Each Ringtone is created from the URL of its first use and reused
     * afterwards.
     */
    Ringtone ringtone1;
    Ringtone ringtone2;
    String lastUrlString;

    /**
     * Second, independent pair for commission sounds: ringtone4 handles "liaoke" URLs and
     * ringtone3 any other. lastUrlString1 plays the same role for this pair as lastUrlString does
     * for the first.
     */
    Ringtone ringtone3;
    Ringtone ringtone4;
    String lastUrlString1;
    /**
     * NIMClient.init runs in every process, before the main-process block that calls NIMClient
     * services. The crash handler, the audio converter load and both foreground listeners are also
     * set up in every process.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // DemoCache needs the context before getLoginInfo runs, because getLoginInfo writes the
        // account into DemoCache.
        DemoCache.setContext(this);

        // SDK 初始化（启动后台服务，若已经存在用户登录信息，SDK 将完成自动登录）
        NIMClient.init(this, getLoginInfo(), getOptions());

        //app crash catch
        AppCrashHandler.getInstance(this);

        // Both load callbacks are empty, so a failure to load the audio converter goes unreported
        // here.
        AndroidAudioConverter.load(this, new ILoadCallback() {
            @Override
            public void onSuccess() {

            }
            @Override
            public void onFailure(Exception error) {

            }
        });

        // 以下逻辑只在主进程初始化时执行
        if (inMainProcess()) {
            // 初始化UIKit
            initUIKit();
            // 注册消息过滤器
            registerIMMessageFilter();


            // 初始化消息提醒
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            // 注册收消息和最近联系人观察者
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
            // incomingMessageObserver drives banners and sounds, and messageObserver drives the
            // launcher badge. Both are registered with true.
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);
            // 注册语言变化监听
            registerLocaleReceiver(true);

            OnlineStateEventManager.init();
            NimUIKit.setOnlineStateContentProvider(new JJSOnlineStateContentProvider());

            // Custom notifications, such as special-concern updates, schedules, training and
            // document changes, are observed only in the main process.
            registerSystemMessage(true);
        }

        // Each time the app returns to the foreground, an active screen share reopens
        // TeamAVChatActivity in a new task, and an APPFrontBackBean is posted on EventBus. Going
        // to the background does nothing.
        new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                // 回到前台时若处于共享状态，重新打开通话界面
                if(TeamAVChatActivity.isShare){
                    Intent mainIntent = new Intent(NimApplication.this, TeamAVChatActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mainIntent);
                }
                EventBus.getDefault().post(new APPFrontBackBean());
            }
            @Override
            public void onBack() { }
        });

        // A second foreground tracker. Its listener replays the grab orders queued by the
        // background branch of the sound loop.
        ForegroundCallbacks.init(this);
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                L.d("当前程序切换到前台");
                String listStr = AppPrefs.get(NimApplication.this).getString("qiangDanInfo", "");
                // When "qiangDanInfo" holds queued payloads, a task runs 500 ms later. It uses the
                // listStr value read at this moment, not a fresh read of the pref.
                if (!TextUtils.isEmpty(listStr)) {
                    //切换到前台，当前app已存在推送消息，进行抢单/委托列表的展示
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // If StartActivity is on top, the task returns without clearing
                                // the queue. The payloads stay stored for a later switch to the
                                // foreground.
                                if(getTopActivityName().equals("com.belrario.oa.activity.StartActivity")){
                                    return;
                                }
                                // The pref is cleared before the payloads are parsed. Once this
                                // point is reached, the stored orders are not replayed by later
                                // foreground changes.
                                AppPrefs.get(NimApplication.this).putString("qiangDanInfo", "");
                                PushQiangDan pushQiangDan = null;
                                List<String> strings = JSON.parseArray(listStr, String.class);
                                if (strings != null && strings.size() != 0) {
                                    int count = 0;
                                    List<PushQiangDan> queue = new ArrayList<>();
                                    // Every payload is parsed into queue. The dialog receives the
                                    // last order as pushQiangDan, the whole list, and its size as
                                    // count. For example, three stored orders give count 3 with
                                    // the third order as the current one. If the last payload
                                    // parses to null, no dialog is started.
                                    for (String string : strings) {
                                        pushQiangDan = JSON.parseObject(string, PushQiangDan.class);
                                        count++;
                                        queue.add(pushQiangDan);
                                    }
                                    if (pushQiangDan == null) {
                                        return;
                                    }
                                    Class aimActivity = null;
                                    aimActivity = Class.forName("com.belrario.oa.assignment.QiangDanDialogActivity");
                                    Intent intent2 = new Intent(NimApplication.this, aimActivity);
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent2.putExtra("pushQiangDan", pushQiangDan);
                                    intent2.putExtra("pushQiangDanList", (Serializable) queue);
                                    intent2.putExtra("count", count);
                                    startActivity(intent2);
                                }
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                }
            }
            @Override
            public void onBecameBackground() {
                L.d("当前程序切换到后台");
            }
        });
    }

    private void fcwNotice(String yxId){
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        //获取当前时间
        int hour=Integer.parseInt(DateUtil.formatDate(new Date(),"HH"));
        if(hour>=8&&hour<23&&!TextUtils.isEmpty(yxId)){//只判断8点至23点的。

            try {
                FcwIMNoticeDao fcwIMNoticeDao=BaseApplication.getDaoSession(this).getFcwIMNoticeDao();
                FcwIMNotice fcwIMNotice= fcwIMNoticeDao.queryBuilder().where(FcwIMNoticeDao.Properties.UserYxId.eq(yxId)).unique();
                if(fcwIMNotice!=null&&DateUtil.isToday(fcwIMNotice.getTimeStr(),"yyyy/MM/dd_HH:mm")){
                    config.notificationSound = "android.resource://" + getPackageName() + "/raw/msg";
                }else{
                    if(fcwIMNotice==null){
                        fcwIMNotice=new FcwIMNotice();
                        fcwIMNotice.setUserYxId(yxId);
                    }
                    fcwIMNotice.setTimeStr(DateUtil.formatDate(new Date(),"yyyy/MM/dd_HH:mm"));
                    fcwIMNoticeDao.insertOrReplaceInTx(fcwIMNotice);
                    config.notificationSound = "android.resource://" + getPackageName() + "/raw/fcwmsg";
                }
            } catch (Exception e) {
                config.notificationSound = "android.resource://" + getPackageName() + "/raw/fcwmsg";
            }
        }else{
            config.notificationSound = "android.resource://" + getPackageName() + "/raw/msg";
        }
        if (UserPreferences.getNotificationToggle()&&UserPreferences.getNotificationImVoiceToggle()) {
            config.ring = false;
            config.notificationFoldStyle = NotificationFoldStyle.EXPAND;
            NIMClient.updateStatusBarNotificationConfig(config);
            ringtoneAndVibrator(NimApplication.this, config.notificationSound);
        }
    }

    /**
     * Builds the analytics payload as JSON with eventName and eventValue. eventValue is itself a
     * JSON string holding the worker id, order id, timeout, current epoch millis and the
     * foreground or background label, so the value is encoded twice. pushQiangDan must be non-null
     * here.
     */
    private String orderEvent(Context context, String eventName, PushQiangDan pushQiangDan,String appRunning){
        Map map = new HashMap();
        map.put("eventName", eventName);
        Map map1 = new HashMap();
        map1.put("workerid",UserPreferenceUtils.getInstance(context).getWorkerId());
        map1.put("orderId", pushQiangDan.getId());
        map1.put("time", pushQiangDan.getTimeOut() + "");
        map1.put("thisTime", System.currentTimeMillis() + "");
        map1.put("appRunning", appRunning);
        map.put("eventValue", JSON.toJSONString(map1));
        return JSON.toJSONString(map);
    }

    /**
     * Same shape as orderEvent, used when a payload failed to parse. The raw data string goes into
     * orderId and time is left empty.
     */
    private String orderEventError(Context context, String eventName, String data,String appRunning){
        Map map = new HashMap();
        map.put("eventName", eventName);
        Map map1 = new HashMap();
        map1.put("workerid",UserPreferenceUtils.getInstance(context).getWorkerId());
        map1.put("orderId", data);
        map1.put("time", "");
        map1.put("thisTime", System.currentTimeMillis() + "");
        map1.put("appRunning", appRunning);
        map.put("eventValue", JSON.toJSONString(map1));
        return JSON.toJSONString(map);
    }

    /**
     * Sums unread counts over recent contacts and writes the total to the launcher badge. Muted
     * Team and SUPER_TEAM sessions are left out, while P2P and every other type always count. A
     * non-200 code or a null list only clears isLoad and leaves the badge unchanged.
     */
    private void test(){
        if(isLoad){
            return;
        }
        isLoad=true;
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        // recents参数即为最近联系人列表（最近会话列表）
                        if(code!=200||recents==null){
                            isLoad=false;
                            return;
                        }
                        int count=0;
                        // Lists longer than 101 are cut to their first 100 entries, and a list of
                        // exactly 101 is kept whole. For example, 150 contacts means only entries
                        // 0 to 99 are summed.
                        if(recents.size()>101){
                            recents=recents.subList(0,100);
                        }
                        for(RecentContact recentContact:recents){
                            boolean b=true;//是否计算
                            if(recentContact.getSessionType()== SessionTypeEnum.Team||recentContact.getSessionType()==SessionTypeEnum.SUPER_TEAM){
                                b=!NewMsgManage.getInstance().isPingbi(recentContact.getContactId());//没开启缺省推送就加到总数里
                            }
                            if(b){//是个人的话加到总数里，是团队的话开启了缺省推送不计入。
                                count+=recentContact.getUnreadCount();
                            }
                        }
                        try {

                            // Badger failures are caught, so isLoad is still cleared below and
                            // later recent-contact changes can query again.
                            ShortcutBadger.applyCount(NimApplication.this, count);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        isLoad=false;
                    }
                });
    }
    /**
     * Plays urlString through one of two cached Ringtones. "fcwmsg" URLs stop the regular tone and
     * restart their own, while other URLs yield to an "fcwmsg" tone that is still playing. The
     * code only plays sound and triggers no vibration.
     */
    private void ringtoneAndVibrator(Context context, String urlString) {
        if(urlString.contains("fcwmsg")){
            if (ringtone2 != null) {
                // A running "fcwmsg" tone is stopped so the play below starts it from the
                // beginning. The lastUrlString check compares against the URL last started on
                // either tone.
                if (ringtone2.isPlaying() && lastUrlString.contains("fcwmsg")) {
                    ringtone2.stop();
                }
            } else {
                ringtone2 = RingtoneManager.getRingtone(context, Uri.parse(urlString));
            }
            if (ringtone1 != null) {
                if(ringtone1.isPlaying()){
                    ringtone1.stop();
                }
            }
            if (!ringtone2.isPlaying()) {
                String manufacturer = Build.MANUFACTURER;
                ringtone2.play();
                lastUrlString = urlString;
                // On devices whose manufacturer name contains "samsung", ignoring case, a
                // background thread stops the "fcwmsg" tone after 3 seconds. Interruptions and
                // other exceptions in that thread are ignored.
                if (manufacturer != null && manufacturer.toLowerCase().contains("samsung")) {
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                if (ringtone2.isPlaying()) {
                                    ringtone2.stop();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }.start();
                }

            }
        }else{
            // A regular sound is dropped, not queued, while the "fcwmsg" tone is still playing.
            if ((ringtone2!=null&&ringtone2.isPlaying()&&lastUrlString.contains("fcwmsg"))) {//没有结束，并且是乐百套
                return;

            }
            // An already playing regular tone is stopped and replayed from the start. For example,
            // two regular messages a second apart give one restart, not two overlapping sounds.
            if (ringtone1 != null) {
                if(ringtone1.isPlaying()){
                    ringtone1.stop();
                }
            } else {
                ringtone1 = RingtoneManager.getRingtone(context, Uri.parse(urlString));
            }
            if (!ringtone1.isPlaying()) {
                String manufacturer = Build.MANUFACTURER;
                ringtone1.play();
                lastUrlString = urlString;
            }
        }
    }
    /**
     * Same scheme as ringtoneAndVibrator, applied to the commission pair. "liaoke" URLs use
     * ringtone4 and stop ringtone3, other URLs use ringtone3 unless ringtone4 is still playing,
     * and the same 3-second cut-off applies on "samsung" devices. This method touches only
     * ringtone3, ringtone4 and lastUrlString1, so it never interacts with the first pair.
     */
    private void liaokeringtoneAndVibrator(Context context, String urlString) {
        if(urlString.contains("liaoke")){
            if (ringtone4 != null) {
                if (ringtone4.isPlaying() && lastUrlString1.contains("liaoke")) {
                    ringtone4.stop();
                }
            } else {
                ringtone4 = RingtoneManager.getRingtone(context, Uri.parse(urlString));
            }
            if (ringtone3 != null) {
                if(ringtone3.isPlaying()){
                    ringtone3.stop();
                }
            }
            if (!ringtone4.isPlaying()) {
                String manufacturer = Build.MANUFACTURER;
                ringtone4.play();
                lastUrlString1 = urlString;
                if (manufacturer != null && manufacturer.toLowerCase().contains("samsung")) {
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                if (ringtone4.isPlaying()) {
                                    ringtone4.stop();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }.start();
                }

            }
        }else{
            if ((ringtone4!=null&&ringtone4.isPlaying()&&lastUrlString1.contains("liaoke"))) {//没有结束，并且是量客委托
                return;

            }
            if (ringtone3 != null) {
                if(ringtone3.isPlaying()){
                    ringtone3.stop();
                }
            } else {
                ringtone3 = RingtoneManager.getRingtone(context, Uri.parse(urlString));
            }
            if (!ringtone3.isPlaying()) {
                String manufacturer = Build.MANUFACTURER;
                ringtone3.play();
                lastUrlString1 = urlString;
            }
        }
    }
    /**
     * Builds auto-login credentials from the stored worker number and IM password, with a constant
     * token used when the password is empty. Because that token is non-empty, the result is null
     * only when the account is empty. The account is cached in lower case in DemoCache, while
     * LoginInfo keeps the stored case.
     */
    private LoginInfo getLoginInfo() {
        String account = UserPreferenceUtils.getInstance(this).getWorkerNo();
        String token = "";
        if(!TextUtils.isEmpty(UserPreferenceUtils.getInstance(this).getIMPWD())){
            token=UserPreferenceUtils.getInstance(this).getIMPWD();
        }else{
            token="DEFAULT_IM_TOKEN_PLACEHOLDER";
        }
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * Builds the SDK options, including the status-bar config that the rest of the class reads
     * back through UserPreferences.getStatusConfig. A saved config is reused, but its entrance
     * activity, icon, sound, LED timing and fold style are reset on every start. The result is
     * then saved to both DemoCache and UserPreferences.
     */
    private SDKOptions getOptions() {
        SDKOptions options = new SDKOptions();
        options.disableAwake=true;//关闭保活
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        // A null saved config starts from the defaults of a new StatusBarNotificationConfig.
        if (config == null) {
            config = new StatusBarNotificationConfig();
        }
        // StartActivity is loaded by name. If it cannot be found, the trace is printed and
        // notificationEntrance keeps whatever value the saved config already had.
        try {
            // 点击通知栏跳转到该Activity
            config.notificationEntrance = (Class<? extends Activity>) Class.forName("com.belrario.oa.activity.StartActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // 通知栏图标、铃声的uri字符串及呼吸灯
        config.notificationSmallIconId = R.drawable.ic_stat_notify_msg;
        config.notificationSound = "android.resource://" + getPackageName() + "/raw/msg";
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.notificationFoldStyle = NotificationFoldStyle.EXPAND;

        // 保存到options，下次可以直接读取
        options.statusBarNotificationConfig = config;
        DemoCache.setNotificationConfig(config);
        UserPreferences.setStatusConfig(config);

        // 配置保存图片，文件，录音的目录。目录必须为可读写的。
        options.sdkStorageRootPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim";

        // 配置数据库加密秘钥
        options.databaseEncryptKey = "DATABASE_ENCRYPT_KEY_PLACEHOLDER";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者
        options.userInfoProvider = infoProvider;

        // 定制通知栏提醒文案（可选，如果不定制将采用SDK默认文案）
        options.messageNotifierCustomization = messageNotifierCustomization;

        // 开启会话已读回执
        options.sessionReadAck = true;

        // 私有化部署的服务器地址配置
        ServerAddresses addresses = new ServerAddresses();
        addresses.defaultLink = "link-ralravik.netease.im:8080";
        addresses.lbs = "https://lbs.netease.im/lbs/conf.jsp";
        addresses.nosUploadLbs = "http://wannos.127.net/lbs";
        addresses.nosUploadDefaultLink = "https://nosup-hz1.127.net";
        addresses.nosDownloadUrlFormat = "{bucket}-nosdn.netease.im/{object}";
        addresses.nosUpload = "nosup-hz1.127.net";
        addresses.nosSupportHttps = true;

        // All server endpoints travel together in serverConfig on the options passed to
        // NIMClient.init.
        options.serverConfig = addresses;
        return options;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * 是否是主进程
     */
    public boolean inMainProcess() {
        String packageName = getPackageName();
        String processName = SystemUtil.getProcessName(this);
        return packageName.equals(processName);
    }
    //注册消息过滤
    private void registerIMMessageFilter() {
        NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                if (TeamNotificationHelper.shouldTeamIgnore(message)) {
                    // 把被忽略的群通知在本地删掉
                    NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 系统消息
     */
    private void registerSystemMessage(boolean register) {

        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new Observer<CustomNotification>() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onEvent(CustomNotification message) {
                String content = message.getContent();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // 有推送文案时弹出系统通知
                if (!TextUtils.isEmpty(message.getApnsText())) {
                    MyNotifiView mMyNotifiView = new MyNotifiView();
                    mMyNotifiView.sendNoti(NimApplication.this, message.getApnsText());

                }

                try {
                    JSONObject json = JSON.parseObject(content);
                    if (json.get("type") != null) {
                        if ("updateSpecialConcernData".equals(json.getString("type"))) {//特别关心增加/删除
                            // Adding or removing a special concern triggers a full reload of the
                            // list from the server, not an incremental update.
                            getSpecialConcernData();
                        } else if ("updateBeSpecialConcernData".equals(json.getString("type"))) {
                            // 被特别关心数据更新不做处理
                        } else if ("updateSchedule".equals(json.getString("type"))) {//提醒
                            UpdateScheduleEvent event = new UpdateScheduleEvent();
                            event.id = json.getString("id");
                            String idServer = json.getString("idServer");
                            if (TextUtils.isEmpty(idServer)) {
                                event.idServer = 0L;
                            } else {
                                event.idServer = Long.valueOf(idServer);
                            }
                            String value = json.getString("value");
                            if (TextUtils.isEmpty(value)) {
                                event.value = 0;
                            } else {
                                event.value = Integer.valueOf(value);
                            }
                            String status = json.getString("status");
                            if (TextUtils.isEmpty(status)) {
                                event.status = 0;
                            } else {
                                event.status = Integer.valueOf(status);
                            }
                            String from = json.getString("from");
                            if (TextUtils.isEmpty(from)) {
                                event.from = 0;
                            } else {
                                event.from = Integer.valueOf(from);
                            }
                            EventBus.getDefault().post(event);
                        } else if ("trainTake".equals(json.getString("type"))) {//训练接单或挂断
                            // yxId is copied as given, possibly null, and seconds defaults to 0
                            // when missing or empty.
                            TrainTakeEvent event = new TrainTakeEvent();
                            event.yxId = json.getString("yxId");
                            String seconds = json.getString("seconds");
                            if (TextUtils.isEmpty(seconds)) {
                                event.seconds = 0;
                            } else {
                                event.seconds = Integer.valueOf(seconds);
                            }
                            EventBus.getDefault().post(event);
                        }else if("updateDocument".equals(json.getString("type"))){//权限简历更新
                            // The entity is posted on EventBus before it is saved, so subscribers
                            // receive it even if saving then throws.
                            DocQuanXianEntity docQuanXianEntity=DocQuanXianEntityDaoUtils.getInstance().docQuanXianEntity(json);
                            EventBus.getDefault().post(docQuanXianEntity);
                            DocQuanXianEntityDaoUtils.getInstance().saveContacts(docQuanXianEntity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, register);
    }

    /**
     * Fetches the special-concern list for the current worker number and passes it to
     * SpecialConcernHelper. It also caches the list in AppPrefs under "specialConcern_" plus the
     * worker number, storing "" when the data is empty. For example, worker "w1" uses key
     * "specialConcern_w1". A failed call or an unsuccessful response leaves the earlier cache as
     * it was.
     */
    private void getSpecialConcernData() {
        Map<String, String> map = new HashMap<>();
        map.put("accid", UserPreferenceUtils.getInstance(this).getWorkerNo());
        map.put("type", "1");

        Map<String, String> mapout = new HashMap<>();
        mapout.put("msgBody", JSON.toJSONString(map));

        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";

        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "getSpecialConcernData", ASEComm.ASE_V, mapout,
                new OAAseFastJsonCallback(this, url, mapout) {
                    @Override
                    public void onResponse(HttpRes httpRes) {
                        if (httpRes.isSuccess()) {
                            String data = JSON.parseObject(httpRes.getData()).getString("data");
                            SpecialConcernHelper.saveAllSpecialConcern(data,NimApplication.this);
                            if(!TextUtils.isEmpty(data)){
                                AppPrefs.get(NimApplication.this).putString("specialConcern_"+ UserPreferenceUtils.getInstance(NimApplication.this).getWorkerNo() , data);
                            }else{
                                AppPrefs.get(NimApplication.this).putString("specialConcern_"+ UserPreferenceUtils.getInstance(NimApplication.this).getWorkerNo() , "");
                            }
                        }
                    }
                    @Override
                    public void _onError(Throwable call) {

                    }
                });
    }
    private void getBeSpecialConcernData() {
        Map<String, String> map = new HashMap<>();
        map.put("accid", UserPreferenceUtils.getInstance(this).getWorkerNo());
        map.put("type", "1");

        Map<String, String> mapout = new HashMap<>();
        mapout.put("msgBody", JSON.toJSONString(map));

        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";

        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "getBeSpecialConcernData", ASEComm.ASE_V, mapout,
                new OAAseFastJsonCallback(this, url, mapout) {
                    @Override
                    public void onResponse(HttpRes httpRes) {
                        if (httpRes.isSuccess()) {
                            String data = JSON.parseObject(httpRes.getData()).getString("data");
                            SpecialConcernHelper.saveAllBeSpecialConcern(data,NimApplication.this);
                        }
                    }
                    @Override
                    public void _onError(Throwable call) {

                    }
                });
    }
    /**
     * Only ACTION_LOCALE_CHANGED broadcasts reach updateLocale, which pushes a fresh NimStrings to
     * the SDK.
     */
    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                updateLocale();
            }
        }
    };

    /**
     * Registering also applies the strings once immediately, so the current locale is in effect
     * without waiting for a broadcast.
     */
    private void registerLocaleReceiver(boolean register) {
        if (register) {
            updateLocale();

            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            registerReceiver(localeReceiver, filter);
        } else {
            unregisterReceiver(localeReceiver);
        }
    }

    private void updateLocale() {
        NIMClient.updateStrings(new NimStrings());
    }

    private void initUIKit() {
        // 初始化，需要传入用户信息提供者
        NimUIKit.init(this, infoProvider);


        // 设置地理位置提供者。如果需要发送地理位置消息，该参数必须提供。如果不需要，可以忽略。
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());


        // 会话窗口的定制初始化。
        SessionHelper.init();

    }
    /**
     * getUserInfo returns the cached user or null. On a cache miss it starts a remote fetch with
     * no callback, so that caller still gets null and only later lookups can see the fetched user.
     */
    private UserInfoProvider infoProvider = new UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String account) {
            NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
            if (user == null) {
                NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null);
            }
            return user;
        }

        @Override
        public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
            return  BitmapFactory.decodeResource(NimApplication.this.getResources(), R.drawable.leliao_icon_notif);
        }

        @Override
        public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
            String nick = null;
            if (sessionType == SessionTypeEnum.P2P) {
                if(sessionId.startsWith("fcwhx")){//乐百套
                    nick = MsgManage.getFcwNickName(NimApplication.this,sessionId);
                }else{
                    nick = NimUserInfoCache.getInstance().getAlias(account);
                }
            } else if (sessionType == SessionTypeEnum.Team) {
                nick = TeamDataCache.getInstance().getTeamNick(sessionId, account);
                if (TextUtils.isEmpty(nick)) {
                    nick = NimUserInfoCache.getInstance().getAlias(account);
                }
            } else if (sessionType == SessionTypeEnum.SUPER_TEAM) {
                nick = SuperTeamDataCache.getInstance().getTeamNick(sessionId, account);
                if (TextUtils.isEmpty(nick)) {
                    nick = NimUserInfoCache.getInstance().getAlias(account);
                }
            }
            // 返回null，交给sdk处理。如果对方有设置nick，sdk会显示nick
            if (TextUtils.isEmpty(nick)) {
                return null;
            }
            return nick;
        }
    };
    /**
     * Only custom messages with an SskShareAttachment get custom notification text: the share
     * content when non-empty, otherwise the title. Every other message, every revoke tip and every
     * ticker returns null.
     */
    private MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String s, IMMessage message) {
            if(message.getMsgType()== MsgTypeEnum.custom) {
                if(message.getAttachment() instanceof SskShareAttachment) {
                    ShareCustoms shareCustoms = JSON.parseObject(((SskShareAttachment) message.getAttachment()).getData(), ShareCustoms.class);
                    if(shareCustoms!=null&&!TextUtils.isEmpty(shareCustoms.getContent())){
                        return shareCustoms.getContent();
                    }else if(shareCustoms!=null){
                        return shareCustoms.getTitle();
                    }
                }

            }
            return null;
        }


        @Override
        public String makeRevokeMsgTip(String s, IMMessage message) {
            return null;
        }

        @Override
        public String makeTicker(String s, IMMessage message) {
            return null;
        }
    };
    /**
     * 判断app是否在前台
     */
    private boolean isAppRunningForeground() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo aInfo : processes) {
            if (aInfo.processName.equals(getPackageName())) {
                if (aInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Returns the class name of the top activity of the first task from getRunningTasks(1). The
     * banner filter calls it once per listed screen, and the order paths call it to detect the
     * dialog and StartActivity.
     */
    private String getTopActivityName() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTask = manager.getRunningTasks(1);
        return runningTask.get(0).topActivity.getClassName();
    }

    /**
     * Returns true only for a custom JYPTCardAttachment in a JYPT team where seeType is 2 and
     * seeAccids is non-empty but does not contain the current account. The check matches whole
     * comma-separated ids. For example, account "ab" does not count as included in "abc,def".
     */
    private boolean hasDelMsg(IMMessage imMessage){
        // Only Team sessions can match, so a SUPER_TEAM message passed in from the sound loop
        // always gets false.
        if(imMessage.getSessionType()==SessionTypeEnum.Team&& TeamUtils.isJyptTeam(imMessage.getSessionId())){
            if(imMessage.getAttachment() instanceof JYPTCardAttachment&& imMessage.getMsgType() == MsgTypeEnum.custom &&imMessage.getAttachment() instanceof JYPTCardAttachment) {//对方发起
                JYPTCardBean jyptCardBean = ((JYPTCardAttachment) imMessage.getAttachment()).getJyptCardBean();
                // seeType is checked for null before the == 2 comparison unboxes it.
                if(jyptCardBean.getSeeType()!=null&& jyptCardBean.getSeeType()==2){
                    String accids = jyptCardBean.getSeeAccids();
                    if(!TextUtils.isEmpty(accids)){
                        if(!("," + accids + ",").contains("," + DemoCache.getAccount() + ",")){//对方发起，查看范围不包括我，需要隐藏消息
                            return true;
                        }
                    }
                }
            }
        }
            return false;
    }
}
