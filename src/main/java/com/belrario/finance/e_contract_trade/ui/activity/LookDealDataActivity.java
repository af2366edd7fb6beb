/*
 * Lists the deal documents of one contract with a single selection and sends the chosen one to a
 * PDF preview for printing. onCreate reads htId from the intent, connects the RecyclerView to a
 * LookDealDataAdapter, and then calls loadData. loadData fetches the documents for htId and passes
 * them to the adapter. Item clicks change the adapter's selection, and the print button reads that
 * selection back through getChecked.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract_trade.adapter.LookDealDataAdapter;
import com.belrario.finance.e_contract_trade.entity.CjzlInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看成交资料
 *
 */

public class LookDealDataActivity extends BaseActivity implements View.OnClickListener {
    private ImageView leftBtn;
    private TextView topTitle;
    private RecyclerView mRecyclerView;
    private LookDealDataAdapter adapter;
    /**
     * This empty list is the adapter's initial data. loadData later assigns a new list to this
     * field, so the adapter only sees new rows through updateData.
     */
    private List<CjzlInfo> cjzlInfoList = new ArrayList<>();
    private String htId;
    private TextView tvPrint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_look_deal_data);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white).init();
        htId = getIntent().getStringExtra("htId");
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        tvPrint=findViewById(R.id.tv_print);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        topTitle.setText("成交资料");
        leftBtn.setOnClickListener(this);
        tvPrint.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new LookDealDataAdapter(this, cjzlInfoList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClicked(new LookDealDataAdapter.OnItemClicked() {
            @Override
            public void onItemClicked(int adapterPosition, boolean isS, int clickPosition) {
                // When isS is true, the clicked row becomes the selection. Otherwise the selection
                // is set to -1 only when adapterPosition equals clickPosition; any other call
                // leaves it unchanged.
                if (isS) {
                    adapter.setSelect(adapterPosition);
                } else {
                    if (adapterPosition == clickPosition) {
                        adapter.setSelect(-1);
                    }
                }
            }
        });
        loadData();
    }

    private void loadData() {
        // A missing htId shows a toast and returns before any loading dialog or request.
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToast("合同ID为空");
            return;
        }
        showLoadDialog(this, "");
        Map<String, String> map = new HashMap<>();
        map.put("htId", "" + htId);
        String apiName = EContractApi.getfinanceHost(this) + "/jjsht/app/getCjzl";
        NetworkTask.getInstance().OkHttpNoteApi(apiName, map, new FastJsonCallback(this, apiName, map) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes result) {
                closeLoadDialog();
                if (result.isSuccess()) {
                    cjzlInfoList = JSON.parseArray(result.getData(), CjzlInfo.class);
                    // A null or empty result skips updateData, so the list keeps the rows it
                    // already shows.
                    if (cjzlInfoList != null && cjzlInfoList.size() > 0) {
                        adapter.updateData(cjzlInfoList);
                    }
                } else {
                    if (!TextUtils.isEmpty(result.getErrorMsg())) {
                        ToastUtil.showSingletonToast(result.getErrorMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            this.finish();
        }else if(view.getId()==R.id.tv_print){
            // Printing needs a selected document. Its PDF url and id are passed to
            // PdfFilePreviewActivity together with htId and type 2, and the preview is started
            // without waiting for a result.
            if(adapter.getChecked()!=null){
                Intent intent=new Intent(mContext, PdfFilePreviewActivity.class);
                intent.putExtra("downloadPdf",adapter.getChecked().getPdfUrl());
                intent.putExtra("type", 2);
                intent.putExtra("htId", htId);
                intent.putExtra("zlId",adapter.getChecked().getId());
                mContext.startActivity(intent);
            }else {
                ToastUtil.showSingletonToast("请先选择要打印的资料");
            }
        }
    }

}
