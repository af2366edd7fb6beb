/*
 * Lets the user pick one company from a list that is fetched once from the server and filtered
 * locally by the typed keyword, then returns the pick to the caller. onCreate wires the views and
 * starts getGongsi. Its response field "thgs" is split on commas by LoadDataTask into the
 * gongsiList field. Each text change either clears the list (empty box) or runs seachKey, which
 * filters gongsiList on a worker thread and hands the matches back on the UI thread. Tapping a row
 * finishes the screen with RESULT_OK and the chosen text under the "data" extra.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.SeachWeiSellGongsiAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 委托售房 外联公司  选择搜索界面
 * 外联公司： 如果输入框为空，清空列表；
 * 输入框不为空，列表展示包含输入框信息的公司；
 */

public class SeachWeiSellGongsiActivity extends BaseActivity {

    private ImageView ivClose;
    private EditText keywordView;

    private RecyclerView recyclerview;
    private SeachWeiSellGongsiAdapter adapter;
    /**
     * Set only when LoadDataTask completes; until then it is null, and searches return just the
     * placeholder entry.
     */
    private List<String> gongsiList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_gongsi_ht);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        ivClose = (ImageView) findViewById(R.id.iv_cancel);
        keywordView = (EditText) findViewById(R.id.keywordView);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // 点击撤销按钮，将文本框内容清除
                keywordView.setText("");
            }
        });
        keywordView.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    List<String> gongsiList2 = new ArrayList<>();
                    if (gongsiList != null) {
                        gongsiList2.addAll(gongsiList);
                    }
                    gongsiList2.add(0, "暂无公司");
                    // The adapter is created further down in onCreate, before the user can type.
                    // On an empty box the rows and the adapter's keyword are both cleared.
                    adapter.addItems(new ArrayList<String>(), true);
                    adapter.setKeyword("");
                } else {
                    // The key is captured so the callback can compare it with the box's text when
                    // the results arrive.
                    String key = keywordView.getText().toString();
                    seachKey(key, new Callback() {
                        @Override
                        public void onCallback(List<String> data) {
                            // Results for an outdated keyword are dropped. Typing "ab" quickly
                            // starts searches for "a" and "ab"; if the "a" search finishes while
                            // the box reads "ab", its list is ignored.
                            if (!key.equals(keywordView.getText().toString()))
                                return;
                            if(CommonUtil.isEmpty(data)){
                                ToastUtil.showSingletonToast("没有搜索到结果，换个条件试试吧～");
                                adapter.addItems(new ArrayList<String>(), true);
                            } else {
                                // The keyword is handed to the adapter before the items, so the
                                // new rows are bound with the current keyword.
                                adapter.setKeyword(key);
                                adapter.addItems(data, true);
                            }
                            // Jumps back to the top so the first entry of the new result is
                            // visible.
                            recyclerview.scrollToPosition(0);
                        }
                    });
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new SeachWeiSellGongsiAdapter(this, new ArrayList<String>());
        adapter.setOnItemClickListener(new SeachWeiSellGongsiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String data) {
                Intent intent = new Intent();
                intent.putExtra("data", data);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerview.setAdapter(adapter);
        getGongsi();
    }

    /**
     * Runs a case-sensitive substring match over every loaded name on a new thread. With names
     * "AB" and "BC", the key "B" gives the placeholder followed by "AB" and "BC", and the key "C"
     * gives the placeholder and "BC".
     */
    private void seachKey(final String s, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> list1 = new ArrayList<>();
                // The placeholder "暂无公司" is always the first entry, so the returned list always
                // has at least one element.
                list1.add(0, "暂无公司");
                if (gongsiList != null && gongsiList.size() != 0) {
                    for (String temp : gongsiList) {
                        if (temp.contains(s)) {
                            list1.add(temp);
                        }
                    }
                }

                // Once the activity is finishing, no result is posted.
                if (isFinishing())
                    return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onCallback(list1);
                    }
                });
            }
        }).start();
    }

    private interface Callback {
        void onCallback(List<String> data);
    }

    /**
     * 获取外联公司
     */
    private void getGongsi() {
        showLoadingDialog();
        String url = EsfURL.getHost(this) + "/jjrplus/dict/getWmCompany";
        HashMap<String, Object> map = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String s) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    String result = httpRes.getData();
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject json = JSON.parseObject(result);
                            String thgs = json.getString("thgs");
                            // Only this path returns early; an unsuccessful response, empty data
                            // or a parse exception all fall through to the failure toast below.
                            new LoadDataTask().execute(thgs);
                            return;
                        } catch (Exception e) {
                        }
                    }
                }
                ToastUtil.showSingletonToast(SeachWeiSellGongsiActivity.this, "公司加载失败");
            }
        });
    }

    /**
     * Splits the comma-joined company string on a background thread and stores the result on the
     * UI thread.
     */
    class LoadDataTask extends AsyncTask<String, String, List<String>> {
        @Override
        protected List<String> doInBackground(String... params) {
            List<String> gongsiList = new ArrayList<>();
            String gongsi = params[0];
            // "A,B" gives "A" and "B", and a string without commas becomes a single entry; split
            // drops trailing empty pieces, so "A,B," also gives two entries.
            if (gongsi.contains(",")) {
                String[] gongsiArray = gongsi.split(",");
                for (int i = 0; i < gongsiArray.length; i++) {
                    gongsiList.add(gongsiArray[i]);
                }
            } else {
                gongsiList.add(gongsi);
            }
            return gongsiList;
        }

        @Override
        protected void onPostExecute(List<String> strings) {
            super.onPostExecute(strings);
            // Assigned on the UI thread, so searches started after this point see the full list.
            SeachWeiSellGongsiActivity.this.gongsiList = strings;
        }
    }
}
