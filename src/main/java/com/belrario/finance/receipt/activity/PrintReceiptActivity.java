/*
 * Lists the receipts returned for the current worker, lets the user filter them by number and pick
 * one, then links the picked receipt to the payment order passed in the intent. onCreate reads
 * paymentOrder, wires the views and requests the list, and the response fills printReceiptList and
 * the adapter. Typing in the search box narrows that list into seachPrintRec, and when nothing
 * matches it asks the server for that receipt number. A row tap takes receiptNo from
 * seachPrintRec, so adapter positions and that list must stay in step. Submit sends paymentOrder
 * with receiptNo, and the success dialog leads on to ReceiptMainListActivity.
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

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.adapter.PrintReceiptAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.GlSjRequest;
import com.belrario.finance.receipt.entity.PrintReceipt;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收款
 * 打印收据页面
 */
public class PrintReceiptActivity extends BaseActivity {
    private TextView printError;
    /**
     * Stays null until a row is tapped; while it is empty, submit only shows a toast, and
     * getMsgBody sends it with paymentOrder.
     */
    private String receiptNo;   //收据编号
    /**
     * Read once from the launching intent and sent unchanged in the link request.
     */
    private String paymentOrder;
    private TextView submit;//开始打印
    private RecyclerView recyclerView;

    private PrintReceiptAdapter adapter;
    /**
     * Full list from the first response; null until that response arrives, and still null if the
     * request fails.
     */
    private List<PrintReceipt> printReceiptList;
    /**
     * The list the adapter currently shows; every adapter.addItems call passes it, so a tapped
     * position indexes into it.
     */
    private List<PrintReceipt> seachPrintRec;   //符合条件的

