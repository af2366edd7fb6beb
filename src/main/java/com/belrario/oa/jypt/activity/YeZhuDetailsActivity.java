/*
 * Shows details for one number. onCreate styles the status bar, reads numberId and cjId from the
 * intent, sets up the title and the back button, and then requests getNumberDetail. After a
 * successful response the parsed bean is stored, and initData adds one YeZhuBasicInfoView per
 * person to the container.
 */
package com.belrario.oa.jypt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.jypt.view.YeZhuBasicInfoView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.jyptbean.NumberDetailBean;
import com.netease.nim.uikit.jyptbean.PeopleList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YeZhuDetailsActivity extends BaseActivity {

    private LinearLayout yezhubasicview;

    private String numberId,cjId;
    private String type;

    private NumberDetailBean numberDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configures a white status bar with dark icons and makes the layout fit the system
        // windows.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_yezhu_details);
        this.numberId = getIntent().getStringExtra("numberId");
        this.cjId = getIntent().getStringExtra("cjId");

        initView();
        initListener();
        loadNumberDetail();
    }

    private void initView() {
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("业主资料");

        yezhubasicview = (LinearLayout) findViewById(R.id.yezhubasicview);
    }

    private void initListener() {
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
    }


    /**
     * Returns early when no bean has been parsed. Otherwise it empties the container first so
     * repeated loads do not duplicate rows, and a null or empty people list leaves the container
     * empty.
     */
    private void initData() {
        if(numberDetailBean==null){
            return;
        }
        yezhubasicview.removeAllViews();
        List<PeopleList> peopleList = numberDetailBean.getPeopleList();
        if(peopleList ==null||peopleList.size()==0){

        }else{
            for (PeopleList bean : peopleList) {
                YeZhuBasicInfoView yeZhuBasicInfoView = new YeZhuBasicInfoView(this,bean);
                yezhubasicview.addView(yeZhuBasicInfoView);
            }
        }
        numberDetailBean.getYzGjModel();
    }


    /**
     * 获取号码详情
     */
    private void loadNumberDetail() {
        // The loading dialog opened here is closed in both the error and the response callbacks.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("cjId", this.cjId);
        // Concatenating with "" sends a null numberId as the text "null", while cjId goes in as
        // is. The type is fixed at "2".
        params.put("numberId", "" + this.numberId);
        params.put("type", "2");
        String url = HostManage.getBaseUrl(this) + "/after-sales-api/cjMainGroup/getNumberDetail";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // If parsing yields null, initData returns without changing the view.
                    numberDetailBean = JSON.parseObject(response.getData(), NumberDetailBean.class);
                    initData();
                }else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }
}
