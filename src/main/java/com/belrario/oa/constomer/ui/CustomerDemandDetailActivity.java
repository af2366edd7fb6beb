/*
 * Picker screen that returns the user's choice by posting a SelectEvent on the default EventBus
 * and then finishing. Intent extras drive it: "title", "isSingSelect", "type", and either a
 * String[] "array" or a serializable list "datas". Type 11 returns a position as soon as a row is
 * tapped. Every other type uses MutiSelectAdapter and waits for the right-hand confirm text. The
 * type is echoed in each event, so the caller can tell which picker replied.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.adapter.MutiSelectAdapter;
import com.belrario.oa.constomer.adapter.SelectAdapter;
import com.belrario.oa.constomer.utils.SelectEvent;
import com.belrario.utils.ActivityUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerDemandDetailActivity extends BaseFragmentActivity {
    MutiSelectAdapter adapter;
    SelectAdapter mSelectAdapter;
    /**
     * Copied into every posted event, unchanged from the intent.
     */
    int type;
    /**
     * Chooses what the confirm click sends: a single position, or the multi-select list and
     * values.
     */
    boolean isSingSelect;
    private List<String> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_demanddetail);
        // Registered here and removed in onDestroy, so ActivityUtils only holds this activity
        // while it exists.
        ActivityUtils.getInstance(CustomerDemandDetailActivity.this).addActivity1(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getInstance(CustomerDemandDetailActivity.this).removeActivity1(this);
    }

    private void initView() {
        ImageView leftBtn = (ImageView) findViewById(R.id.left_btn);
        TextView titleTv = (TextView) findViewById(R.id.top_text);
        TextView right_text = (TextView) findViewById(R.id.right_text);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                onBackPressed();
            }
        });
        ListView listView = (ListView) findViewById(R.id.list);
        Intent intent = getIntent();
        titleTv.setText(intent.getStringExtra("title"));
        // Defaults to true when the extra is missing.
        isSingSelect = intent.getBooleanExtra("isSingSelect", true);
        type = intent.getIntExtra("type", 0);
        Log.e("CustomerDetailActivity", "type=" + type);
        // Type 4 passes mode 4 to the adapter and leaves the confirm text's visibility as set in
        // the layout.
        if (type == 4) {
            adapter = new MutiSelectAdapter(this, 4);
            listView.setAdapter(adapter);
            Log.e("CustomerDetailActivity", "type=4--------");
            // Requires the "array" extra: Arrays.asList throws NullPointerException on a null
            // array.
            adapter.setData(Arrays.asList(intent.getStringArrayExtra("array")));
        } else if (type == 11) {
            Log.e("CustomerDetailActivity", "type=11--------");
            // Hidden because a row tap returns the result straight away.
            right_text.setVisibility(View.GONE);
            mSelectAdapter = new SelectAdapter(this);
            listView.setAdapter(mSelectAdapter);
            List datas = (List) intent.getSerializableExtra("datas");
            mSelectAdapter.setData(datas);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DSAgent.onAdapterClickView(parent, view, position);
                    SelectEvent event = new SelectEvent();
                    Log.e("onItemClick", "type=" + type + "  selectPosition=" + position);
                    event.type = type;
                    // position is the tapped row's index in the list passed as "datas".
                    event.selectPosition = position;
                    EventBus.getDefault().post(event);
                    finish();
                }
            });
        } else {
            Log.e("CustomerDetailActivity", "type=" + type + "--------");
            // isSingSelect true gives adapter mode 1, and false gives mode 0.
            adapter = new MutiSelectAdapter(this, isSingSelect ? 1 : 0);
            right_text.setVisibility(View.VISIBLE);
            right_text.setText("确定");
            listView.setAdapter(adapter);
            adapter.setData(Arrays.asList(intent.getStringArrayExtra("array")));
        }
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Log.e("CustomerDetailActivity", "right_text---onClick--------");
                // Single select sends only selectPosition. Multi select sends the adapter's list,
                // its joined value string and its values.
                if (isSingSelect) {
                    SelectEvent event = new SelectEvent();
                    event.type = type;
                    event.selectPosition = adapter.getSelectPosition();
                    EventBus.getDefault().post(event);
                    finish();
                } else {//多选
                    SelectEvent event = new SelectEvent();
                    event.type = type;
                    event.selectList = adapter.getSelctList();
                    event.selectValuesStr = adapter.getSelectValuesStr();
                    event.selectValues = adapter.getSelectValues();
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });
    }
}
