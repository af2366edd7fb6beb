/*
 * Filters a bank list, passed in under the "bank" extra, by a substring of the bank name and
 * returns the chosen bank's name as the activity result. onCreate shows the full list first. After
 * that, every text change re-filters listAll and shows either the matching banks or a no-data
 * placeholder. Tapping a row sets RESULT_OK with the name and finishes, while the cancel button
 * finishes without setting a result. Every exit plays the custom finish animation.
 */
package com.belrario.finance.deal.activity;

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

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.deal.adapter.BankSearchAdapter;
import com.belrario.finance.deal.bean.Bank;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索银行
 */

public class SearchBankActivity extends BaseActivity implements View.OnClickListener {

    /** 搜索框的布局 */
    private RelativeLayout mLlSearch;
    /** 没有数据时的布局 */
    protected FrameLayout mNoDataFLayout;
    /** 搜索的关键字 */
    private EditText mKeywordView;
    /** 搜索框旁的取消 */
    private TextView mCancel;
    // 适配器
    private BankSearchAdapter adapter;
    /**
     * Shows the adapter's current data; row positions index into that adapter.
     */
    private ListView mListView;
    /**
     * Full unfiltered list from the intent; searchBank always filters from this, never from the
     * previous result.
     */
    private List<Bank> listAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_search_bank);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        mCancel = (TextView) findViewById(R.id.cancel);
        mLlSearch = (RelativeLayout) findViewById(R.id.ll_search);
        mKeywordView = (EditText) findViewById(R.id.keywordView);
        mListView = (ListView) findViewById(R.id.listView);
        mNoDataFLayout = (FrameLayout) findViewById(R.id.no_data_fLayout);
        mKeywordView.setHint("请输入关键字");
        mCancel.setOnClickListener(this);
        adapter=new BankSearchAdapter(this);
        mListView.setAdapter(adapter);
        // Null when the extra is absent, in which case the adapter starts empty.
        listAll = getIntent().getParcelableArrayListExtra("bank");
        if(listAll != null){
            adapter.setData(listAll);
        }

        //对输入框的监听
        mKeywordView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so "  " clears the list and shows the
                // placeholder instead of all banks.
                if(TextUtils.isEmpty(mKeywordView.getText().toString().trim())){
                    adapter.clear();
                    showNoData();
                }else {
                    // The keyword is trimmed first, so " Bank " searches for "Bank".
                    List<Bank> bankS = searchBank(mKeywordView.getText().toString().trim());
                    if(bankS==null || bankS.size()==0){
                        adapter.clear();
                        showNoData();
                    }else {
                        // The placeholder is hidden before results are shown, so the two never
                        // appear together.
                        mNoDataFLayout.setVisibility(View.GONE);
                        adapter.setData(bankS);
                    }
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                Intent intent = new Intent();
                // Returns only the bank name as a String under the same "bank" key that brought
                // the list in.
                intent.putExtra("bank", ((Bank) adapter.getItem(position)).getBankName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if(v.getId()==R.id.cancel){
            finish();
        }
    }

    /**
     * 按关键字筛选银行
     */
    private List<Bank> searchBank(String keyword) {
        List<Bank> bankS = new ArrayList<>();
        // Uses a case-sensitive contains test and keeps the input order, so "bank" does not match
        // "Bank".
        for(Bank bank : listAll){
            if(bank.getBankName().contains(keyword)){
                bankS.add(bank);
            }
        }
        return bankS;
    }

    /**
     * 搜索为空时，显示无数据图片
     */
    private void showNoData() {
        // A fresh view is inflated on every call and replaces the previous one.
        View view = LayoutInflater.from(this).inflate(
                R.layout.view_no_data, null);
        // Replaces the layout's tip text with the search-specific message.
        TextView v = (TextView) view.findViewById(R.id.nodatatips);
        v.setText("暂无符合条件的数据");
        mNoDataFLayout.removeAllViews();
        mNoDataFLayout.addView(view);
        // Made visible after the swap; afterTextChanged hides it again when results return.
        mNoDataFLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so item picks, cancel and back all exit with the same
        // animation.
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
