/*
 * Shows a static instruction page about how to become a community expert. onCreate sets the layout
 * and a white status bar with dark font that the content fits below. initView styles the title,
 * hides the top divider and fills two rule texts with HTML. The back button records the click and
 * finishes.
 */
package com.belrario.oa.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

public class CommunityExpertInstructionActivity extends BaseActivity{

    private ImageView leftBtn;
    private TextView topTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_expert_instrution);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).
                fitsSystemWindows(true).statusBarColor(R.color.white)
                .init();
        initView();

    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("小区专家成长轨迹");
        // The title is set to 16sp and made bold through the paint's fake-bold flag rather than a
        // bold typeface.
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        topTitle.getPaint().setFakeBoldText(true);
        findViewById(R.id.topline).setVisibility(View.GONE);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        TextView text5 = (TextView) findViewById(R.id.text5);
        // The labels and the 70-point threshold are bold and colored through HTML font tags.
        text5.setText(Html.fromHtml("<font color='#993D08'><b>准入资格：</b></font>经纪人上个月在小区能力贡献分排名的 前六 名才有权限做小区任务。"));
        TextView text6 = (TextView) findViewById(R.id.text6);
        text6.setText(Html.fromHtml("<font color='#993D08'><b>成为小区专家：</b></font>小区内容贡献分 <font color='#993D08'><b>70分</b></font> ,即可获得下月小区专家称号。"));

    }
}
