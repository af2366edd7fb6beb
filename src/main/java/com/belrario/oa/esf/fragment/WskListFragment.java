/*
 * Shows a paged house list in a CustomListView, where the request also carries the type read from
 * the host WskListActivity. A pull-to-refresh resets pageNo to 1 and a load-more raises it, and
 * both go through refreshData, which sends the parameters through JJSAesUtils.getMap. A page 1
 * reply rebuilds the adapter and shows the total count, and a later page appends to it.
 * setCanLoadMore turns loading on only while pages remain.
 */
package com.belrario.oa.esf.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.oa.R;
import com.belrario.oa.esf.activity.WskListActivity;
import com.belrario.oa.esf.adapter.EsfHouseListAdapter;
import com.belrario.oa.esf.entity.EsHouse;
import com.belrario.oa.esf.tools.ResponseHandle;
import com.belrario.oa.widget.CustomListView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WskListFragment extends BasicLocationFragment implements CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {
    private Activity activity;
    /**
     * 1-based page for the next request; failures roll it back, so a failed load-more asks for the
     * same page again.
     */
    private int pageNo = 1;
    private EsfHouseListAdapter esfHouseListAdapter;
    public CustomListView listView;
    View noData;
    public View rootView;
    protected TextView listcount;
    /**
     * Set in onAttach, which throws ClassCastException if the host is not a WskListActivity, and
     * cleared in onDetach; params() reads its type, so requests must be built while the fragment
     * is attached.
     */
    WskListActivity activitys;

    public static WskListFragment newInstance() {
        return new WskListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activitys = (WskListActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activitys=null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wsk_list, container, false);
        return rootView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        noData = rootView.findViewById(R.id.no_data);
        listView = (CustomListView) rootView.findViewById(R.id.listView);
        listcount = (TextView) rootView.findViewById(R.id.listcount);
        listView.setOnRefreshListener(this);
        esfHouseListAdapter = new EsfHouseListAdapter(activity , null,"2");
        listView.setAdapter(esfHouseListAdapter);
        listView.toRefresh();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void refreshData() {
        String url = HostManage.getBaseUrl(getActivity())  + "/jjrplus/index/queryHouseList";
        Map params = params();
        // The server receives the map returned by JJSAesUtils.getMap, while the callback gets the
        // plain params.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params,"AES_KEY_PLACEHOLDER"), new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String msg) {
                Log.e("onFailure", "onFailure----" );
                // Undoes the increment from onLoadMore, and both list indicators are stopped,
                // because either kind of load may have failed.
                if (pageNo > 1) pageNo = pageNo - 1;
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                ResponseHandle.errorHandler(activity);
            }

            @Override
            public void onResponse(HttpRes res) {
               listView.onRefreshComplete();
                if (res.isSuccess()) {
                    int totalPage= 0;
                    if (res == null) {
                        totalPage = 0;
                    } else {
                        totalPage = res.getTotalPage();
                    }
                    List<EsHouse> houseList = ResponseHandle.parseArray(res.getDatas(), EsHouse.class);
                    // The no-data view appears only when the total page count is 0 or less and the
                    // page is empty; for example, totalPage 2 with an empty page still hides it.
                    if(totalPage<=0&&(houseList==null||houseList.size()<=0)){
                        noData.setVisibility(View.VISIBLE);
                    }else{
                        noData.setVisibility(View.GONE);
                        // Page 1 replaces the adapter instead of clearing it, and it also shows
                        // the total record count from the reply.
                        if (pageNo == 1) {
                            esfHouseListAdapter = new EsfHouseListAdapter(activity, houseList,"2");
                            listView.setAdapter(esfHouseListAdapter);
                            listcount.setText("共有" + res.getTotalRecord()+"套房源");
                            listcount.setVisibility(View.VISIBLE);
                        } else {
                            esfHouseListAdapter.addView(houseList);
                        }
                        // Called only when there is data, so an empty result leaves load-more as
                        // it was.
                        setCanLoadMore(totalPage);
                    }
                }else{
                    noData.setVisibility(View.VISIBLE);
                    // A server failure also rolls back the page and shows the no-data view.
                    if (pageNo > 1) pageNo = pageNo - 1;
                    ResponseHandle.errorHandler(activity, res.getErrorCode(), res.getErrorMsg());
                }
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
            }
        });
    }

    /**
     * With pageNo 1 of totalPage 3, loading is switched on and this fragment is set as the load
     * listener; on page 3 of 3, or when totalPage is 0, it is switched off.
     */
    private void setCanLoadMore(int totalPage) {
        if (totalPage == 0) {
            listView.setCanLoadMore(false);
        }
        if (pageNo < totalPage) {
            listView.setOnLoadListener(this);
            listView.setCanLoadMore(true);
        } else {
            listView.setCanLoadMore(false);
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        refreshData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before refreshData, because params() reads pageNo when it builds the
        // request.
        pageNo = pageNo + 1;
        refreshData();
    }

    /**
     * Sends pageNo, workerId and the host activity's type, each as a string.
     */
    private Map params() {
        Map param = new HashMap<>();
        param.put("pageNo", pageNo + "");
        param.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        param.put("type",""+activitys.type);
        return param;
    }


}
