/*
 * Hosts the owner-information screen for one listing, identified by the fhId extra. onCreate
 * styles the status bar, binds the views, reads the launch extras and sets up the title and
 * follow-up entry, in that order. It then logs a view-start statistics event and, only on a fresh
 * start, puts OwnerListFragment into the container. The left button runs destroy, which logs the
 * matching end event with the same fhId and worker id and then closes the screen.
 */
package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.esf.fragment.OwnerListFragment;
import com.belrario.prefs.UserPreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述： 业主房信息展示页面
 */
public class OwnerListActivity extends BasicFragmentActivity {

    @BindView(R.id.topTitle)
    TextView title;
    @BindView(R.id.layoutFollowup)
    RelativeLayout layoutFollowup;
    @BindView(R.id.layout_top_tips)
    ConstraintLayout layout_top_tips;

    public String buildingName;
    public String fhId;
    private boolean checkFh = false;//楼盘看房
    /**
     * Shared by the start and end events, so both timestamps have the same 24-hour year-month-day
     * hour:minute:second layout.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)//状态栏字体是深色
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        setContentView(R.layout.activity_content_main);
        // Must run before initView, which writes to title and layoutFollowup; before binding those
        // fields are still null.
        ButterKnife.bind(this);
        // Must come before initView, because the follow-up row's visibility is read from checkFh.
        getIntentData();
        initView();

        //获取统计信息内容
        JSONObject json=new JSONObject();
        json.put("fhId",fhId);
        json.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        json.put("startDate", sdf.format(new Date(System.currentTimeMillis())));
        json.put("des","统计业主信息页面浏览量");
        // The same event id is used in destroy, so a start record and an end record can be paired
        // by fhId and workerId.
        DSAgent.onEvent("A75355648", JSON.toJSONString(json));//统计业主信息页面浏览量

        // After recreation the fragment manager restores the fragment it already had, so replacing
        // it again would throw away that restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, OwnerListFragment.newInstance())
                    .commit();
        }
    }

    private void initView() {
        title.setText("业主信息");
        // Visible only when the caller passed checkFh as true; a missing extra defaults to false,
        // which hides the row.
        layoutFollowup.setVisibility(checkFh?View.VISIBLE:View.GONE);
        layoutFollowup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(OwnerListActivity.this,FollowUpActivity.class);
                // fhId is forwarded unchanged, so it is null here whenever the launching intent
                // had no fhId extra.
                intent.putExtra("fhId",fhId);
                startActivity(intent);
            }
        });
    }

    public void getIntentData() {
        Intent intent = getIntent();
        fhId = intent.getStringExtra("fhId");
        buildingName = intent.getStringExtra("buildingName");
        checkFh = intent.getBooleanExtra("checkFh",false);
    }

    /**
     * Bound to leftBtn by the view binder; the end event is written only on this path.
     */
    @OnClick(R.id.leftBtn)
    @Override
    public void destroy() {

        //记录页面切换时间
        JSONObject json=new JSONObject();
        json.put("fhId",fhId);
        json.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        json.put("endDate", sdf.format(new Date(System.currentTimeMillis())));
        json.put("des","统计业主信息页面浏览量");
        DSAgent.onEvent("A75355648", JSON.toJSONString(json));//统计业主信息页面浏览量

        finish();
    }

    @OnClick(R.id.img_close_top_tips)
    void closeTips() {
        layout_top_tips.setVisibility(View.GONE);
    }

}
