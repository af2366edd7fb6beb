/*
 * Search screen for picking a residential-compound entry: each change in the search box sends the
 * text to the server and the matches fill the list. Picking a row returns it to the caller as the
 * "lpEntity" extra with RESULT_OK. searchName holds the latest query, and a reply is shown only
 * when it answers that query, so replies to older queries are dropped. Cancel closes without a
 * result, and the delete icon empties the box, which hides the icon again through the text
 * watcher.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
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

/**
 * Registers this screen under a route path, so it can be opened through ARouter by that path.
 */
@Route(path = "/finance/e_contract/ContractSelectLpActivity")
public class ContractSelectLpActivity extends BaseActivity {
    
    private EditText searchEdt ;
    private TextView btnCancel;
    private ImageView searchDel;
    private RecyclerView searchListView;
    
    private LpSearchAdapter searchAdapter;
    
    /**
     * Latest query text, set on every non-empty change and on the search action; getLpListData
     * compares each reply against it.
     */
    private String searchName ;
    
    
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
    
    /**
     * 初始化
     */
    private void initView() {
        
        searchEdt = (EditText)findViewById(R.id.edt_searchinfo_lp);
        btnCancel = (TextView)findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        searchDel = (ImageView)findViewById(R.id.search_delete);
        searchListView = (RecyclerView)findViewById(R.id.listview_search_lp);
        searchListView.setLayoutManager(new LinearLayoutManager(this)) ;
        //设置固定大小
        searchListView.setHasFixedSize(true);
        //创建并设置Adapter
        searchListView.setItemAnimator(new DefaultItemAnimator());
        
        // The list starts empty and is filled only by updateData when a matching reply arrives.
        searchAdapter = new LpSearchAdapter(this, new ArrayList(), null, 2);
        // A row tap ends the screen at once, passing the chosen entity back to the caller.
        searchAdapter.setOnItemClickListener(new LpSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(LpNameEntity lpNameEntity) {
                Intent intent = new Intent();
                intent.putExtra("lpEntity", lpNameEntity);
                setResult(RESULT_OK, intent);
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
                // Empty text only hides the delete icon; neither searchName nor the list is reset,
                // so earlier results stay on screen.
                if (s.length()>0) {
                    searchDel.setVisibility(View.VISIBLE);
                    // The untrimmed text is sent here, while the search action below trims it
                    // first.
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
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH; the trimmed text is searched only when it is
                // not blank.
                if (3 == actionId) {
                    if (searchEdt.getText().toString().trim().length()>0) {
                        searchName = searchEdt.getText().toString().trim();
                        getLpListData(searchName);
                    }
                }
                // Returning false leaves the action unconsumed, so the default handling of the key
                // still runs.
                return false;
            }
        });
        
        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Clearing the text fires onTextChanged with length 0, which hides this icon.
                searchEdt.setText("");
            }
        });
        
    }
    
    
    /**
     * 搜索联动数据（小区列表）
     * @param lpName
     */
    private void getLpListData(final String lpName){
        // The query is sent under the key "context" to the dictionary lookup endpoint.
        Map params = new HashMap();
        params.put("context", lpName);
        String url = HostManage.getBaseUrl(this) + "/jjscj/app/queryDicInfoByContext";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                // Failures show a toast and leave the current list unchanged.
                ToastUtil.showSingletonToast(error);
            }
            
            @Override
            public void onResponse(HttpRes httpRes) {
                // E.g. typing "ab" quickly sends "a" and then "ab"; if the reply for "a" comes
                // last it is dropped, because searchName is already "ab".
                if (httpRes.isSuccess() && lpName.equals(searchName)) {
                    List<LpNameEntity> list = JSON.parseArray(httpRes.getData(), LpNameEntity.class);
                    searchAdapter.updateData(list,lpName);
                }
            }
        });
        
    }
    
}
