/*
 * Turns the JSON text of a custom message into a typed attachment, and builds that text on the way
 * out, by implementing the SDK's MsgAttachmentParser. packData wraps a payload in an envelope made
 * of a type plus data, but leaves payloads already tagged "multi" unwrapped. parse reads the type
 * and picks the nested payload object for that type. It then chooses an attachment class through a
 * string switch over CustomAttachmentType and hands the payload to that class's fromJson. Types
 * with no case fall to DefaultCustomAttachment, and an exception ends in a printed stack trace
 * instead of propagating.
 */
package com.netease.nim.uikit.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息的解析
 */
public class CustomAttachParser implements MsgAttachmentParser {

    /**
     * Envelope key holding the type string that selects the attachment class in parse.
     */
    private static final String KEY_TYPE = "type";
    /**
     * Envelope key of the payload for most types; parse reads other keys for schedule and document
     * types.
     */
    private static final String KEY_DATA = "data";

    /**
     * @param type 自定义消息类型type
     * @param data 此自定义消息中,实际的发送的"data"有效数据信息
     */
    public static String packData(String type, JSONObject data) {
        // A payload whose own type is "multi" already is the envelope, so it is returned
        // unchanged. parse mirrors this by keeping the whole object for that type.
        if (data != null && data.containsKey(KEY_TYPE) && data.getString(KEY_TYPE).equals("multi")) {
            return data.toJSONString();
        }
        // Example: type "13" with payload {"a":1} yields {"type":"13","data":{"a":1}}.
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // A null payload gives an envelope with only the type key.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }

    /**
     * Returns null if the text is not a JSON object or has no type, because the resulting
     * JSONException or NullPointerException from type.equals is caught below.
     */
    @Override
    public MsgAttachment parse(String json) {
        // Stays null unless a case runs. If fromJson then throws, the attachment already created
        // is still returned.
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            final String type = object.getString(KEY_TYPE);
            // For every type but "multi" the payload is moved out of the envelope, while a "multi"
            // message keeps the whole object, type key included.
            if (!type.equals("multi")) {
                // Schedule types carry their payload under "schedule" and document reminders under
                // "document" instead of "data". getJSONObject gives null when the key is absent,
                // and that null is passed on to the attachment.
                if ("schedule_invite".equals(type) || "schedule_remind".equals(type) || "schedule_del".equals(type)) {
                    object = object.getJSONObject("schedule");
                } else if ("document_remind".equals(type)) {
                    object = object.getJSONObject("document");
                } else {
                    // Default layout, matching what packData writes: the payload sits under
                    // "data".
                    object = object.getJSONObject(KEY_DATA);
                }
            }
            // Example: {"type":"schedule_invite","schedule":{...}} leaves object as the inner
            // schedule and creates a ScheduleInviteAttachment. A type with no case, such as "33",
            // reaches the default branch.
            switch (type) {
                case CustomAttachmentType.RTS: //白板
                    attachment = new RTSAttachment();
                    break;
                case CustomAttachmentType.HOUSE: //房源图文链接
                    attachment = new HouseAttachment();
                    break;
                case CustomAttachmentType.NEWHOUSE: //新房直推
                    attachment = new NewHouseAttachment();
                    break;
                case CustomAttachmentType.ZIXUN: //咨询列表
                    attachment = new ZiXunAttachment();
                    break;
                case CustomAttachmentType.CARD: //名片
                    attachment = new JYPTCardAttachment();
                    break;
                case CustomAttachmentType.SIGNING: //签署带看协议
                    attachment = new JYPTYqQianShuAttachment();
                    break;
                case CustomAttachmentType.AVCHAT: //私聊界面 视频或音频聊天通话
                    attachment = new AvChatAttachment();
                    break;
                // Because of the branch above, this case receives the whole envelope, so
                // ImageTextAttachment gets its fields at the top level next to type.
                case CustomAttachmentType.MULTI: //视频或者名片合并转发消息
                    attachment = new ImageTextAttachment();
                    break;
                case CustomAttachmentType.SHAKE:
                    attachment = new ShakeAttachment();
                    break;
                case CustomAttachmentType.VRDAIKAN: //VR带看房源图文链接
                    attachment = new VrDaikanAttachment();
                    break;
                case CustomAttachmentType.YIJIAGOUFANGYIXIANG: //一键购房询问框
                    attachment = new YiJiaGouFangYiXiangAttachment();
                    break;
                case CustomAttachmentType.YIJIASENDPHONECARD: //名片
                    attachment = new YiJiaPhontAttachment();
                    break;
                case CustomAttachmentType.LETOFANGUSER: //来到访用户
                    attachment = new XiaoLeAutoIntentAttachment();
                    break;
                case CustomAttachmentType.PAYMENT: //收款消息
                    attachment = new PaymentAttachment();
                    break;
                case CustomAttachmentType.YLYKLK: //量卡发送
                    attachment = new YlykAttachment();
                    break;
                case CustomAttachmentType.SHARE: //发单页面内容顶部分享消息
                    attachment = new ShareAttachment();
                    break;
                case CustomAttachmentType.SSKSHARE: //带看指引分享消息
                    attachment = new SskShareAttachment();
                    break;
                case CustomAttachmentType.COLLECT: //收藏
                    attachment = new CollectAttachment();
                    break;
                case CustomAttachmentType.Guess: //猜拳
                    attachment = new GuessAttachment();
                    break;
                // SnapChat takes the payload in its constructor and returns at once, so fromJson
                // below is not called for it.
                case CustomAttachmentType.SnapChat: // 阅后即焚
                    return new SnapChatAttachment(object);
                case CustomAttachmentType.Sticker: // 贴图表情
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.MERGERFORWARD:  //自定义合并转发消息
                    attachment = new MergerForwardAttachment();
                    break;
                case CustomAttachmentType.FASTGUEST: // 快速录客
                    attachment = new FastGuestAttachment();
                    break;
                case CustomAttachmentType.LIAOKE: // 聊客超链接
                    attachment = new LiaokeAttachment();
                    break;
                case CustomAttachmentType.MINAPP: // 新的小程序类型，通用
                    attachment = new MinAppAttachment();
                    break;
                case CustomAttachmentType.MINAPPYLYK: // 小程序分享
                    attachment = new MinAppYlykAttachment();
                    break;
                case CustomAttachmentType.imWeiXin: // im会话栏第一格（加入微群文案），底层通用
                    attachment = new ImGetWxAttachment();
                    break;
                case CustomAttachmentType.SERVERTIP: // 服务器消息提示，底层通用
                    attachment = new ServerTipAttachment();
                    break;
                case CustomAttachmentType.FIRSTAGENT: // 第一经纪人提示，底层通用
                    attachment = new FirstAgentAttachment();
                    break;
                case CustomAttachmentType.LIVE_MANAGER: //直播管理后台
                    attachment = new LiveManagerAttachment();
                    break;
                case CustomAttachmentType.COMMUNITYSTRATEGY:  //小纸条
                    attachment = new CommunityStrategyTipAttachment();
                    break;
                case CustomAttachmentType.SENDSTRATEGY:  //引用旧版策略
                    attachment = new StrategyAttachment();
                    break;
                // Both tip classes share CommunityStrategyTipData, and only the type strings "31"
                // and "32" tell them apart.
                case CustomAttachmentType.THANKSSTRATEGY:  //小纸条
                    attachment = new CommunityThanksStrategyAttachment();
                    break;
                case CustomAttachmentType.imShortVideo: //一键短视频
                    attachment = new SskImShortVideoShareAttachment();
                    break;
                case CustomAttachmentType.imShortVideoTopic: //一键短视频城市话题
                    attachment = new SskImShortVideoTopicShareAttachment();
                    break;
                case CustomAttachmentType.ZFK_HOUSE: //发单无房客房源
                    attachment = new ZfkHouseAttachment();
                    break;
                case CustomAttachmentType.ZFK_HOUSE_ZF: //发单有房客房源
                    attachment = new ZfkHouseZfAttachment();
                    break;
                case CustomAttachmentType.SEND_ZFK: //发单无房客
                    attachment = new SendZfkAttachment();
                    break;
                case CustomAttachmentType.SEND_ZFK_ZF: //发单有房客
                    attachment = new SendZfkZfAttachment();
                    break;
                case CustomAttachmentType.INVITE_ZFK: //建议发单、引导跟进
                    attachment = new InviteZfkAttachment();
                    break;
                case CustomAttachmentType.IMLETICKETRULE: //赠票规则
                    attachment = new LeLeJuanRuleAttachment();
                    break;
                case CustomAttachmentType.IMJZSELL: //问A客最推荐发单自己手动卖A键发给B客
                    attachment = new ImjzsellAttachment();
                    break;
                case CustomAttachmentType.XIAOLEAUTO: //小乐自动问答
                    attachment = new XiaoLeAutoAttachment();
                    break;
                case CustomAttachmentType.IMSHARECOUPONAPPLY://推荐分享发起
                    attachment = new ShareCouponApplyAttachment();
                    break;
                case CustomAttachmentType.SCHEDULE_INVITE:
                    attachment = new ScheduleInviteAttachment();
                    break;
                case CustomAttachmentType.SCHEDULE_REMIND:
                    attachment = new ScheduleRemindAttachment();
                    break;
                case CustomAttachmentType.SCHEDULE_DEL:
                    attachment = new ScheduleDelAttachment();
                    break;
                case CustomAttachmentType.IMJIFENRUXUE://积分入学
                    attachment = new ImJiFenRuXueAttachment();
                    break;
                case CustomAttachmentType.DOC_REMIND://文件提醒
                    attachment = new DocumentRemindAttachment();
                    break;
                case CustomAttachmentType.IMHISTORY://IM聊天记录
                    attachment = new LeaveImHistoryAttachment();
                    break;
                case CustomAttachmentType.PAYRECORD://支付提醒
                    attachment = new PayRemindAttachment();
                    break;
                case CustomAttachmentType.MSGCENTER://消息中心
                    attachment = new MsgCenterAttachment();
                    break;
                case CustomAttachmentType.imWriteFindHouse:// 找房登记
                    attachment = new InviteToWriteBwzfAttachment();
                    break;
                case CustomAttachmentType.imAgentSendZfk:// 经纪人代填邀请错发
                    attachment = new ConfirmBwzfAttachment();
                    break;
                case CustomAttachmentType.imClientSendZfk:// 客户被代填后引用自定义消息
                    attachment = new NewBwzfAttachment();
                    break;
                case CustomAttachmentType.imNewBwzfLocalCard:// 本地纯前端的被代填消息类型
                    attachment = new LocalBwzfCardAttachment();
                    break;
                case CustomAttachmentType.LOOKHOUSEFANKUI://带看帮助推荐反馈
                    attachment = new LookHouseFankuiAttachment();
                    break;
                case CustomAttachmentType.imXiaoLeLiuZiLocalCard:// 小乐流子小程序卡片
                    attachment = new LocalXiaoLeLiuZiCardAttachment();
                    break;
                // Unknown types still yield an attachment, one that keeps the payload as text.
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            // Every path that reaches this line has assigned a non-null attachment in the switch,
            // so the selected payload always goes to a real object here.
            attachment.fromJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The caller gets null when the envelope could not be read.
        return attachment;
    }
}
