/*
 * Holds the home screen's business tiles, keyed by integer tags. It turns each tag into a display
 * entity with a title and icon, and opens the screen, route or mini app behind a tapped tile. It
 * also keeps the user's chosen tile order in a private SharedPreferences file. The static methods
 * share one SharedPreferences and one editor, so getInstance must run before any method that reads
 * or saves tiles. A static flag, set by an engineer-info request, decides whether the OA list
 * includes the repair-processing tile.
 */
package com.belrario.oa.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.approval.activity.MyApplyWebActivity;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.cus.activity.CusGroupListActivity;
import com.belrario.cus.activity.CustomerAnswerListActivity;
import com.belrario.deal.library.mydeal.activity.MyDealActivity;
import com.belrario.entity.HttpRes;
import com.belrario.jjsshop.activity.ShopMainFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.CommonWebActivity;
import com.belrario.oa.activity.FeiXiangActivity;
import com.belrario.oa.activity.HomeModelListActivity;
import com.belrario.oa.constomer.ui.washCustomer.WashCustomerListActivity;
import com.belrario.oa.deal.deal.activity.GenDanListActivity;
import com.belrario.oa.dial_400.activity.OrderListActivity;
import com.belrario.oa.entity.BigDataJson;
import com.belrario.oa.entity.HomeModelEntity;
import com.belrario.oa.entity.InvitationRegistrationBuriedPointEntity;
import com.belrario.oa.esf.activity.LookHouseListActivity;
import com.belrario.oa.esf.activity.SellListActivity;
import com.belrario.oa.hzdk.activity.CooperationWithPeopleActivity;
import com.belrario.oa.invitation.activity.WebViewActivity;
import com.belrario.oa.minapp.utils.MinAppInitiate;
import com.belrario.oa.xf.activity.BaobeiMainActivity;
import com.belrario.oa.xf.activity.YsfMainActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.onlineseatselection.ui.OnlineRegistrationActivity;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeModelUtil {

	/**
	 * The file stores the tile list as a count under "Model_tag" plus one int per slot under
	 * "Model_0", "Model_1" and so on.
	 */
	public static final String PREFERENCE_NAME = "homeModelInfo";//偏好名称
	private static HomeModelUtil mHomeModelUtil = null;
	/**
	 * Static, so every static method reads the file opened by the most recent construction; it
	 * stays null until getInstance has run once.
	 */
	private static SharedPreferences mSharedPreferences;
	/**
	 * Static editor shared by setHomeModel and clearHomeModel; it is only assigned inside
	 * getInstance.
	 */
	private static SharedPreferences.Editor editor;
	private HomeModelUtil(Context context){
		mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Builds the singleton from the first context it receives; later contexts are ignored for the
	 * preferences but still produce a fresh editor.
	 */
	public static HomeModelUtil getInstance(Context context){
		if (mHomeModelUtil == null){
			mHomeModelUtil = new HomeModelUtil(context);
		}
		// A new editor is taken on every call, so any edits left uncommitted on the previous
		// editor are not carried over.
		editor = mSharedPreferences.edit();
		return mHomeModelUtil;
	}

	/**
	 * Tile tags shared by goToActivity and getHomeModelInfo; MODELALL is the "更多" tile, and tag 0
	 * is treated as an empty slot.
	 */
	public final static int MODELALL = -1;
	public final static int NULLITEM = -2;
	public final static int NEWHOUSE = 1;
	public final static int ESHOUSE = 2;
	public final static int KEYUAN= 3;
	public final static int SHOUKUANDAN = 4;
	public final static int BAOBEI=5;
	public final static int KANFANG = 6;
	public final static int GENDAN = 7;
	public final static int FANGPAN = 8;
	public final static int ZAIXIANBAOMING = 9;
	public final static int DAIBANSHIXIANG = 10;
	public final static int HEZUO = 11;
	public final static int JINXIAN400 = 12;
	public final static int YIDONGXUNDIAN = 13;
	public final static int TUIJIANKAIDIAN = 14;
	public final static int CHENGJIAO = 15;
	public final static int BEIWANG = 16;
	public final static int YAOQINGZHUCE = 17;
	public final static int KUAILEJIJIN = 18;
	public final static int WODEWENTI= 19;
	public final static int WODETOUSU = 20;
	public final static int WODESHUNDOU = 21;
	public final static int FINANCE = 22;
	public final static int HAOFANGZHIJIAN = 23;
	public final static int JIAOCHAXIKE = 24;
	public final static int CHECKTICKETCODE = 25;
	public final static int NODEAL = 26;
	public final static int REPAIRLIST = 27;
	public final static int REPAIRPROCESS = 28;
	public final static int CONSULTTHEFILES = 29;
	public final static int QUESTIONANSWER = 30;
	public final static int KYHDQ = 31;//客源互动圈
	public final static int FXFL = 32;//飞象福利
	/**
	 * Opens the feature for a tile tag. Most cases only build an Intent and log an analytics
	 * event, and the single startActivity at the end launches it. Cases that navigate by ARouter
	 * path, start a mini app or call startActivity directly leave the intent null, so nothing is
	 * launched twice. A tag with no case does nothing.
	 */
	public static void goToActivity(Context context,int tag){
		Intent intent = null;
		switch (tag) {
			case ZAIXIANBAOMING:
				intent = new Intent(context, OnlineRegistrationActivity.class);
				DSAgent.onEvent("A78948352", "培训报名入口");
				break;
			case DAIBANSHIXIANG:
				intent = new Intent(context, MyApplyWebActivity.class);
				DSAgent.onEvent("A35321088", "待办入口");
				break;
			case HEZUO:
				intent = new Intent(context, CooperationWithPeopleActivity.class);
				// The event payload nests a JSON string: eventValue is the serialized {"workerId":
				// ...} object, not a nested object.
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("eventName","点击“找人合作”");
				JSONObject jsonObject2 = new JSONObject();
				jsonObject2.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
				jsonObject.put("eventValue",JSON.toJSONString(jsonObject2));
				DSAgent.onEvent("jjr_ky0001", JSON.toJSONString(jsonObject));
				DSAgent.onEvent("A61366016", "找人合作入口");
				DSAgent.onEvent("JJSKY262", "首页合作");
				break;
			case JINXIAN400:
				intent = new Intent(context, OrderListActivity.class);
				DSAgent.onEvent("A89389568", "400进线入口");
				break;
			case BAOBEI:
				DSAgent.onEvent("A95901696","");
				intent = new Intent(context, BaobeiMainActivity.class);
				DSAgent.onEvent("A69128448", "报备入口");
				break;
			case CHENGJIAO:
				intent = new Intent(context, MyDealActivity.class);
				DSAgent.onEvent("A32736512", "成交入口");
				break;
			case ESHOUSE:
				// Routed by path, so intent stays null and the final startActivity is skipped.
				ARouter.getInstance().build("/esf/main").navigation();
				DSAgent.onEvent("A63785728", "二手房入口");
				break;
			case NEWHOUSE:
				intent = new Intent(context, YsfMainActivity.class);
				DSAgent.onEvent("A35508736", "新房入口");
				break;
			case KEYUAN:
				// Launched here rather than through intent, so the final null check skips it.
				context.startActivity(new Intent(context, CusGroupListActivity.class));
				DSAgent.onEvent("A41400576", "客源入口");
				break;
			case KANFANG:
				intent = new Intent(context, LookHouseListActivity.class);
				DSAgent.onEvent("A54225920", "看房入口");
				break;
			case GENDAN:
				intent = new Intent(context, GenDanListActivity.class);
				break;
			case FANGPAN:
				intent = new Intent(context, SellListActivity.class);
				DSAgent.onEvent("A63229440", "委托入口");
				break;
			case BEIWANG:
				// Opens a mini app by id read from MinAppConfig; no Activity intent is built.
				MinAppInitiate.getInstance().startMinApp(context, null, MinAppConfig.getMinAppIdYDBW(context), "", "移动备忘", "1");
				break;
			case HAOFANGZHIJIAN:
				DSAgent.onEvent("A99443200", "点击“好房智荐进线”");
				ARouter.getInstance().build("/constomer/KfpActivity").navigation();
				break;
			case JIAOCHAXIKE:
				intent = new Intent(context, WashCustomerListActivity.class);
				DSAgent.onEvent("A34911232", "业务模块交叉洗客图标");
				break;
			case CHECKTICKETCODE:
				// The worker id and city code, read from preferences with a fixed default, form
				// the event body and the record URL's query.
				String wi = UserPreferenceUtils.getInstance(context).getWorkerId();
				String cityCode = AppPrefs.get(context).getString("citys_code",
					"000002");
				DSAgent.onEvent("A90029312", JSON.toJSONString(new BigDataJson("券码核销", wi, cityCode)));
				String url = HostManage.getRalravikWap(context) + "/collegeCommission/verificationRecord/?&workerId=" + wi;
				intent = new Intent(context, com.belrario.oa.activity.WebViewActivity.class);
				intent.putExtra("advers", url);
				// The whichFrom extra matches this case's tag value, 25.
				intent.putExtra("whichFrom", "25");
				break;
			case NODEAL:
				ARouter.getInstance().build("/finance/deal/NoDealCautionMoneyListActivity").navigation();
				break;
			case REPAIRLIST:
				intent = new Intent(context,CommonWebActivity.class);
				intent.putExtra("url", HostManage.getOABaseUrl(context)+"/kp-api/repair/apply/list");
				break;
			case REPAIRPROCESS:
				intent = new Intent(context,CommonWebActivity.class);
				intent.putExtra("url", HostManage.getOABaseUrl(context)+"/kp-api/repair/engineer/index");
				break;
			case CONSULTTHEFILES:
				intent = new Intent(context, com.belrario.oa.activity.WebViewActivity.class);
				// The worker id is appended as a path segment of the auto-query page URL.
				intent.putExtra("advers",HostManage.getBaseUrl(context)+"/jjscj/app/autoCdList/"+UserPreferenceUtils.getInstance(context).getWorkerId());
				intent.putExtra("isShouldWebBack",true);
				intent.putExtra("isShowTitleMore",false);
				intent.putExtra("title","自动查档");
				break;
			case QUESTIONANSWER:
				context.startActivity(new Intent(context, CustomerAnswerListActivity.class));
				break;
			case KYHDQ:
				MinAppInitiate.getInstance().startMinApp(context, null, MinAppConfig.getMinAppIdKYHDQ(context), "", "客源互动圈");
				break;
			case FXFL:
				context.startActivity(new Intent(context, FeiXiangActivity.class));
				break;
			case YIDONGXUNDIAN:
				ARouter.getInstance().build("/vedioinspect/MainActivity").navigation();
				DSAgent.onEvent("A41205504", "移动巡店入口");
				break;
			case TUIJIANKAIDIAN:
				intent = new Intent(context, ShopMainFragmentActivity.class);
				DSAgent.onEvent("A12972288", "推荐开店入口");
				break;
			case YAOQINGZHUCE:
				String workerId = UserPreferenceUtils.getInstance(context)
					.getWorkerId();
				String uri = HostManage.getBaseUrl(context) + "/wechat/invite/toInvite/?userName=" + workerId + "&userType=1&sourceType=2";
				// This is the invitation package's WebViewActivity, which takes "url"; the
				// check-ticket and file cases use the activity package's one with "advers".
				intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("url", uri);
				intent.putExtra("title", "邀请注册");
				InvitationRegistrationBuriedPointEntity buriedPointEntity = new InvitationRegistrationBuriedPointEntity("邀请注册入口",workerId);
				DSAgent.onEvent("A13974272",JSON.toJSONString(buriedPointEntity));
				break;
			// These four tags only show a toast; getHomeModelInfo also gives them no entity, so
			// they never appear as tiles.
			case KUAILEJIJIN:
			case WODEWENTI:
			case WODETOUSU:
			case WODESHUNDOU:
				ToastUtil.showSingletonToast("敬请期待");
				break;
			case FINANCE:
				ARouter.getInstance().build("/finance/receipt/mainList").navigation();
				DSAgent.onEvent("A46503936", "款项入口");
				break;
			case MODELALL:
				// The "更多" tile first fetches engineer info, and that request's callback opens the
				// full tile list.
				queryEngineerData(context);
				break;
		}
		// Only cases that built an intent reach this launch.
		if (null != intent){
			context.startActivity(intent);
		}
	}

	/**
	 *  业务模块
	 * @return
	 */
	public static List<HomeModelEntity> getYeWuModel(){
		// Every tag listed here maps to a non-null entity, so the list holds no nulls; the order
		// written here is the display order.
		List<HomeModelEntity> model = new ArrayList<>();
		//成交
		model.add(getHomeModelInfo(CHENGJIAO));
		//看房
		model.add(getHomeModelInfo(KANFANG));
		//400
		model.add(getHomeModelInfo(JINXIAN400));
		//合作
		model.add(getHomeModelInfo(HEZUO));
		//委托
		model.add(getHomeModelInfo(FANGPAN));
		//报备
		model.add(getHomeModelInfo(BAOBEI));
		//好房智荐
		model.add(getHomeModelInfo(HAOFANGZHIJIAN));
		//交叉洗客
		model.add(getHomeModelInfo(JIAOCHAXIKE));
		//券码核销
		model.add(getHomeModelInfo(CHECKTICKETCODE));
		//未成交
		model.add(getHomeModelInfo(NODEAL));
		//自动查档
		model.add(getHomeModelInfo(CONSULTTHEFILES));
		//客户答疑
		model.add(getHomeModelInfo(QUESTIONANSWER));
		return model;
	}

	/**
	 * Shared between queryEngineerData, which writes it, and getOaModel, which reads it; it stays
	 * false until a request has succeeded with data.
	 */
	private static boolean isAdd = false;
	/**
	 * OA模块
	 * @return
	 */
	public static List<HomeModelEntity> getOaModel(){
		List<HomeModelEntity> model = new ArrayList<>();
		//待办
		model.add(getHomeModelInfo(DAIBANSHIXIANG));
		//移动巡店
		model.add(getHomeModelInfo(YIDONGXUNDIAN));
		//培训报名
		model.add(getHomeModelInfo(ZAIXIANBAOMING));
		//邀请注册
		model.add(getHomeModelInfo(YAOQINGZHUCE));
		//推荐开店
		model.add(getHomeModelInfo(TUIJIANKAIDIAN));
		//报修列表
		model.add(getHomeModelInfo(REPAIRLIST));
		// The repair-processing tile is shown only when the last engineer-info query returned
		// non-empty data, so it sits between the repair list and the interaction circle.
		if (isAdd){
			//维修处理
			model.add(getHomeModelInfo(REPAIRPROCESS));
		}
		//客源互动圈
		model.add(getHomeModelInfo(KYHDQ));
		return model;
	}
	/**
	 * Posts the current worker id to the repair engineer-info endpoint and records in isAdd
	 * whether any data came back. Success, failure and network error all open
	 * HomeModelListActivity afterwards, so the list opens in every outcome. Only the flag's value
	 * differs between them.
	 */
	public static void queryEngineerData(Context context){
		Map<String, Object> map = new HashMap<>();
		map.put("workerId", RequestHeaderUtils.getWorkerId(context));
		String url = HostManage.getOABaseUrl(context) + "/kp-api/api/repair/get-engineer-info";
		NetworkTask.getInstance().OkHttpNoteApi(url, map,new FastJsonCallback(context, url, map) {
			@Override
			public void onResponse(HttpRes response) {
				if (response.isSuccess()){
					// A success with empty or null data counts as "not an engineer", so the flag
					// is reset instead of keeping an earlier true.
					if (!TextUtils.isEmpty(response.getData())){
						isAdd = true;
					}else {
						isAdd = false;
					}
					Intent intent = new Intent(context, HomeModelListActivity.class);
					context.startActivity(intent);
				}else {
					isAdd = false;
					Intent intent = new Intent(context, HomeModelListActivity.class);
					context.startActivity(intent);
				}
			}

			@Override
			public void _onError(String errorMsg) {
				isAdd = false;
				Intent intent = new Intent(context, HomeModelListActivity.class);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * 保存模块
	 * @param models
	 */
	public static void setHomeModel(List<HomeModelEntity> models){
		// Saves tags in list order. For example, [成交, 看房] writes Model_tag=2, Model_0=15 and
		// Model_1=6. Keys from a longer earlier list stay in the file, but reads stop at
		// Model_tag. Requires getInstance to have set the editor.
		List<Integer> model = new ArrayList();
		for (HomeModelEntity entity : models){
			model.add(entity.getClassTag());
		}
		editor.putInt("Model_tag", model.size());
		for(int i=0;i<model.size();i++)
		{
			// The remove before the put is queued on the same editor, and the put for the same key
			// is the value that gets written.
			editor.remove("Model_" + i);
			editor.putInt("Model_" + i, model.get(i));
		}
		// commit writes synchronously and returns whether it succeeded; the result is not checked
		// here.
		editor.commit();
	}

	/**
	 * 获取模块
	 * @return
	 */
	public static List<Integer> getHomeModels(){
		// Rebuilds the saved tag list by reading Model_tag and then each Model_i; a missing count
		// yields an empty list.
		List<Integer> module = new ArrayList<>();
		module.clear();
		/**
		 * 取得数组大小
		 */
		int size = mSharedPreferences.getInt("Model_tag", 0);
		for (int i=0;i<size;i++){
			// A missing slot reads as 0, which getHomeModelInfo later turns into no entity.
			int value = mSharedPreferences.getInt("Model_" +i, 0);
			module.add(value);
		}
		return module;
	}

	/**
	 * 清除模块
	 */
	public void clearHomeModel(){
		// Reads the current count first so it knows how many Model_i keys to delete.
		List<Integer> module = getHomeModels();
		editor.putInt("Model_tag", module.size());
		for (int i = 0;i<module.size();i++){
			editor.remove("Model_" +i);
		}
		// The count put above is cancelled by this removal, so afterwards getHomeModels returns an
		// empty list.
		editor.remove("Model_tag");
		editor.commit();
	}

	/**
	 * 获取模块信息
	 * @param data
	 * @return
	 */
	public static List<HomeModelEntity> getHomeModelInfo(List<Integer> data){
		// Maps saved tags to entities and drops tags with no entity. For example, [5, 4, 0] gives
		// only the 报备 tile, because 4 has an empty case and 0 is rejected.
		List<HomeModelEntity> model = new ArrayList<>();
		for (Integer tag : data){
			HomeModelEntity entity = getHomeModelInfo(tag);
			if (entity != null)
				model.add(entity);
		}
		return model;
	}

	/**
	 * 获取模块信息
	 * @param tag
	 * @return
	 */
	public static HomeModelEntity getHomeModelInfo(Integer tag){
		// Null and 0 both mean an empty slot; 0 is what getHomeModels returns for a missing key.
		if (tag == null || tag == 0){
			return null;
		}
		// Tags with an empty case, or with no case at all (such as NULLITEM), leave this null, and
		// callers must skip it.
		HomeModelEntity entity = null;
		switch (tag){
			case NEWHOUSE:
				entity = new HomeModelEntity("新房",R.mipmap.home_menu_xf,R.mipmap.home_menu_xf,NEWHOUSE);
				break;
			case ESHOUSE:
				entity =  new HomeModelEntity("二手房",R.mipmap.home_menu_esf,R.mipmap.home_menu_esf,ESHOUSE);
				break;
			case KEYUAN:
				entity = new HomeModelEntity("客源",R.mipmap.home_menu_ky,R.mipmap.home_menu_ky,KEYUAN);
				break;
			// This tag has no tile; the same holds for GENDAN and the four placeholder tags.
			case SHOUKUANDAN:
				break;
			case BAOBEI:
				entity = new HomeModelEntity("报备",R.mipmap.home_menu_baobei,R.mipmap.home_menu_baobei,BAOBEI);
				break;
			case KANFANG:
				entity = new HomeModelEntity("看房",R.mipmap.home_menu_kanfang,R.mipmap.home_menu_kanfang,KANFANG);
				break;
			case GENDAN:
				break;
			case FANGPAN:
				entity = new HomeModelEntity("委托",R.mipmap.home_menu_entrust,R.mipmap.home_menu_entrust,FANGPAN);
				break;
			case ZAIXIANBAOMING:
				entity = new HomeModelEntity("培训报名",R.mipmap.home_menu_pxbm,R.mipmap.home_menu_pxbm,ZAIXIANBAOMING);
				break;
			case DAIBANSHIXIANG:
				entity = new HomeModelEntity("待办",R.mipmap.home_menu_daiban,R.mipmap.home_menu_daiban,DAIBANSHIXIANG);
				break;
			case HEZUO:
				entity = new HomeModelEntity("找人合作",R.mipmap.home_menu_hezuo,R.mipmap.home_menu_hezuo,HEZUO);
				break;
			case JINXIAN400:
				entity = new HomeModelEntity("400进线",R.mipmap.home_menu_400,R.mipmap.home_menu_400,JINXIAN400);
				break;
			case YIDONGXUNDIAN:
				entity = new HomeModelEntity("我的巡店",R.mipmap.home_menu_xd,R.mipmap.home_menu_xd,YIDONGXUNDIAN);
				break;
			case TUIJIANKAIDIAN:
				entity = new HomeModelEntity("推荐开店",R.mipmap.home_menu_recommend_shop,R.mipmap.home_menu_recommend_shop,TUIJIANKAIDIAN);
				break;
			case CHENGJIAO:
				entity = new HomeModelEntity("成交",R.mipmap.home_menu_chengjiao,R.mipmap.home_menu_chengjiao,CHENGJIAO);
				break;
			case BEIWANG:
				entity = new HomeModelEntity("备忘",R.mipmap.home_menu_bw,R.mipmap.home_menu_bw,BEIWANG);
				break;
			case YAOQINGZHUCE:
				entity = new HomeModelEntity("邀请注册",R.mipmap.home_menu_visit_register,R.mipmap.home_menu_visit_register,YAOQINGZHUCE);
				break;
			case KUAILEJIJIN:
				break;
			case WODEWENTI:
				break;
			case WODETOUSU:
				break;
			case WODESHUNDOU:
				break;
			case FINANCE:
				entity = new HomeModelEntity("款项", R.mipmap.home_menu_kx,R.mipmap.home_menu_kx,FINANCE);
				break;
			case MODELALL:
				entity = new HomeModelEntity("更多",R.mipmap.home_menu_more,R.mipmap.home_menu_more,MODELALL);
				break;
			case HAOFANGZHIJIAN:
				entity = new HomeModelEntity("好房智荐", R.mipmap.home_menu_training,R.mipmap.home_menu_training,HAOFANGZHIJIAN);
				break;
			case JIAOCHAXIKE:
				entity = new HomeModelEntity("交叉洗客", R.mipmap.home_menu_cross_washer_customer,R.mipmap.home_menu_cross_washer_customer,JIAOCHAXIKE);
				break;
			case CHECKTICKETCODE:
				entity = new HomeModelEntity("券码核销", R.mipmap.home_menu_check_ticket_code,R.mipmap.home_menu_check_ticket_code,CHECKTICKETCODE);
				break;
			case NODEAL:
				entity = new HomeModelEntity("未成交", R.mipmap.home_menu_no_deal,R.mipmap.home_menu_no_deal,NODEAL);
				break;
			case REPAIRLIST:
				entity = new HomeModelEntity("报修列表", R.mipmap.home_menu_repairlist,R.mipmap.home_menu_repairlist,REPAIRLIST);
				break;
			case REPAIRPROCESS:
				entity = new HomeModelEntity("维修处理", R.mipmap.home_menu_repair,R.mipmap.home_menu_repair,REPAIRPROCESS);
				break;
			case CONSULTTHEFILES:
				entity = new HomeModelEntity("自动查档", R.mipmap.home_menu_chadang,R.mipmap.home_menu_chadang,CONSULTTHEFILES);
				break;
			case QUESTIONANSWER:
				entity = new HomeModelEntity("客户答疑", R.mipmap.customer_answer_icon,R.mipmap.customer_answer_icon,QUESTIONANSWER);
				break;
			case KYHDQ:
				entity = new HomeModelEntity("客源互动圈", R.mipmap.icon_home_kykdq,R.mipmap.icon_home_kykdq,KYHDQ);
				break;
			case FXFL:
				entity = new HomeModelEntity("飞象福利", R.mipmap.icon_home_fxsc,R.mipmap.icon_home_fxsc,FXFL);
				break;
		}
		return entity;
	}

	/**
	 * 默认模块
	 * @return
	 */
	public static List<HomeModelEntity> getDefaultModel(){
		// The fallback used when no saved tiles resolve to an entity: nine tiles, each with a
		// non-null entity.
		List<HomeModelEntity> model = new ArrayList<>();
		//报备
		model.add(getHomeModelInfo(BAOBEI));
		//看房
		model.add(getHomeModelInfo(KANFANG));
		//400进线
		model.add(getHomeModelInfo(JINXIAN400));
		//成交
		model.add(getHomeModelInfo(CHENGJIAO));
		//找人合作
		model.add(getHomeModelInfo(HEZUO));
		//委托
		model.add(getHomeModelInfo(FANGPAN));
		//我的巡店
		model.add(getHomeModelInfo(YIDONGXUNDIAN));
		//待办
		model.add(getHomeModelInfo(DAIBANSHIXIANG));
		//推荐开店
		model.add(getHomeModelInfo(TUIJIANKAIDIAN));
		return model;
	}

	/**
	 * 获取首页主分类
	 * @param context
	 * @param isSave
	 * @return
	 */
	public static List<HomeModelEntity> getHomeModel(Context context,boolean isSave){
		// Builds the home grid from the saved tags, or from the defaults when nothing saved
		// resolves. When isSave is true it may add the cross-wash tile and then writes the list
		// back. The "更多" tile is appended last and after saving, so it is never stored as a tag.
		List<HomeModelEntity> model = new ArrayList<>();
		/**
		 * 获取首页分类模块
		 */
		if (getHomeModels() != null && getHomeModels().size() > 0){
			// getHomeModels is read from preferences on each call, so this line reads the file
			// twice more.
			model.addAll(getHomeModelInfo(getHomeModels()));
		}
		// Saved tags may all map to null, for example a stored 4, so the emptiness is checked
		// after mapping rather than on the raw count.
		if (model.isEmpty()) {
			model.addAll(getDefaultModel());
		}
		/**
		 * 判断是否显示交叉洗客
		 */
		if (isSave) {
			// Unlike getMyModel, this path does not clear its flag here, so the check can pass
			// again on later calls.
			if (AppPrefs.get(context).getBoolean("isFirst_jiaochaxike", true)) {
				// The tile is added only while fewer than nine tiles are present. The nine
				// defaults therefore get no cross-wash tile, and with "更多" they give 10.
				if (model.size() < 9){
					if (getTargetMenuInOrNo(model,"交叉洗客") == false) {
						model.add(new HomeModelEntity("交叉洗客", R.mipmap.home_menu_cross_washer_customer, R.mipmap.home_menu_cross_washer_customer, JIAOCHAXIKE));
					}
				}
			}
			/**
			 * 设置模块分类
			 */
			setHomeModel(model);
		}
		model.add(new HomeModelEntity("更多",R.mipmap.home_menu_more,R.mipmap.home_menu_more,MODELALL));
		return model;
	}

	/**
	 * 查看是否含有对应模块
	 */
	public static boolean getTargetMenuInOrNo(List<HomeModelEntity> data,String target){
		// Matches by title text, not by tag; a null or empty list returns false.
		if (data != null && data.size() > 0){
			for (int i=0;i<data.size();i++){
				if (data.get(i).getTitle().equals(target)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取我的模块
	 * @param context
	 * @return
	 */
	public static List<HomeModelEntity> getMyModel(Context context){
		// Like getHomeModel, but it never saves and never adds "更多"; a saved list whose tags all
		// map to null gives an empty result here instead of the defaults.
		List<HomeModelEntity> model = new ArrayList<>();
		/**
		 * 获取首页分类模块
		 */
		if (getHomeModels() != null && getHomeModels().size() > 0){
			model.addAll(getHomeModelInfo(getHomeModels()));
		}else {
			model.addAll(getDefaultModel());
		}
		/**
		 * 判断是否显示交叉洗客
		 */
		if (AppPrefs.get(context).getBoolean("isFirst_jiaochaxike_in", true)) {
			// For example, three saved tiles with the flag still true gain the cross-wash tile,
			// giving four. The flag is then cleared, so this happens at most once per stored flag.
			if (model.size() < 9){
				if (getTargetMenuInOrNo(model,"交叉洗客") == false) {
					model.add(new HomeModelEntity("交叉洗客", R.mipmap.home_menu_cross_washer_customer, R.mipmap.home_menu_cross_washer_customer, JIAOCHAXIKE));
					/**
					 * 标记已显示，只添加一次
					 */
					AppPrefs.get(context).putBoolean("isFirst_jiaochaxike_in", false);
				}
			}
		}
		return model;
	}

	/**
	 * 判断是否存在
	 * @param model
	 * @param entity
	 * @return
	 */
	public static boolean isExist(List<HomeModelEntity> model,HomeModelEntity entity){
		// Compares by tag, so two entities with the same tag count as the same tile whatever their
		// titles.
		for (HomeModelEntity en : model){
			if (en.getClassTag() == entity.getClassTag()){
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取当前模块位置
	 * @return
	 */
	public static int getPosition(List<HomeModelEntity> model,int classTag){
		// Returns the first index whose tag matches, or -1 when no entity in the list has it.
		for (int i=0;i<model.size();i++){
			HomeModelEntity entity = model.get(i);
			if (entity.getClassTag() == classTag){
				return i;
			}
		}
		return -1;
	}

}
