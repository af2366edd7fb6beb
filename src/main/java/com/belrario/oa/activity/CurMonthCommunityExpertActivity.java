/*
 * Lists the communities in which the current user is a community expert. expertCount, read from
 * the intent, appears in a highlighted tip above the list. loadData fetches the list: a non-empty
 * result shows the list and the tip, while null or empty shows the no-data panel, whose text opens
 * the instruction screen. Tapping a row returns that row's comId to the caller under
 * "scrollToComId" with RESULT_OK and finishes.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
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
import com.belrario.oa.adapter.CurMonthCommunityExpertAdapter;
import com.belrario.oa.entity.CurMonthCommunityExpertEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小区专家列表
 */
public class CurMonthCommunityExpertActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftBtn;
    private TextView topTitle;
    private TextView tvTip;
    private MyListView listView;
    private LinearLayout llNoData;
    private TextView tvNoData;
    private CurMonthCommunityExpertAdapter adapter;

    /**
     * Defaults to 0 when the extra is absent, and is used only in the tip text.
     */
    private int expertCount;//已成为小区专家的小区个数
    /**
     * Starts empty for the adapter and is replaced by the parsed list in loadData.
     */
    private List<CurMonthCommunityExpertEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cur_month_community_expert);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // Must precede initView, because the tip text is built from expertCount.
        getIntentData();
        initView();
        loadData();
    }

    private void getIntentData() {
        expertCount = getIntent().getIntExtra("expertCount", 0);
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("小区专家");
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        topTitle.getPaint().setFakeBoldText(true);

        tvTip = (TextView) findViewById(R.id.tv_tip);
        // The HTML colours parts of the text red. With expertCount 3 the tip reads "恭喜您！已成为
        // 3个小区的小区专家", with "恭喜您！" and "3个小区" in red.
        tvTip.setText(Html.fromHtml("<font color='#E03236'>恭喜您！</font>" +
                "已成为 <font color='#E03236'>" + expertCount + "个小区</font>的小区专家"));
        listView = (MyListView) findViewById(R.id.xq_list);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);

        adapter = new CurMonthCommunityExpertAdapter(this, list);
        listView.setAdapter(adapter);

        initListener();
    }

    private void initListener() {
        leftBtn.setOnClickListener(this);
        tvNoData.setOnClickListener(this);

        adapter.setOnClickListener(new CurMonthCommunityExpertAdapter.OnClickListener() {
            @Override
            public void onItemClick(CurMonthCommunityExpertEntity entity) {
                // Reuses the launching intent as the result, adding the tapped row's comId.
                Intent intent = getIntent();
                intent.putExtra("scrollToComId", entity.getComId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.tv_no_data) {
            //小区专家详解
            IntentUtil.gotoActivity(this, CommunityExpertInstructionActivity.class);
        }
    }


    /**
     * 初始化数据
     */
    private void loadData() {
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        // Only the force flag is sent; no user or community id is included.
        params.put("force", "true");
        String url = HostManage.getBaseUrl(this) + "/fang-api/xq-comment/expertList";
        NetworkTask.getInstance().OkHttpNoteApi(url, params,
                new FastJsonCallback(this, url, params) {
                    @Override
                    public void _onError(String message) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(message);
                    }

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        if (httpRes.isSuccess()) {
                            String resStr = httpRes.getData();
                            // Replaces the list field with the parsed result, which is then passed
                            // to the adapter via setData.
                            list = JSON.parseArray(resStr, CurMonthCommunityExpertEntity.class);
                            // A null result and an empty one are both shown as no data. A response
                            // that is not a success changes no visibility and only closes the
                            // dialog.
                            if (list != null && list.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                tvTip.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                                adapter.setData(list);
                            } else {
                                listView.setVisibility(View.GONE);
                                tvTip.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        }
                        closeLoadDialog();
                    }
                });
    }

}
