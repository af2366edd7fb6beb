/*
 * Searches records on the server by keyword, debounced by one second, and lists the first page of
 * results. Each text change removes any pending message 1002, and if the text is non-empty it
 * schedules a new one. When the message fires, handleMessage reads the current text and loadData
 * posts it to queryCjListV2. A response whose keyword no longer matches the box is dropped, so
 * only the latest search fills the adapter. MyHandler holds the activity weakly and forwards
 * messages to its handleMessage.
 */
package com.belrario.oa.jypt.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.jypt.adapter.JYPTMainAdapter;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.jyptbean.QueryCjListBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SeachJiaoYiDanActivity extends BaseActivity implements Handler.Callback
{

    private JYPTMainAdapter adapter;
    private EditTextWithDelete editSeach;
    private RecyclerViewFinal recyclerViewFinal;
    private TextView nodataView;
    /**
     * 创建Handler
     */
    MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_jypt_seach);

        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        editSeach = (EditTextWithDelete) findViewById(R.id.edit_seach);
        recyclerViewFinal = (RecyclerViewFinal) findViewById(R.id.listview);
        nodataView = (TextView) findViewById(R.id.nodataView);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        recyclerViewFinal.setLayoutManager(new LinearLayoutManager(this));
        //优化设置可以提高性能
        recyclerViewFinal.setHasFixedSize(true);
        recyclerViewFinal.setItemAnimator(new DefaultItemAnimator());
        adapter = new JYPTMainAdapter(this,new ArrayList<>());
        adapter.isShowDaiBan(true);
        recyclerViewFinal.setAdapter(adapter);
        editSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editSeach.getText().toString();
                // Empty text clears the list and cancels any pending search, so a delayed query
                // cannot refill the list after it has been cleared.
                if (TextUtils.isEmpty(s)){
                    adapter.addItems(new ArrayList(),true);
                    if (mHandler.hasMessages(1002)){
                        mHandler.removeMessages(1002);
                    }
                }else {
                    if (mHandler.hasMessages(1002)){
                        mHandler.removeMessages(1002);
                    }
                    // Typing "a" then "b" quickly schedules a message for "a", then removes it and
                    // schedules again, so a single request for "ab" goes out one second after the
                    // last keystroke.
                    mHandler.sendEmptyMessageDelayed(1002,1000);
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1002){
            // Re-reads the box instead of carrying the text in the message, so the query uses
            // whatever the text is when the delay expires.
            String s = editSeach.getText().toString();
            loadData(s);
        }
        // MyHandler ignores this return value; it only calls the method.
        return false;
    }

    /**
     * Being static with a weak reference means a pending delayed message does not keep a closed
     * activity alive. A message that arrives after the activity has been collected is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<SeachJiaoYiDanActivity> mActivityReference;

        MyHandler(SeachJiaoYiDanActivity activity) {
            this.mActivityReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(android.os.Message msg) {
            SeachJiaoYiDanActivity activity = mActivityReference.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }


    /**
     * Always asks for page 1 with 10 items, and sends every other filter empty except keyWords.
     */
    private void loadData(String keyWords) {
        Map<String, String> params = new HashMap<>();
        params.put("cjlx","");
        params.put("currPage","1");
        params.put("keyWords",""+keyWords);
        params.put("pageSize","10");
        params.put("sortType","");
        params.put("status","");
        params.put("ywjd","");
        String url = HostManage.getBaseUrl(this) + "/after-sales-api/weChatGroup/queryCjListV2";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new
                FastJsonCallback(this, url, params) {
                    @Override
                    public void _onError(String error) {
                        ToastUtil.showSingletonToast(error);
                        closeLoadDialog();
                        // On failure the current results are kept, and the no-data view appears
                        // only if the list is already empty and the keyword is non-empty.
                        if (adapter.getItemCount() == 0 && !TextUtils.isEmpty(keyWords)){
                            nodataView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        closeLoadDialog();
                        // Drops stale replies: if the box changed after this request was sent, its
                        // result is ignored.
                        if (!keyWords.equals(editSeach.getText().toString())) {
                            return;
                        }
                        // Hidden first so that the view reflects only this response.
                        nodataView.setVisibility(View.GONE);
                        if (response.isSuccess()) {
                            QueryCjListBean queryCjBean = JSON.parseObject(response.getData(), QueryCjListBean.class);
                            // If parsing yields null, the adapter is not touched and its previous
                            // items stay.
                            if(queryCjBean != null){
                                adapter.addItems(queryCjBean.getList(),true);
                            }
                        }else{
                            ToastUtil.showSingletonToast(response.getErrorMsg());
                        }
                        // Shown when the list ends up empty after this response, whether the
                        // request succeeded or failed.
                        if (adapter.getItemCount() == 0 && !TextUtils.isEmpty(keyWords)){
                            nodataView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
