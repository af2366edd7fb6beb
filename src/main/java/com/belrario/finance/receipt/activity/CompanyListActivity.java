/*
 * Shows the receipt companies the server returns for the stored worker id, lets the user narrow
 * them by a name substring, and returns the tapped company to the caller. On creation the list is
 * requested once and the results go into entityList, which stays the full, unfiltered set. Each
 * text change rebuilds searchKeyList from entityList and gives the adapter either the filtered
 * list or the full one. Choosing a row puts the adapter's entity for that position under "item"
 * and finishes with result code 10005.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.adapter.CompanyAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.CompanyBean;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收款公司选择页面
 */

public class CompanyListActivity extends BaseActivity implements View.OnClickListener{

    private EditText mKeywordView;
    private ImageView mIvCancel;
    private TextView mTvCancel;
    private ListView mLviewOddNumberList;
    private TextView mTvNoData;
    /**
     * Filtered subset, rebuilt from entityList on every text change; the adapter shows it while
     * the search box holds text.
     */
    private List<CompanyBean> searchKeyList = new ArrayList<>();
    private CompanyAdapter companyAdapter;
    /**
     * Full company list from the server. Filtering only reads it and never removes entries, so
     * clearing the search can show every company again.
     */
    private List<CompanyBean> entityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_company);

        initView();
    }

    private void initView() {
        mKeywordView = (EditText) findViewById(R.id.keywordView);
        mKeywordView.setHint("搜索收款公司名称");
        mIvCancel = (ImageView) findViewById(R.id.iv_cancel);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mLviewOddNumberList = (ListView) findViewById(R.id.lview_odd_number_list);
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);

        mIvCancel.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        companyAdapter=new CompanyAdapter(this);
        mLviewOddNumberList.setAdapter(companyAdapter);
        // The request starts before the TextWatcher is attached, so entityList stays empty until
        // the response arrives.
        onSearchOddNumber();
        //键盘输入回调
        mKeywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyString = s.toString();
                // The highlight key is reset first so an empty query leaves no highlight; it is
                // set again below only when there is a query.
                companyAdapter.setKeyString("");
                searchKeyList.clear();
                // 如果搜索内容不为空
                if (!TextUtils.isEmpty(keyString)) {
                    mIvCancel.setVisibility(View.VISIBLE);
                    for (CompanyBean bean : entityList) {
                        // 过滤出名称包含关键字的公司
                        if (bean.getCompanyName().contains(keyString)) {
                            searchKeyList.add(bean);
                        }
                    }
                    if (searchKeyList != null && searchKeyList.size() > 0) {
                        companyAdapter.setKeyString(keyString);
                        companyAdapter.addItem(searchKeyList,true);
                        mTvNoData.setVisibility(View.GONE);
                        mLviewOddNumberList.setVisibility(View.VISIBLE);
                    } else {
                        companyAdapter.setKeyString(keyString);
                        // With no match, the adapter gets a fresh empty list and the list view is
                        // hidden behind the no-data text.
                        searchKeyList=new ArrayList<>();
                        companyAdapter.addItem(searchKeyList,true);
                        mTvNoData.setVisibility(View.VISIBLE);
                        mLviewOddNumberList.setVisibility(View.GONE);
                    }
                } else {
                    //恢复原状
                    mTvNoData.setVisibility(View.GONE);
                    mLviewOddNumberList.setVisibility(View.VISIBLE);
                    mIvCancel.setVisibility(View.GONE);
                    // An empty query gives the adapter the full entityList again and hides the
                    // clear icon.
                    companyAdapter.addItem(entityList,true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mLviewOddNumberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);
                Intent intent = new Intent();
                // The entity is read from the adapter rather than from entityList, so the position
                // refers to whichever list, filtered or full, the adapter last received.
                intent.putExtra("item",companyAdapter.getItemEntity(position));
                // The caller tells this result apart by code 10005.
                setResult(10005,intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.iv_cancel) {
            // Setting empty text fires onTextChanged with an empty string, which restores the full
            // list and hides this icon.
            mKeywordView.setText("");
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    private void onSearchOddNumber() {
        showLoadDialog(this, "正在加载数据...");
        Map<String, String> map = new HashMap();
        // The body is a JSON string built by concatenation: worker id "W01" gives
        // {"workerId":"W01"}.
        map.put("msgBody", "{\"workerId\":\"" + UserPreferenceUtils.getInstance(this).getWorkerId() + "\"}");
        String apiUrl = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(apiUrl, "40012", "70044", "3", map, new JJSOAFastJsonCallback(this, apiUrl, map) {
            @Override
            public void onResponse(HttpRes entity) {
                closeLoadDialog();
                if (entity.isSuccess()) {
                    List<CompanyBean> datas = RequestUtil.strArrayJson(entity.getData(), CompanyBean.class);
                    if (datas != null && datas.size() > 0) {
                        // The parsed companies are appended to entityList rather than replacing
                        // it.
                        entityList.addAll(datas);
                    }
                    // Visibility depends on the accumulated list, so an empty or unparsable
                    // response leaves the no-data text showing.
                    if (entityList != null && entityList.size() > 0) {
                        companyAdapter.addItem(entityList);
                        mTvNoData.setVisibility(View.GONE);
                        mLviewOddNumberList.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoData.setVisibility(View.VISIBLE);
                        mLviewOddNumberList.setVisibility(View.GONE);
                    }
                } else {
                    // On a server-reported failure only a toast appears, and the list and no-data
                    // views keep their current state.
                    ToastUtil.showSingletonToast(CompanyListActivity.this, entity.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(CompanyListActivity.this, "获取失败");
            }
        });

    }
}
