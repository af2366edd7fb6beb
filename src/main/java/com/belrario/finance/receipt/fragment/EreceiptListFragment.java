/*
 * Shows a paged list of electronic receipts with pull-to-refresh and load-more. onResume and
 * pull-to-refresh call getReceiptList(true) to reload page 1, and load-more calls
 * getReceiptList(false) for the next page. Each request carries a msgBody from getMsgBody with the
 * worker id, an isControl flag derived from the fragment type, a page size of 10 and the current
 * pageNo. Parsed rows go to the adapter, and the page size decides whether load-more stays on. Row
 * buttons open the detail screen or one of two transfer screens.
 */
package com.belrario.finance.receipt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.activity.EReceiptDetailActivity;
import com.belrario.finance.receipt.activity.EsfZhuanChengJiaoActivity;
import com.belrario.finance.receipt.activity.ZhuanChenJIaoActivity;
import com.belrario.finance.receipt.adapter.EreceiptListAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.EreceiptInfo;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EreceiptListFragment extends BaseFragment {

	private RecyclerViewFinal mElectronicReceiptRfinal;
	private CustomRefreshLayout mElectronicReceiptCrlayout;
	private LinearLayoutManager mLayoutManager;
	private int mFragmentType;

	public static EreceiptListFragment getInstance(int type) {
		EreceiptListFragment mEreceiptListFragment = new EreceiptListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		mEreceiptListFragment.setArguments(bundle);
		return mEreceiptListFragment;
	}

	private EreceiptListAdapter receiptListAdapter;
	private int pageNo;
	private boolean isBound = false;
	private boolean hasOnclick = false;
	private boolean isconnect = false;
	private boolean hasVis = false;
	private int scrollHight;

	/**
	 * Requires creation through getInstance, since the type comes from the arguments bundle; type
	 * 1 later sends isControl false, and any other value sends true.
	 */
	@Override
	public void onAttach(Activity activity) {
		mFragmentType = getArguments().getInt("type");
		super.onAttach(activity);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater
				.inflate(R.layout.finance_fragment_e_receipt_list, null);
		initView(root);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void initView(View root) {
		root.findViewById(R.id.lanyaTips).setVisibility(View.GONE);
		mElectronicReceiptRfinal = (RecyclerViewFinal) root
				.findViewById(R.id.electronic_receipt_rfinal);
		mElectronicReceiptCrlayout = (CustomRefreshLayout) root
				.findViewById(R.id.electronic_receipt_crlayout);
		mLayoutManager = new LinearLayoutManager(mContext);
		receiptListAdapter = new EreceiptListAdapter(mContext);
		receiptListAdapter.setisBound(isBound);
		mElectronicReceiptRfinal.setLayoutManager(mLayoutManager);
		mElectronicReceiptRfinal.setItemAnimator(new DefaultItemAnimator());
		mElectronicReceiptRfinal.setAdapter(receiptListAdapter);
		mElectronicReceiptRfinal.setHasFixedSize(true);
		receiptListAdapter
				.setReceiptClickListener(new EreceiptListAdapter.ReceiptClickListener() {
					@Override
					public void onReceiptClick(View view, String action,
							EreceiptInfo info) {
						if (view.getId() == R.id.rightbtn) {
							Intent intent = new Intent(mContext,
									EReceiptDetailActivity.class);
							intent.putExtra("receiptNo", info.getReceiptNo());
							startActivity(intent);
						} else if (view.getId() == R.id.rightbtn_2) {
						} else if (view.getId() == R.id.rightbtn_3) {
							// sourceType 1 goes to ZhuanChenJIaoActivity with separate extras; any
							// other value passes the whole EreceiptInfo to
							// EsfZhuanChengJiaoActivity, which needs EreceiptInfo to stay
							// Serializable or Parcelable for putExtra. Both screens get type 1.
							if (info.getSourceType() == 1) {
								Intent intent = new Intent(mContext,
										ZhuanChenJIaoActivity.class);
								intent.putExtra("type", 1);
								intent.putExtra("sourceType",
										info.getSourceType());
								intent.putExtra("projectId",
										info.getProjectId());
								intent.putExtra("receiptNo",
										info.getReceiptNo());
								startActivity(intent);
							}else {
								Intent intent = new Intent(mContext,
										EsfZhuanChengJiaoActivity.class);
								intent.putExtra("eReceiptInfo",info);
								intent.putExtra("type", 1);
								startActivity(intent);
							}
						}
					}
				});
		mElectronicReceiptCrlayout.setEnabled(true);
		mElectronicReceiptCrlayout
				.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
					@Override
					public void onRefresh() {
						getReceiptList(true);
					}

					@Override
					public void onPullDistance(int distance) {

					}

					@Override
					public void onPullEnable(boolean enable) {

					}
				});
		// Load-more starts enabled; each response then turns it on or off depending on how many
		// rows came back.
		mElectronicReceiptRfinal.setHasLoadMore(true);
		mElectronicReceiptRfinal.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				getReceiptList(false);
			}
		});
		// onHide and onShow each start a thread that clears hasVis after 800 ms, so once a toggle
		// fires, scrolling is ignored for about that long.
		mElectronicReceiptRfinal.addOnScrollListener(new HidingScrollListener() {
			@Override
			public void onHide() {
				int hight = getResources().getDisplayMetrics().heightPixels;
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(800);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						hasVis = false;
					}
				}).start();
			}

			@Override
			public void onShow() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(800);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						hasVis = false;
					}
				}).start();

			}
		});
	}

	/**
	 * pageNo changes before the request because getMsgBody reads it when msgBody is built; for
	 * example, after pages 1 and 2 are loaded, load-more sets it to 3.
	 */
	private void getReceiptList(final boolean isRefresh) {
		if (isRefresh) {
			pageNo = 1;
		} else {
			pageNo++;
		}
		Map<String, String> mMap = new HashMap<>();
		String serviceCode = "40012";
		String methodCode = "70091";
		mMap.put("serviceCode", serviceCode);
		mMap.put("methodCode", methodCode);
		mMap.put("msgBody", getMsgBody() + "");
		final String url = ReceiptUrl.getApiUrl(mContext);
		NetworkTask
				.getInstance()
				.OkHttpJJSOAApi(
						url,
						serviceCode,
						methodCode,
						"3",
						mMap,
						new JJSOAFastJsonCallback(mContext, url, mMap) {
							@Override
							public void _onError(Throwable e) {
								closeLoadDialog();
								Activity activity =  getActivity();
								// Returns early when the activity is gone or finishing, so the
								// views of a closed screen are not touched.
								if (activity == null || activity.isFinishing()){
									return;
								}
								// A failed load-more undoes its increment, so 3 falls back to 2
								// and the next attempt asks for page 3 again; a failed refresh
								// only stops the spinner.
								if (!isRefresh)
									pageNo--;
								else
									mElectronicReceiptCrlayout
											.setRefreshing(false);
								mElectronicReceiptRfinal.setHasLoadMore(false);
							}

							@Override
							public void onResponse(HttpRes mResponse) {
								closeLoadDialog();
								mElectronicReceiptRfinal.setEnabled(true);
								mElectronicReceiptCrlayout.setRefreshing(false);
								mElectronicReceiptRfinal.setHasLoadMore(true);
								if (mResponse.isSuccess()) {
									List<EreceiptInfo> m = RequestUtil
											.strArrayJson(mResponse.getData(),
													EreceiptInfo.class);
									// addItem gets the rows together with isRefresh and runs
									// before the null checks below, so it can also receive a null
									// list.
									receiptListAdapter.addItem(m, isRefresh);
									if (m == null || m.size() <= 0) {
										mElectronicReceiptRfinal
												.setHasLoadMore(false);
									}
									if (m != null) {
										// The request asks for 10 rows, so a shorter page marks
										// the end: 7 rows turns load-more off and exactly 10 keeps
										// it on, while a null or empty result leaves it off.
										if (m.size() < 10) {
											mElectronicReceiptRfinal
													.setHasLoadMore(false);
										} else
											mElectronicReceiptRfinal
													.setHasLoadMore(true);
									}

								} else {
									mElectronicReceiptRfinal
											.setHasLoadMore(false);
								}
							}
						});
	}

	private String getMsgBody() {
		Map<String, String> mMap = new HashMap<>();

		mMap.put("openerId",
				UserPreferenceUtils.getInstance(mContext).getWorkerId() + "");
		mMap.put("isControl", mFragmentType == 1 ? "false" : "true");
		// Must match the 10 checked in onResponse, or load-more stops at the wrong point.
		mMap.put("pageSize", "10");
		mMap.put("pageNo", pageNo + "");
		return JSON.toJSONString(mMap);
	}

	/**
	 * Restarts paging from page 1 on every resume, including returns from the detail and transfer
	 * screens.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getReceiptList(true);
	}

	/**
	 * Adds up scroll distance only in the direction that would toggle the controls, fires onHide
	 * or onShow when a limit is crossed, then resets the count.
	 */
	public abstract class HidingScrollListener extends
			RecyclerView.OnScrollListener {
		private static final int HIDE_THRESHOLD = 20;
		private int scrolledDistance = 0;
		private boolean controlsVisible = true;

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			int firstVisibleItem = mLayoutManager
					.findFirstCompletelyVisibleItemPosition();
			// While the first row is fully visible the list is at its top, and nothing toggles.
			if (firstVisibleItem == 0) {
				return;
			}
			if (hasVis) {
				return;
			}
			// The check runs before this event's dy is added, so a crossing fires on the next
			// event: with scrollHight at 0 and controls visible, dy 5 makes the distance 5 and the
			// following scroll hides; after that, upward moves of -8 three times reach -24, past
			// -20, and the next event shows, provided hasVis has been cleared.
			if (scrolledDistance > scrollHight && controlsVisible) {
				onHide();
				controlsVisible = false;
				scrolledDistance = 0;
				hasVis = true;
			} else if ((scrolledDistance < -HIDE_THRESHOLD && !controlsVisible)) {
				onShow();
				hasVis = true;
				controlsVisible = true;
				scrolledDistance = 0;
			}
			if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
				scrolledDistance += dy;
			}
		}

		public abstract void onHide();

		public abstract void onShow();
	}
}
