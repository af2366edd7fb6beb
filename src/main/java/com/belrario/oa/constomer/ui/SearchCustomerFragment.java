/*
 * Shows the customer search history and live search results inside a BaseSearchFragmentActivity,
 * which owns the search box. In initView the fragment registers itself with that host as its key
 * listener, so the host calls onKeyChange with each keyword. A new, non-blank keyword goes to
 * loadList, which posts it to the search endpoint and refills the adapter. Tapping a row records
 * the customer in the per-worker history, opens the customer details screen and closes the host
 * activity.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.base.activity.BaseSearchFragmentActivity;
import com.belrario.entity.ClientChild;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.OnTextChangeListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.ClientSeachAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.utils.PreferenceUtilsCustomerLib;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCustomerFragment extends BaseFragment implements View.OnClickListener, OnTextChangeListener {

    WeakReference<BaseSearchFragmentActivity> searchWeakReference;
    TextView searchTitle;
    ListView listView;
    ClientSeachAdapter adapter;
    List<ClientChild> clientChilds;
    String queryText = "";
    private String from;
    private int type = 0;

    public static SearchCustomerFragment newInstance() {
        return new SearchCustomerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_customer_search, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        // Casting getActivity() requires the host to be a BaseSearchFragmentActivity; any other
        // host throws ClassCastException here.
        searchWeakReference = new WeakReference<>((BaseSearchFragmentActivity) getActivity());
        searchWeakReference.get().setOnKeyListener(this);
        searchTitle = (TextView) rootView.findViewById(R.id.search_title);
        listView = (ListView) rootView.findViewById(R.id.listView);

        // History is keyed by worker id. A missing or empty history gives the empty-state heading,
        // otherwise the history heading, and the adapter shows these entries until a search
        // returns.
        clientChilds = PreferenceUtilsCustomerLib.getInstance(getActivity()).getSearchHistoryList(UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        if (clientChilds == null || clientChilds.size() == 0) {
            searchTitle.setText("无近期搜索记录");
        } else {
            searchTitle.setText("历史搜索");
        }


        adapter = new ClientSeachAdapter(getActivity(), clientChilds, type, from);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Reads the stored history afresh, since clientChilds may already hold search
                // results.
                List<ClientChild> clientChildren = PreferenceUtilsCustomerLib.getInstance(mContext).getSearchHistoryList(UserPreferenceUtils.getInstance(mContext).getWorkerId());
                if (clientChildren != null) {
                    boolean flag = false;
                    // Scans every entry and compares ids ignoring case; a customer already in the
                    // history stays at its current position rather than moving to the front.
                    for (ClientChild clientChild : clientChildren) {
                        if (clientChild.getCustomerId().equalsIgnoreCase(adapter.getList().get(position).getCustomerId())) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        // Only a customer not yet listed is inserted. With ten entries, index 9 is
                        // dropped first, so the list stays at ten.
                        if (clientChildren.size() >= 10) {
                            clientChildren.remove(9);
                        }
                        clientChildren.add(0, adapter.getList().get(position));
                    }
                } else {
                    clientChildren = new ArrayList<>();
                    clientChildren.add(0, adapter.getList().get(position));
                }
                //保存搜索记录
                PreferenceUtilsCustomerLib.getInstance(getActivity()).setSearchHistory(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), clientChildren);
                Intent intent = new Intent();
                intent.setClass(getActivity(), CustomerDetailsActivity.class);
                intent.putExtra("customerId", adapter.getList().get(position)
                        .getCustomerId());
                startActivity(intent);
                // Finishing the host means that pressing back on the details screen does not
                // return to this search screen.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
    }

    @Override
    public void onKeyChange(String keyWord) {
        // Ignores a repeat of the last query and null or blank keywords, so clearing the box
        // leaves the previous list showing.
        if (!queryText.equals(keyWord) && !StringUtils.nullOrBlank(keyWord)) {
            queryText = keyWord;
            loadList();
        }
    }

    private void loadList() {
        // Always uses the general search endpoint; there is no type-based choice here.
        String url = RequestURL.getUrl(getActivity(),
                "/jjrplus/csremote/searchCustomerListNew");
        Map<String, String> map = new HashMap<>();
        map.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));
        map.put("queryText", queryText);
        NetworkTask.getInstance().OkHttpNoteApi(url, map,
                new FastJsonCallback(getActivity(), url, map) {
                    @Override
                    public void _onError(String message) {
                        ToastUtil.showToast(getActivity(), message);
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        // A response that is not a success leaves the screen unchanged; transport
                        // errors are shown by _onError.
                        if (response.isSuccess()) {
                            // Retitles the list as results even when no customer matched; in that
                            // case the list itself is hidden below.
                            searchTitle.setText("搜索结果");
                            clientChilds = RequestUtil.dateArrayJson(
                                    response.getData(), ClientChild.class);
                            if (clientChilds != null && clientChilds.size() != 0) {
                                adapter.setData(clientChilds, queryText);
                                listView.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtil.showSingletonToast("暂无搜索到该客户的信息");
                                listView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }
}
