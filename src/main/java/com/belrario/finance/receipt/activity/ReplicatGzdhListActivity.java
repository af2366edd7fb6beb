/*
 * Shows the Gzdh list loaded for the current worker, lets the user filter it by text, and returns
 * the tapped entry to the caller. onCreate reads the postion extra, sets up the list and search
 * box, then requests the data; setData stores the reply in gzdhs and displays it. The text watcher
 * rebuilds seachGzdhs from gzdhs on each edit, and a tap returns the tapped seachGzdhs element
 * with result code 1.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.adapter.ReplicatGzdhAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.Gzdh;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplicatGzdhListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private EditText seach;
    private List<Gzdh> gzdhs;
    /**
     * Always the list the adapter currently shows, because tap positions index into it; it must be
     * replaced together with every addItems call.
     */
    private List<Gzdh> seachGzdhs;
    private TextView back;
    /**
     * Read from the launching intent (default 0) and returned unchanged with the chosen entry.
     */
    private int postion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_replicatgzdh);
        postion=getIntent().getIntExtra("postion",0);
        initview();
        getData();
    }

    /**
     * 加载数据
     * @param res
     */
    private void setData(HttpRes res) {
        if(res.isSuccess()){
            gzdhs=RequestUtil.strArrayJson(res.getData(),"data",Gzdh.class);
            // seachGzdhs points to the same list object as gzdhs, not a copy. The whole list
            // arrives in one reply, so the adapter is told there are no more pages.
            seachGzdhs = gzdhs;
            adapter.addItems(seachGzdhs, true, "");
            adapter.setIsEndPage(true);
        }else{
            ToastUtil.showToast(ReplicatGzdhListActivity.this,res.getErrorMsg());
        }
    }

    /**
     * 获取跟踪单数据
     */
    private void getData() {
        String gsjbh= UserPreferenceUtils.getInstance(ReplicatGzdhListActivity.this).getWorkerId();
        showLoadDialog(ReplicatGzdhListActivity.this,"正在获取跟踪单号...");
        Map<String, String> postParams = new HashMap<>();
        // The body is built by string concatenation; for example, worker id "W1" gives
        // {"workerId":"W1"}.
        postParams.put("msgBody", "{\"workerId\":\"" + gsjbh+ "\"}");
        String postUrlApi = ReceiptUrl.getApiUrl(ReplicatGzdhListActivity.this);
        NetworkTask.getInstance().OkHttpJJSOAApi(postUrlApi, "40012",
                "60009", "3", postParams, new JJSOAFastJsonCallback(ReplicatGzdhListActivity.this, postUrlApi, postParams) {
            @Override
            public void _onError(Throwable e) {
              closeLoadDialog();
              ToastUtil.showSingletonToast(ReplicatGzdhListActivity.this, "获取跟踪单号失败，请重试");
            }

            @Override
            public void onResponse(HttpRes res) {
              // The loading dialog is closed before the reply is handled, on both the success and
              // the error path.
              closeLoadDialog();
                setData(res);
            }
        });
    }
    private ReplicatGzdhAdapter adapter;

    private void initview() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        seach = (EditText) findViewById(R.id.seach);
        seach.addTextChangedListener(new SeachGZDHListener());
        back = (TextView) findViewById(R.id.back);
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            protected int getExtraLayoutSpace(RecyclerView.State state) {

                // Lays out 300 extra pixels beyond the visible area, so rows near the edge are
                // prepared before they scroll into view.
                return 300;
            }
        };

        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

         adapter = new ReplicatGzdhAdapter(this, "");

        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new RecyclerListener());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                ReplicatGzdhListActivity.this.finish();
            }
        });
    }


    /**
     * 搜索数据
     * @param seachStr
     */
    private void seachGzdh(String seachStr) {
        // A fresh list is built on every call, and the match is a case-sensitive substring match.
        // For example, entries "A12" and "B3" searched with "12" keep only "A12" (assuming neither
        // getWymc contains "12"). If the data has not loaded yet, gzdhs is null and the result is
        // empty.
        seachGzdhs = new ArrayList<>();
        int length=gzdhs==null?0:gzdhs.size();
        for (int i = 0; i < length; i++) {
          if(gzdhs.get(i).getGzdh().contains(seachStr)||gzdhs.get(i).getWymc().contains(seachStr)){
              seachGzdhs.add(gzdhs.get(i));
          }
        }
        adapter.addItems(seachGzdhs, true, seachStr);
    }

    /**
     * 文本监听
     */
    class SeachGZDHListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String seachStr = seach.getText().toString();
            // Clearing the search box puts the full list back without rescanning.
            if (!TextUtils.isEmpty(seachStr)) {
                seachGzdh(seachStr);
            } else {
                seachGzdhs = gzdhs;
                adapter.addItems(seachGzdhs, true, seachStr);
            }
        }
    }

    /**
     * item点击
     */
    class RecyclerListener implements ReplicatGzdhAdapter.GzdhOnItemClickListener {
        @Override
        public void onItemClick(View v, int postions) {
            Intent intent=new Intent();
            // postions indexes the filtered list the user sees, not gzdhs. The cast succeeds only
            // if Gzdh implements Serializable.
            intent.putExtra("gzdh",(Serializable) seachGzdhs.get(postions));
            intent.putExtra("postion",postion);
            setResult(1,intent);
            finish();

        }
    };
}
