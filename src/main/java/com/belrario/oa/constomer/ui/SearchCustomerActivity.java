/*
 * Lets the user search customers by keyword and shows the locally stored search history until the
 * first successful search. Each text change that yields a new, non-blank query calls loadList,
 * which posts it to one of two search endpoints and refills the shared adapter. Tapping a row
 * first moves that customer to the front of the per-worker history, which holds at most ten
 * entries. It then acts on the type and from extras read in onCreate. Types 1 to 5 return the
 * customer to the caller as a result; the default type either opens the customer details screen or
 * hands the customer to a transaction-report screen.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.entity.ClientChild;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestList;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCustomerActivity extends BaseFragmentActivity {
    EditText keywordView;
    ListView listView;
    TextView cancel, searchTitle;
    ClientSeachAdapter adapter;
    List<ClientChild> clientChilds;
    /**
     * Last query sent to the server; it starts empty, so the first non-blank input always triggers
     * a search.
     */
    String queryText = "";
    /**
     * Only consulted when type is not 1 to 5; null means a tap opens the customer details screen.
     */
    private String from;
    private int category = -1;
    /**
     * Chooses both the search endpoint (4 uses a separate one) and what a row tap does; it is 0
     * when the caller passes no extra.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_search_main);
        category = getIntent().getIntExtra("category", -1);
        from = getIntent().getStringExtra("from");
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    private void initView() {
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finishSelf();
            }
        });
        searchTitle = (TextView) findViewById(R.id.search_title);
        keywordView = (EditText) findViewById(R.id.keywordView);
        listView = (ListView) findViewById(R.id.listView);
        keywordView.addTextChangedListener(new KeyWordListener());
        // History is stored per worker id, so each worker sees only their own entries; the adapter
        // starts out showing this list.
        clientChilds = PreferenceUtilsCustomerLib.getInstance(this).getSearchHistoryList(UserPreferenceUtils.getInstance(this).getWorkerId());
        if (clientChilds == null || clientChilds.size() == 0) {
            searchTitle.setText("无近期搜索记录");
        } else {
            searchTitle.setText("历史搜索");
        }
        adapter = new ClientSeachAdapter(this, clientChilds, type, from);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Reloads the history from storage instead of using clientChilds, because
                // clientChilds may by now hold search results rather than history.
                List<ClientChild> clientChildren = PreferenceUtilsCustomerLib.getInstance(SearchCustomerActivity.this).getSearchHistoryList(UserPreferenceUtils.getInstance(SearchCustomerActivity.this).getWorkerId());
                if (clientChildren != null) {
                    // Removes an earlier entry for the same customer, compared by id ignoring
                    // case, so the tapped customer ends up listed once, at the front.
                    for (int i = 0; i < clientChildren.size(); i++) {
                        if (clientChildren.get(i).getCustomerId().equalsIgnoreCase(adapter.getList().get(position).getCustomerId())) {
                            clientChildren.remove(i);
                            break;
                        }
                    }
                    // Keeps the history at ten entries. With ten entries and a new customer, index
                    // 9 is dropped, leaving nine, and the insert brings it back to ten. If the
                    // customer was already present, the earlier removal has left nine, so nothing
                    // more is dropped.
                    if (clientChildren.size() >= 10) {
                        clientChildren.remove(9);
                    }
                    clientChildren.add(0, adapter.getList().get(position));
                } else {
                    clientChildren = new ArrayList<>();
                    clientChildren.add(0, adapter.getList().get(position));
                }
                //保存搜索记录
                PreferenceUtilsCustomerLib.getInstance(SearchCustomerActivity.this).setSearchHistory(UserPreferenceUtils.getInstance(SearchCustomerActivity.this).getWorkerId(), clientChildren);
                Intent intent = new Intent();
                // Types 1 to 5 all return the tapped customer under the key client with RESULT_OK.
                // The Intent's target class only carries the data and is never started.
                if (type == 1) {
                    try {
                        Intent intentSkip = new Intent(SearchCustomerActivity.this, CustomersOriginActivity.class);
                        intentSkip.putExtra("client", (Serializable) adapter.getList().get(position));
                        setResult(RESULT_OK, intentSkip);
                        finishSelf();
                    } catch (Exception e) {

                    }
                } else if (type == 2) {
                    Intent intentSkip = new Intent(SearchCustomerActivity.this, CustomersOriginActivity.class);
                    intentSkip.putExtra("client", (Serializable) adapter.getList().get(position));
                    setResult(RESULT_OK, intentSkip);
                    finishSelf();
                } else if (type == 3) {
                    Intent intentSkip = new Intent(SearchCustomerActivity.this, CustomersOriginActivity.class);
                    intentSkip.putExtra("client", (Serializable) adapter.getList().get(position));
                    setResult(RESULT_OK, intentSkip);
                    finishSelf();
                } else if (type == 4) {
                    Intent intentSkip = new Intent(SearchCustomerActivity.this, CustomersOriginActivity.class);
                    intentSkip.putExtra("client", (Serializable) adapter.getList().get(position));
                    setResult(RESULT_OK, intentSkip);
                    finishSelf();
                } else if (type == 5) {
                    Intent intentSkip = new Intent(SearchCustomerActivity.this, CustomersOriginActivity.class);
                    intentSkip.putExtra("client", (Serializable) adapter.getList().get(position));
                    setResult(RESULT_OK, intentSkip);
                    finishSelf();
                } else {
                    // With no from extra, a tap logs an analytics event with the worker and
                    // customer ids and opens the details screen, leaving this activity on the
                    // stack.
                    if (TextUtils.isEmpty(from)) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("workerId", UserPreferenceUtils.getInstance(SearchCustomerActivity.this).getWorkerId());
                        map.put("cid", adapter.getList().get(position).getCustomerId());
                        DSAgent.onEvent("A62174720", map);
                        intent.setClass(SearchCustomerActivity.this, CustomerDetailsActivity.class);
                        intent.putExtra("customerId", adapter.getList().get(position)
                                .getCustomerId());
                        startActivity(intent);
                    } else if (from.equalsIgnoreCase("QuickAddCj")) {
                        try {
                            Intent intentSkip = null;
                            // The report screen is loaded by name at run time, so this module
                            // needs no compile-time reference to it. If the class is absent, the
                            // exception is printed and this activity stays open.
                            Class<?> myClass = Class.forName("com.belrario.deal.library.transactionReport.activity.QuickAddTransactionReportActivity");
                            intentSkip = new Intent(SearchCustomerActivity.this, myClass);
                            intentSkip.putExtra("customer", (Serializable) adapter.getList().get(position));
                            startActivity(intentSkip);
                            finishSelf();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (from.equalsIgnoreCase("QuickAddTransactionReportActivity")) {
                        // Here the customer goes back under the key customer, not client, so the
                        // caller must read that key. A from value that matches neither name does
                        // nothing beyond saving the history.
                        Intent intentSkip = new Intent(SearchCustomerActivity.this, CustomersOriginActivity.class);
                        intentSkip.putExtra("customer", (Serializable) adapter.getList().get(position));
                        setResult(RESULT_OK, intentSkip);
                        finishSelf();
                    }

                }


            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, including those reached through finishSelf, so every exit uses
        // the same closing animation.
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    private class KeyWordListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Skips the request when the text equals the last query or is null or blank, so
            // clearing the field keeps the last results on screen. For example, typing "ab" and
            // then deleting back to "a" sends a second request, for "a".
            if (!queryText.equals(s.toString()) && !StringUtils.nullOrBlank(s.toString())) {
                queryText = s.toString();
                loadList();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private void loadList() {
        String url;
        // Type 4 searches a separate endpoint; every other type uses the general one, with the
        // same two parameters.
        if (type == 4) {
            url = RequestURL.getUrl(this,
                    "/jjrplus/csremote/searchCustomerListToYsl");
        } else {
            url = RequestURL.getUrl(this,
                    "/jjrplus/csremote/searchCustomerListNew");
        }
        Map<String, String> map = new HashMap<>();
        map.put("workerId", RequestHeaderUtils.getWorkerId(this));
        map.put("queryText", queryText);
        NetworkTask.getInstance().OkHttpNoteApi(url, map,
                new FastJsonCallback(this, url, map) {
                    @Override
                    public void _onError(String message) {
                        ToastUtil.showToast(SearchCustomerActivity.this, message);
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        // A response that is not a success changes nothing on screen; transport
                        // errors reach _onError instead, which shows their message.
                        if (response.isSuccess()) {
                            // Hides the history heading once any successful response arrives, even
                            // one with no matches; nothing here shows it again.
                            searchTitle.setVisibility(View.GONE);
                            clientChilds = RequestUtil.dateArrayJson(
                                    response.getData(), ClientChild.class);
                            if (clientChilds != null && clientChilds.size() != 0) {
                                // Hands the adapter the current query as well as the rows.
                                adapter.setData(clientChilds, queryText);
                                listView.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtil.showSingletonToast("暂无搜索到该客户的信息");
                                listView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Handles a list result delivered as a RequestList and acts only when its tag equals the
     * searchCustomerList URL; other tags are ignored. Unlike loadList, it refills the adapter
     * without the query text.
     */
    public void onEvent(RequestList res) {
        String url = RequestURL.getUrl(this,
                "/jjrplus/csremote/searchCustomerList");
        if (res.getTag().equals(url)) {
            if (res.isSuccess()) {
                searchTitle.setVisibility(View.GONE);
                clientChilds = RequestUtil.dateArrayJson(
                        res.getData(), ClientChild.class);
                if (clientChilds == null || clientChilds.size() == 0) {
                    ToastUtil.showSingletonToast("暂无搜索到该客户的信息");
                    listView.setVisibility(View.GONE);
                } else {
                    adapter.setData(clientChilds);
                    listView.setVisibility(View.VISIBLE);
                }


            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishSelf();
    }

    /**
     * Delegates to finish, so the overridden finish and its closing animation run on every exit
     * that uses this method.
     */
    public void finishSelf() {
        finish();
    }
}
