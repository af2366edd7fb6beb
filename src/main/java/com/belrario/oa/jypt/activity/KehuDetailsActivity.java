/*
 * Shows the profile cards of the customers or owners behind one group member and opens the
 * follow-up page for them. onCreate reads numberId, imGroupId, cjId and userType from the intent,
 * sets a provisional title, then loadNumberDetail posts them to getNumberDetail. On success the
 * parsed NumberDetailBean is stored and initData rebuilds one KehuBasicInfoView per person, resets
 * the title and replaces cjId. The follow-up button relies on that stored bean and requests it
 * again if tapped before it arrives.
 */
package com.belrario.oa.jypt.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.belrario.oa.jypt.view.KehuBasicInfoView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MidBlackTextView;
import com.netease.nim.uikit.jypt.OpenMinAppUtils;
import com.netease.nim.uikit.jyptbean.NumberDetailBean;
import com.netease.nim.uikit.jyptbean.PeopleList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KehuDetailsActivity extends BaseActivity {


    private LinearLayout kehubasicview;
    private MidBlackTextView ckgenjinView;
    /**
     * A missing numberId or imGroupId extra is sent as the text "null", because loadNumberDetail
     * concatenates it with "". cjId is made "" in onCreate and later replaced by the server's
     * value.
     */
    private String numberId, imGroupId, cjId;

    /**
     * Null until the first successful load; both initData and the follow-up button check it before
     * use.
     */
    private NumberDetailBean numberDetailBean;
    private TextView topTitle;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        setContentView(R.layout.activity_kehu_details);
        initView();
        numberId = getIntent().getStringExtra("numberId");
        imGroupId = getIntent().getStringExtra("imGroupId");
        cjId = getIntent().getStringExtra("cjId");
        if (TextUtils.isEmpty(cjId)) {
            cjId = "";
        }
        type = getIntent().getStringExtra("userType");
        // A missing userType shows the customer title, matching the "1" the request below
        // sends. initData replaces the title once people load.
        if (TextUtils.isEmpty(type) || "1".equals(type)) {
            topTitle.setText("客户资料");
        } else {
            topTitle.setText("业主资料");
        }
        //1 客户。35 业主
        if (TextUtils.isEmpty(type)) {
            // Defaulting comes after the title choice, so the request always sends a non-empty
            // type.
            type = "1";
        }
        initListener();
        loadNumberDetail();
    }

    private void initView() {
        topTitle = findViewById(R.id.topTitle);
        kehubasicview = findViewById(R.id.kehubasicview);
        ckgenjinView = findViewById(R.id.ckgenjinView);
    }

    private void initListener() {
        //返回
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });

        ckgenjinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // A tap before the response arrives, or after a failed load, shows a toast and
                // starts another request instead of opening the follow-up page.
                if (numberDetailBean == null) {
                    ToastUtil.showSingletonToast(KehuDetailsActivity.this, "客户/业主信息加载中，请稍后");
                    loadNumberDetail();
                    return;
                }
                // Only a bean flagged hasGj opens the mini program; the link uses the cjId set by
                // initData plus gjId and cityCode from the bean.
                if (numberDetailBean.isHasGj()) {
                    OpenMinAppUtils.toMinApp(KehuDetailsActivity.this, OpenMinAppUtils.getWriteFollow(cjId, numberDetailBean.getGjId(), numberDetailBean.getCityCode()));
                } else {
                    ToastUtil.showSingletonToast(KehuDetailsActivity.this, "客户/业主跟进信息未完善，请前往跟进完善");
                }
            }
        });
    }

    private void initData() {
        if (numberDetailBean == null) {
            return;
        }
        // Taken from the response even when the people list is empty, so later links and reloads
        // use the server's cjId.
        cjId = numberDetailBean.getCjId();
        // Cleared before the empty check, so an empty list leaves the section blank instead of
        // showing cards from a previous load.
        kehubasicview.removeAllViews();
        List<PeopleList> peopleLists = numberDetailBean.getPeopleList();
        if (peopleLists == null || peopleLists.size() == 0) {
            return;
        }
        // 35 业主
        if (peopleLists.get(0).getTypeEnum().getValue() == 35) {
            topTitle.setText("业主资料");
        } else {
            topTitle.setText("客户资料");
        }
        for (PeopleList peopleList : peopleLists
        ) {
            KehuBasicInfoView kehuBasicInfoView = new KehuBasicInfoView(this, peopleList);
            kehubasicview.addView(kehuBasicInfoView);

        }
    }


    /**
     * 获取用户资料
     */
    private void loadNumberDetail() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cjId", cjId);
        params.put("imGroupId", "" + imGroupId);
        params.put("fcwId", "" + numberId);
        params.put("type", type);

        String url = HostManage.getBaseUrl(this) + "/after-sales-api/cjMainGroup/getNumberDetail";
        // A failed response or a network error keeps the previous bean and only shows the message;
        // each path closes the dialog opened above.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    numberDetailBean = JSON.parseObject(response.getData(), NumberDetailBean.class);
                    initData();
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }
        });
    }


}
