/*
 * Shows a two-entry receipt menu whose entries open EsfReceiptActivity or YsfReceiptActivity only
 * when the server has granted the matching permission. On creation it wires the click handlers and
 * then runs two chained permission queries to the same endpoint, each carrying the worker id. The
 * first reply sets ysfReceipt and then triggers the second query, whose reply sets esfReceipt and
 * closes the loading dialog. Until those replies arrive, both flags keep their default false, so
 * taps only show a toast.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrario.base.activity.BasicActivity;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/finance/receipt/main")
public class ReceiptMainActivity extends BasicActivity implements View.OnClickListener{
    /**
     * Filled from the reply to the query sent with code "70017"; read by onClick to gate the
     * YsfReceiptActivity entry.
     */
    private boolean ysfReceipt;
    /**
     * Filled from the reply to the query sent with code "70016"; read by onClick to gate the
     * EsfReceiptActivity entry.
     */
    private boolean esfReceipt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_main);
        initView();
        // Runs after initView, so the entries are already clickable while the queries are pending,
        // and a tap at that point sees false flags.
        receiptJurisdiction();
    }
    private void initView(){
        TextView leftBtnTitle = (TextView) findViewById(R.id.topTitle);
        leftBtnTitle.setText("收款");
        findViewById(R.id.esfRecLayout).setOnClickListener(this);
        findViewById(R.id.ysfRecLayout).setOnClickListener(this);
        findViewById(R.id.leftBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.esfRecLayout) {
            // Also false when the second query was never sent because the first one failed with a
            // network error.
            if (esfReceipt){
                startActivity(new Intent(ReceiptMainActivity.this,EsfReceiptActivity.class));
            }else {
                ToastUtil.showSingletonToast("暂无权限");
            }
        } else if (id == R.id.ysfRecLayout) {
            if (ysfReceipt){
                startActivity(new Intent(ReceiptMainActivity.this,YsfReceiptActivity.class));
            }else {
                ToastUtil.showSingletonToast("暂无权限");
            }
        } else if (id == R.id.leftBtn) {
            finish();
        }
    }

    /**
     * Opens the loading dialog that only the second query's response, or either query's error
     * callback, closes. A network error here closes the dialog and skips the second query
     * entirely, leaving esfReceipt false.
     */
    private void receiptJurisdiction() {
        showLoadDialog(this, "查询权限");
        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        Map<String, String> params = new HashMap<>();
        // Builds the JSON by concatenation, so workerId 123 gives {"workerId":"123"}, and a null
        // id becomes the text null inside the quotes.
        params.put("msgBody", "{\"workerId\":\"" + (workerId) + "\"}");
        String url = ReceiptUrl.getReceiptHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode
                .SK_V2.getValue(), "70017", "3", params, new JJSOAFastJsonCallback
                (this, url, params) {

            @Override
            public void _onError(Throwable iException) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()){
                    ysfReceipt = true;
                }else {
                    ysfReceipt = false;
                }
                // Reached on both successful and unsuccessful replies, so the second query is sent
                // either way; only _onError stops the chain.
                receiptYsfJurisdiction();
            }
        });
    }
    private void receiptYsfJurisdiction() {
        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", "{\"workerId\":\"" + (workerId) + "\"}");
        String url = ReceiptUrl.getReceiptHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode
                .SK_V2.getValue(), "70016", "3", params, new JJSOAFastJsonCallback
                (this, url, params) {

            @Override
            public void _onError(Throwable iException) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // The dialog is closed here rather than in the first callback so that it stays up
                // across both requests.
                closeLoadDialog();
                if (httpRes.isSuccess()){
                    esfReceipt = true;
                }else {
                    esfReceipt = false;
                }
            }
        });
    }
}
