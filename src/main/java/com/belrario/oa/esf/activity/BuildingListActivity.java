/*
 * Lets the user pick a building inside a community and then a unit in that building, using two
 * stacked instances of this same activity. When pos is -1 the screen lists buildings of the
 * community passed in; otherwise it lists units of the building given by dgId. Both lists are
 * loaded by seachHouseNoList when the screen starts and again on each keyword change. Tapping a
 * building opens a second instance in unit mode. Tapping a unit ends in sendVBroadcastMsg, which
 * broadcasts the choice and closes the registered screens, sometimes after a server check.
 * initView must run before any query, since it sets pos, seachCommunity and dgId.
 */
package com.belrario.oa.esf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.entity.SeachCommunity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.adapter.BudingHouseListAdapter;
import com.belrario.oa.dial_400.activity.CustomerEntrustActivity;
import com.belrario.oa.esf.entity.DgEntity;
import com.belrario.oa.esf.entity.FhEntity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 此界面是选择房源所在的楼盘、栋阁、房号的界面
 */
public class BuildingListActivity extends BasicFragmentActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private EditText keywordView;
	private ListView listView;
	/**
	 * keyword starts as an empty string so the first equality check in KeyWordListener works; clz
	 * carries the simple class name of the screen that started this flow.
	 */
	private String keyword = "",clz;
	private BudingHouseListAdapter adapter;
	private TextView title;
	/**
	 * -1 means building mode; any other value is the row tapped in the previous building list,
	 * which switches this instance to unit mode.
	 */
	private int pos = -1;
	private int saleType;

	private String lpName, dgName, dgId,fhId,fhName;
	private SeachCommunity seachCommunity;
	/**
	 * Ids of units already chosen by the caller; a tapped unit whose fhId is in this list is
	 * refused.
	 */
	private ArrayList<String> arrayList;
	/**
	 * Selects which broadcast action sendVBroadcastMsg uses.
	 */
	private boolean isFrom_400=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_building_list);
		// Registering here lets closeActs in sendVBroadcastMsg finish this instance and the one
		// that opened it; onDestroy removes the entry.
		ActivityUtils.getInstance(this).addActivity1(this);
		initView();
	}

	/**
	 * 根据搜索条件查询<br>
	 * 栋阁号 or 房源编号列表
	 */
	private void seachHouseNoList() {
		Map<String, String> params = new HashMap<>();
		// Building mode reads seachCommunity, so initView must have loaded it from the intent
		// first.
		if (pos == -1) {// 栋阁列表
			params.put("comId", seachCommunity.getId() + "");
			if (!StringUtil.nullOrBlank(keyword)) {
				params.put("keyword", keyword);
			}
			NetworkTask.getInstance().OkHttpNoteApi(
					HostManage.getBaseUrl(this) + "/jjrplus/community/queryDgInfoByContext",
					params, new FastJsonCallback(this, HostManage.getBaseUrl(this) +
							"/jjrplus/community/queryDgInfoByContext",params) {
						@Override
						public void _onError(String msg) {
							ToastUtil.showSingletonToast(msg);
						}

						@Override
						public void onResponse(HttpRes res) {
							try {
								if(res.isSuccess()){
									// The response data is parsed as a JSON array of DgEntity;
									// parse or cast errors fall to the catch and show the generic
									// network error.
									ArrayList<DgEntity> dgList = (ArrayList<DgEntity>) JSON.parseArray(res.getData(), DgEntity.class);
									adapter.addDgData(dgList,true);
									// An empty result still goes to the adapter, and a toast tells
									// the user nothing matched.
									if(CommonUtil.isEmpty(dgList)){
										ToastUtil.showSingletonToast(BuildingListActivity.this, "无栋阁房号");
									}
								}else{
									ToastUtil.showSingletonToast(res.getErrorMsg());
								}
							} catch (Exception e) {
								ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
							}
						}
					});
		} else {// 房号列表
			// Unit mode queries by the building id passed in by the building-mode instance.
			params.put("dgId", dgId);
			if (!StringUtil.nullOrBlank(keyword)) {
				params.put("keyword", keyword);
			}
			NetworkTask.getInstance().OkHttpNoteApi(
					HostManage.getBaseUrl(this) + "/jjrplus/community/queryFhInfoByContext",
					params, new FastJsonCallback(this, HostManage.getBaseUrl(this) +
							"/jjrplus/community/queryFhInfoByContext",params) {
						@Override
						public void _onError(String msg) {
							ToastUtil.showSingletonToast(msg);
						}

						@Override
						public void onResponse(HttpRes res) {
							try {
								if(res.isSuccess()){
									ArrayList<FhEntity> fhList = (ArrayList<FhEntity>) JSON.parseArray(res.getData(), FhEntity.class);
									adapter.addFhData(fhList,true);
									if(CommonUtil.isEmpty(fhList)){
										ToastUtil.showSingletonToast(BuildingListActivity.this, "无栋阁房号");
									}
								}else{
									ToastUtil.showSingletonToast(res.getErrorMsg());
								}
							} catch (Exception e) {
								ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
							}
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		DSAgent.onClickView(v);
		if (v.getId() == R.id.left_btn) {
			finish();
		}
	}

	private void initView() {
		keywordView = (EditText) findViewById(R.id.keywordView);
		title = (TextView) findViewById(R.id.title);
		findViewById(R.id.left_btn).setOnClickListener(this);
		Intent intent = getIntent();
		// Defaults to 0, which selects the first branch of the switch in checkFh.
		saleType = intent.getIntExtra("saleType", 0);
		clz = intent.getStringExtra("clz");
		arrayList= intent.getStringArrayListExtra("arrayList");
		// With no "pos" extra the screen opens in building mode.
		pos = intent.getIntExtra("pos", -1);
		isFrom_400= intent.getBooleanExtra("from_400",false);

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		// The adapter receives pos so it knows which kind of row it will show.
		adapter = new BudingHouseListAdapter(this, pos);
		listView.setAdapter(adapter);
		if(pos == -1){//栋、阁列表
			title.setText("栋阁房号选择");
			keywordView.setHint("请输入栋阁名称");
			// In building mode the community extra is required, because getName is called on it
			// right away.
			seachCommunity = (SeachCommunity) intent.getSerializableExtra("seachCommunity");
			lpName = seachCommunity.getName();
			((TextView)findViewById(R.id.tvText)).setText("你选择的是 " + lpName);
		}else{//房号列表
			title.setText("栋阁房号选择");
			keywordView.setHint("请输入房号名称");
			lpName = intent.getStringExtra("lpName");
			dgName = intent.getStringExtra("dgName");
			dgId = intent.getStringExtra("dgId");
			// Read again in unit mode only so it can be forwarded in the result broadcast.
			seachCommunity = (SeachCommunity) intent.getSerializableExtra("seachCommunity");
			((TextView)findViewById(R.id.tvText)).setText("你选择的是 " + lpName + ">" + dgName + "栋");
		}
		// The first load runs with the empty keyword, and the watcher is attached afterwards, so
		// setup itself never sends a second query.
		seachHouseNoList();
		keywordView.addTextChangedListener(new KeyWordListener());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (pos == -1) {// 进入栋、阁号列表
			Intent intent = new Intent(BuildingListActivity.this,
					BuildingListActivity.class);
			// The chosen-id list and clz are forwarded so the unit-mode instance can run the
			// duplicate check or the server check.
			if(!CommonUtil.isEmpty(arrayList)){
				intent.putStringArrayListExtra("arrayList",arrayList);
			}
			// The tapped row becomes the child's pos; for example, tapping the third row sends 2,
			// which puts the child in unit mode.
			intent.putExtra("pos", position);
			intent.putExtra("from_400", isFrom_400);
			if(!TextUtils.isEmpty(clz)){
				intent.putExtra("clz",clz);
			}
			intent.putExtra("saleType", saleType);
			intent.putExtra("dgName",
					((DgEntity) adapter.getItem(position)).getDgName());
			intent.putExtra("dgId",((DgEntity) adapter.getItem(position)).getDgId());
			intent.putExtra("lpName", lpName);
			intent.putExtra("seachCommunity", seachCommunity);
			// This instance stays open underneath; closeActs later closes both.
			startActivity(intent);
		} else {// 房号列表,操作完成之后需要关闭所有界面。
			// The unit is kept in fields because the checkFh callback and sendVBroadcastMsg both
			// read them.
			fhId = ((FhEntity) adapter.getItem(position)).getFhId();
			fhName = ((FhEntity) adapter.getItem(position)).getFhName();
			// When the flow was started for CustomerEntrustActivity, the server decides whether
			// the unit may be used, and the local duplicate check is skipped.
			if(CustomerEntrustActivity.class.getSimpleName().equals(clz)){
				checkFh();
				return;
			}
			if(!CommonUtil.isEmpty(arrayList) && arrayList.contains(fhId)){
				ToastUtil.showSingletonToast("亲，你已经选择该房源，请选择其他房源！");
				return;
			}
			sendVBroadcastMsg();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Removal is wrapped so any exception is only printed and cannot break destruction.
			ActivityUtils.getInstance(this).removeActivity1(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendVBroadcastMsg(){
		Intent intent1= new Intent("HOUSE_ADD");
		// The action set in the constructor is replaced here: "action.entrust.add.house" when
		// started from the 400 flow, otherwise "HOUSE_ADD".
		if(isFrom_400){
			intent1.setAction("action.entrust.add.house");
		}else{
			intent1.setAction("HOUSE_ADD");
		}
		intent1.putExtra("fhId", fhId);
		intent1.putExtra("fhName", fhName);
		intent1.putExtra("dgId",dgId);
		intent1.putExtra("dgName",dgName);
		// Display name joins the three levels with two spaces, e.g. "A  3  1201".
		intent1.putExtra("name", lpName + "  "+ dgName + "  "+fhName);
		intent1.putExtra("seachCommunity", seachCommunity);
		sendBroadcast(intent1);
		// closeActs finishes every activity registered through addActivity1, including the
		// building-mode instance, so the user returns to the screen that started the selection.
		setResult(Activity.RESULT_OK);
		ActivityUtils.getInstance(this).closeActs();
	}
	class KeyWordListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only a real text change sends a query; each distinct change sends a new request.
			if (!keyword.equals(s.toString())) {
				keyword = s.toString();
				seachHouseNoList();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}
	/**
	 * Shows a loading dialog that both callbacks close, then asks the server whether the chosen
	 * unit may be used.
	 */
	private void checkFh(){
		showLoadDialog(this,"检查房号中");
		Map<String, String> params = new HashMap<>();
		params.put("fhId",fhId);
		NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/entrust/checkFhInfo",
				params,new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/entrust/checkFhInfo",params) {
					@Override
					public void _onError(String msg) {
						ToastUtil.showSingletonToast(msg);
						closeLoadDialog();
					}

					@Override
					public void onResponse(HttpRes res) {
						closeLoadDialog();
						try {
							if(res.isSuccess()){
								JSONObject data = JSON.parseObject(res.getData());
								String type = data.getString("type");
								// saleType picks which response type codes count as acceptable: 0
								// accepts three codes, 1 accepts two, and 2 accepts only "0000".
								// For other codes the server's msg is shown. Any other saleType
								// does nothing.
								switch (saleType){
									case 0:
										if("0000".equals(type) || "0002".equals(type) || "0005".equals(type)){
											sendVBroadcastMsg();
										}else{
											ToastUtil.showSingletonToast(data.getString("msg"));
										}
										break;
									case 1:
										if("0000".equals(type) || "0003".equals(type)){
											sendVBroadcastMsg();
										}else{
											ToastUtil.showSingletonToast(data.getString("msg"));
										}
										break;
									case 2:
										if("0000".equals(type)){
											sendVBroadcastMsg();
										}else{
											ToastUtil.showSingletonToast(data.getString("msg"));
										}
										break;
									default:
										break;
								}
							}else{
								ToastUtil.showSingletonToast(res.getErrorMsg());
							}
						} catch (Exception e) {
							ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
						}
					}
				});
	}
}
