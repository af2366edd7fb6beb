/*
 * Shows the progress steps of one invoice application. applyId is read from the intent extras and
 * a single request is sent on start. The returned entries are appended to mData, which
 * ProcessAdapter shares, and then rebound.
 */
package com.belrario.finance.ereceipt.ui.einvoice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.adapter.ProcessAdapter;
import com.belrario.finance.ereceipt.entity.EinvoiceProcessEntity;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子发票进度页面
 */
public class EInvoiceProcessActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RecyclerView recycle_process;
    private TextView title;
    private ImageView title_back;

    /**
     * Handed to the adapter in initEvent; only loadData adds to it.
     */
    private List<EinvoiceProcessEntity> mData;
    private ProcessAdapter adapter;

    /**
     * Taken from the "applyId" extra and sent as the "id" parameter.
     */
    private String applyId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_einvoice_process);
        // initView reads applyId before initData sends the request, and initEvent creates mData
        // and the adapter before any reply can arrive.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        recycle_process = (RecyclerView) findViewById(R.id.recycle_process);
        title = (TextView) findViewById(R.id.title);
        title_back = (ImageView) findViewById(R.id.title_back);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            applyId = bundle.getString("applyId");
        }else {
            finish();
        }
    }

    private void initEvent() {
        mData = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_process.setLayoutManager(linearLayoutManager);
        adapter = new ProcessAdapter(this,mData);
        recycle_process.setAdapter(adapter);
        title_back.setOnClickListener(this);
    }

    private void initData() {
        title.setText("开票进度");
        title_back.setVisibility(View.VISIBLE);
        title_back.setImageResource(R.mipmap.ic_gray_arrow);
        loadData();
    }

    public void loadData() {
        // Closed in both the error and the response callback.
        showLoadDialog(this,"数据加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("id", applyId);
        String url = HostManage.getBaseUrl(this)+"/jjscj/cjFp/getKpJDById";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                Log.i("tttt", "开票进度数据：" + response.getData());
                List<EinvoiceProcessEntity> dataBeans = RequestUtil.dateArrayJson(response.getData(),EinvoiceProcessEntity.class);
                // A null or empty result leaves the list unchanged and shows no message.
                if (dataBeans != null && dataBeans.size()>0){
                    // Entries are appended to whatever mData already holds.
                    mData.addAll(dataBeans);
                    adapter.setDataRresh(mData);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);

        if(v.getId() == R.id.title_back){
            onBackPressed();
        }
    }
}