    private EditText seach;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_print_rec);
        paymentOrder = getIntent().getStringExtra("paymentOrder");
        // initview must run first because setData, reached from getData's callback, writes into
        // the adapter that initview creates.
        initview();
        getData();
    }

    private void setData(HttpRes data){
        if(data.isSuccess()) {
            printReceiptList = RequestUtil.strArrayJson(data.getData(),"data",PrintReceipt.class);
            // Both fields refer to the same list object until a search assigns a new list to
            // seachPrintRec.
            seachPrintRec = printReceiptList;
            // The last argument is the current search text, empty here, as in the calls from the
            // search path.
            adapter.addItems(seachPrintRec, true, "");
        }else{
            ToastUtil.showToast(this, data.getErrorMsg());
        }
    }

    private void getData() {
        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        showLoadDialog(this,"正在获取收据...");   //显示加载对话框
        Map<String, String> params = new HashMap<>();
        // The body is a JSON object holding only the worker id, for example {"workerId":"123"} for
        // worker id 123.
        params.put("msgBody", "{\"workerId\":\"" + workerId + "\"}");

        String url = ReceiptUrl.getApiUrl(this);
        // On error the dialog is closed and a message is shown. printReceiptList stays null, which
        // is why seachGzdh guards against null.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70009","3",params, new JJSOAFastJsonCallback(this,url,params) {
            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(PrintReceiptActivity.this, "获取收据失败，请重试");
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                setData(response);
            }
        });

    }

    private void initview() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        seach = (EditText) findViewById(R.id.seach);
        seach.addTextChangedListener(new SeachGZDHListener());
        submit = (TextView) findViewById(R.id.submit);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 300 extra pixels beyond the visible area, so rows just off screen are
                // built before they scroll in.
                return 300;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置固定大小
        recyclerView.setHasFixedSize(true);
        //创建并设置Adapter
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new PrintReceiptAdapter(this, "");
        recyclerView.setAdapter(adapter);

        //设置recyclerview中item单击事件
        adapter.setItemClickListener(new RecyclerListener());

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Disabled before the check so a second tap cannot send a second request; the
                // empty case here and both callbacks in glsj turn it back on.
                submit.setEnabled(false);
                if(TextUtils.isEmpty(receiptNo)){
                    ToastUtil.showSingletonToast(PrintReceiptActivity.this,"请选择收据");
                    submit.setEnabled(true);
                }else{
                    glsj();
                }
            }
        });
        printError = (TextView)findViewById(R.id.printError);
        printError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
    }

    /**
     * 收据关联交易
     */
    private void glsj(){
        // The loading dialog opened here is closed in both callbacks below.
        showLoadDialog(this,"正在关联收据...");
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", getMsgBody());

        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70010","3",params, new JJSOAFastJsonCallback(this,url,params) {
            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(PrintReceiptActivity.this, "关联失败，请重新提交");
                submit.setEnabled(true);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // The response data is parsed only to read the trade number shown in the
                    // success message.
                    GlSjRequest bean = com.belrario.finance.receipt.utils.RequestUtil.dateJson(res.getData(), GlSjRequest.class);
                    showDelDialog("收据"+receiptNo+"已关联跟踪单"+bean.getTradeNumber()+"内款项");
                } else{
                    ToastUtil.showSingletonToast(PrintReceiptActivity.this, res.getErrorMsg());
                }
                // Re-enabled after success as well, though the dialog then leads away from this
                // screen.
                submit.setEnabled(true);
            }
        });
    }

    private void showDelDialog(String msg) {
        final BasicMyDialog delDialog = new BasicMyDialog(this);
        delDialog.setCancelable(false);
        delDialog.setEanbleBackKey(true);
        delDialog.setMsg(msg);
        delDialog.setSingleBtn(true);
        delDialog.setTitle("收据关联成功");
        delDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int type, BasicMyDialog dialog) {
                // Whatever button type is reported, the user goes to the receipt list and this
                // screen finishes, so it is not left on the back stack.
                startActivity(new Intent(PrintReceiptActivity.this,ReceiptMainListActivity.class));
                finish();
            }
        });
        delDialog.show();
    }

    /**
     * 收据关联请求参数
     */

    private String getMsgBody(){
        // Builds a JSON object with both keys; for example paymentOrder P1 and receiptNo R9 give
        // an object holding P1 and R9 under those keys.
        Map map = new HashMap();
        map.put("paymentOrder", paymentOrder);
        map.put("receiptNo", receiptNo);
        return JSON.toJSONString(map);
    }

    /**
     * 点击的recyclerview
     */
    class RecyclerListener implements PrintReceiptAdapter.GzdhOnItemClickListener {
        @Override
        public void onItemClick(View view, int pos) {
            // pos comes from the adapter, so it must index seachPrintRec, the list last handed to
            // it, not the full list.
            receiptNo = seachPrintRec.get(pos).getNumber();
            adapter.setSelectPostion(pos);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * 搜索内容变化的时候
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
            // Reads the box directly; this is the same text as s.
            String content = seach.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                //当搜索内容不是空的时候
                seachGzdh(content);
            } else {
                // An empty box restores the full list without any request.
                seachPrintRec =printReceiptList;
                adapter.addItems(seachPrintRec, true, content);
            }
        }
    }

    private void seachGzdh(String content) {
        // A fresh list each time, so filtering never changes printReceiptList.
        seachPrintRec = new ArrayList<>();
        // Guards against the first request having failed or not yet returned, in which case
        // nothing matches.
        int count =printReceiptList == null ? 0 : printReceiptList.size();

        for (int i = 0; i < count; i++) {
            // Substring match: typing 012 keeps numbers A0123 and B7012 but drops A0312.
            if ((printReceiptList.get(i).getNumber().contains(content))) {
                seachPrintRec.add(printReceiptList.get(i));
            }
        }
        adapter.addItems(seachPrintRec, true, content);

        // Only an empty local result goes to the server; the empty list stays on screen until the
        // reply arrives.
        if(seachPrintRec.size() == 0){
            seachSj(content);
        }
    }

    //搜索不到则接口查询
    private void seachSj(String content){
        // No loading dialog here, so typing is not interrupted while the lookup runs.
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", getSeachMsgBody(content));

        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70020","3",params, new JJSOAFastJsonCallback(this,url,params) {
            @Override
            public void _onError(Throwable e) {
                ToastUtil.showSingletonToast(PrintReceiptActivity.this, "关联失败，请重新提交");
            }

            @Override
            public void onResponse(HttpRes res) {
                // Replies for stale text are dropped: if the user typed A1 and then A12, a late
                // reply for A1 no longer equals the box and is ignored.
                if (res.isSuccess() && content.equals(seach.getText().toString())) {
                    PrintReceipt data = RequestUtil.dateJson(res.getData(),PrintReceipt.class);
                    seachPrintRec = new ArrayList<>();
                    // A reply without a receipt number leaves the shown list empty.
                    if(!TextUtils.isEmpty(data.getNumber())){
                        seachPrintRec.add(data);
                    }
                    adapter.addItems(seachPrintRec, true, content);
                }
            }
        });
    }

    //收据号查询收据，找不到收据调取加载
    private String getSeachMsgBody(String number){
        Map map = new HashMap();
        // The body carries only the typed text under receiptNo.
        map.put("receiptNo", number);
        return JSON.toJSONString(map);
    }


}
