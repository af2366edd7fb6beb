package com.netease.nim.uikit.session.extension;

/**
 * These strings are the "type" values carried in messages. Changing one stops received and stored
 * messages of that kind from reaching their attachment class. Each value must be distinct, because
 * CustomAttachParser switches on them and a duplicate case label does not compile.
 */
public interface CustomAttachmentType {
    /**
     * 自定义消息集合
     */
    String VRDAIKAN = "VRDAIKAN";  //VR带看房源图文链接
    String YIJIAGOUFANGYIXIANG = "yiJiaGouFangYiXiang";  //一键购房询问框
    String YIJIASENDPHONECARD = "yiJiaSendPhoneCard";  //名片
    String LIVE_MANAGER = "liveManager";  //直播管理后台
    String LETOFANGUSER = "leToFangUser";  //小乐推荐用户到访信息提醒

    /***********************自定义消息 底层必用****************************************/
    String LIAOKE = "11";  //聊客超链接
    String AVCHAT = "13";  //私聊界面 视频或音频聊天通话
    String imWeiXin = "imWeiXin";  //im会话栏第一格（加入微群文案）
    String COLLECT = "collect";  //收藏
    String imClientSendZfk = "imClientSendZfk";  //客户被代填后引用自定义消息
    String imNewBwzfLocalCard = "imNewBwzfLocalCard";  //本地纯前端的被代填消息类型
    String imXiaoLeLiuZiLocalCard = "imXiaoLeLiuZiLocalCard"; //小乐流子小程序卡片

    /**
     * 房源相关
     */
    String RTS = "4";  //白板
    String HOUSE = "5";  //房源图文链接
    String NEWHOUSE = "6";  //新房直推
    String Guess = "1";   //猜拳
    String SnapChat = "2"; //阅后即焚
    String Sticker = "3"; //贴图表情
    String SHAKE = "shake";
    String imShortVideo = "imShortVideo"; //一键短视频
    String imShortVideoTopic = "imShortVideoTopic"; //一键短视频城市话题
    String ZFK_HOUSE = "imZfkHouse"; //发单无房客房源
    String ZFK_HOUSE_ZF = "imZfkHouse_zf"; //发单有房客房源
    String SEND_ZFK = "imSendZfk"; //发单无房客
    String SEND_ZFK_ZF = "imSendZfk_zf"; //发单有房客
    String INVITE_ZFK = "imInviteZfk"; //建议发单、引导跟进
    String imAgentSendZfk = "imAgentSendZfk"; //经纪人代填邀请错发
    String imWriteFindHouse = "imWriteFindHouse";  //找房登记
    String IMJIFENRUXUE = "imJiFenRuXue";  //积分入学
    String PAYRECORD = "payRecord";  //支付提醒
    String IMHISTORY = "history";  // IM聊天记录

    /**
     * CustomAttachParser also compares against the literal "multi" in packData and parse, so keep
     * them in step.
     */
    String MULTI = "multi";  //视频或者名片合并转发消息
    String CARD = "card";  //名片
    String ZIXUN = "ConsultationSuccess";  //咨询列表

    String SIGNING = "signing";   //签署带看协议——签名后

    String FASTGUEST = "10";  //快速录客
    String XIAOLETUIJIANHOUSE = "33";  //小乐推荐房源
    String YLYKLK = "36";  //量卡发送
    String PAYMENT = "Payment";  //收款消息
    String SHARE = "7";  //发单页面内容顶部分享消息
    String SSKSHARE = "8";  //带看指引分享消息
    String MERGERFORWARD = "9";  //自定义合并转发消息
    String MINAPP = "minApp";   //新的小程序类型，通用
    String MINAPPYLYK = "minApp_YLYK_Detail";   //小程序分享详情
    String IMJZSELL = "imJZSell";   //问A客最推荐发单自己手动卖A键发给B客
    String XIAOLEAUTO = "problemList";   //小乐自动问答
    String IMSHARECOUPONAPPLY = "minApp-shareCouponApply"; //推荐分享发起
    String IMLETICKETRULE = "imLeTicketRule"; //优惠券分享规则
    /**
     * The parser also tests the schedule values and DOC_REMIND as literals when choosing the
     * payload key; change them together.
     */
    String SCHEDULE_INVITE = "schedule_invite";  //行程邀约
    String SCHEDULE_REMIND = "schedule_remind";  //行程提醒
    String SCHEDULE_DEL = "schedule_del";  //行程取消
    String DOC_REMIND = "document_remind";  //文档提醒
    String MSGCENTER = "msg-center";  //消息中心
    String SERVERTIP = "serverTip";  //服务器消息提示
    String FIRSTAGENT = "firstAgent";  //第一经纪人修改，接收方提示
    String LOOKHOUSEFANKUI = "imFangLookHouseFeedback";//带看反馈反馈帮助推荐

    /**
     * 直播专用
     */
    String SENDSTRATEGY = "30";  //引用旧版策略
    String THANKSSTRATEGY = "31";  //图片小纸条（点赞关注）
    String COMMUNITYSTRATEGY = "32";  //图片小纸条

}
