/*
 * Lets the user look up a customer by keyword and hand one back as the activity result. Each
 * content callback from the edit box sends its text to the customer keyword endpoint, and the
 * reply array fills the list or shows a no-data label. Tapping a row packs the customer id, name
 * and first phone number (or an empty string) into an AddNoteAssociatedCustomer under the "item"
 * extra and sets RESULT_OK. It then finishes through onBackPressed, which also hides the keyboard.
 * Cancel finishes the same way without setting a result.
 */
package com.belrario.mobileoa.ui.note.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.AddNoteAssociatedCustomer;
import com.belrario.mobileoa.ui.note.adapter.SearchCustomerAdapter;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索客户
 */

public class SearchCustomerActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_customer);
        ActivityUtils.getInstance(this).addActivity(this);
        // Kept so onBackPressed can hide the keyboard.
        im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        initView();
    }

    private EditTextWithDelete edit;
    private TextView cancel;
    private ListView listView;
    private TextView no_data_fLayout;
    private SearchCustomerAdapter adapter;
    private InputMethodManager im;

    private void initView() {
        edit = (EditTextWithDelete) findViewById(R.id.keywordView);
        cancel = (TextView) findViewById(R.id.cancel);
        listView = (ListView) findViewById(R.id.listView);
        // Starts with an empty list and with the no-data label hidden until a search returns.
        adapter = new SearchCustomerAdapter(this, new ArrayList<CusListEntity>());
        listView.setAdapter(adapter);
        adapter.setItemListener(new SearchCustomerAdapter.ItemListener() {
            @Override
            public void OnItemClick(int position, CusListEntity entity) {
                Intent intent = new Intent();
                // Only the first phone number is passed on, and a customer without numbers gets an
                // empty string.
                if (entity.getPhoneNumbers().size() > 0) {
                    intent.putExtra("item", new AddNoteAssociatedCustomer(entity.getCid(),
                            entity.getUserName(),entity.getPhoneNumbers().get(0)));
                } else {
                    intent.putExtra("item", new AddNoteAssociatedCustomer(entity.getCid(),
                            entity.getUserName(), ""));
                }
                setResult(RESULT_OK, intent);
                // Finishing through onBackPressed hides the keyboard first.
                onBackPressed();
            }
        });
        no_data_fLayout = (TextView) findViewById(R.id.no_data_fLayout);

        cancel.setOnClickListener(this);
        no_data_fLayout.setVisibility(View.GONE);
        // Each content callback sends the current untrimmed text as a new search.
        edit.setContentCallback(new ContainsEmojiEditText.ContentCallback() {
            @Override
            public void onContentCallback() {
                searchCutomer(edit.getText().toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before finish(), so it does not stay open over the caller.
        if (im != null && im.isActive()) {
            im.hideSoftInputFromWindow(edit.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS); //关闭输入法键盘
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void searchCutomer(final String context) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", context);
        final String baseUrl = HostManage.getBaseUrl(SearchCustomerActivity.this) + "/kyapi/customerWorker/getListByKeyword";
        // The params map is passed through JJSAesUtils.getMap twice before it is sent, while the
        // callback receives the original params.
        NetworkTask.getInstance().OkHttpNoteApi(baseUrl, JJSAesUtils.getMap(JJSAesUtils.getMap(params,
                "AES_KEY_PLACEHOLDER"), "AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, baseUrl, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // The data string is parsed as a JSON array of CusListEntity.
                    List<CusListEntity> dataList = JSONArray.parseArray(res.getData(), CusListEntity.class);
                    // An empty result shows the no-data label and clears the adapter's list.
                    if (dataList == null || dataList.size() == 0) {
                        no_data_fLayout.setVisibility(View.VISIBLE);
                        adapter.setList(new ArrayList<CusListEntity>());
                    } else {
                        no_data_fLayout.setVisibility(View.GONE);
                        adapter.setList(dataList);
                    }
                } else {
                    // A failed reply only shows its error message, and the list keeps its previous
                    // contents.
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String msg) {
                // Network failures only show a toast; the last results stay on screen.
                ToastUtil.showSingletonToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Cancel leaves without calling setResult, so the caller receives the default
        // RESULT_CANCELED.
        if (v.getId() == R.id.cancel) {
            onBackPressed();
        }
    }
}
