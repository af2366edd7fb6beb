/*
 * Searches names by text as the user types or presses the keyboard search key, and returns the
 * tapped result to the caller. Each non-empty change of the text sends a query, and searchName
 * records the latest query so that older responses are discarded. Tapping a result puts the
 * LpNameEntity under "lpNameEntity" with result code 1 and closes the screen; cancel closes it
 * without a result.
 */
package com.belrario.finance.deal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.adapter.LpSearchAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.deal.LpNameEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZheKouQuanLpActivity extends BaseActivity {

    private EditText searchEdt;
    /**
     * The most recent query sent; getLpListData compares each response against it.
     */
    private String searchName;
    private RecyclerView searchListView;
    private LpSearchAdapter searchAdapter;
    private TextView btnCancel;
    private ImageView searchDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_zhekouquan_lp);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        initView();
    }

    private void initView() {
        searchEdt = (EditText) findViewById(R.id.edt_searchinfo_lp);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        searchDel = (ImageView) findViewById(R.id.search_delete);
        searchListView = (RecyclerView) findViewById(R.id.listview_search_lp);
        searchListView.setLayoutManager(new LinearLayoutManager(this));
        // 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        searchListView.setHasFixedSize(true);
        searchListView.setItemAnimator(new DefaultItemAnimator());

        // Starts empty; results arrive only through updateData.
        searchAdapter = new LpSearchAdapter(this, new ArrayList<LpNameEntity>(), null, 2);
        searchAdapter.setOnItemClickListener(new LpSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(LpNameEntity lpNameEntity) {
                Intent intent = new Intent();
                intent.putExtra("lpNameEntity", lpNameEntity);
                setResult(1, intent);
                finish();
            }
        });
        searchListView.setAdapter(searchAdapter);

        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Queries on every keystroke with the untrimmed text. Clearing the field only
                // hides the delete button and leaves the last results listed.
                if (s.length() > 0) {
                    searchDel.setVisibility(View.VISIBLE);
                    searchName = s.toString();
                    getLpListData(searchName);
                } else {
                    searchDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (EditorInfo.IME_ACTION_SEARCH == i) {
                    // The search key sends the trimmed text instead. Typing "abc " then pressing
                    // search sends "abc " and then "abc", leaving searchName as "abc", so the
                    // reply to "abc " is dropped. Blank input sends nothing.
                    if (searchEdt.getText().toString().trim().length() > 0) {
                        searchName = searchEdt.getText().toString().trim();
                        getLpListData(searchName);
                    }
                }
                // Returning false lets the default editor action run as well.
                return false;
            }
        });

        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Setting empty text triggers onTextChanged with length 0, which hides this
                // button.
                searchEdt.setText("");
            }
        });
    }

    private void getLpListData(final String inputLpName) {
        Map<String, String> params = new HashMap<>();
        // The query text goes in the "context" parameter.
        params.put("context", inputLpName);
        String url = EContractApi.getfinanceHost(this) + "/jjscj/app/queryDicInfoByContext";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                // Error messages are shown even for stale queries, since this path does not check
                // searchName.
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                // Responses can arrive out of order. Only the one for the latest query is shown,
                // and failed responses are ignored here.
                if (!inputLpName.equals(searchName)) {
                    return;
                }
                if (res.isSuccess()) {
                    // The data is parsed as a JSON array, and the query is passed to the adapter
                    // along with the list.
                    List<LpNameEntity> lpList = JSON.parseArray(res.getData(), LpNameEntity.class);
                    searchAdapter.updateData(lpList, inputLpName);
                }
            }
        });
    }
}
