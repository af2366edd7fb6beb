/*
 * Lets the user look up ZheKouQuan entries by a typed key and hands the chosen one back to the
 * calling screen as an activity result. onCreate reads khlx from the launching intent, wires the
 * cancel button and a text watcher, and builds the adapter with a label derived from khlx. Typing
 * at least six characters calls searchZkqListByKey, which posts workerId, key and khlx. On a
 * successful reply the parsed list is stored in the list field and given to the adapter. The item
 * click handler reads the same field to return the tapped entry under "zkq".
 */
package com.belrario.deal.library.mydeal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.mydeal.adapter.ZkqListAdapter;
import com.belrario.deal.library.mydeal.entity.ZheKouQuan;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索折扣券
 *
 */
@Route(path = "/deal/SearchZkqActivity")
public class SearchZkqActivity extends BaseActivity {

    private TextView mCancel;
    private RelativeLayout mLlSearch;
    private EditText mKeywordView;
    private ListView mListView;
    // 数据适配器
    private ZkqListAdapter adapter;
    private FrameLayout mNoDataFLayout;
    /**
     * Value taken from the launching intent, -1 when the extra is absent; it is sent with every
     * search and mapped to the adapter's label.
     */
    private int khlx = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_zkq);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        khlx = getIntent().getIntExtra("khlx", -1);
        mCancel = findViewById(R.id.cancel);
        mLlSearch = findViewById(R.id.ll_search);
        mKeywordView = findViewById(R.id.keywordView);
        mListView = findViewById(R.id.listView);
        mNoDataFLayout = findViewById(R.id.no_data_fLayout);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Cancel still reports RESULT_OK, but with no data Intent, unlike an item
                // selection, which attaches "zkq".
                setResult(RESULT_OK);
                finish();
            }
        });
        mKeywordView.setHint("折扣券编码查询");
        mKeywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Whitespace-only input never starts a search.
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    return;
                }
                // The length check counts untrimmed text: "12345" sends nothing, "123456"
                // searches, and each further keystroke sends another request.
                if (charSequence.toString().length() >= 6) {
                    // 搜索折扣券
                    searchZkqListByKey(charSequence.toString() == null ? "" : charSequence.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        String kehulx = "";
        // Only 1 and 2 produce a label, so -1 or any other value leaves it empty.
        if (khlx == 1) {
            kehulx = "业主";
        } else if (khlx == 2) {
            kehulx = "客户";
        }
        adapter = new ZkqListAdapter(this,kehulx);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                // list stays null until a successful reply arrives, so taps before then do
                // nothing.
                if (list == null) return;
                // list is the same object given to adapter.updata, so row position i indexes it
                // directly.
                ZheKouQuan zkq = list.get(i);
                Intent intent = new Intent();
                intent.putExtra("zkq",zkq);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

    }

    /**
     * Latest parsed result, written by the search reply and read by the click handler.
     */
    List<ZheKouQuan> list;

    private void searchZkqListByKey(String key) {
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("key", key);
        map.put("khlx", khlx + "");
        String url = DealUrl.getDealHost(this) + "/jjscj/app/searchZkqListByKey";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // Replaced on every successful reply and passed to the adapter even when it is
                    // null or empty.
                    list = JSON.parseArray(response.getData(), ZheKouQuan.class);
                    adapter.updata(list);

                    // An empty or null result still reaches the adapter before the no-data toast,
                    // so the rows from an earlier search are replaced.
                    if (list == null || list.size() == 0){
                        ToastUtil.showSingletonToast("暂无优惠劵");
                    }

                }  else {
                    ToastUtil.showSingletonToast("暂无优惠劵");
                }
            }
        });
    }
}
