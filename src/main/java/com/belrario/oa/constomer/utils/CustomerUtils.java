/*
 * Customer helpers: label lookups, reads of asset JSON and local dictionary tables, and loading of
 * country items. getCountryItems runs on a background thread and first queries the greenDAO cache.
 * If that finds nothing, it calls loadCountryItems, which posts a form request, stores a
 * successful result with insertOrReplaceInTx and posts a CountryDistrictEvent. Results reach
 * callers only through the default EventBus, never as a return value, so subscribers must be
 * registered before the load ends.
 */
package com.belrario.oa.constomer.utils;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseApplication;
import com.belrario.db.CountryItemsDao;
import com.belrario.db.DictItemsDao;
import com.belrario.entity.CountryItems;
import com.belrario.entity.DictItems;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.CityArea;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.JLog;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CustomerUtils {
	final static String[] RQTYPEARRAY = new String[]{"其它", "求租", "求购"};
	final static String[] CSFROMARRAY = new String[]{"上门客", "网络客", "关系客", "资料客"};
	final static String[] HOUSETYPEARRAY = new String[]{"", "项目", "二手房"};

	/**
	 * Parses the asset text as an object and reads its "list" field as CityArea items. Any
	 * exception, including a missing asset or a missing field, returns null and shows a toast, so
	 * callers must handle null.
	 */
	public static List<CityArea> getCityAreas(Context context, String fileName) {
		List<CityArea> cityAreas = null;
		try {
			String result = getFromAssets(context, fileName);
			Log.e("getCityAreas", "result=" + result);

			JSONObject jsonObject = JSON.parseObject(result);
			String datas = jsonObject.getString("list");
			cityAreas = JSON.parseArray(datas, CityArea.class);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(context, "该城市可能暂未支持！");
		}
		return cityAreas;
	}

	//读取assets的json文件
	public static String getFromAssets(Context context, String fileName) {
		// Lines are joined with no separator, so line breaks are lost; this is harmless for JSON.
		// Any read failure returns the text read so far, which is "" if the open failed.
		String Result = "";
		try {
			InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";

			while ((line = bufReader.readLine()) != null)
				Result += line;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Result;
	}

	public static String getRqTypeName(int position) {
		// The position is a 0-based index: 1 gives "求租" and 2 gives "求购". Values outside 0 to 2
		// throw ArrayIndexOutOfBoundsException.
		return RQTYPEARRAY[position];
	}

	/**
	 * Turns a comma list of 1-based codes into labels. For example, "1,3" with CSFROMARRAY gives
	 * "上门客,关系客", and the final trailing comma is removed. A non-numeric or out-of-range code
	 * throws, and empty content returns "".
	 */
	public static String getContent(String content, String[] typeArray) {
		if (StringUtils.isEmpty(content))
			return "";

		String[] subContent = content.split(",");
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < subContent.length; i++) {
			stringBuffer.append(typeArray[Integer.parseInt(subContent[i]) - 1]);
			stringBuffer.append(",");
		}
		return stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString();
	}

	public static CharSequence getHouseTypeName(int position) {
		return HOUSETYPEARRAY[position];
	}

	public static List<DictItems> getDictItems(Context context, String key){
		List<DictItems> mDictItems = new ArrayList<>();
		// An empty list also comes back when the query throws, so callers cannot tell a failure
		// from a key with no rows.
		try {
			mDictItems = BaseApplication.getDaoSession(context)
					.getDictItemsDao()
					.queryBuilder()
					.where(DictItemsDao.Properties.Code.eq(key)).list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mDictItems;
	}
	
	/**
	 * Blocks on OkHttp's execute, so it must run off the main thread; getCountryItems calls it
	 * from its worker thread. An event is posted for every outcome caught here, with isSuccess
	 * false on a non-2xx status, a false or missing "success" flag, a parse error or an
	 * IOException.
	 */
	public static void loadCountryItems(Context context,int type) {
		CountryDistrictEvent countryDistrictEvent = new CountryDistrictEvent();
		OkHttpClient client = new OkHttpClient();
		FormBody.Builder paramsBuilder = new FormBody.Builder();
		paramsBuilder.add("type", type + "");
		FormBody params = paramsBuilder.build();
		RequestHeaderUtils.getRequestHeaders();
		String url = RequestURL.getUrl(context, "/jjrplus/dict/getPhoneCode");
		Request request = new Request.Builder().url(url).addHeader("clientId", "Android")
				.addHeader("version", BaseApplication.VERSION)
				.addHeader("uuid", DeviceUtil.getImeiCode(context))
				.addHeader("MobileModel", DeviceUtil.getClientModel(context))
				.addHeader("OpId", RequestHeaderUtils.worKerId)
				.addHeader("Authorization", RequestHeaderUtils.authorization)
				.addHeader("source", RequestHeaderUtils.channel)
				.addHeader("App_name", "xxx")
				.addHeader("mobileNo", RequestHeaderUtils.mobileNo)
				.addHeader("version", BaseApplication.VERSION)
				.addHeader("token", RequestHeaderUtils.getToken(context))
				.post(params).build();
		try {
			client.newCall(request).cancel();
			Response response = client.newCall(request).execute();

			if (response.isSuccessful()) {
				try {
					String result = response.body().string();
					JLog.i("result=" + result);
					JSONObject jsonObject = JSON
							.parseObject(result);
					// A missing "success" key makes getBoolean return null, and unboxing that
					// throws into the inner catch, which marks the load as failed.
					boolean success = jsonObject.getBoolean("success");
					if (success) {
						countryDistrictEvent.isSuccess = true;
						countryDistrictEvent.countryItemses = JSON
								.parseArray(jsonObject.getString("data"), CountryItems.class);
						// Only a successful response is cached. The next getCountryItems call for
						// this type then finds rows and skips the network.
						BaseApplication.getDaoSession(context)
								.getCountryItemsDao().insertOrReplaceInTx(countryDistrictEvent.countryItemses);
					} else {
						countryDistrictEvent.isSuccess = false;
					}

				} catch (Exception e) {
					countryDistrictEvent.isSuccess = false;
				}
			} else {
				countryDistrictEvent.isSuccess = false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			countryDistrictEvent.isSuccess = false;
		}
		EventBus.getDefault().post(countryDistrictEvent);
	}

	public static void getCountryItems(final Context context, final int type) {
		new Thread() {
			@Override
			public void run() {
				super.run();
				// Background priority keeps the database and network work from competing with the
				// UI thread.
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				try {
					// An exception here is only printed and no event is posted, so subscribers get
					// nothing in that case.
					List<CountryItems> countryItemses = BaseApplication.getDaoSession(context)
							.getCountryItemsDao()
							.queryBuilder().where(CountryItemsDao.Properties.Type.eq(type)).list();
					if (CommonUtils.isEmpty(countryItemses)) {
						loadCountryItems(context, type);
					} else {
						CountryDistrictEvent countryDistrictEvent = new CountryDistrictEvent();
						countryDistrictEvent.isSuccess = true;
						countryDistrictEvent.countryItemses = countryItemses;
						EventBus.getDefault().post(countryDistrictEvent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Codes not listed, including 5, return "".
	 */
	public static String getCooperateState(int state) {
		String stateSting = "";
		switch (state) {
			case 1:
				stateSting = "申请中";
				break;
			case 2:
				stateSting = "同意";
				break;
			case 3:
				stateSting = "不同意";
				break;
			case 4:
				stateSting = "正常结束合作";
				break;
			case 6:
				stateSting = "取消合作审批中";
				break;
		}
		return stateSting;
	}

	/**
	 * Codes 1 to 8 have labels; any other code returns "".
	 */
	public static String getCooperateStates(int state) {
		String stateSting = "";
		switch (state) {
			case 1:
				stateSting = "合作邀请";
				break;
			case 2:
				stateSting = "合作中";
				break;
			case 3:
				stateSting = "已拒绝";
				break;
			case 4:
				stateSting = "结束合作(待评价)";
				break;
			case 5:
				stateSting = "发起人申请结束合作";
				break;
			case 6:
				stateSting = "合作方申请结束合作";
				break;
			case 7:
				stateSting = "已取消";
				break;
			case 8:
				stateSting = "已评价";
				break;
		}
		return stateSting;
	}

	public static String getCsFrom(int csFrom) {
		// Starts at the code-2 label, so any code outside 1 to 4 is also shown as "网络客".
		String stateSting = "网络客";
		switch (csFrom) {
			case 1:
				stateSting = "上门客";
				break;
			case 2:
				stateSting = "网络客";
				break;
			case 3:
				stateSting = "关系客";
				break;
			case 4:
				stateSting = "资料客";
				break;
		}
		return stateSting;
	}

}
