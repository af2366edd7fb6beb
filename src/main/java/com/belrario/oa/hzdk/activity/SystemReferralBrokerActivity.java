/*
 * Hosts a CooperationWithPeopleFragment under a title bar to list recommended brokers. The search
 * filters (house type, requirement type, and city, area and place codes) come from Intent extras
 * and are passed to the fragment when it is created. A SearchResultEntity received in onEvent is
 * forwarded to that fragment.
 */
package com.belrario.oa.hzdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.hzdk.fragment.CooperationWithPeopleFragment;

public class SystemReferralBrokerActivity extends BaseActivity {
    private ImageView leftBtn;
    private TextView topTitle;
    private FrameLayout view_content;
    private View topline;
    /**
     * Either the fragment restored into view_content or the one created in initView; onEvent uses
     * it.
     */
    private CooperationWithPeopleFragment cooperationWithPeopleFragment;
    private int houseType;
    private int rqType;
    private String placeCode;
    private String areaCode;
    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_referral_broker);
        findById();

        initView();
        bindEvent();
    }

    private void bindEvent() {
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

    }


    private void initView() {
        topTitle.setText("系统推荐经纪人");
        topline.setVisibility(View.GONE);
        // Missing int extras default to 0; missing code extras are null.
        houseType = getIntent().getIntExtra("houseType", 0);
        rqType = getIntent().getIntExtra("rqType", 0);
        cityCode = getIntent().getStringExtra("cityCode");
        areaCode = getIntent().getStringExtra("areaCode");
        placeCode = getIntent().getStringExtra("placeCode");
        // After a recreation the fragment manager already holds the fragment in view_content, so
        // it is reused and no second one is added on top.
        if (getSupportFragmentManager().findFragmentById(R.id.view_content) instanceof CooperationWithPeopleFragment) {
            cooperationWithPeopleFragment = (CooperationWithPeopleFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
            return;
        }
        cooperationWithPeopleFragment = CooperationWithPeopleFragment.newInstance("customer", houseType, rqType, cityCode, areaCode, placeCode);
        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.view_content, cooperationWithPeopleFragment).commitAllowingStateLoss();
    }

    private void findById() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        view_content = (FrameLayout) findViewById(R.id.view_content);
        topline = findViewById(R.id.topline);
    }


    public void onEvent(SearchResultEntity searchResultEntity) {
        // Results that arrive before a fragment exists are dropped.
        if (cooperationWithPeopleFragment != null) {
            cooperationWithPeopleFragment.setDataBackSearch(searchResultEntity);
        }
    }
}
