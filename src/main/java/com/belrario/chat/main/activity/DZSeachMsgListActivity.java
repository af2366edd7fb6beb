/*
 * Shows a read-only chat history between one customer account (sessionId) and a worker, and lets
 * the viewer act on that customer. onCreate starts three separate requests. One fetches history
 * pages into the shared items list, which MsgAdapter renders. The other two fetch the customer
 * detail and the customer status (cid/latentId), which set the title, warning banner, tags and tip
 * lines. The detail link reads cid and latentId, and the adapter is given them too. When the
 * intent marks the worker as left (isLeave), a bottom bar reassigns the customer to the current
 * user or to a chosen colleague through assignLeaveWorkerRefer.
 */
package com.belrario.chat.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.entity.EmpModelsBean;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.chat.bean.CheckCustomerByYxId;
import com.belrario.chat.bean.IMCustomerWorkerMode;
import com.belrario.chat.bean.SelectReferDetail;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.ServerToNimMsgUtils;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.listview.AutoRefreshListView;
import com.netease.nim.uikit.common.ui.listview.MessageListView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.model.AvChatData;
import com.netease.nim.uikit.model.ServerMessage;
import com.netease.nim.uikit.online.OnlineStateChangeObserver;
import com.netease.nim.uikit.session.AvChatItemListener;
import com.netease.nim.uikit.session.ImWeakDataHolder;
import com.netease.nim.uikit.session.LyjHelper;
import com.netease.nim.uikit.session.activity.NewWatchMessagePictureActivity;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the TAdapterDelegate of its own MsgAdapter, so the adapter asks this class for the view
 * type count and for a view holder per row.
 */
public class DZSeachMsgListActivity extends BaseFragmentActivity implements TAdapterDelegate {
	private String workerNo;//经纪人工号
	private String workerId;
	private String groupNumber;//群id
	private String type;
	private MsgAdapter adapter; //适配器
	/**
	 * Holds every loaded message, oldest page first. It is shared with the adapter and with the
	 * picture viewer, and each new page is inserted at index 0.
	 */
	private List<IMMessage> items = new ArrayList<>();
	/**
	 * Stays true until the first page has been rendered, and is passed to updateShowTimeItem.
	 */
	private boolean firstLoad = true;
	private String sessionId;
	private TextView userInfotips;
	private RelativeLayout tonghangTishi;
	/**
	 * Set only from the detail response. checkCustomerByYxId uses it as a fallback name in the
	 * "abandoned follow-up" tip, so it is null if that response has not arrived yet.
	 */
	private String workerNameFq;
	/**
	 * Read from the intent only when isLeave is true. The right bottom button filters it in place.
	 */
	List<EmpModelsBean> empModels;
	private boolean isLeave;
	
