package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.cus.bean.LinkedHashMapSerializable;
import com.belrario.cus.bean.LudaikanInfoEvent;
import com.belrario.cus.bean.NewClientCrowdList;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.cus.bean.SelectCityEntity;
import com.belrario.cus.widget.view.AddCusBasicView;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.ralravik.basicentity.cusbean.CusListEntity;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewAddCustomerActivity extends BaseActivity implements View.OnClickListener, TagGroup.OnTagClickListener,
		AddCusBasicView.CusViewListener {
	private ScrollView scrollView;
	
	private int pageType;//页面类型 用于退出时判断 1、2：录需求
	private String source;//来源

	private List<String> disTag;

	private int backCusDetail;//1：退出时返回客户详情
	private int addDaikan;//1：需求新增成功后跳转新增带看

	private TextView tv_gfzz;
	private AddCusBasicView cusbasicView;
	private TextView tv_right;
	private FlowLayout flowLayout_content_tags;
	/**
	 * Selected target area, rebuilt by refshCityView as ';'-separated entries: "cityCode-0" for a
	 * whole city, otherwise "cityCode-provinceKey-cityCode" (names use the same shape).
	 */
	private String purposeAreaCode, purposeAreaName;
	// 选择的城市
	private SelectCityEntity selectCity;
	private LinkedHashMap<String, ArrayList<String>> mSelectedCodeMap;
	private LinkedHashMapSerializable mSerializableSelectedCode;
	private Map<String, String> valueMap;
	private LinkedHashMap<String, List<City>> listMap;
	
	
	/**
	 * True from request start until either callback runs, so it marks an add or update that is
	 * still in flight.
	 */
	private boolean isPost;
	
	private LinearLayout diduanlayout;
	
	private String cid;
	private String requireId;

	private String cusName;
	private int cusSex;
	private CusListEntity clientChild;
    
    private String phoneNumberStr;
    //从新增Activity到达新增带看时的组装数据
    private CusListEntity clientChild(String cusName, int cusSex, String CID,
			String phoneNumberStr) {
    	CusListEntity cusListEntity = new CusListEntity();
    	cusListEntity.setUserName(cusName);
        cusListEntity.setUserSex(cusSex);
        cusListEntity.setCid(CID);
        cusListEntity.setAreaPhoneNumbers(getPhoneList(phoneNumberStr));
        return cusListEntity;
	}
    //按分号拆分电话号码
    private List<String> getPhoneList(String phoneNumberStr) {
    	List<String> list = new ArrayList<>();
    	if(!TextUtils.isEmpty(phoneNumberStr)){
    		if(phoneNumberStr.contains(";")){
    			String[] split = phoneNumberStr.split(";");
    			for (int i = 0; i < split.length; i++) {
    				list.add(split[i]);
    			}
    		}else{
    			list.add(phoneNumberStr);
    		}
    	}
		return list;
	}
    //纯新增上传接口
	private void postHttpAddRe() {
		isPost = true;
		showLoadingDialog();
		Map<String, String> map = postXuqiu();
		// Adding sends the customer id as "cid"; the update request sends the require id as "id".
		map.put("cid", cid);
		map.put("workerId",UserPreferenceUtils.getInstance(this).getWorkerId());
		final String url = HostManage.getBaseUrl(this)
				+ "/kyapi/customer/saveCustomerRequire";
		NetworkTask.getInstance().OkHttpNoteApi(url, map,
				new FastJsonCallback(this, url, map) {

					@Override
					public void _onError(String message) {
						// Re-enables the submit view so the user can retry after a network error.
						tv_right.setFocusable(true);
						closeLoadDialog();
						isPost = false;
					}

					@Override
					public void onResponse(HttpRes response) {
						isPost = false;
						closeLoadDialog();
						if (response.isSuccess()) {
							ToastUtil.showSingletonToast(NewAddCustomerActivity.this,"需求新增成功");
							// Branch order sets priority. addDaikan == 1 wins over any source,
							// then source "1", then "3". Each branch finishes and returns, so only
							// one navigation happens.
							if(addDaikan == 1){
								Intent intent = new Intent(NewAddCustomerActivity.this, AddDaikanActivity.class);
								intent.putExtra("cusBean", clientChild(cusName,cusSex,cid,phoneNumberStr));
								intent.putExtra("backCusDetail", 1);
								intent.putExtra("hasBeiWanPage", 1);
								startActivity(intent);
								finish();
								return;
							}
							if (!TextUtils.isEmpty(source)
									&& "1".equals(source)) {
								LudaikanInfoEvent event = new LudaikanInfoEvent();
								event.setNamestr(nameStr);
								// Posts the clientChild field, not the entity built from the form
								// by the clientChild method.
								event.setCusListEntity(clientChild);
								EventBus.getDefault().post(event);
								finish();
								return;
							}
							if (!TextUtils.isEmpty(source)
									&& "3".equals(source)) {
								Intent intent = new Intent(NewAddCustomerActivity.this, NewCustomerDetailActivity.class);
								intent.putExtra("cid", "" + cid);
								startActivity(intent);
								finish();
								return;
							}
							NewAddCustomerActivity.this.finish();
						} else {
							tv_right.setFocusable(true);
							ToastUtil.showSingletonToast(NewAddCustomerActivity.this,response.getErrorMsg());
						}
					}
				});
	
	}
	private String nameStr;
	//更新需求接口
		private void postHttpUpdtaRe() {
			isPost = true;
			showLoadingDialog();
			Map<String, String> map = postXuqiu();
			map.put("id", requireId);
			map.put("workerId",UserPreferenceUtils.getInstance(this).getWorkerId());
			final String url = HostManage.getBaseUrl(this)
					+ "/kyapi/customer/updateCustomerRequire";
			NetworkTask.getInstance().OkHttpNoteApi(url, map,
					new FastJsonCallback(this, url, map) {

						@Override
						public void _onError(String message) {
							tv_right.setFocusable(true);
							closeLoadDialog();
							isPost = false;
						}

						@Override
						public void onResponse(HttpRes response) {
							isPost = false;
							closeLoadDialog();
							if (response.isSuccess()) {
								ToastUtil.showSingletonToast(NewAddCustomerActivity.this,"更新需求成功");
								NewAddCustomerActivity.this.finish();
							} else {
								tv_right.setFocusable(true);
								ToastUtil.showSingletonToast(NewAddCustomerActivity.this,response.getErrorMsg());
							}
						}
					});
		
		}

	//查询需求详情
	private void queryCustomerRequire() {
		showLoadingDialog();
		final Map<String, String> map = new HashMap<>();
		map.put("id", requireId);//requireId 用于更新
		map.put("workerId",UserPreferenceUtils.getInstance(this).getWorkerId());
		final String url = HostManage.getBaseUrl(this)
				+ "/kyapi/customer/queryCustomerRequire";
		NetworkTask.getInstance().OkHttpNoteApi(url, map,
				new FastJsonCallback(this, url, map) {
					@Override
					public void _onError(String erroeMsg) {
						ToastUtil.showSingletonToast("查询需求失败："+erroeMsg);
						closeLoadDialog();
					}
					@Override
					public void onResponse(HttpRes response) {
						closeLoadDialog();
						if (response.isSuccess()) {
							// The data payload is a JSON object whose "require" member holds the
							// record to fill the form with.
							String string = response.getData();
							JSONObject obj = JSON.parseObject(string);
							String dataArr = obj.getString("require");
							
							RequireListBean require = JSON.parseObject(dataArr, RequireListBean.class);
							initData(require);//正式数据填充
						} else {
							ToastUtil.showSingletonToast(NewAddCustomerActivity.this,response.getErrorMsg());
						}
					}
				});
	}
	
	//滚动
	private void scrollTo(final View v){
		if(v == null){
			return;
		}

		v.requestFocus();
		// Posted to the scroll view's queue so the on-screen position is read after the focus
		// change has been handled.
		scrollView.post(new Runnable() {
			public void run() {
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int offset;
				// A negative top means the view lies above the screen, so the offset goes further
				// up by the view's height, the status bar and 44dp.
				if(location[1]<0){
					offset = location[1]-v.getMeasuredHeight()-DensityUtil.getStatusBarHeight
							(NewAddCustomerActivity.this)-DensityUtil.dip2px(44);
					
				}else{
					// Otherwise the offset is the view's top minus the scroll view's height plus
					// the view's height. For example, top 1500px, scroll view 1200px, view 100px
					// gives a scroll of 400px.
					offset = location[1]-scrollView.getMeasuredHeight()+v.getMeasuredHeight();
				}
				scrollView.smoothScrollBy(0,offset);
				Log.d("zgl","offset:"+offset+"--location[1]:"+location[1]+"---getScreenH:"+DensityUtil.getScreenH
						(NewAddCustomerActivity.this));
			}
		});
	}

	private void isCommitEnabel() {
		// Only recolors the submit text, red when the basic form checks out and grey otherwise. It
		// does not block submitting.
		boolean cusTrueAllData = cusbasicView.ver(";",false);
		if(cusTrueAllData){//true 可提交 false不可提交
			tv_right.setTextColor(Color.parseColor("#E03236"));
		}else{
			tv_right.setTextColor(Color.parseColor("#9B9B9B"));
		}
	}
	
	private void loadData() {
		showLoadDialog(NewAddCustomerActivity.this, "加载中...");
		Map<String, String> map = new HashMap<>();
		final String url = HostManage.getBaseUrl(this) + "/kyapi/clientCrowd/getClientCrowdListV2";
		NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {

			@Override
			public void onResponse(HttpRes response) {
				closeLoadDialog();
				if (response.isSuccess()) {
					NewClientCrowdList NewClientCrowdList = JSON.parseObject(response.getData(), NewClientCrowdList.class);
					cusbasicView.setNewClientCrowdList(NewClientCrowdList);
				} else {
					ToastUtil.showSingletonToast(NewAddCustomerActivity.this,response.getErrorMsg());
				}
				// Called after both success and failure, so the group picker still opens when the
				// list fails to load.
				cusbasicView.cusGroup();
			}

			@Override
			public void _onError(String message) {
				closeLoadDialog();
				cusbasicView.cusGroup();
			}
		});

	}
	
	private void refshCityView() {
		StringBuffer stringbufferCode = new StringBuffer();
		StringBuffer stringbufferName = new StringBuffer();
		flowLayout_content_tags.removeAllViews();
		flowLayout_content_tags.setVerticalPadding(10);
		if (listMap.size() == 0) {
			// 父容器隐藏
			diduanlayout.setVisibility(View.GONE);
		}
		// Reads selectCity without a null check, so selectCity must be set before each call; a
		// previous empty result sets it to null.
		NewCityUtils.getInstance().getCity(NewAddCustomerActivity.this, selectCity.getParentCode());
		City city;
		for (String localProvinceCode : listMap.keySet()) {
			ArrayList<String> codeList = new ArrayList<>();
			if (listMap.get(localProvinceCode) != null && listMap.get(localProvinceCode).size() > 0) {
				for (City localCity : listMap.get(localProvinceCode)) {
					codeList.add(localCity.getCode());

					// Both buffers are always appended together, so a non-empty name buffer means
					// the code buffer needs its ';' too.
					if (!TextUtils.isEmpty(stringbufferName.toString())) {// 从第二次开始有分号
						stringbufferName.append(";");
						stringbufferCode.append(";");
					}
					// Key "0" stands for the whole selected city with no district limit. Its tag
					// code is "0-" plus the entry's code.
					if ("0".equals(localProvinceCode)) {
						setCityView(selectCity.getName() + "不限", 0 + "-" + localCity.getCode());
						stringbufferName.append(selectCity.getName());
						stringbufferName.append("-");
						stringbufferName.append("不限");
						
						stringbufferCode.append(selectCity.getCode());
						stringbufferCode.append("-");
						stringbufferCode.append("0");
					} else {
						city =  NewCityUtils.getInstance().getCity(NewAddCustomerActivity.this, localProvinceCode);
						setCityView(selectCity.getName() + city.getName() + localCity.getName(), city.getCode() + "-"
								+ localCity.getCode());
						
						stringbufferName.append(selectCity.getName());
						stringbufferName.append("-");
						stringbufferName.append(city.getName());
						stringbufferName.append("-");
						stringbufferName.append(localCity.getName());
						
						stringbufferCode.append(selectCity.getCode());
						stringbufferCode.append("-");
						stringbufferCode.append(localProvinceCode);
						stringbufferCode.append("-");
						stringbufferCode.append(localCity.getCode());
					}

				}
			}
			if (codeList.size() > 0) {
				// put replaces the list for this key only. Keys absent from listMap keep whatever
				// they held before.
				mSelectedCodeMap.put(localProvinceCode, codeList);
			}
		}

		purposeAreaCode = stringbufferCode.toString();
		purposeAreaName = stringbufferName.toString();
		
		// No tags means nothing was selected, so all selection state is reset and the section is
		// hidden.
		if (flowLayout_content_tags.getChildCount() == 0) {
			if(tv_gfzz != null){
				tv_gfzz.setVisibility(View.GONE);
			}
			diduanlayout.setVisibility(View.GONE);
			
			selectCity = null;
			mSelectedCodeMap = new LinkedHashMap<>();
			valueMap = new HashMap<>();
			listMap = new LinkedHashMap<>();
			mSerializableSelectedCode = new LinkedHashMapSerializable();
		}

	}
	
	
	@Override
	public void onBackPressed() {
		String msg = "未提交录客信息，若此时退出会导致已经录入的数据丢失！";
		String str = "继续录客";
		// pageType 1 and 2 are requirement entry, so the warning and stay-button text name
		// requirements instead of customers.
		if(pageType == 1 || pageType ==2){
			msg = "录入的信息未提交，若此时退出会导致已经录入的数据丢失!";
			str = "继续录需求";
		}
		BasicMyDialog progressDialog = new BasicMyDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setEanbleBackKey(true);
		progressDialog.setMsg(msg);// 需要提示的内容
		progressDialog.setCancelText("仍要退出");
		progressDialog.setOkText(str);
		progressDialog.setOkTextColor(Color.parseColor("#333333"));
		progressDialog.setCancelTextColor(Color.parseColor("#333333"));
		progressDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
			@Override
			public void onClick(int btn, BasicMyDialog dialog) {
				// Button 0 is the "仍要退出" path. Only it is handled here.
				if (btn == 0) {
					// Opens customer detail only when asked to and a customer id exists; exit
					// happens either way.
					if(backCusDetail == 1 && !TextUtils.isEmpty(cid)){
						Intent intent = new Intent(NewAddCustomerActivity.this,NewCustomerDetailActivity.class);
						intent.putExtra("cid",""+cid);
						startActivity(intent);
					}
					finish();
				}
			}
		});
		progressDialog.show();
	}


	@Override
	public void focusableView(View v) {
    	v.requestFocus();
    	scrollTo(v);
	}

	@Override
	public void cusFromListener() {
		cusbasicView.cusFrom();
	}

	@Override
	public void cusGroupListener() {
		loadData();
	}

	@Override
	public void onGetDisTag(List<String> disTag) {
		this.disTag = disTag;
	}

	@Override
	public void showDialog() {
		showLoadingDialog();
	}

	@Override
	public void closeDialog() {
		closeLoadDialog();
	}

	@Override
	public void onDataChange() {
		isCommitEnabel();
	}
}
