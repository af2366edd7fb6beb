/*
 * Shows smart recommendations for one customer: onCreate reads the mobile and cityCode extras, and
 * smartRecommend sends them to the smart-recommend endpoint. The response is parsed into a
 * ShakeAIBean. Its house list fills a list adapter, and its topics fill a grid adapter built for
 * each response. Tapping a house routes to the house detail page by id, and tapping a topic opens
 * ShakeWebViewActivity on the topic URL. Request errors, failed responses, a null bean and caught
 * exceptions all hide the scroll content and show the no-data view.
 */
package com.belrario.oa.liaoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.liaoke.adapter.HouseIntentAdapter;
import com.belrario.oa.liaoke.adapter.ProjectIntentAdapter;
import com.belrario.oa.liaoke.entity.ShakeAIBean;
import com.belrario.widget.MyGridView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 智能推荐
 */
public class IntelligRecommendatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the launching intent in onCreate and copied into the request parameters of
     * smartRecommend.
     */
    private String cityCode;
    private String mobile;
    private HouseIntentAdapter mHouseIntentAdapter;
    private ProjectIntentAdapter mProjectIntentAdapter;
    private ImageView imgBack;
    private TextView mTvTitle;
    private LinearLayout llHouseIntent;
    private LinearLayout llProjectIntent;
    private MyListView lvHouseIntent;
    private MyGridView gridProjectIntent;
    /**
     * Latest parsed response; the topic click handler indexes its topic list by grid position, so
     * it must stay the bean the grid adapter was built from.
     */
    private ShakeAIBean mShakeAIBean;
    private View noData;
    private ScrollView mLayoutData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zntj);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white)
                .init();
        // initView must run before smartRecommend, since the request callbacks touch noData,
        // mLayoutData and the house adapter that initView creates.
        initView();
        mobile = getIntent().getStringExtra("mobile");
        cityCode = getIntent().getStringExtra("cityCode");
        // The extras are read before the request because smartRecommend puts the field values into
        // its parameter map at call time.
        smartRecommend();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.title_back);
        mTvTitle = (TextView) findViewById(R.id.title);
        llHouseIntent = (LinearLayout) findViewById(R.id.ll_house_intent);
        lvHouseIntent = (MyListView) findViewById(R.id.lv_house_intent);
        llProjectIntent = (LinearLayout) findViewById(R.id.ll_project_intent);
        gridProjectIntent = (MyGridView) findViewById(R.id.grid_project_intent);
        mLayoutData = (ScrollView) findViewById(R.id.layout_data);
        noData = findViewById(R.id.no_data_layout);
        mTvTitle.setText("智能推荐");
        imgBack.setOnClickListener(this);
        // The house adapter starts empty and only receives data when a response holds at least one
        // house.
        mHouseIntentAdapter = new HouseIntentAdapter(this);
        lvHouseIntent.setAdapter(mHouseIntentAdapter);
        lvHouseIntent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                // The adapter item is cast to a house bean, and its id is turned into a string for
                // the route's fhId parameter.
                String houseId = ((ShakeAIBean.HouseInfosBean) mHouseIntentAdapter.getItem(i)).getHouseId()+"";
                ARouter.getInstance().build("/esf/detail").withString("fhId", houseId).navigation();
            }
        });
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.title_back) {
            finish();
        }
    }


    /**
     * 智能推荐
     */
    private void smartRecommend() {
        // The loading dialog is closed on every callback path: in _onError, and after the
        // try/catch in onResponse.
        showLoadingDialog();
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/smart-recommend";
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("cityCode", cityCode);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
                noData.setVisibility(View.VISIBLE);
                mLayoutData.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(HttpRes response) {
                try {
                    if (response.isSuccess()) {
                        // A body that fastjson cannot parse throws here and is handled by the
                        // catch below, which shows the no-data view.
                        mShakeAIBean = JSON.parseObject(response.getData(), ShakeAIBean.class);
                        if (mShakeAIBean != null) {
                            // Each list is applied only when it is non-null and non-empty, so one
                            // section can be filled while the other keeps its previous state.
                            if (mShakeAIBean.getHouseInfos() != null && mShakeAIBean.getHouseInfos().size() > 0) {
                                mHouseIntentAdapter.setData(mShakeAIBean.getHouseInfos());
                            }
                            if (mShakeAIBean.getTopics() != null && mShakeAIBean.getTopics().size() > 0) {
                                // A fresh grid adapter and click listener are built from the
                                // topics of this response.
                                mProjectIntentAdapter = new ProjectIntentAdapter(IntelligRecommendatActivity.this, mShakeAIBean.getTopics());
                                gridProjectIntent.setAdapter(mProjectIntentAdapter);
                                gridProjectIntent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        DSAgent.onAdapterClickView(parent, view, position);
                                        ShakeAIBean.TopicsBean bean = mShakeAIBean.getTopics().get(position);
                                        // Topics without attributes are ignored on tap. The web
                                        // screen gets only a url extra, so it takes its title from
                                        // the loaded page.
                                        if (bean != null && bean.getAttributes() != null) {
                                            String url = bean.getAttributes().getTopicUrl();
                                            Intent intent = new Intent(IntelligRecommendatActivity.this, ShakeWebViewActivity.class);
                                            intent.putExtra("url", url);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        } else {
                            noData.setVisibility(View.VISIBLE);
                            mLayoutData.setVisibility(View.GONE);
                        }
                    } else {
                        noData.setVisibility(View.VISIBLE);
                        mLayoutData.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    noData.setVisibility(View.VISIBLE);
                    mLayoutData.setVisibility(View.GONE);
                }
                // Runs after success, failure or a caught exception, so no path through onResponse
                // leaves the dialog open.
                closeLoadDialog();
            }
        });
    }

}
