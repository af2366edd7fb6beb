/*
 * Lets the user pick a place on a map and returns its longitude, latitude and name to the callback
 * passed to start. A location client gets a device fix, centers the map on it once and then stops.
 * Each successful reverse-geocode result refills the list with an address row first and then
 * nearby points of interest. Reverse geocodes start from that fix, from a finished map move, from
 * typed coordinates, from the back-to-origin button or from a search result. Tapping a row stores
 * it in info and moves the map there, while a drag clears both the list and info. The confirm
 * button reports info, or the first row when info is null, and then finishes.
 */
package com.belrario.chat.location.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belrario.basicui.R;
import com.belrario.basicui.baidu.BaiduInfo;
import com.belrario.basicui.baidu.LocationAdapter;
import com.belrario.basicui.baidu.SearchPositionActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.LocationProvider;

import java.util.ArrayList;
import java.util.List;

public class BaiduLocationActivity extends Activity implements AdapterView.OnItemClickListener, OnGetGeoCoderResultListener,
		BaiduMap.OnMapStatusChangeListener, View.OnClickListener {
	private TextView leftTextView;
	protected MapView bmapView;
	private EditText viewlongitude;
	private EditText viewlatitude;
	private TextView seachTextLable;
	private TextView seachZuobiao;
	private ImageView img_location_back_origin; // 回到初始位置
	private ListView lv_location_position;
	private ProgressBar pb_location_load_bar;
	private BaiduMap mBaiduMap;
	private List<PoiInfo> datas;
	/**
	 * Ties the result of the search screen to the check in onActivityResult.
	 */
	private static final int REQUEST_CODE = 0x123;
	/**
	 * Starts as the map's initial center and is later replaced by each device fix; the
	 * back-to-origin button recenters the map on it.
	 */
	private LatLng mLoactionLatLng;
	/**
	 * Screen position of the map center, read once after the zoom is set; searchPoi and
	 * onMapStatusChangeFinish both return early while it is null.
	 */
	private Point mCenterPoint = null;
	private boolean isFirstLoc = true;// 是否首次获取定位信息
	private String city;
	private LocationAdapter locatorAdapter;
	private String mLocationValue;
	private LocationClient mLocClient;
	private MyLocationListener myLocationListener = new MyLocationListener();
	private Context mContext;
	private GeoCoder mSearch;
	//当前定位信息
	private PoiInfo info;
	private boolean isTouch=true;
	/**
	 * Static because the Intent built in start cannot carry it; each call to start replaces it,
	 * and it stays set after this activity finishes.
	 */
	private static LocationProvider.Callback callback;
	private TextView rightTextView;

	public static void start(Context context, LocationProvider.Callback callback1){
		callback = callback1;
		Intent intent = new Intent(context, BaiduLocationActivity.class);
		context.startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		initUI();
	}

	private void initUI() {
		mContext = this;
		lv_location_position = (ListView) this.findViewById(R.id.lv_location_position);
		pb_location_load_bar = (ProgressBar) this.findViewById(R.id.pb_location_load_bar);
		img_location_back_origin = (ImageView) this.findViewById(R.id.img_location_back_origin);
		leftTextView = (TextView)this.findViewById(R.id.leftTextView);
		seachLayout = (RelativeLayout) this.findViewById(R.id.seachLayout);
		rightTextView = (TextView)this.findViewById(R.id.rightTextView);
		bmapView = (MapView) findViewById(R.id.bmapView);
		seachTextLable = (TextView)this.findViewById(R.id.seachTextLable);
		viewlongitude = (EditText)this.findViewById(R.id.viewlongitude);
		viewlatitude = (EditText)this.findViewById(R.id.viewlatitude);
		seachZuobiao = (TextView)this.findViewById(R.id.seach_zuobiao);
		seachZuobiao.setOnClickListener(this);
		mBaiduMap = bmapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//地图类型
		bmapView.setPadding(10, 0, 0, 10);
		bmapView.showZoomControls(false);
		// The zoom is applied before target and targetScreen are read, so both values come from
		// the zoomed map status.
		MapStatusUpdate msu11 = MapStatusUpdateFactory.zoomTo((float) 15.0);
		mBaiduMap.setMapStatus(msu11);
		mCenterPoint = mBaiduMap.getMapStatus().targetScreen;//地图中心点
		mLoactionLatLng = mBaiduMap.getMapStatus().target;

		mSearch = GeoCoder.newInstance();//初始化搜索模块
		mSearch.setOnGetGeoCodeResultListener(this);
		mBaiduMap.setOnMapStatusChangeListener(this);

		mBaiduMap.setMyLocationEnabled(true);// 开启定位图层
		mLocClient = new LocationClient(this);//定位客户端信息

		mLocClient.registerLocationListener(myLocationListener);//注册监听函数
		LocationClientOption option =new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll");// 设置坐标类型
		// This requests a fix every 5000 ms, but the listener stops the client after the first fix
		// it handles.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		datas  = new ArrayList<PoiInfo>();
		locatorAdapter = new LocationAdapter(this,datas);
		lv_location_position.setAdapter(locatorAdapter);
		lv_location_position.setOnItemClickListener(this);
		img_location_back_origin.setOnClickListener(this);
		leftTextView.setOnClickListener(this);
		seachLayout.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The icon is reset for every result, including a canceled search.
		img_location_back_origin.setImageResource(R.mipmap.back_origin_normal);
		// Result from SearchPositionActivity with extras "LatLng" and "name". Selects row 0
		// because the reverse geocode refills the list with the address first. info is reset
		// here.
		if (requestCode == REQUEST_CODE	&& resultCode == Activity.RESULT_OK) {
			locatorAdapter.setSelectItemIndex(0);
			info = null;
			LatLng latLng1 = data.getParcelableExtra("LatLng");
			String title = data.getStringExtra("name");
			seachTextLable.setText(title);
			MapStatusUpdate msu12 = MapStatusUpdateFactory.newLatLng(latLng1);
			mBaiduMap.animateMapStatus(msu12);
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng1).newVersion(1));
		}
	}

	private RelativeLayout seachLayout;

	@Override
	public void onClick(View v) {
		DSAgent.onClickView(v);
		int id = v.getId();
		if (id == R.id.img_location_back_origin) {
			if (mLoactionLatLng != null) {
				img_location_back_origin.setImageResource(R.mipmap.back_origin_normal);
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(mLoactionLatLng);
				mBaiduMap.animateMapStatus(msu);
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mLoactionLatLng).newVersion(1));
			}
		} else if (id == R.id.leftTextView) {
			finish();
		} else if (id == R.id.seachLayout) {
			Intent intent = new Intent(this,SearchPositionActivity.class);
			// city comes from the last device fix and stays null until a fix has arrived.
			intent.putExtra("city",city);
			startActivityForResult(intent, REQUEST_CODE);
		} else if (id == R.id.rightTextView) {
			rightTextView.setFocusable(false);
			// For example, with info null and rows [address, shop], the address row is reported.
			// With an empty list the method returns without finishing, so the user stays on the
			// map.
			if (info == null){
				if (datas == null || datas.size() == 0){
					return;
				}
				if (callback!=null){
					// The callback takes longitude before latitude.
					callback.onSuccess(datas.get(0).location.longitude,datas.get(0).location.latitude,datas.get(0).name);
				}
			}else {
				if (callback!=null){
					callback.onSuccess(info.location.longitude,info.location.latitude,info.name);
				}
			}
			finish();
		} else if (id == R.id.seach_zuobiao) {
			// Empty fields are rejected first. Text that is not a number, such as "abc", makes
			// Double.valueOf throw, and the catch below shows the same toast.
			if (TextUtils.isEmpty(viewlatitude.getText().toString()) || TextUtils.isEmpty(viewlongitude.getText().toString())){
				ToastUtil.showSingletonToast("请输入正确的经纬度");
				return;
			}
			try{
				double latitude = Double.valueOf(viewlatitude.getText().toString());
				double longitude = Double.valueOf(viewlongitude.getText().toString());
				// LatLng takes latitude first, the reverse of the callback's order.
				LatLng latLng = new LatLng(latitude,longitude);
				MapStatusUpdate msu1 = MapStatusUpdateFactory.newLatLng(latLng);
				mBaiduMap.animateMapStatus(msu1);
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).newVersion(1));
			}catch (Exception e){
				e.printStackTrace();
				ToastUtil.showSingletonToast("请输入正确的经纬度");
			}
		}
	}

	/**
	 * Builds a JSON string from info, or from row 0 when info is null, and in the row-0 case also
	 * writes that row's coordinates into the input fields. Lat and lng are stored at full
	 * precision, unlike the five-decimal fields.
	 */
	private String getBaiduInfo(){
		BaiduInfo liaid = null;
		if(info == null){
			if (datas == null || datas.size() == 0){//当地图中心搜索不到地址的时候，返回空字符串
				return "";
			}
			viewlongitude.setText(""+String.format("%.5f",datas.get(0).location.longitude));
			viewlatitude.setText(""+String.format("%.5f",datas.get(0).location.latitude));
			liaid = new BaiduInfo();
			liaid.setAddr(datas.get(0).address);
			liaid.setCity(datas.get(0).city);
			liaid.setArea(datas.get(0).name);
			liaid.setLat(""+datas.get(0).location.latitude);
			liaid.setLng(""+datas.get(0).location.longitude);
			return JSON.toJSONString(liaid);
		}else {
			liaid = new BaiduInfo();
			liaid.setAddr(info.address);
			liaid.setCity(info.city);
			liaid.setArea(info.name);
			liaid.setLat(""+info.location.latitude);
			liaid.setLng(""+info.location.longitude);
			return JSON.toJSONString(liaid);
		}

	}

	public void searchPoi()
	{
		if (mCenterPoint == null)//判断当地中心是否为null
			return;
		// Converts the fixed screen center into the map coordinate currently under it.
		LatLng center = mBaiduMap.getProjection().fromScreenLocation(mCenterPoint);
		//发起反地理编码，对坐标点进行反匹配（ReverseGeoCode）
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(center).newVersion(1));
		pb_location_load_bar.setVisibility(View.VISIBLE); // 显示界面加载动画
	}

	@Override
	protected void onDestroy() {
		// The listener is detached and the client stopped before the map is destroyed. Setting
		// bmapView to null makes any location callback still delivered return at its null check.
		mLocClient.unRegisterLocationListener(myLocationListener);
		mLocClient.stop();
		mSearch.destroy();
		mBaiduMap.setMyLocationEnabled(false);
		bmapView.onDestroy();
		bmapView = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {// activity生命周期控制
		super.onResume();
		// MapView needs the activity's resume and pause forwarded to it.
		bmapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		bmapView.onPause();
	}

	BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener() {
		@Override
		public void onTouch(MotionEvent motionEvent) {
			isTouch = true;
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		isTouch = false;
		locatorAdapter.setSelectItemIndex(position);
		locatorAdapter.notifyDataSetChanged();	//刷新界面
		// Removes all overlays from the map before it moves to the tapped row.
		mBaiduMap.clear();
		// info keeps this row until another row is tapped, the map is dragged or a search result
		// is picked.
		info = (PoiInfo) locatorAdapter
				.getItem(position);// 通过选中位置获取该位置对应条目的值
		LatLng newLatLng = info.location;// 该条目对应的位置的经纬度值

		mLocationValue = info.name;
		// Shown with five decimals, so 116.403963 appears as "116.40396".
		viewlongitude.setText(""+String.format("%.5f",newLatLng.longitude));
		viewlatitude.setText(""+String.format("%.5f",newLatLng.latitude));
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(newLatLng);
		// The animated move ends in onMapStatusChangeFinish, which reverse geocodes the new center
		// and refills the list, while info still holds the tapped row.
		mBaiduMap.animateMapStatus(msu);
		img_location_back_origin.setImageResource(R.mipmap.back_origin_normal);

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
		Log.e("zgl","onGetGeoCodeResult");
		if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR)
		{
			return;
		}

	}



	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult)
	{
		Log.e("zgl","onGetReverseGeoCodeResult");
		// A null or failed result leaves the list as it is, but the progress bar below is still
		// hidden.
		if (reverseGeoCodeResult != null
				&& reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR)
		{
			PoiInfo addressInfo1 = new PoiInfo();
			addressInfo1.address = reverseGeoCodeResult.getAddress();
			addressInfo1.location = reverseGeoCodeResult.getLocation();
			// The address doubles as the name, so confirming on this row reports the address text
			// as the place name.
			addressInfo1.name = reverseGeoCodeResult.getAddress();
			mLocationValue = reverseGeoCodeResult.getAddress();
			datas.clear();
			// An empty address adds no address row, so row 0 becomes the first nearby point. For
			// example, address "A" plus three points gives four rows with "A" first.
			if (!TextUtils.isEmpty(mLocationValue)){
				datas.add(addressInfo1);
			}
			if (reverseGeoCodeResult.getPoiList()!= null && reverseGeoCodeResult.getPoiList().size() > 0){
				datas.addAll(reverseGeoCodeResult.getPoiList());
			}

			// The coordinate fields always follow row 0 of the new list.
			if (datas != null && datas.size() != 0){
				viewlongitude.setText(""+String.format("%.5f",datas.get(0).location.longitude));
				viewlatitude.setText(""+String.format("%.5f",datas.get(0).location.latitude));
			}
			locatorAdapter.notifyDataSetChanged();
		}
		pb_location_load_bar.setVisibility(View.GONE);
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
		// Only reason 1 clears the list and the selection; any other reason leaves both as they
		// are.
		if(reason == 1){//滑动
			datas.clear();
			locatorAdapter.notifyDataSetChanged();
			lv_location_position.setSelection(0);// 滚动到顶部
			locatorAdapter.setSelectItemIndex(0);
			// With info null, confirm falls back to row 0 of the next result.
			info = null;
		}
	}


	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		Log.e("zgl","onMapStatusChangeFinish");
		if (mCenterPoint == null)//判断当地中心是否为null
			return;

		// The coordinate comes from mapStatus.target; mCenterPoint only serves as a guard here.
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target).newVersion(1));
		pb_location_load_bar.setVisibility(View.VISIBLE); // 显示界面加载动画
		img_location_back_origin.setImageResource(R.mipmap.back_origin_normal);

	}

	public class MyLocationListener extends BDAbstractLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || bmapView == null)
				return;
			Log.e("zgl","onReceiveLocation");
			// Direction is fixed at 0 and the accuracy circle uses the fix's radius.
			MyLocationData locData = new MyLocationData.Builder()
					.direction(0)
					.accuracy(location.getRadius()) // getRadius 获取定位精度
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData); // 设置定位数据

			// Updated on every handled fix and sent to the search screen as its city.
			city = location.getCity();
			Double latitudtt2 = location.getLatitude();
			Double Longitudet2 = location.getLongitude();
			LatLng llCenter2 = new LatLng(latitudtt2, Longitudet2);
			mLoactionLatLng = new LatLng(latitudtt2, Longitudet2);
			// 第一次定位时，将地图位置移动到当前位置
			if (isFirstLoc) {
				isFirstLoc = false;
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(llCenter2);
				mBaiduMap.animateMapStatus(msu);
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(llCenter2).newVersion(1));
			}
			// The client stops after the first fix that gets past the null checks, so
			// mLoactionLatLng keeps that fix afterwards.
			mLocClient.stop();

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
