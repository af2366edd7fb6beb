/*
 * Shows, in a vertical list, the strings passed in the launching Intent under "jobScope", with the
 * title "作业范围" and a back button. onCreate calls initView, initEvent and initData in that order.
 * The order matters because initEvent attaches listeners to the views that initView looked up and
 * hands the adapter the list that initView read.
 */
package com.belrario.oa.hzdk.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.CooperationWorkRangeAdapter;

import java.util.List;

public class CooperationWorkRangeActivity extends BaseFragmentActivity implements View.OnClickListener{

    private TextView title;
    private ImageView title_back;
    private RecyclerView recycle_work_range;
    private List<String> mData;
    private CooperationWorkRangeAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_work_range);
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        title_back = (ImageView)findViewById(R.id.title_back);
        title = (TextView)findViewById(R.id.title);
        recycle_work_range = (RecyclerView)findViewById(R.id.recycle_work_range);
        // getStringArrayListExtra returns null when the Intent has no "jobScope" extra, and the
        // value is handed to the adapter unchanged.
        mData = getIntent().getStringArrayListExtra("jobScope");
    }

    private void initEvent() {
        title_back.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_work_range.setLayoutManager(manager);
        // The adapter keeps the mData reference passed here, so mData must already be read from
        // the Intent.
        adapter = new CooperationWorkRangeAdapter(this, mData);
        recycle_work_range.setAdapter(adapter);
    }

    private void initData() {
        title_back.setVisibility(View.VISIBLE);
        title_back.setImageResource(R.mipmap.ic_return_gary);
        title.setText("作业范围");
    }


    @Override
    public void onClick(View view) {
        // DSAgent is told about every click before the switch, whatever view was tapped.
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;

        }
    }
}
