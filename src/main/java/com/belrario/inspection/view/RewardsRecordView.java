/*
 * Shows a paged, pull-to-refresh list of reward records fetched from the OA remote endpoint for
 * the department and record held by the hosting InsportInfoActivity. onRefresh resets the page to
 * 1 and onLoadMore moves it forward; both then call loadRewardsLsit. Its callback replaces or
 * appends rows in mList, then hands control to setToMore or onLoadFailed, which settle the page
 * number and the list's load-more flag. The host context must be an InsportInfoActivity, since the
 * request and both callbacks cast it.
 */
package com.belrario.inspection.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.activity.InsportInfoActivity;
import com.belrario.inspection.adapter.RewardsApdater;
import com.belrario.inspection.base.RewardsBean;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardsRecordView extends LinearLayout implements
		CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {

	private Context mContext;
	private View paner_View;

	/**
	 * Handed to the adapter at construction and afterwards only changed in place, with
	 * notifyDataSetChanged called in setToMore after each successful response.
	 */
	private List<RewardsBean> mList;
	private RewardsApdater mRewardsApdater;

	private CustomListView mCustomListView;

	/**
	 * One-based number of the last requested page; raised before a load-more request and stepped
	 * back when a result ends the data or the request fails.
	 */
	private int page = 1;

	private static final int SUCCESS = 10000; // 结果成功
	private static final int ERROR = 20000; // 结果错误

	public RewardsRecordView(Context context) {
		super(context);
		mContext = context;
		initView();
		init();
		eventWidget();
	}

	private void initView() {
		paner_View = View.inflate(mContext, R.layout.view_rewards_record, null);
		mCustomListView = paner_View.findViewById(R.id.rewards_list_listview);

		addView(paner_View);
	}

	private void init() {
		mList = new ArrayList<RewardsBean>();
		mRewardsApdater = new RewardsApdater(mContext, mList);

		mCustomListView.setOnRefreshListener(this);
		mCustomListView.setOnLoadListener(this);
		mCustomListView.setCanLoadMore(false);
		mCustomListView.setAdapter(mRewardsApdater);
	}

	private void eventWidget() {

	}

	/**
	 * Also the entry point for the first load; it only hides the host's loading dialog, so showing
	 * it is left to the caller.
	 */
	public void loadRewardsLsit() {
		Map parmas = new HashMap<String, String>();

		// 查询
		parmas.put("serviceCode", "50001");
		parmas.put("methodCode", "50039");
		JSONObject json = new JSONObject();
		json.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));
		json.put("deptNumber",
				((InsportInfoActivity) mContext).deptNumber);
		json.put("page", page + "");
		json.put("recordId", ((InsportInfoActivity) mContext).reportId);
		// The page size of 12 must match the threshold in setToMore, which treats any shorter page
		// as the last one.
		json.put("rows", "12");
		parmas.put("msgBody", JSON.toJSONString(json));
		final String mUrl = HostManage.getOABaseUrl(mContext)
				+ "/aicp/mainremote";
		final Map finalParmas = parmas;
		NetworkTask.getInstance().OkHttpJJSOAApi(mUrl,
				ServiceCode.XD.getValue(), "50039",
				"2", parmas,
				new JJSOAFastJsonCallback(mContext, mUrl, finalParmas) {
					@Override
					public void onResponse(HttpRes httpRes) {
						((InsportInfoActivity) mContext).hideLoadingDialog();

						if (null == httpRes) {
							ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
							onLoadFailed();
						} else {
							if (httpRes.isSuccess()) {
								List<RewardsBean> nodeList = JJSMobileOAApi
										.getNoteList(httpRes.getData(),
												RewardsBean.class);
								// An empty or null result leaves mList untouched, so a refresh
								// that returns no rows keeps the old rows on screen.
								if (nodeList != null && nodeList.size() > 0) {
									if (page == 1) {
										mList.clear();
										mList.addAll(nodeList);
									} else {
										mList.addAll(nodeList);
									}
								}
								setToMore(nodeList);
							} else {
								ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
								onLoadFailed();
							}
						}
					}

					@Override
					public void _onError(Throwable e) {
						((InsportInfoActivity) mContext).hideLoadingDialog();
						ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
						onLoadFailed();
					}
				});
	}

	private void setToMore(List<RewardsBean> nodeList) {
		// Example: page 3 returns 12 rows, so load-more stays on and the next onLoadMore asks for
		// page 4; page 3 returning 7 rows steps page back to 2 and turns load-more off.
		if (nodeList != null && nodeList.size() >= 12) {
			mCustomListView.setCanLoadMore(true);
		} else {
			page--;
			mCustomListView.setCanLoadMore(false);
		}
		mRewardsApdater.notifyDataSetChanged();
		mCustomListView.onLoadMoreComplete();
		mCustomListView.onRefreshComplete();
	}

	private void onLoadFailed() {
		// Page 1 is never lowered here, so a failed refresh leaves page at 1; a failed page 3
		// drops back to 2, so the next load-more asks for page 3 again.
		if (page > 1) {
			page--;
		}
		mCustomListView.onLoadMoreComplete();
		mCustomListView.onRefreshComplete();
	}

	@Override
	public void onLoadMore() {
		if (NetworkUtil.isNetAvailable(mContext)) {
			page++;
			loadRewardsLsit();
		} else {
			// Without network no request is sent and page is unchanged, so only the footer's
			// loading state needs closing.
			ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.net_closed));
			mCustomListView.onLoadMoreComplete();
		}
	}

	@Override
	public void onRefresh() {
		if (NetworkUtil.isNetAvailable(mContext)) {
			page = 1;
			loadRewardsLsit();
		} else {
			ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.net_closed));
			mCustomListView.onRefreshComplete();
		}
	}

}
