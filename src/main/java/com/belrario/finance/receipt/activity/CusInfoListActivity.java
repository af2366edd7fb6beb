/*
 * Lets the user pick a payer or add a new one through AddCusActivity. The customer list either
 * arrives in the "userList" extra or, when that extra is absent, is fetched from the server for
 * the given tradeNumber. Both picking and adding finish with result code 10001. The result holds
 * the name, phone and customer type, plus the id card when one is present. customerList feeds both
 * the adapter and the item-click lookup, so a click reads the customer at the same position the
 * adapter shows. The "hideAdd" extra hides the add button.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.base.activity.BasicActivity;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.adapter.CusInfoListAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.Customer;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户信息页面
 */

public class CusInfoListActivity extends BasicActivity implements View.OnClickListener {

    private ImageView leftBtn;
    private ImageView rightBtn;
    private TextView topTitle;
    private com.belrario.finance.receipt.adapter.CusInfoListAdapter adapter;
    /**
     * Shared by the adapter and the click handler; it comes from the intent or is replaced by the
     * network response.
     */
    private List<Customer> customerList;
    private ListView listview;
    private Button mAddMore;
    private String tradeNumber;
    private boolean hideAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_cus_info);
        tradeNumber = getIntent().getStringExtra("tradeNumber");
        customerList = (List<Customer>) getIntent().getSerializableExtra("userList");
        hideAdd = getIntent().getBooleanExtra("hideAdd", false);
        // Both init steps must run before the branch below, because it calls adapter.setData and
        // the adapter is only created in initData.
        initView();
        initData();
        // Only a missing extra starts a fetch; an empty list passed in is shown as it is, with no
        // request.
        if (customerList == null) {
            getCusList();
        } else {
            adapter.setData(customerList);
        }
    }

    private void initView() {
        mAddMore = (Button) findViewById(R.id.add_more);
        listview = (ListView) findViewById(R.id.listview);
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        rightBtn.setImageResource(R.mipmap.add_cus);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("请选择付款人");
        leftBtn.setOnClickListener(this);
        mAddMore.setOnClickListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);
                Intent intent = new Intent();
                // The position indexes customerList directly, which matches the row only while the
                // adapter holds this same list.
                intent.putExtra("customer", customerList.get(position).getCusName());
                intent.putExtra("cusPhone",customerList.get(position).getCusPhone());
                // The id card is added only when it is non-empty, so receivers should treat a
                // missing extra as having no id card.
                if (!TextUtils.isEmpty(customerList.get(position).getIdCard())) {
                    intent.putExtra("idCard",customerList.get(position).getIdCard());
                }
                // The type is normalized: 1 and 0 pass through and any other value becomes 2, so a
                // cusType of 5 returns customerType 2.
                if (customerList.get(position).getCusType() == 1) {
                    intent.putExtra("customerType", 1);
                } else if (customerList.get(position).getCusType() == 0) {
                    intent.putExtra("customerType", 0);
                } else {
                    intent.putExtra("customerType", 2);
                }
                setResult(10001, intent);
                finish();
            }
        });
        if (hideAdd) {
            mAddMore.setVisibility(View.GONE);
        }
    }

    private void initData() {
        adapter = new CusInfoListAdapter(this);
        listview.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.add_more) {
            // Request code 10002 is matched again in onActivityResult.
            startActivityForResult(new Intent(this, AddCusActivity.class), 10002);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must hold: request code 10002, result code 10002 and non-null data.
        // Otherwise this picker stays open.
        if (10002 == requestCode && 10002 == resultCode && null != data) {
            Customer cus = (Customer) data.getSerializableExtra("customer");
            if (null != cus) {
                Intent intent = new Intent();
                intent.putExtra("customer", cus.getCusName());
                // Unlike an item click, this path passes the type through unchanged, with no
                // mapping to 2.
                intent.putExtra("customerType", cus.getCusType());
                intent.putExtra("cusPhone",cus.getCusPhone());
                if (!TextUtils.isEmpty(cus.getIdCard())) {
                    intent.putExtra("idCard",cus.getIdCard());
                }
                // The new customer goes straight back to this activity's caller, so the list is
                // never refreshed with it.
                setResult(10001, intent);
                finish();
            }
        }
    }

    /**
     * 获取客户信息列表
     */
    private void getCusList() {
        showLoadDialog(this, "正在加载数据...");
        Map<String, String> map = new HashMap();
        // tradeNumber is concatenated into the JSON. A missing extra makes the body
        // {"tradeNumber":"null"} through Java string concatenation.
        map.put("msgBody", "{\"tradeNumber\":\"" + tradeNumber + "\"}");
        String apiUrl = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(apiUrl, "40012", "70047", "3", map, new JJSOAFastJsonCallback(this, apiUrl, map) {
            @Override
            public void onResponse(HttpRes entity) {
                closeLoadDialog();
                if (entity.isSuccess()) {
                    // The parsed result replaces customerList, but the adapter is updated only
                    // when the result is non-empty.
                    customerList = RequestUtil.strArrayJson(entity.getData(), Customer.class);
                    if (customerList != null && customerList.size() > 0) {
                        adapter.setData(customerList);
                    }

                } else {
                    // A server failure shows the server's error message and leaves the current
                    // list as it is.
                    ToastUtil.showSingletonToast(CusInfoListActivity.this, entity.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(CusInfoListActivity.this, "获取失败");
            }
        });
    }
}
