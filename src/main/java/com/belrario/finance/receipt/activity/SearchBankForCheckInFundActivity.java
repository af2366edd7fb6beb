/*
 * Lets the user pick a bank from a list fetched from the receipt service, filter it by keyword,
 * and return the chosen Bank to the caller as an activity result. onCreate reads the receiptNo,
 * tradeNumber and companyId extras, wires the views and listeners, then calls load(). load() sends
 * a msgBody built by getMsgBody from those extras and the stored worker id. The response fills
 * listAll, which the text watcher filters through searchBank on every edit; clearing the keyword
 * restores the full list. Tapping a row sets RESULT_OK with the bank under "bank" and closes the
 * screen.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.deal.adapter.BankSearchAdapter;
import com.belrario.finance.deal.bean.Bank;
import com.belrario.finance.receipt.api.ReceiptUrl;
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
 * 到账资金
 */
public class SearchBankForCheckInFundActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mLlSearch;
    private TextView mCancel;
    private EditText mKeywordView;
    private ListView mListView;
    protected FrameLayout mNoDataFLayout;
    private BankSearchAdapter adapter;
    /**
     * Full bank list from the last successful response. It is null until load() gets a success,
     * and it is what filtering reads and what an empty keyword restores.
     */
    private List<Bank> listAll;

    //上个界面传过来的参数
    private String receiptNo;
    private String tradeNumber;
    private String companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_search_bank);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();

        // Any of these extras may be absent; getMsgBody leaves out each one that is null or empty.
        receiptNo = getIntent().getStringExtra("receiptNo");
        tradeNumber = getIntent().getStringExtra("tradeNumber");
        companyId = getIntent().getStringExtra("companyId");

        mCancel = (TextView) findViewById(R.id.cancel);
        mLlSearch = (RelativeLayout) findViewById(R.id.ll_search);
        mKeywordView = (EditText) findViewById(R.id.keywordView);
        mListView = (ListView) findViewById(R.id.listView);
        mNoDataFLayout = (FrameLayout) findViewById(R.id.no_data_fLayout);

        mKeywordView.setHint("请输入关键字");

        mCancel.setOnClickListener(this);

        adapter = new BankSearchAdapter(this);
        mListView.setAdapter(adapter);

        mKeywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The keyword is trimmed, so whitespace-only input counts as empty and brings back
                // the full list. The no-data layer is hidden only when that list has items.
                if (TextUtils.isEmpty(mKeywordView.getText().toString().trim())) {
                    if (listAll != null && listAll.size() > 0) mNoDataFLayout.setVisibility(View.GONE);
                    adapter.setData(listAll);
                } else {
                    // Until load() has delivered banks there is nothing to filter, so typing
                    // leaves both the list and the no-data layer as they are.
                    if (listAll == null || listAll.size() == 0) {
                        return;
                    }
                    // Example: with banks "Bank of A" and "B Bank", keyword "of" keeps only the
                    // first; "B" keeps both.
                    List<Bank> listTemp = searchBank(mKeywordView.getText().toString().trim());
                    if (listTemp == null || listTemp.size() == 0) {
                        adapter.clear();
                        showNoData();
                    } else {
                        mNoDataFLayout.setVisibility(View.GONE);
                        adapter.setData(listTemp);
                    }
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                Intent intent = new Intent();
                // Returns the row's Bank to the caller under the key "bank"; putExtra only accepts
                // it because Bank is Serializable or Parcelable.
                intent.putExtra("bank", (Bank) adapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Runs after the adapter and listeners are set up, so the response always has a list to
        // fill.
        load();
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.cancel) {
            finish();
        }
    }


    /**
     * Linear scan of listAll that keeps, in their original order, the banks whose name contains
     * the keyword (case-sensitive). It returns an empty list rather than null when nothing
     * matches. Callers must make sure listAll is non-null first.
     */
    private List<Bank> searchBank(String keywrod) {
        List<Bank> listTemp = new ArrayList<>();
        for (int i = 0; i < listAll.size(); i++) {
            Bank bank = listAll.get(i);
            if (bank.getBankName().contains(keywrod)) {
                listTemp.add(bank);
            }
        }
        return listTemp;
    }

    /**
     * Inflates the empty-state view, sets its tip text, adds it to the no-data frame and makes the
     * frame visible.
     */
    private void showNoData() {
        View noData = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        TextView noDataTips = (TextView) noData.findViewById(R.id.nodatatips);
        noDataTips.setText("暂无符合条件的数据");
        mNoDataFLayout.addView(noData);
        mNoDataFLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the loading dialog, and each callback closes it. The service and method codes appear
     * both in the params map and as call arguments.
     */
    private void load() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("serviceCode", "40012");
        params.put("methodCode", "72000");
        params.put("msgBody", getMsgBody());
        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "72000", "3", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                // On a network error only a toast is shown; listAll and the adapter keep whatever
                // they held before.
                ToastUtil.showSingletonToast(SearchBankForCheckInFundActivity.this, "获取银行列表失败，请重试");
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // A null or empty parse result is treated the same as a failed response: the
                    // list is cleared and the empty-state view is shown.
                    listAll = RequestUtil.strArrayJson(response.getData(), Bank.class);
                    if (listAll == null || listAll.size() <= 0) {
                        adapter.clear();
                        showNoData();
                    } else {
                        adapter.setData(listAll);
                    }
                } else {
                    adapter.clear();
                    showNoData();
                }
            }
        });
    }


    /**
     * Serialises the request fields as a JSON object string. workerId is always present, and
     * concatenating it with "" turns a null id into the text "null". Example: with receiptNo "R1"
     * and the other extras empty, the result holds only workerId and receiptNo. Key order follows
     * HashMap iteration.
     */
    private String getMsgBody() {
        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        Map<String, String> map = new HashMap<>();
        map.put("workerId", workerId + "");
        if (!TextUtils.isEmpty(receiptNo)) {
            map.put("receiptNo", receiptNo);
        }
        if (!TextUtils.isEmpty(tradeNumber))
        map.put("tradeNumber", tradeNumber);

        if (!TextUtils.isEmpty(companyId)) {
            map.put("companyId", companyId);
        }

        return JSON.toJSONString(map);
    }


    /**
     * Every way of closing this screen runs through here (cancel, row tap), so each one gets the
     * same exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

}
