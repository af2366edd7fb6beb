/*
 * Lets the user pick a residential community and hands it back to the calling screen as the
 * activity result. At start it reads region codes and a house type from the launching intent, then
 * requests recommended communities for that region. When the location base class reports a fix, it
 * requests communities near the stored coordinates. Typing a keyword swaps the region panel for a
 * load-more list filled by keyword queries. All three queries go to one endpoint and answer
 * through one Handler, whose message codes pick the list, adapter and empty-state text to update.
 */
package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.belrario.base.activity.BaseLocationFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.SeachCommunity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.JJSOAAplication;
import com.belrario.oa.esf.adapter.SeachCommunityAdapter;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.LogUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.CustomListView;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the load-more listener so that CustomListView can call onLoadMore when its footer is
 * reached.
 */
public class SeachHouseActivity extends BaseLocationFragmentActivity implements CustomListView.OnLoadMoreListener{

	private EditText keywordView;
	/**
	 * Last text seen in the search box; when blank, seachCommunityList sends region codes instead
	 * of a context query.
	 */
	private String keyword = "";
	/**
	 * Reset to 1 for each new keyword and advanced by setCanLoadMore after a full page.
	 */
	private int pageNo = 1;
	/**
	 * A reply shorter than this, such as 12 of 20 rows, turns load-more off in setCanLoadMore.
	 */
	private int pageSize = 20;
	private ScrollView layoutContainer;
	/**
	 * Holds at most the first three entries of nearList, which is all the near list displays.
	 */
	private List<SeachCommunity> nearList_3;
	private List<SeachCommunity> nearList = new ArrayList<>();
	private List<SeachCommunity> recommendList = new ArrayList<>();
	private List<SeachCommunity> searchList = new ArrayList<>();
	private ListView nearListView = null;
	private ListView recommendListView = null;
	private TextView tvNearMsg,tvRecommedMsg;

	private SeachCommunityAdapter nearCommunityAdapter,seachCommunityAdapter,seachCommunityAdapter1;
	
	private String city,cityArea,snCode;
	private int saleType,houseType;
	
	private CustomListView customListView;
	
