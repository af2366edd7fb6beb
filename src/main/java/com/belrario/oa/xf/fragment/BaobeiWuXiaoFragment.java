/*
 * Shows a paged list of customer records for one status, which the fragment's type picks, fetched
 * from the selectCustomerInfo endpoint with the host activity's keywords. The first load runs when
 * the activity is created, and freshListData reloads from page 1. Scrolling near the last row
 * loads the next page, and a ListEvent with LIST_XF_LOOKCHANGE or a successful car confirmation
 * reloads the list. EventBus registration follows the view: it starts in onActivityCreated and
 * ends in onDestroyView. Row taps open a detail screen, and row buttons open
 * XfArrageLookHouseActivity or confirm car info through a dialog.
 */
package com.belrario.oa.xf.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.base.RefreshBaseListFragment;
import com.belrario.oa.esf.fragment.FragmentLifecycle;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ListChange;
import com.belrario.oa.utils.ListEvent;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.oa.xf.activity.BaobeiMainActivity;
import com.belrario.oa.xf.activity.XfArrageLookHouseActivity;
import com.belrario.oa.xf.activity.XfLookHouseOldViewActivity;
import com.belrario.oa.xf.adapter.XfBaobeiListAdapter;
import com.belrario.oa.xf.entity.BaobeiListEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.OnListItemClickListener;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaobeiWuXiaoFragment extends RefreshBaseListFragment implements FragmentLifecycle {
	int type;//0未到访，1被带看，2失效
	/**
	 * Host activity, set in onAttach; loadList reads its keywords, so the host must be a
	 * BaobeiMainActivity.
	 */
	BaobeiMainActivity mActivity;
	OnListItemClickListener mListItemClickListener;
	/**
	 * Maps type to the status sent to the server: 0 to 0, 1 to 1 and 2 to 4. A type outside 0 to 2
	 * makes loadList throw an index error.
	 */
	int status[] = new int[]{0, 1, 4};
	public boolean isSearch = false;//是否显示搜索
	public static BaobeiWuXiaoFragment newInstance(int value) {
		BaobeiWuXiaoFragment gf = new BaobeiWuXiaoFragment();
		// type is also kept in the arguments, so a recreated instance restores it.
		gf.type = value;
		Bundle args = new Bundle();
		args.putInt("type", value);
		gf.setArguments(args);
		return gf;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		// The adapter field must already hold the XfBaobeiListAdapter built by setAdapter, because
		// the listener is attached to it through a cast.
		mListItemClickListener = new ListItemClickListener();
		((XfBaobeiListAdapter) adapter).setItemClickListener(mListItemClickListener);
		// Checked first because registering the same subscriber twice makes EventBus throw.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		onRefresh();
	}

	@Override
	public void onDestroyView() {
		// Unregisters together with the view; onActivityCreated registers again if a new view is
		// built.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (BaobeiMainActivity) activity;
		if (getArguments() != null) {
			// A missing type argument keeps the value already in the field.
			type = getArguments().getInt("type", type);
		}
	}

	/**
	 * Kept as a field so that the dialog's confirm listener can dismiss it.
	 */
	MyDialog myDialog;

	/**
	 * Called by EventBus for every posted ListEvent; only LIST_XF_LOOKCHANGE triggers a reload.
	 */
	public void onEvent(ListEvent event) {
		if (ListChange.LIST_XF_LOOKCHANGE == event.listChange) {
			onRefresh();
		}
	}

	@Override
	public void addHeaderView() {
		super.addHeaderView();
	}

	@Override
	public void onResumeFragment() {
		// Reloads on resume only once the view exists, no request is running and isSearch has been
		// set.
		if(swipeRefreshLayout != null && !isLoading && isSearch) {
			onRefresh();
		}
	}

	@Override
	protected void freshListData() {
		currentPage = 1;
		loadList();
	}

	@Override
	protected void oMyScrollStateChanged(RecyclerView recyclerView, int newState) {

	}

	@Override
	protected void onMyScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Loads the next page once the last visible row reaches the second-to-last counted item.
		// Example: 21 adapter items give itemCount 20, so the request fires when position 19 or
		// later is visible and totalRecord exceeds 20.
		int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
		int itemCount = adapter == null ? 0 : adapter.getItemCount() - 1;
		if (!isLoading && lastVisibleItemPosition >= itemCount - 1 && totalRecord > itemCount) {
			currentPage++;
			loadList();
		}
	}

	private void loadList() {
		// Set before the request so that scroll and resume callbacks skip while it runs; both
		// callbacks clear it.
		isLoading = true;
		Map<String, String> params = new HashMap<>();
		// The page number goes out as pageNum.
		params.put("pageNum", currentPage + "");
		params.put("status", status[type] + "");
		// Keywords are sent only when the host activity has non-empty ones.
		if (!StringUtil.isEmpty(mActivity.keywords))
			params.put("keywords", mActivity.keywords);

		String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/xfremote/selectCustomerInfo";
		NetworkTask.getInstance().OkHttpNoteApi(url, (Map) params, new FastJsonCallback(
				getActivity(), url, params) {
			@Override
			public void onResponse(HttpRes response) {
				isLoading = false;
				if (response.isSuccess()) {
					totalRecord = response.getTotalRecord();
					List<BaobeiListEntity> list = JSON.parseArray(response.getDatas(), BaobeiListEntity.class);
					// true once every record has been loaded
					boolean isAllLoaded = false;
					// Compares totalRecord with what the adapter will hold after this page.
					// Example: page 1 with 10 rows and totalRecord 10 gives true, and page 3 with
					// 21 adapter items plus 5 rows and totalRecord 25 also gives true. An empty or
					// null page leaves it false.
					if (!CommonUtil.isEmpty(list)) {
						if (currentPage == 1) {
							isAllLoaded = totalRecord <= list.size();
						} else {
							isAllLoaded = totalRecord <= (adapter.getItemCount() - 1 + list.size());
						}
					}

					((XfBaobeiListAdapter) adapter).addItems(list, currentPage == 1, isAllLoaded);
					// addItems replaces the rows on page 1 and appends on later pages; the view
					// state then gets code 4, while failures use code 2.
					setIsVisible(4);
				} else {
					setIsVisible(2);
					ToastUtil.showSingletonToast(response.getErrorMsg());
				}
				// An exception from stopping the refresh indicator is printed and swallowed.
				try {
					swipeRefreshLayout.setRefreshing(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void _onError(String e) {
				// Cleared even when the fragment is no longer added; in that case no toast or view
				// is touched.
				isLoading = false;
				if (!isAdded()) return;
				try {
					ToastUtil.showSingletonToast(e);
					swipeRefreshLayout.setRefreshing(false);
					setIsVisible(2);
				} catch (Exception e1) {
				}
			}
		});
	}

	/**
	 * 确认派车
	 */
	private void paiche(String customerId) {
		// On success the list is fetched again from page 1; on failure the message is shown and
		// the list is kept.
		Map<String, String> params = new HashMap<>();
		params.put("customerId", customerId + "");
		String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/xfremote/confirmCarMsg";
		NetworkTask.getInstance().OkHttpNoteApi(url, (Map) params, new FastJsonCallback(
				getActivity(), url, params) {
			@Override
			public void onResponse(HttpRes response) {
				if (response.isSuccess()) {
					currentPage = 1;
					loadList();
				} else {
					ToastUtil.showSingletonToast(response.getErrorMsg());
				}
			}

			@Override
			public void _onError(String e) {
				ToastUtil.showSingletonToast(e);
			}
		});
	}

	@Override
	protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
		// Built with the current type, so type must be set before the base class asks for the
		// adapter; the field keeps the adapter for the casts elsewhere.
		adapter = new XfBaobeiListAdapter(type);
		return adapter;
	}

	class ListItemClickListener implements OnListItemClickListener {

		@Override
		public void onItemClick(View v, int position) {
			// Opens XfLookHouseOldViewActivity with the row's customer id; invalidReason is added
			// only when it is non-empty.
			BaobeiListEntity baobeiListEntity = ((XfBaobeiListAdapter) adapter).getItem(position);
			Intent intent = new Intent(getActivity(), XfLookHouseOldViewActivity.class);
			intent.putExtra("type", 1);//被带看
			intent.putExtra("customerId", baobeiListEntity.getId());
			if (!TextUtils.isEmpty(baobeiListEntity.getInvalidReason())) {
				intent.putExtra("invalidReason", baobeiListEntity.getInvalidReason());
			}
			startActivity(intent);
		}

		@Override
		public void onClick(View v, int position, int buttonIndex) {
			BaobeiListEntity baobeiListEntity = ((XfBaobeiListAdapter) adapter).getItem(position);
			// Button 0 passes the row's customer and project data. areaType falls back to 1 when
			// absent, and sex is added only when present.
			if (buttonIndex == 0) {
				Intent intent = new Intent(getActivity(), XfArrageLookHouseActivity.class);
				intent.putExtra("type", 3);
				intent.putExtra("projectId", baobeiListEntity.getProjectId());
				intent.putExtra("customerId", baobeiListEntity.getId());
				intent.putExtra("customerName", baobeiListEntity.getCustomerName());
				intent.putExtra("customerMobile", baobeiListEntity.getCustomerMobile());
				intent.putExtra("areaType", baobeiListEntity.getAreaType() == null ? 1 : baobeiListEntity.getAreaType().getValue());
				intent.putExtra("projectName", baobeiListEntity.getProjectName());
				if (baobeiListEntity.getCustomerSex() != null) {
					intent.putExtra("sex", baobeiListEntity.getCustomerSex().getValue());
				}
				startActivity(intent);
			}
			// Button 1 acts only when carInfoState is 1. The dialog shows carInfo, and its confirm
			// listener logs the click, calls paiche with the captured id and dismisses the dialog.
			if (buttonIndex == 1 && baobeiListEntity.getCarInfoState() == 1) {
				String carInfo = baobeiListEntity.getCarInfo();
				final String customerId = baobeiListEntity.getId();
				myDialog = new MyDialog(getActivity(), R.style.MyDialogStyle,
						100868, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						DSAgent.onClickView(view);
						paiche(customerId);
						myDialog.dismiss();
					}
				}, null, carInfo);
				myDialog.show();
			}
		}
	}
}
