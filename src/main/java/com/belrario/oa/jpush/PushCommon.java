/*
 * Integer codes for push message categories, one constant per category, each with a short label.
 * Several values match the type numbers PushBaseReceiver checks, such as 7, 8, 10 and 16 to 20.
 */
package com.belrario.oa.jpush;

public interface PushCommon {

	//极光推送标签参数
	public static final int PUSH_TAG_BAOMING = 1;//报名通知
	public static final int PUSH_TAG_SELL = 2;//委托通知
	public static final int PUSH_TAG_400 = 3;//400通知
	public static final int PUSH_TAG_COOPERATION = 4;//通知
	public static final int PUSH_TAG_GENDAN = 5;//跟单提醒
	public static final int PUSH_TAG_SYSTEM_MSG = 6;//系统消息
	public static final int PUSH_TAG_RECOMMEND_SHOP = 7;//推荐到店
	public static final int PUSH_TAG_APPROVE_FLOW = 8;//审批流程
	public static final int PUSH_TAG_LOOKHOUSE = 9;//带看通知，到访消息
	public static final int PUSH_TAG_APPROVE_FINISH = 10;//审批完成
	public static final int PUSH_TAG_BAOBEI_DAIKAN = 11;//报备带看提醒
	public static final int PUSH_TAG_FKP_DETAILS_DAIKAN = 12;//结佣已带看提醒
	public static final int PUSH_TAG_FKP_LIST_DAIKAN = 13;//我的权证客源已带看提醒
	/**
	 * Numbering skips 14 and 15.
	 */
	public static final int PUSH_TAG_XINYONGFEN = 16;//信用分提醒
	public static final int PUSH_TAG_ZIXUN = 17;//资讯
	public static final int PUSH_TAG_KANFANG_ZHIPAI = 18;//看房指派
	public static final int PUSH_TAG_YUYUE_DETAIL = 19;//预约客源分配结果
	/**
	 * PushBaseReceiver opens SellHouseDetailActivity with the payload id as orderId when an opened
	 * message has this value.
	 */
	public static final int PUSH_TAG_WEITUO_DETAIL = 20;
	public static final int PUSH_TAG_CJ_REPORT = 21;

}
