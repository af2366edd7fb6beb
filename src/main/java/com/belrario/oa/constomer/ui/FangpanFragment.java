/*
 * Shows the property entries tied to one customer id, fetched from a remote endpoint and rendered
 * through FangpanAdapter in a list with pull-to-refresh and no load-more. Every fetch path (first
 * init, each resume and each pull gesture) ends in loadData(true). That method posts the worker id
 * and cid, parses the nested "data" array and hands it to the adapter. An empty result also swaps
 * in a "no data" view. The cid field must be set through newInstance before any request runs.
 */
package com.belrario.oa.constomer.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.fragment.BasicListNoTitleFragment;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.entity.HttpRes;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.FangpanAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.FangPanEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 房盘列表
 */

public class FangpanFragment extends BasicListNoTitleFragment {

    /**
     * Customer id sent as "cid"; a null value is sent as the literal text "null" because of the
     * string concatenation below.
     */
    private String cid;
    private FangpanAdapter adapter;

    /**
     * Stores the id directly on the new fragment rather than in arguments, so it is read from the
     * field on every request.
     */
    public static FangpanFragment newInstance(String cid) {
        FangpanFragment fragment= new FangpanFragment();
        fragment.cid=cid;
        return fragment;
    }

    /**
     * Refetches each time the fragment becomes visible again, in addition to the fetch started
     * from initData.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Creates the adapter once with no items and returns that same instance on later calls, so
     * responses always reach the adapter already attached to the list.
     */
    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (adapter == null) {
            adapter = new FangpanAdapter(getActivity(), null);
        }
        return adapter;
    }

    /**
     * Disables load-more because the endpoint returns the full list in one response; both the pull
     * gesture and first display request with refresh set.
     */
    @Override
    protected void initData() {
        recyclerView.setHasLoadMore(false);
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        loadData(true);
    }

    @Override
    protected void loadData() {
        loadData(true);
    }


    /**
     * The isRefresh flag is not read in the body; every call sends the same fixed query with type
     * "3" and an empty phone.
     */
    private void loadData(final boolean isRefresh) {
        Map<String,String> params=new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("cid",cid+"");
        params.put("phone","");
        params.put("type","3");
        final String url = RequestURL.getUrl(getActivity(), "/jjrplus/csremote/selectCjOrFp");
        NetworkTask.getInstance().OkHttpNoteApi(url,params, new FastJsonCallback(getActivity(),url,params) {
            @Override
            public void onResponse(HttpRes res) {
                // Re-enables pulling and stops the spinner before parsing, so the indicator clears
                // whether or not the server reports success.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if(res.isSuccess()){
                    //解析得到的json数据
                    JSONObject jsonObject = JSON.parseObject(res.getData());
                    // The payload is a JSON object whose "data" member holds the array; a missing
                    // member gives a null list.
                    List<FangPanEntity>list=JSON.parseArray(jsonObject.getString("data"),FangPanEntity.class);
                    // A null or empty list still goes to the adapter before the placeholder is
                    // shown.
                    if(list==null||list.size()==0){
                        adapter.addItems(list,true);
                        showNoData();
                    }else{
                        mNoDataFLayout.setVisibility(View.GONE);
                        adapter.addItems(list,true);
                    }
                }else{
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
            @Override
            public void _onError(String msg) {
                // Null-checked here because the error may arrive after the fragment's views are
                // gone.
                if(customRefreshLayout!=null)
                    customRefreshLayout.setRefreshing(false);
            }
        });
    }


    //没有数据时显示
    private void showNoData(){
        // Returns early when detached, since inflating needs an activity context.
        FragmentActivity context=getActivity();
        if(context==null){
            return;
        }
        View dataView= LayoutInflater.from(context).inflate(R.layout.view_no_data,null);
        TextView textView=(TextView) dataView.findViewById(R.id.nodatatips);
        textView.setText("暂无数据");
        // Clears any earlier placeholder so repeated empty responses do not stack views.
        mNoDataFLayout.removeAllViews();
        mNoDataFLayout.addView(dataView);
        mNoDataFLayout.setVisibility(View.VISIBLE);
    }

}
