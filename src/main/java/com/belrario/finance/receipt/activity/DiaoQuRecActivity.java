/*
 * Searches receipts by a number the user types and returns the chosen receipt to the caller. The
 * search button sends the escaped number to the server. The response's "data" array is parsed into
 * diaoQuRecList and handed to the adapter. A row tap returns that list's entry under "diaoQuRec"
 * with result code 1. The "postion" extra read at start is sent back unchanged in the result.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.adapter.DiaoQuRecAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.DiaoQuRec;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiaoQuRecActivity extends BaseActivity {
    private ImageView leftImageBtn;
    private RecyclerView recyclerView;
    private DiaoQuRecAdapter adapter;
    /**
     * Holds the latest parsed response. Item clicks index into it, so it has to be the same list
     * the adapter received.
     */
    private List<DiaoQuRec> diaoQuRecList;
    private TextView seachBtn;
    private EditText seach;
    /**
     * Read from the launching intent, defaulting to 0, and returned as it is with the chosen
     * receipt.
     */
    private int postion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_diaoqu);
        postion = getIntent().getIntExtra("postion", 0);
        initview();
    }

    private void setData(HttpRes entity) {
        if (entity.isSuccess()) {
            // Parsed from the "data" field of the payload, replacing any earlier results in both
            // the field and the adapter.
            diaoQuRecList = RequestUtil.strArrayJson(entity.getData(), "data", DiaoQuRec.class);
            adapter.addItems(diaoQuRecList, true);
        } else {
            ToastUtil.showToast(DiaoQuRecActivity.this, entity.getErrorMsg());
        }
    }

    private void getData(String num) {
        showLoadDialog(this, "正在获取收据...");
        Map<String, String> map = new HashMap();
        // 转义用户输入，避免破坏JSON结构
        String number = num.replace("\\", "\\\\").replace("\"", "\\\"");
        map.put("msgBody", "{\"number\":\"" + number + "\"}");
        String apiUrl = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(apiUrl, "40012", "70015", "3",
                map, new JJSOAFastJsonCallback(this, apiUrl, map) {
                    @Override
                    public void onResponse(HttpRes entity) {
                        closeLoadDialog();
                        setData(entity);

                    }

                    @Override
                    public void _onError(Throwable error) {
                        // An error closes the dialog and shows a message.
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(DiaoQuRecActivity.this, "获取收据失败，请重试");
                    }
                });
    }

    private void initview() {
        seachBtn = (TextView) findViewById(R.id.seachBtn);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        seach = (EditText) findViewById(R.id.seach);
        leftImageBtn = (ImageView) findViewById(R.id.leftImageBtn);
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 300 extra pixels beyond the visible area, so rows are ready ahead of
                // scrolling.
                return 300;
            }
        };
        recyclerView.setLayoutManager(manager);
        // Tells RecyclerView that adapter changes do not change the view's own size, so it can
        // skip relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());//设置Item增删动画
        adapter = new DiaoQuRecAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new RecyclerListener());
        leftImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        seachBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Empty input sends no request. Whitespace-only text is not empty, so it is sent.
                if (!TextUtils.isEmpty(seach.getText().toString())) {
                    getData(seach.getText().toString());
                }

            }
        });
    }

    class RecyclerListener implements DiaoQuRecAdapter.GzdhOnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent();
            // The cast picks the Serializable overload of putExtra; the caller reads the entry
            // back under "diaoQuRec".
            intent.putExtra("diaoQuRec", (Serializable) diaoQuRecList.get(position));
            intent.putExtra("postion", postion);
            // The caller identifies this result by code 1, and the result carries the receipt
            // together with the echoed position.
            setResult(1, intent);
            finish();
        }
    }
}
