/*
 * Shows the direct-memo note list as a paged list with pull-to-refresh. A refresh resets
 * currentPage to 0, and load-more increments it. loadingData posts a search body for that page, at
 * 12 per page, to the OA base URL's /aicp/mainremote endpoint. It then replaces or appends the
 * adapter data, or on failure steps the page back and calls setErrorView. Loading is triggered by
 * onStart and the "refsh_not_list" event through refreshData, only while the parent
 * NoteHomeFragment's current index is 2, and by the refresh button. notifyData edits already
 * loaded items in place.
 */
package com.belrario.mobileoa.ui.note.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
 * 直接备忘
 *
 */
public class DirectlyNoteFragment extends BasicNoteListFragment implements
        CustomListView.OnRefreshListener,
        CustomListView.OnLoadMoreListener {
    /**
     * Zero-based page index. A failed load decrements it, so the next load-more asks for the same
     * page again.
     */
    private int currentPage;//当前页
    /**
     * Stays true until the first response or error arrives. notifyData uses it to tell whether
     * there is a loaded list to edit.
     */
    boolean isFirstLoad = true;
    /**
     * Static holder returned by getInstance; onDestroy clears it.
     */
    static DirectlyNoteFragment fragment;
    public static DirectlyNoteFragment getInstance() {
        if(fragment == null){
            fragment = new DirectlyNoteFragment();
        }
        return fragment;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // Load-more starts disabled, and setCanLoadMore turns it on once a full page arrives.
        listView.setCanLoadMore(false);
        // The adapter starts with null data, and loadingData fills it through setDataList.
        adapter = new NoteListAdapter(getActivity(), null, 1, getFragmentManager());
        listView.setAdapter(adapter);
        btnRefresh.setOnClickListener(new BtnRefrshListener());
    }

    public void onEvent(String event) {
        if (event.equals("refsh_not_list")) {
            // The cast assumes this fragment is hosted inside NoteHomeFragment. Index 2 is the
            // only index that triggers a refresh here.
            if (((NoteHomeFragment) getParentFragment()).getCurrentIndex() == 2) {
                refreshData(false);
            }
        }
    }

    private void setCanLoadMore(int size) {
        listView.onLoadMoreComplete();
        listView.onRefreshComplete();
        // A page shorter than the request size of 12 means there are no more pages. For example,
        // 12 items enables load-more, while 11 or 0 disables it.
        if (size < 12) {
            listView.setCanLoadMore(false);

        } else {
            listView.setCanLoadMore(true);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        currentPage++;
        loadingData();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Hides any earlier empty-state message before reloading from page 0.
        noDataView.setVisibility(View.GONE);
        // 下拉刷新
        currentPage = 0;
        loadingData();
    }

    @Override
    public void onStart() {
        super.onStart();
        NoteHomeFragment hf = (NoteHomeFragment) getParentFragment();
        int index = hf.getCurrentIndex();
        if (index == 2) {
            refreshData(false);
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
     * 加载数据
     */
    private void loadingData() {
        Map<String,String> params=new HashMap<String,String>();
        // Sends the worker id, an empty keyword and label, type mode "0", the current page and a
        // page size of 12. The 12 must match the threshold in setCanLoadMore.
        params.put("msgBody", getMgsBody(UserPreferenceUtils.getInstance(activity).getWorkerId(), "", "", "0",
                currentPage,12));
        final String baseUrl = HostManage.getOABaseUrl(getActivity());
        final String url = baseUrl + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(),
                "50003",
                "4", params, new JJSOAFastJsonCallback(getActivity(), url, params) {
                    @Override
                    public void onResponse(HttpRes ret) {
                        isFirstLoad = false;
                        listView.onRefreshComplete();
                        listView.onLoadMoreComplete();
                        if (ret == null) {
                            // A null response is treated as a server error. The page counter is
                            // rolled back so that retrying load-more requests the same page.
                            if (currentPage > 0) currentPage--;
                            setErrorView(true);
                        } else {
                            if (ret.isSuccess()) {
                                // 获取笔记列表
                                List<NoteList> list = JJSMobileOAApi.getNoteList(
                                        ret.getData(), NoteList.class);
                                try {
                                    // The isMeDynamic flag is read separately from the list, and
                                    // when true, setUnVisible(true) is called on NoteHomeFragment.
                                    // Any parse failure is swallowed, so the list still updates.
                                    JSONObject obj = JSON.parseObject(ret.getData());
                                    boolean isMeDynamic = obj.getBooleanValue("isMeDynamic");
                                    if (isMeDynamic ) {
                                        NoteHomeFragment.getInstance().setUnVisible(true);
                                    }
                                } catch (Exception e) {

                                }
                                // An empty page goes to setErrorView(false). With no rows on
                                // screen that shows the empty-state text; with rows it shows the
                                // load-complete toast.
                                if (CommonUtils.isEmpty(list)) {
                                    setErrorView(false);
                                }else{
                                    // Page 0 replaces the data so a pull-to-refresh drops stale
                                    // rows; later pages are appended.
                                    if(currentPage==0) {
                                        ((NoteListAdapter)adapter).setDataList(list);
                                    }else{
                                        ((NoteListAdapter)adapter).getDataList().addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                                // A null list counts as size 0, which disables load-more.
                                setCanLoadMore(list == null ? 0 : list.size());
                            } else {
                                // A non-success reply rolls the page back and reports a non-server
                                // error.
                                if (currentPage > 0) currentPage--;
                                setErrorView(false);
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        isFirstLoad = false;
                        // Transport failures are shown as server errors, after the same page
                        // rollback.
                        if (currentPage > 0) currentPage--;
                        setErrorView(true);
                    }
                });
    }
    @Override
    public void refreshData(boolean isRefresh) {
        // listView is null until onActivityCreated, so an early call does nothing.
        if (listView != null) {
            listView.toRefresh();
        }

    }

    /**
     * 由事件出发该方法
     *
     * @param option
     * @param id
     */
    public void notifyData(int option, String id) {
        // Before the first load finishes, or when the list is empty, a per-user NOTE_DIRCTROY
        // preference flag is set to true instead of editing anything. CommonUtils.getUserString
        // builds that key.
        if (isFirstLoad) {
            PreferencesUtils.putBoolean(getActivity(), CommonUtils.getUserString(getActivity(), "NOTE_DIRCTROY"), true);
            return;
        }
        List<NoteList> list = ((NoteListAdapter) adapter).getDataList();
        if (CommonUtils.isEmpty(list)) {
            PreferencesUtils.putBoolean(getActivity(), CommonUtils.getUserString(getActivity(), "NOTE_DIRCTROY"), true);
            return;
        }

        for (int i = 0; i < list.size(); i++) {

            // Only the first item with a matching id is changed, and then the method returns. An
            // id with no match leaves the list untouched.
            if (list.get(i).getId().equals(id)) {
                NoteList noteList = list.get(i);
                switch (option) {
                    case 0:
                        // 公开的备忘从列表中移除
                        if (noteList.getIsPublic() == 1) {
                            // Option 0 removes the item only when getIsPublic() returns 1; any
                            // other value leaves the item in place.
                            list.remove(i);
                        }

                        break;

                    case 1:
                        // 切换点赞状态，并相应增减点赞数
                        if (noteList.isDz()) {
                            noteList.setDz(false);
                            noteList.setDzCount(noteList.getDzCount() - 1);
                        } else {
                            noteList.setDz(true);
                            noteList.setDzCount(noteList.getDzCount() + 1);
                        }
                        list.set(i, noteList);
                        break;
                    default:
                        break;
                }
                ((NoteListAdapter) adapter).setDataList(list);
                adapter.notifyDataSetChanged();
                return;

            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference makes the next getInstance call create a new fragment.
        if(fragment != null){
            fragment = null;
        }
    }

}
