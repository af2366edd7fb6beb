/*
 * Menu screen with two tappable rows, each opening WebViewActivity on a page under the configured
 * base URL. The signed-in worker's id is appended to the page URL as a query parameter, and the
 * title back button closes the screen.
 */
package com.belrario.oa.deal.sfjsq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.deal.deal.activity.WebViewActivity;
import com.belrario.prefs.UserPreferenceUtils;

public class SfjsqActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitle;
    private ImageView leftBtn;

    LinearLayout sfjsqdkbLayout;
    LinearLayout sfjsqjybLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfjsq);
        mTitle = (TextView) findViewById(R.id.title);
        leftBtn = (ImageView) findViewById(R.id.title_back);
        leftBtn.setOnClickListener(this);
        sfjsqdkbLayout = (LinearLayout) findViewById(R.id.sfjsqdkbLayout);
        sfjsqdkbLayout.setOnClickListener(this);
        sfjsqjybLayout = (LinearLayout) findViewById(R.id.sfjsqjybLayout);
        sfjsqjybLayout.setOnClickListener(this);
        mTitle.setText("税费计算器");
    }

    /**
     * Each click is recorded with DSAgent, then dispatched by view id, so an unlisted id does
     * nothing. Both rows build their URL as base URL plus path plus the worker id appended as it
     * is. For example, worker id 1001 gives a URL ending in taxlist?workerId=1001.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back://返回按钮
                finish();
                break;
            case R.id.sfjsqdkbLayout:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", HostManage.getBaseUrl(this)
                        + "/jjstax/app/taxlist?workerId="
                        + UserPreferenceUtils.getInstance(getApplicationContext()).getWorkerId());
                startActivity(intent);
                break;
            case R.id.sfjsqjybLayout:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("url", HostManage.getBaseUrl(this) + "/jjstax/deal/myDealGuide?workerId="
                        + UserPreferenceUtils.getInstance(getApplicationContext()).getWorkerId());
                startActivity(intent1);
                break;
        }
    }

}
