/*
 * Search screen for picking an order by keyword. Each text change sends the keyword to the server
 * and fills mData, which the adapter shares, with the results. A tap on a result posts an
 * EinvoiceOrderMsg over EventBus with that entry's fields and finishes the screen. Responses for a
 * keyword that no longer matches the box are dropped. The search box starts narrow and centred
 * with a hidden cursor, and switches to full width and left-aligned when tapped.
 */
package com.belrario.finance.ereceipt.ui.einvoice;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.adapter.EInvoiceOrderAdapter;
import com.belrario.finance.ereceipt.entity.EinvoiceGzdhEntity;
import com.belrario.finance.ereceipt.entity.EinvoiceOrderMsg;
import com.belrario.finance.receipt.utils.MyItemDecoration;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子发票订单选择搜索界面
 */
public class EInvoiceOrderSearchActivity extends BaseFragmentActivity implements View.OnClickListener, EInvoiceOrderAdapter.OnItemClickListener, TextWatcher {


    private RecyclerView rc_einvoice_order;
    private EditText seachTextLable;
    private ImageView cleanSeach;
    private TextView tv_cancle;
    private RelativeLayout seachLayout;
    /**
     * The same list instance is given to the adapter, so clearing or adding here and then
     * notifying updates the rows.
     */
    private List<EinvoiceGzdhEntity> mData;
    private EInvoiceOrderAdapter orderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_einvoice_order_search);
        // initView must run first: it creates mData, which initParams hands to the adapter.
        initView();
        initParams();
        initData();
    }

    private void initView() {
        rc_einvoice_order = (RecyclerView) findViewById(R.id.rc_einvoice_order);
        seachTextLable = (EditText) findViewById(R.id.seachTextLable);
        cleanSeach = (ImageView) findViewById(R.id.cleanSeach);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        seachLayout = (RelativeLayout) findViewById(R.id.seachLayout);
        mData = new ArrayList<>();

    }

    private void initParams() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_einvoice_order.setLayoutManager(linearLayoutManager);
        rc_einvoice_order.addItemDecoration(new MyItemDecoration());
        orderAdapter = new EInvoiceOrderAdapter(this, mData);
        rc_einvoice_order.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(this);
        tv_cancle.setOnClickListener(this);
        cleanSeach.setOnClickListener(this);
        seachLayout.setOnClickListener(this);
        // The cursor stays hidden until the box or its surrounding layout is tapped.
        seachTextLable.setCursorVisible(false);
        seachTextLable.addTextChangedListener(this);
        // Tapping the box itself shows the cursor and widens it to full width, left-aligned,
        // without opening the keyboard.
        seachTextLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                seachTextLable.setCursorVisible(true);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                seachTextLable.setLayoutParams(params);
            }
        });
    }

    private void initData() {
        // Starting layout: content width, centred in the parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        seachTextLable.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);

        // Separate checks; only one id can match a view.
        if (v.getId() == R.id.tv_cancle) {
            closeKeybord(seachTextLable, EInvoiceOrderSearchActivity.this);
            onBackPressed();
        }
        if (v.getId() == R.id.cleanSeach) {
            // setText("") runs afterTextChanged at once, which empties mData; setDataRresh then
            // rebinds the now-empty list.
            seachTextLable.setText("");
            orderAdapter.setDataRresh(mData);
        }
        if (v.getId() == R.id.seachLayout) {
            seachTextLable.setCursorVisible(true);
            openKeybord(seachTextLable, EInvoiceOrderSearchActivity.this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            seachTextLable.setLayoutParams(params);
        }
    }


    @Override
    public void onItemClick(View view, int position) {

        // The position indexes mData, which matches the adapter rows because both share the list.
        // The screen closes right after posting.
        EventBus.getDefault().post(new EinvoiceOrderMsg(mData.get(position).getGzdh(), mData.get(position).getCjId(), mData.get(position).getWymc(), mData.get(position).getWkpje()));
        closeKeybord(seachTextLable, EInvoiceOrderSearchActivity.this);
        finish();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every non-empty edit sends a request: typing "ab" sends "a" and then "ab".
        if (!TextUtils.isEmpty(editable.toString())) {
            cleanSeach.setVisibility(View.VISIBLE);
            loadData(editable.toString());
        } else {
            // An empty box clears the results locally without a request.
            cleanSeach.setVisibility(View.GONE);
            mData.clear();
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the keyboard through the window token of the given view.
     */
    public void closeKeybord(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 打开软键盘
     */
    public void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is taken first so the keyboard attaches to this box.
        mEditText.requestFocus();
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
    }

    public void loadData(final String keyWord) {
        Map<String, String> params = new HashMap<>();
        params.put("keyWord", keyWord);
        String url = HostManage.getBaseUrl(this) + "/jjscj/app/getGzdhsByKeyword";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes response) {
                Log.i("tttt", "跟踪单号查询：" + response.getData());
                // Drops a reply whose keyword no longer equals the box text exactly, e.g. the
                // reply for "a" arriving after the text is "ab".
                if (!keyWord.equals(seachTextLable.getText().toString())) {
                    return;
                }
                // This local list shadows the field; the field is reached through the qualified
                // this.
                List<EinvoiceGzdhEntity> mData = RequestUtil.dateArrayJson(response.getData(), EinvoiceGzdhEntity.class);
                if (mData != null && mData.size() > 0) {
                    for (int i = 0; i < mData.size(); i++) {
                        // The results replace the shown list.
                        EInvoiceOrderSearchActivity.this.mData.clear();
                        EInvoiceOrderSearchActivity.this.mData.addAll(mData);
                        orderAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A null or empty result shows a toast and empties the list.
                    ToastUtil.showSingletonToast("没有相关结果");
                    EInvoiceOrderSearchActivity.this.mData.clear();
                    orderAdapter.setDataRresh(EInvoiceOrderSearchActivity.this.mData);
                }
            }
        });
    }
}
