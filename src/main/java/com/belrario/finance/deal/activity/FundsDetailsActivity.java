/*
 * Shows the fund rows fetched for one trade number and fund name, lets the user enter a payment
 * amount per row, and returns the chosen rows and their total to the caller. onCreate reads the
 * intent extras and calls loadData, whose response fills the adapter and shows the sum of the row
 * balances. The adapter reports each edit through onInputChanged, which keeps inputMap and
 * inputCount in step. Tapping tv_ok sends back the rows whose positions are keys of inputMap under
 * "fkmx", plus the formatted total under "count". The title back button and the system back button
 * both open a confirmation dialog instead of finishing directly.
 */
package com.belrario.finance.deal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.deal.adapter.FundsDetailsAdapter;
import com.belrario.finance.deal.bean.FundsDetail;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 款项明细
 */
@Route(path = "/finance/deal/FundsDetailsActivity")
public class FundsDetailsActivity extends BaseActivity implements View.OnClickListener,FundsDetailsAdapter.OnInputChangedListener{
    private String tradeNumber;
    private String fundName;
    private TextView mTvKfkje;
    private TextView mTvFkje;
    private FundsDetailsAdapter adapter;
    /**
     * Maps an adapter position to the amount entered in that row. Only nonzero amounts are kept,
     * so a key means the row takes part in the payment.
     */
    private HashMap<Integer,Double> inputMap=new HashMap<>();
    /**
     * Sum of all values in inputMap. It is recomputed in full on every edit rather than adjusted.
     */
    private double inputCount=0;
    /**
     * Rows returned by an earlier visit and passed back in under "fkmx". They are handed to the
     * adapter after loading; the extra may be absent, which leaves this null.
     */
    private List<FundsDetail> settedFunds =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_funds_details);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        initView();
        // These extras are read after initView but before loadData, which sends tradeNumber and
        // fundName in its request body.
        tradeNumber = getIntent().getStringExtra("tradeNumber");
        fundName = getIntent().getStringExtra("fundName");
        settedFunds =getIntent().getParcelableArrayListExtra("fkmx");
        loadData();
    }



    private void initView() {
        ImageView mBtnLeft = findViewById(R.id.title_back);
        TextView mTitle = findViewById(R.id.title);
        mTvKfkje = findViewById(R.id.tv_kfkje);
        mTvFkje = findViewById(R.id.tv_fkje);
        TextView mTvSubmit = findViewById(R.id.tv_ok);
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mBtnLeft.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mTitle.setText("款项明细");
        // The adapter is created before any data arrives. Rows are added only in loadData's
        // success response.
        adapter=new FundsDetailsAdapter(this,null);
        adapter.setOnInputChangedListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
       mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
    }





    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // Leaving through the title arrow goes through the same confirmation dialog as the system
        // back button.
        if (view.getId()==R.id.title_back){
            showDialog();
        }
        else if (view.getId()==R.id.tv_ok){
            // Submitting needs at least one nonzero entry and a positive total. A total of 0 shows
            // the toast and keeps the page open.
            if(inputMap!=null&&inputMap.size()>0&&inputCount>0) {
                List<FundsDetail> list = new ArrayList<>();
                // HashMap does not guarantee key order, so the returned rows need not follow
                // on-screen position order.
                for (Integer key : inputMap.keySet()) {
                    list.add(adapter.getItem(key));
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("fkmx", (ArrayList<FundsDetail>) list);
                // Two decimals in the default locale, so a total of 1234.5 is sent as "1234.50".
                intent.putExtra("count", String.format("%.2f", inputCount));
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else{
                ToastUtil.showSingletonToast("付款金额要大于0");
            }

        }


    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back button never closes the page directly. Only the
        // dialog's which == 0 branch finishes it.
        showDialog();
    }

    @Override
    public void onInputChanged(int position, double count) {
        // The old entry is removed first and put back only when nonzero, so clearing a row to 0
        // drops it from the submission.
        inputMap.remove(position);
        if (count!=0)
            inputMap.put(position,count);
        // Example: positions 0 → 100 and 2 → 25.5 give 125.5, which is shown as "125.50元".
        inputCount=0;
        for (double value:inputMap.values()){
            inputCount+=value;
        }
        mTvFkje.setText(String.format("%.2f", inputCount)+"元");

    }

    private void loadData(){
        // The loading dialog is hidden on both paths, at the end of onResponse and in _onError.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>(4);
        JSONObject mBody = new JSONObject();
        mBody.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        mBody.put("tradeNumber", tradeNumber);
        mBody.put("fundName", fundName);
        // The request fields are serialized into one JSON string and sent as the single "msgBody"
        // parameter.
        params.put("msgBody", JSON.toJSONString(mBody));
        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70106", "3", params,
                new JJSOAFastJsonCallback(this, url, params) {
                    @Override
                    public void onResponse(HttpRes data) {
                        if (data.isSuccess()) {
                            List<FundsDetail> list= RequestUtil.strArrayJson(data.getData(),FundsDetail.class);
                              adapter.addItems(list,true);
                              // Earlier selections are applied only after the new rows are added,
                              // so the adapter has rows to match them against.
                              if (settedFunds!=null&&settedFunds.size()>0)
                               adapter.setSettedFunds(settedFunds);
                                if(list!=null&&list.size()>0){
                                    double kfkje=0;
                                    for(FundsDetail fundsDetail:list){
                                        // An empty balance counts as 0. Example: balances "100",
                                        // "" and "20.5" total 120.5, shown as "120.50元".
                                        kfkje=kfkje+Double.parseDouble(TextUtils.isEmpty(fundsDetail.getBalance())?"0":fundsDetail.getBalance());
                                    }
                                    mTvKfkje.setText("可付款金额："+String.format("%.2f",kfkje)+"元");
                                }else{
                                    mTvKfkje.setText("可付款金额：0元");
                                    ToastUtil.showSingletonToast("暂无可用数据");
                                }
                        } else {
                            // The error message is preferred over the error code. When both are
                            // null, no toast appears.
                            if (data.getErrorMsg() != null) {
                                ToastUtil.showSingletonToast(data.getErrorMsg());
                            } else if (data.getErrorCode() != null) {
                                ToastUtil.showSingletonToast(data.getErrorCode());
                            }
                        }
                        hideLoadingDialog();

                    }



                    @Override
                    public void _onError(Throwable throwable) {
                        hideLoadingDialog();
                        ToastUtil.showSingletonToast("请求失败，请稍后再试");

                    }
                });
    }

    /**
     * 离开当前页面提示
     */
    private void showDialog() {
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg("当前页面信息未保存是否离开？");
        myDialog.setCancelText("是");
        myDialog.setOkText("否");
        myDialog.setCancelTextColor(getResources().getColor(R.color.finance_black));
        myDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog myDialog) {
                // Only which == 0 finishes the activity. Any other button value leaves the page
                // open with its entries intact.
                if (which == 0) {
                    finish();
                }
            }
        });

        myDialog.show();
    }


}
