/*
 * Lets the user transfer (type 2) or cancel (any other type) the ownership of a record. It reads
 * the HsBelong record, an optional Transfer holder and a pool flag from the Intent, configures the
 * form, gets a reason from a dictionary picker and, for transfers, a receiving worker, then posts
 * the form to doTransfer or doCancel. Picker choices and server replies all come back through
 * MyHandler, keyed by message codes. Request code 23 returns a worker chosen in UserSeachActivity.
 */
package com.belrario.oa.esf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.entity.DictItems;
import com.belrario.entity.LoginUserInfo;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.Transfer;
import com.belrario.esf.entity.TransferPerson;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.note.activity.UserSeachActivity;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.esf.tools.ResponseHandle;
import com.belrario.oa.esf.utils.HouseDetailsUtils;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.TransferSelectFragment;
import com.belrario.oa.widget.TypeSelectFragment;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.HsBelong;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转盘
 */

public class ZhuanPanActivity extends BasicFragmentActivity implements View.OnClickListener {

	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.titleRight)
	TextView titleRight;
	@BindView(R.id.title_more)
	ImageView title_more;

	@BindView(R.id.tvZObj)
	TextView tvZObj;
	@BindView(R.id.tvLab)
	TextView tvLab;
	@BindView(R.id.layoutReasion)
	RelativeLayout layoutReasion;
	@BindView(R.id.tvReasionType)
	TextView tvReasionType;
	@BindView(R.id.tvObj)
	TextView tvObj;
	@BindView(R.id.tvPerson)
	TextView tvPerson;
	@BindView(R.id.etDes)
	EditText etDes;

	@BindView(R.id.viewLine)
	View viewLine;
	@BindView(R.id.layoutTransferPerson)
	RelativeLayout layoutTransferPerson;
	@BindView(R.id.tvTransferPerson)
	TextView tvTransferPerson;

	private HsBelong belong;
	private int type;//2 ：转移 其他：撤销

	private LinearLayout mLayoutSource;
	private RadioGroup mRadiogroupFczType;
	private RadioButton mRbJjr;
	private RadioButton mRbYz;
	private TextView mTvTipsSx;
	private View viewTipsLine;

	/**
	 * One instance is handed to the pickers and to the HTTP handler, so every callback on this
	 * screen reaches the activity only through it.
	 */
	MyHandler handler = new MyHandler(this);
	/**
	 * This holds the reason chosen in the picker, and commit refuses to submit while it is null.
	 */
	DictItems dictItems = null;
	Transfer transfer;
	List<TransferPerson> transferPersonList = new ArrayList<>();
	/**
	 * Set either by the picker (TRANSFER) or by the request-23 result, and sent as receiveId in
	 * commit.
	 */
	TransferPerson transferPerson = null;
	private boolean pool;
	/**
	 * The transfer picker posts its selection under this code, which is also a case label in
	 * handleMessage.
	 */
	static final int TRANSFER = 111;
	private String detailReason;

	public static class MyHandler extends Handler {
		//持有弱引用的HandlerActivity，GC回收时会被回收掉
		private final WeakReference<ZhuanPanActivity> activityWeakReference;

		public MyHandler(ZhuanPanActivity activity) {
			activityWeakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ZhuanPanActivity activity = activityWeakReference.get();
			if (activity != null) {
				switch (msg.what) {
					case 0:
						activity.closeLoadDialog();
						ToastUtil.showSingletonToast("提交失败~~");
						break;

					case -1:
						try {
							activity.closeLoadDialog();
							// The reply body is read from the "result" string in the message data.
							JSONObject json = JSON.parseObject(msg.getData().getString("result"));
							if (json.getBoolean("success")) {
								// A data value of "1" gets the immediate-success toast, and any
								// other value gets the pending-approval toast; the screen closes
								// in both cases. A false success flag keeps the screen open and
								// shows errorMsg.
								if( "1".equals(json.getString("data")) ){
									ToastUtil.showSingletonToast(activity.type == 2 ? "转移成功" : "撤销成功");

								}else {
									ToastUtil.showSingletonToast(activity.type == 2 ? "转移归属申请成功，请等待审批" : "撤销归属申请成功，请等待审批");
								}
								activity.finish();
							} else {
								CommonUtil.showResposeError(json.getString("errorMsg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					//二手房转盘原因类型点击返回
					case 19:
						// The two reason paths differ only in these codes, and cases 119 and 139
						// store the choice the same way.
						activity.showWindow(activity.type == 2 ? "转移原因" : "撤销原因", (List<DictItems>) msg.obj, 119);
						break;
					//二手房转盘原因类型～～选中
					case 119:
						activity.dictItems = (DictItems) msg.obj;
						activity.tvReasionType.setText(activity.dictItems.getName());
						break;
					//房抄通转盘原因类型点击返回
					case 39:
						activity.showWindow(activity.type == 2 ? "转移原因" : "撤销原因", (List<DictItems>) msg.obj, 139);
						break;
					//房抄通转盘原因类型～～选中
					case 139:
						activity.dictItems = (DictItems) msg.obj;
						activity.tvReasionType.setText(activity.dictItems.getName());
						break;
					//选择转移人
					case TRANSFER:
						activity.transferPerson = (TransferPerson) msg.obj;
						activity.tvTransferPerson.setText(activity.transferPerson.getWorkerName());
						break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuan_pan);
		ButterKnife.bind(this);
		getIntentData();
		initClick();
	}

	private void initClick() {
		layoutReasion.setOnClickListener(this);
	}

	/**
	 * Besides reading extras, this sets up the title bar and the visibility of every optional row,
	 * so it must run after ButterKnife.bind.
	 */
	public void getIntentData() {
		title_more.setVisibility(View.GONE);
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setText("确认");
		titleRight.setTextColor(getResources().getColor(R.color.color_FF0084ED));
		// These views are not bound by ButterKnife, so they are looked up by hand.
		mTvTipsSx = findViewById(R.id.tv_tips_sx);
		viewTipsLine = findViewById(R.id.view_tips_line);
		mLayoutSource = findViewById(R.id.layoutSource);
		mRadiogroupFczType = findViewById(R.id.radiogroup_fcz_type);
		mRbYz = findViewById(R.id.rb_yz);
		mRbJjr = findViewById(R.id.rb_jjr);
		Intent intent = getIntent();
		pool = intent.getBooleanExtra("pool", false);
		belong = (HsBelong) intent.getSerializableExtra("belong");
		transfer = (Transfer) intent.getSerializableExtra("transfer");
		type = intent.getIntExtra("type", -1);
		if (type == 2) {//2：转移  其他：撤销
			tvZObj.setText("转移对象:");
			tvLab.setText("转移原因");
			title.setText("转移盘方");
		} else {
			tvZObj.setText("撤销对象:");
			tvLab.setText("撤销原因");
			title.setText("撤销盘方");
			// The source radio group is shown only when cancelling a type-4 record, and commit
			// checks it only while it is visible.
			if (belong != null && belong.getType() == 4) {
				mTvTipsSx.setVisibility(View.VISIBLE);
				viewTipsLine.setVisibility(View.VISIBLE);
				mLayoutSource.setVisibility(View.VISIBLE);

			}
		}


		//房抄通
		if (belong != null && belong.getType() == 9) {
			//转移
			if (type == 2) {
				// For type 9, the receiver row appears only on a transfer; tapping it opens the
				// user search screen.
				viewLine.setVisibility(View.VISIBLE);
				layoutTransferPerson.setVisibility(View.VISIBLE);
				layoutTransferPerson.setOnClickListener(this);
			} else {
				viewLine.setVisibility(View.GONE);
				layoutTransferPerson.setVisibility(View.GONE);
			}
		} else {
			//有共享人
			if (transfer != null) {
				// For other types, the receiver row is turned on only when the holder lists at
				// least one person. A non-null but empty list leaves the row in its layout
				// default.
				transferPersonList = transfer.getBelongCounts();
				if (!CommonUtil.isEmpty(transferPersonList)) {
					viewLine.setVisibility(View.VISIBLE);
					layoutTransferPerson.setVisibility(View.VISIBLE);
					layoutTransferPerson.setOnClickListener(this);
				}
			} else {
				viewLine.setVisibility(View.GONE);
				layoutTransferPerson.setVisibility(View.GONE);
			}
		}

		tvObj.setText(HouseDetailsUtils.getBelongName(belong.getType()));
		tvPerson.setText(belong.getDeptName() + "-" + belong.getWorkerName());

	}

	@Override
	public void onClick(View v) {
		DSAgent.onClickView(v);
		// Only two ids are registered: layoutReasion, and layoutTransferPerson when its row was
		// enabled.
		switch (v.getId()) {
			case R.id.layoutReasion:
				//房抄通
				if (belong != null && belong.getType() == 9) {
					// The dictionary key and reply code depend on the record type and the action.
					// Type 9 uses HXF keys, and type 11 uses HXF for transfer but WMF for cancel;
					// both reply with 39. Every other type uses BELONG keys and replies with 19.
					ResponseHandle.getDictItems(this, type == 2 ? "HXF_TRANSFER_REASON" : "HXF_CANCEL_REASON",
							handler,39 , "原因获取中");
				} else {
					if (belong != null && belong.getType() == 11) {
						ResponseHandle.getDictItems(this, type == 2 ? "HXF_TRANSFER_REASON" : "WMF_CANCEL_REASON",
								handler, 39, "原因获取中");
					} else {
						ResponseHandle.getDictItems(this, type == 2 ? "BELONG_TRANSFER_REASON" : "BELONG_CANCEL_REASON",
								handler, 19, "原因获取中");
					}
				}

				break;
			case R.id.layoutTransferPerson:

					// Type 9 searches all users through request 23, while other types choose from
					// transferPersonList in a dialog.
					if (belong != null && belong.getType() == 9) {
							Intent mIntent = new Intent(this, UserSeachActivity.class);
							mIntent.putExtra("fromClass", "ZhuanPanActivity");
							mIntent.putExtra("title", "请选择转移人");
							mIntent.putExtra("whichClass", ZhuanPanActivity.class.getSimpleName());
							startActivityForResult(mIntent, 23);
							overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);


					} else{
						showTransferWindow();

					}

				break;
		}
	}

	/**
	 * Here msg is the code that the picker uses, through handler, when it posts the chosen
	 * DictItems back.
	 */
	private void showWindow(String title, List<DictItems> dics, int msg) {
		TypeSelectFragment selectFragment = new TypeSelectFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putInt("msgWhat", msg);
		args.putSerializable("dictItemsList", (Serializable) dics);
		selectFragment.setArguments(args);
		selectFragment.setHandler(handler);
		selectFragment.show(getSupportFragmentManager(), "selectFragment");
	}

	/**
	 * The people picker follows the same pattern and posts the chosen TransferPerson under
	 * TRANSFER.
	 */
	private void showTransferWindow() {
		TransferSelectFragment selectFragment = new TransferSelectFragment();
		Bundle args = new Bundle();
		args.putString("title", "转移给");
		args.putInt("msgWhat", TRANSFER);
		args.putSerializable("transferPersonList", (Serializable) transferPersonList);
		selectFragment.setArguments(args);
		selectFragment.setHandler(handler);
		selectFragment.show(getSupportFragmentManager(), "selectFragment");
	}


	@OnClick(R.id.title_back)
	public void destroy() {
		finish();
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: the receiver if its row is
	 * visible, the cancel source if it is shown, the reason, then the trimmed detail text. Only
	 * then is the loading dialog shown and the request sent. The reply arrives as what -1 or 0 and
	 * closes that dialog.
	 */
	@OnClick(R.id.titleRight)
	void commit() {
		//选择转移人
		if (layoutTransferPerson.getVisibility() == View.VISIBLE) {
			if (TextUtils.isEmpty(tvTransferPerson.getText().toString())) {
				ToastUtil.showSingletonToast("请选择转移人");
				return;
			}

		}

		String str;
		Map<String, String> params = new HashMap<>();
		if (type == 2) {//转移
			str = "请选择转移原因";
		} else {//撤销
			str = "请选择撤销原因";
			if (mLayoutSource.getVisibility() == View.VISIBLE) {
				if (!mRbJjr.isChecked() && !mRbYz.isChecked()) {
					ToastUtil.showSingletonToast("请选择撤销类型");
					return;
				}
				// A checked rb_jjr sends source "1"; otherwise rb_yz must be checked, and it sends
				// "2".
				params.put("source", mRbJjr.isChecked() ? "1" : "2");
			}

		}
		if (dictItems == null) {
			ToastUtil.showSingletonToast(str);
			return;
		}
		detailReason = etDes.getText().toString().trim();
		if (StringUtil.isEmpty(detailReason)) {

			ToastUtil.showSingletonToast("请填写详细原因");
			return;
		}

		// Length is counted after trimming, so "  abc  " counts as 3 and is rejected. Lengths from
		// 10 to 50 inclusive pass.
		if(detailReason.length() < 10 || detailReason.length() > 50){
			ToastUtil.showSingletonToast("详细原因字数为10~50字，请重新输入");
			return;
		}

		// A type -1001 record is addressed by keyId and sends no pool flag, while all other types
		// send belongId plus pool.
		if (belong.getType() == -1001) {
			params.put("keyId", belong.getId() + "");
		} else {
			params.put("belongId", belong.getId() + "");
			params.put("pool", pool + "");
		}
		params.put("reason.name", dictItems.getName());
		params.put("reason.value", dictItems.getValue() + "");
		params.put("detailReason", detailReason);
		this.showLoadDialog(this, "数据提交中");
		if (type == 2) {
			// With no receiver chosen, the transfer goes to the current user's own worker id.
			if (transferPerson != null) {
				params.put("receiveId", transferPerson.getWorkerId());
			} else {
				params.put("receiveId", UserPreferenceUtils.getInstance(this).getWorkerId());
			}
			final String url = EsfURL.getHost(this) + "/jjrplus/belong/doTransfer";
			NetworkTask.getInstance().OkHttpNoteApi(url, params, new CommonHttpResponseHandler(handler,
					-1, 0, this, url, params));
		} else {
			final String url = EsfURL.getHost(this) + "/jjrplus/belong/doCancel";
			NetworkTask.getInstance().OkHttpNoteApi(url, params, new CommonHttpResponseHandler(handler,
					-1, 0, this, url, params));
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 23 with RESULT_OK is handled, so a cancelled search changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 23:
					if (data.getExtras().get("userInfo") != null) {
						LoginUserInfo userInfo = (LoginUserInfo) data.getExtras().get("userInfo");
						if (userInfo != null) {
							// A TransferPerson is built from the returned user so that commit
							// reads it the same way as a picker choice. The row shows department
							// and name here, whereas a picker choice shows the name alone.
							transferPerson = new TransferPerson();
							transferPerson.setWorkerId(userInfo.getWorkerId());
							transferPerson.setWorkerName(userInfo.getName());
							tvTransferPerson.setText(userInfo.getDeptName() + "-" + transferPerson.getWorkerName());
						}
					}
					break;
			}

		}
	}
}
