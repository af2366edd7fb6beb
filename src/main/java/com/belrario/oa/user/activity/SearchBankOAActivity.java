/*
 * Lets the user pick a bank and returns the chosen BankOA to the calling screen as an activity
 * result. onCreate wires the views, adapter, search-box watcher and list click handler, then calls
 * getBankList, which fills listAll asynchronously from the OA server. listAll is the state these
 * parts share: the watcher filters it through searchBank, and until the response arrives it is
 * null, so a search finds nothing. Cancel ends the screen without a result, and picking a row ends
 * it with RESULT_OK.
 */
package com.belrario.oa.user.activity;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.user.adapter.BankSearchOaAdapter;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.BankOA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/main/app/SearchBankOAActivity")
public class SearchBankOAActivity extends BaseActivity implements View.OnClickListener {

    private TextView mCancel;
    private RelativeLayout mLlSearch;
    private EditText mKeywordView;
    private ListView mListView;
    private List<BankOA> listAll;
    /**
     * Holds either the full list or the current filtered subset, so list positions refer to
     * whatever is shown.
     */
    private BankSearchOaAdapter adapter;
    protected FrameLayout mNoDataFLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bank_oa);
        //沉浸状态栏，状态栏字体为深色
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        mCancel = (TextView) findViewById(R.id.cancel);
        mLlSearch = (RelativeLayout) findViewById(R.id.ll_search);
        mKeywordView = (EditText) findViewById(R.id.keywordView);
        mListView = (ListView) findViewById(R.id.listView);
        mNoDataFLayout = (FrameLayout) findViewById(R.id.no_data_fLayout);
        mKeywordView.setHint("请输入银行名称");
        mCancel.setOnClickListener(this);
        adapter = new BankSearchOaAdapter(this);

        mListView.setAdapter(adapter);
        if (listAll != null) {
            adapter.setData(listAll);
        }

        mKeywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty or whitespace-only query restores the full list and hides the no-data
                // view; if the list has not loaded yet, nothing changes.
                if (TextUtils.isEmpty(mKeywordView.getText().toString().trim())) {
                    if (listAll != null) {
                        adapter.setData(listAll);
                        mNoDataFLayout.setVisibility(View.GONE);
                    }
                } else {
                    List<BankOA> bean = searchBank(mKeywordView.getText().toString().trim());
                    // searchBank never returns null, so in practice this branch runs on an empty
                    // match list: it clears the rows and shows the empty-state view.
                    if (bean == null || bean.size() == 0) {
                        adapter.clear();
                        showNoData();
                    } else {
                        mNoDataFLayout.setVisibility(View.GONE);
                        adapter.setData(bean);
                    }
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                Intent intent = new Intent();
                // The position is looked up in the adapter, not in listAll, so after filtering the
                // caller gets the bank the user actually tapped, under the "bank" extra.
                intent.putExtra("bank", (BankOA) adapter.getItem(i));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        getBankList();
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        int i = view.getId();
        if (i == R.id.cancel) {
            finish();

        }
    }

    /**
     * This is a case-sensitive substring match on getText(), returning a new list. For example,
     * the query "工商" keeps an entry whose text is "中国工商银行". The result is empty, not null, while
     * listAll is unloaded.
     */
    private List<BankOA> searchBank(String newText) {
        List<BankOA> cities = new ArrayList<>();
        if (listAll == null) {
            return cities;
        }

        for (BankOA bean : listAll) {

            if (bean.getText().contains(newText)) {
                cities.add(bean);
            }
        }
        return cities;
    }

    private void showNoData() {
        // Fills the no-data container with the empty-state layout and its message before making it
        // visible.
        View view = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        TextView tips = (TextView) view.findViewById(R.id.nodatatips);
        tips.setText("暂无符合条件的数据");
        mNoDataFLayout.addView(view);
        mNoDataFLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Cancel and row selection both close the screen through this method, so both get the same
     * exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    /**
     * Posts a request naming the service, method and msgBody JSON to the OA base URL. The loading
     * dialog is closed in both callbacks. A response that is not a success leaves the list empty
     * with no message, while a transport error shows the exception message as a toast.
     */
    private void getBankList() {

        showLoadDialog(this, "数据加载中");
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        String serviceCode = "coa_zhaopin";
        String methodCode = "60004";


        Map<String, Object> keyMap = new HashMap<>();

        JSONObject msgBody = new JSONObject();
        msgBody.put("type", "16");

        keyMap.put("serviceCode", serviceCode);
        keyMap.put("methodCode", methodCode);
        keyMap.put("msgBody", msgBody.toString());


        NetworkTask.getInstance().OkHttpJJSOAApi(url, serviceCode, methodCode, "1", keyMap, new JJSOAFastJsonCallback(this, url, keyMap) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // The parsed array replaces listAll and is shown in full, even if a query was
                    // typed while the request was running.
                    listAll = RequestUtil.secondlevelDateArrayJson(response.getData(), BankOA.class);
                    adapter.setData(listAll);
                }
            }

            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(e.getMessage());
            }
        });
    }
}
