/*
 * Manages the customer step of a transaction report inside an AddTransactionReport host: it lists
 * the chosen customers, adds existing or new ones, edits or deletes them through other screens,
 * and finally writes them into the host's mAddTr. In modify mode, taps and long presses start
 * screens for a result, and onActivityResult applies the returned customer or position to the
 * adapter's list. EventBus delivers two kinds of events to the onEvent overloads between
 * onCreateView and onDestroyView: newly added customers and keyword search results. A search popup
 * sends queries through getCustomerListData and shows the results, minus customers already chosen.
 * checkData is the exit point that validates the list and copies it into the report.
 */
package com.belrario.deal.library.transactionReport.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.utils.PreferenceUtilsDealLib;
import com.belrario.deal.library.base.widget.NoScrollerListView;
import com.belrario.deal.library.transactionReport.activity.AddCustomerNew;
import com.belrario.deal.library.transactionReport.activity.AddTransactionReport;
import com.belrario.deal.library.transactionReport.activity.ContextMenuDealLibActivity;
import com.belrario.deal.library.transactionReport.activity.ShowCustomerInfo;
import com.belrario.deal.library.transactionReport.adapter.CustomerInfoListAdapter;
import com.belrario.deal.library.transactionReport.adapter.CustomerSearchAdapter;
import com.belrario.deal.library.transactionReport.adapter.CustomerSearchHistoryAdapter;
import com.belrario.deal.library.transactionReport.api.TrApi;
import com.belrario.deal.library.transactionReport.entity.AddTr;
import com.belrario.deal.library.transactionReport.entity.CustomerEntity;
import com.belrario.deal.library.transactionReport.event.CustomerInfoListEvent;
import com.belrario.deal.library.transactionReport.utils.TrUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户信息
 */
