/*
 * Shows the completion screen after a listing is entered and offers follow-up actions for it.
 * onCreate reads the listing id fhId from the intent, binds the views and sets up the title bar.
 * It then registers this activity as the click listener for the back control and the four buttons.
 * onClick dispatches on the view id and passes fhId to each destination.
 */
package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.refactoring.activity.IndexActivity;

/**
 * 完成录盘
 */


public class FinishAddHouseActivity extends BasicFragmentActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    TextView title_back;
    @BindView(R.id.title_more)
    ImageView title_more;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titleRight)
    TextView titleRight;
    @BindView(R.id.btn_write_follow)
    Button btn_write_follow;
    @BindView(R.id.btn_look_house_detail)
    Button btn_look_house_detail;
    @BindView(R.id.btn_look_house_web)
    Button btn_look_house_web;
    @BindView(R.id.btn_share_house)
    Button btn_share_house;
    private String fhId;
    private int rsType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_add_house);
        // fhId stays null if the extra is missing, and rsType falls back to 0.
        fhId=getIntent().getStringExtra("fhId");
        rsType=getIntent().getIntExtra("rsType",0);
        // Must come after setContentView, because binding searches the inflated layout for the
        // annotated ids.
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    private void initData() {
        title.setText("完成录盘");
        title_more.setVisibility(View.GONE);
        titleRight.setVisibility(View.GONE);
    }

    private void initListener() {
        title_back.setOnClickListener(this);
        btn_write_follow.setOnClickListener(this);
        btn_look_house_detail.setOnClickListener(this);
        btn_look_house_web.setOnClickListener(this);
        btn_share_house.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()){
            case R.id.title_back://返回首页
               // Starts the index screen without finishing, so this screen stays beneath it on the
               // back stack.
               startActivity(new Intent(this,IndexActivity.class));
                break;
            case R.id.btn_write_follow://写跟进

                Intent intent=new Intent(this,FollowUpActivity.class);
                intent.putExtra("fhId",fhId);
                startActivity(intent);
                break;
            case R.id.btn_look_house_detail://查看详情
                // Opens the detail screen through the router path and passes fhId as a string
                // extra.
                ARouter.getInstance().build("/esf/detail")
                        .withString("fhId", fhId+"")
                        .navigation();
                break;
            case R.id.btn_look_house_web://查看网页
                Intent i=new Intent (this, WebViewActivity.class);
                // The page address ends with fhId. WebViewActivity receives it under the key
                // "advers" together with a fixed title.
                String url="https://wap.homes.example/wap/zf/"+fhId;
                i.putExtra("advers",url);

                i.putExtra("title","示例房产");
                startActivity(i);
                break;
            case R.id.btn_share_house:
                break;
        }
    }
}
