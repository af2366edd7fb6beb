/*
 * Handles JPush broadcasts. The first call on an instance fetches the notification, audio and
 * vibrator services and keeps them in fields for later calls. When a notification arrives and a
 * worker id is stored, it parses the extra JSON, reports the message id to a server, vibrates and
 * plays a tone, and then updates stored counters, sends a broadcast or opens a dialog, depending
 * on sendType and type. When a notification is opened, it goes on only if the stored push tag
 * equals the worker number, and then opens a screen or broadcasts UPDATE_UI. Other actions are
 * only logged.
 */
package com.belrario.oa.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.approval.activity.MyApplyDetailWebActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.entity.PushQiangDan;
import com.belrario.jjsshop.activity.RecommendShopDetailsActivity;
import com.belrario.jjsshop.fragment.MyRemindFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.activity.SystemMessageDetailsActivity;
import com.belrario.mobileoa.entity.MsgBen;
import com.belrario.mobileoa.receiver.UpdateMessageSendReceiver;
import com.belrario.oa.R;
import com.belrario.oa.activity.CommonDialogActivity;
import com.belrario.oa.assignment.LookHouseDetailNewActivity;
import com.belrario.oa.assignment.QiangDanDialogActivity;
import com.belrario.oa.assignment.SellHouseDetailActivity;
import com.belrario.oa.esf.entity.TagEntityReflush;
import com.belrario.oa.msg.SystemMsgDetailActivity;
import com.belrario.oa.msg.SystemMsgListActivity;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.user.activity.CreditScoreActivity;
import com.belrario.oa.user.activity.LoginActivity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PushBaseReceiver extends BroadcastReceiver {
	public static final String TAG = "JPush";

	protected AudioManager audioManager;
	protected Vibrator vibrator;
		/**
		 * Passed to vibrate with repeat index -1, so it plays once: off 0 ms, on 180 ms, off 80
		 * ms, on 120 ms.
		 */
		long[] pattern = { 0, 180, 80, 120};
	NotificationManager notificationManager;
	/**
	 * Kept between calls on the same instance. The general branch of ringtoneAndVibrator loads a
	 * tone only when this is null, while the sendType 2 / type 17 branch reloads it every time.
	 */
	Ringtone ringtone = null;
	@Override
	public void onReceive(Context context, Intent intent) {
		// Each service is looked up only while its field is null. ringtoneAndVibrator relies on
		// audioManager and vibrator being set here first.
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		if (audioManager == null) {
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
		if (vibrator == null) {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		}
		Bundle bundle = intent.getExtras();
		// printBundle walks every key of the extras, so this log line expects a non-null bundle.
		Log.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.e(TAG, "[MyReceiver] 到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			String workrNo = UserPreferenceUtils.getInstance(context).getWorkerNo();
			// With no stored worker id, the notification is removed from the tray and the alias is
			// set to an empty string. The early return skips sound, reporting and dialogs. A
			// failure in the JPush calls is only logged.
			if(StringUtil.isEmpty(UserPreferenceUtils.getInstance(context).getWorkerId())){
				try{
					JPushInterface.clearNotificationById(context, notifactionId);
					JPushInterface.setAliasAndTags(context, "", null, null);
				}catch(Exception e){
					Log.e(TAG, "[MyReceiver] push error");
				}
				return;
			}
			String idString = "";
			// The alert text. It becomes the stored latest-message content for sendType 1 and the
			// dialog content for other types.
			String msg = intent.getExtras().getString(JPushInterface.EXTRA_ALERT);
			// These defaults survive a parse failure. A sendType of -1 means nothing past the
			// sound step runs.
			int sendType = -1;
			int msgType = 1;
			String extra = null;
			JSONObject extraJson = null;
			try {
				extra = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
				extraJson = JSONObject.parseObject(extra);
				// "type" takes precedence over "msgType". For example, {"type":9,"msgType":2}
				// gives 9, and a payload with neither key gives 1.
				msgType = extraJson.containsKey("type")?extraJson.getIntValue("type"):(extraJson.containsKey("msgType") ? extraJson.getIntValue("msgType") : 1);;
				if (extraJson.containsKey("sendType")) {
					sendType = extraJson.getIntValue("sendType");
				}
				// A missing msgId reaches reportValus as null and is sent as the text "null".
				reportValus(context,extraJson.getString("msgId"));
				if(extraJson.containsKey("id")){
					idString = extraJson.getString("id");
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			// Runs for every notification from a logged-in worker, including those whose sendType
			// suppresses display.
			ringtoneAndVibrator(context, sendType,msgType);
			if (sendType > 0) {//通知,为负数时不显示
				if (sendType == 1) {
					// sendType 1 records the alert as the latest system message and raises the
					// unread count.
					saveSysytem(context, workrNo,msg);
				} else if (sendType == 2) {
					if (msgType == 7){

					}else if (msgType == 8 || msgType == 10){
						// Types 8 and 10 forward the parsed message id to
						// UpdateMessageSendReceiver through an explicit broadcast limited to this
						// package.
						MsgBen msgBen = JSON.parseObject(extra, MsgBen.class);
						Intent intent1 = new Intent(context, UpdateMessageSendReceiver.class);
						intent1.putExtra("msgId",msgBen.getMsgId());
						intent1.setPackage(context.getPackageName());
						intent1.setAction("com.belrario.mobileoa.UPDATEMESSAGESEND");
						context.sendBroadcast(intent1);
					}else if (msgType == 1 || msgType == 21){

					}else if (msgType == 9 || msgType == 2 || msgType == 17){
						//抢单弹窗
						PushQiangDan pushQiangDan = JSON.parseObject(extra, PushQiangDan.class);
						// Types 9, 2 and 17 are parsed into PushQiangDan and logged with DSAgent.
						// If QiangDanDialogActivity is already on top, the object is posted on the
						// default EventBus instead of starting another dialog. NEW_TASK is needed
						// because the receiver's context is not an activity.
						DSAgent.onEvent("A76415232", orderEvent(context, "收到通知", pushQiangDan));
						if (CommonUtil.getTopActivityName(context).equals(QiangDanDialogActivity.class.getName())) {
							EventBus.getDefault().post(pushQiangDan);
							DSAgent.onEvent("A29111808", orderEvent(context, "弹窗曝光", pushQiangDan));
						}else {
							Intent i = new Intent(context,QiangDanDialogActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("pushQiangDan",pushQiangDan);
							context.startActivity(i);

						}

					}else {
						// Any other type shows a dialog only while the app is in the foreground
						// and CommonDialogActivity is not already on top. Otherwise nothing is
						// shown.
						if (CommonUtil.isAppRunningForeground(context) && !CommonUtil.getTopActivityName(context).equals(CommonDialogActivity.class.getName())) {
							Intent i = new Intent(context, CommonDialogActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("viewType", 10);
							i.putExtra("type", msgType);
							i.putExtra("content", msg);
							i.putExtra("id", idString);
							// reportId is added only when the key exists and its value is
							// non-empty.
							if (extraJson.containsKey("reportId")) {//接待弹窗
								String reportId = extraJson.getString("reportId");
								if (!TextUtils.isEmpty(reportId)) {
									i.putExtra("reportId", reportId);
								}
							}
							context.startActivity(i);
							// Posted only after the dialog has been started.
							EventBus.getDefault().post(new TagEntityReflush());
						}
					}
				}
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.e(TAG, "[MyReceiver] 用户点击打开了通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

			// Processing continues only when a worker id is stored and the push tag equals the
			// worker number. Every other case gets the same tray and alias cleanup and returns.
			String pushTag = UserPreferenceUtils.getInstance(context).getPushTag();
			String workrNo = UserPreferenceUtils.getInstance(context).getWorkerNo();
			if(!StringUtil.isEmpty(UserPreferenceUtils.getInstance(context).getWorkerId())){
				if(pushTag.equals(workrNo)){
				}else{
					try{
						JPushInterface.clearNotificationById(context, notifactionId);
						JPushInterface.setAliasAndTags(context, "", null, null);
					}catch(Exception e){
						Log.e(TAG, "[MyReceiver] push error");
					}
					return;
				}
			}else{
				try{
					JPushInterface.clearNotificationById(context, notifactionId);
					JPushInterface.setAliasAndTags(context, "", null, null);
				}catch(Exception e){
					Log.e(TAG, "[MyReceiver] push error");
				}
				return;
			}

			// Here msg is the raw extra JSON, not the alert text. It is parsed below and forwarded
			// as-is in UPDATE_UI payloads.
			String msg = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
			String msgId = intent.getExtras().getString(JPushInterface.EXTRA_MSG_ID);
			String msgContent = intent.getExtras().getString(JPushInterface.EXTRA_ALERT);
			// If parsing fails, sendType stays 1, so the system-message route is taken.
			int sendType = 1;
			String idString = "";
			int type = 1;
			String pushUrl = null;
			String reportId = null;
			JSONObject extraJson = null;

			// msgType is read from "type", falling back to "msgType". It stays 0 when the payload has
			// neither key.
			int msgType = 0;
			try {
				extraJson = JSONObject.parseObject(msg);
				type = extraJson.containsKey("type")?extraJson.getIntValue("type"):(extraJson.containsKey("msgType") ? extraJson.getIntValue("msgType") : 1);
				sendType = extraJson.containsKey("sendType")? extraJson.getIntValue("sendType"):1;
				// Missing reportId or url become empty strings, not null, so later
				// TextUtils.isEmpty checks treat both cases alike.
				reportId = extraJson.containsKey("reportId") ? extraJson.getString("reportId") : "";//接待弹窗
				pushUrl = extraJson.containsKey("url") ? extraJson.getString("url") : "";

			} catch (Exception e) {
				e.printStackTrace();
			}
			boolean isLogin = !StringUtil.isEmpty(UserPreferenceUtils.getInstance(context).getWorkerId());

			if(!isLogin){
				//没登录
				Intent intent2 = new Intent(context, LoginActivity.class);
				// CLEAR_TOP with NEW_TASK starts the login screen from the receiver's non-activity
				// context.
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent2);
			}else {
				if (sendType == 1) {
					if (CommonUtil.isAppRunningForeground(context)) {
						Log.e("PushReceiver","sendType=1  app已经打开过了");
						// Type 2 starts IndexActivity and SystemMsgDetailActivity together, so the
						// detail screen sits above the index. The per-worker unread count goes
						// down by one and never below zero: 3 becomes 2, and 0 stays 0.
						if (type == 2){
							Intent intent1 = new Intent(context,IndexActivity.class);
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
							Intent intent2 = new Intent(context, SystemMsgDetailActivity.class);
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent2.putExtra("url",pushUrl);
							int unreadCount = AppPrefs.get(context).getInt("unread_msg_count" + workrNo, 0);
							unreadCount--;
							if (unreadCount < 0) {
								unreadCount = 0;
							}
							AppPrefs.get(context).putInt("unread_msg_count" + workrNo, unreadCount);
							context.startActivities(new Intent[]{intent1,intent2});

						}else {
							Intent i1 = new Intent();
							i1.putExtra("type", 6);
							// Type 6 here has the same value as PushCommon.PUSH_TAG_SYSTEM_MSG.
							i1.setAction("UPDATE_UI");
							context.sendBroadcast(i1);
						}

					} else {
						Log.e("PushReceiver","sendType=1  app根本没打开过了");
						if (type == 2){
							Intent intent1 = new Intent(context,IndexActivity.class);
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
							Intent intent2 = new Intent(context, SystemMsgDetailActivity.class);
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent2.putExtra("url",pushUrl);
							// Only this background path also passes reportId under the "msgId"
							// key.
							intent2.putExtra("msgId",reportId);
							int unreadCount = AppPrefs.get(context).getInt("unread_msg_count" + workrNo, 0);
							unreadCount--;
							if (unreadCount < 0) {
								unreadCount = 0;
							}
							AppPrefs.get(context).putInt("unread_msg_count" + workrNo, unreadCount);
							context.startActivities(new Intent[]{intent1,intent2});
						}else {
							// When the app is in the background, other types open the message list
							// above the index instead of a detail screen.
							Intent intent1 = new Intent(context,IndexActivity.class);
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
							Intent intent2 = new Intent(context, SystemMsgListActivity.class);
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivities(new Intent[]{intent1,intent2});
						}
					}
				} else {
					// Reads the same keys as type above. The difference is that msgType stays 0
					// when neither key exists.
					if (extraJson.containsKey("type")){
						msgType = extraJson.getIntValue("type");
					}else if (extraJson.containsKey("msgType")){
						msgType = extraJson.getIntValue("msgType");
					}
					if(extraJson.containsKey("id")){
						idString = extraJson.getString("id");
					}
					if (msgType == 7){
						MsgBen msgBen = JSON.parseObject(msg, MsgBen.class);
						Intent intent3 = new Intent();
						intent3.setClass(context, RecommendShopDetailsActivity.class);

						// The incoming extras bundle is reused, so the target gets every JPush
						// extra plus these two entries, keyed by string resources.
						bundle.putString(context.getString(R.string.key_recommend_details_recommendId), msgBen.getDetails());
						bundle.putString(context.getString(R.string.key_recommend_details_fragmentType), MyRemindFragment.class.getName());
						intent3.putExtras(bundle);

						intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent3.putExtra("msgBen",msgBen);
						context.startActivity(intent3);
					}else if (msgType == 8 || msgType == 10){
						MsgBen msgBen = JSON.parseObject(msg, MsgBen.class);
						// The approval detail URL is the configured base URL plus the message's
						// applyId.
						String url = HostManage.getBaseUrl(context) + "/workflowplatform/mobileIndex/applyDetail?type=1&applyId="+msgBen.getApplyId();
						Bundle bundle1 = new Bundle();
						bundle1.putString("url",url);
						Intent intent1 = new Intent(context, MyApplyDetailWebActivity.class);
						intent1.putExtras(bundle1);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent1);
					}else if (msgType == 1){
						MsgBen msgBen = JSON.parseObject(msg, MsgBen.class);
						Intent intent1 = new Intent(context, SystemMessageDetailsActivity.class);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent1.putExtra("msgBen",msgBen);
						context.startActivity(intent1);
					}else if (msgType == 16) {
						Intent intent3 = new Intent(context, CreditScoreActivity.class);
						intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent3);
					}else if (msgType == 18) {
						Intent intent3 = new Intent(context, MyApplyDetailWebActivity.class);
						intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// A relative path built from the payload id and the stored worker id. The
						// type extra is 1.
						intent3.putExtra("url","/kfang/order/spDetail?id="+idString+"&workerId="+UserPreferenceUtils.getInstance(context).getWorkerId());
						intent3.putExtra("type", 1);
						context.startActivity(intent3);
					}else if (msgType == 19){
						Intent intent3 = new Intent(context, LookHouseDetailNewActivity.class);
						intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent3.putExtra("orderId", idString);
						context.startActivity(intent3);
					}else if (msgType == 20){
						Intent intent3 = new Intent(context, SellHouseDetailActivity.class);
						intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent3.putExtra("orderId", idString);
						context.startActivity(intent3);
					}else if (CommonUtil.isAppRunningForeground(context)) {
						Log.e("PushReceiver","sendType=2  app已经打开过了");

						Intent i1 = new Intent("UPDATE_UI");
						i1.setPackage(context.getPackageName());
						i1.putExtra("msg", msg);
						i1.putExtra("type", msgType);

						// With a non-empty reportId and msgType 5, the broadcast type is rewritten
						// to 7.
						if (!TextUtils.isEmpty(reportId)){
							if (msgType == 5){
								i1.putExtra("type",7);
							}
							i1.putExtra("reportId", reportId);
						}

						context.sendBroadcast(i1);
					}else {
						Log.e("PushReceiver","sendType=2  app根本没打开过了");
						// When the app is in the background, IndexActivity is opened with
						// showDialog set, and a package-limited UPDATE_UI broadcast is also sent.
						// For msgType 5 with a reportId, the activity gets type 11 and the
						// broadcast gets 7. For msgType 3, both get 3.
						Intent i1 = new Intent(context, IndexActivity.class);
						i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i1.putExtra("showDialog", true);
						i1.putExtra("msg", msg);
						i1.putExtra("type", msgType);
						if (!TextUtils.isEmpty(reportId)){
							if (msgType == 5){
								i1.putExtra("type",11);
							}
							i1.putExtra("reportId", reportId);
						}
						context.startActivity(i1);

						Intent i2 = new Intent("UPDATE_UI");
						i2.setPackage(context.getPackageName());
						i2.putExtra("type", msgType);
						i2.putExtra("msg", msg);
						if (!TextUtils.isEmpty(reportId)){
							if (msgType == 5){
								i2.putExtra("type",7);
							}
							i2.putExtra("reportId", reportId);
						}
						context.sendBroadcast(i2);
					}
				}
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Connection changes and rich-push callbacks are only logged.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.e(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * 声音，震动
	 * @param context
	 * @param sendType
	 * @param type
     */
	private void ringtoneAndVibrator(Context context, int sendType, int type) {
		// Vibration happens in every ringer mode. Only modes other than RINGER_MODE_SILENT,
		// vibrate mode included, reach the ringtone code.
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
			//静音模式下震动
			vibrator.vibrate(pattern, -1);
		} else {
			//非静音模式下震动
			vibrator.vibrate(pattern, -1);

			// The tone resource is read from the app's own package through an android.resource
			// URI. If the ringtone cannot be created, the method returns before play.
			if (sendType == 2 && type == 17) {
				ringtone = RingtoneManager.getRingtone(context, Uri
						.parse("android.resource://"
								+ context.getPackageName() + "/" + R.raw.daofang));
				if (ringtone == null) {
					Log.e("jjsoa", "ringtone null");
					return;
				}
			}else{
				// The system-message tone is loaded only when no ringtone is cached yet.
				if (ringtone == null) {//系统消息
					ringtone = RingtoneManager.getRingtone(context, Uri
							.parse("android.resource://"
									+ context.getPackageName() + "/" + R.raw.xitongxiaoxi_jjs));
					if (ringtone == null) {
						Log.e("jjsoa", "ringtone null");
						return;
					}
				}
			}
			// A tone that is still playing is not restarted, so close notifications do not cut
			// each other off.
			if (!ringtone.isPlaying()) {
				String mtype = Build.MANUFACTURER;
				ringtone.play();
			}
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// The notification id and connection-state keys are read with typed getters. Every other
		// key goes through getString, which gives null for non-string values.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:  EXTRA_NOTIFICATION_ID   " + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:  EXTRA_CONNECTION_CHANGE " + bundle.getBoolean(key));
			}else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Keys are suffixed with the worker number, so each worker has separate counters. The latest
	 * content and time are overwritten, and the unread count goes up by one. The
	 * opened-notification path decrements the same count.
	 */
	private void saveSysytem(Context context, String workerNo, String msg) {
		AppPrefs.get(context).putString("lastest_msg_content" + workerNo, msg);
		AppPrefs.get(context).putLong("lastest_msg_time" + workerNo, System.currentTimeMillis());

		int unreadCount = AppPrefs.get(context).getInt("unread_msg_count" + workerNo, 0);
		unreadCount++;
		AppPrefs.get(context).putInt("unread_msg_count" + workerNo, unreadCount);
	}

	/**
	 * Sends clientId, msgId, status "1" and type "android" through NetworkTask. A failed response
	 * shows its error message as a toast. Transport errors and exceptions in the callback are
	 * ignored.
	 */
	private void reportValus(Context context,String msgId) {
		Map<String,String> parame = new HashMap<>();
		parame.put("clientId",""+ UserPreferenceUtils.getInstance(context).getWorkerNo());
		parame.put("msgId",""+ msgId);
		parame.put("status","1");
		parame.put("type","android");
		String url = "http://msg-center.example/report/pushClientReport";
		NetworkTask.getInstance().OkHttpNoteApi(url, parame, new FastJsonCallback(context,url,parame) {

			@Override
			public void onResponse(HttpRes res) {

				try {
					if(!res.isSuccess()){
						ToastUtil.showSingletonToast(res.getErrorMsg());
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void _onError(String error) {}
		});
	}

	private void qiangdan() {
	}

	/**
	 * Builds {"eventName":..., "eventValue":...} where eventValue is itself a JSON string, so it
	 * is encoded twice. The time value is the order's timeout; thisTime is the current epoch
	 * milliseconds.
	 */
	private String orderEvent(Context context,String eventName, PushQiangDan pushQiangDan) {
		Map<String ,String > map = new HashMap<>();
		map.put("eventName",eventName);

		Map<String,String > eventValue = new HashMap<>();
		eventValue.put("workerid",UserPreferenceUtils.getInstance(context).getWorkerId());
		eventValue.put("orderId",pushQiangDan.getId());
		eventValue.put("time", pushQiangDan.getTimeOut()+"");
		eventValue.put("thisTime", System.currentTimeMillis()+"");

		if (getForeground(context)){
			eventValue.put("appRunning","前台");
		}else {
			eventValue.put("appRunning","后台");
		}
		map.put("eventValue",JSON.toJSONString(eventValue));



		return JSON.toJSONString(map);
	}

	/**
	 * Same event layout as above, but eventValue holds only the worker id and the given order id.
	 */
	private String orderEvent(Context context,String eventName, String orderId) {
		Map<String ,String > map = new HashMap<>();
		map.put("eventName",eventName);

		Map<String,String > eventValue = new HashMap<>();
		eventValue.put("workerid",UserPreferenceUtils.getInstance(context).getWorkerId());
		eventValue.put("orderId",orderId);

		map.put("eventValue",JSON.toJSONString(eventValue));
		return JSON.toJSONString(map);
	}

	private boolean isQiangdan() {
		return false;
	}

	/**
	 * Returns CommonUtil.isAppRunningForeground's result as is.
	 */
	private boolean getForeground(Context context) {
		if (CommonUtil.isAppRunningForeground(context)){
			return true;
		}
		return false;
	}


}
