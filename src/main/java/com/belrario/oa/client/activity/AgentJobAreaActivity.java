/*
 * Shows the job-area strings passed in the launching intent under "areas", or a no-data panel when
 * none arrive. onCreate inflates the layout, binds the views in initView and only then reads the
 * extra in getIntentInfo. That order matters because getIntentInfo writes to llNoData and
 * lvAgentJobAreas, which stay null until initView runs. The left title button closes the screen.
 */
package com.belrario.oa.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

public class AgentJobAreaActivity extends BasicFragmentActivity implements View.OnClickListener {

    private LinearLayout llNoData;
    private String[] areas;
    private ListView lvAgentJobAreas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_job_area);
        initView();
        getIntentInfo();
    }

    private void getIntentInfo() {
        areas = getIntent().getStringArrayExtra("areas");
        // A missing extra and an empty array both show the no-data panel. Otherwise each string
        // becomes one row, with its text placed in tv_area_content of the item_agent_job_area_list
        // layout.
        if(areas == null || areas.length == 0) {
            llNoData.setVisibility(View.VISIBLE);
       } else {
            llNoData.setVisibility(View.GONE);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_agent_job_area_list, R.id.tv_area_content, areas);
            lvAgentJobAreas.setAdapter(arrayAdapter);
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.topTitle)).setText("作业范围");
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        lvAgentJobAreas = (ListView) findViewById(R.id.lv_agent_job_area);
    }


    @Override
    public void onClick(View v) {
        // The click is reported to the statistics agent before the id is checked, so every tap on
        // a registered view is counted.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
        }
    }


}
