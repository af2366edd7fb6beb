/*
 * A form fragment hosted in RewardPunishActivity collects selected employees, one responsible
 * person, a whole-number amount and a reason, then submits them to the server. onCreateView binds
 * the views. onActivityCreated then attaches the adapter, text watcher and click listeners,
 * because those steps use the bound fields. Employees come back from SelectUserActivity and the
 * responsible person from UserSeachActivity through onActivityResult. The submit button runs
 * verify, then isRight, then a confirmation dialog, and only then sendRequest. On success, the
 * reward ids go back to the host activity through setResult(10) and the activity finishes.
 */
package com.belrario.inspection.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragment;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.inspection.activity.RewardPunishActivity;
import com.belrario.inspection.activity.SelectUserActivity;
import com.belrario.inspection.adapter.EmpAdapter;
import com.belrario.inspection.entity.EmpInfo;
import com.belrario.oa.utils.StringUtil;
import com.belrario.widget.MyListView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.ui.note.activity.UserSeachActivity;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HappyFoundationFragment extends BaseFragment implements View.OnClickListener {
	EditText et_price;
	EditText et_des;
	MyListView ll_agent;
	Button bt_deduct_sorce;
	LinearLayout btn_add_user;
	TextView tv_dutyMan;
	RelativeLayout dutyManlayout;

	/**
	 * Worker id of the chosen responsible person, set from the REQUESTDUTY result and sent as
	 * zrWorkerId.
	 */
	private String zrworkerId;
	private ArrayList<String> workerIdList = new ArrayList<>();

	/**
	 * Name of the responsible person. verify treats a blank value as "no one chosen".
	 */
	private String name;

	private String text;
	private String empName;
	private EmpAdapter empAdapter;

	/**
	 * Request codes that let onActivityResult tell the two picker screens apart.
	 */
	private final int REQUESTDUTY = 0x01;
	private final int REQUESTUSER = 0x02;
	/**
	 * The adapter shows this same list instance, so every change here must be followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<EmpInfo> userList = new ArrayList<>();

	@Nullable
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view=inflater.inflate(R.layout.fragment_happyfoud,container,false);
		initView(view);
		return view;
	}

	@Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		initListener();
	}

	private void initView(View v) {
		dutyManlayout = (RelativeLayout) v.findViewById(R.id.dutyManlayout);
		et_price = (EditText) v.findViewById(R.id.et_price);
		et_des = (EditText) v.findViewById(R.id.et_des);
		btn_add_user = (LinearLayout) v.findViewById(R.id.btn_add_user);
		bt_deduct_sorce = (Button) v.findViewById(R.id.bt_deduct_sorce);
		ll_agent = (MyListView) v.findViewById(R.id.ll_agent);
		tv_dutyMan = (TextView) v.findViewById(R.id.tv_dutyMan);
	}

	private void initListener() {
		btn_add_user.setOnClickListener(this);
		bt_deduct_sorce.setOnClickListener(this);
		dutyManlayout.setOnClickListener(this);
		// When the amount field loses focus, focus moves on to the reason field.
		et_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					et_des.requestFocus();
					et_des.setFocusable(true);
				}
			}
		});
	}

	private void initData() {
		empAdapter = new EmpAdapter(getActivity(), userList);
		empAdapter.setItemClickListener(new EmpAdapter.ItemClickListener() {
			@Override public void onItemClick(int position, List<EmpInfo> empInfoList) {
				// Tapping a row removes that employee from the selection.
				userList.remove(position);
				empAdapter.notifyDataSetChanged();

			}
		});
		ll_agent.setAdapter(empAdapter);

		et_price.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A non-digit entry is undone by dropping the last character. setText fires this
				// watcher again, so pasting "1a2" becomes "1a" and then "1".
				if (!isRightZPrice(s.toString())) {
					String text = et_price.getText().toString();
					if (!TextUtils.isEmpty(text)) {
						et_price.setText(text.substring(0, text.length() - 1));
						setedit(2);
					}
				}
			}
		});
	}

	/**
	 * setText puts the cursor back at the start, so the cursor is moved to the end of the trimmed
	 * text.
	 */
	private void setedit(int price_err_num) {
		CharSequence text = et_price.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	public static boolean isRightZPrice(String num) {
		// The pattern uses *, so an empty string also matches. Clearing the field is never undone,
		// and signs or decimal points are rejected.
		String eL = "^[0-9]*$";
		Pattern p = Pattern.compile(eL);
		Matcher m = p.matcher(num);
		return m.matches();
	}

	@Override
	public void onClick(View v) {
		DSAgent.onClickView(v);
		int id = v.getId();
		if (id == R.id.btn_add_user) {
			Intent i0 = new Intent(getActivity(), SelectUserActivity.class);
			// The shop number is read from the host activity, so this fragment only works inside
			// RewardPunishActivity.
			i0.putExtra("shopNumber", ((RewardPunishActivity) getActivity()).shopNumber);
			startActivityForResult(i0, REQUESTUSER);
		} else if (id == R.id.dutyManlayout) {
			Intent intent = new Intent(getActivity(), UserSeachActivity.class);
			intent.putStringArrayListExtra("workerIdList", workerIdList);

			intent.putExtra("title", "选择责任人");
			startActivityForResult(intent, REQUESTDUTY);
			getActivity().overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
		} else if (id == R.id.bt_deduct_sorce) {
			// verify runs first and rejects a blank amount, so isRight never parses an empty
			// field.
			if (verify() && isRight()) {
				showDelDialog("\n确定乐捐?\n");
			}
		}

	}

	/*
	 * 弹框确认乐捐
	 */

	public void showDelDialog(String str) {
		IOSAlertDialog alertDialog = new IOSAlertDialog(getActivity());
		alertDialog.setShowMsg(false);
		alertDialog.builder().setTitle(str).setMsg("")
				.setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DSAgent.onClickView(v);
						sendRequest();
					}
				}).setNegativeButton(getString(R.string.str_cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
			}
		}).show();
	}

	public void showMsgDialog(String str) {
		IOSAlertDialog alertDialog = new IOSAlertDialog(getActivity());
		alertDialog.setShowMsg(false);
		alertDialog.builder().setTitle(str).setMsg("")
				.setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DSAgent.onClickView(v);
						getActivity().finish();
					}
				}).setNegativeButton(getString(R.string.str_cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
			}
		}).show();
	}


	/**
	 * The field holds digits only, so parsing fails only when the value is beyond int range, for
	 * example "3000000000", which shows the amount-too-large toast. Entries such as "0" or "000"
	 * parse to zero, fail the > 0 check, and clear the field.
	 */
	private boolean isRight() {
		int price;
		try {
			price = Integer.valueOf(et_price.getText().toString());
		} catch (NumberFormatException e) {
			ToastUtil.showSingletonToast(getActivity(), "金额过大!");
			return false;
		}
		if (price <= 0) {
			ToastUtil.showSingletonToast(getActivity(), "金额必须大于0!");
			et_price.setText("");
			return false;
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUESTDUTY:
					LoginUserInfo userInfo = (LoginUserInfo) data.getSerializableExtra("userInfo");
					name = userInfo.getName();
					zrworkerId = userInfo.getWorkerId();
					tv_dutyMan.setText(userInfo == null ? "" : userInfo.getName());
					break;
				case REQUESTUSER:
					ArrayList<EmpInfo> users_agent1 = (ArrayList<EmpInfo>) data.getExtras().getSerializable("selected_emplist");
					// New picks are merged into the current list, and entries that EmpInfo.equals
					// finds already present are skipped.
					if (users_agent1 != null && users_agent1.size() != 0) {
						for (int i=0;i<users_agent1.size();i++) {
							if(!userList.contains(users_agent1.get(i)))
								userList.add(users_agent1.get(i));
						}
					}
					if (empAdapter != null) {
						empAdapter.notifyDataSetChanged();
					}
					break;
			}
		}
		// The superclass sees every result, including cancelled ones and codes not handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void sendRequest() {
		((RewardPunishActivity)getActivity()).showLoadingDialog();
		Map<String, Object> params = new HashMap<>();
		JSONObject json = new JSONObject();
		// empNo, empNumber and empName are parallel comma-joined lists built from userList in the
		// same order.
		json.put("empNo", getEmpNo());
		json.put("kMoney", et_price.getText().toString());
		// All spaces are removed from the reason before it is sent.
		json.put("leeyou", et_des.getText().toString().replace(" ", ""));
		json.put("createrNumber", JJSMobileOAApi.getInspectWorkId(getActivity()));
		json.put("rewardsType", "1");
		json.put("empNumber", getEmpNumber());
		json.put("empName", getEmpName());
		json.put("zrWorkerId", zrworkerId);
		json.put("createrName", UserPreferenceUtils.getInstance(getActivity()).getWorkerName());
		json.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(getActivity()));
		json.put("deptName", ((RewardPunishActivity)getActivity()).deptName);
		json.put("deptNumber", ((RewardPunishActivity)getActivity()).shopNumber);
		String jsonstr = JSON.toJSONString(json);
		params.put("msgBody", jsonstr);
		// The button stays disabled until either callback re-enables it, which blocks a second
		// submission while one is in flight.
		bt_deduct_sorce.setEnabled(false);
		String url = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
		NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(), "50032",
				JJSMobileOAApi.XD_VERSION, params, new JJSOAFastJsonCallback(getActivity(), url, params) {

					@Override
					public void onResponse(HttpRes res) {
						((RewardPunishActivity)getActivity()).hideLoadingDialog();
						bt_deduct_sorce.setEnabled(true);
						if (res == null) {
							ToastUtil.showSingletonToast(getActivity(), getString(R.string.server_error));
							return;
						}
						if (res.isSuccess()) {
							ToastUtil.showSingletonToast(getActivity(), "乐捐成功");
							String rewardIds ="";
							try {
								// If the payload has no rewardIds, the value stays an empty string
								// and the host activity still receives a result.
								org.json.JSONObject jsonObject = new org.json.JSONObject(res.getData());
								rewardIds = jsonObject.getString("rewardIds");
							}catch (Exception e){}


							Intent intent = new Intent();
							intent.putExtra(getActivity().getString(R.string.intent_key_rewardsId_type),2);
							intent.putExtra(getActivity().getString(R.string.intent_key_rewardsId),rewardIds);
							// Result code 10 with type 2 tells the host activity which kind of
							// record these reward ids belong to.
							getActivity().setResult(10,intent);
							getActivity().finish();
						
						} else {
							// A server-side failure is shown in a dialog whose confirm button
							// finishes the host activity.
							showMsgDialog(res.getErrorMsg());
						}
					}

					@Override
					public void _onError(Throwable error) {
						((RewardPunishActivity)getActivity()).hideLoadingDialog();
						bt_deduct_sorce.setEnabled(true);
						ToastUtil.showSingletonToast(getActivity(), "网络错误");
					}
				});

	}

	/**
	 * The checks run in a fixed order: employees, responsible person, amount, then reason. Only
	 * the first failure is reported.
	 */
	private boolean verify() {

		if (userList.size() == 0) {
			ToastUtil.showSingletonToast(getActivity(), "请选择奖惩人员!");
			return false;
		}
		if (StringUtil.nullOrBlank(name)) {
			ToastUtil.showSingletonToast(getActivity(), "请选择责任人!");
			return false;
		} else if (StringUtil.nullOrBlank(et_price.getText().toString())) {
			ToastUtil.showSingletonToast(getActivity(), "请输入乐捐金额!");
			return false;
		} else if (StringUtil.nullOrBlank(et_des.getText().toString())) {
			ToastUtil.showSingletonToast(getActivity(), "请输入事由!");
			return false;
		}
		return true;
	}

	/*
	 * 获取工号
	 */
	public String getEmpNo() {
		// The values are joined with commas and no trailing comma: two employees with numbers A1
		// and B2 give "A1,B2", and an empty list gives "".
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < userList.size(); i++) {
			stringBuilder.append(userList.get(i).getEmpNo());
			if(i != (userList.size() - 1))
				stringBuilder.append(",");
		}
		return stringBuilder.toString();
	}

	/**
	 * Joins each employee's empNumber the same way, in the same order as getEmpNo.
	 */
	public String getEmpNumber() {
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < userList.size(); i++) {
			stringBuilder.append(userList.get(i).getEmpNumber());
			if(i != (userList.size() - 1))
				stringBuilder.append(",");
		}
		return stringBuilder.toString();
	}

	/*
	 * 获取名字
	 */
	public String getEmpName() {
		// Joins each employee's name the same way, so position i lines up across all three joined
		// strings.
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < userList.size(); i++) {
			stringBuilder.append(userList.get(i).getEmpName());
			if(i != (userList.size() - 1))
				stringBuilder.append(",");
		}
		return stringBuilder.toString();
	}
}
