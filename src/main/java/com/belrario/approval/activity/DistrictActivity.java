/*
 * Shows the areas passed in the "mList" extra under the title "选择片区". When one is tapped, the
 * screen returns its name and code to the caller with result code 10013. Back closes the screen
 * without setting a result.
 */
package com.belrario.approval.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.approval.R;
import com.belrario.approval.adapter.DistrictAdapter;
import com.belrario.approval.entity.AreasInfoEntity;
import com.belrario.base.activity.AppBaseActivity;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;

public class DistrictActivity extends AppBaseActivity {
    /**
     * Cast from the serializable extra without a check, so the caller must pass an ArrayList of
     * AreasInfoEntity.
     */
    ArrayList<AreasInfoEntity> mList;
    private DistrictAdapter mDistrictAdapter;
    private ListView approve_district_view_listview;
    /**
     * 控件
     **/
    private ImageView mTitleBack;
    private TextView mTitle;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_district;
    }

    @Override
    protected void findViews() {
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        approve_district_view_listview = (ListView) findViewById(R.id.approve_district_view_listview);
        mTitle.setText("选择片区");
        TextViewUtils.setBoldText(mTitle);
    }

    @Override
    protected void initGetData() {
        mList = (ArrayList<AreasInfoEntity>) getIntent().getSerializableExtra("mList");
    }

    @Override
    protected void init() {
        mDistrictAdapter = new DistrictAdapter(mContext);
        approve_district_view_listview.setAdapter(mDistrictAdapter);
        // The adapter is attached to the list first and then given the areas.
        mDistrictAdapter.setData(mList);
    }

    @Override
    protected void widgetListener() {
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        approve_district_view_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                Intent intent = new Intent();
                // The tapped position is used as an index into the adapter's list. The extra keys
                // come from string resources, so the caller must read them with the same keys.
                intent.putExtra(getString(R.string.key_district_name), mDistrictAdapter.getList().get(position).getName());
                intent.putExtra(getString(R.string.key_district_code), mDistrictAdapter.getList().get(position).getCode());
                // 10013 is the result code the caller checks for a picked area.
                setResult(10013, intent);
                finish();
            }
        });
    }


}
