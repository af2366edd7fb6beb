/*
 * Shows a project's notices as a paged list that fills in on scroll, and opens a detail screen for
 * a tapped notice. Each page is requested through JJSOaApi with the project id and page number.
 * The reply does not come back from that call: it arrives as an XfHouseEvent on RxBus, so the
 * subscription made in bindRxBus must exist before the first request. The fields currentPage,
 * isLoading and totalRecord are shared between the pull-to-refresh handler, the scroll handler and
 * the event handler, and they decide when the next page may be requested.
 */
package com.belrario.oa.xf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.api.JJSOaApi;
import com.belrario.oa.api.event.XfHouseEvent;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.xf.adapter.NoticesAdapter;
import com.belrario.oa.xf.entity.Notices;
import com.belrario.rx.RxBus;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class XfNoticeListActivity extends BasicFragmentActivity
		implements SwipeRefreshLayout.OnRefreshListener, NoticesAdapter.OnItemClickListener {
	@BindView(R.id.title_back)
	ImageView mTitleBack;
	@BindView(R.id.title)
	TextView mTitle;
	@BindView(R.id.title_more)
	ImageView mTitleMore;
	@BindView(R.id.title_search)
	ImageView mTitleSearch;
	@BindView(R.id.titleRight)
	TextView mTitleRight;
	@BindView(R.id.rv_list)
	RecyclerView mRvList;
	@BindView(R.id.image)
	ImageView mImage;
	@BindView(R.id.hintMsg)
	TextView mHintMsg;
	@BindView(R.id.image_layout)
	LinearLayout mImageLayout;
	@BindView(R.id.btn_refresh)
	Button mBtnRefresh;
	@BindView(R.id.no_data_parent)
	LinearLayout mNoDataParent;
	@BindView(R.id.swipe_refresh_widget)
	SwipeRefreshLayout mSwipeRefreshWidget;

	private NoticesAdapter adapter;
	private LinearLayoutManager mLayoutManager;
	private List<Notices> mList = new ArrayList<>();
	/**
	 * totalRecord comes from the latest successful reply; currentPage is the page last requested
	 * and starts at 0 until the first refresh.
	 */
	private int totalRecord, totalPage, currentPage;
	private String projectId;
	/**
	 * Set while a page request is outstanding, so that scrolling cannot send a second request for
	 * the same page.
	 */
	private boolean isLoading;

	@OnClick(R.id.title_back)
	void goBack() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xf_notice_list);
		ButterKnife.bind(this);
		// Set before the first request so that scrolling during the initial load does not ask for
		// page 2.
		isLoading = true;
		initView();
		bindRxBus();
		initData();
	}

	private void initView() {
		mTitleBack.setVisibility(View.VISIBLE);
		mTitle.setText("公告列表");
		projectId = getIntent().getStringExtra("projectId");
		adapter = new NoticesAdapter(this, mList);
		adapter.setItemClickListener(this);

		// The extra 300 pixels are laid out beyond the visible area, so rows just off screen are
		// prepared before they scroll in.
		mLayoutManager = new LinearLayoutManager(this) {
			@Override
			protected int getExtraLayoutSpace(RecyclerView.State state) {
				return 300;
			}
		};
		mRvList.setLayoutManager(mLayoutManager);
		mRvList.setAdapter(adapter);
		mRvList.addOnScrollListener(new ListScrollListener(mSwipeRefreshWidget));
		mSwipeRefreshWidget.setOnRefreshListener(this);
	}

	@Override
	public void onRefresh() {
		if (isLoading && currentPage > 1) {
			// A later page is still pending and its response would be taken as page 1.
			mSwipeRefreshWidget.setRefreshing(false);
			return;
		}
		mSwipeRefreshWidget.setRefreshing(true);
		// Starting again from page 1 makes the reply replace the list rather than append to it.
		currentPage = 1;
		getList();
	}

	private void initData() {
		if (mSwipeRefreshWidget != null) onRefresh();
	}

	@Override
	public void onItemClick(View view, int position) {
		Intent i = new Intent(this, XfNoticeDetailActivity.class);
		// After a reply, mList holds only the last page, so it is re-read from the adapter before
		// indexing by the adapter position.
		mList = adapter.getItems();
		i.putExtra("notice", mList.get(position));
		startActivity(i);
	}

	private void getList() {
		Map<String, String> params = new HashMap<>();
		params.put("projectId", projectId);
		// The page number goes into the request as its decimal string, for example "2".
		params.put("pageNo", currentPage + "");
		JJSOaApi.selectNoticeListByModel(this, params);
	}

	private void bindRxBus() {
		RxBus.getDefault().addSubscription(this, RxBus.getDefault().doSubscribe(XfHouseEvent.class, new Action1<XfHouseEvent>() {
			@Override
			public void call(XfHouseEvent event) {
				// The bus carries other XfHouseEvent replies as well, so only events whose tag
				// names this request are handled.
				if (event.TAG.contains("selectNoticeListByModel")) {
					// Any response for this request clears isLoading and re-enables paging.
					isLoading = false;
					if (event.isSuccess) {
						totalRecord = event.totalRecord;
						mList = event.mNotices;
						boolean isAll = false;
						if (!CommonUtil.isEmpty(mList)) {
							if (currentPage == 1) {
								isAll = mList.size() == totalRecord;
							} else {
								// The adapter count minus one is counted as the notices already
								// shown. For example, a count of 21 plus a 5-item page equals a
								// totalRecord of 25, so the list is marked complete.
								isAll = adapter.getItemCount() - 1 + mList.size() == totalRecord;
							}
						} else {
							// An empty or null page is treated as the end of the list.
							isAll = true;
						}
						adapter.addItems(mList, currentPage == 1, isAll);
					} else if (currentPage > 1) {
						// Step back so the next scroll asks for the same page again.
						currentPage--;
					}
					try {
						mSwipeRefreshWidget.setRefreshing(false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				// A failed request also clears isLoading, so a later scroll or pull can try again.
				isLoading = false;
				mSwipeRefreshWidget.setRefreshing(false);
				ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
			}
		}));
	}

	/**
	 * Keeps the base listener's handling of the refresh layout and then forwards each scroll event
	 * to the activity's own handlers.
	 */
	class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

		public ListScrollListener(SwipeRefreshLayout swipeRefreshLayout) {
			super(swipeRefreshLayout);
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			oMyScrollStateChanged(recyclerView, newState);
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			onMyScrolled(recyclerView, dx, dy);
		}
	}

	private void oMyScrollStateChanged(RecyclerView recyclerView, int newState) {

	}

	private void onMyScrolled(RecyclerView recyclerView, int dx, int dy) {
		int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
		int itemCount = mLayoutManager.getItemCount();
		// This asks for the next page once the last row is visible and more records exist than
		// rows. For example, with itemCount 21, last visible position 20 and totalRecord 25,
		// currentPage goes to 2.
		if (!isLoading && (lastVisibleItemPosition >= itemCount - 1) && (totalRecord > itemCount - 1)) {
			isLoading = true;
			currentPage++;
			getList();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the subscription registered under this activity in bindRxBus, so replies stop
		// reaching it after it is destroyed.
		RxBus.getDefault().unSubscribe(this);
	}
}
