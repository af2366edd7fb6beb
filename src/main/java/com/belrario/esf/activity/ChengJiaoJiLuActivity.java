/*
 * Shows transaction records (成交记录) for the lpId passed in the intent. Any list passed as the
 * "chengJiaoJiLus" extra is shown at once. One request made at start then replaces the adapter
 * with a list parsed from the server response when the response succeeds and parses to a non-null
 * list.
 */
package com.belrario.esf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BasicActivity;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.ChengJiaoJiLuAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.ChengJiaoJiLu;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成交记录
 */
public class ChengJiaoJiLuActivity extends BasicActivity {
    private ListView listview;
    private String lpId;
    /**
     * It holds the list from the intent at first, then the parsed server list after a successful
     * response.
     */
    List<ChengJiaoJiLu> chengJiaoJiLus;
    /**
     * No value is ever assigned here, so the request sends the int default as "0".
     */
    private int pageNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esf_chenjiao);
        lpId = getIntent().getStringExtra("lpId");
        // The extra is read only when present. Otherwise the first adapter gets a null list.
        if (getIntent().getSerializableExtra("chengJiaoJiLus") != null) {
            chengJiaoJiLus=(List<ChengJiaoJiLu>) getIntent().getSerializableExtra("chengJiaoJiLus");
        }
        initView();
        initData();
    }

    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        ((TextView) findViewById(R.id.topTitle)).setText("成交记录");
        // This adapter shows the rows from the intent until the response arrives. onResponse
        // builds a new one with the same arguments.
        ChengJiaoJiLuAdapter cjjlA  = new ChengJiaoJiLuAdapter(this, chengJiaoJiLus,2);
        listview.setAdapter(cjjlA);
    }
    private void initData() {
        Map<String, String> param = new HashMap<>();
        param.put("lpId", lpId);
        // Together with pageSize 100, one request asks for up to 100 records.
        param.put("pageNo",""+pageNo);
        param.put("pageSize","100");
        param.put("workerId",UserPreferenceUtils.getInstance(this).getWorkerId());
//        小区成交记录
        String tag=EsfURL.getHost(this) + "/jjrplus/market/getEsfCjHistory";
        NetworkTask.getInstance().OkHttpNoteApi(tag, param, new FastJsonCallback(this , tag,param){

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    // It parses getDatas. A null result leaves the current adapter, and so the
                    // list from the intent, in place.
                    chengJiaoJiLus = JSON.parseArray(result.getDatas(), ChengJiaoJiLu.class);
                    if (chengJiaoJiLus != null) {
                        ChengJiaoJiLuAdapter cjjlAapt = new ChengJiaoJiLuAdapter(ChengJiaoJiLuActivity.this, chengJiaoJiLus,2);
                        listview.setAdapter(cjjlAapt);
                    }

                }
            }

            // Failures show nothing to the user, so any list passed in the intent stays on screen.
            @Override
            public void _onError(String error) {
            }
        });

    }
}
