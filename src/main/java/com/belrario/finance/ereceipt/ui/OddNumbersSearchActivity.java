/*
 * Lets the user pick one record from a list that is loaded once from the server for the current
 * worker and filtered locally as they type. onSearchOddNumber fills entityList. On each text
 * change the watcher rebuilds searchKeyList from entityList and pushes the matches, or the whole
 * list, to the adapter. Tapping a row returns the adapter's entity for that row to the caller with
 * result code 10000 and closes the screen.
 */
package com.belrario.finance.ereceipt.ui;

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
import com.belrario.finance.ereceipt.adapter.OddNumbersListAdapter;
import com.belrario.finance.ereceipt.config.ERURL;
import com.belrario.finance.ereceipt.entity.OddNumberEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OddNumbersSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText mKeywordView;
    private ImageView mIvCancel;
    private TextView mTvCancel;
    private ListView mLviewOddNumberList;

    private OddNumbersListAdapter numbersListAdapter;
    /**
     * Matches for the current text, cleared and rebuilt on every change.
     */
    private List<OddNumberEntity> searchKeyList = new ArrayList<>();
    /**
     * Full list from the server, filled once by onSearchOddNumber.
     */
    private List<OddNumberEntity> entityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_odd_numbers_search);
        initView();
    }

    private void initView() {
        mKeywordView = (EditText) findViewById(R.id.keywordView);
        mIvCancel = (ImageView) findViewById(R.id.iv_cancel);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mLviewOddNumberList = (ListView) findViewById(R.id.lview_odd_number_list);
        mKeywordView.setHint(getString(R.string.finance_odd_numbers_search_hint));
        mIvCancel.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        numbersListAdapter = new OddNumbersListAdapter(this);
        mLviewOddNumberList.setAdapter(numbersListAdapter);
        // The request starts before the text watcher is attached.
        onSearchOddNumber();

        mKeywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String str = charSequence.toString();
                // The key string and matches are reset before each filter pass.
                numbersListAdapter.setKeyString("");
                searchKeyList.clear();
                if (!TextUtils.isEmpty(str)) {
                    mIvCancel.setVisibility(View.VISIBLE);
                    for (OddNumberEntity listEntity : entityList) {
                        // Plain substring match on gzdh or wymc, which is case-sensitive; both
                        // fields must be non-null, or contains throws.
                        if (listEntity.gzdh.contains(str) || listEntity.wymc.contains(str)) {
                            searchKeyList.add(listEntity);
                        }
                    }
                    // When nothing matches, the adapter is not given new items, so the rows from
                    // the previous text stay visible without a key string.
                    if (null != searchKeyList && searchKeyList.size() > 0) {
                        numbersListAdapter.setKeyString(str);
                        numbersListAdapter.addItem(searchKeyList, true);
                    }
                } else {
                    mIvCancel.setVisibility(View.GONE);
                    // Empty text restores the full list.
                    numbersListAdapter.addItem(entityList, true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mLviewOddNumberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                Intent intent = new Intent();
                // The entity comes from the adapter, so the tapped row's record is returned even
                // while the list is filtered.
                intent.putExtra("item", numbersListAdapter.getItemEntity(i));
                setResult(10000, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.iv_cancel) {
            // Clearing the text triggers onTextChanged with an empty string, which restores the
            // full list and hides this icon.
            mKeywordView.setText("");
        } else if (view.getId() == R.id.tv_cancel) {
            finish();
        }
    }


    private void onSearchOddNumber() {
        showLoadDialog(this, "正在加载数据...");
        Map<String, String> params = new HashMap<>();
        // The worker id from user preferences is the only request field, sent to service
        // "40012"/"50062".
        params.put("msgBody", "{\"workerId\":\"" + UserPreferenceUtils.getInstance(this).getWorkerId() + "\"}");
        String url = ERURL.getHostUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "50062", "", params, new JJSOAFastJsonCallback() {

            @Override
            public void _onError(Throwable throwable) {
                closeLoadDialog();
                // On error only the dialog is closed, and the list stays empty.
                if (isFinishing()) return;
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (isFinishing()) return;
                if (null != httpRes && httpRes.isSuccess()) {
                    List<OddNumberEntity> list = RequestUtil.secondlevelDateArrayJson(httpRes.getData(), OddNumberEntity.class);
                    if (null != list && list.size() > 0) {
                        // addAll appends to entityList, and initView calls this method only once.
                        entityList.addAll(list);
                    }
                    if (null != entityList && entityList.size() > 0) {
                        numbersListAdapter.addItem(entityList);
                    }
                }
            }
        });
    }


}
