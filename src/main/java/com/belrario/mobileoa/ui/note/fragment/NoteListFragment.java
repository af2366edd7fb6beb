/*
 * Shows the note list on pager index 0, requesting pages of 12 with an empty fourth argument to
 * getMgsBody, where MyNoteListFragment passes a value. It uses the same flow as
 * MyNoteListFragment: refresh resets the page to 0, load-more advances it, and the callback
 * replaces or appends rows, steps the page back on failure, and enables load-more only after a
 * full page. A static field holds the single instance from getInstance until onDestroy clears it.
 * notifyData patches a row in place once the first load is done; before that it only sets a
 * per-user preference flag.
 */
package com.belrario.mobileoa.ui.note.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.entity.NoteList;
import com.belrario.mobileoa.ui.note.adapter.NoteListAdapter;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.mobileoa.util.PreferencesUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 便签列表页
 */
public class NoteListFragment extends BasicNoteListFragment implements
		CustomListView.OnRefreshListener,
		CustomListView.OnLoadMoreListener {

	/**
	 * Zero-based page. It is incremented before a load-more request and decremented again if the
	 * request fails.
	 */
	private int currentPage;

	static NoteListFragment fragment;

	/**
	 * Cleared by the first response or error. Until then notifyData only sets the NOTE_ALL flag.
	 */
	boolean isFirstLoad = true;

	public static NoteListFragment getInstance() {
		if (fragment == null) {
			fragment = new NoteListFragment();
		}
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setCanLoadMore(false);
		adapter = new NoteListAdapter(getActivity(), null, 0, getFragmentManager());
		listView.setAdapter(adapter);
		btnRefresh.setOnClickListener(new BtnRefrshListener());
	}


	@Override
	public void onStart() {
		super.onStart();

		// Loads only when this list is the visible page, index 0.
		int codge = ((NoteHomeFragment)getParentFragment()).getCurrentIndex();
		if (codge == 0) {
            refreshData(false);
        }
	}

	public void onEvent(String message){
		//刷新
		if (message.equals("refsh_not_list")){
			int codge = ((NoteHomeFragment) getParentFragment()).getCurrentIndex();
			if (codge == 0) {
                refreshData(false);
            }
		}
	}

	private void setCanLoadMore(int recordCount) {
		listView.onLoadMoreComplete();
		listView.onRefreshComplete();
		// Fewer than the 12 requested rows marks the last page: 12 rows keep load-more on, 11 turn
		// it off.
		if (recordCount < 12) {
			listView.setCanLoadMore(false);
		} else {
			listView.setCanLoadMore(true);
		}
	}

	@Override
	public void onLoadMore() {
		currentPage++;
		loadingData();
	}

	@Override
	public void onRefresh() {
		if (null!=noDataView){
			noDataView.setVisibility(View.GONE);
		}

		currentPage = 0;
		loadingData();
	}

	/**
	 * 加载所有便签
	 */
	private void loadingData() {
		Map<String, String> params = new HashMap<>();
		// Page size 12 here must match the threshold in setCanLoadMore.
		String msgBody = getMgsBody(UserPreferenceUtils.getInstance(activity).getWorkerId(), "", "", "", currentPage, 12);
		params.put("msgBody", msgBody);
		String url = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
		NetworkTask.getInstance().OkHttpJJSOAApi(url,
				ServiceCode.MOBILEMEMO.getValue(), "50003", "4", params,
				new JJSOAFastJsonCallback(getActivity(), url, params) {
					@Override
					public void onResponse(HttpRes res) {
						isFirstLoad = false;
						listView.onRefreshComplete();
						listView.onLoadMoreComplete();
						if (res == null) {
							if (currentPage > 0) currentPage--;
							setErrorView(true);
							return;
						}
						if (res.isSuccess()) {
							List<NoteList> result = JJSMobileOAApi.getNoteList(res.getData(), NoteList.class);
							try {
								// Parse failures are ignored, so the list is still updated.
								boolean isMeDynamic = JSON.parseObject(res.getData()).
								getBooleanValue("isMeDynamic");
								if (isMeDynamic) {
                                    NoteHomeFragment.getInstance().setUnVisible(true);
                                }
							} catch (Exception e) {

							}
							if (CommonUtils.isEmpty(result)) {
								setErrorView(false);
							} else {
								// Page 0 replaces the rows; later pages append to the adapter
								// list.
								if (currentPage == 0) {
									((NoteListAdapter) adapter).setDataList(result);
								} else {
									((NoteListAdapter) adapter).getDataList()
											.addAll(result);
								}
								adapter.notifyDataSetChanged();
							}
							// A null result counts as 0 rows and disables load-more.
							setCanLoadMore(result != null ? result.size() : 0);
						} else {
							// A failed server result also undoes the page step, so the next
							// load-more retries the same page.
							if (currentPage > 0) currentPage--;
							setErrorView(false);
						}
					}


					@Override
					public void _onError(Throwable e) {
						isFirstLoad = false;
						if (currentPage > 0) currentPage--;
						setErrorView(true);
					}
				});

	}


	@Override
	public void refreshData(boolean isShow) {

		// NoteHomeFragment's tab selection can call this for a page whose list view is not bound,
		// hence the check.
		if (null!=listView){

			listView.toRefresh();
		}
	}

	class BtnRefrshListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			DSAgent.onClickView(v);
			listView.toRefresh();
		}
	}

	/**
	 * 在列表中找到对应便签并按type处理：0为删除（仅公开的便签），1为切换点赞状态并将点赞数+1或-1
	 */
	public void notifyData(int type, String memoId) {

		if (isFirstLoad) {
			//首次加载完成前只将NOTE_ALL置为true，不直接刷新列表
			PreferencesUtils.putBoolean(
					getActivity(),
					CommonUtils
							.getUserString(getActivity(), "NOTE_ALL"),
					true);
			return;
		}
		List<NoteList> dataList = ((NoteListAdapter) adapter).getDataList();
		if (CommonUtils.isEmpty(dataList)) {
			//同上
			PreferencesUtils.putBoolean(
					getActivity(),
					CommonUtils
							.getUserString(getActivity(), "NOTE_ALL"),
					true);
			return;
		}
		// Stops at the first matching id, so the removal inside the loop cannot skip a row.
		for (int idx = 0; idx < dataList.size(); idx++) {
			if (dataList.get(idx).getId().equals(memoId)) {
				NoteList note = dataList.get(idx);
				switch (type) {
					case 0:
						//删除
						if (note.getIsPublic()==1){
							dataList.remove(idx);
						}
						break;
					case 1:
						//点赞
					{
						// A liked note with count 3 becomes unliked with 2; toggling again
						// restores liked with 3.
						if (note.isDz()) {
							note.setDz(false);
							note.setDzCount(note.getDzCount() - 1);
						} else {
							note.setDz(true);
							note.setDzCount(note.getDzCount() + 1);
						}
						dataList.set(idx, note);
					}
					break;
				}
				((NoteListAdapter) adapter).setDataList(dataList);
				((NoteListAdapter) adapter).notifyDataSetChanged();
				break;
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets the next getInstance build a fresh fragment.
		if (fragment != null) {
			fragment = null;
		}
	}

}