	/**
	 * When true, both the detail request and the history request add leaveHistory=true.
	 */
	private boolean leaveHistory;
	private RelativeLayout flowLayoutLayout;
	private FlowLayout flowLayout;
	private TextView zaixian;
	private TextView userNameView;
	private TextView cusDetailView;
	private TextView tipsTime;
	private TextView tips;
	private ConstraintLayout mBottomLayout;//底部
	private TextView mLeftBtnBottom;
	private TextView mRightBtnBottom;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(android.R.color.white).init();
		setContentView(R.layout.activity_dz_seach_msg_list);
		// initView must run before initData, because initData attaches the adapter to the
		// messageListView found here.
		initView();
		initData();
		// Image clicks in message rows reach ImageOnClickMsgListener through this static
		// registration on LyjHelper.
		LyjHelper.setSessionavchatListener(new ImageOnClickMsgListener());
		registerObservers(true);
		// These three requests run concurrently, so their callbacks can update the title and tip
		// views in any order; the last one to answer wins.
		loadMsg();
		loadUserDetail();
		checkCustomerByYxId();
		setOnlineView();
	}
	
	private void initView() {
		flowLayoutLayout = (RelativeLayout) findViewById(R.id.flowLayoutLayout);
		flowLayout = (FlowLayout) findViewById(R.id.flowLayout_tags);
		messageListView = (MessageListView)findViewById(R.id.messageListView);
		userNameView = (TextView) findViewById(R.id.top_text);
        cusDetailView = (TextView) findViewById(R.id.tv_detail);
		zaixian = (TextView) findViewById(R.id.zaixian);
		tonghangTishi = (RelativeLayout) findViewById(R.id.tonghangTishi);
		userInfotips = (TextView) findViewById(R.id.userInfotips);
        tipsTime = (TextView) findViewById(R.id.tipsTime);
		// The title starts as the raw sessionId. Responses replace it with a remark name or show
		// name when one is present.
		userNameView.setText(getIntent().getStringExtra("sessionId"));
		tips = (TextView)findViewById(R.id.tips);
		mBottomLayout = findViewById(R.id.bottom_layout);
		mLeftBtnBottom = findViewById(R.id.left_btn_bottom);
		mRightBtnBottom = findViewById(R.id.right_btn_bottom);
		findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                DSAgent.onClickView(v);
				finish();
			}
		});
		// START mode means pulling at the top of the list loads the next, older page.
		messageListView.setMode(AutoRefreshListView.Mode.START);
		messageListView.setOnRefreshListener(new AutoRefreshListView.OnRefreshListener() {
			@Override
			public void onRefreshFromStart() {
				// The page number is raised before the request. loadMsg lowers it again on error
				// or on an empty page, so the next pull asks for the same page.
				pageNum++;
				loadMsg();

			}

			@Override
			public void onRefreshFromEnd() {

			}
		});
		cusDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
				// There are three cases. A non-empty cid only shows a toast. Otherwise a non-empty
				// latentId opens the clue detail screen, and with neither set the info screen
				// opens by sessionId. Both screens are looked up by class name, and a missing
				// class is only printed.
				if(!TextUtils.isEmpty(cid)){
                	ToastUtil.showSingletonToast(DZSeachMsgListActivity.this,"仅支持本人查看已录客客户详情");
				}else {
					if(!TextUtils.isEmpty(latentId)){
						try {
							Class<?> clazz = Class.forName("com.belrario.cus.activity.CluesDetailActivity");
							Intent intent = new Intent(DZSeachMsgListActivity.this, clazz);
							intent.putExtra("sessionId",sessionId);
							intent.putExtra("cluesId",latentId);
							intent.putExtra("isYJLK",true);
							intent.putExtra("workerId",workerId);
							intent.putExtra("isDianZhanLook",true);
							intent.putExtra("empModels", (Serializable) empModels);
							intent.putExtra("isLeave",isLeave);
							intent.putExtra("userId",userId);
							// Request code 2 is matched in onActivityResult, which closes this
							// screen when the detail screen returns RESULT_OK.
							startActivityForResult(intent,2);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}else {
						try {
							Class<?> clazz = Class.forName("com.belrario.esf.activity.FcwInfoActivity");
							Intent intent = new Intent(DZSeachMsgListActivity.this, clazz);
							intent.putExtra("hxId", sessionId);
							startActivity(intent);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}

				}
            }
        });
		mRightBtnBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                DSAgent.onClickView(v);
				// Removes colleagues who have left or have no workerId directly from empModels.
				// The list stays shortened for later opens and for the detail intent. For example,
				// [A active, B left, C without id] becomes [A].
				if(empModels != null && empModels.size()>0){
					Iterator<EmpModelsBean> iterator = empModels.iterator();
					while (iterator.hasNext()){
						EmpModelsBean beanEm = iterator.next();
						if(beanEm.isLeave() || TextUtils.isEmpty(beanEm.getWorkerId())){
							iterator.remove();//移除已离职或没有经纪人ID的数据
						}
					}
				}
				new BottomSheetBaseFragment.Builder(DZSeachMsgListActivity.this).setLayoutRes(R.layout.cus_zhi_pai_worker_layout, new CustomListener(){

					@Override
					public void customLayout(View contentView, final DialogFragment mFragment) {
						ImageView closeView = contentView.findViewById(R.id.close);
						final TagFilterLabelView tagfilter = contentView.findViewById(R.id.tagfilter);
						final TextView btnOk = contentView.findViewById(R.id.btn_ok);

						TextView tipsView = contentView.findViewById(R.id.tips);
						// The HTML marks the "1" in red, telling the user the customer can be
						// assigned only once.
						tipsView.setText(Html.fromHtml("客户仅支持<font color='#E03236'>1</font>次指派，确认后，客户将出现在被指派同事的咨询列表"));

						closeView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
                                DSAgent.onClickView(view);
								mFragment.dismiss();
							}
						});
						tagfilter.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
							@Override
							public void onClicked(int position, String valueString) {//position 选中的标签位置  valueString选中的标签值
								// The confirm button is enabled and turns red only while a tag is
								// selected. Clearing the selection disables it again.
								if (TextUtils.isEmpty(valueString)) {
									btnOk.setEnabled(false);
									btnOk.setBackgroundResource(R.drawable.basic_bg_99_4radius);
								} else {
									btnOk.setEnabled(true);
									btnOk.setBackgroundResource(R.drawable.red_button_radius4);
								}
							}
						});
						btnOk.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(final View view) {
								DSAgent.onClickView(view);

								// The tags are built from the same filtered empModels at the end
								// of this method, so a tag index is also an index into empModels.
								// For example, choosing the second tag gives index 1, and
								// empModels.get(1) supplies the target workerId.
								if (tagfilter.getSelectTagsName() != null && tagfilter.getSelectTagsName().size() != 0) {
									List<Integer> getSelectTagsIndex = tagfilter.getSelectTagsIndex();
									int position = getSelectTagsIndex.get(0);
									assignLeaveWorkerRefer(empModels.get(position).getWorkerId(),mFragment);
								}
							}
						});
						// Builds one tag per remaining colleague after the listeners above are in
						// place.
						tagfilter.onCreateTagByObject(empModels);
					}
				}).create().show(getSupportFragmentManager(), "mBtnCommit");
			}
		});
		mLeftBtnBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                DSAgent.onClickView(v);
				// Assigns the customer to the current user. Passing a null fragment makes the
				// success path open a chat session instead of showing the confirmation dialog.
				assignLeaveWorkerRefer(UserPreferenceUtils.getInstance(DZSeachMsgListActivity.this).getWorkerId(),null);
			}
		});
	}
	/**
	 * Set only when isLeave is true. assignLeaveWorkerRefer sends it as the single refer id.
	 */
	String userId;//客户参数
	
	private void initData() {
		workerNo = getIntent().getStringExtra("workerNo");
		type = getIntent().getStringExtra("type");
		groupNumber = getIntent().getStringExtra("groupNumber");
		sessionId = getIntent().getStringExtra("sessionId");
		workerId = getIntent().getStringExtra("workerId");
		isLeave = getIntent().getBooleanExtra("isLeave",false);
		leaveHistory = getIntent().getBooleanExtra("leaveHistory", false);
		
		// The adapter is created while cid and latentId still hold their initial empty strings;
		// checkCustomerByYxId pushes the real values later.
		adapter = new MsgAdapter(this, this, items, this);
		adapter.setCid(cid);
		adapter.setLatentId(latentId);
		adapter.setEventListener(new MsgItemEventListener());
		adapter.setIsDianZhangSeach(true);
		messageListView.setAdapter(adapter);
		// The reassignment bar appears only for customers whose worker has left, and only then are
		// userId and empModels read.
		if(isLeave){
			userId = getIntent().getStringExtra("userId");
			empModels = (ArrayList<EmpModelsBean>) getIntent().getSerializableExtra("empModels");
			mBottomLayout.setVisibility(View.VISIBLE);
		}else {
			mBottomLayout.setVisibility(View.GONE);
		}
	}
	
	private void registerObservers(boolean register) {
		NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(
				onlineStateChangeObserver, register);
	}
	
	OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
		@Override
		public void onlineStateChange(Set<String> accounts) {
			// Ignores changes for other accounts; only this session's account refreshes the label.
			if (accounts.contains(sessionId)) {
				setOnlineView();
			}
		}

	};
	
	private void setOnlineView() {
		int onlineStateCode = NimUIKit.getOnlineStateContentProvider().getOnlineStateCode(sessionId);
		
		// State codes 0 and 1 show the online label, and any other code hides it.
		if(onlineStateCode == 0 || onlineStateCode == 1){
			zaixian.setVisibility(View.VISIBLE);
		}else {
			zaixian.setVisibility(View.GONE);
		}
	}
	private void loadUserDetail(){
		String url = HostManage.getBaseUrl(this) + "/kyapi/branchRefer/selectReferDetail";
		Map<String,String> param = new HashMap<String,String>();
		param.put("workerNo", workerNo);
		param.put("yxId", sessionId);
		param.put("groupNumber",groupNumber);
		// type is "1" when there is no group number and "2" when there is one.
		if(TextUtils.isEmpty(groupNumber)){
			param.put("type","1");
		}else {
			param.put("type","2");
		}
		if(leaveHistory){
			param.put("leaveHistory","true");
		}
		// Unlike the other requests here, these parameters pass through JJSAesUtils.getMap with a
		// key before sending.
		NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(param, "AES_KEY_PLACEHOLDER"),new FastJsonCallback(this, url, param) {
			@Override
			public void _onError(String errorMsg) {
				ToastUtil.showSingletonToast(DZSeachMsgListActivity.this,errorMsg);
			}

			@Override
			public void onResponse(HttpRes httpRes) {
				if(httpRes.isSuccess()){
					SelectReferDetail info = JSON.parseObject(httpRes.getData(), SelectReferDetail.class);
					if(info!=null){
						if(!TextUtils.isEmpty(info.getRemarkName())){
							userNameView.setText(info.getRemarkName());
						}
						
						if(!TextUtils.isEmpty(info.getWorkerName())){
							workerNameFq = info.getWorkerName();
                        }

						// The colleague flag is checked before the peer flag, so a user marked as
						// both gets the colleague warning. A value of 0 on both hides the banner.
						if(info.getTagTs()>= 1){
                            tonghangTishi.setVisibility(View.VISIBLE);
                            userInfotips.setText("该用户疑似为同事，请谨慎接待。");
                        }else if(info.getTagTh()>=1){
                            tonghangTishi.setVisibility(View.VISIBLE);
                            userInfotips.setText("该用户疑似为同行，请谨慎接待。");
                        }else {
                        	tonghangTishi.setVisibility(View.GONE);
                        }
					}else {
                        tonghangTishi.setVisibility(View.GONE);
						
					}
				}else{
					ToastUtil.showSingletonToast(DZSeachMsgListActivity.this,httpRes.getErrorMsg());
				}
			}
		});
	}
	
	private void loadMsg() {
		String url = HostManage.getBaseUrl(this) + "/kyapi/branchRefer/selectReferChatRecord";
		Map<String,String> param = new HashMap<String, String>();
		// The page size is fixed at 20, the same number passed to onRefreshComplete.
		param.put("pageNum", pageNum+"");
		param.put("pageSize", "20");
		param.put("workerNo", workerNo);
		param.put("yxId", sessionId);
		param.put("groupNumber",groupNumber);
		if(leaveHistory){
			param.put("leaveHistory", "true");
		}
        NetworkTask.getInstance().OkHttpNoteApi(url, param,new FastJsonCallback(this, url, param) {
			@Override
			public void _onError(String errorMsg) {
				ToastUtil.showSingletonToast(DZSeachMsgListActivity.this,errorMsg);
				pageNum--;
			}

			@Override
			public void onResponse(HttpRes httpRes) {
				if(httpRes.isSuccess()){
					List<ServerMessage> mesglist = JSON.parseArray(httpRes.getData(),ServerMessage.class);
					// An empty or missing page reports 0 of 20 to the list and steps pageNum back,
					// so the page counter never moves past the last page that had data.
					if(mesglist == null || mesglist.size() == 0){
						messageListView.onRefreshComplete(0, 20, true);
						pageNum--;
						return;
					}
					// The page is reversed before conversion. Together with the insert at index 0,
					// each older page lands above the messages already shown, in the reverse of
					// the response order.
					Collections.reverse(mesglist);
					// The conversion runs on a background thread, and the result is merged on the
					// main thread in onPostExecute.
					new ServerMessageToIMMessage().execute(mesglist);
				}else{
					ToastUtil.showSingletonToast(DZSeachMsgListActivity.this,httpRes.getErrorMsg());
					pageNum--;
				}
			}
		});
	}
	
	//服务器消息对象转为imlib消息对象
	class ServerMessageToIMMessage extends AsyncTask<List<ServerMessage>, String, List<IMMessage>>{
		
		@Override
		protected List<IMMessage> doInBackground(List<ServerMessage>... lists) {

			List<IMMessage> messages = new ArrayList<IMMessage>();
			// Only the first argument list is converted, and null entries are skipped. The result
			// can therefore hold fewer than 20 messages.
			for (ServerMessage serMsg : lists[0]) {
				if(serMsg!=null) {
					messages.add(ServerToNimMsgUtils.getInstance().getMessage(serMsg));
				}
			}

			return messages;
		}
		
		@Override
		protected void onPostExecute(List<IMMessage> result) {
			super.onPostExecute(result);

			// Inserting at index 0 keeps older pages above newer ones as the user pulls upward.
			items.addAll(0,result);
			// Recomputes the time labels across the whole list. The firstLoad flag separates the
			// first page from later pages.
			adapter.updateShowTimeItem(items, true, firstLoad);
			DZSeachMsgListActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
			// Reports how many of the 20 requested messages were actually added.
			messageListView.onRefreshComplete(result.size(), 20, true);
			firstLoad = false;
		}
	}

	class ImageOnClickMsgListener implements AvChatItemListener {
		
		@Override
		public void onAvatarClicked(AvChatData avChatData) {
		}
		
		@Override
		public void onImageClicked(IMMessage item, String url, Bundle extras) {
			
			// Both the full list and the clicked message are stored in the holder before the
			// viewer starts, so they are there when it opens.
			ImWeakDataHolder.getInstance().saveData(items);
			ImWeakDataHolder.getInstance().saveData(item);
			
			NewWatchMessagePictureActivity.start(DZSeachMsgListActivity.this, 1, url, extras);
		}

	}
	
	@Override
	public int getViewTypeCount() {
		return MsgViewHolderFactory.getViewTypeCount();
	}

	@Override
	public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
		// Each row's view holder class is chosen from the message at that position.
		return MsgViewHolderFactory.getViewHolderByType(items.get(position));
	}

	@Override
	public boolean enabled(int position) {
		// Rows are never selectable as list items; clicks are handled inside the view holders.
		return false;
	}
	
	/**
	 * The screen is read-only, so these handlers do nothing. A long click returns true, which
	 * consumes the event.
	 */
	private class MsgItemEventListener implements MsgAdapter.ViewHolderEventListener {

		@Override
		public void onFailedBtnClick(IMMessage message) {
		}

		@Override
		public boolean onViewHolderLongClick(View clickView, View viewHolder, IMMessage item) {
			return true;
		}

		@Override
		public void onViewHolderClick(int position, Context context, final IMMessage offset) {
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so the observer is not left attached to NimUIKit
		// after the screen closes.
		registerObservers(false);
	}
	
	/**
	 * Pages count from 1. The refresh listener and loadMsg keep this value in step.
	 */
	private int pageNum = 1; //当前页码
	private MessageListView messageListView; //listview
	/**
	 * cid and latentId start as empty strings rather than null. TextUtils checks therefore treat
	 * them as "unknown" until checkCustomerByYxId answers.
	 */
	private String cid = "";
	private String latentId="";

	
	private void checkCustomerByYxId() {
		Map<String, String> params = new HashMap<>();
		params.put("yxId", sessionId);
		params.put("workerId", workerId);
		params.put("groupNumber",groupNumber);
		String url = HostManage.getBaseUrl(this) + "/kyapi/latent/checkCustomerByYxId";
		NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
			@Override
			public void _onError(String errorMsg) {
				closeLoadDialog();
				ToastUtil.showToast(DZSeachMsgListActivity.this, errorMsg);
			}
			
			@Override
			public void onResponse(HttpRes httpRes) {
				closeLoadDialog();
				if (httpRes.isSuccess()) {
					// A missing payload returns early, leaving cid, latentId and all views
					// unchanged.
					CheckCustomerByYxId checkCustomerByYxId = JSON.parseObject(httpRes.getData(), CheckCustomerByYxId.class);
					if (checkCustomerByYxId == null) {
						return;
					}
					cid = checkCustomerByYxId.getCid();
					latentId = checkCustomerByYxId.getLatentId();
					// Pushes the new ids into the adapter, which was created with empty values.
					if(adapter != null){
						adapter.setCid(cid);
						adapter.setLatentId(latentId);
					}

					// There are three mutually exclusive cases. A non-empty cid means the customer
					// has been recorded. Both ids empty means the worker gave up following the
					// customer. Only latentId set means a potential customer.
					if (!TextUtils.isEmpty(cid)) {//录客
						flowLayoutLayout.setVisibility(View.VISIBLE);
						IMCustomerWorkerMode mode = checkCustomerByYxId.getCustomerWorkerMode();
						if (mode != null) {
							Toast.makeText(DZSeachMsgListActivity.this, "客户已被" + checkCustomerByYxId.getCustomerWorkerMode().getWorkerName()+ "录客",
									Toast.LENGTH_LONG).show();
							// Clears the tags before re-adding them, so a repeated response does
							// not duplicate them.
							flowLayout.removeAllViews();
							if(mode != null){
								if(!TextUtils.isEmpty(mode.getShowName())){
									userNameView.setText(mode.getShowName()                                  );
								}
								newAddTagView(mode, flowLayout);
							}
							// Shows the time the customer was recorded, in year/month/day
							// hour:minute:second form.
							tipsTime.setText(TimeUtil.getDateString(checkCustomerByYxId.getCustomerWorkerMode().getInsertCustomerTime(),"yyyy/MM/dd HH:mm:ss"));
							tips.setText("客户已被"+checkCustomerByYxId.getCustomerWorkerMode().getWorkerName()+ "录客");
							tipsTime.setVisibility(View.VISIBLE);
							tips.setVisibility(View.VISIBLE);
							
						}else {
							tipsTime.setVisibility(View.GONE);
							tips.setVisibility(View.GONE);
						}
						
					}else if(TextUtils.isEmpty(cid) && TextUtils.isEmpty(latentId)){//经纪人已放弃跟进
						if(checkCustomerByYxId.getCustomerWorkerMode() != null){
							if(!TextUtils.isEmpty(checkCustomerByYxId.getCustomerWorkerMode().getRemarkName())){
                                userNameView.setText(checkCustomerByYxId.getCustomerWorkerMode().getRemarkName());
                            }
							
							
							Toast.makeText(DZSeachMsgListActivity.this, "该客户已被经纪人放弃跟进",
								Toast.LENGTH_LONG).show();
							tips.setText(checkCustomerByYxId.getCustomerWorkerMode().getWorkerName()+"已放弃跟进");
							tipsTime.setVisibility(View.GONE);
							tips.setVisibility(View.VISIBLE);
							
						}else {
							Toast.makeText(DZSeachMsgListActivity.this, "该客户已被经纪人放弃跟进",
								Toast.LENGTH_LONG).show();
							// With no worker model, the name falls back to workerNameFq from the
							// detail request. The tip stays hidden if that name is not yet known.
							if(!TextUtils.isEmpty(workerNameFq)){
								tips.setText(workerNameFq+"已放弃跟进");
								tips.setVisibility(View.VISIBLE);
								tipsTime.setVisibility(View.GONE);
							}else {
								tipsTime.setVisibility(View.GONE);
								tips.setVisibility(View.GONE);
							}
						}
					}else if(TextUtils.isEmpty(cid) && !TextUtils.isEmpty(latentId)){//潜客
							// Only updates the title when a remark name exists, and hides both tip
							// lines.
							if(!TextUtils.isEmpty(checkCustomerByYxId.getRemarkName())){
								userNameView.setText(checkCustomerByYxId.getRemarkName());
						}
						tipsTime.setVisibility(View.GONE);
						tips.setVisibility(View.GONE);
					}
				} else {
					ToastUtil.showSingletonToast(DZSeachMsgListActivity.this, httpRes.getErrorInfo());
				}
			}
		});
	}
	

	/**
	 * 单个客户展示标签（前面风险与性别）
	 */
	private void newAddTagView(IMCustomerWorkerMode mode, FlowLayout view) {
		// Adds tags in a fixed order. A risk tag appears when riskStatus is 1. A sex tag follows:
		// 1 gives "先生" in the sex style, and 2 gives "女士" in the plain style. Then each free-text
		// tag follows in the sex style.
		if (mode != null && mode.getRiskStatus() == 1) {
			TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.im_item_tags_text_new, view, false);
			textView.setText("风险");
			view.addView(textView);
		}
		if (mode.getUserSex() == 1) {
			TextView sexView = (TextView) LayoutInflater.from(this).inflate(R.layout.im_item_tags_text_sex, view, false);
			sexView.setText("先生");
			view.addView(sexView);
			
		} else if (mode.getUserSex() == 2) {
			TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.im_item_tags_text_new, view, false);
			textView.setText("女士");
			view.addView(textView);
		}
		if (mode.getListTags() != null) {
			for (String tag : mode.getListTags()) {
				TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.im_item_tags_text_sex, view, false);
				textView.setText(tag);
				view.addView(textView);
			}
		}
	}
	
	/**
	 * Reassigns the current customer from workerId to targetWorkerIds. A non-null mFragment means
	 * the target was picked in the colleague sheet; null means the current user.
	 */
	public void assignLeaveWorkerRefer(String targetWorkerIds,final DialogFragment mFragment){
		showLoadDialog(this,"");
		Map<String, String> params = new HashMap<>();
		// Concatenating with an empty string sends the text "null" when an id is missing, rather
		// than dropping the parameter.
		params.put("sourceWorkerId", ""+workerId);
		params.put("targetWorkerId", ""+targetWorkerIds);
		List<String> referIdList = new ArrayList<>();
		referIdList.add(userId);
		// Sends the one customer id as a JSON array, so userId "123" becomes ["123"].
		params.put("referIdListStr", JSON.toJSONString(referIdList));
		String url = HostManage.getBaseUrl(this) + "/kyapi/branchRefer/assignLeaveWorkerRefer";
		NetworkTask.getInstance().OkHttpNoteApi(url,params,new FastJsonCallback(this, url, params) {
			@Override
			public void _onError(String errorMsg) {
				closeLoadDialog();
				ToastUtil.showSingletonToasts(errorMsg);
			}
			
			@Override
			public void onResponse(HttpRes httpRes) {
				closeLoadDialog();
				try {
					if (httpRes.isSuccess()) {
						// Broadcasts the string event "refreshBranchLine" so subscribers can
						// reload their lists.
						EventBus.getDefault().post("refreshBranchLine");//刷新列表数据
						// After a colleague assignment, a non-cancelable dialog shows the server's
						// message, and its button closes both the sheet and this screen. After a
						// self-assignment, a chat session with the customer opens and this screen
						// closes.
						if(mFragment != null){
							BasicMyDialog basicMyDialog = new BasicMyDialog(DZSeachMsgListActivity.this);
							basicMyDialog.setCancelable(false);
							basicMyDialog.setEanbleBackKey(true);
							basicMyDialog.setMsg(httpRes.getData());
							basicMyDialog.setSingleBtn(true);
							basicMyDialog.setOkText("我知道了");
							basicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
							basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
								@Override
								public void onClick(int whichBtn, BasicMyDialog dialog) {
									mFragment.dismiss();
									finish();
								}
							});
							basicMyDialog.show();
						}else {
							SessionHelper.startCluesP2PSessions(DZSeachMsgListActivity.this, sessionId,"",null,1);
							finish();
						}
					}else {
						ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the clue detail screen, opened with request code 2, can close this screen by
		// returning RESULT_OK.
		if(resultCode == RESULT_OK && requestCode == 2){
			finish();
		}
	}
}
