/*
 * Shows an employee search list inside VideoSearchActivity: the host activity pushes each keyword
 * change into onKeyChange, which posts a search request and fills the RecyclerView adapter from
 * the reply. A per-request sequence number, shared between loadData and its callbacks, lets only
 * the newest request update the screen. Tapping a row returns the chosen EmpBean to the activity's
 * caller as a result with type 2 and closes the search activity.
 */
package com.taldaza.vedioinspect.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragment;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.OnTextChangeListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;
import com.taldaza.vedioinspect.Api;
import com.taldaza.vedioinspect.bean.EmpBean;
import com.taldaza.vedioinspect.ui.activity.VideoSearchActivity;
import com.taldaza.vedioinspect.ui.adapter.GkSearchAdapter;
import com.taldaza.videoinspect.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GkSearchFragment extends BaseFragment implements View.OnClickListener, OnTextChangeListener {
    private RecyclerView mRecyclerView;
    private FragmentTransaction fragmentTransaction;
    protected LinearLayoutManager layoutManager;
    private GkSearchAdapter adapter;
    private TextView mTvNoData;
    private String keyWord = "";
    /**
     * Counts loadData calls. Each request captures its value, so a reply is applied only if no
     * later call has happened since.
     */
    private int requestSeq = 0;
    private List<EmpBean> searchList = new ArrayList<>();
    /**
     * Host activity reference. initView reads it right after creating it, so it is not null there.
     */
    WeakReference<VideoSearchActivity> searchWeakReference;

    public static GkSearchFragment newInstance() {
        return new GkSearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before initView, which looks up its views through it.
        rootView = inflater.inflate(R.layout.fragment_gk_search, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        // The cast assumes the host is a VideoSearchActivity; any other host throws
        // ClassCastException here. Registering this fragment as the key listener is what routes
        // typed keywords into onKeyChange.
        searchWeakReference = new WeakReference<VideoSearchActivity>((VideoSearchActivity) getActivity());
        searchWeakReference.get().setOnKeyListener(this);

        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mTvNoData = rootView.findViewById(R.id.tv_no_data);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts on the empty searchList; later results are pushed in through
        // updateListView.
        adapter = new GkSearchAdapter(getActivity(), searchList);
        adapter.setOnItemClickListener(new GkSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                EmpBean empBean = adapter.getBean(position);
                Intent intent = new Intent();
                // The result must be set before finishSearchActivity so the caller receives the
                // chosen employee. Key "emp" with type 2 marks an employee pick, where the shop
                // search uses "shopBean" and 1.
                intent.putExtra("emp", empBean);
                intent.putExtra("type", 2);
                getActivity().setResult(Activity.RESULT_OK, intent);
                ((VideoSearchActivity) getActivity()).finishSearchActivity();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Called by the host on every keyword change; each call starts a fresh load.
     */
    public void onKeyChange(String key) {
        this.keyWord = key;
        loadData();
    }

    private void loadData() {
        // Incremented even for an empty keyword, so a reply still in flight for an earlier keyword
        // is discarded when the box is cleared. Example: typing "a" gives seq 1 and "ab" gives seq
        // 2; if the reply for seq 1 arrives last, requestSeq is 2 and that reply is dropped.
        final int seq = ++requestSeq;
        if (TextUtils.isEmpty(keyWord)) {
            mTvNoData.setVisibility(View.VISIBLE);
            adapter.updateListView(new ArrayList<EmpBean>());
            return;
        }

        Map<String, String> params = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("keyword", keyWord);
        // The request body is a JSON string under msgBody carrying the keyword, the worker id from
        // preferences and a page size of 50.
        object.put("empNumber", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        object.put("pageSize", 50);
        params.put("msgBody", JSON.toJSONString(object));
        String url = Api.getHost(getActivity()) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50051", "1", params, new JJSOAFastJsonCallback(getActivity(), url, params) {

            @Override
            public void onResponse(HttpRes response) {
                // Stale reply: a newer loadData call has bumped requestSeq.
                if (seq != requestSeq) {
                    return;
                }
                // A null response only shows a toast and leaves the current list and no-data view
                // as they were.
                if (response == null) {
                    ToastUtil.showSingletonToast(getActivity(), getActivity().getResources().getString(R.string.server_error));
                } else if (response.isSuccess()) {
                    // searchList is replaced with the parsed list rather than filled in place.
                    searchList = JJSMobileOAApi.getNoteList(response.getData(), EmpBean.class);
                    if (CommonUtils.isEmpty(searchList)) {
                        adapter.updateListView(new ArrayList<EmpBean>());
                        mTvNoData.setVisibility(View.VISIBLE);
                    } else {
                        // keyWord is still the keyword this request was sent with, because the
                        // sequence check showed no later onKeyChange.
                        adapter.setKeyWord(keyWord);
                        adapter.updateListView(searchList);
                        mTvNoData.setVisibility(View.GONE);
                    }
                } else {
                    adapter.updateListView(new ArrayList<EmpBean>());
                    mTvNoData.setVisibility(View.VISIBLE);
                    // Falls back to the generic server-error text when the server gives no
                    // message.
                    if (TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(getActivity(), getActivity().getString(R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(getActivity(), response.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                if (seq != requestSeq) {
                    return;
                }
                // A transport failure clears the list and shows the no-data view, the same as an
                // unsuccessful response.
                adapter.updateListView(new ArrayList<EmpBean>());
                mTvNoData.setVisibility(View.VISIBLE);
                ToastUtil.showSingletonToast(getActivity(), getActivity().getResources().getString(R.string.server_error));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only forwards the click to the statistics agent.
        DSAgent.onClickView(v);
    }
}
