/*
 * Shows the project list screen: a header that cannot be selected, then ten generated "测试" rows
 * numbered 0 to 9, drawn by SelectProjectAdapter. Row clicks have no listener, so no project is
 * chosen or returned. The only handled click is the return icon, which closes the screen.
 */
package com.belrario.buildingcircle.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.ui.adapter.SelectProjectAdapter;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择项目
 */
public class SelectProjectActivity extends BaseFragmentActivity implements View.OnClickListener{

    private TextView tvTitle;
    private ImageView ivReturn;
    private Context mContext;
    private SelectProjectAdapter mAdapter;
    private List<String> dataList = new ArrayList<>();
    private ListView lvSelProject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_project);
        findViewsById();
        initView();
        initListener();
        initData();
    }

    private void findViewsById() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivReturn = (ImageView) findViewById(R.id.iv_return);
        lvSelProject = (ListView) findViewById(R.id.lv_sel_project);
    }

    private void initListener() {
        ivReturn.setOnClickListener(this);
    }

    private void initView() {
        mContext = SelectProjectActivity.this;
        tvTitle.setText(getString(R.string.str_select_project));
        // Runs inside initView, before initData sets the adapter. Older Android versions reject
        // addHeaderView once an adapter is set.
        initHeadLayout();
    }

    private void initData() {
        dataList.clear();

        for (int i=0;i<10;i++){
            dataList.add("测试" +i);
        }
        setAdapter();
    }

    /**
     * 初始化HeadView
     */
    private void initHeadLayout(){

        View headView = LayoutInflater.from(mContext).inflate(R.layout.layout_sel_project_header, null);
        // Passing false makes the header unselectable. The header takes list position 0, so data
        // rows start at position 1.
        lvSelProject.addHeaderView(headView,null,false);

    }

    public void setAdapter(){
        // The adapter is bound to the dataList instance, so later calls only notify it of changes.
        if(mAdapter == null){
            mAdapter = new SelectProjectAdapter(mContext,dataList);

            lvSelProject.setAdapter(mAdapter);
        }else{
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if(v.getId() == ivReturn.getId()){
            finish();
        }
    }
}
