/*
 * Shows a shop search list for a selected city inside VideoSearchActivity, built the same way as
 * GkSearchFragment. The host passes the chosen city and county through setCityInfo. Each later
 * keyword change through onKeyChange then triggers a request filtered by keyword, city name and
 * county name. Replies are matched to the current keyword rather than to a sequence number, so a
 * reply is applied only while its keyword is still the current one. Tapping a row returns the
 * ShopBean with type 1 and closes the search activity.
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
import com.belrario.entity.City;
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
import com.belrario.oa.entity.SelectCity;
import com.taldaza.vedioinspect.bean.ShopBean;
import com.taldaza.vedioinspect.ui.activity.VideoSearchActivity;
import com.taldaza.vedioinspect.ui.adapter.ShopSearchAdapter;
import com.taldaza.videoinspect.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopSearchFragment extends BaseFragment implements View.OnClickListener, OnTextChangeListener {

    private RecyclerView mRecyclerView;
    private FragmentTransaction fragmentTransaction;
    protected LinearLayoutManager layoutManager;
    private ShopSearchAdapter adapter;
    private TextView mTvNoData;
    /**
     * Current keyword. The callbacks compare it with the keyword captured when the request was
     * sent.
     */
    private String keyWord = "";
    private List<ShopBean> searchList = new ArrayList<>();
    /**
     * Set only through setCityInfo. loadData dereferences it for any non-empty keyword, so it must
     * be set before the first search.
     */
    private SelectCity mSelectCity;
    /**
     * May be null; null means no county filter.
     */
    private City mSelectCounty;

    WeakReference<VideoSearchActivity> searchWeakReference;

    public static ShopSearchFragment newInstance() {
        return new ShopSearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the same layout as GkSearchFragment, relying on its recyclerView and tv_no_data
        // ids.
        rootView = inflater.inflate(R.layout.fragment_gk_search, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        searchWeakReference = new WeakReference<VideoSearchActivity>((VideoSearchActivity) getActivity());
        // Registers this fragment as the activity's key listener; the cast throws if the host is
        // not a VideoSearchActivity.
        searchWeakReference.get().setOnKeyListener(this);

        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mTvNoData = rootView.findViewById(R.id.tv_no_data);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ShopSearchAdapter(getActivity(), searchList);
        adapter.setOnItemClickListener(new ShopSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ShopBean shopBean = adapter.getBean(position);
                Intent intent = new Intent();
                // The result is set before finishing so the caller receives it. Key "shopBean"
                // with type 1 marks a shop pick, where the employee search uses "emp" and 2.
                intent.putExtra("shopBean", shopBean);
                intent.putExtra("type", 1);
                getActivity().setResult(Activity.RESULT_OK, intent);
                ((VideoSearchActivity) getActivity()).finishSearchActivity();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    public void onKeyChange(String key) {
        this.keyWord = key;
        loadData();
    }

    /**
     * Stores the area filter used by later searches. It does not reload results itself, so a new
     * city applies from the next keyword change.
     */
    public void setCityInfo(SelectCity mSelectCity, City mSelectCounty) {
        this.mSelectCity = mSelectCity;
        this.mSelectCounty = mSelectCounty;
    }


    private void loadData() {
        if (TextUtils.isEmpty(keyWord)) {
            // An empty keyword clears the list and sets the no-match text without sending a
            // request.
            mTvNoData.setText("没有符合条件的分行");
            adapter.updateListView(new ArrayList<ShopBean>());
            return;
        }

        Map<String, String> params = new HashMap<>();
        JSONObject object = new JSONObject();
        object.put("keyword", keyWord);
        object.put("empNumber", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        // String.replace removes every occurrence of the character 市 from the city name before it
        // is sent.
        object.put("cityName", mSelectCity.getName().replace("市", ""));
        // A null county, or one whose code is "-1" in any letter case, sends an empty cityAreaName
        // instead of a county name.
        if (mSelectCounty != null && !mSelectCounty.getCode().equalsIgnoreCase("-1")) {
            object.put("cityAreaName", mSelectCounty.getName());
        } else {
            object.put("cityAreaName", "");
        }

        object.put("pageSize", 50);
        params.put("msgBody", JSON.toJSONString(object));
        String url = Api.getHost(getActivity()) + "/aicp/mainremote";
        // Captured so the callbacks can tell whether the keyword changed while the request was in
        // flight.
        final String requestKeyWord = keyWord;
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40004", "50050", "1", params, new JJSOAFastJsonCallback(getActivity(), url, params) {

            @Override
            public void onResponse(HttpRes response) {
                // Drops the reply when the keyword has changed since sending. Example: "a" is
                // sent, then "ab"; when the reply for "a" arrives, keyWord is "ab" and the reply
                // is ignored. Clearing the box also makes in-flight replies stale, since "" never
                // equals a sent keyword. If the user goes back to an earlier keyword, an older
                // reply for that same keyword is accepted as well.
                if (!requestKeyWord.equals(keyWord)) {
                    return;
                }
                // A null response only shows a toast; the list and no-data text stay as they were.
                if (response == null) {
                    ToastUtil.showSingletonToast(getActivity(), getActivity().getResources().getString(R.string.server_error));
                } else if (response.isSuccess()) {
                    searchList = JJSMobileOAApi.getNoteList(response.getData(), ShopBean.class);
                    if (CommonUtils.isEmpty(searchList)) {
                        adapter.updateListView(new ArrayList<ShopBean>());
                        mTvNoData.setVisibility(View.VISIBLE);
                        mTvNoData.setText("暂无符合条件的分行");
                    } else {
                        // keyWord equals requestKeyWord here because of the check above.
                        adapter.setKeyWord(keyWord);
                        adapter.updateListView(searchList);
                        mTvNoData.setVisibility(View.GONE);
                    }
                } else {
                    adapter.updateListView(new ArrayList<ShopBean>());
                    mTvNoData.setVisibility(View.VISIBLE);
                    mTvNoData.setText("暂无符合条件的分行");
                    // Uses the server's error message when present, otherwise the generic
                    // server-error string.
                    if (TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(getActivity(), getActivity().getString(R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(getActivity(), response.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                // Same stale-keyword check as onResponse, so a late failure cannot clear newer
                // results.
                if (!requestKeyWord.equals(keyWord)) {
                    return;
                }
                adapter.updateListView(new ArrayList<ShopBean>());
                mTvNoData.setVisibility(View.VISIBLE);
                mTvNoData.setText("暂无符合条件的分行");
                ToastUtil.showSingletonToast(getActivity(), "服务器开小差了，稍后再试~~~");
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Only reports the click to the statistics agent.
        DSAgent.onClickView(v);
    }
}
