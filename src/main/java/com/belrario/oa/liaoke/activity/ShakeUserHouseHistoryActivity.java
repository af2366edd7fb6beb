/*
 * Shows the house browsing history of one customer, received as the serializable userInfo extra.
 * The record list is laid out in a vertical RecyclerView through ShakeHouseListAdapter. Tapping a
 * row routes to the house detail page, passing that record's house id as fhId.
 */
package com.belrario.oa.liaoke.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.cus.bean.ShakeUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.liaoke.adapter.ShakeHouseListAdapter;

public class ShakeUserHouseHistoryActivity extends BaseActivity {

    private ImageView mTitleBack;
    private TextView mTitle;
    private ShakeUserInfo userInfo;
    private View mLine;
    private RecyclerView mRecyclerViewHouse;//房源浏览记录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_history);
        //沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white)
                .init();
        // The extra is a precondition: userInfo is used below without a null check, so launching
        // without it throws.
        userInfo = (ShakeUserInfo) getIntent().getSerializableExtra("userInfo");
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mLine = findViewById(R.id.line);
        mLine.setVisibility(View.GONE);
        mTitle.setText("房源浏览记录");
        //返回
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        mRecyclerViewHouse = (RecyclerView) findViewById(R.id.recyclerView_house);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewHouse.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, so item updates
        // do not force a layout of the view itself.
        mRecyclerViewHouse.setHasFixedSize(true);
        mRecyclerViewHouse.setItemAnimator(new DefaultItemAnimator());
        // The adapter and the click handler read the same list from userInfo, so a position
        // reported by the adapter indexes the matching record.
        ShakeHouseListAdapter shakeHouseListAdapter = new ShakeHouseListAdapter(mContext, userInfo.getHouseViewRecordList());
        mRecyclerViewHouse.setAdapter(shakeHouseListAdapter);
        shakeHouseListAdapter.setOnItemClickListener(new ShakeHouseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The id is concatenated with an empty string so it can be passed as a string
                // route parameter.
                String houseId = userInfo.getHouseViewRecordList().get(position).getHouseId()+"";
                ARouter.getInstance().build("/esf/detail").withString("fhId", houseId).navigation();
            }
        });
    }
}