public class CustomerInfoFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set in onActivityCreated and cast to AddTransactionReport throughout, so the host activity
	 * must be that class.
	 */
	private Activity activity;
	/**
	 * These four values serve as request codes for startActivityForResult, not result codes;
	 * onActivityResult branches on them.
	 */
	public static final int RESULT_CODE_DELETE = 100;
	public static final int RESULT_CODE_MODIFY = 101;
	public static final int RESULT_CODE_ADD = 102;
	public static final int RESULT_CODE_ADD_MODIFY = 103;
	private View rootView = null;
	private NoScrollerListView mCustomerList;
	/**
	 * Shared list of chosen customers; most methods reassign it to the adapter's own list before
	 * changing it, so both usually refer to the same list.
	 */
	public List<CustomerEntity> mList = new ArrayList<CustomerEntity>();
	private CustomerInfoListAdapter customerInfoListAdapter;
	private RelativeLayout mBtnLayoutAddOld, mBtnLayoutAddNew;

	private RecyclerView searchListView;
	private TextView searchTitle;
	private CustomerSearchAdapter searchAdapter;
	private RecyclerView searchHistoryListView;
	private CustomerSearchHistoryAdapter searchHistoryAdapter;
	private String searchName;

	private PopupWindow searchWindow;//搜索框
	 
	public static CustomerInfoFragment newInstance() {
		return new CustomerInfoFragment();
	} 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_customer_info_deallib,
				container, false);
		// Registered here and unregistered in onDestroyView, so both onEvent overloads only
		// receive events while the view exists.
		EventBus.getDefault().register(this);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// Runs after getActivity() is stored, because initView reads the host's isModify and
		// mCustomerEntity.
		initView(); 
	}

	private void initView() {
		mCustomerList = (NoScrollerListView) rootView
				.findViewById(R.id.customer_list);
		mBtnLayoutAddOld = (RelativeLayout) rootView
				.findViewById(R.id.btn_layout_add_old);
		mBtnLayoutAddNew = (RelativeLayout) rootView
				.findViewById(R.id.btn_layout_add_new);
		mBtnLayoutAddOld.setOnClickListener(this);
		mBtnLayoutAddNew.setOnClickListener(this);

		// The host's isModify flag decides both the adapter's mode and which branch below runs.
		customerInfoListAdapter = new CustomerInfoListAdapter(activity,
				((AddTransactionReport) activity).isModify);
		mCustomerList.setAdapter(customerInfoListAdapter);

		if (((AddTransactionReport) activity).isModify) {
			mCustomerList
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The position is passed through to the context-menu screen;
							// onActivityResult reads it back under RESULT_CODE_DELETE to remove
							// that row.
							if (position >= 0) { 
								Intent intent = new Intent(activity,
										ContextMenuDealLibActivity.class);
								intent.putExtra("position", position);
								startActivityForResult(intent,
										RESULT_CODE_DELETE);
								return true;
							}
							return false;
						}
					});

			mCustomerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					DSAgent.onAdapterClickView(parent, view, position);
					CustomerEntity item = customerInfoListAdapter.getList()
							.get(position);
					// A type of 0 opens the new-customer editor; any other type opens the customer
					// detail screen. Both get the position and the parcelled customer, and both
					// return under RESULT_CODE_MODIFY so the row can be replaced in place.
					if (item.getType() == 0) {// 新客户
						Intent intent = new Intent(activity,
								AddCustomerNew.class);
						intent.putExtra("position", position);
						intent.putExtra("type", "modify");// 为了跟添加新客户区分
						Bundle bundle = new Bundle();
						bundle.putParcelable("customer", item);
						intent.putExtras(bundle);
						startActivityForResult(intent, RESULT_CODE_MODIFY);
					} else {// 旧客户
						Intent intent = new Intent(activity,
								ShowCustomerInfo.class);
						intent.putExtra("position", position);
						intent.putExtra("type", "modify");// 为了跟添加新客户区分
						Bundle bundle = new Bundle();
						bundle.putParcelable("customer", item);
						intent.putExtras(bundle);
						startActivityForResult(intent, RESULT_CODE_MODIFY);
					}
				}
			});
		} else {
			// Read-only mode: both add buttons are hidden, no click listeners are set, and the
			// list shows only the host's single mCustomerEntity.
			mBtnLayoutAddOld.setVisibility(View.GONE);
			mBtnLayoutAddNew.setVisibility(View.GONE);
			if (mList == null) {
				mList = new ArrayList<CustomerEntity>();
			}
			mList.clear();
			mList.add(((AddTransactionReport) activity).mCustomerEntity);
			customerInfoListAdapter.setData(mList);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is never checked, so each branch runs whenever the request code matches. Any
		// exception, such as a missing data Intent or a bad position, is caught below and ignored,
		// and steps already done stay done.
		try {
			if (requestCode == RESULT_CODE_DELETE) {
				// Defaults to 0 when the extra is absent, so a result without a position removes
				// the first row.
				int position = data.getIntExtra("position", 0);
				mList = customerInfoListAdapter.getList();
				mList.remove(position);
				customerInfoListAdapter.notifyDataSetChanged();
			} else if (requestCode == RESULT_CODE_MODIFY) {
				CustomerEntity info = data.getParcelableExtra("customer");

				// Defaults to -1, which makes remove throw; the catch then swallows it and the
				// list stays unchanged.
				int position = data.getIntExtra("position", -1);

				mList = customerInfoListAdapter.getList();
				mList.remove(position);
				mList.add(position, info);
				customerInfoListAdapter.notifyDataSetChanged();
			} else if (requestCode == RESULT_CODE_ADD) {// 添加旧客户
				// Builds a CustomerEntity from the customer picked in the external list; type 1
				// marks it as an existing customer, and it then goes through ShowCustomerInfo
				// before it is added.
				CusListEntity cusBean = (CusListEntity) data
						.getSerializableExtra("cusBean");
				// 原CustomerEntity
				CustomerEntity info = new CustomerEntity();
				info.setId(cusBean.getId());
				info.setCustomerId(cusBean.getCid());
				info.setSex(cusBean.getUserSex());
				// The ID type and number are copied only when getCurSfType() returns 1; otherwise
				// both stay unset.
				if(cusBean.getCurSfType() == 1){
					info.setKhzjlx(String.valueOf(cusBean.getCurSfType()));
					info.setKhzjhm(cusBean.getCsSfz());
				}
				info.setType(1);// 1表示旧客户
				info.setKhxm(cusBean.getUserName());
				// The area phone numbers are joined with ";" and stored as both the contact number
				// and the phone number.
				info.setKhdhhm(CommonUtils.arrayToString(
						cusBean.getAreaPhoneNumbers(), ";"));
				info.setPhoneNumber(CommonUtils.arrayToString(
						cusBean.getAreaPhoneNumbers(), ";"));

				Intent caIntent = new Intent(activity, ShowCustomerInfo.class);
				caIntent.putExtra("type", "modify");
				Bundle cabundle = new Bundle();
				cabundle.putParcelable("customer", info);
				caIntent.putExtras(cabundle);
				startActivityForResult(caIntent, RESULT_CODE_ADD_MODIFY);
			} else if (requestCode == RESULT_CODE_ADD_MODIFY) {// 添加旧客户保存
				CustomerEntity info = data.getParcelableExtra("customer");
				// Final step of the add-existing flow: the customer that ShowCustomerInfo returns
				// is appended through the adapter.
				customerInfoListAdapter.add(info);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		DSAgent.onClickView(v);
		int id = v.getId();
		if (id == R.id.btn_layout_add_old) {// 添加已有客户
			try {
				// The customer list activity is looked up by name at run time; if that class is
				// absent, the stack trace is printed and nothing opens.
				Class<?> clss = Class
						.forName("com.belrario.cus.activity.CusListActivity");
				Intent intent = new Intent(activity, clss);// 车轮的客户列表
				// The int extra 5 is passed to that list screen, and the chosen item comes back
				// under RESULT_CODE_ADD as the "cusBean" extra.
				intent.putExtra("type", 5);
				startActivityForResult(intent, RESULT_CODE_ADD);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else if (id == R.id.btn_layout_add_new) {// 添加新客户
			Intent intent = new Intent(activity, AddCustomerNew.class);
			intent.putExtra("type", "add");
			// Started without a result; in this class only the onEvent(CustomerEntity) overload
			// adds a customer to the list without a result Intent.
			startActivity(intent);
		}

	}

	/**
	 * Builds and shows the full-screen search popup. It holds a results list and a history list,
	 * and it also assigns searchTitle, searchListView, searchHistoryListView and searchAdapter,
	 * which onEvent(CustomerInfoListEvent) then uses.
	 */
	private void initPopupWindow(){
		View pview = activity.getLayoutInflater().inflate(R.layout.popwindow_customer_search_deallib, null);
		searchTitle = (TextView) pview.findViewById(R.id.search_title);

		searchListView=(RecyclerView)pview.findViewById(R.id.listview_search);
		searchListView.setLayoutManager(new LinearLayoutManager(activity));
		searchListView.setHasFixedSize(true);
		searchListView.setItemAnimator(new DefaultItemAnimator());
		searchAdapter = new CustomerSearchAdapter(activity, new ArrayList<CustomerEntity>());
		searchAdapter.setOnItemClickListener(new CustomerSearchAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(CustomerEntity entity) {

				// A zero-delay post runs the keyboard hide after the current message has been
				// handled, not inside the click callback.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						//强制隐藏软键盘
						SystemUtils.hideSoftInputFromWindow(activity);
					}
				},0);
				if (activity != null && !activity.isFinishing()) {
					if(null != searchWindow && searchWindow.isShowing()){
						searchWindow.dismiss();
						// The field is cleared after dismissal so later checks such as isShowing
						// see no popup.
						searchWindow = null;
					}
				}
				Intent intent = new Intent(activity, ShowCustomerInfo.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("customer", entity);
				intent.putExtra("type","add");
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});
		searchListView.setAdapter(searchAdapter);

		searchHistoryListView = (RecyclerView) pview.findViewById(R.id.listview_search_history);
		searchHistoryListView.setLayoutManager(new LinearLayoutManager(activity));
		searchHistoryListView.setHasFixedSize(true);
		searchHistoryListView.setItemAnimator(new DefaultItemAnimator());
		// History entries come from PreferenceUtilsDealLib; tapping one sets searchName first,
		// which getCustomerListData stores to history.
		searchHistoryAdapter = new CustomerSearchHistoryAdapter(activity, PreferenceUtilsDealLib.getInstance(activity).getSearchHistory());
		searchHistoryAdapter.setOnItemClickListener(new CustomerSearchHistoryAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(String name) {
				searchName = name;
				getCustomerListData(searchName);
			}
		});
		searchHistoryListView.setAdapter(searchHistoryAdapter);

		//弹出window后点击屏幕，dismiss弹出框
		pview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (activity != null && !activity.isFinishing()) {
					if(null != searchWindow && searchWindow.isShowing()){
						searchWindow.dismiss();
						searchWindow = null;
					}
				}
				// Returning false lets the touch go on to other handlers after the popup has been
				// dismissed.
				return false;
			}
		});

		/**
		 * 定义好弹出框的宽高 new PopupWindow(View contentView, int width, int height, boolean
		 * focusable)
		 */
		searchWindow = new PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		// 设置popwindow外部可点击
		searchWindow.setOutsideTouchable(true);
		// The popup is focusable and fills the screen, so it takes keyboard input and resizes when
		// the soft keyboard opens.
		searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 设置半透明背景
		searchWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transparent)));
		// The popup is anchored to the host's title bar; the y offset of minus its height lifts
		// the drop-down to the top of the bar. For example, a 120-pixel bar gives an offset of
		// -120.
		final View popParent = activity.findViewById(R.id.title_layout);
		// Showing needs a window token; if the title bar is not attached yet, the listener waits
		// for attachment, shows the popup once, then removes itself.
		if (popParent.getWindowToken() != null) {
			searchWindow.showAsDropDown(popParent, 0, -popParent.getHeight());
			searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} else {
			//等待标题栏附加到窗口后再显示，避免BadTokenException
			popParent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View view) {
					if (view.getWindowToken() != null) {
						searchWindow.showAsDropDown(popParent, 0, -popParent.getHeight());
						searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						view.removeOnAttachStateChangeListener(this);
					}
				}
				@Override
				public void onViewDetachedFromWindow(View view) {

				}
			});
		}

		/**
		 * 延迟弹出软键盘
		 */
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Posted with zero delay so the keyboard is toggled after the popup show call has
				// run.
				InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 0);

		final View view = searchWindow.getContentView();
		final EditText searchEdt = (EditText) view.findViewById(R.id.edt_searchinfo);
		TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
		TextView btn_ok = (TextView) view.findViewById(R.id.btn_ok);
		final ImageView searchDel = (ImageView) view.findViewById(R.id.search_delete);
		// The last query is restored into the field, and the cursor is put at its end.
		searchEdt.setText(searchName);
		Editable text = searchEdt.getText();
		Selection.setSelection(text, text.length());

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				searchName = searchEdt.getText().toString().trim();
				// Empty or all-blank input sends no query, but searchName still becomes the
				// trimmed text.
				if (!TextUtils.isEmpty(searchName)){
					getCustomerListData(searchName);
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				if (null != searchWindow && searchWindow.isShowing()){
					// Cancel clears the remembered query, hides the keyboard, dismisses the popup
					// and drops the reference, so the next popup opens empty.
					searchName = "";
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							//强制隐藏软键盘
							SystemUtils.hideSoftInputFromWindow(activity);
						}
					},0);
					if (activity != null && !activity.isFinishing()) {
						if(null != searchWindow && searchWindow.isShowing()){
							searchWindow.dismiss();
						}
					}
					searchWindow = null;
				}
			}
		});;
		searchEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps searchName in step with every edit and shows the clear icon only while
				// there is text.
				if(s.length()>0){
					searchDel.setVisibility(View.VISIBLE);
					searchName = s.toString();
				}else{
					searchDel.setVisibility(View.GONE);
					searchName = "";
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Queries only for editor action id 3 with non-blank trimmed text, and only while
				// the popup is showing. It returns false, so the action is not marked as consumed.
				if(3 == actionId && searchEdt.getText().toString().trim().length() > 0){
					searchName = searchEdt.getText().toString().trim();
					if (null != searchWindow && searchWindow.isShowing()){
						getCustomerListData(searchName);
					}
				}
				return false;
			}
		});
		searchDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				// Clearing the text fires onTextChanged, which hides this icon and empties
				// searchName.
				searchEdt.setText("");
			}
		});
	}

	/**
	 * Sends the keyword and the current worker id to TrApi.queryCustomerInfo. No result is
	 * returned here; this class renders search results in onEvent(CustomerInfoListEvent).
	 */
	private void getCustomerListData(String str){
		String workerId = UserPreferenceUtils.getInstance(activity).getWorkerId();

		Map<String, String> map = new HashMap<>();
		map.put("keyWord", str);
		map.put("workerId", workerId);
		TrApi.queryCustomerInfo(activity, map);
		// The keyword is saved only when TrUtils.isSearchHistory reports it absent from the stored
		// history. The field searchName is what gets stored, and each caller here sets it to str
		// first.
		if(!TrUtils.isSearchHistory(str, PreferenceUtilsDealLib.getInstance(activity).getSearchHistory())){
			PreferenceUtilsDealLib.getInstance(activity).setSearchHistory(searchName);
		}

	}

	public void onEvent(CustomerInfoListEvent event) {
		if (event.success) {
			// Handles search results on the bus. Customers already chosen are removed, and the
			// count in the title is taken after that filtering.
			List<CustomerEntity> list = event.list;
			List<CustomerEntity> temp = new ArrayList<>();
			temp.addAll(removeSelectCustomer(list));
			String customerMsg = "\u5171\u627e\u5230 " + searchName + " "+ temp.size() + "\u4e2a\u641c\u7d22\u7ed3\u679c";
			int startNumber;
			if (!TextUtils.isEmpty(searchName)){
				// indexOf finds the first match, so a keyword that also occurs in the fixed prefix
				// is highlighted there instead of in its inserted position.
				startNumber = customerMsg.indexOf(searchName);
			}else {
				startNumber = -1;
			}
			if (startNumber != -1){
				// The end offset is exclusive. For a keyword "Li" found at index 4, the span
				// covers offsets 4 to 6.
				int endNumber = startNumber + searchName.length();
				SpannableStringBuilder mContentBuider = new SpannableStringBuilder(customerMsg);
				ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#ff0000"));
				mContentBuider.setSpan(colorSpan2, startNumber, endNumber, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//setSpan时需要指定的 FLAG
				searchTitle.setText(mContentBuider);
			}else {
				searchTitle.setText(customerMsg);
			}
			// Results replace the history list in the popup.
			searchHistoryListView.setVisibility(View.GONE);
			searchListView.setVisibility(View.VISIBLE);
			searchAdapter.updateData(temp);
		} else {
			ToastUtil.showToast(activity, event.errorMsg);
		}
	}

	/**
	 * Returns the search results minus any whose customer id equals, ignoring case, a non-empty
	 * customer id of a chosen customer. With results [A "7", B "9"] and a chosen customer "7", the
	 * output is [B]. Null or empty results give a new empty list; an empty chosen list gives back
	 * the same list object, not a copy.
	 */
	private List<CustomerEntity> removeSelectCustomer(List<CustomerEntity> list){
		List<CustomerEntity> temp = new ArrayList<>();
		if(list == null ||list.size() == 0)return temp;
		if(customerInfoListAdapter.getList() == null ||customerInfoListAdapter.getList().size() == 0)return list;
		temp.clear();
		temp.addAll(list);
		for(CustomerEntity initList:list){
			for(CustomerEntity selList:customerInfoListAdapter.getList()){
				// Chosen customers with an empty customer id never match, so they filter nothing.
				if(!TextUtils.isEmpty(selList.getCustomerId()) && selList.getCustomerId().equalsIgnoreCase(initList.getCustomerId())){
					// Removes from the copy while iterating over the original, which avoids a
					// concurrent-modification error.
					temp.remove(initList);
				}
			}
		}

		return temp;
	}

	/**
	 * Appends a CustomerEntity received on the bus and resets the adapter's data to mList.
	 */
	public void onEvent(CustomerEntity info) {
		if (mList == null) {
			mList = new ArrayList<CustomerEntity>();

		}
		mList.add(info);
		customerInfoListAdapter.setData(mList);
	}

	/**
	 * Validation before submit: it shows a toast and returns false when no customer is listed.
	 * Otherwise it writes the customers into the host's mAddTr through changeData and returns
	 * true.
	 */
	public boolean checkData() {
		mList = customerInfoListAdapter.getList();
		if (mList == null || mList.size() == 0) {
			ToastUtil.showToast(activity, "\u8bf7\u81f3\u5c11\u6dfb\u52a0\u4e00\u6761\u5ba2\u6237\u4fe1\u606f");
			return false;
		} else {

			changeData(mList);
			return true;
		}
	}

	/**
	 * Maps each customer to a report customer entry in list order. Missing phone numbers become
	 * "", a missing language becomes "1", and source network is the fixed "6" for type 0 and the
	 * customer's own value, or "", for other types.
	 */
	private List<AddTr.CjCustomerInfoEntity> getCjCustomerInfoList(
			final List<CustomerEntity> list) {
		List<AddTr.CjCustomerInfoEntity> cjCustomerInfoList = new ArrayList<AddTr.CjCustomerInfoEntity>();
		for (CustomerEntity customerEntity : list) {
			AddTr.CjCustomerInfoEntity entity = new AddTr.CjCustomerInfoEntity();
			entity.setPpLx(customerEntity.getKhsf());
			entity.setPpName(customerEntity.getKhxm());
			entity.setPpDhhm(customerEntity.getKhdhhm() == null ? "" : customerEntity.getKhdhhm());
			entity.setPpDhlx(String.valueOf(customerEntity.getKhdhlx()));
			entity.setPpJh(customerEntity.getCsMaritalStatus());
			entity.setPpZjlx(customerEntity.getKhzjlx());
			entity.setPpZj(customerEntity.getKhzjhm());
			entity.setPpYy(customerEntity.getCsLanguage() == null ? "1" : customerEntity.getCsLanguage());
			entity.setKhInfoType(String.valueOf(customerEntity.getType()));// 0是新客户，1是旧客户
			if (customerEntity.getType()==0) {
				entity.setFromNet("6");
			}else {
				entity.setFromNet(customerEntity.getCsFromNet()==null?"":customerEntity.getCsFromNet());
			}
			entity.setPpSex(customerEntity.getSex());
			entity.setCsbh(customerEntity.getCsbh()); 
			entity.setPid(customerEntity.getCustomerId()); 
			entity.setLinkid(customerEntity.getId());
			entity.setSfzid(customerEntity.getSfzId());
			entity.setCustomerSource(customerEntity.getCustomerSource());

			cjCustomerInfoList.add(entity);
		}
		return cjCustomerInfoList;
	}

	private void changeData(final List<CustomerEntity> list) {
		List<CustomerEntity> temp = new ArrayList<>();
		temp.addAll(list);
		// Only the first customer of type 1 supplies the report-level requirement, customer id,
		// source and referrer; later type-1 customers still appear in the entry list.
		boolean isOldCustomer = false;// 是否有车轮客户
		CustomerEntity entity = null;
		for (CustomerEntity customerEntity : list) {
			if (customerEntity.getType() == 1) {
				isOldCustomer = true;
				entity = customerEntity;
				break;
			}
		}
		if (isOldCustomer) {// 有车轮客户
			// When every customer is new, those report-level fields are reset to "" or null, so
			// values left from an earlier call do not remain.
			addDataToBean(entity, false); 
		} else {// 全部为新客户
			((AddTransactionReport) activity).mAddTr.setRequireId("");
			((AddTransactionReport) activity).mAddTr.setCustomerId("");
			((AddTransactionReport) activity).mAddTr.setFrom("");
			((AddTransactionReport) activity).mAddTr.setCsFromNet("");
			((AddTransactionReport) activity).mAddTr.setCsRefWorkerId("");
			((AddTransactionReport) activity).mAddTr.setKhxqInfo(null);
			((AddTransactionReport) activity).mAddTr.setCustomerInfo(null);
		}

		((AddTransactionReport) activity).mAddTr
				.setCjCustomerInfo(getCjCustomerInfoList(temp));
	}

	/**
	 * Copies one existing customer's requirement details and identity fields into mAddTr, after
	 * clearing its customer info.
	 */
	private void addDataToBean(CustomerEntity entity, boolean isOldCustomer) {
		((AddTransactionReport) activity).mAddTr.setCustomerInfo(null);
		AddTr.KhxqInfoEntity khxqBean = new AddTr.KhxqInfoEntity();
		// Without requirement details, the requirement id becomes "" and an empty KhxqInfoEntity
		// is still set below.
		if (entity.getKhxqInfo() != null) {
			khxqBean.setXqLxId(String.valueOf(entity.getKhxqInfo().getRqType()));
			khxqBean.setXqLx(entity.getKhxqInfo().getRqTypeStr()==null?"":entity.getKhxqInfo().getRqTypeStr());
			khxqBean.setYxDdId(entity.getKhxqInfo().getRqCscqpq() == null?"":entity.getKhxqInfo().getRqCscqpq());
			khxqBean.setYxDd(entity.getKhxqInfo().getRqCscqpqName()==null?"":entity.getKhxqInfo().getRqCscqpqName());
			khxqBean.setHxId(entity.getKhxqInfo().getRqHx()==null?"":entity.getKhxqInfo().getRqHx());
			khxqBean.setHx(entity.getKhxqInfo().getRqHxStr()==null?"":entity.getKhxqInfo().getRqHxStr());
			// Ranges are stored as "start-end"; for example, a start of 100 and an end of 200 give
			// "100-200".
			khxqBean.setPrice(entity.getKhxqInfo().getRqPriceStart() + "-"
					+ entity.getKhxqInfo().getRqPriceEnd());
			khxqBean.setYxMj(entity.getKhxqInfo().getRqAreaStart() + "-" + entity.getKhxqInfo().getRqAreaEnd());
			khxqBean.setZsMdId(entity.getKhxqInfo().getRqBuyPurpose()==null?"":entity.getKhxqInfo().getRqBuyPurpose());
			khxqBean.setZsMd(entity.getKhxqInfo().getRqBuyPurposeStr()==null?"":entity.getKhxqInfo().getRqBuyPurposeStr());
			((AddTransactionReport) activity).mAddTr
					.setRequireId(entity.getKhxqInfo().getId());
		} else {
			((AddTransactionReport) activity).mAddTr.setRequireId("");
		}
		((AddTransactionReport) activity).mAddTr
				.setCustomerId(entity.getCustomerId()==null?"":entity.getCustomerId());
		((AddTransactionReport) activity).mAddTr
				.setFrom(String.valueOf(entity.getFrom())==null?"":String.valueOf(entity.getFrom()));
		((AddTransactionReport) activity).mAddTr.setCsFromNet(entity
				.getCsFromNet()==null?"":entity.getCsFromNet());
		((AddTransactionReport) activity).mAddTr.setCsRefWorkerId(entity
				.getCsRefWorkerId()==null?"":entity.getCsRefWorkerId());
		((AddTransactionReport) activity).mAddTr
				.setKhxqInfo(khxqBean);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView, so no events reach this fragment after its
		// view is destroyed.
		EventBus.getDefault().unregister(this);
	}

}
