/*
 * Lists the users the current account has blacklisted in the NIM friend service and lets each one
 * be removed. The blacklisted ids come from the local NIM SDK. When there are any, they are sent
 * to the OA server to fetch contact details, which are sorted by pinyin and loaded into the
 * adapter. The side bar jumps the list to the first entry for a touched letter. The adapter's
 * unblock callback removes a user through the SDK and then from the list, and shows the empty view
 * once none remain.
 */
package com.belrario.mobileoa.ui.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BasicActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.RequestGroupUsersInfoEntity;
import com.belrario.mobileoa.ui.chat.adapter.ImBlackListAdapter;
import com.belrario.basicui.widget.sidebar.SideBar;
import com.belrario.mobileoa.util.PinyinComparator;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImBlackListActivity extends BasicActivity implements
		SideBar.OnTouchingLetterChangedListener, ImBlackListAdapter.ItemClickListener {

	private ImBlackListAdapter adapter;
	private RelativeLayout nodataRelayout;
	private ListView listview;
	private SideBar mSideBar;
	private TextView schoolFriendDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_black_list);
		initView();
		initData();
		getBlackList();
	}

	private void initView() {
		ImageView leftBtn = (ImageView) findViewById(R.id.leftBtn);
		TextView topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("黑名单");

		listview = ((ListView) this.findViewById(R.id.list_members));
		nodataRelayout = (RelativeLayout) findViewById(R.id.nodataRelayout);

		schoolFriendDialog = (TextView) findViewById(R.id.school_friend_dialog);
		mSideBar = (SideBar) findViewById(R.id.school_friend_sidrbar);

		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DSAgent.onClickView(view);
				finish();
			}
		});
	}

	private void initData() {

		// The adapter starts empty, and getBlackList fills it once the server replies.
		adapter = new ImBlackListAdapter(ImBlackListActivity.this, new ArrayList<ContactsInfoEntity>());
		adapter.setItemClickListener(this);

		listview.setAdapter(adapter);
		mSideBar.setTextView(schoolFriendDialog);
		mSideBar.setOnTouchingLetterChangedListener(this);
	}

	//获取黑名单
	private void getBlackList() {
		// A null or empty list shows the no-data view and makes no network request.
		List<String> blackList =  NIMClient.getService(FriendService.class).getBlackList();
		if(blackList == null || blackList.size() == 0){
			nodataRelayout.setVisibility(View.VISIBLE);
		}else {
			nodataRelayout.setVisibility(View.GONE);

			showLoadingDialog();


			// The request holds msgBody with the device IMEI and the id list serialized as a JSON
			// array string. It is sent to /aicp/mainremote under the GROUP service code with
			// function "50011".
			RequestGroupUsersInfoEntity requestGroupUsersInfoEntity = new RequestGroupUsersInfoEntity(DeviceUtil.getImeiCode(ImBlackListActivity.this), JSON.toJSONString(blackList));

			Map<String, String> params = new HashMap<String, String>();
			params.put("msgBody", JSON.toJSONString(requestGroupUsersInfoEntity));
			String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";

			NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011",
			                                         ASEComm.ASE_V, params,
					new OAAseFastJsonCallback(mContext, url, params) {

						@Override
						public void onResponse(HttpRes response) {
							// Both dialog-closing calls run before any branch, so the loading
							// dialog is dismissed on every reply, a null one included.
							closeLoadDialog();
							hideLoadingDialog();

							if (response == null) {
								ToastUtil.showSingletonToast(ImBlackListActivity.this, getString(R.string.server_error));
							} else {
								if (response.isSuccess()) {
									try {
										// The reply's data string is itself JSON, and its "data"
										// field holds the contact array. A JSONException leaves
										// the list as it was.
										JSONObject jsonObject = new JSONObject(response.getData());
										String data = jsonObject.getString("data");
										List<ContactsInfoEntity> list = JSON.parseArray(data, ContactsInfoEntity.class);
										//排序（实现了中英文混排）
										Collections.sort(list, new PinyinComparator());
										adapter.updateListView(list);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									if (TextUtils.isEmpty(response.getErrorMsg())) {
										ToastUtil.showSingletonToast(ImBlackListActivity.this,
												"数据获取失败，稍后刷新一下试试^_^");
									} else {
										ToastUtil.showSingletonToast(ImBlackListActivity.this,
												response.getErrorMsg());
									}
									hideLoadingDialog();
								}
							}
						}

						@Override
						public void _onError(Throwable p1) {
							closeLoadDialog();
							ToastUtil.showSingletonToast(ImBlackListActivity.this,
									"数据获取失败，稍后刷新一下试试^_^");
							hideLoadingDialog();
						}
					});
		}
	}


	@Override
	public void onTouchingLetterChanged(String s) {
		//该字母首次出现的位置
		int position = 0;
		// "搜" keeps position 0, so it scrolls to the top. Any other letter looks up the first row
		// whose section matches its first character, and -1 leaves the list where it is.
		if (!s.equalsIgnoreCase("搜")) {
			if (adapter != null) {
				position = adapter.getPositionForSection(s.charAt(0));
			}
		}
		if (position != -1) {
			listview.setSelection(position);
		}
	}

	@Override
	public void onItemClicks(int position, List<ContactsInfoEntity> contactsInfosEntity) {

	}

	@Override
	public void jieChuHeimindan(final int position, List<ContactsInfoEntity> contactsInfosEntity) {
		final List<ContactsInfoEntity> entities = contactsInfosEntity;
		// The entity is captured here so that onSuccess can look up its current index with indexOf
		// instead of relying on position after the asynchronous call.
		final ContactsInfoEntity entity = contactsInfosEntity.get(position);
		NIMClient.getService(FriendService.class).removeFromBlackList(entity.getWorkerNo()).setCallback(new RequestCallback<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				int index = entities.indexOf(entity);
				if (index != -1) {
					adapter.removeView(index);
				}
				if(adapter.getCount() == 0){
					nodataRelayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailed(int i) {
				// A failure only shows a toast with the SDK code or the exception message, and the
				// row stays in the list.
				ToastUtil.showSingletonToast(ImBlackListActivity.this, "操作失败，请稍后再试试-" + i);
			}

			@Override
			public void onException(Throwable throwable) {
				ToastUtil.showSingletonToast(ImBlackListActivity.this, "操作失败，请稍后再试试-" + throwable.getMessage());
			}
		});
	}
}