	/**
	 * True while a keyword search typed by the user awaits its reply, so the reply replaces
	 * searchList instead of appending to it.
	 */
	private boolean isSearch = false;
	/**
	 * Counts typed keyword requests not yet answered; typing "a" then "ab" quickly gives 2, and
	 * isSearch stays true until both replies are handled.
	 */
	private int pendingSearches = 0;
	/** 搜索附近小区成功 */
	public final static int SEARCH_NEAR_SUCCESS = 200;
	/** 搜索推荐小区成功 */
	public final static int SEARCH_RECOMMEND_SUCCESS = 201;
	/** 搜索小区列表成功 */
	public final static int SEARCH_KEYWORDS_SUCCESS = 202;
	/** 搜索附近小区失败 */
	public final static int SEARCH_NEAR_ERROR = 404;
	/** 搜索推荐小区失败 */
	public final static int SEARCH_RECOMMEND_ERROR = 405;
	/** 搜索小区列表失败 */
	public final static int SEARCH_KEYWORDS_ERROR = 406;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community);
		// Must run before the first query, which reads the region codes and house type set here;
		// initView must also run before any reply reaches the handler.
		getIntentData();
		initView();
		SystemUtils.hideInput(this);
		// The keyword is still empty here, so this sends region codes and routes its reply to the
		// recommendation list.
		seachCommunityList(SEARCH_RECOMMEND_SUCCESS,SEARCH_RECOMMEND_ERROR);
	}

	@SuppressWarnings("unchecked")
	private synchronized List<SeachCommunity> parseData(String json){
		List<SeachCommunity> list = new ArrayList<SeachCommunity>();
		try {
			JSONObject object = JSON.parseObject(json);
			if (object.getBoolean("success")) {
				list = JSON.parseArray(object.getString("data"),SeachCommunity.class);
			}else{
				ToastUtil.showSingletonToast(this,object.getString("errorMsg"));
			}
		} catch (Exception e) {
			ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
		}
		return list;
	}
	
	@Override
	public void onReceiveSuccess(BDLocation location) {
		// The nearby query reads the application's static lat and lng, not the location passed in.
		seachNearCommunityList();
	}
	
	@Override
	public void onReceiveFailure() {
		ToastUtil.showSingletonToast(this, "定位失败");
	}
	
	/**
	 * city falls back from the intent bundle to the city utility to a fixed code, so it is never
	 * empty afterwards; a missing bundle leaves area and town null, and houseType becomes -1 when
	 * its extra is absent.
	 */
	private void getIntentData() {
		try {
			Bundle bundle = getIntent().getBundleExtra("bundle");
			city = bundle.getString("cityCode");
			cityArea = bundle.getString("countyCode");
			snCode = bundle.getString("townCode");
		} catch (Exception e) {
		}
		
		if(TextUtils.isEmpty(city)){
			try {
				city = NewCityUtils.getInstance().cityCode(this);
			} catch (Exception e) {
			}
		}
		
		if(TextUtils.isEmpty(city)){
			city = "000002";
		}
		
		try {
			houseType = getIntent().getIntExtra("houseType", -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.i("city = " + city + "; cityArea = " + cityArea + "; snCode = " + snCode + "; houseType = " + houseType);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Applied after super.finish so every exit, including a row selection, uses the closing
		// animation.
		overridePendingTransition(R.anim.activity_finish_enter,R.anim.activity_finish_exit);
	}
	
	private void initView(){
		TextView title = (TextView) findViewById(R.id.title);
		
		keywordView = (EditText) findViewById(R.id.keywordView);
		keywordView.addTextChangedListener(new KeyWordListener());
		
		nearListView = (ListView)findViewById(R.id.nearListView);
		nearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DSAgent.onAdapterClickView(parent, view, position);
				// The near adapter holds the first entries of nearList in order, so the row
				// position indexes nearList directly.
				itemClick(position,nearList.get(position));
			}
		});
		
		recommendListView = (ListView)findViewById(R.id.listView);
		// Starts with no data; the recommendation reply fills it through addData.
		seachCommunityAdapter = new SeachCommunityAdapter(this,null);
		recommendListView.setAdapter(seachCommunityAdapter);
		recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DSAgent.onAdapterClickView(parent, view, position);
				itemClick(position,recommendList.get(position));
			}
		});
		
		tvNearMsg = (TextView)findViewById(R.id.tvNearMsg);
		tvRecommedMsg = (TextView)findViewById(R.id.tvRecommedMsg);
		
		layoutContainer = (ScrollView)findViewById(R.id.layoutContainer);
		customListView = (CustomListView)findViewById(R.id.customListView);
		seachCommunityAdapter1 = new SeachCommunityAdapter(this,searchList);
		customListView.setAdapter(seachCommunityAdapter1);
		// Pull-to-refresh is off and load-more starts disabled; only setCanLoadMore can enable it.
		customListView.setCanRefresh(false);
		customListView.setOnLoadListener(this);
		customListView.setCanLoadMore(false);
		customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DSAgent.onAdapterClickView(parent, view, position);
				// Row positions here run one ahead of searchList, so position 1 selects the first
				// result.
				itemClick(position,searchList.get(position-1));
			}
		});
	}
	
	class KeyWordListener implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
	
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Skips callbacks whose text equals the stored keyword, so no repeat query is sent.
			if (!keyword.equals(s.toString())) {
				keyword = s.toString();
				// Blank text returns to the region view and refreshes both empty-state messages
				// from the lists already held, without a request.
				if (StringUtil.nullOrBlank(keyword)) {
					setNearMsg();
					setRecommedMsg();
					layoutContainer.setVisibility(View.VISIBLE);
					customListView.setVisibility(View.GONE);
				}else{
					layoutContainer.setVisibility(View.GONE);
					customListView.setVisibility(View.VISIBLE);
					pageNo = 1;
					isSearch = true;
					pendingSearches++;
					seachCommunityList(SEARCH_KEYWORDS_SUCCESS,SEARCH_KEYWORDS_ERROR);
				}
				
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
		
	}
	/**
	 * 搜索小区列表
	 */
	private void seachCommunityList(int success,int error) {
		// A blank keyword sends only the region codes that are set; otherwise the keyword goes as
		// context with no region codes. rsType is always sent, "-1" when no house type was given.
		// The success and error codes choose which handler branch receives the reply.
		Map<String, String> params = new HashMap<String, String>();
		if (StringUtil.nullOrBlank(keyword)) {
			if (!StringUtil.nullOrBlank(city)) {params.put("cityCode", city);}
			if (!StringUtil.nullOrBlank(cityArea)) {params.put("areaCode", cityArea);}
			if (!StringUtil.nullOrBlank(snCode)) {params.put("placeCode", snCode);}
		}else{
			params.put("context", keyword);
		}
		params.put("rsType", houseType+"");
		String url = HostManage.getBaseUrl(this)+"/jjrplus/community/queryDicInfoByContext";
		NetworkTask.getInstance().OkHttpNoteApi(url,params,new CommonHttpResponseHandler(handler,success,error,this,url,params));
	}
	/**
	 * 定位附近小区
	 */
	private void seachNearCommunityList(){
		// A coordinate of exactly 0.0 counts as no position, so no request is sent and the near
		// list is left as it is.
		if (JJSOAAplication.lat!=0.0&&JJSOAAplication.lng!=0.0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("lng", JJSOAAplication.lng+"");
			params.put("lat", JJSOAAplication.lat+"");
			params.put("rsType", houseType+"");
			String url = HostManage.getBaseUrl(this)+"/jjrplus/community/queryDicInfoByContext";
			NetworkTask.getInstance().OkHttpNoteApi(url,params, new CommonHttpResponseHandler(handler,SEARCH_NEAR_SUCCESS,SEARCH_NEAR_ERROR,this,url,params));
		}else{
			Log.i(JJSOAAplication.TAG, "位置信息失败");
		}
	}
	/**
	 * 选中条目
	 * @param position
	 * @param community
	 */
	public void itemClick(int position,SeachCommunity community){
		Intent intent = new Intent();
		// The caller reads the chosen community from the "seachCommunity" extra.
		intent.putExtra("seachCommunity", community);
		setResult(RESULT_OK,intent);
		finish();
	}
	
	/**
	 * Built during activity construction on the main thread, so handleMessage runs there and may
	 * update views.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Every reply carries the raw response body under "result".
			String json = msg.getData().getString("result");
			try {
				switch (msg.what) {
				case SEARCH_NEAR_SUCCESS:
					//附近小区
					nearList = parseData(json);
					nearList_3 = new ArrayList<SeachCommunity>();
					// Copies up to three rows: five results give three, two give two.
					for (int i = 0; i < 3 && i < nearList.size(); i++) {
						nearList_3.add(nearList.get(i));
					}
					nearCommunityAdapter = new SeachCommunityAdapter(SeachHouseActivity.this,nearList_3);
					nearListView.setAdapter(nearCommunityAdapter);
					nearCommunityAdapter.notifyDataSetChanged();
					setNearMsg();
					break;
				case SEARCH_RECOMMEND_SUCCESS:
					//推荐小区
					recommendList = parseData(json);
					seachCommunityAdapter.addData(recommendList,true);
					seachCommunityAdapter.notifyDataSetChanged();
					setRecommedMsg();
					break;
				case SEARCH_KEYWORDS_SUCCESS:
					//搜索列表小区
					List<SeachCommunity> searchKewordslist = parseData(json);
					// A fresh search discards earlier results before the new ones are added.
					if(isSearch) {
						searchList.clear();
					}
					if(CommonUtil.isEmpty(searchKewordslist)) {
						if(isSearch) {
							// Only a fresh search reports no results; an empty later page stays
							// silent.
							ToastUtil.showSingletonToast("没有搜索到相关房源");
						}
					}else{
						searchList.addAll(searchKewordslist);
					}
					seachCommunityAdapter1.addData(searchKewordslist,isSearch);
					seachCommunityAdapter1.notifyDataSetChanged();
					
					// Cleared here once no keyword search is pending, so that later responses to
					// this request type append rather than replace.
					if (pendingSearches > 0) {pendingSearches--;}
					isSearch = pendingSearches > 0;
					break;
				case SEARCH_NEAR_ERROR:
					setNearMsg();
					break;
				case SEARCH_RECOMMEND_ERROR:
					setRecommedMsg();
					break;
				case SEARCH_KEYWORDS_ERROR:
					// A failed keyword request ends the load-more state and clears isSearch once no
					// keyword search is pending, just as a successful one does.
					customListView.onLoadMoreComplete();
					if (pendingSearches > 0) {pendingSearches--;}
					isSearch = pendingSearches > 0;
					break;
				}
			} catch (Exception e) {
				// An exception in any branch falls back to refreshing the near-list message.
				setNearMsg();
				e.printStackTrace();
			}
			
		}

	};
	/**
	 * 附近小区
	 */
	private void setNearMsg() {
		// Shows the text in place of the near list when nearList is empty, and the list otherwise.
		if (CommonUtil.isEmpty(nearList)) {
			tvNearMsg.setVisibility(View.VISIBLE);
			tvNearMsg.setText("没有在附近找到小区");
			nearListView.setVisibility(View.GONE);
		}else{
			tvNearMsg.setVisibility(View.GONE);
			nearListView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 推荐小区
	 */
	private void setRecommedMsg(){
		// Same switch for the recommendation list and its message.
		if (CommonUtil.isEmpty(recommendList)) {
			tvRecommedMsg.setVisibility(View.VISIBLE);
			tvRecommedMsg.setText("本区域内没有推荐的小区");
			recommendListView.setVisibility(View.GONE);
		}else{
			tvRecommedMsg.setVisibility(View.GONE);
			recommendListView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Always ends the loading state first; a full page of 20 enables load-more and advances
	 * pageNo, while an empty or shorter page, such as 7 rows, disables it.
	 */
	private void setCanLoadMore(List<SeachCommunity> more) {
		customListView.onLoadMoreComplete();
		if(CommonUtil.isEmpty(more) || (more != null && more.size() < pageSize)) {
			customListView.setCanLoadMore(false);
		} else {
			customListView.setCanLoadMore(true);
			pageNo ++;
		}
	}

	@Override
	public void onLoadMore() {
		// Ignored in region mode; in keyword mode it repeats the query for the current keyword.
		if(customListView.getVisibility() == View.VISIBLE) {
			seachCommunityList(SEARCH_KEYWORDS_SUCCESS,SEARCH_KEYWORDS_ERROR);
		}
		
	}


}
