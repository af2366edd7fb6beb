/*
 * Shows the current user's notes as a paged list on page index 1 of the note home pager.
 * Pull-to-refresh resets currentPage to 0 and load-more advances it. Both then call loadingData,
 * whose callback replaces or appends the adapter rows, steps the page back on failure, and enables
 * load-more only after a full page of 12. The single instance lives in a static field that
 * getInstance creates lazily and onDestroy clears. Once the first load has finished, notifyData
 * lets other screens patch one row in place after a delete or a like.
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

public class MyNoteListFragment extends BasicNoteListFragment implements
        CustomListView.OnRefreshListener,
        CustomListView.OnLoadMoreListener {

    /**
     * Zero-based page index sent to the server. It is moved before each request, so every failure
     * path steps it back.
     */
    private int currentPage;

    static MyNoteListFragment fragment;

    /**
     * Stays true until the first response or error arrives. notifyData checks it to choose between
     * patching rows and only setting the per-user flag.
     */
    boolean isFirstLoad = true;

    public static MyNoteListFragment getInstance() {
        if (fragment == null) {
            fragment = new MyNoteListFragment();
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setCanLoadMore(false);
        adapter = new NoteListAdapter(getActivity(), null, 5, getFragmentManager());
        listView.setAdapter(adapter);
        btnRefresh.setOnClickListener(new BtnRefrshListener());

    }


    public void onEvent(String message){
        //刷新
        if (message.equals("refsh_not_list")){
            // Reloads only when this list is the pager's current page, index 1, so a hidden tab
            // does not start a request.
            int codge = ((NoteHomeFragment) getParentFragment()).getCurrentIndex();
            if (codge == 1) {
                refreshData(false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads only if index 1 is the selected pager page.
        int index = ((NoteHomeFragment)getParentFragment()).getCurrentIndex();
        if (index == 1) {
            refreshData(false);
        }
    }

    private void setCanLoadMore(int recordCount) {
        // Both loading indicators are closed first, whichever action started the request.
        listView.onLoadMoreComplete();
        listView.onRefreshComplete();
        // A page shorter than the 12 rows requested is taken as the last one. For example, 7 rows
        // turns load-more off, while 12 rows leaves it on.
        if (recordCount < 12) {
            listView.setCanLoadMore(false);
        } else {
            listView.setCanLoadMore(true);
        }
    }


    @Override
    public void onLoadMore() {
        // The page advances before the load. If the request fails, the callbacks decrement it
        // again, so a failed page 2 leaves currentPage at 1 and the next load-more asks for page 2
        // again.
        currentPage++;
        loadingData();
    }

    @Override
    public void onRefresh() {
        noDataView.setVisibility(View.GONE);
        currentPage = 0;
        loadingData();
    }

    /**
     * 加载我的便签
     */
    private void loadingData() {
        Map<String, String> params = new HashMap<>();
        // Asks for page currentPage with 12 rows for the stored worker id. The 12 must stay equal
        // to the threshold in setCanLoadMore.
        String msgBody = getMgsBody(UserPreferenceUtils.getInstance(activity).getWorkerId(), "", "", "2", currentPage, 12);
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
                            // A null response is treated like a network error: the page step is
                            // undone and setErrorView gets true, the same value _onError passes.
                            if (currentPage > 0) currentPage--;
                            setErrorView(true);
                            return;
                        }
                        if (res.isSuccess()) {
                            List<NoteList> result = JJSMobileOAApi.getNoteList(res.getData(), NoteList.class);
                            try {
                                // The badge flag is read apart from the list. A parse failure is
                                // ignored, so the rows are still shown.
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
                                // Page 0 replaces all rows, as on refresh. Later pages append to
                                // the adapter's existing list.
                                if (currentPage == 0) {
                                    ((NoteListAdapter) adapter).setDataList(result);
                                } else {
                                    ((NoteListAdapter) adapter).getDataList().addAll(result);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            // A null result counts as 0 rows, which turns load-more off.
                            setCanLoadMore(result != null ? result.size() : 0);
                        } else {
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


    /**
     * 重新获取数据
     */
    @Override
    public void refreshData(boolean isSelected) {
        if (listView!=null){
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
            PreferencesUtils.putBoolean(getActivity(), CommonUtils.getUserString(getActivity(), "NOTE_ALL"), true);
            return;
        }
        // Only the first row whose id equals memoId is changed. The loop breaks after it, so
        // removing inside the loop cannot skip a row.
        for (int idx = 0; idx < dataList.size(); idx++) {
            if (dataList.get(idx).getId().equals(memoId)) {
                NoteList note = dataList.get(idx);
                switch (type) {
                    case 0:
                        //删除
                        if (note.getIsPublic()==1){
                            // Only a matching row with isPublic equal to 1 is removed. For any
                            // other matching row the adapter is still refreshed.
                            dataList.remove(idx);
                        }

                        break;
                    case 1:
                        //点赞
                    {
                        // Toggles the like and keeps the count in step. A liked row with count 5
                        // becomes unliked with 4, and toggling again gives liked with 5.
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
                    default:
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
        // Clearing the static reference makes the next getInstance build a new fragment.
        if (fragment != null) {
            fragment = null;
        }
    }
}
