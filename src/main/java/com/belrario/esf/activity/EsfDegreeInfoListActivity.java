/*
 * Shows a list of SchoolList entries that the caller passes in the intent extra "list", through
 * EsfDegreeInfoListAdapter in a ListView. The back button closes the screen.
 */
package com.belrario.esf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.esf.R;
import com.belrario.esf.adapter.EsfDegreeInfoListAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.ralravik.basicentity.esfEntity.SchoolList;

import java.util.ArrayList;
import java.util.List;

public class EsfDegreeInfoListActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mLayoutTop;
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private ListView mDegreeInfoListView;
    EsfDegreeInfoListAdapter mEsfDegreeInfoListAdapter;
    private List<SchoolList> mSchoolListBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_info);
        // The cast gives null when the caller set no "list" extra. The null check below then
        // leaves the adapter empty instead of crashing.
        mSchoolListBeanList = (ArrayList<SchoolList>) getIntent().getSerializableExtra("list");
        initView();
        // The adapter is attached before any items are added, so the list still renders, empty,
        // when no extra arrived.
        mEsfDegreeInfoListAdapter = new EsfDegreeInfoListAdapter(this);
        mDegreeInfoListView.setAdapter(mEsfDegreeInfoListAdapter);
        if (mSchoolListBeanList != null) {
            mEsfDegreeInfoListAdapter.addItems(mSchoolListBeanList, true);
        }
    }

    private void initView() {
        mLayoutTop = (RelativeLayout) findViewById(R.id.layoutTop);
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mDegreeInfoListView = (ListView) findViewById(R.id.degree_info_listView);
        mLeftBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent first, before the id check decides whether to finish.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }
}
